/*
 * Lists tournaments. onCreateView sets up a vertical RecyclerView and calls GetToulist, which
 * posts Type "fetchTournamentMasterData" to a tournament list endpoint, separate from the
 * master-list one the other screens use. Each object in the JSON array reply becomes a
 * GetSetTournamnetMasterList with name, match format, start date, end date and id. A new
 * AdapterNewTournamentMaster over that list and the activity's FragmentManager is then set on the
 * RecyclerView. The static RequestQueue is created on first use and shared by every instance of
 * this fragment.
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
import com.soltara.Adapter.AdapterNewTournamentMaster;
import com.soltara.Classes.GetSetTournamnetMasterList;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTournamentRcFragment extends Fragment {
    /**
     * Static, so the queue outlives a single fragment instance and is built only once.
     */
    private static RequestQueue requestQueue;
    View view;
    RecyclerView recycle;
    /**
     * Assigned a new list at the start of every reply.
     */
    ArrayList<GetSetTournamnetMasterList> modelArry;
    FragmentManager fm;
    ProgressDialog pg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_tournament_rc, container, false);
        recycle = view.findViewById(R.id.recycle);
        ((MainActivity) getActivity()).settoolbarname("Tournament List");
        ((MainActivity) getActivity()).ondashboard();
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives fm, so it is assigned before GetToulist queues the request.
        fm = getActivity().getSupportFragmentManager();
        // Runs on each view creation, so the list is reloaded whenever this screen is rebuilt.
        GetToulist();
        return view;
    }



    /**
     * Fetches and shows the tournament list. The only parameter is Type.
     */
    public void GetToulist() {
        String url="https://portal.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("NewTounmanentmaster", response.toString());
                modelArry=new ArrayList<>();
                JSONArray arry = null;
                try {
                    // The body must be a JSON array. "[]" gives no rows, and an object or plain
                    // text throws and shows the "Error" toast.
                    arry = new JSONArray(response);
                    for(int i=0;i<arry.length();i++)
                    {
                        JSONObject jobj = arry.getJSONObject(i);

                        String tourname = jobj.getString("tourn_name");
                        String matchformat = jobj.getString("match_format_name");
                        // Dates are kept as the strings the server sends, and nothing here parses
                        // or reformats them.
                        String startdate = jobj.getString("tourn_start_date");
                        String enddate = jobj.getString("tourn_end_date");
                        // Any of the five keys missing throws JSONException. The adapter below is
                        // then not set, and the previous rows remain.
                        String tourn_id = jobj.getString("tourn_id");

                        GetSetTournamnetMasterList data=new GetSetTournamnetMasterList();


                        data.setTourname(tourname);
                        data.setMatchformat(matchformat);
                        data.setStartdate(startdate);
                        data.setEnddate(enddate);
                        data.setTourn_id(tourn_id);
                        modelArry.add(data);

                    }

                    // Created only after every item has parsed, so a partial list is never shown.
                    AdapterNewTournamentMaster adapterNewTournamentMaster= new AdapterNewTournamentMaster(getActivity(), modelArry, fm);
                    recycle.setAdapter(adapterNewTournamentMaster);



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

                // Returns early once the fragment is detached, because no activity is there to
                // show the toast.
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
                params.put("Type", "fetchTournamentMasterData");
                return params;
            }
        };
        // Built lazily from the application context on the first call, then reused.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt times out after 50000 ms. This retry() throws, so a timed-out attempt is
        // not resent.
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
