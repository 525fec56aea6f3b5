/*
 * Each public method builds one screen's fragment, attaches any arguments in a Bundle and hands it
 * to show, which replaces whatever sits in the target container in a single transaction. Most
 * screens go to the main frame through main, with no back-stack entry, so the fragment tag is the
 * only record of where back should lead. The sign-up screens of the login frame and the match
 * report push a back-stack entry instead. Form screens share one argument layout built by
 * withIdType, with the keys "id" and "type", which the receiving fragment reads.
 */
package com.soltara.Utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltara.R;
import com.soltara.fragment.*;

// Navigation helpers. The tag decides what MainActivity.onBackPressed does: "dashboard" goes back
// to the dashboard, a section tag ("tournamentmaster", "acadmey", "inventory_master") goes back to
// that section's hub, and a null tag pops the back stack.
public class utils {

    /**
     * replace removes every fragment currently in the container before adding this one. commit
     * only schedules the change, so it runs after the call returns, and committing after the
     * host's state is saved throws IllegalStateException. addToBackStack(null) records the
     * transaction without a name, so back reverses exactly this replace.
     */
    private static void show(FragmentManager fm, int container, Fragment fragment, String tag, boolean backStack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(container, fragment, tag);
        if (backStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Shortcut for the main frame with no back-stack entry: the new fragment replaces the old one
     * outright, so popping the back stack cannot return to it.
     */
    private static void main(FragmentManager fm, Fragment fragment, String tag) {
        show(fm, R.id.MainFrameContainer, fragment, tag, false);
    }

    /**
     * Replaces any arguments the fragment already had with a new Bundle holding id and type.
     * Callers that need more keys add them afterwards through getArguments(), as
     * gotoRegisterplayer and gotoTourMasterGroupTeam do.
     */
    private static Fragment withIdType(Fragment fragment, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Login is shown with a null tag and no back-stack entry, replacing the login frame's current
     * screen.
     */
    public static void gotoLogin(FragmentManager fm) {
        show(fm, R.id.LoginFrameContainer, new Login(), null, false);
    }

    /**
     * Pushes a back-stack entry so that back from the sign-up choice returns to the login frame's
     * previous screen.
     */
    public static void gotoRegister(FragmentManager fm) {
        show(fm, R.id.LoginFrameContainer, new Sign_up_as_fragment(), null, true);
    }

    public static void gotoSignupOfficial(FragmentManager fm) {
        show(fm, R.id.LoginFrameContainer, new sign_up_as_officials(), null, true);
    }

    /**
     * Opens the player form in add mode with an empty id. The extra Register key goes into the
     * same Bundle that withIdType created, so it must be added after that call.
     */
    public static void gotoRegisterplayer(FragmentManager fm) {
        Fragment fragment = withIdType(new player_registration_fragment(), "", "Add");
        fragment.getArguments().putString("Register", "player_Regstration");
        show(fm, R.id.LoginFrameContainer, fragment, null, true);
    }

    /**
     * The dashboard itself gets a null tag, unlike the screens reached from it.
     */
    public static void gotodashboard(FragmentManager fm) {
        main(fm, new Dashboard(), null);
    }

    /**
     * The tag is set on the fragment itself, so findFragmentByTag("dashboard") can find whichever
     * of these screens is current.
     */
    public static void gotomatchlist(FragmentManager fm) {
        main(fm, new MatchListFragment(), "dashboard");
    }

    public static void gotolivematches(FragmentManager fm) {
        main(fm, new LiveMatchesFragment(), "dashboard");
    }

    public static void gotomatchresultlist(FragmentManager fm) {
        main(fm, new match_resullist_Fragment(), "dashboard");
    }

    public static void gopointabletournament(FragmentManager fm) {
        main(fm, new pointable_tournamentlist(), "dashboard");
    }

    /**
     * Opens the same fragment with the same tag as gopointabletournament, so the two methods do
     * the same thing. gotoournaments and gototournmentlist likewise both open TournamentsFragment.
     */
    public static void gotopointtable(FragmentManager fm) {
        main(fm, new pointable_tournamentlist(), "dashboard");
    }

    public static void gotoournaments(FragmentManager fm) {
        main(fm, new TournamentsFragment(), "dashboard");
    }

    public static void gototournmentlist(FragmentManager fm) {
        main(fm, new TournamentsFragment(), "dashboard");
    }

    public static void gotoinventoryMaster(FragmentManager fm) {
        main(fm, new Inventory_masterFragment(), "dashboard");
    }

    public static void gototourMaster(FragmentManager fm) {
        main(fm, new Tournaments_masterFragment(), "dashboard");
    }

    public static void gotoacademymaster(FragmentManager fm) {
        main(fm, new Acadmey_fragment(), "dashboard");
    }

    public static void gotoScorerIDcardFront(FragmentManager fm) {
        main(fm, new Fragment_scorer_id_front(), "dashboard");
    }

    public static void gotoappoinment(FragmentManager fm) {
        main(fm, new AppoinmentFragment(), "dashboard");
    }

    public static void gotsinuplist(FragmentManager fm) {
        main(fm, new sign_up_as_officials_listpage(), "dashboard");
    }

    public static void gotostat(FragmentManager fm) {
        main(fm, new statistics_batlist(), "dashboard");
    }

    /**
     * Unlike the other main-frame screens, this one pushes a back-stack entry. It passes five
     * arguments under its own keys, with teamone and teamtwo stored as teamoneid and teamtwoid,
     * instead of the id and type pair.
     */
    public static void goto_match_report(FragmentManager fm, String matchid, String type, String teamone, String teamtwo, String tournamentname) {
        Fragment fragment = new match_refree_report_frg();
        Bundle bundle = new Bundle();
        bundle.putString("matchid", matchid);
        bundle.putString("type", type);
        bundle.putString("teamoneid", teamone);
        bundle.putString("teamtwoid", teamtwo);
        bundle.putString("tournamentname", tournamentname);
        fragment.setArguments(bundle);
        show(fm, R.id.MainFrameContainer, fragment, "dashboard", true);
    }

    // Master section: MainActivity has no case of its own for it, so back goes to the dashboard.
    public static void gotoMaster(FragmentManager fm) {
        main(fm, new Master(), "dashboard");
    }

    public static void gotoDisAssolist(FragmentManager fm) {
        main(fm, new NewDistrictAssociationRcFragment(), "dashboard");
    }

    /**
     * Form screens take an id and a type, and the type string is passed through untouched. Its
     * case must therefore match what the fragment compares against, for example "Add" in
     * gotoRegisterplayer and "add" in gotoTourMatchPaymentMaster.
     */
    public static void gotoDistrict(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new NewDistrictAssociationFragment(), id, type), "dashboard");
    }

    public static void gotoTeamGroup(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new NewTeamGroupFragment(), id, type), "dashboard");
    }

    public static void gototeamGrouplist(FragmentManager fm) {
        main(fm, new NewTeamGroupRc_Fragment(), "dashboard");
    }

    public static void gotoTeam(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new NewTeamFragment(), id, type), "dashboard");
    }

    public static void gototeamlist(FragmentManager fm) {
        main(fm, new NewTeamRc(), "dashboard");
    }

    public static void gotoGroundlist(FragmentManager fm) {
        main(fm, new GroundRc_(), "dashboard");
    }

    public static void gotoGround(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new NewGroundFragment(), id, type), "dashboard");
    }

    // Tournament master section.
    public static void gotoTourMasterfirstmenu(FragmentManager fm, String id, String type) {
        // Tournament master screens carry the tournamentmaster tag, while the Master section above
        // uses dashboard.
        main(fm, withIdType(new NewTournamentFragment(), id, type), "tournamentmaster");
    }

    public static void gotoTourMasterlist(FragmentManager fm) {
        main(fm, new NewTournamentRcFragment(), "tournamentmaster");
    }

    public static void gotoTourMatchMaster(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new Fragment_Tournament_Master_Match(), id, type), "tournamentmaster");
    }

    public static void gotoTourMatchMasterlist(FragmentManager fm) {
        main(fm, new TournamnentMasterMatchRcFragment(), "tournamentmaster");
    }

    public static void gotoTourGroupMaster(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new Fragment_Tournament_Master_Group(), id, type), "tournamentmaster");
    }

    public static void gotoGroupList(FragmentManager fm) {
        main(fm, new TournamentMasterGroupRcFragment(), "tournamentmaster");
    }

    /**
     * groupId travels as tourgroupid alongside id and type in the one Bundle.
     */
    public static void gotoTourMasterGroupTeam(FragmentManager fm, String id, String groupId, String type) {
        Fragment fragment = withIdType(new Fragment_Tournament_Master_GroupTeam(), id, type);
        fragment.getArguments().putString("tourgroupid", groupId);
        main(fm, fragment, "tournamentmaster");
    }

    public static void gotoTourMasterGroupTeamRC(FragmentManager fm) {
        main(fm, new TournamentMasterGroupTeamRcFragment(), "tournamentmaster");
    }

    /**
     * Always opens the payment form with an empty id and type "add"; no variant takes an id.
     */
    public static void gotoTourMatchPaymentMaster(FragmentManager fm) {
        main(fm, withIdType(new Fragment_Tournament_Master_Match_Payment(), "", "add"), "tournamentmaster");
    }

    public static void gotoMatchPaymentList(FragmentManager fm) {
        main(fm, new TournamentMasterMatchPaymentRcFragment(), "tournamentmaster");
    }

    public static void gotoTourMasterPayoutReport(FragmentManager fm) {
        main(fm, new PayoutReportRcFragment(), "tournamentmaster");
    }

    /**
     * The YouTube settings list and its form sit under the tournamentmaster tag with the
     * tournament screens.
     */
    public static void gotoyotubelist(FragmentManager fm) {
        main(fm, new youtube_settinglist(), "tournamentmaster");
    }

    public static void gotoyoutubematch_setting(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new setting_live_match(), id, type), "tournamentmaster");
    }

    // Academy section.
    public static void goto_acdmey_activity(FragmentManager fm, String id, String type) {
        // Academy forms and lists alike carry the acadmey tag. Tags are exact strings, so any
        // renaming must keep them in step with the code that reads them.
        main(fm, withIdType(new Fragment_Academy_Activity(), id, type), "acadmey");
    }

    public static void goto_acdmey_activylist(FragmentManager fm) {
        main(fm, new Fragment_Academy_ActivityRC(), "acadmey");
    }

    public static void goto_acdmey_facility(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new Fragment_Academy_Facility(), id, type), "acadmey");
    }

    public static void goto_acdmey_facilitylist(FragmentManager fm) {
        main(fm, new Fragment_Academy_FacilityRC(), "acadmey");
    }

    public static void gotoacademy_batch(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new FragmentAcademyBatch(), id, type), "acadmey");
    }

    public static void goto_acdmey_batchlist(FragmentManager fm) {
        main(fm, new FragmentAcademyBatchRC(), "acadmey");
    }

    public static void gotobatch_schedule(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new FragmentBatchSchedule(), id, type), "acadmey");
    }

    public static void gotoacademy_batch_schedule_showlist(FragmentManager fm) {
        main(fm, new FragmentBatchScheduleRC(), "acadmey");
    }

    public static void gotoacademy_batch_event(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new FragmentAcademyBatchEvent(), id, type), "acadmey");
    }

    public static void gotoacademy_batch_eventShowlist(FragmentManager fm) {
        main(fm, new FragmentAcademyBatchEventRC(), "acadmey");
    }

    public static void gotoacademy_palyeradd(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new acadmey_player_form(), id, type), "acadmey");
    }

    public static void gotoacademy_playertShowlist(FragmentManager fm) {
        main(fm, new acplayer_list(), "acadmey");
    }

    // Tabs of the academy batch form: they replace the batch form's own frame.
    public static void gotoacplayerrr(FragmentManager fm) {
        // batchlayout must be in the current layout, meaning the batch form must be showing, or
        // the transaction fails when it runs. Each tab replaces the previous one with no
        // back-stack entry and a null tag.
        show(fm, R.id.batchlayout, new acplayererr_acadmey_list(), null, false);
    }

    public static void gotococh(FragmentManager fm) {
        show(fm, R.id.batchlayout, new coach_acadmey_list(), null, false);
    }

    public static void gottrainer(FragmentManager fm) {
        show(fm, R.id.batchlayout, new trainer_acadmey_list(), null, false);
    }

    public static void gotphysior(FragmentManager fm) {
        show(fm, R.id.batchlayout, new physio_acadmey_list(), null, false);
    }

    // Inventory section.
    public static void gotoequipment_make(FragmentManager fm, String id, String type) {
        // Every inventory screen, forms and lists alike, carries the inventory_master tag, so
        // changing one screen's tag changes only where back leads from that screen.
        main(fm, withIdType(new Fragment_equipment_make(), id, type), "inventory_master");
    }

    public static void gotoequipment_make_showlist(FragmentManager fm) {
        main(fm, new Inventory_equipment_make_RC(), "inventory_master");
    }

    public static void gotoequipment_category(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new Fragment_equipment_category(), id, type), "inventory_master");
    }

    public static void goto_inventory_equipment_category_Showlist(FragmentManager fm) {
        main(fm, new Fragment_inventory_equipment_category_RC(), "inventory_master");
    }

    public static void gotoadd_stock(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new Fragment_Add_Stock(), id, type), "inventory_master");
    }

    public static void goto_inventory_addstock_showlist(FragmentManager fm) {
        main(fm, new Fragment_Inventory_Addstock_RC(), "inventory_master");
    }

    public static void gotostock_issue(FragmentManager fm, String id, String type) {
        main(fm, withIdType(new Fragment_activity_issue_stock(), id, type), "inventory_master");
    }

    public static void goto_inventory_stock_issue_Showlist(FragmentManager fm) {
        main(fm, new Fragment_Inventory_StockIssue_RC(), "inventory_master");
    }

    /**
     * The stock report is a list only and opens with no arguments.
     */
    public static void goto_inventory_stock_reports(FragmentManager fm) {
        main(fm, new Fragment_Inventory_Stock_Report_RC(), "inventory_master");
    }
}
