/*
 * Shows the officials of one match, namely two umpires, a scorer, a video analyst and a selector,
 * and opens a detail screen for one of them on tap. onCreateView reads the match id from the
 * arguments, attaches click listeners to the five labels and calls fetchData. fetchData posts the
 * match id and a member id. From the JSON object it gets back, it sets the label texts and the
 * official id fields. Those id fields are state shared with the listeners, which read them only at
 * click time. A click navigates when the session role is "4" and that id is not "0", replacing the
 * main container with refre_official_details.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class officials_refree extends Fragment {

    View view;
    FragmentManager fm;
    Fragment fragment;
    /**
     * Each label shows one official's name and, when tapped, opens that official's details.
     */
    TextView Umpireone, Umpiretwo, Scorer, VidAnalyst, Selector;
    String Umpire1 = "";
    String Umpire2 = "";
    String refScorer = "";
    String refVidAnalyst = "";
    /**
     * Static, so one queue is shared by every instance; fetchData creates it the first time it
     * runs.
     */
    private static com.android.volley.RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    String url = "https://portal.example/Android_app/" + "getlistrefre.php";
    /**
     * Filled from the "matchId" argument and sent as the matchId form parameter.
     */
    String matchId = "";
    /**
     * The official ids start empty and are overwritten by fetchData's response; every click
     * handler treats "0" as nobody to open.
     */
    String umpire_one_id = "";
    String umpire_two_id = "";
    String scorer_one_id = "";
    String vid_analist_one_id = "";
    String selectorid = "";




    /**
     * Fragments need a public no-argument constructor so the system can recreate them; input comes
     * through setArguments instead.
     */
    public officials_refree() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_officials_refree, container, false);

        Umpireone = view.findViewById(R.id.Umpireone);
        Umpiretwo = view.findViewById(R.id.Umpiretwo);
        Scorer = view.findViewById(R.id.Scorer);
        Selector = view.findViewById(R.id.Selector);
        VidAnalyst = view.findViewById(R.id.VidAnalyst);
        // This is the activity's manager, not a child manager, so the replacements below swap the
        // activity's MainFrameContainer and use its back stack.
        fm = getActivity().getSupportFragmentManager();

        // Without arguments no listener is attached at all, but fetchData still runs, with matchId
        // left empty.
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key yields the literal default "matchId", which is then sent to the server
            // unchanged.
            matchId = bundle.getString("matchId", "matchId");
            Log.d("matchIdrecv", matchId);
            Log.d("umpire_one_id",umpire_one_id);
            // On a first creation the ids still hold "", which is not "0", so the listener is
            // attached; the id is checked again inside onClick, after fetchData may have set it.
            if(!umpire_one_id.equals("0")) {
                Umpireone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The role is read from the session on each click and defaults to "0".
                        // Only role "4" navigates, and only to an official the match has (id not
                        // "0"); other clicks do nothing.
                        String role_id = Session.GetPreference(getActivity(),"role_id","0");
                        if(role_id.equals("4") && !umpire_one_id.equals("0")) {
                            FragmentTransaction ft = fm.beginTransaction();
                            // Each click builds a new detail fragment; its arguments carry the
                            // official's id as off_id and the role code "9", which both umpire
                            // labels use.
                            Fragment ppp = new refre_official_details();
                            Bundle bundle = new Bundle();
                            bundle.putString("off_id", umpire_one_id);
                            bundle.putString("role_id", "9");
                            Log.d("umpire_one_idsend", umpire_one_id);
                            ppp.setArguments(bundle);
                            // Replacing inside a back-stack transaction means the back button
                            // returns to this officials list.
                            ft.replace(R.id.MainFrameContainer, ppp);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }
                });
            }
            if(!umpire_two_id.equals("0")) {
                Umpiretwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String role_id = Session.GetPreference(getActivity(),"role_id","0");
                        if(role_id.equals("4") && !umpire_two_id.equals("0")) {
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment ppp = new refre_official_details();
                            Bundle bundle = new Bundle();
                            bundle.putString("off_id", umpire_two_id);
                            bundle.putString("role_id", "9");
                            Log.d("umpire_Two_idsend", umpire_two_id);
                            ppp.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, ppp);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }
                });
            }
            if(!scorer_one_id.equals("0")) {
                Scorer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String role_id = Session.GetPreference(getActivity(),"role_id","0");
                        if(role_id.equals("4") && !scorer_one_id.equals("0")) {
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment ppp = new refre_official_details();
                            Bundle bundle = new Bundle();
                            bundle.putString("off_id", scorer_one_id);
                            // Only scorer_one_id is ever passed; the scorer label sends role code
                            // "6".
                            bundle.putString("role_id", "6");
                            Log.d("scorer_one_idsend", scorer_one_id);
                            ppp.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, ppp);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }
                });
            }

            if(!vid_analist_one_id.equals("0")) {
                VidAnalyst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String role_id = Session.GetPreference(getActivity(),"role_id","0");
                        if(role_id.equals("4") && !vid_analist_one_id.equals("0")) {
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment ppp = new refre_official_details();
                            Bundle bundle = new Bundle();
                            bundle.putString("off_id", vid_analist_one_id);
                            // The video analyst label sends role code "10"; the selector below
                            // sends "7".
                            bundle.putString("role_id", "10");
                            ppp.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, ppp);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }
                });
            }
            if(!selectorid.equals("0")) {
                Selector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String role_id = Session.GetPreference(getActivity(),"role_id","0");
                        if(role_id.equals("4") && !selectorid.equals("0")){
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment ppp = new refre_official_details();
                            Bundle bundle = new Bundle();
                            bundle.putString("off_id", selectorid);
                            bundle.putString("role_id", "7");
                            ppp.setArguments(bundle);
                            ft.replace(R.id.MainFrameContainer, ppp);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }
                });
            }

        }
        // Runs whether or not arguments were present; the listeners above depend on it to fill the
        // ids they read.
        fetchData();

        return view;
    }
    /**
     * Queues one POST for this match's officials; the response comes back asynchronously on the
     * main thread and writes both the labels and the id fields.
     */
    private void fetchData(){

        // Built from the application context, so the static queue does not keep this fragment's
        // activity alive.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = mRequestQueue;
        mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("abc", "uuu" + response.toString());

                            // The body must be a single JSON object. Each getString throws when
                            // its key is absent, so parsing stops at that key: ids already
                            // assigned keep their new values and no label text is set.
                            JSONObject obj = new JSONObject(response.toString());
                            String umpire_name1 = obj.getString("umpire_name1");
                            umpire_one_id = obj.getString("umpire_one_id");
                            umpire_two_id = obj.getString("umpire_two_id");
                            scorer_one_id = obj.getString("scorer_one_id");
                            String scorer_two_id = obj.getString("scorer_two_id");
                            String umpire_name2 = obj.getString("umpire_name2");
                            String scorer_name = obj.getString("scorer_name");
                            String vid_analist_name = obj.getString("vid_analist_name");
                            String selector_name = obj.getString("selector_name");
                            vid_analist_one_id =  obj.getString("vid_analist_one_id");
                            selectorid =  obj.getString("selector_id");

                            Log.d("umpirename",umpire_name1);
                            // All five label texts are set only after every key has been read, so
                            // they change together.
                            Umpireone.setText("Umpire One : " + umpire_name1);
                            Umpiretwo.setText("Umpire Two : " + umpire_name2);
                            Scorer.setText("Scorer Name : " + scorer_name);
                            VidAnalyst.setText("video Analyst : " + vid_analist_name);
                            Selector.setText("Selector : " + selector_name);

                        } catch (Exception e) {
                            // The catch covers any Exception, so JSON errors and failures while
                            // setting text are both only logged.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are logged only; the labels and id fields keep whatever values they
                // held before.
                Log.d("Error2", "Error :" + volleyError.toString());
                volleyError.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "refOffice");
                params.put("matchId", matchId);

                // The member id comes from the session with 0 as its fallback and is sent as
                // member_id.
                String member_id = Session.GetPreferenceNew(getActivity(),"memberid",0);
                params.put("member_id",member_id);

                return params;
            }
        };
        // The timeout is in milliseconds, 5 seconds per attempt. retry rethrows at once, so a
        // failed attempt is never repeated and goes straight to the error listener.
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

        queue.add(mStringRequest);
    }

}
