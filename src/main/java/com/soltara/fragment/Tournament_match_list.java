/*
 * Shows the matches of one tournament, whose id comes from the fragment arguments under "id".
 * onCreateView sets the toolbar, creates a progress dialog, reads the id and prepares the
 * RecyclerView, then calls getmatchlist. getmatchlist shows the dialog and posts Type
 * "getTournamentMatchlist" with the id on a shared Volley queue. The reply is parsed into
 * tournament_getset rows for Tounament_matchlist_adapter, which also receives the dialog, the
 * RecyclerView and this fragment. Either listener closes the dialog. An empty result swaps the
 * list for the noresult text.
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
import com.soltara.Adapter.Tounament_matchlist_adapter;
import com.soltara.Classes.tournament_getset;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the matches of one tournament (argument "id", the tourn_id of the tapped card).
 */
public class Tournament_match_list extends Fragment {
    RecyclerView rvMatchList;
    TextView noresult;
    Tounament_matchlist_adapter myadapter;
    ArrayList<tournament_getset> modelArrayList;
    ProgressDialog pg;
    /**
     * Starts empty and is replaced only when arguments are present.
     */
    String tournamentid = "";
    View view;
    /**
     * Shared by every instance of this class and created lazily from the application context.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tournament_match_list, container, false);
        ((MainActivity) getActivity()).settoolbarname("Tournament Matches");
        ((MainActivity) getActivity()).ondashboard();

        // The themed ProgressDialog constructor is used from API 21 on; older devices get the
        // default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "id" key leaves tournamentid at its default, and that value is what gets
            // posted.
            tournamentid = bundle.getString("id", "");
        }
        rvMatchList = view.findViewById(R.id.rvMatchList);
        noresult = view.findViewById(R.id.noresult);
        // The adapter casts the layout manager, so it is set before the adapter is built.
        rvMatchList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvMatchList.setItemAnimator(new DefaultItemAnimator());
        // Runs last, because the callbacks use pg, rvMatchList, noresult and tournamentid, all set
        // above.
        getmatchlist();
        return view;
    }

    /**
     * Posts the tournament id and rebuilds the list from the JSON array reply.
     */
    public void getmatchlist() {
        // getString needs the fragment to be attached; it is, since this runs from onCreateView.
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String url = "https://cms.example/" + "Android_app/" + "GuestTourn_getlist.php";
        // The list is created before the request, so each call starts empty and the callback
        // appends to it.
        modelArrayList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before the attach check, so it does not stay open
                        // when the fragment is gone.
                        pg.dismiss();
                        // isAdded also covers the case where an activity exists but the fragment
                        // has already been removed from it.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Log.d("getTournamentMatchlist", "=" + response);
                        try {
                            // The body must be a top-level JSON array, and each element needs all
                            // sixteen keys read below; otherwise the catch block runs.
                            JSONArray jArray = new JSONArray(response);
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                tournament_getset obj = new tournament_getset();
                                obj.setmatchid(json_data.getString("match_id"));
                                obj.setTournamenyname(json_data.getString("tourn_name"));
                                // match_date_time is stored through setFromdate, and match_time is
                                // stored separately.
                                obj.setFromdate(json_data.getString("match_date_time"));
                                obj.setmatchtime(json_data.getString("match_time"));
                                obj.setteam1(json_data.getString("team1_name"));
                                obj.setteam2(json_data.getString("team2_name"));
                                obj.setMtyname(json_data.getString("match_format_name"));
                                obj.setDtyname(json_data.getString("domes_type_name"));
                                obj.setgroundname(json_data.getString("ground_name"));
                                obj.setlogo1(json_data.getString("team1_logo"));
                                obj.setlogo2(json_data.getString("team2_logo"));
                                // Status, result and interruption fields are stored as raw
                                // strings; the adapter is what interprets them.
                                obj.setisonline(json_data.getString("match_status"));
                                obj.setresulttype(json_data.getString("result_type"));
                                obj.setresultdec(json_data.getString("result_descr"));
                                obj.setinterval(json_data.getString("match_inter_name"));
                                obj.setininginterupt(json_data.getString("is_interrupt"));
                                modelArrayList.add(obj);
                            }
                            // The adapter is given the progress dialog and the RecyclerView as
                            // well as the rows.
                            myadapter = new Tounament_matchlist_adapter(pg, rvMatchList, Tournament_match_list.this, modelArrayList, getActivity());
                            rvMatchList.setAdapter(myadapter);
                            // Visibility is reset to show the list on every successful parse, so a
                            // non-empty reply after an earlier empty one shows rows again.
                            noresult.setVisibility(View.GONE);
                            rvMatchList.setVisibility(View.VISIBLE);
                            // With zero matches an empty adapter stays installed, but the
                            // RecyclerView is hidden and the noresult text is shown.
                            if (modelArrayList.size() == 0) {
                                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                noresult.setVisibility(View.VISIBLE);
                                rvMatchList.setVisibility(View.GONE);
                                noresult.setText("No Record Found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure leaves the previous list and visibility unchanged
                            // and only shows a toast.
                            Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The error is classified by its Volley type: no connection, timeout,
                // authentication failure and server error each get their own message, and anything
                // else falls through to the generic one.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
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
                Map<String, String> map = new HashMap<>();
                map.put("Type", "getTournamentMatchlist");
                // The id read from the arguments is posted unchanged.
                map.put("tournamentid", tournamentid);
                return map;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt waits up to 50000 ms. retry rethrows, so the first failure, including a
        // timeout, goes straight to the error listener.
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
        requestQueue.add(stringRequest);
    }
}
