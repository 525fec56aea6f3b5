/*
 * Shows tournaments as cards with the name, the opening status in parentheses, the from and to
 * dates, and two type names joined by a hyphen. Each card is tinted by whether its opening value
 * is "Past", "Ongoing" or "Upcoming". A null list entry is shown as a loading row with an
 * indeterminate progress bar. A scroll listener set up in the constructor calls the
 * OnLoadMoreListener once the list reaches the bottom within visibleThreshold of the end, then
 * sets isLoading so it asks only once until the caller calls setLoaded. Tapping a card replaces
 * MainFrameContainer with PointTable, passing the tournament id, name and match format name.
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
import com.soltara.fragment.PointTable;

import java.util.List;

public class pointable_tournament_adapter extends RecyclerView.Adapter {

	/**
	 * The caller's list reference; a null entry stands for a loading row.
	 */
	List<tournament_getset> tournamentList;
    /**
     * Card clicks navigate through the host fragment's manager rather than this field.
     */
    FragmentManager fm;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public static final int MAIN_VIEW = 0;
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 2;
	private int lastVisibleItem, totalItemCount;
	private boolean isLoading;
	private OnLoadMoreListener onLoadMoreListener;
    ProgressDialog pg;
	Context context;
	RecyclerView recyclerView;
    /**
     * Host fragment whose FragmentManager runs the card-click transaction.
     */
    Fragment fragment;
	LayoutInflater inflater2;
	View view;

	public pointable_tournament_adapter(ProgressDialog pg, RecyclerView recyclerView, Fragment fragment,
	List<tournament_getset> tournamentList, Context context) {

        this.tournamentList = tournamentList;
		this.context = context;
        this.pg=pg;
		this.recyclerView = recyclerView;
		this.fm=fm;
        this.fragment=fragment;
		this.inflater2 = inflater2;
		// The RecyclerView must already have a LinearLayoutManager, or this cast or the scroll
		// callback throws.
		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
				.getLayoutManager();

		recyclerView
				.addOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
													 int newState) {
						super.onScrollStateChanged(recyclerView, newState);

						// False when the content cannot move further down, including a list that
						// fits on screen.
						boolean isBottom = !recyclerView.canScrollVertically(1);
						if (isBottom) {
							totalItemCount = linearLayoutManager
									.getItemCount();
							lastVisibleItem = linearLayoutManager
									.findLastVisibleItemPosition();
							if (!isLoading) {
								// For example, 10 items with last visible position 8 gives 10 <=
								// 10, so onLoadMore runs; last visible position 7 gives 10 <= 9,
								// so nothing happens.
								if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
									// End has been reached
									if (onLoadMoreListener != null) {
										onLoadMoreListener.onLoadMore();
									}
									// Stays true until setLoaded, so further scrolls at the bottom
									// request nothing more.
									isLoading = true;
								}
							}
						}
					}
				});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
		this.onLoadMoreListener = mOnLoadMoreListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Null entries become loading rows, and everything else becomes a tournament card.
		return tournamentList.get(position) == null ? VIEW_TYPE_LOADING
				: VIEW_TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		RecyclerView.ViewHolder vh;
		// Tournament rows inflate the card layout; any other view type inflates item_loading.
		if (viewType == VIEW_TYPE_ITEM) {
				View view = LayoutInflater.from(
						context).inflate(
						R.layout.pointable_tournament_adapterlayout, parent,
						false);

				vh = new UserViewHolder(view);

		} else {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_loading, parent, false);
			vh = new LoadingViewHolder(view);
		}

		return vh;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof UserViewHolder) {
			final tournament_getset menuModel = tournamentList.get(position);
			UserViewHolder userViewHolder = (UserViewHolder) holder;
			Log.d("tournamentname","=="+menuModel.getTournamenyname());
			Log.d("getopening","=="+menuModel.getOpening());
			Log.d("getfromdate","=="+menuModel.getFromdate());

			userViewHolder.tournamentname.setText(menuModel.getTournamenyname());
			// An opening value of "Ongoing" shows as "(Ongoing)".
			userViewHolder.onid.setText("(" + menuModel.getOpening() + ")");
			userViewHolder.fromdateid.setText(menuModel.getFromdate());
			userViewHolder.todateid.setText(menuModel.getTodate());
			// Shows the two type names joined by a hyphen.
			userViewHolder.interstedid.setText(menuModel.getDtyname() + "-" + menuModel.getMtyname());
			// getOpening must not be null, or equals throws. A value other than the three below
			// leaves the card background unchanged, and on a recycled holder that is whatever the
			// previous row set.
			if (menuModel.getOpening().equals("Past")) {
				// API 21 and later tint the card directly; older versions set a wrapped
				// ColorDrawable with the same color and tint as the background.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					userViewHolder.mainCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#92929d")));
				}
				else
				{
					Drawable d = DrawableCompat.wrap(new ColorDrawable(Color.parseColor("#92929d")));
					DrawableCompat.setTint(d, Color.parseColor("#92929d"));
					userViewHolder.mainCard.setBackground(d);
				}


			} else if (menuModel.getOpening().equals("Ongoing")) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Same two-path tinting as for "Past", with a different fixed color.
					userViewHolder.mainCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E81221FF")));
				}
				else
				{
					Drawable d = DrawableCompat.wrap(new ColorDrawable(Color.parseColor("#E81221FF")));
					DrawableCompat.setTint(d, Color.parseColor("#E81221FF"));
					userViewHolder.mainCard.setBackground(d);
				}


			}
			else if (menuModel.getOpening().equals("Upcoming")) {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					userViewHolder.mainCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00AEAE")));
				}
				else
				{
					Drawable d = DrawableCompat.wrap(new ColorDrawable(Color.parseColor("#00AEAE")));
					DrawableCompat.setTint(d, Color.parseColor("#00AEAE"));
					userViewHolder.mainCard.setBackground(d);
				}


			}



			// The whole card is clickable, and menuModel is captured final so the click uses this
			// row's tournament.
			userViewHolder.mainCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Uses the host fragment's manager, so the host must still be attached when
					// the card is tapped.
					final FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
					Fragment fragment = new PointTable();
					Bundle bundle = new Bundle();
					bundle.putString("id",menuModel.getTournamentid());
					bundle.putString("Tournamentname", menuModel.getTournamenyname());
					bundle.putString("matchfrormatname", menuModel.getMtyname());
					fragment.setArguments(bundle);
					// The "pointtournament" tag lets other code find this screen by tag;
					// addToBackStack makes Back return to the list.
					ft.replace(R.id.MainFrameContainer, fragment,"pointtournament");
					ft.addToBackStack(null);
					ft.commit();
				}
			});

		}  else {
			// This toast appears every time a loading row is bound.
			Toast.makeText(context,"progress",Toast.LENGTH_SHORT).show();

			LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
			// The progress bar spins indefinitely and is made visible for each bound loading row.
			loadingViewHolder.progressBar.setIndeterminate(true);
			loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
		}




	}

	@Override
	public int getItemCount() {
		// Counts null placeholders as positions too.
		return tournamentList.size();

	}


    /**
     * Finds the card and its five text views once per inflated row.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tournamentname, onid, fromdateid, todateid, interstedid;
        CardView mainCard;

        public UserViewHolder(View v) {
            super(v);
            tournamentname = itemView.findViewById(R.id.tournamentname);
            onid = itemView.findViewById(R.id.onid);
            fromdateid = itemView.findViewById(R.id.fromdateid);
            todateid = itemView.findViewById(R.id.todateid);
            interstedid = itemView.findViewById(R.id.interstedid);
            mainCard = itemView.findViewById(R.id.mainCard);
        }
    }




	/**
	 * loading view holder
	 * 
	 */

	private class LoadingViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		public LoadingViewHolder(View v) {
			super(v);
			progressBar = v.findViewById(R.id.progressBar1);
		}
	}

	/**
	 * Clears isLoading so the next arrival at the bottom calls onLoadMore again; the caller calls
	 * this after a page has been handled.
	 */
	public void setLoaded() {
		isLoading = false;
	}

}
