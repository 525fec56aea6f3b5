/*
 * Shows the list of live cricket matches. On view creation it sets up a vertical RecyclerView over
 * a shared ArrayList and sends a POST to the portal's getlist.php, then sends it once more when a
 * 30-second CountDownTimer finishes. The response listener parses a JSON array into
 * GetSetLivematches objects, refills the shared list in place and notifies the adapter. When the
 * array is empty, it swaps the list for a "No Live Matches Found" text instead. A single Volley
 * RequestQueue is created on the first request and reused, and onDestroy stops it and dismisses
 * the progress dialog that each request shows.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.LiveMatchList;
import com.soltara.Classes.GetSetLivematches;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchesFragment extends Fragment {
    View view;
    ProgressDialog pg;
    FragmentManager fm;
    RecyclerView matchList;
    /**
     * The same list object is given to LiveMatchList and later refilled in place, so it must not
     * be reassigned after the adapter is built or the adapter would keep showing the old one.
     */
    ArrayList<GetSetLivematches> modelArrayList;
    LiveMatchList myadapter;
    TextView livematch;
    /**
     * Built on the first getMateches call and reused by later calls; onDestroy stops it and sets
     * it back to null.
     */
    RequestQueue queue;
    /**
     * The login screen posts to the same endpoint; the kind of request is chosen by the Type form
     * parameter, not by the path.
     */
    String url = "https://cricket-portal.example/".concat("Android_app/").concat("getlist.php");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        ((MainActivity) getActivity()).settoolbarname("Live Matches");
        ((MainActivity) getActivity()).ondashboard();

        fm = getActivity().getSupportFragmentManager();
        modelArrayList = new ArrayList<>();
        // Locks the host activity to portrait while this screen is shown.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A themed dialog is used on API 21 and above; older devices get the default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        matchList = view.findViewById(R.id.matchList);
        livematch = view.findViewById(R.id.livematch);
        matchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        matchList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the progress dialog, the RecyclerView, this fragment and the shared
        // list, so edits to modelArrayList reach the screen only through notifyDataSetChanged.
        myadapter = new LiveMatchList(pg, matchList, LiveMatchesFragment.this, modelArrayList, getActivity());
        matchList.setAdapter(myadapter);
        // reload the live matches once after 30 seconds
        new CountDownTimer(30000, 1000) {

            // Ticks every second but does nothing; only the finish callback has an effect.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d("iammm", "hii");
                // Nothing in this class cancels the timer, so it can finish after the fragment is
                // detached; the isAdded check stops getMateches from calling getString and
                // getActivity on a detached fragment.
                if (isAdded()) {
                    getMateches();
                }
            }
        }.start();
        // First load runs at once, so the timer's call is a second refresh roughly 30 seconds
        // later, not the first.
        getMateches();
        return view;
    }

    /**
     * Shows the progress dialog, builds a POST StringRequest with Type=getLivematches and queues
     * it. The result arrives later on one of the two listeners below, and each of them dismisses
     * the dialog first.
     */
    private void getMateches() {
        {
            pg.setMessage(getString(R.string.Loading));
            pg.show();
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Dismissed before the attachment check so the dialog does not stay up once
                    // the fragment has gone.
                    pg.dismiss();
                    Log.d("GetLiveMatches", "=" + s.toString());
                    if (getActivity() == null || !isAdded())
                        return;

                    try {
                        // The body must be a top-level JSON array; anything else throws here
                        // before the list is touched, so the rows already on screen stay as they
                        // were.
                        JSONArray jsonArray = new JSONArray(s.toString());
                        // Cleared only after the array parsed. getString throws on any missing
                        // key, so if item 3 lacks, say, "yutubeset", items 0 to 2 are already in
                        // the list when the catch runs, and that partial list is what gets shown.
                        modelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject result = jsonArray.getJSONObject(i);
                            // Note the mapping: tourn_id is stored through setMatch_id and
                            // match_idd through setmid.
                            String match_id = result.getString("tourn_id");
                            String mid = result.getString("match_idd");
                            String tourn_name = result.getString("tourn_name");
                            String match_date_time = result.getString("match_date_time");
                            String ground_name = result.getString("ground_name");
                            String domes_type_name = result.getString("setDomes_type_name");
                            String getMatch_format_name = result.getString("getMatch_format_name");
                            String team1_name = result.getString("team1_name");
                            String team2_name = result.getString("team2_name");
                            String team_tot_run = result.getString("team_tot_run");
                            String batting_team_wickets = result.getString("batting_team_wickets");
                            String tot_over = result.getString("tot_over");
                            String bat_inn_team_tot_run = result.getString("bat_inn_team_tot_run");
                            String bat_inn_team_wickets = result.getString("bat_inn_team_wickets");
                            String bat_inn_tot_over = result.getString("bat_inn_tot_over");
                            String bowl_team_tot_run = result.getString("bowl_team_tot_run");
                            String bowl_team_wickets = result.getString("bowl_team_wickets");
                            String bowl_tot_over = result.getString("bowl_tot_over");
                            String bowl_inn_team_tot_run = result.getString("bowl_inn_team_tot_run");
                            String bowl_inn_team_wickets = result.getString("bowl_inn_team_wickets");
                            String bowl_inn_tot_over = result.getString("bowl_inn_tot_over");
                            String team1_logo = result.getString("team1_logo");
                            String team2_logo = result.getString("team2_logo");
                            String match_session = result.getString("match_session");
                            String match_day = result.getString("match_day");
                            String interrupt_descr = result.getString("interrupt_descr");
                            String match_inter_name = result.getString("match_inter_name");
                            String is_interrupt = result.getString("is_interrupt");
                            String yutubeset = result.getString("yutubeset");
                            String match_overs = result.getString("match_overs");
                            String match_overs2inn = result.getString("match_overs2inn");

                            GetSetLivematches getSetLivematches = new GetSetLivematches();
                            getSetLivematches.setmid(mid);
                            getSetLivematches.setMatch_id(match_id);
                            getSetLivematches.setTourn_name(tourn_name);
                            getSetLivematches.setMatch_date_time(match_date_time);
                            getSetLivematches.setGround_name(ground_name);
                            getSetLivematches.setDomes_type_name(domes_type_name);
                            getSetLivematches.setMatch_format_name(getMatch_format_name);
                            getSetLivematches.setTeam1_name(team1_name);
                            getSetLivematches.setTeam2_name(team2_name);
                            // team_tot_run is stored through setInn1; the remaining score fields
                            // keep their own names.
                            getSetLivematches.setInn1(team_tot_run);
                            getSetLivematches.setBatting_team_wickets(batting_team_wickets);
                            getSetLivematches.setTot_over(tot_over);
                            getSetLivematches.setBat_inn_team_tot_run(bat_inn_team_tot_run);
                            getSetLivematches.setBat_inn_team_wickets(bat_inn_team_wickets);
                            getSetLivematches.setBat_inn_tot_over(bat_inn_tot_over);
                            getSetLivematches.setBowl_team_tot_run(bowl_team_tot_run);
                            getSetLivematches.setBowl_team_wickets(bowl_team_wickets);
                            getSetLivematches.setBowl_tot_over(bowl_tot_over);
                            getSetLivematches.setBowl_inn_team_tot_run(bowl_inn_team_tot_run);
                            getSetLivematches.setBowl_inn_team_wickets(bowl_inn_team_wickets);
                            getSetLivematches.setBowl_inn_tot_over(bowl_inn_tot_over);
                            getSetLivematches.setTeam1_logo(team1_logo);
                            getSetLivematches.setTeam2_logo(team2_logo);
                            // match_day and match_session go to the inning day and session
                            // setters, interrupt_descr to setinningdescription and
                            // match_inter_name to setinterval.
                            getSetLivematches.setiningday(match_day);
                            getSetLivematches.setinningsession(match_session);
                            getSetLivematches.setinningdescription(interrupt_descr);
                            getSetLivematches.setinterval(match_inter_name);
                            getSetLivematches.setininginterupt(is_interrupt);
                            getSetLivematches.setYoutubeset(yutubeset);
                            getSetLivematches.setMatch_overstext(match_overs);
                            getSetLivematches.setTargetover(match_overs2inn);
                            modelArrayList.add(getSetLivematches);

                        }
                        // Rows are shown first and hidden again if nothing was parsed. For
                        // example, a body of "[]" leaves the list empty, so the toast appears and
                        // the placeholder text replaces the RecyclerView.
                        myadapter.notifyDataSetChanged();
                        matchList.setVisibility(View.VISIBLE);
                        livematch.setVisibility(View.GONE);
                        if (modelArrayList.size() == 0) {
                            Toast.makeText(getActivity(), "No Live Matches Found", Toast.LENGTH_SHORT).show();
                            livematch.setVisibility(View.VISIBLE);
                            matchList.setVisibility(View.GONE);
                            livematch.setText("No Live Matches Found");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Refreshes the adapter with whatever the loop added before failing,
                        // because the list may already have been cleared.
                        myadapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is dismissed and the stack trace printed even when the fragment
                    // has gone; only the toast depends on being attached.
                    pg.dismiss();
                    FragmentActivity activity = getActivity();
                    error.printStackTrace();
                    if (activity == null || !isAdded())
                        return;

                    // The toast is chosen by the Volley error subtype, and the first matching
                    // branch wins. A NoConnectionError always gets the connection message, and any
                    // subtype not listed falls through to the generic one.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(activity, "Please Try Again", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("Type", "getLivematches");
                    return params;
                }
            };
            // Built from the activity context the first time; after onDestroy sets it to null, a
            // fresh queue would be made on the next call.
            if (queue == null) {
                queue = Volley.newRequestQueue(getActivity());
            }
            // Each attempt may wait 50000 ms, which is 50 seconds. retry rethrows the error, so
            // Volley makes no second attempt and the failure goes straight to the error listener.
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
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatchers and dismisses a showing dialog so neither outlives the
        // fragment.
        super.onDestroy();
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        if (pg != null && pg.isShowing()) {
            pg.dismiss();
        }
    }

}
