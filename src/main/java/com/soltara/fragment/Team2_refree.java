/*
 * Shows a player list for one match, following the same flow as Team1. onCreateView reads
 * "matchId1" from the arguments, binds a vertical RecyclerView to a playerList adapter that shares
 * modelArrayList, and posts one form request to getlist.php. The response listener turns each JSON
 * entry into a GetSetPlayername, notifies the adapter, and replaces the list with a "No Record
 * Found" text when it stays empty. It differs from Team1 in the Type it sends (getPlayerListTwo),
 * in the toolbar title, and in telling the user when the response cannot be parsed. The host
 * activity must be MainActivity.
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

public class Team2_refree extends Fragment {
    /**
     * Class-static, separate from Team1's own static queue; built on first use from the
     * application context.
     */
    private static RequestQueue requestQueue;
    View view;
    RecyclerView ReplayerList2;
    ArrayList<GetSetPlayername> modelArrayList;
    FragmentManager fm;
    ProgressDialog pg;
    playerList myadapter;
    /**
     * Empty unless the arguments carry "matchId1"; sent as is in getParams.
     */
    String matchId = "";
    TextView player2;
    String url = "https://sports-portal.example/".concat("Android_app/").concat("getlist.php");

    public Team2_refree() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_team2_refree, container, false);

        ((MainActivity) getActivity()).settoolbarname("player Details");
        ((MainActivity) getActivity()).ondashboard();
        // Passed to the adapter below, along with the dialog and this fragment.
        fm = getActivity().getSupportFragmentManager();
        // A fresh list per view creation; the adapter holds this same object, so rows added later
        // appear after notifyDataSetChanged.
        modelArrayList = new ArrayList<>();
        // Themed dialog on Lollipop and above, default dialog otherwise; it must exist before
        // getTeamTwoPlayers shows it.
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

        ReplayerList2 = view.findViewById(R.id.ReplayerList2);
        player2 = view.findViewById(R.id.player2);
        ReplayerList2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ReplayerList2.setItemAnimator(new DefaultItemAnimator());
        // Must be created before getTeamTwoPlayers runs, since the response listener notifies
        // myadapter.
        myadapter = new playerList(pg,ReplayerList2,this,modelArrayList,getActivity(),fm);
        ReplayerList2.setAdapter(myadapter);
        getTeamTwoPlayers();
        return view;
    }
    private void getTeamTwoPlayers() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed first, before the attach check, so the dialog also closes for an
                        // answer that arrives after detach.
                        pg.dismiss();
                        // Logs under Team1's tag, so the answers for both lists share one log
                        // filter.
                        Log.d("getTeamOnePlayer", "=" + response.toString());
                        if (getActivity() != null && isAdded()) {
                            try {
                                // For example,
                                // [{"player_id":"9","player_name":"B","statapprove":"0","distapprove":"1"}]
                                // gives one row with those four strings; all four keys are
                                // required in each object.
                                JSONArray arr_list = new JSONArray(response.toString());

                                // If the body is not a JSON array, or a key is missing,
                                // JSONException aborts parsing; the user is told and any rows
                                // already read are shown, or the empty state when there are none.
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


                                    // Appended, not replaced; only a new onCreateView starts the
                                    // list over.
                                    modelArrayList.add(model);
                                }
                                myadapter.notifyDataSetChanged();
                                // Shown first so a non-empty answer becomes visible; the check
                                // below hides it again when the array was empty, e.g. for [].
                                ReplayerList2.setVisibility(View.VISIBLE);
                                if (modelArrayList.size() == 0) {
                                    // An empty array shows this toast and puts the text view in
                                    // place of the list.
                                    Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                    player2.setVisibility(View.VISIBLE);
                                    ReplayerList2.setVisibility(View.GONE);

                                    player2.setText("No Record Found");

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                                myadapter.notifyDataSetChanged();
                                if (modelArrayList.size() == 0) {
                                    player2.setVisibility(View.VISIBLE);
                                    ReplayerList2.setVisibility(View.GONE);
                                    player2.setText("No Record Found");
                                }
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                // A detached fragment has no context for the toasts, so it stops after printing
                // the trace.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // The Volley error subclass picks the message; any other kind gets the short
                // generic toast.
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
                // The only field that differs from Team1's request; matchId1 and member_id are
                // built the same way.
                params.put("Type", "getPlayerListTwo");
                params.put("matchId1", matchId);
                // Read from the session preferences under "memberid", with 0 as the default
                // argument; unlike in Team1, it is not logged.
                params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Volley reads this in milliseconds: 50000 is 50 seconds per attempt.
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
                // Throwing here means no retry: the first failure goes straight to
                // onErrorResponse.
                throw error;
            }
        };

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);

    }

}
