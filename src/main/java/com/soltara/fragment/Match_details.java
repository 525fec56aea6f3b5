/*
 * Shows one match's details loaded from a server and lets the user start scoring, open the
 * scorecard, start or end an interruption, end the match with a result, or open an image screen
 * for it. getMatchDetails runs when an id arrives in the arguments. Its response fills the text
 * views and the string fields that every later click reads, so a button pressed before it returns
 * sees empty strings. All four requests POST to the same url, are told apart by a Type parameter,
 * and share one static queue, one progress dialog and the same error toasts. The interrupt request
 * reads its match id from the session value that getMatchDetails saves.
 */
package com.soltara.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by MainActivity, since onCreateView casts the activity to it. The string fields
 * start empty and are overwritten by each successful getMatchDetails response.
 */
public class Match_details extends Fragment {

    /**
     * Root view inflated in onCreateView. Only that method looks views up through it.
     */
    View view;
    /**
     * The activity's fragment manager. The navigation clicks and the end-match success path use it
     * to swap screens in MainFrameContainer.
     */
    FragmentManager fm;
    /**
     * One progress dialog shared by every request. Each request shows it and both of its listeners
     * dismiss it, so with two requests in flight the first reply closes it for both.
     */
    ProgressDialog pg;
    /**
     * Static, so one Volley queue serves every instance of this fragment. Each request method
     * creates it lazily on first use, and it is never cleared in this class.
     */
    private static RequestQueue requestQueue;
    TextView tvMatchName, tvTournName, tvMatchType,tvMatchDate,tvGroundName,
            tvTossChoiceName, tvTossWinnerName, tvUmpireOne, tvUmpireTwo, tvUmpireThree,
            tvScorerOne, tvScorerTwo, tvVAnalystOne, tvVAnalystTwo, tvMatchReferee, tvMatchResult;
    /**
     * btnSubmitendmatch is not in the fragment layout. endMatchPopup points it at the newest
     * end-match dialog's submit button so that saveEndMatch can disable and re-enable it.
     */
    Button startscoring, scoreded,endmatch, interrupt,btnSubmitendmatch,photoof_the_gallery;
    /**
     * Every request posts to this one url, and getParams tells the server which action to run
     * through the Type parameter. The *txt strings hold the last getMatchDetails response,
     * result_type holds the code picked in the end-match dialog ("1" to "4"), and checkBtn holds
     * the label of the checked result button.
     */
    String preid ="",
            url = "https://scoring.example/"
            .concat("Android_app/")
            .concat("getlist.php"),
            team_one_nametxt = "",
            team_two_nametxt = "",
            team_one_idtxt =  "",
            team_two_idtxt = "",
            match_toss_winneridtxt =  "",
            match_toss_choicetxt =  "",
            match_idtxt = "",
            match_formattxt = "",
            match_overstext = "",
            result_typetxt = "",
            result_type = "",
            checkBtn = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_match_details, container, false);
        ((MainActivity) getActivity()).settoolbarname("Match Details");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        // From API 21 the dialog uses the app's ProgressDialog style; older versions get the
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        tvMatchName = view.findViewById(R.id.tvMatchName);
        tvTournName = view.findViewById(R.id.tvTournName);
        tvMatchType = view.findViewById(R.id.tvMatchType);
        tvMatchDate = view.findViewById(R.id.tvMatchDate);
        tvGroundName = view.findViewById(R.id.tvGroundName);
        tvTossWinnerName = view.findViewById(R.id.tvTossWinnerName);
        tvTossChoiceName = view.findViewById(R.id.tvTossChoiceName);
        tvUmpireOne = view.findViewById(R.id.tvUmpireOne);
        tvUmpireTwo = view.findViewById(R.id.tvUmpireTwo);
        tvUmpireThree = view.findViewById(R.id.tvUmpireThree);
        tvScorerOne = view.findViewById(R.id.tvScorerOne);
        tvScorerTwo = view.findViewById(R.id.tvScorerTwo);
        tvVAnalystOne = view.findViewById(R.id.tvVAnalystOne);
        tvVAnalystTwo = view.findViewById(R.id.tvVAnalystTwo);
        tvMatchReferee = view.findViewById(R.id.tvMatchReferee);
        tvMatchResult = view.findViewById(R.id.tvMatchResult);
        startscoring = view.findViewById(R.id.startscoring);
        scoreded = view.findViewById(R.id.scoreded);
        interrupt = view.findViewById(R.id.interrupt);
        endmatch = view.findViewById(R.id.endmatch);
        photoof_the_gallery = view.findViewById(R.id.photoof_the_gallery);
        // Without arguments no details are fetched and every *txt field stays empty. Start Scoring
        // then only shows the Match End toast, and the other screens receive an empty match id.
        Bundle b = getArguments();
        if(b != null) {
            preid = b.getString("id", "");
            // Asynchronous: the views and fields are filled later, in the response callback, after
            // the click listeners below are already attached.
            getMatchDetails(preid);
        }

        startscoring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server's result_type gates scoring. "0" opens the toss screen; any other
                // value, including the empty string before details load, shows Match End instead.
                if (result_typetxt.equals("0")) {

                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment = new Toss_fragment();
                    Bundle bundle = new Bundle();
                    // The bundle keys differ from the field names: the toss choice goes under
                    // toss_choice and the overs under match_over. The receiving fragment has to
                    // read these exact keys.
                    bundle.putString("team_one_name", team_one_nametxt);
                    bundle.putString("team_two_name", team_two_nametxt);
                    bundle.putString("team_one_id", team_one_idtxt);
                    bundle.putString("team_two_id", team_two_idtxt);
                    bundle.putString("match_toss_winneridtxt", match_toss_winneridtxt);
                    bundle.putString("toss_choice", match_toss_choicetxt);
                    bundle.putString("match_id", match_idtxt);
                    bundle.putString("match_format", match_formattxt);
                    bundle.putString("match_over", match_overstext);
                    fragment.setArguments(bundle);
                    // Enter and exit animations only. The two zeros mean no animation when this
                    // transaction is popped.
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                    ft.replace(R.id.MainFrameContainer, fragment, "matchList");
                    // Because the transaction is on the back stack, Back returns here.
                    // onCreateView then runs again and, with the same arguments, fetches the
                    // details anew.
                    ft.addToBackStack(null);
                    ft.commit();


                }else {
                    Toast.makeText(getActivity(),"Match End",Toast.LENGTH_SHORT).show();
                }



            }
        });

        // Opens the scorecard for the match id taken from the server response, with the scorer
        // argument fixed to no.
        scoreded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new ScoreCardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", match_idtxt);
                bundle.putString("scorer", "no");
                fragment.setArguments(bundle);
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                ft.replace(R.id.MainFrameContainer, fragment, "dashboard");
                ft.addToBackStack(null);
                ft.commit();


            }
        });

        // The interrupt dialog sends the session's matchid rather than a field, so it relies on
        // getMatchDetails having saved one.
        interrupt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interrupt_match();
            }
        });

        endmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // match_idtxt is empty until getMatchDetails succeeds. Until then the score
                // request inside the popup posts an empty match_id.
                endMatchPopup(match_idtxt);
            }
        });

        photoof_the_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", match_idtxt);
                Fragment fragment = new CropperFragment();
                fragment.setArguments(bundle);
                // Unlike the other two navigations, this one sets no custom animation.
                fm.beginTransaction().replace(R.id.MainFrameContainer, fragment, "matchList").addToBackStack(null).commit();
            }
        });


        return view;
    }



    /**
     * Builds the full-screen end-match dialog and at once requests the current totals for its two
     * score lines. On submit it validates the form before handing it to saveEndMatch. The dialog
     * is shown at the end, while the score request may still be pending.
     */
    private void endMatchPopup(String match_id) {
        final Dialog dialog1 = new Dialog(getActivity(), R.style.full_screen_dialog);
        // Colour 0 is fully transparent, so only the layout's own background shows around the
        // content.
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog1.setContentView(R.layout.popup_end_match);
        TextView tvBallTeamName = dialog1.findViewById(R.id.tvBallTeamName);
        TextView tvBallInfo = dialog1.findViewById(R.id.tvBallInfo);
        TextView tvBallOut = dialog1.findViewById(R.id.tvBallOut);
        TextView tvBallOvers = dialog1.findViewById(R.id.tvBallOvers);
        TextView tvBatTeamName = dialog1.findViewById(R.id.tvBatTeamName);
        TextView tvBatInfo = dialog1.findViewById(R.id.tvBatInfo);
        TextView tvBatOut = dialog1.findViewById(R.id.tvBatOut);
        TextView tvBatOvers = dialog1.findViewById(R.id.tvBatOvers);
        EditText etBonusPoint = dialog1.findViewById(R.id.etBonusPoint);
        EditText etDescription = dialog1.findViewById(R.id.etDescription);
        LinearLayout showHideLayout = dialog1.findViewById(R.id.showHideLayout);
        RadioGroup RadioGroupResultType = dialog1.findViewById(R.id.radioGroupResultType);
        RadioButton rbWon = dialog1.findViewById(R.id.rbWon);
        RadioButton rbDraw = dialog1.findViewById(R.id.rbDraw);
        RadioButton rbinningLead = dialog1.findViewById(R.id.rbinningLead);
        RadioButton rbWonBonus = dialog1.findViewById(R.id.rbWonBonus);
        Spinner selectTeam = dialog1.findViewById(R.id.selectTeam);
        Button btnCancel = dialog1.findViewById(R.id.btnCancel);
        // Stored in the field so that saveEndMatch can disable this dialog's button while its
        // request runs.
        btnSubmitendmatch = dialog1.findViewById(R.id.btnSubmit);
        rbWon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each result button writes its code on click: rbWon gives 1, rbDraw 2,
                // rbinningLead 3 and rbWonBonus 4. Submit requires a checked button, which takes
                // one of these clicks, so the field is rewritten in each dialog before
                // saveEndMatch reads it.
                result_type = "1";
            }
        });


        rbDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result_type = "2";
            }
        });

        rbinningLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result_type = "3";
            }
        });

        rbWonBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result_type = "4";
            }
        });

        // Runs on every change of the checked result button and toggles the bonus-point input to
        // match.
        RadioGroupResultType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = dialog1.findViewById(i);
                // The choice is made by the button's visible label, so this text must equal the
                // layout's label exactly or the bonus field stays hidden.
                checkBtn = checkedRadioButton.getText().toString();
                // Show the bonus point input only for a win with bonus point
                if (checkBtn.equals("Won With Bonus Point")) {
                    showHideLayout.setVisibility(View.VISIBLE);
                } else {
                    showHideLayout.setVisibility(View.GONE);
                }
            }
        });

        // Maps each team name shown in the spinner to its team id
        Map<String, String> map = new HashMap<String, String>();
        // Position 0 is a hint entry, followed by team one and then team two, in that order.
        List<String> elements = new ArrayList<String>();

        elements.add("Select Team");
        elements.add(team_one_nametxt);
        elements.add(team_two_nametxt);

        map.put("Select Team", "Select Team");
        // If both team names are equal, the second put overwrites the first, so either entry
        // yields team two's id. Before details load, both names are empty and map to team two's
        // empty id.
        map.put(team_one_nametxt, team_one_idtxt);
        map.put(team_two_nametxt, team_two_idtxt);

        // Raw ArrayAdapter over the three entries, overridden only to disable the hint row.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, elements) {
            @Override
            public boolean isEnabled(int position) {
                // Returning false greys out the hint in the dropdown so it cannot be picked again.
                // It is still the initial selection, which submit checks for.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        selectTeam.setAdapter(arrayAdapter);





        // The score request starts before the dialog is shown, and pg covers the screen until the
        // reply or error arrives.
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Fills the dialog's batting and bowling lines from the getScorerdata reply. It does not
        // touch any field of this fragment.
        StringRequest sr = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismissed first, before the attached check, so the spinner closes whatever
                // happens next.
                pg.dismiss();
                Log.d("getMatchEndData" , "=" + response.toString());
                // The reply can arrive after the fragment is detached, so the views are touched
                // only while it is still added. They are updated even if the dialog was already
                // cancelled.
                if (getActivity() != null && isAdded()) {
                    try {

                        // Any missing key throws JSONException and leaves the lines after it
                        // unset. For example, without bowling_team_name the batting line is filled
                        // but the bowling line keeps its layout text.
                        JSONObject jsonObject = new JSONObject(response);

                        // Each line is assembled across four views. A team named A with 120 runs,
                        // 3 wickets and 20 overs reads "A : 120/3 (20)".
                        tvBatTeamName.setText(jsonObject.getString("batting_team_name") + " : ");
                        tvBatInfo.setText(jsonObject.getString("team_tot_run") + "/");
                        tvBatOut.setText(jsonObject.getString("batting_team_wickets"));
                        tvBatOvers.setText(" (" + jsonObject.getString("tot_over") + ")");

                        tvBallTeamName.setText(jsonObject.getString("bowling_team_name") + " : ");
                        tvBallInfo.setText(jsonObject.getString("bowl_team_tot_run") + "/");
                        tvBallOut.setText(jsonObject.getString("bowling_team_wickets"));
                        tvBallOvers.setText(" (" + jsonObject.getString("bowl_tot_over") + ")");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // NoConnectionError is tested first, so the next branch is reached only by a
                // TimeoutError.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    // Any other VolleyError not matched above, such as a parse error, lands here.
                    Toast.makeText(getActivity(), "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Volley calls this when it builds the POST body, so the session values are read at
            // send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> nameValuePairs = new HashMap<>();
                // getScorerdata selects the server action. match_id is the argument passed in,
                // while the log line below prints the session matchid, which can differ.
                nameValuePairs.put("Type", "getScorerdata");
                nameValuePairs.put("match_id", match_id);
                nameValuePairs.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                nameValuePairs.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("member_id"," " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("match_id"," " + Session.GetPreference(getActivity(), "matchid", ""));
                Log.d("role_id"," " + Session.GetPreference(getActivity(), "role_id", "0"));
                return nameValuePairs;
            }
        };

        // Each request waits up to 50 seconds for a reply.
        int MY_SOCKET_TIMEOUT_MS = 50000;
        // Built from the application context, so the shared static queue does not keep this
        // fragment's activity alive.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;

        // retry rethrows the error, so a failed or timed-out request goes straight to the error
        // listener without being resent.
        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public int getCurrentRetryCount() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(sr);

        // Cancel only closes the dialog. A score request still in flight keeps running and updates
        // the closed dialog's views.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        // Reads the current dialog's views on each press, so edits made after a failed check are
        // picked up by the next press.
        btnSubmitendmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up before validation. While the hint is selected this returns the string
                // Select Team, but that case is rejected below before the value is used.
                String win_team_id = map.get(selectTeam.getSelectedItem().toString());
                // Checks run in order and stop at the first failure: result type, team, bonus
                // point (only when rbWonBonus is checked), then description. For any other result
                // the bonus field may stay empty and is sent as an empty string.
                if (RadioGroupResultType.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getActivity(), "Select Result Type", Toast.LENGTH_SHORT).show();
                } else if (selectTeam.getSelectedItem().toString().equals("Select Team")) {
                    Toast.makeText(getActivity(), "Select Team", Toast.LENGTH_SHORT).show();
                } else if (rbWonBonus.isChecked() && etBonusPoint.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Bonus Point", Toast.LENGTH_SHORT).show();
                } else if (etDescription.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Enter Description", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is passed on so that saveEndMatch can close it once the server
                    // replies.
                    saveEndMatch(result_type, etDescription.getText().toString(), win_team_id, etBonusPoint.getText().toString(),match_id,dialog1);
                }

            }

        });

        dialog1.show();
    }

    /**
     * Shows a dialog for starting or ending an interruption with a description. The choice is sent
     * as the spinner's own text, for example Start Interrupt.
     */
    private void interrupt_match() {

        final Dialog dialog1 = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog1.setContentView(R.layout.popup_interrupt_match);
        final Spinner selectinterruptmatch = dialog1.findViewById(R.id.selectinterruptmatch);
        final EditText interruptdescription = dialog1.findViewById(R.id.interruptdescription);
        Button btnCancel = dialog1.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog1.findViewById(R.id.btnSubmit);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("Select");
        categories.add("Start Interrupt");
        categories.add("End Interrupt");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, categories);

        // attaching data adapter to spinner
        selectinterruptmatch.setAdapter(dataAdapter);


        // Only logs the chosen entry. The submit handler reads the spinner itself, so this
        // listener does not change what is sent.
        selectinterruptmatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both results are discarded.
                selectinterruptmatch.getSelectedItem().toString();
                selectinterruptmatch.getSelectedItemPosition();
                String myvali = (String) selectinterruptmatch.getItemAtPosition(i);
                Log.d("valal2=", "yes " + myvali);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });

        // Sends the spinner text and the description when both are filled in; otherwise it shows a
        // toast.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String interpttype = selectinterruptmatch.getSelectedItem().toString();
                String interruptdesc = interruptdescription.getText().toString();
                // Rejects the hint entry Select and an empty description.
                if (interpttype.equals("Select") || interruptdesc.equals("")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else {
                    setinterruptdata(interpttype, interruptdesc, dialog1);
                }
                // Runs after both branches, so the dialog closes whether the request was sent or
                // the toast was shown.
                dialog1.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        dialog1.show();

    }

    /**
     * Posts the end-match form together with the member, role, tournament and company values from
     * the session. It needs endMatchPopup to have set btnSubmitendmatch, which is disabled here to
     * block a second submit while pg, now not cancellable, covers the screen.
     */
    private void saveEndMatch(final String result_type, final String result_descr, final String win_team_id, final String bonuspoint, final String match_id, final Dialog dialog) {
        pg.setMessage(getString(R.string.Loading));
        pg.setCancelable(false);
        btnSubmitendmatch.setEnabled(false);
        pg.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pg.dismiss();
                // Any reply, success or not, closes the end-match dialog. On the error path only
                // pg is dismissed and the dialog stays open.
                dialog.dismiss();
                Log.d("saveEndMatch" , "=" + response.toString());

                if (getActivity() != null && isAdded()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        // Only a result of success shows the toast and navigates away. Any other
                        // value, or a reply without result, ends here with the dialog already
                        // closed.
                        if (jsonObject.getString("result").equals("success")) {
                            Toast.makeText(getActivity(),"Submitted Success",Toast.LENGTH_SHORT).show();

                            // Navigates through utils.gopointabletournament using the activity's
                            // fragment manager.
                            utils.gopointabletournament(fm);
                            // Re-enabled only in this branch. The next endMatchPopup assigns a
                            // fresh button to the field in any case.
                            btnSubmitendmatch.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                Map<String, String> nameValuePairs = new HashMap<>();
                // end_match selects the server action. bonus_point is sent even when empty, and
                // win_team_id is the id found through the spinner's name map.
                nameValuePairs.put("Type", "end_match");
                nameValuePairs.put("match_id", match_id);
                nameValuePairs.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                nameValuePairs.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
                nameValuePairs.put("tourn_id", Session.GetPreference(getActivity(), "tourn_id", "0"));
                nameValuePairs.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                nameValuePairs.put("result_type", result_type);
                nameValuePairs.put("result_descr", result_descr);
                nameValuePairs.put("win_team_id", win_team_id);
                nameValuePairs.put("bonus_point", bonuspoint);
                Log.d("member_id"," " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("match_id"," " + Session.GetPreference(getActivity(), "matchid", ""));
                Log.d("role_id"," " + Session.GetPreference(getActivity(), "role_id", "0"));
                Log.d("tourn_id"," " + Session.GetPreference(getActivity(), "tourn_id", "0"));
                Log.d("company_id","======" + Session.GetPreference(getActivity(), "company_id", "0"));
                Log.d("result_type","======" + result_type);
                Log.d("result_descr","======" + result_descr);
                Log.d("win_team_id","======" + win_team_id);
                Log.d("bonus_point","======" + bonuspoint);
                return nameValuePairs;
            }
        };

        int MY_SOCKET_TIMEOUT_MS = 50000;
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;

        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public int getCurrentRetryCount() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(sr);

    }

    /**
     * Sends an interruption record. The match id comes from the session key matchid, written by
     * getMatchDetails, and not from match_idtxt.
     */
    private void setinterruptdata(final String interpttype, final String interruptdesc, final Dialog dialog) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // pg is dismissed on every reply, but the toast only appears for a result of
                // success.
                pg.dismiss();
                Log.d("updatterruptmatch", "=" + response.toString());

                if (getActivity() != null && isAdded()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getString("result").equals("success")) {
                            Toast.makeText(getActivity(), "Interrput Match Sucessfully", Toast.LENGTH_SHORT).show();
                            // The submit handler has already dismissed this dialog, so this call
                            // only repeats that.
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                Map<String, String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("Type", "Match_inerrput");
                // Read from the session under matchid, which getMatchDetails overwrites on every
                // successful load.
                nameValuePairs.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                Log.d("match_id", "===" + Session.GetPreference(getActivity(), "matchid", ""));
                nameValuePairs.put("interpttype", interpttype);
                Log.d("interpttype", interpttype + "");
                nameValuePairs.put("interruptdesc", interruptdesc);
                Log.d("interruptdesc", interruptdesc + "");
                return nameValuePairs;
            }
        };

        int MY_SOCKET_TIMEOUT_MS = 50000;
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;

        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public int getCurrentRetryCount() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(sr);
    }

    /**
     * Fetches one match by id and copies the response into the views and into the string fields
     * that the buttons and dialogs read later. It also saves match_id to the session for the
     * interrupt request.
     */
    private void getMatchDetails(String match_id) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // Only this request writes the *txt fields that the other actions depend on.
        StringRequest sr = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pg.dismiss();
                Log.d("getMatchDetails" , "=" + response.toString());

                // Skips all updates if the fragment left before the reply arrived, leaving the
                // fields as they were.
                if (getActivity() != null && isAdded()) {
                    try {

                        // Keys are read one by one, and a missing key throws, skipping every
                        // assignment and setText after it. Fields assigned before that point keep
                        // their new values.
                        JSONObject jsonObject = new JSONObject(response);

                        final String match_name = jsonObject.getString("match_name");
                        team_one_nametxt = jsonObject.getString("team_one_name");
                        team_one_idtxt = jsonObject.getString("team_one_id");
                        team_two_idtxt = jsonObject.getString("team_two_id");
                        team_two_nametxt = jsonObject.getString("team_two_name");
                        match_toss_winneridtxt = jsonObject.getString("match_toss_winner");
                        final String tourn_name = jsonObject.getString("tourn_name");
                        final String domes_type_name = jsonObject.getString("domes_type_name");
                        // The value is dropped, but the call still throws if the key is absent,
                        // which ends the update here.
                        jsonObject.getString("match_format_name");
                        final String ground_name = jsonObject.getString("ground_name");
                        final String umpire_one_name = jsonObject.getString("umpire_one_name");
                        final String umpire_two_name = jsonObject.getString("umpire_two_name");
                        final String umpire_three_name = jsonObject.getString("umpire_three_name");
                        final String scorer_one_name = jsonObject.getString("scorer_one_name");
                        final String scorer_two_name = jsonObject.getString("scorer_two_name");
                        final String vid_analist_one_name = jsonObject.getString("vid_analist_one_name");
                        final String vid_analist_two_name = jsonObject.getString("vid_analist_two_name");
                        final String referee_name = jsonObject.getString("referee_name");
                        final String toss_winner_team_name = jsonObject.getString("toss_winner_team_name");
                        // Gates Start Scoring: only "0" lets scoring begin.
                        result_typetxt = jsonObject.getString("result_type");
                        match_toss_choicetxt = jsonObject.getString("match_toss_choice");
                        final String match_date_time = jsonObject.getString("match_date_time");
                        final String result_descr = jsonObject.getString("result_descr");
                        // The server's match_id, not preid, is what the scorecard, image and
                        // end-match actions send.
                        match_idtxt = jsonObject.getString("match_id");
                        match_formattxt = jsonObject.getString("match_format");
                        match_overstext = jsonObject.getString("match_overs");
                        // Must run before an interrupt is submitted, because setinterruptdata
                        // reads this session key.
                        Session.SavePreference(getActivity(), "matchid", match_idtxt);

                        tvMatchName.setText(match_name);
                        tvTournName.setText(tourn_name);
                        tvMatchType.setText(domes_type_name);
                        tvMatchDate.setText(match_date_time);
                        tvGroundName.setText(ground_name);
                        tvUmpireOne.setText(umpire_one_name);
                        tvUmpireTwo.setText(umpire_two_name);
                        tvUmpireThree.setText(umpire_three_name);
                        tvScorerOne.setText(scorer_one_name);
                        tvScorerTwo.setText(scorer_two_name);
                        tvVAnalystOne.setText(vid_analist_one_name);
                        tvVAnalystTwo.setText(vid_analist_two_name);
                        tvMatchReferee.setText(referee_name);
                        tvMatchResult.setText(result_descr);
                        tvTossWinnerName.setText(toss_winner_team_name);

                        // Codes 1 and 2 become readable text; for example, 2 shows Elected to
                        // Fielding. Any other value, including an empty one, is shown as received.
                        if (match_toss_choicetxt.equals("1")) {
                            tvTossChoiceName.setText("Elected to Batting");
                        } else if (match_toss_choicetxt.equals("2")) {
                            tvTossChoiceName.setText("Elected to Fielding");
                        } else {
                            tvTossChoiceName.setText(match_toss_choicetxt);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                Map<String, String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("Type", "getMatchDetails");
                // The id from the fragment arguments. member_id comes from the session.
                nameValuePairs.put("match_id", match_id);
                nameValuePairs.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("match_id", " " + match_id);
                Log.d("member_id"," " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                return nameValuePairs;
            }
        };

        int MY_SOCKET_TIMEOUT_MS = 50000;
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;

        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public int getCurrentRetryCount() {
                return MY_SOCKET_TIMEOUT_MS;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        queue.add(sr);
    }


}
