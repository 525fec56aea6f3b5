/*
 * Shows the player list for one match. onCreateView reads the match id from the arguments, wires a
 * vertical RecyclerView to a playerList adapter that shares modelArrayList, and immediately posts
 * a form request for the players. The response listener fills that same list with one
 * GetSetPlayername per JSON entry and notifies the adapter, or swaps the list for a "No Record
 * Found" text when nothing came back. The host must be MainActivity, whose toolbar title and
 * dashboard state are set on each view creation. The progress dialog is shown while the request
 * runs and is also handed to the adapter.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.playerList;
import com.soltara.Classes.GetSetPlayername;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Team1 extends Fragment {
    /**
     * Static, so every Team1 instance reuses one queue, built lazily in getTeamOnePlayers from the
     * application context.
     */
    private static RequestQueue requestQueue;
    View view;
    RecyclerView ReplayerList;
    ArrayList<GetSetPlayername> modelArrayList;
    FragmentManager fm;
    ProgressDialog pg;
    playerList myadapter;
    /**
     * Stays empty when no arguments or no "matchId1" entry are given, and is then sent empty.
     */
    String matchId = "";
    TextView player;
    /**
     * Same endpoint as Team2_refree; only the Type field in getParams differs.
     */
    String url = "https://sports-portal.example/".concat("Android_app/").concat("getlist.php");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)  {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_team1, container, false);
        ((MainActivity) getActivity()).settoolbarname("Match Details");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        // Rebuilt on each view creation, so a new view starts with no rows. The adapter below
        // keeps this same list object, which is why adding to it and calling notifyDataSetChanged
        // is enough to show rows.
        modelArrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        Bundle b1 = getArguments();
        if(b1 != null)
        {
            matchId = b1.getString("matchId1","");
            Log.d("matchIdTeam",matchId);
        }
        ReplayerList =view.findViewById(R.id.ReplayerList);
        player =view.findViewById(R.id.player);
        ReplayerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ReplayerList.setItemAnimator(new DefaultItemAnimator());
        // The adapter also gets the dialog, the RecyclerView, this fragment and the fragment
        // manager; it must be set before getTeamOnePlayers, whose listener notifies it.
        myadapter = new playerList(pg,ReplayerList,this,modelArrayList,getActivity(),fm);
        ReplayerList.setAdapter(myadapter);
        getTeamOnePlayers();
        return view;
    }
    private void getTeamOnePlayers() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the attach check, so it closes even for an answer that
                        // arrives after the fragment is gone.
                        pg.dismiss();
                        Log.d("getTeamOnePlayer", "=" + response.toString());
                        if (getActivity() != null && isAdded()) {
                            try {
                                // The body must be a JSON array of objects, each with player_id,
                                // player_name, statapprove and distapprove as strings; e.g.
                                // [{"player_id":"4","player_name":"A","statapprove":"1","distapprove":"0"}]
                                // yields one row.
                                JSONArray arr_list = new JSONArray(response.toString());

                                for (int i = 0; i < arr_list.length(); i++) {
                                    JSONObject obj = arr_list.getJSONObject(i);

                                    String player_id = obj.getString("player_id");
                                    String player_name = obj.getString("player_name");
                                    String statapprove = obj.getString("statapprove");
                                    String distapprove = obj.getString("distapprove");


                                    GetSetPlayername model = new GetSetPlayername();
                                    model.setPlayername(player_name);
                                    model.setPlayerId(player_id);
                                    model.setStateap(statapprove);
                                    model.setDistap(distapprove);


                                    // Rows are appended; the list is only emptied by a new
                                    // onCreateView.
                                    modelArrayList.add(model);
                                }
                                myadapter.notifyDataSetChanged();
                                // Made visible first; the empty check below hides it again, so
                                // with an empty array the user sees the text view and a toast
                                // instead.
                                ReplayerList.setVisibility(View.VISIBLE);
                                if (modelArrayList.size() == 0) {
                                    Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                    player.setVisibility(View.VISIBLE);
                                    ReplayerList.setVisibility(View.GONE);

                                    player.setText("No Record Found");

                                }

                            } catch (JSONException e) {
                                // A body that is not a JSON array, or a row missing a key, ends
                                // parsing here with only a printed stack trace; no toast is shown.
                                e.printStackTrace();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                // Toasts need an attached activity; a detached fragment only prints the trace.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                if (error instanceof NoConnectionError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(),
                            "Authentication Error Please Logout & Login again",
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "getPlayerList");
                params.put("matchId1", matchId);
                // The member id comes from the session preferences under "memberid"; 0 is the
                // default argument passed to GetPreferenceNew.
                params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("member_id_team_1",Session.GetPreferenceNew(getActivity(),"memberid",0));

                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // 50 seconds per attempt, half of the sign-up screen's limit.
        int socketTimeout = 50000;
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return socketTimeout;
            }

            @Override
            public int getCurrentRetryCount() {
                return socketTimeout;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing stops Volley from retrying, so the first timeout or failure reaches
                // the error listener.
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }



}
