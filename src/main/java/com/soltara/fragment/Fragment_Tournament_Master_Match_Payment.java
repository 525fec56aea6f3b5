/*
 * Runs a form that records a payout for a match. It uses four linked spinners (tournament, match,
 * payout-for and match name), outstanding and payout amounts, a remark and a date, and every
 * request is a POST to one backend endpoint. Each spinner list comes from a JSON array of id/name
 * pairs and is turned into a display list plus a name-to-id map, with a placeholder at position 0.
 * Choosing a tournament loads its matches, and choosing a match or payout type loads match names
 * filtered by tournament, match and role. Choosing a match name fetches the amounts and locks
 * those fields. In Update mode the saved record is fetched first, so the later list loads can
 * preselect its ids; all requests share one lazily created queue that is stopped in onDestroy.
 */
package com.soltara.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each spinner's state is kept in a parallel group of fields: a display list, a name-to-id map,
 * the chosen name and id, and an id to preselect after the list reloads.
 */
public class Fragment_Tournament_Master_Match_Payment extends Fragment {

    View view;
    FragmentManager fm;
    Button btn_submit;
    /**
     * Stays "add" when the fragment has no arguments. With arguments it takes the bundle's "type"
     * value, which is "" if that key is absent. "Update" triggers fetchData, and SaveData branches
     * on "add" versus "Update".
     */
    String type="add";
    /**
     * Record id from the arguments; fetchData loads it, and SaveData sends it as "id" in Update
     * mode.
     */
    String payment_id="";
    TextView date;
    /**
     * Built on first use by getQueue and shared by every request in this fragment; onDestroy stops
     * it and sets it back to null.
     */
    private RequestQueue mRequestQueue;
    /**
     * Holds the most recent save request; fetchData declares a local of the same name, which
     * shadows this field there.
     */
    private StringRequest mStringRequest;
    ProgressDialog pg;
    DatePickerDialog datepicker;
    EditText outstanding_amount,amount,remark;

    Spinner tournament,match,payout_for,matchname;
    ArrayAdapter tournamentadapter,matchadapter,payoutforadapter,matchnameadapter;

    /**
     * Tournament state: the chosen name and id, the name-to-id map and display list rebuilt on
     * each load, and tournamentid, the id to preselect, which only fetchData assigns.
     */
    String activitytournamentname = "";
    String activitytournamentid = "";
    HashMap<String, String> T_Hash = new HashMap<>();
    ArrayList<String> tournamentlList = new ArrayList<>();
    String tournamentid = "";

    /**
     * Match state, laid out like the tournament group; matchid is the id to preselect and is
     * assigned only by fetchData.
     */
    String activitymatchname = "";
    String activitymatchid = "";
    HashMap<String, String> M_Hash = new HashMap<>();
    ArrayList<String> matchlList = new ArrayList<>();
    String matchid = "";

    /**
     * Payout-for state; activitypayoutforid is later sent as role_id when match names are
     * requested.
     */
    String activitypayoutforname = "";
    String activitypayoutforid = "";
    HashMap<String, String> P_Hash = new HashMap<>();
    ArrayList<String> payoutforlList = new ArrayList<>();
    String payoutforid = "";


    /**
     * Match-name state; activitymatchnameid is passed to Getamt and, in add mode, sent as the
     * record id on save.
     */
    String activity_matchname = "";
    String activitymatchnameid = "";
    HashMap<String, String> N_Hash = new HashMap<>();
    ArrayList<String> matchnamelList = new ArrayList<>();
    String matchnameid = "";

    /**
     * The one endpoint for every request in this class; the "Type" parameter of each POST selects
     * the server operation.
     */
    String url = "https://backend.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
    /**
     * Binds the views, reads the arguments, starts the first list loads and attaches the listeners
     * that chain one spinner's choice into the next request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_tournament_master_match_payment, container, false);

        // Kept so the save response can hand it to utils.gototourMaster after a successful save.
        fm = getActivity().getSupportFragmentManager();

        ((MainActivity) getActivity()).settoolbarname("Match Payout");
        ((MainActivity)getActivity()).ondashboard();

        btn_submit = view.findViewById(R.id.btn_submit);
        outstanding_amount = view.findViewById(R.id.outstanding_amount);
        amount = view.findViewById(R.id.amount);
        remark = view.findViewById(R.id.remark);
        tournament = view.findViewById(R.id.tournament);
        match = view.findViewById(R.id.match);
        payout_for = view.findViewById(R.id.payout_for);
        matchname = view.findViewById(R.id.name);

        date = view.findViewById(R.id.date);

        // With arguments present but no "type" key, type becomes "". That takes the else branch
        // below, and SaveData then adds neither a Type nor an id parameter.
        Bundle bunddle = getArguments();
        if (bunddle != null) {
            payment_id = bunddle.getString("id", "");
            type = bunddle.getString("type", "");
            Log.d("bunddle_paymentid",payment_id);
        }

        // In Update mode the lists are loaded only from fetchData's response, after the ids to
        // preselect are stored; otherwise they load at once and nothing is preselected.
        if (type.equals("Update")){
            fetchData(payment_id);
        }
        else {

            Gettournamentdetails();
            Getpayoutfordetails();
        }

        // Every pick here, including a preselection made by setSelection after a load, passes
        // through this listener and so starts the match load.
        tournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String tname = tournament.getSelectedItem().toString();
                int which = tournament.getSelectedItemPosition();
                String val = (String) tournament.getItemAtPosition(i);
                Log.d("valall=", "yes " + val + "=" + i);

                // The placeholder stores "Select Team Parent" as both name and id, a value the
                // submit check rejects.
                if (val.equals("Select Team Group")) {
                    activitytournamentname = "Select Team Parent";
                    activitytournamentid = "Select Team Parent";

                } else {
                    activitytournamentname = val;
                    // Looked up by display text. When two tournaments share a name, both rows map
                    // to the id put last into T_Hash.
                    activitytournamentid = T_Hash.get(val);

                    // Requests matches for the chosen tournament id; their response replaces the
                    // match spinner's adapter.
                    Getmatchdetails(activitytournamentid);
                    Log.d("T_Hash=", "yes " + T_Hash + "=" + val);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        match.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String mname = match.getSelectedItem().toString();
                int which = match.getSelectedItemPosition();
                String val = (String) match.getItemAtPosition(i);
                Log.d("valall=", "yes " + val + "=" + i);

                // The placeholder text stands in as the id, and the submit check rejects it.
                if (val.equals("Select Match Group")) {
                    activitymatchname = "Select Match Group";
                    activitymatchid = "Select Match Group";

                } else {
                    activitymatchname = val;
                    activitymatchid = M_Hash.get(val);

                    Log.d("M_Hash=spinner", "yes " + M_Hash + "=" + val);


                    // Match names are filtered by this match id together with the current
                    // tournament and payout ids, which Getmatchname_details reads when its request
                    // body is built.
                    Getmatchname_details(activitymatchid);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        payout_for.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String pname = payout_for.getSelectedItem().toString();
                int which = payout_for.getSelectedItemPosition();
                String val = (String) payout_for.getItemAtPosition(i);
                Log.d("valall=", "yes " + val + "=" + i);

                // The placeholder stands in as the id and is rejected on submit; choosing it does
                // not reload match names.
                if (val.equals("Select Payout For")) {
                    activitypayoutforname = "Select Payout For";
                    activitypayoutforid = "Select Payout For";

                } else {
                    activitypayoutforname = val;
                    // This id is what Getmatchname_details sends as role_id.
                    activitypayoutforid = P_Hash.get(val);
                    Log.d("activitytdddpayoutforid", "=" + activitypayoutforid);

                    // Changing the payout type reloads match names for the current match, because
                    // that list is filtered by role_id. If no match has been picked yet,
                    // activitymatchid is still "", and that empty value is sent as matchid.
                    Getmatchname_details(activitymatchid);

                    Log.d("P_Hash=", "yes " + P_Hash + "=" + val);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        matchname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String pname = matchname.getSelectedItem().toString();
                int which = matchname.getSelectedItemPosition();
                String val = (String) matchname.getItemAtPosition(i);
                Log.d("matchname=", "yes " + val + "=" + i);

                // Choosing the placeholder leaves the amount fields with whatever values they
                // already hold.
                if (val.equals("Select Match Name")) {
                    activity_matchname = "Select Match Name";
                    activitymatchnameid = "Select Match Name";

                } else {
                    activity_matchname = val;
                    activitymatchnameid = N_Hash.get(val);

                    // Fills the outstanding and payout amounts for the chosen match-name id and
                    // disables both fields.
                    Getamt(activitymatchnameid);
                    Log.d("N_Hash=", "yes " + N_Hash + "=" + val);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Day, month and year are captured once, when the view is created, so the picker always
        // opens on that day rather than on the last date chosen.
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        // The same dd/MM/yyyy pattern that SaveData parses when it builds the request.
        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        String dateString = df.format(Calendar.getInstance().getTime());
        date.setText(dateString);


        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                datepicker = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, hence the +1. Day and month are not
                                // zero-padded, and the dd/MM/yyyy parser in SaveData still reads
                                // single-digit fields.
                                date.setText(dayOfMonth + "/" + (monthOfYear + 1)
                                        + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                // Caps the picker at the current moment, so no future date can be chosen.
                datepicker.getDatePicker()
                        .setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text fields are read at click time. The spinner values are the ids stored by
                // the listeners, not the display names.
                String outstanding_amount1 = outstanding_amount.getText().toString();
                String amount1 = amount.getText().toString();
                String remark1 = remark.getText().toString();
                String tournament1 = activitytournamentid;
                String match1 = activitymatchid;
                String payment1 = activitypayoutforid;
                String matchname1 = activitymatchnameid;
                String selectedDate = date.getText().toString();
                Log.d("date", "=" + selectedDate);

                // Validate Fields

                if (outstanding_amount1.equals("") ||
                    amount1.equals("") ||
                    remark1.equals("") ||
                    tournament1.equals("") || tournament1.equals("Select Team Parent") ||
                    match1.equals("") || match1.equals("Select Match Group") ||
                    payment1.equals("") || payment1.equals("Select Payout For")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else {
                    // The chosen date is passed along, but SaveData's getParams reads the date
                    // TextView again when it builds the body.
                    SaveData(outstanding_amount1, amount1, remark1, tournament1,match1,payment1,matchname1, selectedDate);
                }

            }
        });


        return view;

    }

    /**
     * Posts the payout record. On success it shows a toast and calls utils.gototourMaster; on a
     * server failure it shows the server's message; on a parse or network failure it shows "Data
     * not saved.".
     */
    private void SaveData(final String outstanding_amount1, final String amount1, final String remark1, final String tournament1, final String match1, final String payment1,final String matchname1, final String selectedDate) {
        Log.d("remark1", remark1);
        RequestQueue rq;

        // The same queue every list request uses, created on the first call.
        rq = getQueue();

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("Match_Payment", "uuu" + response.toString());

                    // The response must be a JSON object with string "result" and "message"
                    // values. A parse error or a non-string value is caught below and reported.
                    JSONObject jsonres = new JSONObject(response.toString());


                    String result = (String) jsonres.get("result");
                    String message = (String) jsonres.get("message");

                    // Any other "result" value counts as a failure, and the server's own message
                    // is shown for it.
                    if (result.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();

                        utils.gototourMaster(fm);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parse failures here show a short error to the user.
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Data not saved.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley calls this for network failures and error HTTP statuses. The toast
                // appears only while the fragment still has an activity.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Data not saved.", Toast.LENGTH_LONG).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Both modes send Type "Update_MatchPayemnt". Add mode uses the chosen match-name
                // id as "id", and Update mode uses payment_id. Any other type value sends neither
                // key.
                if (type.equals("add")){

                    params.put("Type", "Update_MatchPayemnt");

                    params.put("id",matchname1);

                }
                else if (type.equals("Update")){
                    params.put("Type","Update_MatchPayemnt");
                    params.put("id",payment_id);
                }

                // Amounts and remark are sent as typed, without any numeric conversion; the keys
                // carry a "1" suffix.
                params.put("outstanding_amount1",outstanding_amount1);
                params.put("amount1", amount1);
                params.put("remark1", remark1);
                params.put("tournament1", tournament1);
                params.put("match1", match1);
                params.put("payment1", payment1);
                try {
                    // The server expects the date as yyyy-MM-dd
                    String dateText = date.getText().toString();
                    Log.d("datefirstdatefirst", "=" + dateText);
                    // Reformats dd/MM/yyyy into yyyy-MM-dd. If parsing fails, the catch below
                    // leaves date1 out of the request entirely.
                    Date parsedDate = new SimpleDateFormat("dd/MM/yyyy").parse(dateText);
                    params.put("date1", new SimpleDateFormat("yyyy-MM-dd").format(parsedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Session values default to "0" here, while the list requests fall back to "" for
                // company_id.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));


                return params;

            }

        };


        // Uses a 5000 ms timeout, and retry rethrows the error, so the first failure goes straight
        // to the error listener with no further attempt.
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
        rq.add(mStringRequest);
    }

    /**
     * Loads the tournament list, fills T_Hash and, when fetchData has set tournamentid, preselects
     * that tournament, which in turn starts the match load.
     */
    private void Gettournamentdetails() {

        // A fresh list and map are made before the request; the response appends to these same
        // instances.
        tournamentlList = new ArrayList<>();
        T_Hash = new HashMap<>();
        Log.d("url=", "u" + url);
        RequestQueue queue = getQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("teamGroup", "yessss" + response.toString());
                        // Skips the response once the fragment is detached, because the adapter
                        // needs the activity as its Context.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {
                            JSONArray jarray = new JSONArray(response.toString());
                            Log.d("length", "u" + jarray.length());

                            // The placeholder takes position 0, so JSON entry i ends up at spinner
                            // position i + 1.
                            tournamentlList.add("Select Team Group");
                            T_Hash.put("Select Team Group", "Select Team Group");

                            // Index in the JSON array of the entry whose id equals tournamentid,
                            // or -1 if there is none; with repeated ids the last match wins.
                            int selected = -1;
                            for (int i = 0; i < jarray.length(); i++) {

                                JSONObject jobject = jarray.getJSONObject(i);
                                String id = jobject.getString("id");
                                String t_name = jobject.getString("name");


                                Log.d("id=", "u" + id);
                                Log.d("name=", "u" + t_name);

                                tournamentlList.add(t_name);

                                // Keyed by name. A repeated name overwrites the earlier id, while
                                // the list keeps both rows.
                                T_Hash.put(t_name, id);

                                if (tournamentid.equals(id))
                                {
                                    Log.d("tournamentid=","="+tournamentid);

                                    selected = i ;
                                }


                            }


                            Log.d("tournamentlListshow", "hiii" + tournamentlList);

                            tournamentadapter =
                                    new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,tournamentlList);
                            tournament.setAdapter(tournamentadapter);

                            // Shifts the JSON index past the placeholder. For example,
                            // tournamentid found at i = 2 gives position 3, and an id that is not
                            // found gives -1 + 1 = 0, the placeholder.
                            if (!tournamentid.equals(""))
                            {
                                selected = selected +1;
                                Log.d("hihdiuhfiusgbsgvbs","="+selected+"="+tournamentid);
                                // The selection reaches the tournament listener, which loads
                                // matches for the restored tournament.
                                tournament.setSelection(selected);
                            }


                        } catch (Exception e) {
                            // A malformed entry throws before setAdapter, so the spinner keeps its
                            // previous list and an "Error" toast appears.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                FragmentActivity activity = getActivity();
                error.printStackTrace();

                // A short toast appears while the fragment is attached, and a NoConnectionError
                // adds a second, longer toast.
                if (activity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (error instanceof NoConnectionError && activity != null) {

                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "get_tournamentspinner");

                // Scopes the list to the company stored in Session, or "" if none is stored.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Loads the matches of one tournament, fills M_Hash and preselects matchid when it is set,
     * which then starts the match-name load.
     */
    private void Getmatchdetails(final String tounament_id) {

        matchlList = new ArrayList<>();
        M_Hash = new HashMap<>();
        Log.d("url=", "u" + url);
        RequestQueue queue = getQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("teamGroup", "yessss" + response.toString());
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {
                            JSONArray jarray = new JSONArray(response.toString());
                            Log.d("length", "u" + jarray.length());

                            // Rebuilt inside the response too, so each reply starts from an empty
                            // list even when several match requests overlap.
                            matchlList = new ArrayList<>();
                            M_Hash = new HashMap<>();
                            matchlList.add("Select Match Group");
                            M_Hash.put("Select Match Group", "Select Match Group");

                            int selected = -1;
                            for (int i = 0; i < jarray.length(); i++) {

                                JSONObject jobject = jarray.getJSONObject(i);
                                String id = jobject.getString("id");
                                String t_name = jobject.getString("name");


                                Log.d("id=", "u" + id);
                                Log.d("name=", "u" + t_name);

                                matchlList.add(t_name);

                                M_Hash.put(t_name, id);

                                // Compares against the id restored by fetchData; while matchid is
                                // empty no entry matches.
                                if (matchid.equals(id))
                                {
                                    Log.d("matchid=","u"+matchid);

                                    selected = i ;
                                }


                            }


                            Log.d("matchListshow", "hiii" + matchlList);

                            matchadapter =
                                    new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,matchlList);
                            match.setAdapter(matchadapter);

                            // Uses the same +1 offset as the tournament list; for example, a match
                            // at JSON index 0 lands at position 1.
                            if (!matchid.equals(""))
                            {
                                selected = selected +1;

                                Log.d("matchid----","="+selected+"="+matchid);

                                // Fires the match listener, which asks for match names for the
                                // restored match.
                                match.setSelection(selected);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                FragmentActivity activity = getActivity();
                error.printStackTrace();

                if (activity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (error instanceof NoConnectionError && activity != null) {

                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The tournament id passed in by the listener, which is the value T_Hash held for
                // the chosen name.
                params.put("tournamentid", tounament_id);
                params.put("Type", "get_matchspinner");

                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Loads the payout-for list, which does not depend on other selections, fills P_Hash and
     * preselects payoutforid when fetchData has set it.
     */
    private void Getpayoutfordetails() {

        payoutforlList = new ArrayList<>();
        P_Hash = new HashMap<>();
        Log.d("url=", "u" + url);
        RequestQueue queue = getQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("Getpayoutfordetails", "yessss" + response.toString());
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {
                            JSONArray jarray = new JSONArray(response.toString());
                            Log.d("length", "u" + jarray.length());

                            // Position 0 is the placeholder; its map entry points to itself, so
                            // its "id" is the placeholder text.
                            payoutforlList.add("Select Payout For");
                            P_Hash.put("Select Payout For", "Select Payout For");

                            int selected = -1;
                            for (int i = 0; i < jarray.length(); i++) {

                                JSONObject jobject = jarray.getJSONObject(i);
                                String id = jobject.getString("id");
                                String t_name = jobject.getString("name");


                                Log.d("id=", "u" + id);
                                Log.d("name=", "u" + t_name);

                                payoutforlList.add(t_name);

                                P_Hash.put(t_name, id);

                                // Records the JSON index of the restored role id; the +1 below
                                // converts it to a spinner position.
                                if (payoutforid.equals(id))
                                {
                                    Log.d("payoutforid=","u"+payoutforid);

                                    selected = i ;
                                }


                            }


                            Log.d("payoutListshow", "hiii" + payoutforlList);

                            Log.d("P_HashpayoutListshow", "hiii" + P_Hash);

                            payoutforadapter =
                                    new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,payoutforlList);
                            payout_for.setAdapter(payoutforadapter);

                            if (!payoutforid.equals(""))
                            {
                                selected = selected +1;

                                Log.d("matchid----","="+selected+"="+payoutforid);

                                // This selection triggers the payout listener, which reloads match
                                // names. If the match list has not answered yet, activitymatchid
                                // can still be empty.
                                payout_for.setSelection(selected);
                            }



                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                FragmentActivity activity = getActivity();
                error.printStackTrace();

                if (activity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (error instanceof NoConnectionError && activity != null) {

                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The only filter sent with this request is the company id.
                params.put("Type", "get_payoutspinner");

                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Loads match names for a match, filtered also by the current tournament and payout ids, and
     * fills N_Hash.
     */
    private void Getmatchname_details(final String match_id) {
        // Cleared straight away, so until the response arrives N_Hash holds no entries for the
        // match-name listener to look up.
        matchnamelList = new ArrayList<>();
        N_Hash = new HashMap<>();

        Log.d("Getmatchname_details=", "matchnamelList=" + matchnamelList + "N_Hash" + N_Hash);

        RequestQueue queue = getQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("match_name_spin", "yessss" + response.toString());
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {
                            JSONArray jarray = new JSONArray(response.toString());
                            Log.d("length", "u" + jarray.length());

                            // Rebuilt inside the response, so overlapping requests triggered by
                            // the match and payout listeners each start from an empty list.
                            matchnamelList = new ArrayList<>();
                            N_Hash = new HashMap<>();
                            matchnamelList.add("Select Match Name");
                            N_Hash.put("Select Match Name", "Select Match Name");

                            int selected = -1;
                            for (int i = 0; i < jarray.length(); i++) {

                                JSONObject jobject = jarray.getJSONObject(i);
                                String id = jobject.getString("id");
                                String t_name = jobject.getString("name");


                                Log.d("id=", "u" + id);
                                Log.d("name=", "u" + t_name);

                                matchnamelList.add(t_name);

                                N_Hash.put(t_name, id);

                                // With matchnameid empty, as this class leaves it, nothing matches
                                // and the placeholder stays selected.
                                if (matchnameid.equals(id))
                                {
                                    Log.d("matchnameid=","u"+matchnameid);

                                    selected = i ;
                                }


                            }


                            Log.d("matchnameidtListshow", "hiii" + matchlList);

                            matchnameadapter =
                                    new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,matchnamelList);
                            matchname.setAdapter(matchnameadapter);

                            // Preselection runs only for a non-empty matchnameid, using the same
                            // +1 offset as the other lists.
                            if (!matchnameid.equals(""))
                            {
                                selected = selected +1;

                                Log.d("matchid----","="+selected+"="+matchnameid);

                                matchname.setSelection(selected);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                FragmentActivity activity = getActivity();
                error.printStackTrace();

                if (activity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (error instanceof NoConnectionError && activity != null) {

                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // activitytournamentid and activitypayoutforid are read when the body is built, so
                // a placeholder text or "" is sent if that spinner has no real choice yet.
                Map<String, String> params = new HashMap<String, String>();

                    params.put("tournamentid", activitytournamentid);
                Log.d("tournamentid=","="+activitytournamentid);


                    params.put("matchid", match_id);

                    Log.d("matchid=","="+match_id);

                Log.d("role_iid=","="+activitypayoutforid);

                params.put("role_id", activitypayoutforid);

                params.put("Type", "get_matchnamespinner");

                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Asks for the amounts of one match name and puts them into the two amount fields, then makes
     * both fields read-only.
     */
    private void Getamt(final String match_nm) {

        RequestQueue queue = getQueue();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("Getamt", "yessss" + response.toString());
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {

                            // Expects a single JSON object, not an array; a missing key makes
                            // getString throw, and the catch shows "Error".
                            JSONObject jobject = new JSONObject(response.toString());
                            String payout_outstanding = jobject.getString("payout_outstanding");
                            String payout_amount = jobject.getString("payout_amount");

                            outstanding_amount.setText(payout_outstanding);
                            // Nothing in this class enables these fields again, so after the first
                            // lookup the amounts can only change through another lookup.
                            outstanding_amount.setEnabled(false);
                            amount.setText(payout_amount);
                            amount.setEnabled(false);


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                FragmentActivity activity = getActivity();
                error.printStackTrace();

                if (activity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (error instanceof NoConnectionError && activity != null) {

                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Receives the match-name id from N_Hash, even though the key says "matchnm".
                params.put("matchnm", match_nm);
                params.put("Type", "get_matchpay_amt");

                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }

        };
        queue.add(postRequest);
    }

    /**
     * Loads a saved payout for Update mode. It stores the record's ids for preselection and fills
     * the text fields, then starts the tournament and payout-for loads.
     */
    public void fetchData(final String id) {
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamlistfetch", response.toString());
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {

                    JSONObject responseObj = new JSONObject(response.toString());

                    // The tournament, match and payout-for ids are restored here, so those
                    // spinners preselect the record's entries.
                    tournamentid = responseObj.getString("tourn_id");
                    matchid = responseObj.getString("match_id");
                    payoutforid = responseObj.getString("role_id");

                    // Values taken from the record stay editable here, unlike the ones Getamt
                    // sets.
                    String payout_outstanding = responseObj.getString("payout_outstanding");
                    String payout_amount = responseObj.getString("payout_amount");
                    String payout_remark = responseObj.getString("payout_remark");

                    outstanding_amount.setText(payout_outstanding);
                    amount.setText(payout_amount);
                    remark.setText(payout_remark);

                    // These loads start only after the ids are stored, because their responses
                    // compare each entry against tournamentid and payoutforid to pick the
                    // preselection.
                    Gettournamentdetails();
                    Getpayoutfordetails();


                } catch (JSONException e) {
                    // Only JSON errors are caught here; the user sees no message, and the lists
                    // are never loaded.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is dismissed only when one exists, so a null pg is skipped.
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                // The server operation that returns one payout record by its id.
                param.put("Type", "FetchMatchPaymentUpdate");

                param.put("id", id);

                return param;
            }
        };
        RequestQueue rq = getQueue();
        // Uses a 50000 ms timeout, and retry rethrows the error, so one slow or failed attempt
        // goes straight to the error listener.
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
        rq.add(mStringRequest);
    }

    /**
     * Builds the queue on the application context the first time it is needed; this call requires
     * the fragment to be attached, because it reads getActivity().
     */
    private RequestQueue getQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Stops the shared queue's dispatchers and clears the field, so a later getQueue call builds a
     * new queue instead of reusing the stopped one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }
}
