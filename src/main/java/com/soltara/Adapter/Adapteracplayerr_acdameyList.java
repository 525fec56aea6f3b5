/*
 * Lists academy players as rows whose check box carries the player id. The checked ids are held in
 * CheckBoxlist, which is loaded from the preference when the adapter is built and written back
 * after each click. onBindViewHolder only ever ticks a box, relying on getItemViewType so that a
 * holder's checked state belongs to a single position.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetTgroupTeamList;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;

/**
 * Academy player rows with a check box for the batch form. The checked player ids are kept as a
 * plain comma list under the "acplayerlist" preference, which is rewritten on every toggle.
 */
public class Adapteracplayerr_acdameyList extends RecyclerView.Adapter<Adapteracplayerr_acdameyList.pviewholder> {

    Context context;
    FragmentManager fm;
    ArrayList<GetSetTgroupTeamList> model;
    /**
     * The click handler adds an id only if it is absent, and whatever this list holds after a
     * click is exactly what gets saved.
     */
    ArrayList<String> CheckBoxlist = new ArrayList<String>();

    public Adapteracplayerr_acdameyList(Context context, ArrayList<GetSetTgroupTeamList> model, FragmentManager fm, RecyclerView rv) {
        this.context = context;
        this.model = model;
        this.fm = fm;

        // Accepts "3,7" as fetched for an update as well as a list saved as "[3, 7]".
        String mygroups = Session.GetPreference(context, "acplayerlist", "");
        // Strips brackets and whitespace before splitting, so "[3, 7]" becomes "3,7" and then
        // ["3", "7"]; an empty preference splits into one empty string, which the check below
        // drops.
        for (String id : mygroups.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!id.equals("")) {
                CheckBoxlist.add(id);
            }
        }
    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coach_acadmey_list_layout, parent, false);
        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(final pviewholder holder, int position) {
        final GetSetTgroupTeamList gs = model.get(position);

        // The check box's own text is the id, so the id is both the label and the key stored in
        // the list.
        holder.teamid.setText(gs.getTeam_id());
        holder.name.setText(gs.getTeamnames());
        holder.mobno.setText(gs.getMobile());
        holder.email.setText(gs.getEmail());

        // There is no else that unticks the box; a holder is reused only for the position whose
        // view type it has, so a box the user cleared keeps that state.
        if (CheckBoxlist.contains(gs.getTeam_id())) {
            holder.teamid.setChecked(true);
        }

        holder.teamid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle from this click, so it tells which way the
                // user just switched.
                if (holder.teamid.isChecked()) {
                    if (!CheckBoxlist.contains(gs.getTeam_id())) {
                        CheckBoxlist.add(gs.getTeam_id());
                    }
                } else {
                    // Removes the first equal string; an id that is not present is simply not
                    // found.
                    CheckBoxlist.remove(gs.getTeam_id());
                }
                // Saved as "3,7" with no brackets, a form the constructor reads back.
                Session.SavePreference(context, "acplayerlist", TextUtils.join(",", CheckBoxlist));
                Log.d("aftereditlistacplayer", CheckBoxlist.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a separate view type, so holders are never shared between rows.
        return position;
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView email;
        public TextView mobno;
        public CheckBox teamid;

        public pviewholder(View itemView) {
            super(itemView);
            teamid = itemView.findViewById(R.id.teamid);
            name = itemView.findViewById(R.id.name);
            email = itemView.findViewById(R.id.email);
            mobno = itemView.findViewById(R.id.mobno);
        }
    }
}
