/*
 * Loads the scorer's matches with one POST and lists them in a vertical RecyclerView, or shows a
 * "No Record Found" text when none arrive. onCreateView builds the views and hands the adapter the
 * same list that the response later fills, then starts the request at once. A progress dialog
 * stays up until either the response or the error arrives. The company, member and role ids from
 * the session go with the request, and each Volley error class is mapped to its own toast.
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
import com.soltara.Adapter.AdapterScorerMatchList;
import com.soltara.Classes.GetSetLivematches;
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
 * The scorer's list of matches (Dashboard scoring tile). A card opens Match_details.
 */
public class MatchListFragment extends Fragment {

    View view;
    ProgressDialog pg;
    /**
     * The adapter gets this same list instance, so adding rows here and then calling
     * notifyDataSetChanged is what redraws the cards. The list is recreated in onCreateView, so
     * going back to this screen does not double the rows.
     */
    ArrayList<GetSetLivematches> modelArrayList;
    AdapterScorerMatchList myadapter;
    FragmentManager fm;
    RecyclerView rvMatchList;
    TextView noresult;

    /**
     * A "Type" parameter of "getScorerMatchList" selects the action on this endpoint.
     */
    String url = "https://scoring.example/".concat("Android_app/").concat("getlist.php");
    /**
     * Shared by every instance of this class and created from the application context on the first
     * request.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scorer_match_list, container, false);
        ((MainActivity) getActivity()).settoolbarname("Match List");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        modelArrayList = new ArrayList<>();
        // The themed dialog style is used from API 21 on; older devices get the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        rvMatchList = view.findViewById(R.id.rvMatchList);
        noresult = view.findViewById(R.id.noresult);
        rvMatchList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvMatchList.setItemAnimator(new DefaultItemAnimator());
        // fm is handed to the adapter so that it can run the fragment transaction when a card is
        // tapped.
        myadapter = new AdapterScorerMatchList(modelArrayList, getActivity(), fm);
        rvMatchList.setAdapter(myadapter);
        // The request starts on every view creation, including a return from the back stack.
        getMateches();
        return view;
    }

    private void getMateches() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before the attached check, so the dialog closes even when the rest of
                // the work is skipped.
                pg.dismiss();
                Log.d("getScorerMatchList", "=" + response);
                try {
                    if (getActivity() != null && isAdded()) {
                        JSONArray jsonarray = new JSONArray(response);
                        // Each element must carry all ten keys. A missing key throws and leaves
                        // the loop early: rows added so far stay in the list, but
                        // notifyDataSetChanged is never called.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            GetSetLivematches model = new GetSetLivematches();
                            // match_id goes to setmid and tourn_id goes to setMatch_id, so the
                            // model's "match id" field holds the tournament id.
                            model.setmid(jsonobject.getString("match_id"));
                            model.setMatch_id(jsonobject.getString("tourn_id"));
                            model.setTourn_name(jsonobject.getString("tourn_name"));
                            model.setTeam1_name(jsonobject.getString("team_one_name"));
                            model.setTeam2_name(jsonobject.getString("team_two_name"));
                            model.setMatch_date_time(jsonobject.getString("match_date_time"));
                            model.setGround_name(jsonobject.getString("ground_name"));
                            model.setMatch_format_name(jsonobject.getString("match_format_name"));
                            model.setDomes_type_name(jsonobject.getString("domes_type_name"));
                            model.setresulttype(jsonobject.getString("result_type"));
                            modelArrayList.add(model);
                        }
                        myadapter.notifyDataSetChanged();
                        // The list is made visible first and flipped back to the no-result text
                        // only when nothing was added; an empty JSON array "[]" ends up in that
                        // branch.
                        noresult.setVisibility(View.GONE);
                        rvMatchList.setVisibility(View.VISIBLE);
                        if (modelArrayList.size() == 0) {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                            noresult.setVisibility(View.VISIBLE);
                            rvMatchList.setVisibility(View.GONE);
                            noresult.setText("No Record Found");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                // A list popped off the back stack may fail after it has been detached.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Each Volley error class gets its own message; any class not listed here falls
                // through to the generic toast.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "getScorerMatchList");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                // The member id is read through GetPreferenceNew with 0 as its default, while the
                // other two ids use the string "0".
                params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                params.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                return params;
            }
        };
        // The queue is created lazily from the application context, once for all instances.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Timeout of 50 s per attempt; retry rethrows, so a failure reaches the error listener
        // after that single attempt.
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
