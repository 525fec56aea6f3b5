/*
 * Screen for entering a stock record or editing an existing one, entirely through POST requests to
 * a single inventory endpoint whose "Type" parameter selects the server action. onCreateView reads
 * the "type" and "id" arguments: "Update" loads the record with fetchData, which fills the fields
 * and then loads both spinners with the stored category and make preselected, while any other type
 * loads the category and make lists and a fresh voucher number. Spinner listeners turn the shown
 * names back into ids through C_Hash and M_Hash, text watchers keep charge equal to quantity times
 * unit price, and submit validates the form before SaveData posts it. Every request shares one
 * static Volley queue, and responses are delivered on the main thread after onCreateView has
 * finished wiring the views.
 */
package com.soltara.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * Casts getActivity() to MainActivity for the toolbar title and the ondashboard call, so it has to
 * be hosted by that activity.
 */
public class Fragment_Add_Stock extends Fragment {


    View view;
    FragmentManager fm;
    Button submit,cancel;
    Spinner Category,Make,Type;
    ArrayAdapter categoryadapter,makeadapter;
    EditText vch_no,mob,date,pricePerUnit,charge,decription;
    ProgressDialog pg;
    DatePickerDialog datepicker;
    /**
     * Id of the current category choice; when nothing is picked it holds the placeholder text
     * itself, which is the value submit tests for.
     */
    String equ_category_name="",equ_category_id="";
    /**
     * Maps each category name shown in the spinner to its server id; Getcategorydetails rebuilds
     * it, and if two categories share a name the id read last wins.
     */
    HashMap<String, String> C_Hash = new HashMap<>();
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Category id of the record being edited, set by fetchData; it stays empty in add mode, which
     * tells Getcategorydetails not to preselect anything.
     */
    String categoryid="";
    String equ_make_name="",equ_make_id="";
    HashMap<String, String> M_Hash = new HashMap<>();
    ArrayList<String> makeList = new ArrayList<>();
    /**
     * Make id of the record being edited, used the same way by Getmakedetails.
     */
    String makeid="";
    List<String> selectTypeList=new ArrayList<>();
    /**
     * Both come from the fragment arguments: type picks the load path here and the server action
     * in SaveData, and add_stock_id names the record to fetch and update.
     */
    String  type,add_stock_id;
    private StringRequest mStringRequest;
    /**
     * Static, so one queue is shared by every instance of this fragment and outlives each of them.
     */
    private static RequestQueue sRequestQueue;
    /**
     * Every request in this class goes to this one endpoint, and the "Type" parameter decides what
     * the server does.
     */
    String url = "https://cms.example/" + "Android_app/" + "getlist_inventorymaster.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_stock, container, false);
        // Captured now because SaveData's success handler needs it later, when the response
        // arrives.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Add Stock ");
        ((MainActivity) getActivity()).ondashboard();

        submit=view.findViewById(R.id.submit);
        cancel=view.findViewById(R.id.cancle);
        Category=view.findViewById(R.id.Category);
        Make=view.findViewById(R.id.Make);
        Type=view.findViewById(R.id.Type);
        vch_no=view.findViewById(R.id.vch_no);
        mob=view.findViewById(R.id.mob);
        date=view.findViewById(R.id.date);
        pricePerUnit=view.findViewById(R.id.pricePerUnit);
        charge=view.findViewById(R.id.charge);
        decription=view.findViewById(R.id.decription);
        Log.d("Type12"," "+type);
        // The arguments must carry a "type" string, since it is compared right below; "id" is only
        // needed for an update.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            add_stock_id = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("bunddle_tourn_group_id", add_stock_id);
        }
        Log.d("Type123"," "+type);
        // Update loads the stored record, whose handler then fills the spinners; any other type
        // starts blank with a voucher number taken from the server.
        if(type.equals("Update")){
            fetchData(add_stock_id);
        }
        else {
            Getcategorydetails();
            Getmakedetails();
            get_VCHNO();
        }

        // Turns the chosen name into its id through C_Hash; the placeholder is stored as both name
        // and id, so submit can tell that no category was chosen.
        Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = Category.getSelectedItem().toString();
                int pos=Category.getSelectedItemPosition();
                String selected=(String) Category.getItemAtPosition(position);
                Log.d("Category-userselect", "- " + selected + "=" + position);
                if(selected.equals("Select Category")){
                    equ_category_name = "Select Category";
                    equ_category_id = "Select Category";
                }else {
                    equ_category_name = selected;
                    equ_category_id = C_Hash.get(selected);
                    Log.d("C_Hash=", "= " + C_Hash + "=" + selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same scheme for makes, through M_Hash and the "Select Make" placeholder.
        Make.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = Make.getSelectedItem().toString();
                int pos=Make.getSelectedItemPosition();
                String selected=(String) Make.getItemAtPosition(position);
                Log.d("Make-userselect", "- " + selected + "=" + position);
                if(selected.equals("Select Make")){
                    equ_make_name= "Select Make";
                    equ_make_id = "Select Make";
                }else {
                    equ_make_name = selected;
                    equ_make_id = M_Hash.get(selected);
                    Log.d("M_Hash=", "= " + M_Hash + "=" + selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The trailing space in this placeholder must match the check in submit, and the order
        // fixes the positions fetchData selects: New is 1, Used is 2.
        selectTypeList.add("Select Type ");
        selectTypeList.add("New");
        selectTypeList.add("Used");

        ArrayAdapter typeadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
        Type.setAdapter(typeadapter);

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int cyear = calendar.get(Calendar.YEAR);
        // Defaults the field to today in the dd/MM/yyyy form SaveData parses; in update mode
        // fetchData overwrites it later, or leaves it if the stored date fails to parse.
        String CurrentDateTime = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
        date.setText(CurrentDateTime);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date captured when the view was built, not on the one
                // currently in the field.
                datepicker=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months count from 0, hence month+1, and nothing is
                        // zero-padded: day 5 with month index 2 gives "5/3/" plus the year, which
                        // SaveData's dd/MM/yyyy parser still reads because slash-separated numeric
                        // fields are parsed regardless of digit count.
                        date.setText(dayOfMonth+"/"+(month+1)+"/"+year);
                    }
                },cyear,month,day);
                // Stops the user from picking a date later than today.
                datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });

        // mob holds the quantity, as fetchData fills it from add_stock_qty; each edit recomputes
        // charge, but clearing the field leaves the last charge in place.
        mob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()!=0)
                {

                    calculate_total(mob.getText().toString(),pricePerUnit.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same recalculation when the unit price changes, so charge follows whichever of the two
        // fields was edited last.
        pricePerUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()!=0)
                {
                    calculate_total(mob.getText().toString(),pricePerUnit.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vch_no1=vch_no.getText().toString();
                String date1=date.getText().toString();
                String mob1=mob.getText().toString();
                String prize1=pricePerUnit.getText().toString();
                String charge1=charge.getText().toString();
                String decr1=decription.getText().toString();
                String catego1=equ_category_id;
                String ma1=equ_make_id;
                String ty1= Type.getSelectedItem().toString();
                Log.d("category1","=="+catego1);
                // A blank form fails here: a spinner still on its placeholder, Type on "Select
                // Type " or any empty text field. Charge is checked too, so it has to be typed by
                // hand when no total could be computed.
                if (catego1.equals("Select Category") || (ma1.equals("Select Make"))
                        || (ty1.equals("Select Type "))
                        ||vch_no1.equals("")
                        || date1.equals("")
                        || prize1.equals("")
                        || mob1.equals("")
                        || charge1.equals("")
                        || decr1.equals("")) {
                    Toast.makeText(getActivity(),"Please Fill All Field",Toast.LENGTH_SHORT).show();
                } else if (categoryList.size() == 0) {
                    Toast.makeText(getActivity(), "Please Add At least 1 Group", Toast.LENGTH_SHORT).show();
                } else {
                    SaveData(vch_no1,date1,mob1,prize1,charge1,decr1,catego1,ma1,ty1);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without sending anything.
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    /**
     * Built lazily on first use from the application context rather than the activity, and reused
     * afterwards by every call from any instance.
     */
    private RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Posts the form as an add or an update depending on type, and on a "success" result shows a
     * toast and passes fm to utils.goto_inventory_addstock_showlist. The reply must be a JSON
     * object with string "result" and "message"; anything else, including a non-string value
     * hitting the casts, lands in the catch and shows a generic error.
     */
    private void SaveData(final String vch_no1, final String date1, final String mob1, final String prize1, final String charge1, final String decr1, final String catego1, final String ma1, final String ty1) {
        Log.d("vch_no1",vch_no1);
        RequestQueue MyRequestQueue = getRequestQueue();
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            Log.d("Gorup","uuu"+response.toString());
                            JSONObject jsonobject = new JSONObject(response.toString());
                            String result = (String) jsonobject.get("result");
                            String message = (String) jsonobject.get("message");
                            // Any result other than success shows the server's own message, for
                            // longer.
                            if(result.equals("success")){
                                Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();

                                utils.goto_inventory_addstock_showlist(fm);

                            }else{
                                Toast.makeText(getActivity().getApplicationContext(),message, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fragment may have left its activity by the time the response
                            // arrives, so the toast checks for the activity first.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error2","Error :" + error.toString());
                        error.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // With a type that is neither Add nor Update, neither Type nor id is sent.
                if(type.equals("Add")){
                    params.put("Type", "Add_Stock");
                    Log.d("Type","Adddd");
                }else   if(type.equals("Update")){
                    params.put("Type", "Update_Stock");
                    params.put("id", add_stock_id);
                    Log.d("add_stock_idforupdate",""+add_stock_id);
                    Log.d("Type","Update");
                }
                params.put("vch_no", vch_no1);
                params.put("mob", mob1);
                params.put("pricePerUnit", prize1);
                params.put("charge", charge1);
                params.put("decription", decr1);
                params.put("category", catego1);
                params.put("make", ma1);
                params.put("type", ty1);
                // Missing preferences fall back to "0" here, while the list requests fall back to
                // an empty string.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                // The date goes out in yyyy-MM-dd form, read from the field when Volley builds the
                // body rather than from the date1 argument; for example a field of 05/03 followed
                // by a year becomes that year followed by -03-05.
                try {
                    // converting date into another format
                    String from_date_original = date.getText().toString();
                    Log.d("datefirstdatefirst", "=" + from_date_original);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    // This local Date shadows the date field, which is why the field was read a
                    // few lines earlier.
                    Date date = formatter.parse(from_date_original);
                    SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String finalString = newFormat.format(date);
                    params.put("date1", finalString);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                return params;
            }
        };
        // Each attempt waits 5000 ms, and retry rethrows at once, so a timeout fails the request
        // on the first attempt whatever the retry count says.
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

        MyRequestQueue.add(mStringRequest);

    }

    /**
     * Loads one stored record by id and fills the form with it; the reply must be a single JSON
     * object with every key read below, otherwise the JSONException leaves the form unfilled and
     * the spinners never load.
     */
    public void fetchData(final String add_stock_id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        Log.d("teamlistfetch", json.toString());
                        try {
                            // converting response to json object
                            JSONObject obj = new JSONObject(json.toString());
                            String add_stock_vch_no = obj.getString("add_stock_vch_no");
                            String add_stock_date = obj.getString("add_stock_date");
                            // Stored in the fields before the spinner loads start, because their
                            // handlers compare each list id with these to choose the selection.
                            categoryid = obj.getString("equ_category_id");
                            makeid = obj.getString("equ_make_id");
                            String add_stock_qty = obj.getString("add_stock_qty");
                            String add_stock_type = obj.getString("add_stock_type");

                            String add_stock_price = obj.getString("add_stock_price");
                            String add_stock_total = obj.getString("add_stock_total");
                            String add_stock_descr = obj.getString("add_stock_descr");
                            vch_no.setText(add_stock_vch_no);
                            // Setting quantity and price fires the text watchers, which recompute
                            // charge; charge is set after them, so the stored total is what
                            // remains on screen.
                            mob.setText(add_stock_qty);
                            pricePerUnit.setText(add_stock_price);
                            charge.setText(add_stock_total);
                            decription.setText(add_stock_descr);
                            // Server dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy; if
                            // parsing fails, the field keeps today's date from onCreateView.
                            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date dd = null;
                            try {
                                dd = inFormat.parse(add_stock_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (dd != null) {
                                String outputs = new SimpleDateFormat("dd/MM/yyyy").format(dd);
                                Log.d("add_stock_date","-"+outputs);
                                date.setText(outputs);
                            }

                            categoryList.add( categoryid);
                            // The spinner lists load only now, once categoryid and makeid are
                            // known, so each response can preselect the stored value.
                            Getcategorydetails();
                            makeList.add(makeid);
                            Getmakedetails();

                            // Matches the stored type against the fixed list, so "New" selects
                            // position 1 and "Used" position 2.
                            int pos = selectTypeList.indexOf(add_stock_type);
                            Type.setSelection(pos);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (pg != null) {
                            pg.dismiss();
                        }
                        error.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "FetchAddStockUpdate");
                params.put("id", add_stock_id);
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Each attempt waits 50000 ms and, as in SaveData, retry rethrows, so there is no second
        // attempt.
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
     * Requests the company's categories and rebuilds the category spinner with the placeholder
     * first, keeping names and ids in C_Hash for the listener. New list and map objects are
     * created before the request is queued, so each call starts empty.
     */
    private void Getcategorydetails() {

        categoryList = new ArrayList<>();
        C_Hash = new HashMap<>();
        Log.d("url=", "u" + url);

        RequestQueue MyRequestQueue = getRequestQueue();
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                response.toString();
                Log.d("cate==", "yessss" + response.toString());
                // A reply that arrives after the fragment left its activity is dropped, since the
                // adapter and the toasts need a context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray jsonarray = null;
                    // Array position of the stored category; it stays -1 when categoryid is empty
                    // or not in the list.
                    int index = -1;

                    jsonarray = new JSONArray(response);
                    Log.d("length", "u" + jsonarray.length());
                    // looping through all categort and adding to categorylist
                    categoryList.add("Select Category");
                    C_Hash.put("Select Category", "Select Category");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        String id = jsonobject.getString("id");
                        String name = jsonobject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name=", "=" + name);
                        categoryList.add(name);
                        C_Hash.put(name, id);
                        // Matched by id, not by name, because fetchData supplies only the stored
                        // id.
                        if(categoryid.equals(id)){
                            index = i;
                            Log.d("categoryid=", "=" +categoryid);
                            Log.d("namelst=", "=" +index);
                        }
                    }

                    Log.d("categoryList", "=" + categoryList);

                    categoryadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, categoryList);
                    Category.setAdapter(categoryadapter);
                    // In update mode the spinner position is the array position plus one for the
                    // placeholder: a match at i = 2 selects position 3, and no match turns -1 into
                    // 0, the placeholder.
                    if(!categoryid.equals("")) {
                        // the list starts with the "Select Category" entry
                        index++;
                        Log.d("categoryid", "=" + index +"="+ categoryid);
                        Category.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //This code is executed if there is an error.
                FragmentActivity activity = getActivity();
                error.printStackTrace();
                if (activity != null && isAdded())

                {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                // A lost connection shows a second, longer toast on top of the first one.
                if (error instanceof NoConnectionError && activity != null) {
                    String networkErrorMessage = "Error";
                    Toast.makeText(activity, networkErrorMessage, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("Type", "get_categoryspinner"); //Add the data you'd like to send to the server.
                // Lists are filtered by the company stored in Session; an absent value is sent as
                // an empty string.
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));

                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Same request-and-rebuild sequence as Getcategorydetails, for makes: placeholder first, names
     * mapped to ids in M_Hash, and the stored makeid preselected.
     */
    private void Getmakedetails() {

        makeList = new ArrayList<>();
        M_Hash = new HashMap<>();
        Log.d("url=", "u" + url);

        RequestQueue MyRequestQueue = getRequestQueue();
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //This code is executed if the server responds, whether or not the response contains data.
                //The String 'response' contains the server's response.
                response.toString();
                Log.d("teamGroup", "yessss" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray jsonarray = null;
                    int index = -1;

                    jsonarray = new JSONArray(response);
                    Log.d("length", "u" + jsonarray.length());
                    // looping through all makes and adding to makeList
                    makeList.add("Select Make");
                    M_Hash.put("Select Make", "Select Make");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        String id = jsonobject.getString("id");
                        String name = jsonobject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name=", "=" + name);
                        makeList.add(name);
                        M_Hash.put(name, id);
                        // Matched by id, since fetchData provides makeid as an id.
                        if(makeid.equals(id)){
                            index = i;
                            Log.d("makeid=", "=" +makeid);
                            Log.d("namelst=", "=" +index);
                        }
                    }
                    Log.d("makeListshow",  "hiii"+makeList);

                    makeadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, makeList);
                    Make.setAdapter(makeadapter);
                    // Placeholder offset again: a match at i = 0 selects position 1, and no match
                    // selects the placeholder at position 0.
                    if(!makeid.equals("")) {
                        // the list starts with the "Select Make" entry
                        index++;
                        Log.d("makeid", "=" + index +"="+ makeid);
                        Make.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //This code is executed if there is an error.
                FragmentActivity activity = getActivity();
                error.printStackTrace();
                if (activity != null && isAdded())

                {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                if (error instanceof NoConnectionError && activity != null) {
                    String networkErrorMessage = "Error";
                    Toast.makeText(activity, networkErrorMessage, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("Type", "get_makespinner"); //Add the data you'd like to send to the server.
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);


    }


    /**
     * Multiplies quantity by unit price as floats and writes the product to charge: 3 and 12.5
     * give "37.5", and 2 and 10 give "20.0" because float formatting keeps a decimal part. Empty
     * input or text that is not a number leaves charge as it was.
     */
    public void calculate_total(String str1, String str2){


        if(str1 != null && !str1.isEmpty() && !str2.isEmpty() ){
            try {
                float first = Float.parseFloat(str1);
                float second = Float.parseFloat(str2);

                float totalValue = first * second;
                charge.setText(String.valueOf(totalValue));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Asks the server for the next voucher number and puts it in vch_no, only on the new-entry
     * path. If the reply lacks vch_no the field stays empty, and submit then refuses the form.
     */
    public void get_VCHNO() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {

                        Log.d("VCH_NO", json.toString());
                        try {
                            // converting response to json object
                            JSONObject obj = new JSONObject(json.toString());
                            String vchno = obj.getString("vch_no");
                            vch_no.setText(vchno);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (pg != null) {
                            pg.dismiss();
                        }
                        error.printStackTrace();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "Fetch_VCNNO");
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // 50000 ms per attempt with no retry, the same policy as fetchData.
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
