/*
 * Lets the user pick a tournament, a match in that tournament and a Yes/No YouTube setting, then
 * posts the choice to the same server script that serves every lookup here. The fragment arguments
 * decide the mode. With type "Update" and an id, fetchData loads the saved record, stores its
 * tournament and match ids in tourlid and matchlid, and then starts both list loaders, which use
 * those ids to preselect spinner rows. Otherwise only the tournament list is loaded. Choosing a
 * tournament reloads the match list, and each list keeps a name-to-id map so the selected row text
 * can be turned back into the id that SaveData sends.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class setting_live_match extends Fragment {
    FragmentManager fm;
    View view;
    Spinner selecttournament, selectmatch, select_youtube_setting;
    Button submit;
    ArrayAdapter tournamentadapter, matchadapter;
    /**
     * Current tournament choice as row text and server id. Both hold the placeholder text while
     * the placeholder row is selected and stay "" until a first selection, and the submit check
     * rejects both cases.
     */
    String activitytornamentname = "";
    String activityttourid = "";
    /**
     * Maps each tournament name shown in TourList to its server id, rebuilt on every load; because
     * it is keyed by name, two tournaments with the same name keep only the later id.
     */
    HashMap<String, String> K_Hash = new HashMap<>();
    ArrayList<String> TourList = new ArrayList<>();
    /**
     * Tournament id of the record being edited, set by fetchData; it stays "" in Add mode, which
     * tells GetTournmaentDetails not to preselect a row.
     */
    String tourlid = "";
    /**
     * Match id of the record being edited; GetTMatchDetails preselects it the same way whenever
     * the match list is reloaded.
     */
    String matchlid = "";

    /**
     * Current match choice as row text and id, filled by the match spinner listener and read by
     * the submit button.
     */
    String activitymatch = "";
    String activitytmatchid = "";
    /**
     * Maps match names to ids for the tournament whose matches were loaded last.
     */
    HashMap<String, String> L_Hash = new HashMap<>();
    ArrayList<String> matchList = new ArrayList<>();
    private StringRequest mStringRequest;
    ProgressDialog pg;
    /**
     * Endpoint used by SaveData; every request in this class posts to this script and picks the
     * action with the "Type" parameter.
     */
    String url = "https://sportsadmin.example/".concat("Android_app/").concat("getlistmaster.php");

    public setting_live_match() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_setting_live_match, container, false);
        selecttournament = view.findViewById(R.id.selecttournament);
        selectmatch = view.findViewById(R.id.selectmatch);
        select_youtube_setting = view.findViewById(R.id.select_youtube_setting);
        submit = view.findViewById(R.id.submit);
        // The constructor overload that takes a style is used only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        // Kept so SaveData can navigate away after a successful save.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Add Live Youtube");
        ((MainActivity) getActivity()).ondashboard();
        // Arguments pick the mode: "type" is "Add" or "Update", and "id" is the record to edit.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            youtubeid = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("NewTourID", youtubeid);
            Log.d("type", type);
        } else {
            // Opened without arguments, the screen behaves as a new entry.
            type = "Add";

        }
        // A type other than "Update" or "Add" starts no request, so both spinners stay empty.
        switch (type) {
            case "Update":
                // Update first loads the saved record; fetchData then starts both list loads once
                // the saved ids are known.
                fetchData(youtubeid);
                break;
            case "Add":
                GetTournmaentDetails();
                break;
        }

        // Picking a real tournament resolves its id through K_Hash and reloads the match list,
        // while the placeholder row only puts the placeholder back into both fields.
        selecttournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String valall = selecttournament.getSelectedItem().toString();
                int valspinlevel = selecttournament.getSelectedItemPosition();
                String value = (String) selecttournament.getItemAtPosition(position);
                Log.d("valall=", "yes " + value);
                if (value.equals("Select Tournament*")) {
                    activitytornamentname = "Select Tournament*";
                    activityttourid = "Select Tournament*";

                } else {
                    activitytornamentname = value;
                    activityttourid = K_Hash.get(value);
                    // In Update mode this also runs after the saved tournament is preselected, so
                    // the match list is fetched again and matchlid preselects the saved match
                    // again.
                    GetTMatchDetails(activityttourid);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Mirrors the tournament listener but only records the choice, since nothing depends on
        // the match.
        selectmatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String valall = selectmatch.getSelectedItem().toString();
                int valspinlevel = selectmatch.getSelectedItemPosition();
                String value = (String) selectmatch.getItemAtPosition(position);
                Log.d("valall=", "yes " + value);
                if (value.equals("Select Match*")) {
                    activitymatch = "Select Match*";
                    activitytmatchid = "Select Match*";

                } else {
                    activitymatch = value;
                    activitytmatchid = L_Hash.get(value);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Row order matters: fetchData looks up the saved setting text with indexOf, so "Yes" is
        // row 1 and "No" is row 2, and the placeholder at row 0 blocks submission.
        selectsettingList.add("Select Setting Youtube");
        selectsettingList.add("Yes");
        selectsettingList.add("No");

        ArrayAdapter selectsettingAdapter = new ArrayAdapter(
                getActivity(), android.R.layout.simple_spinner_dropdown_item, selectsettingList);

        select_youtube_setting.setAdapter(selectsettingAdapter);
        // Submits ids rather than the names shown, plus the setting text as displayed.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tourn = activityttourid;
                String match = activitytmatchid;
                String setting = select_youtube_setting.getSelectedItem().toString();


                // Submission is refused while any spinner still shows its placeholder, or before
                // the lists have loaded (the ids are still "").
                if (tourn.equals("Select Tournament*") || match.equals("Select Match*") || setting.equals("Select Setting Youtube")
                        || tourn.equals("") || match.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Please Enter Details.", Toast.LENGTH_SHORT).show();
                } else {
                    SaveData(tourn, match, setting);
                }
            }
        });

        return view;
    }

    /**
     * Rebuilds the tournament list from a "Get_Tournamentllistyoutube" request for the session's
     * company. The server is expected to return a JSON array of objects with "id" and "name".
     */
    private void GetTournmaentDetails() {
        TourList = new ArrayList<>();
        K_Hash = new HashMap<>();
        String url = "https://sportsadmin.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        // The queue is static and built from the application context, so every instance shares one
        // queue created on the first request.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity;
                        // returning avoids building adapters without a context.
                        if (getActivity() == null) {
                            return;
                        }
                        String replace = response.toString();
                        Log.d("LEVELtasso", "yessss" + replace);
                        // Stays -1 when the saved tournament id is not in the returned list.
                        int position = -1;
                        try {

                            JSONArray jsonArray = new JSONArray(replace);
                            Log.d("length", "u" + jsonArray.length());
                            // The placeholder goes first, so every server row sits one position
                            // later in the spinner than in the JSON array.
                            TourList.add("Select Tournament*");
                            K_Hash.put("Select Tournament*", "Select Tournament*");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                Log.d("id=", "u" + id);
                                String name = jsonObject.getString("name");
                                Log.d("name=", "u" + name);

                                TourList.add(name);
                                K_Hash.put(name, id);
                                // Records the JSON index of the saved tournament for preselection
                                // below.
                                if (tourlid.equals(id)) {
                                    position = i;
                                }
                            }

                            tournamentadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, TourList);
                            selecttournament.setAdapter(tournamentadapter);
                            // Only in Update mode. Example: tourlid "7" at JSON index 2 becomes
                            // spinner row 3. An id that is not found gives -1 + 1 = 0, which is
                            // the placeholder.
                            if (!tourlid.equals("")) {
                                position = position + 1;
                                Log.d("listmmm", "=" + position + "=" + tourlid);
                                selecttournament.setSelection(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity c = getActivity();
                error.printStackTrace();
                if (c != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

                // A NoConnectionError shows this long toast after the short one above.
                if (error instanceof NoConnectionError && c != null && isAdded()) {
                    Toast.makeText(c, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("Type", "Get_Tournamentllistyoutube");
                // Company id comes from the stored session preference, defaulting to "".
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the matches of one tournament with a "Get_matchlistyoutube" request carrying the
     * company id and tourid, and fills the match spinner the same way the tournament loader fills
     * its spinner.
     */
    private void GetTMatchDetails(String tourid) {
        matchList = new ArrayList<>();
        L_Hash = new HashMap<>();
        String url = "https://sportsadmin.example/".concat("Android_app/").concat("getlistmaster.php");
        Log.d("url=", "u" + url);
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        String replace = response.toString();
                        Log.d("Matchlist", "yessss" + replace);
                        int position = -1;
                        try {
                            JSONArray jsonArray = new JSONArray(replace);
                            Log.d("length", "u" + jsonArray.length());
                            // Rebuilt again when the response arrives. Because fetchData and the
                            // tournament listener can both start match loads, each response
                            // replaces the list instead of adding to rows left by another
                            // response.
                            matchList = new ArrayList<>();
                            L_Hash = new HashMap<>();
                            matchList.add("Select Match*");
                            L_Hash.put("Select Match*", "Select Match*");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                Log.d("id=", "u" + id);
                                String name = jsonObject.getString("name");
                                Log.d("name=", "u" + name);
                                matchList.add(name);
                                L_Hash.put(name, id);
                                if (matchlid.equals(id)) {
                                    position = i;
                                }
                            }
                            matchadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, matchList);
                            selectmatch.setAdapter(matchadapter);
                            // Same offset as the tournament list: the saved match's JSON index
                            // plus one for the placeholder, or row 0 when the id is absent.
                            if (!matchlid.equals("")) {
                                position = position + 1;
                                Log.d("hihdiuhfiusgbsgvbs", "=" + position + "=" + matchlid);
                                selectmatch.setSelection(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity c = getActivity();
                error.printStackTrace();
                if (c != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (error instanceof NoConnectionError && c != null && isAdded()) {
                    Toast.makeText(c, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("Type", "Get_matchlistyoutube");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("tourid", tourid);
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Posts the chosen ids and setting. The type field decides between "Addyoutubesetting" and
     * "Update_youtubesetting", and the update case also sends youtubeid.
     */
    private void SaveData(String tourn, String match, String setting) {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.d("NewTourfff", "uuu" + s.toString());
                    // The reply must be an object whose "result" and "message" are strings; any
                    // other shape throws and is only printed below.
                    JSONObject jsonObject = new JSONObject(s.toString());
                    String result = (String) jsonObject.get("result");
                    String message = (String) jsonObject.get("message");
                    Log.d("Error1", "uuu" + s.toString());
                    // On "success" the screen toasts and calls utils.gotoyotubelist with fm; any
                    // other result shows the server's message.
                    if (result.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data added Successful.", Toast.LENGTH_SHORT).show();
                        utils.gotoyotubelist(fm);
                    } else {

                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }


                } catch (Exception xx) {
                    xx.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("Error2", "Error :" + volleyError.toString());
                volleyError.printStackTrace();
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (type.equals("Add")) {
                    params.put("Type", "Addyoutubesetting");

                } else if (type.equals("Update")) {
                    params.put("Type", "Update_youtubesetting");
                    params.put("id", youtubeid);

                }
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                // The user id and company id both come from session preferences, defaulting to "".
                params.put("userid", Session.GetPreference(getActivity(), "userid", ""));
                params.put("tournament", tourn);
                params.put("match", match);
                params.put("youtubesetting", setting);

                return params;
            }
        };
        // Uses a 5-second timeout. retry rethrows the error, so Volley sends the first timeout or
        // failure straight to the error listener without retrying.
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
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });
        requestQueue.add(mStringRequest);
    }

    String type = "";
    String youtubeid = "";
    List<String> selectsettingList = new ArrayList<>();

    /**
     * Loads one saved record with "Fetchyoutubesetting". The reply object supplies
     * "youtube_setting", "tournament_id" and "matchid", which drive the preselection in the list
     * loaders.
     */
    public void fetchData(String iddd) {
        String fetchUrl = "https://sportsadmin.example/".concat("Android_app/").concat("getlistmaster.php");
        StringRequest request = new StringRequest(Request.Method.POST, fetchUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Groundlistfetch", response.toString());
                        try {
                            JSONObject query = new JSONObject(response.toString());
                            String select_youtube_settingsp = query.getString("youtube_setting");
                            tourlid = query.getString("tournament_id");
                            matchlid = query.getString("matchid");
                            // Maps the saved text to a spinner row through selectsettingList; for
                            // example, "No" gives row 2.
                            int posstpump = selectsettingList.indexOf(select_youtube_settingsp);
                            select_youtube_setting.setSelection(posstpump);
                            // Both loads start only after tourlid and matchlid are stored, so
                            // their responses can find the saved rows. The match list is requested
                            // directly and does not wait for the tournament spinner's callback.
                            GetTournmaentDetails();
                            GetTMatchDetails(tourlid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (isAdded()) {
                                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // pg is dismissed on failure even though nothing in this class shows it.
                pg.dismiss();
                volleyError.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "Fetchyoutubesetting");
                params.put("id", iddd);
                Log.d("iddd", "==" + iddd);
                return params;
            }
        };
        // Set the timeout for the request
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        // Same no-retry policy as SaveData, but with a 50-second timeout.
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
        requestQueue.add(request);
    }


    /**
     * Static, so the queue outlives any single fragment instance and every request made in this
     * class shares it.
     */
    private static RequestQueue mRequestQueue;
}
