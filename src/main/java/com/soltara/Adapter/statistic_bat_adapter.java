/*
 * Lists player statistics rows in a RecyclerView and asks an OnLoadMoreListener for more rows when
 * the user scrolls to the end. The constructor attaches the scroll listener, which sets isLoading
 * when it fires a request; only setLoaded clears the flag, so the caller must call setLoaded after
 * handling a request, or no further page is asked for. A null list element becomes a loading
 * spinner row that binding skips. Both holder types share the MyViewHolder base, so the adapter
 * keeps a single generic holder type.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.statistic_getset;
import com.soltara.R;

import java.util.ArrayList;

/**
 * One adapter serves three statistics tables. statCategory selects the table: "1" for batting, "2"
 * for bowling, "3" for fielding. Each bind shows only the matching sub-layout and hides the other
 * two.
 */
public class statistic_bat_adapter extends RecyclerView.Adapter<statistic_bat_adapter.MyViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's reference, and that list is the
     * one every bind and count reads.
     */
    private ArrayList<statistic_getset> modelArrayList = new ArrayList<>();
    public int mSelectedItem = -1;
    private ProgressDialog pDialog;
    Context context;
    FragmentManager fm;
    RecyclerView recyclerView;
    statistic_bat_adapter myadapter;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment onLoadMore is requested until setLoaded is called; while true, reaching
     * the bottom requests nothing.
     */
    private boolean isLoading;
    /**
     * Rows beyond the last visible one that still count as the end of the list.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    public static final int progress_bar_type = 0;
    String statCategory;
    String filename = "abcd.pdf";


    /**
     * The RecyclerView must already use a LinearLayoutManager, because the listener reads item
     * count and last visible position from it after this cast.
     */
    public statistic_bat_adapter(final ArrayList<statistic_getset> modelArrayList, Context context, FragmentManager fm, RecyclerView recyclerView, statistic_bat_adapter adapter, String statCategory) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.fm = fm;
        this.recyclerView = recyclerView;
        this.myadapter = adapter;
        this.statCategory = statCategory;


        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only on scroll state changes and only when the list cannot scroll further
                // down.
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Besides the threshold, an empty list (count 0) or no visible row (position
                    // -1) never triggers a request. Example: 20 rows with row 18 last visible
                    // gives 20 <= 20 and requests a load; with row 17 last visible, 20 <= 19
                    // fails.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                        Log.d("totalItemCount", String.valueOf(totalItemCount));
                        Log.d("lastVisibleItem", String.valueOf(lastVisibleItem));
                        Log.d("visibleThreshold", String.valueOf(visibleThreshold));
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, and stays set until setLoaded.
                        isLoading = true;
                    }
                }
            }
        });
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = null;
        // viewType comes from getItemViewType, so VIEW_TYPE_ITEM means the element at that
        // position is non-null.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.statistic_bat_adapter_layout, parent, false);
            myViewHolder = new MyViewHolder(view);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            // LoadingViewHolder extends MyViewHolder, so its constructor also looks up the
            // statistic view ids inside the loading layout; binding returns before any of those
            // references is used.
            myViewHolder = new LoadingViewHolder(v);
        }
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // statCategory is compared on every bind and must not be null. A value other than "1", "2"
        // or "3" binds nothing and leaves the row as it was.
        final statistic_getset statistic_getset=modelArrayList.get(position);
        // Checks both the element and the holder type, so neither a null entry nor a spinner row
        // reaches the getters and views below.
        if (statistic_getset == null || holder instanceof LoadingViewHolder) {
            return;
        }
        if (statCategory.equals("1"))
        {
            // Each branch sets the icon and all three sub-layout visibilities, so a recycled row
            // shows only the current table's icon and columns.
            holder.playerimg_id.setBackgroundResource(R.drawable.crick_batttt);
            holder.batlayout.setVisibility(View.VISIBLE);
            holder.balllayout.setVisibility(View.GONE);
            holder.fielderlayout.setVisibility(View.GONE);
            // The player and team name views are shared by all three tables; the remaining fields
            // are specific to each branch.
            holder.player_name.setText(statistic_getset.getPlaername());
            holder.team_name.setText(statistic_getset.getTeamname());
            holder.match.setText(statistic_getset.getMatch());
            holder.inning.setText(statistic_getset.getIning());
            holder.runs.setText(statistic_getset.getRuns());
            holder.avg.setText(statistic_getset.getAvg());
            holder.sr.setText(statistic_getset.getSr());
            holder.no.setText(statistic_getset.getNo());
            holder.Highest.setText(statistic_getset.getHighest());
            holder.sixrunss.setText(statistic_getset.getSix());
            holder.fourrunss.setText(statistic_getset.getFour());
            holder.fiftyabove.setText(statistic_getset.getFifty());
            holder.hundresabove.setText(statistic_getset.getHundreded());
            // In the batting table, the overballer view holds the getZeroes value.
            holder.overballer.setText(statistic_getset.getZeroes());
        }
        else if (statCategory.equals("2"))
        {
            // The bowling table fills its own set of views, reading match and innings from the
            // same getters the batting table uses.
            holder.playerimg_id.setBackgroundResource(R.drawable.crick_balll);
            holder.batlayout.setVisibility(View.GONE);
            holder.balllayout.setVisibility(View.VISIBLE);
            holder.fielderlayout.setVisibility(View.GONE);
            holder.player_name.setText(statistic_getset.getPlaername());
            holder.team_name.setText(statistic_getset.getTeamname());
            holder.matchball.setText(statistic_getset.getMatch());
            holder.inningball.setText(statistic_getset.getIning());
            holder.wicketball.setText(statistic_getset.getTotal_Wicketst());
            holder.MaxWickets.setText(statistic_getset.getMost_wicket());
            holder.avgball.setText(statistic_getset.getTotalballavg());
            holder.ecoball.setText(statistic_getset.getTotaleconomy());
            holder.totalrunsballer.setText(statistic_getset.getTrunsballer());
            holder.meden.setText(statistic_getset.getTmedenballer());
            holder.fourwivket.setText(statistic_getset.getFourw());
            holder.Oballer.setText(statistic_getset.getOver());
            holder.wdball.setText(statistic_getset.getWd());
            holder.noball.setText(statistic_getset.getNb());
        }


        else if (statCategory.equals("3"))
        {
            // The fielding table fills its own views for catches, stumpings, run-outs and
            // dismissals.
            holder.playerimg_id.setBackgroundResource(R.drawable.fielder);
            holder.batlayout.setVisibility(View.GONE);
            holder.balllayout.setVisibility(View.GONE);
            holder.fielderlayout.setVisibility(View.VISIBLE);
            holder.player_name.setText(statistic_getset.getPlaername());
            holder.team_name.setText(statistic_getset.getTeamname());
            holder.matchfielderr.setText(statistic_getset.getMatch());
            holder.inningfielder.setText(statistic_getset.getIning());
            holder.Catchesfielderr.setText(statistic_getset.getMostcatches());
            holder.Stumpingsfielder.setText(statistic_getset.getMoststumped());
            holder.RunOutsfielder.setText(statistic_getset.getMostrunoutt());
            holder.Dismissalfielder.setText(statistic_getset.getDismissal());
        }

    }
    private void itemCheckChanged(View v) {
        mSelectedItem = (Integer) v.getTag();
        notifyDataSetChanged();
        statistic_getset item = modelArrayList.get((Integer) v.getTag());
    }

    @Override
    public int getItemCount() {

        // Includes null loading elements, because they sit in the same list as real rows.
        return modelArrayList.size();
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Call after handling a load request so the next bottom-of-list scroll can fire onLoadMore
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }
    @Override
    public int getItemViewType(int position) {
        // A null element maps to the loading type, any other element to the statistics row.
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
    /**
     * One holder carries the views of all three tables; binding picks which sub-layout is visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView player_name, team_name, match, inning, runs, avg,sr,no,Highest,sixrunss,fourrunss,fiftyabove,hundresabove,
        matchball,inningball,wicketball,avgball,ecoball,MaxWickets,totalrunsballer,meden,fourwivket,Oballer,wdball,noball,
        overballer,matchfielderr,inningfielder,Catchesfielderr,Stumpingsfielder,RunOutsfielder,Dismissalfielder;
        public ImageView playerimg_id;
        LinearLayout batlayout,balllayout,fielderlayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            batlayout=itemView.findViewById(R.id.batlayout);
            balllayout=itemView.findViewById(R.id.balllayout);
            fielderlayout=itemView.findViewById(R.id.fielderlayout);
            player_name = itemView.findViewById(R.id.player_name);
            team_name = itemView.findViewById(R.id.team_name);
            match = itemView.findViewById(R.id.match);
            inning = itemView.findViewById(R.id.inning);
            runs = itemView.findViewById(R.id.runs);
            avg = itemView.findViewById(R.id.avg);
            sr = itemView.findViewById(R.id.sr);
            no = itemView.findViewById(R.id.no);
            Highest = itemView.findViewById(R.id.Highest);
            sixrunss = itemView.findViewById(R.id.sixrunss);
            fourrunss = itemView.findViewById(R.id.fourrunss);
            fiftyabove = itemView.findViewById(R.id.fiftyabove);
            hundresabove = itemView.findViewById(R.id.hundresabove);
            overballer = itemView.findViewById(R.id.overballer);
            matchball = itemView.findViewById(R.id.matchball);
            inningball = itemView.findViewById(R.id.inningball);
            wicketball = itemView.findViewById(R.id.wicketball);
            avgball = itemView.findViewById(R.id.avgball);
            MaxWickets = itemView.findViewById(R.id.MaxWickets);
            ecoball = itemView.findViewById(R.id.ecoball);
            totalrunsballer = itemView.findViewById(R.id.totalrunsballer);
            meden = itemView.findViewById(R.id.meden);
            fourwivket = itemView.findViewById(R.id.fourwivket);
            Oballer = itemView.findViewById(R.id.Oballer);
            wdball = itemView.findViewById(R.id.wdball);
            noball = itemView.findViewById(R.id.noball);
            Catchesfielderr = itemView.findViewById(R.id.Catchesfielderr);
            Stumpingsfielder = itemView.findViewById(R.id.Stumpingsfielder);
            RunOutsfielder = itemView.findViewById(R.id.RunOutsfielder);
            Dismissalfielder = itemView.findViewById(R.id.Dismissalfielder);
            inningfielder = itemView.findViewById(R.id.inningfielder);
            matchfielderr = itemView.findViewById(R.id.matchfielderr);
            playerimg_id = itemView.findViewById(R.id.playerimg_id);

        }
    }
    /**
     * Spinner row holder; it subclasses MyViewHolder only so it fits the adapter's generic type.
     */
    private class LoadingViewHolder extends MyViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);

        }
    }
}
