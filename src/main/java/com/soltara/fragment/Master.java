/*
 * Builds the master-data menu of four cards: district association, team group, team and ground. A
 * card is shown only to role_id "1" or to users whose comma-separated cric_role_access preference
 * contains that card's key. The role and access list are read once from Session preferences in
 * onCreateView. Each visible card gets click listeners that navigate through utils helpers with
 * the activity's fragment manager, while hidden cards get no listeners.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Master extends Fragment {
    View view;
    FragmentManager fm;
    CardView dassociatiom_card, teamgroup_card, Team_card, ground_card;
    ImageView District, Team, Group, Ground, Showlist, teamshowls, groundlist, DisAssolist;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_master, container, false);
        // The activity's fragment manager, passed to every utils navigation helper below.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Master");
        ((MainActivity) getActivity()).ondashboard();
        District = view.findViewById(R.id.District);
        Group = view.findViewById(R.id.Group);
        Team = view.findViewById(R.id.Team);
        Ground = view.findViewById(R.id.Ground);
        Showlist = view.findViewById(R.id.Showlist);
        teamshowls = view.findViewById(R.id.teamshowls);
        groundlist = view.findViewById(R.id.groundlist);
        DisAssolist = view.findViewById(R.id.DisAssolist);
        ground_card = view.findViewById(R.id.ground_card);
        Team_card = view.findViewById(R.id.Team_card);
        teamgroup_card = view.findViewById(R.id.teamgroup_card);
        dassociatiom_card = view.findViewById(R.id.dassociatiom_card);
        // role_id "1" sees every card; other roles need the matching access entry
        String role = Session.GetPreference(getActivity(), "role_id", "0");
        String roleaccess = Session.GetPreference(getActivity(), "cric_role_access", "0");
        Log.d("roleaccess", "" + Session.GetPreference(getActivity(), "cric_role_access", "0"));
        // Splits on commas and any whitespace around them, so "club1 , team1" gives [club1,
        // team1]. The default "0" gives [0], which matches no card key.
        List<String> myList = Arrays.asList(roleaccess.split("\\s*,\\s*"));
        List<String> listOfStrings = new ArrayList<String>();
        // Arrays.asList returns a fixed-size view backed by the array; the copy is an ordinary
        // ArrayList, though only contains is called on it.
        listOfStrings.addAll(myList);
        Log.d("listOfStrings","="+listOfStrings.toString());
        // Keys must match a list entry exactly, so "club" or "club10" do not grant "club1".
        if (role.equals("1")||listOfStrings.contains("club1")) {
            dassociatiom_card.setVisibility(View.VISIBLE);

            // Listeners are attached only inside the visible branch, so a hidden card's icons
            // never navigate.
            DisAssolist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoDisAssolist(fm);
                }
            });


            District.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes an empty string and "Add" to the helper. District and ground use
                    // "Add", while team group and team pass lowercase "add".
                    utils.gotoDistrict(fm, "", "Add");

                }
            });
        } else {
            dassociatiom_card.setVisibility(View.GONE);
        }


//        list of team_group
        if (role.equals("1") || listOfStrings.contains("team_group1")) {
            teamgroup_card.setVisibility(View.VISIBLE);
            Group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoTeamGroup(fm, "", "add");
                }
            });
            Showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gototeamGrouplist(fm);
                }
            });
        } else {
            teamgroup_card.setVisibility(View.GONE);
        }


        // The team card is governed by the key "team1", separate from "team_group1" for the team
        // group card above.
        if (role.equals("1") || listOfStrings.contains("team1")) {
            Team_card.setVisibility(View.VISIBLE);
            Team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoTeam(fm, "", "add");
                }
            });
            teamshowls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gototeamlist(fm);
                }
            });

        } else {
            Team_card.setVisibility(View.GONE);
        }


        // The ground card follows the same pattern with the key "ground1"; both its list icon and
        // its add icon are wired only when it is visible.
        if (role.equals("1") || listOfStrings.contains("ground1")) {
            ground_card.setVisibility(View.VISIBLE);
            groundlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoGroundlist(fm);
                }
            });
            Ground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoGround(fm, "", "Add");
                }
            });
        } else {
            ground_card.setVisibility(View.GONE);
        }


        return view;
    }

}
