/*
 * Shows a paged, filterable list of player registrations and lets the user open an export of the
 * same filtered list. When the view is created, four POST requests fill the team, district
 * association, season and age group spinners; each spinner's listener turns the chosen name into
 * an id through a name-to-id map. Pressing search builds a fresh list and adapter and asks the
 * server for 25 rows starting at offset 0. The adapter's load-more callback asks for the next 25
 * rows, starting at the current list size. All requests share one static Volley queue and are
 * resolved against the same server script by their "Type" parameter. The fields isLoading,
 * temp_index and modelArrayList carry the paging state between calls.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.AdapterPlayerRegisterList;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.registergeterseter;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRegistrationListFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares one queue. It is created lazily from the
     * application context, so the queue does not hold on to any one activity.
     */
    private static RequestQueue requestQueue;
    View view;
    /**
     * True from the moment a page request is queued until its success or error callback runs;
     * load-more callbacks return early while it is set.
     */
    boolean isLoading = false;
    /**
     * Offset of the most recent page request, written when that request's parameters are built.
     * The load-more callbacks compare it with the current list size to decide whether the last
     * page added nothing.
     */
    int temp_index = 0;

    AdapterPlayerRegisterList myadapter;

    /**
     * Backing list handed to the adapter; page responses append to it. A search replaces it with a
     * new list, so the load-more callbacks read this field at call time rather than keeping a
     * reference.
     */
    ArrayList<registergeterseter> modelArrayList;

    FragmentManager fm;
    String titlename = "";
    ProgressDialog pg;

    Spinner selectteam, selectdistric, selectsession, selectagegroup;
    /**
     * Name and id of the current team choice. The placeholder row stores its own text in both, and
     * that text is then sent as the team_id filter.
     */
    String activityteam = "", activitytteamid = "";
    /**
     * Maps team name to server id. The placeholder maps to itself. With duplicate names, the later
     * id wins.
     */
    HashMap<String, String> J_Hash = new HashMap<>();
    ArrayList<String> TeamList = new ArrayList<>();
    ArrayAdapter teamadapter;

    /**
     * Team name to preselect once the team list arrives. It is compared against names, not ids,
     * and an empty value skips preselection.
     */
    String teamid = "";

    TextView noresult, searchtext;

    LinearLayout searchdata, maincardview_layout, importtoexcel, filter;

    RecyclerView recyclerView;

    /**
     * Read from the "Register" argument and passed unchanged to every adapter this fragment
     * creates.
     */
    String regtype = "";
    String activitydistric = "", activitydistricid = "";
    HashMap<String, String> k_Hash = new HashMap<>();
    ArrayList<String> DistricList = new ArrayList<>();
    ArrayAdapter districadapter;

    String distrciid = "";

    String activitydsession = "", activitydsessionid = "";
    HashMap<String, String> L_Hash = new HashMap<>();
    ArrayList<String> SessionList = new ArrayList<>();
    ArrayAdapter sessionadapter;

    String sessioniid = "";

    String activitydagegroup = "", activitydagegroupid = "";
    HashMap<String, String> M_Hash = new HashMap<>();
    ArrayList<String> agegroupList = new ArrayList<>();
    ArrayAdapter agegroupadapter;

    String agegroupiid = "";

    /**
     * Search text captured when search was pressed; later pages reuse it even if the text box has
     * changed since.
     */
    String searchtext1 = "";
    /**
     * Export URL last built by the export button.
     */
    String urldata = "";

    /**
     * Builds the screen in a fixed order: progress dialog, arguments and toolbar, view lookups,
     * list adapter, filter toggle, spinner loading with their listeners, then the search and
     * load-more handlers. No registration rows are requested here; the list stays empty until
     * search is pressed.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player_registration_list, container, false);

        modelArrayList = new ArrayList<>();


        // From Lollipop on, the dialog uses the app's ProgressDialog style; older versions get the
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        pg.setMessage(getString(R.string.Loading));

        fm = getActivity().getSupportFragmentManager();

        // Without arguments, the title and registration type stay empty strings.
        Bundle bundle = getArguments();
        if (bundle != null) {
            titlename = bundle.getString("titlename", "");
            regtype = bundle.getString("Register", "");
        }

        ((MainActivity) getActivity()).settoolbarname(titlename);
        ((MainActivity) getActivity()).ondashboard();

        selectteam = view.findViewById(R.id.selectteam);
        selectdistric = view.findViewById(R.id.selectdistric);
        selectsession = view.findViewById(R.id.selectsession);
        selectagegroup = view.findViewById(R.id.selectagegroup);
        searchdata = view.findViewById(R.id.searchdata);
        noresult = view.findViewById(R.id.noresult);
        recyclerView = view.findViewById(R.id.rvMatchList);
        searchtext = view.findViewById(R.id.searchtext);
        importtoexcel = view.findViewById(R.id.importtoexcel);
        filter = view.findViewById(R.id.filter);
        maincardview_layout = view.findViewById(R.id.maincardview_layout);

        // Sets the keyboard action key to Done; no editor action listener is attached, so pressing
        // Done does not start a search.
        searchtext.setImeOptions(EditorInfo.IME_ACTION_DONE);

        RecyclerView.LayoutManager recyce = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyce);

        // The adapter receives the same list object that getREgistrationList appends to, so
        // notifying it after a response is enough to show the new rows.
        myadapter = new AdapterPlayerRegisterList(modelArrayList, getActivity(), fm, recyclerView, myadapter, regtype);
        recyclerView.setAdapter(myadapter);

        // Tapping filter while the filter card is hidden shows the card and hides both the filter
        // and export buttons. A successful page response hides the card again and brings both
        // buttons back.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maincardview_layout.getVisibility() == View.VISIBLE) {
                    maincardview_layout.setVisibility(View.GONE);
                } else {
                    maincardview_layout.setVisibility(View.VISIBLE);
                    filter.setVisibility(View.GONE);
                    importtoexcel.setVisibility(View.GONE);
                }
            }
        });

        // Only queues the request. Volley delivers its response on the main thread after
        // onCreateView returns, so the listener attached below is already in place when the
        // adapter is set.
        GetTEAM();

        selectteam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = selectteam.getSelectedItem().toString();
                int selectedItemPosition = selectteam.getSelectedItemPosition();
                String item = (String) selectteam.getItemAtPosition(position);
                Log.d("valall=", "yes " + item);
                // The placeholder row stores its own label as the id; any other row looks up its
                // id in J_Hash, which was filled from the same response as the spinner list.
                if (item.equals("Select Team")) {
                    activityteam = "Select Team";
                    activitytteamid = "Select Team";
                } else {
                    activityteam = item;
                    activitytteamid = J_Hash.get(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the district association spinner the same way the team spinner is loaded.
        GetDistricasso();

        selectdistric.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = selectdistric.getSelectedItem().toString();
                int selectedItemPosition = selectdistric.getSelectedItemPosition();
                String item = (String) selectdistric.getItemAtPosition(position);
                Log.d("valall=", "yes " + item);
                // Until any spinner reports a selection, its id field stays the empty string.
                // After the placeholder is reported, the placeholder text itself is sent as the
                // filter.
                if (item.equals("Select District Association")) {
                    activitydistric = "Select District Association";
                    activitydistricid = "Select District Association";
                } else {
                    activitydistric = item;
                    activitydistricid = k_Hash.get(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the season spinner the same way the team spinner is loaded.
        Getsession();

        selectsession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = selectsession.getSelectedItem().toString();
                int selectedItemPosition = selectsession.getSelectedItemPosition();
                String item = (String) selectsession.getItemAtPosition(position);

                Log.d("valall=", "yes " + item);

                // Season choices map through L_Hash; the placeholder keeps "Select Season" as its
                // id.
                if (item.equals("Select Season")) {
                    activitydsession = "Select Season";
                    activitydsessionid = "Select Season";
                } else {
                    activitydsession = item;
                    activitydsessionid = L_Hash.get(item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the age group spinner the same way the team spinner is loaded.
        Getagegroup();

        selectagegroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = selectagegroup.getSelectedItem().toString();
                int selectedItemPosition = selectagegroup.getSelectedItemPosition();
                String item = (String) selectagegroup.getItemAtPosition(position);

                Log.d("valall=", "yes " + item);

                // Age group choices map through M_Hash; the placeholder keeps "Select Age Group"
                // as its id.
                if (item.equals("Select Age Group")) {
                    activitydagegroup = "Select Age Group";
                    activitydagegroupid = "Select Age Group";

                } else {
                    activitydagegroup = item;
                    activitydagegroupid = M_Hash.get(item);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts a new search. It discards the old rows and adapter, fetches the first page with
        // the current filter ids, and attaches load-more handling to the new adapter.
        searchdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchtext1 = searchtext.getText().toString();
                // A new list object, rather than clear(), so the previous adapter keeps its own
                // list while this one starts empty.
                modelArrayList = new ArrayList<>();

                // Drops any scroll listeners still registered on the RecyclerView before the new
                // adapter is given to it.
                recyclerView.clearOnScrollListeners();
                myadapter = new AdapterPlayerRegisterList(modelArrayList, getActivity(), fm, recyclerView, myadapter, regtype);
                recyclerView.setAdapter(myadapter);

                // Reset before the first page. getParams sets it to 0 again when the request body
                // is built.
                temp_index = 0;
                getREgistrationList(temp_index, 25, searchtext1);

                // Registered again here because the new adapter does not have the listener that
                // was attached to the first adapter.
                myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The null row is added, announced, removed and announced again within the
                        // same call. The list therefore ends with only real rows, and its size
                        // below counts those rows.
                        modelArrayList.add(null);
                        try {
                            myadapter.notifyItemInserted(modelArrayList.size() - 1);
                            modelArrayList.remove(modelArrayList.size() - 1);
                            myadapter.notifyItemRemoved(modelArrayList.size());

                            // The next page starts at the number of rows already shown and asks
                            // for 25 more. For example, with 25 rows shown, the next request is
                            // offset 25, limit 25.
                            int start = modelArrayList.size();
                            int end = 25;

                            // A page is still on its way, so no second request is sent; setLoaded
                            // is called so the adapter can trigger load-more again later.
                            if (isLoading) {
                                myadapter.setLoaded();
                                return;
                            }
                            // If the last requested offset equals the current size, that page
                            // added no rows. For example, after offset 25 is requested and returns
                            // nothing, the size is still 25 and equals temp_index, so the toast is
                            // shown. If it had returned 10 rows, the size would be 35 and offset
                            // 35 would be requested.
                            if (temp_index == start) {
                                Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();
                            } else {
                                getREgistrationList(start, end, searchtext1);
                            }

                            // Runs right after the request is queued, before any rows arrive. The
                            // response handler notifies again once rows are appended.
                            myadapter.notifyDataSetChanged();
                            myadapter.setLoaded();
                        } catch (Exception e) {
                            // Any exception raised while handling the callback is printed and
                            // ignored, so load-more simply does nothing this time.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Load-more for the adapter created at startup. Before any search, the list size is 0 and
        // temp_index is 0, so this only shows the "All Records are displayed." toast.
        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                modelArrayList.add(null);
                try {
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);
                    modelArrayList.remove(modelArrayList.size() - 1);
                    myadapter.notifyItemRemoved(modelArrayList.size());

                    int start = modelArrayList.size();
                    int end = 25;

                    if (isLoading) {
                        myadapter.setLoaded();
                        return;
                    }
                    if (temp_index == start) {
                        Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();
                    } else {
                        getREgistrationList(start, end, searchtext1);
                    }

                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Queues one POST for a page of registrations and appends the parsed rows to modelArrayList.
     * limitstart is sent as the offset and limitend as the row count. The filter ids and search
     * text are read when the body is built, not when this method is called.
     */
    public void getREgistrationList(int limitstart, int limitend, String searchtext) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Set before queueing, so a load-more callback that fires during this request returns
        // early.
        isLoading = true;

        String url = "https://sportsapp.example/Android_app/Registerplayer_getlist.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog and the loading flag are reset before the attachment check,
                        // so they are cleared even if the fragment has left its activity.
                        pg.dismiss();
                        isLoading = false;

                        // Any successful response collapses the filter card and restores the
                        // filter and export buttons, whether or not rows came back.
                        maincardview_layout.setVisibility(View.GONE);
                        filter.setVisibility(View.VISIBLE);
                        importtoexcel.setVisibility(View.VISIBLE);

                        if (getActivity() != null && isAdded()) {
                            Log.d("getregisterPlayerlist", "=" + response);

                            try {

                                // The body must be a JSON array of row objects. Anything else
                                // throws JSONException, which is caught below, and no rows are
                                // added.
                                JSONArray jsonarray = new JSONArray(response.toString());

                                for (int i = 0; i < jsonarray.length(); i++) {
                                    // Every key read below must exist. getString throws on a
                                    // missing key and abandons the remaining rows; rows already
                                    // appended stay in the list.
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                                    String id = jsonobject.getString("id");
                                    String name = jsonobject.getString("name");
                                    String phone = jsonobject.getString("phone");
                                    String email = jsonobject.getString("email");
                                    String date = jsonobject.getString("date");

                                    String distStatus = jsonobject.getString("distStatus");
                                    String stateStatus = jsonobject.getString("stateStatus");

                                    String user_id = jsonobject.getString("user_id");

                                    String date_of_birth = jsonobject.getString("player_dob");

                                    String team_group_name = jsonobject.getString("team_group_name");
                                    String temnamee = jsonobject.getString("temnamee");

                                    String player_club_approve = jsonobject.getString("player_club_approve");

                                    String player_state_approve = jsonobject.getString("player_state_approve");

                                    String player_club_approve_res = jsonobject.getString("player_club_approve_res");

                                    String player_state_approve_res = jsonobject.getString("player_state_approve_res");

                                    // Copies one JSON row into the row model used by the adapter.
                                    registergeterseter SCD = new registergeterseter();
                                    SCD.setId(id);
                                    SCD.setName(name);
                                    SCD.setPhone(phone);
                                    SCD.setEmail(email);
                                    SCD.setRegdate(date);
                                    SCD.setStatus(distStatus);
                                    SCD.setStateStatus(stateStatus);
                                    SCD.setUseriddd(user_id);
                                    // player_state_approve is stored as the admin approval status
                                    // and player_club_approve as the district approval status. The
                                    // club and state rejection reasons go to the district and
                                    // state reason fields in the same way.
                                    SCD.setAdmisnapprovestatus(player_state_approve);
                                    SCD.setDisapprovestatus(player_club_approve);
                                    SCD.setDateofbirth(date_of_birth);
                                    SCD.setAgegroup(team_group_name);
                                    SCD.setTeamname(temnamee);
                                    SCD.setRejectreasondist(player_club_approve_res);
                                    SCD.setRejectreasonstate(player_state_approve_res);

                                    // Appended, not replaced, so each page extends the rows that
                                    // are already shown.
                                    modelArrayList.add(SCD);

                                }
                                // The view cache size grows with the number of loaded rows. For
                                // example, after two pages of 25 rows the cache holds 50 views.
                                recyclerView.setItemViewCacheSize(modelArrayList.size());
                                myadapter.notifyDataSetChanged();
                                myadapter.setLoaded();
                                noresult.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                // The export button's click listener is set again on every
                                // successful response, so it always uses the latest values when it
                                // is tapped.
                                importtoexcel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String company_id = Session.GetPreference(getActivity(), "company_id", "");
                                        String club_id = Session.GetPreference(getActivity(), "club_id", "");

                                        // Uses the filter ids current at tap time and the search
                                        // text given to this call. Only the search text goes
                                        // through Uri.encode; the other values are appended as
                                        // they are.
                                        urldata = "https://sportsapp.example/Android_app/exporttoexcel_playerregistration.php?company_id=" + company_id + "&club_id=" + club_id + "&agegroup=" + activitydagegroupid + "&session=" + activitydsessionid + "&districassosiation=" + activitydistricid + "&text=" + Uri.encode(String.valueOf(searchtext)) + "&team_id=" + activitytteamid;

                                        // Hands the export URL to whatever app handles ACTION_VIEW
                                        // for it, usually a browser.
                                        Intent opentweb = new Intent(Intent.ACTION_VIEW);
                                        opentweb.setData(Uri.parse(urldata));
                                        startActivity(opentweb);

                                    }
                                });

                                // Tests the whole list, not just this page. A later page that
                                // returns nothing leaves the earlier rows visible.
                                if (modelArrayList.size() == 0) {
                                    Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                    noresult.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    noresult.setText("No Record Found");
                                }


                            } catch (JSONException e) {

                                // A parse failure only prints the stack trace; the dialog has
                                // already been dismissed above.
                                e.printStackTrace();
                            }


                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clears the dialog and the loading flag first, so a failed page does not
                        // block later load-more calls.
                        pg.dismiss();
                        isLoading = false;
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                        // Any failed request hides the list and shows the no-result text, even if
                        // earlier pages had loaded rows.
                        noresult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noresult.setText("No Record Found");
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Built when Volley prepares the request body. That is also where temp_index is
                // updated, so it tracks the page that was actually sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GetRegistrationlist");
                params.put("offset", String.valueOf(limitstart));
                params.put("limit", String.valueOf(limitend));
                // company_id and club_id come through Session.GetPreference with an empty default.
                // The four list requests below send the same two values.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("offset", String.valueOf(limitstart));
                Log.d("limit", String.valueOf(limitend));
                Log.d("temp_index", String.valueOf(temp_index));
                // Each filter sends the empty string, a placeholder label or a server id,
                // depending on what its spinner last reported.
                params.put("team_id", activitytteamid);
                Log.d("activitytteamid", "==" + activitytteamid);
                params.put("agegroup", activitydagegroupid);
                Log.d("activitydagegroupid", "==" + activitydagegroupid);
                params.put("session", activitydsessionid);
                Log.d("activitydsessionid", "==" + activitydsessionid);
                params.put("districassosiation", activitydistricid);
                Log.d("activitydistricid", "==" + activitydistricid);
                params.put("text", String.valueOf(searchtext));
                Log.d("texthhdhd", searchtext);

                // Records this request's offset for the load-more comparison. For example, a
                // request built with limitstart 50 sets temp_index to 50.
                temp_index = limitstart;
                Log.d("temp_index", String.valueOf(temp_index));

                return params;
            }
        };

        // One shared request queue serves every page request.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        // Each attempt waits up to 50000 ms. retry() throws, so a timed-out attempt is not resent.
        postRequest.setRetryPolicy(new RetryPolicy() {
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
        // Sent on the shared static queue with the 50000 ms timeout policy set above.
        queue.add(postRequest);
    }

    /**
     * Fills the team spinner. It POSTs Type Get_teamlistsearch, then builds a placeholder-first
     * name list and the J_Hash name-to-id map from the JSON array of id and name objects.
     */
    private void GetTEAM() {

        // Fresh list and map on each call, so the spinner does not pick up entries from an earlier
        // load.
        TeamList = new ArrayList<String>();
        J_Hash = new HashMap<String, String>();

        String url = "https://sportsapp.example/Android_app/Registerplayer_getlist.php";
        Log.d("url=", "u" + url);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        response.toString();
                        Log.d("TeamLES", "yessss" + response.toString());
                        // Only getActivity() is checked here, so the list is still built when the
                        // activity exists but the fragment is not added.
                        if (getActivity() == null) {
                            return;
                        }
                        try {

                            JSONArray jsonarray = new JSONArray(response);
                            Log.d("length", "u" + jsonarray.length());

                            // The placeholder always takes position 0, which shifts every server
                            // entry down by one in the spinner.
                            TeamList.add("Select Team");
                            J_Hash.put("Select Team", "Select Team");

                            // Holds the JSON index of the entry whose name matches teamid; it
                            // stays -1 when nothing matches.
                            int selectvalue = -1;
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                String id = jsonobject.getString("id");
                                Log.d("id=", "u" + id);

                                String name = jsonobject.getString("name");
                                Log.d("name=", "u" + name);

                                TeamList.add(name);
                                J_Hash.put(name, id);

                                // With duplicate names, the last match wins.
                                if (teamid.equals(name)) {
                                    selectvalue = i;
                                }
                            }


                            // Each load creates a new adapter over TeamList.
                            teamadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, TeamList);
                            selectteam.setAdapter(teamadapter);

                            // The +1 accounts for the placeholder. For example, a match at JSON
                            // index 2 selects position 3, and no match (-1) selects the
                            // placeholder at 0.
                            if (!teamid.equals("")) {
                                Log.d("hihdiuhfiusgbsgvbs", "=" + (selectvalue + 1) + "=" + teamid);
                                selectteam.setSelection(selectvalue + 1);
                            }

                        } catch (Exception e) {
                            // Any parse failure leaves the spinner as it was and shows a short
                            // "Error" toast.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        error.printStackTrace();
                        // The first toast only appears while the fragment is attached.
                        if (getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }

                        // A NoConnectionError adds a second, longer toast after the one above.
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Sends the role as "roleidd" along with company_id and club_id, all read from
            // Session.GetPreference with empty defaults.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("Type", "Get_teamlistsearch");
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                MyData.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("clubidd", "==" + Session.GetPreference(getActivity(), "club_id", ""));
                MyData.put("roleidd", Session.GetPreference(getActivity(), "role_id", ""));

                return MyData;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the district association spinner the same way GetTEAM fills the team spinner, using
     * Type selectdistricassociation, the k_Hash map and distrciid for preselection.
     */
    private void GetDistricasso() {

        DistricList = new ArrayList<String>();
        k_Hash = new HashMap<String, String>();

        String url = "https://sportsapp.example/Android_app/Registerplayer_getlist.php";
        Log.d("url=", "u" + url);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        response.toString();
                        Log.d("TeamLES", "yessss" + response.toString());
                        if (getActivity() == null) {
                            return;
                        }
                        try {

                            JSONArray jsonarray = new JSONArray(response);
                            Log.d("length", "u" + jsonarray.length());

                            // The placeholder maps to itself, so choosing it sends "Select
                            // District Association" as the district filter.
                            DistricList.add("Select District Association");
                            k_Hash.put("Select District Association", "Select District Association");

                            int selectvalue = -1;
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                String id = jsonobject.getString("id");
                                Log.d("id=", "u" + id);

                                String name = jsonobject.getString("name");
                                Log.d("name=", "u" + name);

                                DistricList.add(name);
                                k_Hash.put(name, id);

                                // distrciid is matched against names; a match at JSON index i
                                // becomes spinner position i + 1.
                                if (distrciid.equals(name)) {
                                    selectvalue = i;
                                }
                            }

                            districadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, DistricList);
                            selectdistric.setAdapter(districadapter);

                            if (!distrciid.equals("")) {
                                Log.d("hihdiuhfiusgbsgvbs", "=" + (selectvalue + 1) + "=" + distrciid);
                                selectdistric.setSelection(selectvalue + 1);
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
                        //This code is executed if there is an error.
                        error.printStackTrace();
                        if (getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }

                        // For a NoConnectionError, a long toast is added after the short one.
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Unlike the team request, this request also sends user_type.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("Type", "selectdistricassociation");
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                MyData.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                MyData.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                Log.d("clubidd", "==" + Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("user_type", "==" + Session.GetPreference(getActivity(), "user_type", ""));
                MyData.put("roleidd", Session.GetPreference(getActivity(), "role_id", ""));

                return MyData;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the season spinner the same way GetTEAM fills the team spinner, using Type
     * selectsession, the L_Hash map and sessioniid for preselection.
     */
    private void Getsession() {

        SessionList = new ArrayList<String>();
        L_Hash = new HashMap<String, String>();

        String url = "https://sportsapp.example/Android_app/Registerplayer_getlist.php";
        Log.d("url=", "u" + url);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        response.toString();
                        Log.d("TeamLES", "yessss" + response.toString());
                        if (getActivity() == null) {
                            return;
                        }
                        try {

                            JSONArray jsonarray = new JSONArray(response);
                            Log.d("length", "u" + jsonarray.length());

                            // The placeholder at position 0 maps to itself in L_Hash.
                            SessionList.add("Select Season");
                            L_Hash.put("Select Season", "Select Season");

                            int selectvalue = -1;
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                String id = jsonobject.getString("id");
                                Log.d("id=", "u" + id);

                                String name = jsonobject.getString("name");
                                Log.d("name=", "u" + name);

                                SessionList.add(name);
                                L_Hash.put(name, id);

                                // sessioniid is matched against season names, not ids.
                                if (sessioniid.equals(name)) {
                                    selectvalue = i;
                                }
                            }

                            sessionadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, SessionList);
                            selectsession.setAdapter(sessionadapter);

                            if (!sessioniid.equals("")) {
                                Log.d("hihdiuhfiusgbsgvbs", "=" + (selectvalue + 1) + "=" + sessioniid);
                                selectsession.setSelection(selectvalue + 1);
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
                        //This code is executed if there is an error.
                        error.printStackTrace();
                        if (getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }

                        // For a NoConnectionError, a long toast is added after the short one.
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Sends the same company, club, user type and role values as the district request.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("Type", "selectsession");
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                MyData.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                MyData.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                Log.d("clubidd", "==" + Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("user_type", "==" + Session.GetPreference(getActivity(), "user_type", ""));
                MyData.put("roleidd", Session.GetPreference(getActivity(), "role_id", ""));

                return MyData;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the age group spinner the same way GetTEAM fills the team spinner, using Type
     * selectagegroup, the M_Hash map and agegroupiid for preselection.
     */
    private void Getagegroup() {
        agegroupList = new ArrayList<String>();
        M_Hash = new HashMap<String, String>();

        String url = "https://sportsapp.example/Android_app/Registerplayer_getlist.php";
        Log.d("url=", "u" + url);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        response.toString();
                        Log.d("TeamLES", "yessss" + response.toString());
                        if (getActivity() == null) {
                            return;
                        }
                        try {

                            JSONArray jsonarray = new JSONArray(response);
                            Log.d("length", "u" + jsonarray.length());

                            // The placeholder at position 0 maps to itself in M_Hash.
                            agegroupList.add("Select Age Group");
                            M_Hash.put("Select Age Group", "Select Age Group");

                            int selectvalue = -1;
                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                String id = jsonobject.getString("id");
                                Log.d("id=", "u" + id);

                                String name = jsonobject.getString("name");
                                Log.d("name=", "u" + name);

                                agegroupList.add(name);
                                M_Hash.put(name, id);

                                // agegroupiid is matched against age group names; a match at JSON
                                // index i becomes spinner position i + 1.
                                if (agegroupiid.equals(name)) {
                                    selectvalue = i;
                                }
                            }

                            agegroupadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, agegroupList);
                            selectagegroup.setAdapter(agegroupadapter);

                            if (!agegroupiid.equals("")) {
                                Log.d("hihdiuhfiusgbsgvbs", "=" + (selectvalue + 1) + "=" + agegroupiid);
                                selectagegroup.setSelection(selectvalue + 1);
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
                        //This code is executed if there is an error.
                        error.printStackTrace();
                        if (getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }

                        // For a NoConnectionError, a long toast is added after the short one.
                        if (error instanceof NoConnectionError && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Sends the same company, club, user type and role values as the season request.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("Type", "selectagegroup");
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                MyData.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                MyData.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                Log.d("clubidd", "==" + Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("user_type", "==" + Session.GetPreference(getActivity(), "user_type", ""));
                MyData.put("roleidd", Session.GetPreference(getActivity(), "role_id", ""));

                return MyData;
            }
        };
        requestQueue.add(stringRequest);
    }
}
