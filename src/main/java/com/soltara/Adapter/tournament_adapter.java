/*
 * Shows a scrolling list of tournament cards and pages in more entries when the user scrolls to
 * the end. The constructor attaches a scroll listener that calls the registered OnLoadMoreListener
 * once the bottom is reached, then sets isLoading so no further request fires until the caller
 * calls setLoaded. getItemViewType turns a null list entry into the loading row, and
 * onCreateViewHolder and onBindViewHolder build and fill either that spinner row or a tournament
 * card. Tapping a card swaps in Tournament_match_list through the host fragment's manager, passing
 * the tournament id.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.tournament_getset;
import com.soltara.R;
import com.soltara.fragment.Tournament_match_list;

import java.util.List;

/**
 * Lists tournaments and pages in more of them when the list is scrolled to its end. A null entry
 * in tournamentList stands for the loading row.
 */
public class tournament_adapter extends RecyclerView.Adapter  {
    View view;
    RecyclerView recyclerView;
    LayoutInflater inflater2;
    List<tournament_getset> tournamentList;
    ProgressDialog pg;
    Context context;
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Returned by getItemViewType for a null entry; onCreateViewHolder treats every view type
     * other than MAIN_VIEW as this loading row.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * With visibleThreshold 2 and 10 items, a load fires once the last visible position is 8 or
     * more (10 <= 8 + 2); at position 7 it does not (10 > 9).
     */
    private int totalItemCount, lastVisibleItem, visibleThreshold = 2;
    /**
     * Guards against repeated load requests; set in the scroll listener and cleared only by
     * setLoaded.
     */
    private boolean isLoading;
    FragmentManager fm;
    Fragment fragment;
    public tournament_adapter(ProgressDialog pdd, RecyclerView recyclerView, Fragment Framentvalue, List<tournament_getset> tournamentList, Context context) {
        this.tournamentList = tournamentList;
        this.context = context;
        this.pg = pdd;
        this.recyclerView = recyclerView;
        this.fm=fm;
        this.fragment=Framentvalue;
        this.inflater2=inflater2;
        // The RecyclerView must already have a LinearLayoutManager before this constructor runs,
        // because the listener reads the item count and last visible position from it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        //wheh it didnt scroll verticaly anymore mean scrolled to bottom
                        if (!recyclerView.canScrollVertically(1)) {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Both values are read fresh on each idle or settling event, so the
                            // count already includes any rows the caller has added since the last
                            // load.
                            if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so loading stays
                                // blocked until the caller calls setLoaded after appending the new
                                // page.
                                isLoading = true;
                            }
                        }

                    }
                });
    }
    /**
     * Must be set before the user reaches the end; a load triggered without a listener is not
     * retried.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    @Override
    public int getItemViewType(int position) {
        // The position must be within tournamentList. A null item selects the loading row.
        tournament_getset menuModel = tournamentList.get(position);
        // MAIN_VIEW and VIEW_TYPE_ITEM are both 0, so either name selects the card layout.
        return menuModel == null ? VIEW_TYPE_LOADING : MAIN_VIEW;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than MAIN_VIEW, in practice VIEW_TYPE_LOADING, inflates the spinner
        // row instead.
        if (viewType == MAIN_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.tournament_adapterlayout, parent, false);
            viewHolder = new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }
    public static final int MAIN_VIEW=0;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, set in onCreateViewHolder, chooses the branch, so a null entry never
        // reaches the getters below.
        if (holder instanceof UserViewHolder) {
            final tournament_getset menuModel = tournamentList.get(position);
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            Log.d("tournamentname", "==" + menuModel.getTournamenyname());
            Log.d("getopening", "==" + menuModel.getOpening());
            Log.d("getfromdate", "==" + menuModel.getFromdate());
            userViewHolder.tournamentname.setText(menuModel.getTournamenyname());
            // The status text is shown in parentheses, for example "Upcoming" is shown as
            // "(Upcoming)".
            userViewHolder.onid.setText("("+menuModel.getOpening()+")");
            userViewHolder.fromdateid.setText(menuModel.getFromdate());
            userViewHolder.todateid.setText(menuModel.getTodate());
            // Joins the two names with a hyphen, for example "A" and "B" are shown as "A-B".
            userViewHolder.interstedid.setText(menuModel.getDtyname()+"-"+menuModel.getMtyname());
            Log.d("colorpest", "==" + menuModel.getOpening());
            // getOpening must not be null here, since equals is called on it. Only "Past",
            // "Ongoing" and "Upcoming" set a tint; any other status sets none in this call.
            if (menuModel.getOpening().equals("Past")) {
                // View.setBackgroundTintList exists from API 21 (Lollipop) on, so older devices
                // take the else branch and get a tinted solid-colour background instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    userViewHolder.mainCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#92929d")));
                } else {
                    // Wrapping through DrawableCompat lets the tint be applied on versions before
                    // Lollipop; the wrapped drawable replaces the card's whole background.
                    final Drawable wrappedDrawable = DrawableCompat.wrap(new ColorDrawable(Color.parseColor("#92929d")));
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#92929d"));
                    userViewHolder.mainCard.setBackground(wrappedDrawable);
                }
            } else if (menuModel.getOpening().equals("Ongoing")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    userViewHolder.mainCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E81221FF")));
                } else {
                    final Drawable wrappedDrawable = DrawableCompat.wrap(new ColorDrawable(Color.parseColor("#E81221FF")));
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#E81221FF"));
                    userViewHolder.mainCard.setBackground(wrappedDrawable);
                }
            } else if (menuModel.getOpening().equals("Upcoming")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    userViewHolder.mainCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00AEAE")));
                } else {
                    final Drawable wrappedDrawable = DrawableCompat.wrap(new ColorDrawable(Color.parseColor("#00AEAE")));
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#00AEAE"));
                    userViewHolder.mainCard.setBackground(wrappedDrawable);
                }
            }
            // A new listener is set on every bind, so a recycled card always opens the tournament
            // it is currently showing.
            userViewHolder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Fragment someFragment;
                    FragmentTransaction transaction;
                    // Uses the host fragment's manager, so the host must still be attached when
                    // the card is tapped.
                    transaction = fragment.getFragmentManager().beginTransaction();
                    someFragment = new Tournament_match_list();
                    Bundle args = new Bundle();
                    args.putString("id", menuModel.getTournamentid());
                    someFragment.setArguments(args);
                    // The match list replaces whatever is in MainFrameContainer under the tag
                    // "tournament", and the back-stack entry lets Back return to this list.
                    transaction.replace(R.id.MainFrameContainer, someFragment,"tournament");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        } else {
            Toast.makeText(context, "progress", Toast.LENGTH_SHORT).show();
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode makes the bar spin without progress values while the next page
            // loads.
            loadingViewHolder.progressBar.setIndeterminate(true);
            loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }


    //Initializing the views
    private class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has set itemView, so these lookups find the
         * card layout's views.
         */
        TextView tournamentname = itemView.findViewById(R.id.tournamentname);
        TextView onid = itemView.findViewById(R.id.onid);
        TextView fromdateid = itemView.findViewById(R.id.fromdateid);
        TextView todateid = itemView.findViewById(R.id.todateid);
        TextView interstedid = itemView.findViewById(R.id.interstedid);
        CardView mainCard = itemView.findViewById(R.id.mainCard);

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public int getItemCount() {
        // The count includes the null loading entry, which keeps its row on screen while the next
        // page is fetched.
        return tournamentList.size();
    }
    /**
     * Call after the new page has been added to tournamentList, to allow the next end-of-list
     * load.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
