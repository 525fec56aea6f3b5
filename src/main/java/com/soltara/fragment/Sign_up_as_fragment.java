/*
 * Builds a sign-up choice screen with two cards, officials and player. As soon as the view is
 * created, it posts one form request that fetches a company id and stores it in the session
 * preferences under "company_id". Each card tap passes the host activity's fragment manager to a
 * utils navigation helper, so this fragment does no navigation of its own. The progress dialog
 * must exist before the request starts, because getcompanyid shows it and both Volley callbacks
 * dismiss it. One static request queue is shared by every instance of this class and is built
 * lazily from the application context.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Sign_up_as_fragment extends Fragment {
    /**
     * Static, so it outlives each fragment instance; it is created on first use in getcompanyid
     * and then reused by later instances.
     */
    private static RequestQueue requestQueue;
    View view;
    CardView officials, player;
    FragmentManager fm;
    ProgressDialog pg;

    public Sign_up_as_fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)  {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sign_up_as_fragment, container, false);
        officials = view.findViewById(R.id.officials);
        player = view.findViewById(R.id.player);
        // On Lollipop and above the dialog takes the R.style.ProgressDialog theme; older devices
        // get the default look.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }
        else
        {
            pg = new ProgressDialog(getActivity());
        }

        // The utils helpers receive the activity's manager, not this fragment's child manager.
        fm = getActivity().getSupportFragmentManager();
        // Runs on every onCreateView, so returning to this screen fetches and saves the company id
        // again.
        getcompanyid();
        officials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utils.gotoSignupOfficial(fm);
            }
        });
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utils.gotoRegisterplayer(fm);
            }
        });

        return  view;
    }

    //get company id

    public void  getcompanyid()
    {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Form POST to the registration list endpoint; the body is built in getParams below.
        String url = "https://sports-portal.example/".concat("Android_app/").concat("Registration_getlist.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the lifecycle check so the dialog closes even when the
                        // fragment was detached while waiting.
                        pg.dismiss();
                        // getActivity() is null once detached, and SavePreference needs a context,
                        // so a late answer is dropped.
                        if (getActivity() != null && isAdded()) {
                            Log.d("getcompanyid", "=" + response);

                            try {
                                // Expects a JSON object with a string "company_id", e.g.
                                // {"company_id":"7"} saves "7"; a non-object body or a missing key
                                // throws JSONException, which is only printed, and no preference
                                // is written.
                                JSONObject jsonObject = new JSONObject(response);
                                String company_id = jsonObject.getString("company_id");
                                Session.SavePreference(getActivity(), "company_id", company_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                // The toasts need a context; after detach only the stack trace is printed.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // The error subclass picks the message; anything not matched here, such as a parse
                // error, falls to the short generic toast.
                if (error instanceof NoConnectionError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(),
                            "Authentication Error Please Logout & Login again",
                            Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    // Notify user with error message
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The only form field sent; no member or session value goes with this request.
                params.put("Type","Get_companyid");
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Volley reads this in milliseconds, so each attempt may wait up to 100 seconds.
        int socketTimeout = 100000;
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
                // Rethrowing ends the request on its first failure, so Volley calls the error
                // listener without a second attempt.
                throw error;
            }
        };
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
}
