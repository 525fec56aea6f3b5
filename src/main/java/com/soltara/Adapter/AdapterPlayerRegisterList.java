/*
 * Shows registered players as cards in a RecyclerView, one card per non-null entry of the shared
 * list, with a progress row for each null entry, and asks the owner for more rows when the list is
 * scrolled to its end. How each card looks and which buttons it shows depend on the "role_id" and
 * "cric_role_access" session preferences and on the entry's status fields. The view and edit
 * buttons open player_registration_fragment in the main container, and delete posts a request to
 * the server. On a success reply, delete replaces the screen with a fresh
 * PlayerRegistrationListFragment. The owner pairs setOnLoadMoreListener with setLoaded so that
 * paging runs one request at a time.
 */
package com.soltara.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.registergeterseter;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.fragment.PlayerRegistrationListFragment;
import com.soltara.fragment.player_registration_fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdapterPlayerRegisterList extends RecyclerView.Adapter<AdapterPlayerRegisterList.MyViewHolder> {

    /**
     * Owned by the caller and used as given, so rows the caller appends or removes show up only
     * after the caller notifies this adapter; a null entry stands for the loading row.
     */
    private ArrayList<registergeterseter> modelArrayList = new ArrayList<>();
    Context context;
    FragmentManager fm;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    RecyclerView recyclerView;
    AdapterPlayerRegisterList myadapter;
    String regtype;
    /**
     * Static, so every instance of this adapter shares a single queue. It is created lazily in
     * deleterRecord.
     */
    private static RequestQueue deleteQueue;

    public int mSelectedItem = -1;

    /**
     * Becomes true once onLoadMore has been fired and stays true until the owner calls setLoaded,
     * so no further page requests go out while one is pending.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private int totalItemCount;
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    /**
     * Number of rows from the end at which a load is triggered. With 20 rows and the last visible
     * at position 19, 20 <= 19 + 2 holds and a load fires.
     */
    private int lastVisibleItem, visibleThreshold = 2;

    public AdapterPlayerRegisterList(ArrayList<registergeterseter> modelArrayList, Context context, FragmentManager fm, RecyclerView recyclerView, AdapterPlayerRegisterList myadapter,String regtype) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.fm = fm;
        this.recyclerView = recyclerView;
        this.myadapter = myadapter;
        this.regtype = regtype;

        // The cast assumes the RecyclerView already has a LinearLayoutManager; the listener below
        // reads item counts and visible positions from it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when a scroll state change leaves the list unable to scroll further
                // down, so a list that fits on screen without scrolling never triggers a load.
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // The extra checks keep an empty list (count 0) or one with no laid-out rows
                    // (position -1) from firing a load.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                        Log.d("totalItemCount", String.valueOf(totalItemCount));
                        Log.d("lastVisibleItem", String.valueOf(lastVisibleItem));
                        Log.d("visibleThreshold", String.valueOf(visibleThreshold));
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so until setLoaded is called no
                        // later end-of-list scroll fires a load.
                        isLoading = true;
                    }
                }
            }
        });
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = null;

        // Matches getItemViewType: a real entry gets the player card layout, and a null entry gets
        // the progress layout in a LoadingViewHolder.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_layout_register_player_list, parent, false);
            vh =  new MyViewHolder(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            vh = new LoadingViewHolder(view);
        }

        return vh;
    }


    /**
     * Binds player rows; a null entry is the loading row and is left as inflated.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final registergeterseter gs = modelArrayList.get(position);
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


        String roleid = Session.GetPreference(context, "role_id", "0");
        Log.d("getStateapproval","=="+gs.getAdmisnapprovestatus());
        // Holders are recycled, so the card's layout colour is captured on the first bind and
        // restored on every later bind before any status colour is applied. Otherwise a tint from
        // one player would stay on the next one.
        if (holder.defaultCardColor == null) {
            holder.defaultCardColor = holder.livematchcard.getCardBackgroundColor();
        }
        holder.livematchcard.setCardBackgroundColor(holder.defaultCardColor);
        // Hidden by default for the same recycling reason; only the status "2" branches below show
        // it again.
        holder.Rejectreasonstateadmin_layout.setVisibility(View.GONE);
        // Roles "1" and "11" get identical colouring: green when either status getter returns "1",
        // otherwise red plus the rejection text when getAdmisnapprovestatus returns "2". Any other
        // status leaves the default colour.
        if(roleid.equals("1")){
            if(gs.getAdmisnapprovestatus().equals("1") || gs.getDisapprovestatus().equals("1")){
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#dde5b6"));
            }else if (gs.getAdmisnapprovestatus().equals("2")) {
                holder.Rejectreasonstateadmin_layout.setVisibility(View.VISIBLE);
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#FA8072"));
                holder.RejectreasonState_admin.setText(gs.getRejectreasonstate());
            }
        }else if(roleid.equals("11")){
            if(gs.getDisapprovestatus().equals("1") || gs.getAdmisnapprovestatus().equals("1")){
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#dde5b6"));
            }else if (gs.getAdmisnapprovestatus().equals("2")) {
                holder.Rejectreasonstateadmin_layout.setVisibility(View.VISIBLE);
                holder.livematchcard.setCardBackgroundColor(Color.parseColor("#FA8072"));
                holder.RejectreasonState_admin.setText(gs.getRejectreasonstate());
            }
        }else{
            // Other roles get no tint, but both rejection layouts are hidden explicitly.
            holder.RejectDist_layout.setVisibility(View.GONE);
            holder.Rejectreasonstateadmin_layout.setVisibility(View.GONE);
        }

        String role_id = Session.GetPreference(context, "role_id", "0");
        Log.d("rolee", "==" + role_id);
        String assignedrolestr = Session.GetPreference(context, "cric_role_access", "0");
        Log.d("roleaccess",""+Session.GetPreference(context, "cric_role_access", "0"));
        // The access string is split on commas, and spaces around them are dropped, so "player1 ,
        // team2" gives ["player1", "team2"]. The default "0" matches no entry.
        List<String> mapped = Arrays.asList(assignedrolestr.split("\\s*,\\s*"));
        ArrayList<String> containlis = new ArrayList<>();
        containlis.addAll(mapped);
        // Role "1" or the "player1" access entry shows the view button. Visibility is set in both
        // branches so that a recycled holder does not keep another row's state.
        if (role_id.equals("1") || containlis.contains("player1")) {
            holder.viewdata.setVisibility(View.VISIBLE);
            holder.viewdata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    player_registration_fragment second = new player_registration_fragment();
                    Bundle bundle = new Bundle();
                    // Only the view path passes "Register" with regtype, while the edit path below
                    // leaves it out. Both pass the entry's id and user id to the form fragment.
                    bundle.putString("Register", regtype);
                    bundle.putString("type", "View");
                    bundle.putString("id", gs.getId());
                    bundle.putString("userid", gs.getUseriddd());
                    bundle.putString("isLogin", "yes");
                    second.setArguments(bundle);
                    // Added to the back stack, so pressing back returns to this list.
                    transaction.replace(R.id.MainFrameContainer, second);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        } else {
            holder.viewdata.setVisibility(View.GONE);
        }



        // Only role "1" may edit.
        if (role_id.equals("1")) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    player_registration_fragment third = new player_registration_fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Update");
                    bundle.putString("id", gs.getId());
                    bundle.putString("userid", gs.getUseriddd());
                    bundle.putString("isLogin", "yes");
                    third.setArguments(bundle);
                    transaction.replace(R.id.MainFrameContainer, third);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });
        } else {
            holder.edit.setVisibility(View.GONE);
        }

        // Delete is wired on every row whatever the role, and it acts only after the YES button in
        // the confirmation dialog is tapped.
        holder.delete.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View view) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(context);
                  builder.setMessage("Are you sure to Delete this Player");
                   builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("idddd","==="+gs.getId());
                        Log.d("userIidddd","==="+gs.getUseriddd());
                        deleterRecord(gs.getId(),gs.getUseriddd());
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
         });
    }

    /**
     * Sends a POST with Type "deletePlayer", the member id and the user id, and handles the JSON
     * reply on the main thread through Volley's listeners.
     */
    private void deleterRecord(String id,String userId) {
        String u = "https://app-server.example/".concat("Android_app/");
        String url = u.concat("Registerplayer_getlist.php");
        Log.d("url=", "u" + url);
        // One RequestQueue is created on the first delete and reused afterwards.
        if (deleteQueue == null) {
            // Built from the application context, so the shared static queue does not keep the
            // current screen's context alive.
            deleteQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue requestQueue = deleteQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    Log.d("deletePlayer", "uuu" +response.toString());
                    // The reply must be a JSON object with "result" and "message" strings; a
                    // missing key or text that is not JSON throws and is only printed by the catch
                    // below.
                    jsonObject = new JSONObject(response.toString());
                    String result = null;
                    result = jsonObject.getString("result");
                    String Message = jsonObject.getString("message");

                    if (result.equals("success")) {
                        Toast.makeText(context.getApplicationContext(), "Record Deleted . ", Toast.LENGTH_SHORT).show();

                        // Instead of removing the row from modelArrayList, the whole list fragment
                        // is replaced with a new instance that reloads its data, and the old one
                        // stays on the back stack.
                        FragmentTransaction transaction1 = fm.beginTransaction();
                        PlayerRegistrationListFragment secondd = new PlayerRegistrationListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("titlename","Player Registration List");
                        secondd.setArguments(bundle);
                        transaction1.replace(R.id.MainFrameContainer, secondd);
                        transaction1.addToBackStack(null);
                        transaction1.commit();

                    } else {
                        // On any result other than "success" the server's message is shown as is.
                        Toast.makeText(context.getApplicationContext(), Message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged; the user sees nothing.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "deletePlayer");
                params.put("member_id", id);
                params.put("user_id", userId);
                return params;
            }
        };

        // Each try waits 5000 ms. retry rethrows the error it receives, so Volley gives up after
        // the first failure instead of resending.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        //adding our stringrequest to queue
        requestQueue.add(stringRequest);
    }


    @Override
    public int getItemCount() {
        // Includes the null loading entries, which also count as rows.
        return modelArrayList.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView email;
        public TextView personname;
        public TextView date;
        public TextView phoneno;
        public TextView bdate;
        public TextView agegroup;
        public TextView teamname;
        public TextView status;
        public ImageView delete, edit,viewdata;
        public TextView Statestatus;
        public CardView livematchcard;
        public ColorStateList defaultCardColor;


        public LinearLayout RejectDist_layout;
        public TextView RejectreasonDistrict_Admin;
        public LinearLayout Rejectreasonstateadmin_layout;
        public TextView RejectreasonState_admin;




        public MyViewHolder(View view) {
            super(view);
            personname = view.findViewById(R.id.personname);
            date = view.findViewById(R.id.date);
            phoneno = view.findViewById(R.id.phoneno);
            status = view.findViewById(R.id.status);
            Statestatus = view.findViewById(R.id.Statestatus);
            bdate = view.findViewById(R.id.bdate);
            agegroup = view.findViewById(R.id.agegroup);
            teamname = view.findViewById(R.id.teamname);
            delete = view.findViewById(R.id.delete);
            edit = view.findViewById(R.id.edit);
            viewdata = view.findViewById(R.id.viewdata);
            livematchcard = view.findViewById(R.id.livematchcard);
            Rejectreasonstateadmin_layout = view.findViewById(R.id.Rejectreasonstateadmin_layout);
            RejectreasonState_admin = view.findViewById(R.id.RejectreasonState_admin);
            RejectDist_layout = view.findViewById(R.id.RejectDist_layout);
            RejectreasonDistrict_Admin = view.findViewById(R.id.RejectreasonDistrict_Admin);

        }
    }

    /**
     * Must be called by the owner after a page request finishes, whether or not new rows were
     * added, or the scroll listener will not fire again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the only signal for the progress row; the owner adds it before loading
        // and removes it afterwards.
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Extends MyViewHolder only so it fits the adapter's holder type. The parent constructor looks
     * up the player card ids in the loading layout, and onBindViewHolder never touches those
     * fields because it returns early for null entries.
     */
    private class LoadingViewHolder extends MyViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);

        }
    }
}
