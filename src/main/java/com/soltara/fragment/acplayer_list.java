/*
 * Fetches a player list for the stored company id and shows it in a RecyclerView. onCreateView
 * sets the layout manager and immediately posts the request through a static Volley queue. The
 * response listener parses a JSON array into acplayer_class objects, collects them in a fresh list
 * and sets a new adapter on the RecyclerView. The request sends no offset or limit, so every row
 * the server returns is shown at once, and each view creation repeats the whole fetch.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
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
import com.soltara.Adapter.Adapter_acplayer_list;
import com.soltara.Classes.acplayer_class;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class acplayer_list extends Fragment {
    View view;
    ProgressDialog pg;
    FragmentManager fm;
    String url = "https://app-backend.example/".concat("Android_app/").concat("getlistacadmey.php");
    ArrayList<acplayer_class> modelArry;
    RecyclerView recycleFacility;
    /**
     * Static, so it is shared by every instance of this class and is separate from other classes'
     * static queues; it is created lazily before the first add.
     */
    private static RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_acplayer_list, container, false);

        if (!(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)) {
            pg = new ProgressDialog(getActivity());
        } else {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }
        // The layout manager is set now, but the adapter only arrives with the response, so the
        // list stays empty until then.
        recycleFacility = view.findViewById(R.id.recyleActivity);
        recycleFacility.setLayoutManager(new LinearLayoutManager(getActivity()));
        fm = getActivity().getSupportFragmentManager();
        getAcademyac_player_showList();

        return view;
    }


    /**
     * Builds and queues the POST; results are handled only in the listeners, which Volley runs on
     * the main thread.
     */
    private void getAcademyac_player_showList() {
        Log.d("facility name", "=");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("fetchGroupList", response.toString());
                        // A fresh list for each response means a repeated fetch replaces the rows
                        // instead of adding to them.
                        modelArry = new ArrayList<>();
                        try {
                            // The body must be a JSON array and every key is read with getString,
                            // so one missing key throws and drops the whole response, because the
                            // adapter is only set after the loop finishes.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String acplayer_id = jsonObject.getString("acplayer_id");
                                String user_id = jsonObject.getString("user_id");
                                String name = jsonObject.getString("name");
                                String phone = jsonObject.getString("phone");
                                String email = jsonObject.getString("email");
                                String date = jsonObject.getString("date");
                                // The JSON keys team_group_name and temnamee feed setAgegroup and
                                // setTeam.
                                String agegroup = jsonObject.getString("team_group_name");
                                String team = jsonObject.getString("temnamee");
                                String dob = jsonObject.getString("acplayer_dob");


                                acplayer_class acplayer_class = new acplayer_class();
                                acplayer_class.setId(acplayer_id);
                                acplayer_class.setUid(user_id);
                                acplayer_class.setName(name);
                                acplayer_class.setMob(phone);
                                acplayer_class.setEmail(email);
                                acplayer_class.setRegdate(date);
                                acplayer_class.setAgegroup(agegroup);
                                acplayer_class.setTeam(team);
                                acplayer_class.setDob(dob);
                                modelArry.add(acplayer_class);

                            }
                            // A new adapter is built for each response, with the activity's
                            // fragment manager passed to it.
                            Adapter_acplayer_list adapter_acplayer_list = new Adapter_acplayer_list(getActivity(), modelArry, fm);
                            Log.d("tournament_rc", String.valueOf(adapter_acplayer_list));

                            recycleFacility.setAdapter(adapter_acplayer_list);

                        } catch (JSONException e) {
                            // A parse failure is only logged; any adapter set earlier stays in
                            // place and no message is shown.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                // The toast is skipped once the fragment has no activity, since it needs a
                // context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "fetch_Academy_acplayer_List");
                // GetPreference is given "0" as its default for the company id here.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // retry rethrows, so failures are not retried and reach onErrorResponse; each attempt may
        // wait up to 50000 ms.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);

    }

}
