/*
 * Lets a scorer correct one recorded ball of a match. It loads the ball by record id, shows its
 * striker, non-striker and bowler, and lets the user either change those three players or re-enter
 * the ball as runs, a wide, a no-ball, a bye, a leg-bye or a wicket. getBallDetails fills the
 * fields that later requests read, such as the player ids, the ball's over and inning data and the
 * bowler and fielder lists, so the edit dialogs depend on that response having arrived. Each
 * dialog writes its choices into shared fields, then a save method posts a form to one endpoint
 * whose Type parameter names the action. A save answered with result "success" replaces this
 * screen with EditScore; any other answer leaves the screen as it is.
 */
package com.soltara.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import com.soltara.Classes.getsetModel;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all the state for one edit: ids and ball context copied from getBallDetails, the players
 * picked on this screen, and the wicket choices made in the dialogs. Dialog listeners write into
 * these fields and the save methods read them while building their parameters, so values persist
 * from one dialog to the next until something overwrites them.
 */
public class EditBallDetails extends Fragment {

    /**
     * Root view inflated in onCreateView; every findViewById for the screen's own controls runs
     * against it.
     */
    View view;
    /**
     * The activity's fragment manager, kept so the response listeners can swap in EditScore after
     * a successful save.
     */
    FragmentManager fm;
    /**
     * The ball's over as given by ballData in the get_ball_details response; the wide and no-ball
     * saves send it back unchanged.
     */
    String over;
    /**
     * Arrives in the arguments and is rewritten in onCreateView into a toolbar suffix: "0" becomes
     * empty and any other value gets a leading " - ".
     */
    String overNo;
    /**
     * Key of the ball being edited, taken from the arguments. It is sent by get_ball_details and
     * by every save; only the batsman list request goes without it.
     */
    String recordId;
    /**
     * Its positions follow the order of typeList, and the listener in onCreateView switches on the
     * position, so reordering typeList changes which dialog each entry opens.
     */
    Spinner selectUpdateBallType;
    /**
     * Show the names of the edited ball's players. Clicking them opens the pickers, and the wicket
     * dialogs read their texts as the batsman labels.
     */
    TextView strikerbatsman, nonstrikerbatsman, tvSelectBowler;
    /**
     * Batting candidates returned by get_batting_team_list for the striker and non-striker
     * pickers.
     */
    ArrayList<getsetModel> batsManList;
    /**
     * Visible only while the update-type spinner rests on its placeholder; choosing any update
     * type hides it.
     */
    LinearLayout showHideLayout;
    String selectedOver;
    /**
     * Entries of the update-type spinner, placeholder first. The adapter built from this list is
     * attached only in the get_ball_details response, so the spinner has no entries until the ball
     * has loaded.
     */
    ArrayList<String> typeList;
    /**
     * Sends only the player changes made on this screen, through updateStrickerNonstricker.
     */
    Button btnSubmit;
    /**
     * Label of the checked Yes/No radio button in the wide and no-ball dialogs; "Yes" means a
     * wicket fell on that delivery. Both dialogs set it to "No" when they open, so an earlier
     * dialog's answer does not carry over.
     */
    String checkBtn;
    /**
     * bowlerListAll holds the "ballerList" entries for the bowler popup. fielderPlayerList holds
     * the "FielderList" entries that fill the fielder spinners.
     */
    ArrayList<getsetModel> bowlerListAll;
    ArrayList<getsetModel> fielderPlayerList;
    /**
     * Player ids of the edited ball. getBallDetails sets them from ballData, the pickers and
     * switch_batsman change them, and every save sends whatever they hold at send time.
     */
    String nonStrikerId, strikerId, bowlerId;
    /**
     * The ball's own match id from ballData. The wide and no-ball saves put it after the session
     * match id, so this is the value they actually send.
     */
    String match_id;
    /**
     * Inning from ballData. Most saves send it directly, and the wide and no-ball saves send it in
     * place of the session inning.
     */
    String inning_no;
    /**
     * Starts as an empty string rather than null; it is replaced from ballData once the ball loads
     * and is sent by the wide and no-ball saves.
     */
    String score_created_at = "";
    String tourn_id;
    /**
     * Further ballData values copied in getBallDetails. The wide and no-ball saves send them back
     * as ball context; team_over and player_over only appear in the logs.
     */
    String day, session_no, batting_team_id, bowling_team_id, keeper_player_id, over_ball_no, team_over, player_over, player_over_no, player_ball, score_addedby;
    String selectedInning;
    String selectedInningIndex = "";
    String selectedOverIndex;
    /**
     * Swaps the striker and non-striker on screen through switch_batsman; nothing reaches the
     * server until Submit or a save.
     */
    ImageView ivSwitchPlayer;
    TextView tvStrikerRun, tvStrikerBalls, tvNonStrikerRun, tvNonStrikerBalls;
    String over_ball;
    /**
     * One progress dialog shared by every request. Each request shows it and both of its listeners
     * dismiss it, so overlapping requests share one spinner that closes as soon as the first of
     * them finishes.
     */
    ProgressDialog pg;
    /**
     * Every request in this screen posts to this one endpoint; the Type parameter selects the
     * server action.
     */
    String url = "https://scoring.example/".concat("Android_app/").concat("getlist.php");
    /**
     * Team ids from ballData; battingTeamId goes out with the batsman list request.
     */
    String battingTeamId, bowlingTeamId;
    /**
     * Inning from ballData, sent as inning_no when asking for the batsman list; it stays empty
     * until the ball loads.
     */
    String matchInningScorer = "";
    /**
     * Scratch field for the role suffix built while filling the fielder and bowler lists. It is
     * overwritten for each player, so outside those loops it only holds the last player's suffix.
     */
    String playerRoletxt = "";
    /**
     * Static, so one Volley queue serves every instance of this screen; getRequestQueue creates it
     * on first use.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Selection state written by the wicket dialogs' spinner listeners and read by their Submit
     * buttons. wicket_type keeps the spinner label exactly as shown, for example "Run Out", and
     * that text is what gets sent.
     */
    String wicket_type = "";
    /**
     * Id looked up in the open dialog's fielder map from the selected label. For the placeholder
     * row the map returns the placeholder text itself, which is what the Submit checks compare
     * against.
     */
    String FielderId;
    String FielderWd;
    /**
     * Batsman label chosen in a wicket dialog. wicketPlayerRole and wicketPlayerId2 hold its
     * "striker" or "non_striker" role and its player id, taken from the two batsman maps of that
     * dialog.
     */
    String wicketPlayer;
    String wicketPlayerRole = "";
    String wicketPlayerId2 = "";
    /**
     * Text of the checked run-type radio button in the no-ball dialog; that dialog resets it to
     * "None" whenever it opens.
     */
    String runType = "";


    /**
     * Inflates the layout, starts loading the ball, wires each control to its dialog or request
     * and returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_edit_ball_details, container, false);
        fm = getActivity().getSupportFragmentManager();
        bowlerListAll = new ArrayList<>();
        fielderPlayerList = new ArrayList<>();
        // The styled ProgressDialog is used from API 21 up; older devices get the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // getBallDetails is started here, before the view lookups below. Volley posts its response
        // to the main thread only after this method has returned, so by the time the listener
        // runs, strikerbatsman and the other view fields are already assigned.
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordId = bundle.getString("recordId", "");
            overNo = bundle.getString("overNo", "");
            getBallDetails(recordId);
        }
        // Turns overNo into the toolbar suffix: "0" gives plain "Edit", while "3" becomes " - 3"
        // and the toolbar reads "Edit - 3".
        if (overNo.equals("0")) {
            overNo = "";
        } else {
            overNo = " - " + overNo;
        }
        ((MainActivity) getActivity()).settoolbarname("Edit" + overNo);
        ((MainActivity) getActivity()).ondashboard();

        strikerbatsman = view.findViewById(R.id.strikerbatsman);
        nonstrikerbatsman = view.findViewById(R.id.nonstrikerbatsman);
        tvSelectBowler = view.findViewById(R.id.tvSelectBowler);
        selectUpdateBallType = view.findViewById(R.id.selectUpdateBallType);
        showHideLayout = view.findViewById(R.id.showHideLayout);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        ivSwitchPlayer = view.findViewById(R.id.ivSwitchPlayer);
        tvStrikerRun = view.findViewById(R.id.tvStrikerRun);
        tvStrikerBalls = view.findViewById(R.id.tvStrikerBalls);
        tvNonStrikerRun = view.findViewById(R.id.tvNonStrikerRun);
        tvNonStrikerBalls = view.findViewById(R.id.tvNonStrikerBalls);
        // Index 0 is the placeholder that keeps the player section visible; indexes 1 to 6 map, in
        // this order, to the run, wide, no-ball, bye, leg-bye and out dialogs in the switch below.
        batsManList = new ArrayList<>();
        typeList = new ArrayList<>();
        typeList.add("Select Update Type");
        typeList.add("Add Run");
        typeList.add("Wide Ball");
        typeList.add("No Ball");
        typeList.add("Bye");
        typeList.add("LB");
        typeList.add("Out");
        // Each pick other than the placeholder hides the player section and opens the matching
        // dialog. The dialogs save through their own requests, so the player section's Submit
        // button plays no part in them.
        selectUpdateBallType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        showHideLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        showHideLayout.setVisibility(View.GONE);
                        updateRunDailog();
                        break;
                    case 2:
                        showHideLayout.setVisibility(View.GONE);
                        UpdateWideDailog();
                        break;
                    case 3:
                        showHideLayout.setVisibility(View.GONE);
                        updateNoBallDailog();
                        break;
                    case 4:
                        showHideLayout.setVisibility(View.GONE);
                        updateByeDailog();
                        break;
                    case 5:
                        showHideLayout.setVisibility(View.GONE);
                        updateLbDailog();
                        break;
                    case 6:
                        showHideLayout.setVisibility(View.GONE);
                        updateOutDailog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The striker picker sends the current non-striker's id with the list request, and the
        // non-striker picker sends the striker's id. The role string passed along decides which
        // label and id the later pick updates.
        strikerbatsman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStrickerBatsMan(nonStrikerId, "striker");
            }
        });

        nonstrikerbatsman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStrickerBatsMan(strikerId, "nonstriker");
            }
        });

        // Opens the bowler list filled by getBallDetails; before that response arrives the list is
        // empty and the popup has no rows.
        tvSelectBowler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bowlerPopup(bowlerListAll);
            }
        });

        // Posts only the striker, non-striker and bowler held in the fields at that moment.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStrickerNonstricker();
            }
        });

        ivSwitchPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_batsman();
            }
        });


        return view;
    }

    /**
     * Swaps names and ids together so the label shown always matches the id sent. With striker A
     * (id 7) and non-striker B (id 9), afterwards the striker label reads B with id 9 and the
     * non-striker reads A with id 7. The run and ball count views are left untouched.
     */
    private void switch_batsman() {
        String stricker_name = strikerbatsman.getText().toString();
        String stricker_id = strikerId;

        String non_striker_name = nonstrikerbatsman.getText().toString();
        String non_striker_id = nonStrikerId;

        strikerbatsman.setText(non_striker_name);
        strikerId = non_striker_id;

        nonstrikerbatsman.setText(stricker_name);
        nonStrikerId = stricker_id;
    }

    /**
     * Creates the shared queue on first use from the application context, so the queue is not
     * bound to the activity that first asked for it; later calls from any instance of this screen
     * reuse the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Builds the wicket dialog from three spinners: wicket type, fielder and dismissed batsman.
     * Each spinner's placeholder row is disabled through isEnabled and maps to itself in its
     * lookup map, so Submit can spot a missing choice by comparing the looked-up id with the
     * placeholder text. Valid input is handed to saveOutDailog, which does the network work.
     */
    private void updateOutDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_out);
        // This showHideLayout belongs to the dialog and shadows the screen's field of the same
        // name; the listeners below toggle only the dialog's copy.
        LinearLayout showHideLayout = dialog.findViewById(R.id.showHideLayout);
        final Spinner selectWicketType = dialog.findViewById(R.id.selectWicketType);
        final Spinner selectFielder = dialog.findViewById(R.id.selectFielder);
        final Spinner selectBatsman = dialog.findViewById(R.id.selectBatsman);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        final ArrayList<String> wicketTypeList, fielderList, batsmanList;
        final ArrayAdapter wicketTypeListAdapter, fielderListAdapter, batsmanListAdapter;
        wicketTypeList = new ArrayList<>();
        fielderList = new ArrayList<>();
        batsmanList = new ArrayList<>();
        final HashMap<String, String> filder_Hash = new HashMap<>();
        final HashMap<String, String> batsman_Hash = new HashMap<>();
        final HashMap<String, String> batsman_Hash2 = new HashMap<>();

        // The labels double as values: the selected text is sent as wicket_type and compared by
        // Submit, so changing a label here changes what the server receives and which checks
        // apply.
        wicketTypeList.add("Wicket Type");
        wicketTypeList.add("Stumped");
        wicketTypeList.add("Run Out");
        wicketTypeList.add("Hit Wicket");
        wicketTypeList.add("Timed out");
        wicketTypeList.add("Hitting Twice");
        wicketTypeList.add("Obstructing the Field");
        wicketTypeList.add("Bowled");
        wicketTypeList.add("Caught");
        wicketTypeList.add("LBW");
        wicketTypeList.add("Mankad");
        wicketTypeList.add("Retired Not Out");
        wicketTypeList.add("Hit Ball Twice");
        wicketTypeList.add("Retired Out");
        wicketTypeList.add("Handled the Ball");
        wicketTypeList.add("Obstructed the Ball");
        wicketTypeList.add("Time Out");
        // Each placeholder maps to itself, so selecting it leaves FielderId or wicketPlayerId2
        // equal to the placeholder text, which the Submit checks recognise.
        fielderList.add("Select Fielder");
        filder_Hash.put("Select Fielder", "Select Fielder");

        batsmanList.add("Select Batsman");
        batsman_Hash.put("Select Batsman", "Select Batsman");
        batsman_Hash2.put("Select Batsman", "Select Batsman");
        // The batsmen are those of the edited ball as shown on this screen. Both maps are keyed by
        // name; if the two names are equal, the second put replaces the first and both rows
        // resolve to the non-striker.
        batsmanList.add(strikerbatsman.getText().toString());
        batsman_Hash.put(strikerbatsman.getText().toString(), "striker");
        batsman_Hash2.put(strikerbatsman.getText().toString(), strikerId);

        batsmanList.add(nonstrikerbatsman.getText().toString());
        batsman_Hash.put(nonstrikerbatsman.getText().toString(), "non_striker");
        batsman_Hash2.put(nonstrikerbatsman.getText().toString(), nonStrikerId);


        // Position 0 reports itself as disabled, so the dropdown does not let the user pick the
        // placeholder row.
        wicketTypeListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, wicketTypeList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        // fielderPlayerList holds the FielderList entries loaded in getBallDetails, read through
        // getpRole, getPlayerName and getPlayerId.
        for (int i = 0; i < fielderPlayerList.size(); i++) {
            getsetModel mm = fielderPlayerList.get(i);
            // Role codes become label suffixes: "1" gives " - (C)", "2" " - (VC)", "3" " - (WK)",
            // "0" and "4" add nothing, and any other value gives " - (Sub)". The label is name, a
            // space, then the suffix, so a captain named A shows as "A  - (C)" and a plain player
            // as "A " with a trailing space.
            if (mm.getpRole().equals("0")) {
                playerRoletxt = "";
            } else if (mm.getpRole().equals("1")) {
                playerRoletxt = " - (C)";
            } else if (mm.getpRole().equals("2")) {
                playerRoletxt = " - (VC)";
            } else if (mm.getpRole().equals("3")) {
                playerRoletxt = " - (WK)";
            } else if (mm.getpRole().equals("4")) {
                playerRoletxt = "";
            } else {
                playerRoletxt = " - (Sub)";
            }
            // The same label string is the map key, so two fielders with identical labels share
            // one entry and the later player's id wins.
            fielderList.add(mm.getPlayerName() + " " + playerRoletxt);
            filder_Hash.put(mm.getPlayerName() + " " + playerRoletxt, mm.getPlayerId());
        }


        fielderListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, fielderList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        batsmanListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, batsmanList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        // Once the dialog is laid out, the spinners report their first selection to the listeners
        // below, which seeds wicket_type, FielderId and the wicket player fields with the
        // placeholder values.
        selectWicketType.setAdapter(wicketTypeListAdapter);
        selectFielder.setAdapter(fielderListAdapter);
        selectBatsman.setAdapter(batsmanListAdapter);

        // Run Out shows the run entry. Run Out, Mankad, Obstructing the Field and the placeholder
        // let the user choose either batsman; every other type forces row 1, the striker, and
        // locks the batsman spinner.
        selectWicketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("wicketTypeposition_is", String.valueOf(position) + selectWicketType.getSelectedItem());
                wicket_type = selectWicketType.getSelectedItem().toString();
                if (wicket_type.equals("Run Out")) {
                    showHideLayout.setVisibility(View.VISIBLE);
                } else {
                    showHideLayout.setVisibility(View.GONE);
                }
                if (wicket_type.equals("Run Out") || wicket_type.equals("Mankad") || wicket_type.equals("Obstructing the Field") || wicket_type.equals("Wicket Type")) {
                    selectBatsman.setEnabled(true);
                    // Reads whatever batsman the spinner already shows, so switching between
                    // free-choice types keeps the earlier batsman choice.
                    wicketPlayer = selectBatsman.getSelectedItem().toString();
                    wicketPlayerRole = batsman_Hash.get(wicketPlayer);
                    wicketPlayerId2 = batsman_Hash2.get(wicketPlayer);
                    Log.d("wicketPlayer11", wicketPlayer + "===role" + wicketPlayerRole + "=====Idis==" + wicketPlayerId2);

                } else {
                    // The values are re-read straight after setSelection, so wicketPlayer,
                    // wicketPlayerRole and wicketPlayerId2 hold the striker even before the batsman
                    // spinner's own listener runs.
                    selectBatsman.setSelection(1);
                    selectBatsman.setEnabled(false);
                    wicketPlayer = selectBatsman.getSelectedItem().toString();
                    wicketPlayerRole = batsman_Hash.get(wicketPlayer);
                    wicketPlayerId2 = batsman_Hash2.get(wicketPlayer);
                    Log.d("wicketPlayer", wicketPlayer + "===role" + wicketPlayerRole + "=====Idis==" + wicketPlayerId2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Translates the chosen fielder label into its id through filder_Hash.
        selectFielder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FielderWd = selectFielder.getSelectedItem().toString();
                FielderId = filder_Hash.get(FielderWd);
                Log.d("Fielder", FielderWd);
                Log.d("FielderId", filder_Hash.get(FielderWd));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Resolves the chosen label to the role sent as wicket_player_type and the player id sent
        // as wicket_player.
        selectBatsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                wicketPlayer = selectBatsman.getSelectedItem().toString();
                wicketPlayerRole = batsman_Hash.get(wicketPlayer);
                wicketPlayerId2 = batsman_Hash2.get(wicketPlayer);
                Log.d("wicketPlayer", wicketPlayer + "===role" + wicketPlayerRole + "=====Idis==" + wicketPlayerId2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Checks run in this order: a wicket type chosen, runs entered for a Run Out, a batsman
        // chosen, and a fielder for Stumped, Run Out and Caught. The first failing check shows its
        // toast and nothing is sent.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String wd_wicket_player = FielderId;
                String wd_wicket_batsman = wicketPlayerId2;
                String wd_wicket_type = wicket_type;
                String wicket_player_type1 = wicketPlayerRole;
                Log.d("wd_wicket_player", wd_wicket_player);
                Log.d("wd_wicket_batsman", wd_wicket_batsman);
                Log.d("wd_wicket_type", wd_wicket_type);
                Log.d("wicket_player_type1", wicket_player_type1);

                if (wd_wicket_type.equals("Wicket Type")) {
                    Toast.makeText(getActivity(), "Select Wicket Type", Toast.LENGTH_SHORT).show();
                } else if (wd_wicket_type.equals("Run Out") && tvEnterRun.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Run", Toast.LENGTH_SHORT).show();
                } else if (wd_wicket_batsman.equals("Select Batsman")) {
                    Toast.makeText(getActivity(), "Select Batsman", Toast.LENGTH_SHORT).show();
                } else if ((wd_wicket_type.equals("Stumped") || wd_wicket_type.equals("Run Out") || wd_wicket_type.equals("Caught")) && wd_wicket_player.equals("Select Fielder")) {
                    Toast.makeText(getActivity(), "Select Fielder", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a Run Out parses the entered runs; every other wicket type sends 0
                    // runs.
                    int runs = 0;
                    if (wd_wicket_type.equals("Run Out")) {
                        runs = Integer.parseInt(tvEnterRun.getText().toString());
                    }
                    Log.d("RunOutRuns", String.valueOf(runs));
                    // is_wicket is "2" for Retired Not Out and "1" for every other type.
                    String is_wicket = "1";
                    if (wd_wicket_type.equals("Retired Not Out")) {
                        is_wicket = "2";
                    }
                    // player_run carries the run-out runs, with is_ball_fair "1", an empty
                    // ball_type, the fielder id, the batsman id, the wicket type, extra_run "0",
                    // the batsman role, extra_other_run "0", is_wicket and an empty run_type. A
                    // Bowled with no fielder chosen passes the checks and sends "Select Fielder"
                    // as the fielder id.
                    saveOutDailog("0", String.valueOf(runs), "1", "", wd_wicket_player, wd_wicket_batsman, wd_wicket_type, "0", "0", wicket_player_type1, "0", is_wicket, "");
                    dialog.dismiss();
                }

            }
        });

        dialog.show();
    }

    /**
     * Posts update_out_ball_run with the caller's values plus the current player ids. The
     * parameters are built in getParams, which Volley calls when it writes the request body, so
     * the ids sent are those held at send time rather than when the request was queued.
     */
    private void saveOutDailog(final String played_run, final String player_run, final String is_ball_fair, final String ball_type, final String fielder, final String out_batsman, final String wicket_type, final String run_taken, final String extra_run, final String wicket_player_type, final String extra_other_run, final String is_wicket, final String run_type) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed before the attachment check so it closes even
                // if the fragment has gone.
                pg.dismiss();
                Log.d("updateOutBallRun", "=" + response.toString());
                // Skips all UI work once the fragment has left its activity, since the Toast and
                // the fragment transaction need a live activity.
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        // Any other result leaves the screen as it is with no message; a response
                        // that is not JSON or lacks result ends in the JSONException catch.
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            // The new EditScore replaces this fragment in MainFrameContainer
                            // without a back stack entry, so this transaction gives Back nothing
                            // to return to.
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                // Returns before any toast when the fragment is detached, because getActivity
                // would then be null.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Error types are tested in order: no connection, timeout, authentication failure,
                // server error, and a generic message for anything else.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "update_out_ball_run");
                // match_id comes from the session and inning_no from the loaded ball.
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("inning_no", inning_no);
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);
                params.put("is_ball_fair", is_ball_fair);
                params.put("player_run", player_run);
                params.put("ball_type", ball_type);
                params.put("wicket_field_player", fielder);
                params.put("extra_run", extra_run);

                params.put("extra_other_run", extra_other_run);
                params.put("is_wicket", is_wicket);
                params.put("run_type", run_type);
                params.put("wicket_type", wicket_type);
                params.put("wicket_player", out_batsman);
                params.put("wicket_player_type", wicket_player_type);

                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Each attempt may wait up to 50000 ms. retry rethrows the error it receives, so Volley
        // makes a single attempt and hands any failure straight to the error listener.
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
     * Builds the no-ball dialog: a run entry, a run-type radio group and a Yes/No group for a
     * wicket, whose wicket section offers only Run Out. runType and checkBtn are fields shared
     * with other dialogs, so they are reset to "None" and "No" first.
     */
    private void updateNoBallDailog() {
        runType = "None";
        checkBtn = "No";
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_nb_run);

        RadioGroup radioGroupRun = dialog.findViewById(R.id.radioGroupRun);
        RadioGroup radioGroupRunType = dialog.findViewById(R.id.radioGroupRunType);
        LinearLayout showHideLayout = dialog.findViewById(R.id.showHideLayout);
        LinearLayout noteLayout = dialog.findViewById(R.id.noteLayout);
        // The note block is shown in this dialog from the start.
        noteLayout.setVisibility(View.VISIBLE);
        final Spinner selectWicketType = dialog.findViewById(R.id.selectWicketType);
        final Spinner selectFielder = dialog.findViewById(R.id.selectFielder);
        final Spinner selectBatsman = dialog.findViewById(R.id.selectBatsman);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        final TextView tvEnterRun = dialog.findViewById(R.id.tvEnterRun);

        final ArrayList<String> wicketTypeList, fielderList, batsmanList;
        final ArrayAdapter wicketTypeListAdapter, fielderListAdapter, batsmanListAdapter;
        wicketTypeList = new ArrayList<>();
        fielderList = new ArrayList<>();
        batsmanList = new ArrayList<>();
        final HashMap<String, String> filder_Hash = new HashMap<>();
        final HashMap<String, String> batsman_Hash = new HashMap<>();
        final HashMap<String, String> batsman_Hash2 = new HashMap<>();
        wicketTypeList.add("Wicket Type");
        wicketTypeList.add("Run Out");
        fielderList.add("Select Fielder");
        filder_Hash.put("Select Fielder", "Select Fielder");
        batsmanList.add("Select Batsman");
        batsman_Hash.put("Select Batsman", "Select Batsman");
        batsman_Hash2.put("Select Batsman", "Select Batsman");

        batsmanList.add(strikerbatsman.getText().toString());
        batsman_Hash.put(strikerbatsman.getText().toString(), "striker");
        batsman_Hash2.put(strikerbatsman.getText().toString(), strikerId);

        batsmanList.add(nonstrikerbatsman.getText().toString());
        batsman_Hash.put(nonstrikerbatsman.getText().toString(), "non_striker");
        batsman_Hash2.put(nonstrikerbatsman.getText().toString(), nonStrikerId);


        wicketTypeListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, wicketTypeList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        for (int i = 0; i < fielderPlayerList.size(); i++) {
            getsetModel mm = fielderPlayerList.get(i);
            if (mm.getpRole().equals("0")) {
                playerRoletxt = "";
            } else if (mm.getpRole().equals("1")) {
                playerRoletxt = " - (C)";
            } else if (mm.getpRole().equals("2")) {
                playerRoletxt = " - (VC)";
            } else if (mm.getpRole().equals("3")) {
                playerRoletxt = " - (WK)";
            } else if (mm.getpRole().equals("4")) {
                playerRoletxt = "";
            } else {
                playerRoletxt = " - (Sub)";
            }
            fielderList.add(mm.getPlayerName() + " " + playerRoletxt);
            filder_Hash.put(mm.getPlayerName() + " " + playerRoletxt, mm.getPlayerId());
        }


        fielderListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, fielderList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        batsmanListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, batsmanList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        // Yes shows the wicket section and attaches the adapters only then, so the wicket spinners
        // first report a selection, and set the wicket fields, after the user has answered Yes.
        radioGroupRun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = dialog.findViewById(checkedId);
                checkBtn = radioButton.getText().toString();
                Log.d("checkBtn", checkBtn);
                if (checkBtn.equals("Yes")) {
                    showHideLayout.setVisibility(View.VISIBLE);
                    selectWicketType.setAdapter(wicketTypeListAdapter);
                    selectFielder.setAdapter(fielderListAdapter);
                    selectBatsman.setAdapter(batsmanListAdapter);

                } else {
                    showHideLayout.setVisibility(View.GONE);
                }
            }
        });

        // Stores the checked run-type button's text; Submit compares it with "None" to decide
        // which parameter carries the entered runs.
        radioGroupRunType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                runType = radioButton.getText().toString();
                Log.d("runType", runType);
            }
        });


        selectWicketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("wicketTypeposition_is", String.valueOf(position) + selectWicketType.getSelectedItem());
                wicket_type = selectWicketType.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        selectFielder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FielderWd = selectFielder.getSelectedItem().toString();
                FielderId = filder_Hash.get(FielderWd);
                Log.d("Fielder", FielderWd);
                Log.d("FielderId", filder_Hash.get(FielderWd));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        selectBatsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                wicketPlayer = selectBatsman.getSelectedItem().toString();
                wicketPlayerRole = batsman_Hash.get(wicketPlayer);
                wicketPlayerId2 = batsman_Hash2.get(wicketPlayer);
                Log.d("wicketPlayer", wicketPlayer + "===role" + wicketPlayerRole + "=====Idis==" + wicketPlayerId2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Requires a run type and a non-empty run entry, then branches on checkBtn between a
        // wicket no-ball and a runs-only no-ball.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playerRunType = tvEnterRun.getText().toString();
                if (runType.equals("")) {
                    Toast.makeText(getActivity(), "Select Run Type", Toast.LENGTH_SHORT).show();
                } else if (playerRunType.length() > 0) {
                    // playerRun is sent as typed, without parsing, so an entry such as "02"
                    // reaches the server unchanged.
                    String playerRun = tvEnterRun.getText().toString();
                    if (checkBtn.equals("Yes")) {

                        String wd_wicket_player = FielderId;
                        String wd_wicket_batsman = wicketPlayerId2;
                        String wd_wicket_type = wicket_type;
                        String wicket_player_type = wicketPlayerRole;
                        Log.d("wd_wicket_player", wd_wicket_player);
                        Log.d("wd_wicket_batsman", wd_wicket_batsman);
                        Log.d("wd_wicket_type", wd_wicket_type);
                        Log.d("wicket_player_type1", wicket_player_type);
                        // All three spinners must be off their placeholders. The entered runs are
                        // not sent in this branch; the fixed values are ball_type "NB", extra_run
                        // "1", is_wicket "1" and run_type "NB".
                        if (wd_wicket_player.equals("Select Fielder") || wd_wicket_batsman.equals("Select Batsman") || wd_wicket_type.equals("Wicket Type")) {
                            Toast.makeText(getActivity(), "Select Fielder, Batsman and Wicket Type", Toast.LENGTH_SHORT).show();
                        } else {
                            saveUpdateNoBall("0", "0", "0", "NB", wd_wicket_player, wd_wicket_batsman, wd_wicket_type, "0", "1", wicket_player_type, "0", "1", "NB");
                            dialog.dismiss();

                        }

                    } else {

                        // With run type "None" the runs go out as player_run; with any other type
                        // they go out as extra_other_run, and run_type carries the button's label.
                        // Entering 4 gives player_run "4" and extra_other_run "0" in the first
                        // case, and the reverse in the second; extra_run is "1" either way.
                        if (runType.equals("None")) {
                            saveUpdateNoBall("0", playerRun, "0", "NB", "0", "0", "0", "0", "1", "", "0", "0", runType);
                        } else {
                            saveUpdateNoBall("0", "0", "0", "NB", "0", "0", "0", "0", "1", "", playerRun, "0", runType);
                        }
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Run", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts update_no_ball_run with the caller's values, the current player ids and the ball
     * context that getBallDetails copied from ballData.
     */
    private void saveUpdateNoBall(final String played_run, final String player_run, final String is_ball_fair,
                                  final String ball_type, final String fielder, final String out_batsman,
                                  final String wicket_type, final String run_taken, final String extra_run,
                                  final String wicket_player_type, final String extra_other_run,
                                  final String is_wicket, final String run_type) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Same success handling as the other saves: on "success" a toast is shown and
                // EditScore replaces this screen.
                pg.dismiss();
                Log.d("updateNoBallRun", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                // match_id and inning_no are first set from the session and then put again from
                // the ball's fields further down; the map keeps the last put, so the request
                // carries the ball's own match_id and inning_no.
                params.put("Type", "update_no_ball_run");
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("inning_no", Session.GetPreference(getActivity(), "inning_match", ""));
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);
                params.put("is_ball_fair", is_ball_fair);
                params.put("player_run", player_run);
                params.put("ball_type", ball_type);
                params.put("wicket_field_player", fielder);
                params.put("extra_run", extra_run);
                params.put("extra_other_run", extra_other_run);
                params.put("is_wicket", is_wicket);
                params.put("run_type", run_type);
                params.put("wicket_type", wicket_type);
                params.put("wicket_player", out_batsman);
                params.put("wicket_player_type", wicket_player_type);
                params.put("score_created_at", score_created_at);
                params.put("tourn_id", tourn_id);
                params.put("match_id", match_id);
                params.put("day", day);
                params.put("inning_no", inning_no);
                params.put("session_no", session_no);
                params.put("batting_team_id", batting_team_id);
                params.put("bowling_team_id", bowling_team_id);
                params.put("keeper_player_id", keeper_player_id);
                params.put("over", over);
                params.put("over_ball", over_ball);
                params.put("over_ball_no", over_ball_no);
                params.put("player_over_no", player_over_no);
                params.put("player_ball", player_ball);
                params.put("score_addedby", score_addedby);


                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("score_created_at", score_created_at);
                Log.d("day", day);
                Log.d("inning_no", inning_no);
                Log.d("session_no", session_no);
                Log.d("batting_team_id", batting_team_id);
                Log.d("bowling_team_id", bowling_team_id);
                Log.d("keeper_player_id", keeper_player_id);
                Log.d("over", over);
                Log.d("over_ball", over_ball);
                Log.d("over_ball_no", over_ball_no);
                Log.d("team_over", team_over);
                Log.d("player_over", player_over);
                Log.d("player_over_no", player_over_no);
                Log.d("player_ball", player_ball);
                Log.d("score_addedby", score_addedby);
                Log.d("tourn_id", tourn_id);
                Log.d("match_id", match_id);
                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);


                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Single attempt with a 50000 ms timeout, as for the other requests.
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
     * Builds the wide dialog. No is checked before the radio listener is attached, so no change
     * event fires and checkBtn is set to "No" by hand. The wicket section offers Stumped and Run
     * Out.
     */
    private void UpdateWideDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_wd_run);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroupRun);
        final RadioButton rbYes = dialog.findViewById(R.id.rbYes);
        final RadioButton rbNo = dialog.findViewById(R.id.rbNo);
        rbNo.setChecked(true);
        checkBtn = "No";
        final LinearLayout showHideLayout = dialog.findViewById(R.id.showHideLayout);
        final LinearLayout noteLayout = dialog.findViewById(R.id.noteLayout);
        noteLayout.setVisibility(View.VISIBLE);
        final Spinner selectWicketType = dialog.findViewById(R.id.selectWicketType);
        final Spinner selectFielder = dialog.findViewById(R.id.selectFielder);
        final Spinner selectBatsman = dialog.findViewById(R.id.selectBatsman);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        final TextView tvEnterRun = dialog.findViewById(R.id.tvEnterRun);


        final ArrayList<String> wicketTypeList, fielderList, batsmanList;
        final ArrayAdapter wicketTypeListAdapter, fielderListAdapter, batsmanListAdapter;
        wicketTypeList = new ArrayList<>();
        fielderList = new ArrayList<>();
        batsmanList = new ArrayList<>();
        final HashMap<String, String> filder_Hash = new HashMap<>();
        final HashMap<String, String> batsman_Hash = new HashMap<>();
        final HashMap<String, String> batsman_Hash2 = new HashMap<>();
        wicketTypeList.add("Wicket Type");
        wicketTypeList.add("Stumped");
        wicketTypeList.add("Run Out");
        fielderList.add("Select Fielder");
        filder_Hash.put("Select Fielder", "Select Fielder");
        batsmanList.add("Select Batsman");
        batsman_Hash.put("Select Batsman", "Select Batsman");
        batsman_Hash2.put("Select Batsman", "Select Batsman");

        batsmanList.add(strikerbatsman.getText().toString());
        batsman_Hash.put(strikerbatsman.getText().toString(), "striker");
        batsman_Hash2.put(strikerbatsman.getText().toString(), strikerId);

        batsmanList.add(nonstrikerbatsman.getText().toString());
        batsman_Hash.put(nonstrikerbatsman.getText().toString(), "non_striker");
        batsman_Hash2.put(nonstrikerbatsman.getText().toString(), nonStrikerId);


        wicketTypeListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, wicketTypeList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        // Fielder labels and their ids are built exactly as in the out dialog, with the same role
        // suffixes and the same key collisions on equal labels.
        for (int i = 0; i < fielderPlayerList.size(); i++) {
            getsetModel mm = fielderPlayerList.get(i);
            if (mm.getpRole().equals("0")) {
                playerRoletxt = "";
            } else if (mm.getpRole().equals("1")) {
                playerRoletxt = " - (C)";
            } else if (mm.getpRole().equals("2")) {
                playerRoletxt = " - (VC)";
            } else if (mm.getpRole().equals("3")) {
                playerRoletxt = " - (WK)";
            } else if (mm.getpRole().equals("4")) {
                playerRoletxt = "";
            } else {
                playerRoletxt = " - (Sub)";
            }
            fielderList.add(mm.getPlayerName() + " " + playerRoletxt);
            filder_Hash.put(mm.getPlayerName() + " " + playerRoletxt, mm.getPlayerId());
        }


        fielderListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, fielderList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        batsmanListAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, batsmanList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };


        // Checking No again before the listener is attached changes nothing and fires no callback.
        rbNo.setChecked(true);


        // Yes shows the wicket section and attaches the spinner adapters at that moment; No only
        // hides it, keeping whatever the spinners last reported.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = dialog.findViewById(checkedId);
                checkBtn = radioButton.getText().toString();

                if (checkBtn.equals("Yes")) {
                    showHideLayout.setVisibility(View.VISIBLE);
                    selectWicketType.setAdapter(wicketTypeListAdapter);
                    selectFielder.setAdapter(fielderListAdapter);
                    selectBatsman.setAdapter(batsmanListAdapter);
                } else {
                    showHideLayout.setVisibility(View.GONE);
                }
            }
        });


        selectWicketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("wicketTypeposition_is", String.valueOf(position) + selectWicketType.getSelectedItem());
                wicket_type = selectWicketType.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        selectFielder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FielderWd = selectFielder.getSelectedItem().toString();
                FielderId = filder_Hash.get(FielderWd);
                Log.d("Fielder", FielderWd);
                Log.d("FielderId", filder_Hash.get(FielderWd));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        selectBatsman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                wicketPlayer = selectBatsman.getSelectedItem().toString();
                wicketPlayerRole = batsman_Hash.get(wicketPlayer);
                wicketPlayerId2 = batsman_Hash2.get(wicketPlayer);
                Log.d("wicketPlayer", wicketPlayer + "===role" + wicketPlayerRole + "=====Idis==" + wicketPlayerId2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows a toast; otherwise the text is parsed to an int, so "02"
                // becomes 2 and goes out as "2".
                String playerRun = tvEnterRun.getText().toString();
                if (playerRun.length() > 0) {
                    int updatedRuns = Integer.parseInt(tvEnterRun.getText().toString());
                    // Yes requires fielder, batsman and wicket type. The runs are parsed but not
                    // sent in this branch, which sends ball_type "WD", extra_run "1", is_wicket
                    // "1" and run_type "WD".
                    if (checkBtn.equals("Yes")) {

                        String wd_wicket_player = FielderId;
                        String wd_wicket_batsman = wicketPlayerId2;
                        String wd_wicket_type = wicket_type;
                        String wicket_player_type = wicketPlayerRole;
                        Log.d("wd_wicket_player", wd_wicket_player);
                        Log.d("wd_wicket_batsman", wd_wicket_batsman);
                        Log.d("wd_wicket_type", wd_wicket_type);
                        Log.d("wicket_player_type1", wicket_player_type);
                        if (wd_wicket_player.equals("Select Fielder") || wd_wicket_batsman.equals("Select Batsman") || wd_wicket_type.equals("Wicket Type")) {
                            Toast.makeText(getActivity(), "Select Fielder, Batsman and Wicket Type", Toast.LENGTH_SHORT).show();
                        } else {
                            saveUpdateWideBall("0", "0", "0", "WD", wd_wicket_player, wd_wicket_batsman, wd_wicket_type, "0", "1", wicket_player_type, "0", "1", "WD");
                            dialog.dismiss();

                        }
                    } else {
                        // Without a wicket the parsed runs go out as extra_other_run, with
                        // player_run "0" and extra_run "1"; entering 3 sends extra_other_run "3".
                        saveUpdateWideBall("0", "0", "0", "WD", "0", "0", "0", "0", "1", "", String.valueOf(updatedRuns), "0", "WD");
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter Run", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts update_wide_run with the same parameter set as the no-ball save, under a different
     * Type.
     */
    private void saveUpdateWideBall(final String played_run, final String player_run,
                                    final String is_ball_fair, final String ball_type, final String fielder,
                                    final String out_batsman, final String wicket_type, final String run_taken,
                                    final String extra_run, final String wicket_player_type,
                                    final String extra_other_run, final String is_wicket,
                                    final String run_type) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("updateWideRun", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "update_wide_run");
                // As in the no-ball save, the later puts of match_id and inning_no from the ball's
                // fields replace these session values.
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("inning_no", Session.GetPreference(getActivity(), "inning_match", ""));
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);
                params.put("score_created_at", score_created_at);
                params.put("tourn_id", tourn_id);
                params.put("match_id", match_id);
                params.put("day", day);
                params.put("inning_no", inning_no);
                params.put("session_no", session_no);
                params.put("batting_team_id", batting_team_id);
                params.put("bowling_team_id", bowling_team_id);
                params.put("keeper_player_id", keeper_player_id);
                params.put("over", over);
                params.put("over_ball", over_ball);
                params.put("over_ball_no", over_ball_no);
                params.put("player_over_no", player_over_no);
                params.put("player_ball", player_ball);
                params.put("score_addedby", score_addedby);
                params.put("is_ball_fair", is_ball_fair);
                params.put("player_run", player_run);
                params.put("ball_type", ball_type);
                params.put("wicket_field_player", fielder);
                params.put("extra_run", extra_run);
                params.put("extra_other_run", extra_other_run);
                params.put("is_wicket", is_wicket);
                params.put("run_type", run_type);
                params.put("wicket_type", wicket_type);
                params.put("wicket_player", out_batsman);
                params.put("wicket_player_type", wicket_player_type);

                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("score_created_at", score_created_at);
                Log.d("day", day);
                Log.d("inning_no", inning_no);
                Log.d("session_no", session_no);
                Log.d("batting_team_id", batting_team_id);
                Log.d("bowling_team_id", bowling_team_id);
                Log.d("keeper_player_id", keeper_player_id);
                Log.d("over", over);
                Log.d("over_ball", over_ball);
                Log.d("over_ball_no", over_ball_no);
                Log.d("team_over", team_over);
                Log.d("player_over", player_over);
                Log.d("player_over_no", player_over_no);
                Log.d("player_ball", player_ball);
                Log.d("score_addedby", score_addedby);
                Log.d("tourn_id", tourn_id);
                Log.d("match_id", match_id);

                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);


                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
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
     * Asks for the leg-bye runs with the keyboard forced open, accepts only whole numbers of at
     * least 1, and hands them to updateLbRun.
     */
    private void updateLbDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_lb_run);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why both
        // buttons hide it before dismissing the dialog.
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tvEnterRun.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playerRun = tvEnterRun.getText().toString();
                if (playerRun.equals("")) {
                    Toast.makeText(getActivity(), "Enter Valid Run", Toast.LENGTH_SHORT).show();
                } else {
                    // "0" parses to 0 and is rejected with the same toast as an empty entry; "3"
                    // passes and is sent as extra_other_run "3".
                    int updatedRuns = Integer.parseInt(tvEnterRun.getText().toString());
                    if (updatedRuns < 1) {
                        Toast.makeText(getActivity(), "Enter Valid Run", Toast.LENGTH_SHORT).show();
                    } else {
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }

                        // A leg-bye goes out as a fair ball, is_ball_fair "1", with ball_type and
                        // run_type "LB", player_run "0" and the runs in extra_other_run.
                        updateLbRun("0", "0", "1", "LB", "0", "0", "0", "0", "0", "", String.valueOf(updatedRuns), "0", "LB");
                        dialog.dismiss();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts update_lb_run. Unlike the wide and no-ball requests, it sends no ball context, only
     * the session match_id, the ball's inning_no and the ids.
     */
    private void updateLbRun(final String played_run, final String player_run, final String is_ball_fair,
                             final String ball_type, final String fielder, final String out_batsman,
                             final String wicket_type, final String run_taken, final String extra_run,
                             final String wicket_player_type, final String extra_other_run,
                             final String is_wicket, final String run_type) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("updateLbRun", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "update_lb_run");
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                // The inning comes from the loaded ball, while match_id comes from the session.
                params.put("inning_no", inning_no);
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);
                params.put("is_ball_fair", is_ball_fair);
                params.put("player_run", player_run);
                params.put("ball_type", ball_type);
                params.put("wicket_field_player", fielder);
                params.put("extra_run", extra_run);

                params.put("extra_other_run", extra_other_run);
                params.put("is_wicket", is_wicket);
                params.put("run_type", run_type);
                params.put("wicket_type", wicket_type);
                params.put("wicket_player", out_batsman);
                params.put("wicket_player_type", wicket_player_type);

                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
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
     * Reuses the leg-bye layout and relabels its heading as BYE. The input rules match
     * updateLbDailog, and valid runs go to updateByeRun.
     */
    private void updateByeDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_lb_run);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        TextView tvMainLabel = dialog.findViewById(R.id.tvMainLabel);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
        tvMainLabel.setText("BYE");

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tvEnterRun.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playerRun = tvEnterRun.getText().toString();
                if (playerRun.equals("")) {
                    Toast.makeText(getActivity(), "Enter Valid Run", Toast.LENGTH_SHORT).show();
                } else {
                    int updatedRuns = Integer.parseInt(tvEnterRun.getText().toString());
                    if (updatedRuns < 1) {
                        Toast.makeText(getActivity(), "Enter Valid Run", Toast.LENGTH_SHORT).show();
                    } else {
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }

                        // Entering 2 sends is_ball_fair "1", ball_type and run_type "BYE",
                        // player_run "0", extra_run "0" and extra_other_run "2".
                        updateByeRun("0", "0", "1", "BYE", "0", "0", "0", "0", "0", "", String.valueOf(updatedRuns), "0", "BYE");
                        dialog.dismiss();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts update_bye_run with the session match id, the ball's inning and the current player
     * ids; like the leg-bye save, it sends no other ball context.
     */
    private void updateByeRun(final String played_run, final String player_run, final String is_ball_fair,
                              final String ball_type, final String fielder, final String out_batsman,
                              final String wicket_type, final String run_taken, final String extra_run,
                              final String wicket_player_type, final String extra_other_run, final String is_wicket,
                              final String run_type) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("updateByeRun", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "update_bye_run");
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("inning_no", inning_no);
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);
                params.put("is_ball_fair", is_ball_fair);
                params.put("player_run", player_run);
                params.put("ball_type", ball_type);
                params.put("wicket_field_player", fielder);
                params.put("extra_run", extra_run);
                params.put("extra_other_run", extra_other_run);
                params.put("is_wicket", is_wicket);
                params.put("run_type", run_type);
                params.put("wicket_type", wicket_type);
                params.put("wicket_player", out_batsman);
                params.put("wicket_player_type", wicket_player_type);

                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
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
     * Fills the shared popup layout with one row per bowler from the loaded list, suffixing roles
     * through the getPlayerRole2 accessors. Choosing a row changes only the bowler label and
     * bowlerId on this screen; Submit or a later save sends them.
     */
    private void bowlerPopup(ArrayList<getsetModel> bowlerList) {
        Log.d("bowlerList", bowlerList.toString());
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_strikers_layout);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        TextView tvTeamName = dialog.findViewById(R.id.tvTeamName);
        TextView tvPopupName = dialog.findViewById(R.id.tvPopupName);
        tvPopupName.setText("Select Bowler");
        // The heading uses the session value stored under boeling_team.
        tvTeamName.setText(Session.GetPreference(getActivity(), "boeling_team", ""));

        for (int i = 0; i < bowlerList.size(); i++) {
            final getsetModel model = bowlerList.get(i);
            // getPlayerRole2 codes map like the fielder roles: "1" C, "2" VC, "3" WK, "0" and "4"
            // no suffix, any other value Sub.
            if (model.getPlayerRole2().equals("0")) {
                playerRoletxt = "";
            } else if (model.getPlayerRole2().equals("1")) {
                playerRoletxt = " - (C)";
            } else if (model.getPlayerRole2().equals("2")) {
                playerRoletxt = " - (VC)";
            } else if (model.getPlayerRole2().equals("3")) {
                playerRoletxt = " - (WK)";
            } else if (model.getPlayerRole2().equals("4")) {
                playerRoletxt = "";
            } else {
                playerRoletxt = " - (Sub)";
            }


            // Each row is a horizontal LinearLayout with a 20-pixel top margin, holding the
            // visible label and a hidden id view.
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setWeightSum(2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 20, 0, 0);
            linearLayout.setLayoutParams(layoutParams);

            final TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            // The hidden TextView carries the row's player id, and the click listener reads the id
            // back from it.
            final TextView textViewId = new TextView(getActivity());
            textView.setText(model.getPlayerName2() + " " + playerRoletxt);
            textViewId.setText(model.getPlayerId2());
            textViewId.setVisibility(View.GONE);

            // The highlight compares ids with the session's bowler_id, so it marks that bowler
            // even after a different one is picked on this screen.
            if (Session.GetPreference(getActivity(), "bowler_id", "").equals(model.getPlayerId2())) {
                textView.setTextColor(Color.parseColor("#ef233c"));
                textView.setTypeface(null, Typeface.BOLD);
            }

            linearLayout.addView(textView);
            linearLayout.addView(textViewId);

            mainLayout.addView(linearLayout);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bowler_id = textViewId.getText().toString();
                    String bowler_name = textView.getText().toString();
                    // The label takes the row text, role suffix included, so a captain appears as
                    // "Name  - (C)" on the main screen.
                    tvSelectBowler.setText(bowler_name);
                    bowlerId = bowler_id;
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Posts update_stricker_nonstricker_bowler with the session match id, the record id and the
     * three current player ids; no run or ball data is sent.
     */
    private void updateStrickerNonstricker() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("updateResponse", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "update_stricker_nonstricker_bowler");
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);

                Log.d("recordId", recordId);
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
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
     * Asks for the corrected runs and sends them through saveupdateRun; only an empty entry is
     * rejected, so "0" is accepted.
     */
    private void updateRunDailog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_update_run);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = dialog.findViewById(R.id.btnSubmit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String updatedRun = tvEnterRun.getText().toString();
                if (updatedRun.equals("")) {
                    Toast.makeText(getActivity(), "Enter Runs", Toast.LENGTH_SHORT).show();
                } else {
                    // Sent as a fair ball: player_run is the text as typed, is_ball_fair "1",
                    // run_taken, extra_run, extra_other_run and is_wicket "0", and ball_type,
                    // run_type and the wicket fields empty.
                    saveupdateRun("0", updatedRun, "1", "", "", "", "", "0", "0", "", "0", "0", "");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts update_run; of all the saves, only this one also sends run_taken.
     */
    private void saveupdateRun(final String played_run, final String player_run, final String is_ball_fair,
                               final String ball_type, final String fielder, final String out_batsman,
                               final String wicket_type, final String run_taken, final String extra_run,
                               final String wicket_player_type, final String extra_other_run,
                               final String is_wicket, final String run_type) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("UpdateRunResponse", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String result = j.getString("result");
                        if (result.equals("success")) {
                            Toast.makeText(getActivity(), "Update Successfully", Toast.LENGTH_SHORT).show();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new EditScore();
                            Bundle bundle = new Bundle();
                            fragment.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, fragment);
                            ft.commit();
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "update_run");
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("inning_no", inning_no);
                params.put("recordId", recordId);
                params.put("strikerId", strikerId);
                params.put("nonStrikerId", nonStrikerId);
                params.put("bowlerId", bowlerId);
                params.put("is_ball_fair", is_ball_fair);
                params.put("player_run", player_run);
                params.put("ball_type", ball_type);
                params.put("wicket_field_player", fielder);
                params.put("extra_run", extra_run);
                params.put("extra_other_run", extra_other_run);
                params.put("is_wicket", is_wicket);
                params.put("run_type", run_type);
                params.put("wicket_type", wicket_type);
                params.put("run_taken", run_taken);
                params.put("wicket_player", out_batsman);
                params.put("wicket_player_type", wicket_player_type);

                Log.d("recordId", recordId);
                // The logged inning is the session value, while the request itself sends the
                // ball's inning_no.
                Log.d("inning_no", Session.GetPreference(getActivity(), "inning_match", ""));
                Log.d("strikerId", strikerId);
                Log.d("nonStrikerId", nonStrikerId);
                Log.d("bowlerId", bowlerId);
                Log.d("updatedRuns", player_run);
                Log.d("is_ball_fair", is_ball_fair);
                Log.d("player_run", player_run);
                Log.d("ball_type", ball_type);
                Log.d("fielder", fielder);
                Log.d("extra_run", extra_run);
                Log.d("extra_other_run", extra_other_run);
                Log.d("is_wicket", is_wicket);
                Log.d("run_type", run_type);
                Log.d("wicket_type", wicket_type);
                Log.d("run_taken", run_taken);
                Log.d("out_batsman", out_batsman);
                Log.d("wicket_player_type", wicket_player_type);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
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
     * Fetches the batting side's players with get_batting_team_list and, on success, opens
     * showBatsManDailog for the given role. The response must be a JSON array of objects with
     * team_player_name, player_id and is_out; a parse failure ends in the catch and no popup
     * opens.
     */
    private void selectStrickerBatsMan(final String playerId, final String striker) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        // A fresh list for each call means a second tap builds its popup only from the new
        // response.
        batsManList = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("getStrikerUpdate", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        Log.d("getStrickerLength", "=" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = jsonArray.getJSONObject(i);
                            String player_name = j.getString("team_player_name");
                            String player_id = j.getString("player_id");
                            String is_out = j.getString("is_out");
                            getsetModel model = new getsetModel();
                            model.setPlayerName(player_name);
                            model.setPlayerId(player_id);
                            model.setIsOut(is_out);
                            batsManList.add(model);
                        }
                        showBatsManDailog(batsManList, striker);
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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "get_batting_team_list");
                // The inning comes from matchInningScorer, set from the loaded ball, and member_id
                // is the integer session value turned into text, "0" when absent.
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("player_id", playerId);
                params.put("batting_team_id", battingTeamId);
                params.put("inning_no", matchInningScorer);
                params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0) + "");
                params.put("role_id", Session.GetPreference(getActivity(), "role_id", "0") + "");


                Log.d("player_idgetbatting", " " + playerId);
                Log.d("batting_team_id", " " + battingTeamId);
                Log.d("member_id", " " + Session.GetPreferenceNew(getActivity(), "memberid", 0));
                Log.d("match_id", " " + Session.GetPreference(getActivity(), "matchid", ""));
                Log.d("role_id", " " + Session.GetPreference(getActivity(), "role_id", "0") + "");
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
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
     * Lists the batting players in the shared popup; the role string picks the heading and which
     * label and id a pick updates. Players with is_out "1" show " (OUT)" and get no click
     * listener, so they cannot be picked.
     */
    private void showBatsManDailog(final ArrayList<getsetModel> batsManList, final String striker) {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_strikers_layout);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        TextView tvTeamName = dialog.findViewById(R.id.tvTeamName);
        TextView tvPopupName = dialog.findViewById(R.id.tvPopupName);
        if (striker.equals("striker")) {
            tvPopupName.setText("Select Striker Batsman");
        } else {
            tvPopupName.setText("Select Non Striker Batsman");
        }
        // The heading uses the session value stored under batting_team.
        tvTeamName.setText(Session.GetPreference(getActivity(), "batting_team", ""));
        Log.d("plyerType", striker);
        for (int i = 0; i < batsManList.size(); i++) {
            final getsetModel model = batsManList.get(i);

            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setWeightSum(2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 20, 0, 0);
            linearLayout.setLayoutParams(layoutParams);

            final TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));
            final TextView textViewId = new TextView(getActivity());
            // is_out is compared with "1"; any other value, including "0", leaves the player
            // selectable.
            if (model.getIsOut().equals("1")) {
                textView.setText(model.getPlayerName() + " (OUT)");
            } else {
                textView.setText(model.getPlayerName());
            }

            textViewId.setText(model.getPlayerId());
            textViewId.setVisibility(View.GONE);
            linearLayout.addView(textView);
            linearLayout.addView(textViewId);
            mainLayout.addView(linearLayout);
            // finalI is captured only for the log line in the click handler.
            final int finalI = i;
            if (!(model.getIsOut().equals("1"))) {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("linearLayoutPos", String.valueOf(finalI));
                        Log.d("playerId", textViewId.getText().toString());
                        // "striker" updates the striker label and id; any other role string
                        // updates the non-striker.
                        if (striker.equals("striker")) {
                            strikerbatsman.setText(textView.getText().toString());
                            strikerId = textViewId.getText().toString();
                        } else {
                            nonstrikerbatsman.setText(textView.getText().toString());
                            nonStrikerId = textViewId.getText().toString();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
        dialog.show();
    }

    /**
     * Loads the ball with get_ball_details and fills the screen and the state the dialogs depend
     * on. The lists are replaced before the request, so a reload never appends to old entries.
     * getString and getJSONArray throw on a missing key, which ends parsing at that key and leaves
     * every later field as it was.
     */
    private void getBallDetails(final String recordId) {
        bowlerListAll = new ArrayList<>();
        fielderPlayerList = new ArrayList<>();
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                Log.d("getBallDetails", "=" + response.toString());
                if (getActivity() != null && isAdded()) {
                    try {
                        JSONObject j = new JSONObject(response);
                        String stricker = j.getString("stricker");
                        String nonStricker = j.getString("nonstricker");
                        String bowlerName = j.getString("bowler");
                        // The response object must carry stricker, nonstricker, bowler, ballData,
                        // ballerList and FielderList.
                        strikerbatsman.setText(stricker);
                        nonstrikerbatsman.setText(nonStricker);
                        tvSelectBowler.setText(bowlerName);
                        // Setting the adapter here, before ballData is parsed, makes the
                        // update-type spinner usable; the ids its dialogs rely on are read just
                        // below.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, typeList);
                        selectUpdateBallType.setAdapter(adapter);

                        JSONObject ballData = j.getJSONObject("ballData");
                        // Ids are kept apart from the display names, so the pickers and saves work
                        // with ids while the labels show names.
                        strikerId = ballData.getString("striker_player_id");
                        nonStrikerId = ballData.getString("non_striker_player_id");
                        bowlerId = ballData.getString("bowler_player_id");
                        battingTeamId = ballData.getString("batting_team_id");
                        bowlingTeamId = ballData.getString("bowling_team_id");
                        // inning_no is stored twice: as matchInningScorer for the batsman list
                        // request and as inning_no for the saves.
                        matchInningScorer = ballData.getString("inning_no");
                        score_created_at = ballData.getString("score_created_at");
                        tourn_id = ballData.getString("tourn_id");
                        match_id = ballData.getString("match_id");
                        day = ballData.getString("day");
                        inning_no = ballData.getString("inning_no");
                        session_no = ballData.getString("session_no");
                        batting_team_id = ballData.getString("batting_team_id");
                        bowling_team_id = ballData.getString("bowling_team_id");
                        keeper_player_id = ballData.getString("keeper_player_id");
                        over = ballData.getString("over");
                        over_ball = ballData.getString("over_ball");
                        over_ball_no = ballData.getString("over_ball_no");
                        team_over = ballData.getString("team_over");
                        player_over = ballData.getString("player_over");
                        player_over_no = ballData.getString("player_over_no");
                        player_ball = ballData.getString("player_ball");
                        score_addedby = ballData.getString("score_addedby");


                        // Bowlers are stored through the ...2 setters, which bowlerPopup reads
                        // back.
                        JSONArray boweerArray = j.getJSONArray("ballerList");
                        for (int i = 0; i < boweerArray.length(); i++) {
                            JSONObject jsonObject1 = boweerArray.getJSONObject(i);
                            String player_id2 = jsonObject1.getString("player_id");
                            String team_player_name2 = jsonObject1.getString("team_player_name");
                            String team_player_role2 = jsonObject1.getString("team_player_role");
                            getsetModel model = new getsetModel();
                            model.setPlayerId2(player_id2);
                            model.setPlayerName2(team_player_name2);
                            model.setPlayerRole2(team_player_role2);
                            bowlerListAll.add(model);
                        }
                        // "FielderList" goes into fielderPlayerList through the plain setters and
                        // setpRole, which the fielder spinners read.
                        JSONArray FielderArray = j.getJSONArray("FielderList");
                        for (int i = 0; i < FielderArray.length(); i++) {
                            JSONObject jsonObject1 = FielderArray.getJSONObject(i);
                            String player_id = jsonObject1.getString("player_id");
                            String team_player_name = jsonObject1.getString("team_player_name");
                            String team_player_role = jsonObject1.getString("team_player_role");
                            getsetModel model = new getsetModel();
                            model.setPlayerId(player_id);
                            model.setPlayerName(team_player_name);
                            model.setpRole(team_player_role);
                            fielderPlayerList.add(model);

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
                } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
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
                params.put("Type", "get_ball_details");
                // The session match id and the record id identify the ball; nothing else is sent.
                params.put("match_id", Session.GetPreference(getActivity(), "matchid", ""));
                params.put("recordId", recordId);


                Log.d("recordId", recordId);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Single attempt with a 50000 ms timeout; a failure goes straight to the error listener
        // above.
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


}
