/*
 * Lists team groups in a RecyclerView and lets each row be edited or deleted. Binding shows the
 * group name and labelled minimum age, maximum age and status from a GetSetNewTeamGroupList, and
 * the listeners capture the group id read through getTeamid. Edit opens utils.gotoTeamGroup in
 * "Update" mode; delete asks for confirmation, then deleterRecord posts the id with a Volley queue
 * created and stopped within that one call. A "success" reply shows a toast and reloads through
 * utils.gototeamGrouplist; other replies change nothing on screen.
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
import com.soltara.Classes.GetSetNewTeamGroupList;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Team group rows (name, min and max age, status) with edit and delete. The group id is held
 * in the model's teamid field.
 */
public class AdapterNewTeamGroup extends RecyclerView.Adapter<AdapterNewTeamGroup.pviewholder> {

    /**
     * Used for the dialog, toast and queue, so it must be able to show a dialog, such as an
     * Activity.
     */
    Context context;
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    ArrayList<GetSetNewTeamGroupList> model;
    FragmentManager fm;

    public AdapterNewTeamGroup(Context context, ArrayList<GetSetNewTeamGroupList> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newteamgroup_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        // Final for capture by the listeners; they are set again on each bind, so a recycled row
        // acts on the group it now shows.
        final GetSetNewTeamGroupList gs = model.get(position);
        holder.teamgroup.setText(gs.getTeamGroupName());
        // Ages are shown as returned by the getters, behind labels; a null value would print as
        // "Min age: null".
        holder.minage.setText("Min age: " + gs.getMinAge());
        holder.maxage.setText("Max age: " + gs.getMaxAge());
        holder.status.setText("Status: " + gs.getStatus());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Queues the request and returns, so the dialog closes before the reply.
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
                utils.gotoTeamGroup(fm, gs.getTeamid(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty model gives zero rows.
        return model.size();
    }

    /**
     * Non-static inner holder caching the row's views for reuse.
     */
    class pviewholder extends RecyclerView.ViewHolder {
        public TextView teamgroup, minage, maxage, status;
        public ImageView edit, delete;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            teamgroup = itemView.findViewById(R.id.teamgroup);
            minage = itemView.findViewById(R.id.minage);
            maxage = itemView.findViewById(R.id.maxage);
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
        // One queue per delete; each callback stops it after its single request.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping before parsing ensures the queue ends even if the body then fails to
                // parse.
                queue.stop();
                Log.d("deleterRecord", response);
                try {
                    // A non-JSON body or missing "status" throws into the catch; any status other
                    // than "success" shows nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        utils.gototeamGrouplist(fm);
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
            // Volley form-encodes these into the POST body; id is the final parameter captured
            // from deleterRecord.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "DeleteTeamGroupRecord");
                params.put("id", id);
                return params;
            }
        };
        // Each attempt may last 50000 ms, that is 50 seconds; retry rethrows at once, so the first
        // timeout or network error goes to the error listener with no second try.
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
        // Queuing starts the request; its callbacks run later on the main thread.
        queue.add(postRequest);
    }
}
