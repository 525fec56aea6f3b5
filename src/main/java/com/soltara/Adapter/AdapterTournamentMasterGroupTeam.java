/*
 * Lists tournament group-team records, showing the tournament and group name on each row, with
 * view, edit and delete actions. View opens a full-screen dialog showing the record's team name
 * text. Edit passes the record's two ids with the mode "Update" to utils.gotoTourMasterGroupTeam
 * through the fragment manager. Delete asks for confirmation, then posts a delete request with
 * Volley and shows a toast when the server reports success. The adapter never changes its own
 * list, so a deleted row stays on screen until the owner reloads the data.
 */
package com.soltara.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class AdapterTournamentMasterGroupTeam extends RecyclerView.Adapter<AdapterTournamentMasterGroupTeam.pviewholder> {

    Context context;
    ArrayList<GetSetTournamentGroupTeamList> model;

    /**
     * Used only to hand to the navigation helper for the edit action.
     */
    FragmentManager fm;


    public AdapterTournamentMasterGroupTeam(Context context, ArrayList<GetSetTournamentGroupTeamList> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournamentmaster_groupteam_adapterlayout, parent, false);

        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        final GetSetTournamentGroupTeamList gs = model.get(position);
        holder.tournament.setText(gs.getTournament());
        holder.groupname.setText(gs.getGroupname());

        holder.vieeteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's team name is shown as-is in the dialog.
                viewteammm(gs.getTeamname());

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Log.d("idddd","==="+gs.getTgroup_team_id());

                                // Both the group-team id and the tournament group id are sent. The
                                // model and the list are left unchanged, so the row stays visible
                                // after deletion.
                                deleterRecord(gs.getTgroup_team_id(),gs.getTournament_group_id());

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
                // Opens the group-team form in "Update" mode for this record.
                utils.gotoTourMasterGroupTeam(fm,gs.getTgroup_team_id(),gs.getTournament_group_id(),"Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView tournament;
        public TextView groupname;
        public ImageView edit;
        public ImageView delete;
        public TextView vieeteam;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            tournament = itemView.findViewById(R.id.tournament);
            groupname = itemView.findViewById(R.id.groupname);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
            vieeteam = itemView.findViewById(R.id.vieeteam);

        }
    }

    /**
     * Builds a new full-screen dialog on each call; the transparent window background lets the
     * layout's own background show.
     */
    private void viewteammm(String title) {
        final Dialog dialog = new Dialog(context, R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.temashow);
        TextView teammnamesid = dialog.findViewById(R.id.teammnamesid);
        ImageView closebutton = dialog.findViewById(R.id.closebuttonnew);

        teammnamesid.setText(title);

        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The result is not returned or reported to the caller; a toast on success is the only
     * feedback.
     */
    public void deleterRecord(final String id, final String tourgroupid) {
        String url = "https://api.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");
        Log.d("url=", "u" + url);
        // A new request queue is built on every call and stopped once it answers.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responsejson = response.toString();
                        Log.d("deleterRecord", response.toString());
                        // The queue is used for this one request, so it is stopped in both the
                        // success and the error listener.
                        queue.stop();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responsejson);

                            // Only "success" gives feedback. Other statuses pass silently, and a
                            // missing "status" key or bad JSON throws an exception that is caught
                            // below.
                            if (jsonObject.getString("status").equals("success")) {

                                Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the user gets no message; it is only logged.
                Log.d("falied", "falied " + error.getMessage());
                queue.stop();
                error.printStackTrace();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "DeleteTounmasterTeamGroup");
                params.put("id", id);
                params.put("tourgroupid", tourgroupid);




                return params;
            }
        };


        // The timeout is 50 seconds. retry rethrows the error, so a failed or timed-out attempt is
        // not repeated and goes straight to the error listener.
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
        // Adding to the queue sends the request, since Volley.newRequestQueue returns a queue that
        // has already started.
        queue.add(postRequest);

    }
}
