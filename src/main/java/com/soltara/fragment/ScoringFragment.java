/*
 * Records one delivery at a time for a single match and keeps the screen in step with the totals
 * that the server returns. onCreateView wires the run, extra, wicket, edit and end-innings
 * buttons. Every scoring action first checks ready(), then either posts at once or opens a popup
 * whose choices become the eleven columns passed to saveBall. All network calls go through post(),
 * which shows the progress dialog and forwards the body only while the fragment is attached. A
 * successful ball or innings end triggers getScoringDetails, which reloads the innings number,
 * team ids, over progress and player lists, after which showPlayers redraws from the session.
 */
package com.soltara.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.soltara.Classes.getsetModel;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ball-by-ball scoring of the match named by the "matchId" argument. The server keeps the balls
 * and the totals; this screen keeps the current innings, batsmen, bowler and team names in the
 * session (read again by EditBallDetails), sends each ball with the same columns the edit
 * requests use, and turns the strike after odd runs and at the end of an over.
 */
public class ScoringFragment extends Fragment {
    /**
     * Static and shared by all instances of this class; post() creates it on the first request.
     */
    private static RequestQueue requestQueue;

    View view;
    FragmentManager fm;
    ProgressDialog pg;
    /**
     * Every action in this class posts here; the "Type" parameter tells them apart.
     */
    String url = "https://scoring.example/".concat("Android_app/").concat("getlist.php");
    TextView tvScoringTeam, tvScoringInning, tvScoringTotal, strikerbatsman, nonstrikerbatsman, tvSelectBowler,
            tvStrikerRun, tvStrikerBalls, tvNonStrikerRun, tvNonStrikerBalls;
    /**
     * These stay empty until the first scoring-details response arrives, and saveBall sends
     * whatever they hold at that moment.
     */
    String matchId = "", tournId = "", inningNo = "", battingTeamId = "", bowlingTeamId = "";
    /**
     * Legal balls already bowled in the current over, as the server last reported them.
     */
    int overBall = 0;
    /**
     * bowlerListAll holds "ballerList" (bowler popup, *2 fields); fielderList holds "FielderList".
     */
    ArrayList<getsetModel> bowlerListAll = new ArrayList<>();
    /**
     * Index i in this list is spinner position i + 1 in setupWicket, because position 0 is the
     * hint; wicketChoice relies on that offset.
     */
    ArrayList<getsetModel> fielderList = new ArrayList<>();
    /**
     * Replaced by each scoring response; figures() searches it by player_id.
     */
    JSONArray batsmanFigures = new JSONArray();
    /**
     * The six session keys that say who is batting and bowling. They are cleared together on a new
     * match, a new innings and an ended innings.
     */
    String[] playerKeys = {"striker_id", "striker_name", "non_striker_id", "non_striker_name", "bowler_id", "bowler_name"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scoring_ball, container, false);
        ((MainActivity) getActivity()).settoolbarname("Scoring");
        ((MainActivity) getActivity()).ondashboard();
        fm = getActivity().getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        // With no arguments, matchId stays "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getString("matchId", "");
        }
        // The batsmen and bowler kept in the session belong to one match ("scoring_matchid");
        // "matchid" is already saved when the match is opened.
        if (!pref("scoring_matchid").equals(matchId)) {
            clear(playerKeys);
        }
        // Saved only after the comparison above, so that check sees the match scored last time,
        // not this one.
        Session.SavePreference(getActivity(), "matchid", matchId);
        Session.SavePreference(getActivity(), "scoring_matchid", matchId);

        tvScoringTeam = view.findViewById(R.id.tvScoringTeam);
        tvScoringInning = view.findViewById(R.id.tvScoringInning);
        tvScoringTotal = view.findViewById(R.id.tvScoringTotal);
        strikerbatsman = view.findViewById(R.id.strikerbatsman);
        nonstrikerbatsman = view.findViewById(R.id.nonstrikerbatsman);
        tvSelectBowler = view.findViewById(R.id.tvSelectBowler);
        tvStrikerRun = view.findViewById(R.id.tvStrikerRun);
        tvStrikerBalls = view.findViewById(R.id.tvStrikerBalls);
        tvNonStrikerRun = view.findViewById(R.id.tvNonStrikerRun);
        tvNonStrikerBalls = view.findViewById(R.id.tvNonStrikerBalls);

        // Each batsman label opens the selection popup for its own slot.
        strikerbatsman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBatsman("striker");
            }
        });
        nonstrikerbatsman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBatsman("non_striker");
            }
        });
        tvSelectBowler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bowlerPopup();
            }
        });
        view.findViewById(R.id.btnSwitchBatsman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swap only rewrites the session, so the labels must be redrawn afterwards.
                swap();
                showPlayers();
            }
        });
        // runButtons[i] pairs with runs[i] by index, and there is no five-run button. Each
        // listener captures its own run string, because saveBall takes every column as text.
        int[] runButtons = {R.id.btnRun0, R.id.btnRun1, R.id.btnRun2, R.id.btnRun3, R.id.btnRun4, R.id.btnRun6};
        final int[] runs = {0, 1, 2, 3, 4, 6};
        for (int i = 0; i < runButtons.length; i++) {
            final String run = String.valueOf(runs[i]);
            view.findViewById(runButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ready()) {
                        // A plain scoring shot: a legal ball, runs credited to the batsman, no
                        // extra and no wicket.
                        saveBall(run, "1", "", "", "0", "0", "0", "", "", "", "");
                    }
                }
            });
        }
        view.findViewById(R.id.btnWide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready()) {
                    // A wide offers only Stumped and Run Out as dismissals; the first entry is the
                    // spinner hint.
                    extraDialog(R.layout.popup_wd_run, "WD", new String[]{"Wicket Type", "Stumped", "Run Out"});
                }
            }
        });
        view.findViewById(R.id.btnNoBall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready()) {
                    // A no ball allows only a run out.
                    extraDialog(R.layout.popup_nb_run, "NB", new String[]{"Wicket Type", "Run Out"});
                }
            }
        });
        view.findViewById(R.id.btnBye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready()) {
                    // Byes and leg byes share one dialog; only the label and the posted type
                    // differ.
                    byeLbDialog("BYE");
                }
            }
        });
        view.findViewById(R.id.btnLb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready()) {
                    byeLbDialog("LB");
                }
            }
        });
        view.findViewById(R.id.btnOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ready()) {
                    outDialog();
                }
            }
        });
        view.findViewById(R.id.btnEditBalls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens EditScore with an empty bundle on the back stack. Coming back recreates
                // this view, which redraws the players from the session and reloads the totals.
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new EditScore();
                fragment.setArguments(new Bundle());
                ft.replace(R.id.MainFrameContainer, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        view.findViewById(R.id.btnEndInning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure to End this Inning?");
                // The innings ends only after confirmation.
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endInning();
                        dialog.dismiss();
                    }
                });
                // A null listener lets the dialog simply close on NO.
                builder.setNegativeButton("NO", null);
                builder.create().show();
            }
        });

        // Drawn from the session first, so chosen players appear before the network answers. Their
        // figures read zero until batsmanFigures arrives.
        showPlayers();
        getScoringDetails();
        return view;
    }

    /**
     * A missing key reads as "", which is the value every emptiness check in this class compares
     * against.
     */
    private String pref(String key) {
        return Session.GetPreference(getActivity(), key, "");
    }

    /**
     * Writes "" instead of removing the key, so pref reads it back as empty.
     */
    private void clear(String... keys) {
        for (String key : keys) {
            Session.SavePreference(getActivity(), key, "");
        }
    }

    /**
     * Swaps striker and non-striker in the session.
     */
    private void swap() {
        // Both striker values are saved first, because the next two writes overwrite them.
        String id = pref("striker_id"), name = pref("striker_name");
        Session.SavePreference(getActivity(), "striker_id", pref("non_striker_id"));
        Session.SavePreference(getActivity(), "striker_name", pref("non_striker_name"));
        Session.SavePreference(getActivity(), "non_striker_id", id);
        Session.SavePreference(getActivity(), "non_striker_name", name);
    }

    private boolean ready() {
        // Only the ids are checked; a set id with an empty name still passes.
        if (pref("striker_id").equals("") || pref("non_striker_id").equals("") || pref("bowler_id").equals("")) {
            Toast.makeText(getActivity(), "Select Striker, Non Striker and Bowler", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showPlayers() {
        // A name is shown only when its id is set; otherwise the slot shows its prompt.
        strikerbatsman.setText(pref("striker_id").equals("") ? "Select Striker" : pref("striker_name"));
        nonstrikerbatsman.setText(pref("non_striker_id").equals("") ? "Select Non Striker" : pref("non_striker_name"));
        tvSelectBowler.setText(pref("bowler_id").equals("") ? "Select Bowler" : pref("bowler_name"));
        figures(pref("striker_id"), tvStrikerRun, tvStrikerBalls);
        figures(pref("non_striker_id"), tvNonStrikerRun, tvNonStrikerBalls);
    }

    /**
     * Shows runs and balls of one batsman from the "batsmanList" of the last scoring response.
     */
    private void figures(String playerId, TextView tvRun, TextView tvBalls) {
        // Defaults to zero first, so a batsman with no row, or an empty slot, shows "0" and "(0)".
        tvRun.setText("0");
        tvBalls.setText("(0)");
        try {
            for (int i = 0; i < batsmanFigures.length(); i++) {
                JSONObject j = batsmanFigures.getJSONObject(i);
                // The loop does not stop at a match, so if two rows share an id, the later row
                // wins.
                if (j.getString("player_id").equals(playerId)) {
                    tvRun.setText(j.getString("run"));
                    tvBalls.setText("(" + j.getString("balls") + ")");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String roleText(String role) {
        // "0" and "4" get no suffix, "1" to "3" get C, VC and WK, and any other value, ""
        // included, becomes Sub. For example, "3" gives " - (WK)".
        if (role.equals("0") || role.equals("4")) {
            return "";
        } else if (role.equals("1")) {
            return " - (C)";
        } else if (role.equals("2")) {
            return " - (VC)";
        } else if (role.equals("3")) {
            return " - (WK)";
        }
        return " - (Sub)";
    }

    /**
     * Spinner adapter whose first row is a hint that cannot be picked.
     */
    private ArrayAdapter<String> hintAdapter(List<String> list) {
        return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list) {
            @Override
            public boolean isEnabled(int position) {
                // The hint row can't be picked from the dropdown, but a new spinner still starts
                // on it, so callers must treat position 0 as "nothing chosen".
                return position != 0;
            }
        };
    }

    private Dialog popup(int layout) {
        // A full-screen style with a transparent window background, so only the inflated layout is
        // drawn.
        Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Adds one tappable name row to a list popup.
     */
    private TextView popupRow(LinearLayout mainLayout, String text) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        // Adds 20 px above and below each row so that names are easier to tap.
        textView.setPadding(0, 20, 0, 20);
        mainLayout.addView(textView);
        return textView;
    }

    /**
     * Lists the batting side (server marks dismissed players) and puts the chosen player in the
     * given slot, "striker" or "non_striker".
     */
    private void selectBatsman(final String slot) {
        // The player already in the other slot is sent as player_id, together with the batting
        // team and the innings.
        final String otherId = slot.equals("striker") ? pref("non_striker_id") : pref("striker_id");
        Map<String, String> params = new HashMap<>();
        params.put("Type", "get_batting_team_list");
        params.put("match_id", matchId);
        params.put("player_id", otherId);
        params.put("batting_team_id", battingTeamId);
        params.put("inning_no", inningNo);
        params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0) + "");
        params.put("role_id", Session.GetPreference(getActivity(), "role_id", "0") + "");
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON array. The dialog is shown only after every element
                    // has parsed, so a bad element means no popup at all.
                    JSONArray jsonArray = new JSONArray(response);
                    final Dialog dialog = popup(R.layout.popup_strikers_layout);
                    LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
                    ((TextView) dialog.findViewById(R.id.tvTeamName)).setText(pref("batting_team"));
                    ((TextView) dialog.findViewById(R.id.tvPopupName)).setText(slot.equals("striker") ? "Select Striker Batsman" : "Select Non Striker Batsman");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject j = jsonArray.getJSONObject(i);
                        final String name = j.getString("team_player_name");
                        final String id = j.getString("player_id");
                        // Dismissed players are listed but cannot be chosen.
                        if (j.getString("is_out").equals("1")) {
                            popupRow(mainLayout, name + " (OUT)");
                        } else {
                            popupRow(mainLayout, name).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // slot + "_id" gives "striker_id" or "non_striker_id", the
                                    // same keys listed in playerKeys.
                                    Session.SavePreference(getActivity(), slot + "_id", id);
                                    Session.SavePreference(getActivity(), slot + "_name", name);
                                    showPlayers();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No request is made here: the list comes from the last scoring-details response, so the popup
     * is empty until that response has arrived.
     */
    private void bowlerPopup() {
        final Dialog dialog = popup(R.layout.popup_strikers_layout);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        ((TextView) dialog.findViewById(R.id.tvTeamName)).setText(pref("boeling_team"));
        ((TextView) dialog.findViewById(R.id.tvPopupName)).setText("Select Bowler");
        for (int i = 0; i < bowlerListAll.size(); i++) {
            final getsetModel model = bowlerListAll.get(i);
            // The role suffix becomes part of the saved bowler_name, so it also shows on the
            // bowler label.
            final String name = model.getPlayerName2() + roleText(model.getPlayerRole2());
            TextView row = popupRow(mainLayout, name);
            // The current bowler is highlighted.
            if (pref("bowler_id").equals(model.getPlayerId2())) {
                // Matching is by id against the session value.
                row.setTextColor(Color.parseColor("#ef233c"));
                row.setTypeface(null, Typeface.BOLD);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Session.SavePreference(getActivity(), "bowler_id", model.getPlayerId2());
                    Session.SavePreference(getActivity(), "bowler_name", name);
                    showPlayers();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Fills the three wicket spinners of a popup: wicket type, fielder (FielderList) and the out
     * batsman (1 striker, 2 non-striker).
     */
    private void setupWicket(Dialog dialog, String[] types) {
        // The hint goes first, so fielder spinner position p maps to fielderList index p - 1.
        ArrayList<String> fielders = new ArrayList<>();
        fielders.add("Select Fielder");
        for (int i = 0; i < fielderList.size(); i++) {
            fielders.add(fielderList.get(i).getPlayerName() + roleText(fielderList.get(i).getpRole()));
        }
        ((Spinner) dialog.findViewById(R.id.selectWicketType)).setAdapter(hintAdapter(Arrays.asList(types)));
        ((Spinner) dialog.findViewById(R.id.selectFielder)).setAdapter(hintAdapter(fielders));
        ((Spinner) dialog.findViewById(R.id.selectBatsman)).setAdapter(hintAdapter(Arrays.asList("Select Batsman", pref("striker_name"), pref("non_striker_name"))));
    }

    /**
     * Reads the wicket spinners as {type, batsman id, batsman slot, fielder id}, or shows a toast
     * and returns null when a needed choice is missing. A fielder is needed for Stumped, Run Out
     * and Caught, or always when fielderAlways is set.
     */
    private String[] wicketChoice(Dialog dialog, boolean fielderAlways) {
        // The type is read as text even at position 0, where it is the hint, which matches no
        // dismissal name.
        Spinner selectWicketType = dialog.findViewById(R.id.selectWicketType);
        int fielder = ((Spinner) dialog.findViewById(R.id.selectFielder)).getSelectedItemPosition();
        int batsman = ((Spinner) dialog.findViewById(R.id.selectBatsman)).getSelectedItemPosition();
        String type = selectWicketType.getSelectedItem().toString();
        // For example, "Bowled" from the out popup needs no fielder, but any wicket entered
        // through extraDialog does, because extraDialog passes fielderAlways as true.
        boolean fielderNeeded = fielderAlways || type.equals("Stumped") || type.equals("Run Out") || type.equals("Caught");
        if (selectWicketType.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Select Wicket Type", Toast.LENGTH_SHORT).show();
        } else if (batsman < 1) {
            Toast.makeText(getActivity(), "Select Batsman", Toast.LENGTH_SHORT).show();
        } else if (fielderNeeded && fielder < 1) {
            Toast.makeText(getActivity(), "Select Fielder", Toast.LENGTH_SHORT).show();
        } else {
            // Position 1 is the striker and 2 the non-striker. With batsman 2 and fielder 3 this
            // returns {type, non_striker_id, "non_striker", id of fielderList[2]}.
            String slot = batsman == 1 ? "striker" : "non_striker";
            return new String[]{type, pref(slot + "_id"), slot, fielder > 0 ? fielderList.get(fielder - 1).getPlayerId() : ""};
        }
        return null;
    }

    /**
     * Wide ("WD", popup_wd_run) or no ball ("NB", popup_nb_run): one extra run plus the entered
     * runs, optionally with a wicket. For a no ball the run type "None" credits the runs to the
     * batsman; "Bye" or "LB" keeps them as extras.
     */
    private void extraDialog(int layout, final String ballType, String[] wicketTypes) {
        final Dialog dialog = popup(layout);
        // Holds the wicket spinners, which are shown only while the "Yes" option is checked.
        final LinearLayout showHideLayout = dialog.findViewById(R.id.showHideLayout);
        final RadioGroup radioGroupRunType = dialog.findViewById(R.id.radioGroupRunType);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        // The spinners are filled before the dialog shows, using the fielder list from the last
        // scoring response.
        setupWicket(dialog, wicketTypes);
        ((RadioGroup) dialog.findViewById(R.id.radioGroupRun)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showHideLayout.setVisibility(checkedId == R.id.rbYes ? View.VISIBLE : View.GONE);
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String runs = tvEnterRun.getText().toString();
                // Any text is accepted here; a blank entry is the only one that keeps the dialog
                // open.
                if (runs.equals("")) {
                    Toast.makeText(getActivity(), "Enter Run", Toast.LENGTH_SHORT).show();
                    return;
                }
                String runType = ballType;
                // When the layout has no run-type group, runType stays "WD" or "NB". That is not
                // "None", so the runs go to extras.
                if (radioGroupRunType != null) {
                    runType = ((RadioButton) dialog.findViewById(radioGroupRunType.getCheckedRadioButtonId())).getText().toString();
                }
                // For a no ball with "None" and 4 entered, player_run is "4" and extra_other_run
                // "0". For a wide with 2 entered, player_run is "0" and extra_other_run "2".
                String playerRun = runType.equals("None") ? runs : "0";
                String otherRun = runType.equals("None") ? "0" : runs;
                if (((RadioButton) dialog.findViewById(R.id.rbYes)).isChecked()) {
                    String[] w = wicketChoice(dialog, true);
                    if (w == null) {
                        return;
                    }
                    // is_ball_fair is "0", so the ball does not count toward the over, and
                    // extra_run "1" is the penalty run.
                    saveBall(playerRun, "0", ballType, runType, "1", otherRun, "1", w[0], w[1], w[2], w[3]);
                } else {
                    saveBall(playerRun, "0", ballType, runType, "1", otherRun, "0", "", "", "", "");
                }
                // The early returns above keep the dialog open so the scorer can correct the
                // entry.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Byes or leg byes ("BYE" / "LB"): a legal ball, at least one run, all extras.
     */
    private void byeLbDialog(final String type) {
        final Dialog dialog = popup(R.layout.popup_lb_run);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        ((TextView) dialog.findViewById(R.id.tvMainLabel)).setText(type);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String runs = tvEnterRun.getText().toString();
                // Zero is refused, so a bye or leg bye always carries at least one run.
                if (runs.equals("") || Integer.parseInt(runs) < 1) {
                    Toast.makeText(getActivity(), "Enter Valid Run", Toast.LENGTH_SHORT).show();
                } else {
                    // For example, leg byes of 3 give a legal ball with type "LB", no batsman runs
                    // and extra_other_run "3". Three is odd, so saveBall turns the strike.
                    saveBall("0", "1", type, type, "0", runs, "0", "", "", "", "");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void outDialog() {
        final Dialog dialog = popup(R.layout.popup_out);
        final LinearLayout showHideLayout = dialog.findViewById(R.id.showHideLayout);
        final EditText tvEnterRun = dialog.findViewById(R.id.tvEnterRun);
        final Spinner selectWicketType = dialog.findViewById(R.id.selectWicketType);
        final Spinner selectBatsman = dialog.findViewById(R.id.selectBatsman);
        // Position 0 is the hint, and the spinner's text must match the names that wicketChoice
        // and the listener below compare against.
        setupWicket(dialog, new String[]{"Wicket Type", "Stumped", "Run Out", "Hit Wicket", "Timed out", "Hitting Twice",
                "Obstructing the Field", "Bowled", "Caught", "LBW", "Mankad", "Retired Not Out", "Hit Ball Twice",
                "Retired Out", "Handled the Ball", "Obstructed the Ball", "Time Out"});
        selectWicketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String type = selectWicketType.getSelectedItem().toString();
                // Runs are entered only for a run out.
                showHideLayout.setVisibility(type.equals("Run Out") ? View.VISIBLE : View.GONE);
                // Only these dismissals can take the non-striker; all others take the striker.
                if (position == 0 || type.equals("Run Out") || type.equals("Mankad") || type.equals("Obstructing the Field")) {
                    selectBatsman.setEnabled(true);
                } else {
                    // Position 1 is the striker; the spinner is locked there for every other
                    // dismissal.
                    selectBatsman.setSelection(1);
                    selectBatsman.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a run out carries runs; every other dismissal posts "0".
                String runs = "0";
                if (selectWicketType.getSelectedItem().toString().equals("Run Out")) {
                    runs = tvEnterRun.getText().toString();
                    if (runs.equals("")) {
                        Toast.makeText(getActivity(), "Enter Run", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // fielderAlways is false here, so a fielder is required only for Stumped, Run Out
                // and Caught.
                String[] w = wicketChoice(dialog, false);
                if (w == null) {
                    return;
                }
                // Retired Not Out is sent as is_wicket "2": the batsman leaves but is not out.
                saveBall(runs, "1", "", "", "0", "0", w[0].equals("Retired Not Out") ? "2" : "1", w[0], w[1], w[2], w[3]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts one ball. After "success" the strike turns on odd runs taken (player_run plus
     * extra_other_run); the dismissed batsman's slot is emptied; after the sixth legal ball the
     * strike turns again and a new bowler must be chosen. The totals are then reloaded.
     */
    private void saveBall(final String player_run, final String is_ball_fair, final String ball_type, final String run_type,
                          final String extra_run, final String extra_other_run, final String is_wicket, final String wicket_type,
                          final String wicket_player, final String wicket_player_type, final String wicket_field_player) {
        Map<String, String> params = new HashMap<>();
        params.put("Type", "save_ball_run");
        params.put("match_id", matchId);
        params.put("tourn_id", tournId);
        params.put("inning_no", inningNo);
        params.put("batting_team_id", battingTeamId);
        params.put("bowling_team_id", bowlingTeamId);
        params.put("strikerId", pref("striker_id"));
        params.put("nonStrikerId", pref("non_striker_id"));
        params.put("bowlerId", pref("bowler_id"));
        params.put("is_ball_fair", is_ball_fair);
        params.put("player_run", player_run);
        params.put("ball_type", ball_type);
        params.put("run_type", run_type);
        params.put("extra_run", extra_run);
        params.put("extra_other_run", extra_other_run);
        params.put("is_wicket", is_wicket);
        params.put("wicket_type", wicket_type);
        params.put("wicket_player", wicket_player);
        params.put("wicket_player_type", wicket_player_type);
        params.put("wicket_field_player", wicket_field_player);
        // member_id is the only session value sent with a ball.
        params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getString("result").equals("success")) {
                        // Both "1" and "2" empty the dismissed slot. wicket_player_type is
                        // "striker" or "non_striker", so this clears, for example, striker_id and
                        // striker_name.
                        if (!is_wicket.equals("0")) {
                            clear(wicket_player_type + "_id", wicket_player_type + "_name");
                        }
                        // The automatic extra_run is not counted. A single (1 + 0) turns the
                        // strike, 2 byes (0 + 2) do not, and a wide with 1 entered (0 + 1) does.
                        if ((Integer.parseInt(player_run) + Integer.parseInt(extra_other_run)) % 2 == 1) {
                            swap();
                        }
                        // overBall is the server's count before this ball, so overBall + 1
                        // includes it. With overBall 5, a legal ball ends the over. A single off
                        // that ball swaps twice, so the same batsman keeps the strike.
                        if (is_ball_fair.equals("1") && overBall + 1 >= 6) {
                            swap();
                            clear("bowler_id", "bowler_name");
                            Toast.makeText(getActivity(), "Over Completed, Select Bowler", Toast.LENGTH_SHORT).show();
                        }
                        // The reload refreshes overBall and the figures, and its listener redraws
                        // the players.
                        getScoringDetails();
                    } else {
                        Toast.makeText(getActivity(), new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void endInning() {
        Map<String, String> params = new HashMap<>();
        params.put("Type", "end_inning");
        params.put("match_id", matchId);
        params.put("inning_no", inningNo);
        params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getString("result").equals("success")) {
                        Toast.makeText(getActivity(), "Inning Ended", Toast.LENGTH_SHORT).show();
                        // All six player keys are emptied, so the next innings starts with the
                        // Select prompts.
                        clear(playerKeys);
                        getScoringDetails();
                    } else {
                        Toast.makeText(getActivity(), new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the current innings: teams, totals, balls of the current over, batsmen figures and
     * the bowling side. A new innings number empties the batsmen and bowler.
     */
    private void getScoringDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("Type", "get_scoring_details");
        params.put("match_id", matchId);
        params.put("member_id", Session.GetPreferenceNew(getActivity(), "memberid", 0));
        params.put("role_id", Session.GetPreference(getActivity(), "role_id", "0"));
        post(params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject j = new JSONObject(response);
                    tournId = j.getString("tourn_id");
                    // The fields are updated in place; saveBall and selectBatsman read them on
                    // their next call.
                    inningNo = j.getString("inning_no");
                    battingTeamId = j.getString("batting_team_id");
                    bowlingTeamId = j.getString("bowling_team_id");
                    // inning_match holds the last innings number seen. A different number means a
                    // new innings, so the batsmen and bowler are cleared.
                    if (!inningNo.equals(pref("inning_match"))) {
                        clear(playerKeys);
                    }
                    Session.SavePreference(getActivity(), "inning_match", inningNo);
                    Session.SavePreference(getActivity(), "tourn_id", tournId);
                    Session.SavePreference(getActivity(), "batting_team", j.getString("batting_team_name"));
                    // Stored under "boeling_team", the key that bowlerPopup reads.
                    Session.SavePreference(getActivity(), "boeling_team", j.getString("bowling_team_name"));
                    // The over progress that saveBall uses for its end-of-over check.
                    overBall = Integer.parseInt(j.getString("over_ball"));
                    tvScoringTeam.setText(j.getString("batting_team_name"));
                    tvScoringInning.setText("Inning " + inningNo);
                    tvScoringTotal.setText(j.getString("team_tot_run") + "/" + j.getString("team_wickets") + " (" + j.getString("tot_over") + " Ov)");
                    batsmanFigures = j.getJSONArray("batsmanList");
                    // Both lists are rebuilt from empty. A parse error part way through leaves
                    // whatever was read up to that point.
                    bowlerListAll = new ArrayList<>();
                    JSONArray ballerArray = j.getJSONArray("ballerList");
                    for (int i = 0; i < ballerArray.length(); i++) {
                        JSONObject o = ballerArray.getJSONObject(i);
                        getsetModel model = new getsetModel();
                        model.setPlayerId2(o.getString("player_id"));
                        model.setPlayerName2(o.getString("team_player_name"));
                        model.setPlayerRole2(o.getString("team_player_role"));
                        bowlerListAll.add(model);
                    }
                    fielderList = new ArrayList<>();
                    JSONArray fielderArray = j.getJSONArray("FielderList");
                    for (int i = 0; i < fielderArray.length(); i++) {
                        JSONObject o = fielderArray.getJSONObject(i);
                        getsetModel model = new getsetModel();
                        model.setPlayerId(o.getString("player_id"));
                        model.setPlayerName(o.getString("team_player_name"));
                        model.setpRole(o.getString("team_player_role"));
                        fielderList.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the labels redraw from the session even when the reply
                // fails to parse.
                showPlayers();
            }
        });
    }

    /**
     * Posts params to getlist.php and hands the body to the listener while the fragment is
     * attached.
     */
    private void post(final Map<String, String> params, final Response.Listener<String> listener) {
        // A single dialog serves all calls; each call shows it and each reply or error dismisses
        // it.
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pg.dismiss();
                // The log tag is the action name, so each call type can be filtered in the log.
                Log.d(params.get("Type"), "=" + response);
                // A reply that arrives after the fragment has left its activity is dropped, so no
                // listener touches views or the session then.
                if (getActivity() != null && isAdded()) {
                    listener.onResponse(response);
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
                } else if (error instanceof TimeoutError) {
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
                // The caller's map is sent as it stands when Volley builds the body.
                return params;
            }
        };
        // The shared queue is created from the application context on the first call.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Timeout of 50 s; retry rethrows, so every action gets a single attempt.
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
