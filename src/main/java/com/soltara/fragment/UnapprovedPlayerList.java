/*
 * Shows a paged list of player registrations fetched from a server, with a team filter.
 * onCreateView builds the list, the progress dialog and the team spinner, calls GetTEAM to fill
 * the spinner, and calls getREgistrationList for the first 25 rows. Picking a team stores its name
 * and id. The search button resets the list and adapter and reloads from offset 0 with that id,
 * and the adapter's load-more callback asks for the next 25 rows starting at the current row
 * count. getREgistrationList and that callback share modelArrayList, temp_index and pageLoading,
 * which together stop overlapping requests and detect an empty final page.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.soltara.Adapter.AdapterUnapprovePlayerList;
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

public class UnapprovedPlayerList extends Fragment {
    /**
     * Static, so every instance of this fragment shares one Volley queue. It is created lazily
     * from the application context by whichever request runs first.
     */
    private static RequestQueue requestQueue;
    /**
     * Holds all rows loaded so far across pages. Its size is used as the offset for the next page,
     * so it must only grow through getREgistrationList until a search replaces it.
     */
    ArrayList<registergeterseter> modelArrayList;
    AdapterUnapprovePlayerList myadapter;
    RecyclerView recyclerView;
    TextView noresult;
    ProgressDialog pg;
    FragmentManager fm;
    View view;
    /**
     * Read and written only by the scroll listener and loadMore, not by the adapter's load-more
     * path.
     */
    boolean isLoading = false;
    /**
     * True from the start of a registration request until its response or error arrives. The
     * load-more callbacks check it so they do not send a second request while one is in flight.
     */
    boolean pageLoading = false;
    /**
     * Offset of the most recent registration request. Load-more compares it with the list size to
     * tell whether the last page added any rows.
     */
    int temp_index = 0;
    String regtype="";
    String titlename = "";
    LinearLayout searchdata;
    Spinner selectteam;
    ArrayAdapter teamadapter;
    /**
     * activitytteamid is sent as team_id on every registration request. It keeps its initial empty
     * string until the spinner reports a selection.
     */
    String activityteam="",activitytteamid="";
    /**
     * Maps each team name shown in the spinner to its id. With duplicate names, the id from the
     * later row in the response overwrites the earlier one.
     */
    HashMap<String, String> J_Hash =new HashMap <String, String>();
    ArrayList<String> TeamList = new ArrayList<String>();
    /**
     * Name of a team to preselect once the team list arrives. It is compared against team names,
     * not ids.
     */
    String teamid="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_unapproved_player_list, container, false);
        modelArrayList = new ArrayList<>();
        // On API 21 and above the dialog uses the app's ProgressDialog style; older versions use
        // the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        pg.setMessage(getString(R.string.Loading));
        // Assumes the fragment is attached, since getActivity() would be null otherwise.
        fm = getActivity().getSupportFragmentManager();
        Bundle b = getArguments();
        if (b != null) {
            // Missing arguments fall back to empty strings, so regtype is then sent as an empty
            // form field.
            regtype = b.getString("Register","");
            titlename = b.getString("titlename","");
            Log.d("regtype","==="+regtype);
        }
        ((MainActivity) getActivity()).settoolbarname(titlename);
        ((MainActivity) getActivity()).ondashboard();
        selectteam = view.findViewById(R.id.selectteam);
        searchdata = view.findViewById(R.id.searchdata);
        noresult = view.findViewById(R.id.noresult);
        recyclerView = view.findViewById(R.id.rvMatchList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps a reference to modelArrayList, so rows added to that list show after a
        // notify call without rebuilding the adapter.
        myadapter=new AdapterUnapprovePlayerList(modelArrayList, getActivity(),fm, recyclerView, myadapter,regtype);
        recyclerView.setAdapter(myadapter);

        // The team request is queued before the first registration request below. The two
        // responses can arrive in either order.
        GetTEAM();
        selectteam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectteam.getSelectedItem().toString();
                selectteam.getSelectedItemPosition();
                String val_=(String)selectteam.getItemAtPosition(position);
                Log.d("valall=","yes "+val_);

                // The placeholder entry stores the literal "Select Team" as both name and id, so a
                // search with no team chosen sends team_id=Select Team.
                if(val_.equals("Select Team"))
                {
                    activityteam="Select Team";
                    activitytteamid="Select Team";

                }else
                {
                    activityteam=val_;
                    // J_Hash is filled from the same names as the spinner, so each real entry
                    // finds its id here.
                    activitytteamid= J_Hash.get(val_);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        searchdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigning a new list to the field also affects the listeners created earlier.
                // They read modelArrayList through the fragment each time they run, so they now
                // see the new, empty list.
                modelArrayList = new ArrayList<>();
                // Drops any scroll listeners already attached to the RecyclerView before a new
                // adapter is built on it.
                recyclerView.clearOnScrollListeners();
                myadapter=new AdapterUnapprovePlayerList(modelArrayList, getActivity(),fm, recyclerView, myadapter,regtype);
                recyclerView.setAdapter(myadapter);
                // Resetting temp_index with the new list keeps the end-of-data check consistent.
                // With an empty first page, size 0 equals temp_index 0 and load-more shows the
                // toast instead of requesting again.
                temp_index = 0;
                getREgistrationList(temp_index, 25);
                // The listener must be set again here because the one set during onCreateView
                // belongs to the adapter just replaced.
                myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Appending the null placeholder and removing it again leaves the list
                        // size unchanged. nextOffset therefore equals the number of real rows
                        // loaded.
                        modelArrayList.add(null);
                        try {
                            myadapter.notifyItemInserted(modelArrayList.size() - 1);
                            modelArrayList.remove(modelArrayList.size() - 1);
                            myadapter.notifyItemRemoved(modelArrayList.size());
                            int nextOffset = modelArrayList.size();
                            // While a page request is in flight, this calls setLoaded and returns
                            // without queuing another request.
                            if (pageLoading) {
                                myadapter.setLoaded();
                                return;
                            }
                            // For example, after a first page of 25 rows temp_index is 0 and
                            // nextOffset is 25, so the branch below requests offset 25. If the
                            // server returned nothing, both values would be 0 and only the toast
                            // appears.
                            if(temp_index==nextOffset){
                                Toast.makeText(getActivity(),"All Records are displayed.",Toast.LENGTH_SHORT).show();
                            }else{
                                getREgistrationList(nextOffset, 25);
                            }

                            myadapter.notifyDataSetChanged();
                            myadapter.setLoaded();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        // Same load-more logic as in the search handler, attached to the adapter created during
        // onCreateView.
        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                modelArrayList.add(null);
                try {
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);
                    modelArrayList.remove(modelArrayList.size() - 1);
                    myadapter.notifyItemRemoved(modelArrayList.size());
                    int nextOffset = modelArrayList.size();
                    if (pageLoading) {
                        myadapter.setLoaded();
                        return;
                    }
                    if(temp_index==nextOffset){
                        Toast.makeText(getActivity(),"All Records are displayed.",Toast.LENGTH_SHORT).show();
                    }else{
                        getREgistrationList(nextOffset, 25);
                    }

                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getREgistrationList(0, 25);
        return view;
    }

    /**
     * Shows the dialog, marks a page as loading, and posts offset, limit, filters and session
     * values. On success it appends the parsed rows to modelArrayList rather than replacing them,
     * so callers must clear the list themselves before asking for offset 0 again.
     */
    public void getREgistrationList(final int offset, final int limit) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        pageLoading = true;
        // Recorded before the request is sent, so a later load-more can compare it with the list
        // size after this page lands.
        temp_index = offset;
        String registrationListUrl = "https://app.example/".concat("Android_app/").concat("Registerplayer_getlist.php");
        StringRequest postRequest = new StringRequest(Request.Method.POST, registrationListUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog and pageLoading are reset before the attached check. A
                        // response arriving after the fragment is detached therefore still clears
                        // the loading state.
                        pg.dismiss();
                        pageLoading = false;
                        if(getActivity() != null && isAdded()) {
                            Log.d("getregiplayerlist", "=" + response);
                            try {
                                // Each element must carry every key read below, because getString
                                // throws JSONException on a missing key. A missing key ends the
                                // loop there. Rows already added stay in the list, but the refresh
                                // and visibility changes after the loop are skipped.
                                JSONArray jsonArray = new JSONArray(response.toString());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String id = jsonObject.getString("id");
                                    String name = jsonObject.getString("name");
                                    String phone = jsonObject.getString("phone");
                                    String email = jsonObject.getString("email");
                                    String date = jsonObject.getString("date");

                                    String distStatus = jsonObject.getString("distStatus");
                                    String stateStatus = jsonObject.getString("stateStatus");
                                    String useriddd = jsonObject.getString("user_id");
                                    String player_dob = jsonObject.getString("player_dob");
                                    String team_group_name = jsonObject.getString("team_group_name");
                                    String temnamee = jsonObject.getString("temnamee");
                                    String player_club_approve = jsonObject.getString("player_club_approve");
                                    String player_state_approve = jsonObject.getString("player_state_approve");
                                    String player_club_approve_res = jsonObject.getString("player_club_approve_res");
                                    String player_state_approve_res = jsonObject.getString("player_state_approve_res");
                                    registergeterseter emp = new registergeterseter();
                                    emp.setId(id);
                                    emp.setName(name);
                                    emp.setPhone(phone);
                                    emp.setEmail(email);
                                    emp.setRegdate(date);
                                    emp.setStatus(distStatus);
                                    emp.setStateStatus(stateStatus);
                                    emp.setUseriddd(useriddd);
                                    emp.setDateofbirth(player_dob);
                                    emp.setAgegroup(team_group_name);
                                    emp.setTeamname(temnamee);
                                    emp.setDistaprove(player_club_approve);
                                    emp.setStateapproval(player_state_approve);
                                    emp.setRejectreasondist(player_club_approve_res);
                                    emp.setRejectreasonstate(player_state_approve_res);
                                    modelArrayList.add(emp);
                                }
                                // Sizes the view cache to the whole list, so it grows with each
                                // page. For example, 50 rows caches 50 views.
                                recyclerView.setItemViewCacheSize(modelArrayList.size());
                                myadapter.notifyDataSetChanged();
                                myadapter.setLoaded();
                                noresult.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // The check is on the whole list, not this page. An empty second
                                // page after 25 rows shows no message; only a first page with no
                                // rows does.
                                if (modelArrayList.size() == 0) {
                                    Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                    noresult.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    noresult.setText("No Record Found");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any failure replaces the list with the "No Record Found" text, even when
                        // earlier pages were already showing.
                        pg.dismiss();
                        pageLoading = false;
                        if(getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                            noresult.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            noresult.setText("No Record Found");
                        }
                        error.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();

                // Type selects the list operation on the shared endpoint. GetTEAM posts to the
                // same URL with a different Type.
                MyData.put("Type", "Get_Unappro_Registrationlist");
                MyData.put("offset", String.valueOf(offset));
                MyData.put("limit", String.valueOf(limit));
                MyData.put("regtype", regtype);
                MyData.put("approve", "8");
                // Session values default to empty strings when not stored, and are sent as empty
                // fields rather than left out.
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                MyData.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                MyData.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                
                Log.d("offset", String.valueOf(offset));
                Log.d("limit", String.valueOf(limit));
                Log.d("temp_index", String.valueOf(temp_index));

                Log.d("club_idsession", Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                Log.d("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                // The offset is copied into temp_index when getREgistrationList is called. The
                // load-more check compares it with the list size to detect an empty page. For
                // example, pages of 25 and 10 rows give a size of 35, so the next request uses
                // offset 35 and sets temp_index to 35. If that page adds nothing, the size stays
                // 35, which equals temp_index, so the "All Records" toast is shown instead of
                // another request.
                Log.d("temp_index", String.valueOf(temp_index));
                Log.d("regtype", regtype);
                // Sends whatever the spinner last stored, which may be the "Select Team"
                // placeholder or the initial empty string.
                MyData.put("team_id", activitytteamid);
                Log.d("activitytteamid", "=="+activitytteamid);
                Log.d("approve", "8");
                return MyData;
            }
        };
        // Built from the application context, so the shared static queue does not hold a reference
        // to the activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rQueue = requestQueue;
        // Each request waits up to 50 seconds. Because retry rethrows the error, Volley gives up
        // after the first failure and calls the error listener without retrying.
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
        rQueue.add(postRequest);
    }

    /**
     * Rebuilds the team list and name-to-id map, then fills the spinner from the response. A
     * "Select Team" entry goes first so spinner positions are the response indexes plus one.
     */
    private void GetTEAM() {
        // New collections are created here, so entries from a previous call are not mixed in.
        TeamList = new ArrayList<String>();
        J_Hash = new HashMap<String, String>();
        String url111 = "https://app.example/".concat("Android_app/").concat("Registerplayer_getlist.php");
        Log.d("url=", "u" + url111);
        StringRequest postRequest1 = new StringRequest(Request.Method.POST, url111,   new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Returns early when detached, since the adapter needs a context and the spinner
                // belongs to a view that may be gone.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                String response_getleague = response.toString();
                Log.d("TeamLES", "yessss" + response);
                try {
                    JSONArray posts = new JSONArray(response_getleague);
                    // Starts at -1 so that, when no name matches teamid, the increment below gives
                    // position 0, the placeholder.
                    int ii=-1;
                    Log.d("length", "u" + posts.length());
                    TeamList.add("Select Team");
                    J_Hash.put(("Select Team"), ("Select Team"));
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = posts.getJSONObject(i);
                        String team_id = post.getString("id");
                        Log.d("id=", "u" + team_id);
                        String team_name = post.getString("name");
                        Log.d("name=", "u" + team_name);
                        TeamList.add(team_name);
                        J_Hash.put(team_name, team_id);
                        // If several teams share the name, the last match wins.
                        if (teamid.equals(team_name)) {
                            ii = i;
                        }
                    }

                    teamadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, TeamList);
                    selectteam.setAdapter(teamadapter);
                    // For example, a match at response index 2 becomes spinner position 3 after
                    // the increment, because the placeholder fills position 0.
                    if (!teamid.equals("")) {
                        ii++;
                        Log.d("hihdiuhfiusgbsgvbs", "=" + ii + "=" + teamid);
                        selectteam.setSelection(ii);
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
                if(activity != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // A connection failure shows a second, longer toast after the one above. This
                // check does not test activity for null.
                if (error instanceof NoConnectionError && isAdded()) {
                    Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();

                MyData.put("Type", "Get_teamlistsearch");
                MyData.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                MyData.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                Log.d("clubidd", "==" + Session.GetPreference(getActivity(), "club_id", ""));
                // The role id is read from the "role_id" preference but posted under the field
                // name "roleidd".
                MyData.put("roleidd", Session.GetPreference(getActivity(), "role_id", ""));
                return MyData;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rQueue1 = requestQueue;
        rQueue1.add(postRequest1);

    }
    /**
     * Adds a scroll listener that calls loadMore when the last row becomes fully visible and
     * isLoading is false, then sets isLoading. On an empty list both sides of the check are -1
     * (RecyclerView.NO_POSITION), so the condition also holds then.
     */
    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == modelArrayList.size() - 1) {
                        //bottom of list!
                        loadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Appends a null placeholder row and notifies the adapter. When isLoading is set, it then
     * removes the placeholder, requests another page of 25 through getREgistrationList and clears
     * isLoading.
     */
    private void loadMore() {
        modelArrayList.add(null);
        myadapter.notifyItemInserted(modelArrayList.size() - 1);
        if (isLoading) {
            modelArrayList.remove(modelArrayList.size() - 1);
            int scrollPosition = modelArrayList.size();
            myadapter.notifyItemRemoved(scrollPosition);
            int currentSize = scrollPosition;
            int nextOffset = currentSize + 25;
            getREgistrationList(nextOffset,25);
            myadapter.notifyDataSetChanged();
            isLoading = false;
            Log.d("loadmore","loadmore");
        }
    }
}
