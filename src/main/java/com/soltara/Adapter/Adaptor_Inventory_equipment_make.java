/*
 * Lists equipment makes with their status and sends row actions elsewhere. The edit icon opens the
 * equipment-make screen in "Update" mode through utils.gotoequipment_make, passing the row's id.
 * The delete icon asks for confirmation before deleterRecord posts a delete request. On a
 * "success" status the adapter shows a toast and asks utils to show the make list again, instead
 * of removing the row from model here. Network calls go through one Volley queue held in a static
 * field and shared by every instance of this adapter.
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
import com.soltara.Classes.GetSet_Inventory_Equipment_Make;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Adaptor_Inventory_equipment_make extends RecyclerView.Adapter<Adaptor_Inventory_equipment_make.pviewholder> {

    Context context;
    FragmentManager fm;
    ArrayList<GetSet_Inventory_Equipment_Make> model;
    /**
     * Static, so it outlives each adapter instance. It is built from the application context,
     * which keeps it from holding on to an activity.
     */
    private static RequestQueue requestQueue;

    public Adaptor_Inventory_equipment_make(Context context, ArrayList<GetSet_Inventory_Equipment_Make> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        Log.d("Adoptor-", "=" + model);
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inventory_equipment_make_adoptorlayout, viewGroup, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int i) {
        // Final so that both click listeners capture the item bound to this row. A later click
        // acts on that item, whatever position the row holds then.
        final GetSet_Inventory_Equipment_Make gs = model.get(i);

        holder.equipment_make.setText(gs.getEqu_make_name());
        holder.status.setText(gs.getEqu_make_status());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("idddd", "===" + gs.getEqu_make_id());
                        // The request runs asynchronously. The dialog closes at once, and the
                        // toast and list reload come later from the response listener.
                        deleterRecord(gs.getEqu_make_id());
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("execute", gs.getEqu_make_id());
                // Passes the row id together with the "Update" mode string, so the target screen
                // edits this make instead of creating one.
                utils.gotoequipment_make(fm,gs.getEqu_make_id(),"Update");

            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView equipment_make, status;
        public ImageView delete, edit;

        public pviewholder(View itemView) {
            super(itemView);
            equipment_make = itemView.findViewById(R.id.equipment_make);
            status = itemView.findViewById(R.id.status);
            delete = itemView.findViewById(R.id.delete);
            edit = itemView.findViewById(R.id.edit);
            // Hides the delete icon on every inflated row. Nothing in this adapter makes it
            // visible again.
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the form fields Type=DeleteInventory_Equipment_Make and id, then parses the response
     * body as JSON. Only a "status" of "success" leads to a toast and a list reload. Any other
     * status gives no feedback. A body that is not JSON, or has no status key, ends in the catch
     * block and is only printed.
     */
    public void deleterRecord(final String id) {
        String url = "https://cricket-admin.example/".concat("Android_app/").concat("getlist_inventorymaster.php");
        Log.d("url=", "u" + url);

        // One request queue is created on the first call and shared by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String urlResponse = response.toString();
                Log.d("deleterRecord", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(urlResponse);
                    String status = jsonObject.getString("status");
                    // Comparing the constant against status would also work, but status cannot be
                    // null here: getString throws instead of returning null, and that throw goes
                    // to the catch below.
                    if (status.equals("success")) {
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_SHORT).show();
                        utils.gotoequipment_make_showlist(fm);
                    }
                } catch (Exception r) {
                    r.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts end here, with only a log entry and no message to
                // the user.
                Log.d("falied", "falied " + error.getMessage());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> pram = new HashMap<>();
                pram.put("Type", "DeleteInventory_Equipment_Make");
                pram.put("id", id);
                return pram;
            }
        };
        // The timeout is 50000 ms. Because retry rethrows the error, the first timeout ends the
        // request and goes to onErrorResponse without a second attempt.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(stringRequest);
    }
}
