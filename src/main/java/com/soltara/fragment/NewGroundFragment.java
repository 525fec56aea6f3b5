/*
 * Shows a form for one ground record and posts it to a single server endpoint, either as a new
 * record or as an update to the record whose id comes in the fragment arguments. onCreateView
 * wires the views and requests the country and state lists; choosing a state requests that state's
 * cities. Each spinner listener turns the chosen name into an id through a name-to-id map filled
 * by the same response that filled the spinner. In update mode fetchData loads the record, fills
 * the text fields, stores the saved country, state and city ids, and requests all three lists
 * again so each response can preselect the matching row. Submit checks the fields and the resolved
 * ids, then calls SaveData, and every request goes through one static Volley queue created on
 * first use.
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

public class NewGroundFragment extends Fragment {
    Button cancle,submit;
    Spinner selectCount,State,city;
    FragmentManager fm;
    View view;
    EditText GroundName,Groundesc,GroundAdd,mob,charge;
    CheckBox gchkbox;
    /**
     * Starts at "0", so a new record is sent unticked unless the user clicks the box; the click
     * listener and fetchData both rewrite it.
     */
    String checclicked="0";
    /**
     * Both stay empty when no arguments are passed; type "Update" triggers the fetch and picks the
     * update parameters, and "Add" picks the save parameters.
     */
    String groundId="",type="";
    private StringRequest mStringRequest;
    /**
     * Static, so every instance of this fragment shares one queue; it is built from the
     * application context, which outlives any single activity.
     */
    private static RequestQueue mRequestQueue;
    ProgressDialog pg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_new_ground, container, false);
        // Kept so the click handlers and the save response can navigate after onCreateView has
        // returned.
        fm=getActivity().getSupportFragmentManager();
        ((MainActivity)
                getActivity()).settoolbarname("Ground");
        ((MainActivity) getActivity()).ondashboard();
        cancle=view.findViewById(R.id.cancle);
        submit=view.findViewById(R.id.submit);
        selectCount=view.findViewById(R.id.selectCount);
        State=view.findViewById(R.id.State);
        city=view.findViewById(R.id.city);
        GroundName=view.findViewById(R.id.GroundName);
        Groundesc=view.findViewById(R.id.Groundesc);
        GroundAdd=view.findViewById(R.id.GroundAdd);
        mob=view.findViewById(R.id.mob);
        charge=view.findViewById(R.id.charge);
        gchkbox=view.findViewById(R.id.gchkbox);
        // Arguments are optional; without them no fetch happens, and SaveData sends no Type key
        // because type matches neither branch there.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            groundId = bundle.getString("id","");
            type = bundle.getString("type","");
            Log.d("NewTeamGroupId",groundId);
        }
        // Only the exact string "Update" loads the record, and the fetch is asynchronous, so the
        // list requests below go out at once without waiting for it.
        if(type.equals("Update")){
            fetchData(groundId);
        }
        // These first list requests preselect nothing unless the fetch response has already stored
        // the saved ids by the time they answer.
        GetCountrydetails();
        GetStatedetails();
        gchkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the click has toggled the box, so the flag matches what
                // the user now sees.
                checclicked = gchkbox.isChecked() ? "1" : "0";
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groundname=GroundName.getText().toString();
                String groundesc=Groundesc.getText().toString();
                String groundadd=GroundAdd.getText().toString();
                String mobno=mob.getText().toString();
                String gcharge=charge.getText().toString();
                // The ids come from fields set by the spinner listeners, so they hold whatever the
                // last selection resolved to through the name-to-id maps.
                String country=activityselectCountid;
                String stateid=activitystateid;
                String cityid=activitycityid;
                // Country and state are compared with the placeholder ids without a trailing
                // space, which is what the maps return for the placeholder rows; the city id is
                // also rejected while empty, its value before any city has been selected. The
                // description is the only field that may be blank.
                if(!groundname.equals("") && !groundadd.equals("") && !mobno.equals("") && !gcharge.equals("")&& !country.equals("Select Country") && !stateid.equals("Select State")&& !cityid.equals("") && !cityid.equals("Select City")){
                    SaveData(groundname,groundesc,mobno,gcharge,country,stateid,cityid,groundadd);
                }else{
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form through utils.gotoMaster without sending anything.
                utils.gotoMaster(fm);
            }
        });
        selectCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String kk = selectCount.getSelectedItem().toString();
                int i =selectCount.getSelectedItemPosition();
                kk = (String) selectCount.getItemAtPosition(position);
                Log.d("valall=", "yes "+kk + "="+position);
                if (kk.equals("Select Country")) {
                    activityselectCountname = "Select Country ";
                    activityselectCountid = "Select Country ";
                } else {
                    activityselectCountname = kk;
                    // Every row name was put into T_Hash by the response that built the list, so
                    // the lookup finds an id; if two countries share a name, the later id wins
                    // because put overwrites.
                    activityselectCountid = T_Hash.get(kk);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String kk = State.getSelectedItem().toString();
                int i =State.getSelectedItemPosition();
                kk = (String) State.getItemAtPosition(position);
                Log.d("valall=", "yes "+kk + "="+position);
                if (kk.equals("Select State")) {
                    activitystatename = "Select State ";
                    activitystateid = "Select State ";
                } else {
                    activitystatename = kk;
                    // The placeholder row "Select State " resolves here to "Select State", which
                    // the submit check rejects.
                    activitystateid = K_Hash.get(kk);
                    // Each state selection sends a new city request for the resolved id, and the
                    // city spinner and M_Hash are rebuilt when it answers.
                    GetCitydetails(activitystateid);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String kk = city.getSelectedItem().toString();
                int i =city.getSelectedItemPosition();
                kk = (String) city.getItemAtPosition(position);
                Log.d("valall=", "yes "+kk + "="+position);
                if (kk.equals("Select City")) {
                    activitycityname = "Select City ";
                    activitycityid = "Select City ";
                } else {
                    activitycityname = kk;
                    // Resolves through M_Hash, which the latest city response filled together with
                    // the spinner rows.
                    activitycityid = M_Hash.get(kk);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        return  view;
    }
    ArrayAdapter selectCountadapter;
    String activityselectCountname="",activityselectCountid="";
    /**
     * Maps each displayed country name to its server id, including the placeholder row.
     */
    HashMap<String,String> T_Hash = new HashMap<String,String>();
    ArrayList<String> selectCountList = new ArrayList<String>();
    /**
     * Used by SaveData; the list and fetch methods build the same address locally.
     */
    String url = "https://server.example/".concat("Android_app/").concat("getlistmaster.php");
    /**
     * Saved country id from fetchData; while it is empty the country response selects nothing.
     */
    String selectCountid="";
    /**
     * Posts Type=GroundCountry and expects a JSON array of objects with id and name. The response
     * puts the placeholder first, then each name in server order, records name to id in T_Hash,
     * installs a new adapter and, when a saved id is set, selects its row.
     */
    private void GetCountrydetails() {
        // Fresh instances at call time; the response refills whatever the fields hold when it
        // arrives, so if two calls overlap, the last response to arrive decides the spinner.
        selectCountList=new ArrayList<String>();
        T_Hash =new HashMap<String,String>();
        String url = "https://server.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String countrydetail_array = response.toString();
                Log.d("country", "yessss" + response.toString());
                // A response can arrive after the fragment has detached; without an activity no
                // adapter can be built, so the answer is dropped.
                if (getActivity() == null) {
                    return;
                }
                JSONArray countryArray;
                try {
                    countryArray = new JSONArray(response);
                    Log.d("length", "u" + countryArray.length());
                    // Cleared because an earlier response may already have filled the list that
                    // the field points to.
                    selectCountList.clear();
                    selectCountList.add("Select Country ");
                    // The placeholder item carries a trailing space, but it maps to "Select
                    // Country" without one. The listener looks up that value, so it lands in
                    // activityselectCountid, which is exactly the string the submit check
                    // rejects.
                    T_Hash.put("Select Country ", "Select Country");
                    // pos stays -1 when no id matches, and the later increment turns it into 0,
                    // the placeholder row.
                    int pos = -1;
                    for (int i = 0; i < countryArray.length(); i++) {
                        JSONObject jsonobject = countryArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        selectCountList.add(name);
                        T_Hash.put(name, id);
                        // If the saved id appears more than once, the last match wins.
                        if( selectCountid.equals(id)){
                           pos=i;
                        }
                    }
                    selectCountadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectCountList);
                    selectCount.setAdapter(selectCountadapter);
                    // For example, with selectCountid "7" found at array index 2, pos becomes 2
                    // and then 3, and list row 3 is that country.
                    if(!selectCountid.equals("")){
                        // the placeholder entry shifts every position by one
                        pos++;
                        Log.d("hihdiuhfiusgbsgvbs","="+pos+"="+selectCountid);
                        selectCount.setSelection(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows a short toast while attached and, for NoConnectionError, a second long
                // one, so a lost connection produces two toasts.
                FragmentActivity appContext = getActivity();
                error.printStackTrace();
                if (appContext != null && NewGroundFragment
                        .this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (appContext != null && error instanceof NoConnectionError) {
                    Toast.makeText(appContext, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GroundCountry");
                return params;
            }
        };
        queue.add(sr);
    }
    ArrayAdapter stateadapter;
    String activitystatename="",activitystateid="";
    HashMap<String,String> K_Hash = new HashMap<String,String>();
    ArrayList<String> stateList = new ArrayList<String>();
    /**
     * Saved state id from fetchData, used only for preselection; the listener's resolved id lives
     * in activitystateid.
     */
    String stateid="";
    /**
     * Same flow as GetCountrydetails with Type=GroundState, filling stateList and K_Hash and
     * preselecting stateid; no country is sent, so the state list does not depend on the chosen
     * country.
     */
    private void GetStatedetails() {
        stateList=new ArrayList<String>();
        K_Hash =new HashMap<String,String>();
        String url = "https://server.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String countrydetail_array = response.toString();
                Log.d("State", "yessss" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                JSONArray stateArray;
                try {
                    stateArray = new JSONArray(response);
                    Log.d("length", "u" + stateArray.length());
                    stateList.clear();
                    stateList.add("Select State ");
                    K_Hash.put("Select State ", "Select State");
                    int pos = -1;
                    for (int i = 0; i < stateArray.length(); i++) {
                        JSONObject jsonobject = stateArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        stateList.add(name);
                        K_Hash.put(name, id);
                        if( stateid.equals(id)){
                            pos=i;
                        }
                    }
                    stateadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, stateList);
                    State.setAdapter(stateadapter);
                    // Selecting the saved state fires the State listener, which in turn requests
                    // that state's cities.
                    if(!stateid.equals("")){
                        pos++;
                        Log.d("hihdiuhfiusgbsgvbs","="+pos+"="+stateid);
                        State.setSelection(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity appContext = getActivity();
                error.printStackTrace();
                if (appContext != null && NewGroundFragment
                        .this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (appContext != null && error instanceof NoConnectionError) {
                    Toast.makeText(appContext, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GroundState");
                return params;
            }

        };
        queue.add(sr);
    }
    String activitycityname="",activitycityid="";
    HashMap<String,String> M_Hash = new HashMap<String,String>();
    ArrayList<String> cityList = new ArrayList<String>();
    ArrayAdapter citydapter;
    String cityid="";
    /**
     * Posts Type=GroundCity with statid as stateid and rebuilds the city spinner from the answer,
     * preselecting cityid when it is set.
     */
    private void GetCitydetails(final String statid) {
        // New instances at call time, so names from a previous state's list stop resolving once a
        // new request starts.
        cityList=new ArrayList<String>();
        M_Hash =new HashMap<String,String>();
        String url = "https://server.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String countrydetail_array = response.toString();
                Log.d("City", "yessss" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                JSONArray cityArray;
                try {
                    cityArray = new JSONArray(response);
                    Log.d("length", "u" + cityArray.length());
                    cityList.clear();
                    // Unlike the country and state responses, this also clears the map, so
                    // overlapping city responses cannot leave names from another state in it.
                    M_Hash.clear();
                    cityList.add("Select City ");
                    M_Hash.put("Select City ", "Select City");
                    int pos = -1;
                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject jsonobject = cityArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        cityList.add(name);
                        M_Hash.put(name, id);
                        // cityid comes from fetchData; if the saved city is not in this state's
                        // list, pos stays -1 and the placeholder is selected.
                        if( cityid.equals(id)){
                            pos=i;
                        }
                    }
                    citydapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, cityList);
                    city.setAdapter(citydapter);
                    if(!cityid.equals("")){
                        pos++;
                        Log.d("hihdiuhfiusgbsgvbs","="+pos+"="+cityid);
                        city.setSelection(pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity appContext = getActivity();
                error.printStackTrace();
                if (appContext != null && NewGroundFragment
                        .this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (appContext != null && error instanceof NoConnectionError) {
                    Toast.makeText(appContext, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GroundCity");
                params.put("stateid", statid);
                return params;
            }

        };
        queue.add(sr);
    }
    /**
     * Posts the form to the shared endpoint as a create or an update, chosen by type. On result
     * "success" it shows a toast and calls utils.gotoGroundlist; any other result shows the
     * server's message instead.
     */
    private void SaveData(final String kgroundname, final String groundesc, final String mobno, final String gcharge, final String country, final String state, final String city, final String Groundadd){
        Log.d("name",kgroundname);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {
                try {
                    Log.d("saveGround", "uuu" + response1.toString());
                    // The answer must be a JSON object whose result and message are strings; a
                    // missing key or a non-string value throws, and the catch only prints it.
                    JSONObject obj = new JSONObject(response1.toString());
                    String Sucesss = (String) obj.get("result");
                    String message = (String) obj.get("message");
                    Log.d("Error1", "uuu" + response1.toString());
                    if (Sucesss.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data added Successful.", Toast.LENGTH_SHORT).show();
                        utils.gotoGroundlist(fm);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, so the user sees no toast for a failed save.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // "Add" creates a new ground. "Update" edits the record named by groundId.
                if(type.equals("Add")) {
                    params.put("Type", "SaveGround");
                }else if(type.equals("Update")){
                    params.put("Type", "UpdateGroundRecord");
                    params.put("id", groundId);
                }
                // Sent in both modes; country, state and city are the ids resolved by the spinner
                // listeners, not display names.
                params.put("kgroundname", kgroundname);
                params.put("kgroundesc", groundesc);
                params.put("kGroundadd", Groundadd);
                params.put("mobno", mobno);
                params.put("gcharge", gcharge);
                params.put("countryid", country);
                params.put("stateid", state);
                params.put("cityid", city);
                // This is "1" while the checkbox is ticked, otherwise "0".
                params.put("checclicked", checclicked);
                // Read from Session preferences when Volley builds the body, not when the form was
                // filled.
                params.put("company_id", Session.GetPreference(getActivity(),"company_id",""));
                params.put("userid", Session.GetPreference(getActivity(),"userid",""));
                return params;
            }
        };
        // Each attempt times out after 5000 ms and retry rethrows at once, so the save is tried a
        // single time whatever getCurrentRetryCount returns.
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
        queue.add(mStringRequest);
    }
    /**
     * Loads one ground by id with Type=FetchGroundToUpdate and expects a JSON object holding the
     * keys read below.
     */
    public void fetchData(final String iddd){
        String url = "https://server.example/".concat("Android_app/").concat("getlistmaster.php");
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                Log.d("Groundlistfetch",response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String gname = jsonObject.getString("gname");
                    String gdescr = jsonObject.getString("gdescr");
                    String gaddress = jsonObject.getString("gaddress");
                    String gmobile = jsonObject.getString("gmobile");
                    String gcharge = jsonObject.getString("gcharge");
                    // These are the preselection targets that the list responses compare against;
                    // setting them before the requests below lets the spinners land on the saved
                    // values.
                    stateid=jsonObject.getString("state_id");
                    selectCountid=jsonObject.getString("country_id");
                    cityid=jsonObject.getString("city_id");
                    GroundName.setText(gname);
                    Groundesc.setText(gdescr);
                    GroundAdd.setText(gaddress);
                    mob.setText(gmobile);
                    charge.setText(gcharge);
                    // The box is ticked exactly when ground_status is "Disabled".
                    gchkbox.setChecked(jsonObject.getString("ground_status").equals("Disabled"));
                    // setChecked does not call the click listener, so the flag is synced here;
                    // without this an untouched box would still send "0".
                    checclicked = gchkbox.isChecked() ? "1" : "0";
                    // The lists requested from onCreateView may have answered before these ids
                    // were known, so all three are requested again; the city request uses the
                    // saved state id directly instead of waiting for the State listener.
                    GetCountrydetails();
                    GetStatedetails();
                    GetCitydetails(stateid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Dismisses the progress dialog only when one has been set.
                        if (pg != null) {
                            pg.dismiss();
                        }
                        error.printStackTrace();
                        // The toast needs an attached activity, so a detached fragment only prints
                        // the error.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //here we pass params
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Type", "FetchGroundToUpdate");
                params.put("id",iddd);
                return params;
            }

        };
        // The queue is made sure of here, after the request is built and just before it is added.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        // Each attempt may take up to 50000 ms, and retry rethrows at once, so the fetch is tried
        // a single time.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
        queue.add(mStringRequest);
    }
}
