/*
 * Shows a list of players, each row giving a name plus state and district approval text, and uses
 * a loading row for any null entry in the list. The constructor adds a scroll listener to the
 * RecyclerView. When the list cannot scroll further down and the last visible position is within
 * visibleThreshold of the end, the listener calls the registered OnLoadMoreListener and sets
 * isLoading. While isLoading stays true, later scrolls do not ask for more. Tapping a player's
 * name opens refre_player_details with that player's id, but only when the session preference
 * role_id is "4".
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetPlayername;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.fragment.refre_player_details;

import java.util.ArrayList;

public class playerList extends RecyclerView.Adapter {

	/**
	 * The caller's list reference itself, not a copy; each position maps to one entry, and a null
	 * entry is shown as a loading row.
	 */
	ArrayList<GetSetPlayername> team1_layout;
    /**
     * Fragment manager that runs the transaction opening the player details screen.
     */
    FragmentManager fm;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    public static final int MAIN_VIEW = 0;
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 2;
	/**
	 * Refreshed from the layout manager each time a scroll state change happens at the bottom of
	 * the list.
	 */
	private int lastVisibleItem, totalItemCount;
	/**
	 * Set after a load request; while true, reaching the bottom again does not call onLoadMore.
	 */
	private boolean isLoading;
	private OnLoadMoreListener onLoadMoreListener;
    ProgressDialog pg;
	Context context;
	RecyclerView recyclerView;
    Fragment fragment;
	LayoutInflater inflater2;
	View view;

	public playerList(ProgressDialog pg, RecyclerView recyclerView, Fragment fragment,
					  ArrayList<GetSetPlayername> product_list, Context context, FragmentManager fm) {

        this.team1_layout = product_list;
		this.context = context;
        this.pg=pg;
		this.recyclerView = recyclerView;
		this.fm=fm;
        this.fragment=fragment;
		this.inflater2 = inflater2;
		// Assumes the RecyclerView already has a LinearLayoutManager. Another manager type fails
		// this cast, and with no manager set, the scroll callback below throws a
		// NullPointerException.
		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
				.getLayoutManager();

		recyclerView
				.addOnScrollListener(new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
													 int newState) {
						super.onScrollStateChanged(recyclerView, newState);

						// canScrollVertically(1) is false when the content cannot move further
						// down, which includes lists short enough to fit on screen.
						boolean isBottom = !recyclerView.canScrollVertically(1);
						if (isBottom) {
							totalItemCount = linearLayoutManager
									.getItemCount();
							lastVisibleItem = linearLayoutManager
									.findLastVisibleItemPosition();
							if (!isLoading) {
								// With 20 items and last visible position 18, 20 <= 18 + 2 holds,
								// so more are requested; with last visible position 17, 20 <= 19
								// fails.
								if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
									// End has been reached
									if (onLoadMoreListener != null) {
										onLoadMoreListener.onLoadMore();
									}
									// Set even when no listener is registered, so a listener added
									// later is not called until isLoading is cleared.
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
		// A null entry marks a placeholder for a page still loading.
		return team1_layout.get(position) == null ? VIEW_TYPE_LOADING
				: VIEW_TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		RecyclerView.ViewHolder vh;
		// Only VIEW_TYPE_ITEM gets the player row layout; every other type gets the loading
		// layout.
		if (viewType == VIEW_TYPE_ITEM) {
				View view = LayoutInflater.from(
						context).inflate(
						R.layout.team1_layout, parent,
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

		// Loading rows are not bound and keep their layout as inflated.
		if (holder instanceof UserViewHolder) {
			final GetSetPlayername menuModel =team1_layout.get(position);
			UserViewHolder userViewHolder = (UserViewHolder) holder;
			userViewHolder.playername.setText(menuModel.getPlayername());
			userViewHolder.stateapproval.setText(menuModel.getStateap());
			userViewHolder.districtapproval.setText(menuModel.getDistap());


			// The listener is set again on every bind because holders are recycled; the final
			// menuModel ties each click to this row's player.
			userViewHolder.playername.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("roleidref",Session.GetPreference(context,"role_id","0"));
					Log.d("matchofficeapprove",Session.GetPreference(context,"match_offic_approve","0"));


					// The preference is compared as a string, and its default "0" means a missing
					// role never opens the details screen.
					if(Session.GetPreference(context,"role_id","0").equals("4")) {
						final FragmentTransaction ft = fm.beginTransaction();
						Fragment fragment = new refre_player_details();
						Bundle bundle = new Bundle();
						bundle.putString("playerId", menuModel.getPlayerId());
						fragment.setArguments(bundle);
						// Replaces whatever fills MainFrameContainer; addToBackStack lets Back
						// return to this list.
						ft.replace(R.id.MainFrameContainer, fragment);
						ft.addToBackStack(null);
						ft.commit();
					}

				}
			});

		}  




	}

	@Override
	public int getItemCount() {
		// Includes null placeholders, so loading rows count as positions.
		return team1_layout.size();

	}


    /**
     * Looks up the three text views once per inflated row so binding does not search the view tree
     * again.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView playername,districtapproval,stateapproval;

        public UserViewHolder(View v) {
            super(v);
            playername = itemView.findViewById(R.id.playername);
            districtapproval = itemView.findViewById(R.id.districtapproval);
            stateapproval = itemView.findViewById(R.id.stateapproval);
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

}
