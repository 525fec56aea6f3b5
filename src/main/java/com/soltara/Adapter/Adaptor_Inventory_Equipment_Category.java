/*
 * Shows equipment categories in a RecyclerView, one GetSet_Inventory_Equipment_Category per row
 * with its name and status. The edit icon passes the row's id to utils.gotoequipment_category;
 * nothing here changes model or calls the network.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSet_Inventory_Equipment_Category;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;

/**
 * Lists equipment categories, one row each, with an edit action.
 */
public class Adaptor_Inventory_Equipment_Category extends RecyclerView.Adapter<Adaptor_Inventory_Equipment_Category.pviewholder> {

    Context context;
    FragmentManager fm;
    /**
     * Held by reference, not copied; a caller that changes it must notify the adapter before
     * getItemCount and binding see the change.
     */
    ArrayList<GetSet_Inventory_Equipment_Category> model;

    public Adaptor_Inventory_Equipment_Category(Context context, ArrayList<GetSet_Inventory_Equipment_Category> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        Log.d("Adoptor-", "=" + model);
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inventory_equipment_category_adoptorlayout, viewGroup, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int i) {
        // RecyclerView passes a position within 0 to getItemCount()-1, so get stays in range while
        // model and the adapter agree.
        final GetSet_Inventory_Equipment_Category gs = model.get(i);

        holder.equipment_category.setText(gs.getEqu_category_name());
        // Status is shown as returned, with no mapping to a label or colour here.
        holder.status.setText(gs.getEqu_category_status());

        // The listener is set again at every bind, so a recycled holder edits the row it now shows
        // rather than the one it showed before.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("execute", gs.getId());
                // Opens the category form in "Update" mode for this row's id.
                utils.gotoequipment_category(fm, gs.getId(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView equipment_category, status;
        public ImageView edit;

        public pviewholder(View itemView) {
            super(itemView);
            equipment_category = itemView.findViewById(R.id.equipment_category);
            status = itemView.findViewById(R.id.status);
            edit = itemView.findViewById(R.id.edit);
        }
    }
}
