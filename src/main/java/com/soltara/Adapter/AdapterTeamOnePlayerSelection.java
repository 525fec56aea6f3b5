/*
 * Lists a team's players as cards that the user toggles in and out of a selection, with a progress
 * row for each null entry and a load-more trigger when the list is scrolled to its end. The
 * selection is a list of player ids kept by this adapter. A tap adds or removes the tapped
 * player's id, recolours the card, and moves the number shown in countcart up or down by one. Each
 * bind colours the card from that list, so recycled views show the right state. getPlayersId gives
 * the owner the same list object the adapter keeps changing.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class AdapterTeamOnePlayerSelection extends RecyclerView.Adapter {
    public static final int MAIN_VIEW = 0;
    public int mSelectedItem = -1;
    View view;

    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    List<getsetModel> teamOnePlayers ;
    Context context;
    ProgressDialog pg;
    RecyclerView recyclerView;
    FragmentManager fm;
    Fragment fragment;
    LayoutInflater inflater2;
    TextView countcart;



    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;


   public AdapterTeamOnePlayerSelection(ProgressDialog pg, RecyclerView recyclerView, Fragment fragment, List<getsetModel> teamOnePlayers, Context context, TextView countcart) {
        this.teamOnePlayers = teamOnePlayers;
        this.context = context;
        this.pg = pg;
        this.recyclerView = recyclerView;
        this.fm = fm;
        this.fragment = fragment;
        this.inflater2 = inflater2;
        this.countcart = countcart;
       final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);
               if (!recyclerView.canScrollVertically(1)) {
                   totalItemCount = linearLayoutManager.getItemCount();
                   lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                   // With 10 rows and the last visible at 9, 10 <= 9 + 2 holds and onLoadMore
                   // fires. Unlike the register list adapter, there is no guard for an empty list
                   // or a position of -1. isLoading stays true until setLoaded.
                   if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                       // End has been reached
                       if (onLoadMoreListener != null) {
                           onLoadMoreListener.onLoadMore();
                       }
                       isLoading = true;
                   }
               }
           }
       });
   }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_layout_team_one_players, parent, false);
            vh = new UserViewHolder(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(view);
        }

        Log.d("containsIdStart",playerid.toString());
        return vh;
    }



    /**
     * Ids of the selected players. The contains check on each tap means an id is never added
     * twice, and the selection lasts as long as this adapter instance.
     */
    ArrayList<String> playerid= new ArrayList<>();
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof UserViewHolder) {
            final getsetModel menuModel = teamOnePlayers.get(position);
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.tvPlayerName_Type.setText(menuModel.getPlayerName() + " (" + menuModel.getPlayerTypeName() + ") ");
            userViewHolder.tvBatting.setText(menuModel.getpBatStyle());
            userViewHolder.tvBowling.setText(menuModel.getpBollStyle());
            // Colour comes from the selection list, not from the holder, so a recycled card
            // reflects its current player.
            userViewHolder.playerCard.setCardBackgroundColor(Color.parseColor(playerid.contains(menuModel.getPlayerId()) ? "#dde5b6" : "#f1f1f1"));
            userViewHolder.playerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("containsId",playerid.toString());
                    Log.d("containsId",menuModel.getPlayerId());
                    if(playerid.contains(menuModel.getPlayerId())){
                    playerid.remove(menuModel.getPlayerId());
                    userViewHolder.playerCard.setCardBackgroundColor(Color.parseColor("#f1f1f1"));
                        // countcart must hold plain integer text, because Integer.parseInt throws
                        // on anything else. Its starting value must match the selection, since
                        // only these taps change it.
                        countcart.setText(String.valueOf(Integer.parseInt(countcart.getText().toString())-1));
                }else{
                    playerid.add(menuModel.getPlayerId());
                    userViewHolder.playerCard.setCardBackgroundColor(Color.parseColor("#dde5b6"));
                        countcart.setText(String.valueOf(Integer.parseInt(countcart.getText().toString())+1));
                }
                Log.d("containsIdAfter",playerid.toString());
                }
            });
        }

        else {
            // A null entry gets the loading holder and an indeterminate, visible progress bar, and
            // a short toast is shown on each bind.
            Toast.makeText(context, "progress", Toast.LENGTH_SHORT).show();
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }
    public ArrayList<String> getPlayersId(){
    // Returns the live list itself, so the caller sees later taps, and any change the caller makes
    // alters this adapter's selection.
    return playerid;
    }

    @Override
    public int getItemViewType(int position) {
        return teamOnePlayers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return teamOnePlayers.size();
    }

    /**
     * Lets the scroll listener fire onLoadMore again; the owner calls it after each page has
     * finished loading.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initialisers run after super(view) has set itemView, so the lookups find the
         * player card layout's views.
         */
        TextView tvPlayerName_Type= itemView.findViewById(R.id.tvPlayerName_Type);
        TextView tvBatting = itemView.findViewById(R.id.tvBatting);
        TextView tvBowling = itemView.findViewById(R.id.tvBowling);
        CardView playerCard = itemView.findViewById(R.id.playerCard);
        LinearLayout playerCardLinearLayout = itemView.findViewById(R.id.playerCardLinearLayout);

        public UserViewHolder(View view) {
            super(view);
        }
    }
}
