/*
 * Lists all team groups. onCreateView sets up a vertical RecyclerView and calls getnoteList, which
 * posts Type "fetchTeamGroupData" to the master-list endpoint. The reply is parsed as a JSON array
 * whose objects become GetSetNewTeamGroupList rows. A new AdapterNewTeamGroup over those rows and
 * the activity's FragmentManager then replaces whatever the RecyclerView showed. The RequestQueue
 * sits in a static field, so every instance of this fragment creates it once and reuses it.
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
import com.soltara.Adapter.AdapterNewTeamGroup;
import com.soltara.Classes.GetSetNewTeamGroupList;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTeamGroupRc_Fragment extends Fragment {
    View view;
    RecyclerView recycle;
    /**
     * Replaced by a fresh list on each reply, so rows never pile up across reloads.
     */
    ArrayList<GetSetNewTeamGroupList> modelArry;
    FragmentManager fm;
    ProgressDialog pg;
    private static RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_team_group_rc_, container, false);
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives fm, and it is assigned here, before the request is queued.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Team Group");
        ((MainActivity) getActivity()).ondashboard();
        // Runs on each view creation, so returning to this screen reloads the list from the
        // server.
        getnoteList();

        return view;
    }

    /**
     * Fetches and shows the list. Only Type is sent, so the server decides which groups come back.
     */
    public void getnoteList() {
        String url="https://portal.example/".concat("Android_app/").concat("getlistmaster.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamgrouplist", response.toString());
                modelArry=new ArrayList<>();
                JSONArray arry = null;
                try {
                    // The body must be a JSON array. An empty array "[]" gives an adapter with no
                    // rows, while an object or plain text throws and shows the "Error" toast.
                    arry = new JSONArray(response);
                    for(int i=0;i<arry.length();i++)
                    {
                        JSONObject jobj = arry.getJSONObject(i);

                        // Every object needs all five keys. A missing key throws on that item, and
                        // because the adapter is set only after the loop, the screen keeps its
                        // previous rows.
                        String teamgroupname = jobj.getString("Name");
                        String minage = jobj.getString("MinAge");
                        String maxage = jobj.getString("Maxage");
                        String teamid = jobj.getString("teamid");
                        String status = jobj.getString("team_group_status");

                        GetSetNewTeamGroupList data=new GetSetNewTeamGroupList();


                        data.setTeamGroupName(teamgroupname);
                        data.setMinAge(minage);
                        data.setMaxAge(maxage);
                        data.setTeamid(teamid);
                        data.setStatus(status);

                        modelArry.add(data);

                    }
                    // Built once per reply, after every item has parsed.
                    AdapterNewTeamGroup adapterNewTeamGroup = new AdapterNewTeamGroup(getActivity(), modelArry, fm);
                    recycle.setAdapter(adapterNewTeamGroup);



                } catch (JSONException e) {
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

                // Returns early when the fragment is detached, because no activity is there to
                // show a toast.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "fetchTeamGroupData");
                return params;
            }
        };
        // Created only on first use, from the application context rather than the activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt times out after 50000 ms. This retry() rethrows, so a timeout ends the
        // request.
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
