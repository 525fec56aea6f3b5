/*
 * Runs the academy player form as a Fragment. Its argument Bundle picks a mode (Add by default,
 * Update, View or approval) and, when present, a record id that getPlayerData loads into the
 * fields. getAllData fills seven server-backed spinners for a given age, and getPlayerData stores
 * the record's club, group, style, status and year values so that reply can preselect them.
 * Choosing a district or group reloads the teams offered by the multi-select team dialog. Submit
 * checks the mandatory fields, savePersonalInfo posts everything, and on success uploadImage sends
 * each picked document under the returned member_id. Every Volley request shares one static queue
 * and one endpoint.
 */
package com.soltara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltara.Classes.ImageLoaderr;
import com.soltara.Classes.PathUtil;
import com.soltara.Classes.TouchImageView;
import com.soltara.MainActivity;
import com.soltara.PdfViewerActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;
import com.soltara.retrofit.RequestInterface;
import com.soltara.retrofit.ServerResponse;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps every control, list, selection and picked file in instance fields. The anonymous listeners
 * and network callbacks set up in onCreateView and the request methods read and change them long
 * after onCreateView has returned, so they cannot be locals.
 */
public class acadmey_player_form extends Fragment {

    /**
     * Holds the latest save request built by savePersonalInfo. It is reassigned on each Submit
     * that passes validation, and no other method touches it.
     */
    private StringRequest mStringRequest;
    /**
     * Static, so one Volley queue is shared by every instance of this fragment. Each of the four
     * request methods creates it from the application context on first use if it is still null, so
     * the long-lived static reference does not hold an Activity.
     */
    private static RequestQueue mRequestQueue;

    /**
     * Each of these spinners gets a listener in onCreateView that copies the shown label, and the
     * id looked up for it, into the matching activity…name and activityt…id strings. Submit and
     * the team reload read some of those strings instead of asking the spinner again.
     */
    Spinner selectClub, selectgroup, PlayerType, BattingStyle, BowlingStyle, selectEconomicStatus, Year;
    /**
     * For each list, the first string is the label shown and the second is the id found for it in
     * the matching hash, or the placeholder text itself when the placeholder is chosen. The third
     * is the value stored in a loaded record, which getAllData uses to preselect an entry; empty
     * means no preselection.
     */
    String activityclubname = "", activitytclbid = "", clubid = "";
    String activitygroupname = "", activitytgroupid = "", groupid = "";
    String activityyearname = "", activitytyearid = "", yearid = "";
    String activityplayerTypename = "", activitytplayerTypeid = "", playerTypeid = "";
    String activitybatStylename = "", activitytbatStyleid = "", batStyleid = "";
    String activitybowStylename = "", activitytbowStyleid = "", bowStyleid = "";
    String activityecoStatusname = "", activitytecoStatusid = "", ecoStatusid = "";
    String activityclubApprovename = "", activitytclubApproveid = "", clubApproveid = "";

    /**
     * One item list per spinner. getAllData replaces each one with a new list whose index 0 is a
     * placeholder label, so a server entry at array index n sits at spinner position n + 1.
     */
    ArrayList<String> clubList, groupList, playerTypeList, batStyleList, bowStyleList, ecoStatusList, yearList, selectClubApproveList;
    /**
     * Each map turns a shown label into the value used for it. Club and group labels map to their
     * server ids, while the other lists map a label to itself. If the server sends two entries
     * with the same label, the later id overwrites the earlier one.
     */
    HashMap<String, String> clubHash, groupHash, playerTypeHash, batStyleHash, bowStyleHash, ecoStatusHash, yearHash, clubApproveHash;

    /**
     * Labels beside the ten document pickers. Each shows the file name of a newly picked file, or
     * the stored name that getPlayerData writes after loading a record.
     */
    TextView passportimgename, datebirthimgename, markshitimgname, pancardimgname, chequeimgname, gstcertificateimgname, addressproofimgname, adharcardprooffrontimgname, adharcardproobacksideimgname, notguestplayername;
    View view;
    FragmentManager fm;
    Button Submit, cancel;
    ProgressDialog pg;
    /**
     * Birth and Age show the chosen date and the computed age. The …galery views become tap
     * targets for viewing stored documents once getPlayerData runs. Slectdis_Team shows the chosen
     * team names joined by commas and opens the team dialog when tapped.
     */
    TextView Birth, Age, passportgalery, BirthCergalery, LeavingCergalery, PanCardgalery, CancelChequegalery, GstCergalery, AddressProofgalery, AdharFrontgalery, AdharBackgalery, Nocgalery, Slectdis_Team;
    /**
     * Request codes for the ten document pickers. onActivityResult matches the returned code
     * against these to decide which File field and label to fill. savePersonalInfo then uploads
     * each slot under its own type key, for example code 1 as "passport" and code 10 as "noc".
     */
    int photooneimage_SELECT_IMAGE = 1, phototwoimage_SELECT_IMAGE = 2, photothreeimage_SELECT_IMAGE = 3, photofourimage_SELECT_IMAGE = 4, photofiveimage_SELECT_IMAGE = 5, photosiximage_SELECT_IMAGE = 6, photosevenimage_SELECT_IMAGE = 7, photoeightimage_SELECT_IMAGE = 8, photonineimage_SELECT_IMAGE = 9, phototenimage_SELECT_IMAGE = 10;
    /**
     * type starts as "Add" and is replaced from the arguments. It decides which controls are
     * locked and which Type value the save request carries. A Bundle without a "type" key yields
     * "", which matches no mode, so nothing is locked and no Type is sent.
     */
    String type = "Add", passuserisd = "";
    /**
     * Every Volley request in the fragment posts to this one address and selects the server action
     * through its "Type" parameter.
     */
    String url = "https://app-host.example/Android_app/getlistacadmey.php";
    /**
     * The full-screen image dialog most recently opened by ShowFullScreenImage. Its back button
     * dismisses whatever this field holds at the moment of the tap.
     */
    AlertDialog dialog;
    String isLogin = "no",member_id = "", user_id="";
    /**
     * Fixed items for the gender and blood-group spinners, each with a placeholder at index 0.
     * getPlayerData finds a stored value's position with indexOf on these same lists.
     */
    List<String> selectTypegenderlist = new ArrayList<String>(),selectTypebloodList = new ArrayList<String>();
    List<String> selectStateApproveList = new ArrayList<String>();
    /**
     * Team names from the latest getteamdata reply, in reply order. The team dialog is built from
     * this list at the moment it opens.
     */
    ArrayList<String> teamList = new ArrayList<String>();
    /**
     * Positions into teamList of the checked teams, kept sorted and free of repeats by the dialog
     * listener. getteamdata clears it, because positions into an old list would point at the wrong
     * names, or past the end, of a new one.
     */
    ArrayList<Integer> selectedTeamPositions = new ArrayList<>();
    /**
     * Maps each team name to its team_id as the team reply is read. A repeated name keeps the
     * later id.
     */
    HashMap<String, String> tewamHash = new HashMap<>();
    String activityteamname = "", activitytteamid = "", teamid = "";
    /**
     * Text inputs. Submit reads their text directly when it builds the save request, and
     * getPlayerData writes stored values into them.
     */
    EditText firstname, middlename, lastname, Email, Nickname, Mob, Aadhar, peraddress, CorresAdd, father, Mothers, Guardian, Relation, gardaddress, contactNo, Contactname, SSCcert, cerDOB, Issued, Cerissplace, School
            , Bankname, branch, BankAcName, BankAcNo, IFSC, PANNo, Association,
            clubRejectReason, otp;
    String passid;
    CheckBox SELF;
    Spinner playerGender, playerblood, selectClubApprove;
    LinearLayout distric_other_info_by_approval, approvalClubDetailsLayout, selfDeclarationSection, approvalInfoSection, rejectClubApproveLayout;
    ImageView imgPassport, imgBirthCer, imgLeavingCer, imgPanCard, imgCancelCheque, imgGstCer, imgAddressProof, imgAdharFront, imgAdharBack, imgNoc;
    /**
     * Picked document files, one per slot, null until a pick succeeds. savePersonalInfo uploads
     * only the non-null ones, and only after the record itself has been saved.
     */
    File photooneimagepath;
    File photofourimagepath;
    File photofiveimagepath;
    File phototwoimagepath;
    File photothreeimagepath;
    File photosiximagepath;
    File photosevenimagepath;
    File photoeightimagepath;
    File photonineimagepath;
    File phototenimagepath;
    /**
     * Checked flags handed to the team dialog. They are rebuilt from selectedTeamPositions each
     * time the dialog opens, so the array length always matches teamList at that moment.
     */
    boolean[] selectedsite;
    boolean[] selectedrecgroup;
    ArrayList<String> recomandgroupList = new ArrayList<>();
    ArrayList<Integer> Newrecomandgrouplist = new ArrayList<>();
    HashMap<String, String> regroupHash = new HashMap<>();
    String activityregroupname = "", activitytregroupnid = "", recomandgroupid = "";
    /**
     * roleidd is read from the session in onCreateView. dataid is the record id from the
     * arguments: it loads the record and is sent as "id" when type is "Update".
     */
    String roleidd = "", dataid = "";
    /**
     * Economic-status label sent with the save. Submit sets it and turns the placeholder into an
     * empty string.
     */
    String ecostatus = "";
    /**
     * Birth-date picker, created anew each time the Birth field is tapped.
     */
    DatePickerDialog datepicker;

    /**
     * All set-up happens in onCreateView. The mode and record id reach the fragment through
     * getArguments instead of constructor parameters.
     */
    public acadmey_player_form() {
        // Required empty public constructor
    }

    /**
     * Builds the form in a fixed order: progress dialog, toolbar, empty lists, view lookups,
     * arguments (which may start loading a record), mode locks, listeners, fixed spinner items and
     * Submit handling. Any network reply arrives only after this method returns, so every control
     * a reply writes into is bound by then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_acadmey_player_form, container, false);
        // The themed progress dialog is used from Lollipop on; older versions get the default
        // style. The same dialog object is shown and dismissed by every request below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(),
                    R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // The fragment manager is kept so Cancel and the save callback can hand it to
        // utils.gotoacademy_playertShowlist later, from inside their listeners.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Player");
        ((MainActivity) getActivity()).ondashboard();
        // Lists and maps start empty, so the spinner listeners and the team request have something
        // to read before getAllData replaces them with filled ones.
        clubList = new ArrayList<>();
        groupList = new ArrayList<>();
        playerTypeList = new ArrayList<>();
        batStyleList = new ArrayList<>();
        bowStyleList = new ArrayList<>();
        ecoStatusList = new ArrayList<>();
        yearList = new ArrayList<>();
        selectClubApproveList = new ArrayList<>();
        clubHash = new HashMap<>();
        groupHash = new HashMap<>();
        playerTypeHash = new HashMap<>();
        batStyleHash = new HashMap<>();
        bowStyleHash = new HashMap<>();
        ecoStatusHash = new HashMap<>();
        yearHash = new HashMap<>();

        cancel = view.findViewById(R.id.cancel);
        SELF = view.findViewById(R.id.SELF);
        passportimgename = view.findViewById(R.id.passportimgename);
        datebirthimgename = view.findViewById(R.id.datebirthimgename);
        markshitimgname = view.findViewById(R.id.markshitimgname);
        pancardimgname = view.findViewById(R.id.pancardimgname);
        chequeimgname = view.findViewById(R.id.chequeimgname);
        gstcertificateimgname = view.findViewById(R.id.gstcertificateimgname);
        addressproofimgname = view.findViewById(R.id.addressproofimgname);
        adharcardprooffrontimgname = view.findViewById(R.id.adharcardprooffrontimgname);
        adharcardproobacksideimgname = view.findViewById(R.id.adharcardproobacksideimgname);
        notguestplayername = view.findViewById(R.id.notguestplayername);
        Submit = view.findViewById(R.id.Submit);
        Birth = view.findViewById(R.id.Birth);
        Age = view.findViewById(R.id.Age);
        firstname = view.findViewById(R.id.firstname);
        middlename = view.findViewById(R.id.middlename);
        lastname = view.findViewById(R.id.lastname);
        Nickname = view.findViewById(R.id.Nickname);
        Email = view.findViewById(R.id.Email);
        Mob = view.findViewById(R.id.Mob);
        Aadhar = view.findViewById(R.id.Aadhar);
        peraddress = view.findViewById(R.id.peraddress);
        Aadhar = view.findViewById(R.id.Aadhar);
        CorresAdd = view.findViewById(R.id.CorresAdd);
        father = view.findViewById(R.id.father);
        Mothers = view.findViewById(R.id.Mothers);
        Guardian = view.findViewById(R.id.Guardian);
        Relation = view.findViewById(R.id.Relation);
        gardaddress = view.findViewById(R.id.gardaddress);
        contactNo = view.findViewById(R.id.contactNo);
        Contactname = view.findViewById(R.id.Contactname);
        SSCcert = view.findViewById(R.id.SSCcert);
        cerDOB = view.findViewById(R.id.cerDOB);
        Issued = view.findViewById(R.id.Issued);
        Cerissplace = view.findViewById(R.id.Cerissplace);
        School = view.findViewById(R.id.School);
        Log.d("Type123", "" + type);
        // Arguments are optional. Without them the form stays in "Add" mode with empty fields and
        // sends no record request. The server-backed spinners then stay empty until a birth date
        // is picked, because getAllData runs only from the date picker or from a loaded record.
        Bundle extras = getArguments();
        if (extras != null) {
            // A missing "type" or "id" key becomes an empty string rather than null, so the equals
            // checks below never run on null.
            type = extras.getString("type", "");
            dataid = extras.getString("id", "");
            Log.d("typedata", "===" + type + dataid);

            // Starts loading the record now, although several controls below are not bound yet.
            // Volley answers only after onCreateView has returned, so every control the reply
            // writes into exists by the time it runs.
            getPlayerData(dataid);
        }
        Bankname = view.findViewById(R.id.Bankname);
        branch = view.findViewById(R.id.branch);
        BankAcName = view.findViewById(R.id.BankAcName);
        BankAcNo = view.findViewById(R.id.BankAcNo);
        IFSC = view.findViewById(R.id.IFSC);
        PANNo = view.findViewById(R.id.PANNo);
        Association = view.findViewById(R.id.Association);
        playerGender = view.findViewById(R.id.playerGender);
        playerblood = view.findViewById(R.id.playerblood);
        selectClub = view.findViewById(R.id.selectClub);
        selectgroup = view.findViewById(R.id.selectgroup);
        PlayerType = view.findViewById(R.id.PlayerType);
        BattingStyle = view.findViewById(R.id.BattingStyle);
        BowlingStyle = view.findViewById(R.id.BowlingStyle);
        selectEconomicStatus = view.findViewById(R.id.selectEconomicStatus);
        Year = view.findViewById(R.id.Year);
        imgPassport = view.findViewById(R.id.imgPassport);
        imgBirthCer = view.findViewById(R.id.imgBirthCer);
        imgLeavingCer = view.findViewById(R.id.imgLeavingCer);
        imgPanCard = view.findViewById(R.id.imgPanCard);
        imgCancelCheque = view.findViewById(R.id.imgCancelCheque);
        imgGstCer = view.findViewById(R.id.imgGstCer);
        imgAddressProof = view.findViewById(R.id.imgAddressProof);
        imgAdharFront = view.findViewById(R.id.imgAdharFront);
        imgAdharBack = view.findViewById(R.id.imgAdharBack);
        imgNoc = view.findViewById(R.id.imgNoc);
        passportgalery = view.findViewById(R.id.passportgalery);
        BirthCergalery = view.findViewById(R.id.BirthCergalery);
        LeavingCergalery = view.findViewById(R.id.LeavingCergalery);
        PanCardgalery = view.findViewById(R.id.PanCardgalery);
        CancelChequegalery = view.findViewById(R.id.CancelChequegalery);
        GstCergalery = view.findViewById(R.id.GstCergalery);
        AddressProofgalery = view.findViewById(R.id.AddressProofgalery);
        AdharFrontgalery = view.findViewById(R.id.AdharFrontgalery);
        AdharBackgalery = view.findViewById(R.id.AdharBackgalery);
        Nocgalery = view.findViewById(R.id.Nocgalery);
        distric_other_info_by_approval = view.findViewById(R.id.distric_other_info_by_approval);
        Slectdis_Team = view.findViewById(R.id.Slectdis_Team);
        approvalClubDetailsLayout = view.findViewById(R.id.approvalClubDetailsLayout);
        selfDeclarationSection = view.findViewById(R.id.selfDeclarationSection);
        approvalInfoSection = view.findViewById(R.id.approvalInfoSection);
        clubRejectReason = view.findViewById(R.id.clubRejectReason);
        // View mode locks nearly every input, shows the approval info section and hides Submit, so
        // nothing can be sent from this mode. Mob is not in this list; getPlayerData locks it once
        // the record arrives.
        if (type.equals("View")) {
            firstname.setEnabled(false);
            middlename.setEnabled(false);
            lastname.setEnabled(false);
            Email.setEnabled(false);
            Birth.setEnabled(false);
            selectClub.setEnabled(false);
            selectgroup.setEnabled(false);
            Nickname.setEnabled(false);
            playerGender.setEnabled(false);
            playerblood.setEnabled(false);
            Email.setEnabled(false);
            Aadhar.setEnabled(false);
            peraddress.setEnabled(false);
            CorresAdd.setEnabled(false);
            father.setEnabled(false);
            Mothers.setEnabled(false);
            Guardian.setEnabled(false);
            Relation.setEnabled(false);
            gardaddress.setEnabled(false);
            contactNo.setEnabled(false);
            Contactname.setEnabled(false);
            SSCcert.setEnabled(false);
            cerDOB.setEnabled(false);
            Issued.setEnabled(false);
            Cerissplace.setEnabled(false);
            School.setEnabled(false);
            PlayerType.setEnabled(false);
            BattingStyle.setEnabled(false);
            BowlingStyle.setEnabled(false);
            Association.setEnabled(false);
            Year.setEnabled(false);
            imgPassport.setEnabled(false);
            imgBirthCer.setEnabled(false);
            imgLeavingCer.setEnabled(false);
            imgPanCard.setEnabled(false);
            imgCancelCheque.setEnabled(false);
            imgGstCer.setEnabled(false);
            imgAddressProof.setEnabled(false);
            imgAdharFront.setEnabled(false);
            imgAdharBack.setEnabled(false);
            imgNoc.setEnabled(false);
            Bankname.setEnabled(false);
            branch.setEnabled(false);
            BankAcName.setEnabled(false);
            BankAcNo.setEnabled(false);
            IFSC.setEnabled(false);
            PANNo.setEnabled(false);
            selectEconomicStatus.setEnabled(false);
            approvalInfoSection.setVisibility(View.VISIBLE);
            clubRejectReason.setEnabled(false);
            SELF.setEnabled(false);
            Submit.setVisibility(View.GONE);
            Slectdis_Team.setEnabled(false);
        }
        // Approval mode locks the same personal, document and bank fields as View. It leaves the
        // district and group spinners, the team field and Submit usable, and makes the
        // reject-reason field editable.
        if (type.equals("approval")) {
            firstname.setEnabled(false);
            middlename.setEnabled(false);
            lastname.setEnabled(false);
            Email.setEnabled(false);
            Birth.setEnabled(false);
            Nickname.setEnabled(false);
            playerGender.setEnabled(false);
            playerblood.setEnabled(false);
            Email.setEnabled(false);
            Aadhar.setEnabled(false);
            peraddress.setEnabled(false);
            CorresAdd.setEnabled(false);
            father.setEnabled(false);
            Mothers.setEnabled(false);
            Guardian.setEnabled(false);
            Relation.setEnabled(false);
            gardaddress.setEnabled(false);
            contactNo.setEnabled(false);
            Contactname.setEnabled(false);
            SSCcert.setEnabled(false);
            cerDOB.setEnabled(false);
            Issued.setEnabled(false);
            Cerissplace.setEnabled(false);
            School.setEnabled(false);
            PlayerType.setEnabled(false);
            BattingStyle.setEnabled(false);
            BowlingStyle.setEnabled(false);
            Association.setEnabled(false);
            Year.setEnabled(false);
            imgPassport.setEnabled(false);
            imgBirthCer.setEnabled(false);
            imgLeavingCer.setEnabled(false);
            imgPanCard.setEnabled(false);
            imgCancelCheque.setEnabled(false);
            imgGstCer.setEnabled(false);
            imgAddressProof.setEnabled(false);
            imgAdharFront.setEnabled(false);
            imgAdharBack.setEnabled(false);
            imgNoc.setEnabled(false);
            Bankname.setEnabled(false);
            branch.setEnabled(false);
            BankAcName.setEnabled(false);
            BankAcNo.setEnabled(false);
            IFSC.setEnabled(false);
            PANNo.setEnabled(false);
            selectEconomicStatus.setEnabled(false);
            approvalInfoSection.setVisibility(View.VISIBLE);
            clubRejectReason.setEnabled(true);
            SELF.setEnabled(false);

        }
        // Role id from the session, with "0" when none is stored.
        roleidd = Session.GetPreference(getActivity(), "role_id", "0");
        Log.d("roleid_id", "==" + roleidd);
        Log.d("type_id", "==" + type);
        // Today's year, month and day seed the date picker, so it opens on the current date.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        String todayDate = dateFormatter.format(Calendar.getInstance().getTime());
        // Keeps the district pair in step with the spinner. The placeholder sets both strings to
        // its own text and loads nothing. A real district stores its id from clubHash and reloads
        // teams with whatever the group pair holds at that moment: empty, the placeholder text or
        // a group id.
        selectClub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = selectClub.getSelectedItem().toString();
                int pos = selectClub.getSelectedItemPosition();
                String valall = (String) selectClub.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select District")) {
                    activityclubname = "Select District";
                    activitytclbid = "Select District";
                } else {
                    activityclubname = valall;
                    activitytclbid = clubHash.get(valall);
                    getteamdata(activitytclbid, activitytgroupid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Cancel sends nothing. It only calls utils.gotoacademy_playertShowlist with the kept
        // fragment manager.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                utils.gotoacademy_playertShowlist(fm);
            }
        });
        // Opens a multi-choice dialog of the loaded team names. If no team reply has arrived yet,
        // or one is still in flight, the dialog opens with no items.
        Slectdis_Team.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // The dialog cannot be cancelled by tapping outside, so it closes only through OK
                // or Cancel. Checks change selectedTeamPositions at once, so Cancel leaves the
                // shown text as it was but does not undo them.
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                dialog.setTitle("Select Team");
                dialog.setCancelable(false);
                // The dialog lists teamList as it stands when the field is tapped.
                // selectedTeamPositions holds positions into that list, not team ids.
                String[] stringArray = new String[teamList.size()];
                stringArray = teamList.toArray(stringArray);
                // The boxes show the teams already picked, so reopening the dialog matches them.
                selectedsite = new boolean[stringArray.length];
                for (int position : selectedTeamPositions) {
                    selectedsite[position] = true;
                }
                // Checking a box adds its position to the selection, and unchecking removes it by
                // value.
                dialog.setMultiChoiceItems(stringArray, selectedsite, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // Removing before adding keeps each position only once, even if the
                            // same box reports checked twice. Sorting keeps the joined names in
                            // list order: checking position 2 and then 0 leaves [0, 2].
                            selectedTeamPositions.remove(Integer.valueOf(which));
                            selectedTeamPositions.add(which);
                            Collections.sort(selectedTeamPositions);
                        } else {
                            Log.d("fvrgfsvsdvdsvsdv", "=" + which + "=" + selectedTeamPositions.size());
                            // remove the unchecked team index itself, not the entry at that position
                            selectedTeamPositions.remove(Integer.valueOf(which));
                        }
                    }
                });

                // OK rewrites the team text from the selected positions in ascending order, joined
                // by commas with no spaces. With teams A, B, C and positions [0, 2] the text
                // becomes "A,C". An empty selection gives an empty text.
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final StringBuilder stringBuilder = new StringBuilder();
                        String[] emptyTitles = new String[teamList.size()];
                        String[] title = teamList.toArray(emptyTitles);
                        // Commas go between names only, never after the last one.
                        for (int j = 0; j < selectedTeamPositions.size(); j++) {
                            stringBuilder.append(title[selectedTeamPositions.get(j)]);
                            if (j != selectedTeamPositions.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                        // Submit sends this text, not the positions or team ids, so the names
                        // shown here are what the server receives as selectteam.
                        Slectdis_Team.setText(stringBuilder.toString());
                    }
                });

                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Opens the system document picker for any file type, images and PDFs alike. The pick
        // comes back through onActivityResult with code 1 and becomes the "passport" upload.
        imgPassport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photooneimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 2. The result fills phototwoimagepath and is uploaded as "birth".
        imgBirthCer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, phototwoimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 3. The result fills photothreeimagepath and is uploaded as
        // "leaving".
        imgLeavingCer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photothreeimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 4. The result fills photofourimagepath and is uploaded as
        // "pancard".
        imgPanCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photofourimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 5. The result fills photofiveimagepath and is uploaded as
        // "cancelledcheqe".
        imgCancelCheque.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photofiveimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 6. The result fills photosiximagepath and is uploaded as "gst".
        imgGstCer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photosiximage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 7. The result fills photosevenimagepath and is uploaded as
        // "addressProof".
        imgAddressProof.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photosevenimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 8. The result fills photoeightimagepath and is uploaded as
        // "aadharFront".
        imgAdharFront.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photoeightimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 9. The result fills photonineimagepath and is uploaded as
        // "aadharBack".
        imgAdharBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, photonineimage_SELECT_IMAGE);
            }
        });
        // Same picker for slot 10. The result fills phototenimagepath and is uploaded as "noc".
        imgNoc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, phototenimage_SELECT_IMAGE);
            }
        });

        // Opens a date picker on today's date. Setting a date writes it to Birth, computes the age
        // and reloads every server-backed spinner for that age.
        Birth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                datepicker = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                // Shown as d/M/yyyy without padding. The picker's month is
                                // 0-based, so one is added.
                                Birth.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                Age.setText(getAge(year, (monthOfYear + 1), dayOfMonth));
                                // getAllData replaces all seven spinner adapters, so a district,
                                // group, style or year chosen before the birth date changes is
                                // lost and must be picked again. The age is computed a second time
                                // here to pass it to the request.
                                getAllData(getAge(year, (monthOfYear + 1), dayOfMonth));
                            }
                        }, mYear, mMonth, mDay);

                // The maximum is now, so no future birth date can be picked and the computed age
                // never drops below zero.
                datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });

        // Same pattern for groups. A real group stores its id from groupHash and reloads teams
        // with the current district pair. Picking both district and group, in either order,
        // therefore ends with a team request that carries both values.
        selectgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = selectgroup.getSelectedItem().toString();
                int pos = selectgroup.getSelectedItemPosition();
                String valall = (String) selectgroup.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Group")) {
                    activitygroupname = "Select Group";
                    activitytgroupid = "Select Group";
                } else {
                    activitygroupname = valall;
                    activitytgroupid = groupHash.get(valall);
                    getteamdata(activitytclbid, activitytgroupid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Year only keeps its pair up to date; it starts no request.
        Year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = Year.getSelectedItem().toString();
                int pos = Year.getSelectedItemPosition();
                String valall = (String) Year.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Year")) {
                    activityyearname = "Select Year";
                    activitytyearid = "Select Year";
                } else {
                    activityyearname = valall;
                    activitytyearid = yearHash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Player type pair. Submit reads the spinner's shown item directly, so this pair is not
        // what gets sent.
        PlayerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = PlayerType.getSelectedItem().toString();
                int pos = PlayerType.getSelectedItemPosition();
                String valall = (String) PlayerType.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Player Type")) {
                    activityplayerTypename = "Select Player Type";
                    activitytplayerTypeid = "Select Player Type";
                } else {
                    activityplayerTypename = valall;
                    activitytplayerTypeid = playerTypeHash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Batting style pair, kept the same way. Submit again reads the spinner item itself.
        BattingStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = BattingStyle.getSelectedItem().toString();
                int pos = BattingStyle.getSelectedItemPosition();
                String valall = (String) BattingStyle.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Batting Style")) {
                    activitybatStylename = "Select Batting Style";
                    activitytbatStyleid = "Select Batting Style";
                } else {
                    activitybatStylename = valall;
                    activitytbatStyleid = batStyleHash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Bowling style pair, kept the same way. Submit reads the spinner item itself.
        BowlingStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = BowlingStyle.getSelectedItem().toString();
                int pos = BowlingStyle.getSelectedItemPosition();
                String valall = (String) BowlingStyle.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Bowling Style")) {
                    activitybowStylename = "Select Bowling Style";
                    activitytbowStyleid = "Select Bowling Style";
                } else {
                    activitybowStylename = valall;
                    activitytbowStyleid = bowStyleHash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Economic status pair. Submit reads activityecoStatusname from it and turns the
        // placeholder into an empty string.
        selectEconomicStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = selectEconomicStatus.getSelectedItem().toString();
                int pos = selectEconomicStatus.getSelectedItemPosition();
                String valall = (String) selectEconomicStatus.getItemAtPosition(position);
                Log.d("valall=", "yes " + valall + "=" + position);
                if (valall.equals("Select Economical Status")) {
                    activityecoStatusname = "Select Economical Status";
                    activitytecoStatusid = "Select Economical Status";
                } else {
                    activityecoStatusname = valall;
                    activitytecoStatusid = ecoStatusHash.get(valall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Tapping the self-declaration box also opens a full-screen popup, on a transparent
        // background, with the declaration layout. Its back button only closes the popup.
        SELF.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog pd = new Dialog(getActivity(), R.style.full_screen_dialog);
                pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pd.setContentView(R.layout.popup_self_declration);
                Button popbackbtn = pd.findViewById(R.id.backpop);
                popbackbtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pd.dismiss();
                    }
                });
                pd.show();
            }
        });

        // Gender and blood-group items are fixed in code, placeholder first. Submit refuses the
        // "Gender" placeholder.
        selectTypegenderlist.add("Gender");
        selectTypegenderlist.add("Male");
        selectTypegenderlist.add("Female");
        ArrayAdapter<String> dataAdapterGendertype = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypegenderlist);
        playerGender.setAdapter(dataAdapterGendertype);
        // Eight blood groups follow the "Blood Group" placeholder.
        selectTypebloodList.add("Blood Group");
        selectTypebloodList.add("A+");
        selectTypebloodList.add("A-");
        selectTypebloodList.add("B+");
        selectTypebloodList.add("B-");
        selectTypebloodList.add("AB+");
        selectTypebloodList.add("AB-");
        selectTypebloodList.add("O+");
        selectTypebloodList.add("O-");
        ArrayAdapter<String> dataAdapterBloodtype = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypebloodList);
        playerblood.setAdapter(dataAdapterBloodtype);
        // Validates in a fixed order and shows one toast for the first problem found. Only when
        // every check passes does it call savePersonalInfo. The gender and blood spinners are read
        // before validation; their adapters are set just above, before this listener can run.
        Submit.setOnClickListener(new View.OnClickListener() {
                                      public void onClick(View view) {
                                          String firstnametext = firstname.getText().toString();
                                          String middlenametext = middlename.getText().toString();
                                          String lastnametext = lastname.getText().toString();
                                          String birthtext = Birth.getText().toString();
                                          String Mobtext = Mob.getText().toString();
                                          String Ageext = Age.getText().toString();
                                          String selectteamtext = Slectdis_Team.getText().toString();
                                          // District and group come from the listener pairs, so a
                                          // spinner never picked sends "" or its placeholder text
                                          // as the id.
                                          String clubId = activitytclbid;
                                          Log.d("clubId", clubId);
                                          String team_group_id = activitytgroupid;
                                          String Nicknamep = Nickname.getText().toString();
                                          String Emailp = Email.getText().toString();
                                          String Aadharp = Aadhar.getText().toString();
                                          String peraddressp = peraddress.getText().toString();
                                          String CorresAddp = CorresAdd.getText().toString();
                                          String fatherp = father.getText().toString();
                                          String Mothersp = Mothers.getText().toString();
                                          String Guardianp = Guardian.getText().toString();
                                          String Relationp = Relation.getText().toString();
                                          String gardaddressp = gardaddress.getText().toString();
                                          String contactNop = contactNo.getText().toString();
                                          String Contactnamep = Contactname.getText().toString();
                                          String SSCcertp = SSCcert.getText().toString();
                                          String cerDOBp = cerDOB.getText().toString();
                                          String Issuedp = Issued.getText().toString();
                                          String Cerissplacep = Cerissplace.getText().toString();
                                          String Schoolp = School.getText().toString();
                                          String selectGenderspi = playerGender.getSelectedItem().toString();
                                          String selectBloodspi = playerblood.getSelectedItem().toString();
                                          String playerType = String.valueOf(PlayerType.getSelectedItem());
                                          String batStyle = String.valueOf(BattingStyle.getSelectedItem());
                                          String bowlStyle = String.valueOf(BowlingStyle.getSelectedItem());
                                          String association = Association.getText().toString();
                                          String yeartxt = String.valueOf(Year.getSelectedItem());
                                          String Banknamep = Bankname.getText().toString();
                                          String branchp = branch.getText().toString();
                                          String BankAcNamep = BankAcName.getText().toString();
                                          String BankAcNop = BankAcNo.getText().toString();
                                          String IFSCp = IFSC.getText().toString();
                                          String PANNop = PANNo.getText().toString();

                                          // The economic-status placeholder is sent as an empty
                                          // string, so the field is optional.
                                          ecostatus = activityecoStatusname;
                                          if (ecostatus.equals("Select Economical Status")) {
                                              ecostatus = "";
                                          }
                                          // Mandatory fields are first name, last name, birth
                                          // date, mobile, age, Aadhar, both addresses and the
                                          // contact number. Middle name, email, bank details and
                                          // the rest may be left empty.
                                          if (!firstname.getText().toString().equals("") && !lastname.getText().toString().equals("") && !Birth.getText().toString().equals("") && !Mob.getText().toString().equals("") && !Age.getText().toString().equals("") && !Aadharp.equals("") && !peraddressp.equals("") && !CorresAddp.equals("") && !contactNop.equals("")) {
                                              // Only the length is checked here: fewer than ten
                                              // characters is refused, and ten or more passes.
                                              if (Mob.getText().toString().length() < 10) {
                                                  Toast.makeText(getActivity(), "Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
                                              } else if (selectGenderspi.equals("Gender")) {
                                                  Toast.makeText(getActivity(), "Please Select Gender", Toast.LENGTH_SHORT).show();
                                              } else if (playerType.equals("Select Player Type")) {
                                                  Toast.makeText(getActivity(), "Please Select Player Type", Toast.LENGTH_SHORT).show();
                                              } else if (batStyle.equals("Bat Style")) {
                                                  Toast.makeText(getActivity(), "Please Select Batting Style", Toast.LENGTH_SHORT).show();
                                              } else if (bowlStyle.equals("Bowl Style")) {
                                                  Toast.makeText(getActivity(), "Please Select Bowling Style", Toast.LENGTH_SHORT).show();
                                              } else {
                                                  savePersonalInfo(firstnametext, middlenametext, lastnametext, birthtext, Mobtext, Ageext, clubId, team_group_id, selectteamtext, Nicknamep, Emailp, Aadharp, peraddressp, CorresAddp, fatherp, Mothersp, Guardianp, Relationp, gardaddressp, contactNop, Contactnamep, SSCcertp, cerDOBp, Issuedp, Cerissplacep, Schoolp, selectGenderspi, selectBloodspi, playerType, batStyle, bowlStyle, association, yeartxt, Banknamep, branchp, BankAcNamep, BankAcNop, IFSCp, PANNop, ecostatus);
                                              }
                                          } else {
                                              Toast.makeText(getActivity(), "Please Fill All Mandatory Fields", Toast.LENGTH_SHORT).show();
                                          }
                                      }
                                  }
        );
        return view;
    }

    /**
     * Posts the whole form as one Volley request. Volley builds the body in getParams when it
     * sends the request. The reply decides whether the picked documents are uploaded with the
     * member_id it returns and whether the form is left.
     */
    private void savePersonalInfo(final String firstnametext, final String middlenametext, final String lastnametext, final String birthtext, final String Mobtext, final String Ageext, final String clubId, final String team_group_id, final String selectteamtext, final String Nicknamep, final String Emailp, final String Aadharp, final String peraddressp, final String CorresAddp, final String fatherp, final String Mothersp, final String Guardianp, final String Relationp, final String gardaddressp, final String contactNop, final String Contactnamep, final String SSCcertp, final String cerDOBp, final String Issuedp, final String Cerissplacep, final String Schoolp, final String selectGenderspi, final String selectBloodspi, final String playerType, final String batStyle, final String bowlStyle, final String association, final String yeartxt, final String Banknamep, final String branchp, final String BankAcNamep, final String BankAcNop, final String IFSCp, final String PANNop, final String ecostatus) {
        //----------------------------------VolleyString request for posting data--------------------------------//
        //---------------------Creating request queue---------------//
        final Context appContext = getActivity().getApplicationContext();
        // Shared queue, created on first use from the application context.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(appContext);
        RequestQueue queue = mRequestQueue;
        //---------------------Creating request queue---------------//

        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed before the reply is parsed, so it closes even
                // when parsing fails.
                pg.dismiss();

                try {
                    Log.d("personalInfoSave", "uuu" + response.toString());
                    // The reply must be a JSON object with result, message and member_id.
                    // member_id is read before result is checked, so a reply without it ends in
                    // the catch below with only a stack trace, whatever result says.
                    JSONObject jsonObj1 = new JSONObject(response.toString());
                    String result = jsonObj1.getString("result");
                    String message = jsonObj1.getString("message");
                    passid = jsonObj1.getString("member_id");

                    // On success, each picked document starts its own upload at once. The uploads
                    // run side by side, so the order in which they finish is not fixed.
                    if (result.equals("success")) {
                        Toast.makeText(appContext, "Information Saved Successfully", Toast.LENGTH_SHORT).show();
                        // A null field means that slot was never picked, so nothing is sent for
                        // it. The path check skips a file whose absolute path is empty.
                        if (photooneimagepath != null) {
                            if (!photooneimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photooneimagepath, "passport", passid);
                            }
                        }
                        if (phototwoimagepath != null) {
                            if (!phototwoimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(phototwoimagepath, "birth", passid);
                            }
                        }
                        if (photothreeimagepath != null) {
                            if (!photothreeimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photothreeimagepath, "leaving", passid);
                            }
                        }
                        if (photofourimagepath != null) {
                            if (!photofourimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photofourimagepath, "pancard", passid);
                            }
                        }
                        if (photofiveimagepath != null) {
                            if (!photofiveimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photofiveimagepath, "cancelledcheqe", passid);
                            }
                        }
                        if (photosiximagepath != null) {
                            if (!photosiximagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photosiximagepath, "gst", passid);
                            }
                        }
                        if (photosevenimagepath != null) {
                            if (!photosevenimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photosevenimagepath, "addressProof", passid);
                            }
                        }
                        if (photoeightimagepath != null) {
                            if (!photoeightimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photoeightimagepath, "aadharFront", passid);
                            }
                        }
                        if (photonineimagepath != null) {
                            if (!photonineimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(photonineimagepath, "aadharBack", passid);
                            }
                        }
                        if (phototenimagepath != null) {
                            if (!phototenimagepath.getAbsolutePath().toString().equals("")) {
                                uploadImage(phototenimagepath, "noc", passid);
                            }
                        }

                        // Navigates to the list right away, unless the user has left the form. The
                        // upload requests keep running on their own and are not awaited.
                        if (isAdded()) {
                            utils.gotoacademy_playertShowlist(fm);
                        }
                    } else {
                        // Any other result shows the server's message and keeps the form open for
                        // correction.
                        Toast.makeText(getActivity(), message.toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Maps the Volley error type to a toast, testing in order for no connection,
                // timeout, authentication and server error, with a generic message for anything
                // else. The early return skips the toast once the fragment has left its activity,
                // since there is then no context to show it in.
                pg.dismiss();

                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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
            // Volley calls this when it builds the POST body. Add sends Type "Add_Acadmey_player".
            // Update sends "Update_Acadmey_player" plus the record id. Any other mode sends
            // neither key, only the fields.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (type.equals("Add")) {
                    params.put("Type", "Add_Acadmey_player");
                    Log.d("Type", "Addd");
                } else {
                    if (type.equals("Update")) {
                        params.put("Type", "Update_Acadmey_player");
                        params.put("id", dataid);
                    }

                }

                // Company and user ids come from the session. A missing user id is sent as "0",
                // and a missing company id as an empty string.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("firstname", firstnametext);
                params.put("middlename", middlenametext);
                params.put("lastname", lastnametext);
                params.put("Mobno", Mobtext);
                params.put("Agee", Ageext);

                params.put("clubId", clubId);
                params.put("team_group_id", team_group_id);
                params.put("selectteam", selectteamtext);
                params.put("Nicknamep", Nicknamep);
                params.put("Emailp", Emailp);
                params.put("Aadharp", Aadharp);
                params.put("peraddressp", peraddressp);
                params.put("CorresAddp", CorresAddp);
                params.put("fatherp", fatherp);
                params.put("Mothersp", Mothersp);
                params.put("Guardianp", Guardianp);
                params.put("Relationp", Relationp);
                params.put("gardaddressp", gardaddressp);
                params.put("contactNop", contactNop);
                params.put("Contactnamep", Contactnamep);
                params.put("SSCcertp", SSCcertp);
                params.put("cerDOBp", cerDOBp);
                params.put("Issuedp", Issuedp);
                params.put("Cerissplacep", Cerissplacep);
                params.put("Schoolp", Schoolp);
                params.put("selectGenderspi", selectGenderspi);
                params.put("selectBloodspi", selectBloodspi);
                params.put("playerType", playerType);
                params.put("batStyle", batStyle);
                params.put("bowlStyle", bowlStyle);
                params.put("association", association);
                params.put("yeartxt", yeartxt);
                params.put("Banknamep", Banknamep);
                params.put("branchp", branchp);
                params.put("BankAcNamep", BankAcNamep);
                params.put("BankAcNop", BankAcNop);
                params.put("IFSCp", IFSCp);
                params.put("PANNop", PANNop);
                params.put("ecostatus", ecostatus);

                // Birth is shown as d/M/yyyy, but the server gets bDate as yyyy-MM-dd: day 5,
                // month 3 comes out with the year first, then "03", then "05". Parsing accepts the
                // unpadded day and month. If parsing fails, bDate is left out and the other fields
                // are still sent.
                try {
                    String firstdate = Birth.getText().toString();
                    Log.d("datefirstdatefirst", "=" + firstdate);
                    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date dt1 = null;
                    dt1 = format1.parse(firstdate);
                    DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    firstdate = format2.format(dt1);
                    params.put("bDate", firstdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // Each attempt may take 5000 ms. retry rethrows the error, so Volley gives up after the
        // first timeout or failure instead of sending the form again.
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
        //---------------adding request to queue------------------------//
        queue.add(mStringRequest);
        //---------------adding request to queue------------------------//
    }

    /**
     * Sends one document as a multipart request through a Retrofit client built for this call,
     * with a lenient Gson converter for the reply. The file goes in a part named "file" under its
     * own file name. Three text parts carry the fixed upload Type, the member id and the
     * document's type key. The strings given to MediaType.parse here only set each text part's
     * content type.
     */
    public void uploadImage(File path, String typee, String passid) {
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        RequestInterface uploadImage = retrofit.create(RequestInterface.class);
        Log.d("image", "ff" + path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), path);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", path.getName(), fileBody);
        RequestBody filename = RequestBody.create(MediaType.parse("Type"), "acplayer_uploadeImages");
        RequestBody filename1 = RequestBody.create(MediaType.parse("member_id1"), passid);
        RequestBody filename2 = RequestBody.create(MediaType.parse("imagetype"), typee);
        Log.d("imageuploadserver", "=12345");
        // Argument order is the file part, the member id, the upload Type and the image type key.
        Call<ServerResponse> fileUpload = uploadImage.Filestatusacplayer(fileToUpload, filename1, filename, filename2);
        fileUpload.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {
                // body() is null for an unsuccessful HTTP status, so the log guards it. Inside the
                // try, a null body ends in the catch.
                ServerResponse serverResponse = response.body();
                Log.d("imageuploadserver", "fff" + response.toString() + "=" + (serverResponse != null ? serverResponse.getResult() : null));
                try {
                    Log.d("respp", serverResponse.getFilename() + " " + serverResponse.getMessage());
                    // Each upload that reports success calls onBackPressed on the activity and
                    // shows the server message, so with several documents this happens once per
                    // document. If the fragment has already been detached, getActivity() is null
                    // and the exception is caught below.
                    if (serverResponse.getResult().equals("success")) {
                        getActivity().onBackPressed();
                        Toast.makeText(getActivity(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // A transport failure shows a toast only while the fragment is attached. The
                // record itself has already been saved by then, because uploads start only after a
                // successful save.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error while uploading profile", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Log.d("appfailed", "failed " + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Rebuilds the seven server-backed spinners for an age. Every list and map is replaced with
     * one holding only its placeholder, mapped to itself. The reply then fills each list in turn
     * and sets a new adapter, preselecting the entry that matches the value stored from a loaded
     * record.
     */
    private void getAllData(final String age) {
        clubList = new ArrayList<>();
        groupList = new ArrayList<>();
        playerTypeList = new ArrayList<>();
        batStyleList = new ArrayList<>();
        bowStyleList = new ArrayList<>();
        ecoStatusList = new ArrayList<>();
        yearList = new ArrayList<>();
        clubHash = new HashMap<>();
        groupHash = new HashMap<>();
        playerTypeHash = new HashMap<>();
        batStyleHash = new HashMap<>();
        bowStyleHash = new HashMap<>();
        ecoStatusHash = new HashMap<>();
        yearHash = new HashMap<>();

        // Placeholder labels at index 0. Submit compares against these exact strings to refuse a
        // spinner that was never picked.
        clubList.add("Select District");
        groupList.add("Select Group");
        playerTypeList.add("Select Player Type");
        batStyleList.add("Bat Style");
        bowStyleList.add("Bowl Style");
        ecoStatusList.add("Select Economical Status");
        yearList.add("Select Year");

        clubHash.put("Select District", "Select District");
        groupHash.put("Select Group", "Select Group");
        playerTypeHash.put("Select Player Type", "Select Player Type");
        batStyleHash.put("Bat Style", "Bat Style");
        bowStyleHash.put("Bowl Style", "Bowl Style");
        ecoStatusHash.put("Select Economical Status", "Select Economical Status");
        yearHash.put("Select Year", "Select Year");

        // The progress dialog stays up until the reply or an error arrives.
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before anything else, so the dialog closes even when the reply
                        // is then dropped or fails to parse.
                        pg.dismiss();
                        // A reply arriving after the user has left the form is dropped, since
                        // building adapters needs the activity.
                        if (getActivity() != null && isAdded()) {
                            Log.d("userData", "=" + response);
                            try {
                                JSONObject jsonObj = new JSONObject(response.toString());

                                JSONArray clubDetails = jsonObj.getJSONArray("club_list");
                                // -1 means no match yet. The stored club id is compared with each
                                // entry's club_id.
                                int clubSelection = -1;
                                for (int l = 0; l < clubDetails.length(); l++) {
                                    JSONObject player_info = clubDetails.getJSONObject(l);
                                    String club_id = player_info.getString("club_id");
                                    String club_status = player_info.getString("club_status");
                                    String club_name = player_info.getString("club_name");
                                    clubList.add(club_name);
                                    clubHash.put(club_name, club_id);
                                    // A match records the array index. If the same id appears
                                    // twice, the later index wins.
                                    if (clubid.equals(club_id)) {
                                        clubSelection = l;
                                    }
                                }

                                // Position 0, the placeholder, is disabled in the dropdown so the
                                // user cannot tap it. It is still shown as the initial selection.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, clubList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                selectClub.setAdapter(dataAdapter);
                                // The array index is shifted by one for the placeholder: a club_id
                                // match at index 2 selects position 3. With no match, -1 becomes 0
                                // and the placeholder stays. An empty clubid, meaning no record
                                // was loaded, skips this, so the spinner starts on the
                                // placeholder.
                                if (!clubid.equals("")) {
                                    clubSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + clubSelection + "=" + clubid);
                                    selectClub.setSelection(clubSelection);
                                }

                                // Groups are handled like clubs, matched by team_group_id against
                                // the stored groupid.
                                JSONArray teamgroupDetails = jsonObj.getJSONArray("team_group_list");
                                int groupSelection = -1;
                                for (int l = 0; l < teamgroupDetails.length(); l++) {
                                    JSONObject player_info = teamgroupDetails.getJSONObject(l);
                                    String team_group_id = player_info.getString("team_group_id");
                                    String team_group_status = player_info.getString("team_group_status");
                                    String team_group_name = player_info.getString("team_group_name");
                                    groupList.add(team_group_name);
                                    groupHash.put(team_group_name, team_group_id);
                                    if (groupid.equals(team_group_id)) {
                                        groupSelection = l;
                                    }
                                }

                                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, groupList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                selectgroup.setAdapter(dataAdapter2);
                                if (!groupid.equals("")) {
                                    groupSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + groupSelection + "=" + groupid);
                                    selectgroup.setSelection(groupSelection);
                                }
                                // Player types carry no separate id. The name is both label and
                                // value, and the stored value is matched by name.
                                JSONArray playerTypeDetails = jsonObj.getJSONArray("player_type_list");
                                int playerTypeSelection = -1;
                                for (int l = 0; l < playerTypeDetails.length(); l++) {
                                    JSONObject player_info = playerTypeDetails.getJSONObject(l);
                                    String player_type_name = player_info.getString("player_type_name");
                                    String player_type_status = player_info.getString("player_type_status");
                                    playerTypeList.add(player_type_name);
                                    playerTypeHash.put(player_type_name, player_type_name);
                                    if (playerTypeid.equals(player_type_name)) {
                                        playerTypeSelection = l;
                                    }
                                }

                                ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, playerTypeList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                PlayerType.setAdapter(dataAdapter3);
                                if (!playerTypeid.equals("")) {
                                    playerTypeSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + playerTypeSelection + "=" + playerTypeid);
                                    PlayerType.setSelection(playerTypeSelection);
                                }


                                // Batting styles are matched by name against the stored batting
                                // value, in the same way.
                                JSONArray battingDetails = jsonObj.getJSONArray("batting_style_list");
                                int batStyleSelection = -1;
                                for (int l = 0; l < battingDetails.length(); l++) {
                                    JSONObject player_info = battingDetails.getJSONObject(l);
                                    String batting_style_name = player_info.getString("batting_style_name");
                                    String batting_style_status = player_info.getString("batting_style_status");
                                    batStyleList.add(batting_style_name);
                                    batStyleHash.put(batting_style_name, batting_style_name);
                                    if (batStyleid.equals(batting_style_name)) {
                                        batStyleSelection = l;
                                    }

                                }

                                ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, batStyleList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                BattingStyle.setAdapter(dataAdapter4);
                                if (!batStyleid.equals("")) {
                                    batStyleSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + batStyleSelection + "=" + batStyleid);
                                    BattingStyle.setSelection(batStyleSelection);
                                }



                                // Bowling styles are matched by name against the stored bowling
                                // value.
                                JSONArray bowlingDetails = jsonObj.getJSONArray("bowling_style_list");
                                int bowStyleSelection = -1;
                                for (int l = 0; l < bowlingDetails.length(); l++) {
                                    JSONObject player_info = bowlingDetails.getJSONObject(l);
                                    String bowling_style_name = player_info.getString("bowling_style_name");
                                    String bowling_style_status = player_info.getString("bowling_style_status");
                                    bowStyleList.add(bowling_style_name);
                                    batStyleHash.put(bowling_style_name, bowling_style_name);
                                    if (bowStyleid.equals(bowling_style_name)) {
                                        bowStyleSelection = l;
                                    }

                                }

                                ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, bowStyleList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                BowlingStyle.setAdapter(dataAdapter5);
                                if (!bowStyleid.equals("")) {
                                    bowStyleSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + bowStyleSelection + "=" + bowStyleid);
                                    BowlingStyle.setSelection(bowStyleSelection);
                                }


                                // Economic statuses are matched by name against the stored status.
                                JSONArray economicalStatusDetails = jsonObj.getJSONArray("economical_status_list");
                                int ecoStatusSelection = -1;
                                for (int l = 0; l < economicalStatusDetails.length(); l++) {
                                    JSONObject player_info = economicalStatusDetails.getJSONObject(l);
                                    String economical_status_name = player_info.getString("economical_status_name");
                                    String economical_status_status = player_info.getString("economical_status_status");
                                    ecoStatusList.add(economical_status_name);
                                    ecoStatusHash.put(economical_status_name, economical_status_name);
                                    if (ecoStatusid.equals(economical_status_name)) {
                                        ecoStatusSelection = l;
                                    }

                                }

                                ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, ecoStatusList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                selectEconomicStatus.setAdapter(dataAdapter6);
                                if (!ecoStatusid.equals("")) {
                                    ecoStatusSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + ecoStatusSelection + "=" + ecoStatusid);
                                    selectEconomicStatus.setSelection(ecoStatusSelection);
                                }


                                // month_year_list is an array of plain strings, not objects. Each
                                // string is the label, the value and the match key.
                                JSONArray yearDetails = jsonObj.getJSONArray("month_year_list");
                                int yearSelection = -1;
                                for (int l = 0; l < yearDetails.length(); l++) {
                                    String month_year = yearDetails.getString(l);
                                    yearList.add(month_year);
                                    yearHash.put(month_year, month_year);
                                    if (yearid.equals(month_year)) {
                                        yearSelection = l;
                                    }

                                }

                                ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, yearList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        if (position == 0) {
                                            return false;
                                        } else {
                                            return true;
                                        }
                                    }
                                };
                                Year.setAdapter(dataAdapter7);
                                // Same one-position shift for the placeholder as the other
                                // spinners.
                                if (!yearid.equals("")) {
                                    yearSelection++;
                                    Log.d("hihdiuhfiusgbsgvbs", "=" + yearSelection + "=" + yearid);
                                    Year.setSelection(yearSelection);
                                }

                            } catch (final JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error-to-toast mapping as the save request, also skipped once the
                        // fragment is detached.
                        pg.dismiss();

                        error.printStackTrace();
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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

            // The request body holds the action "getplayerspinor_Data", the age as given, and
            // session values for company, club, role and user type, each empty if absent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "getplayerspinor_Data");
                params.put("age", age);
                Log.d("agejjk", age);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                params.put("role_id", Session.GetPreference(getActivity(), "role_id", ""));
                params.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                Log.d("passid", "==" + passid);
                return params;
            }
        };

        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rq = mRequestQueue;
        // Up to 50000 ms per attempt with no retry: the rethrow ends the request at its first
        // failure.
        sr.setRetryPolicy(new RetryPolicy() {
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
        rq.add(sr);
    }

    /**
     * Loads the teams for a district and group. The team list, its map and the chosen positions
     * are emptied before sending, so a dialog opened while waiting shows no teams, and old
     * positions cannot point into the new list.
     */
    private void getteamdata(final String clubdistric, final String groupid) {
        teamList = new ArrayList<>();
        tewamHash = new HashMap<>();
        // Slectdis_Team's text is not touched. Only the positions behind the dialog's checks are
        // cleared.
        selectedTeamPositions.clear();
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the attached check, so the progress dialog closes even
                        // if the reply is then dropped.
                        pg.dismiss();
                        if (getActivity() != null && isAdded()) {
                            Log.d("teamdata", "=" + response);
                            try {
                                JSONObject jsonObj = new JSONObject(response.toString());
                                // The "teamlisttt_list" array gives the names in the order the
                                // dialog shows them.
                                JSONArray playerinfo = jsonObj.getJSONArray("teamlisttt_list");
                                // Each entry adds its name and maps it to team_id. A repeated name
                                // appears twice in the dialog but maps to the later id.
                                for (int i = 0; i < playerinfo.length(); i++) {
                                    JSONObject teamObject = playerinfo.getJSONObject(i);
                                    String team_id = teamObject.getString("team_id");
                                    String team_status = teamObject.getString("team_status");
                                    String team_name = teamObject.getString("team_name");
                                    teamList.add(team_name);
                                    tewamHash.put(team_name, team_id);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error-to-toast mapping as the other requests.
                        pg.dismiss();

                        error.printStackTrace();
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the ids exactly as passed. A district or group still on its placeholder
                // goes out as the placeholder text or as an empty string.
                params.put("Type", "geteamlistnewData");
                params.put("groupid", groupid);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                params.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
                params.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
                Log.d("passid", "==" + passid);
                Log.d("clubiddd", "==" + Session.GetPreference(getActivity(), "club_id", ""));
                params.put("clubdistric", clubdistric);
                Log.d("clubdistric", "====" + clubdistric);
                Log.d("groupid", "====" + groupid);
                return params;
            }
        };

        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rq = mRequestQueue;
        // One attempt of up to 50000 ms, as for the spinner request.
        sr.setRetryPolicy(new RetryPolicy() {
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
        rq.add(sr);
    }

    /**
     * Returns whole years of age as a string. It subtracts the birth year from the current year
     * and takes one off when today falls earlier in the year than the birthday, comparing day of
     * year. A birthday on day 200, today on day 100, and years 14 apart gives 13.
     */
    private String getAge(int year, int month, int day) {
        Calendar dateOfBirth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // month is 1-based here, Calendar months are 0-based
        dateOfBirth.set(year, month - 1, day);
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dateOfBirth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Integer.toString(age);
    }

    /**
     * Routes a picker result by request code to its slot. RESULT_OK with data resolves the Uri to
     * a File and shows its name; a cancel shows "Canceled". Any other result code, or an unknown
     * request code, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCoderequestCode", "=" + requestCode);
        // Slot 1: the file uploaded as "passport".
        if (requestCode == photooneimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        // PathUtil.getPath turns the picked Uri into a file-system path. If
                        // anything here throws, including new File on a null path, the exception
                        // is caught and the slot keeps its previous file.
                        photooneimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        // The label shows only the part after the last "/", so "/a/b/id.pdf" shows
                        // "id.pdf".
                        passportimgename.setText(photooneimagepath.getAbsolutePath().substring(photooneimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selecteoneitwo", "=" + photooneimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == phototwoimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        // Slot 2: uploaded as "birth", with its name shown in datebirthimgename.
                        phototwoimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        datebirthimgename.setText(phototwoimagepath.getAbsolutePath().substring(phototwoimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selecteoneithree", "=" + phototwoimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photothreeimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        // Slot 3: uploaded as "leaving", with its name shown in markshitimgname.
                        photothreeimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        markshitimgname.setText(photothreeimagepath.getAbsolutePath().substring(photothreeimagepath.getAbsolutePath().lastIndexOf("/") + 1));

                        Log.d("selecteoneifour", "=" + photothreeimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photofourimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        // Slot 4: uploaded as "pancard", with its name shown in pancardimgname.
                        photofourimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        pancardimgname.setText(photofourimagepath.getAbsolutePath().substring(photofourimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selecteoneifive", "=" + photofourimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photofiveimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri1 = data.getData();
                        // Slot 5: uploaded as "cancelledcheqe", with its name shown in
                        // chequeimgname.
                        photofiveimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri1));
                        chequeimgname.setText(photofiveimagepath.getAbsolutePath().substring(photofiveimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selectedMediaUrisix", "=" + photofiveimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photosiximage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri1 = data.getData();
                        // Slot 6: uploaded as "gst", with its name shown in gstcertificateimgname.
                        photosiximagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri1));
                        gstcertificateimgname.setText(photosiximagepath.getAbsolutePath().substring(photosiximagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selectedMediaUrisix", "=" + photosiximagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photosevenimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri1 = data.getData();
                        // Slot 7: uploaded as "addressProof", with its name shown in
                        // addressproofimgname.
                        photosevenimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri1));
                        addressproofimgname.setText(photosevenimagepath.getAbsolutePath().substring(photosevenimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selectedMediaUrisix", "=" + photosevenimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photoeightimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri1 = data.getData();
                        // Slot 8: uploaded as "aadharFront", with its name shown in
                        // adharcardprooffrontimgname.
                        photoeightimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri1));
                        adharcardprooffrontimgname.setText(photoeightimagepath.getAbsolutePath().substring(photoeightimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selectedMediaUrisix", "=" + photoeightimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == photonineimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri1 = data.getData();
                        // Slot 9: uploaded as "aadharBack", with its name shown in
                        // adharcardproobacksideimgname.
                        photonineimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri1));
                        adharcardproobacksideimgname.setText(photonineimagepath.getAbsolutePath().substring(photonineimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selectedMediaUrisix", "=" + photonineimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == phototenimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        // Slot 10: uploaded as "noc", with its name shown in notguestplayername.
                        phototenimagepath = new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        notguestplayername.setText(phototenimagepath.getAbsolutePath().substring(phototenimagepath.getAbsolutePath().lastIndexOf("/") + 1));
                        Log.d("selectedMediaUrisix", "=" + phototenimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads one stored record by id and writes it into the form: text fields, spinner positions,
     * document names with tap-to-view handlers, team text, birth date and age. It then locks the
     * mobile field, locks Aadhar when a number is stored, and keeps the stored club, group, style,
     * status and year values for getAllData to preselect.
     */
    private void getPlayerData(final String id) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        if (getActivity() != null && isAdded()) {
                            Log.d("GetplayerInfo", "=" + response);
                            try {
                                JSONObject jsonObj = new JSONObject(response.toString());
                                // Personal fields sit under "player_info", but the birth date and
                                // the team text are read from the top level of the reply.
                                JSONObject player_info = jsonObj.getJSONObject("player_info");
                                String acplayer_fname = player_info.getString("acplayer_fname");
                                String acplayer_mname = player_info.getString("acplayer_mname");
                                String acplayer_lname = player_info.getString("acplayer_lname");
                                String acplayer_mobile = player_info.getString("acplayer_mobile");
                                String acplayer_age = player_info.getString("acplayer_age");
                                String acplayer_nickname = player_info.getString("acplayer_nickname");
                                String acplayer_email = player_info.getString("acplayer_email");
                                String acplayer_gender = player_info.getString("acplayer_gender");
                                String acplayer_blood_group = player_info.getString("acplayer_blood_group");
                                String acplayer_aadhar_no = player_info.getString("acplayer_aadhar_no");
                                String acplayer_per_addr = player_info.getString("acplayer_per_addr");
                                String acplayer_cor_addr = player_info.getString("acplayer_cor_addr");
                                String acplayer_father_name = player_info.getString("acplayer_father_name");
                                String acplayer_mother_name = player_info.getString("acplayer_mother_name");
                                String acplayer_guard_name = player_info.getString("acplayer_guard_name");
                                String acplayer_relation = player_info.getString("acplayer_relation");
                                String acplayer_guard_addr = player_info.getString("acplayer_guard_addr");
                                String acplayer_emerg_no = player_info.getString("acplayer_emerg_no");
                                String acplayer_emerg_name = player_info.getString("acplayer_emerg_name");
                                String acplayer_ssc_cer_date = player_info.getString("acplayer_ssc_cer_date");
                                String acplayer_dob_cer_no = player_info.getString("acplayer_dob_cer_no");
                                String acplayer_dob_cer_date = player_info.getString("acplayer_dob_cer_date");
                                String acplayer_dob_cer_place = player_info.getString("acplayer_dob_cer_place");
                                String acplayer_sch_cer_no = player_info.getString("acplayer_sch_cer_no");
                                String acplayer_last_assoc = player_info.getString("acplayer_last_assoc");
                                String acplayer_bank = player_info.getString("acplayer_bank");
                                String acplayer_branch = player_info.getString("acplayer_branch");
                                String acplayer_acc_name = player_info.getString("acplayer_acc_name");
                                String acplayer_acc_no = player_info.getString("acplayer_acc_no");
                                String acplayer_ifsc_code = player_info.getString("acplayer_ifsc_code");
                                String acplayer_pan_no = player_info.getString("acplayer_pan_no");
                                String player_profile_imgtext = player_info.getString("acplayer_profile_img");
                                String player_birth_cert_imgtext = player_info.getString("acplayer_birth_cert_img");
                                String player_markshit_imgtext = player_info.getString("acplayer_markshit_img");
                                String player_pan_imgtext = player_info.getString("acplayer_pan_img");
                                String player_cheque_imgtext = player_info.getString("acplayer_cheque_img");
                                String player_gst_cert_imgtext = player_info.getString("acplayer_gst_cert_img");
                                String player_voater_imgtext = player_info.getString("acplayer_voater_img");
                                String player_aadhar_imgtext = player_info.getString("acplayer_aadhar_img");
                                String player_aadhar_back_imgtext = player_info.getString("acplayer_aadhar_back_img");
                                String player_dist_noc_imgtext = player_info.getString("acplayer_dist_noc_img");
                                String firstdate = jsonObj.getString("acplayer_dob");
                                passportimgename.setText(player_profile_imgtext);
                                datebirthimgename.setText(player_birth_cert_imgtext);
                                markshitimgname.setText(player_markshit_imgtext);
                                pancardimgname.setText(player_pan_imgtext);
                                chequeimgname.setText(player_cheque_imgtext);
                                gstcertificateimgname.setText(player_gst_cert_imgtext);
                                addressproofimgname.setText(player_voater_imgtext);
                                adharcardprooffrontimgname.setText(player_aadhar_imgtext);
                                adharcardproobacksideimgname.setText(player_aadhar_back_imgtext);
                                notguestplayername.setText(player_dist_noc_imgtext);
                                Bankname.setText(acplayer_bank);
                                branch.setText(acplayer_branch);
                                BankAcName.setText(acplayer_acc_name);
                                BankAcNo.setText(acplayer_acc_no);
                                IFSC.setText(acplayer_ifsc_code);
                                PANNo.setText(acplayer_pan_no);
                                firstname.setText(acplayer_fname);
                                middlename.setText(acplayer_mname);
                                lastname.setText(acplayer_lname);
                                Nickname.setText(acplayer_nickname);
                                Email.setText(acplayer_email);
                                // Gender and blood group are matched by exact label against the
                                // fixed lists built in onCreateView.
                                int index = selectTypegenderlist.indexOf(acplayer_gender);
                                playerGender.setSelection(index);
                                int index1 = selectTypebloodList.indexOf(acplayer_blood_group);
                                playerblood.setSelection(index1);
                                Aadhar.setText(acplayer_aadhar_no);
                                peraddress.setText(acplayer_per_addr);
                                CorresAdd.setText(acplayer_cor_addr);
                                father.setText(acplayer_father_name);
                                Mothers.setText(acplayer_mother_name);
                                Guardian.setText(acplayer_guard_name);
                                Relation.setText(acplayer_relation);
                                gardaddress.setText(acplayer_guard_addr);
                                contactNo.setText(acplayer_emerg_no);
                                Contactname.setText(acplayer_emerg_name);
                                SSCcert.setText(acplayer_ssc_cer_date);
                                cerDOB.setText(acplayer_dob_cer_no);
                                Issued.setText(acplayer_dob_cer_date);
                                Cerissplace.setText(acplayer_dob_cer_place);
                                School.setText(acplayer_sch_cer_no);
                                Association.setText(acplayer_last_assoc);
                                // Starts loading the spinner lists for the stored age. Volley
                                // delivers replies on the main thread one at a time, so that reply
                                // runs only after this handler returns. It therefore sees clubid
                                // and the other stored values that are set at the end of this
                                // block.
                                getAllData(acplayer_age);
                                // Each of the ten document slots follows the same pattern. A
                                // stored name makes its view tappable: an extension of exactly
                                // "pdf", lower case, opens PdfViewerActivity with the name as
                                // "vidname". Any other extension opens the image in a full-screen
                                // dialog, loaded from a fixed base address plus the name. An empty
                                // name leaves the view visible with the whiteborder background and
                                // no tap handler.
                                if (!player_profile_imgtext.equals("")) {
                                    passportgalery.setVisibility(View.VISIBLE);
                                    // The extension is the text after the last ".". A name with no
                                    // dot yields the whole name, which is not "pdf", so it is
                                    // treated as an image.
                                    String ext = player_profile_imgtext.substring(player_profile_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        passportgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_profile_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        passportgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_profile_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_profile_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    passportgalery.setVisibility(View.VISIBLE);
                                    passportgalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_birth_cert_img, handled the same way.
                                if (!player_birth_cert_imgtext.equals("")) {
                                    BirthCergalery.setVisibility(View.VISIBLE);
                                    String ext = player_birth_cert_imgtext.substring(player_birth_cert_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        BirthCergalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_birth_cert_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        BirthCergalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_birth_cert_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_birth_cert_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    BirthCergalery.setVisibility(View.VISIBLE);
                                    BirthCergalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_markshit_img, shown through LeavingCergalery,
                                // handled the same way.
                                if (!player_markshit_imgtext.equals("")) {
                                    LeavingCergalery.setVisibility(View.VISIBLE);
                                    String ext = player_markshit_imgtext.substring(player_markshit_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        LeavingCergalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_markshit_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        LeavingCergalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_markshit_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_markshit_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    LeavingCergalery.setVisibility(View.VISIBLE);
                                    LeavingCergalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_pan_img, handled the same way.
                                if (!player_pan_imgtext.equals("")) {
                                    PanCardgalery.setVisibility(View.VISIBLE);
                                    String ext = player_pan_imgtext.substring(player_pan_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        PanCardgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_pan_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        PanCardgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_pan_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_pan_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    PanCardgalery.setVisibility(View.VISIBLE);
                                    PanCardgalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_cheque_img, handled the same way.
                                if (!player_cheque_imgtext.equals("")) {
                                    CancelChequegalery.setVisibility(View.VISIBLE);
                                    String ext = player_cheque_imgtext.substring(player_cheque_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        CancelChequegalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_cheque_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        CancelChequegalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_cheque_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_cheque_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    CancelChequegalery.setVisibility(View.VISIBLE);
                                    CancelChequegalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_gst_cert_img, handled the same way.
                                if (!player_gst_cert_imgtext.equals("")) {
                                    GstCergalery.setVisibility(View.VISIBLE);
                                    String ext = player_gst_cert_imgtext.substring(player_gst_cert_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        GstCergalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_gst_cert_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        GstCergalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_gst_cert_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_gst_cert_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    GstCergalery.setVisibility(View.VISIBLE);
                                    GstCergalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // acplayer_voater_img feeds the address-proof label and view,
                                // handled the same way.
                                if (!player_voater_imgtext.equals("")) {
                                    AddressProofgalery.setVisibility(View.VISIBLE);
                                    String ext = player_voater_imgtext.substring(player_voater_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        AddressProofgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_voater_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        AddressProofgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_voater_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_voater_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    AddressProofgalery.setVisibility(View.VISIBLE);
                                    AddressProofgalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_aadhar_img, the front side, handled the same
                                // way.
                                if (!player_aadhar_imgtext.equals("")) {
                                    AdharFrontgalery.setVisibility(View.VISIBLE);
                                    String ext = player_aadhar_imgtext.substring(player_aadhar_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        AdharFrontgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_aadhar_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        AdharFrontgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_aadhar_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_aadhar_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    AdharFrontgalery.setVisibility(View.VISIBLE);
                                    AdharFrontgalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_aadhar_back_img, handled the same way.
                                if (!player_aadhar_back_imgtext.equals("")) {
                                    AdharBackgalery.setVisibility(View.VISIBLE);
                                    String ext = player_aadhar_back_imgtext.substring(player_aadhar_back_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        AdharBackgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_aadhar_back_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        AdharBackgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_aadhar_back_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_aadhar_back_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    AdharBackgalery.setVisibility(View.VISIBLE);
                                    AdharBackgalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // Slot for acplayer_dist_noc_img, handled the same way.
                                if (!player_dist_noc_imgtext.equals("")) {
                                    Nocgalery.setVisibility(View.VISIBLE);
                                    String ext = player_dist_noc_imgtext.substring(player_dist_noc_imgtext.lastIndexOf(".") + 1);
                                    Log.d("pimageee", "===" + ext);
                                    if (ext.equals("pdf")) {
                                        Nocgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(getActivity(), PdfViewerActivity.class);
                                                i.putExtra("vidname", player_dist_noc_imgtext);
                                                getActivity().startActivity(i);
                                            }
                                        });

                                    } else {
                                        Nocgalery.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!player_dist_noc_imgtext.equals("")) {
                                                    String url = ("https://files-host.example/registration/").concat(player_dist_noc_imgtext);
                                                    ShowFullScreenImage(url);
                                                } else {
                                                    Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    Nocgalery.setVisibility(View.VISIBLE);
                                    Nocgalery.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.whiteborder));
                                }
                                // The team text comes from the top-level "teamidd" and is shown as
                                // it is. Submit sends it unchanged unless the team dialog's OK
                                // rewrites it.
                                String teamss = jsonObj.getString("teamidd");
                                Slectdis_Team.setText(teamss);
                                try {
                                    Log.d("datefirstdatefirst", "=" + firstdate);
                                    SimpleDateFormat format1 = new SimpleDateFormat("dd-mm-yyyy");
                                    Date dt1 = null;
                                    dt1 = format1.parse(firstdate);
                                    DateFormat format2 = new SimpleDateFormat("dd/mm/yyyy");
                                    firstdate = format2.format(dt1);
                                    Birth.setText(firstdate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Mob.setText(acplayer_mobile);
                                Age.setText(acplayer_age);
                                // The mobile number is always locked once a record loads.
                                // TYPE_NULL also keeps the soft keyboard from opening for it.
                                Mob.setEnabled(false);
                                Mob.setInputType(InputType.TYPE_NULL);
                                // Aadhar is locked only when a number is stored; an empty one
                                // stays editable as a number field.
                                if (!acplayer_aadhar_no.equals("")) {
                                    Aadhar.setEnabled(false);
                                    Aadhar.setInputType(InputType.TYPE_NULL);
                                } else {
                                    Aadhar.setEnabled(true);
                                    Aadhar.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                                // Stored values for getAllData's preselection: club and group are
                                // ids, the rest are names. Setting them last is enough, because
                                // the spinner reply can only run after this handler returns.
                                clubid = player_info.getString("club_id");
                                groupid = player_info.getString("team_group_id");
                                playerTypeid = player_info.getString("acplayer_type_name");
                                batStyleid = player_info.getString("batting_style_name");
                                bowStyleid = player_info.getString("bowling_style_name");
                                yearid = player_info.getString("acplayer_last_year");
                                ecoStatusid = player_info.getString("economical_status_name");
                            } catch (final JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error-to-toast mapping as the other requests.
                        pg.dismiss();

                        error.printStackTrace();
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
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
            // Sends the action "getPlayeracInfo", the record id and the session's company id.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "getPlayeracInfo");
                params.put("id", id);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("compidpAppro", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rq = mRequestQueue;
        // One attempt of up to 50000 ms, as in the other requests.
        sr.setRetryPolicy(new RetryPolicy() {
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
        rq.add(sr);
    }

    /**
     * Shows a remote image in a dialog built from the TouchImageView layout. ImageLoaderr gets the
     * progress bar, the image view and the url and is started at once; the dialog is created and
     * shown afterwards.
     */
    public void ShowFullScreenImage(String url) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.myDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_image, null);
        alertDialog.setView(dialogLayout);
        TouchImageView image = dialogLayout.findViewById(R.id.dailyImage);
        ProgressBar progressBar = dialogLayout.findViewById(R.id.progress);
        ImageView backbtn = dialogLayout.findViewById(R.id.backbtn);
        // The back button reads the dialog field only when tapped. By then the lines below have
        // assigned it, so the tap closes this dialog.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageLoaderr imageLoader = new ImageLoaderr(getActivity(), progressBar, image, url);
        imageLoader.execute();

        // Each call replaces the field, so the back button always closes the dialog opened last.
        dialog = alertDialog.create();
        dialog.show();
    }
}
