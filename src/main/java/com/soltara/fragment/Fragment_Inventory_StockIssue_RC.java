/*
 * Fetches the stock-issue list from the server and shows it as a vertical list. onCreateView
 * inflates the layout, prepares the RecyclerView, keeps the activity's FragmentManager, sets the
 * host toolbar and then starts getStockIssueList. That method sends a Volley POST whose response
 * listener parses a JSON array into GetSetInventoryStockIssue models and hands them, with the
 * FragmentManager, to a new AdaptorInventoryStockIssue. A RequestQueue held in a static field is
 * shared by every instance of this fragment.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.soltara.Adapter.AdaptorInventoryStockIssue;
import com.soltara.Classes.GetSetInventoryStockIssue;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host is cast to MainActivity in onCreateView, so attaching this fragment to any other
 * activity throws ClassCastException.
 */
public class Fragment_Inventory_StockIssue_RC extends Fragment {

    View view;
    RecyclerView recycle;
    FragmentManager fm;
    ProgressDialog pg;
    /**
     * Replaced with a fresh list on every successful response rather than appended to, so repeated
     * fetches never duplicate rows.
     */
    ArrayList<GetSetInventoryStockIssue> modelArry;
    String url = "https://portal.example/" + "Android_app/" + "getlist_inventorymaster.php";
    /**
     * Static, so it belongs to the class rather than to one fragment instance and survives view
     * recreation.
     */
    private static RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inventory_stockissue_rc, container, false);
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Kept so the response listener can pass it to the adapter; it is assigned before the
        // request starts, so it is always set when a response arrives.
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Stock Issue");
        ((MainActivity) getActivity()).ondashboard();
        // Runs on every onCreateView, so returning to this fragment fetches the list again.
        getStockIssueList();
        return view;
    }

    public void getStockIssueList() {
        Log.d("getAddStockList", "=");
        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("getAddStockList", Response.toString());
                        modelArry = new ArrayList<>();

                        try {
                            // The body must be a top-level JSON array; an object or non-JSON text
                            // raises JSONException, which is caught below, so no new adapter is
                            // set and the list keeps what it showed before.
                            JSONArray response = new JSONArray(Response);
                            for (int i = 0; i < response.length(); i++) {

                                // getString throws when a key is missing, which ends the whole
                                // loop: if the third of five records lacks "make", the adapter is
                                // never set and no rows from this response appear.
                                JSONObject source = response.getJSONObject(i);
                                String issue_stock_id = source.getString("issue_stock_id");
                                String company_id = source.getString("company_id");
                                String issue_stock_vch_no = source.getString("issue_stock_vch_no");
                                String issue_stock_date = source.getString("issue_stock_date");
                                String category = source.getString("category");
                                String make = source.getString("make");
                                String issue_stock_qty = source.getString("issue_stock_qty");
                                String issue_stock_type = source.getString("issue_stock_type");
                                String issue_stock_to = source.getString("issue_stock_to");
                                String issue_stock_descr = source.getString("issue_stock_descr");
                                String issue_stock_status = source.getString("issue_stock_status");
                                String issue_stock_addedby = source.getString("issue_stock_addedby");
                                String issue_stock_created_at = source.getString("issue_stock_created_at");

                                GetSetInventoryStockIssue model = new GetSetInventoryStockIssue();

                                model.setId(issue_stock_id);
                                model.setCompany_id(company_id);
                                model.setIssue_stock_vch_no(issue_stock_vch_no);
                                model.setIssue_stock_date(issue_stock_date);
                                model.setCategory(category);
                                model.setMake(make);
                                model.setIssue_stock_qty(issue_stock_qty);
                                model.setIssue_stock_type(issue_stock_type);
                                model.setIssue_stock_to(issue_stock_to);
                                model.setIssue_stock_descr(issue_stock_descr);
                                model.setIssue_stock_status(issue_stock_status);
                                model.setIssue_stock_addedby(issue_stock_addedby);
                                model.setIssue_stock_created_at(issue_stock_created_at);
                                modelArry.add(model);
                            }

                            // Built only after the loop finishes, so the list changes only when
                            // every record parsed.
                            AdaptorInventoryStockIssue adapter = new AdaptorInventoryStockIssue(getActivity(), modelArry, fm);
                            recycle.setAdapter(adapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The null check lets this listener run even when no dialog was ever
                        // created.
                        if (pg != null) {
                            pg.dismiss();
                        }
                        error.printStackTrace();
                        // getActivity() returns null once the fragment is detached, for example
                        // when the user leaves before the server answers, so the toast is skipped
                        // then.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "fetch_StockIssue_List");
                Log.d("type=", "=");
                return params;
            }

        };
        // One queue is created on first use and shared between calls.
        if (queue == null) {
            // The application context is used so the long-lived static queue keeps no reference to
            // a single activity.
            queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // 50 s timeout; retry() rethrows, so a failed attempt ends in the error listener
        sr.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // add returns at once; Volley delivers the response or error to the listeners above on the
        // main thread, so they may touch views directly.
        queue.add(sr);

    }
}
