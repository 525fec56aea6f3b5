/*
 * Fetches team one's player list for a match from a server, shows it in a RecyclerView through
 * AdapterTeamOnePlayerSelection, and posts the chosen player ids back. onCreateView reads the
 * match id from the arguments and calls getTeamOnePlayers. That response stores the tournament,
 * match and team ids in fields and builds the adapter. The submit button then reads the selected
 * ids from the adapter and calls saveTeamOne, which sends those stored ids. On success it swaps in
 * player_selectionTeam2. Both calls post to the same URL and differ only in the Type parameter;
 * they share one static request queue and one progress dialog.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.soltara.Adapter.AdapterTeamOnePlayerSelection;
import com.soltara.Classes.getsetModel;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for selecting team one's players; keeps the adapter, the parsed ids and the views in
 * fields so that callbacks arriving later can reach them.
 */
public class player_selection extends Fragment {
    /**
     * Static, so every instance of this fragment adds to the same Volley queue; it is created
     * lazily on the first request.
     */
    private static RequestQueue requestQueue;
    /**
     * Both requests post here; the server tells them apart by the Type form field.
     */
    String url = "https://cms.example/".concat("Android_app/").concat("getlist.php");
    ArrayList<getsetModel> teamOnePlayersList;
    AdapterTeamOnePlayerSelection myadapter;
    ProgressDialog pg;
    /**
     * Filled from the player-list response and sent back by saveTeamOne, so they stay null until
     * that response is parsed.
     */
    String tourn_idtxt,match_idtxt,team_one_idtxt,team_two_idtxt;
    RecyclerView rvTeamOnePlayers;
    FragmentManager fm;
    TextView noresult;
    String matchId;
    LinearLayout teamOne,teamTwo;
    TextView countcart;
    Button btn_submit;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player_selection, container, false);
        ((MainActivity) getActivity()).settoolbarname("Player Selection");
        ((MainActivity) getActivity()).ondashboard();
        // Taken from the activity rather than the child manager, because the next screen replaces
        // the activity's MainFrameContainer.
        fm = getActivity().getSupportFragmentManager();
        // A fresh list on each view creation; the list response appends to it.
        teamOnePlayersList = new ArrayList<>();

        // Below API 21 the dialog is built without the custom theme; newer versions get
        // R.style.ProgressDialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity());
        } else {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }

        // With no arguments matchId stays null; with arguments but no key it becomes the empty
        // string.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            matchId = bundle.getString("matchIdfromToss","");
        }
        Log.d("bundleMatchIdps",matchId);
        teamOne=view.findViewById(R.id.teamOne);
        teamTwo=view.findViewById(R.id.teamTwo);
        rvTeamOnePlayers = view.findViewById(R.id.rvTeamOnePlayers);
        countcart = view.findViewById(R.id.countcart);
        noresult = view.findViewById(R.id.noresult);
        btn_submit=view.findViewById(R.id.btn_submit);
        // The layout manager is set before the adapter arrives from the network.
        rvTeamOnePlayers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the load at once; the dialog blocks the screen until a response or error
        // dismisses it.
        getTeamOnePlayers();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter exists only after a player list has been parsed, so taps before
                // loading or after a failed load do nothing.
                if (myadapter == null) {
                    return;
                }
                // Strips brackets and braces from the adapter's id collection; a string form of
                // [3, 7] becomes 3, 7, which is sent as players_id.
                String playersIdAfter=myadapter.getPlayersId().toString().replaceAll("[\\[\\](){}]", "");
                // countcart must hold a plain integer. A count of 16 or more shows the toast and
                // sends nothing, while 15 or fewer goes on to saveTeamOne.
                if(Integer.parseInt(countcart.getText().toString())>15){
                    Toast.makeText(getActivity(), "Please Select Minimum 15 Players", Toast.LENGTH_LONG).show();
                }else{
                    saveTeamOne(playersIdAfter);
                }
                Log.d("playersId",myadapter.getPlayersId().toString());
                Log.d("playersIdAfter",playersIdAfter);     }
        });
        return view;
    }

    /**
     * Posts the selected ids with the ids stored by getTeamOnePlayers. Only a JSON reply whose
     * result is success moves to the team two screen.
     */
    private void saveTeamOne(final String playersIdAfter) {
        pg.setMessage("" + getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so the dialog closes even when the fragment is no longer
                // attached.
                pg.dismiss();
                Log.d("saveTeamPlayersOne", "=" + response.toString());
                final FragmentActivity activity = getActivity();
                // Skips all UI work if the fragment was detached while the request was in flight.
                if (activity != null && isAdded()) {
                    String s = response.toString();
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(s);
                        String result = obj.getString("result");
                        // Any result other than success, such as a failure string, only shows a
                        // toast.
                        if(result.equals("success")){
                            FragmentTransaction transaction = fm.beginTransaction();
                            Fragment fragment = new player_selectionTeam2();
                            Bundle args = new Bundle();
                            args.putString("matchIdfromPS", matchId);
                            // The same id list goes both into the next fragment's arguments and
                            // into the teamoneplayesid preference.
                            args.putString("teamOnePlayerId", String.valueOf(myadapter.getPlayersId()));
                            Session.SavePreference(getActivity(), "teamoneplayesid", String.valueOf(myadapter.getPlayersId()));
                            fragment.setArguments(args);
                            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,0,0);
                            // Replaces the main container and adds the change to the back stack,
                            // so Back returns to this selection screen.
                            transaction.replace(R.id.MainFrameContainer, fragment, "matchList");
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }else{
                            Toast.makeText(activity, "Please select At Least One Player", Toast.LENGTH_SHORT).show();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                FragmentActivity activity = getActivity();
                error.printStackTrace();
                // No toast once the fragment is detached, because there is no context to show it
                // in.
                if (activity == null || !isAdded()) {
                    return;
                }
                // The toast text is picked by the Volley error subclass, tested in this order,
                // with a generic message for anything else.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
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
                params.put("Type", "savePlayerTeamOne");
                // match_id is put twice; HashMap keeps the later value from match_idtxt, so the
                // server gets the id from the list response, not the session.
                params.put("match_id", Session.GetPreference(getActivity(),"matchid",""));
                params.put("tourn_id", tourn_idtxt);
                params.put("match_id", match_idtxt);
                params.put("team_id", team_one_idtxt);
                params.put("players_id", playersIdAfter);
                params.put("company_id", Session.GetPreference(getActivity(),"company_id","0"));
                // The member id is read through GetPreferenceNew with default 0, unlike the string
                // lookups around it.
                params.put("member_id", Session.GetPreferenceNew(getActivity(),"memberid",0));
                params.put("user_id", Session.GetPreference(getActivity(),"userid","0"));
                Log.d("company_id", Session.GetPreference(getActivity(),"company_id","0"));
                Log.d("member_id", " " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("user_id", " " + Session.GetPreference(getActivity(), "userid", "0"));
                Log.d("players_id", " " + playersIdAfter);
                Log.d("match_id", " " + Session.GetPreference(getActivity(),"matchid",""));


                return params;
            }
        };
        // All requests share one queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // The timeout is 50000 ms, and retry rethrows the error, so the first failure or timeout
        // goes straight to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            public int getCurrentTimeout() {
                return 50000;
            }
            public int getCurrentRetryCount() {
                return 50000;
            }
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the players for team number 1 of the session's match. It parses the ids and players
     * into fields, then builds the adapter that the submit button depends on.
     */
    private void getTeamOnePlayers() {
        pg.setMessage("" + getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("getTeamOnePlayerList", "=" + response.toString());
                final FragmentActivity activity = getActivity();
                if (activity != null && isAdded()) {
                    String s = response.toString();
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(s);
                        // These four keys are required. If any is missing, the parse stops in the
                        // catch block and no adapter is built.
                        tourn_idtxt = obj.getString("tourn_id");
                        match_idtxt = obj.getString("match_id");
                        team_one_idtxt = obj.getString("team_one_id");
                        team_two_idtxt = obj.getString("team_two_id");
                        // Each playerData element becomes one getsetModel. A missing key in any
                        // record aborts the loop and leaves the records parsed so far in the list,
                        // with no adapter.
                        JSONArray jsonArray = obj.getJSONArray("playerData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObjectRecord = jsonArray.getJSONObject(i);
                            String playerId = jObjectRecord.getString("player_id");
                            String playerName = jObjectRecord.getString("player_name");
                            String playerTypeName = jObjectRecord.getString("player_type_name");
                            String playerBatStyle = jObjectRecord.getString("batting_style_name");
                            String playerBallStyle = jObjectRecord.getString("bowling_style_name");

                            getsetModel getsets = new getsetModel();
                            getsets.setPlayerId(playerId);
                            getsets.setPlayerName(playerName);
                            getsets.setPlayerTypeName(playerTypeName);
                            getsets.setpBatStyle(playerBatStyle);
                            getsets.setpBollStyle(playerBallStyle);
                            teamOnePlayersList.add(getsets);
                        }
                        // The adapter gets the dialog, the RecyclerView, this fragment and
                        // countcart as well as the list, so it can update the selection count
                        // shown by the submit check.
                        myadapter = new AdapterTeamOnePlayerSelection(pg, rvTeamOnePlayers,player_selection.this,teamOnePlayersList,getActivity(),countcart);
                        rvTeamOnePlayers.setAdapter(myadapter);
                        // Sets the cache to the list size, so off-screen rows are kept rather than
                        // rebound as the user scrolls.
                        rvTeamOnePlayers.setItemViewCacheSize(teamOnePlayersList.size());
                        noresult.setVisibility(View.GONE);
                        rvTeamOnePlayers.setVisibility(View.VISIBLE);
                        // An empty playerData array still builds an adapter, but it hides the list
                        // and shows the no-record message instead.
                        if (teamOnePlayersList.size() == 0) {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                            noresult.setVisibility(View.VISIBLE);
                            rvTeamOnePlayers.setVisibility(View.GONE);
                            noresult.setText("No Record Found");
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                FragmentActivity activity = getActivity();
                error.printStackTrace();
                if (activity == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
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
                // This Type value selects the list action on the server; teamNo 1 asks for the
                // first team.
                params.put("Type", "getTeamOnePlayerList");
                params.put("match_id", Session.GetPreference(getActivity(),"matchid",""));
                params.put("teamNo","1");
                params.put("member_id", Session.GetPreferenceNew(getActivity(),"memberid",0));
                Log.d("member_id", " " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("match_id", " " + Session.GetPreference(getActivity(),"matchid",""));
                return params;
            }
        };
        // Built with the application context, so the shared queue does not hold on to this
        // activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // The same no-retry policy as saveTeamOne: one attempt of up to 50000 ms.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            public int getCurrentTimeout() {
                return 50000;
            }
            public int getCurrentRetryCount() {
                return 50000;
            }
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(stringRequest);
    }
}
