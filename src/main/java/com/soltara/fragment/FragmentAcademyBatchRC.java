/*
 * Fetches the company's batches from the server and lists them in a RecyclerView. onCreateView
 * names the toolbar, sets up the list and calls getBatchList, which posts a form request with Type
 * fetch_Batch_List through a queue owned by this fragment instance. Each object in the JSON array
 * reply becomes a GetSet_Academy_Batch holding ten fields. Adapter_Academy_Batch receives that
 * list together with the activity's fragment manager. The queue is created on first use and
 * stopped in onDestroy, so it lives as long as the fragment, not just as long as its view.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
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
import com.soltara.Adapter.Adapter_Academy_Batch;
import com.soltara.Classes.GetSet_Academy_Batch;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAcademyBatchRC extends Fragment {
    View view;
    RecyclerView recycle;
    ProgressDialog pg;
    FragmentManager fm;
    String url = "https://api.example/" + "Android_app/" + "getlistacadmey.php";
    ArrayList<GetSet_Academy_Batch> modelarry;
    /**
     * One queue per fragment instance, kept across view recreations so that a return from the back
     * stack reuses it.
     */
    RequestQueue requestQueue;

    /**
     * As with the other list screens, the host must be an attached MainActivity, because the casts
     * and getActivity() calls fail otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_academy_batch_r_c, container, false);
        ((MainActivity) getActivity()).settoolbarname("Batch List");
        ((MainActivity) getActivity()).ondashboard();
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        fm = getActivity().getSupportFragmentManager();

        // Runs on each view creation, so returning to this screen fetches the list again.
        getBatchList();
        return view;
    }

    private void getBatchList() {
        Log.d("getAddBatchList","=");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("getAddBatchList",response.toString());
                        // Replaced for each reply so rows from an earlier fetch are not kept.
                        modelarry = new ArrayList<>();

                        try {
                            // A JSON array reply is expected. An empty one yields an empty list,
                            // and anything else throws into the catch.
                            JSONArray jsonIds = new JSONArray(response);

                            for (int i = 0; i < jsonIds.length(); i++) {
                                JSONObject obj = jsonIds.getJSONObject(i);

                                // A missing key makes getString throw, which drops every row
                                // parsed so far and leaves the RecyclerView without a new adapter.
                                String id = obj.getString("batch_id");
                                String company_id = obj.getString("company_id");
                                String batch_for= obj.getString("batch_for");
                                String batch_name = obj.getString("batch_name");
                                String batch_start_date = obj.getString("batch_start_date");
                                String batch_end_date = obj.getString("batch_end_date");
                                String batch_descr = obj.getString("batch_descr");
                                String batch_status = obj.getString("batch_status");
                                String batch_addedby = obj.getString("batch_addedby");
                                String batch_created_at = obj.getString("batch_created_at");

                                GetSet_Academy_Batch modal = new GetSet_Academy_Batch();
                                modal.setId(id);
                                modal.setCompany_id(company_id);
                                modal.setBatch_start_date(batch_start_date);
                                modal.setBatch_end_date(batch_end_date);
                                modal.setBatchfor(batch_for);
                                modal.setBatch_name(batch_name);
                                modal.setBatch_descr(batch_descr);
                                modal.setBatch_status(batch_status);
                                modal.setBatch_addedby(batch_addedby);
                                modal.setBatch_created_at(batch_created_at);

                                modelarry.add(modal);
                            }

                            // Created only after the loop finishes, so a partly parsed reply never
                            // reaches the screen.
                            Adapter_Academy_Batch adaptor = new Adapter_Academy_Batch(getActivity(), modelarry,fm);
                            recycle.setAdapter(adaptor);

                        } catch (JSONException e) {
                            // Unlike network failures, a malformed reply is only logged: the user
                            // sees a blank list and no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // The toast needs a context, so it is skipped when the reply arrives after the
                // fragment has detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posted as form fields. company_id is "0" when Session holds no value.
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("Type", "fetch_Batch_List");
                postParam.put("company_id", Session.GetPreference(getActivity(),"company_id","0"));
                Log.d("type=", "=");

                return postParam;
            }
        };
        // Created lazily with the activity context on the first fetch and reused for later ones.
        // onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50 seconds. Because retry() always throws, there is
                // only one attempt.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // This count causes no resends; the retry() below ends the request on the first
                // failure.
                return 50000;
            }

            // Returning normally tells Volley to send again, and only a thrown VolleyError ends
            // the attempts. This body ends them, so failures reach the error listener.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued to run on the network thread, and the listeners fire when it completes.
        requestQueue.add(stringRequest);
    }

    /**
     * Stops the dispatcher threads that newRequestQueue started, so they do not outlive the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
