/*
 * Lets a user create or edit a batch event by choosing a batch, an activity and a facility from
 * three spinners, picking start and end dates, typing a description and choosing an occurrence
 * type, then POSTing it to one backend endpoint whose "Type" parameter selects the operation. In
 * "Update" mode, fetchData first loads the stored record into batcheventid, activityeventid and
 * facilityscheduleid, and then requests the spinner lists, so each list load can preselect the
 * matching entry. Each spinner's listener turns the shown name into a server id through a
 * name-to-id map that is rebuilt on every load. Choosing a real activity reloads the facility list
 * for that activity. All requests share one lazily created Volley queue, which onDestroy stops.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentAcademyBatchEvent extends Fragment {
    View view;
    Button submit, cancel;
    TextView fromDate, toDate;
    EditText enterDescription;
    Spinner batchEvent_spinner, activityEvent_spinner, facilityEvent_spinner;
    ArrayAdapter batchEventadapter, activityEventadapter, facilityScheduleadapter;
    /**
     * Id of the stored record's batch, set only by fetchData; while it is empty the batch list
     * load leaves the selection at the placeholder instead of forcing one.
     */
    String batcheventid = "";
    FragmentManager fm;
    /**
     * Current batch selection written by the spinner listener; choosing the placeholder stores
     * "Select Batch" in both, and submit reads bevent_id as the id to send.
     */
    String bevent_name = "", bevent_id = "";
    ArrayList<String> batchEventList;
    ArrayList<String> activityEventList;
    ArrayList<String> facilityScheduleList;
    /**
     * Maps each batch name shown in the spinner to its server id; replaced on every list load, and
     * if two batches share a name the later id overwrites the earlier one.
     */
    HashMap<String, String> B_hash = new HashMap<>();

    String aevent_name = "", aevent_id = "";
    HashMap<String, String> A_Hash = new HashMap<>();
    /**
     * Activity id from the stored record, set only by fetchData and used both for preselection and
     * as the filter for the first facility load.
     */
    String activityeventid = "";

    String facilityschedule_name = "", facilityschedule_id = "";
    HashMap<String, String> J_Hash = new HashMap<>();
    /**
     * Facility id from the stored record; it keeps its value after the user picks another
     * activity, so it is still compared against each later facility list.
     */
    String facilityscheduleid = "";

    List<String> facilityEventList = new ArrayList<>();
    private StringRequest mStringRequest;
    private RequestQueue mRequestQueue;
    ProgressDialog pg;
    DatePickerDialog datepicker;
    /**
     * Every request in this class POSTs to this single endpoint; the "Type" form field tells the
     * server which operation to run.
     */
    String url = "https://backend.example/" + "Android_app/" + "getlistacadmey.php";
    LinearLayout rediolayout;
    RadioButton singleAccurence, repeatedDailyOccurence;
    /**
     * "1" for single occurrence, "2" for repeated daily, set by the radio buttons or by fetchData;
     * sent as fiedfromcharteGt on save.
     */
    String occurrenceType = "";
    /**
     * Both come from the fragment arguments; type decides between the Add and Update flows here
     * and in SaveData.
     */
    String batch_id, type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_academy_batch_event, container, false);
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Batch Event");
        ((MainActivity) getActivity()).ondashboard();

        submit = view.findViewById(R.id.submit);
        cancel = view.findViewById(R.id.cancel);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        enterDescription = view.findViewById(R.id.enterDescription);
        batchEvent_spinner = view.findViewById(R.id.batchEvent_spinner);
        activityEvent_spinner = view.findViewById(R.id.activityEvent_spinner);
        facilityEvent_spinner = view.findViewById(R.id.facilityEvent_spinner);
        rediolayout = view.findViewById(R.id.rediolayout);

        singleAccurence = view.findViewById(R.id.singleAccurence);
        repeatedDailyOccurence = view.findViewById(R.id.repeatedDailyOccurence);
        Log.d("Type123", "" + type);

        // The caller passes "id" (the record to edit) and "type"; missing keys default to empty
        // strings.
        Bundle bundle = getArguments();
        if (bundle != null) {
            batch_id = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("batch_event_id", batch_id);
        }

        Log.d("Type1234", "" + type);

        // The Update path loads the record first, and fetchData itself then requests the batch,
        // activity and facility lists, so the stored ids are known before the lists arrive. The
        // Add path requests only the batch and activity lists; the facility spinner stays empty
        // until an activity is picked.
        if (type.equals("Update")) {
            fetchData(batch_id);
        } else {
            GetbatchEventSpinnerDetails();

            GetactivityEventSpinnerDetails();
        }

        singleAccurence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the clicked button writes occurrenceType; nothing resets it, so the last
                // click decides the value that is submitted.
                occurrenceType = "1";
            }
        });

        repeatedDailyOccurence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                occurrenceType = "2";
            }
        });

        // Runs when the user picks a batch and also when a load calls setSelection, keeping
        // bevent_id in step with what is shown.
        batchEvent_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String userSelect = batchEvent_spinner.getSelectedItem().toString();
                int catval = batchEvent_spinner.getSelectedItemPosition();
                String name = (String) batchEvent_spinner.getItemAtPosition(position);
                Log.d("batch-userselect", "-" + name + "=" + position);
                // The placeholder keeps its own text as the "id", so the submit check must look at
                // the spinner text to know nothing was chosen.
                if (name.equals("Select Batch")) {
                    bevent_name = "Select Batch";
                    bevent_id = "Select Batch";
                } else {
                    bevent_name = name;
                    // The name comes from batchEventList, which was filled together with B_hash,
                    // so the lookup finds the id that was stored for that name.
                    bevent_id = B_hash.get(name);
                    Log.d("B_Hash", "=" + B_hash + "=" + name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        activityEvent_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String userSelect = activityEvent_spinner.getSelectedItem().toString();
                int catval = activityEvent_spinner.getSelectedItemPosition();
                String name = (String) activityEvent_spinner.getItemAtPosition(position);
                Log.d("Activity-userselect", "=" + name + "=" + position);
                // Choosing the placeholder does not clear the facility spinner; it keeps whatever
                // list the last real activity loaded.
                if (name.equals("Select Activity")) {
                    aevent_name = "Select Activity";
                    aevent_id = "Select Activity";
                } else {
                    aevent_name = name;
                    aevent_id = A_Hash.get(name);
                    Log.d("A_Hash=", "=" + A_Hash + "=" + name);
                    // Each real activity choice sends a new facility request filtered by that
                    // activity's id, replacing the facility spinner's adapter when the reply
                    // arrives.
                    GetfacilitySchedulespinnerDetails(aevent_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        facilityEvent_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String userSelect = facilityEvent_spinner.getSelectedItem().toString();
                int catval = facilityEvent_spinner.getSelectedItemPosition();
                String name = (String) facilityEvent_spinner.getItemAtPosition(position);
                Log.d("Activity-userselect", "-" + name + "=" + position);
                // Same placeholder handling as the batch spinner, storing "Select Facility" as
                // both name and id.
                if (name.equals("Select Facility")) {
                    facilityschedule_name = "Select Facility";
                    facilityschedule_id = "Select Facility";
                } else {
                    facilityschedule_name = name;
                    facilityschedule_id = J_Hash.get(name);
                    Log.d("J_Hash=", "=" + J_Hash + "=" + name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Captured once when the view is built, so both pickers open on today's date rather than
        // on the date shown in the field.
        final Calendar mcurrentDate = Calendar.getInstance();
        final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        final int mMonth = mcurrentDate.get(Calendar.MONTH);
        final int mYear = mcurrentDate.get(Calendar.YEAR);
        // Both fields start with today's date in day/month/year form, so in Add mode a user who
        // touches neither sends a one-day range for today.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        String formattedDatee = sdf.format(c.getTime());
        fromDate.setText(formattedDatee);
        toDate.setText(formattedDatee);
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //To show current date in the datepicker
                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());

                        // DatePicker months are zero-based, hence the +1. Values are not
                        // zero-padded, so day 5 with month index 2 gives "5/3/yyyy", which the
                        // lenient "dd/MM/yyyy" parse in SaveData still reads as day 5 of month 3.
                        fromDate.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);


                    }
                }, mYear, mMonth, mDay);
                datepicker.show();
            }
        });


        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //To show current date in the datepicker
                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());

                        // Same zero-based month adjustment and unpadded format as the from-date
                        // field.
                        toDate.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);


                    }
                }, mYear, mMonth, mDay);
                datepicker.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are read from what the spinner listeners last stored, not looked up again
                // from the spinner text.
                String batchEventId = bevent_id;
                String activityEventId = aevent_id;
                String facilityEventId = facilityschedule_id;
                String fromDate1 = fromDate.getText().toString();
                String toDate1 = toDate.getText().toString();
                String enterDescription1 = enterDescription.getText().toString();

                Log.d("batchEvent_spinner1", "==" + batchEventId);

                // Validation reads the visible spinner text, not the stored ids. A spinner with no
                // adapter yet returns null from getSelectedItem, which counts as an unfilled
                // field.
                if (batchEvent_spinner.getSelectedItem() != null && activityEvent_spinner.getSelectedItem() != null
                        && facilityEvent_spinner.getSelectedItem() != null
                        && !batchEvent_spinner.getSelectedItem().toString().equals("Select Batch")
                        && !activityEvent_spinner.getSelectedItem().toString().equals("Select Activity")
                        && !facilityEvent_spinner.getSelectedItem().toString().equals("Select Facility")
                        && !fromDate1.equals("") && !toDate1.equals("")) {
                    // batchEventList holds the batch list built by the last
                    // GetbatchEventSpinnerDetails call.
                    if (batchEventList.size() == 0) {
                        Toast.makeText(getActivity(), "Please Add At least 1 Group", Toast.LENGTH_SHORT).show();
                    } else {
                        // The date strings are passed along, but SaveData's getParams reads and
                        // converts the TextViews again when the body is built.
                        SaveData(batchEventId, activityEventId, facilityEventId, fromDate1, toDate1, enterDescription1, occurrenceType);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves the form without saving and shows the batch event list screen.
                utils.gotoacademy_batch_eventShowlist(fm);
            }
        });

        return view;
    }

    /**
     * Created on first use with the application context and reused by the save, fetch and all
     * three list loads; after onDestroy clears it, the next call builds a new queue.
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
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the fragment is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    /**
     * Sends the form as POST fields; the server is expected to answer with a JSON object holding
     * "result" and "message", where "success" returns the user to the list screen.
     */
    private void SaveData(final String batchEvent_spinner1, final String activityEvent_spinner1, final String facilityEvent_spinner1, String fromDate1, String toDate1, final String enterDescription1, final String fiedfromcharteGt) {
        // One request queue is shared by this call, the fetch and each spinner load.
        RequestQueue rq = getRequestQueue();
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply can arrive after the fragment has left its activity; without this check
                // the Toast and navigation below would fail.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Log.d("Group", "uuu" + response.toString());
                    JSONObject jsonObj = new JSONObject(response.toString());

                    // A non-string or missing "result" throws, and the catch below only prints it,
                    // so the user sees no message in that case.
                    String result = (String) jsonObj.get("result");
                    String message = (String) jsonObj.get("message");

                    if (result.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful", Toast.LENGTH_SHORT).show();
                        utils.gotoacademy_batch_eventShowlist(fm);

                    } else {
                        // On any result other than "success", the server's own message text is
                        // shown to the user.
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
                if (getActivity() != null) {
                    // The error toast is shown only while an activity is still attached.
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley calls this when it builds the request body, so the date fields are read at
            // send time, not when submit was pressed.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // "Add" creates a new record; "Update" also sends the record id so the server
                // changes that record. Any other type value sends neither Type nor id.
                if (type.equals("Add")) {
                    params.put("Type", "bevent_addedby");
                    Log.d("Type", "Addd");
                } else if (type.equals("Update")) {
                    params.put("Type", "bevet_updatedby");
                    params.put("id", batch_id);
                    Log.d("add_bscheduleforupdate", "" + batch_id);
                    Log.d("Type", "Update");
                }

                // occurrenceType is "1" or "2" from the radio buttons or the loaded record, and
                // stays empty if neither was set.
                params.put("fiedfromcharteGt", fiedfromcharteGt);
                params.put("batchEvent_spinner", batchEvent_spinner1);
                params.put("activitySchedule_spinner", activityEvent_spinner1);
                params.put("facilityEvent_spinner1", facilityEvent_spinner1);
                params.put("enterDescription", enterDescription1);
                // Session values fall back to "0" when they were never stored.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                try {

                    String date1 = fromDate.getText().toString();

                    Log.d("datefirst", "=" + date1);
                    // Converts the displayed day/month/year to the server's year-month-day form,
                    // for example "5/3/yyyy" becomes "yyyy-03-05"; if parsing fails the fromDate
                    // field is left out of the request.
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(date1);
                    String fdate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    params.put("fromDate", fdate);
                } catch (ParseException e) {
                    e.printStackTrace();

                }

                try {
                    String date2 = toDate.getText().toString();
                    Log.d("datesecond", "=" + date2);
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(date2);
                    String tdate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    // Same conversion as fromDate; an unparseable text leaves out only the toDate
                    // field.
                    params.put("toDate", tdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return params;
            }
        };
        // Each attempt waits 5000 ms. Because retry rethrows at once, the first timeout or failure
        // goes straight to the error listener, and the returned retry count is not used to allow
        // more attempts.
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
     * Loads one stored batch event by id for editing, fills the description, radio buttons and
     * date fields from it, and starts the three list loads that preselect its batch, activity and
     * facility.
     */
    private void fetchData(final String idd) {
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamlistfetch", response.toString());
                try {

                    // The reply is a single JSON object; if any of the keys read below is missing,
                    // getString throws and everything after it is skipped, including the spinner
                    // loads.
                    JSONObject arr = new JSONObject(response.toString());
                    // These ids must be stored before the list requests below, because each list's
                    // response handler compares its entries against them.
                    batcheventid = arr.getString("bevent_id");
                    activityeventid = arr.getString("aevent_id");

                    String bevent_start_date = arr.getString("bevent_start_date");
                    String bevent_end_date = arr.getString("bevent_end_date");
                    facilityscheduleid = arr.getString("facility_id");
                    occurrenceType = arr.getString("bevent_type");

                    String bevent_descr = arr.getString("bevent_descr");

                    // bevent_type "1" checks the single-occurrence button and "2" the
                    // repeated-daily one; any other value leaves both unchecked while
                    // occurrenceType still holds it.
                    if (occurrenceType.equals("1")) {
                        singleAccurence.setChecked(true);
                    } else if (occurrenceType.equals("2")) {
                        repeatedDailyOccurence.setChecked(true);
                    }

                    enterDescription.setText(bevent_descr);

                    // Started only after the ids are set; the three requests run independently, so
                    // their replies can fill the spinners in any order.
                    GetbatchEventSpinnerDetails();

                    GetactivityEventSpinnerDetails();

                    // Loads the facility list for the stored activity directly, without waiting
                    // for the activity spinner to be filled and selected.
                    GetfacilitySchedulespinnerDetails(activityeventid);

                    try {
                        Log.d("datefirst", "" + bevent_start_date);
                        // Reverses the format used on save, for example "yyyy-03-05" becomes
                        // "05/03/yyyy"; on a parse failure the field keeps today's date set in
                        // onCreateView.
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(bevent_start_date);
                        String fdate = new SimpleDateFormat("dd/MM/yyyy").format(date);

                        fromDate.setText(fdate);
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }

                    try {
                        Log.d("datesecond", "" + bevent_end_date);
                        // Same reverse conversion for the end date, which is handled separately so
                        // a bad start date does not stop it.
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(bevent_end_date);
                        String tdate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                        toDate.setText(tdate);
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
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // The stack trace is printed even when detached, but the Toast needs a live
                // activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                // The server looks up the record for this operation by the id passed from the
                // fragment arguments.
                param.put("Type", "FetchBatchEventToUpdate");
                param.put("id", idd);
                return param;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Allows 50000 ms for the record fetch, with the same rethrowing retry, so there is no
        // second attempt.
        sr.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(sr);
    }

    /**
     * Fetches the company's batches. The list and map are replaced before the request is sent, so
     * until the reply arrives batchEventList is empty and submit reports that no group exists.
     */
    private void GetbatchEventSpinnerDetails() {
        batchEventList = new ArrayList<>();
        B_hash = new HashMap<>();
        Log.d("url=", "u" + url);

        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String Arr = response.toString();
                Log.d("batchevn==", "yes" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray arr = new JSONArray(response);
                    Log.d("length", "u" + arr.length());
                    // The placeholder sits at position 0 and maps to itself, so the listener and
                    // the submit check both recognise it by its text.
                    batchEventList.add("Select Batch");
                    B_hash.put("Select Batch", "Select Batch");
                    int index = -1;

                    // Server order is kept, so spinner position equals array index plus one for
                    // the placeholder.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");

                        Log.d("id=", "=" + id);
                        Log.d("name= ", "=" + name);
                        batchEventList.add(name);
                        B_hash.put(name, id);

                        // Ids are compared as strings; if several entries match, the last one's
                        // index is kept.
                        if (batcheventid.equals(id)) {
                            Log.d("batcheventid=", "" + batcheventid);
                            Log.d("namelst=", "=" + i);
                            index = i;

                        }
                    }

                    Log.d("batchEventList", "=" + batchEventList);

                    batchEventadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, batchEventList);
                    batchEvent_spinner.setAdapter(batchEventadapter);

                    // Only when a stored batch id exists. A match at array index 2 becomes spinner
                    // position 3; with no match, index goes from -1 to 0 and the placeholder stays
                    // selected.
                    if (!batcheventid.equals("")) {
                        // shift past the "Select Batch" placeholder entry
                        index = index + 1;
                        Log.d("batcheventid", "=" + index + "=" + batcheventid);
                        batchEvent_spinner.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON or an entry without "id" or "name" ends here; if that happens
                    // before setAdapter, the spinner keeps its earlier adapter or none.
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity activity = getActivity();
                error.printStackTrace();
                // The activity and attachment are checked before the Toast because the reply can
                // arrive after the fragment is gone.
                if (activity != null && FragmentAcademyBatchEvent.this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // A NoConnectionError while attached shows this longer toast as well as the one
                // above.
                if (error instanceof NoConnectionError && FragmentAcademyBatchEvent.this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms2 = new HashMap<>();
                parms2.put("Type", "get_batcheventspinner");
                // Unlike SaveData, an unset company id is sent as an empty string here.
                parms2.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return parms2;
            }
        };
        queue.add(sr);
    }

    /**
     * Fetches the company's activities in the same way as the batch list, with the placeholder at
     * position 0 and preselection from activityeventid.
     */
    private void GetactivityEventSpinnerDetails() {
        activityEventList = new ArrayList<>();
        A_Hash = new HashMap<>();
        Log.d("url=", "u" + url);

        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String Arr = response.toString();
                Log.d("Group", "yess" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray arr = new JSONArray(response);
                    Log.d("length", "u" + arr.length());
                    activityEventList.add("Select Activity");
                    A_Hash.put("Select Activity", "Select Activity");
                    // Holds the matching array index, or -1 when no entry matches the stored
                    // activity id.
                    int index = -1;

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");

                        Log.d("id=", "=" + id);
                        Log.d("name=", "=" + name);
                        activityEventList.add(name);
                        A_Hash.put(name, id);

                        // In Add mode activityeventid is empty, so no entry can match unless the
                        // server sends an empty id.
                        if (activityeventid.equals(id)) {
                            Log.d("activityeventid=", "=" + activityeventid);
                            Log.d("namelst=", "=" + i);
                            index = i;
                        }

                    }

                    activityEventadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, activityEventList);
                    activityEvent_spinner.setAdapter(activityEventadapter);

                    // A match at array index 0 becomes spinner position 1. Setting the selection
                    // also fires the activity listener, which starts another facility load for
                    // that activity.
                    if (!activityeventid.equals("")) {
                        // shift past the "Select Activity" placeholder entry
                        index = index + 1;
                        Log.d("activityeventid", "=" + index + "=" + activityeventid);
                        activityEvent_spinner.setSelection(index);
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
                if (activity != null && FragmentAcademyBatchEvent.this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // Shown after the short toast above when the failure is a lost connection.
                if (error instanceof NoConnectionError && FragmentAcademyBatchEvent.this.isAdded()) {
                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms2 = new HashMap<>();
                parms2.put("Type", "get_activityeventspinner");
                // The activity list is filtered only by company; the facility list is the one
                // filtered by activity.
                parms2.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return parms2;
            }
        };
        queue.add(sr);
    }

    /**
     * Fetches the facilities for one activity. Called from fetchData with the stored activity id
     * and from the activity listener whenever a real activity is chosen.
     */
    private void GetfacilitySchedulespinnerDetails(final String idactivity) {
        facilityScheduleList = new ArrayList<>();
        J_Hash = new HashMap<>();
        Log.d("url=", "u" + url);

        RequestQueue queue = getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String Arr = response.toString();
                Log.d("Group", "yess" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {

                    JSONArray arr = new JSONArray(response);
                    Log.d("length", "u" + arr.length());
                    // Each reply builds its own list and map, so when two requests for different
                    // activities overlap, whichever reply arrives last fills the spinner.
                    facilityScheduleList = new ArrayList<>();
                    J_Hash = new HashMap<>();
                    facilityScheduleList.add("Select Facility");
                    J_Hash.put("Select Activity", "Select Facility");
                    // Holds the matching array index, or -1 if the stored facility id is not in
                    // this activity's list.
                    int index = -1;

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObject = arr.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");

                        Log.d("id=", "=" + id);
                        Log.d("name=", "=" + name);
                        facilityScheduleList.add(name);
                        J_Hash.put(name, id);

                        // After the user switches to another activity, facilityscheduleid still
                        // holds the record's original facility; if the new list lacks it, index
                        // stays -1 and the placeholder at position 0 is selected.
                        if (facilityscheduleid.equals(id)) {
                            Log.d("activityscheduleid=", "=" + facilityscheduleid);
                            Log.d("namelst=", "=" + i);
                            index = i;
                        }
                    }

                    Log.d("activityS", "hii" + facilityScheduleList);

                    facilityScheduleadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, facilityScheduleList);
                    facilityEvent_spinner.setAdapter(facilityScheduleadapter);

                    // Skipped in Add mode, where facilityscheduleid is empty, so the spinner shows
                    // the placeholder until the user chooses.
                    if (!facilityscheduleid.equals("")) {
                        // shift past the "Select Facility" placeholder entry
                        index = index + 1;
                        Log.d("activityscheduleid", "=" + index + "=" + facilityscheduleid);
                        facilityEvent_spinner.setSelection(index);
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
                if (activity != null && FragmentAcademyBatchEvent.this.isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // A lost connection while attached adds this longer toast after the short one.
                if (error instanceof NoConnectionError && FragmentAcademyBatchEvent.this.isAdded()) {
                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms2 = new HashMap<>();
                parms2.put("Type", "get_facilityschedulespinner");
                // Activity id whose facilities the server should return; it comes from A_Hash or
                // from the stored record.
                parms2.put("idactivity", idactivity);
                parms2.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return parms2;
            }
        };
        queue.add(sr);
    }

}
