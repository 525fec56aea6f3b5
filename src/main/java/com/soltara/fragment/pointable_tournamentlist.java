/*
 * Fetches the tournament list for the "Pointable Tournaments" screen and shows it in a
 * RecyclerView. onCreateView sets up the toolbar, progress dialog and list, then calls
 * gettournamentlist, which posts the session's company, member and role ids with Type
 * getTournamentlist. The response is a top-level JSON array; each element becomes a
 * tournament_getset, and only after every element parses does the list go to a new
 * pointable_tournament_adapter. Requests share one static Volley queue and fail at once without
 * retrying.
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
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.pointable_tournament_adapter;
import com.soltara.Classes.tournament_getset;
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
 * Fragment listing tournaments; the empty constructor lets the framework recreate it.
 */
public class pointable_tournamentlist extends Fragment {
    /**
     * Static, so all instances of this class share one queue, created lazily with the application
     * context.
     */
    private static RequestQueue requestQueue;

    RecyclerView rvMatchList;
    ProgressDialog pg;
    TextView noresult;
    pointable_tournament_adapter myadapter;
    FragmentManager fm;
    /**
     * Replaced with a new list at the start of each gettournamentlist call.
     */
    ArrayList<tournament_getset> modelArrayList;
    String typepage = "";
    String url = "https://cricket-scoring.example/"
            .concat("Android_app/")
            .concat("GuestTourn_getlist.php");

    View view;

    public pointable_tournamentlist() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pointable_tournamentlist, container, false);
        ((MainActivity) getActivity()).settoolbarname("Pointable Tournaments");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        rvMatchList = view.findViewById(R.id.rvMatchList);
        rvMatchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMatchList.setItemAnimator(new DefaultItemAnimator());

        // Loads as soon as the view exists; the progress dialog covers the screen until a response
        // or error arrives.
        gettournamentlist();
        return view;
    }

    /**
     * Public, so it can also be called on a live instance to reload; each call starts from a fresh
     * list.
     */
    public void gettournamentlist() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // The request is built with this local url, which has the same value as the field.
        String url = "https://cricket-scoring.example/"
                .concat("Android_app/")
                .concat("GuestTourn_getlist.php");
        // A fresh list per call means a repeated load does not append to the tournaments already
        // shown.
        modelArrayList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pg.dismiss();
                // Responses for a detached fragment are dropped after the dialog closes, since the
                // adapter needs the Activity.
                if (getActivity() != null && isAdded()) {
                    Log.d("getDprList", "=" + s);
                    try {
                        String result = s.toString();
                        // The body must be a JSON array; an object or other text throws, and the
                        // catch only prints the stack trace, so the user sees no message and no
                        // list.
                        JSONArray jsonArray = new JSONArray(result);

                        // Each element needs all seven keys; a missing one throws mid-loop, and
                        // the partly filled list is never shown because the adapter is built after
                        // the loop.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String t_id = jsonObject.getString("tourn_id");
                            String t_name = jsonObject.getString("tourn_name");
                            String t_opening = jsonObject.getString("domes_type_name");
                            String tmt_format = jsonObject.getString("match_format_name");
                            String t_fromdate = jsonObject.getString("tourn_start_date");
                            String t_todate = jsonObject.getString("tourn_end_date");
                            // The "type" value is stored as the tournament's opening field,
                            // separate from the "domes_type_name" value.
                            String Opening = jsonObject.getString("type");
                            Log.d("tournamentname", "==" + t_name);
                            Log.d("getopening", "==" + t_opening);
                            Log.d("tournamentname", "==" + Opening);
                            Log.d("getfromdate", "==" + t_fromdate);
                            tournament_getset tournament = new tournament_getset();
                            tournament.setTournamentid(t_id);
                            tournament.setTournamenyname(t_name);
                            tournament.setDtyname(t_opening);
                            tournament.setMtyname(tmt_format);
                            tournament.setFromdate(t_fromdate);
                            tournament.setTodate(t_todate);
                            tournament.setOpening(Opening);
                            modelArrayList.add(tournament);
                        }
                        // Built only when every element parsed; an empty array gives an empty
                        // adapter with no message.
                        myadapter = new pointable_tournament_adapter(pg, rvMatchList, pointable_tournamentlist.this, modelArrayList, getActivity());
                        rvMatchList.setAdapter(myadapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pg.dismiss();
                // Errors for a detached fragment are dropped after the dialog is dismissed.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                volleyError.printStackTrace();
                // Branches are tested in order: a NoConnectionError is reported here, a
                // TimeoutError gets "Please Try Again", and any type not listed gets the short
                // fallback toast.
                if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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
                // Missing preferences fall back to "0" for company and role and to the default 0
                // for member.
                Map<String, String> map = new HashMap<>();
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                map.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                map.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                Log.d("member_id", " " + Session.GetPreferenceNew(getActivity(), "memberid", 0));

                // Type tells the shared endpoint script which list to return.
                map.put("Type", "getTournamentlist");

                return map;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt may wait up to 50000 ms; retry rethrows, so the first timeout or failure
        // reaches the error listener with no second attempt.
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
        // The request runs on Volley's worker threads; both listeners are delivered back on the
        // main thread, where the views are updated.
        requestQueue.add(request);
    }
}
