/*
 * Fetches the academy activities of the session's company and shows them in a vertical
 * RecyclerView. onCreateView sets up the list and calls getAcademyActivity_showList, which posts
 * one request on a queue owned by this view. The response is parsed into GetSet_Academy_Activity
 * items and handed, together with the fragment manager, to Adapter_Academy_Activity. onDestroyView
 * stops that queue and clears the field.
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
import com.soltara.Adapter.Adapter_Academy_Activity;
import com.soltara.Classes.GetSet_Academy_Activity;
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
 * Lists the academy activities of the company stored in the session. It shares the facility
 * list's layout, whose only view is the RecyclerView.
 */
public class Fragment_Academy_ActivityRC extends Fragment {
    FragmentManager fm;
    RecyclerView recycleActivity;
    ArrayList<GetSet_Academy_Activity> modelArry;
    String url = "https://portal.example/" + "Android_app/" + "getlistacadmey.php";
    View view;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment__academy__facility_r_c, container, false);
        recycleActivity = view.findViewById(R.id.recyleActivity);
        ((MainActivity) getActivity()).settoolbarname("Activity List");
        ((MainActivity) getActivity()).ondashboard();
        // A RecyclerView shows no rows without a layout manager, so a vertical LinearLayoutManager
        // is set before any adapter arrives.
        recycleActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity's fragment manager is passed on to the adapter once the list arrives.
        fm = getActivity().getSupportFragmentManager();
        getAcademyActivity_showList();
        return view;
    }

    private void getAcademyActivity_showList() {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("fetchActivityList", s);
                // A fresh list is made for each response, so a repeated load never appends to
                // earlier items.
                modelArry = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Every item must carry all five keys. A missing key throws, the remaining
                    // items are skipped and no adapter is set, so the list stays as it was.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GetSet_Academy_Activity getSetActivity = new GetSet_Academy_Activity();
                        getSetActivity.setId(jsonObject.getString("activity_id"));
                        getSetActivity.setActivity_name(jsonObject.getString("activity_name"));
                        getSetActivity.setActivity_status(jsonObject.getString("activity_status"));
                        getSetActivity.setCompany_id(jsonObject.getString("company_id"));
                        getSetActivity.setUser_id(jsonObject.getString("user_id"));
                        modelArry.add(getSetActivity);
                    }
                    // The adapter is created only after the whole array has parsed.
                    recycleActivity.setAdapter(new Adapter_Academy_Activity(getActivity(), modelArry, fm));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "fetch_Academy_Activity_List");
                // The company id defaults to "0" when it is not in the session.
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return map;
            }
        };
        // A new queue is made each time the view is built, and onDestroyView stops it so that it
        // does not keep running after the view is gone.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The timeout is 50 seconds. retry rethrows, so the first failure reaches the error
        // listener with no second attempt.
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
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
            // The field is set to null so that the stopped queue is not held past the view.
            requestQueue = null;
        }
    }
}
