/*
 * Lists registrations page by page. onCreateView reads the registration type and the toolbar title
 * from the arguments, builds the adapter over modelArrayList and asks getREgistrationList for the
 * first 25 rows. getREgistrationList POSTs the offset, limit, type and the company id from
 * Session, then appends each returned row to the same list, so later pages extend earlier ones.
 * When the adapter asks for more, the load-more listener requests the next 25 rows starting at the
 * current list size. It skips the request when one is already running or when the last request
 * added nothing. isLoading and temp_index carry that state between the calls.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.registerlis_adapter;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.Classes.registergeterseter;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration_list extends Fragment {
    View view;

    ProgressDialog pg;
    FragmentManager fm;
    /**
     * Rows are only appended here, never cleared, so each page extends the list.
     */
    ArrayList<registergeterseter> modelArrayList;
    RecyclerView recyclerView;
    registerlis_adapter myadapter;
    TextView noresult;
    /**
     * One queue for every Registration_list instance, created on the first request.
     */
    private static RequestQueue requestQueue;

    public Registration_list() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registration_list, container, false);
        // A fresh list on each view creation, so a recreated view starts again from offset 0.
        modelArrayList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        pg.setMessage(getString(R.string.Loading));

        fm = getActivity().getSupportFragmentManager();

        Bundle bundle = getArguments();

        // Without arguments, regtype and titlename keep their field defaults, and the toolbar
        // title is set from titlename in either case.
        if (bundle != null) {
            regtype = bundle.getString("Register", "");
            titlename = bundle.getString("titlename", "");
            Log.d("regtype", "===" + regtype);
        }
        ((MainActivity) getActivity()).settoolbarname(titlename);
        ((MainActivity) getActivity()).ondashboard();


        noresult = view.findViewById(R.id.noresult);

        recyclerView = view.findViewById(R.id.rvMatchList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The myadapter argument is the field's value before this assignment.
        myadapter = new registerlis_adapter(modelArrayList, getActivity(), fm, recyclerView, myadapter, regtype);
        recyclerView.setAdapter(myadapter);

        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null entry is added and announced, then removed and announced, before any
                // request is made, so the list ends this step unchanged.
                modelArrayList.add(null);
                try {
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);
                    modelArrayList.remove(modelArrayList.size() - 1);

                    myadapter.notifyItemRemoved(modelArrayList.size());

                    // The current size is the offset of the next page.
                    int last_index = modelArrayList.size();
                    // A request still in flight blocks a second one; setLoaded is still called
                    // before returning, as it is on the other paths.
                    if (isLoading) {
                        myadapter.setLoaded();
                        return;
                    }
                    // temp_index is the offset of the last request sent. After a first page of 25
                    // rows it is 0 and the size is 25, so offset 25 is requested. If that page
                    // brings 10 rows, the size of 35 differs from 25 and offset 35 is requested.
                    // If that one brings none, temp_index and size are both 35 and the end-of-list
                    // toast appears.
                    if (temp_index == last_index) {
                        Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();
                    } else {
                        getREgistrationList(last_index, 25);
                    }

                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        getREgistrationList(0, 25);


        return view;
    }


    /**
     * Set when a request is queued and cleared by whichever listener runs, even if the fragment
     * has since been detached.
     */
    boolean isLoading = false;
    volatile int temp_index = 0;
    String regtype = "";
    String titlename="";


    /**
     * offset is the number of rows already in the list and limit is the page size; both callers
     * pass 25.
     */
    public void getREgistrationList(final int offset, final int limit) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();
        isLoading = true;
        String url = "https://backend.example/" + "Android_app/" + "Registration_getlist.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed and cleared before the isAdded check, so the dialog and the loading
                // flag are reset even when the fragment is gone.
                pg.dismiss();
                isLoading = false;
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Log.d("getregisterlist", "=" + response);

                try {
                    // The body must be a top-level JSON array whose objects carry all seven keys.
                    // A failure shows the retry toast, and rows appended before the failing object
                    // stay in the list.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String phone = jsonObject.getString("phone");
                        String email = jsonObject.getString("email");
                        String date = jsonObject.getString("date");
                        String status = jsonObject.getString("status");
                        String user_id = jsonObject.getString("user_id");

                        registergeterseter regobj = new registergeterseter();
                        regobj.setId(id);
                        regobj.setName(name);
                        regobj.setPhone(phone);
                        regobj.setEmail(email);
                        regobj.setRegdate(date);
                        regobj.setStatus(status);
                        regobj.setUseriddd(user_id);
                        modelArrayList.add(regobj);

                    }

                    // The list is shown again after every page. The no-record view appears only
                    // when the list is still empty, so an empty later page keeps earlier rows
                    // visible.
                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();
                    noresult.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (modelArrayList.size() == 0) {
                        Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();

                        noresult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noresult.setText("No Record Found");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                isLoading = false;
                if (getActivity() == null || !isAdded()) {
                    return;
                }


                // Any error hides the list and shows the no-record text, even when earlier pages
                // have already loaded rows.
                Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                noresult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noresult.setText("No Record Found");
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "GetRegistrationlist");
                params.put("offset", String.valueOf(offset));
                params.put("limit", String.valueOf(limit));
                params.put("regtype", regtype);
                // company_id is read from the stored session preferences each time the body is
                // built.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("offset", String.valueOf(offset));
                Log.d("limit", String.valueOf(limit));

                Log.d("temp_index", String.valueOf(temp_index));
                // Written when Volley builds the POST body, which can be on a worker thread rather
                // than when getREgistrationList is called; onLoadMore compares this value with the
                // list size.
                temp_index = offset;
                Log.d("temp_index", String.valueOf(temp_index));

                return params;
            }
        };

        // The first request creates the queue from the application context; later requests and
        // later instances reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rQueue = requestQueue;
        // Each attempt waits up to 50000 ms. retry() rethrows, so a timeout ends the request.
        sr.setRetryPolicy(new RetryPolicy() {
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
        rQueue.add(sr);
    }


}
