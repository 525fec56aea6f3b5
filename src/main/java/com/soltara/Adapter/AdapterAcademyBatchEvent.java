/*
 * Shows academy batch events in a RecyclerView list and lets the user edit or delete each one.
 * Binding copies each GetSetAcademyBatchEvent's batch, activity and facility names and its start
 * and end dates into a reused row, then attaches listeners that capture that row's item. Edit
 * hands the item id and the mode "Update" to utils.gotoacademy_batch_event through the shared
 * FragmentManager. Delete first asks for confirmation; deleteRecord then posts the id with Volley
 * on a queue it builds for that one call. The model list itself is never changed here: after a
 * success reply the event list screen is reached again through utils.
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
import com.soltara.Classes.GetSetAcademyBatchEvent;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Batch event rows, each with edit and delete icons. The row layout is the batch schedule one,
 * whose fields are the same. A delete is sent only after the user confirms it.
 */
public class AdapterAcademyBatchEvent extends RecyclerView.Adapter<AdapterAcademyBatchEvent.pviewholder> {
    /**
     * Used to build the confirm dialog, the toast and the Volley queue, so it must be a context
     * that can show a dialog, such as an Activity.
     */
    Context context;
    FragmentManager fm;
    /**
     * Held by reference, not copied: getItemCount and binding read it live, so a caller that
     * changes the list must also notify the adapter.
     */
    ArrayList<GetSetAcademyBatchEvent> model;

    public AdapterAcademyBatchEvent(Context context, ArrayList<GetSetAcademyBatchEvent> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        // Logs the list's toString once, when the adapter is built.
        Log.d("Adaopter-", "=" + model);
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while RecyclerView itself attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.academy_batch_schedule_adaptorlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int position) {
        // gs is final so the anonymous listeners below can capture it, and because both listeners
        // are set again on every bind, a recycled row always acts on the item it now shows.
        final GetSetAcademyBatchEvent gs = model.get(position);
        holder.batchSchedule_spinner.setText(gs.getBatchEvent_spinner());
        holder.activitySchedule_spinner.setText(gs.getActivityEvent_spinner());
        holder.facilitySchedule_spinner.setText(gs.getFacilityEvent_spinner());
        holder.fromDate.setText(gs.getBevent_start_date());
        holder.toDate.setText(gs.getBevent_end_date());

        // Nothing is sent until YES is chosen; NO or closing the dialog leaves the record as it
        // is.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are You Sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteRecord only queues the request and returns, so the dialog closes
                        // at once, well before the server answers.
                        deleteRecord(gs.getId());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.d("execute", gs.getId());
                // The adapter's FragmentManager is passed on so utils can change the screen; the
                // id string goes through unchanged.
                utils.gotoacademy_batch_event(fm, gs.getId(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty model yields zero rows and onBindViewHolder is never called.
        return model.size();
    }

    /**
     * Non-static inner class, so each holder also keeps a reference to its adapter; it looks up
     * the row's views once so binding can reuse them.
     */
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
            delete = itemView.findViewById(R.id.delete);
            edit = itemView.findViewById(R.id.edit);
        }
    }

    /**
     * Posts the row id to getlistacadmey.php with Type "Deletebatchevent". On
     * {"status":"success"} the event list is shown again.
     */
    private void deleteRecord(final String id) {
        String url = "https://api.example/".concat("Android_app/").concat("getlistacadmey.php");
        // A fresh queue is made for every delete and stopped in whichever callback runs, so each
        // queue carries exactly one request.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("deleteRecord", response);
                // Stopping here, inside the callback, is done after delivery, so it ends this
                // queue's worker threads without losing the response.
                queue.stop();
                try {
                    // A body that is not JSON, or has no "status" key, throws and is caught below.
                    // A status other than "success", for example {"status":"failed"}, shows no
                    // message and leaves the screen as it is.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        Toast.makeText(context, "Deleted Sucessfully", Toast.LENGTH_SHORT).show();
                        utils.gotoacademy_batch_eventShowlist(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("failed", "failed" + error.getMessage());
                queue.stop();
                error.printStackTrace();
            }
        }) {
            // Volley form-encodes this map into the POST body; id comes from deleteRecord's final
            // parameter captured by the anonymous subclass.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "Deletebatchevent");
                params.put("id", id);
                return params;
            }
        };
        // The timeout is in milliseconds, so 50000 allows each attempt 50 seconds. retry rethrows
        // the error it is given, so the first timeout or network failure ends the request and
        // reaches the error listener; whatever count getCurrentRetryCount reports, no second
        // attempt is made.
        request.setRetryPolicy(new RetryPolicy() {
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
        // Adding the request starts it; both callbacks run later, on the main thread.
        queue.add(request);
    }
}
