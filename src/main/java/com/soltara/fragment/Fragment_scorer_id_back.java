/*
 * Shows the back of an ID card, with the office address, email and mobile number loaded from the
 * server, and a button that switches to the front. onCreateView binds the views and picks the
 * player or official panel from the stored role_id, then calls fetchData. fetchData posts an
 * "idFront" request carrying the member, role and company ids from Session and fills the three
 * text views from the JSON reply. The request queue is static, so all instances share it.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_scorer_id_back extends Fragment {
    View view;
    FragmentManager fm;
    Button frontbtn;
    TextView idAdress,idEmail,idcontact,playershow,officialshow;
    /**
     * Created from the application context on the first fetch and reused after that.
     */
    private static RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    String url = "https://app.example/".concat("Android_app/").concat("getlistrefre.php");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scorer_id_back, container, false);
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).settoolbarname("ID Card");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();

        frontbtn = view.findViewById(R.id.frontbtn);
        idAdress = view.findViewById(R.id.idAdress);
        idEmail = view.findViewById(R.id.idEmail);
        idcontact = view.findViewById(R.id.idcontact);
        playershow = view.findViewById(R.id.playershow);
        officialshow = view.findViewById(R.id.officialshow);

        frontbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // Replaces the content of MainFrameContainer with the front-side fragment under
                // the tag "dashboard". addToBackStack lets Back return to this side.
                fragmentTransaction.replace(R.id.MainFrameContainer, new Fragment_scorer_id_front(), "dashboard");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // A role_id of "2" shows the player panel. Any other value, including the "0" default,
        // shows the official panel.
        if(Session.GetPreference(getActivity(), "role_id", "0").equals("2")){
            playershow.setVisibility(View.VISIBLE);
            officialshow.setVisibility(View.GONE);
        }else {
            playershow.setVisibility(View.GONE);
            officialshow.setVisibility(View.VISIBLE);
        }

        fetchData();

        return view;
    }

    private void fetchData() {
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // A local alias for the shared static queue, used when the request is added.
        RequestQueue requestQueue = mRequestQueue;
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject;
                        try {
                            Log.d("idBack", "uuu" + response.toString());
                            jsonObject = new JSONObject(response.toString());

                           // All three keys are read before any text is set. If one is missing,
                           // getString throws, and none of the three fields change.
                           String adress = jsonObject.getString("offic_cor_addr");
                            String email = jsonObject.getString("offic_email");
                            String contact = jsonObject.getString("offic_mobile");
                            Log.d("offic_mobileid", contact);
idAdress.setText(adress);
idEmail.setText(email);
idcontact.setText(contact);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only logged, so the fields keep their layout values.
                        Log.d("Error2", "Error :" + error.toString());
                        error.printStackTrace();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The request carries Type "idFront" along with the member, role and company ids.
                map.put("Type", "idFront");

                Log.d("role_idcardback", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("member_idCardback",String.valueOf(Session.GetPreferenceNew(getActivity(),  "memberid", 0)));
                // memberid is read with GetPreferenceNew and a numeric default of 0, then turned
                // into a string for the request body.
                map.put("member_id",String.valueOf(Session.GetPreferenceNew(getActivity(),  "memberid", 0)));
                map.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                map.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                return map;
            }

        };

        // Sets a 5-second timeout. Because retry rethrows the error, the request gets a single
        // attempt.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5 * 1000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5 * 1000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(mStringRequest);
    }
}
