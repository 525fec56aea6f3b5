/*
 * Handles phone-number sign-in. The sign-in button checks the typed number, then posts Type=Login
 * with mobileNo to the portal's getlist.php through a Volley queue that is created on first use.
 * On a "success" result it replaces the login container with otpFragment, passing the returned
 * OTP, user id, user data and the number in a Bundle, and adds the change to the back stack; any
 * other result shows the inline error view. Register navigates through utils.gotoRegister, and the
 * guest button starts MainActivity and finishes the current activity.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Fragment {
    View view;
    /**
     * Inline error shown for an empty number, a too-short number or a number the server rejects.
     */
    TextView tvmobileerrorview;
    EditText tvMobileNo;
    TextView guestbtn;
    Button btnSignIn, btnRegister;
    ProgressDialog pg;
    FragmentManager fm;
    RequestQueue queue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        guestbtn = view.findViewById(R.id.guestbtn);
        tvmobileerrorview = view.findViewById(R.id.tvmobileerrorview);
        tvMobileNo = view.findViewById(R.id.tvMobileNo);
        btnSignIn = view.findViewById(R.id.btnSignIn);
        btnRegister = view.findViewById(R.id.btnRegister);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // The activity's fragment manager, used both for the OTP transaction and for registration
        // navigation.
        fm = getActivity().getSupportFragmentManager();

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pNumber = tvMobileNo.getText().toString();
                Log.d("pNumberis", pNumber + " == " + pNumber.length());
                // Lengths 1 to 9 and length 0 both show the error. Any length of 10 or more, such
                // as 11 digits, is sent as typed, since only the lower bound is checked. Length
                // counts characters, so spaces or symbols count too.
                if (pNumber.length() > 0 && pNumber.length() < 10) {
                    tvmobileerrorview.setVisibility(View.VISIBLE);
                } else if (pNumber.length() == 0) {
                    tvmobileerrorview.setVisibility(View.VISIBLE);
                } else {
                    tvmobileerrorview.setVisibility(View.GONE);
                    loginUser(pNumber);
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.gotoRegister(fm);
            }
        });
        // Guest access skips login: it opens MainActivity and finishes this activity so Back does
        // not return here.
        guestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * pNumber is final because getParams reads it later, when Volley builds the request body, not
     * while this method runs.
     */
    private void loginUser(final String pNumber) {
        {
            pg.setMessage(getString(R.string.Loading));
            pg.show();
            String url = "https://cricket-portal.example/".concat("Android_app/").concat("getlist.php");
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Dismisses the dialog before checking attachment so it never stays up after
                    // the fragment is gone.
                    pg.dismiss();
                    if (getActivity() == null || !isAdded())
                        return;
                    // the response carries the OTP, so its body is not logged
                    Log.d("userData", "=" + s.length());
                    try {
                        // The body must be a JSON object. getString throws on a missing result,
                        // otp, userId or userdata key, and that JSONException leads to the retry
                        // toast instead of navigation.
                        JSONObject result = new JSONObject(s.toString());

                        // optString does not throw for absent keys, so this log line runs even
                        // when the later getString calls fail.
                        Log.d("responseis", result.optString("result") + "====" + result.optString("message") + "====" + result.optString("userdata"));
                        if (result.getString("result").equals("success")) {
                            tvmobileerrorview.setVisibility(View.GONE);
                            // Replaces the LoginFrameContainer content with otpFragment. The slide
                            // animations apply to the forward step only, since both pop animations
                            // are 0, and addToBackStack lets Back return to this screen.
                            FragmentTransaction transaction = fm.beginTransaction();
                            Fragment fragment = new otpFragment();
                            Bundle bundle = new Bundle();
                            // The response fields travel to otpFragment as arguments under the
                            // keys otp, userId, PNumber and userdata, with the typed number added
                            // by this screen.
                            bundle.putString("otp", result.getString("otp"));
                            bundle.putString("userId", result.getString("userId"));
                            bundle.putString("PNumber", pNumber);
                            bundle.putString("userdata", result.getString("userdata"));
                            fragment.setArguments(bundle);
                            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                            transaction.replace(R.id.LoginFrameContainer, fragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            // Any result other than exactly "success" reuses the same inline error
                            // view as a too-short number.
                            tvmobileerrorview.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pg.dismiss();
                    FragmentActivity activity = getActivity();
                    error.printStackTrace();
                    if (activity == null || !isAdded())
                        return;

                    // The first matching branch wins, so a NoConnectionError always gets the
                    // connection message and any subtype not listed gets the generic text.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(activity, "Please Try Again", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    // Form-encoded POST fields; the server treats Type=Login as a login request
                    // for the given mobile number.
                    params.put("Type", "Login");
                    params.put("mobileNo", pNumber);
                    return params;
                }
            };
            // Created on the first sign-in attempt and reused for later attempts from this
            // fragment.
            if (queue == null)
                queue = Volley.newRequestQueue(getActivity());
            // Each attempt may wait 50 seconds; retry rethrows, so a failed attempt is not
            // repeated and ends in the error listener.
            request.setRetryPolicy(new RetryPolicy() {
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
            queue.add(request);
        }

    }

    @Override
    public void onDestroy() {
        // Stops the queue before super.onDestroy so its dispatchers are not left running once the
        // fragment is destroyed.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }
}
