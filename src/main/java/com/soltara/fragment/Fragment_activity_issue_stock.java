/*
 * Shows a stock-issue form that either creates a new record or edits an existing one, using POST
 * calls to a single endpoint whose "Type" parameter picks the server action. onCreateView reads
 * "type" and "id" from the arguments. For "Update" it calls fetchData, which fills the fields and
 * then loads the category and make spinners so they can preselect the record's ids; otherwise it
 * loads both spinners and asks the server for a voucher number. The spinner listeners turn the
 * chosen name into an id through C_Hash and M_Hash, and the submit handler checks every field
 * before SaveData posts the form. All requests go through one static Volley queue that
 * getRequestQueue creates on first use.
 */
package com.soltara.fragment;

import android.annotation.SuppressLint;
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
 * Holds the form's views, the lookup lists behind the two server-driven spinners, and the ids that
 * tie the form to an existing record. The lists and ids are filled later, by the network response
 * listeners, not by onCreateView itself.
 */
public class Fragment_activity_issue_stock extends Fragment {

    View view;
    FragmentManager fm;
    /**
     * Category and Make get their entries from server responses, while Type uses the fixed
     * selectTypeList built in onCreateView.
     */
    Spinner Category, Make, Type;
    /**
     * mob is filled by fetchData from "issue_stock_qty" and posted by SaveData under the key
     * "mob".
     */
    EditText vch_no, mob, date, issuedto, decription;
    ArrayAdapter categoryadapter, makeadapter;
    ProgressDialog pg;
    Button submit, cancel;
    /**
     * A new dialog is built on every tap of the date field.
     */
    DatePickerDialog datepicker;


    /**
     * Current Category selection as set by the spinner listener. While the placeholder is chosen,
     * the id holds the sentinel "Select Category", which the submit check rejects. Before the
     * listener first runs, both stay empty strings.
     */
    String equ_category_name = "", equ_category_id = "";
    /**
     * Maps a category name to its server id, and the placeholder to itself. If two categories
     * share a name, the later one in the response wins, so the name resolves to that id.
     */
    HashMap<String, String> C_Hash = new HashMap<String, String>();
    /**
     * Backs the Category adapter and is replaced by Getcategorydetails on every call. The submit
     * handler treats an empty list as "categories not loaded".
     */
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Id of the category in the record being edited. It stays "" for a new form, and that is what
     * stops Getcategorydetails from moving the spinner off its placeholder.
     */
    String categoryid = "";
    String equ_make_name = "", equ_make_id = "";
    HashMap<String, String> M_Hash = new HashMap<String, String>();
    ArrayList<String> makeList = new ArrayList<>();
    /**
     * Make counterpart of categoryid: set by fetchData and matched by Getmakedetails to preselect
     * the Make spinner.
     */
    String makeid = "";
    /**
     * Entry order matters. fetchData selects by indexOf into this list, and the submit check
     * compares against the first entry, trailing space included.
     */
    List<String> selectTypeList = new ArrayList<String>();
    /**
     * Both come from the fragment arguments. type picks between loading a record and starting
     * blank, and later picks the "Type" value SaveData sends.
     */
    String issue_stock_id, type;

    private StringRequest mStringRequest;
    /**
     * Static, so every instance of this fragment shares one queue, created on first use by
     * getRequestQueue.
     */
    private static RequestQueue sRequestQueue;
    /**
     * Every request in this class posts to this one script. Only the "Type" form parameter tells
     * the server which operation is meant.
     */
    String url = "https://inventory-portal.example/".concat("Android_app/").concat("getlist_inventorymaster.php");

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragmen_activity_issue_stock, container, false);
        // Kept so the save response can navigate away after a success.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).
                settoolbarname("Stock Issue ");
        ((MainActivity) getActivity()).ondashboard();

        submit = view.findViewById(R.id.submit);
        cancel = view.findViewById(R.id.cancle);
        Category = view.findViewById(R.id.Category);
        Make = view.findViewById(R.id.Make);
        Type = view.findViewById(R.id.Type);

        vch_no = view.findViewById(R.id.vch_no);

        mob = view.findViewById(R.id.mob);
        date = view.findViewById(R.id.date);
        issuedto = view.findViewById(R.id.issuedto);
        decription = view.findViewById(R.id.decription);

        Log.d("Type12", " " + type);

        // The caller is expected to supply a Bundle with "type", and with "id" when editing. The
        // branch below reads type directly.
        Bundle bundl = getArguments();
        if (bundl != null) {
            issue_stock_id = bundl.getString("id", "");
            type = bundl.getString("type", "");
            Log.d("bunddle_tourn_group_id", issue_stock_id);
        }
        Log.d("Type123", " " + type);
        // Editing skips get_VCHNO, because the voucher number comes from the stored record.
        // fetchData starts the spinner loads itself, once categoryid and makeid are known.
        if (type.equals("Update")) {
            fetchData(issue_stock_id);

        } else {

            // These three requests run independently, so their responses can arrive in any order.
            // Each one only touches its own widget.
            Getcategorydetails();
            Getmakedetails();
            get_VCHNO();
        }

        // Translates the chosen category name into an id and stores it in fields, which the submit
        // handler reads instead of querying the spinner.
        Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String user_select_name = Category.getSelectedItem().toString();
                final int user_select_position = Category.getSelectedItemPosition();
                // Reads the entry at the position passed to the callback, i.e. the row that was
                // just selected.
                String user_select_name_positiomtion = (String) Category.getItemAtPosition(position);
                Log.d("Category-userselect", "- " + user_select_name_positiomtion + "=" + position);
                // The placeholder is turned into a sentinel id that the submit check recognises as
                // "nothing chosen".
                if (user_select_name_positiomtion.equals("Select Category")) {
                    equ_category_name = "Select Category";
                    equ_category_id = "Select Category";
                } else {
                    equ_category_name = user_select_name_positiomtion;
                    // The name comes from the list built alongside C_Hash in the same response, so
                    // a matching key is present.
                    equ_category_id = C_Hash.get(user_select_name_positiomtion);
                    Log.d("C_Hash=", "= " + C_Hash + "=" + user_select_name_positiomtion);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same name-to-id translation as the Category listener, using M_Hash and the "Select Make"
        // placeholder.
        Make.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                String user_select_name = Make.getSelectedItem().toString();
                final int user_select_position = Make.getSelectedItemPosition();
                String user_select_name_positiomtion = (String) Make.getItemAtPosition(position);
                Log.d("Make-userselect", "- " + user_select_name_positiomtion + "=" + position);
                if (user_select_name_positiomtion.equals("Select Make")) {
                    equ_make_name = "Select Make";
                    equ_make_id = "Select Make";
                } else {
                    equ_make_name = user_select_name_positiomtion;
                    equ_make_id = M_Hash.get(user_select_name_positiomtion);
                    Log.d("M_Hash=", "= " + M_Hash + "=" + user_select_name_positiomtion);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The trailing space in "Select Type " must stay, because the submit check compares
        // against exactly this text.
        selectTypeList.add("Select Type ");
        selectTypeList.add("New");
        selectTypeList.add("Used");
        ArrayAdapter<String> Typedataadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
        Type.setAdapter(Typedataadapter);


        // Today's date is captured once, when the view is created. The picker always opens on that
        // date, not on whatever the date field currently shows.
        final Calendar cldr = Calendar.getInstance();
        final int day = cldr.get(Calendar.DAY_OF_MONTH);
        final int month = cldr.get(Calendar.MONTH);
        final int cyear = cldr.get(Calendar.YEAR);
        // The form starts with today's date in dd/MM/yyyy, the same pattern SaveData parses before
        // posting.
        @SuppressLint("WrongConstant") String ss = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        date.setText(ss);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datepicker = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                // DatePicker months are 0-based, so March arrives as 2 and is
                                // written as 3. Day and month are not zero-padded, e.g.
                                // "5/3/<year>", which the dd/MM/yyyy parser still accepts.
                                date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, cyear, month, day);
                // Caps the picker at the current moment, so no future date can be picked.
                datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });


        // Checks the form and only then hands all values to SaveData. A failed check shows a toast
        // and sends nothing.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vch_no1 = vch_no.getText().toString();
                String date1 = date.getText().toString();
                String mob1 = mob.getText().toString();
                String issuedto1 = issuedto.getText().toString();
                String decription1 = decription.getText().toString();
                // The ids come from the fields kept by the spinner listeners, not from the
                // spinners themselves.
                String equ_category_id1 = equ_category_id;
                String equ_make_id1 = equ_make_id;
                String type1 = Type.getSelectedItem().toString();


                Log.d("category1", "==" + equ_category_id1);

                // Rejects the three placeholder selections and any empty text field. The check is
                // an exact match with "", so text made only of spaces passes.
                if (equ_category_id1.equals("Select Category") || equ_make_id1.equals("Select Make") || type1.equals("Select Type ") ||
                        vch_no1.equals("") || date1.equals("") || issuedto1.equals("") || mob1.equals("") || decription1.equals("")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else {

                    // Catches the case where the category response has not arrived or failed to
                    // parse. Getcategorydetails empties the list when it starts and only refills
                    // it from a valid response.
                    if (categoryList.size() == 0) {
                        Toast.makeText(getActivity(), "Please Add At least 1 Group", Toast.LENGTH_SHORT).show();
                    } else {
                        // The form's text and ids are passed in here, but getParams in SaveData
                        // reads the date field again on its own.
                        SaveData(vch_no1, date1, mob1, issuedto1, decription1, equ_category_id1, equ_make_id1, type1);
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves through the activity's back handling, without sending anything.
                getActivity().onBackPressed();
            }
        });

        return view;
    }


    /**
     * Posts the form as an add or an update, depending on the type argument. On a "success" result
     * it moves on through utils.gotoinventoryMaster; any other result shows the server's message,
     * and parse or network failures show "Error".
     */
    private void SaveData(final String vch_no1, final String date1, final String mob1, final String issuedto1, final String decription1, final String category1, final String make1, final String type1) {
        Log.d("vch_no1", vch_no1);
        RequestQueue mRequestQueue = getRequestQueue();
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("Gorup", "uuu" + response.toString());
                    JSONObject jobj = new JSONObject(response.toString());
                    // The response must be a JSON object with string "result" and "message"
                    // fields. Anything else ends in the catch, which shows an error toast.
                    String result = (String) jobj.get("result");
                    String message = (String) jobj.get("message");

                    // Only the exact string "success" counts as saved.
                    if (result.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                        utils.gotoinventoryMaster(fm);
                    } else {
                        // A failure reported by the server shows its own message text, in a long
                        // toast.
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // "Add" and "Update" map to the two server actions, and only an update sends the
                // record id. Any other type value sends no "Type" at all.
                if (type.equals("Add")) {
                    params.put("Type", "Add_Stockissue");
                    Log.d("Type", "Adddd");
                } else if (type.equals("Update")) {
                    params.put("Type", "Update_Stockissue");
                    params.put("id", issue_stock_id);
                    Log.d("add_stock_idforupdate", "" + issue_stock_id);
                    Log.d("Type", "Update");
                }
                params.put("vch_no", vch_no1);
                params.put("mob", mob1);
                params.put("issuedto", issuedto1);
                params.put("decription", decription1);
                params.put("category", category1);
                params.put("make", make1);
                // "New" is sent as "1" and every other choice as "2". Validation has already ruled
                // out the placeholder, so "2" in practice means "Used".
                if (type1.equals("New")) {
                    params.put("typevalue", "1");
                } else {
                    params.put("typevalue", "2");
                }
                // Missing session values are sent as "0". The spinner loaders use "" as their
                // default for company_id.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                // Converts the shown date to yyyy-MM-dd. For example, "5/3/<year>" or
                // "05/03/<year>" both become "<year>-03-05".
                try {
                    String first_date = date.getText().toString();
                    Log.d("datefirstdatefirst", "=" + first_date);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = sdf1.parse(first_date);

                    SimpleDateFormat writeDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String date1 = writeDateFormat.format(date);

                    params.put("date1", date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                return params;

            }
        };

        // A 5 second timeout. Because retry rethrows the error, Volley makes a single attempt and
        // passes any timeout or failure straight to the error listener. The returned retry count
        // has no effect on that.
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
     * Loads one stock-issue record by id and copies it into the form. It then records the category
     * and make ids and starts both spinner loads, so each can preselect the stored entry once its
     * list arrives.
     */
    public void fetchData(final String iddd) {

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("teamlistfetch", response.toString());

                try {

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    // Every key is read before any field is set. A missing key throws
                    // JSONException into the catch below, which only logs, so the form stays
                    // untouched.
                    String issue_stock_vch_no = jsonResponse.getString("issue_stock_vch_no");
                    String issue_stock_date = jsonResponse.getString("issue_stock_date");
                    // These must be set before the spinner loads below start, because their
                    // response listeners compare each entry's id against them.
                    categoryid = jsonResponse.getString("equ_category_id");
                    makeid = jsonResponse.getString("equ_make_id");
                    String issue_stock_qty = jsonResponse.getString("issue_stock_qty");
                    String issue_stock_type = jsonResponse.getString("issue_stock_type");
                    String issue_stock_to = jsonResponse.getString("issue_stock_to");
                    String issue_stock_descr = jsonResponse.getString("issue_stock_descr");

                    vch_no.setText(issue_stock_vch_no);
                    // The stored quantity goes into the mob field, the same field SaveData posts
                    // as "mob".
                    mob.setText(issue_stock_qty);
                    issuedto.setText(issue_stock_to);
                    decription.setText(issue_stock_descr);

                    // Reverses SaveData's conversion: "<year>-03-05" is shown as "05/03/<year>".
                    // If parsing fails, datess stays null and the field keeps today's default
                    // date.
                    String inputPattern = "yyyy-MM-dd";
                    String outputPattern = "dd/MM/yyyy";
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                    Date datess = null;
                    try {
                        datess = inputFormat.parse(issue_stock_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (datess != null) {
                        String str = outputFormat.format(datess);
                        Log.d("add_stock_date", "-" + str);
                        date.setText(str);
                    }

                    categoryList.add(categoryid);
                    // Getcategorydetails replaces categoryList with a new list as soon as it runs.
                    Getcategorydetails();
                    makeList.add(makeid);
                    Getmakedetails();
                    // Only an exact match selects an entry; for example "Used" gives position 2
                    // and "New" gives 1.
                    int spinnerPositionArea = selectTypeList.indexOf(issue_stock_type);
                    Type.setSelection(spinnerPositionArea);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismiss the progress dialog
                if (pg != null) {
                    pg.dismiss();
                }
                // Show error message
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmas = new HashMap<String, String>();
                parmas.put("Type", "FetchStockIssueUpdate");
                parmas.put("id", iddd);
                return parmas;
            }
        };

        RequestQueue queue = getRequestQueue();

        // Same single-attempt policy as SaveData, with a 50 second timeout.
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
        queue.add(request);
    }


    /**
     * Fetches the company's categories and rebuilds the Category spinner with a placeholder in
     * front. When categoryid is set, the matching entry is selected. Until the response arrives,
     * categoryList is empty, so submit is blocked.
     */
    private void Getcategorydetails() {
        // New objects are created instead of clearing the old ones, so the adapter built in the
        // response always wraps this call's list.
        categoryList = new ArrayList<>();
        C_Hash = new HashMap<String, String>();
        Log.d("url=", "u" + url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String res = response.toString();
                Log.d("cate==", "yessss" + response.toString());
                // Drops the response if the fragment is no longer attached, since the adapter and
                // toasts need a context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Expects a top-level JSON array of objects, each with string "id" and "name".
                    // Anything else goes to the catch, which shows "Error".
                    JSONArray jArray = new JSONArray(response);
                    Log.d("length", "u" + jArray.length());
                    // The placeholder takes position 0 and maps to itself, so the listener can
                    // treat it the same as a real entry.
                    categoryList.add("Select Category");
                    C_Hash.put("Select Category", "Select Category");
                    int namelst = -1;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        String category_id = json_data.getString("id");
                        String category_name = json_data.getString("name");
                        Log.d("id=", "=" + category_id);
                        Log.d("name=", "=" + category_name);
                        categoryList.add(category_name);
                        C_Hash.put(category_name, category_id);
                        // Records the response index of the entry whose id matches the record's
                        // category. If several match, the last index wins.
                        if (categoryid.equals(category_id)) {
                            Log.d("categoryid=", "=" + categoryid);
                            namelst = i;
                            Log.d("namelst=", "=" + namelst);
                        }
                    }

                    Log.d("categoryList", "=" + categoryList);
                    categoryadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, categoryList);
                    Category.setAdapter(categoryadapter);

                    // When no entry matched, namelst stays -1 and the position becomes 0, so the
                    // placeholder stays selected. For example, a match at index 2 selects position
                    // 3.
                    if (!(categoryid.equals(""))) {
                        // shift by one for the leading "Select Category" entry
                        int pos = namelst + 1;
                        Log.d("categoryid", "=" + pos + "=" + categoryid);
                        Category.setSelection(pos);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Context is read once so both checks below use the same value.
                FragmentActivity context = getActivity();
                error.printStackTrace();
                // The first toast is guarded against a detached fragment. The no-connection toast
                // uses the same context and checks it for null.
                if (context != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (context != null && error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only company_id is sent, so the list is limited to that company.
                params.put("Type", "get_categoryspinner");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };

        // No retry policy is set here, so Volley's default timeout and retries apply.
        getRequestQueue().add(request);
    }


    /**
     * Make counterpart of Getcategorydetails: same placeholder, matching and preselect rules,
     * using makeList, M_Hash and makeid.
     */
    private void Getmakedetails() {
        makeList = new ArrayList<>();
        M_Hash = new HashMap<String, String>();
        Log.d("url=", "u" + url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String res = response.toString();
                Log.d("teamGroup", "yessss" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray jArray = new JSONArray(response);
                    Log.d("length", "u" + jArray.length());
                    makeList.add("Select Make");
                    M_Hash.put("Select Make", "Select Make");
                    int namelst = -1;
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        String make_id = json_data.getString("id");
                        String make_name = json_data.getString("name");
                        Log.d("id=", "=" + make_id);
                        Log.d("name=", "=" + make_name);
                        makeList.add(make_name);
                        M_Hash.put(make_name, make_id);

                        // Compares against makeid, which fetchData sets before calling this method
                        // when editing. For a new form makeid is "", so the block below is
                        // skipped.
                        if (makeid.equals(make_id)) {
                            Log.d("makeid=", "=" + makeid);
                            namelst = i;
                            Log.d("namelst=", "=" + namelst);
                        }
                    }
                    Log.d("makeListshow", "hiii" + makeList);
                    makeadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, makeList);

                    Make.setAdapter(makeadapter);

                    // When no entry matched, namelst stays -1 and the position becomes 0, so the
                    // placeholder stays selected.
                    if (!(makeid.equals(""))) {
                        // shift by one for the leading "Select Make" entry
                        int pos = namelst + 1;
                        Log.d("makeid", "=" + pos + "=" + makeid);
                        Make.setSelection(pos);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity context = getActivity();
                error.printStackTrace();
                if (context != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (context != null && error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Same request as the category loader, asking for the make list instead.
                params.put("Type", "get_makespinner");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };

        // Uses Volley's default retry policy, like the category loader.
        getRequestQueue().add(request);
    }

    /**
     * Asks the server for a voucher number and puts it in vch_no. It runs only for a new form.
     */
    public void get_VCHNO() {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("VCH_NO", response.toString());

                try {

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    // The reply must be a JSON object with a "vch_no" string. Otherwise the error
                    // is only logged, the field stays empty, and the submit check blocks until the
                    // user types a number.
                    String issue_stock_vch_no = jsonResponse.getString("vch_no");
                    vch_no.setText(issue_stock_vch_no);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismiss the progress dialog
                if (pg != null) {
                    pg.dismiss();
                }
                // Show error message
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parmas = new HashMap<String, String>();
                // No other parameters are sent; the server works out the number from the action
                // name alone.
                parmas.put("Type", "Fetch_VCNNO_formstockissue");
                return parmas;
            }
        };

        RequestQueue queue = getRequestQueue();

        // Same single-attempt, 50 second policy as fetchData.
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
        queue.add(request);
    }

    /**
     * Creates the shared queue on first use, from the application context so the queue does not
     * hold the activity. That first call needs the fragment to be attached, because it goes
     * through getActivity.
     */
    private RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sRequestQueue;
    }


}
