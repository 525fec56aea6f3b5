/*
 * Shows one checkable row per team entry and keeps the ticked team ids in the session preference
 * "trainerlist". The constructor loads the saved ids into CheckBoxlist once. Each bind ticks the
 * box when the row's id is present. Each click adds or removes that id and writes the whole list
 * back as its toString form, for example "[12, 15]". The in-memory list and the saved preference
 * change together only in the click handler.
 */
package com.soltara.Adapter;

import android.content.Context;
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
import java.util.Arrays;

public class Adaptertrainer_acdameyList extends RecyclerView.Adapter<Adaptertrainer_acdameyList.pviewholder> {
    Context context;
    FragmentManager fm;
    ArrayList<GetSetTgroupTeamList> model;
    /**
     * Ticked team ids as strings; the constructor swaps this for the ids read from "trainerlist".
     */
    ArrayList<String> CheckBoxlist = new ArrayList<String>();


    public Adaptertrainer_acdameyList(Context context, ArrayList<GetSetTgroupTeamList> model, FragmentManager fm, RecyclerView rv) {
        this.context = context;
        this.model = model;
        this.fm = fm;

        String mygroups = Session.GetPreference(context, "trainerlist", "");
        // Drops the brackets and spaces of a saved list, so "[, 12, 15]" as saved here and "12,15"
        // as fetched for an update both become ["12", "15"] once the empty entry is removed.
        String myEdit = mygroups.replaceAll("[\\[\\]\\s]", "");


        // With no saved value the split gives [""], and the next line removes it, so the list
        // starts empty.
        CheckBoxlist = new ArrayList<String>(Arrays.asList(myEdit.split(",")));
        // remove(Object) takes out only the first empty string.
        CheckBoxlist.remove("");

    }

    @Override
    public pviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coach_acadmey_list_layout, parent, false);
        return new pviewholder(view);

    }

    @Override
    public void onBindViewHolder(pviewholder holder, int position) {

        final GetSetTgroupTeamList gs = model.get(position);

        // The team id is the checkbox label and also the key checked against CheckBoxlist.
        holder.teamid.setText(gs.getTeam_id());

        holder.name.setText(gs.getTeamnames());
        holder.mobno.setText(gs.getMobile());
        holder.email.setText(gs.getEmail());


        Log.d("teamlistcheck", CheckBoxlist.toString());
        Log.d("teamlistcheck1", gs.getTeam_id());

        // Exact string comparison, so a stored id only matches after spaces were stripped on load.
        if (CheckBoxlist.contains(gs.getTeam_id())){
            holder.teamid.setChecked(true);
        }


        // By the time this runs the CheckBox has toggled, so isChecked() is the state the user
        // just chose.
        holder.teamid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("sfbnegbsdbfsvdfb", "=" + holder.teamid.isChecked());
                Log.d("beforeeditlist","="+CheckBoxlist.toString());
                Log.d("checkboxidd", "="+ gs.getTeam_id());


                if (holder.teamid.isChecked()) {

                    // Prevents the same id being added twice, keeping the saved string free of
                    // repeats.
                    if (!CheckBoxlist.contains(gs.getTeam_id())){
                        CheckBoxlist.add(gs.getTeam_id());

                        Log.d("CheckBoxlist",CheckBoxlist.toString());

                        // Persists the list as ArrayList.toString, e.g. ids 12 and 15 give "[12,
                        // 15]", which loads back to the same list.
                        Session.SavePreference(context,  "trainerlist", String.valueOf(CheckBoxlist));
                    }



                }else if (CheckBoxlist.contains(gs.getTeam_id())){
                    // Nothing is saved when the unticked id was not listed; otherwise e.g. "[12,
                    // 15]" becomes "[12]" after unticking 15.
                    CheckBoxlist.remove(gs.getTeam_id());
                    Session.SavePreference(context,  "trainerlist", String.valueOf(CheckBoxlist));
                }

                Log.d("aftereditlist",CheckBoxlist.toString());

            }
        });

    }



    @Override
    public int getItemCount() {
        return model.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position as view type means one view type per row, so holders are only reused for their
        // own position.
        return position;
    }

    /**
     * Holds the four views of one row, found by id in the inflated layout.
     */
    class pviewholder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView email;
        public TextView mobno;
        public CheckBox teamid;

        public pviewholder(View itemView) {
            super(itemView);
            teamid = itemView.findViewById(R.id.teamid);
            name = itemView.findViewById(R.id.name);
            email =  itemView.findViewById(R.id.email);
            mobno =  itemView.findViewById(R.id.mobno);
        }
    }
}
