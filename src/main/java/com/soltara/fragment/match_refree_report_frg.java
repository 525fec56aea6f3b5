/*
 * Shows and submits a match referee's report as one long Android form of text boxes, two date
 * fields and many radio groups. onCreateView binds the widgets, reads the fragment arguments,
 * starts a lookup of the referee, venue and umpire names, and in "View" or "update" mode loads a
 * saved report through fetchData, which fills both the widgets and the rating fields. Each radio
 * button's click listener writes one String field. Submit reads the text boxes and passes them,
 * together with those fields, to SaveData, which posts everything in one request. All three
 * requests go through one static Volley queue, and each names its operation in a "Type" parameter.
 */
package com.soltara.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole form's state in instance fields: widget references assigned once in
 * onCreateView, the String ratings posted on Submit, and the mode in type. The widget and fm
 * fields are set only in onCreateView, so fetchData, fetchrefreyname and SaveData's callbacks
 * depend on that method having already run on this same instance.
 */
public class match_refree_report_frg extends Fragment {
    View view;
    /**
     * Free-text inputs. Submit reads each one with getText().toString() and posts the text
     * unchanged, with no format or range check, and fetchData writes them back from a saved
     * report. umpirefirst and umpiresecod are written only by fetchrefreyname and are not read by
     * Submit, so they are display-only. first_team_name and second_team_name are filled from the
     * fragment arguments.
     */
    EditText refree_name, tournament_name, first_team_name, second_team_name, match_venue_address, boundary_size, covers,
            heave_inkg, light_inkg, available, not_available, coments_one, coments_second,
            coments_three, coments_fourth, coments_fifth, coments_sixth, coments_seventh,
            new_noof_balls, coments_eight, coments_nine, coments_ten, coments_eleven,
            vjd_provision, commentmy, grass_cover_detail, comments_twelve, comments_thirteen, bounce_1st_day, bounce_2nd_day, bounce_3rd_day,
            bounce_4th_day, consistency_1st_day, consistency_2nd_day, consistency_3rd_day, consistency_4th_day, steam_4th_day,
            steam_3rd_day, steam_2nd_day, steam_1st_day, turn_1st_day, turn_2nd_day, turn_3rd_day, turn_4th_day, total_marks, coments_fourteen,
            coments_fifteen, man_match,
            coments_sixteen, coments_seventeen, coments_eightteen,
            coments_nineteen, attitude_marks, coments_twenty, team_work, coments_twenty_one, knowledge_laws, coments_twenty_two,
            total_umpire_marks, coments_twenty_three,umpirefirst,umpiresecod;
    /**
     * The match start and end dates. They are TextViews rather than EditTexts, so their text is
     * set only by the date-picker listeners in onCreateView or by fetchData, which writes the
     * stored text exactly as the server returns it.
     */
    TextView start_date, End_date;
    /**
     * To add an option to one of these groups, the new button needs its own click listener that
     * writes the group's String field, and fetchData needs a matching equals branch that checks
     * it. The group objects are bound but play no part in saving or loading.
     */
    RadioGroup radioGroupRun_comp1, radioGrop_comp2, Adequate_group, Adequate_height_group, Adequate_Width_group, Overall_Rating_group, Overall_Rating_sec, Adequate_Seating_onegroup,
            ground_staff_group, New_Number_Balls_grp, Adequate_Seating_twogroup, Overall_Rating_three, view_playingarea, Facilities_group, display_allinfogroup, Facilities_group_second,
            rating_group_four, Overall_Rating_four, Overall_Rating_fifth, Adequate_Facilities_group, Overall_Rating_sixth, Overall_Rating_seven, hotel_hostel_group, Overall_Rating_eight,
            hotel_clubhouse_group, Overall_Rating_nine, pitch_group, grass_cover_group, guidance_rating_group, guidance_rating_outfields_group, player_pressure, no_ball_group,
            response_match_group, com_fields_group, decision_ground_group, proactive_group, match_preparation_group, dress_apperance_group, team_work_co_group, available_approach_group,
            implementation_approach_group, code_conduct_group;
    /**
     * Each button's listener stores one fixed label, such as "Very Good", "Yes" or "B", in a
     * rating field, and fetchData calls setChecked on the button whose label equals a loaded
     * value. A label changed in only one of those two places means a loaded report no longer shows
     * that choice.
     */
    RadioButton compYes, compNo, comp_seocnd_Yes, comp_seocnd_No, Adequate_yes, Adequate_no, Adequateheight_yes,
            Adequateheight_no, AdequateWidth_yes, AdequateWidth_no, Overall_Rating_vg, Overall_rating_st, Overall_rating_stn, Overall_Ratingtwo_good,
            Overall_Ratingtwo_stafSatis, Overall_Ratingtwo_nostafSatis, Adequate_Seatingone_Yes, Adequate_Seatingone_No, ground_stafVery_Good, ground_stafSatisfactory, ground_stafUnsatisfactory,
            Very_Good, Satisfactory, Unsatisfactory, Adequate_Seatingtwo_Yes, Adequate_Seatingtwo_No, Overall_Ratingthree_good, Overall_Ratingthree_stafSatis, Overall_Ratingthree_nostafSatis,
            view_playingarea_verygood, view_playingarea_stafSatis, view_playingarea_nostafSatis, Facilities_verygood, Facilities_stafSatis, Facilities_nostafSatis, displayall_info_Yes,
            displayall_info_No, Facilities_verygood_second, Facilities_stafSatis_second, Facilities_nostafSatis_second, rating_verygood_four, rating_satisfactory_four, rating_nonsatisfactory_four,
            Overall_Ratingtfour_good, Overall_Ratingfour_stafSatis, Overall_Ratingfour_nostafSatis, Overall_Ratingtfifth_good, Overall_Ratingfifth_stafSatis, Overall_Ratingfifth_nostafSatis,
            AdequateFacilities_yes, AdequateFacilities_no, Overall_Ratingtsixth_good, Overall_Ratingsixth_stafSatis, Overall_Ratingsixth_nostafSatis,
            Overall_Ratingtseven_good, Overall_Ratingseven_stafSatis, Overall_Ratingseven_nostafSatis, hotel_hostel_yes, hotel_hostel_no, Overall_Ratingteight_good,
            Overall_Ratingeight_stafSatis, Overall_Ratingeight_nostafSatis, hotel_clubhouse_yes, hotel_clubhouse_no, Overall_Ratingtnine_good, Overall_Ratingnine_stafSatis,
            Overall_Ratingnine_nostafSatis, pitch_yes, pitch_no, grass_cover_Light, grass_cover_medium, grass_cover_heavy, guidance_rating_verygood, guidance_rating_good, guidance_rating_abavg,
            guidance_rating_belowavg, guidance_rating_poor, guidance_rating_unfit, guidance_rating_outfields_verygood, guidance_rating_outfields_good, guidance_rating_outfields_abavg,
            guidance_rating_outfields_belowavg, guidance_rating_outfields_poor, guidance_rating_outfields_unfit, a_player_pressure, b_player_pressure, c_player_pressure, d_player_pressure,
            a_no_ball, b_no_ball, c_no_ball, d_no_ball, a_response_match, b_response_match, c_response_match, d_response_match, a_com_fields, b_com_fields, c_com_fields, d_com_fields,
            a_decision_ground, b_decision_ground, c_decision_ground, d_decision_ground, a_proactive, b_proactive, c_proactive, d_proactive, a_match_preparation, b_match_preparation,c_match_preparation,d_match_preparation,
            a_dress_apperance, b_dress_apperance, c_dress_apperance, d_dress_apperance, a_team_work_co, b_team_work_co, c_team_work_co, d_team_work_co, a_available_approach, b_available_approach,
            c_available_approach, d_available_approach, a_implementation, b_implementation, c_implementation, d_implementation, a_code_conduct, b_code_conduct, c_code_conduct, d_code_conduct;
    /**
     * Hidden when type is "View". Its click handler is the only path in this code that reaches
     * SaveData.
     */
    Button  Submit;
    /**
     * Built in onCreateView, using a custom style on API 21 and later. Both SaveData callbacks
     * dismiss it, whether the reply succeeded or failed.
     */
    ProgressDialog pg;
    /**
     * Holds only the most recently built date dialog. Each tap on either date field replaces it
     * with a new dialog.
     */
    DatePickerDialog datepicker;
    /**
     * The selection each radio group posts on Submit. A group the user never taps posts the
     * initialiser written here, or in update mode the value fetchData restored.
     */
    String complentfirst = "Yes", complentsecond = "Yes",
            Adequate = "Yes", Adequate_height = "Yes", Adequate_width = "Yes", Overall_rating = "Very Good", overallratingsecond = "Very Good", adequate_sating = "Yes",
            ground_staff = "Very Good", new_balls = "Very Good", adequate_seating = "Yes", overall_rating1 = "Very Good", playing_area = "Very Good", facility = "Very Good",
            scoreboard = "Yes", facilities = "Very Good", rating = "Very Good", overall_ratings = "Very Good", first_aid = "Very Good", adequate_facilities = "Yes", overall_rating3 = "Very Good",
            overall_rating4 = "Very Good", hotel_hostel = "Yes", overall_rating5 = "Very Good", hotel_clubhouse = "Yes", overall_rating6 = "Very Good", pitch = "Yes",
            grass_cover = "Light", guidance_rating = "Very Good", guidance_rating_outfields = "",
            type = "", out_not_out = "A", no_ball = "A", response_match = "A", com_fields = "A", decision_ground = "A", proactive = "A", match_preparation = "A",
            dress_apperance = "A", team_work_co = "A", available_approach = "A", implementation = "A",code_conduct = "A";

    Spinner select_umpire;

    HashMap<String, String> N_Hash;
    ArrayList<String> LevelumpireList;
    ArrayAdapter levelumpireadapter;
    String levelumpireid = "", activitydlevelumpire = "",activitylevelumpire= "";
    {
        N_Hash = new HashMap<String, String>();
        LevelumpireList = new ArrayList<String>();
    }

    HashMap<String, String> M_Hash = new HashMap<String, String>();
    ArrayList<String> team1List = new ArrayList<String>();
    String team1string = "";
    String activity_select_team1 = "",activityd_select_team1= "";
    Spinner select_team1;
    ArrayAdapter select_team1_adapter;


    HashMap<String, String> O_Hash = new HashMap<String, String>();
    ArrayList<String> team2List =new  ArrayList<String>();
    String team2string = "";
    String activity_select_team2 = "",activityd_select_team2= "";
    Spinner select_team2;
    ArrayAdapter select_team2_adapter;


    /**
     * Set from the "matchid" argument. It is posted with every save and, in "update" mode, is also
     * the id that fetchData loads. It stays at its initial value when the fragment has no
     * arguments.
     */
    String matchid = "";
    /**
     * Holds only the request that SaveData built last. fetchData and fetchrefreyname each declare
     * a local with the same name, so they never change this field.
     */
    private StringRequest mStringRequest;
    /**
     * Static, so one Volley queue is shared by every instance of this fragment and outlives each
     * view. It is created lazily and on the application context, so it does not keep a reference
     * to any one activity.
     */
    private static RequestQueue mRequestQueue;
    /**
     * The endpoint that SaveData posts to. fetchData and fetchrefreyname build the same address in
     * locals. The requests are told apart by their "Type" parameter, not by their path.
     */
    String url = "https://scores.example/".concat("Android_app/").concat("Registration_getlist.php");
    /**
     * The activity's fragment manager, captured in onCreateView and passed to utils.gotoappoinment
     * after a save that succeeds.
     */
    FragmentManager fm;

    /**
     * Builds the form in a fixed order: inflate the layout, create the dialog, bind every widget,
     * read the arguments, start the network loads, then attach listeners. Binding must come first,
     * because the argument block calls setText on widgets and the fetch callbacks write to them.
     * fetchData starts before the listeners are attached, but Volley delivers its reply on a later
     * main-thread turn, after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: the container attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_match_refree_report_frg, container, false);
        // The styled ProgressDialog constructor is used only from Lollipop up; older devices get
        // the default dialog look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // Taken once here. The save callback later uses this same manager, however long the
        // request takes.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Match Referee Report");
        ((MainActivity) getActivity()).ondashboard();

        // These two are only display targets for fetchrefreyname's umpire names.
        umpirefirst= view.findViewById(R.id.umpirefirst);
        umpiresecod= view.findViewById(R.id.umpiresecod);
        refree_name = view.findViewById(R.id.refree_name);
        tournament_name = view.findViewById(R.id.tournament_name);
        // The two team-name boxes are filled only from the arguments, a few steps below. fetchData
        // does not restore them, so in View and update mode they show what the caller passed.
        first_team_name = view.findViewById(R.id.first_team_name);
        second_team_name = view.findViewById(R.id.second_team_name);
        commentmy = view.findViewById(R.id.commentmy);
        match_venue_address = view.findViewById(R.id.match_venue_address);
        boundary_size = view.findViewById(R.id.boundary_size);
        covers = view.findViewById(R.id.covers);
        heave_inkg = view.findViewById(R.id.heave_inkg);
        light_inkg = view.findViewById(R.id.light_inkg);
        available = view.findViewById(R.id.available);
        not_available = view.findViewById(R.id.not_available);
        coments_one = view.findViewById(R.id.coments_one);
        coments_second = view.findViewById(R.id.coments_second);
        coments_three = view.findViewById(R.id.coments_three);
        coments_fourth = view.findViewById(R.id.coments_fourth);
        coments_fifth = view.findViewById(R.id.coments_fifth);
        coments_sixth = view.findViewById(R.id.coments_sixth);
        coments_seventh = view.findViewById(R.id.coments_seventh);
        coments_eight = view.findViewById(R.id.coments_eight);
        coments_nine = view.findViewById(R.id.coments_nine);
        coments_ten = view.findViewById(R.id.coments_ten);
        coments_eleven = view.findViewById(R.id.coments_eleven);
        comments_twelve = view.findViewById(R.id.comments_twelve);
        comments_thirteen = view.findViewById(R.id.comments_thirteen);
        new_noof_balls = view.findViewById(R.id.new_noof_balls);
        // The date TextViews are bound like the text inputs, but further down they get click
        // listeners that open date pickers instead of a keyboard.
        start_date = view.findViewById(R.id.start_date);
        End_date = view.findViewById(R.id.End_date);
        compYes = view.findViewById(R.id.compYes);
        compNo = view.findViewById(R.id.compNo);
        // Each RadioGroup is bound next to its buttons. Only the buttons are given listeners.
        radioGroupRun_comp1 = view.findViewById(R.id.radioGroupRun_comp1);
        radioGrop_comp2 = view.findViewById(R.id.radioGrop_comp2);
        comp_seocnd_Yes = view.findViewById(R.id.comp_seocnd_Yes);
        comp_seocnd_No = view.findViewById(R.id.comp_seocnd_No);
        Adequate_group = view.findViewById(R.id.Adequate_group);
        Adequate_yes = view.findViewById(R.id.Adequate_yes);
        Adequate_no = view.findViewById(R.id.Adequate_no);
        Adequate_height_group = view.findViewById(R.id.Adequate_height_group);
        Adequateheight_yes = view.findViewById(R.id.Adequateheight_yes);
        Adequateheight_no = view.findViewById(R.id.Adequateheight_no);
        Adequate_Width_group = view.findViewById(R.id.Adequate_Width_group);
        AdequateWidth_yes = view.findViewById(R.id.AdequateWidth_yes);
        AdequateWidth_no = view.findViewById(R.id.AdequateWidth_no);
        Overall_Rating_group = view.findViewById(R.id.Overall_Rating_group);
        Overall_Rating_vg = view.findViewById(R.id.Overall_Rating_vg);
        Overall_rating_st = view.findViewById(R.id.Overall_rating_st);
        Overall_rating_stn = view.findViewById(R.id.Overall_rating_stn);
        Overall_Rating_sec = view.findViewById(R.id.Overall_Rating_sec);
        Overall_Ratingtwo_good = view.findViewById(R.id.Overall_Ratingtwo_good);
        Overall_Ratingtwo_stafSatis = view.findViewById(R.id.Overall_Ratingtwo_stafSatis);
        Overall_Ratingtwo_nostafSatis = view.findViewById(R.id.Overall_Ratingtwo_nostafSatis);
        Adequate_Seating_onegroup = view.findViewById(R.id.Adequate_Seating_onegroup);
        Adequate_Seatingone_Yes = view.findViewById(R.id.Adequate_Seatingone_Yes);
        Adequate_Seatingone_No = view.findViewById(R.id.Adequate_Seatingone_No);
        ground_staff_group = view.findViewById(R.id.ground_staff_group);
        ground_stafVery_Good = view.findViewById(R.id.ground_stafVery_Good);
        ground_stafSatisfactory = view.findViewById(R.id.ground_stafSatisfactory);
        ground_stafUnsatisfactory = view.findViewById(R.id.ground_stafUnsatisfactory);
        New_Number_Balls_grp = view.findViewById(R.id.New_Number_Balls_grp);
        Very_Good = view.findViewById(R.id.Very_Good);
        Satisfactory = view.findViewById(R.id.Satisfactory);
        Unsatisfactory = view.findViewById(R.id.Unsatisfactory);
        Adequate_Seating_twogroup = view.findViewById(R.id.Adequate_Seating_twogroup);
        Adequate_Seatingtwo_Yes = view.findViewById(R.id.Adequate_Seatingtwo_Yes);
        Adequate_Seatingtwo_No = view.findViewById(R.id.Adequate_Seatingtwo_No);
        Overall_Rating_three = view.findViewById(R.id.Overall_Rating_three);
        Overall_Ratingthree_good = view.findViewById(R.id.Overall_Ratingthree_good);
        Overall_Ratingthree_stafSatis = view.findViewById(R.id.Overall_Ratingthree_stafSatis);
        Overall_Ratingthree_nostafSatis = view.findViewById(R.id.Overall_Ratingthree_nostafSatis);
        view_playingarea = view.findViewById(R.id.view_playingarea);
        view_playingarea_verygood = view.findViewById(R.id.view_playingarea_verygood);
        view_playingarea_stafSatis = view.findViewById(R.id.view_playingarea_stafSatis);
        view_playingarea_nostafSatis = view.findViewById(R.id.view_playingarea_nostafSatis);
        Facilities_group = view.findViewById(R.id.Facilities_group);
        Facilities_verygood = view.findViewById(R.id.Facilities_verygood);
        Facilities_stafSatis = view.findViewById(R.id.Facilities_stafSatis);
        Facilities_nostafSatis = view.findViewById(R.id.Facilities_nostafSatis);
        display_allinfogroup = view.findViewById(R.id.display_allinfogroup);
        displayall_info_Yes = view.findViewById(R.id.displayall_info_Yes);
        displayall_info_No = view.findViewById(R.id.displayall_info_No);
        Facilities_group_second = view.findViewById(R.id.Facilities_group_second);
        Facilities_verygood_second = view.findViewById(R.id.Facilities_verygood_second);
        Facilities_stafSatis_second = view.findViewById(R.id.Facilities_stafSatis_second);
        Facilities_nostafSatis_second = view.findViewById(R.id.Facilities_nostafSatis_second);
        // vjd_provision is a text box bound among the rating groups. fetchData restores it from
        // the "vjd_provision" key, and Submit posts it as "vjd_provisiontext".
        vjd_provision = view.findViewById(R.id.vjd_provision);
        rating_group_four = view.findViewById(R.id.rating_group_four);
        rating_verygood_four = view.findViewById(R.id.rating_verygood_four);
        rating_satisfactory_four = view.findViewById(R.id.rating_satisfactory_four);
        rating_nonsatisfactory_four = view.findViewById(R.id.rating_nonsatisfactory_four);
        Overall_Rating_four = view.findViewById(R.id.Overall_Rating_four);
        Overall_Ratingtfour_good = view.findViewById(R.id.Overall_Ratingtfour_good);
        Overall_Ratingfour_stafSatis = view.findViewById(R.id.Overall_Ratingfour_stafSatis);
        Overall_Ratingfour_nostafSatis = view.findViewById(R.id.Overall_Ratingfour_nostafSatis);
        Overall_Rating_fifth = view.findViewById(R.id.Overall_Rating_fifth);
        Overall_Ratingtfifth_good = view.findViewById(R.id.Overall_Ratingtfifth_good);
        Overall_Ratingfifth_stafSatis = view.findViewById(R.id.Overall_Ratingfifth_stafSatis);
        Overall_Ratingfifth_nostafSatis = view.findViewById(R.id.Overall_Ratingfifth_nostafSatis);
        Adequate_Facilities_group = view.findViewById(R.id.Adequate_Facilities_group);
        AdequateFacilities_yes = view.findViewById(R.id.AdequateFacilities_yes);
        AdequateFacilities_no = view.findViewById(R.id.AdequateFacilities_no);
        Overall_Rating_sixth = view.findViewById(R.id.Overall_Rating_sixth);
        Overall_Ratingtsixth_good = view.findViewById(R.id.Overall_Ratingtsixth_good);
        Overall_Ratingsixth_stafSatis = view.findViewById(R.id.Overall_Ratingsixth_stafSatis);
        Overall_Ratingsixth_nostafSatis = view.findViewById(R.id.Overall_Ratingsixth_nostafSatis);
        Overall_Rating_seven = view.findViewById(R.id.Overall_Rating_seven);
        Overall_Ratingtseven_good = view.findViewById(R.id.Overall_Ratingtseven_good);
        Overall_Ratingseven_stafSatis = view.findViewById(R.id.Overall_Ratingseven_stafSatis);
        Overall_Ratingseven_nostafSatis = view.findViewById(R.id.Overall_Ratingseven_nostafSatis);
        hotel_hostel_group = view.findViewById(R.id.hotel_hostel_group);
        hotel_hostel_yes = view.findViewById(R.id.hotel_hostel_yes);
        hotel_hostel_no = view.findViewById(R.id.hotel_hostel_no);
        Overall_Rating_eight = view.findViewById(R.id.Overall_Rating_eight);
        Overall_Ratingteight_good = view.findViewById(R.id.Overall_Ratingteight_good);
        Overall_Ratingeight_stafSatis = view.findViewById(R.id.Overall_Ratingeight_stafSatis);
        Overall_Ratingeight_nostafSatis = view.findViewById(R.id.Overall_Ratingeight_nostafSatis);
        hotel_clubhouse_group = view.findViewById(R.id.hotel_clubhouse_group);
        hotel_clubhouse_yes = view.findViewById(R.id.hotel_clubhouse_yes);
        hotel_clubhouse_no = view.findViewById(R.id.hotel_clubhouse_no);
        Overall_Rating_nine = view.findViewById(R.id.Overall_Rating_nine);
        Overall_Ratingtnine_good = view.findViewById(R.id.Overall_Ratingtnine_good);
        Overall_Ratingnine_stafSatis = view.findViewById(R.id.Overall_Ratingnine_stafSatis);
        Overall_Ratingnine_nostafSatis = view.findViewById(R.id.Overall_Ratingnine_nostafSatis);
        pitch_group = view.findViewById(R.id.pitch_group);
        pitch_yes = view.findViewById(R.id.pitch_yes);
        pitch_no = view.findViewById(R.id.pitch_no);
        grass_cover_group = view.findViewById(R.id.grass_cover_group);
        grass_cover_Light = view.findViewById(R.id.grass_cover_Light);
        grass_cover_medium = view.findViewById(R.id.grass_cover_medium);
        grass_cover_heavy = view.findViewById(R.id.grass_cover_heavy);
        // Free text that sits beside the grass_cover radio group. It is posted as
        // "grass_cover_detailtext", separately from the group's Light, Medium or Heavy value.
        grass_cover_detail = view.findViewById(R.id.grass_cover_detail);
        // The sixteen day-by-day pitch boxes: bounce, consistency, steam and turn for days 1 to 4.
        // Each is posted and loaded under a key built from its own name. For example,
        // bounce_2nd_day is sent as "bounce_2nd_daytext" and restored from "bounce_2nd_day".
        bounce_1st_day = view.findViewById(R.id.bounce_1st_day);
        bounce_2nd_day = view.findViewById(R.id.bounce_2nd_day);
        bounce_3rd_day = view.findViewById(R.id.bounce_3rd_day);
        bounce_4th_day = view.findViewById(R.id.bounce_4th_day);
        consistency_1st_day = view.findViewById(R.id.consistency_1st_day);
        consistency_2nd_day = view.findViewById(R.id.consistency_2nd_day);
        consistency_3rd_day = view.findViewById(R.id.consistency_3rd_day);
        consistency_4th_day = view.findViewById(R.id.consistency_4th_day);
        steam_4th_day = view.findViewById(R.id.steam_4th_day);
        steam_3rd_day = view.findViewById(R.id.steam_3rd_day);
        steam_2nd_day = view.findViewById(R.id.steam_2nd_day);
        steam_1st_day = view.findViewById(R.id.steam_1st_day);
        turn_1st_day = view.findViewById(R.id.turn_1st_day);
        turn_2nd_day = view.findViewById(R.id.turn_2nd_day);
        turn_3rd_day = view.findViewById(R.id.turn_3rd_day);
        turn_4th_day = view.findViewById(R.id.turn_4th_day);
        guidance_rating_group = view.findViewById(R.id.guidance_rating_group);
        guidance_rating_verygood = view.findViewById(R.id.guidance_rating_verygood);
        guidance_rating_good = view.findViewById(R.id.guidance_rating_good);
        guidance_rating_abavg = view.findViewById(R.id.guidance_rating_abavg);
        guidance_rating_belowavg = view.findViewById(R.id.guidance_rating_belowavg);
        guidance_rating_poor = view.findViewById(R.id.guidance_rating_poor);
        guidance_rating_unfit = view.findViewById(R.id.guidance_rating_unfit);
        guidance_rating_outfields_group = view.findViewById(R.id.guidance_rating_outfields_group);
        guidance_rating_outfields_verygood = view.findViewById(R.id.guidance_rating_outfields_verygood);
        guidance_rating_outfields_good = view.findViewById(R.id.guidance_rating_outfields_good);
        guidance_rating_outfields_abavg = view.findViewById(R.id.guidance_rating_outfields_abavg);
        guidance_rating_outfields_belowavg = view.findViewById(R.id.guidance_rating_outfields_belowavg);
        guidance_rating_outfields_poor = view.findViewById(R.id.guidance_rating_outfields_poor);
        guidance_rating_outfields_unfit = view.findViewById(R.id.guidance_rating_outfields_unfit);
        // total_marks, attitude_marks, team_work, knowledge_laws and total_umpire_marks are typed
        // in by the user. Nothing in this code adds up or checks any of these marks, so each total
        // is posted exactly as entered.
        total_marks = view.findViewById(R.id.total_marks);
        // The player_pressure buttons write the field out_not_out. The value is posted and loaded
        // under the key "out_not_out", not under a player_pressure name.
        player_pressure = view.findViewById(R.id.player_pressure);
        a_player_pressure = view.findViewById(R.id.a_player_pressure);
        b_player_pressure = view.findViewById(R.id.b_player_pressure);
        c_player_pressure = view.findViewById(R.id.c_player_pressure);
        d_player_pressure = view.findViewById(R.id.d_player_pressure);
        coments_fourteen = view.findViewById(R.id.coments_fourteen);
        coments_fifteen = view.findViewById(R.id.coments_fifteen);
        // man_match is free text. It is posted as "man_matchtext" and restored from "man_match".
        man_match = view.findViewById(R.id.man_match);
        coments_sixteen = view.findViewById(R.id.coments_sixteen);
        coments_seventeen = view.findViewById(R.id.coments_seventeen);
        coments_eightteen = view.findViewById(R.id.coments_eightteen);
        coments_nineteen = view.findViewById(R.id.coments_nineteen);
        coments_twenty = view.findViewById(R.id.coments_twenty);
        coments_twenty_one = view.findViewById(R.id.coments_twenty_one);
        coments_twenty_two = view.findViewById(R.id.coments_twenty_two);
        no_ball_group = view.findViewById(R.id.no_ball_group);
        a_no_ball = view.findViewById(R.id.a_no_ball);
        b_no_ball = view.findViewById(R.id.b_no_ball);
        c_no_ball = view.findViewById(R.id.c_no_ball);
        d_no_ball = view.findViewById(R.id.d_no_ball);
        response_match_group = view.findViewById(R.id.response_match_group);
        a_response_match = view.findViewById(R.id.a_response_match);
        b_response_match = view.findViewById(R.id.b_response_match);
        c_response_match = view.findViewById(R.id.c_response_match);
        d_response_match = view.findViewById(R.id.d_response_match);
        com_fields_group = view.findViewById(R.id.com_fields_group);
        a_com_fields = view.findViewById(R.id.a_com_fields);
        b_com_fields = view.findViewById(R.id.b_com_fields);
        c_com_fields = view.findViewById(R.id.c_com_fields);
        d_com_fields = view.findViewById(R.id.d_com_fields);
        decision_ground_group = view.findViewById(R.id.decision_ground_group);
        a_decision_ground = view.findViewById(R.id.a_decision_ground);
        b_decision_ground = view.findViewById(R.id.b_decision_ground);
        c_decision_ground = view.findViewById(R.id.c_decision_ground);
        d_decision_ground = view.findViewById(R.id.d_decision_ground);
        proactive_group = view.findViewById(R.id.proactive_group);
        a_proactive = view.findViewById(R.id.a_proactive);
        b_proactive = view.findViewById(R.id.b_proactive);
        c_proactive = view.findViewById(R.id.c_proactive);
        d_proactive = view.findViewById(R.id.d_proactive);
        attitude_marks = view.findViewById(R.id.attitude_marks);
        team_work = view.findViewById(R.id.team_work);
        match_preparation_group = view.findViewById(R.id.match_preparation_group);
        a_match_preparation = view.findViewById(R.id.a_match_preparation);
        b_match_preparation = view.findViewById(R.id.b_match_preparation);
        c_match_preparation = view.findViewById(R.id.c_match_preparation);
        d_match_preparation = view.findViewById(R.id.d_match_preparation);
        dress_apperance_group = view.findViewById(R.id.dress_apperance_group);
        a_dress_apperance = view.findViewById(R.id.a_dress_apperance);
        b_dress_apperance = view.findViewById(R.id.b_dress_apperance);
        c_dress_apperance = view.findViewById(R.id.c_dress_apperance);
        d_dress_apperance = view.findViewById(R.id.d_dress_apperance);
        team_work_co_group = view.findViewById(R.id.team_work_co_group);
        a_team_work_co = view.findViewById(R.id.a_team_work_co);
        b_team_work_co = view.findViewById(R.id.b_team_work_co);
        c_team_work_co = view.findViewById(R.id.c_team_work_co);
        d_team_work_co = view.findViewById(R.id.d_team_work_co);
        available_approach_group = view.findViewById(R.id.available_approach_group);
        a_available_approach = view.findViewById(R.id.a_available_approach);
        b_available_approach = view.findViewById(R.id.b_available_approach);
        c_available_approach = view.findViewById(R.id.c_available_approach);
        d_available_approach = view.findViewById(R.id.d_available_approach);
        knowledge_laws = view.findViewById(R.id.knowledge_laws);
        implementation_approach_group = view.findViewById(R.id.implementation_approach_group);
        a_implementation = view.findViewById(R.id.a_implementation);
        b_implementation = view.findViewById(R.id.b_implementation);
        c_implementation = view.findViewById(R.id.c_implementation);
        d_implementation = view.findViewById(R.id.d_implementation);
        code_conduct_group = view.findViewById(R.id.code_conduct_group);
        a_code_conduct = view.findViewById(R.id.a_code_conduct);
        b_code_conduct = view.findViewById(R.id.b_code_conduct);
        c_code_conduct = view.findViewById(R.id.c_code_conduct);
        d_code_conduct = view.findViewById(R.id.d_code_conduct);
        total_umpire_marks = view.findViewById(R.id.total_umpire_marks);
        coments_twenty_three = view.findViewById(R.id.coments_twenty_three);
        // Submit is bound last. Its listener is attached at the end of this method, after every
        // rating listener.
        Submit = view.findViewById(R.id.Submit);

        // Each argument is read with an empty-string default, so a missing key gives "" rather
        // than null. That keeps the Log.d calls and the type.equals checks below from receiving
        // null. With no Bundle at all, matchid and type keep their initial values and neither
        // fetch is started.
        Bundle bundle1 = this.getArguments();
        String id = "";
        if (bundle1 != null) {
            matchid = bundle1.getString("matchid", "");
            // The "teamoneid" and "teamtwoid" values are put into the team-name boxes exactly as
            // received. No lookup turns them into anything else.
            String team1 = bundle1.getString("teamoneid", "");
            String team2 = bundle1.getString("teamtwoid", "");
            String tournamentname = bundle1.getString("tournamentname", "");
            id = bundle1.getString("id", "");
            // type selects the mode. "add" and "update" decide which Type SaveData posts, and
            // "View" hides Submit. Any other value leaves Submit visible, but a save then posts no
            // Type key.
            type = bundle1.getString("type", "");
            Log.d("matchid", matchid);
            Log.d("team1", team1);
            Log.d("team2", "===" + team2);
            Log.d("type", "===" + type);
            Log.d("mymatchidid", "===" + id);
            first_team_name.setText(team1);
            second_team_name.setText(team2);
            tournament_name.setText(tournamentname);
            // This lookup starts in every mode whenever arguments exist. Both its reply and
            // fetchData's reply set refree_name and match_venue_address, so whichever reply is
            // handled last decides what those boxes show.
            fetchrefreyname(matchid);
        }
        // View mode loads the report by the "id" argument, while update mode below loads it by
        // matchid. A caller opening either mode must supply the key that mode reads.
        if(type.equals("View")){
            // Hiding Submit is the only change View mode makes to the form. The widgets and all
            // their listeners are set up just as in the other modes.
            Submit.setVisibility(View.GONE);
            fetchData(id);
            Log.d("recivee", "===" + id);
        }
        if(type.equals("update")){
                // In update mode the saved report is looked up by matchid. SaveData later posts
                // that same matchid, with Type "updatereferereport".
                fetchData(matchid);
        }
        // Today's year, month and day are captured once, when the view is created, and both date
        // dialogs open on that day. A dialog opened after midnight still starts on the day the
        // view was built.
        Calendar newCalendar = Calendar.getInstance();

        final int mYear = newCalendar.get(Calendar.YEAR);
        final int mMonth = newCalendar.get(Calendar.MONTH);
        final int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

        // Each tap builds a new DatePickerDialog. The chosen date is written as day/month/year
        // with no zero padding. The month is incremented because the picker's month is zero-based,
        // so day 7 of month index 0 is shown as "7/1/" followed by the year.
        start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        start_date.setText(dayOfMonth+"/"+(monthOfYear+1) + "/" + year);
                    }
                }, mYear, mMonth, mDay);
                // The maximum date is the current moment, so a future date cannot be picked. The
                // end-date dialog uses the same cap.
                datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });

        // Same dialog, starting day and text format as start_date. The two dates are chosen
        // independently, and nothing here compares them.
        End_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        End_date.setText(dayOfMonth+"/"+(monthOfYear+1) + "/" + year);
                    }
                }, mYear, mMonth, mDay);
                datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });

        // Every rating on this form is kept as a String field, written by these click listeners
        // and, for a loaded report, by fetchData; Submit posts the fields, not the RadioGroup
        // state. This pair sets the value posted as "complentfirst".
        compYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complentfirst = "Yes";
            }
        });
        compNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complentfirst = "No";
            }
        });
        // complentsecond is posted as "complentsecond" but loaded back from the JSON key
        // "complaint1". The first pair's value, complentfirst, is loaded from "complaint".
        comp_seocnd_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complentsecond = "Yes";
            }
        });
        comp_seocnd_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complentsecond = "No";
            }
        });
        // Adequate is posted under the capitalised key "Adequate" but restored from the key
        // "stumps". Both names have to stay in step for a saved value to come back after a load.
        Adequate_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adequate = "Yes";
            }
        });

        Adequate_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adequate = "No";
            }
        });
        // Adequate_height is posted as "Adequateheight", with no underscore, and loaded from
        // "adequate_height".
        Adequateheight_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adequate_height = "Yes";
            }
        });

        Adequateheight_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adequate_height = "No";
            }
        });

        // Adequate_width is posted as "Adequatewidth" and loaded from "adequate_width"; the field,
        // posted key and loaded key all spell it differently.
        AdequateWidth_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adequate_width = "Yes";
            }
        });

        AdequateWidth_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Adequate_width = "No";
            }
        });

        // Three-way rating group: "Very Good", "Satisfactory" or "Unsatisfactory", posted as
        // "Overall_rating" and loaded from "overall_rating". fetchData checks a button only when
        // the loaded text equals one of these labels exactly, including case and spacing.
        Overall_Rating_vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Overall_rating = "Very Good";
            }
        });

        Overall_rating_st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Overall_rating = "Satisfactory";
            }
        });
        Overall_rating_stn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Overall_rating = "Unsatisfactory";
            }
        });

        // overallratingsecond is posted as "overallratingsecond" but loaded from the key
        // "overall_rating1". overall_rating1 is also the name of a different field, set by the
        // third rating block, so trace both before renaming either one.
        Overall_Ratingtwo_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overallratingsecond = "Very Good";
            }
        });

        Overall_Ratingtwo_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overallratingsecond = "Satisfactory";
            }
        });

        Overall_Ratingtwo_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overallratingsecond = "Unsatisfactory";
            }
        });

        // The first seating group writes adequate_sating, which is posted as "adequate_sating".
        // fetchData fills it from the JSON key "adequate_seating", which is spelled like the
        // second group's field, not like this one.
        Adequate_Seatingone_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adequate_sating = "Yes";
            }
        });

        Adequate_Seatingone_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adequate_sating = "No";
            }
        });
        // ground_staff uses the same name for the field, the posted key and the loaded key, so it
        // needs no mapping.
        ground_stafVery_Good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ground_staff = "Very Good";
            }
        });

        ground_stafSatisfactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ground_staff = "Satisfactory";
            }
        });

        ground_stafUnsatisfactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ground_staff = "Unsatisfactory";
            }
        });

        // These buttons, named only Very_Good, Satisfactory and Unsatisfactory, belong to the
        // new-balls group. They set new_balls, which is posted as "newballs" and loaded from
        // "new_balls".
        Very_Good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_balls = "Very Good";
            }
        });

        Satisfactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_balls = "Satisfactory";
            }
        });
        Unsatisfactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_balls = "Unsatisfactory";
            }
        });
        // The second seating group writes adequate_seating, which is posted as "adequate_seating"
        // but filled by fetchData from "umpire_room". For example, a saved umpire_room of "No"
        // checks Adequate_Seatingtwo_No and sets this field to "No", so a later update posts "No"
        // under "adequate_seating".
        Adequate_Seatingtwo_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adequate_seating = "Yes";
            }
        });
        Adequate_Seatingtwo_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adequate_seating = "No";
            }
        });
        // overall_rating1 here belongs to the third rating block. It is posted as
        // "overall_rating1" but loaded from "overall_rating2", one step behind its posted name.
        Overall_Ratingthree_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                overall_rating1 = "Very Good";
            }
        });

        Overall_Ratingthree_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating1 = "Satisfactory";
            }
        });
        Overall_Ratingthree_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating1 = "Unsatisfactory";
            }
        });

        // The view-of-playing-area buttons set playing_area, which uses the same name as field,
        // posted key and loaded key.
        view_playingarea_verygood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playing_area = "Very Good";
            }
        });

        view_playingarea_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playing_area = "Satisfactory";
            }
        });
        view_playingarea_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playing_area = "Unsatisfactory";
            }
        });

        // facility, set by this first facilities group, and facilities, set by the second
        // facilities group below, are separate fields posted under their own names. Mixing them up
        // would swap two ratings without any error.
        Facilities_verygood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facility = "Very Good";
            }
        });
        Facilities_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facility = "Satisfactory";
            }
        });
        Facilities_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facility = "Unsatisfactory";
            }
        });
        // The display-all-info buttons set scoreboard, posted and loaded as "scoreboard". As in
        // every Yes/No group, fetchData checks the No button for any loaded value that is not
        // exactly "Yes".
        displayall_info_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreboard = "Yes";
            }
        });
        displayall_info_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreboard = "No";
            }
        });
        // The second facilities group sets facilities, which is posted and loaded under the key
        // "facilities".
        Facilities_verygood_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facilities = "Very Good";
            }
        });
        Facilities_stafSatis_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facilities = "Satisfactory";
            }
        });
        Facilities_nostafSatis_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facilities = "Unsatisfactory";
            }
        });

        // The fourth-block rating buttons write the field named rating, posted and loaded under
        // "rating".
        rating_verygood_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = "Very Good";
            }
        });
        rating_satisfactory_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = "Satisfactory";
            }
        });
        rating_nonsatisfactory_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = "Unsatisfactory";
            }
        });

        // overall_ratings is posted and loaded under the key "overall_ratingstxt", the only rating
        // key with a text suffix.
        Overall_Ratingtfour_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_ratings = "Very Good";
            }
        });
        Overall_Ratingfour_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_ratings = "Satisfactory";
            }
        });
        Overall_Ratingfour_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_ratings = "Unsatisfactory";
            }
        });
        // The fifth overall-rating buttons write first_aid, which is posted and loaded as
        // "first_aid".
        Overall_Ratingtfifth_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first_aid = "Very Good";
            }
        });
        Overall_Ratingfifth_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first_aid = "Satisfactory";
            }
        });
        Overall_Ratingfifth_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first_aid = "Unsatisfactory";
            }
        });

        // adequate_facilities is a Yes/No group whose field, posted key and loaded key all share
        // one name.
        AdequateFacilities_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adequate_facilities = "Yes";
            }
        });
        AdequateFacilities_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adequate_facilities = "No";
            }
        });

        // The sixth overall-rating buttons write overall_rating3, which is posted and loaded under
        // that same name.
        Overall_Ratingtsixth_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating3 = "Very Good";
            }
        });
        Overall_Ratingsixth_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating3 = "Satisfactory";
            }
        });
        Overall_Ratingsixth_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating3 = "Unsatisfactory";
            }
        });

        // The seventh overall-rating buttons write overall_rating4. Its posted and loaded keys
        // match the field name.
        Overall_Ratingtseven_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating4 = "Very Good";
            }
        });
        Overall_Ratingseven_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating4 = "Satisfactory";
            }
        });
        Overall_Ratingseven_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating4 = "Unsatisfactory";
            }
        });

        // hotel_hostel is a Yes/No group, saved and loaded under its own name.
        hotel_hostel_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotel_hostel = "Yes";
            }
        });
        hotel_hostel_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotel_hostel = "No";
            }
        });

        // The eighth overall-rating buttons write overall_rating5, with matching posted and loaded
        // keys.
        Overall_Ratingteight_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating5 = "Very Good";
            }
        });
        Overall_Ratingeight_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating5 = "Satisfactory";
            }
        });
        Overall_Ratingeight_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating5 = "Unsatisfactory";
            }
        });

        // hotel_clubhouse is a Yes/No group, saved and loaded under its own name.
        hotel_clubhouse_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotel_clubhouse = "Yes";
            }
        });
        hotel_clubhouse_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotel_clubhouse = "No";
            }
        });

        // The ninth overall-rating buttons write overall_rating6, with matching posted and loaded
        // keys.
        Overall_Ratingtnine_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating6 = "Very Good";
            }
        });
        Overall_Ratingnine_stafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating6 = "Satisfactory";
            }
        });
        Overall_Ratingnine_nostafSatis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overall_rating6 = "Unsatisfactory";
            }
        });

        // pitch is a Yes/No group. A loaded value other than "Yes" checks pitch_no, but the field
        // keeps that raw text.
        pitch_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pitch = "Yes";
            }
        });
        pitch_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pitch = "No";
            }
        });

        // Three-level grass cover with the labels "Light", "Medium" and "Heavy", posted and loaded
        // as "grass_cover". fetchData matches these spellings exactly.
        grass_cover_Light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grass_cover = "Light";
            }
        });
        grass_cover_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grass_cover = "Medium";
            }
        });
        grass_cover_heavy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grass_cover = "Heavy";
            }
        });

        // Six-level scale written as "Very Good", "Good", "Above Average", "Below Average", "Poor"
        // and "Unfit", posted and loaded as "guidance_rating". fetchData compares against these
        // same six labels.
        guidance_rating_verygood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating = "Very Good";
            }
        });
        guidance_rating_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating = "Good";
            }
        });
        guidance_rating_abavg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating = "Above Average";
            }
        });
        guidance_rating_belowavg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating = "Below Average";
            }
        });
        guidance_rating_poor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating = "Poor";
            }
        });
        guidance_rating_unfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating = "Unfit";
            }
        });

        // Uses the same six labels as the pitch guidance group, under the key
        // "guidance_rating_outfields". Unlike every other rating field, this one starts empty
        // rather than at its first option, so in add mode an untouched group posts no label.
        guidance_rating_outfields_verygood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating_outfields = "Very Good";
            }
        });
        guidance_rating_outfields_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating_outfields = "Good";
            }
        });
        guidance_rating_outfields_abavg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating_outfields = "Above Average";
            }
        });
        guidance_rating_outfields_belowavg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating_outfields = "Below Average";
            }
        });
        guidance_rating_outfields_poor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating_outfields = "Poor";
            }
        });
        guidance_rating_outfields_unfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidance_rating_outfields = "Unfit";
            }
        });

        // From here on, each graded question stores one capital letter, "A" to "D", and every such
        // field starts at "A". This group writes out_not_out; the next ones follow the same
        // pattern with their own field names.
        a_player_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out_not_out = "A";
            }
        });
        b_player_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out_not_out = "B";
            }
        });
        c_player_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out_not_out = "C";
            }
        });
        d_player_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out_not_out = "D";
            }
        });

        // no_ball takes a letter grade from A to D and is posted and loaded under "no_ball".
        a_no_ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_ball = "A";
            }
        });
        b_no_ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_ball = "B";
            }
        });
        c_no_ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_ball = "C";
            }
        });
        d_no_ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_ball = "D";
            }
        });

        // response_match takes a letter grade and is posted and loaded under "response_match".
        a_response_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response_match = "A";
            }
        });
        b_response_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response_match = "B";
            }
        });
        c_response_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response_match = "C";
            }
        });
        d_response_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response_match = "D";
            }
        });

        // com_fields takes a letter grade and is posted and loaded under "com_fields".
        a_com_fields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com_fields = "A";
            }
        });
        b_com_fields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com_fields = "B";
            }
        });
        c_com_fields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com_fields = "C";
            }
        });
        d_com_fields.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com_fields = "D";
            }
        });

        // decision_ground takes a letter grade and is posted and loaded under "decision_ground".
        a_decision_ground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decision_ground = "A";
            }
        });
        b_decision_ground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decision_ground = "B";
            }
        });
        c_decision_ground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decision_ground = "C";
            }
        });
        d_decision_ground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decision_ground = "D";
            }
        });

        // proactive takes a letter grade and is posted and loaded under "proactive".
        a_proactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proactive = "A";
            }
        });
        b_proactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proactive = "B";
            }
        });
        c_proactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proactive = "C";
            }
        });
        d_proactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proactive = "D";
            }
        });
        // match_preparation takes a letter grade and is posted and loaded under
        // "match_preparation".
        a_match_preparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match_preparation = "A";
            }
        });
        b_match_preparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match_preparation = "B";
            }
        });
        c_match_preparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match_preparation = "C";
            }
        });
        d_match_preparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match_preparation = "D";
            }
        });
        // dress_apperance takes a letter grade. The posted and loaded keys keep that exact
        // spelling, so correcting it in one place only would break loading.
        a_dress_apperance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dress_apperance = "A";
            }
        });
        b_dress_apperance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dress_apperance = "B";
            }
        });
        c_dress_apperance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dress_apperance = "C";
            }
        });
        d_dress_apperance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dress_apperance = "D";
            }
        });

        // team_work_co is the graded team-work group. It is separate from the team_work text box,
        // which is posted as "team_worktext".
        a_team_work_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                team_work_co = "A";
            }
        });
        b_team_work_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                team_work_co = "B";
            }
        });
        c_team_work_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                team_work_co = "C";
            }
        });
        d_team_work_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                team_work_co = "D";
            }
        });

        // available_approach takes a letter grade and is posted and loaded under
        // "available_approach".
        a_available_approach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                available_approach = "A";
            }
        });
        b_available_approach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                available_approach = "B";
            }
        });
        c_available_approach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                available_approach = "C";
            }
        });
        d_available_approach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                available_approach = "D";
            }
        });

        // implementation takes a letter grade and is posted and loaded under "implementation".
        a_implementation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                implementation = "A";
            }
        });
        b_implementation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                implementation = "B";
            }
        });
        c_implementation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                implementation = "C";
            }
        });
        d_implementation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                implementation = "D";
            }
        });

        // code_conduct is the last graded group. It is posted and loaded under "code_conduct".
        a_code_conduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_conduct = "A";
            }
        });
        b_code_conduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_conduct = "B";
            }
        });
        c_code_conduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_conduct = "C";
            }
        });
        d_code_conduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code_conduct = "D";
            }
        });

        // Reads every text box at the moment of the tap, then passes the values to SaveData by
        // position. Every SaveData parameter is a String, so the compiler cannot catch two swapped
        // arguments. This call's order must match SaveData's parameter list exactly, including the
        // steam days, which are passed fourth day first.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team-name values come from the boxes that onCreateView filled from the
                // arguments.
                String name = refree_name.getText().toString();
                String trname = tournament_name.getText().toString();
                String frteamname = first_team_name.getText().toString();
                String steam = second_team_name.getText().toString();
                String venuaddress=match_venue_address.getText().toString();
                // The dates are sent as the displayed text: either the picker's d/M/yyyy form or
                // whatever text fetchData loaded.
                String startdate = start_date.getText().toString();
                String enddate = End_date.getText().toString();
                String bounderysize = boundary_size.getText().toString();
                String coments_onetext = coments_one.getText().toString();
                String coverstext = covers.getText().toString();
                String secondcomment = coments_second.getText().toString();
                String heavext = heave_inkg.getText().toString();
                String lighttxt = light_inkg.getText().toString();
                String availabetxt = available.getText().toString();
                String notavailabletext = not_available.getText().toString();
                String comentsthreetext = coments_three.getText().toString();
                String comentsfourthtext = coments_fourth.getText().toString();
                String comentsfifthtext = coments_fifth.getText().toString();
                String comentsixthtext = coments_sixth.getText().toString();
                String comentsseventhtext = coments_seventh.getText().toString();
                String newnumberballtxt = new_noof_balls.getText().toString();
                String comentseightext = coments_eight.getText().toString();
                String comentsninetxt = coments_nine.getText().toString();
                String comentstentxt = coments_ten.getText().toString();
                String comentselebxt = coments_eleven.getText().toString();
                String vjd_provisiontext = vjd_provision.getText().toString();
                String commentmytxt = commentmy.getText().toString();
                String grass_cover_detailtext = grass_cover_detail.getText().toString();
                String comments_twelvetext = comments_twelve.getText().toString();
                String comments_thirteentxet = comments_thirteen.getText().toString();
                String bounce_1st_daytext = bounce_1st_day.getText().toString();
                String bounce_2nd_daytext = bounce_2nd_day.getText().toString();
                String bounce_3rd_daytext = bounce_3rd_day.getText().toString();
                String bounce_4th_daytext = bounce_4th_day.getText().toString();
                String consistency_1st_daytext = consistency_1st_day.getText().toString();
                String consistency_2nd_daytext = consistency_2nd_day.getText().toString();
                String consistency_3rd_daytext = consistency_3rd_day.getText().toString();
                String consistency_4th_daytext = consistency_4th_day.getText().toString();
                String steam_4th_daytext = steam_4th_day.getText().toString();
                String steam_3rd_daytext = steam_3rd_day.getText().toString();
                String steam_2nd_daytext = steam_2nd_day.getText().toString();
                String steam_1st_daytext = steam_1st_day.getText().toString();
                String turn_1st_daytext = turn_1st_day.getText().toString();
                String turn_2nd_daytext = turn_2nd_day.getText().toString();
                String turn_3rd_daytext = turn_3rd_day.getText().toString();
                String turn_4th_daytext = turn_4th_day.getText().toString();
                String total_markstext = total_marks.getText().toString();
                String coments_fourteentext = coments_fourteen.getText().toString();
                String coments_fifteentext = coments_fifteen.getText().toString();
                String man_matchtext = man_match.getText().toString();
                String coments_sixteentext = coments_sixteen.getText().toString();
                String coments_seventeentext = coments_seventeen.getText().toString();
                String coments_eightteentext = coments_eightteen.getText().toString();
                String coments_nineteentext = coments_nineteen.getText().toString();
                String attitude_markstext = attitude_marks.getText().toString();
                String coments_twentytext = coments_twenty.getText().toString();
                String team_worktext = team_work.getText().toString();
                String coments_twenty_onetext = coments_twenty_one.getText().toString();
                String knowledge_lawstext = knowledge_laws.getText().toString();
                String coments_twenty_twotext = coments_twenty_two.getText().toString();
                String total_umpire_markstext = total_umpire_marks.getText().toString();
                String coments_twenty_threetext = coments_twenty_three.getText().toString();

                // The radio ratings are not passed as arguments. SaveData's getParams reads their
                // fields when Volley builds the request body, which happens after this call has
                // returned.
                SaveData(name, trname, frteamname, steam, venuaddress, startdate, enddate, bounderysize, coments_onetext, coverstext, secondcomment, heavext, lighttxt, availabetxt, notavailabletext,
                        comentsthreetext, comentsfourthtext, comentsfifthtext, comentsixthtext, newnumberballtxt, comentsseventhtext, comentseightext, vjd_provisiontext,
                        comentsninetxt, comentstentxt, comentselebxt, commentmytxt, grass_cover_detailtext, comments_twelvetext, bounce_1st_daytext, bounce_2nd_daytext, bounce_3rd_daytext,
                        bounce_4th_daytext, consistency_1st_daytext, consistency_2nd_daytext, consistency_3rd_daytext, consistency_4th_daytext, steam_4th_daytext, steam_3rd_daytext,
                        steam_2nd_daytext, steam_1st_daytext, turn_1st_daytext, turn_2nd_daytext, turn_3rd_daytext, turn_4th_daytext, comments_thirteentxet, total_markstext,
                        coments_fourteentext, coments_fifteentext, man_matchtext, coments_sixteentext, coments_seventeentext, coments_eightteentext, coments_nineteentext, attitude_markstext, coments_twentytext, team_worktext, coments_twenty_onetext, knowledge_lawstext, coments_twenty_twotext, total_umpire_markstext, coments_twenty_threetext);
            }
        });
        return view;
    }

    //region saving request for add or update

    private void SaveData(final String refree_nametext, final String tournament_nametext, final String first_team_nametext,
                          final String steam, final String match_venue_addresstext, final String start_datetext, final String enddate, final String bounderysize, final String coments_onetext,
                          final String coverstext, final String secondcomment, final String heavext, final String lighttxt, final String availabetxt, final String notavailabletext,
                          final String comentsthreetext, final String comentsfourthtext, final String comentsfifthtext, final String comentsixthtext,
                          final String newnumberballtxt, final String comentsseventhtext, final String comentseightext, final String vjd_provisiontext,
                          final String comentsninetxt, final String comentstentxt, final String comentselebxt, final String commentmytxt, final String grass_cover_detailtext,
                          final String comments_twelvetext, final String bounce_1st_daytext, final String bounce_2nd_daytext,
                          final String bounce_3rd_daytext, final String bounce_4th_daytext, final String consistency_1st_daytext,
                          final String consistency_2nd_daytext, final String consistency_3rd_daytext, final String consistency_4th_daytext,
                          final String steam_4th_daytext, final String steam_3rd_daytext, final String steam_2nd_daytext, final String steam_1st_daytext,
                          final String turn_1st_daytext, final String turn_2nd_daytext, final String turn_3rd_daytext, final String turn_4th_daytext,
                          final String comments_thirteentxet, final String total_markstext, final String coments_fourteentext, final String coments_fifteentext,
                          final String man_matchtext, final String coments_sixteentext, final String coments_seventeentext, final String coments_eightteentext,
                          final String coments_nineteentext, final String attitude_markstext, final String coments_twentytext, final String team_worktext,
                          final String coments_twenty_onetext, final String knowledge_lawstext, final String coments_twenty_twotext, final String total_umpire_markstext,
                          final String coments_twenty_threetext) {

        // Posts the whole report. Add or update is chosen by type inside getParams. On a "success"
        // result it returns through the fragment manager; otherwise it shows the server's message,
        // or a toast that depends on the kind of network error. The shared request queue is made
        // once, on the application context.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        // POST to url, with the reply delivered on the main thread. The body comes from getParams
        // below, so the mode and every rating field are read when the request is sent.
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it closes even when the reply is not
                // valid JSON.
                pg.dismiss();
                try {

                    Log.d("playerUpdate", "uuu" + response.toString());
                    // The reply must be a JSON object whose "result" and "message" are both
                    // strings. A missing key throws JSONException and a non-string value fails the
                    // cast. Both are caught below and only print a stack trace, so the user sees
                    // no message.
                    JSONObject jsonObjectq = new JSONObject(response.toString());
                    String result = (String) jsonObjectq.get("result");
                    String message = (String) jsonObjectq.get("message");

                    // Only the exact text "success" counts as success. Any other result shows the
                    // server's message and leaves the form open with its contents.
                    if (result.equals("success")) {
                        // Navigation runs before the toast, using the fragment manager saved in
                        // onCreateView. The toast is then built on the application context.
                        utils.gotoappoinment(fm);
                        Toast.makeText(getActivity().getApplicationContext(), "Information Updated", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before the attachment check, so it is closed on every
                // error path.
                pg.dismiss();
                FragmentActivity mainApplication = getActivity();
                error.printStackTrace();
                // When the fragment is no longer attached, the error is only printed, because
                // there is no activity to show a toast on.
                if (mainApplication == null || !isAdded()) {
                    return;
                }
                // NoConnectionError is tested first, so only TimeoutError reaches the next branch.
                // Authentication and server failures each get their own message, and any other
                // VolleyError, such as a parse or network error, gets the generic message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(mainApplication, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                if (type.equals("add")) {
                    params.put("Type", "savereferereport");
                } else if (type.equals("update")) {
                    params.put("Type", "updatereferereport");
                }

                // Several posted key names differ from the names that fetchData reads back. For
                // example, "Adequate" here is loaded from "stumps", and "comentsfourthtext" is
                // filled from "comments3". Renaming a key on either side breaks the round trip
                // from save to load.
                params.put("matchid", matchid);
                params.put("refrename", refree_nametext);
                params.put("refretour", tournament_nametext);
                params.put("frteamname", first_team_nametext);
                params.put("secondteam", steam);
                params.put("venuaddress", match_venue_addresstext);
                params.put("startdate", start_datetext);
                params.put("enddate", enddate);
                params.put("bounderysize", bounderysize);
                // Each rating is put next to the comment box that accompanies it. The HashMap
                // keeps no order, so this sequence only helps reading and does not affect the
                // encoded body.
                params.put("complentfirst", complentfirst);
                params.put("coments_onetext", coments_onetext);
                params.put("coverstext", coverstext);
                params.put("complentsecond", complentsecond);
                params.put("secondcomment", secondcomment);
                params.put("heavext", heavext);
                params.put("lighttxt", lighttxt);
                params.put("availabetxt", availabetxt);
                params.put("notavailabletext", notavailabletext);
                params.put("comentsthreetext", comentsthreetext);
                params.put("Adequate", Adequate);
                params.put("comentsfourthtext", comentsfourthtext);
                params.put("Adequateheight", Adequate_height);
                params.put("Adequatewidth", Adequate_width);
                params.put("comentsfifthtext", comentsfifthtext);
                params.put("adequate_seating", adequate_seating);
                params.put("Overall_rating", Overall_rating);
                params.put("coments_sixthtext", comentsixthtext);
                // newnumberball carries the count typed into new_noof_balls, while newballs
                // carries the new_balls rating; the two are different values.
                params.put("newnumberball", newnumberballtxt);
                params.put("newballs", new_balls);
                params.put("ground_staff", ground_staff);
                params.put("coments_seventhtext", comentsseventhtext);
                params.put("facilities", facilities);
                params.put("adequate_sating", adequate_sating);
                params.put("overallratingsecond", overallratingsecond);
                params.put("coments_eighttext", comentseightext);
                params.put("overall_rating1", overall_rating1);
                params.put("playing_area", playing_area);
                params.put("facility", facility);
                params.put("scoreboard", scoreboard);
                params.put("vjd_provisiontext", vjd_provisiontext);
                params.put("rating", rating);
                params.put("overall_ratingstxt", overall_ratings);
                params.put("coments_ninetext", comentsninetxt);
                params.put("first_aid", first_aid);
                params.put("adequate_facilities", adequate_facilities);
                params.put("overall_rating3", overall_rating3);
                params.put("coments_tentext", comentstentxt);
                // The eleventh comment box is posted as "comentstxet", while fetchData fills it
                // from "comments9".
                params.put("comentstxet", comentselebxt);
                params.put("overall_rating4", overall_rating4);
                params.put("hotel_hostel", hotel_hostel);
                params.put("overall_rating5", overall_rating5);
                params.put("hotel_clubhouse", hotel_clubhouse);
                params.put("overall_rating6", overall_rating6);
                params.put("grass_cover", grass_cover);
                params.put("pitch", pitch);
                params.put("commentmytxt", commentmytxt);
                params.put("grass_cover_detailtext", grass_cover_detailtext);
                params.put("comments_twelvetext", comments_twelvetext);
                params.put("bounce_1st_daytext", bounce_1st_daytext);
                params.put("bounce_2nd_daytext", bounce_2nd_daytext);
                params.put("bounce_3rd_daytext", bounce_3rd_daytext);
                params.put("bounce_4th_daytext", bounce_4th_daytext);
                params.put("consistency_1st_daytext", consistency_1st_daytext);
                params.put("consistency_2nd_daytext", consistency_2nd_daytext);
                params.put("consistency_3rd_daytext", consistency_3rd_daytext);
                params.put("consistency_4th_daytext", consistency_4th_daytext);
                params.put("steam_1st_daytext", steam_1st_daytext);
                params.put("steam_2nd_daytext", steam_2nd_daytext);
                params.put("steam_3rd_daytext", steam_3rd_daytext);
                params.put("steam_4th_daytext", steam_4th_daytext);
                params.put("turn_1st_daytext", turn_1st_daytext);
                params.put("turn_2nd_daytext", turn_2nd_daytext);
                params.put("turn_3rd_daytext", turn_3rd_daytext);
                params.put("turn_4th_daytext", turn_4th_daytext);
                params.put("guidance_rating", guidance_rating);
                params.put("guidance_rating_outfields", guidance_rating_outfields);
                params.put("comments_thirteentxet", comments_thirteentxet);
                // out_not_out carries the player-pressure letter grade.
                params.put("out_not_out", out_not_out);
                params.put("coments_fourteentext", coments_fourteentext);
                params.put("total_markstext", total_markstext);
                params.put("no_ball", no_ball);
                params.put("coments_fifteentext", coments_fifteentext);
                params.put("man_matchtext", man_matchtext);
                params.put("response_match", response_match);
                params.put("coments_sixteentext", coments_sixteentext);
                params.put("com_fields", com_fields);
                params.put("coments_seventeentext", coments_seventeentext);
                params.put("decision_ground", decision_ground);
                params.put("coments_eightteentext", coments_eightteentext);
                params.put("proactive", proactive);
                params.put("attitude_markstext", attitude_markstext);
                params.put("coments_nineteentext", coments_nineteentext);
                params.put("match_preparation", match_preparation);
                params.put("coments_twentytext", coments_twentytext);
                params.put("dress_apperance", dress_apperance);
                params.put("team_worktext", team_worktext);
                params.put("team_work_co", team_work_co);
                params.put("coments_twenty_onetext", coments_twenty_onetext);
                params.put("available_approach", available_approach);
                params.put("knowledge_lawstext", knowledge_lawstext);
                params.put("implementation", implementation);
                params.put("coments_twenty_twotext", coments_twenty_twotext);
                params.put("code_conduct", code_conduct);
                params.put("total_umpire_markstext", total_umpire_markstext);
                params.put("coments_twenty_threetext", coments_twenty_threetext);

                // Every posted value is also written to logcat at debug level, including the names
                // and free-text comments.
                Log.d("name", "" + refree_nametext);
                Log.d("trname", "" + tournament_nametext);
                Log.d("frteamname", "" + first_team_nametext);
                Log.d("steam", "" + steam);
                Log.d("steam", "" + match_venue_addresstext);
                Log.d("startdate", "" + start_datetext);
                Log.d("enddate", "" + enddate);
                Log.d("bounderysize", "" + bounderysize);
                Log.d("coments_onetext", "" + coments_onetext);
                Log.d("complentfirst", "" + complentfirst);
                Log.d("coverstext", "" + coverstext);
                Log.d("secondcomment", "" + secondcomment);
                Log.d("complentsecond", "" + complentsecond);
                Log.d("heave_inkgtext", "" + heavext);
                Log.d("light_inkgtext", "" + lighttxt);
                Log.d("availabetxt", "" + availabetxt);
                Log.d("not_availabletext", "" + notavailabletext);
                Log.d("comentsthreetext", "" + comentsthreetext);
                Log.d("Adequate", "" + Adequate);
                Log.d("Adequate_height", "" + Adequate_height);
                Log.d("Adequate_width", "" + Adequate_width);
                Log.d("coments_fourthtext", "" + comentsfourthtext);
                Log.d("comentsfifthtext", "" + comentsfifthtext);
                Log.d("Overall_rating", "" + Overall_rating);
                Log.d("coments_sixthtext", "" + comentsixthtext);
                Log.d("newnumberball", "" + newnumberballtxt);
                Log.d("new_balls", "" + new_balls);
                Log.d("ground_staff", "" + ground_staff);
                Log.d("coments_seventhtext", "" + comentsseventhtext);
                Log.d("overallratingsecond", "" + overallratingsecond);
                Log.d("coments_eighttext", "" + comentseightext);
                Log.d("playing_area", "" + playing_area);
                Log.d("facility", "" + facility);
                Log.d("scoreboard", "" + scoreboard);
                Log.d("facilities", "" + facilities);
                Log.d("rating", "" + rating);
                Log.d("overall_ratings", "" + overall_ratings);
                Log.d("coments_ninetext", "" + comentsninetxt);
                Log.d("first_aid", "" + first_aid);
                Log.d("coments_tentext", "" + comentstentxt);
                Log.d("comentstxet", "" + comentselebxt);
                Log.d("overall_rating4", "" + overall_rating4);
                Log.d("hotel_hostel", "" + hotel_hostel);
                Log.d("hotel_hostel", "" + hotel_hostel);
                Log.d("overall_rating5", "" + overall_rating5);
                Log.d("hotel_clubhouse", "" + hotel_clubhouse);
                Log.d("overall_rating6", "" + overall_rating6);
                Log.d("grass_cover", "" + grass_cover);
                Log.d("pitch", "" + pitch);
                Log.d("grass_cover_detailtext", "" + grass_cover_detailtext);
                // From here on, the tag passed to Log.d is the value itself rather than a fixed
                // label, so these lines appear under tags that change with each report's contents.
                Log.d(comments_twelvetext, "" + comments_twelvetext);
                Log.d(bounce_1st_daytext, "" + bounce_1st_daytext);
                Log.d(bounce_2nd_daytext, "" + bounce_2nd_daytext);
                Log.d(bounce_3rd_daytext, "" + bounce_3rd_daytext);
                Log.d(bounce_4th_daytext, "" + bounce_4th_daytext);
                Log.d(consistency_1st_daytext, "" + consistency_1st_daytext);
                Log.d(consistency_2nd_daytext, "" + consistency_2nd_daytext);
                Log.d(consistency_3rd_daytext, "" + consistency_3rd_daytext);
                Log.d(consistency_4th_daytext, "" + consistency_4th_daytext);
                Log.d(adequate_facilities, "" + adequate_facilities);
                Log.d(steam_1st_daytext, "" + steam_1st_daytext);
                Log.d(steam_2nd_daytext, "" + steam_2nd_daytext);
                Log.d(steam_3rd_daytext, "" + steam_3rd_daytext);
                Log.d(steam_4th_daytext, "" + steam_4th_daytext);
                Log.d(turn_1st_daytext, "" + turn_1st_daytext);
                Log.d(turn_2nd_daytext, "" + turn_2nd_daytext);
                Log.d(turn_3rd_daytext, "" + turn_3rd_daytext);
                Log.d(turn_4th_daytext, "" + turn_4th_daytext);
                Log.d(guidance_rating, "" + guidance_rating);
                Log.d(guidance_rating_outfields, "" + guidance_rating_outfields);
                Log.d(comments_thirteentxet, "" + comments_thirteentxet);
                Log.d(coments_fourteentext, "" + coments_fourteentext);
                Log.d(total_markstext, "" + total_markstext);
                Log.d(no_ball, "" + no_ball);
                Log.d(coments_fifteentext, "" + coments_fifteentext);
                Log.d(man_matchtext, "" + man_matchtext);
                Log.d(response_match, "" + response_match);
                Log.d(coments_sixteentext, "" + coments_sixteentext);
                Log.d(coments_twentytext, "" + coments_twentytext);
                Log.d(dress_apperance, "" + dress_apperance);
                Log.d(team_worktext, "" + team_worktext);
                Log.d(team_work_co, "" + team_work_co);
                Log.d(coments_twenty_onetext, "" + coments_twenty_onetext);
                Log.d(available_approach, "" + available_approach);
                Log.d(knowledge_lawstext, "" + knowledge_lawstext);
                Log.d(implementation, "" + implementation);
                Log.d(coments_twenty_twotext, "" + coments_twenty_twotext);
                Log.d(code_conduct, "" + code_conduct);
                Log.d(total_umpire_markstext, "" + total_umpire_markstext);
                Log.d(coments_twenty_threetext, "" + coments_twenty_threetext);

                return params;
            }

        };
        // This policy gives each attempt a 5000 ms timeout and never retries, because retry
        // rethrows the error at once and the first timeout or failure goes straight to the error
        // listener. The 5000 returned as the retry count adds no attempts, since retry ends the
        // request first.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 5000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // The request is queued and runs asynchronously. SaveData returns before any reply, so
        // code after the call cannot assume the report has been saved.
        queue.add(mStringRequest);
    }

    //endregion

    //region fetch data for update or view details

    public void fetchData(final String id) {
        // Loads one saved report by id and copies it into both the widgets and the rating fields.
        // It posts to the same endpoint as SaveData, with Type "fetchrefrereport". onCreateView
        // passes the "id" argument in View mode and matchid in update mode.
        String urlReferefetchdata = "https://scores.example/".concat("Android_app/").concat("Registration_getlist.php");
        // This local request hides the mStringRequest field, which keeps pointing at the last save
        // request.
        StringRequest mStringRequest= new StringRequest(Request.Method.POST, urlReferefetchdata, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("refrelistdata", response.toString());
                try {
                    // Every key is read with getString before any field or widget changes. One
                    // missing key throws JSONException here, the catch at the end only prints it,
                    // and the form keeps its previous content and rating values.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String name = jsonObject.getString("referee_name");
                    String trname = jsonObject.getString("tournament");
                    String myvenue_match=jsonObject.getString("venue_match");
                    String startdates = jsonObject.getString("start_date");
                    String enddates = jsonObject.getString("end_date");
                    String boundary_sizes = jsonObject.getString("boundary_sizes");
                    // These locals reuse field names such as complentfirst and Adequate. Inside
                    // this callback the bare name therefore means the loaded value, and the field
                    // is reached through the fragment reference f.
                    String complentfirst = jsonObject.getString("complaint");
                    String coments_onetext = jsonObject.getString("comments");
                    String coverstext = jsonObject.getString("covers");
                    String complentsecond = jsonObject.getString("complaint1");
                    String secondcomment = jsonObject.getString("comments1");
                    String heavext = jsonObject.getString("rollers_heave");
                    String lighttxt = jsonObject.getString("rollers_light");
                    String availabetxt = jsonObject.getString("super_available");
                    String notavailabletext = jsonObject.getString("super_not_available");
                    String comentsthreetext = jsonObject.getString("comments2");
                    String Adequate = jsonObject.getString("stumps");
                    // Comment boxes are numbered against their keys as follows. coments_second to
                    // coments_seventh and comments_twelve to coments_twenty_three each read the
                    // key one number lower; for example, "comments3" fills coments_fourth.
                    // coments_one reads "comments", coments_eight reads the bare key "comment",
                    // coments_nine to coments_eleven read "comments7" to "comments9", and
                    // commentmy reads "comments10".
                    String comment_4text = jsonObject.getString("comments3");
                    String Adequate_height = jsonObject.getString("adequate_height");
                    String Adequate_width = jsonObject.getString("adequate_width");
                    String Overall_rating = jsonObject.getString("overall_rating");
                    String comments_4text = jsonObject.getString("comments4");
                    String newnumberball = jsonObject.getString("new_number_balls");
                    String new_balls = jsonObject.getString("new_balls");
                    String ground_staff = jsonObject.getString("ground_staff");
                    String comments_5text = jsonObject.getString("comments5");
                    // The JSON "adequate_seating" value belongs to the first seating group, and
                    // "umpire_room" below belongs to the second. The assignments that follow show
                    // where each one lands.
                    String adequate_seating = jsonObject.getString("adequate_seating");
                    String overall_rating1 = jsonObject.getString("overall_rating1");
                    String comments_6text = jsonObject.getString("comments6");
                    String umpire_room = jsonObject.getString("umpire_room");
                    String overall_rating2 = jsonObject.getString("overall_rating2");
                    // The bare key "comment", with no number, fills the eighth comment box.
                    String comments_7etext = jsonObject.getString("comment");
                    String playing_area = jsonObject.getString("playing_area");
                    String facility = jsonObject.getString("facility");
                    String scoreboard = jsonObject.getString("scoreboard");
                    String facilities = jsonObject.getString("facilities");
                    String vjd_provision = jsonObject.getString("vjd_provision");
                    String rating = jsonObject.getString("rating");
                    String overall_ratingstxt = jsonObject.getString("overall_ratingstxt");
                    String comments_7text = jsonObject.getString("comments7");
                    String first_aid = jsonObject.getString("first_aid");
                    String comments_8text = jsonObject.getString("comments8");
                    String adequate_facilities = jsonObject.getString("adequate_facilities");
                    String overall_rating3 = jsonObject.getString("overall_rating3");
                    String comments_9text = jsonObject.getString("comments9");
                    String overall_rating4 = jsonObject.getString("overall_rating4");
                    String hotel_hostel = jsonObject.getString("hotel_hostel");
                    String overall_rating5 = jsonObject.getString("overall_rating5");
                    String hotel_clubhouse = jsonObject.getString("hotel_clubhouse");
                    String overall_rating6 = jsonObject.getString("overall_rating6");
                    String comments_10text = jsonObject.getString("comments10");
                    String pitch= jsonObject.getString("pitch");
                    String grass_cover= jsonObject.getString("grass_cover");
                    String grass_cover_detail= jsonObject.getString("grass_cover_detail");
                    String comments_11text= jsonObject.getString("comments11");
                    String bounce_1st_day= jsonObject.getString("bounce_1st_day");
                    String bounce_2nd_day= jsonObject.getString("bounce_2nd_day");
                    String bounce_3rd_day= jsonObject.getString("bounce_3rd_day");
                    String bounce_4th_day= jsonObject.getString("bounce_4th_day");
                    String consistency_1st_day=jsonObject.getString("consistency_1st_day");
                    String consistency_2nd_day= jsonObject.getString("consistency_2nd_day");
                    String consistency_3rd_day=jsonObject.getString("consistency_3rd_day");
                    String consistency_4th_day= jsonObject.getString("consistency_4th_day");
                    String steam_1st_day= jsonObject.getString("steam_1st_day");
                    String steam_2nd_day= jsonObject.getString("steam_2nd_day");
                    String steam_3rd_day= jsonObject.getString("steam_3rd_day");
                    String steam_4th_day= jsonObject.getString("steam_4th_day");
                    String turn_1st_day= jsonObject.getString("turn_1st_day");
                    String turn_2nd_day= jsonObject.getString("turn_2nd_day");
                    String turn_3rd_day= jsonObject.getString("turn_3rd_day");
                    String turn_4th_day= jsonObject.getString("turn_4th_day");
                    String guidance_rating= jsonObject.getString("guidance_rating");
                    String guidance_rating_outfields= jsonObject.getString("guidance_rating_outfields");
                    String comments_12text= jsonObject.getString("comments12");
                    String total_marks= jsonObject.getString("total_marks");
                    String out_not_out= jsonObject.getString("out_not_out");
                    String comments_13text= jsonObject.getString("comments13");
                    String no_ball= jsonObject.getString("no_ball");
                    String comments_14text= jsonObject.getString("comments14");
                    String man_match= jsonObject.getString("man_match");
                    String response_match= jsonObject.getString("response_match");
                    String comments_15text= jsonObject.getString("comments15");
                    String com_fields= jsonObject.getString("com_fields");
                    String comments_16text= jsonObject.getString("comments16");
                    String decision_ground= jsonObject.getString("decision_ground");
                    String comments_17text= jsonObject.getString("comments17");
                    String proactive= jsonObject.getString("proactive");
                    String comments_18text= jsonObject.getString("comments18");
                    String attitude_marks= jsonObject.getString("attitude_marks");
                    String match_preparation= jsonObject.getString("match_preparation");
                    String comments_19text= jsonObject.getString("comments19");
                    String dress_apperance= jsonObject.getString("dress_apperance");
                    String team_work= jsonObject.getString("team_work");
                    String team_work_co= jsonObject.getString("team_work_co");
                    String comments_20text= jsonObject.getString("comments20");
                    String available_approach= jsonObject.getString("available_approach");
                    String knowledge_laws= jsonObject.getString("knowledge_laws");
                    String implementation= jsonObject.getString("implementation");
                    String comments_21text= jsonObject.getString("comments21");
                    String code_conduct= jsonObject.getString("code_conduct");
                    String total_umpire_marks= jsonObject.getString("total_umpire_marks");
                    String comments_22text= jsonObject.getString("comments22");

                    // setChecked below fires no click listener, so the posted rating fields take the
                    // loaded values here; a group left untouched then saves what it shows.
                    match_refree_report_frg f = match_refree_report_frg.this;
                    f.complentfirst = complentfirst; f.complentsecond = complentsecond; f.Adequate = Adequate;
                    f.Adequate_height = Adequate_height; f.Adequate_width = Adequate_width; f.Overall_rating = Overall_rating;
                    // These assignments cross names. adequate_sating takes the "adequate_seating"
                    // value, adequate_seating takes "umpire_room", overallratingsecond takes
                    // "overall_rating1", and overall_rating1 takes "overall_rating2". Each pair
                    // lines up with the buttons checked below, so any change has to be made on
                    // both sides together.
                    f.new_balls = new_balls; f.ground_staff = ground_staff; f.adequate_sating = adequate_seating;
                    f.overallratingsecond = overall_rating1; f.adequate_seating = umpire_room; f.overall_rating1 = overall_rating2;
                    f.playing_area = playing_area; f.facility = facility; f.scoreboard = scoreboard; f.facilities = facilities;
                    f.rating = rating; f.overall_ratings = overall_ratingstxt; f.first_aid = first_aid;
                    f.adequate_facilities = adequate_facilities; f.overall_rating3 = overall_rating3; f.overall_rating4 = overall_rating4;
                    f.hotel_hostel = hotel_hostel; f.overall_rating5 = overall_rating5; f.hotel_clubhouse = hotel_clubhouse;
                    f.overall_rating6 = overall_rating6; f.pitch = pitch; f.grass_cover = grass_cover; f.guidance_rating = guidance_rating;
                    f.guidance_rating_outfields = guidance_rating_outfields; f.out_not_out = out_not_out; f.no_ball = no_ball;
                    f.response_match = response_match; f.com_fields = com_fields; f.decision_ground = decision_ground;
                    f.proactive = proactive; f.match_preparation = match_preparation; f.dress_apperance = dress_apperance;
                    f.team_work_co = team_work_co; f.available_approach = available_approach; f.implementation = implementation;
                    f.code_conduct = code_conduct;

                    // Yes/No groups use a plain else. Any loaded text other than exactly "Yes",
                    // for example "yes", checks the No button, while the field keeps the raw text
                    // and a later save posts it unchanged.
                    if(complentfirst.equals("Yes")){
                        compYes.setChecked(true);
                    }else{
                        compNo.setChecked(true);
                    }
                    if(complentsecond.equals("Yes")){
                        comp_seocnd_Yes.setChecked(true);
                    }else{
                        comp_seocnd_No.setChecked(true);
                    }
                    if(Adequate.equals("Yes")){
                        Adequate_yes.setChecked(true);
                    }else{
                        Adequate_no.setChecked(true);
                    }
                    if(Adequate_height.equals("Yes")){
                        Adequateheight_yes.setChecked(true);
                    }else{
                        Adequateheight_no.setChecked(true);
                    }
                    if(Adequate_width.equals("Yes")){
                        AdequateWidth_yes.setChecked(true);
                    }else{
                        AdequateWidth_no.setChecked(true);
                    }
                    // Three-way groups have no final else. A value outside the three labels makes
                    // this code check no button in the group, and the field still holds that value
                    // for the next save.
                    if(Overall_rating.equals("Very Good")){
                        Overall_Rating_vg.setChecked(true);
                    }else if(Overall_rating.equals("Satisfactory")){
                        Overall_rating_st.setChecked(true);
                    }else if(Overall_rating.equals("Unsatisfactory")){
                        Overall_rating_stn.setChecked(true);
                    }
                    if(new_balls.equals("Very Good")){
                        Very_Good.setChecked(true);
                    }else if(new_balls.equals("Satisfactory")){
                        Satisfactory.setChecked(true);
                    }
                    else if(new_balls.equals("Unsatisfactory")){
                        Unsatisfactory.setChecked(true);
                    }
                    if(ground_staff.equals("Very Good")){
                        ground_stafVery_Good.setChecked(true);
                    }else if(ground_staff.equals("Satisfactory")){
                        ground_stafSatisfactory.setChecked(true);
                    }
                    else if(ground_staff.equals("Unsatisfactory")){
                        ground_stafUnsatisfactory.setChecked(true);
                    }
                    // The local adequate_seating is the loaded "adequate_seating" key. It drives
                    // the first seating group's buttons, the same ones whose listeners write the
                    // field adequate_sating.
                    if(adequate_seating.equals("Yes")){
                        Adequate_Seatingone_Yes.setChecked(true);
                    }else{
                        Adequate_Seatingone_No.setChecked(true);
                    }
                    if(overall_rating1.equals("Very Good")){
                        Overall_Ratingtwo_good.setChecked(true);
                    }else if(overall_rating1.equals("Satisfactory")){
                        Overall_Ratingtwo_stafSatis.setChecked(true);
                    }else if(overall_rating1.equals("Unsatisfactory")){
                        Overall_Ratingtwo_nostafSatis.setChecked(true);
                    }
                    // umpire_room drives the second seating group, whose listeners write the field
                    // adequate_seating.
                    if(umpire_room.equals("Yes")){
                        Adequate_Seatingtwo_Yes.setChecked(true);
                    }else{
                        Adequate_Seatingtwo_No.setChecked(true);
                    }
                    // overall_rating2 drives the third-block buttons, whose listeners write the
                    // field overall_rating1.
                    if(overall_rating2.equals("Very Good")){
                        Overall_Ratingthree_good.setChecked(true);
                    }else if(overall_rating2.equals("Satisfactory")){
                        Overall_Ratingthree_stafSatis.setChecked(true);
                    }else if(overall_rating2.equals("Unsatisfactory")){
                        Overall_Ratingthree_nostafSatis.setChecked(true);
                    }
                    if(playing_area.equals("Very Good")){
                        view_playingarea_verygood.setChecked(true);
                    }else if(playing_area.equals("Satisfactory")){
                        view_playingarea_stafSatis.setChecked(true);
                    }else if(playing_area.equals("Unsatisfactory")){
                        view_playingarea_nostafSatis.setChecked(true);
                    }
                    if(facility.equals("Very Good")){
                        Facilities_verygood.setChecked(true);
                    }else if(facility.equals("Satisfactory")){
                        Facilities_stafSatis.setChecked(true);
                    }else if(facility.equals("Unsatisfactory")){
                        Facilities_nostafSatis.setChecked(true);
                    }
                    if(scoreboard.equals("Yes")){
                        displayall_info_Yes.setChecked(true);
                    }else{
                        displayall_info_No.setChecked(true);
                    }
                    if(facilities.equals("Very Good")){
                        Facilities_verygood_second.setChecked(true);
                    }else if(facilities.equals("Satisfactory")){
                        Facilities_stafSatis_second.setChecked(true);
                    }else if(facilities.equals("Unsatisfactory")){
                        Facilities_nostafSatis_second.setChecked(true);
                    }
                    if(rating.equals("Very Good")){
                        rating_verygood_four.setChecked(true);
                    }else if(rating.equals("Satisfactory")){
                        rating_satisfactory_four.setChecked(true);
                    }else if(rating.equals("Unsatisfactory")){
                        rating_nonsatisfactory_four.setChecked(true);
                    }
                    if(overall_ratingstxt.equals("Very Good")){
                        Overall_Ratingtfour_good.setChecked(true);
                    }else if(overall_ratingstxt.equals("Satisfactory")){
                        Overall_Ratingfour_stafSatis.setChecked(true);
                    }else if(overall_ratingstxt.equals("Unsatisfactory")){
                        Overall_Ratingfour_nostafSatis.setChecked(true);
                    }
                    if(first_aid.equals("Very Good")){
                        Overall_Ratingtfifth_good.setChecked(true);
                    }else if(first_aid.equals("Satisfactory")){
                        Overall_Ratingfifth_stafSatis.setChecked(true);
                    }else if(first_aid.equals("Unsatisfactory")){
                        Overall_Ratingfifth_nostafSatis.setChecked(true);
                    }
                    if(adequate_facilities.equals("Yes")){
                        AdequateFacilities_yes.setChecked(true);
                    }else{
                        AdequateFacilities_no.setChecked(true);
                    }
                    if(overall_rating3.equals("Very Good")){
                        Overall_Ratingtsixth_good.setChecked(true);
                    }else if(overall_rating3.equals("Satisfactory")){
                        Overall_Ratingsixth_stafSatis.setChecked(true);
                    }else if(overall_rating3.equals("Unsatisfactory")){
                        Overall_Ratingsixth_nostafSatis.setChecked(true);
                    }
                    if(overall_rating4.equals("Very Good")){
                        Overall_Ratingtseven_good.setChecked(true);
                    }else if(overall_rating4.equals("Satisfactory")){
                        Overall_Ratingseven_stafSatis.setChecked(true);
                    }else if(overall_rating4.equals("Unsatisfactory")){
                        Overall_Ratingseven_nostafSatis.setChecked(true);
                    }
                    if(hotel_hostel.equals("Yes")){
                        hotel_hostel_yes.setChecked(true);
                    }else{
                        hotel_hostel_no.setChecked(true);
                    }
                    if(overall_rating5.equals("Very Good")){
                        Overall_Ratingteight_good.setChecked(true);
                    }else if(overall_rating5.equals("Satisfactory")){
                        Overall_Ratingeight_stafSatis.setChecked(true);
                    }else if(overall_rating5.equals("Unsatisfactory")){
                        Overall_Ratingeight_nostafSatis.setChecked(true);
                    }
                    if(hotel_clubhouse.equals("Yes")){
                        hotel_clubhouse_yes.setChecked(true);
                    }else{
                        hotel_clubhouse_no.setChecked(true);
                    }
                    if(overall_rating6.equals("Very Good")){
                        Overall_Ratingtnine_good.setChecked(true);
                    }else if(overall_rating6.equals("Satisfactory")){
                        Overall_Ratingnine_stafSatis.setChecked(true);
                    }else if(overall_rating6.equals("Unsatisfactory")){
                        Overall_Ratingnine_nostafSatis.setChecked(true);
                    }
                    if(pitch.equals("Yes")){
                        pitch_yes.setChecked(true);
                    }else{
                        pitch_no.setChecked(true);
                    }
                    // Grass cover compares against exactly "Light", "Medium" and "Heavy", the
                    // labels its listeners write.
                    if(grass_cover.equals("Light")){
                        grass_cover_Light.setChecked(true);
                    }else if(grass_cover.equals("Medium")){
                        grass_cover_medium.setChecked(true);
                    }else if(grass_cover.equals("Heavy")){
                        grass_cover_heavy.setChecked(true);
                    }
                    // The six-level groups test the same labels in the same order as their
                    // listeners. A text such as "Average" matches none of them, and this code
                    // checks no button.
                    if(guidance_rating.equals("Very Good")){
                        guidance_rating_verygood.setChecked(true);
                    }else if(guidance_rating.equals("Good")){
                        guidance_rating_good.setChecked(true);
                    }else if(guidance_rating.equals("Above Average")){
                        guidance_rating_abavg.setChecked(true);
                    }else if(guidance_rating.equals("Below Average")){
                        guidance_rating_belowavg.setChecked(true);
                    }else if(guidance_rating.equals("Poor")){
                        guidance_rating_poor.setChecked(true);
                    }else if(guidance_rating.equals("Unfit")){
                        guidance_rating_unfit.setChecked(true);
                    }
                    if(guidance_rating_outfields.equals("Very Good")){
                        guidance_rating_outfields_verygood.setChecked(true);
                    }else if(guidance_rating_outfields.equals("Good")){
                        guidance_rating_outfields_good.setChecked(true);
                    }else if(guidance_rating_outfields.equals("Above Average")){
                        guidance_rating_outfields_abavg.setChecked(true);
                    }else if(guidance_rating_outfields.equals("Below Average")){
                        guidance_rating_outfields_belowavg.setChecked(true);
                    }else if(guidance_rating_outfields.equals("Poor")){
                        guidance_rating_outfields_poor.setChecked(true);
                    }else if(guidance_rating_outfields.equals("Unfit")){
                        guidance_rating_outfields_unfit.setChecked(true);
                    }
                    // The lettered groups expect one capital letter from A to D. A lower-case
                    // letter or any other grade makes this code check no button in that group.
                    if(out_not_out.equals("A")){
                        a_player_pressure.setChecked(true);
                    }else if(out_not_out.equals("B")){
                        b_player_pressure.setChecked(true);
                    }else if(out_not_out.equals("C")){
                        c_player_pressure.setChecked(true);
                    }else if(out_not_out.equals("D")){
                        d_player_pressure.setChecked(true);
                    }
                    if(no_ball.equals("A")){
                        a_no_ball.setChecked(true);
                    }else if(no_ball.equals("B")){
                        b_no_ball.setChecked(true);
                    }else if(no_ball.equals("C")){
                        c_no_ball.setChecked(true);
                    }else if(no_ball.equals("D")){
                        d_no_ball.setChecked(true);
                    }
                    if(response_match.equals("A")){
                        a_response_match.setChecked(true);
                    }else if(response_match.equals("B")){
                        b_response_match.setChecked(true);
                    }else if(response_match.equals("C")){
                        c_response_match.setChecked(true);
                    }else if(response_match.equals("D")){
                        d_response_match.setChecked(true);
                    }
                    if(com_fields.equals("A")){
                        a_com_fields.setChecked(true);
                    }else if(com_fields.equals("B")){
                        b_com_fields.setChecked(true);
                    }else if(com_fields.equals("C")){
                        c_com_fields.setChecked(true);
                    }else if(com_fields.equals("D")){
                        d_com_fields.setChecked(true);
                    }
                    if(decision_ground.equals("A")){
                        a_decision_ground.setChecked(true);
                    }else if(decision_ground.equals("B")){
                        b_decision_ground.setChecked(true);
                    }else if(decision_ground.equals("C")){
                        c_decision_ground.setChecked(true);
                    }else if(decision_ground.equals("D")){
                        d_decision_ground.setChecked(true);
                    }
                    if(proactive.equals("A")){
                        a_proactive.setChecked(true);
                    }else if(proactive.equals("B")){
                        b_proactive.setChecked(true);
                    }else if(proactive.equals("C")){
                        c_proactive.setChecked(true);
                    }else if(proactive.equals("D")){
                        d_proactive.setChecked(true);
                    }
                    if(match_preparation.equals("A")){
                        a_match_preparation.setChecked(true);
                    }else if(match_preparation.equals("B")){
                        b_match_preparation.setChecked(true);
                    }else if(match_preparation.equals("C")){
                        c_match_preparation.setChecked(true);
                    }else if(match_preparation.equals("D")){
                        d_match_preparation.setChecked(true);
                    }
                    if(dress_apperance.equals("A")){
                        a_dress_apperance.setChecked(true);
                    }else if(dress_apperance.equals("B")){
                        b_dress_apperance.setChecked(true);
                    }else if(dress_apperance.equals("C")){
                        c_dress_apperance.setChecked(true);
                    }else if(dress_apperance.equals("D")){
                        d_dress_apperance.setChecked(true);
                    }
                    if(team_work_co.equals("A")){
                        a_team_work_co.setChecked(true);
                    }else if(team_work_co.equals("B")){
                        b_team_work_co.setChecked(true);
                    }else if(team_work_co.equals("C")){
                        c_team_work_co.setChecked(true);
                    }else if(team_work_co.equals("D")){
                        d_team_work_co.setChecked(true);
                    }
                    if(available_approach.equals("A")){
                        a_available_approach.setChecked(true);
                    }else if(available_approach.equals("B")){
                        b_available_approach.setChecked(true);
                    }else if(available_approach.equals("C")){
                        c_available_approach.setChecked(true);
                    }else if(available_approach.equals("D")){
                        d_available_approach.setChecked(true);
                    }
                    if(implementation.equals("A")){
                        a_implementation.setChecked(true);
                    }else if(implementation.equals("B")){
                        b_implementation.setChecked(true);
                    }else if(implementation.equals("C")){
                        c_implementation.setChecked(true);
                    }else if(implementation.equals("D")){
                        d_implementation.setChecked(true);
                    }
                    if(code_conduct.equals("A")){
                        a_code_conduct.setChecked(true);
                    }else if(code_conduct.equals("B")){
                        b_code_conduct.setChecked(true);
                    }else if(code_conduct.equals("C")){
                        c_code_conduct.setChecked(true);
                    }else if(code_conduct.equals("D")){
                        d_code_conduct.setChecked(true);
                    }
                    // The text boxes are written after all the radio checks. refree_name and
                    // match_venue_address are also set by fetchrefreyname, so whichever reply is
                    // handled last decides their text.
                    refree_name.setText(name);
                    tournament_name.setText(trname);
                    match_venue_address.setText(myvenue_match);
                    start_date.setText(startdates);
                    End_date.setText(enddates);
                    boundary_size.setText(boundary_sizes);
                    coments_one.setText(coments_onetext);
                    covers.setText(coverstext);
                    heave_inkg.setText(heavext);
                    light_inkg.setText(lighttxt);
                    available.setText(availabetxt);
                    coments_second.setText(secondcomment);
                    not_available.setText(notavailabletext);
                    coments_three.setText(comentsthreetext);
                    coments_fourth.setText(comment_4text);
                    coments_fifth.setText(comments_4text);
                    new_noof_balls.setText(newnumberball);
                    coments_sixth.setText(comments_5text);
                    coments_seventh.setText(comments_6text);
                    coments_eight.setText(comments_7etext);
                    coments_eight.setText(comments_7etext);
                    // Widgets whose names match a local, such as vjd_provision,
                    // grass_cover_detail, the day boxes and the marks boxes, are reached through
                    // match_refree_report_frg.this, because inside this callback the bare name is
                    // the loaded String.
                    match_refree_report_frg.this.vjd_provision.setText(vjd_provision);
                    coments_nine.setText(comments_7text);
                    coments_ten.setText(comments_8text);
                    coments_eleven.setText(comments_9text);
                    // commentmy takes "comments10", which sits between the eleventh comment box
                    // and comments_twelve in the key numbering.
                    commentmy.setText(comments_10text);
                    match_refree_report_frg.this.grass_cover_detail.setText(grass_cover_detail);
                    comments_twelve.setText(comments_11text);
                    match_refree_report_frg.this.bounce_1st_day.setText(bounce_1st_day);
                    match_refree_report_frg.this.bounce_2nd_day.setText(bounce_2nd_day);
                    match_refree_report_frg.this.bounce_3rd_day.setText(bounce_3rd_day);
                    match_refree_report_frg.this.bounce_4th_day.setText(bounce_4th_day);
                    match_refree_report_frg.this.consistency_1st_day.setText(consistency_1st_day);
                    match_refree_report_frg.this.consistency_2nd_day.setText(consistency_2nd_day);
                    match_refree_report_frg.this.consistency_3rd_day.setText(consistency_3rd_day);
                    match_refree_report_frg.this.consistency_4th_day.setText(consistency_4th_day);
                    match_refree_report_frg.this.steam_1st_day.setText(steam_1st_day);
                    match_refree_report_frg.this.steam_2nd_day.setText(steam_2nd_day);
                    match_refree_report_frg.this.steam_3rd_day.setText(steam_3rd_day);
                    match_refree_report_frg.this.steam_4th_day.setText(steam_4th_day);
                    match_refree_report_frg.this.turn_1st_day.setText(turn_1st_day);
                    match_refree_report_frg.this.turn_2nd_day.setText(turn_2nd_day);
                    match_refree_report_frg.this.turn_3rd_day.setText(turn_3rd_day);
                    match_refree_report_frg.this.turn_4th_day.setText(turn_4th_day);
                    comments_thirteen.setText(comments_12text);
                    match_refree_report_frg.this.total_marks.setText(total_marks);
                    coments_fourteen.setText(comments_13text);
                    coments_fifteen.setText(comments_14text);
                    match_refree_report_frg.this.man_match.setText(man_match);
                    coments_sixteen.setText(comments_15text);
                    coments_seventeen.setText(comments_16text);
                    coments_eightteen.setText(comments_17text);
                    coments_nineteen.setText(comments_18text);
                    match_refree_report_frg.this.attitude_marks.setText(attitude_marks);
                    coments_twenty.setText(comments_19text);
                    match_refree_report_frg.this.team_work.setText(team_work);
                    coments_twenty_one.setText(comments_20text);
                    match_refree_report_frg.this.knowledge_laws.setText(knowledge_laws);
                    coments_twenty_two.setText(comments_21text);
                    match_refree_report_frg.this.total_umpire_marks.setText(total_umpire_marks);
                    coments_twenty_three.setText(comments_22text);


                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The toast is skipped once the fragment has left its activity, since there would
                // be no activity to show it on.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The body carries only the operation name and the report id.
                Map<String, String> array = new HashMap<>();
                array.put("Type","fetchrefrereport");
                array.put("id",id);
                Log.d("iddddd","==="+id);
                return array;
            }
        };
        // Each call uses the request queue shared with the other requests.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        final RequestQueue requestQueue = mRequestQueue;
        // Each attempt times out after 50000 ms, ten times the save's limit. As with the save, the
        // policy never retries: retry rethrows, so the first failure goes to the error listener.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(mStringRequest);
    }

    //endregion

    //region fetch refree report name and venues
    public void fetchrefreyname(final String matchid) {
        // Fills the referee name, the venue and the two umpire names for a match. It posts Type
        // "fetchrefreename" together with the logged-in user's id from Session and the given
        // matchid, and it runs independently of fetchData.
        String urlfetchrefreyname = "https://scores.example/".concat("Android_app/").concat("Registration_getlist.php");
        // Like fetchData, this declares a local request that hides the mStringRequest field.
        StringRequest mStringRequest= new StringRequest(Request.Method.POST, urlfetchrefreyname, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("refrelistdata", response.toString());
                try {
                    // All four keys must be present. One missing key throws before any setText
                    // runs, so none of the four widgets change.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String name = jsonObject.getString("referee_name");
                    String venueinfo=jsonObject.getString("ground_info_name");
                    String umpirefirst=jsonObject.getString("umpirefirst");
                    String umpiresecond=jsonObject.getString("umpiresecond");

                    refree_name.setText(name);
                    match_venue_address.setText(venueinfo);
                    // The local umpirefirst hides the widget field of the same name, so the field
                    // needs the qualified reference. umpiresecod is spelled differently from the
                    // local umpiresecond, so it needs none.
                    match_refree_report_frg.this.umpirefirst.setText(umpirefirst);
                    umpiresecod.setText(umpiresecond);


                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> array = new HashMap<>();
                array.put("Type","fetchrefreename");
                // The user id comes from the Session preference "userid", with "" as the default
                // when no value is stored. It is read separately for the map and for the log line.
                array.put("id",Session.GetPreference(getActivity(),"userid",""));
                array.put("matchid",matchid);
                Log.d("iddddd","==="+Session.GetPreference(getActivity(),"userid",""));
                Log.d("matchid","=="+matchid);
                return array;
            }
        };
        // Like fetchData, this uses the shared request queue.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        final RequestQueue requestQueue = mRequestQueue;
        // Same 50000 ms single-attempt policy as fetchData: retry rethrows, so a timeout is not
        // repeated.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued on the shared queue. onCreateView starts this request before fetchData, but
        // Volley can deliver the two replies in either order.
        requestQueue.add(mStringRequest);
    }
    //endregion
}
