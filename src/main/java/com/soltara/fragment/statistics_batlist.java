/*
 * Shows a paged list of player statistics filtered by tournament, team, category and stat type,
 * all fetched by POST from one server script whose Type parameter picks the operation. On creation
 * it loads tournaments into a spinner. Picking a tournament loads its teams, and the BAT, BOWL and
 * FIELD buttons set statCategory and narrow the stat-type spinner. Submit replaces the backing
 * list and adapter and fetches 25 rows from offset 0, and the adapter's load-more callback fetches
 * the next page from the current list size. The listeners and request callbacks share the spinner
 * choices, statCategory, temp_index and isLoading as fields, and one static Volley queue carries
 * every request.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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
import com.soltara.Adapter.statistic_bat_adapter;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.statistic_getset;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class statistics_batlist extends Fragment {

    View view;
    FragmentManager fm;
    /**
     * One dialog is shown by each stats request and dismissed by that request's response or error
     * callback; the tournament and team loads do not use it.
     */
    ProgressDialog pg;
    Spinner tournament, selectteam, player_status;
    ArrayAdapter tournamentadapter, teamadapter;
    Button btn_submit;
    /**
     * Backing list of the current result set. Submit swaps in a new instance, and stats callbacks
     * compare list identity against this field to drop responses that belong to an earlier submit.
     */
    ArrayList<statistic_getset> modelArrayList;
    RecyclerView recyclerView;
    statistic_bat_adapter myadapter;
    /**
     * Set when a stats request starts and cleared by its callbacks; onLoadMore starts no new page
     * while it is true.
     */
    boolean isLoading = false;
    TextView noresult;
    /**
     * Offset of the latest stats request, written in getParams. onLoadMore compares it with the
     * list size to detect that the last page added no rows.
     */
    int temp_index = 0;
    /**
     * Selected tournament name and id; the id is posted as tourn_id and put in the export URL.
     * Choosing the placeholder stores its label in both fields.
     */
    String activitytornamentname = "";
    String activityttourid = "";
    /**
     * Tournament name to id, filled from the server list. If two tournaments share a name, both
     * spinner rows resolve to the id of the later one.
     */
    HashMap<String, String> K_Hash = new HashMap<>();
    ArrayList<String> TourList = new ArrayList<>();
    /**
     * Matched against tournament names, not ids, when the list loads; a non-empty value preselects
     * the matching row.
     */
    String tourlid = "";
    /**
     * Stat-type labels behind the player_status spinner. Radio clicks assign a new list instead of
     * editing this one, so the adapter already on the spinner keeps the list it was built with.
     */
    List<String> selectTypeList = new ArrayList<>();
    String activityteam = "";
    /**
     * Selected team name and id; the id is posted as team_id. Choosing the placeholder stores its
     * label in both.
     */
    String activitytteamid = "";
    /**
     * Team name to id for the current tournament; duplicate names keep the later id, as with
     * K_Hash.
     */
    HashMap<String, String> J_Hash = new HashMap<>();
    ArrayList<String> TeamList = new ArrayList<>();
    /**
     * Matched against team names when a team list loads; a non-empty value preselects that team.
     */
    String teamid = "";
    /**
     * selectsubtypeetext is the stat-type label read at submit and reused by every load-more page,
     * and it stays null until the first submit.
     */
    String selectsubtypeetext, statCategory = "";
    RadioGroup radioGroup;
    RadioButton BAT, BOWL, FIELD;
    /**
     * Export URL built at the latest export click.
     */
    String urldata = "";
    LinearLayout maincardview_layout, filter, importtoexcel, teamlayout;
    CardView cardviewidmain;
    /**
     * Static, so one queue built from the application context serves all three request methods and
     * every instance of this fragment.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statistics_bat, container, false);
        modelArrayList = new ArrayList<>();

        // The styled dialog constructor is used only on API 21 and above; older devices get the
        // default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        pg.setMessage(getString(R.string.Loading));
        // This manager is handed to every adapter instance created below.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Statistics");
        ((MainActivity) getActivity()).ondashboard();
        importtoexcel = view.findViewById(R.id.importtoexcel);
        teamlayout = view.findViewById(R.id.teamlayout);
        tournament = view.findViewById(R.id.tournament);
        selectteam = view.findViewById(R.id.selectteam);
        player_status = view.findViewById(R.id.player_status);
        btn_submit = view.findViewById(R.id.btn_submit);
        noresult = view.findViewById(R.id.noresult);
        recyclerView = view.findViewById(R.id.rvMatchList);
        filter = view.findViewById(R.id.filter);
        maincardview_layout = view.findViewById(R.id.maincardview_layout);
        cardviewidmain = view.findViewById(R.id.cardviewidmain);
        // Opening the card hides the filter and export buttons until a stats response shows them
        // again. If the card is already visible, a click only hides the card.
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

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // myadapter is still null here. The first adapter also gets the empty statCategory.
        myadapter = new statistic_bat_adapter(modelArrayList, getActivity(), fm, recyclerView, myadapter, statCategory);
        recyclerView.setAdapter(myadapter);
        // Volley delivers responses on the main thread after this method returns, so the spinner
        // listener below is in place before the tournament list arrives.
        GetTournmaentDetails();
        tournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String text_bank = tournament.getSelectedItem().toString();
                int text1 = tournament.getSelectedItemPosition();
                // The label at the chosen position decides the branch. Choosing the placeholder
                // skips team loading, so the team spinner keeps the teams of the previous
                // tournament.
                String val_all = (String) tournament.getItemAtPosition(arg2);
                Log.d("valall=", "yes " + val_all);
                if (val_all.equals("Select Tournament*")) {
                    activitytornamentname = "Select Tournament*";
                    activityttourid = "Select Tournament*";
                } else {
                    activitytornamentname = val_all;
                    activityttourid = K_Hash.get(val_all);
                    // Every real selection reloads teams. GetTEAM replaces TeamList before
                    // sending, which makes any older team response drop itself.
                    GetTEAM(activityttourid);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        selectteam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String text_bank = selectteam.getSelectedItem().toString();
                int text1 = selectteam.getSelectedItemPosition();
                String val_all = (String) selectteam.getItemAtPosition(arg2);
                Log.d("valall=", "yes " + val_all);


                // The placeholder label is posted as team_id when no team is chosen, because the
                // id field takes the label itself.
                if (val_all.equals("Select Team")) {
                    activityteam = "Select Team";
                    activitytteamid = "Select Team";
                } else {
                    activityteam = val_all;
                    activitytteamid = J_Hash.get(val_all);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        radioGroup = view.findViewById(R.id.radioGroup);
        BAT = view.findViewById(R.id.BAT);
        BOWL = view.findViewById(R.id.BOWL);
        FIELD = view.findViewById(R.id.FIELD);

        // This full list is shown before any category radio button is clicked. At that point
        // statCategory is still "", so type is posted empty.
        selectTypeList.add("Select Player Stats*");
        selectTypeList.add("Top Runs Scorers");
        selectTypeList.add("Highest Individual Scores");
        selectTypeList.add("Highest Strike Rates");
        selectTypeList.add("Highest Averages");
        selectTypeList.add("Most Sixes");
        selectTypeList.add("Most Fours");
        selectTypeList.add("Most Fifties");
        selectTypeList.add("Most Centuries");
        selectTypeList.add("Most Wickets");
        selectTypeList.add("Best Averages");
        selectTypeList.add("Best Economy");
        selectTypeList.add("Highest Wicket (in an innings)");
        selectTypeList.add("Most Maiden Overs Bowled");
        selectTypeList.add("Most Dismissal");
        selectTypeList.add("Most Catches");
        selectTypeList.add("Most Stumpings");
        selectTypeList.add("Most Run Outs");

        // The adapter is built over the list object held at this moment; later radio clicks give
        // the spinner new adapters.
        ArrayAdapter statTypeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
        player_status.setAdapter(statTypeAdapter);

        BAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // statCategory "1" marks batting. It is sent as "type" and passed to the adapter,
                // and the spinner is narrowed to the batting stats.
                statCategory = "1";
                // A new adapter resets the spinner to its first item, the placeholder, so the user
                // must pick a stat type again after each category change.
                selectTypeList = new ArrayList<>();
                selectTypeList.add("Select Player Stats*");
                selectTypeList.add("Top Runs Scorers");
                selectTypeList.add("Highest Individual Scores");
                selectTypeList.add("Highest Strike Rates");
                selectTypeList.add("Highest Averages");
                selectTypeList.add("Most Sixes");
                selectTypeList.add("Most Fours");
                selectTypeList.add("Most Fifties");
                selectTypeList.add("Most Centuries");
                ArrayAdapter statTypeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
                player_status.setAdapter(statTypeAdapter);
            }
        });
        BOWL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // statCategory "2" marks bowling, with the bowling subset of stat labels.
                statCategory = "2";
                selectTypeList = new ArrayList<>();
                selectTypeList.add("Select Player Stats*");
                selectTypeList.add("Most Wickets");
                selectTypeList.add("Best Averages");
                selectTypeList.add("Best Economy");
                selectTypeList.add("Highest Wicket (in an innings)");
                selectTypeList.add("Most Maiden Overs Bowled");
                ArrayAdapter statTypeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
                player_status.setAdapter(statTypeAdapter);
            }
        });
        FIELD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // statCategory "3" marks fielding, with the fielding subset of stat labels.
                statCategory = "3";
                selectTypeList = new ArrayList<>();
                selectTypeList.add("Select Player Stats*");
                selectTypeList.add("Most Dismissal");
                selectTypeList.add("Most Catches");
                selectTypeList.add("Most Stumpings");
                selectTypeList.add("Most Run Outs");
                ArrayAdapter statTypeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypeList);
                player_status.setAdapter(statTypeAdapter);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever label is selected is sent, the placeholder included; nothing here
                // checks it.
                selectsubtypeetext = player_status.getSelectedItem().toString();
                // A new list instance makes any response still pending for the previous submit
                // fail its identity check and be dropped.
                modelArrayList = new ArrayList<>();
                // The adapter receives statCategory at construction. A category picked after submit
                // does not affect this adapter until the next submit.
                myadapter = new statistic_bat_adapter(modelArrayList, getActivity(), fm, recyclerView, myadapter, statCategory);
                recyclerView.setAdapter(myadapter);
                // Reset so the end-of-data test in onLoadMore starts fresh for this result set.
                temp_index = 0;
                getstaticsticlistList(0, 25, selectsubtypeetext);
                // Attached after the first request is queued. This works because responses arrive
                // later on the main thread, so the first page cannot complete before this line.
                myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The null row is added and removed at once, so start below is the real
                        // row count.
                        modelArrayList.add(null);
                        try {

                            myadapter.notifyItemInserted(modelArrayList.size() - 1);
                            modelArrayList.remove(modelArrayList.size() - 1);
                            myadapter.notifyItemRemoved(modelArrayList.size());

                            int start = modelArrayList.size();
                            if (isLoading) {
                                myadapter.setLoaded();
                                return;
                            }
                            // Example: pages return 25, then 10, then 0 rows. Sizes become 25 and
                            // then 35, so pages at offsets 25 and 35 are requested. After the
                            // empty page the size is still 35 and temp_index is 35, so the toast
                            // shows. An empty first page gives 0 == 0 at once.
                            if (temp_index == start)
                                Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();
                            else {
                                getstaticsticlistList(start, 25, selectsubtypeetext);
                            }
                            // The page request is asynchronous, so this refresh only redraws the
                            // current list; new rows are announced by the response callback.
                            myadapter.notifyDataSetChanged();
                            myadapter.setLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Same paging logic for the adapter built in onCreateView. It uses selectsubtypeetext,
        // which only submit sets, and submit replaces this adapter and its listener.
        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                modelArrayList.add(null);
                try {
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);
                    modelArrayList.remove(modelArrayList.size() - 1);
                    myadapter.notifyItemRemoved(modelArrayList.size());

                    int start = modelArrayList.size();
                    if (isLoading) {
                        myadapter.setLoaded();
                        return;
                    }
                    if (temp_index == start)
                        Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();
                    else {
                        getstaticsticlistList(start, 25, selectsubtypeetext);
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
     * Posts one page request with the current filter fields and appends the parsed rows to the
     * list that was current when the call was made. The response collapses the filter card,
     * refreshes the adapter and rebinds the export button. Errors show the no-record message.
     * Offset and limit are row counts, and callers pass the list size as offset and 25 as limit.
     */
    public void getstaticsticlistList(final int offset, final int limit, final String subtype) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Cleared by either callback, except when a stale response drops itself; the newer request
        // that made it stale has already set the flag again.
        isLoading = true;
        final String url = "https://stats-portal.example/" + "Android_app/" + "Statisstic_getlist.php";
        // Captured so the response can tell whether submit replaced the list while this request
        // was in flight.
        final ArrayList<statistic_getset> requestList = modelArrayList;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A stale response returns before dismissing the dialog or clearing isLoading,
                // leaving both to the newer request.
                if (requestList != modelArrayList)
                    return;
                pg.dismiss();
                isLoading = false;

                // The filter card collapses and the filter and export buttons return before the
                // isAdded check, so this also happens when the fragment is detached.
                maincardview_layout.setVisibility(View.GONE);
                filter.setVisibility(View.VISIBLE);
                importtoexcel.setVisibility(View.VISIBLE);

                if (getActivity() == null || !isAdded())
                    return;

                Log.d("getstatistic_batlist", "=" + response);
                try {
                    // The body must be a JSON array of row objects. A parse failure, or a missing
                    // key in any row, jumps to the catch: rows already parsed from that page stay
                    // in the list, but the adapter refresh and the no-record check below are
                    // skipped.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject statRow = jsonArray.getJSONObject(i);
                        // Every row must carry all batting, bowling and fielding keys, whatever
                        // statCategory was sent, because getString throws on a missing key.
                        String id = statRow.getString("id");
                        String player_name = statRow.getString("player_name");
                        String team_name = statRow.getString("team_name");
                        String match_count = statRow.getString("match_count");
                        String inning_count = statRow.getString("inning_count");
                        String totalruns = statRow.getString("totalruns");
                        String Four = statRow.getString("fourruns");
                        String Sixes = statRow.getString("sixruns");
                        String Strikerate = statRow.getString("strikerrate");
                        String NOS = statRow.getString("no");
                        String Fifty = statRow.getString("fifty");
                        String Hundrede = statRow.getString("hundred");
                        String avg = statRow.getString("avg");
                        String highest = statRow.getString("highest");
                        String Zerostring = statRow.getString("zerocount");

                        String total_wicket = statRow.getString("Total_Wickets");
                        String max_wicket = statRow.getString("Max_Wickets");
                        String totalballavg = statRow.getString("totalballavg");
                        String totaleconomy = statRow.getString("totaleconomy");
                        String totalruns_ball = statRow.getString("totalruns_ball");
                        String mid_overball = statRow.getString("mid_overball");
                        String overballer = statRow.getString("overballer");
                        String nb = statRow.getString("nb");
                        String wd = statRow.getString("wd");
                        String fourwswickets = statRow.getString("fourwicket");
                        String Dismissalstring = statRow.getString("dismissal");
                        String catchesstring = statRow.getString("mostcatches");
                        String mostStumpingsstring = statRow.getString("moststumped");
                        String Mostrunout = statRow.getString("mostrunout");
                        statistic_getset model = new statistic_getset();
                        model.setID(id);
                        model.setPlaername(player_name);
                        model.setTeamname(team_name);
                        model.setMatch(match_count);
                        model.setIning(inning_count);
                        model.setRuns(totalruns);
                        model.setFour(Four);
                        model.setSix(Sixes);
                        model.setSr(Strikerate);
                        model.setNo(NOS);
                        model.setFifty(Fifty);
                        model.setHundreded(Hundrede);
                        model.setAvg(avg);
                        model.setHighest(highest);
                        model.setZeroes(Zerostring);

                        model.setTotal_Wicketst(total_wicket);
                        model.setMost_wicket(max_wicket);
                        model.setTotalballavg(totalballavg);
                        model.setTotaleconomy(totaleconomy);
                        model.setTrunsballer(totalruns_ball);
                        model.setTmedenballer(mid_overball);
                        model.setOver(overballer);
                        model.setNb(nb);
                        model.setWd(wd);
                        model.setFourw(fourwswickets);

                        model.setDismissal(Dismissalstring);
                        model.setMostcatches(catchesstring);
                        model.setMoststumped(mostStumpingsstring);
                        model.setMostrunoutt(Mostrunout);
                        // Rows are appended, so each page extends the list; only submit starts a
                        // new one.
                        modelArrayList.add(model);
                    }
                    // setLoaded lets the adapter fire onLoadMore again for the next page.
                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();
                    noresult.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Rebound on every successful page. tourn_id, team_id and type are read from
                    // the fields at click time, but stat_type, offset and limit come from the
                    // latest page loaded. After pages at 0 and 25 the URL carries
                    // offset=25&limit=25.
                    importtoexcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String session_id = Session.GetPreference(getActivity(), "company_id", "");
                            // Values are appended without URL encoding, and the company id comes
                            // from the stored session preference, defaulting to "" when absent.
                            urldata = "https://stats-portal.example/" + "Android_app/" + "exporttoexcel.php?company_id=" + session_id
                                    + "&tourn_id=" + activityttourid + "&team_id=" + activitytteamid + "&type=" + statCategory + "&stat_type=" + subtype + "&offset=" + String.valueOf(offset) + "&limit=" + String.valueOf(limit);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urldata));
                            startActivity(browserIntent);
                        }
                    });
                    // Only an empty whole list counts as no record; an empty later page leaves
                    // earlier rows showing.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path hides the list and shows the no-record text even when earlier
                // pages loaded.
                pg.dismiss();
                isLoading = false;
                if (getActivity() == null || !isAdded())
                    return;
                Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                noresult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noresult.setText("No Record Found");
                error.printStackTrace();

            }
        }) {
            // Volley calls this when it builds the request body, so temp_index records this
            // request's offset at that point, not when the request was queued.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "Getstatistic_batlist");
                map.put("offset", String.valueOf(offset));
                map.put("limit", String.valueOf(limit));
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("offset", String.valueOf(offset));
                Log.d("limit", String.valueOf(limit));
                Log.d("temp_index", String.valueOf(temp_index));
                // These fields are read when Volley builds the body, so a spinner change made
                // before that still goes into this request.
                map.put("tourn_id", activityttourid);
                map.put("team_id", activitytteamid);
                Log.d("activityttourid", "==" + activityttourid);
                Log.d("team_id", "==" + activitytteamid);
                map.put("type", statCategory);
                map.put("stat_type", subtype);
                Log.d("subtype", "==" + subtype);
                Log.d("rebuildG", "==" + statCategory);
                temp_index = offset;
                Log.d("temp_index", String.valueOf(temp_index));
                return map;
            }
        };
        StringRequest stringRequest = sr;
        // Created lazily from the application context, so the queue does not hold this activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        // Each attempt waits up to 50000 ms. retry rethrows every error, so the first failure or
        // timeout reaches the error listener with no second attempt; the count returned here is
        // only reported.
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
     * Requests this company's tournaments and rebuilds TourList and K_Hash, with a placeholder in
     * row 0 and the names after it. It is called once from onCreateView; the spinner listener then
     * reacts to the selection.
     */
    private void GetTournmaentDetails() {
        // Both collections are replaced before sending, so the response fills fresh ones even if
        // the view is recreated.
        TourList = new ArrayList<>();
        K_Hash = new HashMap<>();
        String url = "https://stats-portal.example/" + "Android_app/" + "Statisstic_getlist.php";
        Log.d("url=", "u" + url);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null || !isAdded())
                    return;
                String output = response.toString();
                Log.d("LEVELtasso", "yessss" + response.toString());
                JSONArray jsonarray = null;
                try {
                    jsonarray = new JSONArray(output);
                    Log.d("length", "u" + jsonarray.length());
                    // The placeholder is row 0, so server item i sits at spinner position i + 1.
                    TourList.add("Select Tournament*");
                    K_Hash.put("Select Tournament*", "Select Tournament*");
                    int pos = -1;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        TourList.add(name);
                        K_Hash.put(name, id);

                        // Compared by name. When two rows match, the later one wins.
                        if (tourlid.equals(name)) {
                            pos = i;
                        }

                    }
                    /************************ Set It On Tournament Spinner ****************************/
                    tournamentadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, TourList);
                    tournament.setAdapter(tournamentadapter);

                    // Example: tourlid equals the second tournament's name, so i = 1, pos = 1 and
                    // then 2, which is its spinner row. With no match pos goes from -1 to 0 and
                    // the placeholder is selected.
                    if (!tourlid.equals("")) {
                        pos = pos + 1;
                        Log.d("hihdiuhfiusgbsgvbs", "=" + pos + "=" + tourlid);
                        tournament.setSelection(pos);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // A NoConnectionError produces two Error toasts, one short and one long; other errors
            // produce only the short one.
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity context = getActivity();
                error.printStackTrace();
                if (context == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The Type value tells the shared server script which list to return.
                params.put("Type", "Get_Tournamentllist");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        queue.add(sr);

    }


    /**
     * Requests the teams of one tournament and rebuilds TeamList and J_Hash, with a placeholder in
     * row 0, then resets the team spinner to show them. It is called on each real tournament
     * selection.
     */
    private void GetTEAM(String tournamentid) {
        TeamList = new ArrayList<>();
        J_Hash = new HashMap<>();
        String url = "https://stats-portal.example/" + "Android_app/" + "Statisstic_getlist.php";
        Log.d("url=", "u" + url);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        // Captured so only the response to the most recent call fills the spinner. A quick second
        // selection replaces TeamList, and the earlier response returns early.
        final ArrayList<String> requestTeamList = TeamList;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This check tests getActivity and list identity only, not isAdded.
                if (getActivity() == null || requestTeamList != TeamList)
                    return;
                String output = response.toString();
                Log.d("TeamLES", "yessss" + response.toString());
                JSONArray jsonarray = null;
                try {
                    jsonarray = new JSONArray(output);
                    Log.d("length", "u" + jsonarray.length());
                    TeamList.add("Select Team");
                    J_Hash.put("Select Team", "Select Team");
                    int pos = -1;
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        Log.d("id=", "u" + id);
                        String name = jsonobject.getString("name");
                        Log.d("name=", "u" + name);
                        TeamList.add(name);
                        J_Hash.put(name, id);

                        if (teamid.equals(name)) {
                            pos = i;
                        }
                    }
                    /************************ Set It On Team Spinner ****************************/
                    teamadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, TeamList);
                    selectteam.setAdapter(teamadapter);

                    // Same offset as the tournament list: matching i = 0 gives spinner row 1, and
                    // no match gives row 0, the placeholder.
                    if (!teamid.equals("")) {
                        pos = pos + 1;
                        Log.d("hihdiuhfiusgbsgvbs", "=" + pos + "=" + teamid);
                        selectteam.setSelection(pos);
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
                if (context == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "Get_Tournament_teamlist");
                // The id posted is the one resolved through K_Hash when this method was called.
                params.put("tournamentid", tournamentid);
                Log.d("tournamentid", "===" + tournamentid);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        queue.add(sr);

    }


}
