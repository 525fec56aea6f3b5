/*
 * Builds and submits a tournament budget form inside an Android fragment, either for a new record
 * or, when its arguments carry type "Update" and an id, for a stored record that it first fetches
 * and fills in. onCreateView binds the views and starts Volley requests for the age-group and
 * ground spinner lists. It also fills the fixed spinners and attaches text watchers that recompute
 * each row total as the user types, while the tournament's day and match counts are copied into
 * every role's row. Grounds and other expenses live in parallel string lists; the two add dialogs
 * append to them or replace entries, and SaveAddsiteData and SaveAddsiteDataother redraw them as
 * rows that can be edited or deleted. Submit checks the required fields in a fixed order and
 * passes every value to SaveData, which joins the lists into comma strings and posts them together
 * with the session's company and user ids.
 */
package com.soltara.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form fragment whose mode comes from the "type" argument. "Update" fetches a stored record first.
 * "View" hides the dialogs' save buttons and the rows' edit and delete icons. "Add" or "Update"
 * picks the server action when the form is saved. State lives in plain fields shared by
 * onCreateView's listeners, the two dialogs and the Volley callbacks. The getParams overrides run
 * when Volley builds a request body, so they read the fields as they are at send time, not at the
 * moment of the tap.
 */
public class NewTournamentFragment extends Fragment {

    View view;
    /**
     * selectground is not in the fragment layout. setaddnewdialogue assigns it from each ground
     * dialog it opens, so it always points at the spinner of the most recently opened ground
     * dialog.
     */
    Spinner selectDomest, selectmatch, selectground, selectTourType, selectballtype;
    /**
     * nofday and Matches feed calculation2 and calculation3, which copy their text into the days
     * and matches fields of every row. win, loose, Result, firstinnlead, firstinnlost and Total
     * are sent as typed, and submit requires win, loose and Total to be non-empty.
     */
    EditText tourname, nofday, Matches, win, loose, Result, firstinnlead, firstinnlost, Total, umpiredays, scorerdays,
            analystdays, refreedays, coachdays, ScorerBdays, selectordays;
    /**
     * Per-row match counts that calculation3 fills from Matches. The officials' calculation
     * methods require their row's match field to be non-empty but leave it out of the product;
     * ballmatch is the one match field that enters a total, through calculationball.
     */
    EditText playerdays, playermatch, ballmatch, umpiewmatch, scorermatch,
            analystmatch, refrematch, coachmatch, scorerBmatch, selectormatch;
    /**
     * Hold the dates as day/month/year text. It is zero-padded when set by SimpleDateFormat at
     * start-up or by fetchData, and unpadded after a pick in the date dialog. SaveData parses both
     * forms with the same dd/MM/yyyy pattern.
     */
    TextView startdate, endate;

    /**
     * Lunch row: count, rate and days multiply into Ltotal through calculationLuchExp, and the
     * comment is sent as typed. Lnday is filled from nofday by calculation2 and from the stored
     * record by fetchData.
     */
    EditText Lcomment, LTnos, Lrate, Lnday, Ltotal;
    /**
     * Tea row, computed the same way by calculationTeaExp into Ttotal and sent under the
     * Tea-prefixed keys in SaveData.
     */
    EditText Tcomment, Ttnos, Trate, Tnday, Ttotal;
    /**
     * Bislery row, computed by calculationBislaryExp into Btotal and sent under the Bis-prefixed
     * keys; fetchData fills it from the expdata entry named "Bislery".
     */
    EditText Bcomment, Btnos, Brate, Bnday, Btotal;

    // cricket:
    EditText Matchfee, umpireDA, umpireTA, umpirenoOfficials, umpiretotal;
    /**
     * Each role row holds a fee, TA, DA and an official count. Its calculation method sets the
     * total to (fee + TA + DA) × count × days, taking days from that role's own days field. The
     * umpire row just above uses Matchfee as its fee.
     */
    EditText scorermatchfee, scorerTA, scorerDA, scorernofoffice, scorertotal;
    EditText analystmatchfee, analystTA, analystDA, analystnofOffice, analysttotal;
    EditText refreefee, refreTA, refreDA, refrenofficial, refretotal;
    EditText coachfee, coachTA, coachDA, coachnofficial, coachtotal;
    EditText scorerfee, scorerBTA, scorerBDA, scorerBnoffical, scorerBtotal;
    EditText selectorfee, selectotTA, selectorDA, selectrnoffic, selectortotal;
    /**
     * Player row, with the same formula and nofplayer as the count; calculationplayer writes the
     * result into playertotal.
     */
    EditText playerfee, playerTA, playerDA, nofplayer, playertotal;

    // BallType
    EditText bllpermatch, rateperball, balltotal;

    /**
     * Shared by both date fields. Each click builds a new dialog and stores it here, and its
     * onDateSet reads this field back, so the reference is always the dialog that just fired.
     */
    DatePickerDialog datepicker;

    /**
     * Static, so one Volley queue serves every instance of this fragment and outlives any one of
     * them. Whichever request method runs first creates it from the application context, so it is
     * not tied to a single activity instance.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Latest save request built by SaveData; each valid submit replaces it with a new one.
     */
    private StringRequest mStringRequest;

    /**
     * addgrond and addothers open the ground and other-expense dialogs in Add mode; submit runs
     * the validation chain and, if it passes, the save request.
     */
    Button submit, addgrond, addothers;

    /**
     * The activity's support fragment manager, captured when the view is built and handed to
     * utils.gotoTourMasterlist once a save succeeds.
     */
    FragmentManager fm;

    /**
     * Endpoint for the save request. GetAgeGroupdetails, GetGrouddetails and fetchData build the
     * same string locally, and the server tells the calls apart by the Type parameter each one
     * posts.
     */
    String url = "https://cms.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
    /**
     * Both come from the fragment arguments and default to empty. type sets the mode: "Update"
     * triggers fetchData with tourid and makes SaveData send UpdateTourRecord with that id, "Add"
     * makes it send AddTournamentMaster, and "View" hides the editing controls in the dialogs and
     * rows.
     */
    String tourid = "", type = "";

    /**
     * Last non-empty text of nofday, stored by its watcher so that each new other-expense dialog
     * can prefill its days field. The watcher skips empty text, so clearing nofday keeps the
     * earlier value here.
     */
    String nofdaytext = "";
    /**
     * inning_layout is visible only for the MultiDay format. rowlayout and rowlayout2 hold the
     * ground and other-expense rows, which the two redraw methods rebuild from scratch after every
     * change.
     */
    LinearLayout inning_layout, rowlayout, rowlayout2;

    /**
     * Name and id of the chosen age group, written by the selectAge listener. The id goes to
     * SaveData as Ageid, and submit refuses the value that the header entry produces.
     */
    String activityselectAgename = "", activityselectAgeid = "";

    /**
     * Maps an age-group name to its id and is rebuilt by GetAgeGroupdetails. Names are the keys,
     * so if two groups share a name, the later id from the response wins.
     */
    HashMap<String, String> T_Hash = new HashMap<String, String>();
    /**
     * Spinner entries: a header at index 0, then the server's groups in response order, so spinner
     * position equals server index plus one.
     */
    ArrayList<String> selectAgeList = new ArrayList<>();

    Spinner selectAge;
    /**
     * Loading dialog, built with the app's style from API 21 on. fetchData's error listener
     * dismisses it.
     */
    ProgressDialog pg;
    ArrayAdapter selectAgeadapter, selectGroundadapter;

    /**
     * Id of the age group to preselect. fetchData sets it from team_group_id before it reloads the
     * age list, and GetAgeGroupdetails then selects the matching entry; while it is empty, no
     * selection is forced.
     */
    String selectAgeid = "";

    /**
     * Ground chosen in the open ground dialog. That dialog's spinner listener writes it and the
     * dialog's save button reads it.
     */
    String activityselectGroundname = "", activityselectGroundid = "";

    /**
     * Maps a ground name to its id. Each ground-list response replaces it with a fresh map, and as
     * with T_Hash, a repeated name keeps the later id.
     */
    HashMap<String, String> M_Hash = new HashMap<String, String>();
    ArrayList<String> selectGroundList = new ArrayList<>();

    String selectGroundid = "";

    /**
     * Fixed choices for the three static spinners and the ball spinner. fetchData finds stored
     * names with indexOf, so these strings must match what the server stores; a name not found
     * here gives index -1.
     */
    List<String> selectTypeMatchFormatlist = new ArrayList<String>();
    List<String> selectTypeDomestlist = new ArrayList<String>();
    List<String> selectTypeTournamentlist = new ArrayList<String>();
    List<String> selectTypeBalllist = new ArrayList<String>();

    /**
     * Fields of the open ground dialog. setaddnewdialogue reassigns them on each call, and
     * calculation1 writes its result through Gtotal.
     */
    EditText Gcharg, GNday, Gtotal;
    /**
     * groundlist holds ids and groundNameList holds names, and the five ground lists stay the same
     * length and order.
     */
    List<String> groundlist = new ArrayList<String>();
    List<String> groundNameList = new ArrayList<String>();
    /**
     * Per-ground charge, days and total as typed in the dialog. Index i of each list belongs to
     * the ground at index i of groundlist, and SaveData joins each list with commas, so matching
     * positions in the joined strings describe one ground.
     */
    List<String> chargelist = new ArrayList<String>();
    List<String> nofdaylist = new ArrayList<String>();
    List<String> totallist = new ArrayList<String>();

    /**
     * Parallel lists for other expenses. Every add, replace and delete touches all five at the
     * same index, and SaveAddsiteDataother walks them by the size of OTcommentlist, so each list
     * must be at least that long.
     */
    List<String> OTcommentlist = new ArrayList<String>();
    List<String> OTnoslist = new ArrayList<String>();
    List<String> OTrateslist = new ArrayList<String>();
    List<String> OTndaylist = new ArrayList<String>();
    List<String> OTtotallist = new ArrayList<String>();
    /**
     * Fields of the open other-expense dialog, reassigned for each dialog; calculationotherExp
     * writes OTtotal through this reference.
     */
    EditText OTcomment, OTnos, OTrates, OTnday, OTtotal;
    /**
     * Set false when the view is built and true once fetchData has loaded the stored grounds.
     */
    Boolean flag;

    public NewTournamentFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, reads the arguments, and wires the buttons, date pickers, spinners and text
     * watchers before starting the two list requests. In Update mode the fetch starts before the
     * watchers are attached, but Volley delivers its response on the main thread after this method
     * returns, so the filled-in values do fire the watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_tournament, container, false);

        // The styled ProgressDialog constructor is used from Lollipop on; older versions get the
        // default appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        pg.setMessage(getString(R.string.Loading));
        flag = false;

        fm = getActivity().getSupportFragmentManager();

        inning_layout = view.findViewById(R.id.inning_layout);

        selectDomest = view.findViewById(R.id.selectDomest);
        selectmatch = view.findViewById(R.id.selectmatch);
        selectTourType = view.findViewById(R.id.selectTourType);
        selectballtype = view.findViewById(R.id.selectballtype);
        selectAge = view.findViewById(R.id.selectAge);

        Lcomment = view.findViewById(R.id.Lcomment);
        LTnos = view.findViewById(R.id.LTnos);
        Lrate = view.findViewById(R.id.Lrate);
        Lnday = view.findViewById(R.id.Lnday);
        Ltotal = view.findViewById(R.id.Ltotal);

        Tcomment = view.findViewById(R.id.Tcomment);
        Ttnos = view.findViewById(R.id.Ttnos);
        Trate = view.findViewById(R.id.Trate);
        Tnday = view.findViewById(R.id.Tnday);
        Ttotal = view.findViewById(R.id.Ttotal);

        Bcomment = view.findViewById(R.id.Bcomment);
        Btnos = view.findViewById(R.id.Btnos);
        Brate = view.findViewById(R.id.Brate);
        Bnday = view.findViewById(R.id.Bnday);
        Btotal = view.findViewById(R.id.Btotal);


        tourname = view.findViewById(R.id.tourname);
        startdate = view.findViewById(R.id.startdate);
        endate = view.findViewById(R.id.endate);
        nofday = view.findViewById(R.id.nofday);
        Matches = view.findViewById(R.id.Matches);
        win = view.findViewById(R.id.win);
        loose = view.findViewById(R.id.loose);
        Result = view.findViewById(R.id.Result);
        firstinnlead = view.findViewById(R.id.firstinnlead);
        firstinnlost = view.findViewById(R.id.firstinnlost);
        Total = view.findViewById(R.id.Total);
        umpiredays = view.findViewById(R.id.umpiredays);
        scorerdays = view.findViewById(R.id.scorerdays);
        analystdays = view.findViewById(R.id.analystdays);
        refreedays = view.findViewById(R.id.refreedays);
        coachdays = view.findViewById(R.id.coachdays);
        ScorerBdays = view.findViewById(R.id.ScorerBdays);
        selectordays = view.findViewById(R.id.selectordays);
        playerdays = view.findViewById(R.id.playerdays);
        playermatch = view.findViewById(R.id.playermatch);

        ballmatch = view.findViewById(R.id.ballmatch);
        umpiewmatch = view.findViewById(R.id.umpiewmatch);
        scorermatch = view.findViewById(R.id.scorermatch);
        analystmatch = view.findViewById(R.id.analystmatch);
        refrematch = view.findViewById(R.id.refrematch);
        coachmatch = view.findViewById(R.id.coachmatch);
        scorerBmatch = view.findViewById(R.id.scorerBmatch);
        selectormatch = view.findViewById(R.id.selectormatch);

        submit = view.findViewById(R.id.submit);
        addgrond = view.findViewById(R.id.addgrond);
        addothers = view.findViewById(R.id.addothers);
        //umpiews

        Matchfee = view.findViewById(R.id.Matchfee);
        umpireTA = view.findViewById(R.id.umpireTA);
        umpireDA = view.findViewById(R.id.umpireDA);
        umpirenoOfficials = view.findViewById(R.id.umpirenoOfficials);
        umpiretotal = view.findViewById(R.id.umpiretotal);
        scorermatchfee = view.findViewById(R.id.scorermatchfee);
        scorerTA = view.findViewById(R.id.scorerTA);
        scorerDA = view.findViewById(R.id.scorerDA);
        scorernofoffice = view.findViewById(R.id.scorernofoffice);
        scorertotal = view.findViewById(R.id.scorertotal);
        analystmatchfee = view.findViewById(R.id.analystmatchfee);
        analystTA = view.findViewById(R.id.analystTA);
        analystTA = view.findViewById(R.id.analystTA);
        analystDA = view.findViewById(R.id.analystDA);
        analystnofOffice = view.findViewById(R.id.analystnofOffice);
        analysttotal = view.findViewById(R.id.analysttotal);
        refreefee = view.findViewById(R.id.refreefee);
        refreTA = view.findViewById(R.id.refreTA);
        refreDA = view.findViewById(R.id.refreDA);
        refretotal = view.findViewById(R.id.refretotal);
        refrenofficial = view.findViewById(R.id.refrenofficial);
        coachfee = view.findViewById(R.id.coachfee);
        coachTA = view.findViewById(R.id.coachTA);
        coachDA = view.findViewById(R.id.coachDA);
        coachnofficial = view.findViewById(R.id.coachnofficial);
        coachtotal = view.findViewById(R.id.coachtotal);
        scorerfee = view.findViewById(R.id.scorerfee);
        scorerBTA = view.findViewById(R.id.scorerBTA);
        scorerBDA = view.findViewById(R.id.scorerBDA);
        scorerBnoffical = view.findViewById(R.id.scorerBnoffical);
        scorerBtotal = view.findViewById(R.id.scorerBtotal);
        selectorfee = view.findViewById(R.id.selectorfee);
        selectotTA = view.findViewById(R.id.selectotTA);
        selectorDA = view.findViewById(R.id.selectorDA);
        selectrnoffic = view.findViewById(R.id.selectrnoffic);
        selectortotal = view.findViewById(R.id.selectortotal);
        playerfee = view.findViewById(R.id.playerfee);
        playerTA = view.findViewById(R.id.playerTA);
        playerDA = view.findViewById(R.id.playerDA);
        nofplayer = view.findViewById(R.id.nofplayer);
        playertotal = view.findViewById(R.id.playertotal);

        bllpermatch = view.findViewById(R.id.bllpermatch);
        rateperball = view.findViewById(R.id.rateperball);
        balltotal = view.findViewById(R.id.balltotal);

        rowlayout = view.findViewById(R.id.rowlayout);
        rowlayout2 = view.findViewById(R.id.rowlayout2);

        ((MainActivity) getActivity()).settoolbarname("Tournament");
        ((MainActivity) getActivity()).ondashboard();


        // Arguments are optional. Without a bundle, tourid and type stay empty, so no fetch runs
        // and SaveData adds no Type parameter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tourid = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("NewTourID", tourid);
        }

        // Only "Update" loads the stored record here; its response fills the form asynchronously,
        // after the rest of this method has run.
        if (type.equals("Update")) {
            fetchData(tourid);
        }

        addgrond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ground dialog in Add mode. The empty pos is parsed only in the Update
                // branch, so it is never read here, and the empty id skips the preselection and
                // prefill.
                setaddnewdialogue("", "Add", "",
                        "", "", "",
                        "");
            }
        });

        addothers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the other-expense dialog in Add mode. The empty comment skips the prefill,
                // so the days field keeps the nofdaytext default.
                setaddnewdialogue2("", "Add", "",
                        "", "", "",
                        "");
            }
        });

        // Today's date, captured once when the view is built. Every date dialog opens on this day,
        // not on the date already shown in the field.
        Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        // Uses the default locale. Both fields start at today's date, so a submit without any pick
        // sends today as both the start and the end.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(Calendar.getInstance().getTime());
        startdate.setText(formattedDate);
        endate.setText(formattedDate);

        startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        // DatePicker months run from 0 to 11, hence the + 1. The parts are not
                        // zero-padded, so day 5 of month 3 reads "5/3/" followed by the year; the
                        // dd/MM/yyyy parser in SaveData still accepts that form and outputs it
                        // padded.
                        String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        startdate.setText(dateString);
                    }
                }, mYear, mMonth, mDay);
                datepicker.show();
            }

        });

        endate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        // Same as the start date but writing to endate; no check here relates the
                        // end date to the start date.
                        String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        endate.setText(dateString);
                    }
                }, mYear, mMonth, mDay);
                datepicker.show();
            }

        });


        ((MainActivity) getActivity()).settoolbarname(" Tournament Master");
        ((MainActivity) getActivity()).ondashboard();

        // Both requests run on the shared queue and fill selectAgeList and selectGroundList
        // whenever their responses arrive. The ground dialog shows a list only after the ground
        // response has come in.
        GetAgeGroupdetails();

        GetGrouddetails();


        // Index 0 of each static spinner is a header string. Submit compares the selected text
        // with these exact strings, so a change here needs the same change in the submit check.
        selectTypeDomestlist.add("Select Domest Type");
        selectTypeDomestlist.add("Interstate");
        selectTypeDomestlist.add("Selection");
        selectTypeDomestlist.add("Practice");

        ArrayAdapter domestArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeDomestlist);

        //Setting the ArrayAdapter data on the Spinner
        selectDomest.setAdapter(domestArrayAdapter);
        //////////////matchformate///////////////
        selectTypeMatchFormatlist.add("Select Match Format");
        selectTypeMatchFormatlist.add("T20");
        selectTypeMatchFormatlist.add("OneDay");
        selectTypeMatchFormatlist.add("MultiDay");

        ArrayAdapter matchArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeMatchFormatlist);

        //Setting the ArrayAdapter data on the Spinner
        selectmatch.setAdapter(matchArrayAdapter);

        //////////////TournamentType///////////////
        selectTypeTournamentlist.add("Slect Tournament Type");
        // The header just above is matched verbatim, spelling included, by the tournament type
        // check in submit.
        selectTypeTournamentlist.add("League");
        selectTypeTournamentlist.add("Knockout");

        ArrayAdapter tourmentArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeTournamentlist);

        //Setting the ArrayAdapter data on the Spinner
        selectTourType.setAdapter(tourmentArrayAdapter);

        //////////////BallType///////////////
        selectTypeBalllist.add("SG");
        // The ball list has no header, so the first ball type is selected by default and submit
        // never asks the user to choose one.
        selectTypeBalllist.add("Sundaram");
        selectTypeBalllist.add("Omtex");
        selectTypeBalllist.add("Virat");

        ArrayAdapter BallTypeArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeBalllist);

        //Setting the ArrayAdapter data on the Spinner
        selectballtype.setAdapter(BallTypeArrayAdapter);


        ////////////SetOnItemSelectedLister/////////////

        selectmatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // MultiDay shows the inning section, and every other choice, the header included,
                // hides it. Selections made by fetchData also run this listener.
                if (selectmatch.getSelectedItem().toString().equals("MultiDay")) {
                    inning_layout.setVisibility(View.VISIBLE);
                } else {
                    inning_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        selectAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                String name = selectAge.getSelectedItem().toString();
                int apos = selectAge.getSelectedItemPosition();
                String item = (String) selectAge.getItemAtPosition(position);

                Log.d("valall=", "yes " + item + "=" + position);
                if (item.equals("Select City")) {
                    activityselectAgename = "Select City ";
                    activityselectAgeid = "Select City ";
                } else {
                    activityselectAgename = item;
                    // Names come from the adapter built on selectAgeList, and the same loop that
                    // adds each name to that list also puts it into T_Hash, so a listed name has
                    // an entry here.
                    activityselectAgeid = T_Hash.get(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


        ////////////BallType Text Changed//////////
        bllpermatch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Watchers react only to non-empty text, so clearing an input leaves the last
                // computed total on screen; calculationball checks the other two inputs itself.
                if (s.length() != 0) {
                    calculationball(rateperball.getText().toString(), bllpermatch.getText().toString(), ballmatch.getText().toString(), balltotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rateperball.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationball(rateperball.getText().toString(), bllpermatch.getText().toString(), ballmatch.getText().toString(), balltotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // ballmatch is also set by calculation3 whenever Matches changes, so typing a match count
        // updates the ball total as soon as the rate and balls per match are filled in.
        ballmatch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationball(rateperball.getText().toString(), bllpermatch.getText().toString(), ballmatch.getText().toString(), balltotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /////////Other expense/////////////////////////////
        LTnos.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Recomputes the lunch total when the count changes. Lnday has no watcher, so
                    // a day count copied in from nofday reaches Ltotal only at the next edit of
                    // the count or the rate.
                    calculationLuchExp(LTnos.getText().toString(), Lrate.getText().toString(), Lnday.getText().toString(), Ltotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Lrate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Rate edits recompute the same total with the current count and days.
                    calculationLuchExp(LTnos.getText().toString(), Lrate.getText().toString(), Lnday.getText().toString(), Ltotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        Ttnos.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Tea follows the lunch pattern: count and rate edits recompute Ttotal with
                    // the current Tnday, which has no watcher of its own.
                    calculationTeaExp(Ttnos.getText().toString(), Trate.getText().toString(), Tnday.getText().toString(), Ttotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Trate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationTeaExp(Ttnos.getText().toString(), Trate.getText().toString(), Tnday.getText().toString(), Ttotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Btnos.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Bislery works the same way: Btnos and Brate drive Btotal, using whatever
                    // Bnday holds at that moment.
                    calculationBislaryExp(Btnos.getText().toString(), Brate.getText().toString(), Bnday.getText().toString(), Btotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Brate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationBislaryExp(Btnos.getText().toString(), Brate.getText().toString(), Bnday.getText().toString(), Btotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        nofday.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Copies the day count into every role and refreshment row, then stores it for
                    // the other-expense dialog. The copied days fields have no watchers, so totals
                    // already shown stay as they are until one of their own inputs changes.
                    calculation2(nofday.getText().toString());

                    nofdaytext = nofday.getText().toString();


                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Matches.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Copies the match count into all nine match fields. Of those, only ballmatch
                    // has a watcher, so the ball total is the only one that updates immediately.
                    calculation3(Matches.getText().toString());
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ////////Player Textchanged///////
        playerfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Each of the four player inputs recomputes the total with the current days
                    // and matches text; calculationplayer needs all six values to be non-empty.
                    calculationplayer(playerfee.getText().toString(), playerTA.getText().toString(), playerDA.getText().toString(), nofplayer.getText().toString(),
                            playermatch.getText().toString(), playerdays.getText().toString(), playertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        playerTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationplayer(playerfee.getText().toString(), playerTA.getText().toString(), playerDA.getText().toString(), nofplayer.getText().toString(),
                            playermatch.getText().toString(), playerdays.getText().toString(), playertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        playerDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationplayer(playerfee.getText().toString(), playerTA.getText().toString(), playerDA.getText().toString(), nofplayer.getText().toString(),
                            playermatch.getText().toString(), playerdays.getText().toString(), playertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nofplayer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationplayer(playerfee.getText().toString(), playerTA.getText().toString(), playerDA.getText().toString(), nofplayer.getText().toString(),
                            playermatch.getText().toString(), playerdays.getText().toString(), playertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //////Umpire Textchanged  //////
        Matchfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Umpire row: Matchfee, TA, DA and the official count each trigger a recompute
                    // that uses umpiredays as the days value and requires umpiewmatch to be
                    // non-empty.
                    calculationpumpire(Matchfee.getText().toString(), umpireTA.getText().toString(), umpireDA.getText().toString(), umpirenoOfficials.getText().toString(),
                            umpiewmatch.getText().toString(), umpiredays.getText().toString(), umpiretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }); //Matchfee
        umpireTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationpumpire(Matchfee.getText().toString(), umpireTA.getText().toString(), umpireDA.getText().toString(), umpirenoOfficials.getText().toString(),
                            umpiewmatch.getText().toString(), umpiredays.getText().toString(), umpiretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }); //umpireTA
        umpireDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationpumpire(Matchfee.getText().toString(), umpireTA.getText().toString(), umpireDA.getText().toString(), umpirenoOfficials.getText().toString(),
                            umpiewmatch.getText().toString(), umpiredays.getText().toString(), umpiretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }); //umpireDA
        umpirenoOfficials.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationpumpire(Matchfee.getText().toString(), umpireTA.getText().toString(), umpireDA.getText().toString(), umpirenoOfficials.getText().toString(),
                            umpiewmatch.getText().toString(), umpiredays.getText().toString(), umpiretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }); //umpirenoOfficials

        ////Scorer/////////////////
        scorermatchfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Scorer row: scorermatchfee, TA, DA and count trigger calculationScorer with
                    // scorerdays and scorermatch.
                    calculationScorer(scorermatchfee.getText().toString(), scorerTA.getText().toString(), scorerDA.getText().toString(), scorernofoffice.getText().toString(),
                            scorermatch.getText().toString(), scorerdays.getText().toString(), scorertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scorerTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationScorer(scorermatchfee.getText().toString(), scorerTA.getText().toString(), scorerDA.getText().toString(), scorernofoffice.getText().toString(),
                            scorermatch.getText().toString(), scorerdays.getText().toString(), scorertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scorerDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationScorer(scorermatchfee.getText().toString(), scorerTA.getText().toString(), scorerDA.getText().toString(), scorernofoffice.getText().toString(),
                            scorermatch.getText().toString(), scorerdays.getText().toString(), scorertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scorernofoffice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationScorer(scorermatchfee.getText().toString(), scorerTA.getText().toString(), scorerDA.getText().toString(), scorernofoffice.getText().toString(),
                            scorermatch.getText().toString(), scorerdays.getText().toString(), scorertotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /////////Analyst////////////
        analystmatchfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Analyst row: its four inputs call calculationAnalyst with analystdays and
                    // analystmatch.
                    calculationAnalyst(analystmatchfee.getText().toString(), analystTA.getText().toString(), analystDA.getText().toString(), analystnofOffice.getText().toString(),
                            analystmatch.getText().toString(), analystdays.getText().toString(), analysttotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        analystTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationAnalyst(analystmatchfee.getText().toString(), analystTA.getText().toString(), analystDA.getText().toString(), analystnofOffice.getText().toString(),
                            analystmatch.getText().toString(), analystdays.getText().toString(), analysttotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        analystDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationAnalyst(analystmatchfee.getText().toString(), analystTA.getText().toString(), analystDA.getText().toString(), analystnofOffice.getText().toString(),
                            analystmatch.getText().toString(), analystdays.getText().toString(), analysttotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        analystnofOffice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationAnalyst(analystmatchfee.getText().toString(), analystTA.getText().toString(), analystDA.getText().toString(), analystnofOffice.getText().toString(),
                            analystmatch.getText().toString(), analystdays.getText().toString(), analysttotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /////////Refre////////
        refreefee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Referee row keyed on refreefee, refreTA, refreDA and refrenofficial, with
                    // refreedays as the days value.
                    calculationRefre(refreefee.getText().toString(), refreTA.getText().toString(), refreDA.getText().toString(), refrenofficial.getText().toString(),
                            refrematch.getText().toString(), refreedays.getText().toString(), refretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refreTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationRefre(refreefee.getText().toString(), refreTA.getText().toString(), refreDA.getText().toString(), refrenofficial.getText().toString(),
                            refrematch.getText().toString(), refreedays.getText().toString(), refretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refreDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationRefre(refreefee.getText().toString(), refreTA.getText().toString(), refreDA.getText().toString(), refrenofficial.getText().toString(),
                            refrematch.getText().toString(), refreedays.getText().toString(), refretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refrenofficial.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationRefre(refreefee.getText().toString(), refreTA.getText().toString(), refreDA.getText().toString(), refrenofficial.getText().toString(),
                            refrematch.getText().toString(), refreedays.getText().toString(), refretotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ////Coach///////
        coachfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Coach row: coachfee, coachTA, coachDA and coachnofficial trigger
                    // calculationCoach with coachdays and coachmatch.
                    calculationCoach(coachfee.getText().toString(), coachTA.getText().toString(), coachDA.getText().toString(), coachnofficial.getText().toString(),
                            coachmatch.getText().toString(), coachdays.getText().toString(), coachtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        coachTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationCoach(coachfee.getText().toString(), coachTA.getText().toString(), coachDA.getText().toString(), coachnofficial.getText().toString(),
                            coachmatch.getText().toString(), coachdays.getText().toString(), coachtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        coachDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationCoach(coachfee.getText().toString(), coachTA.getText().toString(), coachDA.getText().toString(), coachnofficial.getText().toString(),
                            coachmatch.getText().toString(), coachdays.getText().toString(), coachtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        coachnofficial.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationCoach(coachfee.getText().toString(), coachTA.getText().toString(), coachDA.getText().toString(), coachnofficial.getText().toString(),
                            coachmatch.getText().toString(), coachdays.getText().toString(), coachtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        /////////////ScorerB///
        scorerfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Second scorer row, kept apart from the one above: scorerfee, scorerBTA,
                    // scorerBDA and scorerBnoffical, with ScorerBdays as its days value.
                    calculationScorerBoard(scorerfee.getText().toString(), scorerBTA.getText().toString(), scorerBDA.getText().toString(), scorerBnoffical.getText().toString(),
                            scorerBmatch.getText().toString(), ScorerBdays.getText().toString(), scorerBtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scorerBTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationScorerBoard(scorerfee.getText().toString(), scorerBTA.getText().toString(), scorerBDA.getText().toString(), scorerBnoffical.getText().toString(),
                            scorerBmatch.getText().toString(), ScorerBdays.getText().toString(), scorerBtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scorerBDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationScorerBoard(scorerfee.getText().toString(), scorerBTA.getText().toString(), scorerBDA.getText().toString(), scorerBnoffical.getText().toString(),
                            scorerBmatch.getText().toString(), ScorerBdays.getText().toString(), scorerBtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        scorerBnoffical.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationScorerBoard(scorerfee.getText().toString(), scorerBTA.getText().toString(), scorerBDA.getText().toString(), scorerBnoffical.getText().toString(),
                            scorerBmatch.getText().toString(), ScorerBdays.getText().toString(), scorerBtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ////////Selector//////
        selectorfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    // Selector row: selectorfee, selectotTA, selectorDA and selectrnoffic feed
                    // calculationSelector, with selectordays as the days value.
                    calculationSelector(selectorfee.getText().toString(), selectotTA.getText().toString(), selectorDA.getText().toString(), selectrnoffic.getText().toString(),
                            selectormatch.getText().toString(), selectordays.getText().toString(), selectortotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        selectotTA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationSelector(selectorfee.getText().toString(), selectotTA.getText().toString(), selectorDA.getText().toString(), selectrnoffic.getText().toString(),
                            selectormatch.getText().toString(), selectordays.getText().toString(), selectortotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        selectorDA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationSelector(selectorfee.getText().toString(), selectotTA.getText().toString(), selectorDA.getText().toString(), selectrnoffic.getText().toString(),
                            selectormatch.getText().toString(), selectordays.getText().toString(), selectortotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        selectrnoffic.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationSelector(selectorfee.getText().toString(), selectotTA.getText().toString(), selectorDA.getText().toString(), selectrnoffic.getText().toString(),
                            selectormatch.getText().toString(), selectordays.getText().toString(), selectortotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Reads every field, validates in a fixed order and stops at the first failure with a
        // toast; SaveData runs only when every check passes. Totals are sent as displayed, with no
        // recomputation here.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tid", activityselectGroundid);
                String Lcomments = Lcomment.getText().toString();
                String LTnoss = LTnos.getText().toString();
                String Lrates = Lrate.getText().toString();
                String Lndays = Lnday.getText().toString();
                String Ltotals = Ltotal.getText().toString();

                String Teacomment = Tcomment.getText().toString();
                String Teatnos = Ttnos.getText().toString();
                String Tearate = Trate.getText().toString();
                String TeaLnday = Tnday.getText().toString();
                String Teatotal = Ttotal.getText().toString();

                String Biscomment = Bcomment.getText().toString();
                String Bistnos = Btnos.getText().toString();
                String Bisrate = Brate.getText().toString();
                String Bisnday = Bnday.getText().toString();
                String Bistotal = Btotal.getText().toString();

                // The age id is the selectAge listener's last lookup, not a fresh read of the
                // spinner.
                String Ageid = activityselectAgeid;
                Log.d("tid", activityselectAgeid);


                // Spinners contribute their display text. The server receives names, and fetchData
                // later matches them back to positions with indexOf.
                String match_format_name = selectmatch.getSelectedItem().toString();
                String domes_type_name = selectDomest.getSelectedItem().toString();
                String tourn_type_name = selectTourType.getSelectedItem().toString();
                String tourn_name = tourname.getText().toString();
                String tourn_days = nofday.getText().toString();
                String tourn_matches = Matches.getText().toString();
                String tourn_win = win.getText().toString();
                String tourn_loose = loose.getText().toString();
                String tourn_no_result = Result.getText().toString();
                String tourn_inn_lead = firstinnlead.getText().toString();
                String tourn_inn_lost = firstinnlost.getText().toString();
                String tourn_tent_total = Total.getText().toString();

                // Passed on to SaveData, whose request reads the date fields again and reformats
                // them when it builds its body.
                String tourStartDate = startdate.getText().toString() ;
                String tourEndDate = endate.getText().toString() ;


                //umpiews
                String tourn_ump_fee = Matchfee.getText().toString();
                String tourn_ump_ta = umpireTA.getText().toString();
                String tourn_ump_da = umpireDA.getText().toString();
                String tourn_ump_no = umpirenoOfficials.getText().toString();
                String tourn_ump_matches = umpiewmatch.getText().toString();
                String tourn_ump_days = umpiredays.getText().toString();
                String tourn_ump_tot = umpiretotal.getText().toString();
                //Scorers
                String tourn_scor_fee = scorermatchfee.getText().toString();
                String tourn_scor_ta = scorerTA.getText().toString();
                String tourn_scor_da = scorerDA.getText().toString();
                String tourn_scor_no = scorernofoffice.getText().toString();
                String tourn_scor_matches = scorermatch.getText().toString();
                String tourn_scor_days = scorerdays.getText().toString();
                String tourn_scor_tot = scorertotal.getText().toString();
                //Analyst
                String tourn_ana_fee = analystmatchfee.getText().toString();
                String tourn_ana_ta = analystTA.getText().toString();
                String tourn_ana_da = analystDA.getText().toString();
                String tourn_ana_no = analystnofOffice.getText().toString();
                String tourn_ana_matches = analystmatch.getText().toString();
                String tourn_ana_days = analystdays.getText().toString();
                String tourn_ana_tot = analysttotal.getText().toString();
                //Reffree
                String tourn_ref_fee = refreefee.getText().toString();
                String tourn_ref_ta = refreTA.getText().toString();
                String tourn_ref_da = refreDA.getText().toString();
                String tourn_ref_no = refrenofficial.getText().toString();
                String tourn_ref_matches = refrematch.getText().toString();
                String tourn_ref_days = refreedays.getText().toString();
                String tourn_ref_tot = refretotal.getText().toString();
                //Coach
                String tourn_coa_fee = coachfee.getText().toString();
                String tourn_coa_ta = coachTA.getText().toString();
                String tourn_coa_da = coachDA.getText().toString();
                String tourn_coa_no = coachnofficial.getText().toString();
                String tourn_coa_matches = coachmatch.getText().toString();
                String tourn_coa_days = coachdays.getText().toString();
                String tourn_coa_tot = coachtotal.getText().toString();
                //Scorers
                String tourn_sco_fee = scorerfee.getText().toString();
                String tourn_sco_ta = scorerBTA.getText().toString();
                String tourn_sco_da = scorerBDA.getText().toString();
                String tourn_sco_no = scorerBnoffical.getText().toString();
                String tourn_sco_matches = scorerBmatch.getText().toString();
                String tourn_sco_days = ScorerBdays.getText().toString();
                String tourn_sco_tot = scorerBtotal.getText().toString();
                //Selector
                String tourn_sele_fee = selectorfee.getText().toString();
                String tourn_sele_ta = selectotTA.getText().toString();
                String tourn_sele_da = selectorDA.getText().toString();
                String tourn_sele_no = selectrnoffic.getText().toString();
                String tourn_sele_days = selectordays.getText().toString();
                String tourn_sele_matches = selectormatch.getText().toString();
                String tourn_sele_tot = selectortotal.getText().toString();
                //Player
                String tourn_player_fee = playerfee.getText().toString();
                String tourn_player_ta = playerTA.getText().toString();
                String tourn_player_da = playerDA.getText().toString();
                String tourn_player_no = nofplayer.getText().toString();
                String tourn_player_days = playerdays.getText().toString();
                String tourn_player_matches = playermatch.getText().toString();
                String tourn_player_tot = playertotal.getText().toString();

                //Ball
                String ball_type_name = selectballtype.getSelectedItem().toString();
                String tourn_ball_per_match = bllpermatch.getText().toString();
                String tourn_ball_rate = rateperball.getText().toString();
                String tourn_ball_matches = ballmatch.getText().toString();
                String tourn_ball_total = balltotal.getText().toString();


                // Checks run from top to bottom, so a form missing several values reports only the
                // first gap. Result, the inning lead and loss, the refreshment rows and every role
                // row may be left empty; they are sent as empty strings.
                if (Ageid.equals("Select Age")) {
                    Toast.makeText(getActivity(), "Please select Age group", Toast.LENGTH_SHORT).show();
                } else if (tourn_name.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Tournament Name", Toast.LENGTH_SHORT).show();
                } else if (tourn_days.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter No of Days", Toast.LENGTH_SHORT).show();
                } else if (tourn_matches.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter No of matches", Toast.LENGTH_SHORT).show();
                } else if (domes_type_name.equals("Select Domest Type")) {
                    Toast.makeText(getActivity(), "Please select Domest Type", Toast.LENGTH_SHORT).show();
                } else if (match_format_name.equals("Select Match Format")) {
                    Toast.makeText(getActivity(), "Please select Match Format", Toast.LENGTH_SHORT).show();
                } else if (tourn_type_name.equals("Slect Tournament Type")) {
                    Toast.makeText(getActivity(), "Please select Tournament Type", Toast.LENGTH_SHORT).show();
                } else if (tourn_win.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter No of  Win", Toast.LENGTH_SHORT).show();
                } else if (tourn_loose.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter No of Loose", Toast.LENGTH_SHORT).show();
                } else if (tourn_tent_total.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Net Total(Tentative Budget)", Toast.LENGTH_SHORT).show();
                } else if (groundlist.size() == 0) {
                    Toast.makeText(getActivity(), "Please Add At least 1 Ground", Toast.LENGTH_SHORT).show();
                } else if (OTcommentlist.size() == 0) {
                    Toast.makeText(getActivity(), "Please Add At least 1 other expenses", Toast.LENGTH_SHORT).show();
                } else {
                    // Arguments match SaveData's parameters by position, so a new field has to be
                    // added at the same place in this call and in that signature.
                    SaveData(Lcomments, LTnoss, Lrates, Ltotals, Lndays, Teacomment, Teatnos,
                            Tearate, TeaLnday, Teatotal, Biscomment, Bistnos, Bisrate, Bisnday, Bistotal, match_format_name,
                            domes_type_name, tourn_name, tourStartDate, tourEndDate, tourn_days, tourn_matches,
                            tourn_win, tourn_loose, tourn_no_result, tourn_inn_lead, tourn_inn_lost, tourn_tent_total, Ageid,
                            tourn_type_name, tourn_ump_fee, tourn_ump_ta, tourn_ump_da, tourn_ump_no, tourn_ump_matches,
                            tourn_ump_days, tourn_ump_tot, tourn_scor_fee, tourn_scor_ta, tourn_scor_da, tourn_scor_no,
                            tourn_scor_matches, tourn_scor_days, tourn_scor_tot, tourn_ana_fee, tourn_ana_ta, tourn_ana_da,
                            tourn_ana_no, tourn_ana_matches, tourn_ana_days, tourn_ana_tot, tourn_ref_fee, tourn_ref_ta,
                            tourn_ref_da, tourn_ref_no, tourn_ref_matches, tourn_ref_days, tourn_ref_tot, tourn_coa_fee,
                            tourn_coa_ta, tourn_coa_da, tourn_coa_no, tourn_coa_matches, tourn_coa_days, tourn_coa_tot,
                            tourn_sco_fee, tourn_sco_ta, tourn_sco_da, tourn_sco_no, tourn_sco_matches, tourn_sco_days,
                            tourn_sco_tot, tourn_sele_fee, tourn_sele_ta, tourn_sele_da, tourn_sele_no, tourn_sele_matches,
                            tourn_sele_days, tourn_sele_tot, tourn_player_fee, tourn_player_ta, tourn_player_da, tourn_player_no,
                            tourn_player_days, tourn_player_matches, tourn_player_tot, ball_type_name, tourn_ball_per_match,
                            tourn_ball_rate,tourn_ball_matches, tourn_ball_total);
                }

            }
        });


        return view;
    }

    /**
     * Recomputes balltotal from the current text of the three ball fields. It runs from each of
     * their watchers, and all three strings must be non-empty. Text that is no number yet, such as
     * a lone ".", leaves the total as it is.
     */
    public void calculationball(String rateperball, String bllpermatch, String ballmatch, String balltotal) {
        if (rateperball != null && !rateperball.isEmpty() && bllpermatch != null && !bllpermatch.isEmpty() && ballmatch != null && !ballmatch.isEmpty()) {
            Log.d("charges", "==" + rateperball);
            Log.d("charges", "==" + bllpermatch);
            Log.d("charges", "==" + bllpermatch);
            try {
                float tofloatValue1 = Float.parseFloat(rateperball);
                float tofloatValue2 = Float.parseFloat(bllpermatch);
                // Example: rate 250, 2 balls per match and 10 matches give 250 × 2 × 10 = 5000,
                // shown as "5000.0" because String.valueOf prints a float with a decimal part.
                float sum = tofloatValue1 * tofloatValue2 * Float.parseFloat(ballmatch);
                this.balltotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Lunch total = count × rate × days, written to Ltotal. All three values must be non-empty,
     * and text that does not parse, such as a lone "." while typing, leaves Ltotal unchanged.
     * Example: 20 people at 150 for 3 days give 9000.0.
     */
    public void calculationLuchExp(String LTnos, String Lrate, String Lnday, String Ltotal) {
        if (LTnos != null && !LTnos.isEmpty() && Lrate != null && !Lrate.isEmpty() && Lnday != null && !Lnday.isEmpty()) {
            Log.d("nos", "==" + LTnos);
            Log.d("rate", "==" + Lrate);
            Log.d("noofmatch", "==" + Lnday);

            try {
                float tofloatValue1 = Float.parseFloat(LTnos);
                float tofloatValue2 = Float.parseFloat(Lrate);
                float sum = tofloatValue1 * tofloatValue2 * Float.parseFloat(Lnday);
                this.Ltotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Tea total with the same shape, written to Ttotal; for example, 25 × 20 × 4 gives 2000.0. A
     * partial number such as "." keeps the old total.
     */
    public void calculationTeaExp(String Ttnos, String Trate, String Tnday, String Ttotal) {
        if (Ttnos != null && !Ttnos.isEmpty() && Trate != null && !Trate.isEmpty() && Tnday != null && !Tnday.isEmpty()) {
            Log.d("nos", "==" + Ttnos);
            Log.d("rate", "==" + Trate);
            Log.d("noofmatch", "==" + Tnday);

            try {
                float tofloatValue1 = Float.parseFloat(Ttnos);
                float tofloatValue2 = Float.parseFloat(Trate);
                float sum = tofloatValue1 * tofloatValue2 * Float.parseFloat(Tnday);
                this.Ttotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Bislery total, count × rate × days into Btotal; for example, 10 × 20 × 5 gives 1000.0. Empty
     * or unparseable input leaves Btotal as it was.
     */
    public void calculationBislaryExp(String Btnos, String Brate, String Bnday, String Btotal) {
        if (Btnos != null && !Btnos.isEmpty() && Brate != null && !Brate.isEmpty() && Bnday != null && !Bnday.isEmpty()) {
            Log.d("nos", "==" + Btnos);
            Log.d("rate", "==" + Brate);
            Log.d("noofmatch", "==" + Bnday);

            try {
                float tofloatValue1 = Float.parseFloat(Btnos);
                float tofloatValue2 = Float.parseFloat(Brate);
                float sum = tofloatValue1 * tofloatValue2 * Float.parseFloat(Bnday);
                this.Btotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Total for the open other-expense dialog: OTtotal = count × rate × days. It writes through
     * the OTtotal field, which setaddnewdialogue2 points at the view of the newest dialog.
     */
    public void calculationotherExp(String OTnos, String OTrates, String OTnday, String OTtotal) {
        if (OTnos != null && !OTnos.isEmpty() && OTrates != null && !OTrates.isEmpty() && OTnday != null && !OTnday.isEmpty()) {
            Log.d("nos", "==" + OTnos);
            Log.d("rate", "==" + OTrates);
            Log.d("noofmatch", "==" + OTnday);

            try {
                float tofloatValue1 = Float.parseFloat(OTnos);
                float tofloatValue2 = Float.parseFloat(OTrates);
                float sum = tofloatValue1 * tofloatValue2 * Float.parseFloat(OTnday);
                this.OTtotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Recomputes playertotal from the player fields and writes the view directly. All six strings
     * must be non-empty. Text that is no number yet, such as a lone ".", leaves the total as it
     * is.
     */
    public void calculationplayer(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                // Each product shares count × days, so this equals (fee + TA + DA) × count × days.
                // Fee 1000, TA 200, DA 300, 2 people and 3 days give 6000 + 1200 + 1800 = 9000.0.
                // A float keeps about seven significant digits, and totals of ten million or more
                // print in exponent form, such as "1.0E7".
                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                playertotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Umpire total with the same formula as calculationplayer, written to umpiretotal. The first
     * parameter receives Matchfee's text. Example: fee 800, TA 100, DA 100, 3 umpires, 2 days give
     * 6000.0.
     */
    public void calculationpumpire(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                umpiretotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Scorer total into scorertotal, with the same checks and formula. Example: fee 500, TA 100,
     * DA 100, 1 scorer, 5 days give 3500.0.
     */
    public void calculationScorer(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                scorertotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Analyst total into analysttotal. Example: fee 600, TA 0, DA 200, 2 analysts, 4 days give
     * 6400.0; a zero is valid input, but an empty field blocks the computation.
     */
    public void calculationAnalyst(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                analysttotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Referee total into refretotal, using the same formula; all six inputs, the match count
     * included, must be non-empty before it computes.
     */
    public void calculationRefre(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                refretotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Coach total into coachtotal. Example: fee 2000, TA 500, DA 500, 1 coach, 10 days give
     * 30000.0.
     */
    public void calculationCoach(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                coachtotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Total for the second scorer row, written to scorerBtotal with the shared formula.
     */
    public void calculationScorerBoard(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                scorerBtotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Selector total into selectortotal. Example: fee 1000, TA 250, DA 250, 3 selectors, 2 days
     * give 9000.0.
     */
    public void calculationSelector(String playerfee, String Ta, String Da, String nos, String matches, String days, String total) {
        if (playerfee != null && !playerfee.isEmpty() && Ta != null && !Ta.isEmpty() && Da != null && !Da.isEmpty() && nos != null &&
                !nos.isEmpty() && matches != null && !matches.isEmpty() && days != null && !days.isEmpty()) {
            Log.d("nos", "==" + playerfee);
            try {
                float tofloatValue1 = Float.parseFloat(playerfee);
                float tofloatValue2 = Float.parseFloat(Ta);
                float tofloatValue4 = Float.parseFloat(Da);
                float tofloatValue5 = Float.parseFloat(nos);
                float tofloatValue6 = Float.parseFloat(days);

                float sum;

                sum = (tofloatValue1 * tofloatValue5 * tofloatValue6) + (tofloatValue2 * tofloatValue5 * tofloatValue6) + (tofloatValue4 * tofloatValue5 * tofloatValue6);

                selectortotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the tournament day count into the eight role days fields and the lunch, Bislery and
     * tea days fields. It runs whenever nofday changes, including when fetchData sets it, so any
     * day values set earlier are replaced.
     */
    public void calculation2(String nofdays) {
        if (nofdays != null && !nofdays.isEmpty()) {

            umpiredays.setText(nofdays);
            scorerdays.setText(nofdays);
            analystdays.setText(nofdays);
            refreedays.setText(nofdays);
            coachdays.setText(nofdays);
            ScorerBdays.setText(nofdays);
            selectordays.setText(nofdays);
            playerdays.setText(nofdays);

            Lnday.setText(nofdays);
            Bnday.setText(nofdays);
            Tnday.setText(nofdays);
            Log.d("noofday", "== " + nofdays);
        }

    }

    /**
     * Copies the match count into the nine match fields, ballmatch included. The officials' totals
     * need these fields to be non-empty before they compute, so a match count must be entered
     * first, although its value does not change those totals.
     */
    public void calculation3(String noofmatches) {
        if (noofmatches != null && !noofmatches.isEmpty()) {

            playermatch.setText(noofmatches);
            ballmatch.setText(noofmatches);
            scorermatch.setText(noofmatches);
            umpiewmatch.setText(noofmatches);
            analystmatch.setText(noofmatches);
            refrematch.setText(noofmatches);
            coachmatch.setText(noofmatches);
            scorerBmatch.setText(noofmatches);
            selectormatch.setText(noofmatches);


        }

    }

    /**
     * Loads the age groups for the session's company and rebuilds the age spinner. The list and
     * map are replaced before the request is queued, so each response starts from empty
     * collections; when selectAgeid is set, the matching entry is selected once the adapter is in
     * place.
     */
    private void GetAgeGroupdetails() {
        selectAgeList = new ArrayList<String>();
        T_Hash = new HashMap<>();
        String url = "https://cms.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        Log.d("url=", "u" + url);

        // Creates the shared queue on first use. The same line appears in each request method, so
        // whichever method runs first creates the queue.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("AgeGroupspinner", "yessss" + response.toString());
                        // The response can arrive after the fragment has left its activity;
                        // returning here avoids building an adapter without a context.
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            // The body is expected to be a JSON array of objects with "id" and
                            // "name"; anything else lands in the catch below and shows an "Error"
                            // toast.
                            JSONArray jsonary = new JSONArray(response);
                            Log.d("length", "u" + jsonary.length());

                            selectAgeList.add("Select Age ");
                            // The header maps to "Select Age" with no trailing space. Choosing it
                            // sets activityselectAgeid to that value through the lookup in the
                            // selectAge listener, and the submit check compares against exactly
                            // that string.
                            T_Hash.put("Select Age ", "Select Age");
                            // pos stays -1 if no server id equals selectAgeid, and after the
                            // header shift that becomes 0, the header. Example: ids 4, 7 and 9
                            // with selectAgeid "7" give pos 1 here and spinner position 2.
                            int pos = -1;
                            for (int i = 0; i < jsonary.length(); i++) {
                                JSONObject obj = jsonary.getJSONObject(i);

                                String id = obj.getString("id");
                                Log.d("id=", "u" + id);

                                String name = obj.getString("name");
                                Log.d("name=", "u" + name);

                                selectAgeList.add(name);
                                T_Hash.put(name, id);
                                if (selectAgeid.equals(id)) {
                                    pos = i;
                                }

                            }

                            selectAgeadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectAgeList);

                            //Setting the ArrayAdapter data on the Spinner
                            selectAge.setAdapter(selectAgeadapter);

                            // shift by one for the "Select Age " header entry
                            if (!selectAgeid.equals("")) {
                                pos = pos + 1;
                                Log.d("hihdiuhfiusgbsgvbs", "=" + pos + "=" + selectAgeid);
                                selectAge.setSelection(pos);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // While the fragment is added, any error shows a short toast, and a
                        // NoConnectionError shows a second, long one as well.
                        FragmentActivity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {

            // Volley sends these as a form-encoded POST body. company_id is read from the stored
            // session with an empty default.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "GetAgeGroup");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };

        queue.add(postRequest);
    }

    /**
     * Posts the whole form as one request. Single values arrive as arguments, while the ground and
     * other-expense lists, the mode, the id and both dates are read from the fragment when Volley
     * builds the body. A reply whose result is "success" moves to the tournament list; any other
     * result shows the server's message.
     */
    private void SaveData(String Lcomments, String LTnoss, String Lrates, String Ltotals, String Lndays, String Teacomment, String Teatnos,
                          String Tearate, String TeaLnday, String Teatotal, String Biscomment, String Bistnos, String Bisrate, String Bisnday,
                          String Bistotal, String match_format_name1, String domes_type_name1, String tour_name1, String tourStartDate, String tourEndDate, String tour_days1,
                          String tour_matches1, String tour_win1, String tour_loose1, String tour_no_result1, String tour_inn_lead1,
                          String tour_inn_lost1, String tour_tent_total1, String Ageid1, String tourn_type_name1,
                          String tourn_ump_fee1, String tourn_ump_ta1, String tourn_ump_da1, String tourn_ump_no1, String tourn_ump_matches1,
                          String tourn_ump_days1, String tourn_ump_tot1, String tourn_scor_fee1, String tourn_scor_ta1, String tourn_scor_da1,
                          String tourn_scor_no1, String tourn_scor_matches1, String tourn_scor_days1, String tourn_scor_tot1,
                          String tourn_ana_fee1, String tourn_ana_ta1, String tourn_ana_da1, String tourn_ana_no1,
                          String tourn_ana_matches1, String tourn_ana_days1, String tourn_ana_tot1, String tourn_ref_fee1,
                          String tourn_ref_ta1, String tourn_ref_da1, String tourn_ref_no1, String tourn_ref_matches1, String tourn_ref_days1, String tourn_ref_tot1,
                          String tourn_coa_fee1, String tourn_coa_ta1, String tourn_coa_da1, String tourn_coa_no1, String tourn_coa_matches1, String tourn_coa_days1, String tourn_coa_tot1,
                          String tourn_sco_fee1, String tourn_sco_ta1, String tourn_sco_da1, String tourn_sco_no1, String tourn_sco_matches1,
                          String tourn_sco_days1, String tourn_sco_tot1, String tourn_sele_fee1, String tourn_sele_ta1, String tourn_sele_da1,
                          String tourn_sele_no1, String tourn_sele_matches1, String tourn_sele_days1, String tourn_sele_tot1, String tourn_player_fee1,
                          String tourn_player_ta1, String tourn_player_da1, String tourn_player_no1, String tourn_player_days1, String tourn_player_matches1, String tourn_player_tot1,
                          String ball_type_name1, String tourn_ball_per_match1, String tourn_ball_rate1,String tourn_ball_matches1, String tourn_ball_total1) {

        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue2 = mRequestQueue;

        String url = this.url;

        Response.Listener<String> stringListener2 = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    Log.d("NewTourfff", "uuu" + response.toString());
                    // The reply must be a JSON object with string "message" and "result" entries.
                    // A missing key or a non-string value throws, and the exception is only
                    // logged, which leaves the user on the form.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String message = (String) jsonObject.get("message");

                    Log.d("Error1", "uuu" + response.toString());
                    String result = (String) jsonObject.get("result");

                    if (result.equals("success")) {
                        utils.gotoTourMasterlist(fm);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };


        Response.ErrorListener errorListener2 = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged. The form stays unchanged, so the user can
                // submit again.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();

            }
        };

        // getParams runs when Volley prepares the request, so it reads type, tourid, the lists and
        // the date fields as they are at that moment.
        mStringRequest = new StringRequest(Request.Method.POST, url, stringListener2, errorListener2) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                // Type selects the server action. In any mode other than Add or Update, no Type
                // key is put.
                if (type.equals("Add")) {
                    params.put("Type", "AddTournamentMaster");
                } else if (type.equals("Update")) {
                    params.put("Type", "UpdateTourRecord");
                    params.put("id", tourid);
                }

                // Lists become comma-joined strings; for example, grounds with ids 3 and 8 give
                // ground_id "3,8". TextUtils.join adds no quoting, so the strings match up by
                // position only, and an empty list gives an empty string.
                String a = TextUtils.join(",", nofdaylist);
                String b = TextUtils.join(",", groundlist);
                String c = TextUtils.join(",", chargelist);
                String d = TextUtils.join(",", totallist);
//other expence
                String e = TextUtils.join(",", OTcommentlist);
                String f = TextUtils.join(",", OTnoslist);
                String g = TextUtils.join(",", OTrateslist);
                String h = TextUtils.join(",", OTndaylist);
                String i = TextUtils.join(",", OTtotallist);
//ground
                params.put("tourn_ground_days", a);
                // Ground values travel as four parallel strings: days, charge, total and ids under
                // ground_id.
                params.put("tourn_ground_charge", c);
                params.put("tourn_ground_tot", d);
                params.put("ground_id", b);
//other expens

                params.put("Lunch", "Lunch");
                // The lunch row goes under the generic tourn_exp_* keys, tagged by the Lunch key;
                // tea and Bislery use their own key names below.
                params.put("tourn_exp_cmt", Lcomments);
                params.put("tourn_exp_nos", LTnoss);
                params.put("tourn_exp_rate", Lrates);
                params.put("tourn_exp_days", Lndays);
                params.put("tourn_exp_total", Ltotals);

                params.put("Tea", "Tea");
                params.put("Teacomment", Teacomment);
                params.put("Teatnos", Teatnos);
                params.put("Tearate", Tearate);
                params.put("TeaLnday", TeaLnday);
                params.put("Teatotal", Teatotal);

                // The key is spelled Bislary and its value Bislery; fetchData matches the stored
                // expense name "Bislery".
                params.put("Bislary", "Bislery");
                params.put("Biscomment", Biscomment);
                params.put("Bistnos", Bistnos);
                params.put("Bisrate", Bisrate);
                params.put("Bisnday", Bisnday);
                params.put("Bistotal", Bistotal);

                params.put("Others", "Others");
                // Other expenses go as five comma-joined strings whose positions match, one
                // position per row.
                params.put("Othercomment", e);
                params.put("Othernos", f);
                params.put("Otherrates", g);
                params.put("Othernday", h);
                params.put("Otherstotal", i);

                params.put("tourn_name", tour_name1);
                params.put("match_format_name", match_format_name1);
                params.put("domes_type_name", domes_type_name1);
                params.put("tourn_type_name", tourn_type_name1);
                params.put("tourn_days", tour_days1);
                params.put("tourn_matches", tour_matches1);
                params.put("tourn_win", tour_win1);
                params.put("tourn_loose", tour_loose1);
                params.put("tourn_no_result", tour_no_result1);
                params.put("tourn_inn_lead", tour_inn_lead1);
                params.put("tourn_inn_lost", tour_inn_lost1);
                params.put("tourn_tent_total", tour_tent_total1);
                params.put("Ageid", Ageid1);

                Log.d("teamgroupid", Ageid1);
                params.put("tourn_ump_fee", tourn_ump_fee1);
                params.put("tourn_ump_ta", tourn_ump_ta1);
                params.put("tourn_ump_da", tourn_ump_da1);
                params.put("tourn_ump_no", tourn_ump_no1);
                params.put("tourn_ump_matches", tourn_ump_matches1);
                params.put("tourn_ump_days", tourn_ump_days1);
                params.put("tourn_ump_tot", tourn_ump_tot1);
                params.put("tourn_scor_fee", tourn_scor_fee1);
                params.put("tourn_scor_ta", tourn_scor_ta1);
                params.put("tourn_scor_da", tourn_scor_da1);
                params.put("tourn_scor_no", tourn_scor_no1);
                params.put("tourn_scor_matches", tourn_scor_matches1);
                params.put("tourn_scor_days", tourn_scor_days1);
                params.put("tourn_scor_tot", tourn_scor_tot1);
                params.put("tourn_ana_fee", tourn_ana_fee1);
                params.put("tourn_ana_ta", tourn_ana_ta1);
                params.put("tourn_ana_da", tourn_ana_da1);
                params.put("tourn_ana_no", tourn_ana_no1);
                params.put("tourn_ana_matches", tourn_ana_matches1);
                params.put("tourn_ana_days", tourn_ana_days1);
                params.put("tourn_ana_tot", tourn_ana_tot1);
                params.put("tourn_ref_fee", tourn_ref_fee1);
                params.put("tourn_ref_ta", tourn_ref_ta1);
                params.put("tourn_ref_da", tourn_ref_da1);
                params.put("tourn_ref_no", tourn_ref_no1);
                params.put("tourn_ref_matches", tourn_ref_matches1);
                params.put("tourn_ref_days", tourn_ref_days1);
                params.put("tourn_ref_tot", tourn_ref_tot1);
                params.put("tourn_coa_fee", tourn_coa_fee1);
                params.put("tourn_coa_ta", tourn_coa_ta1);
                params.put("tourn_coa_da", tourn_coa_da1);
                params.put("tourn_coa_no", tourn_coa_no1);
                params.put("tourn_coa_matches", tourn_coa_matches1);
                params.put("tourn_coa_days", tourn_coa_days1);
                params.put("tourn_coa_tot", tourn_coa_tot1);
                params.put("tourn_sco_fee", tourn_sco_fee1);
                params.put("tourn_sco_ta", tourn_sco_ta1);
                params.put("tourn_sco_da", tourn_sco_da1);
                params.put("tourn_sco_no", tourn_sco_no1);
                params.put("tourn_sco_matches", tourn_sco_matches1);
                params.put("tourn_sco_days", tourn_sco_days1);
                params.put("tourn_sco_tot", tourn_sco_tot1);
                params.put("tourn_sele_fee", tourn_sele_fee1);
                params.put("tourn_sele_ta", tourn_sele_ta1);
                params.put("tourn_sele_da", tourn_sele_da1);
                params.put("tourn_sele_no", tourn_sele_no1);
                params.put("tourn_sele_matches", tourn_sele_matches1);
                params.put("tourn_sele_days", tourn_sele_days1);
                params.put("tourn_sele_tot", tourn_sele_tot1);

                Log.d("tourn_sele_fee", "=="+tourn_sele_fee1);
                params.put("tourn_player_fee", tourn_player_fee1);
                params.put("tourn_player_ta", tourn_player_ta1);
                params.put("tourn_player_da", tourn_player_da1);
                params.put("tourn_player_no", tourn_player_no1);
                params.put("tourn_player_days", tourn_player_days1);
                params.put("tourn_player_matches", tourn_player_matches1);
                params.put("tourn_player_tot", tourn_player_tot1);

                params.put("ball_type_name", ball_type_name1);
                params.put("tourn_ball_per_match", tourn_ball_per_match1);
                params.put("tourn_ball_rate", tourn_ball_rate1);
                params.put("tourn_ball_matches",tourn_ball_matches1);
                params.put("tourn_ball_total", tourn_ball_total1);

                // company_id and user_id come from session preferences read with empty defaults.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("user_id", Session.GetPreference(getActivity(), "userid", ""));

                Log.d("useridnewTour", " " + Session.GetPreference(getActivity(), "userid", ""));


                try {
                    // Reformats the displayed day/month/year date into year-month-day for the
                    // server. Unpadded text from the picker is accepted and comes out padded.
                    String firstdate = startdate.getText().toString();
                    Log.d("datefirstdatefirst", "=" + firstdate);
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(firstdate);
                    String startdate2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    params.put("startdate", startdate2);


                } catch (ParseException e3) {
                    // If the text does not parse, the startdate key is left out of the request and
                    // the rest is still sent.
                    e3.printStackTrace();
                }



                try {
                    String enddate = endate.getText().toString();
                    Log.d("datefirstdatefirst", "=" + enddate);
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(enddate);
                    String endate2 = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    params.put("endate", endate2);


                } catch (ParseException e3) {
                    // Likewise, an end date that fails to parse leaves out the endate key.
                    e3.printStackTrace();
                }


                return params;
            }
        };
        // Allows 5 seconds per attempt, and retry() rethrows at once, so the first timeout or
        // error goes straight to errorListener2 with no second attempt.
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

        // Adding the StringRequest object into requestQueue.
        queue2.add(mStringRequest);

    }


    /**
     * Loads a stored tournament by id and fills the whole form: ground and other-expense entries
     * into their lists with the rows redrawn, the refreshment rows by name, then the text fields,
     * spinners and dates. It appends to the lists without clearing them; onCreateView calls it
     * once, on a fresh fragment whose lists are empty.
     */
    public void fetchData(String id) {
        String url = "https://cms.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.d("Tourlistfetch", response.toString());
                        // Guards against a response that arrives after the fragment has left its
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // Each getString below throws JSONException when its key is missing.
                            // The throw jumps to the outer catch before any view has been touched,
                            // so the form stays unfilled. A JSON null comes back as the text
                            // "null" and lands in the form as such.
                            JSONObject jsonObject = new JSONObject(response.toString());


                            String tourn_name = jsonObject.getString("tourn_name");
                            String tourn_start_date = jsonObject.getString("tourn_start_date");
                            String tourn_end_date = jsonObject.getString("tourn_end_date");
                            String tourn_days = jsonObject.getString("tourn_days");
                            String tourn_matches = jsonObject.getString("tourn_matches");
                            String match_format_name = jsonObject.getString("match_format_name");
                            String domes_type_name = jsonObject.getString("domes_type_name");
                            String tourn_type_name = jsonObject.getString("tourn_type_name");
                            String tourn_win = jsonObject.getString("tourn_win");
                            String tourn_loose = jsonObject.getString("tourn_loose");
                            String tourn_inn_lead = jsonObject.getString("tourn_inn_lead");
                            String tourn_inn_lost = jsonObject.getString("tourn_inn_lost");
                            String tourn_no_result = jsonObject.getString("tourn_no_result");
                            String tourn_tent_total = jsonObject.getString("tourn_tent_total");

                            String tourn_ump_fee = jsonObject.getString("tourn_ump_fee");
                            String tourn_ump_ta = jsonObject.getString("tourn_ump_ta");
                            String tourn_ump_da = jsonObject.getString("tourn_ump_da");
                            String tourn_ump_no = jsonObject.getString("tourn_ump_no");
                            String tourn_ump_matches = jsonObject.getString("tourn_ump_matches");
                            String tourn_ump_days = jsonObject.getString("tourn_ump_days");
                            String tourn_ump_tot = jsonObject.getString("tourn_ump_tot");

                            String tourn_scor_fee = jsonObject.getString("tourn_scor_fee");
                            String tourn_scor_ta = jsonObject.getString("tourn_scor_ta");
                            String tourn_scor_da = jsonObject.getString("tourn_scor_da");
                            String tourn_scor_no = jsonObject.getString("tourn_scor_no");
                            String tourn_scor_matches = jsonObject.getString("tourn_scor_matches");
                            String tourn_scor_days = jsonObject.getString("tourn_scor_days");
                            String tourn_scor_tot = jsonObject.getString("tourn_scor_tot");


                            String tourn_ana_fee = jsonObject.getString("tourn_ana_fee");
                            String tourn_ana_ta = jsonObject.getString("tourn_ana_ta");
                            String tourn_ana_da = jsonObject.getString("tourn_ana_da");
                            String tourn_ana_no = jsonObject.getString("tourn_ana_no");
                            String tourn_ana_matches = jsonObject.getString("tourn_ana_matches");
                            String tourn_ana_days = jsonObject.getString("tourn_ana_days");
                            String tourn_ana_tot = jsonObject.getString("tourn_ana_tot");


                            String tourn_ref_fee = jsonObject.getString("tourn_ref_fee");
                            String tourn_ref_ta = jsonObject.getString("tourn_ref_ta");
                            String tourn_ref_da = jsonObject.getString("tourn_ref_da");
                            String tourn_ref_no = jsonObject.getString("tourn_ref_no");
                            String tourn_ref_matches = jsonObject.getString("tourn_ref_matches");
                            String tourn_ref_days = jsonObject.getString("tourn_ref_days");
                            String tourn_ref_tot = jsonObject.getString("tourn_ref_tot");


                            String tourn_coa_fee = jsonObject.getString("tourn_coa_fee");
                            String tourn_coa_ta = jsonObject.getString("tourn_coa_ta");
                            String tourn_coa_da = jsonObject.getString("tourn_coa_da");
                            String tourn_coa_no = jsonObject.getString("tourn_coa_no");
                            String tourn_coa_matches = jsonObject.getString("tourn_coa_matches");
                            String tourn_coa_days = jsonObject.getString("tourn_coa_days");
                            String tourn_coa_tot = jsonObject.getString("tourn_coa_tot");


                            String tourn_sco_fee = jsonObject.getString("tourn_sco_fee");
                            String tourn_sco_ta = jsonObject.getString("tourn_sco_ta");
                            String tourn_sco_da = jsonObject.getString("tourn_sco_da");
                            String tourn_sco_no = jsonObject.getString("tourn_sco_no");
                            String tourn_sco_matches = jsonObject.getString("tourn_sco_matches");
                            String tourn_sco_days = jsonObject.getString("tourn_sco_days");
                            String tourn_sco_tot = jsonObject.getString("tourn_sco_tot");

                            String tourn_sele_fee = jsonObject.getString("tourn_sele_fee");
                            String tourn_sele_ta = jsonObject.getString("tourn_sele_ta");
                            String tourn_sele_da = jsonObject.getString("tourn_sele_da");
                            String tourn_sele_no = jsonObject.getString("tourn_sele_no");
                            String tourn_sele_matches = jsonObject.getString("tourn_sele_matches");
                            String tourn_sele_days = jsonObject.getString("tourn_sele_days");
                            String tourn_sele_tot = jsonObject.getString("tourn_sele_tot");

                            String tourn_player_fee = jsonObject.getString("tourn_player_fee");
                            String tourn_player_ta = jsonObject.getString("tourn_player_ta");
                            String tourn_player_da = jsonObject.getString("tourn_player_da");
                            String tourn_player_no = jsonObject.getString("tourn_player_no");
                            String tourn_player_matches = jsonObject.getString("tourn_player_matches");
                            String tourn_player_days = jsonObject.getString("tourn_player_days");
                            String tourn_player_tot = jsonObject.getString("tourn_player_tot");

                            String ball_type_name = jsonObject.getString("ball_type_name");
                            String tourn_ball_per_match = jsonObject.getString("tourn_ball_per_match");
                            String tourn_ball_rate = jsonObject.getString("tourn_ball_rate");
                            String tourn_ball_matches = jsonObject.getString("tourn_ball_matches");
                            String tourn_ball_total = jsonObject.getString("tourn_ball_total");
//ground

                            try {
                                // A missing or malformed groundinfo array is caught here on its
                                // own with a toast, and the fill carries on with whatever ground
                                // entries were added before the failure.
                                JSONArray jsonary = jsonObject.getJSONArray("groundinfo");

                                for (int i = 0; i < jsonary.length(); i++) {
                                    JSONObject obj = jsonary.getJSONObject(i);

                                    String ground_id = obj.getString("ground_id");


                                    String ground_name = obj.getString("ground_name");

                                    String tourn_ground_days = obj.getString("tourn_ground_days");

                                    String tourn_ground_charge = obj.getString("tourn_ground_charge");

                                    String tourn_ground_tot = obj.getString("tourn_ground_tot");


                                    // All five ground lists grow together, so they keep a shared
                                    // index.
                                    groundlist.add(ground_id);
                                    groundNameList.add(ground_name);
                                    nofdaylist.add(tourn_ground_days);
                                    chargelist.add(tourn_ground_charge);
                                    totallist.add(tourn_ground_tot);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
                            }

                            // Marks the stored grounds as loaded before the ground list is
                            // refreshed.
                            flag = true;
                            // Refreshes the ground spinner list so that dialogs opened from these
                            // rows can find the stored names.
                            GetGrouddetails();

                            // Draws the loaded ground rows right away; drawing reads only the
                            // lists, not the ground spinner response.
                            SaveAddsiteData();


                            ///////////Exp
                            JSONArray jsonary2 = jsonObject.getJSONArray("expdata");

                            // expdata entries fill the fixed lunch, tea and Bislery rows by exact
                            // name. Other names are ignored, and a later entry with the same name
                            // overwrites an earlier one.
                            for (int i = 0; i < jsonary2.length(); i++) {
                                JSONObject obj = jsonary2.getJSONObject(i);

                                String tourn_exp_name = obj.getString("tourn_exp_name");
                                String tourn_exp_cmt = obj.getString("tourn_exp_cmt");
                                String tourn_exp_nos = obj.getString("tourn_exp_nos");

                                String tourn_exp_rate = obj.getString("tourn_exp_rate");

                                String tourn_exp_days = obj.getString("tourn_exp_days");

                                String tourn_exp_total = obj.getString("tourn_exp_total");

                                if (tourn_exp_name.equals("Lunch")) {
                                    Lcomment.setText(tourn_exp_cmt);
                                    LTnos.setText(tourn_exp_nos);
                                    Lrate.setText(tourn_exp_rate);
                                    Lnday.setText(tourn_exp_days);
                                    Ltotal.setText(tourn_exp_total);
                                }
                                if (tourn_exp_name.equals("Tea")) {
                                    Tcomment.setText(tourn_exp_cmt);
                                    Ttnos.setText(tourn_exp_nos);
                                    Trate.setText(tourn_exp_rate);
                                    Tnday.setText(tourn_exp_days);
                                    Ttotal.setText(tourn_exp_total);
                                }

                                if (tourn_exp_name.equals("Bislery")) {
                                    Bcomment.setText(tourn_exp_cmt);
                                    Btnos.setText(tourn_exp_nos);
                                    Brate.setText(tourn_exp_rate);
                                    Bnday.setText(tourn_exp_days);
                                    Btotal.setText(tourn_exp_total);
                                }
                            }

                            // Unlike groundinfo, a missing otherexpdata key aborts the rest of the
                            // fill through the outer catch, after the ground and refreshment rows
                            // are already in place.
                            JSONArray jsonary3 = jsonObject.getJSONArray("otherexpdata");

                            for (int i = 0; i < jsonary3.length(); i++) {
                                JSONObject obj = jsonary3.getJSONObject(i);

                                String tourn_exp_name = obj.getString("tourn_exp_name");
                                String tourn_exp_cmt = obj.getString("tourn_exp_cmt");
                                String tourn_exp_nos = obj.getString("tourn_exp_nos");
                                String tourn_exp_rate = obj.getString("tourn_exp_rate");

                                String tourn_exp_days = obj.getString("tourn_exp_days");
                                String tourn_exp_total = obj.getString("tourn_exp_total");


                                // Appended in step across all five lists, one entry per stored
                                // expense.
                                OTcommentlist.add(tourn_exp_cmt);

                                Log.d("OTcommentlist", "== "+OTcommentlist);

                                OTnoslist.add(tourn_exp_nos);

                                OTrateslist.add(tourn_exp_rate);

                                OTndaylist.add(tourn_exp_days);

                                OTtotallist.add(tourn_exp_total);
                            }


                            // Draws the other-expense rows from the lists just filled.
                            SaveAddsiteDataother();


                            tourname.setText(tourn_name);
                            // Setting nofday fires its watcher. calculation2 copies this day count
                            // into the role and refreshment days fields, replacing the Lnday,
                            // Tnday and Bnday values set from expdata, and nofdaytext takes this
                            // value. The role days fields are set again below from their own
                            // stored values.
                            nofday.setText(tourn_days);
                            // This also fires calculation3, which fills every match field; the
                            // stored per-row match counts set below then replace those copies.
                            Matches.setText(tourn_matches);
                            win.setText(tourn_win);

                            loose.setText(tourn_loose);


                            firstinnlead.setText(tourn_inn_lead);
                            firstinnlost.setText(tourn_inn_lost);
                            Result.setText(tourn_no_result);
                            Total.setText(tourn_tent_total);


// Crickets
                            Matchfee.setText(tourn_ump_fee);
                            umpireTA.setText(tourn_ump_ta);
                            umpireDA.setText(tourn_ump_da);
                            umpirenoOfficials.setText(tourn_ump_no);
                            umpiewmatch.setText(tourn_ump_matches);
                            umpiredays.setText(tourn_ump_days);

                            // Set after its inputs, whose watchers may already have written a
                            // recomputed total, so the stored umpire total is the one that stays
                            // on screen. Each group below follows the same order.
                            umpiretotal.setText(tourn_ump_tot);
//Scorer

                            scorermatchfee.setText(tourn_scor_fee);
                            scorerTA.setText(tourn_scor_ta);
                            scorerDA.setText(tourn_scor_da);
                            scorernofoffice.setText(tourn_scor_no);
                            scorermatch.setText(tourn_scor_matches);
                            scorerdays.setText(tourn_scor_days);

                            scorertotal.setText(tourn_scor_tot);
                            // Analyst
                            analystmatchfee.setText(tourn_ana_fee);
                            analystTA.setText(tourn_ana_ta);
                            analystDA.setText(tourn_ana_da);
                            analystnofOffice.setText(tourn_ana_no);
                            analystmatch.setText(tourn_ana_matches);
                            analystdays.setText(tourn_ana_days);
                            analysttotal.setText(tourn_ana_tot);
                            //Referee
                            refreefee.setText(tourn_ref_fee);
                            refreTA.setText(tourn_ref_ta);
                            refreDA.setText(tourn_ref_da);
                            refrenofficial.setText(tourn_ref_no);
                            refrematch.setText(tourn_ref_matches);
                            refreedays.setText(tourn_ref_days);
                            refretotal.setText(tourn_ref_tot);

                            //Coach
                            coachfee.setText(tourn_coa_fee);
                            coachTA.setText(tourn_coa_ta);
                            coachDA.setText(tourn_coa_da);
                            coachnofficial.setText(tourn_coa_no);
                            coachmatch.setText(tourn_coa_matches);
                            coachdays.setText(tourn_coa_days);
                            coachtotal.setText(tourn_coa_tot);
                            //Scorer
                            scorerfee.setText(tourn_sco_fee);
                            scorerBTA.setText(tourn_sco_ta);
                            scorerBDA.setText(tourn_sco_da);
                            scorerBnoffical.setText(tourn_sco_no);
                            scorerBmatch.setText(tourn_sco_matches);
                            ScorerBdays.setText(tourn_sco_days);
                            scorerBtotal.setText(tourn_sco_tot);

                            //Selector
                            selectorfee.setText(tourn_sele_fee);
                            selectotTA.setText(tourn_sele_ta);
                            selectorDA.setText(tourn_sele_da);
                            selectrnoffic.setText(tourn_sele_no);
                            selectormatch.setText(tourn_sele_matches);
                            selectordays.setText(tourn_sele_days);
                            selectortotal.setText(tourn_sele_tot);
                            //Players
                            playerfee.setText(tourn_player_fee);
                            playerTA.setText(tourn_player_ta);
                            playerDA.setText(tourn_player_da);
                            nofplayer.setText(tourn_player_no);
                            playermatch.setText(tourn_player_matches);
                            playerdays.setText(tourn_player_days);
                            playertotal.setText(tourn_player_tot);
                            //BAll setText
                            bllpermatch.setText(tourn_ball_per_match);
                            // Setting the ball inputs fires calculationball. balltotal is set
                            // last, so the stored total wins.
                            rateperball.setText(tourn_ball_rate);
                            ballmatch.setText(tourn_ball_matches);
                            balltotal.setText(tourn_ball_total);

                            // team_group_id drives the reload of the age list, which selects that
                            // group when its response arrives. Until then the spinner keeps the
                            // list from the first load.
                            selectAgeid = jsonObject.getString("team_group_id");
                            GetAgeGroupdetails();


                            int wmPosition1;

                            // indexOf returns -1 when the stored name is not one of the fixed
                            // choices. Selecting a stored MultiDay format runs the selectmatch
                            // listener, which shows the inning section.
                            wmPosition1 = selectTypeMatchFormatlist.indexOf(match_format_name);
                            selectmatch.setSelection(wmPosition1);

                            int wmPosition2 = selectTypeDomestlist.indexOf(domes_type_name);
                            selectDomest.setSelection(wmPosition2);
                            int wmPosition3 = selectTypeTournamentlist.indexOf(tourn_type_name);
                            selectTourType.setSelection(wmPosition3);

                            int wmPosition4 = selectTypeBalllist.indexOf(ball_type_name);
                            selectballtype.setSelection(wmPosition4);


                            try {
                                Log.d("datefirstdatefirst", "=" + tourn_start_date);
                                // The server sends dates as year-month-day. They are shown as
                                // zero-padded day/month/year, the form that SaveData parses back,
                                // and a parse failure leaves today's date in the field.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(tourn_start_date);
                                String startdate1 = new SimpleDateFormat("dd/MM/yyyy").format(date);
                                startdate.setText(startdate1);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }




                            try {
                                Log.d("datefirstdatefirst", "=" + tourn_end_date);
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(tourn_end_date);
                                String enddate1 = new SimpleDateFormat("dd/MM/yyyy").format(date);
                                endate.setText(enddate1);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors dismiss the loading dialog and, if the fragment is still attached, show a
                // toast; the form keeps its defaults.
                pg.dismiss();
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The request carries just the Type and the tournament id, with no company or user
                // id.
                params.put("Type", "FetchTourToUpdate");

                params.put("id", id);


                return params;
            }

        };


        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;

        // Allows 50 seconds, ten times the save timeout, and like the save request it makes no
        // second attempt.
        stringRequest2.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5 * 10000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5 * 10000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        queue.add(stringRequest2);
    }


    /**
     * Loads the ground names and ids for the session's company into selectGroundList and M_Hash.
     * It is called at start-up, after fetchData loads the stored grounds, and each time a ground
     * dialog opens.
     */
    private void GetGrouddetails() {
        // A fresh list is created on every call, and a fresh map with the answer, so a later
        // request rebuilds the ground list instead of appending to it, and an open dialog still
        // finds its ground's id until the answer comes.
        selectGroundList = new ArrayList<String>();
        String url = "https://cms.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        Log.d("url=", "u" + url);

        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("Groundspinner", "yessss" + response.toString());
                        // Same detachment guard as the age-group response.
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            JSONArray jsonary = new JSONArray(response);
                            Log.d("length", "u" + jsonary.length());

                            // The header is added only after the body has parsed as a JSON array,
                            // so a body that is not an array leaves the list empty and the next
                            // dialog shows its "No Ground List" toast.
                            selectGroundList.add("Select Ground ");
                            M_Hash = new HashMap<>();
                            // The header maps to "Select Ground" without the trailing space, which
                            // is the value the dialog's save check refuses.
                            M_Hash.put("Select Ground ", "Select Ground");
                            for (int i = 0; i < jsonary.length(); i++) {
                                JSONObject obj = jsonary.getJSONObject(i);

                                String id = obj.getString("id");
                                Log.d("id=", "u" + id);

                                String name = obj.getString("name");
                                Log.d("name=", "u" + name);

                                selectGroundList.add(name);
                                M_Hash.put(name, id);
                                if (selectGroundid.equals(id)) {

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FragmentActivity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "GetGround");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };

        queue.add(postRequest);
    }


    /**
     * Opens the full-screen ground dialog. With type "Add", a valid save appends to the five
     * ground lists; with "Update", it replaces the entry at index pos. id is tested only for
     * emptiness, to decide whether to preselect the ground and prefill charge, days and total.
     * Inside the listeners, type means this parameter, while this.type is the fragment's mode.
     */
    public void setaddnewdialogue(String pos, String type, String id, String ground, String charge,
                                  String days, String total) {


        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.addgroundlayout);

        ImageView close_button = dialog.findViewById(R.id.close_button);
        selectground = dialog.findViewById(R.id.selectground);
        Gcharg = dialog.findViewById(R.id.Gcharg);
        GNday = dialog.findViewById(R.id.GNday);
        Gtotal = dialog.findViewById(R.id.Gtotal);

        Button add_submitdetails = dialog.findViewById(R.id.add_submitdetails);


        // The adapter wraps the current selectGroundList object. A later GetGrouddetails call
        // swaps in a new list, so this open spinner keeps the entries it was built with.
        if (selectGroundList.size() > 0) {
            selectGroundadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectGroundList);
            selectground.setAdapter(selectGroundadapter);
            if (!id.equals("")) {
                Log.d("agencyadapteposr", "=" + selectGroundadapter.getPosition(ground) + "=" + ground);
                // getPosition matches the stored ground name against the spinner entries and
                // returns -1 if that name is no longer listed.
                selectground.setSelection(selectGroundadapter.getPosition(ground));
            }
        } else
            Toast.makeText(getActivity(), "No Ground List", Toast.LENGTH_SHORT).show();


        // Prefills the fields for edit and view. Charge and days are set before their watchers are
        // attached below, so opening the dialog shows the stored total without recomputing it.
        if (!id.equals("")) {
            Log.d("temp567567", "=" + total);
            Gcharg.setText(charge);
            GNday.setText(days);
            Gtotal.setText(total);

        }


        if (type.equals("Update")) {

        } else {


        }


        // In the fragment's View mode the save button is hidden, so the dialog can only display
        // the row.
        if (this.type.equals("View")) {

            add_submitdetails.setVisibility(View.GONE);

            Gcharg.setEnabled(false);
            GNday.setFocusable(false);
            Gtotal.setEnabled(false);

        }


        selectground.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                String name = selectground.getSelectedItem().toString();
                int apos = selectground.getSelectedItemPosition();
                String item = (String) selectground.getItemAtPosition(position);

                Log.d("valall=", "yes " + item + "=" + position);
                // The header entry "Select Ground " carries a trailing space, so selecting it
                // takes the lookup branch below, where M_Hash gives "Select Ground".
                if (item.equals("Select Ground")) {
                    activityselectGroundname = "Select Ground ";
                    activityselectGroundid = "Select Ground ";
                } else {

                    activityselectGroundname = item;
                    activityselectGroundid = M_Hash.get(item);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        add_submitdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a chosen ground and non-empty charge, days and total; the ground test
                // relies on the header mapping to "Select Ground".
                if (!activityselectGroundid.equals("Select Ground")
                        && !Gcharg.getText().toString().equals("")
                        && !GNday.getText().toString().equals("")
                        && !Gtotal.getText().toString().equals("")) {


                    if (type.equals("Add")) {
                        groundlist.add(activityselectGroundid);
                        groundNameList.add(selectground.getSelectedItem().toString());

                        chargelist.add(Gcharg.getText().toString());
                        nofdaylist.add(GNday.getText().toString());
                        totallist.add(Gtotal.getText().toString());

                    } else if (type.equals("Update")) {

                        Log.d("fbbfbfbffbdnns", "=" + groundlist);
                        // pos is the row index that SaveAddsiteData passes in. Removing and then
                        // inserting at the same index replaces the entry in place: with three
                        // grounds and pos "1", the middle entry of every list is replaced and the
                        // order is kept.
                        groundlist.remove(Integer.parseInt(pos));
                        groundNameList.remove(Integer.parseInt(pos));
                        chargelist.remove(Integer.parseInt(pos));
                        nofdaylist.remove(Integer.parseInt(pos));
                        totallist.remove(Integer.parseInt(pos));

                        groundlist.add(Integer.parseInt(pos), activityselectGroundid);
                        groundNameList.add(Integer.parseInt(pos), selectground.getSelectedItem().toString());
                        chargelist.add(Integer.parseInt(pos), Gcharg.getText().toString());
                        nofdaylist.add(Integer.parseInt(pos), GNday.getText().toString());
                        totallist.add(Integer.parseInt(pos), Gtotal.getText().toString());

                        Log.d("groundlist", "==" + selectground.getSelectedItem().toString());


                    }
                    // Redraws the rows so they match the lists, then closes the dialog.
                    SaveAddsiteData();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.show();
        // Requests a fresh ground list after this dialog is built, so its spinner keeps its
        // current entries while the next dialog gets the refreshed list.
        GetGrouddetails();

        // Recomputes the ground total when the charge or the days change. Gtotal itself stays
        // editable and is saved exactly as shown.
        Gcharg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculation1(Gcharg.getText().toString(), GNday.getText().toString(), Gtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        GNday.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculation1(Gcharg.getText().toString(), GNday.getText().toString(), Gtotal.getText().toString());

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Ground total = charge × days. Both of the first two strings must be non-empty, and a lone "."
     * leaves the total as it is.
     */
    public void calculation1(String charges, String refre_charges_perDay, String trip_Local_Charges_NoOf_Day) {
        if (charges != null && !charges.isEmpty() && refre_charges_perDay != null && !refre_charges_perDay.isEmpty()) {
            Log.d("charges", "==" + charges);
            Log.d("charges", "==" + refre_charges_perDay);

            try {
                float tofloatValue1 = Float.parseFloat(charges);
                float tofloatValue4 = Float.parseFloat(refre_charges_perDay);
                // Example: a charge of 1500 and 4 days give 6000.0 in Gtotal.
                float sum = tofloatValue1 * tofloatValue4;
                Gtotal.setText(String.valueOf(sum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the ground rows from the five parallel lists: it clears rowlayout and inflates one
     * row per index of groundlist, showing name, charge, days and total. Each row's edit and view
     * icons reopen the ground dialog in Update mode at that index. Delete, after confirmation,
     * removes that index from all five lists and redraws.
     */
    public void SaveAddsiteData() {
        rowlayout.removeAllViews();

        Log.d("groundlistsize", "=" + groundlist.toString());
        Log.d("groundlistTwosize", "=" + groundNameList.toString());
        Log.d("chargelistsize", "=" + chargelist.toString());
        Log.d("nofdaylistsize", "=" + nofdaylist.toString());
        Log.d("totallistsize", "=" + totallist.toString());


        for (int i = 0; i < groundlist.size(); i++) {

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout's own root params are dropped; the
            // explicit match-parent width params below take their place.
            final View row = layoutInflater.inflate(R.layout.groundlist_layout, null);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.weight = 1.0f;
            row.setLayoutParams(rowParams);

            TextView groundname = row.findViewById(R.id.groundname);
            TextView charge = row.findViewById(R.id.charge);
            TextView day = row.findViewById(R.id.day);
            TextView Total = row.findViewById(R.id.Total);

            ImageView edit = row.findViewById(R.id.edit);
            ImageView delete = row.findViewById(R.id.delete);
            ImageView view = row.findViewById(R.id.view);
            // In View mode a row offers only the view icon; otherwise the icons keep the
            // visibility set in the row layout.
            if (type.equals("View")) {
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }


            groundname.setText(groundNameList.get(i));
            charge.setText(chargelist.get(i));
            day.setText(nofdaylist.get(i));
            Total.setText(totallist.get(i));


            rowlayout.setGravity(Gravity.CENTER);
            rowlayout.addView(row);

            // Captures the index for the click handlers. Every change to the lists is followed by
            // a redraw that rebinds these indices, so they stay in step with the lists.
            final int finalP = i;

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("groundlistedit", "=" + groundlist.get(finalP));
                    Log.d("groundlistTwoedit", "=" + groundNameList.get(finalP));
                    Log.d("chargelistedit", "=" + chargelist.get(finalP));
                    Log.d("nofdaylistedit", "=" + nofdaylist.get(finalP));
                    Log.d("totallistedit", "=" + totallist.get(finalP));
                    setaddnewdialogue(String.valueOf(finalP), "Update", groundlist.get(finalP),
                            groundNameList.get(finalP), chargelist.get(finalP), nofdaylist.get(finalP), totallist.get(finalP));
                }
            });

            // Opens the same Update dialog as edit; in View mode that dialog has no save button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ArrdgsfaySize", "=" + groundlist.get(finalP));
                    Log.d("ArrSdaySize", "=" + groundNameList.get(finalP));
                    Log.d("typeworklistArraySize", "=" + chargelist.get(finalP));
                    Log.d("tArraySize", "=" + nofdaylist.get(finalP));
                    Log.d("discriptionlist", "=" + totallist.get(finalP));

                    setaddnewdialogue(String.valueOf(finalP), "Update", groundlist.get(finalP),
                            groundNameList.get(finalP), chargelist.get(finalP), nofdaylist.get(finalP), totallist.get(finalP));
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.ProgressDialog);
                    } else {
                        builder = new AlertDialog.Builder(getActivity());
                    }

                    builder.setMessage("Are you sure, you want to remove?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the same index from every list before redrawing, so
                                    // the remaining entries keep their pairing.
                                    groundlist.remove(finalP);
                                    groundNameList.remove(finalP);
                                    chargelist.remove(finalP);
                                    nofdaylist.remove(finalP);
                                    totallist.remove(finalP);
                                    SaveAddsiteData();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert);

                    android.app.AlertDialog alert = builder.create();
                    alert.show();

                    // getButton returns the buttons only once the dialog exists, so the colours
                    // are applied after show().
                    Button alertTextView = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    alertTextView.setTextColor(Color.parseColor("#004d99"));
                    Button maybeLaterButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    maybeLaterButton.setTextColor(Color.parseColor("#004d99"));

                }
            });

        }

    }


    /**
     * Opens the other-expense dialog. Add appends a row to the five OT lists and Update replaces
     * the row at index pos; a non-empty comment marks an existing row and prefills every field. As
     * in the ground dialog, the type parameter drives saving, while this.type decides whether
     * editing is allowed.
     */
    public void setaddnewdialogue2(String pos, String type, String comment, String nos,
                                   String rates, String day, String total) {


        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.addotherslayout);

        ImageView close_button = dialog.findViewById(R.id.close_button);

        OTcomment = dialog.findViewById(R.id.OTcomment);
        OTnos = dialog.findViewById(R.id.OTnos);
        OTrates = dialog.findViewById(R.id.OTrates);
        OTnday = dialog.findViewById(R.id.OTnday);
        OTtotal = dialog.findViewById(R.id.OTtotal);

        Button add_submitdetails = dialog.findViewById(R.id.add_submitothers);

        // The days field starts from nofdaytext, the last non-empty day count typed into nofday.
        // An edited row then shows its own stored days.
        OTnday.setText(nofdaytext);

        // Saved rows always have a non-empty comment because the save check requires one, so every
        // edit or view prefills the dialog.
        if (!comment.equals("")) {
            Log.d("temp1234", "=" + total);
            OTcomment.setText(comment);
            OTnos.setText(nos);
            OTrates.setText(rates);

            OTnday.setText(day);
            OTtotal.setText(total);

        }

        if (type.equals("Update")) {

        } else {


        }


        // View mode hides the save button and locks the inputs; OTrates is made non-focusable
        // instead of disabled.
        if (this.type.equals("View")) {

            add_submitdetails.setVisibility(View.GONE);

            OTcomment.setEnabled(false);
            OTnos.setEnabled(false);
            OTrates.setFocusable(false);
            OTnday.setEnabled(false);
            OTtotal.setEnabled(false);

        }

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Shown before the save listener is attached, but both steps happen in this same
        // main-thread call, before any tap can be handled.
        dialog.show();

        add_submitdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five fields must be filled, the total included, so a total the watchers
                // could not compute has to be typed in.
                if (!OTcomment.getText().toString().equals("")
                        && !OTrates.getText().toString().equals("")
                        && !OTnday.getText().toString().equals("")
                        && !OTnos.getText().toString().equals("")
                        && !OTtotal.getText().toString().equals("")) {


                    if (type.equals("Add")) {

                        OTcommentlist.add(OTcomment.getText().toString());
                        OTnoslist.add(OTnos.getText().toString());
                        OTrateslist.add(OTrates.getText().toString());
                        OTndaylist.add(OTnday.getText().toString());
                        OTtotallist.add(OTtotal.getText().toString());

                    } else if (type.equals("Update")) {

                        Log.d("fbbfbfbffbdnns", "=" + groundlist);
                        // Same remove-then-insert at pos as in the ground dialog, applied to the
                        // five OT lists so the row keeps its place.
                        OTcommentlist.remove(Integer.parseInt(pos));
                        OTnoslist.remove(Integer.parseInt(pos));
                        OTrateslist.remove(Integer.parseInt(pos));
                        OTndaylist.remove(Integer.parseInt(pos));
                        OTtotallist.remove(Integer.parseInt(pos));


                        OTcommentlist.add(Integer.parseInt(pos), OTcomment.getText().toString());
                        OTnoslist.add(Integer.parseInt(pos), OTnos.getText().toString());
                        OTrateslist.add(Integer.parseInt(pos), OTrates.getText().toString());
                        OTndaylist.add(Integer.parseInt(pos), OTnday.getText().toString());
                        OTtotallist.add(Integer.parseInt(pos), OTtotal.getText().toString());

                        Log.d("groundlist", "==" + OTcomment.getText().toString());


                    }
                    // Redraws the other-expense rows from the updated lists before the dialog
                    // closes.
                    SaveAddsiteDataother();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Only the count and the rate trigger a recompute, using the current days text, so
        // changing the days alone leaves OTtotal unchanged until one of these changes. Example: 3
        // items at 400 for 2 days give 2400.0.
        OTnos.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationotherExp(OTnos.getText().toString(), OTrates.getText().toString(), OTnday.getText().toString(), OTtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        OTrates.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculationotherExp(OTnos.getText().toString(), OTrates.getText().toString(), OTnday.getText().toString(), OTtotal.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Redraws the other-expense rows from the five OT lists into rowlayout2, one row per index of
     * OTcommentlist, with the same edit, view and delete wiring as the ground rows.
     */
    public void SaveAddsiteDataother() {
        rowlayout2.removeAllViews();

        Log.d("Otherlistsize", "=" + OTcommentlist.toString());
        Log.d("OTnoslistsize", "=" + OTnoslist.toString());
        Log.d("OTrateslistsize", "=" + OTrateslist.toString());
        Log.d("OTndaylistsize", "=" + OTndaylist.toString());
        Log.d("OTtotallistsize", "=" + OTtotallist.toString());


        for (int i = 0; i < OTcommentlist.size(); i++) {

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent as in the ground rows, so the width-matching params are
            // set explicitly below.
            final View row = layoutInflater.inflate(R.layout.otherslist, null);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.weight = 1.0f;
            row.setLayoutParams(rowParams);

            TextView comment = row.findViewById(R.id.comment);
            TextView nos = row.findViewById(R.id.nos);
            TextView rates = row.findViewById(R.id.rates);
            TextView day = row.findViewById(R.id.day);
            TextView Total = row.findViewById(R.id.total);

            ImageView edit = row.findViewById(R.id.edit);
            ImageView delete = row.findViewById(R.id.delete);
            ImageView view = row.findViewById(R.id.view);
            // As with the ground rows, View mode leaves only the view icon on each row.
            if (type.equals("View")) {
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }


            comment.setText(OTcommentlist.get(i));
            nos.setText(OTnoslist.get(i));
            rates.setText(OTrateslist.get(i));
            day.setText(OTndaylist.get(i));
            Total.setText(OTtotallist.get(i));


            rowlayout2.setGravity(Gravity.CENTER);
            rowlayout2.addView(row);

            // Index captured for the handlers; it stays valid because every list change is
            // followed by a full redraw.
            final int finalP = i;

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("groundlistedit", "=" + OTcommentlist.get(finalP));
                    Log.d("groundlistTwoedit", "=" + OTnoslist.get(finalP));
                    Log.d("chargelistedit", "=" + OTrateslist.get(finalP));
                    Log.d("nofdaylistedit", "=" + OTndaylist.get(finalP));
                    Log.d("totallistedit", "=" + OTtotallist.get(finalP));
                    setaddnewdialogue2(String.valueOf(finalP), "Update", OTcommentlist.get(finalP),
                            OTnoslist.get(finalP), OTrateslist.get(finalP), OTndaylist.get(finalP), OTtotallist.get(finalP));
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("ArrdgsfaySize", "=" + OTcommentlist.get(finalP));
                    Log.d("ArrSdaySize", "=" + OTnoslist.get(finalP));
                    Log.d("typeworklistArraySize", "=" + OTrateslist.get(finalP));
                    Log.d("tArraySize", "=" + OTndaylist.get(finalP));
                    Log.d("discriptionlist", "=" + OTtotallist.get(finalP));
                    setaddnewdialogue2(String.valueOf(finalP), "Update", OTcommentlist.get(finalP),
                            OTnoslist.get(finalP), OTrateslist.get(finalP), OTndaylist.get(finalP), OTtotallist.get(finalP));
                }
            });

            // Asks for confirmation first; only the positive button changes the lists.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.ProgressDialog);
                    } else {
                        builder = new AlertDialog.Builder(getActivity());
                    }

                    builder.setMessage("Are you sure, you want to remove?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Removes the row from all five lists at the same index; the
                                    // redraw then renumbers the remaining rows from 0.
                                    OTcommentlist.remove(finalP);
                                    OTnoslist.remove(finalP);
                                    OTrateslist.remove(finalP);
                                    OTndaylist.remove(finalP);
                                    OTtotallist.remove(finalP);

                                    SaveAddsiteDataother();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert);

                    android.app.AlertDialog alert = builder.create();
                    alert.show();

                    Button alertTextView = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    // Colours are applied after show(), once the buttons exist.
                    alertTextView.setTextColor(Color.parseColor("#004d99"));
                    Button maybeLaterButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    maybeLaterButton.setTextColor(Color.parseColor("#004d99"));

                }
            });

        }

    }

}
