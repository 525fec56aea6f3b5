/*
 * Shows a form for creating or editing a team, with a name, a short name, a status checkbox and
 * two spinners for team group and team parent, and posts it to a list-master endpoint.
 * onCreateView reads the "id" and "type" arguments. In "Update" mode it first calls fetchData,
 * which fills the text fields, stores the saved group and parent ids and then reloads both
 * spinners so those ids can be preselected. Each spinner load builds a name list headed by a
 * placeholder, plus a name-to-id map. The item-selected listeners turn the chosen name back into
 * an id, which submit validates and SaveData sends. All requests go through one static Volley
 * queue, created on first use.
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

/**
 * Holds the form widgets, the spinner selections and the lists and maps behind them; these fields
 * are shared between the view listeners and the Volley callbacks, which Volley delivers on the
 * main thread.
 */
public class NewTeamFragment extends Fragment {

    View view;
    FragmentManager fm;

    Button submit,cancle;
    EditText teamName,teamShort;
    Spinner TeamParent,teamGroup;
    CheckBox teamckb;
    ProgressDialog pg;

    /**
     * checclicked is "1" while the checkbox is ticked, else "0". teamId and type stay empty when no
     * arguments are passed.
     */
    String checclicked="0",teamId="",type="";

    private StringRequest mStringRequest;
    /**
     * Static, so one queue serves every instance of this fragment; each request method creates it
     * lazily if it is still null.
     */
    private static RequestQueue mRequestQueue;

    /**
     * Endpoint that SaveData posts to; the other requests use the same address from local
     * variables and are told apart by the "Type" post parameter.
     */
    String url= "https://teamportal.example/Android_app/getlistmaster.php";

    /**
     * Name and id of the chosen team group, set by the teamGroup listener; both hold the
     * placeholder text while the placeholder is selected and stay empty until the listener first
     * runs.
     */
    String activityteamGroupname = "";
    String activityteamGroupid = "";

    /**
     * Maps each team-group name shown in the spinner to its id; when two entries share a name, the
     * later id wins.
     */
    HashMap<String, String> K_Hash = new HashMap<String, String>();
    ArrayList<String> teamGrouplList = new ArrayList<String>();
    ArrayAdapter teamGroupadapter;
    /**
     * Saved team-group id from fetchData, used to preselect the matching spinner entry; empty
     * means no preselection.
     */
    String teamGroupid = "";

    String activityTeamParentpname = "";
    String activityTeamParentid = "";

    /**
     * Name-to-id map for team parents; the listener handles the placeholder itself, so the
     * placeholder's map entry is not read when it is selected.
     */
    HashMap<String, String> T_Hash = new HashMap<String, String>();
    ArrayList<String> TeamParentlList = new ArrayList<String>();
    ArrayAdapter TeamParentadapter;
    /**
     * Saved team-parent id, read from the response's "clubName" field in fetchData; empty when
     * adding.
     */
    String TeamParentid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_new_team,container,false);
        // Kept for the utils navigation calls on cancel and after a successful save.
        fm=getActivity().getSupportFragmentManager();

        ((MainActivity)getActivity()).settoolbarname("Team ");
        ((MainActivity)getActivity()).ondashboard();

        cancle=view.findViewById(R.id.cancle);
        submit=view.findViewById(R.id.submit);
        teamName=view.findViewById(R.id.teamName);
        teamShort=view.findViewById(R.id.teamShort);
        TeamParent=view.findViewById(R.id.TeamParent);
        teamGroup=view.findViewById(R.id.teamGroup);
        teamckb=view.findViewById(R.id.teamckb);

        // The "type" argument picks the mode: "Update" loads the existing record here and makes
        // SaveData send UpdateTeamRecord with the id, while "add" makes it send NewTeam.
        Bundle bundle = getArguments();
        if (bundle != null){
            teamId  = bundle.getString("id","");
            type  = bundle.getString("type","");
            Log.d("NewTeamId",teamId);
        }

        // In update mode the spinners are loaded twice: once below with no saved ids, and again
        // from fetchData's response once the ids are known.
        if (type.equals("Update")){
            fetchData(teamId);
        }

        // Both loads are asynchronous; the spinners stay empty until their responses arrive.
        Getteamgroupdetails();
        Getteamdetails();

        // Keeps checclicked in step with user taps; setChecked in fetchData does not fire a click
        // listener, so fetchData updates the flag itself.
        teamckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checclicked = teamckb.isChecked() ? "1" : "0";
            }
        });

        // Turns the chosen name back into its id through K_Hash; the placeholder is stored as its
        // own text so that submit can detect that nothing real is chosen.
        teamGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = teamGroup.getSelectedItem().toString();
                int ii = teamGroup.getSelectedItemPosition();
                String valall = teamGroup.getItemAtPosition(position).toString();
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Team Group")) {
                    activityteamGroupname = "Select Team Group";
                    activityteamGroupid = "Select Team Group";
                } else {
                    activityteamGroupname = valall;
                    activityteamGroupid = K_Hash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same name-to-id translation for team parents, through T_Hash.
        TeamParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = TeamParent.getSelectedItem().toString();
                int ii = TeamParent.getSelectedItemPosition();
                String valall = TeamParent.getItemAtPosition(position).toString();
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Team Parent")) {
                    activityTeamParentpname = "Select Team Parent";
                    activityTeamParentid = "Select Team Parent";
                } else {
                    activityTeamParentpname = valall;
                    activityTeamParentid = T_Hash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Reads the text fields now and the ids kept by the spinner listeners, rather than
        // querying the spinners.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 String tname = teamName.getText().toString();
                 String tshort = teamShort.getText().toString();

                String teamgroup =activityteamGroupid;
                String teamparent =activityTeamParentid;

                // Blocks the save when either text is empty or either spinner still shows its
                // placeholder; for example, a filled name and short name with the group left on
                // "Select Team Group" only shows the toast.
                if (tname.equals("")|| tshort.equals("")|| teamgroup.equals("Select Team Group")||
                        teamparent.equals("Select Team Parent")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else {
                    SaveData(tname, tshort,teamgroup,teamparent);
                }

            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form without saving.
                utils.gotoMaster(fm);
            }
        });


        return view;
    }
    /**
     * Loads team groups (Type "TeamGroup" for the session's company) into the teamGroup spinner;
     * the response must be a JSON array of objects with "id" and "name".
     */
    private void Getteamgroupdetails() {
        // Fresh list and map per call; the response callback compares its captured list with the
        // field to tell whether a newer call has replaced it.
        teamGrouplList = new ArrayList<String>();
        K_Hash = new HashMap<String, String>();
        final ArrayList<String> requestList = teamGrouplList;
        String turl= "https://teamportal.example/Android_app/getlistmaster.php";
        Log.d("url=","u"+turl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, turl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Skips the response if the fragment is detached or a later call has started, so
                // an older reply cannot add its entries to the newer list.
                if (getActivity() == null || requestList != teamGrouplList) {
                    return;
                }
                response.toString();
                Log.d("teamGroup","yessss"+response.toString());

                try {
                    JSONArray jsonarray=new JSONArray(response);
                    Log.d("length","u"+jsonarray.length());
                    // Placeholder goes first, so server entry i lands at spinner position i + 1.
                    teamGrouplList.add("Select Team Group");
                    K_Hash.put("Select Team Group", "Select Team Group");
                    // Stays -1 when no id matches teamGroupid.
                    int select = -1;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String val1 = jsonobject.getString("id");
                        Log.d("id=","u"+val1);
                        String val=jsonobject.getString("name");
                        Log.d("name=","u"+val);
                        teamGrouplList.add(val);
                        K_Hash.put(val, val1);
                        if (teamGroupid.equals(val1)) {
                            select = i;
                        }
                    }

                    teamGroupadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, teamGrouplList);
                    teamGroup.setAdapter(teamGroupadapter);
                    // Example: server ids "4", "7", "9" with teamGroupid "7" give select 1 and
                    // then position 2, which is the "7" entry after the placeholder; with no
                    // match, select goes from -1 to 0, the placeholder.
                    if(!teamGroupid.equals("")) {
                        // shift past the "Select Team Group" placeholder entry
                        select = select + 1;
                        Log.d("hihdiuhfiusgbsgvbs", "=" + select + "=" + teamGroupid);
                        teamGroup.setSelection(select);
                    }
                }catch (Exception e) {
                    // A malformed array or an entry without "id" or "name" ends the parse here;
                    // entries already added stay in the list, but no adapter is set for this
                    // reply.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Local copy so that both checks use the same activity reference.
                FragmentActivity getActivity = getActivity();
                error.printStackTrace();
                if (getActivity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // With an activity present, a NoConnectionError also shows a long toast after the
                // short one.
                if (getActivity != null && error instanceof NoConnectionError) {
                    Toast.makeText(getActivity, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postData = new HashMap<String, String>();
                postData.put("Type","TeamGroup");
                // getParams runs when Volley builds the request body, so the company id is read
                // from the session at that time; a missing value gives an empty string.
                postData.put("company_id", Session.GetPreference(getActivity(),"company_id",""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(),"company_id",""));
                return postData;
            }
        };
        // Built from the application context, so the static queue keeps no reference to the
        // activity.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mRequestQueue.add(stringRequest);
    }

    /**
     * Same flow as Getteamgroupdetails, for team parents (Type "TeamParent"); the list and map
     * fields are read when the response arrives.
     */
    private void Getteamdetails() {
        TeamParentlList = new ArrayList<String>();
        T_Hash = new HashMap<String, String>();
        String turl= "https://teamportal.example/Android_app/getlistmaster.php";
        Log.d("url=","u"+turl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, turl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response.toString();
                Log.d("teamparent","yessss"+response.toString());
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONArray jsonarray=new JSONArray(response);
                    Log.d("length","u"+jsonarray.length());
                    // Placeholder first, so entry i goes to position i + 1, as in the group
                    // spinner.
                    TeamParentlList.add("Select Team Parent");
                    T_Hash.put("Select Team Parent","Select Team Parentp");
                    int select = -1;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String val1 = jsonobject.getString("id");
                        Log.d("id=","u"+val1);
                        String val=jsonobject.getString("name");
                        Log.d("name=","u"+val);
                        TeamParentlList.add(val);
                        T_Hash.put(val, val1);
                        if (TeamParentid.equals(val1)) {
                            select = i;
                        }
                    }
                    TeamParentadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, TeamParentlList);
                    TeamParent.setAdapter(TeamParentadapter);
                    // Position select + 1 skips the placeholder; no match leaves select at -1,
                    // which gives position 0.
                    if(!TeamParentid.equals("")) {
                        // shift past the "Select Team Parent" placeholder entry
                        select = select + 1;
                        Log.d("hihdiuhfiusgbsgvbs", "=" + select + "=" + TeamParentid);
                        TeamParent.setSelection(select);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity getActivity = getActivity();
                error.printStackTrace();
                if (getActivity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // Here the long toast also needs isAdded, rather than only an activity.
                if (error instanceof NoConnectionError && isAdded()) {
                    Toast.makeText(getActivity, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postData = new HashMap<String, String>();
                postData.put("Type","TeamParent");
                postData.put("company_id", Session.GetPreference(getActivity(),"company_id",""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(),"company_id",""));
                return postData;
            }
        };
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mRequestQueue.add(stringRequest);
    }

    /**
     * Posts the form. The reply must be a JSON object; when "result" is "success" it shows a toast
     * and moves to the team list through fm, and otherwise it shows the server's "message".
     */
    private void SaveData(String tname, String tshort, String teamgroup, String teamparent) {
        Log.d("name",tname);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("Newteamresult", "uuu" + response.toString());
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // The casts need "result" and "message" to be JSON strings; a missing
                            // key or another type throws and ends in the generic error toast.
                            String res = (String) jsonObject.get("result");
                            String msg = (String) jsonObject.get("message");
                            if (res.equals("success")) {
                                Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                                utils.gototeamlist(fm);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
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
            // The "Type" value depends on the mode: "add" sends NewTeam, "Update" sends
            // UpdateTeamRecord plus teamId, and any other type sends neither key. These values are
            // read when Volley builds the body, so checclicked reflects the checkbox at send time.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<String, String>();
                if(type.equals("add")){
                    parms.put("Type", "NewTeam");
                }else if (type.equals("Update")){
                    parms.put("Type", "UpdateTeamRecord");
                    parms.put("id",teamId);
                }
                parms.put("Nteamname",tname);
                parms.put("Nteamshort",tshort);
                parms.put("checclicked",checclicked);
                parms.put("teamgroup",teamgroup);
                parms.put("teamparen",teamparent);
                // User and company default to "0" here, unlike the empty default used when loading
                // the lists.
                parms.put("user_id", Session.GetPreference(getActivity(),"userid","0"));
                parms.put("company_id",Session.GetPreference(getActivity(),"company_id","0"));
                Log.d("NTuser_id",""+ Session.GetPreference(getActivity(),"userid","0"));
                Log.d("NTcompany_id",""+ Session.GetPreference(getActivity(),"company_id","0"));
                return parms;
            }
        };
        // Each attempt waits up to 5000 ms; retry rethrows the error it gets, so a timed-out
        // attempt is not repeated and goes straight to the error listener.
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
        mRequestQueue.add(mStringRequest);
    }
    /**
     * Loads one team by id (Type "FetchTeamToUpdate") and fills the form; the reply must be a JSON
     * object with teamName, teamshort, clubName, teamGroupName and team_status.
     */
    public void fetchData(String iddd) {

        String url = "https://teamportal.example/Android_app/getlistmaster.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("teamlistfetch", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String teamNameval = jsonObject.getString("teamName");
                            String teamShortval = jsonObject.getString("teamshort");
                            // The parent and group ids are stored before the spinner reloads
                            // below, so those loads can find and preselect them.
                            TeamParentid = jsonObject.getString("clubName");
                            teamGroupid = jsonObject.getString("teamGroupName");

                            teamName.setText(teamNameval);
                            teamShort.setText(teamShortval);
                            // The box is ticked only when the status is exactly "Disabled".
                            teamckb.setChecked(jsonObject.getString("team_status").equals("Disabled"));
                            checclicked = teamckb.isChecked() ? "1" : "0";

                            // Reloading replaces the lists and maps; for the group spinner, a
                            // still-pending reply from the earlier load is then skipped by its
                            // replaced-list check.
                            Getteamdetails();
                            Getteamgroupdetails();

                        } catch (JSONException e) {
                            // A missing field stops here; the fields set so far keep their values
                            // and the spinners are not reloaded.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pg != null) {
                    pg.dismiss();
                }
                volleyError.printStackTrace();
                // Only the toast needs an attached fragment; the stack trace is printed either
                // way.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> postData = new HashMap<String, String>();
                postData.put("Type", "FetchTeamToUpdate");
                postData.put("id", iddd);
                return postData;
            }
        };
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        // Same policy as in SaveData, where retry rethrows so no attempt is repeated, but with a
        // 50000 ms timeout.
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
