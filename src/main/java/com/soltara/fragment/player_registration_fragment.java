/*
 * Runs a paged player form with four sections: personal info, OTP, documents and approval. show()
 * switches the visible section, and the mode string from the fragment arguments decides which
 * fields can be edited and which request is sent. Form data goes through post() to one endpoint,
 * with the request kind in the "Type" parameter. A successful first save stores the member and
 * user ids, and later saves, document uploads and approval updates reuse them. In every mode but
 * "Add", fetchData fills the form and the saved choice ids before calling loadSpinners, so each
 * spinner can preselect its stored entry. Documents are picked one row at a time and held until
 * "Next", when each pending file is uploaded as a separate multipart request.
 */
package com.soltara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.GsonBuilder;
import com.soltara.Classes.ImageLoaderr;
import com.soltara.Classes.PathUtil;
import com.soltara.Classes.TouchImageView;
import com.soltara.MainActivity;
import com.soltara.PdfViewerActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.retrofit.RequestInterface;
import com.soltara.retrofit.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Player registration form: the player's own profile (type ""), add, view, update and the two-level
 * approval (district by role 11, state by role 1). Without isLogin="yes" it is the self sign-up in
 * the Login activity, with an OTP step before the first save.
 */
public class player_registration_fragment extends Fragment {
    /**
     * Shared by every instance of this fragment; post() creates it on first use from the
     * application context and then reuses it.
     */
    private static RequestQueue requestQueue;

    /**
     * Target of every post() call; the server tells requests apart by the "Type" parameter, not by
     * the path.
     */
    String url = "https://sportsapp.example/Android_app/Registerplayer_getlist.php";
    // Each document is uploaded with imagetype = the key under which Getfetchdata_player returns its file name
    String[] docKeys = {"player_profile_img", "player_birth_cert_img", "player_markshit_img", "player_pan_img", "player_cheque_img",
            "player_voater_img", "player_gst_cert_img", "player_aadhar_img", "player_aadhar_back_img", "player_dist_noc_img"};
    /**
     * Labels shown on the document rows, matched by index to docKeys, so both arrays must keep the
     * same order and length.
     */
    String[] docNames = {"Profile Photo", "Birth Certificate", "Marksheet", "PAN Card", "Cancelled Cheque",
            "Address Proof", "GST Certificate", "Aadhar Card Front", "Aadhar Card Back", "District NOC"};
    /**
     * Files picked but not yet uploaded; null means nothing is pending for that slot.
     */
    File[] docFiles = new File[docKeys.length];
    /**
     * File names the server reports for each slot, or "" when there is none; the row's view button
     * is shown only for a non-empty name.
     */
    String[] docStored = new String[docKeys.length];
    /**
     * Widgets of each inflated document row, filled in onCreateView and indexed like docKeys.
     */
    TextView[] docFileText = new TextView[docKeys.length];
    Button[] docView = new Button[docKeys.length];
    /**
     * Spinner position doubles as the approval code: updateApproval sends the position itself (0,
     * 1 or 2), and approvalIndex maps fetched codes back to a position.
     */
    List<String> approvalList = Arrays.asList("Not Approved", "Approved", "Rejected");

    View view;
    EditText playername, playermobile, playeremail, playerotp, playerdistreason, playerstatereason;
    TextView playerdob, playertvmobile;
    Spinner playeragegroup, playerdistrict, playersession, playerteam, playerdistapproval, playerstateapproval;
    LinearLayout playerinfo_section, playerotp_section, playerdoc_section, playerdoc_layout, playerapproval_section, playerdistapproval_layout, playerstateapproval_layout;
    Button btnplayerinfo_next, btnplayerotp_verify, btnplayerdoc_prev, btnplayerdoc_next, btnplayerapproval_prev, btnplayersubmit;
    /**
     * generatedOtp holds the code returned by sendOtp, and the verify button compares the typed
     * OTP against it.
     */
    String type = "", isLogin = "no", member_id1 = "", user_id1 = "", generatedOtp = "";
    /**
     * Saved choice ids from fetchData, used by loadSpinners as preselection targets; in "Add" mode
     * they stay "" and each spinner falls back to its placeholder.
     */
    String agegroupid = "", districtid = "", sessionid = "", teamid = "";
    /**
     * readOnly is true for "View" and "approval"; districtLevel is true only when the session
     * role_id is "11", and every other role acts at state level.
     */
    boolean readOnly, districtLevel;
    ProgressDialog pg;
    FragmentManager fm;
    /**
     * Kept as a field so the image dialog's back button listener can dismiss the dialog that
     * showDocument creates after it.
     */
    AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player_registration, container, false);
        pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        // Activity-level manager, used after a submit or an approval to pop this screen off the
        // back stack.
        fm = getActivity().getSupportFragmentManager();

        playername = view.findViewById(R.id.playername);
        playermobile = view.findViewById(R.id.playermobile);
        playeremail = view.findViewById(R.id.playeremail);
        playerdob = view.findViewById(R.id.playerdob);
        playeragegroup = view.findViewById(R.id.playeragegroup);
        playerdistrict = view.findViewById(R.id.playerdistrict);
        playersession = view.findViewById(R.id.playersession);
        playerteam = view.findViewById(R.id.playerteam);
        playertvmobile = view.findViewById(R.id.playertvmobile);
        playerotp = view.findViewById(R.id.playerotp);
        playerdistapproval = view.findViewById(R.id.playerdistapproval);
        playerdistreason = view.findViewById(R.id.playerdistreason);
        playerstateapproval = view.findViewById(R.id.playerstateapproval);
        playerstatereason = view.findViewById(R.id.playerstatereason);
        playerinfo_section = view.findViewById(R.id.playerinfo_section);
        playerotp_section = view.findViewById(R.id.playerotp_section);
        playerdoc_section = view.findViewById(R.id.playerdoc_section);
        playerdoc_layout = view.findViewById(R.id.playerdoc_layout);
        playerapproval_section = view.findViewById(R.id.playerapproval_section);
        playerdistapproval_layout = view.findViewById(R.id.playerdistapproval_layout);
        playerstateapproval_layout = view.findViewById(R.id.playerstateapproval_layout);
        btnplayerinfo_next = view.findViewById(R.id.btnplayerinfo_next);
        btnplayerotp_verify = view.findViewById(R.id.btnplayerotp_verify);
        btnplayerdoc_prev = view.findViewById(R.id.btnplayerdoc_prev);
        btnplayerdoc_next = view.findViewById(R.id.btnplayerdoc_next);
        btnplayerapproval_prev = view.findViewById(R.id.btnplayerapproval_prev);
        btnplayersubmit = view.findViewById(R.id.btnplayersubmit);

        // "Register" is not needed: every caller opens a player ("player_Regstration", "Player_Regstration" or none)
        Bundle bundle = getArguments();
        // With no arguments the defaults stay: type "" and isLogin "no", which is the self sign-up
        // path.
        if (bundle != null) {
            type = bundle.getString("type", "");
            member_id1 = bundle.getString("id", "");
            user_id1 = bundle.getString("userid", "");
            isLogin = bundle.getString("isLogin", "no");
        }
        // Casts the host to MainActivity, so a logged-in launch works only when that activity
        // hosts the fragment.
        if (isLogin.equals("yes")) {
            ((MainActivity) getActivity()).settoolbarname("Player Registration");
            ((MainActivity) getActivity()).ondashboard();
            // Own profile: the ids come from the session rather than the arguments.
            if (type.equals("")) {
                member_id1 = Session.GetPreferenceNew(getActivity(), "memberid", 0);
                user_id1 = Session.GetPreference(getActivity(), "userid", "0");
            }
        }
        readOnly = type.equals("View") || type.equals("approval");
        districtLevel = Session.GetPreference(getActivity(), "role_id", "0").equals("11");

        playername.setEnabled(!readOnly);
        playeremail.setEnabled(!readOnly);
        playerdob.setEnabled(!readOnly);
        playeragegroup.setEnabled(!readOnly);
        playerdistrict.setEnabled(!readOnly);
        playersession.setEnabled(!readOnly);
        playerteam.setEnabled(!readOnly);
        playermobile.setEnabled(type.equals("Add"));

        // Both approval spinners get their adapters here, before fetchData runs, so its
        // setSelection calls have items to select.
        playerdistapproval.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, approvalList));
        playerstateapproval.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, approvalList));
        // Only the approval level that matches the current role is editable, and only in approval
        // mode; for example, a role "11" user can change the district choice but sees the state
        // choice disabled.
        playerdistapproval.setEnabled(type.equals("approval") && districtLevel);
        playerdistreason.setEnabled(type.equals("approval") && districtLevel);
        playerstateapproval.setEnabled(type.equals("approval") && !districtLevel);
        playerstatereason.setEnabled(type.equals("approval") && !districtLevel);
        // A player being added has no approval yet, so both approval blocks are hidden.
        if (type.equals("Add")) {
            playerdistapproval_layout.setVisibility(View.GONE);
            playerstateapproval_layout.setVisibility(View.GONE);
        }
        // View mode hides submit, though the approval section can still be reached with the Next
        // buttons.
        if (type.equals("View")) {
            btnplayersubmit.setVisibility(View.GONE);
        }

        // Builds one row per document key; index is captured final because the listeners run later
        // and must know their slot.
        for (int i = 0; i < docKeys.length; i++) {
            final int index = i;
            View row = inflater.inflate(R.layout.player_registration_doc_row, playerdoc_layout, false);
            ((TextView) row.findViewById(R.id.playerdoc_name)).setText(docNames[i]);
            docFileText[i] = row.findViewById(R.id.playerdoc_file);
            docView[i] = row.findViewById(R.id.playerdoc_view);
            docView[i].setVisibility(View.GONE);
            // Starting with "" keeps the view button hidden and keeps showDocument from seeing
            // null before fetchData fills the slot.
            docStored[i] = "";
            Button choose = row.findViewById(R.id.playerdoc_choose);
            // Read-only modes hide the picker, so no new file can be queued in View or approval
            // mode.
            choose.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    // The row index is the request code, so picking "Aadhar Card Front" returns
                    // with code 7 and fills slot 7.
                    startActivityForResult(intent, index);
                }
            });
            docView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads docStored when clicked, not when the row is built, so the button shows
                    // whatever name fetchData stored last.
                    showDocument(docStored[index]);
                }
            });
            playerdoc_layout.addView(row);
        }

        playerdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, hence +1; the text is not zero-padded,
                        // e.g. "5/3/2010", which SimpleDateFormat's "dd/MM/yyyy" still parses in
                        // convertDate.
                        playerdob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Dates after today cannot be picked.
                datepicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datepicker.show();
            }
        });

        // Checks run in order: read-only skips straight to documents, then the required fields,
        // then the mobile length; district, season and team are not required.
        btnplayerinfo_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readOnly) {
                    show(playerdoc_section);
                } else if (playername.getText().toString().equals("") || playermobile.getText().toString().equals("")
                        || playeremail.getText().toString().equals("") || playerdob.getText().toString().equals("")
                        || selectedId(playeragegroup).equals("")) {
                    Toast.makeText(getActivity(), "Enter All Fields", Toast.LENGTH_SHORT).show();
                } else if (playermobile.getText().toString().length() < 10) {
                    Toast.makeText(getActivity(), "Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
                } else if (member_id1.equals("") && !isLogin.equals("yes")) {
                    sendOtp();
                } else {
                    savePlayerInfo();
                }
            }
        });
        btnplayerotp_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match calls savePlayerInfo, which adds a new member because member_id1 is
                // still "" at this point.
                if (playerotp.getText().toString().equals(generatedOtp)) {
                    savePlayerInfo();
                } else {
                    Toast.makeText(getActivity(), "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnplayerdoc_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(playerinfo_section);
            }
        });
        // Queues an upload for each pending slot and clears it, so going back and forward does not
        // resend the same file; the section changes at once without waiting for the uploads, and
        // each upload reports its result by toast.
        btnplayerdoc_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < docKeys.length; i++) {
                    if (docFiles[i] != null) {
                        uploadImage(docFiles[i], docKeys[i]);
                        docFiles[i] = null;
                    }
                }
                show(playerapproval_section);
            }
        });
        btnplayerapproval_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(playerdoc_section);
            }
        });
        btnplayersubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval mode sends the decision; the other modes only close, because the info
                // and documents were already sent on the earlier Next presses.
                if (type.equals("approval")) {
                    updateApproval();
                } else if (isLogin.equals("yes")) {
                    Toast.makeText(getActivity(), "Information Saved Successfully", Toast.LENGTH_SHORT).show();
                    fm.popBackStack();
                } else {
                    // Self sign-up done: back to the sign-in screen
                    Toast.makeText(getActivity(), "Registration successfully, please Sign In", Toast.LENGTH_LONG).show();
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry,
                    // returning to the activity's base screen.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });

        // Add mode has nothing to fetch; the other modes load spinners from inside fetchData's
        // response, after the saved ids are known.
        if (type.equals("Add")) {
            loadSpinners();
        } else {
            fetchData();
        }
        return view;
    }

    /**
     * Hides all four sections and then shows the given one, so exactly one section is visible
     * after each call.
     */
    private void show(LinearLayout section) {
        playerinfo_section.setVisibility(View.GONE);
        playerotp_section.setVisibility(View.GONE);
        playerdoc_section.setVisibility(View.GONE);
        playerapproval_section.setVisibility(View.GONE);
        section.setVisibility(View.VISIBLE);
    }

    /**
     * Base parameters for every post(): the request kind plus company_id from the session; callers
     * add their own fields to the returned map.
     */
    private Map<String, String> params(String typeName) {
        Map<String, String> params = new HashMap<>();
        params.put("Type", typeName);
        params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
        return params;
    }

    /**
     * Sends params form-encoded through getParams. The listener runs only while the fragment is
     * still attached, so callbacks can use getActivity freely.
     */
    private void post(final Map<String, String> params, final Response.Listener<String> listener) {
        Log.d("playerRegParams", "=" + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed on both success and error, including for
                // spinner loads that never showed it.
                pg.dismiss();
                Log.d("playerRegResponse", "=" + response);
                if (getActivity() != null && isAdded()) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                Activity activity = getActivity();
                if (activity == null || !isAdded()) {
                    return;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(activity, "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(activity, "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // 50-second timeout with zero retries: a slow server produces one TimeoutError toast and
        // the request is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        requestQueue.add(request);
    }

    /**
     * Starts four independent requests; they can finish in any order, and each fills only its own
     * spinner.
     */
    private void loadSpinners() {
        loadSpinner("selectagegroup", playeragegroup, "Select Age Group", agegroupid);
        loadSpinner("selectdistricassociation", playerdistrict, "Select District Association", districtid);
        loadSpinner("selectsession", playersession, "Select Season", sessionid);
        loadSpinner("Get_teamlistsearch", playerteam, "Select Team", teamid);
    }

    // Fills a spinner with {id,name} rows after a placeholder; the ids ride on the spinner's tag
    private void loadSpinner(String spinnerType, final Spinner spinner, final String placeholder, final String selectedid) {
        // Spinner lists also get club_id, user_type and roleidd from the session.
        Map<String, String> params = params(spinnerType);
        params.put("club_id", Session.GetPreference(getActivity(), "club_id", ""));
        params.put("user_type", Session.GetPreference(getActivity(), "user_type", ""));
        params.put("roleidd", Session.GetPreference(getActivity(), "role_id", ""));
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    List<String> names = new ArrayList<>();
                    List<String> ids = new ArrayList<>();
                    // The placeholder sits at position 0 with id "", so choosing it reads as
                    // "nothing selected" in selectedId.
                    names.add(placeholder);
                    ids.add("");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        names.add(jsonobject.getString("name"));
                        ids.add(jsonobject.getString("id"));
                    }
                    spinner.setTag(ids);
                    spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
                    // indexOf gives -1 for an unknown or empty id, and Math.max turns that into
                    // the placeholder; for example, with ids ["", "4", "7"], a saved id "7"
                    // selects position 2.
                    spinner.setSelection(Math.max(ids.indexOf(selectedid), 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private String selectedId(Spinner spinner) {
        // The tag is null until loadSpinner's response arrives, giving ""; after that, the
        // selected position indexes into the ids list built alongside the names.
        List<String> ids = (List<String>) spinner.getTag();
        return ids == null ? "" : ids.get(spinner.getSelectedItemPosition());
    }

    /**
     * Reformats a date from one pattern to another in the default locale, e.g. "2010-03-05" from
     * "yyyy-MM-dd" becomes "05/03/2010"; on any parse failure, including an empty string, it
     * returns the input unchanged.
     */
    private static String convertDate(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    private void sendOtp() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        Map<String, String> params = params("getregistrationOtp");
        params.put("name", playername.getText().toString());
        params.put("phone", playermobile.getText().toString());
        params.put("email", playeremail.getText().toString());
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The OTP section opens only on "success"; any other result shows the server's
                    // message and stays on the info section.
                    if (jsonObject.getString("result").equals("success")) {
                        generatedOtp = jsonObject.getString("otp");
                        Toast.makeText(getActivity(), "Otp Sent Successfully", Toast.LENGTH_SHORT).show();
                        // Mask every character of the mobile number except the last two
                        playertvmobile.setText(playermobile.getText().toString().replaceAll("\\w(?=\\w{2})", "*"));
                        show(playerotp_section);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void savePlayerInfo() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Decided before the request and captured final, so the response handler knows whether
        // this was an add even though member_id1 changes inside it.
        final boolean adding = member_id1.equals("");
        Map<String, String> params = params(adding ? "Save_player_information" : "Update_player_information");
        params.put("member_id", member_id1);
        params.put("user_id", user_id1);
        params.put("name", playername.getText().toString());
        params.put("phone", playermobile.getText().toString());
        params.put("email", playeremail.getText().toString());
        params.put("player_dob", convertDate(playerdob.getText().toString(), "dd/MM/yyyy", "yyyy-MM-dd"));
        params.put("agegroup", selectedId(playeragegroup));
        params.put("districassosiation", selectedId(playerdistrict));
        params.put("session", selectedId(playersession));
        params.put("team_id", selectedId(playerteam));
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("success")) {
                        if (adding) {
                            // The new ids are stored for uploadImage, updateApproval and later
                            // saves, which turns the next save into "Update_player_information".
                            member_id1 = jsonObject.getString("member_id");
                            user_id1 = jsonObject.getString("user_id");
                        }
                        Toast.makeText(getActivity(), "Personal Information Saved Successfully", Toast.LENGTH_SHORT).show();
                        // Only a successful save moves on to documents, so uploads always have a
                        // member id to attach to.
                        show(playerdoc_section);
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchData() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        Map<String, String> params = params("Getfetchdata_player");
        // The same member and user ids as every other request, read from arguments or session in
        // onCreateView.
        params.put("id", member_id1);
        params.put("user_id", user_id1);
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    playername.setText(jsonObject.getString("name"));
                    playermobile.setText(jsonObject.getString("phone"));
                    playeremail.setText(jsonObject.getString("email"));
                    playerdob.setText(convertDate(jsonObject.getString("player_dob"), "yyyy-MM-dd", "dd/MM/yyyy"));
                    agegroupid = jsonObject.getString("agegroup");
                    districtid = jsonObject.getString("districassosiation");
                    sessionid = jsonObject.getString("session");
                    teamid = jsonObject.getString("team_id");
                    // approvalIndex turns the server's codes into spinner positions; the reason
                    // fields show the text saved with each level.
                    playerdistapproval.setSelection(approvalIndex(jsonObject.getString("player_club_approve")));
                    playerdistreason.setText(jsonObject.getString("player_club_approve_res"));
                    playerstateapproval.setSelection(approvalIndex(jsonObject.getString("player_state_approve")));
                    playerstatereason.setText(jsonObject.getString("player_state_approve_res"));
                    // Fills every slot from its key; an empty name leaves the view button hidden.
                    for (int i = 0; i < docKeys.length; i++) {
                        docStored[i] = jsonObject.getString(docKeys[i]);
                        docFileText[i].setText(docStored[i]);
                        docView[i].setVisibility(docStored[i].equals("") ? View.GONE : View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadSpinners();
            }
        });
    }

    // Approval codes: 0 pending, 1 approved, 2 rejected, 3 counts as approved
    private int approvalIndex(String code) {
        return code.equals("2") ? 2 : (code.equals("1") || code.equals("3")) ? 1 : 0;
    }

    private void updateApproval() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Uses only the controls of the user's own level, matching the ones enabled in
        // onCreateView.
        Spinner spinner = districtLevel ? playerdistapproval : playerstateapproval;
        EditText reason = districtLevel ? playerdistreason : playerstatereason;
        Map<String, String> params = params("approvalupadate_player");
        params.put("id", member_id1);
        params.put("user_id", user_id1);
        params.put("approvallevel", districtLevel ? "district" : "state");
        // Sends the position as the code, e.g. "Rejected" at position 2 sends "2", together with
        // the reason text.
        params.put("selectapprovalspi", String.valueOf(spinner.getSelectedItemPosition()));
        params.put("rejectreason", reason.getText().toString());
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("result").equals("success")) {
                        Toast.makeText(getActivity(), "Approval is Successfully", Toast.LENGTH_SHORT).show();
                        fm.popBackStack();
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores request codes outside 0 to docKeys.length - 1 (0 to 9 here), so results from
        // other requests never touch the document arrays.
        if (requestCode < 0 || requestCode >= docKeys.length) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The picked URI is turned into a file path by PathUtil; any exception is logged
                // and leaves the slot as it was.
                docFiles[requestCode] = new File(PathUtil.getPath(getActivity(), data.getData()));
                docFileText[requestCode].setText(docFiles[requestCode].getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), "Canceled", Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadImage(File filepath, String imagetype) {
        // A new Retrofit client is built for each upload; each call is enqueued and runs on its
        // own.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://sportsapp.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
        RequestInterface request = retrofit.create(RequestInterface.class);
        RequestBody file_path = RequestBody.create(MediaType.parse("*/*"), filepath);
        // The file goes in the multipart part "file" under its own name; the id, user_id, Type and
        // imagetype values go in separate parts.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", filepath.getName(), file_path);
        RequestBody ID = RequestBody.create(MediaType.parse("id"), member_id1);
        RequestBody user_id = RequestBody.create(MediaType.parse("user_id"), user_id1);
        RequestBody TypeUpload = RequestBody.create(MediaType.parse("Type"), "UploadPlayerRegistration");
        RequestBody imgtype = RequestBody.create(MediaType.parse("imagetype"), imagetype);
        Call<ServerResponse> call = request.Filestatusplayer(file, ID, user_id, TypeUpload, imgtype);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {
                // body() is null for a non-success HTTP response, and in that case no toast is
                // shown.
                ServerResponse serverResponse = response.body();
                if (getActivity() == null || !isAdded() || serverResponse == null) {
                    return;
                }
                Toast.makeText(getActivity(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error while uploading document", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // PDFs open in the PDF viewer with the bare file name, other files in the zoomable image dialog
    private void showDocument(String filename) {
        // Takes the text after the last dot, or the whole name when there is no dot, and compares
        // it case-sensitively, so "cert.PDF" opens in the image dialog.
        if (filename.substring(filename.lastIndexOf(".") + 1).equals("pdf")) {
            Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
            intent.putExtra("vidname", filename);
            startActivity(intent);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.myDialog);
        // The dialog layout provides a zoomable image view, a progress bar and a back button.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_image, null);
        builder.setView(dialogView);
        TouchImageView imageView = dialogView.findViewById(R.id.dailyImage);
        ProgressBar progressBar = dialogView.findViewById(R.id.progress);
        ImageView backbutton = dialogView.findViewById(R.id.backbtn);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        new ImageLoaderr(getActivity(), progressBar, imageView, "https://files.example/uploads/".concat(filename)).execute();
        // Assigned before show(), so the back button listener above always has the dialog to
        // dismiss.
        dialog = builder.create();
        dialog.show();
    }
}
