/*
 * Loads a paged list of registration rows from the backend and shows them in a RecyclerView. It
 * asks for the next page when the adapter reports that the user has scrolled to the end.
 * onCreateView reads the type and title arguments, wires the adapter to the shared modelArrayList
 * and requests offset 0, limit 25. getREgistrationList posts each page through a static Volley
 * queue and appends the returned rows to that same list. isLoading blocks a second request while
 * one is in flight, and temp_index holds the last offset sent so an empty page can be detected.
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
import com.soltara.Adapter.unapprove_registerlis_adapter;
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

public class Unapproved_Registration_list extends Fragment {
    /**
     * Static, so one queue is shared by every instance of this fragment and outlives any single
     * view; it is built lazily in getREgistrationList.
     */
    private static RequestQueue requestQueue;
    View view;
    FragmentManager fm;
    ProgressDialog pg;
    RecyclerView recyclerView;
    unapprove_registerlis_adapter myadapter;
    ArrayList<registergeterseter> modelArrayList;
    TextView noresult;
    boolean isLoading = false;
    /**
     * Offset of the most recently sent page request, written in getParams and compared in
     * onLoadMore to detect the end of the data.
     */
    int temp_index = 0;
    String regtype = "";
    String titlename = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.unapproved_registration_list, container, false);
        modelArrayList = new ArrayList<>();
        // Below Lollipop the dialog uses the default theme; from Lollipop on it uses
        // R.style.ProgressDialog.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            pg = new ProgressDialog(getActivity());
        } else {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }
        pg.setMessage(getString(R.string.Loading));
        fm = getActivity().getSupportFragmentManager();
        Bundle bundle = this.getArguments();
        // Without arguments, regtype and titlename stay empty, so the request carries an empty
        // regtype and settoolbarname receives an empty string.
        if (bundle != null) {
            regtype = bundle.getString("Register", "");
            titlename = bundle.getString("titlename", "");
            Log.d("regtype", "===" + regtype);

        }
        ((MainActivity) getActivity()).settoolbarname(titlename);
        ((MainActivity) getActivity()).ondashboard();
        noresult = view.findViewById(R.id.noresult);
        recyclerView = view.findViewById(R.id.rvMatchList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds this same modelArrayList instance, so rows appended in the response
        // listener appear once the adapter is notified.
        myadapter = new unapprove_registerlis_adapter(modelArrayList, getActivity(), fm, recyclerView, myadapter, regtype);
        recyclerView.setAdapter(myadapter);

        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                //add null , so the adapter will check view_type and show progress bar at bottom
                modelArrayList.add(null);

                try {
                    // The placeholder is inserted and removed at once, so nextlist_start below
                    // equals the number of real rows loaded, which is the offset of the next page.
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);
                    modelArrayList.remove(modelArrayList.size() - 1);
                    myadapter.notifyItemRemoved(modelArrayList.size());
                    int nextlist_start = modelArrayList.size();
                    // While a page is still loading, only the adapter's loading flag is released
                    // and no second request is queued.
                    if (isLoading) {
                        myadapter.setLoaded();
                        return;
                    }
                    // Example: the first page sent offset 0 and returned 25 rows, so offset 25 is
                    // requested and temp_index becomes 25. If that page is empty, the size stays
                    // 25 and the next scroll finds 25 == 25, so it shows the end message. A short
                    // page of 10 instead makes the size 35, so one more request at offset 35 runs
                    // before the end is found.
                    if (temp_index == nextlist_start) {
                        Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();


                    } else {
                        int maxrecord = 25;
                        getREgistrationList(nextlist_start, maxrecord);
                    }
                    // These run right after the request is queued, before any response arrives;
                    // the response listener notifies and releases the adapter again once rows come
                    // in.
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
     * Posts one page request for the given offset and limit and shows the progress dialog until a
     * response or error arrives; returned rows are appended after earlier pages.
     */
    public void getREgistrationList(int offset, int limit) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();
        isLoading = true;
        String url = "https://app-backend.example/".concat("Android_app/").concat("Registration_getlist.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog and isLoading are reset before the attachment check, so a
                        // response that arrives after the fragment left still clears them.
                        pg.dismiss();
                        isLoading = false;
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Log.d("getregisterlist", "=" + response);
                        try {
                            // The body must be a JSON array, and every key is read with getString.
                            // A missing key throws after earlier rows of the page were already
                            // added; those rows are still shown and a message is given.
                            JSONArray jsonArray = new JSONArray(response.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String regis_id = jsonObject.getString("id");
                                String username = jsonObject.getString("name");
                                String mob = jsonObject.getString("phone");
                                String email = jsonObject.getString("email");
                                String regdate = jsonObject.getString("date");
                                String status = jsonObject.getString("status");
                                String user_idd = jsonObject.getString("user_id");

                                registergeterseter getterseter = new registergeterseter();
                                getterseter.setId(regis_id);
                                getterseter.setName(username);
                                getterseter.setPhone(mob);
                                getterseter.setEmail(email);
                                getterseter.setRegdate(regdate);
                                getterseter.setStatus(status);
                                getterseter.setUseriddd(user_idd);
                                // Rows are only appended; nothing here clears modelArrayList, so
                                // each page adds to the ones before it.
                                modelArrayList.add(getterseter);

                            }
                            myadapter.notifyDataSetChanged();
                            myadapter.setLoaded();
                            noresult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The whole list is checked, so an empty later page keeps the loaded
                            // rows visible and only an empty first page shows "No Record Found".
                            if (modelArrayList.size() == 0) {
                                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                                noresult.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                noresult.setText("No Record Found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure still notifies and releases the adapter, so
                            // load-more can fire again.
                            myadapter.notifyDataSetChanged();
                            myadapter.setLoaded();
                            Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the list and shows "No Record Found" only when no rows
                // are loaded yet.
                pg.dismiss();
                isLoading = false;
                error.printStackTrace();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                if (modelArrayList.size() == 0) {
                    noresult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    noresult.setText("No Record Found");
                }
            }
        }) {
            // Volley calls getParams when it builds the form body for sending, so temp_index
            // changes then, not when getREgistrationList is called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "Get_Unappro_Registrationlist");
                params.put("offset", String.valueOf(offset));
                params.put("limit", String.valueOf(limit));
                params.put("regtype", regtype);
                // Session.GetPreference is given an empty string as its default for the company
                // id.
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("offset", String.valueOf(offset));
                Log.d("limit", String.valueOf(limit));
                Log.d("temp_index", String.valueOf(temp_index));
                temp_index = offset;
                Log.d("temp_index", String.valueOf(temp_index));
                return params;
            }
        };
        // The application context is used so the shared static queue does not hold on to an
        // activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue queue = requestQueue;
        // retry rethrows the error, so a timeout or network failure is not retried and goes
        // straight to onErrorResponse; each attempt may wait up to 50000 ms.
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
        queue.add(stringRequest);
    }
}
