/*
 * Shows the company's batch schedules in a RecyclerView, loaded with a form POST whose Type is
 * fetch_BatchSchdule_List. onCreateView sets up the list and toolbar and calls
 * getBatchScheduleList, which builds a fresh Volley queue for the request. The JSON array reply
 * becomes GetSetAcademyBatchSchedule rows, which are passed with the fragment manager to
 * AdaptorAcademyBatchSchedule. Network failures show a toast. The queue is tied to the view's
 * lifetime: it is created each time the view is built and stopped in onDestroyView.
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
import com.soltara.Adapter.AdaptorAcademyBatchSchedule;
import com.soltara.Classes.GetSetAcademyBatchSchedule;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBatchScheduleRC extends Fragment {

    View view;
    RecyclerView recycle;
    ProgressDialog pg;
    FragmentManager fm;
    String url = "https://api.example/" + "Android_app/" + "getlistacadmey.php";
    ArrayList<GetSetAcademyBatchSchedule> modelArry;
    /**
     * Holds the queue made by the latest fetch. Each fetch overwrites it, and onDestroyView stops
     * whichever one is current.
     */
    RequestQueue requestQueue;

    /**
     * Requires an attached MainActivity host, since getActivity() is cast and dereferenced
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_batch_schedule_r_c, container, false);

        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainActivity) getActivity()).settoolbarname("Batch Schedule List");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();

        // Each view creation, including a return from the back stack, sends one request.
        getBatchScheduleList();
        return view;
    }

    private void getBatchScheduleList() {
        Log.d("getBatchScheduleList","=");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("getBatchScheduleList",response.toString());
                        // A new list for each reply, so results never accumulate across fetches.
                        modelArry = new ArrayList<>();

                        try {
                            // Expects a top-level JSON array. An empty array gives an adapter with
                            // no rows, and other shapes throw into the catch.
                            JSONArray jsonIds = new JSONArray(response);

                            for (int i = 0; i < jsonIds.length(); i++) {
                                JSONObject obj = jsonIds.getJSONObject(i);


                                // A missing key throws and abandons the whole reply rather than
                                // skipping the bad object, so no adapter is set.
                                String id = obj.getString("bschedule_id");
                                String company_id = obj.getString("company_id");
                                String batchSchedule_spinner= obj.getString("batchSchedule_spinner");
                                String activitySchedule_spinner = obj.getString("activitySchedule_spinner");
                                String facilitySchedule_spinner = obj.getString("facilitySchedule_spinner");
                                String bschedule_start_date = obj.getString("bschedule_start_date");
                                String bschedule_end_date = obj.getString("bschedule_end_date");
                                String bschedule_descr = obj.getString("bschedule_descr");

                                GetSetAcademyBatchSchedule modal = new GetSetAcademyBatchSchedule();
                                modal.setId(id);
                                modal.setCompany_id(company_id);
                                modal.setBatchSchedule_spinner(batchSchedule_spinner);
                                modal.setActivitySchedule_spinner(activitySchedule_spinner);
                                modal.setFacilitySchedule_spinner(facilitySchedule_spinner);
                                modal.setBschedule_start_date(bschedule_start_date);
                                modal.setBschedule_end_date(bschedule_end_date);
                                modal.setBschedule_descr(bschedule_descr);
                                modelArry.add(modal);
                            }

                            // Assigned only once every object has parsed.
                            AdaptorAcademyBatchSchedule adaptor = new AdaptorAcademyBatchSchedule(getActivity(), modelArry, fm);
                            recycle.setAdapter(adaptor);

                        } catch (JSONException e) {
                            // Parse failures are only logged, with no toast, so the screen stays
                            // blank.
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
                // The reply may be delivered after the view is gone, and without an attached
                // activity there is no context for the toast.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // company_id comes from Session, or is "0" when nothing is stored.
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("Type", "fetch_BatchSchdule_List");
                postParam.put("company_id", Session.GetPreference(getActivity(),"company_id","0"));
                Log.d("type=", "=");

                return postParam;
            }
        };
        // Each call makes a new queue with its own threads. Since the fetch runs once per view and
        // onDestroyView stops the queue, each queue is paired with one view.
        requestQueue = Volley.newRequestQueue(getActivity());
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Waits up to 50 seconds per attempt, and there is only one attempt because
                // retry() always rethrows.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Has no effect on resending here; retry() decides that.
                return 50000;
            }

            // Volley keeps resending while retry() returns without throwing. Because this body
            // rethrows, retryable failures reach onErrorResponse.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // After this call the request starts on the queue's network thread.
        requestQueue.add(stringRequest);
    }

    /**
     * Matches the per-view queue created in getBatchScheduleList. Stopping it here halts its
     * threads when the view is torn down, and the next onCreateView makes a new queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
