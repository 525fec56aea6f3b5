/*
 * Shows the second team's players in a RecyclerView and lets the user toggle each player in or out
 * of a set of selected player ids, keeping a counter TextView in step. A null entry in the list is
 * drawn as a loading row with a spinner instead of a player card. The constructor adds a scroll
 * listener that calls the load-more listener when the list can no longer scroll down and the last
 * visible row is near the end. After that call, isLoading blocks further calls until the owner
 * calls setLoaded. The owner reads the chosen ids through getPlayers2Id.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.getsetModel;
import com.soltara.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterTeamTwoPlayerSelection extends RecyclerView.Adapter {
    View view;
    public static final int MAIN_VIEW = 0;
    List<getsetModel> matchList;
    Context context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Set true after each load-more trigger and cleared only by setLoaded; while true, reaching
     * the bottom triggers nothing.
     */
    private boolean isLoading;
    /**
     * Rows from the end at which loading starts: with 20 items and last visible position 18, 20 <=
     * 18 + 2 fires; at position 17, 20 <= 19 does not.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    RecyclerView recyclerView;
    FragmentManager fm;
    LayoutInflater inflater2;
    ProgressDialog pg;
    Fragment fragment;
    /**
     * Ids of the selected players; it outlives row binding, so recycled rows can be recoloured
     * from it.
     */
    ArrayList<String> playerid = new ArrayList<>();
    /**
     * Its text must parse as an integer, since each toggle reads it, adds or subtracts one and
     * writes it back.
     */
    TextView countcartsecondteamm;

    public AdapterTeamTwoPlayerSelection(ProgressDialog pg, RecyclerView recyclerView, Fragment fragment, List<getsetModel> matchList, Context context, TextView countcartsecondteamm) {
        this.matchList = matchList;
        this.context = context;
        this.pg = pg;
        this.recyclerView = recyclerView;
        this.fm = fm;
        this.fragment = fragment;
        this.inflater2 = inflater2;
        this.countcartsecondteamm = countcartsecondteamm;
        // The RecyclerView must already have a LinearLayoutManager set: another type fails this
        // cast, and none leaves a null that fails in the scroll listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only on a scroll state change while the list cannot scroll
                // further down.
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    if (!isLoading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so setLoaded must still be
                        // called before loading can trigger again.
                        isLoading = true;
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(
            OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(final int position) {
        // A null entry marks the loading placeholder row.
        return matchList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_layout_team_one_players, parent, false);
            viewHolder = new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final getsetModel menuModel = matchList.get(position);
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Shown as "Name (Type) ".
            userViewHolder.tvPlayerName_Type.setText(menuModel.getPlayerName() + " (" + menuModel.getPlayerTypeName() + ") ");
            userViewHolder.tvBatting.setText(menuModel.getpBatStyle());
            userViewHolder.tvBowling.setText(menuModel.getpBollStyle());
            // The highlight is recomputed from playerid on every bind because holders are
            // recycled; otherwise a reused row would keep the previous player's colour.
            userViewHolder.playerCardLinearLayout.setBackgroundColor(Color.parseColor(
                    playerid.contains(menuModel.getPlayerId()) ? "#dde5b6" : "#f1f1f1"));
            userViewHolder.playerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //here set id for seletedplayer

                    if(playerid.contains(menuModel.getPlayerId())){
                        // Deselect: drop the id, restore the default colour and decrement the
                        // counter, e.g. "5" becomes "4".
                        playerid.remove(menuModel.getPlayerId());
                        userViewHolder.playerCardLinearLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));

                        countcartsecondteamm.setText(String.valueOf(Integer.parseInt(countcartsecondteamm.getText().toString())-1));
                    }else{
                        // Select: add the id, apply the highlight colour and increment the
                        // counter, e.g. "4" becomes "5".
                        playerid.add(menuModel.getPlayerId());
                        userViewHolder.playerCardLinearLayout.setBackgroundColor(Color.parseColor("#dde5b6"));

                        countcartsecondteamm.setText(String.valueOf(Integer.parseInt(countcartsecondteamm.getText().toString())+1));
                    }

                }
            });
        } else {
            // A short "progress" toast appears each time a loading row is bound.
            Toast.makeText(context, "progress", Toast.LENGTH_SHORT).show();
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            loadingHolder.progressBar.setIndeterminate(true);
            loadingHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initialisers run after super(view) has set itemView, so the lookups see the
         * inflated row.
         */
        TextView tvPlayerName_Type = itemView.findViewById(R.id.tvPlayerName_Type);
        TextView tvBatting = itemView.findViewById(R.id.tvBatting);
        TextView tvBowling = itemView.findViewById(R.id.tvBowling);
        CardView playerCard = itemView.findViewById(R.id.playerCard);
        LinearLayout playerCardLinearLayout = itemView.findViewById(R.id.playerCardLinearLayout);

        public UserViewHolder(View view) {
            super(view);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }

    /**
     * The owner calls this once a page of items has been added, allowing the next load-more
     * trigger.
     */
    public void setLoaded() {
        isLoading = false;
    }


    //this method is to get the players of second team
    public ArrayList<String> getPlayers2Id() {
        // Returns the adapter's own list, so later taps keep changing what the caller holds.
        return playerid;
    }

}
