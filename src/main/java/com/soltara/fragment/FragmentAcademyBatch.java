/*
 * Runs a form for creating or editing an academy batch: a name, a "batch for" choice, start and
 * end dates, a description, a disable checkbox, and four tab labels that switch between member
 * pickers. Each tab method restyles the four labels so that exactly one is highlighted, then
 * passes the fragment manager to a different utils method. Member selections are exchanged through
 * four Session preferences: "acplayerlist", "coachlist", "trainerlist" and "physiolist". In update
 * mode, fetchData fills the form and writes those preferences. Submit reads the form and the
 * preferences and hands them to SaveData, which posts them and, on success, clears the preferences
 * and returns to the batch list.
 */
package com.soltara.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

import java.text.DateFormat;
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
 * State lives in fields because the anonymous click listeners and Volley callbacks below read and
 * write it long after onCreateView has returned.
 */
public class FragmentAcademyBatch extends Fragment{
    View view;
    EditText batchName, enterDescription;
    TextView batchStartDate, batchEndDate, MTteam1, MTteam2, MTteamOff, coach;
    FragmentManager fm;
    Button submit, cancel;
    ArrayAdapter makeadapter;
    CheckBox disableBatch;
    /**
     * batch_iddd holds the "id" argument, which fetchData requests and SaveData sends back on
     * update. checkclicked mirrors the disable checkbox as the string "0" or "1" and is sent as
     * is.
     */
    String batch_iddd = "", checkclicked = "0", batch_name = "", batch_id = "";
    Spinner batchFor_spinner;
    /**
     * GetbatchFor_spinnerDetails fills this name-to-id map and name list from its server response,
     * and replaces both with fresh instances at the start of each call.
     */
    HashMap<String, String> C_Hash = new HashMap<>();
    ArrayList<String> batchList = new ArrayList<>();
    /**
     * GetbatchFor_spinnerDetails compares each returned id against this value to preselect the
     * spinner. While it is empty, no preselection is made.
     */
    String batchid = "";
    FrameLayout batchlayout;
    LinearLayout booklayout, coachlayout, allllayout, canceledlayout;
    HorizontalScrollView tablayout;
    View viewbooking, viewall, viewcancelled, viewcoach;
    ProgressDialog pg;

    /**
     * Holds the most recently opened dialog; both date listeners reassign it, and their onDateSet
     * callbacks read it back.
     */
    DatePickerDialog datepicker;
    private StringRequest mStringRequest;
    /**
     * Every request in this class posts to this one endpoint, and the "Type" form parameter
     * selects the server action (Add_Batch, Update_Batch, FetchBatchToUpdate or
     * get_categoryspinner).
     */
    String url = "https://backend.example/Android_app/" + "getlistacadmey.php";
    /**
     * Set from the "type" argument. "Update" triggers fetchData and makes SaveData send
     * Update_Batch with the id, while "Add" sends Add_Batch. Any other value, including this empty
     * default, leaves the Type key out of the save request.
     */
    String type = "";
    /**
     * Entries for the batch-for spinner. Index 0 is a placeholder that submit rejects, and
     * fetchData finds the server's batch_for value here by its exact text.
     */
    List<String> selectTypeList = new ArrayList<String>();
    /**
     * Inflates the layout, binds every view, reads the arguments, fills the spinner and default
     * dates, and wires all listeners. It then shows the players tab through checked2 before
     * returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_academy_batch, container, false);

        // Captured once and reused by every utils navigation call: the four tab methods, cancel,
        // and the success path of SaveData.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Batch");
        ((MainActivity)getActivity()).ondashboard();
        cancel = (Button)view. findViewById(R.id.cancel);
        submit = view.findViewById(R.id.submit);
        batchFor_spinner = view.findViewById(R.id.batchFor_spinner);
        batchName = view.findViewById(R.id.batchName);
        batchStartDate = view.findViewById(R.id.batchStartDate);
        batchEndDate = view.findViewById(R.id.batchEndDate);
        enterDescription = view.findViewById(R.id.enterDescription);
        disableBatch = view.findViewById(R.id.disableBatch);

        MTteam1 = view.findViewById(R.id.MTteam1);
        MTteam2 = view.findViewById(R.id.MTteam2);
        MTteamOff= view.findViewById(R.id.MTteamOff);
        coach = view.findViewById(R.id.coach);

        coachlayout = view.findViewById(R.id.coachlayout);

        allllayout = view.findViewById(R.id.allllayout);
        booklayout = view.findViewById(R.id.booklayout);
        canceledlayout = view.findViewById(R.id.canceledlayout);
        viewcoach = view.findViewById(R.id.viewcoach);
        viewbooking = view.findViewById(R.id.viewbooking);
        viewall = view.findViewById(R.id.viewall);
        viewcancelled = view.findViewById(R.id.viewcancelled);

        tablayout = view.findViewById(R.id.tablayout);
        batchlayout = (FrameLayout)view. findViewById(R.id.batchlayout);

        Log.d("Type12", "" + type);

        // Both arguments default to empty strings, so the equals calls below never see null.
        // Without arguments, no fetch happens.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            batch_iddd = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("bundle_batch_group_id", batch_iddd);
        }
        Log.d("Type123", "" + type);
        // Volley delivers the response on the main thread only after onCreateView has returned.
        // The name, description, spinner and checkbox values it sets therefore replace the
        // defaults set further down.
        if (type.equals("Update")) {
            fetchData(batch_iddd);
        }

        // The flag is toggled instead of read from isChecked. fetchData sets the checkbox and the
        // flag together, so they stay in step: a fetched status of "1" gives checked and "1", and
        // one click then gives "0".
        disableBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkclicked.equals("0"))
                {
                    checkclicked = "1";
                }
                else
                {
                    checkclicked = "0";
                }
            }
        });
        // The placeholder text is exactly what submit compares against. The other entries must
        // match the server's batch_for strings for fetchData's lookup to find them.
        selectTypeList.add("Select Batch For");
        selectTypeList.add("Demo 1");
        selectTypeList.add("Demo 2");
        ArrayAdapter selectTypeadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
        batchFor_spinner.setAdapter(selectTypeadapter);

        // Today's date is captured once, when the view is created. Both pickers always open on it,
        // whatever date the field currently shows.
        final Calendar calendar;
        final int year, month, day;
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        //setting up the current date

        String currentDateTimeString = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

        // Both fields start as today's date in dd/MM/yyyy, which is the pattern getParams parses
        // when converting the dates for the server.
        batchStartDate.setText(currentDateTimeString);
        batchEndDate.setText(currentDateTimeString);


        // Each click builds a new dialog. Its callback writes only to the start-date field.
        batchStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to open calender
                datepicker=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // Picker months are zero-based, hence month+1. Day and month are not
                    // zero-padded, so the 5th of the third month shows as 5/3/ followed by the
                    // year, and the lenient dd/MM/yyyy parse in getParams still reads this.
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        //to display date
                        batchStartDate.setText(dayOfMonth+"/"+(month+1)+"/"+year);
                    }
                },year,month,day);
                datepicker.show();
            }
        });
        // Same as the start-date listener, but the callback writes only to the end-date field.
        batchEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to open calender
                datepicker=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        //to display date
                        batchEndDate.setText(dayOfMonth+"/"+(month+1)+"/"+year);
                    }
                },year,month,day);
                datepicker.show();
            }
        });

        // The players tab (MTteam1 highlighted) is shown first on every creation of the view.
        checked2();

        // Labels map to methods out of name order: MTteam1 calls checked2, MTteam2 calls checked3,
        // MTteamOff calls checked1, and coach calls checked4.
        MTteam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checked2();
            }
        });

        MTteam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked3();
            }
        });

        MTteamOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked1();
            }
        });

        coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checked4();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner's displayed text is what gets validated and sent, not an index or
                // id.
                String batchFor = batchFor_spinner.getSelectedItem().toString();

                String batchName1 = batchName.getText().toString();

                String batchStartDate1 = batchStartDate.getText().toString();
                String batchEndDate1 = batchEndDate.getText().toString();
                String enterDescription1 = enterDescription.getText().toString();


                // Each list is whatever a picker tab or fetchData last stored. The regex strips
                // square, round and curly brackets, so "[3, 7]" becomes "3, 7" and is sent in that
                // form. An unset preference yields an empty string.
                String getvalues = Session.GetPreference(getActivity(), "acplayerlist", "");
                Log.d("getvaluesacpalyet", getvalues);
                String Ids = getvalues.replaceAll("[\\[\\](){}]","");

                String getvalues2 = Session.GetPreference(getActivity(), "coachlist", "");
                Log.d("getvaluescoach", getvalues2);
                String Idscoach = getvalues2.replaceAll("[\\[\\](){}]","");

                String getvalues3 = Session.GetPreference(getActivity(), "trainerlist", "");
                Log.d("getvaluestrainer", getvalues3);
                String Idstrainer = getvalues3.replaceAll("[\\[\\](){}]","");

                String getvalues4 = Session.GetPreference(getActivity(), "physiolist", "");
                Log.d("getvaluesphysio", getvalues4);
                String Idsphysio = getvalues4.replaceAll("[\\[\\](){}]","");
                Log.d("batchFor_spinner","==" + batchFor);
                // A placeholder spinner choice or any empty text field stops the save with a
                // toast. The four member lists are not checked, so empty lists can be sent.
                if (batchFor.equals("Select Batch For") || (batchName1.equals("")) || (batchStartDate1.equals("")) || (batchEndDate1.equals("")) || (enterDescription1.equals("")))
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                else if (batchFor == "") {
                    Toast.makeText(getActivity(), "Please Add At Least 1 Group", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The checkclicked field at this moment is passed by value, so clicks made
                    // after this point do not affect the request.
                    SaveData(batchFor, batchName1, batchStartDate1, batchEndDate1, enterDescription1, checkclicked,Ids,Idscoach,Idstrainer,Idsphysio);
                }
            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back this way does not clear the four member preferences, so they keep
                // their values until the next successful save or fetch.
                utils.goto_acdmey_batchlist(fm);
            }
        });




        return view;

    }

    /**
     * Highlights MTteamOff together with booklayout and viewbooking. It puts the other three
     * labels back to red text on grey, blanks their indicator views, and then calls
     * utils.gotphysior. Every tab method follows this pattern, so exactly one label is white on
     * red after any call.
     */
    public void checked1() {
        Log.d("clicksataradarshan","ki");
        MTteamOff.setTextColor((getResources().getColor(R.color.white)));
        MTteamOff.setBackgroundResource(R.drawable.red_tab);
        booklayout.setBackgroundResource(R.drawable.red_tab);
        MTteam1.setTextColor((getResources().getColor(R.color.red_color)));
        MTteam1.setBackgroundResource(R.drawable.grey_tab);
        MTteam2.setTextColor((getResources().getColor(R.color.red_color)));
        MTteam2.setBackgroundResource(R.drawable.grey_tab);
        viewbooking.setBackgroundResource(R.drawable.red_tab);
        viewcancelled.setBackgroundColor((getResources().getColor(R.color.white)));
        viewall.setBackgroundColor((getResources().getColor(R.color.white)));

        coach.setTextColor((getResources().getColor(R.color.red_color)));
        coach.setBackgroundResource(R.drawable.grey_tab);
        viewcoach.setBackgroundColor((getResources().getColor(R.color.white)));
        utils.gotphysior(fm);

    }

    /**
     * Highlights MTteam1 and viewall, resets the other three labels and indicators, and calls
     * utils.gotoacplayerrr. It also runs at creation and again after fetchData has written the
     * stored ids.
     */
    public void checked2() {
        Log.d("clicksataradarshan","ki");

        MTteam1.setTextColor((getResources().getColor(R.color.white)));
        MTteam1.setBackgroundResource(R.drawable.red_tab);
        MTteam2.setTextColor((getResources().getColor(R.color.red_color)));
        MTteam2.setBackgroundResource(R.drawable.grey_tab);
        MTteamOff.setTextColor((getResources().getColor(R.color.red_color)));
        MTteamOff.setBackgroundResource(R.drawable.grey_tab);
        viewall.setBackgroundResource(R.drawable.red_tab);
        viewcancelled.setBackgroundColor((getResources().getColor(R.color.white)));
        viewbooking.setBackgroundColor((getResources().getColor(R.color.white)));
        booklayout.setBackgroundResource(R.drawable.grey_tab);

        coach.setTextColor((getResources().getColor(R.color.red_color)));
        coach.setBackgroundResource(R.drawable.grey_tab);
        viewcoach.setBackgroundColor((getResources().getColor(R.color.white)));
        utils.gotoacplayerrr(fm);

    }

    /**
     * Highlights MTteam2 and viewcancelled, resets the other labels, indicators and booklayout,
     * and calls utils.gottrainer.
     */
    public void checked3() {
        Log.d("clicksataradarshan","ki");
        MTteam2.setTextColor((getResources().getColor(R.color.white)));
        MTteam2.setBackgroundResource(R.drawable.red_tab);

        MTteam1.setTextColor((getResources().getColor(R.color.red_color)));
        MTteam1.setBackgroundResource(R.drawable.grey_tab);
        MTteamOff.setTextColor((getResources().getColor(R.color.red_color)));
        MTteamOff.setBackgroundResource(R.drawable.grey_tab);
        viewcancelled.setBackgroundResource(R.drawable.red_tab);
        viewall.setBackgroundColor((getResources().getColor(R.color.white)));
        viewbooking.setBackgroundColor((getResources().getColor(R.color.white)));
        booklayout.setBackgroundResource(R.drawable.grey_tab);

        coach.setTextColor((getResources().getColor(R.color.red_color)));
        coach.setBackgroundResource(R.drawable.grey_tab);
        viewcoach.setBackgroundColor((getResources().getColor(R.color.white)));
        utils.gottrainer(fm);

    }

    /**
     * Highlights coach and viewcoach, resets the other three labels, their indicators and
     * booklayout, and calls utils.gotococh.
     */
    public void checked4() {
        Log.d("clicksataradarshan","ki");
        MTteam1.setTextColor((getResources().getColor(R.color.red_color)));
        MTteam1.setBackgroundResource(R.drawable.grey_tab);
        MTteamOff.setTextColor((getResources().getColor(R.color.red_color)));
        MTteamOff.setBackgroundResource(R.drawable.grey_tab);

        viewall.setBackgroundColor((getResources().getColor(R.color.white)));
        viewbooking.setBackgroundColor((getResources().getColor(R.color.white)));
        booklayout.setBackgroundResource(R.drawable.grey_tab);

        MTteam2.setTextColor((getResources().getColor(R.color.red_color)));
        MTteam2.setBackgroundResource(R.drawable.grey_tab);
        viewcancelled.setBackgroundColor((getResources().getColor(R.color.white)));

        coach.setTextColor((getResources().getColor(R.color.white)));
        coach.setBackgroundResource(R.drawable.red_tab);
        viewcoach.setBackgroundResource(R.drawable.red_tab);

        utils.gotococh(fm);

    }

    /**
     * Posts the batch as form fields built in getParams. The response must be a JSON object whose
     * "result" equals "success" for the save to count. The checkclicked parameter is the value
     * passed from submit.
     */
    private void SaveData(final String batchFor_spinner, final String batchName1, final String batchStartDate1, final String batchEndDate1,
                          final String enterDescription1, final String checkclicked,final String Ids,final String Idscoach,final String Idstrainer,final String Idsphysio)
    {
        Log.d("batchFor_spinner",batchFor_spinner );
        // A new queue is made for each save and stopped in both listeners, so it serves only this
        // one request.
        RequestQueue mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRequestQueue.stop();
                try {
                    Log.d("Group", "uuu" + response.toString());
                    JSONObject jobj= new JSONObject(response.toString());
                    // A missing "result" or "message" key throws inside the try. The catch below
                    // prints the stack trace and shows an error toast in that case.
                    String result =  (String) jobj.get("result");
                    String message= (String) jobj.get("message");

                    // On success, all four member preferences are emptied so the next form does
                    // not inherit these selections, and the batch list is shown.
                    if (result.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data Saved Successful.", Toast.LENGTH_SHORT).show();
                        Session.SavePreference(getActivity(),"acplayerlist","");
                        Session.SavePreference(getActivity(),"coachlist","");
                        Session.SavePreference(getActivity(),"trainerlist","");
                        Session.SavePreference(getActivity(),"physiolist","");
                        utils.goto_acdmey_batchlist(fm);

                    }
                    else
                    {
                        // For any other result, the server's own message is shown to the user.
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The fragment may have been detached by the time the response arrives, so the
                    // toast is shown only while it is still added.
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestQueue.stop();
                // Network and HTTP errors are logged and shown as an error toast.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley calls this when it builds the request body. The dates are therefore read
            // again from the TextViews at send time, and the two date keys are sent alongside the
            // raw batchStartDate and batchEndDate text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                if(type.equals("Add"))
                {
                    MyData.put("Type", "Add_Batch");
                }
                else if(type.equals("Update"))
                {
                    MyData.put("Type", "Update_Batch");
                    MyData.put("id", batch_iddd);
                    Log.d("batch_iddd","===" + batch_iddd);
                }
                MyData.put("checkclicked", checkclicked);
                Log.d("checkclicked","=" + checkclicked);
                MyData.put("batchFor_spinner", batchFor_spinner);
                MyData.put("batchName", batchName1);
                MyData.put("batchStartDate", batchStartDate1);
                MyData.put("batchEndDate", batchEndDate1);
                MyData.put("enterDescription", enterDescription1);
                MyData.put("Ids", Ids);
                MyData.put("Idscoach", Idscoach);
                MyData.put("Idstrainer", Idstrainer);
                MyData.put("Idsphysio", Idsphysio);
                Log.d("Idsphysio","==" +Idsphysio);

                // Missing user or company ids are sent as "0" rather than left out.
                MyData.put("user_id",Session.GetPreference(getActivity(),"userid","0"));
                MyData.put("company_id",Session.GetPreference(getActivity(),"company_id","0"));

                //convert startdate into yyyy-MM-dd format
                try {
                    // Reorders the day/month/year display text into year-month-day with two-digit
                    // month and day, so a start of 5/3 plus the year is sent as the year followed
                    // by -03-05. If parsing fails, the trace is printed and "startdate" is left
                    // out while the request is still sent.
                    String strdate=(batchStartDate.getText().toString());
                    Log.d("datefirst",""+strdate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = dateFormat.parse(strdate);
                    DateFormat dateFormatf = new SimpleDateFormat("yyyy-MM-dd");
                    String strDate = dateFormatf.format(date);
                    MyData.put("startdate",strDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                //convert enddate into yyyy-MM-dd format
                try {
                    // Same conversion as for the start date. An unparseable end date leaves
                    // "enddate" out of the request.
                    String strdate=(batchEndDate.getText().toString());
                    Log.d("datesecond",""+strdate);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = dateFormat.parse(strdate);
                    DateFormat dateFormatf = new SimpleDateFormat("yyyy-MM-dd");
                    String strDate = dateFormatf.format(date);
                    MyData.put("enddate",strDate);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                return MyData;
            }
        };
        // Gives a five-second timeout for each attempt. Because retry rethrows the error, the
        // first timeout or failure goes straight to onErrorResponse without another attempt.
        int socketTimeout = 5000;//5 seconds
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return socketTimeout;
            }

            @Override
            public int getCurrentRetryCount() {
                return socketTimeout;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        mStringRequest.setRetryPolicy(policy);
        mRequestQueue.add(mStringRequest);
    }
    /**
     * Posts FetchBatchToUpdate with the given id and expects a single JSON object holding the
     * batch fields and the four member id lists. A missing key throws JSONException at that
     * getString, so none of the fields after it are applied; the exception is only printed.
     */
    private void fetchData(final String iddd)
    {

        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();

                        Log.d("batchlistfetch", response.toString());
                        try {
                            JSONObject object = new JSONObject(response.toString());

                                object.getString("batch_id");
                                String batchname=object.getString("batch_batch_name");
                                String batchfor=object.getString("batch_for");
                                String batchstatus=object.getString("batch_status");
                                String batch_Start_Date = object.getString("batch_batch_start_date");
                                String batchendDate = object.getString("batch_batch_end_date");
                                String batchdescription = object.getString("batch_enter_description");
                                String batchacid=object.getString("acpalyerid");
                                String coachid=object.getString("coachid");
                                String trainerid=object.getString("trainerid");
                                String physioid=object.getString("physioid");

                                // Name and description are applied directly from the response.
                                batchName.setText(batchname);
                                enterDescription.setText(batchdescription);

                                // indexOf is an exact, case-sensitive match against the entries
                                // added in onCreateView.
                                int spinnerPosition;
                                spinnerPosition = selectTypeList.indexOf(batchfor);
                                batchFor_spinner.setSelection(spinnerPosition);

                                // Only "1" changes anything. Any other status leaves the checkbox
                                // and the flag as they were.
                                if(batchstatus.equals("1"))
                                {
                                    disableBatch.setChecked(true);
                                    checkclicked = "1";
                                }
                                // The fetched id lists go into the same preferences that submit
                                // reads, so saving without opening any tab sends the fetched
                                // members back unchanged.
                                Session.SavePreference(getActivity(),"acplayerlist", batchacid);
                                Session.SavePreference(getActivity(),"coachlist", coachid);
                                Session.SavePreference(getActivity(),"trainerlist", trainerid);
                                Session.SavePreference(getActivity(),"physiolist", physioid);
                                Log.d("teamidlist",batchacid);
                                // The players tab may have read the preferences before they were
                                // fetched, so it is shown again with the fetched ticks.
                                checked2();
                                //For Convert StartDate into DD/MM/YYYY format
                                try {
                                    Log.d("datefirstdatefirst","=" + batch_Start_Date);
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-mm-yyyy");
                                    Date date = dateFormat.parse(batch_Start_Date);
                                    DateFormat dateFormatf = new SimpleDateFormat("dd/mm/yyyy");
                                    String strDate = dateFormatf.format(date);

                                    batchStartDate.setText(strDate);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }

                                //For Convert EndDate into DD/MM/YYYY format
                                try {
                                    Log.d("datefirstdatefirst","=" + batchendDate);
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-mm-yyyy");
                                    Date date = dateFormat.parse(batchendDate);
                                    DateFormat dateFormatf = new SimpleDateFormat("dd/mm/yyyy");
                                    String strDate = dateFormatf.format(date);

                                    batchEndDate.setText(strDate);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The queue is stopped first, as in the success path, so it does not
                        // outlive this single request.
                        requestQueue.stop();
                        if (pg != null) {
                            pg.dismiss();
                        }
                        error.printStackTrace();
                        // If the fragment is no longer attached, the function returns before
                        // building the toast.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }

                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the action and the batch id are sent, with no user or company id.
                params.put("Type", "FetchBatchToUpdate");
                params.put("id",iddd);
                Log.d("iddd","==" +iddd);

                return params;
            }


        };

        // Gives a fifty-second timeout for each attempt, with the same rethrowing retry, so a slow
        // fetch fails once without being repeated.
        int socketTimeout = 50000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return socketTimeout;
            }

            @Override
            public int getCurrentRetryCount() {
                return socketTimeout;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);
    }

    /**
     * Posts get_categoryspinner with the stored company id and expects a JSON array of objects
     * with "id" and "name". It rebuilds the spinner as the placeholder followed by the names, in
     * order, and preselects the entry whose id equals batchid.
     */
    private void GetbatchFor_spinnerDetails() {

        batchList = new ArrayList<>();
        C_Hash = new HashMap<>();


        Log.d("url=", "u" + url);
        RequestQueue request = Volley.newRequestQueue(getActivity());

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        request.stop();

                        response.toString();
                        Log.d("bat==", "yess" + response.toString());
                        // Returns early if the fragment has lost its activity, before any adapter
                        // is built.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray(response);


                            Log.d("length", "u" + jsonArray.length());

                            // Holds the array index of the match. The placeholder shifts every
                            // name by one, so indexxx is incremented before use: a match on the
                            // third element (i = 2) selects position 3, and no match (-1) selects
                            // position 0, the placeholder.
                            int indexxx = -1;

                            String select = "Select Batch For";
                            batchList.add(select);
                            C_Hash.put("Demo1", "Demo2");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");


                                Log.d("id=", "=" + id);
                                Log.d("name=", "=" + name);

                                // The list position and the map entry are added together, so each
                                // name shown in the spinner can be resolved back to its id through
                                // C_Hash.
                                batchList.add(name);
                                C_Hash.put(name, id);

                                if (batchid.equals(id)) {
                                    Log.d("batchid=", "=" + batchid);
                                    Log.d("namelst=", "=" + i);
                                    indexxx = i;

                                }

                            }
                            Log.d("batchList", "=" + batchList);
                            makeadapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item, batchList);
                            batchFor_spinner.setAdapter(makeadapter);
                            if (!batchid.equals("")) {
                                indexxx++;
                                Log.d("batchid", "=" + indexxx + "=" + batchid);
                                batchFor_spinner.setSelection(indexxx);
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
                        request.stop();
                        // The activity is read once so that both toasts below use the same
                        // reference.
                        FragmentActivity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Only the company id scopes the request; if none is stored, it is sent as an
                // empty string.
                params.put("Type", "get_categoryspinner");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;

            }

        };
        // No retry policy is set here, so Volley's default timeout and retry behavior apply to
        // this request.
        request.add(postRequest);
    }
}
