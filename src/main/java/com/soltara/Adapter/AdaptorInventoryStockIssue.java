/*
 * Shows stock issues in a RecyclerView, filling one row per GetSetInventoryStockIssue with its
 * voucher, date, category, make, quantity, type, recipient and description. The edit icon passes
 * that row's id to utils.gotostock_issue; the adapter itself only reads model and sends no
 * requests.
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

import com.soltara.Classes.GetSetInventoryStockIssue;
import com.soltara.R;
import com.soltara.Utils.utils;

import java.util.ArrayList;

/**
 * Lists stock issues, one row each, with an edit action.
 */
public class AdaptorInventoryStockIssue extends RecyclerView.Adapter<AdaptorInventoryStockIssue.pviewholder> {

    Context context;
    FragmentManager fm;
    /**
     * Held by reference, not copied; a caller that changes it must notify the adapter before
     * getItemCount and binding see the change.
     */
    ArrayList<GetSetInventoryStockIssue> model;

    public AdaptorInventoryStockIssue(Context context, ArrayList<GetSetInventoryStockIssue> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        Log.d("Adoptor-", "=" + model);
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inventory_stockissue_adaptorlayout, viewGroup, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int i) {
        // RecyclerView passes a position within 0 to getItemCount()-1, so get stays in range while
        // model and the adapter agree.
        final GetSetInventoryStockIssue gs = model.get(i);

        holder.vch_no.setText(gs.getIssue_stock_vch_no());
        holder.date.setText(gs.getIssue_stock_date());
        holder.category.setText(gs.getCategory());
        holder.make.setText(gs.getMake());
        holder.qty.setText(gs.getIssue_stock_qty());
        holder.type.setText(gs.getIssue_stock_type());
        // The recipient goes into issued_to; unlike the add-stock rows there is no price or total
        // column.
        holder.issued_to.setText(gs.getIssue_stock_to());
        holder.descr.setText(gs.getIssue_stock_descr());

        // The listener is set again at every bind, so a recycled holder edits the row it now shows
        // rather than the one it showed before.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("execute", gs.getId());
                // Opens the stock-issue form in "Update" mode for this row's id.
                utils.gotostock_issue(fm, gs.getId(), "Update");
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView vch_no, date, category, make, qty, type, issued_to, descr;
        public ImageView edit;

        public pviewholder(View itemView) {
            super(itemView);
            vch_no = itemView.findViewById(R.id.vch_no);
            date = itemView.findViewById(R.id.date);
            category = itemView.findViewById(R.id.category);
            make = itemView.findViewById(R.id.make);
            qty = itemView.findViewById(R.id.qty);
            type = itemView.findViewById(R.id.type);
            issued_to = itemView.findViewById(R.id.issued_to);
            descr = itemView.findViewById(R.id.descr);
            edit = itemView.findViewById(R.id.edit);
        }
    }
}
