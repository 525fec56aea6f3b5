/*
 * Fetches the company's coach list for an academy screen and shows it in a vertical RecyclerView.
 * onCreateView sets up the views, reads an optional "agegroupid" argument and calls GetToulist.
 * That method posts Type "Getcoachname" with the session's company_id, parses the JSON array
 * answer into GetSetTgroupTeamList rows and binds them through Adaptercoach_acdameyList. A static
 * RequestQueue is shared by every instance of this class.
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
import com.soltara.Adapter.Adaptercoach_acdameyList;
import com.soltara.Classes.GetSetTgroupTeamList;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class coach_acadmey_list extends Fragment {
    /**
     * Created on first use from the application context; being static, it stays alive across
     * fragment instances.
     */
    private static RequestQueue requestQueue;
    View view;
    ProgressDialog pg;
    RecyclerView recycle;
    String agegroupid="";
    /**
     * Rows accumulate here from the response. The list is newly created in each onCreateView call.
     */
    ArrayList<GetSetTgroupTeamList> modelArry;
    FragmentManager fm;
    public coach_acadmey_list() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_coach_acadmey_list, container, false);
        // API 21 and above get the ProgressDialog theme; earlier releases use the plain
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        recycle = view.findViewById(R.id.recycle);
        modelArry = new ArrayList<>();
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The activity's fragment manager is passed to the adapter along with the list and the
        // RecyclerView.
        fm=getActivity().getSupportFragmentManager();

        Bundle bundle = getArguments();
        if (bundle!=null)
        {
            // A missing bundle or key leaves agegroupid as "".
            agegroupid=bundle.getString("agegroupid","");
        }
        GetToulist();
        return view;
    }
    public void GetToulist( )
    {

        String url = "https://portal.example/".concat("Android_app/");
        String mainUrl =  url.concat("getlistacadmey.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,mainUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {

                // The raw answer is logged before the activity check, so it is logged even when
                // the rest of the handler is skipped.
                Log.d("Groupteammaster",ServerResponse.toString());
                // Only a missing host activity stops processing here. Once getActivity() returns
                // null, no view is touched and no toast is made.
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONArray jsonArray=new JSONArray(ServerResponse);

                    // Each element needs all four keys. One missing key throws inside the loop,
                    // the catch prints it, and setAdapter is never reached for this answer.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String userRetress_id =jsonObject.getString("id");
                        String userStructname =jsonObject.getString("name");
                        String mobile =jsonObject.getString("mobile");
                        String email =jsonObject.getString("email");


                        GetSetTgroupTeamList getSetUserRegProperty=new GetSetTgroupTeamList();
                        getSetUserRegProperty.setTeam_id(userRetress_id);
                        getSetUserRegProperty.setTeamnames(userStructname);
                        getSetUserRegProperty.setMobile(mobile);
                        getSetUserRegProperty.setEmail(email);



                        modelArry.add(getSetUserRegProperty);



                    }

                    // The adapter is set only after every element has parsed. A zero-length array
                    // gives an empty adapter plus the "No Record Found" toast.
                    Adaptercoach_acdameyList adapterList_dataBase=new Adaptercoach_acdameyList(getActivity(),modelArry,fm,recycle);
                    recycle.setAdapter(adapterList_dataBase);
                    if(modelArry.size()==0)
                    {
                        Toast.makeText(getActivity(),"No Record Found",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e ) {
                    e.printStackTrace();
                }

            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // pg is always assigned before GetToulist runs, so dismissing it here cannot meet
                // a null field.
                pg.dismiss();
                volleyError.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
                }
                // Showing error message if something goes wrong.

            }
        }) {

            @Override
            protected Map<String, String> getParams()throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // Type "Getcoachname" selects the query on the server. company_id is read from
                // Session with "0" as the fallback.
                params.put("Type","Getcoachname");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                return params;
            }

        };
        // All calls share one RequestQueue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Timeout is 50000 ms per attempt. Because retry throws the error it receives, Volley
        // makes no further attempt and calls the error listener.
        RetryPolicy retryPolicy = new RetryPolicy() {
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
        };

        //Setting retry policy to String request.
        stringRequest.setRetryPolicy(retryPolicy);
        // The call returns immediately; the listeners above run later on the main thread.
        requestQueue.add(stringRequest);

    }
}
