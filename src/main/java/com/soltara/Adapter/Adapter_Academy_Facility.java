/*
 * Shows academy facilities in a RecyclerView, one GetSet_Academy_Facility per row, and decides at
 * every bind from the "role_id" and "cric_role_access" session preferences whether the edit and
 * delete icons appear. Edit passes the row id with mode "Update" to utils.goto_acdmey_facility.
 * Delete asks for confirmation, then deleteRecord posts the id and reopens the facility list only
 * when the reply's status is "success". The Volley queue sits in a static field, so all instances
 * of this adapter share one queue once it exists.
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
import com.soltara.Classes.GetSet_Academy_Facility;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Facility rows with edit and delete icons, shown to role "1" or to users holding "facility3".
 */
public class Adapter_Academy_Facility extends RecyclerView.Adapter<Adapter_Academy_Facility.pviewholder> {
    Context context;
    /**
     * Held by reference, not copied; after the caller changes it, a notify call is needed before
     * RecyclerView sees the new size or contents.
     */
    ArrayList<GetSet_Academy_Facility> model;
    FragmentManager fm;
    /**
     * Created by the first deleteRecord and kept for the life of the process; it is built from the
     * application context so it does not hold a screen's context.
     */
    private static RequestQueue sQueue;

    public Adapter_Academy_Facility(Context context, ArrayList<GetSet_Academy_Facility> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        Log.d("Adapter-", "=" + model);
    }

    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.academy_facility_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        final GetSet_Academy_Facility ga = model.get(position);
        holder.facility_nam.setText(ga.getFacility_name());
        holder.activity_nam.setText(ga.getActivityname());
        holder.status.setText(ga.getFacility_status());

        // Both preferences default to "0", so with nothing saved only the else branch runs and the
        // icons stay hidden.
        String roleid = Session.GetPreference(context, "role_id", "0");
        String accessrole = Session.GetPreference(context, "cric_role_access", "0");
        // Splits on commas with any surrounding whitespace, so "facility1 , facility3" gives
        // ["facility1", "facility3"]; contains then needs an exact match, so "facility30" does not
        // qualify.
        List<String> items = Arrays.asList(accessrole.split("\\s*,\\s*"));
        ArrayList<String> listOfStrings = new ArrayList<>();
        listOfStrings.addAll(items);

        if (roleid.equals("1") || listOfStrings.contains("facility3")) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("execute", ga.getId());
                    // ga is final per bind and the listener is set again each time, so a recycled
                    // holder acts on the row it currently shows.
                    utils.goto_acdmey_facility(fm, ga.getId(), "Update");
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Are You Sure");
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only queues the request; the dialog closes at once and the outcome
                            // arrives later in deleteRecord's listeners.
                            deleteRecord(ga.getId());
                            dialog.dismiss();
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            });
        } else {
            // Holders are recycled, so a row that earlier showed the icons must hide them here;
            // its old listeners stay attached but a GONE view cannot be tapped.
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView facility_nam, activity_nam, status;
        public ImageView delete, edit;

        public pviewholder(View convertView) {
            super(convertView);
            facility_nam = convertView.findViewById(R.id.facility_nam);
            activity_nam = convertView.findViewById(R.id.activity_nam);
            status = convertView.findViewById(R.id.status);
            delete = convertView.findViewById(R.id.delete);
            edit = convertView.findViewById(R.id.edit);
        }
    }

    /**
     * Posts Type "DeleteAcademy_Facility" with the row id. On {"status":"success"} the facility
     * list is shown again.
     */
    public void deleteRecord(final String id) {
        String url = "https://portal.example/".concat("Android_app/").concat("getlistacadmey.php");
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue queue = sQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("deleteRecord", response);
                try {
                    // A body that is not JSON or has no "status" key throws and is only printed,
                    // and any status other than "success" is ignored, so in both cases the user
                    // sees no message.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        // model is not edited here; the facility list screen is opened instead.
                        utils.goto_acdmey_facilitylist(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts end here and are only logged.
                Log.d("failed", "failed" + error.getMessage());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these when it builds the POST body and sends them form-encoded,
                // e.g. Type=DeleteAcademy_Facility&id=12.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "DeleteAcademy_Facility");
                params.put("id", id);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50000 ms, that is 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Only reported to Volley; retry below rethrows every error, so the request is
                // never sent a second time.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Returns at once; the listeners above run later on the main thread.
        queue.add(stringRequest);
    }
}
