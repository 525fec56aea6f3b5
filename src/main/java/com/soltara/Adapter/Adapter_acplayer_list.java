/*
 * Shows academy players in a RecyclerView, one acplayer_class per row. Every row gets a view icon,
 * while the edit and delete icons are gated at each bind by the "role_id" and "cric_role_access"
 * session preferences. View and edit both pass the player id to utils.gotoacademy_palyeradd,
 * differing only in the mode string, "View" or "Update". Delete asks for confirmation, then
 * deleteRecord posts the id and reopens the player list on a "success" reply. The Volley queue is
 * a static field, so every instance of this adapter shares it once created.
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
import com.soltara.Classes.acplayer_class;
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
 * Academy player rows. View opens the player form read-only; edit and delete are shown to role
 * "1" or to users holding "acplayer3".
 */
public class Adapter_acplayer_list extends RecyclerView.Adapter<Adapter_acplayer_list.MyViewHolder> {
    Context context;
    /**
     * Held by reference, not copied; getItemCount reads its current size, so the caller must
     * notify the adapter after changing it.
     */
    ArrayList<acplayer_class> model;
    FragmentManager fm;
    /**
     * Built lazily by the first delete from the application context and kept for the life of the
     * process.
     */
    private static RequestQueue requestQueue;

    public Adapter_acplayer_list(Context context, ArrayList<acplayer_class> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.acplayer_list_adapterlayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final acplayer_class gs = model.get(position);
        holder.personname.setText(gs.getName());
        holder.date.setText(gs.getRegdate());
        holder.bdate.setText(gs.getDob());
        holder.agegroup.setText(gs.getAgegroup());
        holder.teamname.setText(gs.getTeam());
        holder.phoneno.setText(gs.getMob());

        // Set outside the role check, so every user gets this action regardless of role.
        holder.viewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.gotoacademy_palyeradd(fm, gs.getId(), "View");
            }
        });

        String roleid = Session.GetPreference(context, "role_id", "0");
        // Both preferences default to "0"; with nothing saved, no entry equals "acplayer3" and the
        // role is not "1", so the icons stay hidden.
        String accessrole = Session.GetPreference(context, "cric_role_access", "0");
        // Commas with any spaces around them separate entries, e.g. "acplayer1, acplayer3" gives
        // ["acplayer1", "acplayer3"]; contains then needs an exact match.
        List<String> items = Arrays.asList(accessrole.split("\\s*,\\s*"));
        ArrayList<String> listOfStrings = new ArrayList<>();
        listOfStrings.addAll(items);

        if (roleid.equals("1") || listOfStrings.contains("acplayer3")) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gs is captured per bind, so a recycled holder edits the row it now shows.
                    utils.gotoacademy_palyeradd(fm, gs.getId(), "Update");
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure to Delete this Player");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only queues the request; the dialog closes straight away and the
                            // result comes later through deleteRecord's listeners.
                            deleteRecord(gs.getId());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            // Needed because holders are recycled: one that showed the icons for a permitted row
            // would otherwise keep them; its old listeners stay but a GONE view takes no taps.
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        }
    }

    /**
     * Posts Type "DeleteAcademy_acplayer" with the player id. On {"status":"success"} the player
     * list is shown again.
     */
    private void deleteRecord(final String id) {
        String url = "https://app-backend.example/".concat("Android_app/").concat("getlistacadmey.php");
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("deleteacplayer", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The JSONObject constructor throws on non-JSON text and getString throws when
                    // "status" is missing, both landing in the catch below; a present but
                    // different status shows nothing.
                    if (jsonObject.getString("status").equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        // model is not edited here; the player list screen is opened instead.
                        utils.gotoacademy_playertShowlist(fm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shown only for an unreadable reply; a network failure goes to the error
                    // listener, which logs without a toast.
                    Toast.makeText(context, "Delete failed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sent form-encoded in the POST body, e.g. Type=DeleteAcademy_acplayer&id=42.
                params.put("Type", "DeleteAcademy_acplayer");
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
                // Only reported to Volley; retry below rethrows every error, so this request is
                // never resent.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Returns at once; Volley delivers the listeners above later on the main thread.
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView personname, date, bdate, agegroup, teamname, phoneno;
        public ImageView delete, edit, viewdata;

        public MyViewHolder(View view) {
            super(view);
            personname = view.findViewById(R.id.personname);
            date = view.findViewById(R.id.date);
            bdate = view.findViewById(R.id.bdate);
            agegroup = view.findViewById(R.id.agegroup);
            teamname = view.findViewById(R.id.teamname);
            phoneno = view.findViewById(R.id.phoneno);
            delete = view.findViewById(R.id.delete);
            edit = view.findViewById(R.id.edit);
            viewdata = view.findViewById(R.id.viewdata);
        }
    }
}
