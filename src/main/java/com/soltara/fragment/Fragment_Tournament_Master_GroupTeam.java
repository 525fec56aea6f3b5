/*
 * Edits which teams belong to one group of a tournament, using two linked spinners and a child
 * team list. In add mode, onCreateView loads the tournaments at once; in "Update" mode, fetchData
 * first stores the record's tournament, group and team ids, then loads the tournaments so they can
 * be preselected. Choosing a tournament loads its groups, and choosing a group swaps in the team
 * list for that group's age group. The submit button sends the two ids, together with the ticked
 * team ids read back from the "teamnametourlist" preference, through SaveData. These steps share
 * the name-to-id maps, the preselect ids and that preference, and every request uses one static
 * queue.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts teams into a tournament group. The user picks a tournament, then one of its groups; the
 * teams of the group's age group are then listed by TgroupTeamListRcFragment, whose checkboxes
 * keep the chosen team ids in the "teamnametourlist" preference. "Update" loads the record given
 * by "id" and "tourgroupid" first.
 */
public class Fragment_Tournament_Master_GroupTeam extends Fragment {
    View view;
    FragmentManager fm;
    /**
     * These hold the record id, the tournament group id and the mode from the arguments; all stay
     * empty when no bundle is given.
     */
    String type = "", tgroup_team_id = "", tourgroupid = "";
    Spinner tournament, group;
    Button btn_submit, btn_cancel;

    /**
     * These hold the current selections. They start as the spinner placeholders and return to the
     * placeholder whenever it is chosen, because T_Hash and G_Hash map each placeholder to itself.
     * Submit refuses while either one still holds a placeholder.
     */
    String activitytournamentid = "Select Tournament", activitygroupid = "Select Group";
    /**
     * Tournament and group names shown in the spinners mapped to their ids; A_Hash maps a group
     * name to the age group (team group) id of its tournament.
     */
    HashMap<String, String> T_Hash = new HashMap<String, String>();
    HashMap<String, String> G_Hash = new HashMap<String, String>();
    HashMap<String, String> A_Hash = new HashMap<String, String>();
    /**
     * Both spinner lists keep the placeholder at index 0, so a list index is one more than the
     * index of the matching JSON item.
     */
    ArrayList<String> tournamentlList = new ArrayList<String>();
    ArrayList<String> grouplList = new ArrayList<String>();
    /**
     * Ids to preselect once the lists arrive (set by fetchData in "Update" mode).
     */
    String tournamentid = "", groupid = "";

    String url = "https://tournament-app.example/" + "Android_app/" + "TournamentMaster_getlist.php";

    /**
     * The queue is static and created lazily by queue() from the application context, so every
     * instance shares it and it outlives the fragment.
     */
    static RequestQueue sharedQueue;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tournament_master_groupteam, container, false);
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Group Team");
        ((MainActivity) getActivity()).ondashboard();

        tournament = view.findViewById(R.id.tournament);
        group = view.findViewById(R.id.group);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_cancel = view.findViewById(R.id.btn_cancel);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tgroup_team_id = bundle.getString("id", "");
            tourgroupid = bundle.getString("tourgroupid", "");
            type = bundle.getString("type", "");
        }

        // In update mode the tournaments are loaded after fetchData has set the ids to preselect.
        if (type.equals("Update")) {
            fetchData(tgroup_team_id, tourgroupid);
        } else {
            Gettournamentdetails();
        }

        // This listener also fires after setAdapter and setSelection in Gettournamentdetails, so a
        // preselected tournament loads its groups without a tap.
        tournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) tournament.getItemAtPosition(position);
                activitytournamentid = T_Hash.get(item);
                // The placeholder reduces the group list to just "Select Group" instead of sending
                // a request.
                if (item.equals("Select Tournament")) {
                    setGroups(new ArrayList<String>());
                } else {
                    // The tournament id from T_Hash is sent, not the name shown in the spinner.
                    Getgroupdetails(activitytournamentid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) group.getItemAtPosition(position);
                // G_Hash and A_Hash are filled from the same reply as the spinner items, so every
                // listed group name has both ids.
                activitygroupid = G_Hash.get(item);
                if (!item.equals("Select Group")) {
                    // The placeholder shows no new team list; any list shown earlier stays in
                    // place.
                    showTeams(A_Hash.get(item));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team list stores the ticked ids as "[3, 5]" or "3,5"; brackets and spaces are
                // dropped before sending.
                String teams = Session.GetPreference(getActivity(), "teamnametourlist", "").replaceAll("[\\[\\]\\s]", "").replaceAll("^,+|,+$", "");
                // Both selections are checked before the team string. For example, a stored "[]"
                // or ", ," cleans down to "" and is refused.
                if (activitytournamentid.equals("Select Tournament") || activitygroupid.equals("Select Group")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else if (teams.equals("")) {
                    Toast.makeText(getActivity(), "Please Select At least 1 Team", Toast.LENGTH_SHORT).show();
                } else {
                    // The ids are sent, not the names shown in the spinners.
                    SaveData(activitytournamentid, activitygroupid, teams);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only goes back; the "teamnametourlist" preference keeps whatever was
                // ticked.
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    /**
     * Shows the teams of one age group below the spinners, ticked from "teamnametourlist".
     */
    private void showTeams(String agegroupid) {
        TgroupTeamListRcFragment fragment = new TgroupTeamListRcFragment();
        Bundle args = new Bundle();
        args.putString("agegroupid", agegroupid);
        fragment.setArguments(args);
        // The child fragment manager with replace swaps the list in teamlayout on each group
        // choice instead of stacking another one, and nothing is added to the back stack.
        getChildFragmentManager().beginTransaction().replace(R.id.teamlayout, fragment).commit();
    }

    /**
     * Fills the group spinner with a placeholder and the given names, preselecting groupid.
     */
    private void setGroups(ArrayList<String> names) {
        // A new list replaces the old one. Getgroupdetails may already have replaced G_Hash, so
        // the placeholder is put back each time.
        grouplList = new ArrayList<String>();
        grouplList.add("Select Group");
        grouplList.addAll(names);
        G_Hash.put("Select Group", "Select Group");
        group.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, grouplList));
        // The loop starts at 1 to skip the placeholder. Outside update mode groupid is empty, so
        // no item matches and the placeholder stays selected; in update mode, groupid "12" on the
        // second real group selects index 2.
        for (int i = 1; i < grouplList.size(); i++) {
            if (G_Hash.get(grouplList.get(i)).equals(groupid)) {
                group.setSelection(i);
            }
        }
    }

    private void SaveData(final String tournament1, final String group1, final String teams) {
        RequestQueue requestQueue = queue();
        // 1 is Volley's Request.Method.POST.
        StringRequest mStringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("GroupTeam", "uuu" + response);
                    JSONObject jObj = new JSONObject(response);
                    String res = (String) jObj.get("result");
                    String message = (String) jObj.get("message");
                    // On success, the team preference is cleared so the next form starts with no
                    // team ticked, and then the group-team list is shown.
                    if (res.equals("success")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                        Session.SavePreference(getActivity(), "teamnametourlist", "");
                        utils.gotoTourMasterGroupTeamRC(fm);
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
                // A failed save is only logged; no message reaches the user.
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Update sends the record id; every other mode, including an empty one, is sent as
                // an add.
                if (type.equals("Update")) {
                    params.put("Type", "Update_GroupTeam");
                    params.put("id", tgroup_team_id);
                } else {
                    params.put("Type", "Add_GroupTeam");
                }
                params.put("tournament1", tournament1);
                params.put("group1", group1);
                // These are the comma-separated team ids as cleaned by the submit handler, for
                // example "3,5".
                params.put("team_id1", teams);
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                return params;
            }
        };
        mStringRequest.setRetryPolicy(retryPolicy());
        requestQueue.add(mStringRequest);
    }

    /**
     * Fills the tournament spinner (placeholder first) and preselects tournamentid when set.
     */
    private void Gettournamentdetails() {
        StringRequest stringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("tournamentspinner", response);
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    JSONArray jsonarr = new JSONArray(response);
                    // The list and T_Hash are rebuilt, so a second load does not keep stale names.
                    tournamentlList = new ArrayList<String>();
                    T_Hash = new HashMap<String, String>();
                    tournamentlList.add("Select Tournament");
                    T_Hash.put("Select Tournament", "Select Tournament");
                    int count = 0;
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jsonobj = jsonarr.getJSONObject(i);
                        String id = jsonobj.getString("id");
                        String name = jsonobj.getString("name");
                        tournamentlList.add(name);
                        T_Hash.put(name, id);
                        // count ends as the list index of the matching tournament. With
                        // tournamentid "7" on the third item (i = 2) it is 3, because index 0 is
                        // the placeholder. With no match, as in add mode where tournamentid is
                        // empty, it stays 0 and the placeholder is shown.
                        if (tournamentid.equals(id)) {
                            count = i + 1;
                        }
                    }
                    tournament.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tournamentlList));
                    // setSelection triggers the tournament listener, which is what loads the
                    // groups when updating.
                    tournament.setSelection(count);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "get_tournamentspinner");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        queue().add(stringRequest);
    }

    /**
     * Loads the groups of one tournament; each item also names the age group of the tournament.
     */
    private void Getgroupdetails(final String tournamentid) {
        StringRequest stringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("groupspinner", response);
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    JSONArray jsonarr = new JSONArray(response);
                    ArrayList<String> names = new ArrayList<String>();
                    // Both maps are replaced for each reply; setGroups then adds the placeholder
                    // back to G_Hash, and that step relies on running after this one.
                    G_Hash = new HashMap<String, String>();
                    A_Hash = new HashMap<String, String>();
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jsonobj = jsonarr.getJSONObject(i);
                        String name = jsonobj.getString("name");
                        names.add(name);
                        G_Hash.put(name, jsonobj.getString("id"));
                        // team_group_id is the age group that showTeams passes to the team list.
                        A_Hash.put(name, jsonobj.getString("team_group_id"));
                    }
                    setGroups(names);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "get_groupspinner");
                params.put("tournamentid", tournamentid);
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        queue().add(stringRequest);
    }

    /**
     * Loads the record to update: its tournament and group to preselect, and its team ids, which
     * are stored in "teamnametourlist" so the team list shows them ticked.
     */
    public void fetchData(final String id, final String tourgroupid) {
        StringRequest stringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("groupteamfetch", response);
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    // The record must provide tourn_id, tourn_group_id and team_id. A missing key
                    // throws before the tournaments load, which leaves the spinners empty.
                    JSONObject jsonObject = new JSONObject(response);
                    tournamentid = jsonObject.getString("tourn_id");
                    groupid = jsonObject.getString("tourn_group_id");
                    // This is stored before the team list can appear, so the checkboxes for this
                    // record's teams show as ticked.
                    Session.SavePreference(getActivity(), "teamnametourlist", jsonObject.getString("team_id"));
                    // This is called only after the ids are set, so the preselection in
                    // Gettournamentdetails and setGroups can find them.
                    Gettournamentdetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "FetchGroupTeamUpdate");
                map.put("id", id);
                map.put("tourgroupid", tourgroupid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(retryPolicy());
        queue().add(stringRequest);
    }

    /**
     * This listener is shared by the spinner and fetch requests; the toast is skipped once the
     * fragment is detached.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private RequestQueue queue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * A fresh policy is made for each request, with a 50-second timeout. retry rethrows, so the
     * first failure goes straight to the error listener.
     */
    private RetryPolicy retryPolicy() {
        return new RetryPolicy() {
            public int getCurrentTimeout() {
                return 50000;
            }

            public int getCurrentRetryCount() {
                return 50000;
            }

            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
    }
}
