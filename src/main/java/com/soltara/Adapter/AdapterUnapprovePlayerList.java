/*
 * Shows a scrollable list of player registration records, with a loading row wherever the list
 * holds a null entry, and asks a listener for more rows when the user scrolls to the bottom. Each
 * bound row fills its text fields from a registergeterseter record. It then reads the "role_id"
 * and "cric_role_access" session preferences to decide whether the view and approval buttons show
 * and how the card is coloured. Both buttons open player_registration_fragment in
 * MainFrameContainer with the record's id, user id and this adapter's registration type, and
 * differ only in the "type" argument. Paging depends on call order: the scroll listener sets
 * isLoading after calling onLoadMore, and no further load request fires until the owner calls
 * setLoaded.
 */
package com.soltara.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.registergeterseter;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.fragment.player_registration_fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterUnapprovePlayerList extends RecyclerView.Adapter<AdapterUnapprovePlayerList.MyViewHolder> {
    Context context;
    FragmentManager fm;
    private ArrayList<registergeterseter> modelArrayList = new ArrayList<>();
    /**
     * Starts at -1, meaning no row is selected; only itemCheckChanged changes it, using the tapped
     * view's tag.
     */
    public int mSelectedItem = -1;
    RecyclerView recyclerView;
    AdapterUnapprovePlayerList myadapter;
    String regtype;
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * A null entry in modelArrayList is mapped to this type by getItemViewType and shown as a
     * loading row.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Blocks repeated onLoadMore calls. It is true from the moment a load is requested until
     * setLoaded is called.
     */
    private boolean isLoading;
    /**
     * A load fires once the last visible position is within this many rows of the item count. With
     * 20 items, position 18 qualifies (20 <= 18 + 2) but position 17 does not (20 > 19).
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    String filename = "abcd.pdf";
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * The RecyclerView must already have a LinearLayoutManager, because its layout manager is cast
     * here and the scroll listener later reads the item count and last visible position from it.
     */
    public AdapterUnapprovePlayerList(ArrayList<registergeterseter> modelArrayList, Context context, FragmentManager fm, RecyclerView mRecyclerView
            , AdapterUnapprovePlayerList adapter, String type) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.fm = fm;
        this.recyclerView = mRecyclerView;
        this.myadapter = adapter;
        this.regtype = type;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is only checked when the list can no longer scroll down, that is, when
                // the user is at the bottom edge. The check runs on scroll state changes, not on
                // every scrolled pixel.
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Requires a non-empty list and a real visible position (-1 means none is
                    // visible), so an empty list or one not yet laid out never triggers a load.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                        // End has been reached
                        Log.d("totalItemCount", String.valueOf(totalItemCount));
                        Log.d("lastVisibleItem", String.valueOf(lastVisibleItem));
                        Log.d("visibleThreshold", String.valueOf(visibleThreshold));

                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so paging stays blocked until
                        // setLoaded is called.
                        isLoading = true;
                    }
                }

            }

        });
    }

    @Override
    public AdapterUnapprovePlayerList.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyViewHolder vh;
        // Non-null records get the player row layout; null placeholder entries get the
        // item_loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(context).inflate(R.layout.rv_layout_unapprove_playerlist, viewGroup, false);
            vh = new AdapterUnapprovePlayerList.MyViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false);
            vh = new AdapterUnapprovePlayerList.LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterUnapprovePlayerList.MyViewHolder holder, final int i) {

        // Loading rows hold null and have no player fields, so binding stops here for them.
        final registergeterseter gs = modelArrayList.get(i);
        if (gs == null) {
            return;
        }

        holder.personname.setText(gs.getName());
        holder.date.setText(gs.getRegdate());
        holder.bdate.setText(gs.getDateofbirth());
        holder.agegroup.setText(gs.getAgegroup());
        holder.teamname.setText(gs.getTeamname());
        holder.phoneno.setText(gs.getPhone());
        holder.status.setText(gs.getStatus());
        holder.Statestatus.setText(gs.getStateStatus());


        String roleid=Session.GetPreference(context,"role_id","0");
        String accessrole=Session.GetPreference(context,"cric_role_access","0");

         Log.d("roleaccess",""+Session.GetPreference(context,"cric_role_access","0"));
        // The access preference is a comma-separated list, and the regex trims spaces around each
        // comma. For example, "player1 , x" yields "player1" and "x", while the default "0" yields
        // just ["0"].
        List<String> items = Arrays.asList(accessrole.split("\\s*,\\s*"));
        ArrayList<String> listOfStrings = new ArrayList<>();
        // add all items
        listOfStrings.addAll(items);

        Log.d("listOfStrings", "=" + listOfStrings.toString());

        // Role "1" or a "player1" access entry shows the view button. It opens the form in "View"
        // mode and adds the change to the back stack, so Back returns to this list.
        if(roleid.equals("1") || listOfStrings.contains("player1")){
            holder.viewform.setVisibility(View.VISIBLE);
            holder.viewform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    Fragment someFragment = new player_registration_fragment();
                    Bundle args = new Bundle();
                    args.putString("Register",regtype);
                    args.putString("type","View");
                    args.putString("id",gs.getId());
                    args.putString("userid",gs.getUseriddd());
                    args.putString("isLogin","yes");
                    someFragment.setArguments(args);
                    fragmentTransaction.replace(R.id.MainFrameContainer, someFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }else{
            holder.viewform.setVisibility(View.GONE);
        }

        String role =Session.GetPreference(context,"role_id","0");
        Log.d("getStateapproval","=="+gs.getStateapproval());
        // Holders are reused across rows, so the card's original colour is captured on the first
        // bind and restored on every bind before any status colour is applied. Without this, a
        // recycled card would keep the previous row's green or red.
        if (holder.defaultCardColor == null) {
            holder.defaultCardColor = holder.livematchcard.getCardBackgroundColor();
        }
        holder.livematchcard.setCardBackgroundColor(holder.defaultCardColor);
        // Hidden by default for the same reuse reason; only a state rejection shows it again
        // below.
        holder.Rejectreasonstateadmin_layout.setVisibility(View.GONE);

        if(role.equals("1") ){
            // The approval tests run before the rejection test, so a record with district approval
            // "1" and state approval "2" is coloured green and shows no rejection reason.
            if(gs.getStateapproval().equals("1") || gs.getDistaprove().equals("1") ){
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#dde5b6"));
            }else if(gs.getStateapproval().equals("2")){
               holder.Rejectreasonstateadmin_layout.setVisibility(View.VISIBLE);
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#FA8072"));
                holder.RejectreasonState_admin.setText(gs.getRejectreasonstate());
            }
        }
        else if(role.equals("11")) {
            if(gs.getDistaprove().equals("1") || gs.getStateapproval().equals("1")){
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#dde5b6"));
            }else if(gs.getStateapproval().equals("2")){
                holder.Rejectreasonstateadmin_layout.setVisibility(View.VISIBLE);
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#FA8072"));
                holder.RejectreasonState_admin.setText(gs.getRejectreasonstate());
            }
        }
        else {
            // Roles other than "1" and "11" see neither rejection panel and keep the default card
            // colour.
            holder.RejectDist_layout.setVisibility(View.GONE);
            holder.Rejectreasonstateadmin_layout.setVisibility(View.GONE);
        }


        String role_id =Session.GetPreference(context,"role_id","0");
        if(role_id.equals("1")){
            // For role "1", the approval button is active only when district approval is "1" or
            // "3". Otherwise its click handler is cleared and a gray background is shown.
            if(gs.getDistaprove().equals("1") || gs.getDistaprove().equals("3")){
                holder.approval.setVisibility(View.VISIBLE);
                // Restores the background that the inactive branch saved in the tag, since this
                // recycled holder may have been greyed out for an earlier row.
                if (holder.approval.getTag() != null) {
                    holder.approval.setBackground((Drawable) holder.approval.getTag());
                }
                holder.approval.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        Fragment someFragment = new player_registration_fragment();
                        Bundle args = new Bundle();
                        args.putString("Register",regtype);
                        args.putString("type","approval");
                        args.putString("id",gs.getId());
                        args.putString("userid",gs.getUseriddd());
                        args.putString("isLogin","yes");
                        someFragment.setArguments(args);
                        fragmentTransaction.replace(R.id.MainFrameContainer, someFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            }else{
                // Clearing the listener matters because a reused holder may still carry an active
                // row's click handler.
                holder.approval.setOnClickListener(null);
                // Saves the original background only on the first greying, so a later greying does
                // not overwrite it with the gray drawable.
                if (holder.approval.getTag() == null) {
                    holder.approval.setTag(holder.approval.getBackground());
                }
                holder.approval.setBackground(ContextCompat.getDrawable(context,R.drawable.rectangle_graydrawable));
            }
        }
        else if(role_id.equals("11")) {
            // Role "11" always gets an active approval button, whatever the record's approval
            // values.
            holder.approval.setVisibility(View.VISIBLE);
            holder.approval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    Fragment someFragment = new player_registration_fragment();
                    Bundle args = new Bundle();
                    args.putString("Register",regtype);
                    args.putString("type","approval");
                    args.putString("id",gs.getId());
                    args.putString("userid",gs.getUseriddd());
                    args.putString("isLogin","yes");
                    someFragment.setArguments(args);
                    fragmentTransaction.replace(R.id.MainFrameContainer, someFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }else{
            holder.approval.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the row position from the view's tag, which must be an Integer, then redraws every row
     * so the selection change is shown.
     */
    private void itemCheckChanged(View v) {
        mSelectedItem = (Integer) v.getTag();
        notifyDataSetChanged();

        registergeterseter gs = modelArrayList.get((Integer) v.getTag());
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
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * The owner must call this after new rows arrive, or onLoadMore is never requested again.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when rows are inserted or removed above a
        // row.
        return position;
    }

    /**
     * Extends MyViewHolder so onCreateViewHolder can return one holder type. Its inherited view
     * fields are never used, because onBindViewHolder returns early for null entries.
     */
    private class LoadingViewHolder extends MyViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView email, personname, date, phoneno, status, Statestatus, bdate, agegroup, teamname, approval;
        public ImageView viewform;
        public CardView livematchcard;
        /**
         * Holds the card colour captured on this holder's first bind; it is used to reset the card
         * whenever the holder is rebound.
         */
        public ColorStateList defaultCardColor;
        public LinearLayout Rejectreasonstateadmin_layout,RejectDist_layout;
        public TextView RejectreasonState_admin,RejectreasonDistrict_Admin;

        public MyViewHolder(View convertView) {
            super(convertView);

            personname = convertView.findViewById(R.id.personname);
            date = convertView.findViewById(R.id.date);
            phoneno = convertView.findViewById(R.id.phoneno);
            status = convertView.findViewById(R.id.status);
            Statestatus = convertView.findViewById(R.id.Statestatus);
            bdate = convertView.findViewById(R.id.bdate);
            agegroup = convertView.findViewById(R.id.agegroup);
            teamname = convertView.findViewById(R.id.teamname);
            approval = convertView.findViewById(R.id.approval);
            viewform = convertView.findViewById(R.id.viewform);
            livematchcard = convertView.findViewById(R.id.livematchcard);
            Rejectreasonstateadmin_layout = convertView.findViewById(R.id.Rejectreasonstateadmin_layout);
            RejectreasonState_admin = convertView.findViewById(R.id.RejectreasonState_admin);
            RejectDist_layout=convertView.findViewById(R.id.RejectDist_layout);
            RejectreasonDistrict_Admin=convertView.findViewById(R.id.RejectreasonDistrict_Admin);


        }


    }
}
