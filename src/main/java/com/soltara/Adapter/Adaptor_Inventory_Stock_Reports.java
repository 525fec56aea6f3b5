/*
 * Shows stock report rows in a RecyclerView. Each GetSet_Inventory_Stock_Report in the list passed
 * to the constructor becomes one row whose five text views show its category, make, new stock, old
 * stock and total stock. The adapter reads that list by position and never changes it, so whoever
 * edits the list must call the usual notify methods afterwards.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSet_Inventory_Stock_Report;
import com.soltara.R;

import java.util.ArrayList;

public class Adaptor_Inventory_Stock_Reports extends RecyclerView.Adapter<Adaptor_Inventory_Stock_Reports.pviewholder> {

    Context context;
    FragmentManager fm;
    ArrayList<GetSet_Inventory_Stock_Report> model;

    public Adaptor_Inventory_Stock_Reports(Context context, ArrayList<GetSet_Inventory_Stock_Report> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        Log.d("Adoptor-", "=" + model);
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inventory_stock_reports_adaptorlayout, viewGroup, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int i) {
        // The row index comes straight from RecyclerView, so it is always within 0 to model.size()
        // minus one for the current list.
        final GetSet_Inventory_Stock_Report gs = model.get(i);

        holder.category.setText(gs.getCategory());
        holder.make.setText(gs.getMake());
        holder.newstock.setText(gs.getNew_stock());
        holder.oldstock.setText(gs.getOld_stock());
        holder.stock_value.setText(gs.getTotal_stock());

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly. A null list fails here and in binding.
        return model.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding only has to set text.
     */
    class pviewholder extends RecyclerView.ViewHolder {
        public TextView category, make, newstock, oldstock, stock_value;

        public pviewholder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.category);
            make = itemView.findViewById(R.id.make);
            newstock = itemView.findViewById(R.id.newstock);
            oldstock = itemView.findViewById(R.id.oldstock);
            stock_value = itemView.findViewById(R.id.stock_value);
        }
    }
}
