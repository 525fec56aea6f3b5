/*
 * Shows a form for picking a tournament and building a list of group names, then posts them to one
 * server endpoint as an add or an update. onCreateView reads the "type" and "id" arguments. In
 * Update mode, fetchData loads the stored group and its tournament id, renders it, and only then
 * loads the spinner so the stored tournament can be preselected; in other modes the spinner is
 * loaded at once. Namelist is the shared state: the add/edit dialog and the delete confirmation
 * change it, and SaveAddnewData redraws every row from it. All requests go through one lazily
 * created Volley queue, which onDestroy stops.
 */
package com.soltara.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tournament_Master_Group extends Fragment {
    View view;
    FragmentManager fm;
    /**
     * type comes from the "type" argument and is compared against "Update", "Add" and "View";
     * tourn_group_id is the "id" argument, used to fetch the group and sent as "id" when updating.
     */
    String type = "", tourn_group_id = "";
    /**
     * Group names in display order; row listeners refer to entries by index, and on submit the
     * list is joined with commas.
     */
    List<String> Namelist = new ArrayList<String>();
    EditText group_name;

    LinearLayout rowlayout;
    Button btn_addmore, btn_submit, btn_cancel;
    Spinner tournament;

    ArrayAdapter tournamentadapter;
    /**
     * activity_group_id holds the id of the selected tournament, or the placeholder text "Select
     * Tournament"; it stays "" until the spinner reports a selection, and submit rejects both of
     * these values.
     */
    String activity_group_name = "", activity_group_id = "";
    /**
     * Maps a tournament's display name to its id. It is filled alongside tournamentlList, so two
     * tournaments with the same name keep only the later id.
     */
    HashMap<String, String> T_Hash = new HashMap<String, String>();
    ArrayList<String> tournamentlList = new ArrayList<String>();
    /**
     * One endpoint serves every request here; the posted "Type" parameter picks the operation.
     */
    String url = "https://tournament-app.example/" + "Android_app/" + "TournamentMaster_getlist.php";
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    ProgressDialog pg;
    /**
     * Id of the group's tournament, set by fetchData so Gettournamentdetails can preselect it in
     * the spinner; "" means no preselection.
     */
    String tournamentid = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tournament_master_group, container, false);
        // Kept so a successful save can navigate back to the group list through
        // utils.gotoGroupList.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Group ");
        ((MainActivity) getActivity()).ondashboard();

        rowlayout = view.findViewById(R.id.rowlayout);

        btn_addmore = view.findViewById(R.id.btn_addmore);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_cancel = view.findViewById(R.id.btn_cancel);

        tournament = view.findViewById(R.id.tournament);

        Log.d("Type12", " " + type);

        Bundle bundle = getArguments();

        if (bundle != null) {
            tourn_group_id = bundle.getString("id", "");
            type = bundle.getString("type", "");
            Log.d("bunddle_tourn_group_id", tourn_group_id);

        }

        Log.d("Type123", " " + type);
        // The two loads are chained in Update mode because the spinner preselection depends on
        // tournamentid, which fetchData sets.
        if (type.equals("Update")) {
            fetchData(tourn_group_id);
        } else {
            Gettournamentdetails();
        }

        tournament.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //set the given Listener onto the Spinner
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Of these lookups, only selectednamenm feeds the logic below; it is the text of
                // the row that was just selected.
                String selectedmainname = tournament.getSelectedItem().toString();
                int selectednamepos = tournament.getSelectedItemPosition();
                String selectednamenm = (String) tournament.getItemAtPosition(position);
                Log.d("valall_tour_adop=", "yes " + selectednamenm + "=" + position);
                // The placeholder maps to itself, not to an id, so the submit check can still spot
                // that no real tournament was picked.
                if (selectednamenm.equals("Select Tournament")) {
                    activity_group_name = "Select Tournament";
                    activity_group_id = "Select Tournament";
                } else {
                    activity_group_name = selectednamenm;

                    // The name always has an entry here, because the spinner list and T_Hash are
                    // built from the same response.
                    activity_group_id = T_Hash.get(selectednamenm);
                    Log.d("T_Hash=", "yes " + T_Hash + "=" + selectednamenm);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { // Not used
            }
        });

        btn_addmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdialogue("", "Add", "");
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tournament1 = activity_group_id;
                Log.d("tournament1", "==" + tournament1);
                Log.d("Namelist", "==" + Namelist);

                // Checks run in order: a tournament first, then at least one group name, and only
                // then the network save.
                if (tournament1.equals("Select Tournament") || tournament1.equals("")) {
                    Toast.makeText(getActivity(), "Please Fill All Field", Toast.LENGTH_SHORT).show();
                } else if (Namelist.size() == 0) {
                    Toast.makeText(getActivity(), "Please Add At least 1 Group", Toast.LENGTH_SHORT).show();
                } else {
                    SaveData(tournament1);
                }


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        return view;
    }


    /**
     * Opens the add/edit dialog. index is a row position as text and is parsed only when status is
     * "Update"; currentname, when not empty, prefills the field.
     */
    public void setdialogue(final String index, final String status, String currentname) {

        final Dialog dialog1 = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setContentView(R.layout.addnew_grouplayout);
        ImageView imgClose = dialog1.findViewById(R.id.close_button);
        TextView title = dialog1.findViewById(R.id.title);
        final EditText name = dialog1.findViewById(R.id.group_name);
        Button submit = dialog1.findViewById(R.id.add_new_submit);
        Log.d("addmore_groupnm", "=" + name);

        if (!currentname.equals("")) {
            name.setText(currentname);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is rejected; text made only of spaces is accepted
                // as a name.
                if (name.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_SHORT).show();
                } else {
                    // Any status other than "Add" or "Update" leaves the list unchanged, though
                    // the rows are still redrawn and the dialog closed.
                    if (status.equals("Add")) {
                        Namelist.add(name.getText().toString());

                    } else if (status.equals("Update")) {
                        // Removing and then inserting at the same index replaces the entry in
                        // place; for example, index "1" with [A, B, C] and the text X gives [A, X,
                        // C].
                        Namelist.remove(Integer.parseInt(index));
                        Namelist.add(Integer.parseInt(index), name.getText().toString());
                    }
                    Log.d("Namelist", "==" + Namelist);
                    // The whole list is redrawn so that every row's captured position matches the
                    // changed list.
                    SaveAddnewData();
                    dialog1.dismiss();
                }
            }
        });
        dialog1.show();
    }

    /**
     * Rebuilds the visible rows from Namelist and sends nothing to the server. The container is
     * cleared first so repeated calls don't stack duplicate rows.
     */
    public void SaveAddnewData() {
        Log.d("savedata_ArraySize", "=" + Namelist.toString());
        rowlayout.removeAllViews();
        for (int i = 0; i < Namelist.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View ll = layoutInflater.inflate(R.layout.group_linearlayout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            ll.setLayoutParams(lp);
            TextView tvname = ll.findViewById(R.id.name);
            ImageView edit = ll.findViewById(R.id.edit);
            ImageView delete = ll.findViewById(R.id.delete);
            ImageView view = ll.findViewById(R.id.view);
            // In View mode a row shows only its name. The hidden "view" icon would otherwise open
            // the same edit dialog as the edit icon.
            if (type.equals("View")) {
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            tvname.setText(Namelist.get(i));
            rowlayout.setGravity(Gravity.CENTER);
            rowlayout.addView(ll);
            // Each row captures its own index. This holds only because every change to Namelist is
            // followed by a full redraw.
            final int position = i;
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ArraySize", "=" + Namelist.get(position));
                    setdialogue(String.valueOf(position), "Update", Namelist.get(position));
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("ArraySize", "=" + Namelist.get(position));
                    setdialogue(String.valueOf(position), "Update", Namelist.get(position));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder;
                    // On Lollipop and above the dialog uses the app's ProgressDialog style; older
                    // versions use the default theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(getActivity(), R.style.ProgressDialog);
                    } else {
                        builder = new AlertDialog.Builder(getActivity());
                    }
                    builder.setMessage("Are you sure, you want to remove?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // continue with delete
                                    Namelist.remove(position);
                                    SaveAddnewData();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //close the dialog
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert);

                    AlertDialog dialog2 = builder.create();    // create instance

                    // The dialog's buttons exist only after show(), so their text colour can be
                    // set only after this call.
                    dialog2.show();
                    android.widget.Button positiveButton = dialog2.getButton(dialog2.BUTTON_POSITIVE);
                    android.widget.Button negativeButton = dialog2.getButton(dialog2.BUTTON_NEGATIVE);
                    positiveButton.setTextColor(Color.parseColor("#004d99"));
                    negativeButton.setTextColor(Color.parseColor("#004d99"));
                }
            });


        }
    }

    /**
     * Posts the chosen tournament id and the joined group names. On a "success" result it shows a
     * toast and goes to the group list; otherwise it shows the server's message.
     */
    private void SaveData(final String tournament1) {
        Log.d("tournament1", tournament1);
        RequestQueue requestQueue = getQueue();

        mStringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("Gorup", "uuu" + response.toString());
                    JSONObject jObj = new JSONObject(response.toString());
                    // Both "result" and "message" must be strings in the response; a missing key
                    // or a wrong type lands in the catch below, which only prints the trace.
                    String res = (String) jObj.get("result");
                    String message = (String) jObj.get("message");

                    if (res.equals("success")) {
                        // getActivity() is not checked in this success path, so the fragment must
                        // still be attached when the response arrives.
                        Toast.makeText(getActivity().getApplicationContext(), "Data saved Successful.", Toast.LENGTH_SHORT).show();
                        utils.gotoGroupList(fm);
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
                Log.d("Error2", "Error :" + error.toString());
                error.printStackTrace();
                // The error toast is shown only while an activity exists, which covers a response
                // that arrives after the user has left the screen.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The operation follows the mode: "Add" posts Add_Group, and "Update" posts
                // Update_Group with the group id. Any other mode posts no Type at all.
                if (type.equals("Add")) {
                    params.put("Type", "Add_Group");
                    Log.d("Type", "Adddd");
                } else if (type.equals("Update")) {
                    params.put("Type", "Update_Group");
                    params.put("id", tourn_group_id);
                    Log.d("payment_idforupdate", "" + tourn_group_id);
                    Log.d("Type", "Update");
                }
                // Names are joined with commas; for example, [Group A, Group B] is sent as "Group
                // A,Group B".
                String Name = TextUtils.join(",", Namelist);
                params.put("tournament1", tournament1);
                params.put("GroupName_Array1", Name);

                // If the session has no stored user or company id, "0" is sent instead.
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));

                return params;
            }
        };
        // Each attempt times out after 5000 ms. Because retry() rethrows the error, Volley makes
        // no further attempt, whatever the reported retry count.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            public int getCurrentTimeout() {
                return 5000;
            }

            public int getCurrentRetryCount() {
                return 5000;
            }

            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        });

        requestQueue.add(mStringRequest);
    }

    /**
     * Fetches the tournament list for the stored company and fills the spinner. A placeholder sits
     * at position 0, and when tournamentid is set, that tournament is selected.
     */
    private void Gettournamentdetails() {
        // Fresh containers on each call keep a second load, as in Update mode, from appending to
        // an earlier list.
        tournamentlList = new ArrayList<String>();
        T_Hash = new HashMap<String, String>();

        Log.d("url=", "u" + url);

        mRequestQueue = getQueue();

        StringRequest stringRequest = new StringRequest(1, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        Log.d("teamGroup", "yessss" + response.toString());
                        // Drops the response if the fragment was detached in the meantime, since
                        // the adapter needs a live activity.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        try {

                            // The response must be a JSON array of objects that each have "id" and
                            // "name"; any other shape falls into the catch and shows "Error".
                            JSONArray jsonarr = new JSONArray(response);
                            Log.d("length", "u" + jsonarr.length());
                            tournamentlList.add("Select Tournament");
                            T_Hash.put("Select Tournament", "Select Tournament");
                            // -1 means no tournament's id matched tournamentid.
                            int count = -1;
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject jsonobj = jsonarr.getJSONObject(i);
                                String id = jsonobj.getString("id");
                                String name = jsonobj.getString("name");
                                Log.d("id=", "=" + id);
                                Log.d("name=", "=" + name);

                                tournamentlList.add(name);
                                T_Hash.put(name, id);

                                if (tournamentid.equals(id)) {
                                    Log.d("tournamentid=", "=" + tournamentid);
                                    Log.d("namelst=", "=" + i);
                                    count = i;
                                }

                            }

                            Log.d("tournamentlListshow", "hiii" + tournamentlList);
                            tournamentadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tournamentlList);
                            tournament.setAdapter(tournamentadapter);
                            // The loop index skips the placeholder, so one is added. For example,
                            // if tournamentid "7" matches the entry at i = 2, the spinner selects
                            // position 3; if nothing matched, -1 becomes 0 and the placeholder
                            // stays selected.
                            if (!tournamentid.equals("")) {
                                // shift past the "Select Tournament" entry
                                count = count+1;
                                Log.d("hihdiuhfiusgbsgvbs", "=" + count + "="+tournamentid);
                                tournament.setSelection(count);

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
                        final FragmentActivity activity = getActivity();
                        error.printStackTrace();
                        // While the fragment is attached, every error gives a short toast. After
                        // detachment, only a missing connection still gets a long toast through
                        // the activity reference taken above.
                        if (activity != null && isAdded()) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        } else if (activity != null && error instanceof NoConnectionError) {
                            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("Type", "get_tournamentspinner");
                // Unlike SaveData, this call falls back to "" when the session has no company id.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        mRequestQueue.add(stringRequest);

    }

    /**
     * Loads one stored group by id in Update mode. It adds the group's name as a row, records its
     * tournament id, and then starts the tournament spinner load.
     */
    public void fetchData(final String id) {
        StringRequest stringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("teamlistfetch", response.toString());
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // tournamentid must be set before Gettournamentdetails runs, because the
                    // spinner preselection reads it when the list arrives.
                    tournamentid = jsonObject.getString("tourn_id");
                    String Name = jsonObject.getString("tourn_group_name");
                    // The response holds a single group name, so exactly one row is added to
                    // whatever Namelist already holds.
                    Namelist.add(Name);
                    SaveAddnewData();
                    Gettournamentdetails();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pg is dismissed only if it has been assigned.
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Type", "FetchGroupUpdate");
                map.put("id", id);
                return map;

            }
        };
        RequestQueue requestQueue = getQueue();
        // Each attempt times out after 50000 ms, ten times SaveData's limit; rethrowing in retry()
        // likewise means no further attempt.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            public int getCurrentTimeout() {
                return 50000;
            }

            public int getCurrentRetryCount() {
                return 50000;
            }

            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Creates the queue on first use from the application context, so the queue does not hold the
     * activity itself. Every request in this fragment then shares it.
     */
    private RequestQueue getQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch. Clearing the field means a later getQueue call
        // builds a new queue rather than reusing the stopped one.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

}
