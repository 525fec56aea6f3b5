/*
 * Shows completed-match cards in a RecyclerView, one card per GetSetLivematches entry, and renders
 * a null entry as a loading spinner row. The constructor adds a scroll listener to the given
 * RecyclerView, and that listener asks the registered OnLoadMoreListener for more rows when the
 * user reaches the bottom. Binding fills in the tournament, date, format, team names, up to four
 * innings score lines, team logos loaded through Picasso, and the result text. It also wires two
 * taps: the card opens ScoreCardFragment and the report button opens match_refree_report_frg, both
 * placed into the main frame container through the host fragment's FragmentManager. The
 * constructor keeps the caller's list reference, so later changes to that list appear after a
 * notify call.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.soltara.Utils.Session;
import com.soltara.fragment.ScoreCardFragment;
import com.soltara.fragment.match_refree_report_frg;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter so onCreateViewHolder can return either holder type;
 * onBindViewHolder tells them apart with instanceof.
 */
public class result_match_adapter extends RecyclerView.Adapter
{
    /**
     * Backing list read by every bind and count; a null element marks a loading row at that
     * position.
     */
    ArrayList <GetSetLivematches> layout_live_matches;
    Context context;
    ProgressDialog pg;
    FragmentManager fm;
    LayoutInflater inflater2;
    Fragment fragment;
    public static final int MAIN_VIEW = 0;
    RecyclerView recyclerView;
    /**
     * Values returned by getItemViewType and passed back into onCreateViewHolder to pick the
     * layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load is requested; while true, reaching the bottom does not call onLoadMore
     * again.
     */
    private boolean isLoading;
    /**
     * How many rows past the last visible one the list may extend and still count as the end; with
     * 2, the request fires once the last or second-to-last row is visible.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    View view;

    /**
     * The RecyclerView must already have a LinearLayoutManager, because the scroll listener reads
     * positions from it through this cast. Another manager type makes the cast throw, and a
     * missing manager fails on the first scroll event.
     */
    public result_match_adapter(ProgressDialog pg, RecyclerView recyclerView, Fragment fragment,
                                ArrayList <GetSetLivematches> layout_live_matches, Context context)
    {
        this.layout_live_matches=layout_live_matches;
        this.context=context;
        this.pg=pg;
        this.recyclerView=recyclerView;
        this.fm=fm;
        this.fragment=fragment;
        this.inflater2=inflater2;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only on scroll state changes, not for each scrolled pixel, and
                // only when the list cannot scroll down any further, that is, when the user is at
                // the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 10 rows and row 9 as the last visible one, 10 <= 9 + 2 holds
                    // and a load is requested. isLoading is set even when no listener is
                    // registered, so later scrolls skip the request for as long as it stays true.
                    if (!isLoading && totalItemCount <= (lastVisibleItem+ visibleThreshold))
                    {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            }

        });
    }

    /**
     * Register this before the user can reach the bottom; a bottom-of-list event that happens with
     * no listener still sets isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element selects the loading layout; any other element selects the match card.
        return layout_live_matches.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.result_match_adapter_layout, parent, false);
            vh=new UserViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // Loading rows need no binding, because the spinner comes straight from the inflated
        // item_loading layout.
        if (holder instanceof UserViewHolder)
        {
            final GetSetLivematches menuModel =layout_live_matches.get(position);

            UserViewHolder userViewHolder = (UserViewHolder) holder;

            userViewHolder.livematchname.setText(menuModel.getTourn_name());
            String datee=menuModel.getMatch_date_time();

            // The date string is shown exactly as the model delivers it, with no formatting.
            userViewHolder.livematchdate.setText(datee);



            // Combines three model fields into one line, for example format "T20", type "Men" and
            // ground "Central" give "T20 Men - Central".
            userViewHolder.match_format_name.setText(menuModel.getMatch_format_name()+" "+menuModel.getDomes_type_name()+ " - " +menuModel.getGround_name());

            userViewHolder.teamName1.setText(menuModel.getTeam1_name());
            userViewHolder.teamName2.setText(menuModel.getTeam2_name());

            // The report button is made visible only when the stored role_id preference is "1"; a
            // missing preference reads as "0".
            if(Session.GetPreference(context,"role_id","0").equals("1"))
            {
                userViewHolder.viewreport.setVisibility(View.VISIBLE);
            }

            // An innings line is hidden only when runs and wickets are "0" and overs is "0.0" or
            // "0". Otherwise the values are formatted, for example runs "145", wickets "6" and
            // overs "20.0" read "Inn1 145/6 (20.0 Ov)". These getters must return non-null strings
            // because equals is called on them.
            if(menuModel.getInn1().equals("0") && menuModel.getBatting_team_wickets().equals("0") && (menuModel.getTot_over().equals("0.0") || menuModel.getTot_over().equals("0")))
            {
                userViewHolder.Inn1.setVisibility(View.GONE);
            }

            else
            {
                userViewHolder.Inn1.setVisibility(View.VISIBLE);
                userViewHolder.Inn1.setText("Inn1 "+menuModel.getInn1()+"/"+menuModel.getBatting_team_wickets()
                        +" ("+menuModel.getTot_over()+" Ov)");
            }


            // Same rule for the batting team's second innings, built from the Bat_inn getters and
            // labelled Inn2.
            if(menuModel.getBat_inn_team_tot_run().equals("0")  &&  menuModel.getBat_inn_team_wickets().equals("0")  && (menuModel.getBat_inn_tot_over().equals("0.0") || menuModel.getBat_inn_tot_over().equals("0")))
            {
                userViewHolder.Inn2.setVisibility(View.GONE);
            }

            else
            {
                userViewHolder.Inn2.setVisibility(View.VISIBLE);
                userViewHolder.Inn2.setText("Inn2 "+menuModel.getBat_inn_team_tot_run()+"/"+menuModel.getBat_inn_team_wickets()
                        +" ("+menuModel.getBat_inn_tot_over()+" Ov)");
            }



            // The bowling team's two innings use the Bowl getters, go into the Inn3 and Inn4
            // views, and are labelled Inn1 and Inn2 again.
            if(menuModel.getBowl_team_tot_run().equals("0") && menuModel.getBowl_team_wickets().equals("0") && (menuModel.getBowl_tot_over().equals("0.0") || menuModel.getBowl_tot_over().equals("0")))
            {
                userViewHolder.Inn3.setVisibility(View.GONE);
            }

            else
            {
                userViewHolder.Inn3.setVisibility(View.VISIBLE);
                userViewHolder.Inn3.setText("Inn1 "+menuModel.getBowl_team_tot_run()+"/"+menuModel.getBowl_team_wickets()+
                        " ("+menuModel.getBowl_tot_over()+" Ov)");
            }



            if(menuModel.getBowl_inn_team_tot_run().equals("0") && menuModel.getBowl_inn_team_wickets().equals("0") && (menuModel.getBowl_inn_tot_over().equals("0.0") || menuModel.getBowl_inn_tot_over().equals("0")))
            {
                userViewHolder.Inn4.setVisibility(View.GONE);
            }

            else
            {
                userViewHolder.Inn4.setVisibility(View.VISIBLE);
                userViewHolder.Inn4.setText("Inn2 "+menuModel.getBowl_inn_team_tot_run()+"/"+menuModel.getBowl_inn_team_wickets()+
                        " ("+menuModel.getBowl_inn_tot_over()+" Ov)");
            }



            // The listener captures this row's model, so a tap opens the match bound here; each
            // rebind of a recycled holder replaces the listener.
            userViewHolder.viewreport.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Uses the host fragment's FragmentManager, so the fragment passed to the
                    // constructor must still be attached when the tap happens.
                    FragmentManager fm = fragment.getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    Fragment mFragment = new match_refree_report_frg();
                    Bundle bundle = new Bundle();
                    // Both id and matchid carry the match id, while teamoneid and teamtwoid carry
                    // the team names from the model.
                    bundle.putString("id", menuModel.getmid());
                    bundle.putString("type", "View");
                    bundle.putString("matchid", menuModel.getmid());
                    bundle.putString("teamoneid", menuModel.getTeam1_name());
                    bundle.putString("teamtwoid", menuModel.getTeam2_name());
                    bundle.putString("tournamentname", menuModel.getTourn_name());
                    mFragment.setArguments(bundle);
                    // Replaces whatever is in MainFrameContainer and adds the transaction to the
                    // back stack, so Back returns to this list.
                    transaction.replace(R.id.MainFrameContainer, mFragment, "matchresult");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }});



                userViewHolder.matchresulttime.setText(menuModel.getmatchtime());

            // An empty logo name shows the placeholder drawable, and this else branch also
            // overwrites an image left on a recycled holder. Otherwise the name is appended to a
            // fixed base URL and Picasso loads it asynchronously. getTeam1_logo must not return
            // null.
            if (!menuModel.getTeam1_logo().equals("")) {
                String teamMenuModelPicPath = "https://media.example/uploads/".concat(menuModel.getTeam1_logo());
                Picasso.with(context).load(teamMenuModelPicPath).into(userViewHolder.team1);
            } else
                userViewHolder.team1.setImageResource(R.drawable.previewlogo);


            // A tap anywhere on the card opens the scorecard, which receives only the match id.
            userViewHolder.livematchcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = fragment.getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    Fragment mFragment = new ScoreCardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", menuModel.getmid());
                    mFragment.setArguments(bundle);
                    transaction.replace(R.id.MainFrameContainer, mFragment, "matchresult");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
            // Same logo rule for the second team, with the same placeholder fallback and the same
            // non-null requirement.
            if (!menuModel.getTeam2_logo().equals("")) {
                String teamMenuModelPicPath = "https://media.example/uploads/".concat(menuModel.getTeam2_logo());
                Picasso.with(context).load(teamMenuModelPicPath).into(userViewHolder.team2);
            } else
                userViewHolder.team2.setImageResource(R.drawable.previewlogo);

            // A resulttype of "0" hides both the result text and its divider view; any other value
            // shows the result description. Both branches set visibility so a recycled card does
            // not keep the previous match's state.
            if(!menuModel.getresulttype().equals("0"))
            {

                userViewHolder.matchresultview.setVisibility(View.VISIBLE);
                userViewHolder.matchresult.setVisibility(View.VISIBLE);
                userViewHolder.matchresult.setText(menuModel.getresultdec());
            }
            else
            {
                userViewHolder.matchresultview.setVisibility(View.GONE);
                userViewHolder.matchresult.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public int getItemCount() {
        return layout_live_matches.size();
    }


    /**
     * Looks up every card view once per inflation, so each bind only sets values and visibility.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder
    {

        LinearLayout intruuptlayout;

        TextView livematchname;
        TextView livematchdate;
        ImageView team1;
        ImageView team2;
        TextView teamName1;
        TextView teamName2;
        TextView Inn1;
        TextView Inn2;
        TextView Inn3,Inn4;
        Button  viewreport;
        TextView match_format_name;
        TextView matchresulttime;
        CardView livematchcard;
        TextView matchresult;
        View matchresultview;
        LinearLayout interinterlayout;
        TextView interrrupt;
        LinearLayout intervallayout;
        TextView intreaval;
        View interinterviewid;
        public UserViewHolder(View view)
        {

            super(view);
            livematchname=view.findViewById(R.id.livematchname);
            livematchdate=view.findViewById(R.id.livematchdate);
            team1=view.findViewById(R.id.team1);
            team2=view.findViewById(R.id.team2);
            teamName1=view.findViewById(R.id.teamName1);
            teamName2=view.findViewById(R.id.teamName2);
            Inn1=view.findViewById(R.id.Inn1);
            Inn2=view.findViewById(R.id.Inn2);
            Inn3=view.findViewById(R.id.Inn3);
            Inn4=view.findViewById(R.id.Inn4);
            viewreport = view.findViewById(R.id.viewreport);
            match_format_name= view.findViewById(R.id.match_format_name);
            matchresulttime= view.findViewById(R.id.matchresulttime);
            livematchcard = view.findViewById(R.id.livematchcard);
            matchresult = view.findViewById(R.id.matchresult);
            matchresultview = view.findViewById(R.id.matchresultview);
            interinterlayout = view.findViewById(R.id.interinterlayout);
            interrrupt = view.findViewById(R.id.interrrupt);
            intervallayout = view.findViewById(R.id.intervallayout);
            intreaval = view.findViewById(R.id.intreaval);
            interinterviewid = view.findViewById(R.id.interinterviewid);

        }
    }

    /**
     * Holder for the loading row; it keeps only the spinner, and onBindViewHolder leaves it
     * untouched.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
    String interr="";
}
