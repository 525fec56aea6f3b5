/*
 * Lists teams as checkboxes in a RecyclerView and keeps the ids of the checked teams in a shared
 * preference under "teamnametourlist". The constructor reads that preference into CheckBoxlist.
 * Binding checks each row whose team id is in the list, and each click adds or removes the id and
 * saves the list's string form back. The saved form is then read back by a later constructor, so
 * checked teams carry over between screens.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetTgroupTeamList;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.Arrays;

public class AdapterTgroupTeamList extends RecyclerView.Adapter<AdapterTgroupTeamList.pviewholder> {

    Context context;
    ArrayList<GetSetTgroupTeamList> model;
    FragmentManager fm;
    /**
     * Checked team ids as strings; the constructor replaces this initial list with the parsed
     * preference.
     */
    ArrayList<String> CheckBoxlist = new ArrayList<>();

    public AdapterTgroupTeamList(Context context, ArrayList<GetSetTgroupTeamList> model, FragmentManager fm, RecyclerView list) {
        this.context = context;
        this.model = model;
        this.fm = fm;
        // The stored value ("[3, 5]" as saved below, or "3,5" as fetched for an update) is split on
        // commas after brackets, spaces and a trailing comma are dropped, giving the entries 3 and 5.
        String data = Session.GetPreference(context, "teamnametourlist", "");
        String mainstring = data.replaceAll("[\\[\\]\\s]", "").replaceAll(",$","");
        CheckBoxlist = new ArrayList<String>(Arrays.asList(mainstring.split(",")));
    }

    @NonNull
    @Override
    public pviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tgroupteamlist_layout, parent, false);

        return new pviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull pviewholder holder, final int position) {
        final GetSetTgroupTeamList gs = model.get(position);
        holder.teamid.setText(gs.getTeam_id());
        holder.teamnames.setText(gs.getTeamnames());

        Log.d("teamlistcheck", CheckBoxlist.toString());

        Log.d("teamlistcheck1", gs.getTeam_id());

        // Rows whose id was stored are shown checked when bound.
        if (CheckBoxlist.contains(gs.getTeam_id())) {
            holder.teamid.setChecked(true);
        }

        //here we are on click checkBox
        holder.teamid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("sfbnegbsdbfsvdfb", "=" + holder.teamid.isChecked());
                Log.d("beforeeditlist", "=" + CheckBoxlist.toString());
                Log.d("checkboxidd", "=" + gs.getTeam_id());

                // The CheckBox has already toggled when this listener runs, so isChecked gives the
                // new state.
                if (holder.teamid.isChecked()) {
                    // The contains check keeps ids unique, and the preference is rewritten only
                    // when the list actually changes.
                    if (!CheckBoxlist.contains(gs.getTeam_id())) {
                        CheckBoxlist.add(gs.getTeam_id());
                        Log.d("CheckBoxlist", CheckBoxlist.toString());
                        // Saved as the list's toString, e.g. "[3, 5]", which the constructor's
                        // parsing turns back into 3 and 5.
                        Session.SavePreference(context, "teamnametourlist", String.valueOf(CheckBoxlist));
                    }
                } else {
                    if (CheckBoxlist.contains(gs.getTeam_id())) {
                        // remove(Object) drops the first matching id string, and the shorter list
                        // is saved.
                        CheckBoxlist.remove(gs.getTeam_id());
                        Session.SavePreference(context, "teamnametourlist", String.valueOf(CheckBoxlist));
                    }
                }
                Log.d("aftereditlist", CheckBoxlist.toString());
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
        // Each position is its own view type, so a holder is never rebound to a different team's
        // row and keeps its own checkbox state.
        return position;
    }

    class pviewholder extends RecyclerView.ViewHolder {
        public CheckBox teamid;
        public TextView teamnames;

        public pviewholder(@NonNull View itemView) {
            super(itemView);

            teamid = itemView.findViewById(R.id.teamid);
            teamnames = itemView.findViewById(R.id.teamnames);

        }
    }
}
