/*
 * Shows the front of a member ID card. onCreateView inflates the layout, sets the MainActivity
 * toolbar and binds the views. It then wires two buttons that swap the main container for the
 * card's back side or a PDF screen, and calls fetchData. fetchData POSTs the member, role and
 * company ids held in Session and parses the JSON object it gets back. It fills the name, id,
 * birth date, season, role and photo, and for role ids 6 and 9 the panel name; onDestroy stops the
 * fragment's request queue.
 */
package com.soltara.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_scorer_id_front extends Fragment {

    View view;
    FragmentManager fm;
    Button backbtn,pdfbutton;
    TextView idname,idno,idbirth,idsess,rolename,panelname;
    ImageView Idimg;
    /**
     * The address is built from a base, a folder and a script name; fetchData posts to it with a
     * Type of "idFront".
     */
    String url = "https://cms.example/".concat("Android_app/").concat("getlistrefre.php");
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_scorer_id_front, container, false);

        ((MainActivity) getActivity()).settoolbarname("ID Card");
        ((MainActivity) getActivity()).ondashboard();

        // This is the activity's manager, not the child manager, so both buttons replace the whole
        // MainFrameContainer content.
        fm = getActivity().getSupportFragmentManager();
        backbtn=view.findViewById(R.id.backbtn);
        pdfbutton=view.findViewById(R.id.pdfbutton);
        Idimg=view.findViewById(R.id.Idimg);
        idname=view.findViewById(R.id.idname);
        idno=view.findViewById(R.id.idno);
        idbirth=view.findViewById(R.id.idbirth);
        idsess=view.findViewById(R.id.idsess);
        rolename=view.findViewById(R.id.rolename);
        panelname=view.findViewById(R.id.panelname);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = fm.beginTransaction();
                // The screen is pushed onto the back stack, so Back returns to this front side;
                // that recreates the view and runs fetchData again.
                ft.replace(R.id.MainFrameContainer, new Fragment_scorer_id_back(), "dashboard");
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        pdfbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.MainFrameContainer, new idcard_topdf_fragment(), "dashboard");
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        fetchData();

        return view;

    }


    private void fetchData() {
        // The queue is created once per fragment and kept in the mRequestQueue field.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.d("idFront","uuu"+response.toString());
                    // The reply must be one JSON object. The six getString calls below run before
                    // any setText, so a missing key among them throws before any view changes.
                    // role_name is read later, after idname is already set.
                    JSONObject jsonRootObj = new JSONObject(response.toString());

                    String  offic_profile_img=jsonRootObj.getString("offic_profile_img");
                    String  offic_name=jsonRootObj.getString("offic_name");
                    String  offic_id=jsonRootObj.getString("offic_id");
                    String  offic_dob=jsonRootObj.getString("offic_dob");
                    String  sportsSeasonInfo=jsonRootObj.getString("sports_season_info");
                    String  levelname=jsonRootObj.getString("levelname");
                    Log.d("sports_season_namesend",sportsSeasonInfo);
                    Log.d("offic_dobsend",offic_dob);
                        idname.setText(offic_name);
                        // A role_name of "Scorer" and an offic_id of "42" give "Scorer Id : 42".
                        idno.setText(jsonRootObj.getString("role_name").concat(" "+"Id : ").concat(offic_id));
                        idbirth.setText("DOB: "+offic_dob);
                        idsess.setText(sportsSeasonInfo);
                        rolename.setText(jsonRootObj.getString("role_name"));


                         // An empty file name shows the bundled usernew drawable. Otherwise the
                         // name is appended to the media path, so "a.jpg" loads
                         // ".../member-registration/a.jpg" into Idimg asynchronously.
                         if (!offic_profile_img.equals("")){
                             String url1 = "https://media.example/member-registration/".concat(offic_profile_img);

                             Picasso.with(getContext())
                                     .load(url1)
                                     .into(Idimg);
                         }else {
                            Idimg.setImageResource(R.drawable.usernew);
                         }

               // The role id is compared as a string and defaults to "0" when the preference is
               // absent, which hides the panel.
               String roleid = Session.GetPreference(getActivity(), "role_id", "0");
                Log.d("roleidcard","=="+roleid);
                if (roleid.equals("6") || roleid.equals("9"))
                {
                    // Roles 6 and 9 show levelname; any other role gets GONE, so the view takes no
                    // layout space.
                    panelname.setVisibility(View.VISIBLE);
                    panelname.setText(levelname);

                }else {
                    panelname.setVisibility(View.GONE);
                }

                } catch (Exception e) {
                    // Any exception while parsing or filling is only printed; views not yet set
                    // keep what the layout gave them.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the card keeps its layout defaults and the user is not
                // told.
                Log.d("Error2","Error :" + error.toString());

                error.printStackTrace();

            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls this when it builds the POST body, so the preferences are read at
                // send time.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Type","idFront");
                Log.d("role_idcard",Session.GetPreference(getActivity(),"role_id","0"));
                Log.d("member_idCard", String.valueOf(Session.GetPreferenceNew(getActivity(), "memberid", 0)));
                // memberid is read through GetPreferenceNew with a numeric default of 0 and turned
                // into text; role_id and company_id are read as strings that default to "0".
                params.put("member_id", String.valueOf(Session.GetPreferenceNew(getActivity(), "memberid", 0)));
                params.put("role_id",Session.GetPreference(getActivity(),"role_id","0"));
                params.put("company_id",Session.GetPreference(getActivity(),"company_id","0"));
                return params;
            }

        };

        // Each attempt waits a fixed 5000 ms (5 s). retry() rethrows, so a failed attempt is not repeated.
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

        // Volley delivers the listener callbacks on the main thread, so the views can be set
        // directly there.
        mRequestQueue.add(mStringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is null only if fetchData never ran; stop() halts its dispatcher threads.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
}
