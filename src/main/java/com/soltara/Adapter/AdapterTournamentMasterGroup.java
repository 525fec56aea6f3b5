/*
 * Binds each tournament group to a row showing the tournament and the group name, with edit and
 * delete icons. Edit passes the group id to a navigation helper. Delete asks for confirmation and
 * then posts a delete request through a Volley queue that all instances of this adapter share. A
 * "success" reply shows a toast and navigates to the group list. Any other reply, or a failure, is
 * only logged.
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
import com.soltara.Classes.GetSetTournamentGroupTeamList;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tournament group rows (tournament, group name) with edit and delete. Uses the group-team
 * model for its tournament, groupname and tournament_group_id fields.
 */
public class AdapterTournamentMasterGroup extends RecyclerView.Adapter<AdapterTournamentMasterGroup.pviewholder> {

    Context context;
    ArrayList<GetSetTournamentGroupTeamList> model;
    FragmentManager fm;
    /**
     * Static and created lazily from the application context. This field belongs to this class
     * alone, so it is a separate queue from the one used by the tournament adapter.
     */
    private static RequestQueue requestQueue;

    public AdapterTournamentMasterGroup(Context context, ArrayList<GetSetTournamentGroupTeamList> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournamentmaster_group_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        // Final so the listeners can capture it. Both listeners are set again on each bind, so a
        // recycled row never deletes or edits the item it used to show.
        final GetSetTournamentGroupTeamList gs = model.get(position);
        holder.tournament.setText(gs.getTournament());
        // Only the group name gets a label. The tournament name is shown as the model returns it.
        holder.groupname.setText("Group: " + gs.getGroupname());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the group's own id, not the tournament id. The same id is
                        // used by edit below.
                        deleterRecord(gs.getTournament_group_id());
                        // Closes the dialog at once, without waiting for the server's reply.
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
                utils.gotoTourGroupMaster(fm, gs.getTournament_group_id(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView tournament, groupname;
        public ImageView edit, delete;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            tournament = itemView.findViewById(R.id.tournament);
            groupname = itemView.findViewById(R.id.groupname);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Posts the delete for one id. On status "success" it shows a toast and reloads the list; any
     * other reply is only logged.
     */
    public void deleterRecord(final String id) {
        String url = "https://tournament-app.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        // Built only on the first delete. Later deletes from any instance of this adapter reuse
        // the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("deleterRecord", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that is not JSON, or one with no "status" key, throws and is caught
                    // below. Any status other than "success" changes nothing on screen.
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        // Opens the group list screen instead of removing the item from model. The
                        // row is gone only when that screen shows its data again.
                        utils.gotoGroupList(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures go only to the log, and the user gets no message.
                Log.d("falied", "falied " + error.getMessage());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Type tells the server which delete to run. The id is the group id from the row.
                params.put("Type", "DeleteTounmasterGroup");
                params.put("id", id);
                return params;
            }
        };
        // Each attempt times out after 50000 ms. retry() rethrows, so Volley makes no second
        // attempt even though the reported retry count is large.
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
