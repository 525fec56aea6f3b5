/*
 * Builds the academy dashboard: six pairs of image buttons, one opening an add form and the other
 * a list, for activities, facilities, batches, batch schedules, batch events and players.
 * onCreateView reads the role id and a comma-separated access list from the shared preferences. It
 * attaches click listeners to a pair only when the role id is "1" or the list holds that section's
 * token, so otherwise the buttons stay visible but do nothing when tapped. Each listener navigates
 * through a utils helper using the activity's support FragmentManager.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Acadmey_fragment extends Fragment {

    ImageView Activity,Activitylist,Facility,Facilitylist,Batch,Batch_list,Batch_Schedule,Batch_Schedule_List,Batch_Event,Batch_Event_List,Player,Player_List;
    View view;
    FragmentManager fm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_acadmey_fragment, container, false);
        // Fetched once and captured by every listener below, so all navigation goes through the
        // activity's FragmentManager rather than this fragment's child manager.
        fm=getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Academy");
        ((MainActivity) getActivity()).ondashboard();

        Activity = view.findViewById(R.id.Activity);
        Activitylist= view.findViewById(R.id.Activitylist);
        Facility= view.findViewById(R.id.Facility);
        Facilitylist= view.findViewById(R.id.Facilitylist);
        Batch = view.findViewById(R.id.Batch);
        Batch_list= view.findViewById(R.id.Batch_list);
        Batch_Schedule= view.findViewById(R.id.Batch_Schedule);
        Batch_Schedule_List= view.findViewById(R.id.Batch_Schedule_List);
        Batch_Event= view.findViewById(R.id.Batch_Event);
        Batch_Event_List= view.findViewById(R.id.Batch_Event_List);
        Player= view.findViewById(R.id.Player);
        Player_List = view.findViewById(R.id.Player_List);

        //check role

        String roleid = Session.GetPreference(getActivity(), "role_id", "0");

        // Defaults to "0" when the key is absent, which matches no section token, so then only a
        // role id of "1" enables buttons.
        String roleaccess = Session.GetPreference(getActivity(), "cric_role_access", "0");
        Log.d("roleaccess","" + Session.GetPreference(getActivity(), "cric_role_access", "0"));
        // The regex drops whitespace around commas only, e.g. "activity1 , batch1" gives
        // ["activity1", "batch1"].
        List<String> stringList = Arrays.asList(roleaccess.split("\\s*,\\s*"));
        ArrayList<String> roles = new ArrayList<>();
        // Copied into an ArrayList; contains() below compares exact, case-sensitive strings, so
        // "Activity1" would not grant the activity section.
        roles.addAll(stringList);
        Log.d("listOfStrings", "=" +roles.toString());

        // Role id "1" enables every section regardless of the token list; each later block repeats
        // the same check with its own token.
        if(roleid.equals("1") || roles.contains("activity1"))
        {

            Activity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each add helper receives the same empty string and "Add" arguments, while
                    // the list helpers take only the FragmentManager.
                    utils.goto_acdmey_activity(fm, "", "Add");

                }
            });
            Activitylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.goto_acdmey_activylist(fm);
                }
            });
        }

        if(roleid.equals("1") || roles.contains("facility1"))
        {
            Facility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.goto_acdmey_facility(fm, "", "Add");
                }
            });
            Facilitylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.goto_acdmey_facilitylist(fm);
                }
            });
        }

        if(roleid.equals("1") || roles.contains("batch1"))
        {
            Batch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes empty strings under four list keys in the shared "crick_ms" file
                    // before opening the batch add form, so any screen reading these keys
                    // afterwards finds them empty rather than holding values saved earlier.
                    Session.SavePreference(getActivity(),"coachlist","");
                    Session.SavePreference(getActivity(),"trainerlist","");
                    Session.SavePreference(getActivity(),"physiolist","");
                    Session.SavePreference(getActivity(),"acplayerlist","");
                    utils.gotoacademy_batch(fm, "", "Add");
                }
            });
            Batch_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.goto_acdmey_batchlist(fm);
                }
            });
        }

        if(roleid.equals("1") || roles.contains("bschedule1"))
        {
            Batch_Schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotobatch_schedule(fm, "", "Add");
                }
            });
            Batch_Schedule_List.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoacademy_batch_schedule_showlist(fm);
                }
            });
        }

        if(roleid.equals("1") || roles.contains("bevent1"))
        {
            Batch_Event.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoacademy_batch_event(fm, "", "Add");
                }
            });
            Batch_Event_List.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoacademy_batch_eventShowlist(fm);
                }
            });
        }

        if(roleid.equals("1") || roles.contains("acplayer1"))
        {
            Player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoacademy_palyeradd(fm, "", "Add");
                }
            });
            Player_List.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    utils.gotoacademy_playertShowlist(fm);
                }
            });
        }

        // Returned even when no section passed its check; the layout still shows, only without
        // working buttons.
        return view;
    }
}
