/*
 * Builds the dashboard screen from four POST calls to one endpoint, each picked by a "Type" form
 * field: role access, app version code, live matches and gallery images. The role-access answer
 * decides which buttons and cards are visible. The live-match and gallery answers fill two
 * ViewPagers, each driven forward by its own Timer and mirrored by a row of dot indicators. Click
 * handlers swap other fragments into MainFrameContainer through the activity's fragment manager.
 * All requests go through one static Volley queue. One shared ProgressDialog is shown by three of
 * the calls and dismissed by their responses, and onDestroyView cancels both timers.
 */
package com.soltara.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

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
import com.soltara.Adapter.imageadapter;
import com.soltara.Adapter.imageadapter2;
import com.soltara.Classes.GetSetLivematches;
import com.soltara.Classes.imageitem;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns every view reference, both pager adapters, the two slide timers and their
 * page counters; the network callbacks write these fields on the main thread.
 */
public class Dashboard extends Fragment {
    LinearLayout tournaments, livematches, matchresult, pointtable, registration, firstlayout, monthreport,
            monthreporttwo, sliderdotstwo, sliderdots;
    TextView matchstory;
    View view;
    FragmentManager fm;
    CardView tourmaster, Masterreg, youtubematch, registrationcard, playerReg, officialReg, statistic, inventory_master;
    /**
     * Adapter for the live-match pager, replaced each time fetchslider gets a response.
     */
    imageadapter liveMatchPagerAdapter;
    /**
     * Adapter for the gallery pager, replaced each time fetchslidertwo gets a response.
     */
    imageadapter2 galleryPagerAdapter;
    /**
     * Single progress dialog shared by getUserData, fetchslider and fetchslidertwo; it must exist
     * before any of them runs.
     */
    ProgressDialog pg;
    ViewPager vp, imageViewPager;
    /**
     * timer drives the live-match pager and timer1 drives the gallery pager; both stay null until
     * their response arrives, so onDestroyView null-checks them.
     */
    Timer timer,timer1;
    Button appointmentbtn, scoringbtn;
    /**
     * Endpoint used by getupdate; the other calls build the same address locally.
     */
    String url = "https://sportsportal.example/".concat("Android_app/").concat("getlist.php");
    /**
     * Live-match items parsed from the getLivematches response, rebuilt from empty on every
     * response.
     */
    List<GetSetLivematches> imagename;
    /**
     * Gallery items parsed from the getgallerylistdata response, rebuilt from empty on every
     * response.
     */
    List<imageitem> imagename2;
    boolean isLoading = false;
    /**
     * Index of the next live-match page to show; it is reset to 0 once it equals the adapter
     * count, so with 3 pages the order is 0, 1, 2, 0.
     */
    int currentPage = 0;
    final long DELAY_MS = 6000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 6000; // time in milliseconds between successive task executions.
    /**
     * Same wrap-around counter for the gallery pager, advanced every PERIOD_MS1.
     */
    int currentPage1 = 0;
    final long DELAY_MS1 = 4000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS1 = 4000; // time in milliseconds between successive task executions.

    public Dashboard() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, tells MainActivity this is the dashboard and locks portrait
     * orientation. It then binds views, starts the role and version requests, wires the click
     * handlers and finally starts both slider fetches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ((MainActivity) getActivity()).settoolbarname("Dashboard");
        ((MainActivity) getActivity()).ondashboard();
        // getActivity() can be null for a detached fragment, so the orientation call is guarded;
        // the calls on the lines above cast it without a check.
        Activity mainActivity = getActivity();
        if (mainActivity != null)
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every navigation below uses this manager, so new fragments replace content in the
        // activity's container and not in a child container.
        fm = getActivity().getSupportFragmentManager();
        // From API 21 the dialog uses the app's ProgressDialog style; older devices get the
        // default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        vp = view.findViewById(R.id.advertiseViewPager);
        sliderdots = view.findViewById(R.id.sliderdots);
        matchstory = view.findViewById(R.id.matchstory);
        monthreporttwo = view.findViewById(R.id.monthreporttwo);
        monthreport = view.findViewById(R.id.monthreport);
        tournaments = view.findViewById(R.id.tournaments);
        livematches = view.findViewById(R.id.livematches);
        matchresult = view.findViewById(R.id.matchresult);
        pointtable = view.findViewById(R.id.pointtable);
        registration = view.findViewById(R.id.registration);
        firstlayout = view.findViewById(R.id.firstlayout);
        registrationcard = view.findViewById(R.id.registrationcard);
        appointmentbtn = view.findViewById(R.id.appointmentbtn);
        scoringbtn = view.findViewById(R.id.scoringbtn);
        playerReg = view.findViewById(R.id.playerReg);
        officialReg = view.findViewById(R.id.officialReg);
        statistic = view.findViewById(R.id.statistic);
        imageViewPager = view.findViewById(R.id.imageViewPager);
        sliderdotstwo = view.findViewById(R.id.sliderdotstwo);
        // Needs pg from above, because it shows the dialog at once; its response later toggles the
        // visibility of the buttons and cards bound here.
        getUserData();
        // Version check runs on its own without the progress dialog; a newer server version opens
        // the update dialog.
        getupdate();
        // Most navigation goes through utils helpers that take the fragment manager and perform
        // the transaction.
        tournaments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotoournaments(fm);
            }
        });
        scoringbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotomatchlist(fm);
            }
        });

        livematches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotolivematches(fm);
            }
        });
        matchresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotomatchresultlist(fm);
            }
        });
        pointtable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gopointabletournament(fm);
            }
        });
        appointmentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotoappoinment(fm);
            }
        });
        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotsinuplist(fm);
            }
        });

        // Opens player registration with isLogin set to "yes", tagged "dashboard" and added to the
        // back stack, so Back pops the form off and brings this screen back.
        playerReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                Fragment frg = new player_registration_fragment();
                Bundle bundle = new Bundle();
                bundle.putString("isLogin", "yes");
                frg.setArguments(bundle);
                ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Chooses the registration form from the stored role_id, which defaults to "0". Each of
        // the values "3" through "10" maps to its own Register string, for example "4" gives
        // Referee_Regstration. Any other role id, including the default, makes the click do
        // nothing. getUserData only shows this card for role ids other than 1, 2, 11 and 0.
        officialReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roleId = Session.GetPreference(getActivity(), "role_id", "0");
                if (roleId.equals("3")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Coach_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("4")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Referee_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("5")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Physio_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("6")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Scorer_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("7")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Selector_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("8")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Trainer_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("9")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Umpire_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                } else if (roleId.equals("10")) {
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment frg = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "yes");
                    bundle.putString("Register", "Video_Analyst_Regstration");
                    frg.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, frg, "dashboard");
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });

        statistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotostat(fm);
            }
        });

        // Both slider requests start only after the views they fill are bound; each calls pg.show
        // again on the same dialog.
        fetchslider();
        fetchslidertwo();
        return view;
    }

    /**
     * On each resume the root view takes focus so its key listener receives hardware keys.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release so one press fires once. Back here finishes the
                // activity and the rest of its task affinity, which closes the app and never pops
                // a fragment. Returning true consumes the event, and other keys fall through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    getActivity().finishAffinity();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Cancelling the timers stops their background threads from posting page changes to pagers
     * whose views are gone. Either timer is still null if its response never arrived.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) timer.cancel();
        if (timer1 != null) timer1.cancel();
    }

    /**
     * Static so one Volley queue serves every Dashboard instance and every request; it is built
     * lazily on first use.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Builds the queue from the application context, so the queue does not hold a reference to the
     * activity that first created it; later calls return the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null)
            sharedRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        return sharedRequestQueue;
    }

    /**
     * Requests the gallery list with Type=getgallerylistdata. It expects a JSON array of objects
     * with match_id, gallery_image and image_title, and fills the gallery pager, its auto-slide
     * timer and its dots.
     */
    public void fetchslidertwo() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String launchUrl = "https://sportsportal.example/".concat("Android_app/").concat("getlist.php");
        Log.d("url=", "u" + launchUrl);
        RequestQueue requestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, launchUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                imagename2 = new ArrayList<imageitem>();
                Log.d("sliderimgtwooo", "yessss" + response.toString());
                // The response can land after the fragment is detached; returning here avoids
                // touching views or getActivity() when there is no activity.
                if (getActivity() == null || !isAdded())
                    return;
                pg.dismiss();
                try {
                    JSONArray jsonArray1 = new JSONArray(response.toString());
                    // A non-empty array shows the three gallery sections; an empty one hides them,
                    // and the adapter below is still set with an empty list.
                    if (jsonArray1.length() != 0 && response != null) {
                        monthreporttwo.setVisibility(View.VISIBLE);
                        matchstory.setVisibility(View.VISIBLE);
                        firstlayout.setVisibility(View.VISIBLE);
                        // getString throws JSONException for a missing key, which skips the rest
                        // of this block and is caught at the bottom, so a single bad item stops
                        // the adapter from being set.
                        for (int index = 0; index < jsonArray1.length(); index++) {
                            JSONObject json_data_image = jsonArray1.getJSONObject(index);
                            String matchId = json_data_image.getString("match_id");
                            String imgload = json_data_image.getString("gallery_image");
                            String title = json_data_image.getString("image_title");
                            imageitem getSet = new imageitem();
                            getSet.setId(matchId);
                            getSet.sethomeimagesliderbaner(imgload);
                            getSet.setTitlename(title);
                            imagename2.add(getSet);
                        }
                    } else {
                        monthreporttwo.setVisibility(View.GONE);
                        matchstory.setVisibility(View.GONE);
                        firstlayout.setVisibility(View.GONE);
                    }
                    // The adapter is replaced on every response, even when the list is empty.
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    galleryPagerAdapter = new imageadapter2(getActivity(), inflater, imagename2);
                    imageViewPager.setAdapter(galleryPagerAdapter);
                    // Volley delivers this callback on the main thread, so the Handler belongs to
                    // the main looper. The Timer thread posts Update to it because the ViewPager
                    // may only be changed on the UI thread.
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            // Post-increment shows currentPage1 and then advances it. With 4 items
                            // the pages shown are 0, 1, 2, 3; on the next tick the counter equals
                            // 4 and wraps to 0.
                            if (currentPage1 == galleryPagerAdapter.getCount()) {
                                currentPage1 = 0;
                            }
                            imageViewPager.setCurrentItem(currentPage1++, true);
                        }
                    };
                    // This will execute the runnable Update after every specified interval.
                    timer1 = new Timer();

                    // Wait the delay, then repeat the runnable after every period.
                    timer1.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, DELAY_MS1, PERIOD_MS1);
                    // Dots are built only when there are items. The row is cleared first, then
                    // gets one non-active dot per item with 8 px left and right margins, and the
                    // first dot is marked active.
                    if (galleryPagerAdapter.getCount() > 0) {
                        sliderdotstwo.removeAllViews();
                        int dotscount = galleryPagerAdapter.getCount() + 1;
                        final ImageView[] dots = new ImageView[dotscount];
                        for (int i = 0; i < galleryPagerAdapter.getCount(); i++) {
                            dots[i] = new ImageView(getActivity());
                            dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(8, 0, 8, 0);
                            sliderdotstwo.addView(dots[i], params);
                        }
                        Log.d("pppss", "ppp" + dotscount);
                        if (galleryPagerAdapter.getCount() > 0) {
                            dots[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));
                        }
                        // On each page change every dot is set back to non-active and the selected
                        // one is highlighted. The count check guards the array index, and any
                        // exception is ignored so a stale callback cannot crash the UI.
                        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                try {
                                    for (int i = 0; i < galleryPagerAdapter.getCount(); i++) {
                                        dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));
                                    }

                                    if (galleryPagerAdapter.getCount() > position) {
                                        dots[position].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));
                                    }
                                } catch (Exception ignored) {

                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network or server failure only closes the dialog and logs; the gallery sections keep
            // whatever visibility the layout gives them.
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                Log.d("error", "" + error.getMessage());
            }
        }) {
            // Sent as a form-encoded body; the Type value selects which list the shared endpoint
            // returns.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "getgallerylistdata");
                return params;
            }
        };
        // Each attempt waits up to 50000 ms. retry rethrows the error, so Volley gives up after
        // the first failure and calls the error listener without resending.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
                error.printStackTrace();
                throw error;
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Requests live matches with Type=getLivematches and fills the top pager, its 6-second
     * auto-slide and its dots, following the same steps as fetchslidertwo.
     */
    public void fetchslider() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String launchUrl = "https://sportsportal.example/".concat("Android_app/").concat("getlist.php");
        Log.d("url=", "u" + launchUrl);
        RequestQueue requestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, launchUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                imagename = new ArrayList<GetSetLivematches>();
                Log.d("sliderimgdjdjdjdjk", "yessss" + response.toString());
                // The activity is read once and checked, because a late response after detach
                // would otherwise touch views of a destroyed screen.
                FragmentActivity activity = getActivity();
                Log.d("activity", "==" + activity);
                if (activity == null || !isAdded())
                    return;
                pg.dismiss();
                try {
                    JSONArray jsonArray1 = new JSONArray(response.toString());
                    // Here only monthreport and sliderdots are toggled; an empty array hides them
                    // but still leads to an empty adapter below.
                    if (jsonArray1.length() != 0 && response.toString() != null) {
                        monthreport.setVisibility(View.VISIBLE);
                        sliderdots.setVisibility(View.VISIBLE);
                    } else {
                        monthreport.setVisibility(View.GONE);
                        sliderdots.setVisibility(View.GONE);
                    }
                    // Every object must carry all 31 keys read below; one missing key throws
                    // JSONException and leaves the pager without an adapter. Note the mapping:
                    // tourn_id goes to setMatch_id and match_idd goes to setmid.
                    for (int index = 0; index < jsonArray1.length(); index++) {
                        JSONObject json_data_image = jsonArray1.getJSONObject(index);
                        final String matchid = json_data_image.getString("tourn_id");
                        final String midd = json_data_image.getString("match_idd");
                        final String matchname = json_data_image.getString("tourn_name");
                        final String matchstart = json_data_image.getString("match_date_time");
                        final String ground_name = json_data_image.getString("ground_name");
                        final String setDomes_type_name = json_data_image.getString("setDomes_type_name");
                        final String getMatch_format_name = json_data_image.getString("getMatch_format_name");
                        final String team1 = json_data_image.getString("team1_name");
                        final String team2 = json_data_image.getString("team2_name");
                        final String inn1 = json_data_image.getString("team_tot_run");
                        final String battingTeamWickets = json_data_image.getString("batting_team_wickets");
                        final String over1 = json_data_image.getString("tot_over");
                        final String inn2 = json_data_image.getString("bat_inn_team_tot_run");
                        final String batInnTeamWickets = json_data_image.getString("bat_inn_team_wickets");
                        final String inn2tot_over = json_data_image.getString("bat_inn_tot_over");
                        final String team_tot_run4 = json_data_image.getString("bowl_team_tot_run");
                        final String bowl_team_wickets4 = json_data_image.getString("bowl_team_wickets");
                        final String bowl_tot_over4 = json_data_image.getString("bowl_tot_over");
                        final String bowl_inn_team_tot_run1 = json_data_image.getString("bowl_inn_team_tot_run");
                        final String bowl_inn_team_wickets1 = json_data_image.getString("bowl_inn_team_wickets");
                        final String bowl_inn_tot_over1 = json_data_image.getString("bowl_inn_tot_over");
                        final String team1_logo = json_data_image.getString("team1_logo");
                        final String team2_logo = json_data_image.getString("team2_logo");
                        final String inimgsession = json_data_image.getString("match_session");
                        final String inimgday = json_data_image.getString("match_day");
                        final String inimgdescription = json_data_image.getString("interrupt_descr");
                        final String interupt = json_data_image.getString("match_inter_name");
                        final String inimginterupt = json_data_image.getString("is_interrupt");
                        final String match_yutube_link = json_data_image.getString("yutubeset");
                        final String Match_overs = json_data_image.getString("match_overs");
                        final String target_over = json_data_image.getString("match_overs2inn");
                        GetSetLivematches getSet = new GetSetLivematches();
                        getSet.setmid(midd);
                        getSet.setMatch_id(matchid);
                        getSet.setTourn_name(matchname);
                        getSet.setMatch_date_time(matchstart);
                        getSet.setGround_name(ground_name);
                        getSet.setDomes_type_name(setDomes_type_name);
                        getSet.setMatch_format_name(getMatch_format_name);
                        getSet.setTeam1_name(team1);
                        getSet.setTeam2_name(team2);
                        getSet.setInn1(inn1);
                        getSet.setBatting_team_wickets(battingTeamWickets);
                        getSet.setTot_over(over1);
                        getSet.setBat_inn_team_tot_run(inn2);
                        getSet.setBat_inn_team_wickets(batInnTeamWickets);
                        getSet.setBat_inn_tot_over(inn2tot_over);
                        getSet.setBowl_team_tot_run(team_tot_run4);
                        getSet.setBowl_team_wickets(bowl_team_wickets4);
                        getSet.setBowl_tot_over(bowl_tot_over4);
                        getSet.setBowl_inn_team_tot_run(bowl_inn_team_tot_run1);
                        getSet.setBowl_inn_team_wickets(bowl_inn_team_wickets1);
                        getSet.setBowl_inn_tot_over(bowl_inn_tot_over1);
                        getSet.setTeam1_logo(team1_logo);
                        getSet.setTeam2_logo(team2_logo);
                        getSet.setiningday(inimgday);
                        getSet.setinningsession(inimgsession);
                        getSet.setinningdescription(inimgdescription);
                        getSet.setinterval(interupt);
                        getSet.setininginterupt(inimginterupt);
                        getSet.setYoutubeset(match_yutube_link);
                        getSet.setMatch_overstext(Match_overs);
                        getSet.setTargetover(target_over);
                        imagename.add(getSet);
                    }
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    // This adapter also receives the fragment itself, on top of the activity,
                    // inflater and list the gallery adapter gets.
                    liveMatchPagerAdapter = new imageadapter(getActivity(), inflater, imagename, Dashboard.this);
                    vp.setAdapter(liveMatchPagerAdapter);
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            // Same wrap rule as the gallery: with 2 matches the pages shown are 0,
                            // 1, 0, 1.
                            if (currentPage == liveMatchPagerAdapter.getCount()) {
                                currentPage = 0;
                            }
                            vp.setCurrentItem(currentPage++, true);
                        }
                    };
                    // This will execute the runnable Update after every specified interval.
                    timer = new Timer();

                    // Wait the delay, then repeat the runnable after every period.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, DELAY_MS, PERIOD_MS);
                    // Rebuilds the indicator row from scratch, with one dot per live match and the
                    // first marked active.
                    if (liveMatchPagerAdapter.getCount() > 0) {
                        sliderdots.removeAllViews();
                        int dotscount = liveMatchPagerAdapter.getCount() + 1;
                        final ImageView[] dots = new ImageView[dotscount];
                        for (int i = 0; i < liveMatchPagerAdapter.getCount(); i++) {
                            dots[i] = new ImageView(getActivity());
                            dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(8, 0, 8, 0);
                            sliderdots.addView(dots[i], params);
                        }
                        Log.d("pppss", "ppp" + dotscount);
                        if (liveMatchPagerAdapter.getCount() > 0) {
                            dots[0].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));
                        }
                        // Keeps the active dot on the selected page, whether the page moved by the
                        // timer or by a swipe.
                        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                try {
                                    for (int i = 0; i < liveMatchPagerAdapter.getCount(); i++) {
                                        dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.non_active_dot));
                                    }

                                    if (liveMatchPagerAdapter.getCount() > position) {
                                        dots[position].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.active_dot));
                                    }
                                } catch (Exception ignored) {

                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    // A malformed response or a missing field stops the rest of the setup and is
                    // only printed.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                Log.d("error", "" + error.getMessage());
            }
        }) {
            // The Type value selects the live-match list from the shared endpoint.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "getLivematches");
                return params;
            }
        };
        // The policy matches fetchslidertwo: a 50000 ms timeout and no resend after a failure.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
                error.printStackTrace();
                throw error;
            }
        });
        requestQueue.add(stringRequest);
    }


    /**
     * Sends the stored role_id (default "0") with Type=get_role_access. It reads role_info, a
     * comma-separated list of permission names, and uses it together with the role id to show or
     * hide the appointment, scoring, player, official, registration and statistics entries.
     */
    private void getUserData() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String launchUrl = "https://sportsportal.example/".concat("Android_app/").concat("getlist.php");
        Log.d("launchUrl", launchUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, launchUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Here the dialog is closed before the attach check, so a late response still
                // clears it.
                pg.dismiss();
                if (getActivity() == null || !isAdded())
                    return;
                Log.d("getUserRoleAcccess", "=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String role_info = jsonObject.getString("role_info");
                    // Matching is exact per token. For example, "sco_match_list,registration"
                    // shows the scoring button and the registration entries and hides the
                    // appointment and player-registration buttons; a space after a comma would
                    // make " registration" fail to match.
                    String list1[] = role_info.split(",");
                    if(Arrays.asList(list1).contains("offic_match_list")){
                        appointmentbtn.setVisibility(View.VISIBLE);
                    }else {
                        appointmentbtn.setVisibility(View.GONE);
                    }
                    if(Arrays.asList(list1).contains("sco_match_list")){
                        scoringbtn.setVisibility(View.VISIBLE);
                    }else {
                        scoringbtn.setVisibility(View.GONE);
                    }
                    if(Arrays.asList(list1).contains("player_register3")){
                        playerReg.setVisibility(View.VISIBLE);
                    }else {
                        playerReg.setVisibility(View.GONE);
                    }
                    // The official-registration card is hidden for role ids 1, 2, 11 and the unset
                    // default 0, and shown for every other id, matching the ids the officialReg
                    // click handler can act on.
                    String roleId = Session.GetPreference(getActivity(), "role_id", "0");
                    if (roleId.equals("1") || roleId.equals("2") || roleId.equals("11") || roleId.equals("0")) {
                        officialReg.setVisibility(View.GONE);
                    } else {
                        officialReg.setVisibility(View.VISIBLE);
                    }
                    // Role 1 sees registration whatever role_info says; other roles need the
                    // "registration" permission.
                    if (roleId.equals("1") || Arrays.asList(list1).contains("registration")) {
                        registration.setVisibility(View.VISIBLE);
                        registrationcard.setVisibility(View.VISIBLE);
                    } else {
                        registration.setVisibility(View.GONE);
                        registrationcard.setVisibility(View.GONE);
                    }
                    // Statistics are shown for roles 1 and 7 or for any role holding
                    // "statistics1".
                    if (roleId.equals("1") || roleId.equals("7") || Arrays.asList(list1).contains("statistics1")) {
                        statistic.setVisibility(View.VISIBLE);
                    } else {
                        statistic.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Closes the dialog and, while the fragment has an activity, shows a toast for each
            // recognised error type. A TimeoutError gets "Please Try Again", and error types not
            // listed show nothing.
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                FragmentActivity context = getActivity();
                if (context == null)
                    return;
                error.printStackTrace();
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            // role_id is read from Session when Volley builds the body, so the value sent is the
            // one stored at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "get_role_access");
                params.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Same 50000 ms single-attempt policy as the slider requests, without printing the stack
        // trace.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }

    /**
     * Asks for the published version code with Type=getversioncode and compares it with the
     * build's fixed code 8. This call shows no progress dialog and uses the default retry policy.
     */
    private void getupdate() {
        Log.d("getversioncodeeurl=", "u   " + url);
        RequestQueue requestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response.toString();
                Log.d("getversioncode", "yessss" + response.toString());

                try {
                    JSONObject json = new JSONObject(response);
                    int version_code = 0;
                    // An empty JSON object leaves version_code at 0, so no dialog appears.
                    if (json.length() > 0) {
                        version_code = Integer.parseInt(json.getString("version_code"));
                    }

                    int currentversionCode = 8;
                    Log.d("currentversionCode", currentversionCode + "");

                    Log.d("version_code", "" + version_code);

                    // Only a strictly greater server value opens the dialog. For example, a server
                    // value of "9" gives 9 > 8 and prompts an update, while "8" does nothing.
                    if (version_code > currentversionCode) {
                        showUpdateDialog();
                    }
                } catch (Exception e) {
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "getversioncode");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a dialog that cannot be cancelled and has only an Update button, so Back and outside
     * taps do not close it. Pressing Update finishes the activity and opens the store page for
     * this app's package.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder;
        // From API 21 the dialog reuses the ProgressDialog style; older devices get the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), R.style.ProgressDialog);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }

        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setIcon(R.drawable.previewlogo);
        builder.setMessage("Latest Version is Available. Click on update to install updated version");
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The activity is finished first, and the view intent is still started from this
                // fragment right after.
                getActivity().finish();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(intent);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();// show the alert box
        // getButton returns the button only after show() has built the dialog, so this recolouring
        // must stay after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ef233c"));
    }
}
