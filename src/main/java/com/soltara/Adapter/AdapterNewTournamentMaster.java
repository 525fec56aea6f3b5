/*
 * Binds each tournament to a row showing its name, match format and start and end dates, and wires
 * an edit icon and a delete icon on every row. Edit passes the row's tournament id to a navigation
 * helper. Delete asks for confirmation and then posts a request through one Volley queue that all
 * instances share. When the server answers with status "success", the adapter shows a toast and
 * navigates to the tournament list screen. The adapter itself never removes an item from its list.
 */
package com.soltara.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Classes.GetSetTournamnetMasterList;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tournament rows (name, match format, start and end date) with edit and delete.
 */
public class AdapterNewTournamentMaster extends RecyclerView.Adapter<AdapterNewTournamentMaster.pviewholder> {

    Context context;
    ArrayList<GetSetTournamnetMasterList> model;
    FragmentManager fm;
    /**
     * Static, so every instance of this adapter shares one queue. It is built on the first delete
     * from the application context, so the queue does not keep an activity alive.
     */
    private static RequestQueue requestQueue;

    public AdapterNewTournamentMaster(Context context, ArrayList<GetSetTournamnetMasterList> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournamentmaster_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        // Final so the anonymous listeners can capture it. Both listeners are replaced on every
        // bind, so a recycled holder always acts on the row it currently shows.
        final GetSetTournamnetMasterList gs = model.get(position);
        holder.tourname.setText(gs.getTourname());
        holder.matchformat.setText("Format: " + gs.getMatchformat());
        holder.startdate.setText("Start: " + gs.getStartdate());
        holder.enddate.setText("End: " + gs.getEnddate());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes as soon as the request is queued. The outcome arrives
                        // later in the response listener, so the row stays on screen until then.
                        deleterRecord(gs.getTourn_id());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the form in "Update" mode for this row's id.
                utils.gotoTourMasterfirstmenu(fm, gs.getTourn_id(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list reference given to the constructor. Changes the caller makes to that
        // list appear only after the adapter is notified.
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView tourname, matchformat, startdate, enddate;
        public ImageView edit, delete;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            tourname = itemView.findViewById(R.id.tourname);
            matchformat = itemView.findViewById(R.id.matchformat);
            startdate = itemView.findViewById(R.id.startdate);
            enddate = itemView.findViewById(R.id.enddate);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Posts the delete for one id. On status "success" it shows a toast and reloads the list; any
     * other reply is only logged.
     */
    public void deleterRecord(final String id) {
        String url = "https://portal.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        // The queue is created once and reused, so repeated deletes do not each start a new queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw reply is logged before parsing, so replies that are not JSON can still
                // be read in the log.
                Log.d("deleterRecord", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The JSONObject constructor throws on text that is not JSON, and getString
                    // throws when "status" is missing. Both go to the catch below and are only
                    // printed. Any status other than "success" leaves the screen unchanged.
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        // Navigates to the list screen instead of editing model. The deleted row
                        // disappears only when that screen shows its data again.
                        utils.gotoTourMasterlist(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged, and the user sees no message.
                Log.d("falied", "falied " + error.getMessage());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The server chooses its action from Type. The id is the tournament id taken from
                // the row.
                params.put("Type", "DeleteTournamentMaster");
                params.put("id", id);
                return params;
            }
        };
        // Each attempt waits 50000 ms. Because retry() rethrows the error it receives, Volley
        // makes no further attempt, and the request fails on its first timeout or error whatever
        // the retry count says.
        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(postRequest);
    }
}
