/*
 * Shows a form for one academy activity, with a name field and a disable checkbox, and posts it to
 * the server as a new or changed record. onCreateView reads the record id and the mode from the
 * arguments; in "Update" mode, fetchData loads the stored name and status into the form before the
 * user edits it. The save button checks that the name is not empty and hands it, together with the
 * checkclicked flag, to SaveData, which returns to the activity list on success. Both requests go
 * through one static Volley queue that getQueue creates on first use and that every instance then
 * reuses.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form to add or update one academy activity: a name and a disable flag, posted as an add or an
 * update depending on the "type" argument.
 */
public class Fragment_Academy_Activity extends Fragment {
    View view;
    FragmentManager fm;
    Button saveChanges, backToList;
    EditText activityName;
    CheckBox disableActivity;
    /**
     * "0" or "1", posted unchanged as "checkclicked". Clicks toggle it; fetchData sets it to "1"
     * when the loaded record is disabled.
     */
    String checkclicked = "0";
    String academy_activity = "", type = "";
    /**
     * One endpoint serves both fetch and save; the posted "Type" value selects the action.
     */
    String url = "https://portal.example/" + "Android_app/" + "getlistacadmey.php";
    /**
     * This field is static, so the queue outlives this fragment and is shared by all its
     * instances. It is built from the application context and is never stopped in this class.
     */
    private static RequestQueue sharedQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment__academy__activity, container, false);
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Activity");
        ((MainActivity) getActivity()).ondashboard();
        backToList = view.findViewById(R.id.backToList);
        saveChanges = view.findViewById(R.id.saveChanges);
        activityName = view.findViewById(R.id.activityName);
        disableActivity = view.findViewById(R.id.disableActivity);

        // Without arguments, id and type stay empty, so neither the fetch nor any "Type" branch in
        // SaveData runs.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            academy_activity = bundle.getString("id", "");
            type = bundle.getString("type", "");
        }
        // Only "Update" loads existing data; "Add" starts with an empty form and checkclicked set
        // to "0".
        if (type.equals("Update")) {
            fetchData(academy_activity);
        }

        disableActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips on each click instead of reading isChecked, so it matches the box
                // only while the two start in step: unchecked with "0", or checked with "1" after
                // fetchData.
                if (checkclicked.equals("0")) {
                    checkclicked = "1";
                } else {
                    checkclicked = "0";
                }
            }
        });

        backToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.goto_acdmey_activylist(fm);
            }
        });

        saveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activityname = activityName.getText().toString();
                // Only an exactly empty name is rejected; a name made only of spaces passes and is
                // sent as typed.
                if (activityname.equals("")) {
                    Toast.makeText(getActivity(), "Please field all fields", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is passed by value, so clicks made after this point do not change a
                    // request that is already built.
                    SaveData(activityname, checkclicked);
                }
            }
        });

        return view;
    }

    /**
     * Posts the form as "Add_Activity" or "Update_Activity". On "success" it returns to the
     * activity list; otherwise it shows the server's message.
     */
    private void SaveData(final String activityname, final String checkclicked) {
        // This uses the shared static queue, which this class never stops, so the save is not
        // cancelled when the user leaves the form.
        RequestQueue rq = getQueue();
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("Activity Name", "=" + response);
                            // The reply must be a JSON object whose "result" and "message" values
                            // are strings; a missing key or any other shape is caught below and
                            // only logged.
                            JSONObject jobj = new JSONObject(response);
                            String result = (String) jobj.get("result");
                            String message = (String) jobj.get("message");
                            // Only the exact result "success" navigates away; any other result
                            // keeps the form open and shows the server's message.
                            if (result.equals("success")) {
                                Toast.makeText(getActivity().getApplicationContext(), "Data Saved Successful", Toast.LENGTH_SHORT).show();
                                utils.goto_acdmey_activylist(fm);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error", "Error:" + error.toString());
                        error.printStackTrace();
                        // The toast is skipped once the fragment has no Activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Add sends no id, and Update sends the record id from the arguments; any other
                // type posts no "Type" at all.
                if (type.equals("Add")) {
                    map.put("Type", "Add_Activity");
                } else if (type.equals("Update")) {
                    map.put("Type", "Update_Activity");
                    map.put("id", academy_activity);
                }
                map.put("checkclicked", checkclicked);
                map.put("activityName", activityname);
                // The user and company ids are read from the session when the body is built, and
                // default to "0" when they are not stored.
                map.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return map;
            }
        };
        // The timeout is 5 seconds, shorter than the fetch. retry rethrows, so a failed save is
        // reported once and not resent.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        rq.add(request);
    }

    /**
     * Loads one activity by id into the form. The response must hold activity_name and
     * activity_status.
     */
    private void fetchData(final String idd) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("activityfetch", response);
                try {
                    // The reply must be a JSON object. getString throws for a missing key, which
                    // is caught and logged, leaving the form as it was.
                    JSONObject jsonObject = new JSONObject(response);
                    activityName.setText(jsonObject.getString("activity_name"));
                    // Only status "1" marks the record as disabled; any other value leaves the box
                    // unchecked and the flag at "0".
                    if (jsonObject.getString("activity_status").equals("1")) {
                        disableActivity.setChecked(true);
                        // This is set together with the checkbox so that the click toggle above
                        // stays in step with what the user sees.
                        checkclicked = "1";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Errors that arrive after the fragment is detached are only logged.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                map.put("Type", "FetchActivityToUpdate");
                map.put("id", idd);
                return map;
            }
        };
        RequestQueue requestQueue = getQueue();
        // The timeout is 50 seconds, with no retry, since retry rethrows the first error.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(request);
    }

    /**
     * Creates the static queue lazily on first use; later calls, from this instance or any other,
     * reuse it.
     */
    private RequestQueue getQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedQueue;
    }
}
