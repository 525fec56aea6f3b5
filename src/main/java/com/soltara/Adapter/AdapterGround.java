/*
 * Lists ground records in a RecyclerView and lets the user edit or delete each one. Each bind
 * writes the ground's name plus labelled description, address, mobile, charge and status into a
 * reused row, and sets listeners that capture that row's GetSetGroundList. Edit passes the ground
 * id to utils.gotoGround; delete asks first, then deleterRecord posts the id with Volley. Unlike a
 * per-call queue, one static RequestQueue is shared by all instances and created lazily. A
 * "success" reply reloads the list through utils.gotoGroundlist instead of removing the row from
 * model.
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
import com.soltara.Classes.GetSetGroundList;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ground rows (name, description, address, mobile, charge, status) with edit and delete.
 */
public class AdapterGround extends RecyclerView.Adapter<AdapterGround.pviewholder> {

    /**
     * Needed for the dialog and toast, so it must be able to show a dialog, such as an Activity;
     * the queue uses only its application context.
     */
    Context context;
    /**
     * Kept by reference; edits made by the caller appear only after the adapter is notified.
     */
    ArrayList<GetSetGroundList> model;
    FragmentManager fm;
    /**
     * Static, so one queue serves every AdapterGround. It is built from the application context,
     * which keeps it from holding on to a screen, and it is never stopped, so later deletes reuse
     * it.
     */
    private static RequestQueue queue;

    public AdapterGround(Context context, ArrayList<GetSetGroundList> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ground_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        // Captured as final by the listeners; since they are reattached on each bind, a recycled
        // row deletes or edits the ground it currently shows.
        final GetSetGroundList gs = model.get(position);
        holder.groundname.setText(gs.getGroundName());
        // Fields are prefixed with labels; a null getter value prints as the text "null", for
        // example "Charge: null".
        holder.description.setText("Description: " + gs.getGroundDescription());
        holder.address.setText("Address: " + gs.getGroundAdd());
        holder.mobile.setText("Mobile: " + gs.getGroundMob());
        holder.charge.setText("Charge: " + gs.getGroundCharge());
        holder.status.setText("Status: " + gs.getStatus());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only queues the request, so the dialog is dismissed before any reply
                        // arrives.
                        deleterRecord(gs.getGroundId());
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
                utils.gotoGround(fm, gs.getGroundId(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero items in model means no rows are bound.
        return model.size();
    }

    /**
     * Non-static inner holder that caches the row's views once, so binding does not repeat the
     * lookups.
     */
    class pviewholder extends RecyclerView.ViewHolder {
        public TextView groundname, description, address, mobile, charge, status;
        public ImageView edit, delete;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            groundname = itemView.findViewById(R.id.groundname);
            description = itemView.findViewById(R.id.description);
            address = itemView.findViewById(R.id.address);
            mobile = itemView.findViewById(R.id.mobile);
            charge = itemView.findViewById(R.id.charge);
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
        String url = "https://cms.example/".concat("Android_app/").concat("getlistmaster.php");
        // Created on first use only, so the first delete pays the setup cost and later ones reuse
        // the same worker threads.
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("deleterRecord", response);
                // Non-JSON bodies or a missing "status" key throw and are only printed. A reply
                // such as {"status":"error"} skips the if and shows nothing.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        // The list is reloaded through utils with the adapter's FragmentManager;
                        // model is left as it was.
                        utils.gotoGroundlist(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("falied", "falied " + error.getMessage());
                error.printStackTrace();
            }
        }) {
            // Volley sends these pairs as the form-encoded POST body; id is the final parameter
            // captured from deleterRecord.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "DeleteGroundRecord");
                params.put("id", id);
                return params;
            }
        };
        // 50000 ms gives one attempt 50 seconds. Because retry rethrows, the first timeout or
        // network error goes straight to the error listener, whatever retry count is reported.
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
        // Starts the request on the shared queue; the callbacks run later on the main thread.
        queue.add(postRequest);
    }
}
