/*
 * Binds each payout report entry to a row of four text views: the official's name as given,
 * followed by the outstanding, paid and pending amounts, each with a label in front. Rows have no
 * click handling.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetPayoutReport;
import com.soltara.R;

import java.util.ArrayList;

/**
 * Read-only payout report: one row per official role with its outstanding, paid and pending
 * amounts.
 */
public class AdapterPayoutReport extends RecyclerView.Adapter<AdapterPayoutReport.pviewholder> {

    Context context;
    FragmentManager fm;
    ArrayList<GetSetPayoutReport> model;

    public AdapterPayoutReport(Context context, ArrayList<GetSetPayoutReport> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false keeps the row layout's own params,
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payoutreport_adapterlayout, viewGroup, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(pviewholder holder, int i) {
        final GetSetPayoutReport gs = model.get(i);
        holder.official.setText(gs.getOfficial());
        // Amounts are shown exactly as the model returns them, without number or currency
        // formatting. A null value prints as "null" because of string concatenation.
        holder.outstanding.setText("Outstanding: " + gs.getOutstanding());
        holder.paid.setText("Paid: " + gs.getPaid());
        holder.pending.setText("Pending: " + gs.getPending());
    }

    @Override
    public int getItemCount() {
        // Counts the list passed at construction. Null entries are not allowed, because
        // onBindViewHolder reads fields without a check.
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView official, outstanding, paid, pending;

        public pviewholder(View itemView) {
            super(itemView);
            official = itemView.findViewById(R.id.official);
            outstanding = itemView.findViewById(R.id.outstanding);
            paid = itemView.findViewById(R.id.paid);
            pending = itemView.findViewById(R.id.pending);
        }
    }
}
