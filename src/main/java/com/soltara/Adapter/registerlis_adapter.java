/*
 * Shows a paged RecyclerView list of registration records of one type, with per-row view, edit and
 * delete actions that depend on the user's stored role and access list. The constructor attaches a
 * scroll listener to the given RecyclerView. When the list reaches its bottom, that listener calls
 * the OnLoadMoreListener and sets isLoading, which blocks further calls until the owner calls
 * setLoaded. A null entry in modelArrayList marks a loading row: getItemViewType maps it to the
 * progress layout and onBindViewHolder skips it. Edit and view swap fragment_Registration into
 * MainFrameContainer on the back stack; delete asks for confirmation, posts a Volley request and
 * removes the row only when the server reports success.
 */
package com.soltara.Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.soltara.fragment.fragment_Registration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class registerlis_adapter extends RecyclerView.Adapter<registerlis_adapter.MyViewHolder>{

    /**
     * Registration type. It is passed to fragment_Registration as "Register", sent as "regtype"
     * with a delete, and matched against fixed values to pick the word shown in the delete dialog.
     */
    String regtype;
    private ProgressDialog pDialog;
    /**
     * Selected row position, -1 until itemCheckChanged sets it from a view's tag.
     */
    public int mSelectedItem = -1;


    com.soltara.Adapter.registerlis_adapter myadapter;
    /**
     * The constructor stores the caller's list itself, not a copy, so entries the caller adds or
     * nulls appear here once a notify method is called.
     */
    private ArrayList<registergeterseter> modelArrayList = new ArrayList<>();
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    FragmentManager fm;


    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load-more is triggered and cleared only by setLoaded; while it is true the scroll
     * listener triggers nothing.
     */
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * How close to the end, in rows, the last visible item must be before more data is requested.
     */
    private int visibleThreshold = 2;
    /**
     * Static, so every instance of this adapter shares one queue. It is created on the first
     * delete from the application context rather than the given context.
     */
    private static RequestQueue requestQueue;

    Context context;
    String filename = "abcd.pdf";
    RecyclerView recyclerView;
    String tittlename = "";
    String tittlename1 = "";

    public static final int progress_bar_type = 0;

    public registerlis_adapter(ArrayList<registergeterseter> modelArrayList, Context context,
                               FragmentManager fm, RecyclerView recyclerView, registerlis_adapter myadapter, String regtype) {

        this.modelArrayList = modelArrayList;
        this.context = context;
        this.fm=fm;
        this.recyclerView=recyclerView;
        this.myadapter=myadapter;
        this.regtype=regtype;
        // Needs a LinearLayoutManager already set on the RecyclerView before this adapter is
        // built, or this cast throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Request the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();


                    // Example: 10 items with the last visible at position 8 gives 10 <= 8 + 2, so
                    // a load starts. The zero and -1 checks stop an empty list, or one with
                    // nothing laid out, from triggering a load.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount != 0 && lastVisibleItem != -1) {
                        Log.d("totalItemCount", String.valueOf(totalItemCount));
                        Log.d("lastVisibleItem", String.valueOf(lastVisibleItem));
                        Log.d("visibleThreshold", String.valueOf(visibleThreshold));
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so further loads stay blocked
                        // until setLoaded is called.
                        isLoading = true;
                    }
                }
            }

        });

    }

    @Override
    public com.soltara.Adapter.registerlis_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        com.soltara.Adapter.registerlis_adapter.MyViewHolder holder;


        // getItemViewType returns VIEW_TYPE_LOADING for null entries; every other type inflates a
        // normal row.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.registerlist_adapter_layout, parent, false);
            holder = new com.soltara.Adapter.registerlis_adapter.MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            // LoadingViewHolder extends MyViewHolder so both kinds fit the adapter's single holder
            // type. The row fields are also looked up in the loading layout.
            holder = new com.soltara.Adapter.registerlis_adapter.LoadingViewHolder(view);
        }


        return holder;

    }


    @Override
    public void onBindViewHolder(final com.soltara.Adapter.registerlis_adapter.MyViewHolder holder, final int position) {

        final registergeterseter gs = modelArrayList.get(position);
        // Loading rows have no data to bind
        if (gs == null) {
            return;
        }

        holder.personname.setText(gs.getName());
        holder.date.setText(gs.getRegdate());
        holder.email.setText(gs.getEmail());
        holder.phoneno.setText(gs.getPhone());
        holder.status.setText(gs.getStatus());

        // Both preferences default to "0" when missing. They are read on every bind, so a change
        // shows when rows are next rebound.
        String Role_id = Session.GetPreference(context, "role_id", "0");
        String accesstype = Session.GetPreference(context, "cric_role_access", "0");
        Log.d("roleaccess",""+Session.GetPreference(context, "cric_role_access", "0"));


        // Splits on commas with any surrounding spaces. For example, "coach3 , umpire1" becomes
        // ["coach3", "umpire1"], which passes the edit check below through "coach3".
        List<String> id_arrayList = Arrays.asList(accesstype.split("\\s*,\\s*"));
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(id_arrayList);
        Log.d("listOfStrings", "=" + arrayList.toString());

        // Editing is allowed for role 1 or for any registration edit access
        if(Role_id.equals("1")||

                arrayList.contains("coach3")||
                arrayList.contains("physio3")||
                arrayList.contains("referee3")||
                arrayList.contains("scorer3")||
                arrayList.contains("selector3")||
                arrayList.contains("trainer3")||
                arrayList.contains("umpire3")||
                arrayList.contains("vid_analist3"))

        {
            holder.edit.setVisibility(View.VISIBLE);


            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the registration form in Update mode for this row, keyed by its id and
                    // user id. It is added to the back stack so Back returns to this list.
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment Fragment = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("Register", regtype);
                    bundle.putString("type", "Update");
                    bundle.putString("id", gs.getId());
                    bundle.putString("userid", gs.getUseriddd());
                    bundle.putString("isLogin", "yes");
                    Fragment.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, Fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }


            });
        }
        else{
            holder.edit.setVisibility(View.GONE);

        }

        // Only role "1" gets the read-only View action; every other role has it hidden.
        if(Role_id.equals("1")){
            holder.viewform.setVisibility(View.VISIBLE);
            holder.viewform.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same transaction as edit, but with type "View".
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment Fragment = new fragment_Registration();
                    Bundle bundle = new Bundle();
                    bundle.putString("Register", regtype);
                    bundle.putString("type", "View");
                    bundle.putString("id", gs.getId());
                    bundle.putString("userid", gs.getUseriddd());
                    bundle.putString("isLogin", "yes");
                    Fragment.setArguments(bundle);
                    ft.replace(R.id.MainFrameContainer, Fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }


            });        }
        else{
            holder.viewform.setVisibility(View.GONE);
        }


        // Delete has no role check here; its listener is set on every bound data row.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);


                // Maps the registration type to the word shown in the prompt. A type that matches
                // none leaves tittlename with whatever value it held before.
                if (regtype.equals("Coach_Regstration")) {
                    tittlename = "Coach";

                } else if (regtype.equals("Referee_Regstration")) {
                    tittlename = "Referee";
                } else if (regtype.equals("Physio_Regstration")) {
                    tittlename = "Physio";
                } else if (regtype.equals("Scorer_Regstration")) {
                    tittlename = "Scorer";
                } else if (regtype.equals("Selector_Regstration")) {
                    tittlename = "Selector";
                } else if (regtype.equals("Trainer_Regstration")) {
                    tittlename = "Trainer";
                } else if (regtype.equals("Umpire_Regstration")) {
                    tittlename = "Umpire";
                } else if (regtype.equals("Video_Analyst_Regstration")) {
                    tittlename = "Video_Analyst";
                }
                builder.setMessage("Are you sure to Delete this " + tittlename + "?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("idddd","==="+gs.getId());
                        Log.d("userIidddd","==="+gs.getUseriddd());
                        // Passes the position captured when this row was bound; deleterRecord
                        // removes that index once the server confirms.
                        deleterRecord(gs.getId(),gs.getUseriddd(), position);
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
     * Posts a delete for one member and, on a success reply, removes the list entry at position
     * and redraws. A failed request, an unparsable reply or a reply missing "result" or "message"
     * only shows a toast and leaves the list unchanged.
     */
    private void deleterRecord(final String id, final String userid, final int position) {
        final String url = "https://registry.example/".concat("Android_app/").concat("Registration_getlist.php");
        Log.d("url=", "u" + url);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("deletePlayer", "uuu" + response.toString());
                            // Expects a JSON object with "result" and "message"; getString throws
                            // if either is missing, which leads to the catch below.
                            JSONObject obj = new JSONObject(response.toString());
                            String status = obj.getString("result");
                            String message = obj.getString("message");


                            if (status.equals("success")) {
                                // Removes by the bind-time index, then rebinds every row rather
                                // than animating the one removal.
                                modelArrayList.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();

                            } else {
                                // Shows the server's own message when the result is anything other
                                // than "success".
                                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG)
                                        .show();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to delete record", Toast.LENGTH_SHORT).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error2", "Error :" + error.toString());

                        error.printStackTrace();
                        Toast.makeText(context, "Unable to delete record", Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "deleterecord");
                params.put("member_id", id);
                params.put("user_id", userid);
                params.put("regtype", regtype);

                return params;
            }
        };

        // Uses a 5000 ms timeout. retry rethrows the error it is given, so a timeout or failure is
        // not sent again and goes straight to onErrorResponse.
        postRequest.setRetryPolicy(new RetryPolicy() {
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

        requestQueue.add(postRequest);
    }


    /**
     * Reads the row position from the view's tag, which must hold an Integer, records it as
     * selected and redraws all rows.
     */
    private void itemCheckChanged(View view) {
        mSelectedItem = (int) view.getTag();
        notifyDataSetChanged();


        registergeterseter gs = modelArrayList.get((int) view.getTag());


    }


    @Override
    public int getItemCount() {
        // Counts loading placeholders too, since they are null entries in the same list.
        return modelArrayList.size();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The owner calls this after adding a page so the scroll listener can request the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder; any non-null entry is a normal data row.
        return modelArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Holds the views of one row. Fields stay null when an ID is absent from the inflated layout,
     * as can happen for loading rows, which are never bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView personname, date, phoneno, status, email;
        public ImageView delete, edit,viewform;


        public MyViewHolder(View view) {
            super(view);


            personname = view.findViewById(R.id.personname);
            date = view.findViewById(R.id.date);
            phoneno = view.findViewById(R.id.phoneno);
            status = view.findViewById(R.id.status);
            email = view.findViewById(R.id.email);

            delete = view.findViewById(R.id.delete);
            edit = view.findViewById(R.id.edit);
            viewform = view.findViewById(R.id.viewform);


        }

    }

    /**
     * Holder for the progress row; it adds the progress bar from the item_loading layout.
     */
    private class LoadingViewHolder extends com.soltara.Adapter.registerlis_adapter.MyViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

}
