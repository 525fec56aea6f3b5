/*
 * Fetches a payout summary from the backend and shows it in a RecyclerView. onCreateView inflates
 * the layout, gives the RecyclerView a vertical LinearLayoutManager and sets the host activity's
 * toolbar, then calls GetToulist. GetToulist POSTs a request tagged FetchPayoutReport through a
 * queue shared by every instance of the class. Its response listener turns the JSON array into
 * GetSetPayoutReport rows and installs a fresh AdapterPayoutReport, while its error listener only
 * shows a toast.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.soltara.Adapter.AdapterPayoutReport;
import com.soltara.Classes.GetSetPayoutReport;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayoutReportRcFragment extends Fragment {
    /**
     * Static, and built from the application context rather than the activity, so one queue serves
     * every instance of this fragment.
     */
    private static RequestQueue requestQueue;
    View view;
    String urldata = "";
    /**
     * Handed to AdapterPayoutReport with each new adapter.
     */
    FragmentManager fm;
    LinearLayout importtoexcel;
    ProgressDialog pg;
    RecyclerView recycle;
    /**
     * Replaced by a new list at the start of each response, so rows never pile up across reloads.
     */
    ArrayList<GetSetPayoutReport> modelArry;
    public PayoutReportRcFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payout_report_rc, container, false);
        recycle= view.findViewById(R.id.recycle);
        // A RecyclerView draws nothing without a layout manager, so it is set before the request
        // can install the adapter.
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getActivity() is assumed non-null here and, on the next two lines, to be a MainActivity;
        // any other host throws ClassCastException.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Payout Report");
        ((MainActivity) getActivity()).ondashboard();

        // Runs on every view creation, so coming back to this fragment reloads the report.
        GetToulist() ;

        return view;
    }


    /**
     * Volley delivers the response to the listeners on the main thread, so the view returned by
     * onCreateView stays empty until the response arrives.
     */
    public void GetToulist() {

        String url = "https://backend.example/" + "Android_app/" + "TournamentMaster_getlist.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("FetchPayoutReportlist",response.toString());

                modelArry=new ArrayList<>();

                try {
                    // The body must be a top-level JSON array; an object or malformed text goes to
                    // the catch, and the list keeps whatever adapter it had before.
                    JSONArray jsonArray=new JSONArray(response.toString());

                    for (int g=0;g<jsonArray.length();g++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(g);

                        // getString throws if any of the four keys is missing, which abandons the
                        // whole response, not just that row.
                        String role_name =jsonObject.getString("role_name");
                        String tot_pay_outstanding=jsonObject.getString("tot_pay_outstanding");
                        String tot_pay_amount=jsonObject.getString("tot_pay_amount");
                        String balance_amt =jsonObject.getString("balance_amt");

                        // role_name fills Official, tot_pay_outstanding fills Outstanding,
                        // tot_pay_amount fills Paid and balance_amt fills Pending; the values stay
                        // as the server's strings.
                        GetSetPayoutReport model=new GetSetPayoutReport();
                        model.setOfficial(role_name);
                        model.setOutstanding(tot_pay_outstanding);
                        model.setPaid(tot_pay_amount);
                        model.setPending(balance_amt);

                        modelArry.add(model);

                    }

                    // A new adapter is built for each response and replaces the previous one.
                    AdapterPayoutReport adapterPayoutReport=new AdapterPayoutReport(getActivity(),modelArry,fm);
                    recycle.setAdapter(adapterPayoutReport);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no progress dialog is created in this fragment
                if (pg != null) {
                    pg.dismiss();
                }

                error.printStackTrace();
                if (getActivity() != null) {
                    // The null check avoids building a toast without a context when the fragment
                    // has already left its activity.
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Type is the only form field sent with this POST.
                params.put("Type", "FetchPayoutReport");



                return params;
            }
        };

        // All calls share one request queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rQueue = requestQueue;
        // Each attempt waits up to 50000 ms. retry() throws, so Volley does not send a timed-out
        // attempt again.
        sr.setRetryPolicy(new RetryPolicy() {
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
        // Adding the request to the queue starts it on Volley's worker threads.
        rQueue.add(sr);
    }


}
