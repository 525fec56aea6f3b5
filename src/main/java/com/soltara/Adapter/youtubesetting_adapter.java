/*
 * Shows YouTube setting rows in a RecyclerView and asks for more when the user scrolls to the end.
 * The constructor attaches a scroll listener that calls the OnLoadMoreListener and then sets
 * isLoading, which blocks further requests until the caller calls setLoaded. getItemViewType turns
 * null entries into a second view type, so onCreateViewHolder inflates the loading layout for them
 * and onBindViewHolder leaves them untouched.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.registergeterseter;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;

/**
 * Paged list of the YouTube settings: tournament (name), match (phone) and Yes/No (email). Edit
 * opens the setting screen in Update mode. A null entry is drawn as the loading row.
 */
public class youtubesetting_adapter extends RecyclerView.Adapter<youtubesetting_adapter.MyViewHolder> {

    youtubesetting_adapter myadapter;
    /**
     * Replaced by the constructor's argument and held by reference, so changes to the caller's
     * list show after a notify call.
     */
    private ArrayList<registergeterseter> modelArrayList = new ArrayList<>();
    FragmentManager fm;
    Context context;
    RecyclerView recyclerView;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from a load request until setLoaded; while it is set, the scroll listener asks for
     * nothing.
     */
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * How close to the end, in rows, the last visible row must be for a load to start.
     */
    private int visibleThreshold = 2;

    public youtubesetting_adapter(ArrayList<registergeterseter> modelArrayList, Context context,
                                  FragmentManager fm, RecyclerView recyclerView, youtubesetting_adapter myadapter) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.fm = fm;
        this.recyclerView = recyclerView;
        this.myadapter = myadapter;
        // Requires a LinearLayoutManager already set on recyclerView; the cast throws for any
        // other layout manager type.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Request the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and row 19 last visible, 20 <= 19 + 2 holds and a
                    // load starts; an empty list (total 0) or no visible row (-1) never triggers
                    // one.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so without a later setLoaded no
                        // further loads happen.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.youtubesetting_adapter_layout, parent, false);
            return new MyViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
        // LoadingViewHolder extends MyViewHolder so both fit the adapter's single holder type; its
        // base fields are looked up in the loading layout.
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final registergeterseter gs = modelArrayList.get(position);
        // Loading rows have no data to bind
        if (gs == null) {
            return;
        }
        holder.ytTournament.setText(gs.getName());
        holder.ytMatch.setText(gs.getPhone());
        holder.ytSetting.setText(gs.getEmail());
        holder.ytEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.gotoyoutubematch_setting(fm, gs.getId(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The caller must call this once a page has arrived, or the scroll listener stays blocked.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView ytTournament, ytMatch, ytSetting, ytEdit;

        public MyViewHolder(View view) {
            super(view);
            ytTournament = view.findViewById(R.id.ytTournament);
            ytMatch = view.findViewById(R.id.ytMatch);
            ytSetting = view.findViewById(R.id.ytSetting);
            ytEdit = view.findViewById(R.id.ytEdit);
        }
    }

    private class LoadingViewHolder extends MyViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
