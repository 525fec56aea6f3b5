/*
 * Loads the batch events for the company id stored in Session from a server and shows them as a
 * vertical list. onCreateView sets up the list and the host activity's toolbar, then calls
 * getBatchEventList, which posts a form request through a Volley queue shared across the process.
 * The success listener turns the JSON array reply into GetSetAcademyBatchEvent rows and hands
 * them, with the activity's fragment manager, to AdapterAcademyBatchEvent. Failures are reported
 * with a toast. Nothing is cached, so every new view fetches the list again.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.soltara.Adapter.AdapterAcademyBatchEvent;
import com.soltara.Classes.GetSetAcademyBatchEvent;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAcademyBatchEventRC extends Fragment {

    View view;
    RecyclerView recycle;
    ProgressDialog pg;
    FragmentManager fm;
    /**
     * The other list screens post to this same endpoint; only the Type value set in getParams
     * differs between them.
     */
    String url = "https://api.example/" + "Android_app/" + "getlistacadmey.php";
    ArrayList<GetSetAcademyBatchEvent> modelArry;
    /**
     * Shared by every instance of this fragment and never cleared, so its dispatcher threads are
     * started once rather than once per screen.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so two callers cannot both see null and build two queues. The application
     * context is used so the static queue holds no reference to an activity that is later
     * destroyed.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * Must run while attached to MainActivity: the casts below throw ClassCastException under any
     * other host, and a null getActivity() would throw NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_academy_batch_event_r_c, container, false);

        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainActivity) getActivity()).settoolbarname("Batch Event List");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();

        // The request is sent on every view creation, including a return from the back stack. The
        // RecyclerView has no adapter until the reply arrives.
        getBatchEventList();
        return view;
    }
    private void getBatchEventList() {

        Log.d("getBatchEventList", "=");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("getBatchEventList", response.toString());
                        // A fresh list is made for each reply, so a repeated fetch replaces the
                        // rows instead of appending to the earlier ones.
                        modelArry = new ArrayList<>();

                        try {
                            // The reply must be a top-level JSON array. An empty array yields an
                            // adapter with no rows and a blank list. An object or non-JSON text
                            // throws and goes to the catch below.
                            JSONArray jsonIds = new JSONArray(response);

                            for (int i = 0; i < jsonIds.length(); i++) {
                                JSONObject obj = jsonIds.getJSONObject(i);


                                // getString throws when a key is absent, which abandons the whole
                                // reply: rows built so far are dropped and no adapter is set.
                                String id = obj.getString("bevent_id");
                                String company_id = obj.getString("company_id");
                                String batchEvent_spinner= obj.getString("batchEvent_spinner");
                                String activityEvent_spinner = obj.getString("activityEvent_spinner");
                                String facilityEvent_spinner = obj.getString("facilityEvent_spinner");
                                String bevent_start_date = obj.getString("bevent_start_date");
                                String bevent_end_date = obj.getString("bevent_end_date");
                                String bevent_descr = obj.getString("bevent_descr");
                                // Read but not used; throws if the field is missing
                                obj.getString("batchevent");

                                GetSetAcademyBatchEvent modal = new GetSetAcademyBatchEvent();
                                modal.setId(id);
                                modal.setComapny_id(company_id);
                                modal.setBatchEvent_spinner(batchEvent_spinner);
                                modal.setActivityEvent_spinner(activityEvent_spinner);
                                modal.setFacilityEvent_spinner(facilityEvent_spinner);
                                modal.setBevent_start_date(bevent_start_date);
                                modal.setBevent_end_date(bevent_end_date);
                                modal.setBevent_descr(bevent_descr);
                                modelArry.add(modal);
                            }

                            // Built only after every object has parsed, so the screen shows either
                            // all rows or, on a parse error, keeps whatever adapter it already
                            // had.
                            AdapterAcademyBatchEvent adaptor = new AdapterAcademyBatchEvent(getActivity(), modelArry, fm);
                            recycle.setAdapter(adaptor);

                        } catch (JSONException e) {
                            // A malformed response is logged and reported with a toast, as with
                            // network errors.
                            e.printStackTrace();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // Volley delivers on the main thread even after the user has left the screen. A
                // detached fragment therefore skips the toast, which needs a context.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as a form-encoded POST body. company_id falls back to "0" when Session has
                // no stored value.
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("Type", "fetch_BatchEvent_List");
                postParam.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                Log.d("type=", "=");

                return postParam;
            }
        };
        // getActivity() only supplies a context on the first call; later calls return the existing
        // queue.
        RequestQueue requestQueue = getRequestQueue(getActivity());
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // The timeout is in milliseconds, so Volley waits up to 50 seconds for a reply.
                // Because retry() always throws there is a single attempt, which makes this the
                // whole wait.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // This count does not allow or stop a resend; with the retry() below, the first
                // failure ends the request.
                return 50000;
            }

            // Volley resends while retry() returns normally, and only a thrown VolleyError stops
            // it. Rethrowing here passes every error straight to the error listener.
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Adding the request starts it on the queue's network thread, and the listeners above run
        // when it finishes.
        requestQueue.add(stringRequest);
    }
}
