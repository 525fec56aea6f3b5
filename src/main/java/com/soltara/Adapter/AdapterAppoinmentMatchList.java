/*
 * Binds a list of getsetModel matches into a RecyclerView. A null entry in the list is drawn as a
 * loading row and every other entry as a match card. Each card shows its approval state and lets
 * the user approve or reject the match, raise a travel and allowance claim through a full-screen
 * form, view a claim already filed, open the match details fragment, or add or edit a match report
 * depending on the stored role. Approve, reject, save and fetch are each sent as a form POST
 * through one static Volley queue shared by all instances. Paging works through a scroll listener
 * that calls the load-more listener once when the list nears its end; the host must then call
 * setLoaded before another page can be requested.
 */
package com.soltara.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.getsetModel;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;
import com.soltara.fragment.refree_match_details;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder tells the two holder kinds apart with
 * instanceof. The list is stored by reference, so items the host appends, including the null
 * loading marker, become visible here once the host calls a notify method.
 */
public class AdapterAppoinmentMatchList extends RecyclerView.Adapter {

    /**
     * A null element is the loading-footer marker: getItemViewType maps it to the loading type,
     * and getItemCount counts it like any other row.
     */
    List<getsetModel> matchList;
    Context context;
    FragmentManager fm;
    Fragment fragment;
    LayoutInflater inflater2;
    /**
     * Supplied by the host. updateApproveFlag shows it for the duration of an approve or reject
     * request, and both the success and the error path dismiss it.
     */
    ProgressDialog pg;
    RecyclerView recyclerView;
    /**
     * Has the same value as MAIN_VIEW, which onCreateViewHolder compares against. If the two
     * diverged, item rows would be inflated with the loading layout and then fail the cast in
     * onBindViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;


    public static final int MAIN_VIEW = 0;

    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Kept as a field rather than a local because myfunction writes the running total into it. It
     * always points at the total field of the claim form opened most recently from the raise-claim
     * button.
     */
    EditText grandtotal;


    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set to true by the scroll listener when it requests another page, and cleared only by
     * setLoaded. While it is true, reaching the bottom again does nothing.
     */
    private boolean isLoading;
    /**
     * A load is triggered once the last visible position comes within this many rows of the item
     * count.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;
    View view;
    /**
     * Static, so every adapter instance shares one queue. It is built from the application context
     * so that the queue does not keep an activity alive.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Creates the queue lazily on first use. The method is not synchronized, and every shown
     * caller reaches it from a click or dialog handler on the main thread.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }


    /**
     * The RecyclerView must already have a LinearLayoutManager, or the cast on the next lines
     * throws ClassCastException. A null manager would throw later, inside the scroll callback. The
     * scroll listener is added on every construction, so building two adapters for the same
     * RecyclerView leaves two listeners attached.
     */
    public AdapterAppoinmentMatchList(ProgressDialog pg, RecyclerView recyclerView, Fragment fragment, List<getsetModel> matchList, Context context, FragmentManager fm){
        this.matchList=matchList;
        this.context=context;
        this.pg=pg;
        this.recyclerView=recyclerView;
        this.fm=fm;
        this.fragment=fragment;
        this.inflater2=inflater2;
        final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView2, int newState) {
                super.onScrollStateChanged(recyclerView2, newState);
                // canScrollVertically(1) returns false when the list cannot move any further down.
                // The check therefore runs only at the bottom, and only when the scroll state
                // changes, not on every scrolled pixel.
                if (!recyclerView2.canScrollVertically(1)) {
                    totalItemCount=linearLayoutManager.getItemCount();
                    lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();
                    // For example, with 10 items and the last visible index 8, 10 <= 8 + 2 holds
                    // and a page is requested. When isLoading is already true, the whole block is
                    // skipped.
                    if(!isLoading &&totalItemCount <=(lastVisibleItem + visibleThreshold)){
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // This is set after the callback returns, so a setLoaded call made
                        // synchronously inside onLoadMore is overwritten. It is also set when no
                        // listener is registered, which blocks later triggers until setLoaded is
                        // called.
                        isLoading = true;
                    }
                }
            }
        });
    }
    /**
     * Must be set before the user reaches the bottom of the list. Otherwise the first bottom hit
     * only sets isLoading and requests nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }
    @Override
    public int getItemViewType(int position) {
        // A null element selects the loading layout, and any non-null element selects the match
        // card.
        return matchList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder b;
        // Only type 0 gets the match card. Any other value, which in practice is
        // VIEW_TYPE_LOADING, gets the progress layout.
        if (viewType == MAIN_VIEW) {
            View t = LayoutInflater.from(context).inflate(R.layout.rv_layout_appoinment_match_list, parent, false);
            b = new UserViewHolder(t);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            b = new AdapterAppoinmentMatchList.LoadingViewHolder(v);
        }
        return b;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Loading rows fall through to the else branch at the end of this method.
        if (holder instanceof UserViewHolder) {
            final getsetModel menuModel = matchList.get(position);
            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            // Date and time are joined with a single space, for example "12-05 10:30" if the model
            // holds those strings.
            userViewHolder.matchTime.setText(menuModel.getMatchDateTime()+" "+menuModel.getMatchTime());
            userViewHolder.teamOne.setText(menuModel.getTeam1Name());
            userViewHolder.teamTwo.setText(menuModel.getTeam2Name());
            // The format name and the domestic type name are concatenated with no separator
            // between them.
            userViewHolder.matchType.setText(menuModel.getMatchFormatName() + menuModel.getDomesTypeName());
            userViewHolder.tournName.setText(menuModel.getTournName());

            // The approval flag drives the status area below. It must be non-null because equals
            // is called on it.
            String statusflag = menuModel.getApproveFlag();

            Log.d("statusFlag",statusflag);

            // Recycled holders may still carry the solid colour set for an approved row. A fresh
            // copy of the layout's original background is installed on every bind so that rejected
            // rows show the original look.
            userViewHolder.statusLayout.setBackground(userViewHolder.statusBackground == null ? null : userViewHolder.statusBackground.newDrawable());
            // "1" shows Approved, "2" shows Rejected, and any other value hides the status label
            // and shows the approve and reject buttons instead.
            if (statusflag.equals("1")) {
                userViewHolder.statusLayout.setVisibility(View.VISIBLE);
                userViewHolder.statustext.setText("Approved");
                userViewHolder.statusBtnLayout.setVisibility(View.GONE);
                // setBackgroundColor replaces the drawable outright, which is why the restore
                // above has to run first on every bind.
                userViewHolder.statusLayout.setBackgroundColor(Color.parseColor("#00AEAE"));

            } else if (statusflag.equals("2")) {
                userViewHolder.statusLayout.setVisibility(View.VISIBLE);
                userViewHolder.statustext.setText("Rejected");
                userViewHolder.statusBtnLayout.setVisibility(View.GONE);
            } else {
                userViewHolder.statusLayout.setVisibility(View.GONE);
                userViewHolder.statustext.setText("");
                userViewHolder.statusBtnLayout.setVisibility(View.VISIBLE);
            }
            // Integer.parseInt throws NumberFormatException if the count is null, empty or not a
            // whole number, and that aborts the bind for this row.
            int matidcount= Integer.parseInt(menuModel.getMatchidcount());
            Log.d("matchidcount",""+matidcount);

           String flagid= menuModel.getPaymentflag();
            Log.d("payemflag",""+flagid);


            // Reset to the default state first because holders are reused. Without this, a row
            // that showed View Claim could keep that state when it is rebound to a match that has
            // no claim.
            userViewHolder.raseclaim.setVisibility(View.VISIBLE);
            userViewHolder.viewclaim.setVisibility(View.GONE);
            // A claim count above zero means a claim has been filed, so the raise button is
            // swapped for a "Pending.." view button.
            if(matidcount > 0){
                userViewHolder.raseclaim.setVisibility(View.GONE);
                userViewHolder.viewclaim.setVisibility(View.VISIBLE);
                userViewHolder.viewclaim.setText("Pending..");
            }
            // This runs after the count check and overrides it. For example, a count of 2 with
            // payment flag "1" ends with the label "View Claim" instead of "Pending..".
            if(flagid.equals("1")){
                userViewHolder.raseclaim.setVisibility(View.GONE);
                userViewHolder.viewclaim.setText("View Claim");
                userViewHolder.viewclaim.setVisibility(View.VISIBLE);
            }



            // The listener is attached whenever the row is bound, so tapping the button in either
            // its pending or its view state fetches the stored claim for this match id.
            userViewHolder.viewclaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id=menuModel.getMatchId();
                    fetchData(id);
                }
            });


            // Each tap builds a new full-screen claim form. The total fields are derived from rate
            // fields multiplied by day or km fields, and every change re-sums the grand total.
            userViewHolder.raseclaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog Claimpopup;
                    Claimpopup= new Dialog(context, R.style.full_screen_dialog);
                    // A transparent window background lets the layout's own background and corners
                    // show instead of the default dialog frame.
                    Claimpopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Claimpopup.setContentView(R.layout.matchclaimform);
                    final EditText busfrom=Claimpopup.findViewById(R.id.busfrom);
                    final EditText busto=Claimpopup.findViewById(R.id.busto);
                    final EditText busamount=Claimpopup.findViewById(R.id.busamount);
                    final EditText carfrom=Claimpopup.findViewById(R.id.carfrom);
                    final EditText carto=Claimpopup.findViewById(R.id.carto);
                    final EditText totalkms=Claimpopup.findViewById(R.id.totalkms);
                   final EditText outamont=Claimpopup.findViewById(R.id.outamont);
                    final EditText incidentrs=Claimpopup.findViewById(R.id.incidentrs);
                    final EditText incidentrs_perjourney=Claimpopup.findViewById(R.id.incidentrs_perjourney);
                    final EditText incitotal=Claimpopup.findViewById(R.id.incitotal);
                    final EditText localrs=Claimpopup.findViewById(R.id.localrs);
                    final EditText localday=Claimpopup.findViewById(R.id.localday);
                    final EditText localamt=Claimpopup.findViewById(R.id.localamt);
                    final EditText dailyrs=Claimpopup.findViewById(R.id.dailyrs);
                    final EditText dailyday=Claimpopup.findViewById(R.id.dailyday);
                    final EditText dailyamt=Claimpopup.findViewById(R.id.dailyamt);
                    final EditText matchrs=Claimpopup.findViewById(R.id.matchrs);
                    final EditText matchday=Claimpopup.findViewById(R.id.matchday);
                    final EditText matchamt=Claimpopup.findViewById(R.id.matchamt);
                    // Assigned to the field, not a local, because myfunction writes the sum there.
                    // This retargets the field to this form.
                    grandtotal=Claimpopup.findViewById(R.id.grandtotal);
                    final Button btnSubmit = Claimpopup.findViewById(R.id.btnSubmit);

                    // Seeds the grand total from whatever the six amount fields hold when the form
                    // opens, with empty ones counted as zero.
                    myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());

                    busamount.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Re-sums only when the bus amount has text. Clearing the field leaves
                            // the grand total at its last value until another watched field
                            // changes.
                            if(s.length()!=0) {


                                myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    totalkms.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(s.length()!=0) {
                                // Car amount is 12 per km
                                Integer carAmount =  (Integer.parseInt(totalkms.getText().toString()))*12 ;
                                // For example, entering 25 km writes 300 into the car amount, and
                                // the re-sum below then includes it.
                                outamont.setText(String.valueOf(carAmount));

                                myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    incidentrs_perjourney.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(s.length()!=0 && incidentrs.length()!=0) {
                                // The product is recomputed only when the per-journey field
                                // changes, not when incidentrs changes. Example: 100 * 3 = 300.
                                Integer incidentamt =  Integer.parseInt(incidentrs.getText().toString()) * Integer.parseInt(incidentrs_perjourney.getText().toString());
                                // The product replaces whatever the incidental total field held,
                                // and the grand total is re-summed from the six amount fields.
                                incitotal.setText(String.valueOf(incidentamt));

                                myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());

                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    localday.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                            // Only changes to the day count trigger this product. For example, a
                            // rate of 200 and 3 days writes 600, while changing the rate
                            // afterwards leaves 600 in place until the day field is edited again.
                            if(s.length()!=0 && localrs.length()!=0) {
                                Integer localamtt =  Integer.parseInt(localrs.getText().toString()) * Integer.parseInt(localday.getText().toString());
                                localamt.setText(String.valueOf(localamtt));

                                myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());

                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });


                    dailyday.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                            // This works like the conveyance case: a rate of 500 and 2 days gives
                            // 1000 in the daily amount, recomputed only when the day field
                            // changes.
                            if(s.length()!=0 && dailyrs.length()!=0) {
                                Integer dailyyamte =  Integer.parseInt(dailyrs.getText().toString()) * Integer.parseInt(dailyday.getText().toString());
                                dailyamt.setText(String.valueOf(dailyyamte));


                                myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    matchday.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // A match fee of 1500 and 2 days writes 3000 into the match amount,
                            // and only edits to the day field recompute it.
                            if(s.length()!=0 && matchrs.length()!=0) {
                                Integer matchfamt =  Integer.parseInt(matchrs.getText().toString()) * Integer.parseInt(matchday.getText().toString());
                                matchamt.setText(String.valueOf(matchfamt));

                                myfunction(busamount.getText().toString(),outamont.getText().toString(),incitotal.getText().toString(),localamt.getText().toString(),dailyamt.getText().toString(),matchamt.getText().toString());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Reads every field at tap time and performs no validation, so empty or partly
                    // filled forms are sent as they are.
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final  String busfromtxt=busfrom.getText().toString();
                            final  String bustotxt=busto.getText().toString();
                            final  String busamounttxt=busamount.getText().toString();
                            final  String carfromtxt=carfrom.getText().toString();
                            final  String cartotxt=carto.getText().toString();
                            final  String totalkmstxt=totalkms.getText().toString();
                            final  String outamonttxt=outamont.getText().toString();
                            final  String incidentrstxt=incidentrs.getText().toString();
                            final  String incitotaltxt=incitotal.getText().toString();
                            final  String localrstxt=localrs.getText().toString();
                            final  String localdaytxt=localday.getText().toString();
                            final  String localamttxt=localamt.getText().toString();
                            final  String dailyrstxt=dailyrs.getText().toString();
                            final  String dailydaytxt=dailyday.getText().toString();
                            final  String dailyamttxt=dailyamt.getText().toString();
                            final  String matchrstxt=matchrs.getText().toString();
                            final  String matchdaytext=matchday.getText().toString();
                            final  String matchamttxt=matchamt.getText().toString();
                            final  String grandtotaltxt=grandtotal.getText().toString();
                            final  String incidentrs_perjourneytext=incidentrs_perjourney.getText().toString();
                            final String matchid=menuModel.getMatchId();
                            // The form closes before the request is sent. A failed save is
                            // reported only by a toast, and the entered values are not kept.
                            Claimpopup.dismiss();
                            savematchdata(matchid,busfromtxt,bustotxt,busamounttxt,carfromtxt,cartotxt,totalkmstxt,outamonttxt,incidentrstxt,incitotaltxt,localrstxt,localdaytxt,localamttxt,dailyrstxt,dailydaytxt,dailyamttxt,matchrstxt,matchdaytext,matchamttxt,grandtotaltxt,incidentrs_perjourneytext);

                        }
                    });

                    Claimpopup.show();
                }



            });

            // Rejection asks for a reason, which is sent with status "2".
            userViewHolder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Confirm");
                    builder.setMessage("Are You Sure to Reject This Match");
                    // Not cancelable, so only the YES and NO buttons close the dialog.
                    builder.setCancelable(false);

                    builder.getContext();
                    // The EditText is wrapped in a FrameLayout because margins are applied by the
                    // parent layout. Without the wrapper, the side margins set in params would
                    // have no effect inside the dialog.
                    final EditText input = new EditText(context);
                    final FrameLayout container = new FrameLayout(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = (int) context.getResources().getDimension(R.dimen.dialog_margin);
                    params.rightMargin = (int) context.getResources().getDimension(R.dimen.dialog_margin);
                    input.setLayoutParams(params);
                    input.setHint("Enter Reason");
                    container.addView(input);
                    builder.setView(container);

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String reason = input.getText().toString();
                            // position is the adapter position captured when this row was bound.
                            // updateApproveFlag later uses it to update the model after the server
                            // replies.
                            updateApproveFlag(menuModel.getMatchId(), menuModel.getMatchOfficeId(), position, userViewHolder, reason, "2");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });

            userViewHolder.btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("approveclick", "clcik");
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Confirm");
                    builder.setMessage("Are You Sure to Approve This Match");
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Log.d("approveclick", "yes");
                            // Approval sends status "1" with an empty reason string, so the reason
                            // parameter is always present in the POST.
                            updateApproveFlag(menuModel.getMatchId(), menuModel.getMatchOfficeId(), position, userViewHolder, "", "1");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Log.d("approveclick", "no");
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });


            // Opens the match details fragment in MainFrameContainer under the tag "dashboard".
            // The fragment manager comes from the hosting fragment, not from fm.
            userViewHolder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
                    Fragment myFragment = new refree_match_details();
                    Bundle bundle = new Bundle();
                    bundle.putString("getMatchName", menuModel.getMatchName());
                    bundle.putString("getTournName", menuModel.getTournName());
                    bundle.putString("matchDomesName", menuModel.getDomesTypeName());

                    bundle.putString("matchGroundName", menuModel.getGroundName());
                    bundle.putString("matchDateTime", menuModel.getMatchDateTime());
                    bundle.putString("matchId", menuModel.getMatchId());
                    bundle.putString("team1",menuModel.getTeam1Name());
                    bundle.putString("team2",menuModel.getTeam2Name());

                    myFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.MainFrameContainer, myFragment, "dashboard");
                    // Adding the transaction to the back stack lets the back button return to this
                    // list.
                    fragmentTransaction.addToBackStack(null);

                    fragmentTransaction.commit();

                }
            });

            // Reports are only offered when the stored role_id equals "4". For every other role
            // the report button is hidden and the claim buttons keep the state set above.
            if (Session.GetPreference(context,"role_id","").equals("4")){
                if(!menuModel.getResulttype().equals("0")) {
                    userViewHolder.add_report.setVisibility(View.VISIBLE);
                    // A report count of "0" opens the report screen in "add" mode. Any other count
                    // opens it in "update" mode for the same match.
                    if (menuModel.getReport_cnt().equals("0")) {
                        userViewHolder.add_report.setText("Add Report");
                        userViewHolder.add_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                utils.goto_match_report(fm, menuModel.getMatchId(), "add", menuModel.getTeam1Name(), menuModel.getTeam2Name(), menuModel.getTournName());
                            }
                        });
                    } else {
                        userViewHolder.add_report.setText("Edit Report");
                        userViewHolder.add_report.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                utils.goto_match_report(fm, menuModel.getMatchId(), "update", menuModel.getTeam1Name(), menuModel.getTeam2Name(), menuModel.getTournName());
                            }
                        });
                    }
                }
                else{
                    // When the result type is "0", this also hides the raise-claim button,
                    // overriding the claim logic above. The view-claim button keeps its earlier
                    // state.
                    userViewHolder.add_report.setVisibility(View.GONE);
                    userViewHolder.raseclaim.setVisibility(View.GONE);
                }
            }

            else{
                userViewHolder.add_report.setVisibility(View.GONE);

            }


        } else {
            // Runs for each bind of the loading row, so a toast appears every time the footer
            // becomes visible.
            Toast.makeText(context,"progress",Toast.LENGTH_SHORT).show();

            ((AdapterAppoinmentMatchList.LoadingViewHolder) holder).progressBar.setIndeterminate(true);
            ((AdapterAppoinmentMatchList.LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        }
    }

    // Sums the claim amounts into the grand total, treating empty fields as 0
    void myfunction(String busamount, String outamont, String incitotal, String localamt, String dailyamt, String matchamt){
        // Parameters come from EditText.getText().toString(), so they are never null. Empty
        // strings become "0" so that parseInt accepts them.
        String busamountt=busamount;
        String outamontt=outamont;
        String incitotall=incitotal;
        String localamtt=localamt;
        String dailyamtt=dailyamt;
        String matchamtt=matchamt;

        if(busamountt.equals("")){
            busamountt="0";
        }

        if(outamontt.equals("")){
            outamontt="0";
        }

        if(incitotall.equals("")){
            incitotall="0";
        }

        if(localamtt.equals("")){
            localamtt="0";
        }

        if(dailyamtt.equals("")){
            dailyamtt="0";
        }

        if(matchamtt.equals("")){
            matchamtt="0";
        }


        // For example, a bus amount of 500, a car amount of 300 and four empty fields give 800.
        // Text that is not a whole number, such as "12.5", makes parseInt throw
        // NumberFormatException. A sum above Integer.MAX_VALUE wraps silently to a negative value.
        Integer grandamt = Integer.parseInt(busamountt)+Integer.parseInt(outamontt)+Integer.parseInt(incitotall)+Integer.parseInt(localamtt)+Integer.parseInt(dailyamtt)+Integer.parseInt(matchamtt);
        // Writes to the field of the claim form opened most recently, not necessarily the form
        // whose watcher made the call.
        grandtotal.setText(String.valueOf(grandamt));
        Log.d("grandtotal","=="+grandamt);
    }


    /**
     * The field initializers run after super(itemView) has set itemView, so findViewById can be
     * called directly in the field declarations.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView matchName;
        TextView matchTime=itemView.findViewById(R.id.matchTime);
        TextView teamOne=itemView.findViewById(R.id.teamOne);
        TextView teamTwo=itemView.findViewById(R.id.teamTwo);
        TextView matchType=itemView.findViewById(R.id.matchType);
        TextView tournName=itemView.findViewById(R.id.tournName);
        TextView statustext=itemView.findViewById(R.id.statustext);
        LinearLayout statusBtnLayout=itemView.findViewById(R.id.statusBtnLayout);
        LinearLayout statusLayout=itemView.findViewById(R.id.statusLayout);
        /**
         * Captured once from the freshly inflated layout, before any bind changes the background.
         * It is null when the layout defines no background, and onBindViewHolder then clears the
         * background instead.
         */
        Drawable.ConstantState statusBackground=statusLayout.getBackground() == null ? null : statusLayout.getBackground().getConstantState();
        TextView btnReject=itemView.findViewById(R.id.btnReject);
        TextView btnApprove=itemView.findViewById(R.id.btnApprove);
        CardView mainCard=itemView.findViewById(R.id.mainCard);
        LinearLayout report_layout=itemView.findViewById(R.id.report_layout);
        Button raseclaim=itemView.findViewById(R.id.raseclaim);
        Button add_report=itemView.findViewById(R.id.add_report);
        Button viewclaim=itemView.findViewById(R.id.viewclaim);

        public UserViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Holder for the footer row, which shows only an indeterminate progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Shows the progress dialog, posts the new approval status, and on a "success" result updates
     * both the model at pos and the given holder's views in place, without a notify call.
     */
    private void updateApproveFlag(final String matchId, final String matchOfficeId, int pos, final UserViewHolder userViewHolder, final String reason, final String status ) {
        pg.setMessage("Loading");
        pg.show();
        // Set after show, but it still applies to the open dialog, so back presses cannot dismiss
        // it while the request runs.
        pg.setCancelable(false);

        String urlss= null;
        urlss = "https://backend.example/".concat("Android_app/").concat("getlist.php");

        Log.d("loginurl", "l "+urlss);
        RequestQueue requestQueue = getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlss,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        response.toString();
                        Log.d("updateResponce", "yessss"+response.toString());


                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("result").equals("success")) {
                                // Updating the model means a later rebind of this position shows
                                // the new state through onBindViewHolder.
                                matchList.get(pos).setApproveFlag(status);

                                // These lines mirror the bind logic for the two statuses, except
                                // that the approved branch does not apply the solid background
                                // colour. That colour appears only after the row is next rebound.
                                if (status.equals("1")) {
                                    userViewHolder.statusLayout.setVisibility(View.VISIBLE);
                                    userViewHolder.statustext.setText("Approved");
                                    userViewHolder.statusBtnLayout.setVisibility(View.GONE);
                                    Toast.makeText(context, "Match Approved Successfully",Toast.LENGTH_SHORT).show();
                                } else if (status.equals("2")) {
                                    userViewHolder.statusLayout.setVisibility(View.VISIBLE);
                                    userViewHolder.statustext.setText("Rejected");
                                    userViewHolder.statusBtnLayout.setVisibility(View.GONE);
                                    Toast.makeText(context, "Match Rejected Successfully",Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // Any result other than "success" gets this message, for
                                // rejections as well as approvals.
                                Toast.makeText(context, "Match Not Approved Please Try Again",Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Parse failures, such as a body that is not JSON or a missing
                            // "result" key, end up here and reach the final generic toast.
                            pg.dismiss();
                            e.printStackTrace();
                            if (e instanceof NoConnectionError) {
                                Toast.makeText(context,"No Internet Connection",Toast.LENGTH_LONG).show();
                            } else if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                                Toast.makeText(context,"Please Try Again",Toast.LENGTH_LONG).show();
                            } else if (e instanceof AuthFailureError) {
                                Toast.makeText(context,"Authentication Error Please Logout & Login again",Toast.LENGTH_LONG).show();
                            } else if (e instanceof ServerError) {
                                Toast.makeText(context, "Server Error Please Try Again",Toast.LENGTH_LONG).show();
                            }
                            else{
                                Toast.makeText(context,"Somethimg Wents Wromg Please Try Again",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures arrive here instead. The dialog is dismissed and a
                // short "Failed" toast is shown, without telling the error kinds apart.
                pg.dismiss();
                Log.d("faliederror", "fail "+error.getMessage());
                error.printStackTrace();

                Toast.makeText(context, "Failed",Toast.LENGTH_SHORT).show();
            }
        })

        {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields. The reason is empty for approvals and the user's text for
                // rejections.
                params.put("Type", "approveMatchForScoring");
                params.put("match_offic_id", matchOfficeId);
                params.put("match_id", matchId);
                params.put("match_offic_reason", reason);
                params.put("match_offic_approve", status);


                Log.d("match_offic_id", matchOfficeId);
                Log.d("match_id", matchId);
                Log.d("match_offic_reason", reason);
                Log.d("match_offic_approve", status);
                return params;
            }
        };
        // Each attempt may wait 50000 ms, which is 50 seconds in Volley. retry rethrows the error,
        // so the first timeout goes straight to the error listener; the reported retry count does
        // not cause any retries.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        // The count includes a null loading marker when one is present.
        return matchList.size();
    }

    /**
     * The host calls this once a page has been appended, which re-enables the scroll trigger.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Posts the claim form as Type "savepayout" along with the session's company, member, role and
     * user ids. No progress dialog is shown, and a success toast is the only feedback the user
     * gets.
     */
    public void savematchdata(String matchid,String busfromtxt, String bustotxt, String busamounttxt,String carfromtxt,String cartotxt,String totalkmstxt,String outamonttxt,String incidentrstxt,String incitotaltxt,
                              String localrstxt, String localdaytxt, String localamttxt,String dailyrstxt,String dailydaytxt,String dailyamttxt,String matchrstxt,String matchdaytext,String matchamttxt,String grandtotaltxt,String incidentrs_perjourneytext){




        String apimatch= "https://backend.example/".concat("Android_app/").concat("Registration_getlist.php");
        Response.Listener responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                 Log.d("savepayout",response.toString());

                try {
                    JSONObject jsonObject1=new JSONObject(response.toString());

                    String result=jsonObject1.getString("result");
                    // A result other than "success" produces no toast. Parse failures are only
                    // printed to the log.
                    if (result.equals("success")){
                        Toast.makeText(context," Saved Successfully",Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        // A network or HTTP failure shows a short "Error" toast. The form has already been closed
        // by then.
        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context,"Error",Toast.LENGTH_SHORT).show();
            }
        };

        StringRequest request1= new StringRequest(Request.Method.POST,apimatch,responseListener,errorListener)
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                params.put("Type", "savepayout");
                params.put("match_id",matchid);
                // The value comes from Session.GetPreference with "0" as the fallback argument.
                params.put("company_id",Session.GetPreference(context,"company_id","0"));
                params.put("busfromtxt",busfromtxt);
                params.put("bustotxt",bustotxt);
                params.put("busamounttxt",busamounttxt);
                params.put("carfromtxt",carfromtxt);
                params.put("cartotxt",cartotxt);
                params.put("totalkmstxt",totalkmstxt);
                params.put("outamonttxt",outamonttxt);
                params.put("incidentrstxt",incidentrstxt);
                params.put("incitotaltxt",incitotaltxt);
                params.put("localrstxt",localrstxt);
                params.put("localdaytxt",localdaytxt);
                params.put("localamttxt",localamttxt);
                params.put("dailyrstxt",dailyrstxt);
                params.put("dailydaytxt",dailydaytxt);
                params.put("dailyamttxt",dailyamttxt);
                params.put("matchrstxt",matchrstxt);
                params.put("matchdaytext",matchdaytext);
                params.put("matchamttxt",matchamttxt);
                params.put("grandtotaltxt",grandtotaltxt);
                params.put("incidentrs_perjourney",incidentrs_perjourneytext);
                // GetPreferenceNew is called with an int fallback, and its result must be a String
                // for this put to compile.
                params.put("member_id",Session.GetPreferenceNew(context,"memberid",0));
                params.put("role_id",Session.GetPreference(context,"role_id","0"));
                params.put("user_id",Session.GetPreference(context,"userid","0"));






                Log.d("busfromtxt",busfromtxt);
                Log.d("bustotxt",bustotxt);
                Log.d("busamounttxt",busamounttxt);
                Log.d("carfromtxt",carfromtxt);
                Log.d("cartotxt",cartotxt);
                Log.d("totalkmstxt",totalkmstxt);
                Log.d("outamonttxt",outamonttxt);
                Log.d("incidentrstxt",incidentrstxt);
                Log.d("incitotaltxt",incitotaltxt);
                Log.d("localrstxt",localrstxt);
                Log.d("localdaytxt",localdaytxt);
                Log.d("localamttxt",localamttxt);
                Log.d("dailyrstxt",dailyrstxt);
                Log.d("dailydaytxt",dailydaytxt);
                Log.d("dailyamttxt",dailyamttxt);
                Log.d("matchrstxt",matchrstxt);
                Log.d("matchdaytext",matchdaytext);
                Log.d("matchamttxt",matchamttxt);
                Log.d("grandtotaltxt",grandtotaltxt);
                Log.d("incidentrs_per",incidentrs_perjourneytext);
                Log.d("role_id"," "+Session.GetPreference(context,"role_id","0"));
                Log.d("member_id"," "+Session.GetPreferenceNew(context,"memberid",0));


                // This puts the same key and value as the earlier company_id entry, so the map
                // still holds one company_id.
                params.put("company_id", Session.GetPreference(context, "company_id", "0"));


                return params;
            }

        };

         /* Instantiate the RequestQueue and add the request to the queue */
        RequestQueue requestQueue =getRequestQueue();


        // This uses the same policy as updateApproveFlag: a 50-second timeout and no retries,
        // because retry rethrows.
        request1.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });
        requestQueue.add(request1);



    }
    /**
     * Posts Type "fetchpayout" for the given id and, on success, builds the same claim form filled
     * with the stored values. The submit button is hidden, and the approved amount is shown when
     * payment_flag is "1".
     */
    public void fetchData(String iddd){

        String apimatch= "https://backend.example/".concat("Android_app/").concat("Registration_getlist.php");
        StringRequest request1= new StringRequest(Request.Method.POST,apimatch,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("allowncedata",response.toString());


                        try {
                            // getString throws JSONException if any of the keys read below is
                            // missing. In that case no dialog is shown and the exception is only
                            // printed.
                            JSONObject jsonresp=new JSONObject(response.toString());

                            String delux_from=jsonresp.getString("delux_from");
                            String delux_to=jsonresp.getString("delux_to");
                            String delux_amount=jsonresp.getString("delux_amount");
                            String car_from=jsonresp.getString("car_from");
                            String car_to=jsonresp.getString("car_to");
                            String car_amount=jsonresp.getString("car_amount");
                            String car_kms=jsonresp.getString("car_kms");
                            String incidental_rs=jsonresp.getString("incidental_rs");
                            String incidental_amount=jsonresp.getString("incidental_amount");
                            String conveyance_rs=jsonresp.getString("conveyance_rs");
                            String conveyance_for=jsonresp.getString("conveyance_for");
                            String conveyance_amount=jsonresp.getString("conveyance_amount");
                            String allowance_rs=jsonresp.getString("allowance_rs");
                            String allowance_for=jsonresp.getString("allowance_for");
                            String allowance_amount=jsonresp.getString("allowance_amount");
                            String match_fee=jsonresp.getString("match_fee");
                            String match_for=jsonresp.getString("match_for");
                            String match_amount=jsonresp.getString("match_amount");
                            String grand_total=jsonresp.getString("grand_total");
                            String payment_flag=jsonresp.getString("payment_flag");
                            String approved_amount=jsonresp.getString("approved_amount");

                            Log.d("frombus","==="+car_from);
                          // Each response builds a new dialog, so two taps before the first reply
                          // arrives open two stacked forms.
                          final Dialog Claimpopup= new Dialog(context, R.style.full_screen_dialog);
                            Claimpopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Claimpopup.setContentView(R.layout.matchclaimform);
                            final EditText busfrom=Claimpopup.findViewById(R.id.busfrom);
                            final EditText busto=Claimpopup.findViewById(R.id.busto);
                            final EditText busamount=Claimpopup.findViewById(R.id.busamount);
                            final EditText carfrom=Claimpopup.findViewById(R.id.carfrom);
                            final EditText carto=Claimpopup.findViewById(R.id.carto);
                            final EditText totalkms=Claimpopup.findViewById(R.id.totalkms);
                            final EditText outamont=Claimpopup.findViewById(R.id.outamont);
                            final EditText incidentrs=Claimpopup.findViewById(R.id.incidentrs);
                            final EditText incitotal=Claimpopup.findViewById(R.id.incitotal);
                            final EditText localrs=Claimpopup.findViewById(R.id.localrs);
                            final EditText localday=Claimpopup.findViewById(R.id.localday);
                            final EditText localamt=Claimpopup.findViewById(R.id.localamt);
                            final EditText dailyrs=Claimpopup.findViewById(R.id.dailyrs);
                            final EditText dailyday=Claimpopup.findViewById(R.id.dailyday);
                            final EditText dailyamt=Claimpopup.findViewById(R.id.dailyamt);
                            final EditText matchrs=Claimpopup.findViewById(R.id.matchrs);
                            final EditText matchday=Claimpopup.findViewById(R.id.matchday);
                            final EditText matchamt=Claimpopup.findViewById(R.id.matchamt);
                            // This local shadows the grandtotal field, so viewing a claim does not
                            // retarget myfunction. No watchers are attached here, so editing these
                            // fields recomputes nothing.
                            final EditText grandtotal=Claimpopup.findViewById(R.id.grandtotal);
                            final LinearLayout approve_lay=Claimpopup.findViewById(R.id.approvedamount_layout);
                            final TextView approvedamount=Claimpopup.findViewById(R.id.approvedamount);
                            final Button btnSubmit = Claimpopup.findViewById(R.id.btnSubmit);

                            busfrom.setText(delux_from);
                            busto.setText(delux_to);
                            busamount.setText(delux_amount);
                            carfrom.setText(car_from);
                            carto.setText(car_to);
                          outamont.setText(car_amount);
                          totalkms.setText(car_kms);
                            incidentrs.setText(incidental_rs);
                            incitotal.setText(incidental_amount);
                            incitotal.setText(incidental_amount);
                            localrs.setText(conveyance_rs);
                            localday.setText(conveyance_for);
                            localamt.setText(conveyance_amount);
                            dailyrs.setText(allowance_rs);
                            dailyday.setText(allowance_for);
                            dailyamt.setText(allowance_amount);
                            matchrs.setText(match_fee);
                            matchday.setText(match_for);
                            matchamt.setText(match_amount);
                            grandtotal.setText(grand_total);

                            // Hiding submit means the fetched claim cannot be posted again from
                            // this dialog.
                            btnSubmit.setVisibility(View.GONE);

                            // The approved amount row is made visible only for payment flag "1".
                            // Otherwise it keeps the visibility defined in the layout.
                            if(payment_flag.equals("1")){
                                approve_lay.setVisibility(View.VISIBLE);
                                approvedamount.setText(approved_amount);
                            }

                            Claimpopup.show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context,"Error",Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "fetchpayout");
                // The caller passes the match id here, so the server is expected to look the claim
                // up by match.
                params.put("id", iddd);
                params.put("member_id", Session.GetPreferenceNew(context, "memberid", 0));

                Log.d("iddddd","==="+iddd);
                return params;
            }
        };

        /* Instantiate the RequestQueue and add the request to the queue */
        RequestQueue requestQueue =getRequestQueue();
        // The same 50-second, no-retry policy as the other two requests.
        request1.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });
        requestQueue.add(request1);
    }


}
