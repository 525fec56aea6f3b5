/*
 * Shows the trainers of the current company as a list. When the view is built, the fragment sets
 * up a vertical RecyclerView, reads an optional agegroupid argument and posts a request at once
 * through a queue shared by every instance. The success callback parses the JSON array body into
 * GetSetTgroupTeamList rows, appends them to modelArry and attaches a new adapter built over that
 * list. The error callback dismisses the progress dialog and shows a toast. Both callbacks return
 * early once the fragment has no activity.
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
import com.soltara.Adapter.Adaptertrainer_acdameyList;
import com.soltara.Classes.GetSetTgroupTeamList;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class trainer_acadmey_list extends Fragment {

    RecyclerView recycle;
    View view;
    ProgressDialog pg;
    FragmentManager fm;
    /**
     * Stays empty unless the arguments bundle carries an agegroupid string.
     */
    String agegroupid = "";

    ArrayList<GetSetTgroupTeamList> modelArry;
    /**
     * Static, so one Volley queue is created lazily and reused by every instance of this fragment.
     * It is built from the application context, so it does not keep a reference to an activity.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.trainer_acadmeylist, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        recycle = view.findViewById(R.id.recycle);

        modelArry = new ArrayList<>();


        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This dereferences getActivity(), so the fragment must be attached here. The manager is
        // later passed to the adapter together with the RecyclerView.
        fm = getActivity().getSupportFragmentManager();

        Bundle bundle = getArguments();
        if (bundle != null) {
            agegroupid = bundle.getString("agegroupid", "");
        }

        // The request starts as soon as the view is inflated. Results arrive later through a
        // callback, so the list shows nothing until then.
        GetToulist();

        return view;
    }

    public void GetToulist() {

        String url = "https://api.example/".concat("Android_app/").concat("getlistacadmey.php");
        StringRequest sr = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The response can arrive after the fragment has detached. Without this
                        // check, the adapter and the Toast would be given a null context.
                        if (getActivity() == null) {
                            return;
                        }

                        Log.d("Groupteammaster", response.toString());

                        try {
                            JSONArray jArrl = new JSONArray(response.toString());

                            // Each element must carry id, name, mobile and email. A missing key
                            // throws JSONException, which stops the loop and shows the error
                            // toast. Rows parsed before that point stay in modelArry, but no
                            // adapter is attached.
                            for (int i = 0; i < jArrl.length(); i++) {

                                JSONObject jObj = jArrl.getJSONObject(i);
                                String id = jObj.getString("id");
                                String name = jObj.getString("name");
                                String mobile = jObj.getString("mobile");
                                String email = jObj.getString("email");


                                // The trainer's id and name are stored through setTeam_id and
                                // setTeamnames, reusing the team list model for trainer rows.
                                GetSetTgroupTeamList list = new GetSetTgroupTeamList();
                                list.setTeam_id(id);
                                list.setTeamnames(name);
                                list.setMobile(mobile);
                                list.setEmail(email);

                                modelArry.add(list);
                            }

                            // A fresh adapter is built over the whole modelArry on every response,
                            // rather than an existing adapter being notified.
                            Adaptertrainer_acdameyList adapter = new Adaptertrainer_acdameyList(getActivity(), modelArry, fm, recycle);
                            recycle.setAdapter(adapter);

                            // An empty array such as [] still attaches an empty adapter and then
                            // shows this toast.
                            if (modelArry.size() == 0) {
                                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A body that is not a JSON array ends up here and shows an error
                            // message.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        error.printStackTrace();
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "Gettrainername");
                // Sends the stored company id, passing "0" as the default argument to the lookup.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rq = requestQueue;
        // Volley reads the timeout in milliseconds, so each attempt gets 50 seconds. Because retry
        // rethrows the error it receives, the first timeout or failure goes straight to the error
        // listener.
        sr.setRetryPolicy(new RetryPolicy() {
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

        rq.add(sr);


    }
}
