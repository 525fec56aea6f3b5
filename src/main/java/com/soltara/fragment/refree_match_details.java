/*
 * Shows one match's details and toss result, and hosts three tabs that swap a child fragment into
 * a frame layout. onCreateView reads the match fields from the fragment arguments, fills the text
 * views, starts the asynchronous toss request and then opens the team-1 tab. Clicks on the three
 * tab labels call checked2, checked3 or checked1. Each of these restyles all three labels and the
 * indicator views, then replaces the frame's content. The network response later writes the toss
 * winner and choice into their views, independent of which tab is showing.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * View references and argument strings are kept as fields so the tab methods and the Volley
 * callbacks can reach them after onCreateView returns.
 */
public class refree_match_details extends Fragment {
    @Nullable
    TextView matchName,
            TournName, MatchType,
            GroundName, MatchDate, MTteamOff,
            MTteam1, MTteam2, tvTossWinnerName, tvTossChoiceName;
    /**
     * Container for the tab content; transactions address it by its id, R.id.refreeframlayout,
     * rather than through this reference.
     */
    FrameLayout refreeframlayout;

    /**
     * The activity's support fragment manager, not the child manager, so each tab transaction and
     * back stack entry belongs to the activity.
     */
    FragmentManager fm;
    /**
     * Tab indicators: checked2 highlights viewall, checked3 highlights viewcancelled and checked1
     * highlights viewbooking; the other two turn white.
     */
    View viewbooking, viewall, viewcancelled;
    HorizontalScrollView tablayout;
    LinearLayout allllayout, booklayout, canceledlayout;
    /**
     * Empty defaults keep setText and the request parameters non-null when the fragment has no
     * arguments bundle.
     */
    String getMatchName = "",
            getTournName = "",
            matchDomesName = "",
            matchGroundName = "",
            matchDateTime = "",
            matchId = "";
    private static RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    String url = "https://matchapp.example/".concat("Android_app/").concat("getlist.php");

    View view;
    String team1;
    String team2 = "";
    /**
     * Written by the response callback: "1" shows batting, and any other value shows fielding.
     */
    String match_toss_choice = "";

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_refree_match_details, container, false);
        ((MainActivity) getActivity()).settoolbarname("Match Details");
        ((MainActivity) getActivity()).ondashboard();
        // Precondition: the fragment is attached to a MainActivity; otherwise the casts above
        // throw ClassCastException.
        fm = getActivity().getSupportFragmentManager();

        // Each missing key falls back to "" through the getString default; a null bundle leaves
        // the field defaults unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            getMatchName = bundle.getString("getMatchName", "");
            getTournName = bundle.getString("getTournName", "");
            matchDomesName = bundle.getString("matchDomesName", "");
            matchGroundName = bundle.getString("matchGroundName", "");
            matchDateTime = bundle.getString("matchDateTime", "");
            matchId = bundle.getString("matchId", "");
            team1 = bundle.getString("team1", "");
            team2 = bundle.getString("team2", "");
            Log.d("matchId", matchId);
        }
        matchName = view.findViewById(R.id.tvMatchName);
        tvTossWinnerName = view.findViewById(R.id.tvTossWinnerName);
        tvTossChoiceName = view.findViewById(R.id.tvTossChoiceName);
        MTteam1 = view.findViewById(R.id.MTteam1);
        MTteam2 = view.findViewById(R.id.MTteam2);
        MTteamOff = view.findViewById(R.id.MTteamOff);
        allllayout = view.findViewById(R.id.allllayout);
        booklayout = view.findViewById(R.id.booklayout);
        canceledlayout = view.findViewById(R.id.canceledlayout);

        viewbooking = view.findViewById(R.id.viewbooking);
        viewall = view.findViewById(R.id.viewall);
        viewcancelled = view.findViewById(R.id.viewcancelled);
        tablayout = view.findViewById(R.id.tablayout);

        matchName.setText(getMatchName);

        TournName = view.findViewById(R.id.tvTournName);
        TournName.setText(getTournName);
        MatchType = view.findViewById(R.id.tvMatchType);
        MatchType.setText(matchDomesName);
        GroundName = view.findViewById(R.id.tvGroundName);
        GroundName.setText(matchGroundName);
        MatchDate = view.findViewById(R.id.tvMatchDate);
        MatchDate.setText(matchDateTime);

        refreeframlayout = view.findViewById(R.id.refreeframlayout);
        Log.d("teamOnenamefrom", getMatchName);
        Log.d("TournName", getTournName);
        MTteam1.setText(team1);
        MTteam2.setText(team2);

        // Returns at once; the toss views are filled only when the POST response arrives.
        MatchDetails();
        // Team 1 is the tab shown first. Each later tab switch goes on the back stack, so Back
        // steps through earlier tabs before leaving the screen.
        checked2();
        MTteam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checked2();

            }
        });
        MTteam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checked3();
            }
        });
        MTteamOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked1();
            }
        });

        return view;
    }

    public void checked1() {
        Log.d("clicksataradarshan", "ki");
        // Officials tab selected: its label is white on red, and both team labels are red on grey.
        MTteamOff.setTextColor(getResources().getColor(R.color.white));
        MTteamOff.setBackgroundResource(R.drawable.red_tab);
        booklayout.setBackgroundResource(R.drawable.red_tab);
        MTteam1.setTextColor(getResources().getColor(R.color.red_color));
        MTteam1.setBackgroundResource(R.drawable.grey_tab);
        MTteam2.setTextColor(getResources().getColor(R.color.red_color));
        MTteam2.setBackgroundResource(R.drawable.grey_tab);

        viewbooking.setBackgroundResource(R.drawable.red_tab);
        viewcancelled.setBackgroundColor(getResources().getColor(R.color.white));
        viewall.setBackgroundColor(getResources().getColor(R.color.white));
        // Unlike checked2, this always adds a back stack entry, since it only runs from a click
        // after the first tab exists.
        FragmentTransaction transaction = fm.beginTransaction();

        Bundle bundle1 = new Bundle();
        // The officials fragment gets the id under "matchId", while both team tabs get it under
        // "matchId1".
        bundle1.putString("matchId", matchId);
        Log.d("matchIdsend", matchId);
        Fragment fragment = new officials_refree();
        fragment.setArguments(bundle1);

        transaction.replace(R.id.refreeframlayout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    public void checked2() {
        Log.d("clicksataradarshan", "ki");
        MTteam1.setTextColor(getResources().getColor(R.color.white));
        MTteam1.setBackgroundResource(R.drawable.red_tab);
        MTteam2.setTextColor(getResources().getColor(R.color.red_color));
        MTteam2.setBackgroundResource(R.drawable.grey_tab);
        MTteamOff.setTextColor(getResources().getColor(R.color.red_color));
        MTteamOff.setBackgroundResource(R.drawable.grey_tab);
        viewall.setBackgroundResource(R.drawable.red_tab);
        viewcancelled.setBackgroundColor(getResources().getColor(R.color.white));
        viewbooking.setBackgroundColor(getResources().getColor(R.color.white));
        // Resets booklayout to grey, undoing the red background that checked1 sets.
        booklayout.setBackgroundResource(R.drawable.grey_tab);

        Bundle bundle = new Bundle();
        bundle.putString("matchId1", matchId);
        Log.d("matchIdsend", matchId);


        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new Team1();

        fragment.setArguments(bundle);
        // On the first call from onCreateView the frame is empty, so no entry is pushed. Otherwise
        // Back would undo that first replace and leave an empty frame. Every later call finds a
        // tab and pushes an entry.
        boolean hasTab = fm.findFragmentById(R.id.refreeframlayout) != null;
        transaction.replace(R.id.refreeframlayout, fragment);
        if (hasTab) {
            transaction.addToBackStack(null);
        }
        transaction.commit();

    }

    public void checked3() {
        Log.d("clicksataradarshan", "ki");
        MTteam2.setTextColor(getResources().getColor(R.color.white));
        MTteam2.setBackgroundResource(R.drawable.red_tab);
        MTteam1.setTextColor(getResources().getColor(R.color.red_color));
        MTteam1.setBackgroundResource(R.drawable.grey_tab);
        MTteamOff.setTextColor(getResources().getColor(R.color.red_color));
        MTteamOff.setBackgroundResource(R.drawable.grey_tab);
        viewcancelled.setBackgroundResource(R.drawable.red_tab);
        viewall.setBackgroundColor(getResources().getColor(R.color.white));
        viewbooking.setBackgroundColor(getResources().getColor(R.color.white));
        // Team 2 tab styling mirrors checked2, with MTteam2 and viewcancelled taking the selected
        // look.
        booklayout.setBackgroundResource(R.drawable.grey_tab);

        Bundle bundle = new Bundle();
        bundle.putString("matchId1", matchId);
        Log.d("matchIdsend", matchId);


        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new Team2_refree();

        fragment.setArguments(bundle);
        transaction.replace(R.id.refreeframlayout, fragment);
        // Always pushed, because this tab is only opened by a click after the initial tab is in
        // place.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Posts Type=matchDetails and the match id as form fields. It expects a JSON object holding
     * toss_winner_team_name and toss_choice.
     */
    private void MatchDetails() {
        // All calls share the static mRequestQueue.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue requestQueue = mRequestQueue;
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("matchResponse", response);
                        // getString throws if a key is missing, and the JSONObject constructor
                        // throws on non-JSON text. Either way the trace is printed and the toss
                        // views keep their earlier text.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            tvTossWinnerName.setText(jsonObject.getString("toss_winner_team_name"));
                            match_toss_choice = jsonObject.getString("toss_choice");
                            // Example: toss_choice "1" gives "Elected to Batting"; "2" or "" gives
                            // "Elected to Fielding".
                            if (match_toss_choice.equals("1")) {
                                tvTossChoiceName.setText("Elected to Batting");
                            } else {
                                tvTossChoiceName.setText("Elected to Fielding");
                            }
                            Log.d("match_toss", match_toss_choice);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures, including timeouts, are only logged, so the toss views stay as
                        // the layout defines them.
                        Log.d("Error2", "Error :" + volleyError.toString());
                        volleyError.printStackTrace();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so matchId is read at
                // send time and not when the request is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "matchDetails");
                params.put("match_id", matchId);
                return params;
            }
        };
        // Each attempt may wait up to 5000 ms before Volley reports a timeout.
        int socketTimeout = 5000;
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
                // Rethrowing ends the request after its first failed attempt, so the error goes
                // straight to the error listener without a retry.
                throw error;
            }
        };
        mStringRequest.setRetryPolicy(policy);
        // Adding the request queues it for background dispatch; Volley delivers both listeners on
        // the main thread, so they may touch views directly.
        requestQueue.add(mStringRequest);
    }

}
