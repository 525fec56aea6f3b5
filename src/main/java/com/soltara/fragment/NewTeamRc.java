/*
 * Lists all teams. onCreateView sets up a vertical RecyclerView and calls getTeamList, which posts
 * Type "fetchTeamData" to the master-list endpoint. Each object in the JSON array reply becomes a
 * GetSetTeamList holding the team name, club name, team group name, id and status. Once all
 * objects have parsed, a new AdapterNewTeam over that list and the activity's FragmentManager is
 * set on the RecyclerView. The RequestQueue is a static field, created on first use and reused by
 * later instances of this fragment.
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
import com.soltara.Adapter.AdapterNewTeam;
import com.soltara.Classes.GetSetTeamList;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTeamRc extends Fragment {
    View view;
    RecyclerView recycle;
    /**
     * Rebuilt from scratch on each reply, so reloading never duplicates rows.
     */
    ArrayList<GetSetTeamList> modelArry;
    FragmentManager fm;
    ProgressDialog pg;
    private static RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_team_rc, container, false);
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passed to AdapterNewTeam, so it is set before the request is queued.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Team");
        ((MainActivity) getActivity()).ondashboard();
        // Called on each view creation, so the list is fetched again whenever this screen is
        // rebuilt.
        getTeamList();
        return view;
    }

    /**
     * Fetches and shows the team list. The only parameter is Type, and no user or company id is
     * sent.
     */
    public void getTeamList() {
        String url= "https://portal.example/".concat("Android_app/").concat("getlistmaster.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamlist", response.toString());
                modelArry=new ArrayList<>();
                JSONArray arry = null;
                try {
                    // The body must be a JSON array. "[]" gives an empty list, and any other shape
                    // throws and shows the "Error" toast.
                    arry = new JSONArray(response);
                    for(int i=0;i<arry.length();i++)
                    {
                        JSONObject jobj = arry.getJSONObject(i);

                        // Each object needs Name, clubName, TeamGroupName, teamid and team_status.
                        // One missing key throws, and the adapter line below is skipped, so the
                        // old rows stay visible.
                        String teamname = jobj.getString("Name");
                        String clubname = jobj.getString("clubName");
                        String teamgroup = jobj.getString("TeamGroupName");
                        String teamid = jobj.getString("teamid");
                        String status = jobj.getString("team_status");

                        GetSetTeamList data=new GetSetTeamList();


                        data.setTeamName(teamname);
                        data.setClubname(clubname);
                        data.setTeamGroup(teamgroup);
                        data.setTeamid(teamid);
                        data.setTstatus(status);

                        modelArry.add(data);

                    }

                    // Runs only after the whole array has parsed, so a partial list is never
                    // shown.
                    AdapterNewTeam adapterNewTeam= new AdapterNewTeam(getActivity(), modelArry, fm);
                    recycle.setAdapter(adapterNewTeam);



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

                // Returns before the toast when the fragment is detached, since getActivity()
                // would then give no context.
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
                params.put("Type", "fetchTeamData");
                return params;
            }
        };
        // Created lazily from the application context, so it does not hold the activity.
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
