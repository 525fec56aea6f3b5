/*
 * Shows a form for a team group's name, minimum age, maximum age and a checkbox, and posts it to
 * the master-list endpoint either as a new record or as an update of an existing id. onCreateView
 * reads the optional "id" and "type" arguments, and when type is "Update" it calls fetchData,
 * whose reply fills the form and the checkbox. Submit checks that the three text fields are
 * non-empty and then calls SaveData, which builds its POST parameters from the shared fields type,
 * teamGroupId and checclicked. Both requests go through one RequestQueue held in a static field
 * and created on first use. A "success" reply opens the team group list, and cancel returns to the
 * master screen.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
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

public class NewTeamGroupFragment extends Fragment {
    View view;
    EditText TeamGroup, MinAge, MaxAge;
    FragmentManager fm;
    Button cancle, submit;
    CheckBox groupckb;
    /**
     * type stays "" when no arguments are given. checclicked is sent as "1" while the checkbox is
     * ticked, else "0".
     */
    String type = "", checclicked = "0";
    ProgressDialog pg;
    /**
     * Static, so one queue serves every instance of this fragment. SaveData and fetchData each
     * create it lazily from the application context rather than the activity.
     */
    private static RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * SaveData posts here, and fetchData builds the same address locally. The Type parameter tells
     * the server which action to take.
     */
    String url = "https://portal.example/".concat("Android_app/").concat("getlistmaster.php");
    /**
     * Record id from the "id" argument. fetchData uses it to load the record, and SaveData sends
     * it as "id" only on updates.
     */
    String teamGroupId = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_team_group, container, false);
        // Handed to the utils navigation helpers, which cancel and a successful save use.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Team Group ");
        ((MainActivity) getActivity()).ondashboard();
        // Arguments are optional. Without them teamGroupId and type stay empty and the form starts
        // blank.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            teamGroupId = bundle.getString("id","");
            type = bundle.getString("type", "");
            Log.d("NewTeamGroupId",teamGroupId);
        }
        // Only the exact string "Update" loads a record. fetchData only queues the request, and
        // Volley delivers the reply later on the main thread, after the views below have been
        // looked up.
        if (type.equals("Update")) {
            fetchData(teamGroupId);
        }

        cancle = view.findViewById(R.id.cancle);
        submit = view.findViewById(R.id.submit);

        TeamGroup = view.findViewById(R.id.TeamGroup);
        MinAge = view.findViewById(R.id.MinAge);
        MaxAge = view.findViewById(R.id.MaxAge);
        groupckb= view.findViewById(R.id.groupckb);



        // Keeps checclicked in step with each tap. fetchData also sets it when it ticks the box
        // from server data, so a loaded state the user never touches is still sent correctly.
        groupckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checclicked = groupckb.isChecked() ? "1" : "0";

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = TeamGroup.getText().toString();
                String minage = MinAge.getText().toString();
                String maxage = MaxAge.getText().toString();


                // Only emptiness is checked, and the ages go to the server as typed strings. For
                // example, name "U12", min "8" and max "" shows the toast and sends nothing.
                if (!name.equals("") && !minage.equals("") && !maxage.equals("")) {
                    SaveData(name, minage, maxage);

                } else {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.gotoMaster(fm);
            }
        });
        return view;
    }
    /**
     * Posts the form values with the current type, id and checkbox state, then handles the JSON
     * reply. Result "success" shows a toast and opens the team group list, any other result shows
     * the server's message, and a parse failure or network error shows "Error".
     */
    private void SaveData(final String name, final String minage, final String maxage) {
        Log.d("name", name);
        // Created here unless fetchData has already made it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("NewTeamGroupresult", "uuu" + response.toString());
                    JSONObject jsonobject = null;
                    jsonobject = new JSONObject(response.toString());
                    // A missing key, a non-string value or a non-JSON body throws and is caught
                    // below, which shows an error toast.
                    String res = (String) jsonobject.get("result");
                    String message = (String) jsonobject.get("message");
                    // Compared with "success" exactly. For example,
                    // {"result":"failed","message":"Name exists"} shows "Name exists" in a long
                    // toast and leaves the user on the form.
                    if (res.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                        utils.gototeamGrouplist(fm);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley calls this when it encodes the request body, so type, teamGroupId and
            // checclicked are read at that point, not when SaveData was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Type selects the server action: "add" creates a record, and "Update" updates the
                // record with teamGroupId. Any other type, including "", sends neither Type nor
                // id.
                if (type.equals("add")) {
                    params.put("Type", "NewTeamGroup");
                } else if (type.equals("Update")) {
                    params.put("Type", "UpdateRecord");
                    params.put("id", teamGroupId);
                }

                params.put("Nteamgroup", name);
                params.put("Nminage", minage);
                params.put("Nmaxage", maxage);
                params.put("checclicked", checclicked);
                // Both ids come from Session, with "0" passed as the fallback value.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return params;
            }
        };
        // Each attempt times out after 5000 ms. Volley stops retrying only when retry() throws,
        // as this retry() does.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(mStringRequest);
    }

    /**
     * Loads one record by id with Type "FetchRecordToUpdate" and copies Name, MinAge, Maxage and
     * team_group_status into the form. The reply must be a single JSON object. A missing key or a
     * non-object body throws JSONException, which is only logged and leaves the form unchanged.
     */
    public void fetchData(String iddd) {
        String url = "https://portal.example/".concat("Android_app/").concat("getlistmaster.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamgrouplist", response.toString());
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(response.toString());
                    String name = jobj.getString("Name");
                    String minage = jobj.getString("MinAge");
                    String maxage = jobj.getString("Maxage");

                    TeamGroup.setText(name);
                    MinAge.setText(minage);
                    MaxAge.setText(maxage);
                    // The box is ticked only when the status is exactly "Disabled". For example,
                    // "Enabled" unticks it, and checclicked then becomes "0".
                    groupckb.setChecked(jobj.getString("team_group_status").equals("Disabled"));
                    checclicked = groupckb.isChecked() ? "1" : "0";


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();

                // Skips the toast once the fragment is no longer attached to an activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "FetchRecordToUpdate");
                params.put("id", iddd);
                return params;
            }
        };
        // Shares the static queue with SaveData.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        // Each attempt allows 50000 ms, ten times SaveData's limit. retry() rethrows, so a timeout
        // ends the request without resending it.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }
}
