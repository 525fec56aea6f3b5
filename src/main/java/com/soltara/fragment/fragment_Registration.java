/*
 * Runs a multi-step registration form for one of several roles, chosen by the "Register" argument,
 * and moves the user through OTP, name, personal, administration, document and approval sections
 * by showing and hiding their layouts. Each step posts form fields to one shared endpoint through
 * a single static Volley queue, with a "Type" parameter naming the server action; files picked
 * with the system document picker go up separately as Retrofit multipart uploads. The arguments
 * type and isLogin decide which controls are disabled, whether an OTP round-trip happens, and
 * which member and user ids each request sends. When an existing record is opened, fetchData fills
 * the widgets and re-runs the list loaders so the stored district and level can be selected once
 * their lists arrive. State shared between callbacks includes the server's OTP, the ids returned
 * by the first save, the five chosen files and the label-to-value maps behind the server-loaded
 * spinners.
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
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import androidx.cardview.widget.CardView;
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
 * Callers pass "Register", "type", "id", "userid" and "isLogin" in the arguments bundle. When
 * isLogin is "yes" the host activity is cast to MainActivity, so in that mode the fragment has to
 * be hosted by it. Every network call goes to the same url field and differs only in its "Type"
 * parameter and fields.
 */
public class fragment_Registration extends Fragment {

    /**
     * Root of the inflated layout; every findViewById in onCreateView searches inside it.
     */
    View view;
    EditText otp, branchname, Aadhacard_no, rejectreason;
    /**
     * The ...name views show the file name of a chosen or stored document, and the ...galery views
     * open a stored document once fetchData has given them a click listener.
     */
    TextView offreg, cancelledchequname, pancardname, adharcardbackname, adharcardfrontname, profilename,canceledcheqgalery,pancardgalery, refree_adharbackgalery,refree_adharfrontgalery,profilepicimagegalery;
    /**
     * Section containers: onCreateView hides the role-specific ones, and the step buttons show and
     * hide the others to move between steps.
     */
    LinearLayout otpInfoSection, Coachinginfo, PermanantAdd, CorresAdd, scorer, Video, umpiring, District, Rejectreasonlayout,namelayout,approvalhideshowlayout;
    Button Submit, btnShowOtpInfo, btnShowpersoanalInfo, btnShowadminstrationInfo, btnShowdocumanenntInfo, btnShowapprovalInfo, btnPreaPersonalInfo, btnprevAdministartonInfo, btnPrevdocumentInfoInfo, btnPrevrejectedInfo;
    LinearLayout personalInfoSection, personalinfo, administrationInfoSection, Documentinfo, approvalInfoSection, approvalDetailsLayout, adminshowapproval_layout;
    TextView dateofBirth, tvmobile;
    /**
     * Gender, blood group, T-shirt and approval spinners get fixed lists in onCreateView; district
     * and the four level spinners are filled later from server responses.
     */
    Spinner selectGender, selectDistrictasso, LevelVideo, Levelumpire, selectblood, Tshirt, Level, Levelscorer, selectapproval;
    EditText firstname, middlename, lastname, Mobno, Email, permanantaddedit, CorresAddedit, Bankname, BankAcName, BankAcNo, IFSC, PANNo, Passport;
    ImageView profilepicimage, match_refree_adharfront_image, match_refree_adharback_image, pancard_image, canceledcheq_image;
    /**
     * Fixed spinner lists, each with a placeholder at index 0 except the approval list; fetchData
     * selects the stored value with indexOf, so server text has to match an entry exactly.
     */
    List<String> selectTypegenderlist = new ArrayList<>();
    List<String> selectTypebloodList = new ArrayList<>();
    List<String> selectTypetshirtList = new ArrayList<>();
    /**
     * Order is meaningful: positions 0, 1 and 2 match the codes "0", "1" and "2" that
     * updateapproval sends for these labels.
     */
    List<String> selectstateapprovalList = new ArrayList<>();
    /**
     * Adapters for the five server-loaded lists; each loader builds a fresh one on every response
     * and attaches it to its spinner.
     */
    ArrayAdapter districtassoadapter, levelscoreadapter, leveladapter, levelumpireadapter, levelvideoadapter;
    DatePickerDialog datepicker;
    AlertDialog dialog;
    CheckBox checkBoxapp;
    CardView approvallistcard;
    /**
     * Role key from the "Register" argument; it picks the title, which sections stay visible,
     * which level list is sent, and is posted as Reg_type or regtype with every request and
     * upload.
     */
    String Reg;
    /**
     * Label and mapped club id of the chosen district; when the placeholder is chosen both hold
     * the placeholder text, and that text is what savePersonalInfo then sends.
     */
    String activitydistrictac = "", activitydistrictacid = "";
    /**
     * District label to club_id; rebuilt by GetDistrictassoDetails, with the placeholder mapped to
     * itself. If two clubs share a name, the later id wins.
     */
    HashMap<String, String> L_Hash = new HashMap<>();
    ArrayList<String> DistrictaccoList = new ArrayList<>();
    /**
     * Club id to preselect once the district list arrives; set by fetchData for coaches and left
     * empty otherwise.
     */
    String districtassid = "";
    /**
     * Label and mapped value of the chosen coaching level; K_Hash maps each name to itself, so
     * both hold the same text.
     */
    String activitydlevel = "", activitylevel = "";
    /**
     * Level name to level name, rebuilt by GetLevelDetails.
     */
    HashMap<String, String> K_Hash = new HashMap<>();
    ArrayList<String> LevelList = new ArrayList<>();
    /**
     * Level name (not id) to preselect after GetLevelDetails; the loader compares it against each
     * item's "name".
     */
    String levelid = "";
    /**
     * Scorer-level counterparts of the coaching-level fields, filled by GetLevelscorerDetails and
     * the Levelscorer listener.
     */
    String activitydlevelscore = "", activitylevelscore = "";
    HashMap<String, String> M_Hash = new HashMap<>();
    ArrayList<String> LevelscoreList = new ArrayList<>();
    String levelscoreid = "";
    /**
     * Umpire-level counterparts, filled by GetLevelUmpireDetails and the Levelumpire listener.
     */
    String activitydlevelumpire = "", activitylevelumpire = "";
    HashMap<String, String> N_Hash = new HashMap<>();
    ArrayList<String> LevelumpireList = new ArrayList<>();
    String levelumpireid = "";
    /**
     * Video-analyst-level counterparts, filled by GetLevelVideoananlystDetails and the LevelVideo
     * listener.
     */
    String activitydlevelvideo = "", activitylevelvideo = "";
    HashMap<String, String> O_Hash = new HashMap<>();
    ArrayList<String> LevelvideoList = new ArrayList<>();
    String levelvideoid = "";
    /**
     * Endpoint for every Volley request in this class; the server action is chosen by the "Type"
     * form parameter.
     */
    String url = "https://registration.example/".concat("Android_app/").concat("Registration_getlist.php");
    /**
     * type holds the mode from the arguments; the code tests for "Add", "View", "approval" and
     * "Update", and any other text behaves like a plain edit of the logged-in user's own record.
     */
    String type = "",checclicked="0";
    /**
     * Request codes for the five document pickers; onActivityResult uses them to tell which slot a
     * returned file belongs to.
     */
    int photooneimage_SELECT_IMAGE = 1, phototwoimage_SELECT_IMAGE = 2, photothreeimage_SELECT_IMAGE = 3, photofourimage_SELECT_IMAGE = 4, photofiveimage_SELECT_IMAGE = 5;
    /**
     * Files chosen for profile, front and back card images, PAN card and cancelled cheque; each
     * stays null until a pick succeeds, and saveDocuments uploads only the non-null ones.
     */
    File photooneimagepath, phototwoimagepath, photothreeimagepath, photofourimagepath, photofiveimagepath;
    /**
     * Holds the most recently built request; each sending method overwrites it after the previous
     * one has already been handed to the queue.
     */
    private StringRequest mStringRequest;
    /**
     * Progress dialog shown by SavepersonalInfo; the other response handlers also dismiss it.
     */
    ProgressDialog pg;
    FragmentManager fm;
    EditText spDistrict;
    /**
     * OTP text returned by the server in sendOtp; checkOtp compares the typed code to it.
     */
    String generatedOtp = "";
    /**
     * Only the exact text "yes" switches on logged-in behaviour: no OTP step, confirmation
     * dialogs, and ids taken from the arguments or session.
     */
    String isLogin = "no";
    /**
     * Ids of the record being viewed, updated or approved, taken from the "id" and "userid"
     * arguments.
     */
    String passid, passuserisd;
    /**
     * Scratch ids worked out just before each request from isLogin and type; they are overwritten
     * every time and shared by all request builders.
     */
    String member_id1, user_id1;
    /**
     * Ids the server returns from SavepersonalInfo for a new registration; later steps send them
     * when not logged in or when type is "Add".
     */
    String member_id = "", user_id = "";
    String memberdoc_id = "0";
    /**
     * Title for the role, shown in offreg and, when logged in, in the host toolbar; it stays empty
     * for an unknown Reg value.
     */
    String tittlename = "";
    /**
     * Static so one queue, built from the application context, serves every instance; each sender
     * creates it lazily if it is still null.
     */
    private static RequestQueue requestQueue;

    /**
     * Builds the whole form: binds views, reads the arguments, starts the list loaders, applies
     * the mode and role rules to the controls, fills the fixed spinners and wires every listener.
     * Nothing is saved here; saving starts when the step buttons are pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registration, container, false);

        // From API 21 the progress dialog uses the app's ProgressDialog style; older versions get
        // the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // Kept for Submit and for the navigation helpers that updateapproval and Submit pass it
        // to.
        fm = getActivity().getSupportFragmentManager();

        canceledcheqgalery = view.findViewById(R.id.canceledcheqgalery);
        pancardgalery = view.findViewById(R.id.pancardgalery);
        refree_adharbackgalery = view.findViewById(R.id.refree_adharbackgalery);
        refree_adharfrontgalery = view.findViewById(R.id.refree_adharfrontgalery);
        profilepicimagegalery = view.findViewById(R.id.profilepicimagegalery);

        approvalDetailsLayout = view.findViewById(R.id.approvalDetailsLayout);
        adminshowapproval_layout= view.findViewById(R.id.adminshowapproval_layout);
        namelayout= view.findViewById(R.id.namelayout);
        offreg = view.findViewById(R.id.offreg);
        PermanantAdd = view.findViewById(R.id.PermanantAdd);
        CorresAdd = view.findViewById(R.id.CorresAdd);
        scorer = view.findViewById(R.id.scorer);
        Video = view.findViewById(R.id.Video);
        umpiring = view.findViewById(R.id.umpiring);
        District = view.findViewById(R.id.District);
        otpInfoSection = view.findViewById(R.id.otpInfoSection);
        personalInfoSection = view.findViewById(R.id.personalInfoSection);
        Coachinginfo = view.findViewById(R.id.Coachinginfo);
        personalinfo = view.findViewById(R.id.personalinfo);
        administrationInfoSection = view.findViewById(R.id.administrationInfoSection);
        Documentinfo = view.findViewById(R.id.Documentinfo);
        approvalInfoSection = view.findViewById(R.id.approvalInfoSection);
        firstname = view.findViewById(R.id.firstname);
        middlename = view.findViewById(R.id.middlename);
        lastname = view.findViewById(R.id.lastname);
        selectGender = view.findViewById(R.id.selectGender);
        selectblood = view.findViewById(R.id.selectblood);
        Tshirt = view.findViewById(R.id.Tshirt);
        selectDistrictasso = view.findViewById(R.id.selectDistrictasso);
        dateofBirth = view.findViewById(R.id.dateofBirth);
        Email = view.findViewById(R.id.Email);
        Mobno = view.findViewById(R.id.Mobno);
        Aadhacard_no = view.findViewById(R.id.Aadhacard_no);
        permanantaddedit = view.findViewById(R.id.permanantaddedit);
        CorresAddedit = view.findViewById(R.id.CorresAddedit);
        Level = view.findViewById(R.id.Level);
        Levelscorer = view.findViewById(R.id.Levelscorer);
        LevelVideo = view.findViewById(R.id.LevelVideo);
        Levelumpire = view.findViewById(R.id.Levelumpire);
        Bankname = view.findViewById(R.id.Bankname);
        branchname= view.findViewById(R.id.branchname);
        BankAcName = view.findViewById(R.id.BankAcName);
        BankAcNo = view.findViewById(R.id.BankAcNo);
        IFSC = view.findViewById(R.id.IFSC);
        PANNo = view.findViewById(R.id.PANNo);
        Passport = view.findViewById(R.id.Passport);
        profilepicimage = view.findViewById(R.id.profilepicimage);
        match_refree_adharfront_image = view.findViewById(R.id.match_refree_adharfront_image);
        match_refree_adharback_image = view.findViewById(R.id.match_refree_adharback_image);
        pancard_image = view.findViewById(R.id.pancard_image);
        canceledcheq_image = view.findViewById(R.id.canceledcheq_image);
        Submit = view.findViewById(R.id.Submit);
        checkBoxapp = view.findViewById(R.id.checkBoxapp);
        cancelledchequname = view.findViewById(R.id.cancelledchequname);
        pancardname = view.findViewById(R.id.pancardname);
        adharcardbackname = view.findViewById(R.id.adharcardbackname);
        adharcardfrontname = view.findViewById(R.id.adharcardfrontname);
        profilename = view.findViewById(R.id.profilename);
        selectapproval = view.findViewById(R.id.selectapproval);
        rejectreason = view.findViewById(R.id.rejectreason);
        Rejectreasonlayout = view.findViewById(R.id.Rejectreasonlayout);
        approvalhideshowlayout = view.findViewById(R.id.approvalhideshowlayout);

        btnShowOtpInfo = view.findViewById(R.id.btnShowOtpInfo);
        btnShowpersoanalInfo = view.findViewById(R.id.btnShowpersoanalInfo);
        btnShowadminstrationInfo = view.findViewById(R.id.btnShowadminstrationInfo);
        btnShowdocumanenntInfo = view.findViewById(R.id.btnShowdocumanenntInfo);
        btnShowapprovalInfo = view.findViewById(R.id.btnShowapprovalInfo);
        btnPreaPersonalInfo = view.findViewById(R.id.btnPreaPersonalInfo);
        btnprevAdministartonInfo = view.findViewById(R.id.btnprevAdministartonInfo);
        btnPrevdocumentInfoInfo = view.findViewById(R.id.btnPrevdocumentInfoInfo);

        tvmobile = view.findViewById(R.id.tvmobile);
        otp = view.findViewById(R.id.otp);

        // Without arguments, Reg, type and isLogin keep their field values and the title stays
        // empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Reg = bundle.getString("Register", "");
            type = bundle.getString("type", "");
            passid = bundle.getString("id", "");
            passuserisd = bundle.getString("userid", "");
            // The default here is "No" while the field starts as "no"; either way only "yes"
            // counts as logged in.
            isLogin = bundle.getString("isLogin", "No");
            Log.d("Register", Reg);
            Log.d("passid", "===" + passid);
            Log.d("type", "===" + type);

            // Maps the role key to its title; a key not listed leaves tittlename empty.
            if (Reg.equals("Coach_Regstration")) {
                tittlename = "Coach Regstration";
            } else if (Reg.equals("Referee_Regstration")) {
                tittlename = "Referee Regstration";
            } else if (Reg.equals("Physio_Regstration")) {
                tittlename = "Physio Regstration";
            } else if (Reg.equals("Scorer_Regstration")) {
                tittlename = "Scorer Regstration";
            } else if (Reg.equals("Selector_Regstration")) {
                tittlename = "Selector Regstration";
            } else if (Reg.equals("Trainer_Regstration")) {
                tittlename = "Trainer Regstration";
            } else if (Reg.equals("Umpire_Regstration")) {
                tittlename = "Umpire Regstration";
            } else if (Reg.equals("Video_Analyst_Regstration")) {
                tittlename = "Video_Analyst Regstration";
            }
            // Logged-in flow: the host toolbar shows the title, the name block is hidden, and an
            // existing record is loaded unless the mode is "Add", which starts from a blank form.
            if (isLogin.equals("yes")) {
                ((MainActivity) getActivity()).settoolbarname(tittlename);
                ((MainActivity) getActivity()).ondashboard();
                namelayout.setVisibility(View.GONE);
                if (!type.equals("Add")) {
                    fetchData();
                }
            }
        }
        // Runs after the argument block, so the label shows the title or, with no matching role,
        // an empty string.
        offreg.setText(tittlename);

        // All five lists are requested for every role, even those whose sections are hidden. Each
        // loader replaces its map at once and its list when the response arrives; fetchData may
        // later call some of them again to apply a stored selection.
        GetLevelDetails();
        GetLevelscorerDetails();
        GetLevelUmpireDetails();
        GetLevelVideoananlystDetails();
        GetDistrictassoDetails();

        // Role "1" from the saved session sees the admin approval controls; any other value,
        // including the default "0", hides them.
        String role_id = Session.GetPreference(getActivity(), "role_id", "0");
        if (role_id.equals("1")) {
            adminshowapproval_layout.setVisibility(View.VISIBLE);
        } else {
            adminshowapproval_layout.setVisibility(View.GONE);
        }


        // Read-only mode: every input and picker is disabled and Submit is hidden, so the step
        // buttons only move between sections, as their own mode checks also ensure.
        if (type.equals("View")) {

            approvalhideshowlayout.setVisibility(View.VISIBLE);
            namelayout.setVisibility(View.GONE);
            firstname.setEnabled(false);
            middlename.setEnabled(false);
            lastname.setEnabled(false);
            Email.setEnabled(false);
            Mobno.setEnabled(false);
            Aadhacard_no.setEnabled(false);
            dateofBirth.setEnabled(false);
            permanantaddedit.setEnabled(false);
            CorresAddedit.setEnabled(false);
            Bankname.setEnabled(false);
            branchname.setEnabled(false);
            BankAcName.setEnabled(false);
            BankAcNo.setEnabled(false);
            IFSC.setEnabled(false);
            PANNo.setEnabled(false);
            Passport.setEnabled(false);
            Level.setEnabled(false);
            Levelscorer.setEnabled(false);
            LevelVideo.setEnabled(false);
            Levelumpire.setEnabled(false);
            selectDistrictasso.setEnabled(false);
            Tshirt.setEnabled(false);
            selectblood.setEnabled(false);
            selectGender.setEnabled(false);
            profilepicimage.setEnabled(false);
            match_refree_adharfront_image.setEnabled(false);
            match_refree_adharback_image.setEnabled(false);
            pancard_image.setEnabled(false);
            canceledcheq_image.setEnabled(false);
            Submit.setVisibility(View.GONE);
            selectapproval.setEnabled(false);
            rejectreason.setEnabled(false);
            checkBoxapp.setEnabled(false);

        }
        // Approval mode locks the applicant's data but leaves the approval spinner, reject reason,
        // checkbox and Submit enabled, so the reviewer can only set the decision.
        if (type.equals("approval")) {
            Mobno.setEnabled(false);
            approvalhideshowlayout.setVisibility(View.VISIBLE);
            namelayout.setVisibility(View.GONE);
            firstname.setEnabled(false);
            middlename.setEnabled(false);
            lastname.setEnabled(false);
            Email.setEnabled(false);
            Mobno.setEnabled(false);
            dateofBirth.setEnabled(false);
            permanantaddedit.setEnabled(false);
            CorresAddedit.setEnabled(false);
            Bankname.setEnabled(false);
            branchname.setEnabled(false);
            BankAcName.setEnabled(false);
            BankAcNo.setEnabled(false);
            IFSC.setEnabled(false);
            PANNo.setEnabled(false);
            Passport.setEnabled(false);
            Level.setEnabled(false);
            Levelscorer.setEnabled(false);
            LevelVideo.setEnabled(false);
            Levelumpire.setEnabled(false);
            selectDistrictasso.setEnabled(false);
            Tshirt.setEnabled(false);
            selectblood.setEnabled(false);
            selectGender.setEnabled(false);
            profilepicimage.setEnabled(false);
            match_refree_adharfront_image.setEnabled(false);
            match_refree_adharback_image.setEnabled(false);
            pancard_image.setEnabled(false);
            canceledcheq_image.setEnabled(false);
            Aadhacard_no.setEnabled(false);

        }

        // Update mode keeps the applicant's fields editable, but the mobile number and approval
        // status stay locked.
        if (type.equals("Update")) {
            Mobno.setEnabled(false);
            approvalhideshowlayout.setVisibility(View.VISIBLE);
            namelayout.setVisibility(View.GONE);
            selectapproval.setEnabled(false);


        }


        // Hides the sections that do not apply to each role: only coaches keep District and
        // Coachinginfo, only scorers keep scorer, only umpires keep umpiring, only video analysts
        // keep Video; coaches also lose the address blocks.
        if (Reg.equals("Coach_Regstration")) {
            PermanantAdd.setVisibility(View.GONE);
            CorresAdd.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);
        } else if (Reg.equals("Referee_Regstration")) {
            District.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);

        } else if (Reg.equals("Physio_Regstration")) {
            District.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);

        } else if (Reg.equals("Scorer_Regstration")) {
            District.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);

        } else if (Reg.equals("Selector_Regstration")) {
            District.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);

        } else if (Reg.equals("Trainer_Regstration")) {
            District.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);

        } else if (Reg.equals("Umpire_Regstration")) {
            District.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Video.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);

        } else if (Reg.equals("Video_Analyst_Regstration")) {
            District.setVisibility(View.GONE);
            scorer.setVisibility(View.GONE);
            Coachinginfo.setVisibility(View.GONE);
            umpiring.setVisibility(View.GONE);

        }
        // "Gender" at index 0 is a placeholder; the first step refuses to go on while it is
        // selected.
        selectTypegenderlist.add("Gender");
        selectTypegenderlist.add("Male");
        selectTypegenderlist.add("Female");
        ArrayAdapter AdapterCategory = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypegenderlist);
        selectGender.setAdapter(AdapterCategory);

        // "Blood Group" at index 0 is a placeholder but is not validated; whatever is selected is
        // sent as text.
        selectTypebloodList.add("Blood Group");
        selectTypebloodList.add("A+");
        selectTypebloodList.add("A-");
        selectTypebloodList.add("B+");
        selectTypebloodList.add("B-");
        selectTypebloodList.add("AB+");
        selectTypebloodList.add("AB-");
        selectTypebloodList.add("O+");
        selectTypebloodList.add("O-");
        ArrayAdapter AdapterCategory2 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypebloodList);
        selectblood.setAdapter(AdapterCategory2);

        // "Tshirt Size" placeholder at index 0, sent unchecked like blood group.
        selectTypetshirtList.add("Tshirt Size");
        selectTypetshirtList.add("S");
        selectTypetshirtList.add("M");
        selectTypetshirtList.add("L");
        selectTypetshirtList.add("XL");
        selectTypetshirtList.add("XXL");
        selectTypetshirtList.add("XXXL");
        ArrayAdapter AdapterCategory3 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectTypetshirtList);
        Tshirt.setAdapter(AdapterCategory3);

        // No placeholder here, so a new spinner starts on "Not Approved".
        selectstateapprovalList.add("Not Approved");
        selectstateapprovalList.add("Approved");
        selectstateapprovalList.add("Rejected");

        ArrayAdapter AdapterCategory12 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectstateapprovalList);
        selectapproval.setAdapter(AdapterCategory12);
        // A CheckBox toggles its checked state before click listeners run, so every tap both flips
        // the agreement that Submit checks and opens the declaration popup.
        checkBoxapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Full-screen dialog with a transparent window background so the popup layout draws
             // its own frame; its back button only closes it.
             final Dialog  dialognow = new Dialog(getActivity(), R.style.full_screen_dialog);
                Window window = dialognow.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialognow.setContentView(R.layout.popup_self_declration);
                Button backpop = dialognow.findViewById(R.id.backpop);
                backpop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialognow.dismiss();
                    }
                });
                dialognow.show();

            }
        });


        // Opens the system document picker for any MIME type; result code 1 sends the returned Uri
        // to the profile slot. This picker is launched directly, while the other four go through a
        // chooser titled "Select Picture".
        profilepicimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent ,photooneimage_SELECT_IMAGE);

            }
        });
        // Front card image picker; its result arrives in onActivityResult with request code 2.
        match_refree_adharfront_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),phototwoimage_SELECT_IMAGE);


            }
        });
        // Back card image picker, request code 3.
        match_refree_adharback_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),photothreeimage_SELECT_IMAGE);


            }
        });
        // PAN card document picker, request code 4.
        pancard_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),photofourimage_SELECT_IMAGE);

            }
        });
        // Cancelled cheque picker, request code 5.
        canceledcheq_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),photofiveimage_SELECT_IMAGE);

            }
        });

        // Turns the chosen district label into its club id through L_Hash; the id is what the
        // personal-info save sends. Attaching a new adapter also fires this listener for the
        // initial or preselected item, so the fields track a preselection without a tap.
        selectDistrictasso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String s = selectDistrictasso.getSelectedItem().toString();
                int i = selectDistrictasso.getSelectedItemPosition();
                String item = (String) selectDistrictasso.getItemAtPosition(position);
                String catidin;
                Log.d("valall=", "yes " + item + "=" + position);
                // The placeholder keeps its own text as the id, so without a real choice the
                // placeholder text itself is sent as selectDistrictas.
                if (item.equals("Select District Association")) {
                    catidin = "Select District Association";
                    activitydistrictac = catidin;
                    activitydistrictacid = catidin;
                } else {
                    catidin = item;
                    activitydistrictac = catidin;
                    // Labels come from the list the loader filled alongside L_Hash, so every real
                    // label has an entry.
                    activitydistrictacid = L_Hash.get(catidin);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Keeps activitydlevel in step with the coaching level spinner; savePersonalInfo sends it
        // for coaches.
        Level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String s = Level.getSelectedItem().toString();
                int i = Level.getSelectedItemPosition();
                String item = (String) Level.getItemAtPosition(position);
                String catidin;
                Log.d("valall=", "yes " + item + "=" + position);
                if (item.equals("Select Level")) {
                    catidin = "Select Level";
                    activitydlevel = catidin;
                    activitylevel = catidin;
                } else {
                    catidin = item;
                    activitydlevel = catidin;
                    // K_Hash maps names to themselves, so this stores the label again.
                    activitylevel = K_Hash.get(catidin);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Same mapping for the scorer level list through M_Hash; savePersonalInfo sends
        // activitydlevelscore for scorers.
        Levelscorer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String s = Levelscorer.getSelectedItem().toString();
                int i = Levelscorer.getSelectedItemPosition();
                String item = (String) Levelscorer.getItemAtPosition(position);
                String catidin;
                Log.d("valall=", "yes " + item + "=" + position);
                if (item.equals("Select Level")) {
                    catidin = "Select Level";
                    activitydlevelscore = catidin;
                    activitylevelscore = catidin;
                } else {
                    catidin = item;
                    activitydlevelscore = catidin;
                    activitylevelscore = M_Hash.get(catidin);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Same mapping for the umpire level list through N_Hash; sent for umpires.
        Levelumpire.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String s = Levelumpire.getSelectedItem().toString();
                int i = Levelumpire.getSelectedItemPosition();
                String item = (String) Levelumpire.getItemAtPosition(position);
                String catidin;
                Log.d("valall=", "yes " + item + "=" + position);
                if (item.equals("Select Level")) {
                    catidin = "Select Level";
                    activitydlevelumpire = catidin;
                    activitylevelumpire = catidin;
                } else {
                    catidin = item;
                    activitydlevelumpire = catidin;
                    activitylevelumpire = N_Hash.get(catidin);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        // Same mapping for the video analyst level list through O_Hash; sent for video analysts.
        LevelVideo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String s = LevelVideo.getSelectedItem().toString();
                int i = LevelVideo.getSelectedItemPosition();
                String item = (String) LevelVideo.getItemAtPosition(position);
                String catidin;
                Log.d("valall=", "yes " + item + "=" + position);
                if (item.equals("Select Level")) {
                    catidin = "Select Level";
                    activitydlevelvideo = catidin;
                    activitylevelvideo = catidin;
                } else {
                    catidin = item;
                    activitydlevelvideo = catidin;
                    activitylevelvideo = O_Hash.get(catidin);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Shows the reject reason box only for "Rejected"; the reason text is still posted by
        // updateapproval for the other two choices.
        selectapproval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                if (selectapproval.getSelectedItem().toString().equals("Not Approved")) {

                    Rejectreasonlayout.setVisibility(View.GONE);

                } else if (selectapproval.getSelectedItem().toString().equals("Approved")) {

                    Rejectreasonlayout.setVisibility(View.GONE);

                } else if (selectapproval.getSelectedItem().toString().equals("Rejected")) {

                    Rejectreasonlayout.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


            // Day, month and year are captured once here, so the date picker always opens on the
            // date the view was created, not on the date typed or picked before.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Prefills the birth date with today in dd/MM/yyyy, so the first step's empty-date
            // check passes even if the user never opens the picker.
            String currentDate = new SimpleDateFormat( "dd/MM/yyyy").format(Calendar.getInstance().getTime());
            dateofBirth.setText(currentDate);
            dateofBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener writes the picked date back as d/M/yyyy text, which the request
                    // builders parse later.
                    datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based and nothing is zero-padded: picking 5
                            // March 1990 gives monthOfYear 2 and the text "5/3/1990", which the
                            // dd/MM/yyyy parser still accepts and the request sends as
                            // "1990-03-05".
                            dateofBirth.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }
                    }, year, month, day);
                    // A birth date cannot lie in the future
                    datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                    // The maximum date is applied before showing, so future days are greyed out in
                    // the picker.
                    datepicker.show();
                }
            });

        // Back from the personal section to the previous visible step; nothing is saved or rolled
        // back.
        btnPreaPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalInfoSection.setVisibility(View.VISIBLE);
                administrationInfoSection.setVisibility(View.GONE);

            }
        });

        // Back from the document section to administration; already uploaded files stay uploaded.
        btnprevAdministartonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Documentinfo.setVisibility(View.GONE);
                administrationInfoSection.setVisibility(View.VISIBLE);
            }
        });


        // Back from the approval section to the document section.
        btnPrevdocumentInfoInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                approvalInfoSection.setVisibility(View.GONE);
                Documentinfo.setVisibility(View.VISIBLE);

            }
        });


        // First step. In View or approval mode it only moves on; otherwise it checks first name,
        // last name, gender, mobile and birth date, then registers without OTP (logged-in Add),
        // asks before updating (other logged-in modes) or requests an OTP (not logged in).
        btnShowOtpInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("View") || (type.equals("approval")))
                {
                    personalinfo.setVisibility(View.GONE);
                    personalInfoSection.setVisibility(View.VISIBLE);

                }
                else {
                    String strfirstname = firstname.getText().toString();
                    String strmiddlename = middlename.getText().toString();
                    String strlastname = lastname.getText().toString();
                    String strselectGender = selectGender.getSelectedItem().toString();
                    String strdob = dateofBirth.getText().toString();
                    String strMobno = Mobno.getText().toString();

                    // Middle name is optional; the other five values must be non-empty and gender
                    // must not be the placeholder.
                    if (!firstname.getText().toString().equals("") && !lastname.getText().toString().equals("") && !strselectGender.equals("Gender") && !Mobno.getText().toString().equals("") && !strdob.equals("")) {

                        // Only a lower bound: nine digits are refused, while eleven or more, or
                        // non-digits, pass this check.
                        if (Mobno.getText().toString().length() < 10) {
                            Toast.makeText(getActivity(), "Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isLogin.equals("yes"))
                            {
                                if (type.equals("Add")) {

                                    // Logged-in "Add" skips the OTP and creates the record
                                    // straight away; SavepersonalInfo stores the ids later steps
                                    // send.
                                    SavepersonalInfo(firstname.getText().toString(), middlename.getText().toString(), lastname.getText().toString(), dateofBirth.getText().toString(), Mobno.getText().toString(), selectGender.getSelectedItem().toString());

                                }else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("Are you sure to Update this Information?");
                                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Uses the gender read before the dialog, while the
                                            // text fields are read again when YES is pressed.
                                            updatePlayerInfo(firstname.getText().toString(), middlename.getText().toString(), lastname.getText().toString(), dateofBirth.getText().toString(), Mobno.getText().toString(), strselectGender);
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Declining still moves on to the personal section
                                            // without saving the edited name data.
                                            personalinfo.setVisibility(View.GONE);
                                            personalInfoSection.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    builder.create().show();
                                }

                            } else {
                                // Not logged in: the OTP request carries the values read above,
                                // and the form waits in the OTP section until checkOtp succeeds.
                                sendOtp(strfirstname,strmiddlename,strlastname,strdob,strMobno,strselectGender);

                            }

                        }

                    }else
                        Toast.makeText(getActivity(), "Enter All Fields", Toast.LENGTH_SHORT).show();



                }

            }
        });

        // Second button of the OTP step; checkOtp decides whether the flow continues.
        btnShowpersoanalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkOtp();


            }


        });
        // Personal section. View and approval modes only move on; otherwise email and Aadhacard_no
        // must be non-empty, and the section changes only when savePersonalInfo reports success.
        btnShowadminstrationInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("View") ||type.equals("approval")) {
                    personalInfoSection.setVisibility(View.GONE);
                    administrationInfoSection.setVisibility(View.VISIBLE);

                }
                    else
                {
                if (isLogin.equals("yes")) {
                    String strEmail = Email.getText().toString();
                    String straadharcardNo = Aadhacard_no.getText().toString();
                    String strpermanantaddedit = permanantaddedit.getText().toString();
                    String strCorresAddedit = CorresAddedit.getText().toString();
                    String strselectblood = selectblood.getSelectedItem().toString();
                    String strTshirt = Tshirt.getSelectedItem().toString();
                    // District is sent as the mapped club id, while the levels are sent as their
                    // labels.
                    String strselectDistrictasso = activitydistrictacid;
                    String strLevel = activitydlevel;
                    String strLevelscorer = activitydlevelscore;
                    String strLevelumpire = activitydlevelumpire;
                    String strLevelvideoanalyst = activitydlevelvideo;

                    if (!strEmail.equals("") && !straadharcardNo.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure to Update this Information?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // savePersonalInfo itself moves to the administration section on
                                // success, so no visibility change is needed here.
                                savePersonalInfo(strEmail, straadharcardNo, strpermanantaddedit, strCorresAddedit, strselectblood, strTshirt, strselectDistrictasso, strLevel, strLevelscorer, strLevelumpire, strLevelvideoanalyst);
                                dialog.dismiss();

                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining skips the save but still moves on to the
                                // administration section.
                                dialog.dismiss();
                                personalInfoSection.setVisibility(View.GONE);
                                administrationInfoSection.setVisibility(View.VISIBLE);

                            }
                        });
                        builder.create().show();
                    } else
                        Toast.makeText(getActivity(), "Enter All Fields", Toast.LENGTH_SHORT).show();

                } else {
                    String strEmail = Email.getText().toString();
                    String straadharcardNo = Aadhacard_no.getText().toString();
                    String strpermanantaddedit = permanantaddedit.getText().toString();
                    String strCorresAddedit = CorresAddedit.getText().toString();
                    String strselectblood = selectblood.getSelectedItem().toString();
                    String strTshirt = Tshirt.getSelectedItem().toString();
                    String strselectDistrictasso = activitydistrictacid;
                    String strLevel = activitydlevel;
                    String strLevelscorer = activitydlevelscore;
                    String strLevelumpire = activitydlevelumpire;
                    String strLevelvideoanalyst = activitydlevelvideo;


                    // Not logged in: no confirmation; the ids sent are the ones SavepersonalInfo
                    // received at the OTP step.
                    if (!strEmail.equals("") && !straadharcardNo.equals("")) {
                                savePersonalInfo(strEmail, straadharcardNo, strpermanantaddedit, strCorresAddedit, strselectblood, strTshirt, strselectDistrictasso, strLevel, strLevelscorer, strLevelumpire, strLevelvideoanalyst);
                    } else
                        Toast.makeText(getActivity(), "Enter All Fields", Toast.LENGTH_SHORT).show();

                }
            }
            }

        });



        // Administration section. Outside View and approval modes it saves the bank and identity
        // fields, but switches to the document section at once instead of waiting for the
        // response, so a failed save only shows as a toast.
        btnShowdocumanenntInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("View") || (type.equals("approval"))) {
                    administrationInfoSection.setVisibility(View.GONE);
                    Documentinfo.setVisibility(View.VISIBLE);

                } else {
                    if (isLogin.equals("yes")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure to Update this Information?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                 // Saveadminstration_info reads the text fields now, before the
                                 // sections change, so what is sent is what was on screen at YES.
                                 Saveadminstration_info();
                                Documentinfo.setVisibility(View.VISIBLE);
                                administrationInfoSection.setVisibility(View.GONE);

                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Documentinfo.setVisibility(View.VISIBLE);
                                administrationInfoSection.setVisibility(View.GONE);

                            }
                        });
                        builder.create().show();



                    }else {

                        // Not logged in: the sections change first, then the save request goes out
                        // with no confirmation.
                        Documentinfo.setVisibility(View.VISIBLE);
                        administrationInfoSection.setVisibility(View.GONE);
                        Saveadminstration_info();

                    }
                }

            }
        });
        // Document section. Outside View and approval modes it uploads each chosen file and goes
        // to the approval section without waiting for the uploads to finish.
        btnShowapprovalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("View") || (type.equals("approval"))) {

                    approvalInfoSection.setVisibility(View.VISIBLE);
                    Documentinfo.setVisibility(View.GONE);

                } else {


                    if (isLogin.equals("yes"))
                    {


                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure to Update this Information?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // saveDocuments starts one upload per chosen file; each reports
                                // its own result in a toast.
                                saveDocuments();
                                approvalInfoSection.setVisibility(View.VISIBLE);
                                Documentinfo.setVisibility(View.GONE);

                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                approvalInfoSection.setVisibility(View.VISIBLE);
                                Documentinfo.setVisibility(View.GONE);
                            }
                        });
                        builder.create().show();


                    }else {

                        // Not logged in: no confirmation; uploads use the ids returned at the OTP
                        // step.
                        approvalInfoSection.setVisibility(View.VISIBLE);
                        Documentinfo.setVisibility(View.GONE);
                        saveDocuments();

                    }
                }
            }
        });




        // Final step; the agreement checkbox has to be ticked. Logged in: approval mode posts the
        // decision, Update and Add hand navigation to utils.gotsinuplist, other modes restart
        // MainActivity. Not logged in: nothing more is sent, since earlier steps already saved the
        // data, and the whole back stack is popped.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin.equals("yes")) {

                    if (checkBoxapp.isChecked()) {
                        if (type.equals("approval")) {
                            // Sends the label; updateapproval turns it into the numeric code.
                            String strselectapp = selectapproval.getSelectedItem().toString();
                            String strreason = rejectreason.getText().toString();
                            updateapproval(strselectapp, strreason);
                        }
                        else if (type.equals("Update") || type.equals("Add")){
                            utils.gotsinuplist(fm);
                        }
                        else {
                            // Opens MainActivity and finishes the current host activity, so Back
                            // does not return to this form.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();

                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Agree Terms & Conditions", Toast.LENGTH_SHORT).show();

                    }

                } else {


                    if (checkBoxapp.isChecked()) {
                        Toast.makeText(getActivity(), "Registration successfully ", Toast.LENGTH_SHORT).show();
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back
                        // stack, not just this fragment.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else {
                        Toast.makeText(getActivity(), "Please Agree Terms & Conditions", Toast.LENGTH_SHORT).show();

                    }


                }

            }
        });
        return view;

    }

    /**
     * Compares the typed code to the server's OTP as exact text, with no trimming. On a match it
     * opens the personal section and creates the record; member_id and user_id are only filled in
     * when that save responds.
     */
    private void checkOtp() {
        if (otp.getText().toString().equals(generatedOtp)) {

            personalInfoSection.setVisibility(View.VISIBLE);
            otpInfoSection.setVisibility(View.GONE);
            SavepersonalInfo(firstname.getText().toString(), middlename.getText().toString(), lastname.getText().toString(), dateofBirth.getText().toString(), Mobno.getText().toString(), selectGender.getSelectedItem().toString());

        } else {
            Toast.makeText(getActivity(), "Enter Valid OTP", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Works out the ids for the current mode, then starts a separate upload for each document slot
     * that has a file. Up to five Retrofit calls can run at once, each tagged with its imagetype;
     * slots never picked are skipped.
     */
    private void saveDocuments() {

        if (isLogin.equals("yes")) {
            // Update targets the record from the arguments, Add the one just created, other
            // logged-in modes the session user; not logged in always uses the ids from
            // SavepersonalInfo.
            if (type.equals("Update")) {
                member_id1 = passid;
                user_id1 = passuserisd;
            } else if(type.equals("Add")){
                member_id1 = member_id;
                user_id1 = user_id;

            }else {
                member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                user_id1 = Session.GetPreference(getActivity(), "userid", "0");
            }
        } else {
            member_id1 = member_id;
            user_id1 = user_id;

        }
        // A slot is uploaded only after a successful pick has set its File.
        if (photooneimagepath != null && !photooneimagepath.getAbsolutePath().toString().equals("")) {
            uploadImage(photooneimagepath, member_id1, user_id1, "profile");
        }
        if (phototwoimagepath != null && !phototwoimagepath.getAbsolutePath().toString().equals("")) {
            uploadImage(phototwoimagepath, member_id1, user_id1, "adharcardfront");

        }

        if (photothreeimagepath != null && !photothreeimagepath.getAbsolutePath().toString().equals("")) {
            uploadImage(photothreeimagepath, member_id1, user_id1, "adharcardback");

        }
        if (photofourimagepath != null && !photofourimagepath.getAbsolutePath().toString().equals("")) {
            uploadImage(photofourimagepath, member_id1, user_id1, "pancard");

        }

        if (photofiveimagepath != null && !photofiveimagepath.getAbsolutePath().toString().equals("")) {
            uploadImage(photofiveimagepath, member_id1, user_id1, "cancelledcheqe");

        }

    }

    /**
     * Asks the server to send an OTP for the entered name, mobile, gender and birth date. On
     * success it stores the code, moves from the name block to the OTP section and shows the
     * masked mobile number; on a non-success result it shows the server's message.
     */
    private void sendOtp(String fName, String mName, String lName, String strdob, String mNo, String strselectGender) {

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                try {

                    Log.d("playerOtp", "uuu" + response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A missing key or a non-string value throws, and the catch below swallows it,
                    // leaving the screen unchanged.
                    String result = (String) jsonObject.get("result");
                    String message = (String) jsonObject.get("message");

                    if (result.equals("success")) {

                        Toast.makeText(getActivity().getApplicationContext(), "Otp Sent Successfully", Toast.LENGTH_SHORT).show();

                        personalinfo.setVisibility(View.GONE);
                        otpInfoSection.setVisibility(View.VISIBLE);
                        // The expected code is kept on the client; checkOtp compares against this
                        // value.
                        generatedOtp = jsonObject.getString("otp");
                        // Mask every character of the mobile number except the last two
                        String mno = Mobno.getText().toString();
                        // Every word character followed by at least two more is starred, so
                        // "1234567890" becomes "********90".
                        String smno = mno.replaceAll("\\w(?=\\w{2})", "*");
                        tvmobile.setText(smno);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pg.dismiss();
                // Returns before any toast if the fragment is detached. NoConnectionError is
                // tested first, so the second branch is only reached by a TimeoutError.
                Activity activity = getActivity();
                error.printStackTrace();
                if (activity == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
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
            // Volley calls this when it builds the request body, so the parameter map is made
            // then, not when sendOtp is called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "getregistrationOtp");
                params.put("fName", fName);
                params.put("mName",mName);
                params.put("lName", lName);
                params.put("mNo", mNo);
                params.put("selectGenderspi", strselectGender);
                // Reg_type tells the server which role table the registration belongs to.
                params.put("Reg_type", Reg);
                params.put("company_id",Session.GetPreference(getActivity(),"company_id",""));


                // Converts the shown d/M/yyyy date to yyyy-MM-dd; if the text does not parse,
                // birtdate is left out of the request.
                try {
                    String dateStr =dateofBirth.getText().toString();
                    Log.d("datefirstdatefirst","="+dateStr);
                    DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = df1.parse(dateStr);
                    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    params.put("birtdate", df2.format(date));
                }
                catch (ParseException e1) {
                    e1.printStackTrace();
                }
                return params;
            }
        };
        // retry rethrows the error, so Volley makes no second attempt; the request fails after its
        // first 5000 ms timeout.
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
        requestQueue.add(mStringRequest);

    }

    /**
     * Creates the registration with the name, mobile, gender and birth date. Its response gives
     * the member_id and user_id that the later steps send when not logged in or in Add mode, and
     * on success it moves from the name block to the personal section.
     */
    private void SavepersonalInfo(String fName, String mName, String lName, String bDate, String mNo, String strselectGender) {
        // This is the only sender that shows the progress dialog; every response handler dismisses
        // it.
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                // Skips all UI work if the fragment was detached while the request was running.
                if (getActivity() == null || !isAdded())
                    return;

                Log.d("playerInfoRes", "=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The ids are read before the result is checked, so a reply without them
                    // throws and ends in the catch with no toast, and the ids keep their previous
                    // values.
                    member_id = jsonObject.getString("member_id");
                    user_id = jsonObject.getString("user_id");
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if (result.equals("success")) {
                        Toast.makeText(getActivity(), "Register Succesfully", Toast.LENGTH_SHORT).show();
                        personalinfo.setVisibility(View.GONE);
                        personalInfoSection.setVisibility(View.VISIBLE);


                    } else
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pg.dismiss();
                Activity activity = getActivity();
                error.printStackTrace();
                if (activity == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("Type", "Save_Peronal_information");
                params.put("fName", fName);
                params.put("mName",mName);
                params.put("lName", lName);
                params.put("mNo", mNo);
                params.put("selectGenderspi", strselectGender);
                params.put("Reg_type", Reg);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                try {
                    String dateStr =dateofBirth.getText().toString();
                    Log.d("datefirstdatefirst","="+dateStr);
                    // The birth date sent comes from the view text; the bDate argument is only
                    // logged below.
                    DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = df1.parse(dateStr);
                    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    params.put("birtdate", df2.format(date));
                }
                catch (ParseException e1) {
                    e1.printStackTrace();
                }


                Log.d("fName", fName);
                Log.d("mName", mName);
                Log.d("lName", lName);
                Log.d("bDate", bDate);
                Log.d("mNo", mNo);
                return params;
            }
        };
        // The queue may still be null if no earlier request created it, so it is built here before
        // adding.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());

        // Same single-attempt policy as the other senders, but with a 50000 ms timeout because
        // this request creates the record.
        request.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(request);

    }
    /**
     * Updates the name, mobile, gender and birth date of an existing record after the user
     * confirms. On success it moves to the personal section; otherwise it shows the server's
     * message.
     */
    private void updatePlayerInfo(String fName, String mName, String lName, String strdob, String mNo, String strselectGender){

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest =new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                try {

                    Log.d("playerUpdate", "uuu" + response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String result = (String)jsonObject.get("result");
                    String message = (String)jsonObject.get("message");

                    if(result.equals("success")){
                        personalinfo.setVisibility(View.GONE);
                        personalInfoSection.setVisibility(View.VISIBLE);

                        Toast.makeText(getActivity().getApplicationContext(), "Information Updated", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pg.dismiss();
                Activity activity = getActivity();
                error.printStackTrace();
                if (activity == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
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
                params.put("Type", "Update_Peronal_information");
                params.put("fName", fName);
                params.put("mName",mName);
                params.put("lName", lName);
                params.put("mNo", mNo);
                params.put("selectGenderspi", strselectGender);
                params.put("Reg_type", Reg);
                params.put("company_id",Session.GetPreference(getActivity(),"company_id",""));

                // Update sends the record from the arguments; other logged-in modes send the
                // session user. Add never reaches here, because the first step calls
                // SavepersonalInfo for it.
                if (isLogin.equals("yes"))
                {
                    if (type.equals("Update")) {
                        member_id1 = passid;
                        user_id1 = passuserisd;
                    }else {
                        member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                        user_id1 = Session.GetPreference(getActivity(), "userid", "0");
                    }
                }else {
                    member_id1 = member_id;
                    user_id1 = user_id;
                }
                // Only member_id is posted; user_id1 is worked out but not added to this request.
                params.put("member_id", member_id1);
                try {
                    String dateStr =dateofBirth.getText().toString();
                    Log.d("datefirstdatefirst","="+dateStr);
                    DateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = df1.parse(dateStr);
                    DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    params.put("birtdate", df2.format(date));
                }
                catch (ParseException e1) {
                    e1.printStackTrace();
                }
                return params;
            }
        };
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
        requestQueue.add(mStringRequest);
    }


    /**
     * Saves contact, address, blood group, T-shirt size, district and role level for the current
     * member. It moves on to the administration section only on a success result.
     */
    private void savePersonalInfo(String strEmail, String straadharcardNo, String strpermanantaddedit, String strCorresAddedit, String strselectblood, String strTshirt, String strselectDistrictasso, String strLevel, String strLevelscorer, String strLevelumpire, String strLevelvideoanalyst){
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest =new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                try {

                    Log.d("personalInfoSavekkk", "uuu" + response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String result = jsonObject.getString("result");
                    String message = jsonObject.getString("message");

                    if(result.equals("success")){

                        personalInfoSection.setVisibility(View.GONE);
                        administrationInfoSection.setVisibility(View.VISIBLE);

                        Toast.makeText(getActivity(), "Personal Information Saved Successfully", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pg.dismiss();
                Activity activity = getActivity();
                error.printStackTrace();
                if (activity == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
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
                params.put("Type",  "updatePersonalInfo");

                // Same id selection as saveDocuments: Update uses the arguments, Add the ids just
                // created, other logged-in modes the session, not logged in the created ids.
                if (isLogin.equals("yes"))
                {
                    if (type.equals("Update")) {
                        member_id1 = passid;
                        user_id1 = passuserisd;

                    }  else if(type.equals("Add")){
                        member_id1 = member_id;
                        user_id1 = user_id;

                    } else {
                        member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                        user_id1 = Session.GetPreference(getActivity(), "userid", "0");
                    }
                }else {
                    member_id1 = member_id;
                    user_id1 = user_id;
                }
                params.put("member_id", member_id1 );
                params.put("user_id", user_id1);
                params.put("Email", strEmail);
                params.put("Aadhacard_no", straadharcardNo);
                params.put("permanantadd", strpermanantaddedit);
                params.put("CorresAdded", strCorresAddedit);
                params.put("selectbloodspi", strselectblood);
                params.put("TshirtSPI", strTshirt);
                // Sent for every role, so roles without a district section post whatever the
                // district spinner holds, normally the placeholder text.
                params.put("selectDistrictas",strselectDistrictasso);
                params.put("company_id",Session.GetPreference(getActivity(),"company_id",""));
                params.put("Reg_type", Reg);
                Log.d("Reg","=="+Reg);
                // Coaches also send their coaching level; selectDistrictas is put again with the
                // same value.
                if (Reg.equals("Coach_Regstration"))
                {
                    params.put("selectDistrictas",strselectDistrictasso);
                    params.put("level",strLevel);

                }

                // Only one of these role checks can match, so at most one level value is posted as
                // "level"; Referee, Physio, Selector and Trainer send none.
                if (Reg.equals("Scorer_Regstration"))
                {
                    params.put("level",strLevelscorer);
                    Log.d("selectlevelscoretext","==="+strLevelscorer);

                }
                if (Reg.equals("Umpire_Regstration"))
                {
                    params.put("level",strLevelumpire);
                }
                if (Reg.equals("Video_Analyst_Regstration"))
                {
                    params.put("level",strLevelvideoanalyst);
                }


                return params;
            }
        };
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
        requestQueue.add(mStringRequest);
    }


    /**
     * Reads the bank, branch, PAN and passport fields at call time on the UI thread, then posts
     * them with the mode-dependent ids. A success shows a toast; any other result is silent.
     */
    private void Saveadminstration_info() {

        String strBankname = Bankname.getText().toString();
        String strbranchname= branchname.getText().toString();
        String strBankAcName = BankAcName.getText().toString();
        String strBankAcNo = BankAcNo.getText().toString();
        String strIFSC = IFSC.getText().toString();
        String strPANNo = PANNo.getText().toString();
         String strPassport = Passport.getText().toString();


                if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
                mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        try {

                            Log.d("personalInfoSavllll", "uuu" + response.toString());
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String result = jsonObject.getString("result");

                            if (result.equals("success")) {

                                Toast.makeText(getActivity(), "Personal Information Saved Successfully", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pg.dismiss();
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity == null || !isAdded()) {
                            return;
                        }
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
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
                        params.put("Type", "Save_Adminstartion_Info");

                        // Same mode rules for the ids as in savePersonalInfo.
                        if (isLogin.equals("yes"))
                        {
                            if (type.equals("Update")) {
                                member_id1 = passid;
                                user_id1 = passuserisd;
                            } else if(type.equals("Add")){
                                member_id1 = member_id;
                                user_id1 = user_id;

                            } else  {
                                member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                                user_id1 = Session.GetPreference(getActivity(), "userid", "0");
                            }
                        }else {
                            member_id1 = member_id;
                            user_id1 = user_id;

                        }

                        params.put("member_id", member_id1);
                        params.put("user_id", user_id1);
                        params.put("Bankname", strBankname);
                        params.put("branchname",strbranchname);
                        params.put("BankAcName", strBankAcName);
                        params.put("BankAcNo", strBankAcNo);
                        params.put("IFSC", strIFSC);
                        params.put("PANNo", strPANNo);
                        params.put("Passport", strPassport);
                        params.put("company_id",Session.GetPreference(getActivity(),"company_id",""));
                        params.put("Reg_type", Reg);

                        return params;
                    }
                };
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
                requestQueue.add(mStringRequest);

            }


    /**
     * Posts the reviewer's decision as a numeric status with the reject reason. On success it
     * hands navigation to utils.gotodashboard; other results are silent.
     */
    private void updateapproval(String strselectapp, String strreason) {

                if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
                mStringRequest =new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        try {

                            Log.d("personalInfoSaveggg", "uuu" + response.toString());
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String result = jsonObject.getString("result");

                            if(result.equals("success")){

                                utils.gotodashboard(fm);

                                Toast.makeText(getActivity(), "Approval is Successfully", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity == null || !isAdded()) {
                            return;
                        }
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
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
                        params.put("Type", "approvalupadate");

                        if (isLogin.equals("yes"))
                        {
                            // In approval mode the record reviewed is the one from the arguments;
                            // any other logged-in call falls back to the session user.
                            if (type.equals("approval")) {
                                member_id1 = passid;
                                user_id1 = passuserisd;
                            }
                            else {
                                member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                                user_id1 = Session.GetPreference(getActivity(), "userid", "0");
                            }
                        }else {
                            member_id1 = member_id;
                            user_id1 = user_id;
                        }

                        // This action takes the record id under "id" rather than "member_id".
                        params.put("id", member_id1);
                        params.put("user_id", user_id1);
                        params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                        params.put("Reg_type", Reg);
                        // Labels map to codes by their position in selectstateapprovalList: Not
                        // Approved → "0", Approved → "1", Rejected → "2".
                        if (strselectapp.equals("Not Approved")) {
                            params.put("selectapprovalspi", "0");
                        } else if (strselectapp.equals("Approved")) {
                            params.put("selectapprovalspi", "1");
                        } else if (strselectapp.equals("Rejected")) {
                            params.put("selectapprovalspi", "2");
                        }
                        // The reason is sent whatever the decision, even though its box is hidden
                        // unless "Rejected" is chosen.
                        params.put("rejectreason", strreason);
                        return params;
                    }
                };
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
                requestQueue.add(mStringRequest);
    }

    /**
     * Resolves a document Uri to a file path in two queries: it reads column 0 of the document
     * row, keeps the text after the last ':', then looks up the MediaStore image with that _ID and
     * returns its DATA column. For "image:42" the lookup uses "42"; only the external images table
     * is searched.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Routes each picker result by request code to its slot: it turns the Uri into a File through
     * PathUtil and shows the name after the last '/', so ".../Download/pan.pdf" shows "pan.pdf".
     * Canceling shows a toast and keeps any earlier file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCoderequestCode","="+requestCode);
        if (requestCode == photooneimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();

                        // The field is assigned only after the File is built, so an exception
                        // while resolving the path leaves the previous choice in place.
                        photooneimagepath=  new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        String proof_photo= photooneimagepath.getAbsolutePath();
                        String proofphotoname = proof_photo.substring(photooneimagepath.getAbsolutePath().lastIndexOf("/") + 1);
                        profilename.setText(proofphotoname);

                        Log.d("selecteoneitwo", "=" + photooneimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only the profile slot tells the user when a file cannot be read; the
                        // other four just log the exception.
                        Toast.makeText(getActivity(), "Unable to read selected file", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == phototwoimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        Log.d("selecteoneithree", "=" + selectedMediaUri.getPath());
                        // Front card image slot; later uploaded with imagetype "adharcardfront".
                        phototwoimagepath=  new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        String proof_photo= phototwoimagepath.getAbsolutePath();
                        String proofphotoname = proof_photo.substring(phototwoimagepath.getAbsolutePath().lastIndexOf("/") + 1);
                        adharcardfrontname.setText(proofphotoname);

                        Log.d("selecteoneithree", "=" + phototwoimagepath.getAbsolutePath().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == photothreeimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        Log.d("selecteoneifour", "=" + selectedMediaUri.getPath());
                        // Back card image slot; uploaded as "adharcardback".
                        photothreeimagepath=  new File(PathUtil.getPath(getActivity(), selectedMediaUri));

                        String proof_photo= photothreeimagepath.getAbsolutePath();
                        String proofphotoname = proof_photo.substring(photothreeimagepath.getAbsolutePath().lastIndexOf("/") + 1);
                        adharcardbackname.setText(proofphotoname);


                        Log.d("selecteoneifour", "=" + photothreeimagepath.getAbsolutePath().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == photofourimage_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        Log.d("selecteoneifive", "=" + selectedMediaUri.getPath());
                        // PAN card slot; uploaded as "pancard".
                        photofourimagepath=  new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        String proof_photo= photofourimagepath.getAbsolutePath();
                        String proofphotoname = proof_photo.substring(photofourimagepath.getAbsolutePath().lastIndexOf("/") + 1);
                        pancardname.setText(proofphotoname);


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
                        Uri selectedMediaUri = data.getData();

                        Log.d("selectedMediaUrisix", "=" + selectedMediaUri.getPath());
                        // Cancelled cheque slot; uploaded as "cancelledcheqe".
                        photofiveimagepath=  new File(PathUtil.getPath(getActivity(), selectedMediaUri));
                        String proof_photo= photofiveimagepath.getAbsolutePath();
                        String proofphotoname = proof_photo.substring(photofiveimagepath.getAbsolutePath().lastIndexOf("/") + 1);
                        cancelledchequname.setText(proofphotoname);

                        Log.d("selectedMediaUrisix", "=" + photofiveimagepath.getAbsolutePath().toString());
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
     * Uploads one file through Retrofit as a multipart form: a "file" part named after the file,
     * plus text parts for the action type, role, member id, user id and document kind. A new
     * Retrofit client with lenient Gson is built for every call.
     */
    public void uploadImage(File filepath, final String member_id1, String user_id1, String imagetype) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing lets Gson accept replies that are not strictly valid JSON when building
        // ServerResponse.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://registration.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        RequestInterface request = retrofit.create(RequestInterface.class);
        Log.d("image", "ff" + filepath);
        RequestBody file_path = RequestBody.create(MediaType.parse("*/*"), filepath);
        // The server sees the local file name as the uploaded file's name.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", filepath.getName(), file_path);
        RequestBody TypeProof_Photo = RequestBody.create(MediaType.parse("Type"), "UploadRegistration");
        RequestBody regtype = RequestBody.create(MediaType.parse("regtype"), Reg);
        RequestBody ID = RequestBody.create(MediaType.parse("id"), member_id1);
        RequestBody user_id = RequestBody.create(MediaType.parse("user_id1"), user_id1);
        RequestBody imgtype = RequestBody.create(MediaType.parse("imagetype"), imagetype);

        Log.d("imageuploadserver", "=12345");

        Log.d("Regffffffffff", "=" + Reg);
        // The argument order follows Filestatus's parameter list, not the order the parts were
        // built in.
        Call<ServerResponse> call = request.Filestatus(file, ID, user_id, TypeProof_Photo, regtype, imgtype);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {

                ServerResponse serverResponse = response.body();
                // A null body, from an error status or an empty reply, is reported as an upload
                // error.
                if (serverResponse == null) {
                    Toast.makeText(getActivity(), "Error while uploading profile", Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("imageuploadserver", "fff" + response.toString() + "=" + serverResponse.getResult());
                try {
                    Log.d("respp", serverResponse.getFilename() + " " + serverResponse.getMessage());
                    // Only a success result shows the server's message; any other result is silent
                    // apart from the log.
                    if (serverResponse.getResult().equals("success")) {
                        String Message = serverResponse.getMessage();
                        Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // Runs on network or conversion failures; each failing upload shows its own toast.
            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {

                Toast.makeText(getActivity(), "Error while uploading profile", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Log.d("appfailed", "failed " + t.getLocalizedMessage());


            }
        });
    }

    /**
     * Loads the district association list. It expects a JSON array of objects with club_id and
     * club_name, puts a placeholder first, rebuilds L_Hash and the spinner, and selects
     * districtassid when one is set.
     */
    private void GetDistrictassoDetails() {

        // The map is replaced as soon as the request is sent, before the response, so until it
        // arrives the map holds nothing.
        L_Hash = new HashMap<>();

        String url = "https://registration.example/".concat("Android_app/").concat("Registration_getlist.php");
        Log.d("url=", "u" + url);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        StringRequest m_req = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        // A response arriving after the fragment has left its activity is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray response = null;
                        Response.toString();
                        int Getid = -1;
                        Log.d("districtasso", "yessss" + Response.toString());
                        try {
                            response = new JSONArray(Response);
                            Log.d("length", "u" + response.length());
                            String catidin = "Select District Association";
                            DistrictaccoList = new ArrayList<>();
                            // Placeholder at index 0; the district listener maps it to its own
                            // text.
                            DistrictaccoList.add(0, catidin);
                            L_Hash.put(catidin, "Select District Association");
                                for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                // getString throws if an item lacks club_id or club_name, so one
                                // bad item drops the whole list into the catch, and the spinner
                                // keeps its old adapter.
                                String getclubid = jsonobject.getString("club_id");
                                Log.d("id=", "u" + getclubid);
                                String getclubname = jsonobject.getString("club_name");
                                Log.d("name=", "u" + getclubname);
                                DistrictaccoList.add(getclubname);
                                L_Hash.put(getclubname, getclubid);

                                    // Matching is by club id while the spinner shows names, so the
                                    // index is recorded here.
                                    if (districtassid.equals(getclubid)) {
                                        Getid = i;

                                }

                            }

                            districtassoadapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    DistrictaccoList);
                            // A new adapter makes the spinner fire its selection listener, which
                            // sets activitydistrictac and activitydistrictacid.
                            selectDistrictasso.setAdapter(districtassoadapter);
                                // With districtassid "7" and items 3 and 7, the loop finds index 1
                                // and the spinner selects position 2. An id not in the list leaves
                                // Getid at -1, and the shift below selects the placeholder.
                                if (!districtassid.equals("")) {
                                // Shift past the placeholder entry at position 0
                                Getid++;
                                Log.d("hihdiuhfiusgbsgvbs", "="+Getid+"="+districtassid);
                                selectDistrictasso.setSelection(Getid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Shows a short "Error" toast when attached, and a second long one for
                    // NoConnectionError.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded())
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

                        if (error instanceof NoConnectionError && isAdded()) {
                                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }


                    }
                }) {
            // The list is scoped by the company_id saved in the session; the default is an empty
            // string.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "Get_Districtassociation");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }
        };
        queue.add(m_req);
    }

    /**
     * Loads the coaching level list with the same flow as GetDistrictassoDetails, but maps each
     * name to itself and selects by matching levelid against names.
     */
    private void GetLevelDetails() {

        K_Hash = new HashMap<>();

        String url = "https://registration.example/".concat("Android_app/").concat("Registration_getlist.php");
        Log.d("url=", "u" + url);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        StringRequest m_req = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray response = null;
                        Response.toString();
                        String getid;
                        String getname;
                        int Getid = -1;
                        Log.d("LEVELtasso", "yessss" + Response.toString());
                        try {
                            response = new JSONArray(Response);
                            Log.d("length", "u" + response.length());
                            String catidin = "Select Level";
                            LevelList = new ArrayList<>();
                            LevelList.add(0, catidin);
                            K_Hash.put(catidin, "Select Level");
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                // The id is read only for logging, but a missing "id" still throws
                                // and drops the whole list.
                                getid = jsonobject.getString("id");
                                Log.d("id=", "u" + getid);
                                getname = jsonobject.getString("name");
                                Log.d("name=", "u" + getname);

                                LevelList.add(getname);
                                K_Hash.put(getname, getname);
                                // fetchData stores the record's level text in levelid, so names
                                // are compared: levelid "State" among names "District", "State"
                                // gives index 1, shifted to position 2.
                                if (levelid.equals(getname)) {
                                    Getid = i;

                                }

                            }

                            leveladapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    LevelList);
                            // Attaching the adapter fires the Level listener, which stores the
                            // selected name.
                            Level.setAdapter(leveladapter);
                            if (!levelid.equals("")) {
                                Getid++;
                                Log.d("hihdiuhfiusgbsgvbs", "="+Getid+"="+levelid);
                                Level.setSelection(Getid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded())
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

                        if (error instanceof NoConnectionError && isAdded()) {
                                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Coaching levels use Get_levellist; the other three loaders differ only in this
                // Type, their fields and their spinner.
                params.put("Type", "Get_levellist");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }
        };
        queue.add(m_req);
    }
    /**
     * Loads the scorer level list into Levelscorer and M_Hash, selecting levelscoreid by name, as
     * GetLevelDetails does.
     */
    private void GetLevelscorerDetails() {

        M_Hash = new HashMap<>();


        String url = "https://registration.example/".concat("Android_app/").concat("Registration_getlist.php");
        Log.d("url=", "u" + url);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        StringRequest m_req = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray response = null;
                        Response.toString();
                        String getid;
                        String getname;
                        int Getid = -1;
                        Log.d("LEVELtasso", "yessss" + Response.toString());
                        try {
                            response = new JSONArray(Response);
                            Log.d("length", "u" + response.length());
                            String catidin = "Select Level";
                            LevelscoreList = new ArrayList<>();
                            LevelscoreList.add(0, catidin);
                            M_Hash.put(catidin,  "Select Level");
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                getid = jsonobject.getString("id");
                                Log.d("id=", "u" + getid);
                                getname = jsonobject.getString("name");
                                Log.d("name=", "u" + getname);

                                LevelscoreList.add(getname);
                                M_Hash.put(getname, getname);
                                // levelscoreid holds the stored level name from fetchData, so a
                                // name match selects it.
                                if (levelscoreid.equals(getname)) {
                                    Getid = i;

                                }

                            }

                            levelscoreadapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    LevelscoreList);
                            Levelscorer.setAdapter(levelscoreadapter);
                            if (!levelscoreid.equals("")) {
                                Getid++;
                                Log.d("hihdiuhfiusgbsgvbs", "="+Getid+"="+levelscoreid);
                                Levelscorer.setSelection(Getid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded())
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

                        if (error instanceof NoConnectionError && isAdded()) {
                                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Server action for the scorer level list.
                params.put("Type", "Get_levescorellist");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        queue.add(m_req);
    }
    /**
     * Loads the umpire level list into Levelumpire and N_Hash, selecting levelumpireid by name.
     */
    private void GetLevelUmpireDetails() {

        N_Hash = new HashMap<>();


        String url = "https://registration.example/".concat("Android_app/").concat("Registration_getlist.php");
        Log.d("url=", "u" + url);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        StringRequest m_req = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray response = null;
                        Response.toString();
                        String getid;
                        String getname;
                        int Getid = -1;
                        Log.d("LEVELtasso", "yessss" + Response.toString());
                        try {
                            response = new JSONArray(Response);
                            Log.d("length", "u" + response.length());
                            String catidin = "Select Level";
                            LevelumpireList = new ArrayList<>();
                            LevelumpireList.add(0, catidin);
                            N_Hash.put(catidin,  "Select Level");
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                getid = jsonobject.getString("id");
                                Log.d("id=", "u" + getid);
                                getname = jsonobject.getString("name");
                                Log.d("name=", "u" + getname);

                                LevelumpireList.add(getname);
                                N_Hash.put(getname, getname);
                                // A name match with the stored umpire level records its index for
                                // the placeholder-shifted selection below.
                                if (levelumpireid.equals(getname)) {
                                    Getid = i;

                                }

                            }

                            levelumpireadapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    LevelumpireList);
                            Levelumpire.setAdapter(levelumpireadapter);
                            if (!levelumpireid.equals("")) {
                                Getid++;
                                Log.d("hihdiuhfiusgbsgvbs", "="+Getid+"="+levelumpireid);
                                Levelumpire.setSelection(Getid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded())
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

                        if (error instanceof NoConnectionError && isAdded()) {
                                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Server action for the umpire level list.
                params.put("Type", "Get_leveumpirellist");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        queue.add(m_req);
    }

    /**
     * Loads the video analyst level list into LevelVideo and O_Hash, selecting levelvideoid by
     * name.
     */
    private void GetLevelVideoananlystDetails() {

        O_Hash = new HashMap<>();


        String url = "https://registration.example/".concat("Android_app/").concat("Registration_getlist.php");
        Log.d("url=", "u" + url);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        StringRequest m_req = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray response = null;
                        Response.toString();
                        String getid;
                        String getname;
                        int Getid = -1;
                        Log.d("LEVELtasso", "yessss" + Response.toString());
                        try {
                            response = new JSONArray(Response);
                            Log.d("length", "u" + response.length());
                            String catidin = "Select Level";
                            LevelvideoList = new ArrayList<>();
                            LevelvideoList.add(0, catidin);
                            O_Hash.put(catidin,  "Select Level");
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);
                                getid = jsonobject.getString("id");
                                Log.d("id=", "u" + getid);
                                getname = jsonobject.getString("name");
                                Log.d("name=", "u" + getname);

                                LevelvideoList.add(getname);
                                O_Hash.put(getname, getname);
                                // A name match with the stored video analyst level records its
                                // index for the selection below.
                                if (levelvideoid.equals(getname)) {
                                    Getid = i;

                                }

                            }

                            levelvideoadapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    LevelvideoList);
                            LevelVideo.setAdapter(levelvideoadapter);
                            if (!levelvideoid.equals("")) {
                                Getid++;
                                Log.d("hihdiuhfiusgbsgvbs", "="+Getid+"="+levelvideoid);
                                LevelVideo.setSelection(Getid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Activity activity = getActivity();
                        error.printStackTrace();
                        if (activity != null && isAdded())
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

                        if (error instanceof NoConnectionError && isAdded()) {
                                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Server action for the video analyst level list.
                params.put("Type", "Get_levevideoanalystllist");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        queue.add(m_req);
    }


    /**
     * Loads an existing record and fills the form: it locks a stored Aadhacard_no, wires the
     * document viewers, adds the approval history, sets texts and spinners, then reloads the
     * role's list so its stored value is selected. It is only called from onCreateView when
     * isLogin is "yes" and type is not "Add"; errors are only logged.
     */
    private void fetchData() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("abc", "uuu" + response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // Every key up to state_approve_res is read before any widget changes, so a
                    // reply missing any of them changes nothing on screen.
                    String fname = jsonObject.getString("fname");
                    String mname = jsonObject.getString("mname");
                    String lname = jsonObject.getString("lname");
                    String age = jsonObject.getString("age");
                    String gender = jsonObject.getString("gender");
                    String blood_group = jsonObject.getString("blood_group");
                    String tshirtsize = jsonObject.getString("tshirt_size");
                    String email = jsonObject.getString("email");
                    String mno = jsonObject.getString("mobile");
                    String aadhar_no = jsonObject.getString("aadhar_no");
                    String per_addr = jsonObject.getString("per_addr");
                    String cor_addr = jsonObject.getString("cor_addr");
                    String bank_name = jsonObject.getString("bankname");
                    String branch_name= jsonObject.getString("branchname");

                    String bankAcName = jsonObject.getString("acc_name");
                    String bankAcNo = jsonObject.getString("acc_no");
                    String ifsc = jsonObject.getString("ifsc_code");
                    String panno = jsonObject.getString("pan_no");
                    String passport_no = jsonObject.getString("passport_no");
                    String level = jsonObject.getString("level");
                    String profile_img = jsonObject.getString("profile_img");
                    String aadhar_front_img = jsonObject.getString("aadhar_front_img");
                    String aadhar_back_img = jsonObject.getString("aadhar_back_img");
                    String pan_img = jsonObject.getString("pan_img");
                    String cheque_img = jsonObject.getString("cheque_img");
                    String statusapp = jsonObject.getString("statusapp");
                    String rejectionreason = jsonObject.getString("state_approve_res");

                        // Once a number is on file the field is disabled and takes no input; an
                        // empty value leaves it editable with a numeric keyboard.
                        if (!aadhar_no.equals("")) {
                            Aadhacard_no.setEnabled(false);
                            Aadhacard_no.setInputType(InputType.TYPE_NULL);

                        } else {
                            Aadhacard_no.setEnabled(true);
                            Aadhacard_no.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        // A stored file gets a click action chosen by its extension, the text
                        // after the last '.': "pdf" opens PdfViewerActivity with the name under
                        // "vidname", anything else opens it as an image under the media base
                        // address. The check is case-sensitive, so "scan.PDF" takes the image
                        // path.
                        if(!profile_img.equals("")){
                            profilepicimagegalery.setVisibility(View.VISIBLE);
                            String extention=profile_img.substring(profile_img.lastIndexOf(".") + 1);
                            Log.d("pimageee","==="+extention);
                            if(extention.equals("pdf"))
                                profilepicimagegalery.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent i=new Intent(getActivity(), PdfViewerActivity.class);
                                        i.putExtra("vidname", profile_img);
                                        getActivity().startActivity(i);
                                    }
                                });
                            else
                            profilepicimagegalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!profile_img.equals("")) {
                                        String profileImage = "https://media.example/registration/".concat(profile_img);
                                        ShowFullScreenImage(profileImage);
                                    } else {
                                        Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    } else {
                            // With no stored file the viewer stays visible with the white border
                            // drawable and gets no click listener here.
                            profilepicimagegalery.setVisibility(View.VISIBLE);
                            profilepicimagegalery.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.whiteborder));
                    }
                        // Front card image viewer, same extension rule as the profile viewer.
                        if(!aadhar_front_img.equals("")){
                            refree_adharfrontgalery.setVisibility(View.VISIBLE);
                            String extention=aadhar_front_img.substring(aadhar_front_img.lastIndexOf(".") + 1);
                            Log.d("pimageee","==="+extention);
                            if(extention.equals("pdf"))

                            refree_adharfrontgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i=new Intent(getActivity(), PdfViewerActivity.class);
                                    i.putExtra("vidname", aadhar_front_img);
                                    getActivity().startActivity(i);
                                }
                            });
                            else
                            refree_adharfrontgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!aadhar_front_img.equals("")) {

                                        String profileImage = "https://media.example/registration/".concat(aadhar_front_img);
                                        ShowFullScreenImage(profileImage);
                                    } else {
                                        Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }else {
                            refree_adharfrontgalery.setVisibility(View.VISIBLE);
                            refree_adharfrontgalery.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.whiteborder));

                        }
                        // Back card image viewer, same extension rule.
                        if(!aadhar_back_img.equals("")){

                            refree_adharbackgalery.setVisibility(View.VISIBLE);
                            String extention=aadhar_back_img.substring(aadhar_back_img.lastIndexOf(".") + 1);
                            Log.d("pimageee","==="+extention);
                            if(extention.equals("pdf"))
                            refree_adharbackgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i=new Intent(getActivity(), PdfViewerActivity.class);
                                    i.putExtra("vidname", aadhar_back_img);
                                    getActivity().startActivity(i);
                                }
                            });
                            else
                            refree_adharbackgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!aadhar_back_img.equals("")) {
                                        String profileImage = "https://media.example/registration/".concat(aadhar_back_img);
                                        ShowFullScreenImage(profileImage);
                                    } else {
                                        Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }else{
                            refree_adharbackgalery.setVisibility(View.VISIBLE);
                            refree_adharbackgalery.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.whiteborder));
                        }
                        // PAN card viewer, same extension rule.
                        if(!pan_img.equals("")){
                            pancardgalery.setVisibility(View.VISIBLE);
                            String extention=pan_img.substring(pan_img.lastIndexOf(".") + 1);
                            Log.d("pimageee","==="+extention);
                            if(extention.equals("pdf"))
                            pancardgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i=new Intent(getActivity(), PdfViewerActivity.class);
                                    i.putExtra("vidname", pan_img);
                                    getActivity().startActivity(i);
                                }
                            });
                            else
                            pancardgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!pan_img.equals("")) {
                                        String profileImage = "https://media.example/registration/".concat(pan_img);
                                        ShowFullScreenImage(profileImage);
                                    } else {
                                        Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }else{
                            pancardgalery.setVisibility(View.VISIBLE);
                            pancardgalery.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.whiteborder));

                        }
                        // Cancelled cheque viewer, same extension rule.
                        if(!cheque_img.equals("")){
                            canceledcheqgalery.setVisibility(View.VISIBLE);
                            String extention=cheque_img.substring(cheque_img.lastIndexOf(".") + 1);
                            Log.d("pimageee","==="+extention);
                            if(extention.equals("pdf"))
                            canceledcheqgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i=new Intent(getActivity(), PdfViewerActivity.class);
                                    i.putExtra("vidname", cheque_img);
                                    getActivity().startActivity(i);
                                }
                            });
                            else
                            canceledcheqgalery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!cheque_img.equals("")) {
                                        String profileImage = "https://media.example/registration/".concat(cheque_img);
                                        ShowFullScreenImage(profileImage);
                                    } else {
                                        Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }else{
                            canceledcheqgalery.setVisibility(View.VISIBLE);
                            canceledcheqgalery.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.whiteborder));
                        }


                        // statusapp has to equal one of the three approval labels; its index then
                        // selects the same entry in the spinner.
                        int selselectapproval = selectstateapprovalList.indexOf(statusapp);
                        selectapproval.setSelection(selselectapproval);
                        rejectreason.setText(rejectionreason);


                    // getJSONArray throws if approvaldata is missing, and the catch then skips
                    // everything below, so the name, birth date, spinners and text fields stay
                    // unfilled although the viewers above were already set.
                    JSONArray approvaldata = jsonObject.getJSONArray("approvaldata");


                    if(approvaldata.length() > 0) {
                        // A header row goes in at index 0 and each record at i + 1, so the history
                        // follows the server's order under one header.
                        View view = getLayoutInflater().inflate(R.layout.approval_title_layout, null);
                        approvalDetailsLayout.addView(view, 0);

                        for(int i = 0; i < approvaldata.length(); i++) {

                            JSONObject approves = approvaldata.getJSONObject(i);

                            View approvesDetails = getLayoutInflater().inflate(R.layout.approve_details_data, null);
                            TextView date = approvesDetails.findViewById(R.id.date);
                            TextView status = approvesDetails.findViewById(R.id.status);
                            TextView reason = approvesDetails.findViewById(R.id.reason);

                            String datetext = approves.getString("dateapproval");
                            String approvestatus = approves.getString("state_approve");
                            String reasoncom = approves.getString("state_approvereasopnnn");

                            date.setText(datetext);
                            status.setText(approvestatus);
                            reason.setText(reasoncom);

                            // The views are added to approvalDetailsLayout each time this runs;
                            // earlier rows are not removed.
                            approvalDetailsLayout.addView(approvesDetails, i+1);
                        }
                    }



                        firstname.setText(fname);
                        middlename.setText(mname);
                        lastname.setText(lname);




                    // If bdate cannot be parsed, date stays null, the format call below throws,
                    // and the outer catch skips every field set after this point.
                    String strDate = jsonObject.getString("bdate");
                    SimpleDateFormat dtFormat2digit = new SimpleDateFormat("dd-mm-yyyy");
                    Date date=null;

                    try {
                        date = dtFormat2digit.parse(strDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat dt2digitFormat = new SimpleDateFormat("dd/mm/yyyy");
                    String dateString = dt2digitFormat.format(date);
                    dateofBirth.setText(dateString);


                        // Each spinner is selected by the index of the stored text in its fixed
                        // list, so values have to match entries such as "Male", "O+" or "XL"
                        // exactly.
                        int selGender = selectTypegenderlist.indexOf(gender);
                        selectGender.setSelection(selGender);
                        int selblood = selectTypebloodList.indexOf(blood_group);
                        selectblood.setSelection(selblood);
                        int selshirt = selectTypetshirtList.indexOf(tshirtsize);
                        Tshirt.setSelection(selshirt);

                        Email.setText(email);
                        Mobno.setText(mno);
                        Aadhacard_no.setText(aadhar_no);
                        permanantaddedit.setText(per_addr);
                        CorresAddedit.setText(cor_addr);
                        Bankname.setText(bank_name);
                        branchname.setText(branch_name);
                        BankAcName.setText(bankAcName);
                        BankAcNo.setText(bankAcNo);
                        IFSC.setText(ifsc);
                        PANNo.setText(panno);
                        Passport.setText(passport_no);




                        // The name labels show the stored file names, which stay until a new pick
                        // replaces them.
                        profilename.setText(profile_img);
                        adharcardfrontname.setText(aadhar_front_img);
                        adharcardbackname.setText(aadhar_back_img);
                        pancardname.setText(pan_img);
                        cancelledchequname.setText(cheque_img);


                        // Stores the saved selection, then calls the role's loader again so the
                        // list arrives with the stored item selected; the earlier loads from
                        // onCreateView had nothing to select. For coaches a missing club_id throws
                        // before the reload.
                        if (Reg.equals("Coach_Regstration")) {

                            districtassid = jsonObject.getString("club_id");
                    levelid = level;

                            GetDistrictassoDetails();
                            GetLevelDetails();

                        } else if (Reg.equals("Scorer_Regstration")) {

                            levelscoreid = level;
                            GetLevelscorerDetails();

                        }
                        else if (Reg.equals("Umpire_Regstration")) {
                            levelumpireid = level;
                            GetLevelUmpireDetails();

                        }
                        else if (Reg.equals("Video_Analyst_Regstration")) {
                            levelvideoid = level;
                            GetLevelVideoananlystDetails();

                        }

                        } catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error2", "Error :" + error.toString());
                        error.printStackTrace();

                    }
                }) {
            // View, approval and Update read the record from the arguments; other logged-in modes
            // read the session user. The not-logged-in branch is never reached through the call in
            // onCreateView.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "Getfetchdata_Registration");
                if (isLogin.equals("yes")) {
                    if (type.equals("View") || (type.equals("approval")) || type.equals("Update")) {
                        member_id1 = passid;
                        user_id1 = passuserisd;
                    } else {
                        member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                        user_id1 = Session.GetPreference(getActivity(), "userid", "0");
                    }
                } else {
                    member_id1 = member_id;
                    user_id1 = user_id;
                }

                // This action takes the record under "id" and the role under "regtype".
                params.put("id", member_id1);
                params.put("regtype", Reg);
                params.put("company_id",Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id","=="+Session.GetPreference(getActivity(), "company_id", ""));

                return params;
            }
        };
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
        requestQueue.add(mStringRequest);
    }
    /**
     * Shows a document image full screen in a dialog whose image loads through ImageLoaderr, with
     * a progress bar in the layout. The back button's listener reads the dialog field when
     * clicked, and by then it holds the dialog created below.
     */
    public void ShowFullScreenImage(String profileImage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.myDialog);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        builder.setView(dialogView);
        TouchImageView imageView = dialogView.findViewById(R.id.dailyImage);
        final ProgressBar progressBar = dialogView.findViewById(R.id.progress);
        ImageView backbutton = dialogView.findViewById(R.id.backbtn);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The loader starts before the dialog is created and shown, filling the view that the
        // dialog then displays.
        new ImageLoaderr(getActivity(), progressBar, imageView, profileImage).execute();
        // Overwrites the shared dialog field, so the back button always closes the dialog opened
        // most recently.
        dialog = builder.create();
        dialog.show();
    }
}
