/*
 * Builds the add/update form for a batch schedule. The form has three dropdowns (batch, activity,
 * facility), a from/to date pair and a description, and every request posts to one endpoint that
 * tells operations apart by the "Type" parameter. For "Update" the fragment first fetches the
 * saved record and stores its ids in activityscheduleid, facilityscheduleid and batchscheduleid,
 * then loads the dropdowns so each can preselect the saved entry; for any other type it loads only
 * the batch and activity lists. Choosing an activity triggers a facility request for that
 * activity's id. Each dropdown keeps a name-to-id map that its listener uses to turn the chosen
 * label into the id sent on submit, and all requests share one static Volley queue.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class FragmentBatchSchedule extends Fragment {
   Spinner batchSchedule_spinner, activitySchedule_spinner,facilitySchedule_spinner;
   /**
    * Labels shown in the batch dropdown, in server order, with the "Select Batch" placeholder at
    * index 0 once loaded; the field is null until GetbatchSchedulespinnerDetails first runs.
    */
   ArrayList<String> batchScheduleList;
   ArrayList<String> activityScheduleList;
   ArrayList<String> facilityScheduleList;

    //ON ITEM SELECT
    String bschedule_name = "";
    /**
     * Id sent on submit for the chosen batch; when the placeholder is chosen it holds the
     * placeholder text itself, and it becomes null if the label is absent from B_Hash.
     */
    String bschedule_id = "";
    /**
     * Maps batch display name to server id; two batches with the same name collapse into one key,
     * so both labels resolve to the id read last.
     */
    HashMap<String, String> B_Hash = new HashMap<>();
    ArrayAdapter batchScheduleadapter;

    String activityschedule_name = "";
    String activityschedule_id = "";
    /**
     * Activity name-to-id map filled by GetactivitySchedulespinnerDetails and read by the activity
     * listener; duplicate names keep the last id, as with B_Hash.
     */
    HashMap<String, String> A_Hash = new HashMap<>();
    ArrayAdapter activityScheduleadapter;

    String facilityschedule_name = "";
    String facilityschedule_id = "";
    /**
     * Facility name-to-id map, rebuilt on every facility response for the currently chosen
     * activity.
     */
    HashMap<String, String> J_Hash = new HashMap<>();
    ArrayAdapter facilityScheduleadapter;


    View view;
    FragmentManager fm;
    Button submit, cancel;
    TextView fromDate, toDate;
    EditText enterDescription;

    String type;
    DatePickerDialog datepicker;

    String batch_id;

    /**
     * Ids of the record being edited, set only by fetchData; they stay empty in Add mode, so the
     * loaders' preselection step is skipped there.
     */
    String activityscheduleid = "",facilityscheduleid="",batchscheduleid="";
    private StringRequest mStringRequest;
    /**
     * Static, so every instance of this fragment reuses one queue; it is created lazily in
     * getQueue from the application context.
     */
    private static RequestQueue sharedQueue;
    ProgressDialog pg;
    /**
     * Single endpoint for every call here; the "Type" post parameter selects the operation on the
     * server.
     */
    String url = "https://portal.example/".concat("Android_app/").concat("getlistacadmey.php");


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_batch_schedule, container, false);

        // Kept for the utils navigation helper used by cancel and by a successful save.
        fm = getActivity().getSupportFragmentManager();

        ((MainActivity) getActivity()).settoolbarname("Batch Schedule");
        ((MainActivity) getActivity()).ondashboard();

        submit = view.findViewById(R.id.submit);
        cancel = view.findViewById(R.id.cancel);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        enterDescription = view.findViewById(R.id.enterDescription);
        batchSchedule_spinner = view.findViewById(R.id.batchSchedule_spinner);
        activitySchedule_spinner = view.findViewById(R.id.activitySchedule_spinner);
        facilitySchedule_spinner = view.findViewById(R.id.facilitySchedule_spinner);

        // type has not been read from the arguments yet at this point, so this logs "null".
        Log.d("Type123",""+type);

        // "id" is the schedule being edited and "type" chooses Add or Update; both fall back to
        // empty strings when a key is absent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            batch_id = bundle.getString("id", "");
            type = bundle.getString("type", "");

            Log.d("batch_schedule_id",batch_id);
        }
        Log.d("Type1234",""+type);


        // In Update mode the dropdown loaders are started from inside fetchData's response, after
        // the saved ids are stored, because each loader compares those ids while building its
        // list; starting them here would find nothing to preselect.
        if (type.equals("Update")) {
            fetchData(batch_id);
        } else {
            GetactivitySchedulespinnerDetails();
            GetbatchSchedulespinnerDetails();

        }

        // Spinner also calls this for its initial selection and for setSelection made by the
        // loaders, so the preselected batch fills bschedule_id without a user tap.
        batchSchedule_spinner.
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        batchSchedule_spinner.getSelectedItem().toString();
                        batchSchedule_spinner.getSelectedItemPosition();
                        String item = (String) batchSchedule_spinner.getItemAtPosition(position);
                        Log.d("batch-userselect",  "- "+item + "="+position);

                        // The placeholder stores its own label as the id; submit rejects it
                        // separately by checking the spinner's displayed text.
                        if (item.equals("Select Batch")) {
                            bschedule_name = "Select Batch";
                            bschedule_id = "Select Batch";
                        } else {
                            bschedule_name = item;
                            bschedule_id = B_Hash.get(item);
                            Log.d("B_Hash","="+ B_Hash+"="+item);

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

        // Besides recording the id, each real activity choice fires a new facility request for
        // that activity, replacing the facility list and adapter; for example, choosing an
        // activity whose id is "7" posts idactivity=7.
        activitySchedule_spinner.
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        activitySchedule_spinner.getSelectedItem().toString();
                        activitySchedule_spinner.getSelectedItemPosition();
                        String item = (String) activitySchedule_spinner.getItemAtPosition(position);
                        Log.d("Activity-userselect",  "-"+item + "="+position);

                        if (item.equals("Select Activity")) {
                            activityschedule_name = "Select Activity";
                            activityschedule_id = "Select Activity";
                        } else {
                            activityschedule_name = item;
                            activityschedule_id = A_Hash.get(item);
                            Log.d("A_Hash=","="+ A_Hash+"="+item);
                            // Every call rebuilds facilityScheduleList, J_Hash and the adapter, so
                            // the facility dropdown returns to the placeholder unless
                            // facilityscheduleid matches an entry in the new list.
                            GetfacilitySchedulespinnerDetails(activityschedule_id);

                        }



                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });

        facilitySchedule_spinner.
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        facilitySchedule_spinner.getSelectedItem().toString();
                        facilitySchedule_spinner.getSelectedItemPosition();
                        String item = (String) facilitySchedule_spinner.getItemAtPosition(position);
                        Log.d("Activity-userselect",  "-"+item + "="+position);

                        // Same pattern as the batch listener: the placeholder keeps its own text,
                        // any other label is resolved through J_Hash.
                        if (item.equals("Select Facility")) {
                            facilityschedule_name = "Select Facility";
                            facilityschedule_id = "Select Facility";
                        } else {
                            facilityschedule_name = item;
                            facilityschedule_id = J_Hash.get(item);
                            Log.d("J_Hash=","="+ J_Hash+"="+item);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });


        // Today's values are read once when the view is built and captured by both pickers, so
        // each picker opens on today rather than on the date last picked.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int syear = cal.get(Calendar.YEAR);

        // Both fields start as today in dd/MM/yyyy, the pattern getParams parses before sending.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("dd/MM/yyyy");
        String date = simpleDateFormat.format(Calendar.getInstance().getTime());

        fromDate.setText(date);
        toDate.setText(date);

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        // DatePicker months are zero-based, hence the +1; day 5 with monthOfYear 2
                        // gives "5/3/yyyy". The text has no zero padding, which SimpleDateFormat's
                        // dd/MM/yyyy parsing in getParams still accepts.
                        fromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                    }
                }, syear, month, day);
                datepicker.show();
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        // Same conversion as the from-date picker, writing into the to-date field.
                        toDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                    }
                }, syear, month, day);
                datepicker.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the spinner fields, which is why the check below reaches the
                // spinners through FragmentBatchSchedule.this.
                String batchSchedule_spinner = bschedule_id;
                String activitySchedule_spinner = activityschedule_id;
                String facilitySchedule_spinner = facilityschedule_id;

                String fromDate1 = fromDate.getText().toString();
                String toDate1 = toDate.getText().toString();
                String description = enterDescription.getText().toString();
                Log.d("batchSchedule_spinner1","=="+batchSchedule_spinner);

                // Validation uses the spinners' displayed text rather than the stored ids; a null
                // selection means that dropdown's adapter has not been set yet, for example while
                // its request is still pending.
                if (FragmentBatchSchedule.this.batchSchedule_spinner.getSelectedItem() == null || FragmentBatchSchedule.this.activitySchedule_spinner.getSelectedItem() == null || FragmentBatchSchedule.this.facilitySchedule_spinner.getSelectedItem() == null || FragmentBatchSchedule.this.batchSchedule_spinner.getSelectedItem().toString().equals("Select Batch") || FragmentBatchSchedule.this.activitySchedule_spinner.getSelectedItem().toString().equals("Select Activity") || FragmentBatchSchedule.this.facilitySchedule_spinner.getSelectedItem().toString().equals("Select Facility") || fromDate1.equals("") || toDate1.equals("") || description.equals("")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else if (batchScheduleList.size() == 0) {
                    Toast.makeText(getActivity(), "Please Add At least 1 Group", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes ids, not labels; the two date strings are handed over, but getParams
                    // reads the dates from the TextViews again.
                    SaveData(batchSchedule_spinner, activitySchedule_spinner,facilitySchedule_spinner, fromDate1, toDate1, description);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form without saving and shows the schedule list.
                utils.gotoacademy_batch_schedule_showlist(fm);
            }
        });


        return view;
    }

    /**
     * Posts the form to the endpoint as an add or an update, depending on type; the server's JSON
     * reply decides whether to navigate back or show its message.
     */
    private void SaveData(final String bschedule_id, final String activityschedule_id, final String facilityschedule_id, final String fromDate1,
                           final String toDate1, final String description) {
        RequestQueue requestQueue = getQueue();
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;

                try {
                    Log.d("Group", "uuu" + response.toString());
                    jsonObject = new JSONObject(response.toString());
                    String result = (String) jsonObject.get("result");
                    String message = (String) jsonObject.get("message");
                    // The reply is expected as an object with string "result" and "message"; a
                    // missing key or a non-string value throws, is caught below, and nothing is
                    // shown to the user.
                    if (result.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful", Toast.LENGTH_SHORT).show();
                        // After a successful save the form is replaced by the schedule list.
                        utils.gotoacademy_batch_schedule_showlist(fm);

                    } else {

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
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // "Add" sends only the added-by type; "Update" also sends the record id; any other
                // type sends no "Type" key at all.
                if (type.equals("Add")) {
                    params.put("Type", "bschedule_addedby");
                    Log.d("Type", "Addd");
                } else if (type.equals("Update")) {
                    params.put("Type", "bschedule_updatedby");
                    params.put("id", batch_id);
                    Log.d("add_bscheduleforupdate", ""+batch_id);
                    Log.d("Type", "Update");

                }

                params.put("batchSchedule_spinner", bschedule_id);
                params.put("activitySchedule_spinner", activityschedule_id);
                params.put("facilitySchedule_spinner", facilityschedule_id);
                params.put("enterDescription", description);
                // User and company come from stored preferences, each defaulting to "0" when
                // unset.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                // Dates are shown as dd/MM/yyyy but sent as yyyy-MM-dd
                try {
                    String dateStringfrom = fromDate.getText().toString();
                    Log.d("datefirst", "=" + dateStringfrom);

                    // Converts display to server format, for example "05/03/yyyy" becomes
                    // "yyyy-03-05"; if parsing fails the fromDate key is left out of the request
                    // entirely.
                    Date datefrom = new SimpleDateFormat("dd/MM/yyyy").parse(dateStringfrom);
                    SimpleDateFormat formatterfrom =
                            new SimpleDateFormat("yyyy-MM-dd");

                    String datetimefrom = formatterfrom.format(datefrom);
                    params.put("fromDate", "" + datetimefrom);
                } catch (ParseException e) {
                    e.printStackTrace();

                }

                try {
                    String dateStringTo = toDate.getText().toString();
                    Log.d("datefirst", "=" + dateStringTo);
                    // Same conversion for the end date; a parse failure omits toDate from the
                    // request.
                    Date dateTo = new SimpleDateFormat("dd/MM/yyyy").parse(dateStringTo);
                    SimpleDateFormat formatterTo =
                            new SimpleDateFormat("yyyy-MM-dd");

                    String datetimeTo = formatterTo.format(dateTo);
                    params.put("toDate", "" + datetimeTo);
                } catch (ParseException e) {
                    e.printStackTrace();

                }



                return params;
            }
        };

        // Timeout of 5000 ms; retry rethrows the error it receives, so the first timeout or
        // failure goes straight to the error listener with no retry.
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
     * Loads the saved schedule with the given id, stores its three related ids, then starts the
     * three dropdown loaders and fills the description and dates from the reply.
     */
    private void fetchData(final String batch_id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                JSONObject jsonObject = null;
                Log.d("teamlistfetch", response.toString());
                try {
                    jsonObject = new JSONObject(response.toString());
                    // These ids must be stored before the loader calls below, because each
                    // loader's response compares its entries with them to pick the preselected
                    // item.
                    activityscheduleid = jsonObject.getString("activityschedule_id");
                    String bschedule_start_date = jsonObject.getString("bschedule_start_date");
                    String bschedule_end_date = jsonObject.getString("bschedule_end_date");
                    String bschedule_descr = jsonObject.getString("bschedule_descr");
                    facilityscheduleid = jsonObject.getString("facility_id");
                    batchscheduleid = jsonObject.getString("batch_id");
                    GetactivitySchedulespinnerDetails();
                    GetbatchSchedulespinnerDetails();
                    // The facility list is requested directly for the saved activity, since no
                    // activity has been selected yet at this point.
                    GetfacilitySchedulespinnerDetails(activityscheduleid);
                    enterDescription.setText(bschedule_descr);

                    // If a date fails to parse, the field keeps the today value set in
                    // onCreateView.
                    try {
                        String dateStringfrom = bschedule_start_date;
                        Log.d("datefirstdatefirst", "=" + dateStringfrom);
                        Date datefrom = new SimpleDateFormat("dd-mm-yyyy").parse(dateStringfrom);
                        SimpleDateFormat formatterfrom =
                                new SimpleDateFormat("dd/mm/yyyy");

                        String datetimefrom = formatterfrom.format(datefrom);
                        fromDate.setText("" + datetimefrom);
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }

                    try {
                        Log.d("datesecond", "" + bschedule_end_date);

                        Date dateTo = new SimpleDateFormat("dd-mm-yyyy").parse(bschedule_end_date);
                        SimpleDateFormat formatterTo =
                                new SimpleDateFormat("dd/mm/yyyy");
                        String datetimeTo = formatterTo.format(dateTo);
                        toDate.setText("" + datetimeTo);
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
                if (pg != null && pg.isShowing()) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // The response can arrive after the fragment is detached; in that case the toast
                // is skipped.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Type", "FetchBatchScheduleToUpdate");
                map.put("id", batch_id);
                return map;
            }
        };
        RequestQueue queue = getQueue();
        // Same no-retry policy as SaveData, but with a 50000 ms timeout.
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
        queue.add(stringRequest);

    }

    /**
     * Clears the list and map as soon as the call starts, then fills them from the response: the
     * placeholder first, then one label and map entry for each JSON element in order.
     */
    private void GetbatchSchedulespinnerDetails() {
        batchScheduleList = new ArrayList<>();
        B_Hash = new HashMap<>();

        Log.d("url=", "u" + url);
// Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonArray = null;
                JSONObject jsonObject = null;

                response.toString();
                Log.d("batchsch==","yess"+ response.toString());
                // Stops before touching the lists or views if the fragment is no longer attached
                // to an activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    Log.d("length", "u" + jsonArray.length());

                    // Index of the matching element within the JSON array, not within the spinner;
                    // it stays -1 when nothing matches.
                    int pos=-1;

                    batchScheduleList.add("Select Batch");
                    B_Hash.put("Select Batch", "Select Batch");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name= ", "=" + name);

                        batchScheduleList.add(name);
                        B_Hash.put(name, id);
                        if (batchscheduleid.equals(id)) {
                            pos =  i;
                            Log.d("batchscheduleid=", "="+ batchscheduleid);
                            Log.d("namelst=", "="+ i);
                        }

                    }

                    Log.d("batchScheduleList","="+batchScheduleList);
                    batchScheduleadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, batchScheduleList);
                    batchSchedule_spinner.setAdapter(batchScheduleadapter);
                    // The +1 skips the placeholder: a match at i = 2 selects spinner index 3, and
                    // no match (pos = -1) selects index 0, the placeholder.
                    if (!batchscheduleid.equals("")) {
                        // Shift past the "Select Batch" placeholder
                        int pos1 = pos;
                        ++pos1;
                        Log.d("batchScheduleid","="+ pos1 +"="+ batchscheduleid);
                        batchSchedule_spinner.setSelection(pos1);
                    }

                } catch (Exception e) {
                    // Any JSON error, including a reply that is not an array, shows a generic
                    // toast; the dropdown keeps its previous adapter.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // A NoConnectionError shows a second, longer toast after the generic one.
                if (error instanceof NoConnectionError && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "get_batchschedulespinner");
                // Company id defaults to an empty string here, while SaveData falls back to "0".
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));
                return map;
            }
        };
        getQueue().add(stringRequest);
    }

    /**
     * Same flow as the batch loader for activities; the preselection compares entries with
     * activityscheduleid, and setting it fires the activity listener, which requests facilities
     * again.
     */
    private void GetactivitySchedulespinnerDetails() {
        activityScheduleList = new ArrayList<>();
        A_Hash = new HashMap<>();

        Log.d("url=", "u" + url);
// Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonArray = null;
                JSONObject jsonObject = null;

                response.toString();
                Log.d("Group","yess"+ response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    Log.d("length", "u" + jsonArray.length());

                    // As in the batch loader, pos is the array index and becomes the spinner index
                    // after the +1 below.
                    int pos=-1;

                    activityScheduleList.add("Select Activity");
                    A_Hash.put("Select Activity", "Select Activity");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name=", "="+ name);

                        activityScheduleList.add( name);
                        A_Hash.put(name, id);
                        if (activityscheduleid.equals(id)) {
                            pos =  i;
                            Log.d("activityscheduleid=", "="+ activityscheduleid);
                            Log.d("namelst=", "="+ i);
                        }

                    }

                    Log.d("activityS","hii" + activityScheduleList);
                    activityScheduleadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, activityScheduleList);
                    activitySchedule_spinner.setAdapter(activityScheduleadapter);

                    if (!activityscheduleid.equals("")) {
                        int pos1 = pos;
                        ++pos1;
                        Log.d("activityscheduleid","="+ pos1 +"="+ activityscheduleid);
                        activitySchedule_spinner.setSelection(pos1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (error instanceof NoConnectionError && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "get_activityschedulespinner");
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));
                return map;
            }
        };
        getQueue().add(stringRequest);

    }

    /**
     * Loads the facilities for one activity id; it is called from the activity listener and from
     * fetchData, and each response replaces the facility adapter.
     */
    private void GetfacilitySchedulespinnerDetails(final String idactivity) {
        facilityScheduleList = new ArrayList<String>();
        J_Hash = new HashMap<>();

        Log.d("url=", "u" + url);
// Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonArray = null;
                JSONObject jsonObject = null;

                response.toString();
                Log.d("Group","yess"+ response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    Log.d("length", "u" + jsonArray.length());

                    int pos=-1;

                    // Recreated inside the response as well, so each reply builds from empty
                    // collections; when several requests overlap, the reply that arrives last sets
                    // the adapter.
                    facilityScheduleList = new ArrayList<String>();
                    J_Hash = new HashMap<>();
                    facilityScheduleList.add("Select Facility");
                    J_Hash.put("Select Activity", "Select Facility");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name=", "="+ name);

                        facilityScheduleList.add( name);
                        J_Hash.put(name, id);
                        // In Add mode facilityscheduleid is empty, so nothing matches and the
                        // dropdown stays on the placeholder.
                        if (facilityscheduleid.equals(id)) {
                            pos =  i;
                            Log.d("activityscheduleid=", "="+ facilityscheduleid);
                            Log.d("namelst=", "="+ i);
                        }

                    }

                    Log.d("activityS","hii" + facilityScheduleList);
                    facilityScheduleadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, facilityScheduleList);
                    facilitySchedule_spinner.setAdapter(facilityScheduleadapter);
                    // Skipped when facilityscheduleid is empty (Add mode), leaving the placeholder
                    // selected.
                    if (!facilityscheduleid.equals("")) {
                        int pos1 = pos;
                        ++pos1;
                        Log.d("activityscheduleid","="+ pos1 +"="+ facilityscheduleid);
                        facilitySchedule_spinner.setSelection(pos1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (error instanceof NoConnectionError && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "get_facilityschedulespinner");
                map.put("idactivity", idactivity);
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));
                return map;
            }
        };
        getQueue().add(stringRequest);

    }

    /**
     * Creates the shared queue on first use; the first call needs the fragment attached, because
     * it reads the context through getActivity.
     */
    private RequestQueue getQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedQueue;
    }
}
