/*
 * Shows a paged list of tournament master matches. onCreateView sets up the progress dialog, the
 * RecyclerView and its adapter, then asks for the first 20 rows through GetToulist. GetToulist
 * posts a form request through a Volley queue shared by every instance, parses the JSON array into
 * GetSetTournamnetMasterMatchList objects and appends them to modelArrayList, which the adapter
 * displays. When the adapter reports the end of the list, the load-more listener requests the next
 * page starting at the current list size. temp_index, written as each request's parameters are
 * built, tells the listener when the list has not grown since the last request.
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
import com.soltara.Adapter.AdapterTournamentMasterMatch;
import com.soltara.Classes.GetSetTournamnetMasterMatchList;
import com.soltara.Classes.OnLoadMoreListener;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamnentMasterMatchRcFragment extends Fragment {
    /**
     * Created once from the application context and reused by every fragment instance, so a
     * request can outlive the screen that queued it. Each response therefore checks isAdded before
     * touching views.
     */
    private static RequestQueue requestQueue;

    View view;
    ProgressDialog pg;
    FragmentManager fm;
    RecyclerView recyclerView;
    ArrayList<GetSetTournamnetMasterMatchList> modelArrayList;
    TextView noresult;
    AdapterTournamentMasterMatch myadapter;
    /**
     * Guards the scroll listener in initScrollListener, so that one reach of the bottom starts a
     * single loadMore call.
     */
    boolean isLoading=false;
    /**
     * Offset of the most recent request, set in getParams. The load-more listener compares it with
     * the list size to tell whether the previous page added any rows.
     */
    int temp_index=0;

    /**
     * Fragments are recreated through a public no-argument constructor, so it must stay.
     */
    public TournamnentMasterMatchRcFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list is made each time the view is built, so rows from an earlier view are not
        // shown twice when the first page is fetched again.
        modelArrayList = new ArrayList<>();
        view = inflater.inflate(R.layout.fragment_tournamnent_master_match_rc, container, false);
        // On API 21 and above the dialog uses R.style.ProgressDialog; below that it keeps the
        // default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(getActivity());
        }
        pg.setMessage(getString(R.string.Loading));
        fm = getActivity().getSupportFragmentManager();
        recyclerView = view.findViewById(R.id.recycle);
        noresult = view.findViewById(R.id.noresult);
        ((MainActivity) getActivity()).settoolbarname("Match List");
        ((MainActivity) getActivity()).ondashboard();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares modelArrayList, so rows appended to the list show up only after the
        // adapter is notified.
        myadapter=new AdapterTournamentMasterMatch(modelArrayList,getActivity(),fm,recyclerView,myadapter);
        recyclerView.setAdapter(myadapter);
        myadapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appends a null placeholder row and removes it right away, telling the adapter of
                // both changes, so the list holds only real rows when index is read.
                modelArrayList.add(null);

                try {
                    myadapter.notifyItemInserted(modelArrayList.size() - 1);

                    //Remove loading item
                    modelArrayList.remove(modelArrayList.size() - 1);
                    myadapter.notifyItemRemoved(modelArrayList.size());

                    int index = modelArrayList.size();

                    // Worked case: the first call uses offset 0 and returns 20 rows, so size is 20
                    // and temp_index is 0, and offset 20 is requested, which sets temp_index to
                    // 20. If that call adds nothing, size stays 20 and equals temp_index, so the
                    // toast is shown instead of another request.
                    if (temp_index==index) {

                        Toast.makeText(getActivity(), "All Records are displayed.", Toast.LENGTH_SHORT).show();

                    } else {

                        GetToulist(index, 20);

                    }

                    // Runs before the asynchronous request answers. setLoaded lets the adapter
                    // fire onLoadMore again, and the response calls setLoaded once more after
                    // appending rows.
                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        // First page: offset 0, 20 rows.
        GetToulist(0,20);
        return view;
    }

    /**
     * Posts one page request with offset and limit and appends the returned rows to
     * modelArrayList. It never clears the list, so each call adds to what is already shown.
     */
    public void GetToulist(final int offset, final int limit) {

        pg.setMessage(getString(R.string.Loading));
        pg.show();

        String url = "https://cms-server.example/".concat("Android_app/").concat("TournamentMaster_getlist.php");

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before the isAdded check, so it does not stay on screen
                // when the fragment was detached while waiting.
                pg.dismiss();
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Log.d("getregiplayerlist", "=" + response);

                try {
                    // The body must be a JSON array of match objects. getString throws for any
                    // missing key, which stops the loop, keeps the rows already added and skips
                    // the adapter refresh below.
                    JSONArray jsonarry = new JSONArray(response.toString());
                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject json = jsonarry.getJSONObject(i);

                        String match_id = json.getString("match_id");
                        String match_name = json.getString("match_name");
                        String match_date_time = json.getString("match_date_time");
                        String umpire_name_one = json.getString("umpire_name_one");
                        String umpire_name_two = json.getString("umpire_name_two");
                        String analist_name = json.getString("analist_name");
                        String ground_name = json.getString("ground_name");
                        String score_name = json.getString("score_name");
                        String referee_name = json.getString("referee_name");
                        String selector_name = json.getString("selector_name");

                        String matchoff_umpire1 = json.getString("matchoff_umpire1");
                        String matchoff_umpire2 = json.getString("matchoff_umpire2");
                        String matchoff_scorer = json.getString("matchoff_scorer");
                        String matchoff_vidanalysy = json.getString("matchoff_vidanalysy");

                        String matchoff_refree = json.getString("matchoff_refree");
                        String matchoff_selector = json.getString("matchoff_selector");


                        GetSetTournamnetMasterMatchList getset= new GetSetTournamnetMasterMatchList();
                        getset.setMatchid(match_id);
                        getset.setMatchName(match_name);
                        getset.setMatchdate(match_date_time);
                        getset.setGroundname(ground_name);
                        getset.setUmpire1(umpire_name_one);
                        getset.setAnalyst(analist_name);
                        getset.setUmpire2(umpire_name_two);
                        getset.setScorer(score_name);
                        getset.setReferee(referee_name);
                        getset.setSelector(selector_name);

                        // The matchoff_ values go to the separate *app setters, apart from the
                        // names set above.
                        getset.setUmpire1app(matchoff_umpire1);
                        getset.setUmpire2app(matchoff_umpire2);
                        getset.setScorerapp(matchoff_scorer);
                        getset.setVidapp(matchoff_vidanalysy);
                        getset.setRefreapp(matchoff_refree);
                        getset.setSelectorapp(matchoff_selector);

                        modelArrayList.add(getset);

                    }

                    // The view cache size follows the list length, so views for every loaded row
                    // are kept rather than rebound.
                    recyclerView.setItemViewCacheSize(modelArrayList.size());
                    myadapter.notifyDataSetChanged();
                    myadapter.setLoaded();
                    noresult.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Checked after the list is made visible. The no-result text replaces the list
                    // only when nothing at all has been loaded, such as an empty first page.
                    if (modelArrayList.size()==0) {
                        Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                        noresult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noresult.setText("No Record Found");
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pg.dismiss();
                // Any failure or timeout hides the list and shows the no-result text, even when
                // earlier pages are already loaded.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Please Try again.", Toast.LENGTH_SHORT).show();
                noresult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noresult.setText("No Record Found");
                error.printStackTrace();

            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Type", "fetchTournamentMasterMatchData");
                hashMap.put("offset", String.valueOf(offset));
                hashMap.put("limit", String.valueOf(limit));
                Log.d("offset", String.valueOf(offset));
                Log.d("limit", String.valueOf(limit));
                Log.d("temp_index", String.valueOf(temp_index));
                // Sends the company_id stored in Session preferences with every page request.
                hashMap.put("company_id", Session.GetPreference (getActivity(),"company_id",""));
                Log.d("company_id", Session.GetPreference (getActivity(),"company_id",""));
                // Written when Volley builds the request body, so temp_index holds the offset of
                // the latest request even before its reply arrives.
                temp_index=offset;
                return hashMap;
            }

        };

        // The queue is built on the first request and then reused.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt waits up to 50000 ms. retry rethrows the error at once, so Volley makes no
        // second attempt and the error listener runs after the first failure.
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

        requestQueue.add(sr);



    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Fires when the last row of modelArrayList is fully visible. isLoading is set
                    // only after loadMore returns.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == modelArrayList.size() - 1) {

                        //bottom of list!
                        loadMore();
                        isLoading = true;
                    }


                }
            }
        });
    }

    private void loadMore() {
        // Adds a null placeholder row at the end of the list and tells the adapter about it.
        modelArrayList.add(null);
        myadapter.notifyItemInserted(modelArrayList.size() - 1);
        final int limit=20;

        if (isLoading) {
            //Remove loading item
            modelArrayList.remove(modelArrayList.size() - 1);
            int scrollPosition = modelArrayList.size();
            myadapter.notifyItemRemoved(scrollPosition);

            // The next offset is the row count plus limit: with 20 rows loaded, the request asks
            // for rows from offset 40.
            int offset=scrollPosition+limit;

            GetToulist(offset,limit);
            myadapter.notifyDataSetChanged();
            isLoading = false;
            Log.d("loadmore","loadmore");
        }
    }


}
