/*
 * Supplies ViewPager pages, one per live-match record, each filled with team names, logos, innings
 * scores, and interrupt and interval state. Scores are built from string fields, and a score line
 * is hidden when its runs, wickets and overs are all zero. For formats other than "OneDay", a
 * second innings is appended after " & " once it has a score. Tapping the card opens a scorecard
 * fragment for the match, and when a stream is flagged, the "live" label starts a player activity.
 * Each page is added to the pager in instantiateItem and removed in destroyItem, and
 * isViewFromObject matches them by identity.
 */
package com.soltara.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltara.Classes.GetSetLivematches;
import com.soltara.R;
import com.soltara.fragment.ScoreCardFragment;
import com.soltara.youtubeplayer_activity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class imageadapter extends PagerAdapter {
    private Context context;
    List<GetSetLivematches> liveMatchList;
    AlertDialog dialog;
    ViewPager vp;
    LayoutInflater inflater;
    private LayoutInflater layoutInflater;
    Fragment fragment;

    /**
     * The context is used for inflation, Picasso and starting the player activity. The fragment
     * supplies the FragmentManager used when a card is tapped.
     */
    public imageadapter(Context context, LayoutInflater inflater, List<GetSetLivematches> liveMatches,Fragment fragment) {
        this.context = context;
        this.liveMatchList = liveMatches;
        this.inflater = inflater;
        this.vp = vp;
        this.fragment=fragment;
    }

    @Override
    public int getCount() {
        return liveMatchList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates a fresh page for every call. The page is attached to the pager only at the end
        // of this method.
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_layout, null);
        TextView live = view.findViewById(R.id.live);
        TextView matchname = view.findViewById(R.id.livematchname);
        TextView date = view.findViewById(R.id.livematchdate);
        ImageView team1img = view.findViewById(R.id.team1);
        ImageView team2img = view.findViewById(R.id.team2);
        TextView team1name = view.findViewById(R.id.teamName1);
        TextView team2name = view.findViewById(R.id.teamName2);
        TextView inn1 = view.findViewById(R.id.Inn1);
        TextView inn2 = view.findViewById(R.id.Inn3);
        TextView matchtype = view.findViewById(R.id.match_format_name);
        CardView mainCard = view.findViewById(R.id.livematchcard);
        TextView indec = view.findViewById(R.id.interupttdescription);
        View indescview = view.findViewById(R.id.indescview);
        LinearLayout interinterlayout = view.findViewById(R.id.interinterlayout);
        LinearLayout intruuptlayout = view.findViewById(R.id.intruuptlayout);
        TextView interrrupt= view.findViewById(R.id.interrrupt);
        LinearLayout intervallayout = view.findViewById(R.id.intervallayout);
        TextView intreaval= view.findViewById(R.id.intreaval);
        View interinterviewid= view.findViewById(R.id.interinterviewid);

        final GetSetLivematches menuModel = liveMatchList.get(position);
        date.setText(menuModel.getMatch_date_time());
        matchtype.setText(menuModel.getMatch_format_name() + " " + menuModel.getDomes_type_name() + " - " + menuModel.getGround_name());
        team1name.setText(menuModel.getTeam1_name());
        team2name.setText(menuModel.getTeam2_name());
        matchname.setText(menuModel.getTourn_name());
        String team1runs = "", team1wicket = "", team2runs = "", team2wicket = "", team1overs = "", team2overs = "", targetover = "";

        // The first score line is hidden only when runs are "0", wickets are "0" and overs are
        // exactly "0.0".
        if (menuModel.getInn1().equals("0") && menuModel.getBatting_team_wickets().equals("0") && menuModel.getTot_over().equals("0.0")) {
            inn1.setVisibility(View.GONE);
        } else {
            inn1.setVisibility(View.VISIBLE);
            // Example for "OneDay": runs "145", wickets "3", overs "20.2" and overs text "50"
            // produce "145/3 (20.2/50)".
            if (menuModel.getMatch_format_name().equals("OneDay")) {
                team1runs = menuModel.getInn1();
                team1wicket = menuModel.getBatting_team_wickets();
                team1overs = menuModel.getTot_over();
                team2runs = "";
                team2wicket = "";
                targetover = "/" + menuModel.getMatch_overstext();
                team2overs = "";
            } else {
                // The second innings is only appended once it has a score
                if ((menuModel.getBat_inn_team_tot_run().equals("0")) && (menuModel.getBat_inn_team_wickets().equals("0")) && ((menuModel.getBat_inn_tot_over().equals("0.0")) || menuModel.getBat_inn_tot_over().equals("0"))) {
                    // No second innings yet, so only "runs/wickets (overs)" is shown, such as
                    // "145/3 (20.2)".
                    team1runs = menuModel.getInn1();
                    team1wicket = menuModel.getBatting_team_wickets();
                    team1overs = menuModel.getTot_over();
                    targetover = "";
                    team2runs = "";
                    team2wicket = "";
                    team2overs = "";
                } else {
                    team1runs = menuModel.getInn1();
                    team1wicket = menuModel.getBatting_team_wickets();
                    team1overs = menuModel.getTot_over();
                    targetover = "";
                    // Example: "145/3 (20.2)" followed by " & 80", "/2" and "(30.0)" gives "145/3
                    // (20.2) & 80/2(30.0)".
                    team2runs = " & " + menuModel.getBat_inn_team_tot_run();
                    team2wicket = "/" + menuModel.getBat_inn_team_wickets();
                    team2overs = "(" + menuModel.getBat_inn_tot_over() + ")";
                }
            }
            // The pieces are joined in this order: runs, "/", wickets, " (", overs, target, ")",
            // then the optional second innings.
            inn1.setText(team1runs + "/" + team1wicket + " (" + team1overs + targetover + ")" + team2runs + team2wicket + team2overs);
        }

        // The second line covers the bowling side and reuses the same locals. Its overs count as
        // zero when they are "0.0" or "0".
        if (menuModel.getBowl_team_tot_run().equals("0") && (menuModel.getBowl_team_wickets().equals("0")) && ((menuModel.getBowl_tot_over().equals("0.0")) || menuModel.getBowl_tot_over().equals("0"))) {
            inn2.setVisibility(View.GONE);
        } else {
            inn2.setVisibility(View.VISIBLE);
            // Every local is reassigned here, so nothing from the first line carries over.
            // Example: "120", "4", "18.0" and target "40" give "120/4 (18.0/40)".
            team1runs = menuModel.getBowl_team_tot_run();
            team1wicket = menuModel.getBowl_team_wickets();
            team1overs = menuModel.getBowl_tot_over();
            targetover = "/" + menuModel.getTargetover();
            team2runs = "";
            team2wicket = "";
            team2overs = "";
            if (menuModel.getMatch_format_name().equals("OneDay")) {
                team2runs = "";
                team2wicket = "";
                menuModel.getMatch_overstext();
            } else {
                // For formats other than "OneDay", the bowling side's second innings is appended
                // only when any of its runs, wickets or overs is non-zero.
                if ((menuModel.getBowl_inn_team_tot_run().equals("0")) && (menuModel.getBowl_inn_team_wickets().equals("0")) && ((menuModel.getBowl_inn_tot_over().equals("0.0")) || menuModel.getBowl_inn_tot_over().equals("0"))) {
                    team2runs = "";
                    team2wicket = "";
                    team2overs = "";
                } else {
                    team2runs = " & " + menuModel.getBowl_inn_team_tot_run();
                    team2wicket = "/" + menuModel.getBowl_inn_team_wickets();
                    team2overs = "(" + menuModel.getBowl_inn_tot_over() + ")";
                }
            }
            inn2.setText(team1runs + "/" + team1wicket + " (" + team1overs + targetover + ")" + team2runs + team2wicket + team2overs);
        }

        if (!menuModel.getTeam1_logo().equals("")) {
            String profile = "https://media.example/uploads/" + menuModel.getTeam1_logo();
            Picasso.with(context).load(profile).into(team1img);
        } else {
            team1img.setImageResource(R.drawable.previewlogo);
        }

        // Only the exact value "Yes" relabels the view and makes it clickable. Otherwise the label
        // keeps its layout text and has no listener.
        if (menuModel.getYoutubeset().equals("Yes")) {
            live.setText("Live Stream");
            live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("menuModelgetmid()","=="+menuModel.getmid());
                    // The player activity receives the match id under "id".
                    Intent intent = new Intent(context, youtubeplayer_activity.class);
                    intent.putExtra("id", menuModel.getmid());
                    context.startActivity(intent);
                }
            });
        }

        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the scorecard in MainFrameContainer with tag "livematch" and adds it to
                // the back stack.
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                Fragment frag =new ScoreCardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", menuModel.getmid());
                frag.setArguments(bundle);
                transaction.replace(R.id.MainFrameContainer, frag, "livematch");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        if (!menuModel.getTeam2_logo().equals("")) {
            String profile = "https://media.example/uploads/" + menuModel.getTeam2_logo();
            Picasso.with(context).load(profile).into(team2img);
        } else {
            team2img.setImageResource(R.drawable.previewlogo);
        }

        // Both texts are cleared first. "1" shows the inning description and caption, "0" hides
        // the views, and any other value leaves the layout's visibility with empty text.
        indec.setText("");
        interrrupt.setText("");
        if (menuModel.getininginterupt().equals("1")) {
            indescview.setVisibility(View.VISIBLE);
            indec.setVisibility(View.VISIBLE);
            indec.setText(menuModel.getinningdescription());
            interrrupt.setText("Match Interrupted Due To");
        } else if (menuModel.getininginterupt().equals("0")) {
            indescview.setVisibility(View.GONE);
            interrrupt.setVisibility(View.GONE);
            intruuptlayout.setVisibility(View.GONE);
        }

        intreaval.setText("");
        // A non-zero interval shows the divider and the outer layout, and the next block shows the
        // caption as the raw value. For "0", only the divider and outer layout are hidden, and the
        // caption stays empty.
        if (!menuModel.getinterval().equals("0")) {
            interinterviewid.setVisibility(View.VISIBLE);
            interinterlayout.setVisibility(View.VISIBLE);
        }
        if (!menuModel.getinterval().equals("0")) {
            intreaval.setVisibility(View.VISIBLE);
            intervallayout.setVisibility(View.VISIBLE);
            intreaval.setText(menuModel.getinterval());
        } else{
            interinterviewid.setVisibility(View.GONE);
            interinterlayout.setVisibility(View.GONE);
        }
        // The page is inserted at index 0, and the view itself is returned as the page key that
        // destroyItem and isViewFromObject receive.
        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view object that instantiateItem returned for this position.
        ViewPager vp = (ViewPager)container;
        View view = (View)object;
        vp.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the view itself, so an identity check is enough.
        return view==object;
    }

}
