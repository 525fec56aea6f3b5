/*
 * Shows a form for adding or editing one equipment category and posts it to the inventory master
 * endpoint. onCreateView reads "id" and "type" from the fragment arguments, and when type is
 * "Update" it calls fetchData first so the name field and checkbox are filled from the server. The
 * checkbox listener flips the checkclicked string between "0" and "1", and Submit passes that
 * string and the entered name to SaveData. SaveData chooses an Add or Update request from the same
 * type field and, on a "success" result, hands the fragment manager to utils.gotoinventoryMaster.
 * Both requests go through one static Volley queue that is created on first use.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Fragment_equipment_category extends Fragment {

    View view;
    FragmentManager fm;
    Button cancel, submit;
    EditText equipment_category;
    CheckBox equi_cate_chk;
    ProgressDialog pg;
    private static RequestQueue requestQueue;

    /**
     * Status flag sent to the server as "checkclicked". It holds "0" or "1": the checkbox toggles
     * it, and fetchData sets it to "1" when the stored status is "1".
     */
    String checkclicked = "0";
    /**
     * Loading and saving both post to this endpoint; the "Type" parameter of each request selects
     * the server action.
     */
    String url = "https://app.example/".concat("Android_app/").concat("getlist_inventorymaster.php");
    private StringRequest mStringRequest;
    String type;
    /**
     * Id of the category being edited, from the "id" argument; it is sent only with Update
     * requests.
     */
    String equ_category_id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_equipment_category, container, false);
        // Kept so the save success path can navigate to the inventory master screen.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Equipment Category");
        ((MainActivity) getActivity()).ondashboard();

        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        equipment_category = view.findViewById(R.id.equipment_category);
        equi_cate_chk = view.findViewById(R.id.equi_cate_chk);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The "" defaults turn a missing key into an empty string rather than null.
            equ_category_id = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("bunddle_equ_make_id", equ_category_id);
        }

        // Only "Update" loads existing data; for "Add" the form starts empty.
        if (type.equals("Update")) {
            fetchData(equ_category_id);
        }
        Log.d("Type123", " " + type);


        equi_cate_chk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag follows clicks rather than reading isChecked, so it matches the box
                // only while both start in step; fetchData keeps them aligned by setting the box
                // and the flag together.
                if (checkclicked.equals("0"))
                    checkclicked = "1";
                else {
                    checkclicked = "0";
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String equipmentCategory = equipment_category.getText().toString();
                // A blank name shows a toast and nothing is sent.
                if (equipmentCategory.equals("") || checkclicked.equals(0)) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();

                } else {
                    SaveData(equipmentCategory, checkclicked);

                }
            }
        });


        return view;
    }

    /**
     * Builds a POST whose body comes from getParams and adds it to the shared queue. Success shows
     * a toast and navigates; any other result shows the server's message.
     */
    private void SaveData(String equipmentCategory, String checkclicked) {
        Log.d("equipment_category", equipmentCategory);

        // Built from the application context so the static queue is not tied to this activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        try {

                            Log.d("Equipment Category", "=" + response.toString());
                            jsonObject = new JSONObject(response.toString());
                            // Casting the result of get to String throws if "result" or "message"
                            // is not a string; the catch below only prints the stack trace.
                            String result = (String) jsonObject.get("result");
                            String message = (String) jsonObject.get("message");

                            if (result.equals("success")) {
                                Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                                utils.gotoinventoryMaster(fm);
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
                        // A network or server failure is only logged; the user sees no message.
                        Log.d("Error2", "Error :" + error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so type and
                // equ_category_id are read at send time, not when SaveData is called.
                Map<String, String> map = new HashMap<String, String>();

                // "Add" sends no id, and "Update" adds the id. Any other type sends no "Type" key
                // at all.
                if (type.equals("Add")) {
                    map.put("Type", "Add_equipment_category");
                    Log.d("Type", "Adddd");

                } else if (type.equals("Update")) {
                    map.put("Type", "Update_equipment_category");
                    map.put("id", equ_category_id);
                    Log.d("equ_category_id", "" + equ_category_id);
                    Log.d("Type", "Update");
                }
                map.put("checkclicked", checkclicked);
                Log.d("checkclicked", "=" + checkclicked);
                map.put("equipment_category", equipmentCategory);
                // user_id and company_id come from stored preferences, falling back to "0" when
                // absent.
                map.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                return map;
            }

        };

        // Gives each attempt a 5-second timeout. Because retry rethrows the error, the request is
        // tried once and the first timeout or failure goes to the error listener.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5 * 1000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5 * 1000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(mStringRequest);
    }

    /**
     * Posts Fetch_Equipmentcategory_Update with the id and user_id. It expects one JSON object
     * carrying the category name and its status.
     */
    public void fetchData(String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamlistfetch", response.toString());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response.toString());
                    String equipmentCategory = jsonObject.getString("equ_category_name");
                    String status = jsonObject.getString("equ_category_status");


                    equipment_category.setText(equipmentCategory);
                    // Only a status of "1" checks the box. Any other value leaves both the box and
                    // the flag at their defaults.
                    if (status.equals("1")) {

                        equi_cate_chk.setChecked(true);
                        checkclicked = "1";
                    }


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
                // The response can arrive after the fragment has been detached, so the toast is
                // skipped when there is no activity.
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
                map.put("Type", "Fetch_Equipmentcategory_Update");
                map.put("id", id);

                Log.d("id", "" + id);
                return map;
            }
        };
        // All calls share one request queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Sets a 50-second timeout with a single attempt, because retry rethrows the error.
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
