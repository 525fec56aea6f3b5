/*
 * Feeds a paged RecyclerView of live cricket matches. Each non-null GetSetLivematches in the
 * shared list becomes a score card, and each null entry becomes a loading spinner row. The
 * constructor attaches a scroll listener that calls the registered OnLoadMoreListener when the
 * list reaches its bottom, so paging only happens once setOnLoadMoreListener has been called.
 * Binding picks which score lines to show from the match format, loads team logos with Picasso,
 * and wires taps either to youtubeplayer_activity or to a ScoreCardFragment, both keyed by the
 * match id.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetLivematches;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.R;
import com.soltara.fragment.ScoreCardFragment;
import com.soltara.youtubeplayer_activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveMatchList extends RecyclerView.Adapter {
    ProgressDialog pg;
    RecyclerView recyclerView;
    FragmentManager fm;
    public static final int MAIN_VIEW = 0;
    /**
     * 0 and 1 are the values getItemViewType returns and onCreateViewHolder checks. Adding a row
     * kind needs a new value handled in both.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    Fragment fragment;
    ArrayList<GetSetLivematches> layout_live_matches;
    Context context;
    LayoutInflater inflater2;
    View view;
    /**
     * Set once the load-more callback fires. While it stays true, further scroll stops do not call
     * the listener again.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * visibleThreshold is how many rows may still lie below the last visible one when loading is
     * triggered.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 2;
    /**
     * interr holds the interruption label written in onBindViewHolder, so it keeps the last value
     * set by any row.
     */
    String inday = "", interr = "";

    public LiveMatchList(ProgressDialog pg, final RecyclerView recyclerView, Fragment fragment, ArrayList<GetSetLivematches> layout_live_matches, Context context) {
        this.layout_live_matches = layout_live_matches;
        this.context = context;
        this.pg = pg;
        this.recyclerView = recyclerView;
        this.fm = fm;
        this.fragment = fragment;
        this.inflater2 = inflater2;

        // The RecyclerView must already have a LinearLayoutManager before this adapter is built.
        // Any other manager makes this cast throw, and no manager at all leaves a null that fails
        // inside the scroll listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Request more items once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 10 items and the last visible at position 8, 10 <= 8 + 2 holds
                    // and loading starts. With the last visible at 6, 10 <= 8 fails and nothing
                    // happens.
                    if (!isLoading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so a listener added later is
                        // not called until isLoading is cleared.
                        isLoading = true;
                    }
                }
            }
        });
    }

    // Set the load more listeners
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    // Depending upon view type it will return particular view
    public int getItemViewType(int position) {
        // A null list entry is how a spinner row is requested. Every non-null entry is a match
        // card.
        return layout_live_matches.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Picks the card layout or the spinner layout from the value given by getItemViewType.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_live_matches, parent, false);

            vh = new UserViewHolder(view);
        } else {

            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_loading, parent, false);

            vh = new LoadingViewHolder(view);
        }
        return vh;
    }


    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Spinner rows have no data, so only match cards are bound.
        if (holder instanceof UserViewHolder) {

            final GetSetLivematches menuModel = layout_live_matches.get(position);
            UserViewHolder user = (UserViewHolder) holder;

            user.livematchname.setText(menuModel.getTourn_name());
            user.livematchdate.setText(menuModel.getMatch_date_time());
            user.match_format_name.setText(menuModel.getMatch_format_name() + " " + menuModel.getDomes_type_name() + " - " + menuModel.getGround_name());
            user.teamName1.setText(menuModel.getTeam1_name());
            user.teamName2.setText(menuModel.getTeam2_name());
            // These suffixes show the planned overs only in the OneDay lines. Example: innings
            // "145", wickets "3", overs "20.2" and overs text "50" give "145/3 (20.2 Ov/50)".
            String innover = "/" + menuModel.getMatch_overstext();
            String targetover = "/" + menuModel.getTargetover();
            // OneDay shows one line per team: Inn1 for the batting team, Inn3 for the bowling
            // team. Inn2 and Inn4 are hidden. Any other format name goes to the four-line branch
            // below.
            if (menuModel.getMatch_format_name().equals("OneDay")) {
                user.Inn1.setVisibility(View.VISIBLE);
                user.Inn3.setVisibility(View.VISIBLE);
                user.Inn2.setVisibility(View.GONE);
                user.Inn4.setVisibility(View.GONE);

                // A line that is all zeros means the innings has not started, so it is hidden.
                // This check only treats "0.0" overs as zero, while the bowling-side checks accept
                // "0" or "0.0".
                if (menuModel.getInn1().equals("0") && menuModel.getBatting_team_wickets().equals("0") && menuModel.getTot_over().equals("0.0")) {
                    user.Inn1.setVisibility(View.GONE);
                } else {
                    user.Inn1.setVisibility(View.VISIBLE);
                    user.Inn1.setText(menuModel.getInn1() + "/" + menuModel.getBatting_team_wickets() + " (" + menuModel.getTot_over() + " Ov" + innover + ")");

                }

                if (menuModel.getBowl_team_tot_run().equals("0") && menuModel.getBowl_team_wickets().equals("0") && (menuModel.getBowl_tot_over().equals("0.0") || menuModel.getBowl_tot_over().equals("0"))) {
                    user.Inn3.setVisibility(View.GONE);
                } else {
                    user.Inn3.setVisibility(View.VISIBLE);
                    user.Inn3.setText(menuModel.getBowl_team_tot_run() + "/" + menuModel.getBowl_team_wickets() + " (" + menuModel.getBowl_tot_over() + " Ov" + targetover + ")");
                }


            } else {
                // Other formats can have two innings per team. Inn1 and Inn3 carry each team's
                // first innings, Inn2 and Inn4 their second, each labelled "Inn1" or "Inn2".
                if (menuModel.getInn1().equals("0") && menuModel.getBatting_team_wickets().equals("0") && menuModel.getTot_over().equals("0.0")) {
                    user.Inn1.setVisibility(View.GONE);
                } else {
                    user.Inn1.setVisibility(View.VISIBLE);
                    user.Inn1.setText("Inn1 " + menuModel.getInn1() + "/" + menuModel.getBatting_team_wickets() + " (" + menuModel.getTot_over() + " Ov)");

                }

                if ((menuModel.getBowl_team_tot_run().equals("0") && menuModel.getBowl_team_wickets().equals("0") && (menuModel.getBowl_tot_over().equals("0.0") || menuModel.getBowl_tot_over().equals("0")))) {
                    user.Inn3.setVisibility(View.GONE);
                } else {
                    user.Inn3.setVisibility(View.VISIBLE);
                    user.Inn3.setText("Inn1 " + menuModel.getBowl_team_tot_run() + "/" + menuModel.getBowl_team_wickets() + " (" + menuModel.getBowl_tot_over() + " Ov)");

                }

                // The batting team's second innings, hidden while runs and wickets are "0" and
                // overs are "0" or "0.0".
                if (menuModel.getBat_inn_team_tot_run().equals("0") && menuModel.getBat_inn_team_wickets().equals("0") && (menuModel.getBat_inn_tot_over().equals("0.0") || menuModel.getBat_inn_tot_over().equals("0"))) {
                    user.Inn2.setVisibility(View.GONE);
                } else {
                    user.Inn2.setVisibility(View.VISIBLE);
                    user.Inn2.setText("Inn2 " + menuModel.getBat_inn_team_tot_run() + "/" + menuModel.getBat_inn_team_wickets() + " (" + menuModel.getBat_inn_tot_over() + " Ov)");
                }

                if (menuModel.getBowl_inn_team_tot_run().equals("0") && menuModel.getBowl_inn_team_wickets().equals("0") && (menuModel.getBowl_inn_tot_over().equals("0.0") || menuModel.getBowl_inn_tot_over().equals("0"))) {
                    user.Inn4.setVisibility(View.GONE);
                } else {
                    user.Inn4.setVisibility(View.VISIBLE);
                    user.Inn4.setText("Inn2 " + menuModel.getBowl_inn_team_tot_run() + "/" + menuModel.getBowl_inn_team_wickets() + " (" + menuModel.getBowl_inn_tot_over() + " Ov)");
                }
            }

            // An empty logo name falls back to the bundled placeholder. The else branch also
            // matters because recycled rows would otherwise keep the previous match's logo.
            if (!menuModel.getTeam1_logo().equals("")) {
                String url = ("https://media-cdn.example/registration/").concat(menuModel.getTeam1_logo());
                Picasso.with(context).load(url).into(user.team1);
            } else {
                user.team1.setImageResource(R.drawable.previewlogo);
            }
            // Clears text and click handling first, because a recycled holder could still carry
            // the previous row's stream link when this match has no stream.
            user.live.setText("");
            user.live.setOnClickListener(null);
            user.live.setClickable(false);
            // Only the exact value "Yes" turns on the Live Stream link. The player activity gets
            // the match id as the "id" extra.
            if (menuModel.getYoutubeset().equals("Yes")) {
                user.live.setText("Live Stream");
                user.live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("menuModelgetmid()", "==" + menuModel.getmid());
                        Intent i = new Intent(context, youtubeplayer_activity.class);
                        i.putExtra("id", menuModel.getmid());
                        context.startActivity(i);
                    }
                });
            }

            user.livematchcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the hosting fragment's manager, since the field is read before the
                    // local variable of the same name is declared. Adding to the back stack lets
                    // Back return to the list.
                    FragmentTransaction ftt = fragment.getFragmentManager().beginTransaction();
                    Fragment fragment = new ScoreCardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", menuModel.getmid());
                    fragment.setArguments(bundle);
                    ftt.replace(R.id.MainFrameContainer, fragment, "livematch");
                    ftt.addToBackStack(null);
                    ftt.commit();
                }
            });
            if (!menuModel.getTeam2_logo().equals("")) {
                String url = ("https://media-cdn.example/registration/").concat(menuModel.getTeam2_logo());
                Picasso.with(context).load(url).into(user.team2);
            } else {
                user.team2.setImageResource(R.drawable.previewlogo);
            }

            user.intreaval.setText("");
            // Any value other than "0" shows the interval block and its text. "0" hides only the
            // interinterviewid and interinterlayout views.
            if (!menuModel.getinterval().equals("0")) {
                user.interinterviewid.setVisibility(View.VISIBLE);
                user.interinterlayout.setVisibility(View.VISIBLE);

            }
            if (!menuModel.getinterval().equals("0")) {
                user.intreaval.setVisibility(View.VISIBLE);
                user.intervallayout.setVisibility(View.VISIBLE);
                user.intreaval.setText(menuModel.getinterval());

            } else {
                user.interinterviewid.setVisibility(View.GONE);
                user.interinterlayout.setVisibility(View.GONE);

            }
            // Only MultiDay matches show the day and session area. The outer block stays when
            // either value is present, and each line inside is shown or hidden on its own.
            if (menuModel.getMatch_format_name().equals("MultiDay")) {

                user.sesdaylayout.setVisibility(View.VISIBLE);
                if (!menuModel.getiningday().equals("") || !menuModel.getinningsession().equals("")) {
                    user.sesdayviewid.setVisibility(View.VISIBLE);
                    user.sesdaylayout.setVisibility(View.VISIBLE);

                } else {
                    user.sesdayviewid.setVisibility(View.GONE);
                    user.sesdaylayout.setVisibility(View.GONE);

                }
                if (!menuModel.getinningsession().equals("")) {
                    user.matchsessionlayout.setVisibility(View.VISIBLE);
                    user.match_ses.setVisibility(View.VISIBLE);
                    user.match_ses.setText("Session - " + menuModel.getinningsession());
                } else {
                    user.matchsessionlayout.setVisibility(View.GONE);
                }
                if (!menuModel.getiningday().equals("")) {
                    user.matchdayionlayout.setVisibility(View.VISIBLE);
                    user.matchday.setVisibility(View.VISIBLE);
                    user.matchday.setText("Day - " + menuModel.getiningday());

                } else {
                    user.matchdayionlayout.setVisibility(View.GONE);
                }
            } else {
                user.sesdaylayout.setVisibility(View.GONE);

            }
            // Cleared on every bind so text from a recycled row cannot show through for this
            // match.
            user.interupttdescription.setText("");
            user.interrrupt.setText("");
            // "1" shows the interruption label and description. "0" or an empty value hides the
            // whole block. Any other value leaves the block visible with blank text.
            if (!menuModel.getininginterupt().equals("")) {
                user.indescview.setVisibility(View.VISIBLE);
                user.interrrupt.setVisibility(View.VISIBLE);
                user.intruuptlayout.setVisibility(View.VISIBLE);
                if (menuModel.getininginterupt().equals("1")) {
                    interr = "Match Interrupted Due To";
                    user.indescview.setVisibility(View.VISIBLE);
                    user.interupttdescription.setVisibility(View.VISIBLE);
                    user.interupttdescription.setText(menuModel.getinningdescription());
                    user.interrrupt.setText(interr);
                } else if (menuModel.getininginterupt().equals("0")) {
                    user.indescview.setVisibility(View.GONE);
                    user.interrrupt.setVisibility(View.GONE);
                    user.intruuptlayout.setVisibility(View.GONE);
                }

            } else {
                user.indescview.setVisibility(View.GONE);
                user.interrrupt.setVisibility(View.GONE);
                user.intruuptlayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null spinner entries, because each one takes a row of its own.
        return layout_live_matches.size();
    }

    /**
     * Holder for the spinner row, using the progress bar from the item_loading layout.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The field initializers read itemView. That works because Java runs them after super(view)
     * has stored the view, so every lookup happens once per inflated card.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView live = itemView.findViewById(R.id.live);
        TextView livematchname = itemView.findViewById(R.id.livematchname);
        TextView livematchdate = itemView.findViewById(R.id.livematchdate);
        ImageView team1 = itemView.findViewById(R.id.team1);
        ImageView team2 = itemView.findViewById(R.id.team2);
        TextView teamName1 = itemView.findViewById(R.id.teamName1);

        TextView teamName2 = itemView.findViewById(R.id.teamName2);
        TextView Inn1 = itemView.findViewById(R.id.Inn1);
        TextView Inn2 = itemView.findViewById(R.id.Inn2);
        TextView Inn3 = itemView.findViewById(R.id.Inn3);
        TextView Inn4 = itemView.findViewById(R.id.Inn4);
        TextView match_format_name = itemView.findViewById(R.id.match_format_name);

        CardView livematchcard = itemView.findViewById(R.id.livematchcard);


        TextView match_ses = itemView.findViewById(R.id.match_ses);
        TextView matchday = itemView.findViewById(R.id.matchday);
        TextView interupttdescription = itemView.findViewById(R.id.interupttdescription);
        LinearLayout matchsessionlayout = itemView.findViewById(R.id.matchsessionlayout);
        LinearLayout matchdayionlayout = itemView.findViewById(R.id.matchdayionlayout);
        LinearLayout sesdaylayout = itemView.findViewById(R.id.sesdaylayout);
        View indescview = itemView.findViewById(R.id.indescview);
        View sesdayviewid = itemView.findViewById(R.id.sesdayviewid);

        LinearLayout interinterlayout = itemView.findViewById(R.id.interinterlayout);
        LinearLayout intruuptlayout = itemView.findViewById(R.id.intruuptlayout);
        TextView interrrupt = itemView.findViewById(R.id.interrrupt);

        LinearLayout intervallayout = itemView.findViewById(R.id.intervallayout);
        TextView intreaval = itemView.findViewById(R.id.intreaval);
        View interinterviewid = itemView.findViewById(R.id.interinterviewid);
        public UserViewHolder(View view) {
            super(view);
        }
    }

}
