/*
 * Provides a form with ten spinners and date and time fields, used to add or update a match
 * record. onCreateView wires up the spinners and pickers, then gettourData posts for every option
 * list and fills each spinner from a name list and a name-to-id map. In Update mode, fetchData
 * first loads the stored ids, date and time, then runs gettourData again so the matching rows can
 * be preselected. Spinner listeners turn the chosen name back into an id, and the submit button
 * passes those ids to SaveData, which posts them and on success calls
 * utils.gotoTourMatchMasterlist. All three requests share one Volley queue, created on first use
 * and stopped in onDestroy.
 */
package com.soltara.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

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
 * Implements the date-time library's time-set callback, so the picker built in the time field's
 * click handler reports the chosen time back through onTimeSet on this fragment.
 */
public class Fragment_Tournament_Master_Match extends Fragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Loading dialog created in onCreateView. gettourData shows it, and the response and error
     * callbacks of the requests dismiss it, so no request may start before onCreateView has
     * created it.
     */
    ProgressDialog pg;
    /**
     * The activity's support fragment manager, captured in onCreateView and handed to
     * utils.gotoTourMatchMasterlist after a successful save.
     */
    FragmentManager fm;
    View view;
    /**
     * The ten choice spinners. Each gets an adapter only when a gettourData reply has been parsed,
     * so they stay empty until the first successful reply.
     */
    Spinner tournament, team1, team2, venue, selectUmpire1, selectUmpire2, scorer, analyst, selector, match_referee;
    Button submit;
    EditText date;
    TextView time;
    /**
     * Built again on every click of the time field from the current clock, so it opens at the
     * present hour and minute, not at the previous pick.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * Display names for each spinner, with the placeholder at index 0. resetSpinnerData swaps in
     * new list objects, so an adapter built from an earlier reply keeps pointing at the old list
     * until a new adapter is set.
     */
    ArrayList<String> selectTourList, selectTeamList,selectTeam2List,  selectumpireList, selectumpire2List, selectScorerList, selectanalystList, selectselectorList, selectrefreList, selectgroundList;
    /**
     * Name-to-id lookups, one per spinner, keyed by the text shown in the row. Because the key is
     * the display name, two server rows with the same name share one entry, and the id of the
     * later row wins for both.
     */
    HashMap<String, String> Torur_Hash, team1_Hash, team2_Hash, Umpire1_Hash, umpire2_Hash, scorer_Hash, analyst_Hash, selector_Hash, referee_Hash, venue_Hash;
    /**
     * Two sets of ids. The select*id fields hold ids loaded by fetchData and are only used to
     * preselect spinner rows. The activityselect*id fields hold ids resolved from the user's
     * spinner choices and are what submit sends. Every field starts as "" so the equals checks
     * below never see null.
     */
    String activityselectTourname = "", activityselectTourid = "", selectTourid = "", activityselectTeamname = "", activityselectTeamid="",selectTeamid ="",activityselectTeam2name = "", activityselectTeam2id="",selectTeam2id ="", activityselectumpirename = "", activityselectumpireid = "", selectumpireid = "",activityselectumpire2name = "", activityselectumpire2id = "", selectumpire2id = "", activityselectScorername = "", activityselectScorerid = "", selectScorerid = "", activityselectanalystname = "", activityselectanalystid = "", selectanalystid = "", activityselectselectorname = "", activityselectselectorid = "", selectselectorid = "", activityselectrefrename = "", activityselectrefreid = "", selectrefreid = "",activityselectgroundname = "", activityselectgroundid = "", selectgroundid = "";
    /**
     * Kept in a field so that onDateSet can reach the dialog it belongs to. It is replaced on each
     * click of the date field.
     */
    DatePickerDialog datepicker;
    private StringRequest mStringRequest;
    /**
     * Shared Volley queue. It is null until getRequestQueue first runs, and null again after
     * onDestroy.
     */
    private RequestQueue mRequestQueue;
    /**
     * Endpoint for all three requests. The requests differ only by the Type parameter each one
     * posts: Getspinerdata, FetchMatchToUpdate, SaveMatch or UpdateMatchRecord.
     */
    String url = "https://cms-backend.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
    /**
     * Filled from the fragment arguments. type decides whether a record is fetched first and which
     * Type SaveData posts, and matchid names the record for both the fetch and the update.
     */
    String matchid = "", type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tournament_master_match, container, false);

        // The ProgressDialog gets the themed style only on API 21 and above; older devices use the
        // default dialog look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // getActivity() is used without a null check here and below, which relies on the fragment
        // being attached while its view is being created.
        fm = getActivity().getSupportFragmentManager();

        tournament = view.findViewById(R.id.tournament);
        team1 = view.findViewById(R.id.team1);
        team2 = view.findViewById(R.id.team2);
        venue = view.findViewById(R.id.venue);
        selectUmpire1 = view.findViewById(R.id.selectUmpire1);
        selectUmpire2 = view.findViewById(R.id.selectUmpire2);
        scorer = view.findViewById(R.id.scorer);
        analyst = view.findViewById(R.id.analyst);
        selector = view.findViewById(R.id.selector);
        match_referee = view.findViewById(R.id.match_referee);
        date = view.findViewById(R.id.date);
        time = view.findViewById(R.id.time);
        submit = view.findViewById(R.id.submit);

        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException here.
        MainActivity act = (MainActivity) getActivity();
        act.settoolbarname("Match");
        act.ondashboard();
        // Arguments are optional. Without them, matchid and type stay empty, no record is fetched,
        // and SaveData posts no Type parameter at all.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            matchid = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("mastermatchid", matchid);
            Log.d("type", type);
        }

        // fetchData is asynchronous. Volley delivers its reply on the main thread after
        // onCreateView has returned, so the lists, maps and listeners set up below already exist
        // when the reply is handled.
        if (type.equals("Update")) {
            fetchData(matchid);

        }

        // These empty lists and maps keep the fields non-null before any reply arrives.
        // resetSpinnerData replaces them with filled ones on each gettourData reply.
        selectTourList = new ArrayList<>();
        selectTeamList = new ArrayList<>();
        selectTeam2List = new ArrayList<>();
        selectumpireList = new ArrayList<>();
        selectumpire2List = new ArrayList<>();
        selectScorerList = new ArrayList<>();
        selectanalystList = new ArrayList<>();
        selectselectorList = new ArrayList<>();
        selectrefreList = new ArrayList<>();
        selectgroundList = new ArrayList<>();

        Torur_Hash = new HashMap<>();
        team1_Hash = new HashMap<>();
        team2_Hash = new HashMap<>();
        Umpire1_Hash = new HashMap<>();
        umpire2_Hash = new HashMap<>();
        scorer_Hash = new HashMap<>();
        analyst_Hash = new HashMap<>();
        selector_Hash = new HashMap<>();
        referee_Hash = new HashMap<>();
        venue_Hash = new HashMap<>();
        // Fires on user picks, and also when Android reports the first or a programmatic selection
        // after setAdapter or setSelection. That is how a row preselected in Update mode reaches
        // activityselectTourid without the user touching the spinner.
        tournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = tournament.getSelectedItem().toString();
                int getselectPos = tournament.getSelectedItemPosition();
                // getItemAtPosition returns the adapter's list element, so the cast to String
                // holds for the ArrayAdapter<String> adapters set in gettourData.
                String getName = (String) tournament.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                // Text equal to this literal is stored as both name and id. Any other text is
                // looked up in Torur_Hash, and a name with no entry there yields a null id.
                if (getName.equals("Select Tournament Name")) {
                    activityselectTourname = "Select Tournament Name ";
                    activityselectTourid = "Select Tournament Name";
                } else {
                    activityselectTourname = getName;
                    activityselectTourid = Torur_Hash.get(activityselectTourname);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Same name-to-id resolution for the first team. The name is kept as well, because
        // SaveData posts both team1 and team1name.
        team1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = team1.getSelectedItem().toString();
                int getselectPos = team1.getSelectedItemPosition();
                String getName = (String) team1.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Team Name")) {
                    activityselectTeamname = "Select Team Name ";
                    activityselectTeamid = "Select Team Name";
                } else {
                    activityselectTeamname = getName;
                    activityselectTeamid = team1_Hash.get(activityselectTeamname);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the second team through team2_Hash. That map is built from the same server
        // array as team1_Hash but is a separate object, so each spinner resolves against its own
        // copy.
        team2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = team2.getSelectedItem().toString();
                int getselectPos = team2.getSelectedItemPosition();
                String getName = (String) team2.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Team Name")) {
                    activityselectTeam2name = "Select Team Name ";
                    activityselectTeam2id = "Select Team Name";
                } else {
                    activityselectTeam2name = getName;
                    activityselectTeam2id = team2_Hash.get(activityselectTeam2name);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the first umpire's id through Umpire1_Hash; submit sends it as umpire1.
        selectUmpire1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = selectUmpire1.getSelectedItem().toString();
                int getselectPos = selectUmpire1.getSelectedItemPosition();
                String getName = (String) selectUmpire1.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Umpire Name")) {
                    activityselectumpirename = "Select Umpire Name ";
                    activityselectumpireid = "Select Umpire Name";
                } else {
                    activityselectumpirename = getName;
                    activityselectumpireid = Umpire1_Hash.get(activityselectumpirename);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the second umpire's id through umpire2_Hash, which is filled from the same
        // umpire array as the first umpire's map.
        selectUmpire2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = selectUmpire2.getSelectedItem().toString();
                int getselectPos = selectUmpire2.getSelectedItemPosition();
                String getName = (String) selectUmpire2.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Umpire Name")) {
                    activityselectumpire2name = "Select Umpire Name ";
                    activityselectumpire2id = "Select Umpire Name";
                } else {
                    activityselectumpire2name = getName;
                    activityselectumpire2id = umpire2_Hash.get(activityselectumpire2name);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the scorer id through scorer_Hash; submit sends it as scorer.
        scorer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = scorer.getSelectedItem().toString();
                int getselectPos = scorer.getSelectedItemPosition();
                String getName = (String) scorer.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Scorer Name")) {
                    activityselectScorername = "Select Scorer Name ";
                    activityselectScorerid = "Select Scorer Name";
                } else {
                    activityselectScorername = getName;
                    activityselectScorerid = scorer_Hash.get(activityselectScorername);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the analyst id through analyst_Hash; submit sends it as analyst.
        analyst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = analyst.getSelectedItem().toString();
                int getselectPos = analyst.getSelectedItemPosition();
                String getName = (String) analyst.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Analyst Name")) {
                    activityselectanalystname = "Select Analyst Name ";
                    activityselectanalystid = "Select Analyst Name";
                } else {
                    activityselectanalystname = getName;
                    activityselectanalystid = analyst_Hash.get(activityselectanalystname);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the selector id through selector_Hash; submit logs it and sends it as selector.
        selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = selector.getSelectedItem().toString();
                int getselectPos = selector.getSelectedItemPosition();
                String getName = (String) selector.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select selector Name")) {
                    activityselectselectorname = "Select selector Name ";
                    activityselectselectorid = "Select selector Name";
                } else {
                    activityselectselectorname = getName;
                    activityselectselectorid = selector_Hash.get(activityselectselectorname);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the referee id through referee_Hash; submit sends it as refre.
        match_referee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = match_referee.getSelectedItem().toString();
                int getselectPos = match_referee.getSelectedItemPosition();
                String getName = (String) match_referee.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Match_referee Name")) {
                    activityselectrefrename = "Select Match_refere Name ";
                    activityselectrefreid = "Select Match_refere Name";
                } else {
                    activityselectrefrename = getName;
                    activityselectrefreid = referee_Hash.get(activityselectrefrename);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });
        // Resolves the ground id through venue_Hash; submit sends it as ground.
        venue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int select_pos, long id) {
                String typeCat = venue.getSelectedItem().toString();
                int getselectPos = venue.getSelectedItemPosition();
                String getName = (String) venue.getItemAtPosition(select_pos);
                Log.d("valall=", "yes " + getName + "=" + select_pos);
                if (getName.equals("Select Match_referee Name")) {
                    activityselectgroundname = "Select Match_refere Name ";
                    activityselectgroundid = "Select Match_refere Name";
                } else {
                    activityselectgroundname = getName;
                    activityselectgroundid = venue_Hash.get(activityselectgroundname);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {

            }
        });

        // Today's date is read only once, here. The date picker always opens on this date, not on
        // the date currently shown in the field.
        Calendar mcurrentDate = Calendar.getInstance();
        final int mday = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        final int mmonth = mcurrentDate.get(Calendar.MONTH);
        final int myear = mcurrentDate.get(Calendar.YEAR);
        // The field is prefilled as zero-padded day/month/year, the pattern SaveData parses back.
        // In Update mode, fetchData later overwrites it with the stored text.
        String todayDate = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        date.setText(todayDate);
        date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        // DatePicker months are zero-based, hence the +1. The parts are not
                        // zero-padded, so day 5 of month 3 is written as 5/3/ followed by the
                        // year, and SaveData's dd/MM/yyyy parse still accepts that form.
                        date.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);
                    }
                }, myear, mmonth, mday);
                datepicker.show();
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The false argument puts the picker in 12-hour mode. The current hour and minute
                // are the starting point, and the choice comes back through onTimeSet.
                timePickerDialog = TimePickerDialog.newInstance(Fragment_Tournament_Master_Match.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                timePickerDialog.setThemeDark(false);
                timePickerDialog.setTitle("TimePicker Title");
                // The arguments are hour, minute and second intervals. A 30-minute interval limits
                // minute choices to multiples of 30, so updateEndTime receives minute 0 or 30.
                timePickerDialog.setTimeInterval(1, 30, 60);
                timePickerDialog.setAccentColor(Color.parseColor("#9C27B0"));
                // Cancelling only logs, and the time field keeps whatever text it had before.
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d("TimePicker", "Dialog was cancelled");
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Timepickerdialog");

            }
        });

        // Reads the ids the spinner listeners last resolved, not the spinners themselves. Team
        // names go along because the request carries both team ids and team names. No check is
        // made here, and the server's result field decides whether the save counts.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tourname = activityselectTourid;
                String team1 = activityselectTeamid;
                String team1name = activityselectTeamname;
                String team2 = activityselectTeam2id;
                String team2name = activityselectTeam2name;
                String umpire1 = activityselectumpireid;
                String umpire2 = activityselectumpire2id;
                String scorer = activityselectScorerid;
                String selector = activityselectselectorid;
                Log.d("selectormastertour", "=: " + activityselectselectorid);
                String refre = activityselectrefreid;
                String ground = activityselectgroundid;
                String analyst = activityselectanalystid;
                String matchdate = date.getText().toString();
                String matchtime = time.getText().toString();
                // The argument order must match SaveData's parameter list exactly. Every value is
                // a String, so swapping two of them would still compile and send wrong fields.
                SaveData(tourname, team1, team2, umpire1, umpire2, scorer, selector, refre, ground, analyst, matchdate, matchtime, team1name, team2name);
            }
        });
        // Runs in both modes. In Update mode it runs a second time from fetchData once the stored
        // ids are known, and resetSpinnerData stops that second pass from doubling the rows.
        gettourData();
        return view;
    }

    /**
     * Rebuilds every name list and name-to-id map from scratch, so a second reply does not append
     * duplicates. Each list starts with a placeholder at index 0. That placeholder is also a key
     * in its map, mapped to itself, so looking it up returns the placeholder text rather than
     * null.
     */
    private void resetSpinnerData() {
        selectTourList = new ArrayList<>();
        selectTeamList = new ArrayList<>();
        selectTeam2List = new ArrayList<>();
        selectumpireList = new ArrayList<>();
        selectumpire2List = new ArrayList<>();
        selectScorerList = new ArrayList<>();
        selectanalystList = new ArrayList<>();
        selectselectorList = new ArrayList<>();
        selectrefreList = new ArrayList<>();
        selectgroundList = new ArrayList<>();

        Torur_Hash = new HashMap<>();
        team1_Hash = new HashMap<>();
        team2_Hash = new HashMap<>();
        Umpire1_Hash = new HashMap<>();
        umpire2_Hash = new HashMap<>();
        scorer_Hash = new HashMap<>();
        analyst_Hash = new HashMap<>();
        selector_Hash = new HashMap<>();
        referee_Hash = new HashMap<>();
        venue_Hash = new HashMap<>();

        selectTourList.add("Select Tournament");
        selectTeamList.add("Select Team");
        selectTeam2List.add("Select Team");
        selectumpireList.add("Select  Umpire");
        selectumpire2List.add("Select  Umpire");
        selectgroundList.add("Select  Ground");
        selectScorerList.add("Select  Scorer");
        selectanalystList.add("Select  Analyst");
        selectselectorList.add("Select  selector");
        selectrefreList.add("Select  Refree");

        Torur_Hash.put("Select Tournament", "Select Tournament");
        team1_Hash.put("Select Team", "Select Team");
        team2_Hash.put("Select Team", "Select Team");
        Umpire1_Hash.put("Select  Umpire", "Select  Umpire");
        umpire2_Hash.put("Select  Umpire", "Select  Umpire");
        venue_Hash.put("Select  Ground", "Select  Ground");
        scorer_Hash.put("Select  Scorer", "Select  Scorer");
        analyst_Hash.put("Select  Analyst", "Select  Analyst");
        selector_Hash.put("Select  selector", "Select  selector");
        referee_Hash.put("Select  Refree", "Select  Refree");
    }

    /**
     * Shows the loading dialog and posts Type=Getspinerdata with the company id. The JSON reply
     * holds one array per list. For each array, it appends names and map entries, notes the index
     * whose id equals the preloaded select*id, sets an adapter whose row 0 cannot be picked, and,
     * when an id was preloaded, selects that row shifted by one for the placeholder.
     */
    private void gettourData() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before the attachment check, so the dialog closes even when the reply
                // arrives after the fragment has left its activity.
                pg.dismiss();
                if (getActivity() != null && isAdded()) {
                    Log.d("tour_list", "=" + response);
                    // Lists are cleared only once a reply arrives, so a failed request leaves the
                    // earlier options in place.
                    resetSpinnerData();
                    try {
                        // A missing array or key throws JSONException partway through. Spinners
                        // handled before that point keep their new adapters, while later ones keep
                        // their older adapters, because their lists were replaced but not yet
                        // attached.
                        JSONObject jsonObject = new JSONObject(response.toString());

                        JSONArray tour_list = jsonObject.getJSONArray("tour_list");
                        // Stays -1 when no row's id equals selectTourid. With duplicate ids, the
                        // last matching row wins.
                        int selected = -1;
                        for (int i = 0; i < tour_list.length(); i++) {
                            JSONObject one = tour_list.getJSONObject(i);
                            String id = one.getString("tourn_id");
                            String title = one.getString("tourn_name");
                            selectTourList.add(title);
                            Torur_Hash.put(title, id);
                            if (selectTourid.equals(id)) {
                                selected = i;
                            }
                        }
                        // Row 0 is the placeholder. Returning false from isEnabled makes it
                        // unpickable in the dropdown, although the closed spinner still shows it
                        // until a real row is chosen.
                        ArrayAdapter<String> tourname = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTourList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        tournament.setAdapter(tourname);
                        // Skipped in Add mode, where selectTourid stays empty. Example: a loaded
                        // id matching the third array entry gives selected 2 and setSelection(3).
                        // An id missing from the list gives -1 + 1 = 0, the placeholder.
                        if (!selectTourid.equals("")) {
                            int m = selected + 1;
                            Log.d("tournname", "=" + m + "=" + selectTourid);
                            tournament.setSelection(m);
                        }

                        // Team rows use team_id as the map value and team_name as the shown text.
                        JSONArray team_list = jsonObject.getJSONArray("team_list");
                        int selected1 = -1;
                        for (int i = 0; i < team_list.length(); i++) {
                            JSONObject one = team_list.getJSONObject(i);
                            String id = one.getString("team_id");
                            String title = one.getString("team_name");
                            selectTeamList.add(title);
                            team1_Hash.put(title, id);
                            // Compared against selectTeamid, the first team id that fetchData
                            // loaded.
                            if (selectTeamid.equals(id)) {
                                selected1 = i;
                            }
                        }
                        ArrayAdapter<String> team1name = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTeamList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;

                                } else {
                                    return true;
                                }
                            }
                        };
                        team1.setAdapter(team1name);
                        if (!selectTeamid.equals("")) {
                            int m = selected1 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectTeamid);
                            team1.setSelection(m);
                        }

                        // The same team_list array is read again to build the second team's own
                        // list and map, so both team spinners offer identical choices.
                        JSONArray team2_list = jsonObject.getJSONArray("team_list");
                        int selected2 = -1;
                        for (int i = 0; i < team2_list.length(); i++) {
                            JSONObject one = team2_list.getJSONObject(i);
                            String id = one.getString("team_id");
                            String title = one.getString("team_name");
                            selectTeam2List.add(title);
                            team2_Hash.put(title, id);
                            // Compared against selectTeam2id, so the second spinner preselects its
                            // own stored team independently of the first.
                            if (selectTeam2id.equals(id)) {
                                selected2 = i;
                            }
                        }
                        ArrayAdapter<String> team2name = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTeam2List) {
                            @Override
                            public boolean isEnabled(int position) {

                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        team2.setAdapter(team2name);
                        if (!selectTeam2id.equals("")) {
                            int m = selected2 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectTeam2id);
                            team2.setSelection(m);
                        }




                        // Umpire rows show umpire_fname and map it to umpire_id.
                        JSONArray umpire1_list = jsonObject.getJSONArray("umpire_list");
                        int selected3 = -1;
                        for (int i = 0; i < umpire1_list.length(); i++) {
                            JSONObject one = umpire1_list.getJSONObject(i);
                            String id = one.getString("umpire_id");
                            String title = one.getString("umpire_fname");
                            selectumpireList.add(title);
                            Umpire1_Hash.put(title, id);
                            if (selectumpireid.equals(id)) {
                                selected3 = i;
                            }
                        }
                        ArrayAdapter<String> umpire1name = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectumpireList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;

                                }

                            }
                        };
                        selectUmpire1.setAdapter(umpire1name);
                        if (!selectumpireid.equals("")) {
                            int m = selected3 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectumpireid);
                            selectUmpire1.setSelection(m);
                        }


                        // The same umpire_list feeds the second umpire spinner, so both umpire
                        // spinners list identical names.
                        JSONArray umpire2_list = jsonObject.getJSONArray("umpire_list");
                        int selected4 = -1;
                        for (int i = 0; i < umpire2_list.length(); i++) {
                            JSONObject one = umpire2_list.getJSONObject(i);
                            String id = one.getString("umpire_id");
                            String title = one.getString("umpire_fname");
                            selectumpire2List.add(title);
                            umpire2_Hash.put(title, id);
                            if (selectumpire2id.equals(id)) {
                                selected4 = i;
                            }
                        }
                        ArrayAdapter<String> umpire2name = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectumpire2List) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;

                                } else {
                                    return true;
                                }
                            }
                        };
                        selectUmpire2.setAdapter(umpire2name);
                        if (!selectumpire2id.equals("")) {
                            int m = selected4 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectumpire2id);
                            selectUmpire2.setSelection(m);
                        }



                        // Ground rows show ground_name and map it to ground_id. They feed the
                        // venue spinner and the ground parameter.
                        JSONArray ground_list = jsonObject.getJSONArray("ground_list");
                        int selected5 = -1;
                        for (int i = 0; i < ground_list.length(); i++) {
                            JSONObject one = ground_list.getJSONObject(i);
                            String id = one.getString("ground_id");
                            String title = one.getString("ground_name");
                            selectgroundList.add(title);
                            venue_Hash.put(title, id);
                            if (selectgroundid.equals(id)) {
                                selected5 = i;
                            }
                        }
                        ArrayAdapter<String> groundname = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectgroundList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;

                                } else {
                                    return true;

                                }

                            }
                        };
                        venue.setAdapter(groundname);
                        if (!selectgroundid.equals("")) {
                            int m = selected5 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectgroundid);
                            venue.setSelection(m);
                        }


                        // Scorer rows show scorer_fname and map it to scorer_id. fetchData's
                        // scorer_one_id is what gets preselected.
                        JSONArray scorer_list = jsonObject.getJSONArray("scorer_list");
                        int selected6 = -1;
                        for (int i = 0; i < scorer_list.length(); i++) {
                            JSONObject one = scorer_list.getJSONObject(i);
                            String id = one.getString("scorer_id");
                            String title = one.getString("scorer_fname");
                            selectScorerList.add(title);
                            scorer_Hash.put(title, id);
                            if (selectScorerid.equals(id)) {
                                selected6 = i;
                            }
                        }
                        ArrayAdapter<String> scorername = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectScorerList) {
                            @Override
                            public boolean isEnabled(int position) {

                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        scorer.setAdapter(scorername);
                        if (!selectScorerid.equals("")) {
                            int m = selected6 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectScorerid);
                            scorer.setSelection(m);
                        }

                        // Analyst rows come from vid_analist_list; fetchData's vid_analist_one_id
                        // picks the preselected row.
                        JSONArray vid_analist_list = jsonObject.getJSONArray("vid_analist_list");
                        int selected7 = -1;
                        for (int i = 0; i < vid_analist_list.length(); i++) {
                            JSONObject one = vid_analist_list.getJSONObject(i);
                            String id = one.getString("vid_analist_id");
                            String title = one.getString("vid_analist_fname");
                            selectanalystList.add(title);
                            analyst_Hash.put(title, id);
                            if (selectanalystid.equals(id)) {
                                selected7 = i;
                            }
                        }
                        ArrayAdapter<String> analystname = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectanalystList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        analyst.setAdapter(analystname);
                        if (!selectanalystid.equals("")) {
                            int m = selected7 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectanalystid);
                            analyst.setSelection(m);
                        }

                        // Referee rows show referee_fname and map it to referee_id for the
                        // match_referee spinner.
                        JSONArray referee_list = jsonObject.getJSONArray("referee_list");
                        int selected8 = -1;
                        for (int i = 0; i < referee_list.length(); i++) {
                            JSONObject one = referee_list.getJSONObject(i);
                            String id = one.getString("referee_id");
                            String title = one.getString("referee_fname");
                            selectrefreList.add(title);
                            referee_Hash.put(title, id);
                            if (selectrefreid.equals(id)) {
                                selected8 = i;
                            }
                        }
                        ArrayAdapter<String> refreename = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectrefreList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        match_referee.setAdapter(refreename);
                        if (!selectrefreid.equals("")) {
                            int m = selected8 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectrefreid);
                            match_referee.setSelection(m);
                        }

                        // Selector rows show selector_fname and map it to selector_id.
                        JSONArray selector_list = jsonObject.getJSONArray("selector_list");
                        int selected9 = -1;
                        for (int i = 0; i < selector_list.length(); i++) {
                            JSONObject one = selector_list.getJSONObject(i);
                            String id = one.getString("selector_id");
                            String title = one.getString("selector_fname");
                            selectselectorList.add(title);
                            selector_Hash.put(title, id);
                            if (selectselectorid.equals(id)) {
                                selected9 = i;
                            }
                        }
                        ArrayAdapter<String> selctorname = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectselectorList) {
                            @Override
                            public boolean isEnabled(int position) {
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };
                        selector.setAdapter(selctorname);
                        if (!selectselectorid.equals("")) {
                            int m = selected9 + 1;
                            Log.d("hihdiuhfiusgbsgvbs", "=" + m + "=" + selectselectorid);
                            selector.setSelection(m);
                        }

                    } catch (JSONException e) {
                        // Parse failures are only logged. The user sees the dialog close with no
                        // message.
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses first, then returns early when detached, because a Toast needs a live
                // context.
                pg.dismiss();

                FragmentActivity context = getActivity();
                error.printStackTrace();
                if (context == null || !isAdded()) {
                    return;
                }
                // Checked in order: no connection, timeout, authentication failure, server error,
                // and then anything else, each with its own toast.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "Getspinerdata");
                // company_id is read through Session.GetPreference; it is the only filter this
                // request sends.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Each attempt may wait 50 seconds. retry rethrows the error, so Volley stops after the
        // first failure and calls the error listener instead of trying again.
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


    /**
     * Posts the match fields to the shared endpoint: SaveMatch in Add mode, or UpdateMatchRecord
     * with the record id in Update mode. It adds company and user ids from Session and a
     * reformatted start date. When result is success it calls utils.gotoTourMatchMasterlist with
     * the saved fragment manager; otherwise it shows the server's message in a toast.
     */
    private void SaveData(String tourname, String team1, String team2, String umpire1, String umpire2, String scorer, String selector, String refre, String ground, String analyst, String matchdate, String matchtime,String team1name, String team2name) {
        RequestQueue requestQueue = getRequestQueue();
        String URL = url;
        Response.Listener<String> stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("Matchmastertournament", "uuu" + response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Both keys must be present and hold strings. A missing key, a non-string
                    // value or unparsable text lands in the catch and is only logged, leaving the
                    // user on the form.
                    String result = (String) jsonObject.get("result");
                    String message = (String) jsonObject.get("message");
                    Log.d("Error1", "uuu" + response.toString());
                    if (result.equals("success")) {
                        utils.gotoTourMatchMasterlist(fm);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error-to-message mapping as in gettourData, with the early return when the
                // fragment is detached.
                pg.dismiss();

                FragmentActivity context = getActivity();
                error.printStackTrace();
                if (context == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        };

        mStringRequest = new StringRequest(Request.Method.POST, URL, stringListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Any type other than Add or Update sends no Type parameter, for example when the
                // fragment was opened without arguments.
                if (type.equals("Add")) {
                    params.put("Type", "SaveMatch");
                } else if (type.equals("Update")) {
                    params.put("Type", "UpdateMatchRecord");
                    params.put("id", matchid);
                }
                // These values go exactly as received. The raw date text is sent as matchdate,
                // while startdate below carries the reformatted version.
                params.put("tourname", tourname);
                params.put("team1", team1);
                params.put("team2", team2);
                params.put("umpire1", umpire1);
                params.put("umpire2", umpire2);
                params.put("scorer", scorer);
                params.put("selector", selector);
                params.put("refre", refre);
                params.put("ground", ground);
                params.put("analyst", analyst);
                params.put("matchdate", matchdate);
                params.put("matchtime", matchtime);
                params.put("team1name", team1name);
                params.put("team2name", team2name);
                Log.d("mastertour", "==" + tourname);
                Log.d("masterteam1", "==" + team1);
                Log.d("masterteam2", "==" + team2);
                Log.d("masterumpire1", "==" + umpire1);
                Log.d("masterumpire2", "==" + umpire2);
                Log.d("masterscorer", "==" + scorer);
                Log.d("maaterselector", "==" + selector);
                Log.d("maaterrefre", "==" + refre);
                Log.d("maaterground", "==" + ground);
                Log.d("maateranalyst", "==" + analyst);
                Log.d("maatermatchdate", "==" + matchdate);
                Log.d("matchtime", "==" + matchtime);
                // company_id and user_id come from Session preferences, under the keys company_id
                // and userid.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("user_id", Session.GetPreference(getActivity(), "userid", ""));
                Log.d("useridnewTour", " " + Session.GetPreference(getActivity(), "userid", ""));
                try {
                    // Reads the field before the local Date named date below shadows it for the
                    // rest of the block.
                    String dateStr = date.getText().toString();
                    Log.d("datefirstdatefirst", "=" + dateStr);
                    // Converts dd/MM/yyyy to yyyy-MM-dd, so unpadded picker text such as 5/3/ plus
                    // a year comes out with zero-padded month and day. Text that does not fit the
                    // pattern throws ParseException; startdate is then left out and the rest is
                    // still sent.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                    params.put("startdate", new SimpleDateFormat("yyyy-MM-dd").format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // Each attempt may wait 5 seconds. retry rethrows, so the first failure goes straight to
        // the error listener.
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
 * Posts Type=FetchMatchToUpdate with the record id and copies the stored ids into the select*id
 * fields, which gettourData uses only to preselect rows. It writes the stored time and date text
 * into the fields, then calls gettourData so the spinners are rebuilt with those rows chosen.
 */
public void fetchData(String iddd){
    String url = "https://cms-backend.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Returns before touching any view when the fragment is no longer attached.
            if (getActivity() == null || !isAdded()) {
                return;
            }

            Log.d("Matchmasterlistfetch",response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response.toString());

                // getString throws on a missing key. Ids read before it stay set, but nothing
                // after it is applied and gettourData is not called again.
                selectTourid = jsonObject.getString("tourn_id");
                selectTeamid = jsonObject.getString("team_one_id");
                selectTeam2id = jsonObject.getString("team_two_id");
                selectgroundid = jsonObject.getString("ground_id");
                selectumpireid = jsonObject.getString("umpire_one_id");
                selectumpire2id = jsonObject.getString("umpire_two_id");
                selectScorerid = jsonObject.getString("scorer_one_id");
                selectselectorid = jsonObject.getString("selector_id");
                selectanalystid = jsonObject.getString("vid_analist_one_id");
                selectrefreid = jsonObject.getString("referee_id");
                String time1 = jsonObject.getString("match_time");
                String date2 = jsonObject.getString("match_date_time");
                // Shown exactly as stored, without the formatting that updateEndTime or the date
                // picker apply.
                time.setText(time1);
                date.setText(date2);
                // Must run after the ids are set, because gettourData's reply compares each row
                // against them.
                gettourData();
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows a plain Error toast only while attached; no other details are given to the
            // user.
            pg.dismiss();
            error.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<>();
            params.put("Type", "FetchMatchToUpdate");
            params.put("id", iddd);
            return params;
        }
    };
    RequestQueue requestQueue = getRequestQueue();
    // Same 50-second, no-retry policy as gettourData.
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

    /**
     * Library callback. The seconds value is ignored, and the hour and minute go on to
     * updateEndTime.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        updateEndTime(hourOfDay, minute);
    }

    /**This Function is used for set time when  picker dialog set  */
    private void updateEndTime(int hourOfDay, int min) {

        String AM_PM, hour_data;
        // Converts 24-hour to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop 12 and
        // are PM, and 1 to 11 stay AM. Example: hour 15 becomes 3 PM.
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            AM_PM = "PM";
        } else if (hourOfDay == 0) {
            hourOfDay += 12;
            AM_PM = "AM";
        } else if (hourOfDay == 12) {
            AM_PM = "PM";
        } else {
            AM_PM = "AM";
        }


        String min_data = pad(min);

        String hour_rounds = pad(hourOfDay);

        // Example: hour 9 and minute 30 give 09:30 AM; hour 0 and minute 0 give 12:00 AM.
        time.setText(hour_rounds + ":" + min_data + " " + AM_PM);


    }

    /**
     * Adds a leading zero to values below 10, so 5 becomes 05 and 30 stays 30. Used for both hour
     * and minute.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Created on first use from the application context rather than the activity, and reused by
     * all three requests until onDestroy clears it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatchers so queued requests do not run. Setting the field
        // to null lets getRequestQueue build a fresh queue if a request is made later.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }
}
