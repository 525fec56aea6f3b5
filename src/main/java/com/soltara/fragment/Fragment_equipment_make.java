/*
 * Shows a form with one text field and a status checkbox for an equipment make, and posts it
 * either as a new record or as an update of an existing id. onCreateView reads the "id" and "type"
 * arguments before anything else. When type is "Update", fetchData fills the name and checkbox
 * from the server before the user edits them. The checkbox listener keeps checkclicked in step
 * with the box, and SaveData reads type, equ_make_id and checkclicked at the moment Volley builds
 * the request body. A "success" result sends the user on to the inventory master screen; any other
 * result shows the server's message.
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

/**
 * Add-or-update form for one equipment make, the twin of the category form. The "type" argument
 * selects the mode, and one endpoint serves fetch, add and update.
 */
public class Fragment_equipment_make extends Fragment {
    /**
     * Static, so every instance of this class shares one queue. It is created lazily on the first
     * request, from the application context rather than the activity.
     */
    private static RequestQueue requestQueue;

    View view;
    FragmentManager fm;
    Button cancel, submit;
    EditText equipment_make;
    CheckBox equi_make_chk;

    /**
     * Mirrors the checkbox as "0" or "1"; this string is what gets posted.
     */
    String checkclicked = "0";
    /**
     * Each request below sets its own "Type" parameter, and that value picks the server action on
     * this one URL.
     */
    String url = "https://app.example/".concat("Android_app/").concat("getlist_inventorymaster.php");
    /**
     * Read from the arguments. Only the exact string "Update" switches to update mode; any other
     * value posts an add.
     */
    String type;
    /**
     * Sent to the server only in update mode: it is the record that fetchData loads and the one
     * that SaveData overwrites.
     */
    String equ_make_id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_equipment_make, container, false);
        // Kept for the navigation that follows a successful save.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Equipment Make");
        ((MainActivity) getActivity()).ondashboard();

        cancel = view.findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        equipment_make = view.findViewById(R.id.equipment_make);
        equi_make_chk = view.findViewById(R.id.equi_make_chk);

        // Both keys fall back to "" when they are absent, so a bundle without "id" still gives a
        // non-null string for the log call below.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            equ_make_id = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("bunddle_equ_make_id", equ_make_id);
        }

        // In update mode the fields are filled from the server before the user edits them.
        if (type.equals("Update")) {
            fetchData(equ_make_id);
        }

        equi_make_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed from the box on every tap, so after any click the posted flag matches
                // what the user sees. A prefill from fetchData sets the flag directly instead.
                checkclicked = equi_make_chk.isChecked() ? "1" : "0";
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only goes back, like the system back key; nothing is posted.
                getActivity().onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused here; any other text, spaces included,
                // is posted unchanged.
                String equipmentMake = equipment_make.getText().toString();
                if (equipmentMake.equals("")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else {
                    SaveData(equipmentMake);
                }
            }
        });

        return view;
    }

    /**
     * Posts the name and the status flag. The "Type" key tells the server whether this is an add
     * or an update.
     */
    private void SaveData(final String equipmentMake) {
        // The queue is built on first use, so whichever of SaveData or fetchData runs first
        // creates it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Equipment Make", "=" + response);
                        // The response can arrive after the fragment has left its activity, and
                        // the toasts below need a live activity.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both keys must be present. A missing key throws JSONException, which
                            // is only printed, so the user sees no toast.
                            String result = jsonObject.getString("result");
                            String message = jsonObject.getString("message");

                            if (result.equals("success")) {
                                Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                                // Leaves this form for the inventory master list, using the
                                // manager saved in onCreateView.
                                utils.gotoinventoryMaster(fm);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error2", "Error :" + error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // getParams runs when Volley builds the body, so it sends the values of type,
                // equ_make_id and checkclicked as they are at that moment, not as they were at the
                // tap.
                if (type.equals("Update")) {
                    map.put("Type", "Update_equipment_make");
                    map.put("id", equ_make_id);
                } else {
                    map.put("Type", "Add_equipment_make");
                }
                map.put("checkclicked", checkclicked);
                map.put("equipment_make", equipmentMake);
                // Both session reads pass "0" as their default.
                map.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return map;
            }
        };

        // Uses a 5000 ms timeout. retry rethrows the error, so a failed attempt goes straight to
        // the error listener with no second try.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }

    /**
     * Loads one make by id into the form.
     */
    public void fetchData(final String id) {
        // Posts the id and asks the server for one record; the reply must be a single JSON object,
        // not an array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("equipmentmakefetch", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // equ_make_name fills the text box, so the user starts editing from the stored
                    // name.
                    equipment_make.setText(jsonObject.getString("equ_make_name"));
                    // Only status "1" ticks the box.
                    if (jsonObject.getString("equ_make_status").equals("1")) {
                        // Any other status leaves both the box and checkclicked as they were.
                        equi_make_chk.setChecked(true);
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
                // A late failure after the fragment has been detached is only printed, with no
                // toast.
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
                // This Type selects the fetch action on the shared endpoint; no company id is sent
                // with it, unlike the save.
                map.put("Type", "Fetch_Equipmentmake_Update");
                map.put("id", id);
                return map;
            }
        };
        // The queue only has to exist before the add call below; the request object itself can be
        // built first.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Timeout of 50 s; the rethrow below means there is still only one attempt.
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
