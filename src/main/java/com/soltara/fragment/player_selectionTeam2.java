/*
 * Loads the second team's players for a match from a PHP endpoint, lets the user pick players from
 * a list, and posts the chosen ids back before opening the scoring screen. onCreateView reads the
 * match id from the fragment arguments, binds the views and starts getTeamTwoPlayers straight
 * away. That load fills teamTwoPlayersList and the tournament, match and team id fields, then
 * builds the adapter, which is also handed the selection counter TextView. The submit button acts
 * only once the adapter exists, so saveTeamTwo runs only after those id fields are set. Both
 * requests go through one static Volley queue with the same no-retry policy.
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
import com.soltara.Adapter.AdapterTeamTwoPlayerSelection;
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
 * Fragment for picking the second team's players; it needs the empty constructor so the framework
 * can recreate it.
 */
public class player_selectionTeam2 extends Fragment {

    LinearLayout teamOne, teamTwo;
    ProgressDialog pg;
    TextView noresult;
    String setflag = "";
    View view;
    FragmentManager fm;
    RecyclerView rvTeamTwoPlayers;
    /**
     * Created new in onCreateView, so each view starts with an empty list that only the load
     * response fills; the same list is passed to the adapter.
     */
    ArrayList<getsetModel> teamTwoPlayersList;
    AdapterTeamTwoPlayerSelection myadapter;
    /**
     * Passed to the adapter; submit parses its text with Integer.parseInt, so text that is not a
     * whole number throws NumberFormatException there.
     */
    TextView countcartsecondteamm;
    Button btn_submit;
    /**
     * tourn_idtxt, match_idtxt and team_two_idtxt stay null until getTeamTwoPlayers parses a
     * response; saveTeamTwo posts them.
     */
    String tourn_idtxt, match_idtxt, team_one_idtxt, team_two_idtxt, matchId;
    /**
     * Static, so every instance of this class reuses one queue; it is created on the first request
     * with the application context rather than the Activity.
     */
    private static RequestQueue requestQueue;
    /**
     * Both requests post to this one endpoint; the Type parameter picks the operation.
     */
    String url = "https://cricket-scoring.example/"
            .concat("Android_app/")
            .concat("getlist.php");

    public player_selectionTeam2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player_selection_team2, container, false);
        ((MainActivity) getActivity()).settoolbarname("Player Selection");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        teamTwoPlayersList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        Log.d("Attachedps2", "true");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The id handed to ScoringFragment after a successful save; the two requests take the
            // match id from the session instead.
            matchId = bundle.getString("matchIdfromPS", "");
        }
        Log.d("bundleMatchIdps2", matchId);

        teamOne = view.findViewById(R.id.teamOne);
        teamTwo = view.findViewById(R.id.teamTwo);
        noresult = view.findViewById(R.id.noresult);
        countcartsecondteamm = view.findViewById(R.id.countcartsecondteamm);
        btn_submit = view.findViewById(R.id.btn_submit);
        rvTeamTwoPlayers = view.findViewById(R.id.rvTeamTwoPlayers);
        rvTeamTwoPlayers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTeamTwoPlayers.setItemAnimator(new DefaultItemAnimator());

        // Starts the load as soon as the views exist; the dialog shown there stays up until the
        // response or error listener dismisses it.
        getTeamTwoPlayers();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // myadapter is set only after a load response parses fully, so a tap before that,
                // or after a failed load, does nothing.
                if (myadapter == null) {
                    return;
                }
                Log.d("team2", myadapter.getPlayers2Id().toString());
                // Strips brackets, parentheses and braces from the ids' text form, e.g. "[12, 15,
                // 40]" is sent as "12, 15, 40".
                String playersId = myadapter.getPlayers2Id().toString().replaceAll("[\\[\\](){}]", "");
                // A count above 15 shows a toast and sends nothing; 15 or fewer, including 0, goes
                // to saveTeamTwo.
                if (Integer.parseInt(countcartsecondteamm.getText().toString()) > 15) {
                    Toast.makeText(getActivity(), "Please Select Minimum 15 Players", Toast.LENGTH_LONG).show();
                } else {
                    saveTeamTwo(playersId);
                }

                Log.d("playersId", myadapter.getPlayers2Id().toString());
                Log.d("playersIdAfter", playersId);
            }
        });

        return view;
    }

    /**
     * Posts the selected ids with the ids stored by the load and, on a "success" result, replaces
     * the main container with ScoringFragment.
     */
    private void saveTeamTwo(final String playersId) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Dismissed before the isAdded check so the dialog closes even when the fragment
                // is no longer attached.
                pg.dismiss();
                Log.d("saveTeamPlayersOne", "=" + s.toString());
                // A response arriving after the fragment is detached is dropped, because the
                // toasts and the transaction need the Activity.
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s.toString());
                        String status = jsonObject.getString("result");
                        // Any other result value leaves the user on this screen with no message.
                        if (status.equals("success")) {
                            // fm is the Activity's support manager, so ScoringFragment replaces
                            // whatever fills MainFrameContainer; addToBackStack lets Back return
                            // to this screen.
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new ScoringFragment();
                            Bundle bundle=new Bundle();
                            bundle.putString("matchId",matchId);
                            fragment.setArguments(bundle);
                            // Sets only enter and exit animations; the pop animations are 0, so
                            // going back has none.
                            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                            ft.replace(R.id.MainFrameContainer, fragment, "matchList");
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                    }


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pg.dismiss();
                FragmentActivity context = getActivity();
                volleyError.printStackTrace();
                // After closing the dialog, errors for a detached fragment are dropped without a
                // toast.
                if (context == null || !isAdded()) {
                    return;
                }
                // Branches are tested in order: a NoConnectionError is reported here, a
                // TimeoutError gets "Please Try Again", and types not listed get the short
                // fallback toast.
                if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(context,
                            "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof AuthFailureError) {

                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // HashMap keeps the last value put for a key, so the session match_id here is
                // replaced below by match_idtxt from the load response.
                Map<String, String> map = new HashMap<>();
                map.put("Type", "savePlayerTeamOne");
                map.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                map.put("tourn_id", tourn_idtxt);
                map.put("match_id", match_idtxt);
                // Sends the second team's id taken from the load response.
                map.put("team_id", team_two_idtxt);
                map.put("players_id", playersId);
                // Missing preferences fall back to "0" for company and user and to the default 0
                // for member.
                map.put("company_id", Session.GetPreference(player_selectionTeam2.this.getActivity(), "company_id", "0"));
                map.put("member_id", Session.GetPreferenceNew(player_selectionTeam2.this.getActivity(), "memberid", 0));
                map.put("user_id", Session.GetPreference(player_selectionTeam2.this.getActivity(), "userid", "0"));
                Log.d("company_id", Session.GetPreference(player_selectionTeam2.this.getActivity(), "company_id", "0"));
                Log.d("member_id", " " + Session.GetPreferenceNew(player_selectionTeam2.this.getActivity(), "memberid", 0));
                Log.d("user_id", " " + Session.GetPreference(player_selectionTeam2.this.getActivity(), "userid", "0"));
                Log.d("players_id", " " + playersId);
                Log.d("match_id", " " + Session.GetPreference(getActivity(), "matchid", ""));
                return map;
            }
        };
        // All calls share one RequestQueue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt may wait up to 50000 ms, as Volley timeouts are in milliseconds; retry
        // rethrows, so the first timeout or failure goes straight to the error listener with no
        // second attempt.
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
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });
        requestQueue.add(request);
    }

    /**
     * Requests the match's second-team players and, on success, stores the ids, fills the list and
     * attaches a new adapter.
     */
    private void getTeamTwoPlayers() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pg.dismiss();
                Log.d("getTeamOnePlayerList", "=" + s.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        String result = s.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing "playerData" array or id key throws JSONException. The catch
                        // logs it and shows a message; the dialog is already closed.
                        JSONArray jsonArray = jsonObject.getJSONArray("playerData");
                        // Kept for saveTeamTwo; they are read before the loop, so a response
                        // missing any of them adds no players.
                        tourn_idtxt = jsonObject.getString("tourn_id");
                        match_idtxt = jsonObject.getString("match_id");
                        team_one_idtxt = jsonObject.getString("team_one_id");
                        team_two_idtxt = jsonObject.getString("team_two_id");
                        // Each element needs all five keys; a missing one throws mid-loop, leaving
                        // earlier players in the list but no adapter attached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String player_id = object.getString("player_id");
                            String player_name = object.getString("player_name");
                            String player_type_name = object.getString("player_type_name");
                            String batting_style_name = object.getString("batting_style_name");
                            String bowling_style_name = object.getString("bowling_style_name");
                            getsetModel player = new getsetModel();
                            player.setPlayerId(player_id);
                            player.setPlayerName(player_name);
                            player.setPlayerTypeName(player_type_name);
                            player.setpBatStyle(batting_style_name);
                            player.setpBollStyle(bowling_style_name);

                            teamTwoPlayersList.add(player);
                        }
                        // The adapter gets the progress dialog, the RecyclerView, this fragment,
                        // the list, the Activity and the counter view.
                        myadapter = new AdapterTeamTwoPlayerSelection(pg, rvTeamTwoPlayers, player_selectionTeam2.this, teamTwoPlayersList, getActivity(), countcartsecondteamm);
                        rvTeamTwoPlayers.setAdapter(myadapter);
                        // Cache size equals the player count, so off-screen rows up to that many
                        // are kept instead of rebound.
                        rvTeamTwoPlayers.setItemViewCacheSize(teamTwoPlayersList.size());
                        myadapter.notifyDataSetChanged();
                        myadapter.setLoaded();
                        noresult.setVisibility(View.GONE);
                        rvTeamTwoPlayers.setVisibility(View.VISIBLE);
                        // An empty playerData still creates the adapter, so submit stays active;
                        // the list is hidden and the no-result text shown instead.
                        if (teamTwoPlayersList.size() == 0) {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                            noresult.setVisibility(View.VISIBLE);
                            rvTeamTwoPlayers.setVisibility(View.GONE);
                            noresult.setText("No Record Found");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                    }


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pg.dismiss();
                FragmentActivity context = getActivity();
                volleyError.printStackTrace();
                if (context == null || !isAdded()) {
                    return;
                }
                if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(context,
                            "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof AuthFailureError) {

                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "getTeamOnePlayerList");
                map.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                // Asks for the second team's players of the session match.
                map.put("teamNo", "2");
                map.put("member_id", Session.GetPreferenceNew(player_selectionTeam2.this.getActivity(), "memberid", 0));
                Log.d("member_id", " " + Session.GetPreferenceNew(player_selectionTeam2.this.getActivity(), "memberid", 0));

                Log.d("match_id", " " + Session.GetPreference(getActivity(), "matchid", ""));
                return map;
            }
        };
        // Same lazy, shared queue as saveTeamTwo; whichever request runs first creates it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Same 50000 ms single-attempt policy as the save request.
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
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });
        requestQueue.add(request);
    }
}
