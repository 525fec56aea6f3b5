/*
 * Shows tournament matches one page at a time. A scroll listener, attached in the constructor,
 * calls the load-more callback once the list can no longer scroll down and is within two items of
 * its end. It then blocks further calls until setLoaded() is called. The caller shows a loading
 * row by appending a null item, and it must remove that null and call setLoaded() once the page
 * arrives. Each real row lists six officials with their approval state, and its edit icon opens
 * the match form.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetTournamnetMasterMatchList;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;

/**
 * Paged match list of the tournament master: each row shows the match, its date and ground, and
 * every appointed official with the approval state. Reaching the bottom asks the listener for the
 * next page; a null item is drawn as a loading row.
 */
public class AdapterTournamentMasterMatch extends RecyclerView.Adapter<AdapterTournamentMasterMatch.MyViewHolder> {
    Context context;
    FragmentManager fm;
    private ArrayList<GetSetTournamnetMasterMatchList> modelArrayList;
    RecyclerView recyclerView;
    AdapterTournamentMasterMatch myadapter;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load is requested until the caller calls setLoaded(). While true,
     * reaching the bottom again asks for nothing.
     */
    private boolean isLoading;
    /**
     * Number of items that may still lie below the last visible one when loading is triggered.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    public AdapterTournamentMasterMatch(ArrayList<GetSetTournamnetMasterMatchList> modelArrayList, Context context, FragmentManager fm,
                                       RecyclerView mRecyclerView, AdapterTournamentMasterMatch adapter) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.fm = fm;
        this.recyclerView = mRecyclerView;
        this.myadapter = adapter;

        // The RecyclerView must already have a LinearLayoutManager when this constructor runs. The
        // cast fails for any other manager, and a missing one causes a failure when the first
        // scroll event arrives.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passing direction 1 asks whether the list can still scroll down. False means the
                // bottom has been reached, so the threshold test runs only there.
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible position at 18, 20 <= 18 + 2
                    // holds, so a load starts. The checks for zero items and for position -1 keep
                    // an empty or unlaid list from asking.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so only setLoaded() lets a
                        // later request through.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Real items get the match row layout. Any other view type gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.tournamentmaster_match_adapterlayout, viewGroup, false);
            return new MyViewHolder(v);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false);
        // The loading holder extends MyViewHolder to fit this adapter's holder type. In the
        // loading layout its match views are null, and that is harmless because null items are
        // never bound.
        return new LoadingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        final GetSetTournamnetMasterMatchList gs = modelArrayList.get(i);
        // Null marks the loading row. Returning here avoids touching the match views, which do not
        // exist in that layout.
        if (gs == null) {
            return;
        }
        holder.matchname.setText(gs.getMatchName());
        holder.matchdate.setText(gs.getMatchdate());
        holder.groundname.setText(gs.getGroundname());
        // Each official line reads like "Umpire 1: name (Approved)". The name is shown as given
        // and the code is turned into text by approval().
        holder.umpire1.setText("Umpire 1: " + gs.getUmpire1() + " (" + approval(gs.getUmpire1app()) + ")");
        holder.umpire2.setText("Umpire 2: " + gs.getUmpire2() + " (" + approval(gs.getUmpire2app()) + ")");
        holder.scorer.setText("Scorer: " + gs.getScorer() + " (" + approval(gs.getScorerapp()) + ")");
        holder.analyst.setText("Video analyst: " + gs.getAnalyst() + " (" + approval(gs.getVidapp()) + ")");
        holder.referee.setText("Match referee: " + gs.getReferee() + " (" + approval(gs.getRefreapp()) + ")");
        holder.selector.setText("Selector: " + gs.getSelector() + " (" + approval(gs.getSelectorapp()) + ")");

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the match form in "Update" mode for this match.
                utils.gotoTourMatchMaster(fm, gs.getMatchid(), "Update");
            }
        });
    }

    /**
     * An official's approval code: "1" approved, "2" rejected, anything else pending.
     */
    private String approval(String code) {
        // Comparing from the literal side means a null code returns "Pending" instead of throwing.
        if ("1".equals(code)) {
            return "Approved";
        } else if ("2".equals(code)) {
            return "Rejected";
        }
        return "Pending";
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any null placeholder in the list is drawn as a loading row, at whatever position it
        // sits.
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Must be called after each page is added. Otherwise the scroll listener never asks for
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    private class LoadingViewHolder extends MyViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView matchname, matchdate, groundname, umpire1, umpire2, scorer, analyst, referee, selector;
        public ImageView edit;

        public MyViewHolder(View itemView) {
            super(itemView);
            matchname = itemView.findViewById(R.id.matchname);
            matchdate = itemView.findViewById(R.id.matchdate);
            groundname = itemView.findViewById(R.id.groundname);
            umpire1 = itemView.findViewById(R.id.umpire1);
            umpire2 = itemView.findViewById(R.id.umpire2);
            scorer = itemView.findViewById(R.id.scorer);
            analyst = itemView.findViewById(R.id.analyst);
            referee = itemView.findViewById(R.id.referee);
            selector = itemView.findViewById(R.id.selector);
            edit = itemView.findViewById(R.id.edit);
        }
    }
}
