/*
 * Binds tournament match records to RecyclerView rows, and pages in more data through a scroll
 * listener that the constructor installs. Each entry becomes either a match card or a loading row,
 * chosen by getItemViewType. After a page is requested, isLoading stays true until the owner calls
 * setLoaded, so setLoaded must follow each page the owner adds. Binding reads string status codes
 * from each record to show or hide the interval, interrupt, live/recent/upcoming and result views.
 * Tapping a card opens a scorecard fragment for any match whose state is not "3".
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.tournament_getset;
import com.soltara.R;
import com.soltara.fragment.ScoreCardFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the tournament match list. A null entry in matchList is drawn as a loading row.
 * Scrolling to the bottom asks the OnLoadMoreListener for the next page.
 */
public class Tounament_matchlist_adapter extends RecyclerView.Adapter {

    LayoutInflater inflater2;
    FragmentManager fm;
    Fragment fragment;
    Context context;
    RecyclerView recyclerView;
    List<tournament_getset> matchList;
    ProgressDialog pg;
    View view;
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder tests against MAIN_VIEW,
     * which also equals 0, so VIEW_TYPE_ITEM and MAIN_VIEW must keep the same value.
     */
    private final int VIEW_TYPE_ITEM=0;
    private final int VIEW_TYPE_LOADING=1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set to true as soon as a page is requested, and cleared only by setLoaded. While it is true,
     * more scroll events at the bottom of the list request nothing.
     */
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;
    /**
     * Rows of slack in the load check. With 20 items, a request is allowed once the last visible
     * position reaches 18 or more.
     */
    private int visibleThreshold = 2;
    /**
     * Caption for the interrupt view. It is an adapter field shared by every bind, so it is reset
     * at the start of each bind that uses it.
     */
    String interr="";

    public Tounament_matchlist_adapter(ProgressDialog pg, final RecyclerView recyclerView, Fragment fragment, List<tournament_getset> matchList, Context context) {
        super();
        this.matchList = matchList;
        this.context=context;
        this.pg=pg;
        this.recyclerView=recyclerView;
        this.fm=fm;
        this.fragment=fragment;
        this.inflater2=inflater2;

        // The RecyclerView must already have a LinearLayoutManager attached before this adapter is
        // built, because the cast and the item counts in the listener depend on it.
        final LinearLayoutManager linearLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs when the scroll state changes, for example when a fling settles, not on
                // every scrolled pixel.
                super.onScrollStateChanged(recyclerView, newState);
                // Request the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount=linearLayoutManager.getItemCount();
                    lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 10 items and last visible position 9, 10 <= 9 + 2 holds, so a
                    // page is requested unless one is already pending.
                    if(!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold){
                        if(onLoadMoreListener!=null)
                            onLoadMoreListener.onLoadMore();
                        // The flag is set even when no listener is registered, so setLoaded is
                        // needed before any later request.
                        isLoading=true;
                    }
                }
            }
        });
    }

    /**
     * Read when the scroll event fires, so it may be set after construction.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener=onLoadMoreListener;
    }

    public static final int MAIN_VIEW = 0;


    @Override
    public int getItemViewType(int position) {
        return matchList.get(position) == null? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // Any view type other than MAIN_VIEW (0) gets the loading layout.
        if (viewType == MAIN_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.tournament_list_adapter, parent, false);
            vh= new UserViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            vh= new LoadingViewHolder (view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the list entry, decides the branch, so the match-row code never
        // sees a null entry.
        if(holder instanceof UserViewHolder) {
            final tournament_getset menuModel = matchList.get(position);
            UserViewHolder userViewHolder = (UserViewHolder)holder;
            userViewHolder.tournament_matchname.setText(menuModel.getTournamenyname());
            // Shown as "<fromdate> - <matchtime>".
            userViewHolder.tournamentdate.setText(menuModel.getFromdate()+" - "+menuModel.getmatchtime());
            userViewHolder.team_name1.setText(menuModel.getTeam1());
            userViewHolder.team_name2.setText(menuModel.getteam2());
            // Shown as "<mtyname> <dtyname>-<groundname>".
            userViewHolder.matchformatdomesground.setText(menuModel.getMtyname() + " " + menuModel.getDtyname() + "-" + menuModel.getgroundname());

            // An empty logo name shows the placeholder drawable. Otherwise the name is appended to
            // the upload base URL and Picasso loads it asynchronously.
            if (!menuModel.getlogo1().equals("")) {
                String profile = "https://media.example/uploads/" + menuModel.getlogo1();
                Picasso.with(context).load(profile).into(userViewHolder.team_img1);
            } else {
                userViewHolder.team_img1.setImageResource(R.drawable.previewlogo);
            }
            if (!menuModel.getlogo2().equals("")) {
                String profile = "https://media.example/uploads/" + menuModel.getlogo2();
                Picasso.with(context).load(profile).into(userViewHolder.team_img2);
            } else {
                userViewHolder.team_img2.setImageResource(R.drawable.previewlogo);
            }

            // Rows are recycled, so both branches set all four interval views. Any value other
            // than "0" shows them with the caption "Match Interval - <value>".
            if (!menuModel.getinterval().equals("0")) {
                userViewHolder.interinterviewid.setVisibility(View.VISIBLE);
                userViewHolder.interinterlayout.setVisibility(View.VISIBLE);
                userViewHolder.intreaval.setVisibility(View.VISIBLE);
                userViewHolder.intervallayout.setVisibility(View.VISIBLE);
                userViewHolder.intreaval.setText("Match Interval - "+menuModel.getinterval());
            } else {
                userViewHolder.interinterviewid.setVisibility(View.GONE);
                userViewHolder.interinterlayout.setVisibility(View.GONE);
                userViewHolder.intreaval.setVisibility(View.GONE);
                userViewHolder.intervallayout.setVisibility(View.GONE);
            }

            // An empty interrupt flag hides these views. "1" shows the interrupted
            // caption, and "0" hides both views.
            if (!menuModel.getininginterupt().equals("")) {
                // With this reset, a non-empty flag other than "1" or "0" leaves both views
                // visible with an empty caption.
                interr="";
                userViewHolder.interrrupt.setVisibility(View.VISIBLE);
                userViewHolder.intruuptlayout.setVisibility(View.VISIBLE);
                if (menuModel.getininginterupt().equals("1")) {
                    interr="Match Interrupted Due To";
                } else if (menuModel.getininginterupt().equals("0")) {
                    userViewHolder.interrrupt.setVisibility(View.GONE);
                    userViewHolder.intruuptlayout.setVisibility(View.GONE);
                }
                userViewHolder.interrrupt.setText(interr);
            } else {
                userViewHolder.interrrupt.setVisibility(View.GONE);
                userViewHolder.intruuptlayout.setVisibility(View.GONE);
            }


            // Status codes: "1" is live, "2" is recent, "3" is upcoming, and any other value hides
            // all six badge views. Each branch sets all six because a recycled row may still show
            // the previous row's badge.
            if (menuModel.getisonline().equals("1")) {
                userViewHolder.live.setVisibility(View.VISIBLE);
                userViewHolder.Recent.setVisibility(View.GONE);
                userViewHolder.Upcomming.setVisibility(View.GONE);

                userViewHolder.livelayout.setVisibility(View.VISIBLE);
                userViewHolder.Recentlayout.setVisibility(View.GONE);
                userViewHolder.Upcominglayout.setVisibility(View.GONE);
            } else if (menuModel.getisonline().equals("2")) {
                userViewHolder.live.setVisibility(View.GONE);
                userViewHolder.Recent.setVisibility(View.VISIBLE);
                userViewHolder.Upcomming.setVisibility(View.GONE);

                userViewHolder.livelayout.setVisibility(View.GONE);
                userViewHolder.Recentlayout.setVisibility(View.VISIBLE);
                userViewHolder.Upcominglayout.setVisibility(View.GONE);
            } else if (menuModel.getisonline().equals("3")) {
                userViewHolder.Upcomming.setVisibility(View.VISIBLE);
                userViewHolder.live.setVisibility(View.GONE);
                userViewHolder.Recent.setVisibility(View.GONE);

                userViewHolder.livelayout.setVisibility(View.GONE);
                userViewHolder.Recentlayout.setVisibility(View.GONE);
                userViewHolder.Upcominglayout.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.Recent.setVisibility(View.GONE);
                userViewHolder.live.setVisibility(View.GONE);
                userViewHolder.Upcomming.setVisibility(View.GONE);

                userViewHolder.livelayout.setVisibility(View.GONE);
                userViewHolder.Recentlayout.setVisibility(View.GONE);
                userViewHolder.Upcominglayout.setVisibility(View.GONE);
            }
            // The result text is set before the visibility check, so it is filled even when
            // resulttype "0" hides it.
            userViewHolder.matchresult.setText(menuModel.getresultdec());
            if (!menuModel.getresulttype().equals("0")) {
                userViewHolder.matchresultview.setVisibility(View.VISIBLE);
                userViewHolder.matchresult.setVisibility(View.VISIBLE);
                userViewHolder.matchresult.setText(menuModel.getresultdec());
            } else {
                userViewHolder.matchresultview.setVisibility(View.GONE);
                userViewHolder.matchresult.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind, and it captures the record bound at that
            // moment.
            userViewHolder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An upcoming match only shows a toast. Any other state replaces
                    // MainFrameContainer with a ScoreCardFragment whose "id" argument is the match
                    // id. The transaction goes on the back stack, so Back returns to this list.
                    if (!menuModel.getisonline().equals("3")) {
                        // The transaction goes through the host fragment's FragmentManager.
                        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                        Fragment frag =new ScoreCardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", menuModel.getmatchid());
                        frag.setArguments(bundle);
                        transaction.replace(R.id.MainFrameContainer, frag, "tournament");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        Toast.makeText(context, "Match Not started", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
           // A short toast appears every time a loading row is bound.
           Toast.makeText(context,"progress",Toast.LENGTH_SHORT).show();
            LoadingViewHolder loadingViewHolder=(LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
            loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }
    /**
     * Lets the scroll listener request the next page again. Call it after the page from onLoadMore
     * has been handled.
     */
    public void setLoaded(){
        isLoading=false;
    }

    @Override
    public long getItemId(final int Position) {
        // The id is the position itself, so an item's id changes when rows are inserted or removed
        // above it.
        return Position;
    }


    /**
     * Field initializers run after super(itemView) has set itemView, so every lookup here resolves
     * against the inflated row.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tournament_matchname = itemView.findViewById(R.id.tournament_matchname);
        TextView tournamentdate = itemView.findViewById(R.id.tournamentdate);
        TextView team_name1 = itemView.findViewById(R.id.team_name1);
        TextView team_name2 = itemView.findViewById(R.id.team_name2);
        TextView matchformatdomesground = itemView.findViewById(R.id.matchformatdomesground);
        TextView matchresult= itemView.findViewById(R.id.matchresult);
        TextView live = itemView.findViewById(R.id.live);
        TextView Recent = itemView.findViewById(R.id.Recent);
        TextView Upcomming= itemView.findViewById(R.id.Upcomming);
        ImageView team_img1 = itemView.findViewById(R.id.team_img1);
        ImageView team_img2 = itemView.findViewById(R.id.team_img2);
        View matchresultview = itemView.findViewById(R.id.matchresultview);
        LinearLayout livelayout = itemView.findViewById(R.id.livelayout);
        LinearLayout Recentlayout = itemView.findViewById(R.id.Recentlayout);
        LinearLayout Upcominglayout = itemView.findViewById(R.id.Upcomminglayout);
        CardView mainCard = itemView.findViewById(R.id.mainCard);

        LinearLayout interinterlayout = itemView.findViewById(R.id.interinterlayout);
        LinearLayout intruuptlayout = itemView.findViewById(R.id.intruuptlayout);
        TextView interrrupt= itemView.findViewById(R.id.interrrupt);
        LinearLayout intervallayout = itemView.findViewById(R.id.intervallayout);
        TextView intreaval= itemView.findViewById(R.id.intreaval);
        View interinterviewid= itemView.findViewById(R.id.interinterviewid);

        TextView matchtime;
        LinearLayout matchtimelayout;

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the spinner of the loading row. onBindViewHolder makes it indeterminate and visible.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar= itemView.findViewById(R.id.progressBar1);
        }
    }
}
