/*
 * Binds each match payout to a row showing the tournament, the match, who the payout is for, the
 * date, the outstanding amount, the amount paid and a remark. The edit icon replaces the main
 * container with the payout form and passes the payout id and the "Update" type as fragment
 * arguments.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetTournamentMatchPayment;
import com.soltara.R;
import com.soltara.fragment.Fragment_Tournament_Master_Match_Payment;

import java.util.ArrayList;

/**
 * Match payout rows (tournament, match, payout for, date, amounts, remark). Edit opens the payout
 * form in "Update" mode for the row's payout id.
 */
public class AdapterTournamentMasterMatchPayment extends RecyclerView.Adapter<AdapterTournamentMasterMatchPayment.pviewholder> {

    Context context;
    ArrayList<GetSetTournamentMatchPayment> model;
    FragmentManager fm;

    public AdapterTournamentMasterMatchPayment(Context context, ArrayList<GetSetTournamentMatchPayment> model, FragmentManager fm) {
        this.context = context;
        this.model = model;
        this.fm = fm;
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournamentmaster_matchpayment_adapterlayout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, int position) {
        final GetSetTournamentMatchPayment gs = model.get(position);
        holder.tournament.setText(gs.getTurnament());
        holder.matchname.setText(gs.getMatchname());
        // All but the tournament and match names carry a label. Values are shown as the model
        // returns them, with no formatting.
        holder.paymentfor.setText("Payout for: " + gs.getPaymentfor());
        holder.paydate.setText("Date: " + gs.getPaydate());
        holder.outstanding.setText("Outstanding: " + gs.getPayout_outstanding());
        holder.amount.setText("Amount: " + gs.getPayout_amount());
        holder.remark.setText("Remark: " + gs.getPayout_remark());

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new transaction is started for each tap, because a committed transaction
                // cannot be reused.
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                Fragment someFragment = new Fragment_Tournament_Master_Match_Payment();
                Bundle args = new Bundle();
                // The form reads "id" and "type" from its arguments. "Update" together with this
                // id puts it into edit mode for this payout.
                args.putString("id", gs.getPayout_id());
                args.putString("type", "Update");
                someFragment.setArguments(args);
                // Same tag as the other tournament master screens, so Back returns to that menu.
                fragmentTransaction.replace(R.id.MainFrameContainer, someFragment, "tournamentmaster");
                // No back-stack entry is added, so this transaction cannot be popped to bring this
                // list back.
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView tournament, matchname, paymentfor, paydate, outstanding, amount, remark;
        public ImageView edit;

        public pviewholder(@NonNull View itemView) {
            super(itemView);
            tournament = itemView.findViewById(R.id.tournament);
            matchname = itemView.findViewById(R.id.matchname);
            paymentfor = itemView.findViewById(R.id.paymentfor);
            paydate = itemView.findViewById(R.id.paydate);
            outstanding = itemView.findViewById(R.id.outstanding);
            amount = itemView.findViewById(R.id.amount);
            remark = itemView.findViewById(R.id.remark);
            edit = itemView.findViewById(R.id.edit);
        }
    }
}
