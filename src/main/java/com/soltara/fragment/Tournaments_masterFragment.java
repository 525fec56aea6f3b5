/*
 * Builds the tournament master menu: cards of icons that open add or list screens through the
 * utils navigation helpers, using the activity's fragment manager. The stored role id and a
 * comma-separated access list read from Session decide which cards appear. A hidden card also gets
 * no click listeners. All of this is decided once in onCreateView from the preferences as they
 * stand then, so a change of access only shows after the view is built again.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class Tournaments_masterFragment extends Fragment {
    /**
     * One card per feature area; each is set to VISIBLE or GONE below, depending on role and
     * access.
     */
    CardView tournament,matchcard,groupcard,group_teamcard,match_payoutcard,match_payou_reporttcard,youtubecard;
    /**
     * Clickable icons inside the cards, each opening one add or list screen when its card is
     * shown.
     */
    ImageView tour,match,group,group_teams,match_showlist,Tourmasterlist,match_payment,group_showlist,match_payment_showlist,
            payoutreport,statistic,group_teams_showlist,addnew_youtubesettimg,youtubelist;
    FragmentManager fm;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_tournaments_master, container, false);
        tournament = view.findViewById(R.id.tournament);
        matchcard = view.findViewById(R.id.matchcard);
        groupcard = view.findViewById(R.id.groupcard);
        group_teamcard = view.findViewById(R.id.group_teamcard);
        match_payoutcard = view.findViewById(R.id.match_payoutcard);
        match_payou_reporttcard = view.findViewById(R.id.match_payou_reporttcard);
        youtubecard = view.findViewById(R.id.youtubecard);

        tour = view.findViewById(R.id.tour);
        Tourmasterlist = view.findViewById(R.id.Tourmasterlist);
        match = view.findViewById(R.id.match);
        group = view.findViewById(R.id.group);
        group_teams = view.findViewById(R.id.group_teams);
        match_payment = view.findViewById(R.id.match_payment);
        group_showlist = view.findViewById(R.id.group_showlist);
        match_payment_showlist = view.findViewById(R.id.match_payment_showlist);
        youtubelist = view.findViewById(R.id.youtubelist);
        statistic = view.findViewById(R.id.statistic);
        match_showlist = view.findViewById(R.id.match_showlist);
        group_teams_showlist = view.findViewById(R.id.group_teams_showlist);
        payoutreport = view.findViewById(R.id.payoutreport);
        addnew_youtubesettimg = view.findViewById(R.id.addnew_youtubesettimg);
        ((MainActivity) getActivity()).settoolbarname(" Tournament Master");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();

        // Both preferences default to "0" when absent. "0" is neither role "1" nor any access key
        // checked below, so with nothing stored every card is hidden.
        String roleid = Session.GetPreference(getActivity(),"role_id","0");
        String cric_role_access= Session.GetPreference(getActivity(),"cric_role_access","0");
        Log.d("roleaccess",""+Session.GetPreference(getActivity(),"cric_role_access","0"));
        // Splits on commas and drops the whitespace around them, so "match1 , tourn_group1" gives
        // [match1, tourn_group1]. Matching below is exact, so a key in a different case or with an
        // extra suffix does not count.
        List<String> items = Arrays.asList(cric_role_access.split("\\s*,\\s*"));
        // Arrays.asList gives a fixed-size list; this copy holds the same entries in a resizable
        // ArrayList.
        ArrayList<String> listOfStrings = new ArrayList<>();
        listOfStrings.addAll(items);
        Log.d("listOfStrings","="+listOfStrings.toString());

        // Role "1" sees every card; other roles need the matching access key
        if (roleid.equals("1") || listOfStrings.contains("equ_make1") ){
            tournament.setVisibility(View.VISIBLE);
            // Listeners are attached only inside the visible branch, so the icons of a hidden card
            // never get a click handler.
            tour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes an empty id with mode "Add"; the match, group and YouTube setting
                    // icons below call their helpers with the same pair.
                    utils.gotoTourMasterfirstmenu(fm,"","Add");
                }
            });

            Tourmasterlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoTourMasterlist(fm);
                }
            });
        }else {
            tournament.setVisibility(View.GONE);
        }

        if (roleid.equals("1") || listOfStrings.contains("match1") ){
            matchcard.setVisibility(View.VISIBLE);
           match.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   utils.gotoTourMatchMaster(fm,"","Add"); }
           });

           match_showlist.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   utils.gotoTourMatchMasterlist(fm);
               }
           });
        }else {
            matchcard.setVisibility(View.GONE);
        }

        if (roleid.equals("1")|| listOfStrings.contains("tourn_group1")){
            groupcard.setVisibility(View.VISIBLE);
            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    utils.gotoTourGroupMaster(fm,"","Add");
                }
            });
            group_showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoGroupList(fm);
                }
            });

        }else {
            groupcard.setVisibility(View.GONE);
        }

        if (roleid.equals("1") || listOfStrings.contains("tgroup_team1")){
            group_teamcard.setVisibility(View.VISIBLE);
            group_teams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the teamnametourlist preference to an empty string before the
                    // group-team add screen opens, so a value saved under that key earlier is
                    // replaced first.
                    Session.SavePreference(getActivity(),"teamnametourlist","");
                    utils.gotoTourMasterGroupTeam(fm,"","","Add");
                }
            });
            group_teams_showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoTourMasterGroupTeamRC(fm);
                }
            });
        }else {
            group_teamcard.setVisibility(View.GONE);
        }

        // Access keys are compared as written: most end in "1", while the payout report card below
        // checks payout_report without a suffix.
        if (roleid.equals("1") || listOfStrings.contains("match_pay1")) {
            match_payoutcard.setVisibility(View.VISIBLE);
            match_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoTourMatchPaymentMaster(fm);
                }
            });
            match_payment_showlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoMatchPaymentList(fm);
                }
            });
        } else {
            match_payoutcard.setVisibility(View.GONE);
        }

        if (roleid.equals("1") || listOfStrings.contains("payout_report")){
            match_payou_reporttcard.setVisibility(View.VISIBLE);
            payoutreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoTourMasterPayoutReport(fm);
                }
            });
        }else {
            match_payou_reporttcard.setVisibility(View.GONE);
        }

        // Unlike the other cards, this one has no access key: only role "1" sees it, whatever
        // cric_role_access holds.
        if (roleid.equals("1")){
            youtubecard.setVisibility(View.VISIBLE);

            youtubelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoyotubelist(fm);
                }
            });
            addnew_youtubesettimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoyoutubematch_setting(fm,"","Add");
                }
            });


        }else {
            youtubecard.setVisibility(View.GONE);
        }

        // The view goes back with every card's visibility already set; nothing here reacts to
        // later changes in the stored role or access list.
        return view;
    }
}
