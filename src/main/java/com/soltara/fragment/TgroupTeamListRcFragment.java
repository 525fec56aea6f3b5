/*
 * Lists the teams of one age group. onCreateView reads "agegroupid" from the arguments and calls
 * GetToulist, which posts a GetTeamNames form request and, when the answer is a JSON array, builds
 * one GetSetTgroupTeamList per entry. A new AdapterTgroupTeamList is created and attached on each
 * successful answer, and it receives the fragment manager and the RecyclerView as well as the
 * rows. The static request queue is shared by all instances and built lazily from the application
 * context.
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
import com.soltara.Adapter.AdapterTgroupTeamList;
import com.soltara.Classes.GetSetTgroupTeamList;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TgroupTeamListRcFragment extends Fragment {
    /**
     * Static, so all instances of this class share one queue, created on the first request.
     */
    private static RequestQueue requestQueue;
    View view;
    RecyclerView recycle;
    /**
     * Only reset when a view is created, so a second GetToulist call on the same view appends to
     * the rows already there.
     */
    ArrayList<GetSetTgroupTeamList> modelArry;
    ProgressDialog pg;
    FragmentManager fm;
    /**
     * Stays empty when no arguments are given, and the request is still sent with an empty
     * agegroupid.
     */
    String agegroupid ="";


    public TgroupTeamListRcFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tgroup_team_list_rc, container, false);
        recycle = view.findViewById(R.id.recycle);
        modelArry = new ArrayList<>();
        // No adapter is set here; the recycler stays without one until a parsed answer arrives.
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        fm = getActivity().getSupportFragmentManager();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            agegroupid = bundle.getString("agegroupid", "");
        }
        // Called after the arguments are read, because the request sends this value.
        GetToulist(agegroupid);
        return view;
    }
    public void GetToulist(final String agegroupid) {

        String url = "https://sports-portal.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The group spinner replaces this fragment on each choice; a replaced
                        // one's answer is dropped.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Log.d("Groupteammaster",response.toString());
                        try {

                            // Expects an array such as [{"team_id":"3","team_name":"X"}], which
                            // yields one row; both keys are required in each entry.
                            JSONArray arr_list = new JSONArray(response);
                            for(int i = 0; i < arr_list.length(); i++) {
                                JSONObject obj = arr_list.getJSONObject(i);
                                String team_id = obj.getString("team_id");
                                String team_name = obj.getString("team_name");

                                GetSetTgroupTeamList model = new GetSetTgroupTeamList();
                                model.setTeam_id(team_id);
                                model.setTeamnames(team_name);

                                modelArry.add(model);
                            }
                    // The adapter is made only after the whole array is parsed, so a failure part
                    // way through attaches no new adapter.
                    AdapterTgroupTeamList adapterTgroupTeamList =new AdapterTgroupTeamList(getActivity(),modelArry,fm,recycle);
                    recycle.setAdapter(adapterTgroupTeamList);
                    // An empty array still attaches an empty adapter and adds a toast.
                    if(modelArry.size() == 0){
                        Toast.makeText(getActivity(),"No Record Found",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the user gets no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no progress dialog is ever created in this fragment
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Every Volley failure shows the same short toast, whatever its kind.
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            //adding parameters to send
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GetTeamNames");
                // Taken from the final parameter, which is the value GetToulist was given, not
                // from the field of the same name.
                params.put("agegroupid",agegroupid);
                Log.d("agegroupid","=="+agegroupid);
                return params;
            }};
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            // 50 seconds per attempt, since Volley reads this in milliseconds.
            int socketTimeout = 50000;
            RetryPolicy policy = new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return socketTimeout;
                }

                @Override
                public int getCurrentRetryCount() {
                    return socketTimeout;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    // No retry: the first failure is passed straight to the error listener.
                    throw error;
                }
            };
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);


    }
}
