/*
 * Lists grounds in a RecyclerView. onCreateView sets a vertical layout manager and calls
 * getTeamList, which POSTs a Type of "fetchGroundData". Each object of the returned JSON array
 * becomes a GetSetGroundList, and the rows go into a fresh AdapterGround that also gets the
 * activity's fragment manager. All instances share one static request queue. On error an "Error"
 * toast is shown if the fragment still has an activity.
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
import com.soltara.Adapter.AdapterGround;
import com.soltara.Classes.GetSetGroundList;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroundRc_ extends Fragment  {
    View view;
    FragmentManager fm;
    RecyclerView recycle;
    ArrayList<GetSetGroundList> modelArry;
    ProgressDialog pg;
    /**
     * Because the field is static, one queue serves every instance for the life of the process. It
     * is built from the application context so it holds no activity, and nothing in this class
     * stops it.
     */
    private static RequestQueue sRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ground_rc_, container, false);
        recycle = view.findViewById(R.id.recycle);
        // The layout manager is set first, so the adapter added later lays out as a vertical list.
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passed to the adapter so row actions can navigate through the activity's fragment
        // manager.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity)getActivity()).settoolbarname("Ground");
        ((MainActivity) getActivity()).ondashboard();
        // Runs on each view creation, so returning from the back stack reloads the list.
        getTeamList();
        return view;
    }


    public void getTeamList() {

        String url = "https://cms.example/".concat("Android_app/").concat("getlistmaster.php");

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Grondlist",response.toString());
                // A new list is made per response, so a repeated load replaces the rows instead of
                // appending to them.
                modelArry=new ArrayList<>();
                try {
                    // The reply must be a top-level array; an object or malformed text throws
                    // JSONException, which is caught below, and no adapter is set.
                    JSONArray jsonArray=new JSONArray(response);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jobj=jsonArray.getJSONObject(i);
                        // getString throws if a key is missing, which ends the loop and skips the
                        // adapter, so one bad entry leaves the whole list unset, including rows
                        // already parsed.
                        String KEY_grondname=jobj.getString("GroundName");
                        String KEY_groundDescription=jobj.getString("groundDes");
                        String KEY_groundAdd=jobj.getString("groundAdd");
                        String KEY_groundId=jobj.getString("groundId");
                        String KEY_groundMob=jobj.getString("groundMob");
                        String KEY_groundCharge=jobj.getString("groundCharge");
                        String KEY_status=jobj.getString("ground_status");

                        GetSetGroundList model=new GetSetGroundList();
                        model.setGroundName(KEY_grondname);
                        model.setGroundDescription(KEY_groundDescription);
                        model.setGroundAdd(KEY_groundAdd);
                        model.setGroundId(KEY_groundId);
                        model.setGroundMob(KEY_groundMob);
                        model.setGroundCharge(KEY_groundCharge);
                        model.setStatus(KEY_status);
                        modelArry.add(model);
                    }
                    // An empty array still produces an adapter, which shows an empty list.
                    AdapterGround adaptor=new AdapterGround(getActivity(),modelArry,fm);
                    recycle.setAdapter(adaptor);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no progress dialog is ever created here
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // The fragment may be detached by the time the error arrives, and the Toast needs
                // a live activity as its context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
                }
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                // Type is the only parameter; no user or company id is sent.
                params.put("Type","fetchGroundData");
                return params;
            }

        };

        // The queue is created on the first call and reused by every later one.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        RequestQueue requestQueue = sRequestQueue;
        // Each attempt waits up to 50000 ms (50 s). retry() rethrows, so a failed attempt is not repeated.
        strReq.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(strReq);
    }
}
