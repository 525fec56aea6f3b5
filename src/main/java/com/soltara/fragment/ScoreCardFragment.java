/*
 * Shows a cricket match scorecard fetched from a server. onCreateView binds the header and four
 * innings panels, reads the match id and scorer from the fragment arguments, and calls
 * gettournamatchscored. That method POSTs the id and scorer together with session values through a
 * shared Volley queue. The JSON reply fills the header texts, logos, toss, result, interval and
 * interrupt lines and per-team totals. It then calls showdata once for each innings whose totals
 * are not all zero, and showdata inflates batting, bowling and fall-of-wicket rows into that
 * innings container. Four header click listeners work as an accordion over the detail panels, and
 * a 30 s timer repeats the fetch while the result is still open.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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
import com.soltara.Utils.Session;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references are filled once in onCreateView and then changed by the click listeners and by
 * every fetch reply, so a refresh rewrites the same widgets instead of creating new ones.
 */
public class ScoreCardFragment extends Fragment {
    FragmentManager fm;
    /**
     * Static, so one queue is shared by every instance of this fragment. It is created lazily in
     * gettournamatchscored from the application context, so it is not tied to any one activity.
     */
    private static RequestQueue requestQueue;
    String url = "https://tournaments.example/"
            .concat("Android_app/")
            .concat("GuestTourn_getlist.php");
    /**
     * inningfirst to inningfourth are the containers that showdata fills. The four header layouts
     * (firstteamlayout, secondeaminninglayout, thirdinninglayout, forthinninglayout) are the click
     * targets. firstlayout, seconddlayout, thirddlayout and foruhlayout are the panels the headers
     * show and hide.
     */
    LinearLayout inningfirst, inningsecond, inningthird, inningfourth, firstteamlayout,
            firstlayout, secondeaminninglayout, seconddlayout, thirdinninglayout,
            thirddlayout, forthinninglayout, foruhlayout;
    ImageView batting_logo_image, bowling_team_image;
    HashMap<String, String> visibleMap;
    TextView inning1_batting, inning1_bowling, inning2_batting, inning2_bowling, firstteamnamiing1,
            seondteamnamiing2, thirdteamnamiing3, fourheamnamiing4, totalorinning1, totalorinning2,
            totalorinning3, totalorinning4, groundinfo, toss_winnermatch_tosschoice, matchresult,
            batting_team_name, bowling_team_name, firstteamnameee, secondteamnameee,
            scormatch_date, scormatch_time, interrrupt, tournamentname, teamtwo, teamone, intreaval;
    View tossviewid, matchresultview, interinterviewid;
    ProgressDialog pg;
    LinearLayout firstthirdlayout, secirdforuhlayout, secondteamlayout, interinterlayout,
            intervallayout, intruuptlayout;
    View view;
    /**
     * preid and scorer keep the fragment arguments, so the timed refresh can repeat the request
     * without the Bundle. interr persists across replies, so an interrupt text set by one reply
     * stays until another reply overwrites it. result_typetext is rewritten on every successful
     * reply.
     */
    String preid = "", scorer = "", pagetype = "", interr = "", result_typetext = "";
    CardView cardlayoutid;
    /**
     * Shared formatter for strike rates, giving exactly two decimals, e.g. 150 becomes "150.00"
     * and 66.666 becomes "66.67".
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_score_card, container, false);
        ((MainActivity) getActivity()).settoolbarname("Scorecard");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        inningfirst = view.findViewById(R.id.inningfirst);
        inningsecond = view.findViewById(R.id.inningsecond);
        inningthird = view.findViewById(R.id.inningthird);
        inningfourth = view.findViewById(R.id.inningfourth);
        firstteamlayout = view.findViewById(R.id.firstteamlayout);
        firstlayout = view.findViewById(R.id.firstlayout);
        secondeaminninglayout = view.findViewById(R.id.secondeaminninglayout);
        seconddlayout = view.findViewById(R.id.seconddlayout);
        thirdinninglayout = view.findViewById(R.id.thirdinninglayout);
        thirddlayout = view.findViewById(R.id.thirddlayout);
        forthinninglayout = view.findViewById(R.id.forthinninglayout);
        foruhlayout = view.findViewById(R.id.foruhlayout);
        // All four detail panels start collapsed. The first reply then expands whichever non-empty
        // innings it processes last.
        firstlayout.setVisibility(View.GONE);
        seconddlayout.setVisibility(View.GONE);
        thirddlayout.setVisibility(View.GONE);
        foruhlayout.setVisibility(View.GONE);
        tournamentname = view.findViewById(R.id.tournamentname);
        batting_team_name = view.findViewById(R.id.batting_team_name);
        bowling_team_name = view.findViewById(R.id.bowling_team_name);
        firstteamnamiing1 = view.findViewById(R.id.firstteamnamiing1);
        seondteamnamiing2 = view.findViewById(R.id.seondteamnamiing2);
        thirdteamnamiing3 = view.findViewById(R.id.thirdteamnamiing3);
        fourheamnamiing4 = view.findViewById(R.id.fourheamnamiing4);
        totalorinning1 = view.findViewById(R.id.totalorinning1);
        totalorinning2 = view.findViewById(R.id.totalorinning2);
        totalorinning3 = view.findViewById(R.id.totalorinning3);
        totalorinning4 = view.findViewById(R.id.totalorinning4);
        groundinfo = view.findViewById(R.id.groundinfo);
        toss_winnermatch_tosschoice = view.findViewById(R.id.toss_winnermatch_tosschoice);
        tossviewid = view.findViewById(R.id.tossviewid);
        matchresultview = view.findViewById(R.id.matchresultview);
        matchresult = view.findViewById(R.id.matchresult);
        batting_logo_image = view.findViewById(R.id.batting_logo_image);
        bowling_team_image = view.findViewById(R.id.bowling_team_image);
        scormatch_date = view.findViewById(R.id.scormatch_date);
        scormatch_time = view.findViewById(R.id.scormatch_time);
        interinterlayout = view.findViewById(R.id.interinterlayout);
        intruuptlayout = view.findViewById(R.id.intruuptlayout);
        interrrupt = view.findViewById(R.id.interrrupt);
        intervallayout = view.findViewById(R.id.intervallayout);
        intreaval = view.findViewById(R.id.intreaval);
        cardlayoutid = view.findViewById(R.id.cardlayoutid);
        interinterviewid = view.findViewById(R.id.interinterviewid);
        // The themed constructor is used only from API 21 up; older devices get the default
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // Without arguments no request is made and the card stays in its layout's initial state.
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            preid = bundle.getString("id", "");
            scorer = bundle.getString("scorer", "");
            // pg is created above before this call because gettournamatchscored shows it
            // immediately. The listeners below are attached before any reply can arrive, because
            // Volley delivers responses on the main thread after this method returns.
            gettournamatchscored(preid, scorer);
        }
        // Accordion: tapping the first header collapses all panels if its own panel is open,
        // otherwise it opens its own and closes the other three. As a result, at most one panel is
        // visible after any tap.
        firstteamlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstlayout.getVisibility() == View.VISIBLE) {
                    firstlayout.setVisibility(View.GONE);
                    seconddlayout.setVisibility(View.GONE);
                    thirddlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                } else {
                    firstlayout.setVisibility(View.VISIBLE);
                    seconddlayout.setVisibility(View.GONE);
                    thirddlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                }
            }
        });
        // Same toggle as the first header, applied to the second panel.
        secondeaminninglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seconddlayout.getVisibility() == View.VISIBLE) {
                    firstlayout.setVisibility(View.GONE);
                    seconddlayout.setVisibility(View.GONE);
                    thirddlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                } else {
                    seconddlayout.setVisibility(View.VISIBLE);
                    firstlayout.setVisibility(View.GONE);
                    thirddlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                }
            }
        });
        // Same toggle, applied to the third panel.
        thirdinninglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirddlayout.getVisibility() == View.VISIBLE) {
                    firstlayout.setVisibility(View.GONE);
                    seconddlayout.setVisibility(View.GONE);
                    thirddlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                } else {
                    thirddlayout.setVisibility(View.VISIBLE);
                    seconddlayout.setVisibility(View.GONE);
                    firstlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                }
            }
        });
        // Same toggle, applied to the fourth panel.
        forthinninglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (foruhlayout.getVisibility() == View.VISIBLE) {
                    firstlayout.setVisibility(View.GONE);
                    seconddlayout.setVisibility(View.GONE);
                    thirddlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.GONE);
                } else {
                    thirddlayout.setVisibility(View.GONE);
                    seconddlayout.setVisibility(View.GONE);
                    firstlayout.setVisibility(View.GONE);
                    foruhlayout.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    /**
     * Shows the loading dialog, posts the match id and scorer, then fills the header and each
     * innings from the JSON reply. All calls share one RequestQueue.
     */
    public void gettournamatchscored(String matchid, String scorer) {
        //Fetches data for scorecard
        pg.setMessage(getString(R.string.Loading));
        // The dialog is shown for every call, including the automatic 30 s refreshes, and is
        // dismissed in both listeners.
        pg.show();
        String url = "https://tournaments.example/"
                .concat("Android_app/")
                .concat("GuestTourn_getlist.php");
        // Both listeners run on the main thread, so they can touch views directly once the isAdded
        // check passes.
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The card is revealed and the dialog dismissed before the attachment check, so
                // the dialog still closes when the fragment has already left the screen.
                cardlayoutid.setVisibility(View.VISIBLE);
                pg.dismiss();
                // After detachment getActivity() is null and widgets may be gone, so the reply is
                // dropped. Dropping it also stops the refresh chain, because no new timer is
                // started.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Log.d("getscoredcardlist", "=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A "0" toss winner shows only a toast: no view is filled and no refresh timer
                    // is started, so the screen does not update on its own after this.
                    if (jsonObject.getString("match_toss_winner").equals("0")) {
                        Toast.makeText(getActivity(), "Match not started", Toast.LENGTH_LONG).show();
                    } else {
                        // These two results are discarded, but getString still throws
                        // JSONException when a key is absent, which stops the whole parse.
                        jsonObject.getString("tourn_id");
                        String tourn_name = jsonObject.getString("tourn_name");
                        jsonObject.getString("match_inning");
                        String batting_team_name = jsonObject.getString("batting_team_name");
                        String bowling_team_name = jsonObject.getString("bowling_team_name");
                        String batting_club_logo = jsonObject.getString("batting_club_logo");
                        String bowling_club_logo = jsonObject.getString("bowling_club_logo");
                        String tosswinner_team_name = jsonObject.getString("tosswinner_team_name");
                        String match_choice = jsonObject.getString("match_choice");
                        String ground_info_name = jsonObject.getString("ground_info_name");
                        String match_date = jsonObject.getString("match_date");
                        String match_time = jsonObject.getString("match_time");
                        // Stored in the field as well as used locally. Any value other than "0"
                        // shows the result line below and schedules no further refresh.
                        result_typetext = jsonObject.getString("result_type");
                        Log.d("result_typetext", "==" + result_typetext);
                        // The chain continues only while each new reply again has result_type "0".
                        // It ends on a network error, on a JSONException thrown before this point,
                        // on a toss winner of "0", or once the fragment is detached.
                        if (result_typetext.equals("0")) {
                            // While the match is live, each answer fetches the scorecard again 30 s
                            // later, as long as the screen is still shown. onTick does nothing.
                            new CountDownTimer(30000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    Log.d("iaamscoreer", "hii");
                                    if (isAdded()) {
                                        gettournamatchscored(preid, scorer);
                                    }
                                }
                            }.start();
                        }
                        // Every key read from here on is required; the first missing one throws
                        // JSONException, and the catch leaves the views set so far as they are.
                        String result_descr = jsonObject.getString("result_descr");
                        String team_tot_run = jsonObject.getString("team_tot_run");
                        String batting_team_wickets = jsonObject.getString("batting_team_wickets");
                        String tot_over = jsonObject.getString("tot_over");
                        String is_inning_declare = jsonObject.getString("is_inning_declare");
                        String declare_inning_no = jsonObject.getString("declare_inning_no");
                        String inn_thr_team_tot_run = jsonObject.getString("inn_thr_team_tot_run");
                        String inn_thr_team_wickets = jsonObject.getString("inn_thr_team_wickets");
                        String inn_thr_tot_over = jsonObject.getString("inn_thr_tot_over");
                        String tab_one_inning_no = jsonObject.getString("tab_one_inning_no");
                        String bowl_team_tot_run = jsonObject.getString("bowl_team_tot_run");
                        String bowl_team_wickets = jsonObject.getString("bowl_team_wickets");
                        String bowl_tot_over = jsonObject.getString("bowl_tot_over");
                        String inn_four_team_tot_runin4 = jsonObject.getString("inn_four_team_tot_runin4");
                        String inn_four_team_wickets = jsonObject.getString("inn_four_team_wickets");
                        String inn_thr_tot_overin4 = jsonObject.getString("inn_thr_tot_overin4");
                        String tab_two_inning_no = jsonObject.getString("tab_two_inning_no");
                        String match_inter_name1 = jsonObject.getString("match_inter_name1");
                        String is_interrupt = jsonObject.getString("is_interrupt");
                        String is_online = jsonObject.getString("is_online");
                        tournamentname.setText(tourn_name);
                        ScoreCardFragment.this.batting_team_name.setText(batting_team_name);
                        ScoreCardFragment.this.bowling_team_name.setText(bowling_team_name);
                        // The toss line is shown only for a positive number. is_online must parse
                        // as an integer, and a value of "0" leaves the toss views in their layout
                        // state.
                        if (Integer.valueOf(is_online) > 0) {
                            tossviewid.setVisibility(View.VISIBLE);
                            toss_winnermatch_tosschoice.setVisibility(View.VISIBLE);
                            toss_winnermatch_tosschoice.setText(tosswinner_team_name + " Won the toss and Elected to " + match_choice);
                        }
                        groundinfo.setText("Venue : " + ground_info_name);
                        scormatch_date.setText(match_date);
                        scormatch_time.setText(match_time);
                        // The result views are only ever made visible here, never hidden again, so
                        // once shown they stay for the life of the view.
                        if (!result_typetext.equals("0")) {
                            matchresultview.setVisibility(View.VISIBLE);
                            matchresult.setVisibility(View.VISIBLE);
                            matchresult.setText(result_descr);
                        }
                        // Any value other than the literal "0" is shown as the interval text,
                        // including an empty string.
                        if (!match_inter_name1.equals("0")) {
                            intreaval.setVisibility(View.VISIBLE);
                            intervallayout.setVisibility(View.VISIBLE);
                            interinterviewid.setVisibility(View.VISIBLE);
                            interinterlayout.setVisibility(View.VISIBLE);
                            intreaval.setText(match_inter_name1);
                        }
                        // An empty value leaves the interrupt views untouched. "1" shows the fixed
                        // text, and "0" hides both views. Any other value shows them with whatever
                        // interr already holds, which is "" at first or the text from an earlier
                        // "1" reply.
                        if (!is_interrupt.equals("")) {
                            interrrupt.setVisibility(View.VISIBLE);
                            intruuptlayout.setVisibility(View.VISIBLE);
                            if (is_interrupt.equals("1")) {
                                interr = "Match Interrupted Due To";
                            } else if (is_interrupt.equals("0")) {
                                interrrupt.setVisibility(View.GONE);
                                intruuptlayout.setVisibility(View.GONE);
                            }
                            interrrupt.setText(interr);
                        }
                        // Each of the four totals lines gets "(DEC)" only when is_inning_declare
                        // is "1" and declare_inning_no matches its slot. The slots are "1" for
                        // this line, tab_one_inning_no for line three, "2" for line two and
                        // tab_two_inning_no for line four. For example, declare_inning_no "3" with
                        // tab_one_inning_no "3" marks only totalorinning3.
                        if (is_inning_declare.equals("1") && declare_inning_no.equals("1")) {
                            totalorinning1.setText("Inn1- " + team_tot_run + "/" + batting_team_wickets + " (" + tot_over + " Ov)(DEC)");
                        } else {
                            totalorinning1.setText("Inn1- " + team_tot_run + "/" + batting_team_wickets + " (" + tot_over + " Ov)");
                        }
                        // Second total for the first-listed team, using the inn_thr_ values; the
                        // matching key comes from the reply rather than a fixed string.
                        if (is_inning_declare.equals("1") && declare_inning_no.equals(tab_one_inning_no)) {
                            totalorinning3.setText("Inn2- " + inn_thr_team_tot_run + "/" + inn_thr_team_wickets + " (" + inn_thr_tot_over + " Ov)(DEC)");
                        } else {
                            totalorinning3.setText("Inn2- " + inn_thr_team_tot_run + "/" + inn_thr_team_wickets + " (" + inn_thr_tot_over + " Ov)");
                        }
                        // First total for the second-listed team, using the bowl_ values; for
                        // example runs 210, wickets 10 and overs 65.2 give "Inn1- 210/10 (65.2
                        // Ov)".
                        if (is_inning_declare.equals("1") && declare_inning_no.equals("2")) {
                            totalorinning2.setText("Inn1- " + bowl_team_tot_run + "/" + bowl_team_wickets + " (" + bowl_tot_over + " Ov)(DEC)");
                        } else {
                            totalorinning2.setText("Inn1- " + bowl_team_tot_run + "/" + bowl_team_wickets + " (" + bowl_tot_over + " Ov)");
                        }
                        if (is_inning_declare.equals("1") && declare_inning_no.equals(tab_two_inning_no)) {
                            totalorinning4.setText("Inn2- " + inn_four_team_tot_runin4 + "/" + inn_four_team_wickets + " (" + inn_thr_tot_overin4 + " Ov)(DEC)");
                        } else {
                            totalorinning4.setText("Inn2- " + inn_four_team_tot_runin4 + "/" + inn_four_team_wickets + " (" + inn_thr_tot_overin4 + " Ov)");
                        }
                        // The same batting and bowling names also label the first two innings
                        // headers; the third and fourth names are set only when those innings have
                        // data.
                        firstteamnamiing1.setText(batting_team_name);
                        seondteamnamiing2.setText(bowling_team_name);
                        // An empty logo name uses the bundled placeholder. Otherwise the file name
                        // is appended to the fixed base URL, and Picasso loads the image into the
                        // view asynchronously.
                        if (!batting_club_logo.equals("")) {
                            String grenicurl = "https://assets.example/club-logos/".concat(batting_club_logo);
                            Picasso.with(getActivity()).load(grenicurl).into(batting_logo_image);
                        } else {
                            batting_logo_image.setImageResource(R.drawable.previewlogo);
                        }
                        if (!bowling_club_logo.equals("")) {
                            String grenicurl = "https://assets.example/club-logos/".concat(bowling_club_logo);
                            Picasso.with(getActivity()).load(grenicurl).into(bowling_team_image);
                        } else {
                            bowling_team_image.setImageResource(R.drawable.previewlogo);
                        }
/*-----------------INING 1 DATA-------------------------------*/
                        JSONArray batsmanlist = jsonObject.getJSONArray("batting_out_players");
                        JSONArray allrounderlist = jsonObject.getJSONArray("bat_bowler_list");
                        JSONArray iinng1jsonArray = jsonObject.getJSONArray("bat_fall_wickets");
                        // An innings is hidden only when its three totals equal these exact
                        // strings. Overs sent as "0" instead of "0.0" do not match, so that
                        // innings is still shown with empty lists.
                        if (team_tot_run.equals("0") && batting_team_wickets.equals("0") && tot_over.equals("0.0")) {
                            inningfirst.setVisibility(View.GONE);
                        } else {
                            // Each non-empty innings expands its own panel and collapses the
                            // others, and the innings are processed in order. So when innings 1 to
                            // 3 have data, panel three is the one left open after a reply.
                            firstlayout.setVisibility(View.VISIBLE);
                            seconddlayout.setVisibility(View.GONE);
                            thirddlayout.setVisibility(View.GONE);
                            foruhlayout.setVisibility(View.GONE);
                            firstteamlayout.setVisibility(View.VISIBLE);
                            // The totals are read again from the JSON with the same keys as the
                            // local strings above, so both carry identical values. The five extras
                            // keys are read here for the first time and must exist.
                            showdata(inningfirst, "Inning 1", batsmanlist, allrounderlist, iinng1jsonArray, jsonObject.getString("team_tot_run"), jsonObject.getString("batting_team_wickets"), jsonObject.getString("tot_over"), jsonObject.getString("wd_run"), jsonObject.getString("nb_run"), jsonObject.getString("lb_run"), jsonObject.getString("bye_run"), jsonObject.getString("penalty_run"));
                        }
/*----------------ININGS 2 DATA------------------------------*/
                        JSONArray bowlersiining2 = jsonObject.getJSONArray("bowling_out_players");
                        JSONArray bowler_list = jsonObject.getJSONArray("bowl_bowler_list");
                        JSONArray bawlfallsarray = jsonObject.getJSONArray("bawl_fall_wickets");
                        if (bowl_team_tot_run.equals("0") && bowl_team_wickets.equals("0") && bowl_tot_over.equals("0.0")) {
                            inningsecond.setVisibility(View.GONE);
                        } else {
                            secondeaminninglayout.setVisibility(View.VISIBLE);
                            firstlayout.setVisibility(View.GONE);
                            seconddlayout.setVisibility(View.VISIBLE);
                            thirddlayout.setVisibility(View.GONE);
                            foruhlayout.setVisibility(View.GONE);
                            // The second team's first innings uses the bowl_ prefixed keys for
                            // every total and extras value.
                            showdata(inningsecond, "Inning 2", bowlersiining2, bowler_list, bawlfallsarray, jsonObject.getString("bowl_team_tot_run"), jsonObject.getString("bowl_team_wickets"), jsonObject.getString("bowl_tot_over"), jsonObject.getString("bowl_wd_run"), jsonObject.getString("bowl_nb_run"), jsonObject.getString("bowl_lb_run"), jsonObject.getString("bowl_bye_run"), jsonObject.getString("bowl_penalty_run"));
                        }
/*--------------------------INNING 3 DATA-------------------------------*/
                        JSONArray inning3batsmaninlist = jsonObject.getJSONArray("bowling_out_playersinning3");
                        JSONArray inning3bowlerlist = jsonObject.getJSONArray("inn_thr_bowler_listiin3");
                        JSONArray fallwickes_ineinning3 = jsonObject.getJSONArray("bawl_fall_wicketsinn3");
                        Log.d("batsmanlistinng3", "=" + inning3batsmaninlist.toString());
                        Log.d("bat_bowler_listinng3", "=" + inning3bowlerlist.toString());
                        Log.d("bat_fall_wicketsinng3", "=" + fallwickes_ineinning3.toString());
                        // The third innings also sets its own header text from inning3_team_name,
                        // a key read only when this innings has data.
                        if (inn_thr_team_tot_run.equals("0") && inn_thr_team_wickets.equals("0") && inn_thr_tot_over.equals("0.0")) {
                            inningthird.setVisibility(View.GONE);
                        } else {
                            thirdteamnamiing3.setText(jsonObject.getString("inning3_team_name"));
                            thirdinninglayout.setVisibility(View.VISIBLE);
                            firstlayout.setVisibility(View.GONE);
                            seconddlayout.setVisibility(View.GONE);
                            thirddlayout.setVisibility(View.VISIBLE);
                            foruhlayout.setVisibility(View.GONE);
                            showdata(inningthird, "Inning 3", inning3batsmaninlist, inning3bowlerlist, fallwickes_ineinning3, jsonObject.getString("inn_thr_team_tot_run"), jsonObject.getString("inn_thr_team_wickets"), jsonObject.getString("inn_thr_tot_over"), jsonObject.getString("inn_thr_wd_run"), jsonObject.getString("inn_thr_nb_run"), jsonObject.getString("inn_thr_lb_run"), jsonObject.getString("inn_thr_bye_run"), jsonObject.getString("inn_thr_penalty_run"));
                        }
/*--------------------------------INNING 4 DATA----------- --------------*/
                        JSONArray inning4batsmanlist = jsonObject.getJSONArray("inn_four_bat_playersinning4");
                        JSONArray inning4bowlerlist = jsonObject.getJSONArray("inn_four_bowler_listin4");
                        JSONArray fallwickes_ineinning4 = jsonObject.getJSONArray("bat_fall_wickets_arrayin4");
                        Log.d("batsmanlistinng4", "=" + inning4batsmanlist.toString());
                        Log.d("bat_bowler_listinng4", "=" + inning4bowlerlist.toString());
                        Log.d("bat_fall_wicketsinng3", "=" + fallwickes_ineinning4.toString());
                        // The fourth innings reads its overs from inn_thr_tot_overin4 and its
                        // penalty from inn_four_tot_penalty_run, exactly as these key names stand.
                        if (inn_four_team_tot_runin4.equals("0") && inn_four_team_wickets.equals("0") && inn_thr_tot_overin4.equals("0.0")) {
                            inningfourth.setVisibility(View.GONE);
                        } else {
                            fourheamnamiing4.setText(jsonObject.getString("inning4_team_name"));
                            forthinninglayout.setVisibility(View.VISIBLE);
                            firstlayout.setVisibility(View.GONE);
                            seconddlayout.setVisibility(View.GONE);
                            thirddlayout.setVisibility(View.GONE);
                            foruhlayout.setVisibility(View.VISIBLE);
                            showdata(inningfourth, "Inning 4", inning4batsmanlist, inning4bowlerlist, fallwickes_ineinning4, jsonObject.getString("inn_four_team_tot_runin4"), jsonObject.getString("inn_four_team_wickets"), jsonObject.getString("inn_thr_tot_overin4"), jsonObject.getString("inn_four_wd_run"), jsonObject.getString("inn_four_nb_run"), jsonObject.getString("inn_four_lb_run"), jsonObject.getString("inn_four_bye_run"), jsonObject.getString("inn_four_tot_penalty_run"));
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here. Views filled before the failing key keep
                    // their new values, while the ones after it keep those from the previous
                    // reply.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before the attachment check, so it cannot stay on screen
                // when the fragment is gone.
                pg.dismiss();
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // The error subclass picks the toast text. Any unlisted type, such as a parse
                // error, falls through to the last branch with a short toast.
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
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                params.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                Log.d("member_id", " " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                params.put("Type", "Tournamentscordcard");
                params.put("match_id", matchid);
                params.put("scorer", scorer);
                Log.d("match_id", "=" + matchid);
                return params;
            }
        };
        // Created on first use only, so every later fetch, including timed refreshes, reuses the
        // same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt waits up to 100000 ms (100 s). retry() rethrows the error, so a timeout
        // ends the request. getCurrentRetryCount only reports a number and does not limit anything.
        volleyRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 100000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 100000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued asynchronously; the method returns at once, and either onResponse or
        // onErrorResponse runs later.
        requestQueue.add(volleyRequest);
    }

    /**
     * Replaces the contents of one innings container with a freshly inflated score block. The
     * block contains the batting rows with the yet-to-bat list, the total, the bowler rows, the
     * fall of wickets and the extras. The three arrays must hold objects with the keys read below,
     * and all five extras strings must be empty or integer text.
     */
    public void showdata(LinearLayout linearLayout, String title, JSONArray batsmanlist, JSONArray allrounderlist, JSONArray iinng1jsonArray, String team_tot_run, String batting_team_wickets, String tot_over, String wd_run, String nb_run, String lb_run, String bye_run, String penalty_run
    ) {
        try {
            // Clearing first makes a refresh replace the previous block instead of stacking a
            // second one. The container is made visible before any parsing, so a failure below
            // leaves it visible but empty.
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.VISIBLE);
            // Inflated with no parent, so the layout params of the root element are ignored; the
            // view is added to the container only at the end.
            final View match_score_layout = getLayoutInflater().inflate(R.layout.match_score_layout, null);
            TextView extrassdata = match_score_layout.findViewById(R.id.extrassdata);
            LinearLayout batsmanlinear = match_score_layout.findViewById(R.id.batsmanlinear);
            LinearLayout bowlersinn1manlinear = match_score_layout.findViewById(R.id.bowlersinn1manlinear);
            LinearLayout yetbatlayoutinning1 = match_score_layout.findViewById(R.id.yetbatlayoutinning1);
            TextView notyetbatinning1 = match_score_layout.findViewById(R.id.notyetbatinning1);
            LinearLayout totallayoutiining1 = match_score_layout.findViewById(R.id.totallayoutiining1);
            LinearLayout wicketinning1player = match_score_layout.findViewById(R.id.wicketinning1player);
            TextView totalofinning1data = match_score_layout.findViewById(R.id.totalofinning1data);
            // With an empty batsman array, both the batting rows and the yet-to-bat text keep the
            // layout defaults.
            if (batsmanlist.length() > 0) {
                batsmanlinear.removeAllViews();
                String notyetbating = "";
                int yetToBatCount = 0;
                for (int x = 0; x < batsmanlist.length(); x++) {
                    JSONObject jsonObject = batsmanlist.getJSONObject(x);
                    String is_wicket = jsonObject.getString("is_wicket");
                    // Each batsman object needs an integer is_wicket. Values below 2 get a full
                    // row, exactly 2 adds the name to the yet-to-bat list, and anything above 2 is
                    // skipped.
                    if (Integer.parseInt(is_wicket) < 2) {
                        String player_name = jsonObject.getString("player_name");
                        String run = jsonObject.getString("run");
                        String balls = jsonObject.getString("balls");
                        String four_runs = jsonObject.getString("four_runs");
                        String six_runs = jsonObject.getString("six_runs");
                        String wicket_type = jsonObject.getString("wicket_type");
                        String wicket_field_player = jsonObject.getString("wicket_field_player");
                        String bowler_player = jsonObject.getString("bowler_player");

                        final View batsman_firstinning = getLayoutInflater().inflate(R.layout.batsman_firstinning, null);
                        TextView playername = batsman_firstinning.findViewById(R.id.playername);
                        TextView runsinning1 = batsman_firstinning.findViewById(R.id.runsinning1);
                        TextView bowlinginning1 = batsman_firstinning.findViewById(R.id.bowlinginning1);
                        TextView fourrunsinning1 = batsman_firstinning.findViewById(R.id.fourrunsinning1);
                        TextView sixrunsinning1 = batsman_firstinning.findViewById(R.id.sixrunsinning1);
                        TextView runsvs_ballinning1 = batsman_firstinning.findViewById(R.id.runsvs_ballinning1);
                        TextView bowlerplayer = batsman_firstinning.findViewById(R.id.bowlerplayer);
                        batsmanlinear.addView(batsman_firstinning);
                        // Strike rate is runs per 100 balls, e.g. run 45 and balls 30 give 150.0,
                        // shown as "150.00". With balls "0" the float division gives Infinity or
                        // NaN instead of throwing, and the check below leaves the field unset.
                        // Non-numeric run or balls text throws NumberFormatException and aborts
                        // the whole block.
                        float runvs = (Float.parseFloat(run) / Float.parseFloat(balls)) * 100;
                        String runvs1 = df.format(runvs);
                        // is_wicket 0 marks the batsman as not out with a trailing asterisk, e.g.
                        // "Smith*".
                        if (Integer.parseInt(is_wicket) == 0) {
                            player_name = player_name + "*";
                        }
                        playername.setText(player_name);
                        runsinning1.setText(run);
                        bowlinginning1.setText(balls);
                        fourrunsinning1.setText(four_runs);
                        sixrunsinning1.setText(six_runs);
                        if (Float.parseFloat(balls) > 0) {
                            runsvs_ballinning1.setText(runvs1);
                        }
                        // Only is_wicket 1 shows the dismissal line, e.g. "Caught- Jones", and it
                        // adds " B-" plus the bowler name when that name is not empty.
                        if (Integer.parseInt(is_wicket) == 1) {
                            bowlerplayer.setVisibility(View.VISIBLE);
                            bowlerplayer.setText(wicket_type + "- " + wicket_field_player);
                            if (!bowler_player.equals("")) {
                                bowlerplayer.setText(wicket_type + "- " + wicket_field_player + " B-" + bowler_player);
                            }
                        }
                    } else if (Integer.parseInt(is_wicket) == 2) {
                        // Names are joined with a comma after each one, e.g. "A,B,". The regex
                        // below removes only the final comma, giving "A,B".
                        yetToBatCount++;
                        notyetbating = notyetbating.concat(jsonObject.getString("player_name")).concat(",");
                    }
                }
                // The yet-to-bat text is replaced only when at least one such batsman exists;
                // otherwise it keeps its layout text.
                if (yetToBatCount > 0) {
                    notyetbatinning1.setText(notyetbating.replaceAll(",$", ""));
                }
            }


            // Formats the innings total, e.g. 245, 7 and 50.0 give "245 ( 7 wkts 50.0 ov  ) ".
            totalofinning1data.setText(team_tot_run + " ( " + batting_team_wickets + " wkts " + tot_over + " ov  ) ");


            // Bowler rows show the server values as they arrive, economy included; nothing is
            // calculated here, so there is no division or parsing in this loop.
            if (allrounderlist.length() > 0) {

                bowlersinn1manlinear.removeAllViews();
                for (int y = 0; y < allrounderlist.length(); y++) {
                    JSONObject allrounderobject = allrounderlist.getJSONObject(y);
                    String player_name = allrounderobject.getString("player_name");
                    String over = allrounderobject.getString("over");
                    String bowler_run = allrounderobject.getString("bowler_run");
                    String bowler_wkts = allrounderobject.getString("bowler_wkts");
                    String mdn_over = allrounderobject.getString("mdn_over");
                    String eco = allrounderobject.getString("eco");

                    final View bowlers_firstinning = getLayoutInflater().inflate(R.layout.bowlers_firstinning, null);
                    TextView bowlerspayername = bowlers_firstinning.findViewById(R.id.bowlerspayername);
                    TextView runnsbowler = bowlers_firstinning.findViewById(R.id.runnsbowler);
                    TextView oversbowler = bowlers_firstinning.findViewById(R.id.oversbowler);
                    TextView mdn_over1 = bowlers_firstinning.findViewById(R.id.mdn_over);
                    TextView bowlerswicker = bowlers_firstinning.findViewById(R.id.bowlerswicker);
                    TextView ecoooo = bowlers_firstinning.findViewById(R.id.ecoooo);
                    bowlersinn1manlinear.addView(bowlers_firstinning);

                    bowlerspayername.setText(player_name);
                    runnsbowler.setText(bowler_run);
                    oversbowler.setText(over);
                    mdn_over1.setText(mdn_over);
                    bowlerswicker.setText(bowler_wkts);
                    ecoooo.setText(eco);
                }
            }

            // One row is added per fall of wicket, in array order, and each object must have all
            // four keys.
            if (iinng1jsonArray.length() > 0) {

                wicketinning1player.removeAllViews();
                for (int z = 0; z < iinng1jsonArray.length(); z++) {

                    JSONObject iinng1jsonobject = iinng1jsonArray.getJSONObject(z);
                    String player_name = iinng1jsonobject.getString("player_name");
                    String team_over = iinng1jsonobject.getString("team_over");
                    String wicket = iinng1jsonobject.getString("wicket");
                    String run = iinng1jsonobject.getString("run");

                    final View firstiinnng_fallsofwicket = getLayoutInflater().inflate(R.layout.fallsofwicket_firstiinng, null);
                    TextView numberspl = firstiinnng_fallsofwicket.findViewById(R.id.numberspl);
                    TextView wiketplayernaem = firstiinnng_fallsofwicket.findViewById(R.id.wiketplayernaem);
                    TextView teamovers = firstiinnng_fallsofwicket.findViewById(R.id.teamovers);
                    TextView runswiket = firstiinnng_fallsofwicket.findViewById(R.id.runswiket);
                    wicketinning1player.addView(firstiinnng_fallsofwicket);

                    // The wicket number fills both the first column and the score pair, e.g. run
                    // 56 and wicket 3 give "3" and "56-3".
                    numberspl.setText(wicket);
                    wiketplayernaem.setText(player_name);
                    teamovers.setText(team_over);
                    runswiket.setText(run + "-" + wicket);
                }
            }
            // Extras are the sum of the five parts, then a labelled breakdown, e.g. wd 3, nb 2, lb
            // 1, bye 4, penalty 0 gives "10 ( WD 3, NB 2, LB 1, BYE 4, PENALTY 0 ) ". An empty
            // part counts as 0, and a non-numeric value throws here and the catch below skips the
            // whole innings layout.
            extrassdata.setText(parseExtra(wd_run) + parseExtra(nb_run)
                    + parseExtra(lb_run) + parseExtra(bye_run)
                    + parseExtra(penalty_run) + " ( " + (!wd_run.equals("") ? "WD " + wd_run : "") + ", " + (!nb_run.equals("") ? "NB " + nb_run : "") + ", " + (!lb_run.equals("") ? "LB " + lb_run : "") + ", " + (!bye_run.equals("") ? "BYE " + bye_run : "") + ", " + (!penalty_run.equals("") ? "PENALTY " + penalty_run : "") + " ) ");

            // The block is attached only after every step above succeeds, so the container gets
            // either a complete scorecard or nothing at all.
            linearLayout.addView(match_score_layout);
        } catch (Exception e) {
            // Any exception, including NumberFormatException from player or extras values, ends
            // here and leaves this innings container empty while the other innings are unaffected.
            e.printStackTrace();
        }
    }

    /**
     * Treats an empty string as 0 and otherwise requires integer text, e.g. "" gives 0 and "4"
     * gives 4, while "4.0" throws NumberFormatException.
     */
    private static int parseExtra(String value) {
        return value.equals("") ? 0 : Integer.parseInt(value);
    }
}
