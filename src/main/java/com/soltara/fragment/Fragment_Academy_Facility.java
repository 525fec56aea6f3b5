/*
 * Builds a form for adding or updating an academy facility: a name field, a disable checkbox and a
 * spinner of activities loaded from the server. The fragment arguments supply "id" and "type".
 * When the type is "Update", fetchData loads the stored record, fills the form and then reloads
 * the spinner so the stored activity can be preselected. getacitivty fills activityList with names
 * and M_Hash with name-to-id pairs. SaveData posts the name, the checkbox flag and the chosen
 * activity id, and returns to the facility list on success. All requests go through one static
 * Volley queue.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Academy_Facility extends Fragment {
    Button saveChanges,backToList;
    ProgressDialog pg;
    private StringRequest mstringRequest;
    FragmentManager fm;
    /**
     * Holds "0" or "1" for the disable checkbox. Each click flips it, fetchData sets it to "1"
     * when the stored status is "1", and SaveData sends it as "checkclicked".
     */
    String checkclicked="0";
    EditText facilityName;
    String academy_facility,type;
    CheckBox disableFacility;
    View view;

    /**
     * Used by SaveData and fetchData; the "Type" parameter in each request body tells the server
     * which action to run.
     */
    String url = "https://portal.example/" + "Android_app/" + "getlistacadmey.php";
    Spinner activity_spinner;
    ArrayAdapter activitynamedapter;
    /**
     * Start empty, so a save is refused until the spinner has reported a selection.
     */
    String activitycityname="";
    String activitycityid="";
    /**
     * Both are rebuilt on each getacitivty response. Position 0 of activityList is the "Select
     * Activity" placeholder, so the server row at index i sits at spinner position i + 1.
     */
    HashMap<String,String> M_Hash=new HashMap<String,String>();
    ArrayList<String> activityList=new ArrayList<>();
    /**
     * Stored activity id set by fetchData. It stays empty in Add mode, so getacitivty leaves the
     * spinner at its default first row.
     */
    String activityid = "";

    /**
     * Static, so every instance of this fragment reuses one queue. It is created from the
     * application context, which means the queue does not hold on to the activity.
     */
    private static RequestQueue sharedQueue;

    /**
     * Creates the queue lazily on first use; that first call needs the fragment to be attached so
     * that getActivity() returns an activity.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment__academy__facility, container, false);
        // Kept so that both the back button and a successful save can swap back to the facility
        // list.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Facility ");
        ((MainActivity)getActivity()).ondashboard();
        backToList= view.findViewById(R.id.backToList);
        saveChanges= view.findViewById(R.id.saveChanges);
        facilityName= view.findViewById(R.id.facilityName);
        disableFacility= view.findViewById(R.id.disableFacility);
        activity_spinner= view.findViewById(R.id.activity_spinner);

        final Bundle bundle = this.getArguments();
        if (bundle != null)
        {
            // Missing keys read as "". The "id" is the facility record and is only used in Update
            // mode.
            academy_facility=bundle.getString("id","");
            type=bundle.getString("type","");
            Log.d("bundle_academy_facility",academy_facility);
        }
       // Only "Update" loads the existing record; any other type leaves the form blank.
       if (type.equals("Update"))
        {
            fetchData(academy_facility);
        }
        Log.d("Type123",""+type);

        // The flag mirrors the checkbox by toggling on every click. This matches the box only
        // because fetchData checks the box and sets "1" together.
        disableFacility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkclicked.equals("0"))
                {
                    checkclicked ="1";
                }
                else
                {
                    checkclicked ="0";
                }
            }
        });

        backToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utils.goto_acdmey_facilitylist(fm);
            }
        });

        // Fills the spinner for both modes. In Update mode fetchData calls this again after
        // activityid is known, and that second response does the preselection.
        getacitivty();

        activity_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = activity_spinner.getSelectedItem().toString();
                int selectedPosition = activity_spinner.getSelectedItemPosition();
                String valall=(String)activity_spinner.getItemAtPosition(position);
                Log.d("valall=","yes "+valall+"="+position);
                if (valall.equals("Select City")){
                    activitycityname="Select Activity";
                    activitycityid="Select Activity";
                }else {
                    activitycityname=valall;
                    // The spinner shows names, but the id looked up here is what gets posted as
                    // "activity_name". The "Select Activity" entry maps to itself, and the save
                    // check refuses it.
                    activitycityid=M_Hash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        saveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved value is the mapped activity id, not the displayed name.
                String facilityname=facilityName.getText().toString();
                String activity_spinnertext=activitycityid;
                disableFacility= view.findViewById(R.id.disableFacility);

                // Refuses the save while the name is empty or no real activity has been chosen.
                // activitycityid is "" before any selection event and "Select Activity" for the
                // placeholder row.
                if (facilityname.equals("") || checkclicked.equals(0) || activity_spinnertext.equals("") || activity_spinnertext.equals("Select Activity"))
                {
                    Toast.makeText(getActivity(),"Please field all fields",Toast.LENGTH_SHORT).show();
                }
                else {
                    SaveData(facilityname,checkclicked,activity_spinnertext);
                }
            }
        });


        return view;
    }

    /**
     * Posts Type "Get_acitivty" with the session company id. It then rebuilds the spinner items
     * and the name-to-id map from a JSON array of objects with "id" and "name".
     */
    private void getacitivty() {
        activityList=new ArrayList<>();
        M_Hash=new HashMap<String,String>();
        String listUrl = "https://portal.example/" + "Android_app/" + "getlistacadmey.php";
        Log.d("url=","u"+listUrl);
        RequestQueue requestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, listUrl , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String resp = response.toString();
                Log.d("DistrictAsso","yessss"+response.toString());
                // Parsing json
                try {
                    JSONArray arr = new JSONArray(response);

                    Log.d("length","u"+arr.length());
                    // The lists are rebuilt inside the response, so a second call (as in Update
                    // mode) replaces the entries instead of appending duplicates.
                    activityList=new ArrayList<>();
                    M_Hash=new HashMap<String,String>();
                    activityList.add("Select Activity");
                    M_Hash.put("Select Activity","Select Activity");
                    // Stays -1 unless a row's id equals activityid. If several rows share that id,
                    // the last one wins.
                    int index = -1;
                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject obj = arr.getJSONObject(i);
                        String id = obj.getString("id");
                        Log.d("id=","u"+id);
                        String name = obj.getString("name");
                        Log.d("name=","u"+name);

                        activityList.add(name);
                        M_Hash.put(name,id);
                        if (activityid.equals(id)) {
                            index = i;
                        }
                    }


                    //Setting adapter to show the items in the spinner
                    activitynamedapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,activityList);
                    activity_spinner.setAdapter(activitynamedapter);
                    // Shifts past the placeholder. For example, a stored id matching the third
                    // server row (i = 2) selects position 3. No match gives -1 + 1 = 0, the
                    // placeholder.
                    int pos = index + 1;
                    // Preselects only when a stored activity was fetched, so Add mode keeps the
                    // default first row.
                    if (!activityid.equals("")) {
                        Log.d("hihdiuhfiusgbsgvbs", "=" + pos + "=" + activityid);
                        activity_spinner.setSelection(pos);
                    }
                }catch(Exception ex)
                {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }




        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        FragmentActivity activity = getActivity();
                        volleyError.printStackTrace();
                        // Shows a toast only while the fragment is attached. A NoConnectionError
                        // adds a second, longer toast.
                        if (activity != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                        if(volleyError instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(activity, "Error" ,Toast.LENGTH_LONG).show();
                        }

                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("Type","Get_acitivty");
                // Falls back to "0" when no company id is stored in the session.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return params;
            }

        };
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the form to url. The parameters shadow the fields of the same name, so the request
     * carries the values captured at the moment of the click.
     */
    private void SaveData(final String facilityName, final String checkclicked, final String activity_spinnertext) {
        Log.d("facilityName",facilityName);
        RequestQueue rq = getRequestQueue();
        mstringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("Facility Name","="+response.toString());
                            final JSONObject jobj_Response = new JSONObject(response.toString());
                            // A missing key or a non-string value throws. The catch below swallows
                            // it, so neither a toast nor any navigation happens.
                            final String result = (String) jobj_Response.get("result");
                            final String message = (String) jobj_Response.get("message");
                            // Only "success" navigates back to the list; any other result shows
                            // the server's message.
                            if (result.equals("success"))
                            {
                                Toast.makeText(getActivity().getApplicationContext(), "Data Saved Successful", Toast.LENGTH_SHORT).show();
                                utils.goto_acdmey_facilitylist(fm);
                            }
                            else {
                                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (final Exception jsonException) {
                            // For invalid JSON
                            jsonException.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error","Error:" +error.toString());
                        error.printStackTrace();
                        if (getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<String, String>();
                // Read from the field when Volley builds the body. "Add" and "Update" pick the
                // server action, and only "Update" adds the record id. Any other value sends no
                // Type.
                String type=Fragment_Academy_Facility.this.type;
                if (type.equals("Add"))
                {
                    stringMap.put("Type", "Add_facility_category");
                    Log.d("Type","Add");
                }
                else if(type.equals("Update"))
                {
                    stringMap.put("Type", "Update_facility_category");
                    stringMap.put("id",academy_facility);
                    Log.d("equ_category_id",""+academy_facility);
                    Log.d("Type","Update");
                }
                stringMap.put("checkclicked", checkclicked);
                stringMap.put("activity_name", activity_spinnertext);
                Log.d("checkclicked","="+checkclicked);
                Log.d("activity_spinnertext","="+activity_spinnertext);
                stringMap.put("facilityName", facilityName);
                stringMap.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                stringMap.put("company_id", Session.GetPreference(getActivity(),"company_id", "0"));
                return stringMap;
            }
        };


        // 5-second timeout. retry() rethrows, so Volley makes a single attempt and any timeout or
        // error goes straight to the error listener.
        mstringRequest.setRetryPolicy(new RetryPolicy() {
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
        rq.add(mstringRequest);
    }

    /**
     * Posts Type "FetchFacilityActivity_Update" with the user id and the record id. The reply must
     * be a JSON object with the facility's name and status and its stored activity.
     */
    private void fetchData(final String idd) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("teamlistfetch",response.toString());
                // Parsing json
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String facilityCategoryName = jsonObject.getString("facility_category_name");
                    String facilityCategoryStatus = jsonObject.getString("facility_category_status");
                    // This value is compared against the "id" fields in getacitivty, so it must
                    // hold the activity id.
                    activityid = jsonObject.getString("acitivityname");

                    facilityName.setText(facilityCategoryName);
                    // Only status "1" changes the form. Any other value leaves the box unchecked
                    // and checkclicked at "0".
                    if (facilityCategoryStatus.equals("1")){
                        disableFacility.setChecked(true);
                        checkclicked=facilityCategoryStatus;
                    }
                    // Must run after activityid is set, because its response uses activityid to
                    // choose the spinner position.
                    getacitivty();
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
                // Returns without a toast when the fragment has been detached before the error
                // arrives.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                stringStringMap.put("Type", "FetchFacilityActivity_Update");
                stringStringMap.put("id", idd);
                Log.d("id",""+idd);
                return stringStringMap;
            }
        };
        RequestQueue requestQueue = getRequestQueue();

        // 50-second timeout with a single attempt, since retry() rethrows.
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

}
