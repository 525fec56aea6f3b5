/*
 * Lists team records in a RecyclerView with edit and delete actions. A bind writes the team name
 * and labelled association, team group and status from a GetSetTeamList, then sets listeners that
 * capture that item's team id. Edit opens utils.gotoTeam in "Update" mode for the id; delete shows
 * a YES/NO dialog and, on YES, deleterRecord posts the id with Volley on a queue made for that
 * call. When the server answers with status "success", a toast appears and utils.gototeamlist
 * shows the list again; model is not changed here.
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
import com.soltara.Classes.GetSetTeamList;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Team rows (name, parent association, team group, status) with edit and delete.
 */
public class AdapterNewTeam extends RecyclerView.Adapter<AdapterNewTeam.pviewholder> {

    /**
     * Needed to show the dialog and toast and to build the queue, so it must be able to show a
     * dialog, such as an Activity.
     */
    Context context;
    /**
     * Shared with the caller, not copied; changes need an adapter notify to appear.
     */
    ArrayList<GetSetTeamList> model;
    FragmentManager fm;

    public AdapterNewTeam(Context context, ArrayList<GetSetTeamList> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newteam_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        // Captured as final by the listeners, which are replaced on every bind so recycled rows
        // never keep an old id.
        final GetSetTeamList gs = model.get(position);
        holder.teamname.setText(gs.getTeamName());
        holder.clubname.setText("Association: " + gs.getClubname());
        holder.teamgroup.setText("Team group: " + gs.getTeamGroup());
        holder.status.setText("Status: " + gs.getTstatus());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only queues the request; the dialog is dismissed without waiting for the
                        // server.
                        deleterRecord(gs.getTeamid());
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
                utils.gotoTeam(fm, gs.getTeamid(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for an empty model, so nothing is bound.
        return model.size();
    }

    /**
     * Non-static inner holder; it looks up the six views once per row.
     */
    class pviewholder extends RecyclerView.ViewHolder {
        public TextView teamname, clubname, teamgroup, status;
        public ImageView edit, delete;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            teamname = itemView.findViewById(R.id.teamname);
            clubname = itemView.findViewById(R.id.clubname);
            teamgroup = itemView.findViewById(R.id.teamgroup);
            status = itemView.findViewById(R.id.status);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Posts the delete for one id. On status "success" it shows a toast and reloads the list; any
     * other reply is only logged.
     */
    public void deleterRecord(final String id) {
        String url = "https://portal.example/".concat("Android_app/").concat("getlistmaster.php");
        // A new queue per delete, stopped in the callback, so each queue handles just this
        // request.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopped first, before any parsing that might throw, so the queue always ends
                // once a reply is delivered.
                queue.stop();
                Log.d("deleterRecord", response);
                try {
                    // A body that is not JSON, or has no "status", throws and is printed; a status
                    // such as "failed" silently skips the toast and reload.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        utils.gototeamlist(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.d("falied", "falied " + error.getMessage());
                error.printStackTrace();
            }
        }) {
            // Sent as form fields in the POST body; id is deleterRecord's captured final argument.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "DeleteTeamRecord");
                params.put("id", id);
                return params;
            }
        };
        // 50000 ms is a 50-second limit per attempt; retry rethrows the error, so the first
        // failure ends the request whatever the reported retry count.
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
        // Starts the request; the response or error is delivered later on the main thread.
        queue.add(postRequest);
    }
}
