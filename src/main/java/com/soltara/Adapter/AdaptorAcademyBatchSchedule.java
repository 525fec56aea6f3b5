/*
 * Lists batch schedule entries, each row showing batch, activity, facility and a date range, with
 * edit and delete icons. Edit passes the row's id and "Update" to utils.gotobatch_schedule through
 * the FragmentManager. Delete asks for confirmation first, then deleteRecord posts Type
 * "Deletebatchshcedulas" and the id to the server. When the JSON reply has status "success", it
 * shows a toast and calls utils.gotoacademy_batch_schedule_showlist to show the list again. The
 * adapter itself never removes the row from model.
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Classes.GetSetAcademyBatchSchedule;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdaptorAcademyBatchSchedule extends RecyclerView.Adapter<AdaptorAcademyBatchSchedule.pviewholder> {
    Context context;
    FragmentManager fm;
    ArrayList<GetSetAcademyBatchSchedule> model;
    /**
     * Static, so the queue outlives any one adapter and is reused by every instance.
     */
    private static RequestQueue queue;

    public AdaptorAcademyBatchSchedule(Context context, ArrayList<GetSetAcademyBatchSchedule> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        Log.d("Adaopter-", "="+model);
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.academy_batch_schedule_adaptorlayout, parent, false);
        return new AdaptorAcademyBatchSchedule.pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int position) {
        // Final so the click listeners below can capture this row's item and use its id later.
        final GetSetAcademyBatchSchedule gs = model.get(position);
        holder.batchSchedule_spinner.setText(gs.getBatchSchedule_spinner());

        holder.activitySchedule_spinner.setText(gs.getActivitySchedule_spinner());

        holder.facilitySchedule_spinner.setText(gs.getFacilitySchedule_spinner());

        holder.fromDate.setText(gs.getBschedule_start_date());

        holder.toDate.setText(gs.getBschedule_end_date());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // AlertDialog.Builder needs a context that can show windows, so the context given
                // to the adapter must be a UI context such as an Activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are You Sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("iddd","==="+gs.getId());

                        // deleteRecord only queues the request and returns, so the dialog closes
                        // before the server answers.
                        deleteRecord(gs.getId());

                        dialog.dismiss();
                    }
                });
                // Choosing No only closes the dialog; no request is sent.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Log.d("execute",gs.getId());

                // Opens the schedule form for this id in "Update" mode through the fragment
                // manager.
                utils.gotobatch_schedule(fm ,gs.getId() , "Update");
            }
        });


    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView batchSchedule_spinner;
        public TextView activitySchedule_spinner;
        public TextView facilitySchedule_spinner;
        public TextView fromDate;
        public TextView toDate;
        public ImageView delete;
        public ImageView edit;

        public pviewholder(View itemView) {
            super(itemView);
            batchSchedule_spinner = itemView.findViewById(R.id.batchSchedule_spinner);
            activitySchedule_spinner = itemView.findViewById(R.id.activitySchedule_spinner);
            facilitySchedule_spinner = itemView.findViewById(R.id.facilitySchedule_spinner);
            fromDate = itemView.findViewById(R.id.fromDate);
            toDate = itemView.findViewById(R.id.toDate);
            delete =  itemView.findViewById(R.id.delete);
            edit =  itemView.findViewById(R.id.edit);

        }
    }
    /**
     * Sends one form-encoded POST and returns at once; Volley delivers the reply or error to the
     * listeners below on the main thread.
     */
    private void deleteRecord(final String id) {

        String url = "https://backend.example/".concat("Android_app/").concat("getlistacadmey.php");
        Log.d("url=", "u" + url);

        // One request queue is shared by all deletes.
        if (queue == null) {
            // The application context is used so the long-lived static queue keeps no reference to
            // the screen that built the first adapter.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String resp = response.toString();

                Log.d("deleteRecord", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(resp);


                    // getString throws when "status" is missing, and the JSONObject constructor
                    // throws on a non-JSON body; both end in the catch below, which only prints a
                    // stack trace.
                    String status = jsonObject.getString("status");

                    // Any status other than "success" leaves the screen unchanged with no message.
                    if (status.equals("success")) {
                        Toast.makeText(context, "Deleted Sucessfully", Toast.LENGTH_SHORT).show();
                        utils.gotoacademy_batch_schedule_showlist(fm);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors, timeouts and HTTP error codes are only logged; the user sees
                // nothing and the list stays as shown.
                Log.d("failed", "failed" + error.getMessage());
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("Type", "Deletebatchshcedulas");
                params.put("id", id);

                return params;
            }
        };

        // Each attempt waits up to 50000 ms, that is 50 seconds, for a reply.
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // The count is only reported; whether another attempt happens is decided by retry
                // below.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing on the first failure stops Volley from trying again and sends that
                // error straight to the error listener.
                throw error;
            }
        };
        request.setRetryPolicy(policy);
        // Adding the request to the queue starts it asynchronously.
        queue.add(request);
    }
}
