/*
 * Shows the company's academy facilities in a vertical list. onCreateView sets up the RecyclerView
 * and immediately posts a "fetch_Academy_Facility_List" request for the session company id. The
 * JSON array in the reply is mapped into GetSet_Academy_Facility objects. Those objects go, along
 * with the fragment manager, to Adapter_Academy_Facility, which replaces any earlier adapter.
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
import com.soltara.Adapter.Adapter_Academy_Facility;
import com.soltara.Classes.GetSet_Academy_Facility;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Academy_FacilityRC extends Fragment {
    FragmentManager fm;
    ProgressDialog pg;
    RecyclerView recycleFacility;
    ArrayList<GetSet_Academy_Facility> modelArry;
    /**
     * Same endpoint as the facility form; the "Type" parameter selects the listing.
     */
    String url = "https://portal.example/" + "Android_app/" + "getlistacadmey.php";
    /**
     * Static, so later instances of this fragment reuse the queue. It is built from the
     * application context rather than the activity.
     */
    private static RequestQueue sharedQueue;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment__academy__facility_r_c, container, false);
        recycleFacility= view.findViewById(R.id.recyleActivity);
        ((MainActivity) getActivity()).settoolbarname("Facility List");
        ((MainActivity)getActivity()).ondashboard();
        recycleFacility.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Handed to the adapter so that list rows can navigate with the activity's fragment
        // manager.
        fm = getActivity().getSupportFragmentManager();
        // The list is requested every time the view is created, so returning to this screen
        // reloads it.
        getAcademyFacility_showList();

        return view;
    }

    private void getAcademyFacility_showList() {
        Log.d("facility name","=");
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("fetchGroupList",s.toString());
                // Drops the response if the fragment has been detached, since the adapter needs an
                // activity context.
                if (getActivity() == null) {
                    return;
                }
                // A fresh list for each response, so rows are never appended to an earlier load.
                modelArry = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Every row must carry all four keys. One missing key throws JSONException,
                    // and the whole list is abandoned with the previous adapter left in place.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String facility_id = jsonObject.getString("facility_id");
                        String facility_name = jsonObject.getString("facility_name");
                        String activityname = jsonObject.getString("activity_name");
                        String facility_status = jsonObject.getString("facility_status");

                        GetSet_Academy_Facility getSetFacility = new GetSet_Academy_Facility();
                        getSetFacility.setId(facility_id);
                        getSetFacility.setFacility_name(facility_name);
                        getSetFacility.setActivityname(activityname);
                        getSetFacility.setFacility_status(facility_status);
                        modelArry.add(getSetFacility);
                    }
                    // A new adapter on each load; nothing is updated in place.
                    Adapter_Academy_Facility recyGroupListAdptr = new Adapter_Academy_Facility(getActivity(),modelArry,fm);
                    Log.d("tournament_rc",String.valueOf(recyGroupListAdptr));
                    recycleFacility.setAdapter(recyGroupListAdptr);

                } catch (JSONException e) {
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
                // Logs the error but skips the toast once the fragment has lost its activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("Type", "fetch_Academy_Facility_List");
                // Falls back to "0" when no company id is stored in the session.
                stringStringMap.put("company_id", Session.GetPreference(getActivity(),"company_id", "0"));
                return stringStringMap;
            }
        };
        // Lazily created on the first request; this needs the fragment to be attached.
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        RequestQueue requestQueue = sharedQueue;

        // 50-second timeout. retry() rethrows, so a failed request is not retried and goes to the
        // error listener.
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

}
