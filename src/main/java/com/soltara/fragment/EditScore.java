/*
 * Fetches the balls recorded for the match and innings held in the session and shows each one as a
 * tappable text row. onCreateView wires the views and the progress dialog, then calls getBallList,
 * which posts the request on a fresh Volley queue. The response listener turns each JSON item into
 * a row through addBallRow, and tapping a row replaces this screen with EditBallDetails. The queue
 * and the dialog are fields so that onDestroyView can stop and dismiss them when the view goes
 * away.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the recorded balls of the current match and innings (session "matchid" and
 * "inning_match"). Tapping a ball opens EditBallDetails with its "recordId" and "overNo".
 */
public class EditScore extends Fragment {

    View view;
    FragmentManager fm;
    ProgressDialog pg;
    LinearLayout ballListLayout;
    TextView noresult;
    RequestQueue requestQueue;
    /**
     * The request names its action in the posted "Type" parameter.
     */
    String url = "https://scoring.example/".concat("Android_app/").concat("getlist.php");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_score, container, false);
        ((MainActivity) getActivity()).settoolbarname("Edit Score");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        // The custom ProgressDialog style is applied only on Lollipop and later; older devices get
        // the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        ballListLayout = view.findViewById(R.id.ballListLayout);
        noresult = view.findViewById(R.id.noresult);
        // This runs on every view creation, including a return from EditBallDetails through the
        // back stack, so the list is rebuilt from the server each time.
        getBallList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // pg is created in onCreateView, so it is set by the time the view is destroyed;
        // dismissing it here stops a dialog that is still showing from outliving the view.
        pg.dismiss();
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not run
        // after the view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * One row per ball, e.g. "3.4  Bowler to Batsman : 4", "WD 2", "NB 1 OUT (Run Out)".
     */
    private void addBallRow(JSONObject j) throws JSONException {
        final String recordId = j.getString("id");
        final String over = j.getString("over");
        // A plain delivery shows only the batsman's runs, and any ball_type adds its runs to both
        // extras. For example, ball_type "WD" with player_run "0", extra_run "1" and
        // extra_other_run "1" gives "WD 2", while an empty ball_type with player_run "4" gives
        // "4".
        String result = j.getString("ball_type").equals("") ? j.getString("player_run")
                : j.getString("ball_type") + " " + (Integer.parseInt(j.getString("player_run")) + Integer.parseInt(j.getString("extra_run")) + Integer.parseInt(j.getString("extra_other_run")));
        // Any is_wicket value other than "0" counts as a wicket and adds the wicket type.
        if (!j.getString("is_wicket").equals("0")) {
            result = result + " OUT (" + j.getString("wicket_type") + ")";
        }
        TextView row = new TextView(getActivity());
        row.setText(j.getString("team_over") + "  " + j.getString("bowler") + " to " + j.getString("stricker") + " : " + result);
        row.setPadding(0, 20, 0, 20);
        ballListLayout.addView(row);
        // recordId and over are final locals, so each row's listener opens its own ball.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new EditBallDetails();
                Bundle bundle = new Bundle();
                bundle.putString("recordId", recordId);
                bundle.putString("overNo", over);
                fragment.setArguments(bundle);
                // replace together with addToBackStack lets Back pop EditBallDetails and bring
                // this list back.
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    private void getBallList() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before the attachment check, so it closes even if the
                // user left the screen in the meantime.
                pg.dismiss();
                Log.d("getBallList", "=" + response);
                // Responses that arrive after the fragment is detached are dropped, since building
                // rows needs the Activity.
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            addBallRow(jsonArray.getJSONObject(i));
                        }
                        // Only an empty array shows the no-record text; a JSON parse failure just
                        // logs the stack trace and adds no rows.
                        if (jsonArray.length() == 0) {
                            noresult.setVisibility(View.VISIBLE);
                            noresult.setText("No Record Found");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Each known Volley error type gets its own toast, and any other failure falls
                // through to the last branch.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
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
                params.put("Type", "get_ball_list");
                // Both ids are read from the session when Volley builds the request body; a
                // missing preference sends an empty string.
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("inning_no", Session.GetPreference(getActivity(), "inning_match", ""));
                return params;
            }
        };
        // A queue left over from an earlier call is stopped before a new one replaces it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(getActivity());
        // The timeout is 50 seconds. retry rethrows, so the first failure goes straight to the
        // error listener with no second attempt.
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
        requestQueue.add(request);
    }
}
