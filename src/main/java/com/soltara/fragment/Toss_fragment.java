/*
 * Shows a toss screen for one match: two spinners pick the toss winner and the bat-or-ball choice,
 * and an overs field is filled from the fragment arguments. onCreateView reads the match data,
 * preselects any saved toss values, wires the submit button and then calls Fetchplayerselectornot,
 * which fills the per-team player counts when its response arrives. On submit, updateTossInfo
 * posts the toss data to getlist.php. In the same click, without waiting for that reply, this
 * screen is replaced by scoring or a player-selection screen chosen from those counts. Both
 * requests share one static Volley queue and this fragment's progress dialog.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Toss_fragment extends Fragment {
    /**
     * Static, so every instance of this fragment reuses the same queue; it is created lazily by
     * whichever request method runs first.
     */
    private static RequestQueue requestQueue;
    View view;
    /**
     * Filled from the fragment arguments in onCreateView; team ids and the toss choice code are
     * later compared as strings, not numbers.
     */
    String teamOne, teamTwo, teamOneId, teamTwoId, match_toss_winneridtxt, tossChoice, matchId, matchFormat;
    Spinner tosswinnerid, selectTossChoice;
    ProgressDialog pg;
    EditText etovers;
    FragmentManager fm;
    Button btn_submit;
    /**
     * Endpoint used by updateTossInfo; Fetchplayerselectornot builds the same address locally, and
     * the two calls are told apart only by their "Type" form field.
     */
    String url = "https://app-server.example/" + "Android_app/" + "getlist.php";
    ArrayAdapter tossWinnerAdapter, tossChoiceListAdapter;
    ArrayList<String> typelist = new ArrayList<String>();
    ArrayList<String> tossChoiceList = new ArrayList<String>();
    /**
     * H_Hash maps a spinner label (team name) to the id sent to the server; Toss_Hash maps
     * "Bat"/"Ball" to the codes "1"/"2".
     */
    HashMap<String, String> H_Hash = new HashMap<String, String>();
    HashMap<String, String> Toss_Hash = new HashMap<String, String>();
    LinearLayout linear_tosschoice, layouttosswinner;
    /**
     * The count fields hold "0" until the Fetchplayerselectornot response is parsed; the submit
     * handler reads them as integers.
     */
    String playerselectcount = "", teaoneplayerc = "0", tetwoplayerc = "0", match_overt = "";

    /**
     * Builds the form, fills both spinners from the arguments and starts the player-count fetch;
     * it can run again on the same instance when the user returns via the back stack, so every
     * list is rebuilt here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_toss_fragment, container, false);
        ((MainActivity) getActivity()).settoolbarname("Toss");
        ((MainActivity) getActivity()).ondashboard();
        // The activity's fragment manager is used so the submit handler can replace the content of
        // MainFrameContainer, which belongs to the activity.
        fm = getActivity().getSupportFragmentManager();
        // The custom dialog style is applied only on API 21 and above; older devices get the
        // default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        btn_submit = view.findViewById(R.id.btn_submit);
        tosswinnerid= view.findViewById(R.id.tosswinnerid);
        selectTossChoice = view.findViewById(R.id.selectTossChoice);
        etovers = view.findViewById(R.id.etovers);

        H_Hash = new HashMap<String, String>();
        Toss_Hash = new HashMap<String, String>();
        // The lists are fields that outlive the view, so without clearing, a recreated view would
        // append the hint and both teams a second time.
        typelist.clear();
        tossChoiceList.clear();


        Bundle bundle = getArguments();
        if (bundle != null) {
            teamOne = bundle.getString("team_one_name", "");
            teamTwo = bundle.getString("team_two_name", "");
            teamOneId = bundle.getString("team_one_id", "");
            teamTwoId = bundle.getString("team_two_id", "");
            match_toss_winneridtxt = bundle.getString("match_toss_winneridtxt", "");
            tossChoice = bundle.getString("toss_choice", "");
            matchId = bundle.getString("match_id", "");
            matchFormat = bundle.getString("match_format", "");
            match_overt =  bundle.getString("match_over", "");
            Log.d("matchId","=="+matchId);

        }
        // Multi-day matches have no fixed overs, so the field is locked at "0"; the submit handler
        // checks overs only for "OneDay", so this "0" is posted as is.
        if (matchFormat.equals("MultiDay")){
            etovers.setText("0");
            etovers.setFocusable(false);
            etovers.setEnabled(false);
        }else {
            etovers.setText(match_overt);
        }
        Log.d("teamOne", teamOne);
        Log.d("teamTwo", teamTwo);
        Log.d("teamOneId", teamOneId);
        Log.d("teamTwoId", teamTwoId);
        Log.d("match_toss_winneridtxt", match_toss_winneridtxt);
        Log.d("tossChoice", tossChoice);
        Log.d("matchId", matchId);

        // The hint is stored at index 0 and mapped to itself so every label has an entry; position
        // 0 is disabled in the adapter below.
        H_Hash.put("Select Toss Winner *", "Select Toss Winner *");
        typelist.add("Select Toss Winner *");
        typelist.add(teamOne);
        // Team names are the map keys, so if both teams have the same name the second put keeps
        // team two's id while getPosition still finds index 1.
        H_Hash.put(teamOne, teamOneId);
        H_Hash.put(teamTwo, teamTwoId);
        typelist.add(teamTwo);

        tossWinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, typelist) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        tosswinnerid.setAdapter(tossWinnerAdapter);

        // Preselects a saved winner by matching the saved id against each team id; for example a
        // saved id equal to teamTwoId selects index 2. Any other value, including "", leaves the
        // hint selected.
        if (match_toss_winneridtxt.equals(teamOneId)) {
            tosswinnerid.setSelection(tossWinnerAdapter.getPosition(teamOne));
        } else if (match_toss_winneridtxt.equals(teamTwoId)) {
            tosswinnerid.setSelection(tossWinnerAdapter.getPosition(teamTwo));
        }


        tossChoiceList.add("Select Toss Choice *");
        tossChoiceList.add("Bat");
        Toss_Hash.put("Bat", "1");
        Toss_Hash.put("Ball", "2");
        tossChoiceList.add("Ball");

        tossChoiceListAdapter = new ArrayAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item, tossChoiceList) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        selectTossChoice.setAdapter(tossChoiceListAdapter);

        // Saved choice "1" selects "Bat" (index 1) and "2" selects "Ball" (index 2); anything else
        // leaves the hint at index 0.
        if (tossChoice.equals("1")) {
            selectTossChoice.setSelection(tossChoiceListAdapter.getPosition("Bat"));
        } else if (tossChoice.equals("2")) {
            selectTossChoice.setSelection(tossChoiceListAdapter.getPosition("Ball"));
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no preselection the spinner still reports the hint at position 0, so the
                // string checks below are what block an empty submit.
                String selectTeam = tosswinnerid.getSelectedItem().toString();
                String selectChoice = selectTossChoice.getSelectedItem().toString();
                String  oversText = etovers.getText().toString();

                // Either spinner still on its hint stops submission before any request or
                // navigation.
                if (selectTeam.equals("Select Toss Winner *") || selectChoice.equals("Select Toss Choice *")){
                    Toast.makeText(getActivity(), "Please Enter All details", Toast.LENGTH_SHORT).show();
                }
                else if (matchFormat.equals("OneDay")){
                    // Only an exact "0" or an empty field is rejected, and only for "OneDay"; all
                    // other formats skip this check.
                    if (oversText.equals("0") || oversText.equals("")){
                        Toast.makeText(getActivity(), "Please Match Over Should Be Grater Than Zero", Toast.LENGTH_SHORT).show();
                    }
                    else {

                        // Turns the chosen labels into server values: for example "Bat" becomes
                        // "1" and a team name becomes that team's id.
                        String selectTeam1 = H_Hash.get(selectTeam);
                        String selectChoice1 = Toss_Hash.get(selectChoice);

                        // The update request is asynchronous, so the fragment transaction below
                        // runs right away. The request's listener shows its result toast only if
                        // this fragment is still added.
                        updateTossInfo(selectTeam1, selectChoice1, oversText, matchId);
                        Log.d("selectTeam", selectTeam1);
                        Log.d("selectChoice", selectChoice1);
                        Log.d("matchIdcheck", matchId);


                            // The counts hold numeric text ("0" until Fetchplayerselectornot
                            // answers). When both counts are above zero, scoring opens. When team one's
                            // count is above zero, player_selectionTeam2 opens with the stored
                            // team-one player ids. Every other case opens player_selection.
                            if (Integer.parseInt(teaoneplayerc) > 0 && Integer.parseInt(tetwoplayerc) > 0) {
                                // Replaces the activity container and adds the change to the back
                                // stack, so Back returns to this toss screen; the pop animations
                                // are 0, so going back is not animated.
                                FragmentTransaction transaction = fm.beginTransaction();
                                Fragment myFragment = new ScoringFragment();
                                Bundle args = new Bundle();
                                args.putString("matchId", matchId);
                                myFragment.setArguments(args);
                                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                        0, 0);
                                transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else if (Integer.parseInt(teaoneplayerc) > 0 && Integer.parseInt(tetwoplayerc) < 0) {
                                FragmentTransaction transaction = fm.beginTransaction();
                                player_selectionTeam2 myFragment = new player_selectionTeam2();
                                Bundle args = new Bundle();
                                args.putString("matchIdfromPS", matchId);
                                // Passes the team-one player ids stored in the session under
                                // "teamoneplayesid", defaulting to "", as a string argument for
                                // the team-two selection screen.
                                args.putString("teamOnePlayerId", String.valueOf(Session.GetPreference(getActivity(), "teamoneplayesid", "")));
                                myFragment.setArguments(args);
                                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                        0, 0);
                                transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else if (Integer.parseInt(teaoneplayerc) > 0) {
                                FragmentTransaction transaction = fm.beginTransaction();
                                player_selectionTeam2 myFragment = new player_selectionTeam2();
                                Bundle args = new Bundle();
                                args.putString("matchIdfromPS", matchId);
                                args.putString("teamOnePlayerId", String.valueOf(Session.GetPreference(getActivity(), "teamoneplayesid", "")));
                                myFragment.setArguments(args);
                                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                        0, 0);
                                transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else if (Integer.parseInt(tetwoplayerc) < 0) {

                                FragmentTransaction transaction = fm.beginTransaction();
                                Fragment myFragment = new player_selection();
                                Bundle args = new Bundle();
                                args.putString("matchIdfromToss", matchId);
                                myFragment.setArguments(args);
                                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                        0, 0);
                                transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else {
                                FragmentTransaction transaction = fm.beginTransaction();
                                Fragment myFragment = new player_selection();
                                Bundle args = new Bundle();
                                args.putString("matchIdfromToss", matchId);
                                myFragment.setArguments(args);
                                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                        0, 0);
                                transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }

                    }
                }else {
                    // Reached for any format other than "OneDay", including "MultiDay", where the
                    // overs text is the locked "0".
                    String selectTeam1 = H_Hash.get(selectTeam);
                    String selectChoice1 = Toss_Hash.get(selectChoice);

                    updateTossInfo(selectTeam1, selectChoice1, oversText, matchId);
                    Log.d("selectTeam",selectTeam1);
                    Log.d("selectChoice",selectChoice1);
                    Log.d("matchIdcheck", matchId);


                    // Same routing as the "OneDay" branch.
                    if (Integer.parseInt(teaoneplayerc) > 0 && Integer.parseInt(tetwoplayerc) > 0){
                        FragmentTransaction transaction = fm.beginTransaction();
                        Fragment myFragment = new ScoringFragment();
                        Bundle args = new Bundle();
                        args.putString( "matchId", matchId);
                        myFragment.setArguments(args);
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                0, 0);
                        transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else  if (Integer.parseInt(teaoneplayerc) > 0 && Integer.parseInt(tetwoplayerc) < 0){
                        FragmentTransaction transaction = fm.beginTransaction();
                        player_selectionTeam2 myFragment = new player_selectionTeam2();
                        Bundle args = new Bundle();
                        args.putString( "matchIdfromPS", matchId);
                        args.putString( "teamOnePlayerId", String.valueOf(Session.GetPreference(getActivity(),"teamoneplayesid","")));
                        myFragment.setArguments(args);
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                0, 0);
                        transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else if (Integer.parseInt(teaoneplayerc) > 0){
                        FragmentTransaction transaction = fm.beginTransaction();
                        player_selectionTeam2 myFragment = new player_selectionTeam2();
                        Bundle args = new Bundle();
                        args.putString( "matchIdfromPS", matchId);
                        args.putString( "teamOnePlayerId", String.valueOf(Session.GetPreference(getActivity(),"teamoneplayesid","")));
                        myFragment.setArguments(args);
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                0, 0);
                        transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else if (Integer.parseInt(tetwoplayerc) < 0){

                        FragmentTransaction transaction = fm.beginTransaction();
                        Fragment myFragment = new player_selection();
                        Bundle args = new Bundle();
                        args.putString("matchIdfromToss", matchId);
                        myFragment.setArguments(args);
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                0, 0);
                        transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }else {
                        FragmentTransaction transaction = fm.beginTransaction();
                        Fragment myFragment = new player_selection();
                        Bundle args = new Bundle();
                        args.putString("matchIdfromToss", matchId);
                        myFragment.setArguments(args);
                        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                                0, 0);
                        transaction.replace(R.id.MainFrameContainer, myFragment, "matchList");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });
        // Runs after the click listener is set, so a submit tapped before the response arrives
        // routes with the default "0" counts and opens player_selection.
        Fetchplayerselectornot();
        return view;

    }
    /**
     * Posts match and team ids with Type "fetallreadyselectplayer" and stores three string fields
     * from the JSON reply; it shows the shared progress dialog until a response or an error
     * arrives.
     */
    public void Fetchplayerselectornot() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String u = "https://app-server.example/" + "Android_app/" + "getlist.php";
        Log.d("url=", "u" + u);
        // Usually the first request in this fragment's life, so it is normally the call that
        // creates the shared queue, using the application context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, u, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before the lifecycle check, so it closes even when the
                // fragment has been detached in the meantime.
                pg.dismiss();
                if (getActivity() == null || !isAdded()){
                    return;
                }

                String FetchEditResponce = response.toString();
                Log.d("FetchEditdata", "yessss" + response.toString());
                try {
                    // Keys are read in order; if a later key is missing the exception is caught
                    // and logged, and the fields already assigned keep their new values while the
                    // rest keep their previous ones.
                    JSONObject jsonObject = new JSONObject(FetchEditResponce);
                    playerselectcount = jsonObject.getString("playerselectcount");
                    teaoneplayerc = jsonObject.getString("criconeteam");
                    tetwoplayerc = jsonObject.getString("crictwoteam");

                    Log.d("playerselectcount", playerselectcount + "");
                    Log.d("teamoneidsss", teaoneplayerc + "");
                    Log.d("teamtwoidss", tetwoplayerc + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                Log.d("falied", "falied " + error.getMessage());
                // The toast is shown only while the fragment is attached, because Toast needs a
                // live context.
                if (getActivity() != null && isAdded()){
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Sent as form-encoded POST fields; the match and team ids come from the fields
                // set in onCreateView when the request body is built.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "fetallreadyselectplayer");
                params.put("match_id", matchId);
                params.put("teamOneId", teamOneId);
                params.put("teamTwoId", teamTwoId);

                return params;
            }

        };
        // The timeout is 50000 ms per attempt, and retry rethrows the error, so Volley stops after
        // the first failure and calls the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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

        requestQueue.add(stringRequest);
    }

    /**
     * Posts the toss winner id, the choice code, the overs text and the match id with Type
     * "UpdateTossInfo", then toasts whether the server answered "success".
     */
    private void updateTossInfo(final String selectTeam, final String selectChoice, final String oversText,final String matchidtext) {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed first so it never stays on screen, even when the fragment
                // is no longer added and the rest is skipped.
                pg.dismiss();
                Log.d("getTossUpdateInfo", "=" + response.toString());
                FragmentActivity activity = getActivity();
                if (activity == null || !isAdded())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any value of "result" other than "success" is reported as not added; a reply
                    // without the key or that is not JSON is only logged.
                    String result=jsonObject.getString("result");
                    if(result.equals("success")){
                        Toast.makeText(activity, "Values Added Successfull", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(activity, "Values Not Added", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                FragmentActivity activity = getActivity();
                error.printStackTrace();
                if (activity == null || !isAdded()) {
                    return;
                }
                // The checks run in order and the first match picks the message; an error that
                // matches none of these classes falls through to the generic toast.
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
        })
 {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "UpdateTossInfo");

                params.put("match_id", matchidtext);

                // match_toss_winner carries the team id taken from H_Hash, not the team name shown
                // in the spinner.
                params.put("match_toss_winner", selectTeam);
                params.put("match_toss_choice", selectChoice);
                params.put("match_overs", oversText);

                Log.d("match_id", " " + matchidtext);
                Log.d("match_toss_winner", " " + selectTeam);
                Log.d("match_toss_choice", " " + selectChoice);
                Log.d("match_overs", " " + oversText);

                return params;
            }

        };
        // All calls share one request queue built from the application context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Same policy as the fetch: a 50000 ms timeout and no retry, because retry rethrows the
        // error.
        stringRequest.setRetryPolicy(new RetryPolicy() {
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

        requestQueue.add(stringRequest);
    }
}
