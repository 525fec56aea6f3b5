/*
 * Shows the match list for the logged-in member. onCreateView wires a RecyclerView to an adapter
 * that shares the modelArrayList reference, then getMateches posts a form request through Volley.
 * The success listener parses a JSON array, appends one getsetModel per row to that shared list
 * and notifies the adapter, or shows a "No Record Found" message when no rows came back. The error
 * listener maps Volley error types to toasts, and the static request queue is created lazily from
 * the application context and reused by every instance of the fragment.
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
import com.soltara.Adapter.AdapterAppoinmentMatchList;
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

public class AppoinmentFragment extends Fragment {

    View view;
    ProgressDialog pg;
    ArrayList<getsetModel> modelArrayList;
    AdapterAppoinmentMatchList myadapter;
    FragmentManager fm;
    RecyclerView rvMatchList;
    TextView noresult;

    /**
     * Every request from this fragment posts to this one endpoint; the "Type" parameter in
     * getParams selects the server action.
     */
    String url = "https://cricket-admin.example/".concat("Android_app/").concat("getlist.php");
    /**
     * Static, so it outlives any one fragment view; building it from the application context keeps
     * it from holding an Activity.
     */
    private static RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_appoinment, container, false);
        ((MainActivity) getActivity()).settoolbarname("Match List");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        // A fresh list on each onCreateView, so returning to this screen starts empty rather than
        // appending to rows from the previous view.
        modelArrayList = new ArrayList<getsetModel>();
        // The themed ProgressDialog constructor is used from API 21 on; older devices get the
        // default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }


        rvMatchList = view.findViewById(R.id.rvMatchList);
        noresult = view.findViewById(R.id.noresult);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);


        rvMatchList.setLayoutManager(linearLayoutManager);
        rvMatchList.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps this same list instance, so rows appended in onResponse appear after
        // notifyDataSetChanged without handing it a new list.
        myadapter = new AdapterAppoinmentMatchList(pg, rvMatchList, AppoinmentFragment.this, modelArrayList, getActivity(), fm);
        rvMatchList.setAdapter(myadapter);
        getMateches();


        return view;
    }

    private void getMateches() {
        pg.setMessage(getString(R.string.Loading));
        // Shown before the request is queued and dismissed first thing in both listeners, so it
        // closes even if parsing then fails.
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("getAppoinmentData", "=" + response.toString());
                try {
                    // Volley calls back on the main thread, possibly after the fragment was
                    // detached; the guard then skips all parsing and UI work, though the dialog
                    // has already been dismissed.
                    if (getActivity() != null && isAdded()) {
                        // The body must be a top-level JSON array; any other shape, or a row
                        // missing one of the keys read below, throws into the catch, leaving rows
                        // parsed before it in the list but skipping the adapter refresh.
                        JSONArray jsonarray = new JSONArray(response.toString());
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            String TeamOneName = jsonobject.getString("team_one_name");
                            String MatchName = jsonobject.getString("match_name");
                            String MatchDateTime = jsonobject.getString("match_date_time");
                            String MatchTime = jsonobject.getString("match_time");
                            String TeamTwoName = jsonobject.getString("team_two_name");
                            String TournName = jsonobject.getString("tourn_name");
                            String ApproveFlag = jsonobject.getString("match_offic_approve");
                            String MatchOfficeId = jsonobject.getString("match_offic_id");
                            String MatchId = jsonobject.getString("match_id");
                            String GroundName =jsonobject.getString("ground_name");
                            String MatchFormatName =jsonobject.getString("match_format_name");
                            String DomesTypeName =jsonobject.getString("domes_type_name");
                            // Reads the same key as ApproveFlag; both values go to separate
                            // setters on the model.
                            String match_offic_approve =jsonobject.getString("match_offic_approve");
                            String Report_Count =jsonobject.getString("mactch_report_cnt");
                            String matchidcount =jsonobject.getString("matchconut");
                            String paymentflag =jsonobject.getString("payment_flag");
                            String result_type=jsonobject.getString("result_type");
                            Log.d("resulttype","====" +result_type);
                            // Each row overwrites this one key, so after the loop it holds the
                            // last row's value, e.g. rows with "0", "1", "0" leave "0".
                            Session.SavePreference(getActivity(), "match_offic_approve", jsonobject.getString("match_offic_approve"));

                            getsetModel model = new getsetModel();
                            model.setTeam1Name(TeamOneName);
                            model.setTeam2Name(TeamTwoName);
                            model.setMatchName(MatchName);
                            model.setMatchDateTime(MatchDateTime);
                            model.setMatchTime(MatchTime);
                            model.setTournName(TournName);
                            model.setApproveFlag(ApproveFlag);
                            model.setMatchOfficeId(MatchOfficeId);
                            model.setMatchId(MatchId);
                            model.setGroundName(GroundName);
                            model.setMatchFormatName(MatchFormatName);
                            model.setDomesTypeName(DomesTypeName);
                            model.setMatch_offic_approve(match_offic_approve);
                            model.setReport_cnt(Report_Count);
                            model.setMatchidcount(matchidcount);
                            model.setPaymentflag(paymentflag);
                            model.setResulttype(result_type);

                            modelArrayList.add(model);

                        }

                        // The list is shown first and then swapped for the message if empty; e.g.
                        // a body of "[]" adds no rows, so size is 0 and the toast and noresult
                        // text appear.
                        myadapter.notifyDataSetChanged();
                        myadapter.setLoaded();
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
                // The dialog is dismissed before this guard, so it closes even when no toast can
                // be shown.
                if (getActivity() == null || !isAdded())
                    return;
                // The instanceof tests run in order and the first match picks the message; any
                // other error type falls through to the generic toast.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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
                // Volley calls getParams when building the request body and sends the map
                // form-encoded.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "getAppoinments");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id","0"));
                // The member id is stored as an int and sent as text, e.g. a stored 17 sends "17";
                // when absent, "0" is sent, as for company_id and role_id.
                params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid",0));
                params.put("role_id",Session.GetPreference(getActivity(),"role_id","0"));

                Log.d("company_id",Session.GetPreference(getActivity(), "company_id","0"));
                Log.d("role_id",Session.GetPreference(getActivity(), "role_id","0"));
                Log.d("member_id"," "+Session.GetPreferenceNew(getActivity(), "memberid",0));
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // Each attempt may wait 50,000 ms; retry() rethrows at once, so a timeout or first failure
        // goes straight to the error listener with no second attempt.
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
