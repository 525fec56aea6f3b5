/*
 * Lists live YouTube settings one page at a time, using offset and limit paging. onCreateView sets
 * the toolbar through MainActivity, wires the adapter over modelArrayList and requests the first
 * 25 rows. The adapter's load-more callback then requests the next page, using the current row
 * count as the offset. Each response appends its parsed rows to the same list and refreshes the
 * adapter. pageLoading is true while a request is outstanding and stops a second one from being
 * sent. temp_index holds the offset last sent, so a repeated offset is read as the end of the
 * data.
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
import com.soltara.Adapter.youtubesetting_adapter;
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

public class youtube_settinglist extends Fragment {

    View view;
    FragmentManager fm;
    youtubesetting_adapter myadapter;
    RecyclerView recyclerView;
    ArrayList<registergeterseter> modelArrayList;
    ProgressDialog pg;
    TextView noresult;
    boolean isLoading = false;
    /**
     * Set when a request is queued and cleared in both callbacks. While it is true, load-more only
     * calls setLoaded and sends nothing.
     */
    boolean pageLoading = false;
    /**
     * Holds the offset of the most recent request, written in getParams. onLoadMore compares it
     * with the current row count to detect that the last page added no rows.
     */
    int temp_index = 0;
    /**
     * Static, so one queue built from the application context is shared by every instance of this
     * fragment.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_youtube_settinglist,
                container, false);

        modelArrayList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        pg.setMessage(getString(R.string.Loading));

        fm = getActivity().getSupportFragmentManager();

        getArguments();

        ((MainActivity) getActivity()).settoolbarname("Live YoutubeList");
        ((MainActivity) getActivity()).ondashboard();

        noresult = view.findViewById(R.id.noresult);
        recyclerView = view.findViewById(R.id.rvMatchList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        myadapter = new youtubesetting_adapter(modelArrayList, getActivity(), fm, recyclerView, myadapter);
        recyclerView.setAdapter(myadapter);

        // Registered with the adapter to fetch the next page when it asks for more.
        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // A null entry is added and its insertion announced, then it is removed at once
                // and that removal announced. The list ends with the same rows it had before.
                modelArrayList.add(null);
                // The row count becomes the next offset.
                final int nextOffset;
                try {
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);
                    modelArrayList.remove(modelArrayList.size() - 1);
                    myadapter.notifyItemRemoved(modelArrayList.size());

                    // Example: with 25 rows loaded from offset 0, nextOffset is 25 and differs
                    // from temp_index 0, so offset 25 is requested. If that page is empty, the
                    // count stays 25 and temp_index becomes 25, so the next scroll shows the
                    // all-records toast. If the first page returned nothing, 0 equals 0 and the
                    // toast shows at once.
                    nextOffset = modelArrayList.size();
                    // A request is still in flight, so no second request is sent for the same
                    // offset.
                    if (pageLoading) {
                        myadapter.setLoaded();
                        return;
                    }
                    // Same offset as the last request means nothing more came back
                    if (temp_index == nextOffset) {
                        Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The page size is fixed at 25, the same as the first request.
                        getyoutubelist(nextOffset, 25);
                    }
                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The first page uses offset 0, so temp_index stays 0 once this request is sent.
        getyoutubelist(0, 25);

        return view;
    }



    public void getyoutubelist(final int offset, final int limit) {

        // The dialog covers every page request, including load-more ones, and both callbacks
        // dismiss it.
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        pageLoading = true;

        String url = "https://api.example/".concat("Android_app/").concat("getlistmaster.php");
        StringRequest sr = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed and pageLoading cleared before the attached
                        // check. A detached fragment therefore does not leave either of them set.
                        pg.dismiss();
                        pageLoading = false;

                        if (getActivity() == null || !isAdded()) {
                            return;
                        }

                        Log.d("getregisterlist", "=" + response);

                        try {
                            // Rows are appended, never replaced, so modelArrayList.size() counts
                            // every row fetched so far and also serves as the next offset.
                            JSONArray jArr = new JSONArray(response.toString());

                            for (int j = 0; j < jArr.length(); j++) {

                                JSONObject jObj = jArr.getJSONObject(j);
                                String id = jObj.getString("id");
                                String tourn_name = jObj.getString("tourn_name");
                                String match_name = jObj.getString("match_name");
                                String youtube_setting = jObj.getString("youtube_setting");


                                registergeterseter resultGetterSetter = new
                                        registergeterseter();

                                // The row's name, phone and email fields hold tourn_name,
                                // match_name and youtube_setting respectively.
                                resultGetterSetter.setId(id);

                                resultGetterSetter.setName(tourn_name);
                                resultGetterSetter.setPhone(match_name);
                                resultGetterSetter.setEmail(youtube_setting);

                                modelArrayList.add(resultGetterSetter);


                            }

                            myadapter.notifyDataSetChanged();
                            myadapter.setLoaded();
                            // The list is shown by default. It is hidden only when no rows exist
                            // at all after this response, not when a later page comes back empty.
                            noresult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            if (modelArrayList.size() == 0) {

                                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();

                                noresult.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                noresult.setText("No Record Found");

                                return;
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON array is only logged. The dialog has
                            // already been dismissed and the current rows stay on screen.
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        pageLoading = false;

                        if (getActivity() == null || !isAdded()) {
                            return;
                        }

                        // Any network failure, even on a later page, hides the whole list and
                        // shows the no-result text.
                        Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();

                        noresult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noresult.setText("No Record Found");
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "Youtube_list");

                params.put("offset", String.valueOf(offset));
                params.put("limit", String.valueOf(limit));

                // For this request, the default passed for company_id is an empty string.
                params.put("company_id",  Session.GetPreference(getActivity(),"company_id",""));

                Log.d("offset", String.valueOf(offset));
                Log.d("limit", String.valueOf(limit));

                Log.d("temp_index", String.valueOf(temp_index));
                // temp_index is updated only when Volley builds the request parameters. It
                // therefore records the offset of a request actually being sent, not the offset at
                // the moment getyoutubelist is called.
                temp_index = offset;
                Log.d("temp_index", String.valueOf(temp_index));



                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        RequestQueue rq = requestQueue;
        // Each attempt gets a 50-second timeout, and retry rethrows the error it receives. The
        // first timeout or failure therefore reaches the error listener directly.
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

        rq.add(sr);

    }


}
