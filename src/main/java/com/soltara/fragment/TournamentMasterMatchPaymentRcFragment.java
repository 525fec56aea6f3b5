/*
 * Loads the company's match payouts from the server and shows them as a list. onCreateView
 * prepares the RecyclerView, the toolbar and the FragmentManager, then calls getList. getList
 * posts Type "fetchMatchPaymentData" on a Volley queue shared across instances. Each JSON element
 * becomes a GetSetTournamentMatchPayment that AdapterTournamentMasterMatchPayment renders, and fm
 * is passed along with the rows.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.AdapterTournamentMasterMatchPayment;
import com.soltara.Classes.GetSetTournamentMatchPayment;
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
 * Lists the match payouts of the company (Type "fetchMatchPaymentData") through
 * AdapterTournamentMasterMatchPayment.
 */
public class TournamentMasterMatchPaymentRcFragment extends Fragment {
    /**
     * Static and created on first use from the application context, so all instances of this
     * fragment post through one queue.
     */
    private static RequestQueue requestQueue;
    View view;
    RecyclerView recycle;
    ArrayList<GetSetTournamentMatchPayment> modelArry;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tournament_master_match_payment_rc, container, false);
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // fm is read by the response callback when it builds the adapter, so it must exist before
        // getList runs.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Match Payout List");
        ((MainActivity) getActivity()).ondashboard();
        getList();
        return view;
    }

    public void getList() {
        String url = "https://backend.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("matchpaymentlist", response);
                // The response may arrive after the user has left this screen. Returning here
                // skips parsing and adapter creation when there is no activity.
                if (getActivity() == null) {
                    return;
                }
                // A new list for each reply, so reloading does not duplicate payouts already
                // shown.
                modelArry = new ArrayList<>();
                try {
                    // Expects a top-level JSON array; a missing key aborts the parse and no
                    // adapter is set.
                    JSONArray arry = new JSONArray(response);
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject jobj = arry.getJSONObject(i);

                        GetSetTournamentMatchPayment data = new GetSetTournamentMatchPayment();
                        // All nine keys are required on every element. Amounts, outstanding
                        // balance and date are kept exactly as the server sends them, as strings,
                        // with no number or date parsing here.
                        data.setPayout_id(jobj.getString("payout_id"));
                        data.setTurnament(jobj.getString("tourn_name"));
                        data.setMatch_id(jobj.getString("match_id"));
                        data.setMatchname(jobj.getString("match_name"));
                        // role_name is stored as the payee ("payment for") of the payout.
                        data.setPaymentfor(jobj.getString("role_name"));
                        data.setPaydate(jobj.getString("payout_date"));
                        data.setPayout_outstanding(jobj.getString("payout_outstanding"));
                        data.setPayout_amount(jobj.getString("payout_amount"));
                        data.setPayout_remark(jobj.getString("payout_remark"));
                        modelArry.add(data);
                    }
                    AdapterTournamentMasterMatchPayment adapter = new AdapterTournamentMasterMatchPayment(getActivity(), modelArry, fm);
                    recycle.setAdapter(adapter);
                    // An empty array still installs an empty adapter, clearing old rows, and then
                    // shows the "No Record Found" toast.
                    if (modelArry.size() == 0) {
                        Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON array, or an element missing a key, is only
                    // logged, and no adapter is set.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // No toast is shown when the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // company_id is taken from the session store, with an empty string when no id is
                // saved.
                params.put("Type", "fetchMatchPaymentData");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        // The queue is built with the application context so it can outlive this fragment.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Attempts time out after 50000 ms (50 s). retry rethrows the error, so a failed attempt
        // is not repeated and the error listener runs at once.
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
