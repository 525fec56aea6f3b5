/*
 * Shows the tournament list. When the view is created, it sets the host activity's toolbar, builds
 * a progress dialog and a vertical RecyclerView, and then posts a form request for the list. The
 * Volley success callback parses a JSON array into tournament_getset objects. It hands them to a
 * new tournament_adapter, together with the dialog, the RecyclerView and this fragment. The error
 * callback maps the Volley error type to a toast. Both callbacks dismiss the dialog first and then
 * stop if the fragment is no longer attached, because the reply can arrive after the user has left
 * the screen.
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
import com.soltara.Adapter.tournament_adapter;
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

public class TournamentsFragment extends Fragment {
    RecyclerView rvMatchList;
    tournament_adapter myadapter;
    ArrayList<tournament_getset> modelArrayList;
    /**
     * Progress dialog shown while the list loads; it is also passed into the adapter, so the
     * adapter works with this same dialog instance.
     */
    ProgressDialog pg;
    String url = "https://cms.example/" + "Android_app/" + "GuestTourn_getlist.php";
    String typepage = "";
    FragmentManager fm;
    TextView noresult;
    View view;
    /**
     * Static and built from the application context, so it holds no activity and outlives any
     * single instance of this fragment; it is created lazily on the first request.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tournaments, container, false);
        ((MainActivity) getActivity()).settoolbarname("Tournaments");

        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();

        // The themed ProgressDialog constructor is used from API 21 up; older devices get the
        // default dialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        rvMatchList = view.findViewById(R.id.rvMatchList);
        rvMatchList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvMatchList.setItemAnimator(new DefaultItemAnimator());
        // The request starts on every view creation, so coming back to this fragment from the back
        // stack fetches the list again and rebuilds the adapter.
        gettournamentlist();
        return view;
    }

    public void gettournamentlist() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String url = "https://cms.example/" + "Android_app/" + "GuestTourn_getlist.php";
        // A new list on each call, so the adapter built in the response never sees rows from an
        // earlier load.
        modelArrayList = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the attachment check, so the dialog never stays on
                        // screen when the fragment was detached while waiting.
                        pg.dismiss();
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Log.d("getDprList", "=" + response);
                        String res = response.toString();
                        try {
                            // The body must be a top-level JSON array; an object or an empty body
                            // throws JSONException and no adapter is set. An empty array [] still
                            // builds an adapter with zero rows.
                            JSONArray jArray = new JSONArray(res);
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                // getString throws if any of these keys is missing, and the catch
                                // below ends the whole parse. So one bad row leaves the adapter
                                // unset, with every row lost, not just that one skipped.
                                String Xtournamentid = json_data.getString("tourn_id");
                                String Xtournamentname = json_data.getString("tourn_name");
                                String Xdtyname = json_data.getString("domes_type_name");
                                String Xmtyname = json_data.getString("match_format_name");
                                String Xfromdate = json_data.getString("tourn_start_date");
                                String Xtodate = json_data.getString("tourn_end_date");
                                String Xopening = json_data.getString("type");
                                Log.d("tournamentname", "==" + Xtournamentname);
                                Log.d("getopening", "==" + Xdtyname);
                                Log.d("tournamentname", "==" + Xopening);
                                Log.d("getfromdate", "==" + Xfromdate);
                                tournament_getset obj = new tournament_getset();
                                obj.setTournamentid(Xtournamentid);
                                obj.setTournamenyname(Xtournamentname);
                                obj.setDtyname(Xdtyname);
                                obj.setMtyname(Xmtyname);
                                obj.setFromdate(Xfromdate);
                                obj.setTodate(Xtodate);
                                obj.setOpening(Xopening);
                                modelArrayList.add(obj);
                            }
                            // The adapter is created anew rather than notified, since
                            // modelArrayList is a different object on each load.
                            myadapter = new tournament_adapter(pg, rvMatchList, TournamentsFragment.this, modelArrayList, getActivity());
                            rvMatchList.setAdapter(myadapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // Branches are checked in order and the first matching type wins; a TimeoutError,
                // for example, reaches the second branch and shows the try-again message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                map.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                map.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                Log.d("member_id", " " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                map.put("Type", "getTournamentlist");
                return map;
            }
        };
        // All calls share one request queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt waits up to 50000 ms, or 50 seconds. retry rethrows the error, which Volley
        // treats as no further attempt, so a timeout goes straight to onErrorResponse.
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
        // Adding the request to the queue starts it asynchronously; Volley delivers both listeners
        // later on the main thread.
        requestQueue.add(stringRequest);
    }
}
