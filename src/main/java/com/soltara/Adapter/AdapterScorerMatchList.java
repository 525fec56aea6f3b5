/*
 * Lists the scorer's matches as cards showing the tournament, the two teams, the date, a line of
 * format, dome type and ground, and an end marker once a result is recorded. A tap writes the
 * preferences before the transaction starts, so both ids are already stored when the details
 * screen is created. The same match id also travels in the fragment's arguments.
 */
package com.soltara.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.Classes.GetSetLivematches;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.fragment.Match_details;

import java.util.ArrayList;

/**
 * Scorer's match cards. As in the live list, getmid() is the match id and getMatch_id() the
 * tournament id. A tap stores both in the session ("matchid", "tourn_id") and opens
 * Match_details with "id".
 */
public class AdapterScorerMatchList extends RecyclerView.Adapter<AdapterScorerMatchList.UserViewHolder> {
    ArrayList<GetSetLivematches> matchList;
    Context context;
    FragmentManager fm;

    public AdapterScorerMatchList(ArrayList<GetSetLivematches> matchList, Context context, FragmentManager fm) {
        this.matchList = matchList;
        this.context = context;
        this.fm = fm;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context the adapter was given, not the parent's context, so row
        // styling follows that context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.scorer_match_list_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder user, int position) {
        final GetSetLivematches menuModel = matchList.get(position);
        user.scorerTournName.setText(menuModel.getTourn_name());
        // Joins both team names into one line, for example "Lions vs Tigers".
        user.scorerTeams.setText(menuModel.getTeam1_name() + " vs " + menuModel.getTeam2_name());
        user.scorerMatchDate.setText(menuModel.getMatch_date_time());
        // Puts format and dome type together, then the ground after a dash, for example "T20
        // Indoor - North Ground".
        user.scorerMatchGround.setText(menuModel.getMatch_format_name() + " " + menuModel.getDomes_type_name() + " - " + menuModel.getGround_name());
        // Result type "0" means the match is still open for scoring.
        user.scorerMatchStatus.setText(menuModel.getresulttype().equals("0") ? "" : "Match End");
        user.scorerMatchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.SavePreference(context, "matchid", menuModel.getmid());
                Session.SavePreference(context, "tourn_id", menuModel.getMatch_id());
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Match_details();
                Bundle bundle = new Bundle();
                bundle.putString("id", menuModel.getmid());
                fragment.setArguments(bundle);
                // Enter and exit slide in and out. The two zeros mean no animation when this entry
                // is popped.
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                ft.replace(R.id.MainFrameContainer, fragment, "matchList");
                // The back-stack entry lets Back undo the replace and show this list again.
                ft.addToBackStack(null);
                ft.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return matchList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        CardView scorerMatchCard;
        TextView scorerTournName, scorerTeams, scorerMatchDate, scorerMatchGround, scorerMatchStatus;

        public UserViewHolder(View view) {
            super(view);
            scorerMatchCard = view.findViewById(R.id.scorerMatchCard);
            scorerTournName = view.findViewById(R.id.scorerTournName);
            scorerTeams = view.findViewById(R.id.scorerTeams);
            scorerMatchDate = view.findViewById(R.id.scorerMatchDate);
            scorerMatchGround = view.findViewById(R.id.scorerMatchGround);
            scorerMatchStatus = view.findViewById(R.id.scorerMatchStatus);
        }
    }
}
