/*
 * Shows a tournament's points table, with one section per group. onCreateView reads the tournament
 * id, name and match format from the arguments. Only when arguments exist does it call
 * gettournamatchscored, which shows a progress dialog and POSTs the id. The response holds a list
 * of groups and a flat list of team rows. The listener walks both in step, cutting the team list
 * into runs that share one group name, and for each group it inflates a header section that
 * showdata fills with one row per team. Parse and network failures end in a toast.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTable extends Fragment {
    /**
     * Shared by all PointTable instances.
     */
    private static RequestQueue requestQueue;
    View view;
    ProgressDialog pg;
    String url = "https://backend.example/" + "Android_app/" + "GuestTourn_getlist.php";
    LinearLayout pintlieaner;
    TextView touranamentname;
    String tournamentname = "";
    /**
     * Compared with MultiDay to choose the header of the last column; any other value shows NR.
     */
    String matchfrormatname = "";
    /**
     * Tournament id taken from the arguments and sent as tournamentid.
     */
    String preid;
    FragmentManager fm;

    public PointTable() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_point_table, container, false);
        ((MainActivity) getActivity()).settoolbarname("Point Table");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        pintlieaner = view.findViewById(R.id.pintlieaner);
        touranamentname = view.findViewById(R.id.touranamentname);

        // On API 21 and later the dialog uses the ProgressDialog style; older versions get the
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());

        }
        Bundle bundle = getArguments();
        // Without arguments no request is sent and the tournament name view keeps its layout text.
        if (bundle != null) {
            preid = bundle.getString("id", "");
            tournamentname = bundle.getString("Tournamentname", "");
            matchfrormatname = bundle.getString("matchfrormatname", "");
            gettournamatchscored(preid);
            touranamentname.setText(tournamentname);
        }

        return view;

    }

    /**
     * tournamentId is captured by getParams; the dialog shown here is dismissed by whichever
     * listener runs.
     */
    public void gettournamatchscored(final String tournamentId) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String url = "https://backend.example/" + "Android_app/" + "GuestTourn_getlist.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has been detached in the meantime; the early return then skips all view
                // work.
                pg.dismiss();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Log.d("getscoredcardlist", "=" + response);
                try {


                    // The body must be a JSON object holding a groupname array of group headers
                    // and a point_team_list1 array of team rows; a missing key or a non-object
                    // body ends in the catch.
                    JSONObject jsonobject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonobject.getJSONArray("groupname");
                    JSONArray teamArray = jsonobject.getJSONArray("point_team_list1");

                    // index in teamArray where the next group's teams start
                    int k = 0;
                    // Cleared first so a repeated load replaces the sections instead of adding to
                    // them.
                    pintlieaner.removeAllViews();
                    // Groups are paired with team runs by position, not by name, so
                    // point_team_list1 must keep each group's teams together and in the same order
                    // as groupname. Example with team groups A,A,B,B,B,C: the first group starts
                    // at k=0, takes rows 0-1 and sets k=2; the second takes rows 2-4 and sets k=5;
                    // the third takes row 5, reaches the end without a break and leaves k at 5.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Inflated with a null parent, so layout_ attributes on the root of
                        // pointtitle_layout are not applied until addView attaches it.
                        View pointtitle_layout = getLayoutInflater().inflate(R.layout.pointtitle_layout, null);
                        TextView groupname = pointtitle_layout.findViewById(R.id.groupname);
                        TextView q_text = pointtitle_layout.findViewById(R.id.qitionid);
                        LinearLayout score = pointtitle_layout.findViewById(R.id.score);
                        LinearLayout groupdatalinear = pointtitle_layout.findViewById(R.id.groupdatalinear);
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // MultiDay labels the last column Quotient; every other format labels it
                        // NR.
                        if (matchfrormatname.equals("MultiDay")) {
                            q_text.setText("Quotient");
                        } else {
                            q_text.setText("NR");
                        }

                        // The value is discarded, but getString still throws if tourn_group_id is
                        // absent, which stops the whole table.
                        jsonObject1.getString("tourn_group_id");
                        String group_name = jsonObject1.getString("tourn_group_name");

                        // The header shows the name from the groupname array; the team rows below
                        // come from the run found at position k.
                        groupname.setText(" Group " + group_name);


                        // oldvalues holds the group name of the current run; the first team read
                        // sets it.
                        String oldvalues = "";
                        int values = k;
                        JSONArray garray = new JSONArray();


                        // collect consecutive teams that share the same group name
                        for (int j = values; j < teamArray.length(); j++) {
                            JSONObject jsonObject2 = teamArray.getJSONObject(j);

                            if (oldvalues.equals("")) {
                                oldvalues = jsonObject2.getString("tourn_group_name");
                                garray.put(jsonObject2);

                            } else {
                                // A row with the same group name extends the run; the first row
                                // with a different name marks where the next group starts.
                                if (oldvalues.equals(jsonObject2.getString("tourn_group_name"))) {
                                    oldvalues = jsonObject2.getString("tourn_group_name");
                                    garray.put(jsonObject2);
                                } else {
                                    // k moves only on a break, so when a run reaches the end of
                                    // teamArray, k stays at the start of that run.
                                    k = j;


                                    break;
                                }
                            }


                        }
                        // The section is filled before it is attached to pintlieaner.
                        showdata(garray, groupdatalinear, score);

                        pintlieaner.addView(pointtitle_layout);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sections already attached by earlier loop passes stay on screen when a later
                    // group fails to parse.
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                if (getActivity() == null || !isAdded()) {
                    return;
                }


                error.printStackTrace();
                // Only the first matching branch runs: no connection, timeout, authentication
                // failure or server error each has its own message, and any other error gets the
                // generic one.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<String, String>();
                // Type selects the points-table query, and tournamentid carries the id from the
                // arguments.
                params.put("Type", "pointable_data");
                params.put("tournamentid", tournamentId);

                Log.d("match_id", "=" + tournamentId);

                return params;
            }
        };

        // The first request creates the queue from the application context; later requests reuse
        // it, even from a new fragment instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rQueue = requestQueue;
        // Each attempt waits up to 100000 ms. retry() throws, so Volley does not resend after a
        // timeout.
        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 100000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 0;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        rQueue.add(sr);

    }

    /**
     * Adds one pointablelayout_data row to groupdatalinear for each team object of a group.
     * Exceptions are caught here, so a bad team stops the rest of that group's rows, but the
     * caller still attaches the section.
     */
    public void showdata(JSONArray array, LinearLayout groupdatalinear, LinearLayout score) {
        try {
            // An empty group adds no rows, which leaves only its header.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {

                    JSONObject jobn = array.getJSONObject(i);
                    // The value is unused, but the call throws if the row lacks tourn_group_name.
                    jobn.getString("tourn_group_name");
                    // All values are read before the row is inflated, so a missing key skips that
                    // row entirely instead of leaving it half filled.
                    String t_team_name = jobn.getString("team_name");
                    String t_tot_match = jobn.getString("tot_match");
                    String t_team_won = jobn.getString("won_match");
                    String t_team_lost = jobn.getString("loss_match");
                    String t_team_draw = jobn.getString("draw_match");
                    String t_team_points = jobn.getString("team_point");
                    String teams_nrr = jobn.getString("team_nrr");

                    View pointablelayout_data = getLayoutInflater().inflate(R.layout.pointablelayout_data, null);
                    TextView teamname = pointablelayout_data.findViewById(R.id.teamname);
                    TextView tot_matchs = pointablelayout_data.findViewById(R.id.tot_matchs);
                    TextView wons_matchs = pointablelayout_data.findViewById(R.id.wons_matchs);
                    TextView loss_matchs = pointablelayout_data.findViewById(R.id.loss_matchs);
                    TextView draws_matchs = pointablelayout_data.findViewById(R.id.draws_matchs);
                    TextView teams_points = pointablelayout_data.findViewById(R.id.teams_points);
                    TextView teams_nrrr = pointablelayout_data.findViewById(R.id.teams_nrrr);
                    groupdatalinear.addView(pointablelayout_data);
                    teamname.setText(t_team_name);
                    tot_matchs.setText(t_tot_match);
                    wons_matchs.setText(t_team_won);
                    loss_matchs.setText(t_team_lost);
                    draws_matchs.setText(t_team_draw);
                    teams_points.setText(t_team_points);
                    // team_nrr goes in the last column, whose header reads Quotient or NR
                    // according to the match format.
                    teams_nrrr.setText(teams_nrr);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
