/*
 * Fetches finished-match results from the server and shows them in a vertical list. onCreateView
 * sets the host toolbar, builds a progress dialog and binds a result_match_adapter to
 * modelArrayList, then calls getMateches. That method posts one form parameter. Its response
 * listener turns each object of the returned JSON array into a GetSetLivematches, appends it to
 * the list the adapter already holds, and refreshes the adapter. An empty result hides the list
 * and shows a "No Record Found" label instead. A failed request dismisses the dialog and shows a
 * toast picked by the Volley error type.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.soltara.Adapter.result_match_adapter;
import com.soltara.Classes.GetSetLivematches;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are set in onCreateView before getMateches runs, and the request callbacks read pg,
 * myadapter, matchList, livematch and modelArrayList, so that order must hold.
 */
public class match_resullist_Fragment extends Fragment {
    /**
     * Static, so one queue serves every instance of this fragment and lives on across view
     * recreation; it stays null until the first getMateches call.
     */
    private static RequestQueue requestQueue;
    View view;
    FragmentManager fm;
    RecyclerView matchList;
    TextView livematch;
    /**
     * The adapter is given this same list object, so rows appear by adding to it and notifying the
     * adapter, not by assigning a new list.
     */
    ArrayList<GetSetLivematches> modelArrayList;
    ProgressDialog pg;
    result_match_adapter myadapter;
    String url = "https://portal.example/Android_app/" + "getlist.php";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_match_resullist_, container, false);
        ((MainActivity) getActivity()).settoolbarname("Match Result");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        // A fresh list on every view creation, so coming back to this screen starts empty and
        // refetches instead of appending to the old rows.
        modelArrayList = new ArrayList<>();

        // The custom dialog style is applied only on API 21 and up; older devices get the default
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }

        matchList = view.findViewById(R.id.matchList);
        livematch = view.findViewById(R.id.livematch);

        matchList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        matchList.setItemAnimator(new DefaultItemAnimator());

        // Besides the shared list, the adapter receives the progress dialog, the RecyclerView,
        // this fragment and the activity.
        myadapter = new result_match_adapter(pg, matchList, match_resullist_Fragment.this, modelArrayList, getActivity());
        matchList.setAdapter(myadapter);

        // Called last, after the adapter is attached, because the response listener refreshes
        // myadapter and changes matchList visibility.
        getMateches();
        return view;

    }

    /**
     * Shows the loading dialog, then queues one POST whose success and error listeners both
     * dismiss it. The call is asynchronous, so this method returns before any data arrives.
     */
    private void getMateches() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before the attached check, so it closes even if
                        // the user has already left this screen.
                        pg.dismiss();
                        Log.d("GetLiveMatches", "=" + response.toString());

                        // The response can arrive after the fragment is detached; the check keeps
                        // getActivity() from being null for the Toast and the view updates below.
                        if (getActivity() != null && isAdded()) {

                            try {
                                // The body must be a top-level JSON array; a JSON object or
                                // non-JSON text throws JSONException, and the list is left as it
                                // was.
                                JSONArray array = new JSONArray(response.toString());

                                for (int i = 0; i < array.length(); i++) {
                                    // getString throws JSONException when a key is absent, so each
                                    // object must carry every key read below; one missing key
                                    // jumps to the catch block, past the adapter refresh.
                                    JSONObject object = array.getJSONObject(i);
                                    // The mapping crosses names: tourn_id is stored through
                                    // setMatch_id, while the match_id key read further down goes
                                    // to setmid.
                                    String match_id = object.getString("tourn_id");
                                    String tourn_name = object.getString("tourn_name");
                                    String match_date_time = object.getString("match_date_time");
                                    String ground_name = object.getString("ground_name");
                                    String setDomes_type_name = object.getString("setDomes_type_name");
                                    String getMatch_format_name = object.getString("getMatch_format_name");
                                    String team1_name = object.getString("team1_name");
                                    String team2_name = object.getString("team2_name");

                                    // The team_tot_run value is stored through setInn1.
                                    String inn1 = object.getString("team_tot_run");
                                    String batting_team_wickets = object.getString("batting_team_wickets");
                                    String tot_over = object.getString("tot_over");
                                    String bat_inn_team_tot_run = object.getString("bat_inn_team_tot_run");
                                    String bat_inn_team_wickets = object.getString("bat_inn_team_wickets");

                                    String bat_inn_tot_over = object.getString("bat_inn_tot_over");
                                    String bowl_team_tot_run = object.getString("bowl_team_tot_run");
                                    String bowl_team_wickets = object.getString("bowl_team_wickets");
                                    String bowl_tot_over = object.getString("bowl_tot_over");
                                    String bowl_inn_team_tot_run = object.getString("bowl_inn_team_tot_run");

                                    String bowl_inn_team_wickets = object.getString("bowl_inn_team_wickets");
                                    String bowl_inn_tot_over = object.getString("bowl_inn_tot_over");
                                    String match_time = object.getString("match_time");
                                    String match_id_new = object.getString("match_id");
                                    String team1_logo = object.getString("team1_logo");
                                    String team2_logo = object.getString("team2_logo");
                                    String result_descr = object.getString("result_descr");
                                    String result_type = object.getString("result_type");
                                    String matchinterName = object.getString("match_inter_name");
                                    String is_interrupt = object.getString("is_interrupt");

                                    GetSetLivematches model = new GetSetLivematches();
                                    model.setmid(match_id_new);
                                    model.setMatch_id(match_id);
                                    model.setTourn_name(tourn_name);
                                    model.setMatch_date_time(match_date_time);
                                    model.setGround_name(ground_name);
                                    model.setDomes_type_name(setDomes_type_name);
                                    model.setMatch_format_name(getMatch_format_name);
                                    model.setTeam1_name(team1_name);
                                    model.setTeam2_name(team2_name);
                                    model.setInn1(inn1);
                                    model.setBatting_team_wickets(batting_team_wickets);
                                    model.setTot_over(tot_over);
                                    model.setBat_inn_team_tot_run(bat_inn_team_tot_run);
                                    model.setBat_inn_team_wickets(bat_inn_team_wickets);
                                    model.setBat_inn_tot_over(bat_inn_tot_over);
                                    model.setBowl_team_tot_run(bowl_team_tot_run);
                                    model.setBowl_team_wickets(bowl_team_wickets);
                                    model.setBowl_tot_over(bowl_tot_over);
                                    model.setBowl_inn_team_tot_run(bowl_inn_team_tot_run);
                                    model.setBowl_inn_team_wickets(bowl_inn_team_wickets);
                                    model.setBowl_inn_tot_over(bowl_inn_tot_over);
                                    model.setTeam1_logo(team1_logo);
                                    model.setTeam2_logo(team2_logo);
                                    model.setmatchtime(match_time);
                                    model.setresultdec(result_descr);
                                    model.setresulttype(result_type);
                                    model.setinterval(matchinterName);
                                    model.setininginterupt(is_interrupt);

                                    // Rows are appended in the order of the array, so the list
                                    // shows them as the server sends them.
                                    modelArrayList.add(model);
                                }

                                // The adapter is notified once, after the whole array is parsed,
                                // not once per row.
                                myadapter.notifyDataSetChanged();
                                matchList.setVisibility(View.VISIBLE);

                                // Example: a body of "[]" skips the loop and leaves size 0, so the
                                // list just made visible is hidden again and livematch shows "No
                                // Record Found".
                                if (modelArrayList.size() == 0) {
                                    Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                    livematch.setVisibility(View.VISIBLE);
                                    matchList.setVisibility(View.GONE);
                                    livematch.setText("No Record Found");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        // When detached there is no context for a Toast, so the error is only
                        // printed.
                        if (getActivity() == null || !isAdded()) {
                            error.printStackTrace();
                            return;
                        }
                        FragmentActivity ab = getActivity();
                        error.printStackTrace();
                        // Branches are tested in order and the first match wins, so a
                        // NoConnectionError always stops here and only a TimeoutError reaches the
                        // next branch.
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(ab, "No Internet Connection", Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
                // The request body is form-encoded from this map; only Type is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "getmatchresult_details");
                return params;
            }
        };
        // One shared queue is built once, from the application context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        // The timeout is in milliseconds, 50 seconds per attempt. retry rethrows the error at
        // once, so Volley never makes a second attempt and a timeout goes straight to the error
        // listener.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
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
        // Adding the request starts the network call on Volley's worker threads; both listeners
        // run later on the main thread.
        queue.add(mStringRequest);
    }
}
