/*
 * Shows a form for creating or editing a district association and posts it to one server script,
 * which picks the action from a Type parameter. The country, state and city spinners are filled
 * from that same script. Choosing a state reloads the city list, and each spinner listener stores
 * the id of the chosen name, looked up in a name-to-id map. With an "Update" argument, fetchData
 * fills the fields, stores the saved country, state and city ids, then reloads the three lists so
 * each one selects its saved entry. Submit checks the required fields and SaveData posts them. On
 * success, a picked logo file is uploaded through Retrofit with the returned id, and a successful
 * upload opens the association list.
 */
package com.soltara.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltara.Classes.PathUtil;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;
import com.soltara.retrofit.RequestInterface;
import com.soltara.retrofit.ServerResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * onCreateView looks up the views once. The network callbacks later write into those same view
 * references and into the list, map and id fields below, so they rely on the view still being the
 * one inflated here.
 */
public class NewDistrictAssociationFragment extends Fragment {
    View view;
    ImageView distlogo;
    TextView iamgename;
    Button cancle, submit;
    EditText name, regno, regyear, officeAdd, pincode, OffInCharName,
            OffInCharNameNo, secretoryName, secretoryNo, Phoneno,
            loginno, regnoprefix, Bankname, branch, BankAcName, BankAcNo, IFSC, PANNo, Aadhar, Email, GST;
    Spinner selectCount, State, city;
    CheckBox disckb;
    ArrayAdapter selectCountadapter, stateadapter, citydapter;
    FragmentManager fm;
    /**
     * Disabled flag sent by SaveData as "1" or "0". The checkbox click listener keeps it in step
     * with disckb, and fetchData resets it after loading a record.
     */
    String checclicked = "0";
    private StringRequest mStringRequest;
    /**
     * Static, so one queue is shared by every instance of this fragment. Whichever method runs
     * first builds it lazily from the application context.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Record id from the "id" argument. fetchData sends it to load the record, and SaveData sends
     * it again as id when type is "Update".
     */
    String associationId = "";
    /**
     * Read in onCreateView to decide whether to call fetchData, and in SaveData to choose the Type
     * sent.
     */
    String type = "";
    ProgressDialog pg;
    String Reg;
    /**
     * Logo file set in onActivityResult. It stays null until a file is picked, and SaveData
     * uploads it only when it is set.
     */
    File photooneimagepath;

    /**
     * Only SaveData reads this field; the list and fetch methods build the same address in a local
     * variable.
     */
    String url = "https://cms-portal.example/".concat("Android_app/").concat("getlistmaster.php");
    String activityselectCountname = "";
    /**
     * Id the country listener stored for the chosen entry, either a real id or the placeholder
     * text from T_Hash. Submit passes it to SaveData as countryid, and it stays empty until the
     * spinner reports a selection.
     */
    String activityselectCountid = "";
    /**
     * Maps each country name shown in the spinner to its id, plus the placeholder entry.
     * GetCountrydetails replaces and refills it on each reply.
     */
    HashMap<String, String> T_Hash = new HashMap<String, String>();
    ArrayList<String> selectCountList = new ArrayList<>();
    /**
     * Saved country id written by fetchData. When it is non-empty, each country list reply selects
     * the entry with this id.
     */
    String selectCountid = "";

    String activitystatename = "";
    String activitystateid = "";
    /**
     * State name to id, filled by GetStatedetails in the same way as T_Hash.
     */
    HashMap<String, String> K_Hash = new HashMap<String, String>();
    ArrayList<String> stateList = new ArrayList<>();
    /**
     * Saved state id from fetchData. It selects the saved state and is also the state whose cities
     * fetchData requests.
     */
    String stateid = "";

    String activitycityname = "";
    String activitycityid = "";
    /**
     * City name to id, refilled by every GetCitydetails reply.
     */
    HashMap<String, String> M_Hash = new HashMap<String, String>();
    ArrayList<String> cityList = new ArrayList<>();
    /**
     * Saved city id from fetchData, used to preselect the city once the city list arrives.
     */
    String cityid = "";

    /**
     * Request code for the file picker, compared in onActivityResult.
     */
    int photooneimage_SELECT_IMAGE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_district_association, container, false);
        // Kept for navigation from the cancel button and from the upload callback.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("District Association");
        ((MainActivity) getActivity()).ondashboard();
        cancle = view.findViewById(R.id.cancle);
        submit = view.findViewById(R.id.submit);


        name = view.findViewById(R.id.name);
        regno = view.findViewById(R.id.regno);
        regyear = view.findViewById(R.id.regyear);
        officeAdd = view.findViewById(R.id.officeAdd);
        pincode = view.findViewById(R.id.pincode);
        OffInCharName = view.findViewById(R.id.OffInCharName);
        OffInCharNameNo = view.findViewById(R.id.OffInCharNameNo);
        secretoryName = view.findViewById(R.id.secretoryName);
        secretoryNo = view.findViewById(R.id.secretoryNo);
        Phoneno = view.findViewById(R.id.Phoneno);

        loginno = view.findViewById(R.id.loginno);
        regnoprefix = view.findViewById(R.id.regnoprefix);
        Bankname = view.findViewById(R.id.Bankname);
        branch = view.findViewById(R.id.branch);
        BankAcName = view.findViewById(R.id.BankAcName);
        BankAcNo = view.findViewById(R.id.BankAcNo);
        IFSC = view.findViewById(R.id.IFSC);
        PANNo = view.findViewById(R.id.PANNo);
        Aadhar = view.findViewById(R.id.Aadhar);
        Email = view.findViewById(R.id.Email);
        GST = view.findViewById(R.id.GST);

        selectCount = view.findViewById(R.id.selectCount);
        State = view.findViewById(R.id.State);
        city = view.findViewById(R.id.city);
        disckb = view.findViewById(R.id.disckb);
        distlogo = view.findViewById(R.id.distlogo);
        iamgename = view.findViewById(R.id.iamgename);

        // Without arguments, associationId and type stay empty, so nothing is fetched and SaveData
        // sends no Type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            associationId = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("NewDistrictID", associationId);
        }
        // fetchData starts before the lists below. Each list reply reads the saved id when it
        // arrives, so the saved selection takes effect once fetchData's reply has stored the ids
        // and reloaded the lists.
        if (type.equals("Update")) {
            fetchData(associationId);
        }
        // Country and state lists load independently; the city list loads only after a state is
        // chosen or from fetchData.
        GetCountrydetails();
        GetStatedetails();
        distlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any file type is offered. The result comes back to onActivityResult under
                // photooneimage_SELECT_IMAGE.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photooneimage_SELECT_IMAGE);
            }
        });
        disckb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only on a user click; fetchData updates checclicked itself after calling
                // setChecked.
                checclicked = disckb.isChecked() ? "1" : "0";
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved; where the user lands is left to utils.gotoMaster.
                utils.gotoMaster(fm);
            }
        });
        selectCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = selectCount.getSelectedItem().toString();
                int selid = selectCount.getSelectedItemPosition();
                String valall = (String) selectCount.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                // The placeholder item is "Select Country " with a trailing space, so it does not
                // equal this literal and falls to the else branch. There T_Hash maps it to "Select
                // Country", which is the value submit rejects.
                if (valall
                        .equals("Select Country")) {
                    activityselectCountname = "Select Country ";
                    activityselectCountid = "Select Country ";
                } else {
                    activityselectCountname = valall;
                    // If two countries share a name, T_Hash holds the id of the later one, so
                    // picking either entry yields that id.
                    activityselectCountid = T_Hash
                            .get(valall);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = State.getSelectedItem().toString();
                int selid = State.getSelectedItemPosition();
                String valall = (String) State.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                // As with countries, the placeholder item "Select State " skips this branch, and
                // K_Hash turns it into "Select State" below.
                if (valall
                        .equals("Select State")) {
                    activitystatename = "Select State ";
                    activitystateid = "Select State ";
                } else {
                    activitystatename = valall;
                    activitystateid = K_Hash
                            .get(valall);
                    // For the placeholder, K_Hash returns "Select State", so no city request is
                    // sent. A real state reloads the city list with its id.
                    if (!"Select State".equals(activitystateid)) {
                        // When a list reply selects the saved state, this listener can run too and
                        // request cities again. Each city reply clears the list before filling it,
                        // so entries are not doubled.
                        GetCitydetails(activitystateid);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = city.getSelectedItem().toString();
                int selid = city.getSelectedItemPosition();
                String valall = (String) city.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                // The "Select City " placeholder maps through M_Hash to "Select City". Submit does
                // not check the city, so that value can reach SaveData.
                if (valall
                        .equals("Select City")) {
                    activitycityname = "Select City ";
                    activitycityid = "Select City ";
                } else {
                    activitycityname = valall;
                    activitycityid = M_Hash
                            .get(valall);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first empty or placeholder value,
                // showing one toast. Registration year, office address, prefix and city are not
                // required.
                String nameS = name.getText().toString();
                String regnoS = regno.getText().toString();
                String regyearS = regyear.getText().toString();
                String EmailS = Email.getText().toString();
                String Phonenocc = Phoneno.getText().toString();
                String officeAddS = officeAdd.getText().toString();
                String PincodeS = pincode.getText().toString();
                String OffInCharNameS = OffInCharName.getText().toString();
                String OffInCharNameNoS = OffInCharNameNo.getText().toString();
                String secretoryNameS = secretoryName.getText().toString();
                String secretoryNoS = secretoryNo.getText().toString();
                String loginnoS = loginno.getText().toString();
                String regnoprefixS = regnoprefix.getText().toString();
                String BanknameS = Bankname.getText().toString();
                String branchS = branch.getText().toString();
                String BankAcNameS = BankAcName.getText().toString();
                String BankAcNoS = BankAcNo.getText().toString();
                String IFSCS = IFSC.getText().toString();
                String PANNoS = PANNo.getText().toString();
                String AadharS = Aadhar.getText().toString();
                String GSTS = GST.getText().toString();
                // These locals shadow the spinner fields of the same names inside this method and
                // hold the ids stored by the spinner listeners.
                String selectCount = activityselectCountid;
                String State = activitystateid;
                String city = activitycityid;
                if (nameS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter District Association Name", Toast.LENGTH_SHORT).show();
                } else if (regnoS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Registration Number", Toast.LENGTH_SHORT).show();
                } else if (EmailS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                } else if (Phonenocc.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Mobile No", Toast.LENGTH_SHORT).show();
                } else if (selectCount.equals("Select Country")) {
                    Toast.makeText(getActivity(), "Please Select Country", Toast.LENGTH_SHORT).show();
                } else if (State.equals("Select State")) {
                    Toast.makeText(getActivity(), "Please Select State", Toast.LENGTH_SHORT).show();
                } else if (PincodeS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Pincode", Toast.LENGTH_SHORT).show();
                } else if (OffInCharNameS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Office Incharge Name ", Toast.LENGTH_SHORT).show();
                } else if (OffInCharNameNoS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Office Incharge Contact Number ", Toast.LENGTH_SHORT).show();
                } else if (secretoryNameS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Secretory Name ", Toast.LENGTH_SHORT).show();
                } else if (secretoryNoS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Secretory Contact Number ", Toast.LENGTH_SHORT).show();
                } else if (loginnoS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Secretory Login Number ", Toast.LENGTH_SHORT).show();
                } else if (BanknameS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Bank Name ", Toast.LENGTH_SHORT).show();
                } else if (branchS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Branch Name ", Toast.LENGTH_SHORT).show();
                } else if (BankAcNameS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Bank Account Name ", Toast.LENGTH_SHORT).show();
                } else if (BankAcNoS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Bank Account Number ", Toast.LENGTH_SHORT).show();
                } else if (IFSCS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter IFSC code ", Toast.LENGTH_SHORT).show();
                } else if (PANNoS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Pan Number ", Toast.LENGTH_SHORT).show();
                } else if (AadharS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Aadhar Number ", Toast.LENGTH_SHORT).show();
                } else if (GSTS.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter GST Number ", Toast.LENGTH_SHORT).show();
                } else {
                    // Every argument is a String, so a swapped position would still compile; the
                    // order must match SaveData's parameter list.
                    SaveData(selectCount, State, city, nameS, regnoS,
                            regyearS, EmailS, officeAddS, PincodeS,
                            OffInCharNameS, OffInCharNameNoS, secretoryNameS, secretoryNoS, Phonenocc,
                            loginnoS, regnoprefixS, BanknameS, branchS, BankAcNameS, BankAcNoS, IFSCS, PANNoS, AadharS, GSTS);

                }
            }
        });
        return view;
    }

    /**
     * Loads all countries into the country spinner through the shared Volley queue. The list and map
     * are replaced on every call.
     */
    private void GetCountrydetails() {
        // The reply fills whatever list and map the fields hold when it runs. It clears them
        // first, so overlapping replies replace the entries rather than adding to them.
        selectCountList = new ArrayList<String>();
        T_Hash = new HashMap<String, String>();
        String url = "https://cms-portal.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        RequestQueue MyRequestQuata;
        // Uses getActivity(), so the fragment must be attached when this is called.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        MyRequestQuata = mRequestQueue;
        StringRequest MyStringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response.toString();
                Log.d("country", "yessss" + response.toString());
                // A reply that arrives after the fragment is detached is dropped, since the
                // adapter and the toast need the activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    int index = -1;
                    // Expects a JSON array of objects with id and name. Any other shape throws,
                    // and the catch shows a toast without setting a new adapter.
                    JSONArray jsonarray = new JSONArray(response);
                    Log.d("length", "u" + jsonarray.length());
                    selectCountList.clear();
                    T_Hash.clear();
                    // The placeholder sits at position 0, so item i of the reply ends up at
                    // spinner position i + 1.
                    selectCountList.add("Select Country ");
                    T_Hash.put("Select Country ", "Select Country");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray
                                .getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        selectCountList.add(name);
                        T_Hash.put(name, id);
                        // Remembers the loop index of the saved id; if the id appears more than
                        // once, the last match wins.
                        if(selectCountid.equals(id)){
                            index = i;
                        }
                    }
                    selectCountadapter = new ArrayAdapter(
                            getActivity(),
                            android.R.layout.simple_spinner_dropdown_item,
                            selectCountList);
                    selectCount
                            .setAdapter(selectCountadapter);
                    // For example, saved id "7" found at i = 2 gives index 3, the third country
                    // after the placeholder. An id not in the reply leaves index at -1, which
                    // becomes 0 and selects the placeholder.
                    if(!selectCountid.equals("")) {
                        index+=1;
                        Log.d("hihdiuhfiusgbsgvbs","="+index+"="+selectCountid);
                        selectCount.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final FragmentActivity c = getActivity();
                error.printStackTrace();
                if (c != null && isAdded())
                    Toast.makeText(getActivity(), "Error",
                            Toast.LENGTH_SHORT).show();
                // A missing connection shows a second, longer toast after the short one.
                if (error instanceof NoConnectionError && c != null) {
                    Toast.makeText(c, "Error",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The script picks which list to return from Type; GroundCountry asks for
                // countries.
                params.put("Type", "GroundCountry");
                return params;
            }
        };
        // add it to the RequestQueue
        MyRequestQuata.add(MyStringRequest);
    }

    /**
     * Loads all states into the state spinner through the shared Volley queue. The list and map are
     * replaced on every call.
     */
    private void GetStatedetails() {
        stateList = new ArrayList<String>();
        K_Hash = new HashMap<String, String>();
        String url = "https://cms-portal.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        RequestQueue MyRequestQuata;
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        MyRequestQuata = mRequestQueue;
        StringRequest MyStringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response.toString();
                Log.d("State", "yessss" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    int index = -1;
                    JSONArray jsonarray = new JSONArray(response);
                    Log.d("length", "u" + jsonarray.length());
                    stateList.clear();
                    K_Hash.clear();
                    // Same placeholder scheme as the country list: the item has a trailing space
                    // and maps to "Select State".
                    stateList.add("Select State ");
                    K_Hash.put("Select State ", "Select State");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray
                                .getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        stateList.add(name);
                        K_Hash.put(name, id);
                        // Records the loop index of the saved state id; the check below adds 1 for
                        // the placeholder, so a missing id selects position 0.
                        if(stateid.equals(id)){
                            index = i;
                        }
                    }
                    stateadapter = new ArrayAdapter(
                            getActivity(),
                            android.R.layout.simple_spinner_dropdown_item,
                            stateList);
                    State
                            .setAdapter(stateadapter);
                    if(!stateid.equals("")) {
                        index+=1;
                        Log.d("hihdiuhfiusgbsgvbs","="+index+"="+stateid);
                        State.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final FragmentActivity c = getActivity();
                error.printStackTrace();
                if (c != null && isAdded())
                    Toast.makeText(getActivity(), "Error",
                            Toast.LENGTH_SHORT).show();
                if (error instanceof NoConnectionError && c != null) {
                    Toast.makeText(c, "Error",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // GroundState asks for the full state list, with no filter parameter.
                params.put("Type", "GroundState");
                return params;
            }
        };
        // add it to the RequestQueue
        MyRequestQuata.add(MyStringRequest);
    }

    /**
     * Loads the cities of one state into the city spinner. It is called from the state listener
     * with the chosen state's id and from fetchData with the saved one.
     */
    private void GetCitydetails(String activitystateid) {
        cityList = new ArrayList<String>();
        M_Hash = new HashMap<String, String>();
        String url = "https://cms-portal.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        RequestQueue MyRequestQuata;
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        MyRequestQuata = mRequestQueue;
        StringRequest MyStringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response.toString();
                Log.d("DistrictAsso", "yessss" + response.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    int index = -1;
                    JSONArray jsonarray = new JSONArray(response);
                    Log.d("length", "u" + jsonarray.length());
                    cityList.clear();
                    M_Hash.clear();
                    // The placeholder at position 0 maps to "Select City", the value the city
                    // listener stores for it.
                    cityList.add("Select City ");
                    M_Hash.put("Select City ", "Select City");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray
                                .getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        cityList.add(name);
                        M_Hash.put(name, id);
                        if(cityid.equals(id)){
                            index = i;
                        }
                    }
                    citydapter = new ArrayAdapter(
                            getActivity(),
                            android.R.layout.simple_spinner_dropdown_item,
                            cityList);
                    city
                            .setAdapter(citydapter);
                    // For example, cityid "15" found at i = 0 selects position 1. An empty cityid
                    // leaves the placeholder selected.
                    if(!cityid.equals("")) {
                        index+=1;
                        Log.d("hihdiuhfiusgbsgvbs","="+index+"="+cityid);
                        city.setSelection(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final FragmentActivity c = getActivity();
                error.printStackTrace();
                if (c != null && isAdded())
                    Toast.makeText(getActivity(), "Error",
                            Toast.LENGTH_SHORT).show();
                if (error instanceof NoConnectionError && c != null) {
                    Toast.makeText(c, "Error",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GroundCity");
                // The state id chosen when the request was built, not the current value of the
                // activitystateid field.
                params.put("stateid", activitystateid);
                return params;
            }
        };
        // add it to the RequestQueue
        MyRequestQuata.add(MyStringRequest);
    }

    /**
     * Posts every form value in one request, and the server's reply decides whether the logo is
     * uploaded. The submit listener has already checked the required values.
     */
    private void SaveData(String selectCount, String activitystateid, String activitycityid,
                          String name, String regnoS, String regyearS, String emailS,
                          String officeAddS, String pincodeS, String OffInCharNameS,
                          String OffInCharNameNoS, String secretoryNameS, String secretoryNoS,
                          String phonenocc, String loginnoS, String regnoprefixS, String BanknameS,
                          String branchS, String BankAcNameS, String BankAcNoS, String IFSCS,
                          String PANNoS, String AadharS, String GSTS) {
        // Captured up front so the callbacks can show toasts without getActivity(), which returns
        // null once the fragment is detached.
        final Context appContext = getActivity().getApplicationContext();
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(appContext);
        RequestQueue queue = mRequestQueue;
        String URL = url;
        Response.Listener<String> responseListener = new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                try {
                    Log.d("saveDistrctAsso", "uuu" + response.toString());
                    JSONObject obj = new JSONObject(response.toString());
                    // The reply must be a JSON object with result, message and cluid. If cluid is
                    // missing, getString throws before the result check, and the catch only logs,
                    // so no toast appears.
                    String resultsucc = (String) obj.get("result");
                    String resultmsg = (String) obj.get("message");
                    String cluid = obj.getString("cluid");

                    Log.d("Error1", "uuu" + response.toString());
                    // Only the exact string "success" counts; any other result shows the server's
                    // message as a long toast.
                    if (resultsucc.equals("success")) {
                        Toast.makeText(appContext,
                                "Data added Successful.", Toast.LENGTH_SHORT)
                                .show();
                        // cluid from this reply becomes the id for the upload. Without a picked
                        // file nothing more happens here, and the form stays open.
                        if (photooneimagepath != null) {
                            if (!photooneimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photooneimagepath, cluid);
                            }
                        }
                    } else {
                        Toast.makeText(appContext,
                                resultmsg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
                Toast.makeText(appContext, "Error", Toast.LENGTH_SHORT).show();
            }
        };

        // Volley calls getParams when it builds the body, so type, associationId and checclicked
        // are read at send time.
        mStringRequest = new StringRequest(Request.Method.POST, URL,
                responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // type comes from the "type" argument. "Add" creates a record, and "Update" also
                // sends associationId as the id of the row to change. Any other value sends no Type
                // key.
                if (type.equals("Add")) {
                    params.put("Type", "SaveDistrictAsso");
                } else if (type.equals("Update")) {
                    params.put("Type", "UpdatedistrictRecord");
                    params.put("id", associationId);
                }
                params.put("club_name", name);
                params.put("club_reg_no", regnoS);
                params.put("club_reg_year", regyearS);
                params.put("club_email", emailS);
                params.put("club_mobile", phonenocc);
                params.put("club_address", officeAddS);
                params.put("club_pincode", pincodeS);
                params.put("club_incharge_name", OffInCharNameS);
                params.put("club_incharge_mobile", OffInCharNameNoS);
                params.put("club_secretory_name", secretoryNameS);
                params.put("club_secretory_mobile", secretoryNoS);
                params.put("club_secretory_login", loginnoS);
                params.put("reg_no_prefix", regnoprefixS);
                params.put("club_bank_name", BanknameS);
                params.put("club_branch_name", branchS);
                params.put("club_bank_acc_name", BankAcNameS);
                params.put("club_bank_acc_no", BankAcNoS);
                params.put("club_bank_ifsc", IFSCS);
                params.put("club_pan_no", PANNoS);
                params.put("club_aadhar_no", AadharS);
                params.put("club_gst_no", GSTS);
                // "1" while the checkbox is ticked, else "0".
                params.put("checclicked", checclicked);
                // Ids stored by the spinner listeners. For city this can be the "Select City"
                // placeholder value or an empty string.
                params.put("stateid", activitystateid);
                params.put("cityid", activitycityid);
                params.put("countryid", selectCount);
                // Both values come from Session preferences and default to an empty string when
                // unset.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("userid", Session.GetPreference(getActivity(), "userid", ""));
                return params;
            }
        };
        // Each attempt waits up to 5000 ms. retry rethrows the error, so Volley gives up after the
        // first timeout instead of sending the save again.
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
     * Loads one saved association by id and copies it into the form. onCreateView calls it only
     * when type is "Update".
     */
    public void fetchData(String fetchid) {

        String url = "https://cms-portal.example/".concat("Android_app/")
                .concat("getlistmaster.php");
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Districtlistfetch", response.toString());
                try {
                    // Every key read below must be present. A missing one makes getString throw
                    // before any view is set, and the catch only logs it.
                    JSONObject obj = new JSONObject(response.toString());
                    String club_name = obj.getString("club_name");
                    String club_reg_no = obj.getString("club_reg_no");
                    String club_reg_year = obj.getString("club_reg_year");
                    String club_mobile = obj.getString("club_mobile");
                    String club_email = obj.getString("club_email");
                    String club_address = obj.getString("club_address");
                    String club_pincode = obj.getString("club_pincode");
                    String club_incharge_name = obj.getString("club_incharge_name");
                    String club_incharge_mobile = obj.getString("club_incharge_mobile");
                    String club_secretory_name = obj.getString("club_secretory_name");
                    String club_secretory_mobile = obj.getString("club_secretory_mobile");
                    String club_secretory_login = obj.getString("club_secretory_login");
                    String reg_no_prefix = obj.getString("reg_no_prefix");
                    String club_bank_name = obj.getString("club_bank_name");
                    String club_branch_name = obj.getString("club_branch_name");
                    String club_bank_acc_name = obj.getString("club_bank_acc_name");
                    String club_bank_acc_no = obj.getString("club_bank_acc_no");
                    String club_bank_ifsc = obj.getString("club_bank_ifsc");
                    String club_pan_no = obj.getString("club_pan_no");
                    String club_aadhar_no = obj.getString("club_aadhar_no");
                    String club_gst_no = obj.getString("club_gst_no");
                    // Stored before the reloads below, so each list reply can select the saved
                    // entry.
                    stateid = obj.getString("state_id");
                    selectCountid = obj.getString("country_id");
                    cityid = obj.getString("city_id");

                    name.setText(club_name);
                    regno.setText(club_reg_no);
                    regyear.setText(club_reg_year);
                    Phoneno.setText(club_mobile);
                    Email.setText(club_email);
                    officeAdd.setText(club_address);
                    pincode.setText(club_pincode);
                    OffInCharName.setText(club_incharge_name);
                    OffInCharNameNo.setText(club_incharge_mobile);
                    secretoryName.setText(club_secretory_name);
                    secretoryNo.setText(club_secretory_mobile);
                    loginno.setText(club_secretory_login);
                    regnoprefix.setText(reg_no_prefix);
                    Bankname.setText(club_bank_name);
                    branch.setText(club_branch_name);
                    BankAcName.setText(club_bank_acc_name);
                    BankAcNo.setText(club_bank_acc_no);
                    IFSC.setText(club_bank_ifsc);
                    PANNo.setText(club_pan_no);
                    Aadhar.setText(club_aadhar_no);
                    GST.setText(club_gst_no);
                    // The box is ticked only when club_status is exactly "Disabled".
                    disckb.setChecked(obj.getString("club_status").equals("Disabled"));
                    // setChecked does not fire disckb's OnClickListener, so checclicked has to be
                    // synced here.
                    checclicked = disckb.isChecked() ? "1" : "0";
                    // Reloads all three lists now that the saved ids are set. The city list uses
                    // the saved state id without waiting for a state selection.
                    GetCountrydetails();
                    GetStatedetails();
                    GetCitydetails(stateid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pg is dismissed only when it has been set.
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "FetchDistrictToUpdate");
                params.put("id", fetchid);
                return params;
            }
        };
        // Builds the shared queue if none exists yet, which needs an attached activity.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        // A longer timeout of 50000 ms per attempt; as in SaveData, retry rethrows, so there is
        // only one attempt.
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
     * Turns a document URI into a file path with two queries. The first row's first column gives a
     * document id, and the text after its last colon is looked up as a MediaStore image _ID. For
     * example, a document id "image:42" gives "42". If either query returns no rows, getString
     * throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":")+1);
        cursor.close();

        cursor = getActivity().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        // Reads the image's DATA column, which MediaStore uses for the file path.
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Handles the result of the picker started from distlogo; other request codes are only passed
     * to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCoderequestCode", "=" + requestCode);
        if (requestCode == photooneimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedimage = data.getData();
                        // PathUtil.getPath turns the URI into a file path. If that throws or
                        // returns null, the catch only logs, and photooneimagepath keeps its
                        // previous value.
                        photooneimagepath = new File(PathUtil.getPath(getActivity(), data.getData()));
                        // Shows just the file name, for example "logo.png" from
                        // "/storage/emulated/0/Pictures/logo.png".
                        iamgename.setText(photooneimagepath.getAbsolutePath().substring(photooneimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selecteoneitwo", "=" + photooneimagepath.getAbsolutePath().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled picker leaves any previously chosen file in place.
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads the logo as a multipart request through Retrofit's RequestInterface, tagged with the
     * saved record's id. A "success" reply opens the association list.
     */
    public void uploadImage(File file, String Reg) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lets Gson accept replies that are not strict JSON when it converts them into
        // ServerResponse.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();
        Retrofit retrofit;
        retrofit = new Retrofit.Builder()
                .baseUrl("https://cms-portal.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        RequestInterface ri = retrofit.create(RequestInterface.class);
        Log.d("image", "ff" + file);
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);

        // The file goes in a form part named "file", under the file's own name.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        RequestBody requestBodyadvname = RequestBody.create(MediaType.parse("Type"), "uploadclubimage");
        // The parameter Reg, the cluid from SaveData, is sent as id; the field this.Reg logged
        // below is a separate value.
        RequestBody id = RequestBody.create(MediaType.parse("id"), Reg);
        Log.d("imageuploadserver", "=" + 12345);

        Log.d("Regffffffffff", "=" + this.Reg);
        Call<ServerResponse> serverCall = ri.Filestatusmaster(fileToUpload, id, requestBodyadvname);
        serverCall.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {
                // body() is null for an unsuccessful HTTP status. The log line guards against
                // that, but the first resp call in the try then throws, and the catch only logs
                // it.
                ServerResponse resp = response.body();
                Log.d("imageuploadserver", "fff" + response.toString() + "=" + (resp != null ? resp.getResult() : null));
                try {
                    Log.d("respp", resp.getFilename() + " " + resp.getMessage());
                    // Navigation and the toast happen only for a "success" result; any other
                    // result is silent.
                    if (resp.getResult().equals("success")) {
                        utils.gotoDisAssolist(fm);
                        Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Runs when the request could not be sent or its reply could not be read.
                Toast.makeText(getActivity(), "Error while uploading profile", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Log.d("appfailed", "failed " + t.getLocalizedMessage());
            }
        });

    }

}
