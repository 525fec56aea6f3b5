/*
 * Lists registrations waiting for approval and pages in more entries when the list is scrolled to
 * its end. The constructor's scroll listener calls the OnLoadMoreListener and sets isLoading until
 * setLoaded is called, and a null list entry is drawn as the loading row. Each registration row
 * shows its contact details; when the stored role_id is "1", a view button and an approval button
 * appear, and each swaps in fragment_Registration with the row's ids and a "type" argument that
 * tells the form which mode to open in. Both navigation actions use the FragmentManager passed to
 * the constructor.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.registergeterseter;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.fragment.fragment_Registration;

import java.util.ArrayList;

public class unapprove_registerlis_adapter extends  RecyclerView.Adapter<unapprove_registerlis_adapter.MyViewHolder>  {
    /**
     * The constructor replaces this empty list with the caller's list, so later changes the caller
     * makes to that list show up after a notify call.
     */
    private ArrayList<registergeterseter> modelArrayList=new ArrayList<>();
    Context context;
    RecyclerView recyclerView;
    unapprove_registerlis_adapter myadapter;
    FragmentManager fm;
    public int mSelectedItem = -1; // nothing select by default
    String regtype;
    public static final int progress_bar_type = 0;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    private ProgressDialog pDialog;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private int totalItemCount, lastVisibleItem, visibleThreshold = 2;
    /**
     * Blocks repeated load requests; set in the scroll listener and cleared only by setLoaded.
     */
    private boolean isLoading;

    public unapprove_registerlis_adapter(ArrayList<registergeterseter> modelArrayList, Context context, FragmentManager fm, RecyclerView recyclerView, unapprove_registerlis_adapter myadapter, String regtype) {

        this.modelArrayList = modelArrayList;
        this.context=context;
        this.fm=fm;
        this.recyclerView=recyclerView;
        this.myadapter=myadapter;
        this.regtype=regtype;
        // The RecyclerView must already use a LinearLayoutManager, whose count and last visible
        // position drive the load check.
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
                            // The two extra checks stop a load on an empty list: with 0 items and
                            // nothing visible (position -1), 0 <= -1 + 2 would otherwise pass.
                            // With 10 items, a load fires from last visible position 8 on.
                            if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                                // End has been reached
                                Log.d("totalItemCount", String.valueOf(totalItemCount));
                                Log.d("lastVisibleItem", String.valueOf(lastVisibleItem));
                                Log.d("visibleThreshold", String.valueOf(visibleThreshold));
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even without a listener, so loading stays blocked until
                                // setLoaded is called.
                                isLoading = true;
                            }
                        }

                    }
                });
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        MyViewHolder myViewHolder;
        // VIEW_TYPE_ITEM is 0 and comes from getItemViewType for every non-null entry.
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.unapprove_registartionadapter_layout, parent, false);
            myViewHolder = new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            // LoadingViewHolder extends MyViewHolder, so the spinner row fits this adapter's
            // single holder type.
            myViewHolder = new LoadingViewHolder(view);
        }
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A null entry marks the loading row; returning here leaves the spinner as inflated and
        // skips the registration fields.
        final registergeterseter gs = modelArrayList.get(position);
        if (gs == null) {
            return;
        }
        holder.personname.setText(gs.getName());
        holder.date.setText(gs.getRegdate());
        holder.email.setText(gs.getEmail());
        holder.phoneno.setText(gs.getPhone());
        holder.status.setText(gs.getStatus());
        // Read on every bind with "0" as the default, so only role "1" gets the view and approval
        // buttons below.
        String rolee=Session.GetPreference(context,"role_id","0");
        if (rolee.equals("1")) {
            holder.viewform.setVisibility(View.VISIBLE);
            holder.viewform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment someFragment;
                    FragmentTransaction transaction;
                    // Uses the FragmentManager given to the constructor, which must still be valid
                    // when the button is tapped.
                    transaction = fm.beginTransaction();
                    someFragment = new fragment_Registration();
                    Bundle args = new Bundle();
                    // regtype is passed through unchanged; "type" set to "View" opens the form in
                    // viewing mode, and "id" and "userid" identify the registration.
                    args.putString("Register", regtype);
                    args.putString("type", "View");
                    args.putString("id",gs.getId());
                    args.putString("userid", gs.getUseriddd());
                    args.putString("isLogin","yes");
                    someFragment.setArguments(args);
                    transaction.replace(R.id.MainFrameContainer, someFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        } else {

            // Visibility is set explicitly on both branches, so a recycled holder never keeps a
            // button state from an earlier bind.
            holder.viewform.setVisibility(View.GONE);
        }
        Log.d("rolee", "==" + rolee);


        if (rolee.equals("1")) {
            holder.approval.setVisibility(View.VISIBLE);
            holder.approval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment someFragment;
                    FragmentTransaction transaction;
                    transaction = fm.beginTransaction();
                    someFragment = new fragment_Registration();
                    Bundle args = new Bundle();
                    args.putString("Register", regtype);
                    // Same arguments as the view button except "type", which is "approval" here.
                    args.putString("type", "approval");
                    args.putString("id", gs.getId());
                    args.putString("userid", gs.getUseriddd());
                    args.putString("isLogin", "yes");
                    someFragment.setArguments(args);
                    transaction.replace(R.id.MainFrameContainer, someFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        } else {

            holder.approval.setVisibility(View.GONE);
        }

    }
    private void itemCheckChanged(View v) {
        mSelectedItem = (Integer) v.getTag();
        notifyDataSetChanged();
        registergeterseter gs = modelArrayList.get((Integer) v.getTag());
    }

    @Override
    public int getItemCount() {
        // Includes a null loading entry when one is in the list.
        return modelArrayList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView personname,date,phoneno,email,status,approval;
        public ImageView viewform;
        public MyViewHolder(View view) {
            super(view);
             personname = view.findViewById(R.id.personname);
             date = view.findViewById(R.id.date);
             phoneno = view.findViewById(R.id.phoneno);
             status = view.findViewById(R.id.status);
             email = view.findViewById(R.id.email);
             approval = view.findViewById(R.id.approval);
             viewform = view.findViewById(R.id.viewform);

        }
    }
    /**
     * Inherits the registration field lookups from MyViewHolder and adds the spinner from the
     * loading layout.
     */
    private class LoadingViewHolder extends MyViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Call after the new page has been added to modelArrayList so the next end-of-list scroll can
     * load again.
     */
    public void setLoaded() {
        isLoading = false;
    }
    @Override
    public int getItemViewType(int position) {
        // Null entries map to VIEW_TYPE_LOADING (1); all others map to VIEW_TYPE_ITEM (0).
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
    String filename = "abcd.pdf";
}
