/*
 * Lists stock additions from the inventory endpoint. onCreateView sets up a vertical RecyclerView
 * and calls getAddStockList. That method posts Type "fetch_AddStock_List" and maps each object of
 * the JSON array reply into a GetSetInventoryAddStock. It then hands the list and the fragment
 * manager to AdaptorInventoryAddStock. A static Volley queue is created once and reused by every
 * call and every instance of this fragment.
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
import com.soltara.Adapter.AdaptorInventoryAddStock;
import com.soltara.Classes.GetSetInventoryAddStock;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Inventory_Addstock_RC extends Fragment {
    RecyclerView recycle;
    ArrayList<GetSetInventoryAddStock> modelArry;
    /**
     * The server selects the listing from the "Type" parameter posted to this endpoint.
     */
    String url = "https://portal.example/" + "Android_app/" + "getlist_inventorymaster.php";
    ProgressDialog pg;
    View view;
    FragmentManager fm;
    /**
     * Static and lazily created, so instances of this fragment share one queue built from the
     * application context.
     */
    private static RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_inventory_addstock_rc, container, false);
        //Stock Entry
        recycle= view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passed to the adapter so that rows can switch fragments through the activity's manager.
        fm = getActivity().getSupportFragmentManager();

        //toolbar title change
        ((MainActivity) getActivity()).settoolbarname("Add Stock");
        ((MainActivity)getActivity()).ondashboard();

        // Runs on every view creation, so coming back to the screen refetches the list.
        getAddStockList();


        return view;
    }



    /**
     * Each call uses the shared request queue and, on a parsable response, replaces the adapter.
     */
    public void getAddStockList() {
        Log.d("getAddStockList", "=");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("getAddStockList", s);

                // Replaced on each response, so a reload never duplicates rows.
                modelArry = new ArrayList<>();
                try {
                    // Every key read below is required. If any row lacks one, getString throws and
                    // the whole list is dropped, leaving the old adapter showing.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String add_stock_id = jsonObject.getString("add_stock_id");
                        String company_id = jsonObject.getString("company_id");
                        String add_stock_vch_no = jsonObject.getString("add_stock_vch_no");
                        String add_stock_date = jsonObject.getString("add_stock_date");

                        String category = jsonObject.getString("category");
                        String make = jsonObject.getString("make");
                        // Quantity, price and total are kept as the server's strings; nothing here
                        // parses or checks them.
                        String add_stock_qty = jsonObject.getString("add_stock_qty");
                        String add_stock_type = jsonObject.getString("add_stock_type");
                        String add_stock_price = jsonObject.getString("add_stock_price");
                        String add_stock_total = jsonObject.getString("add_stock_total");
                        String add_stock_descr = jsonObject.getString("add_stock_descr");
                        String add_stock_status = jsonObject.getString("add_stock_status");
                        String add_stock_addedby = jsonObject.getString("add_stock_addedby");
                        String add_stock_created_at = jsonObject.getString("add_stock_created_at");

                        GetSetInventoryAddStock addstockdata = new GetSetInventoryAddStock();

                        addstockdata.setId(add_stock_id);
                        addstockdata.setCompany_id(company_id);
                        addstockdata.setAdd_stock_vch_no(add_stock_vch_no);
                        addstockdata.setAdd_stock_date(add_stock_date);
                        addstockdata.setCategory(category);
                        addstockdata.setMake(make);
                        addstockdata.setAdd_stock_qty(add_stock_qty);
                        addstockdata.setAdd_stock_type(add_stock_type);
                        addstockdata.setAdd_stock_price(add_stock_price);
                        addstockdata.setAdd_stock_total(add_stock_total);
                        addstockdata.setAdd_stock_descr(add_stock_descr);
                        addstockdata.setAdd_stock_status(add_stock_status);
                        addstockdata.setAdd_stock_addedby(add_stock_addedby);
                        addstockdata.setAdd_stock_created_at(add_stock_created_at);
                        modelArry.add(addstockdata);
                    }
                  // Built from the fragment's activity, so the adapter uses that context for its
                  // rows.
                  AdaptorInventoryAddStock stockadapter = new AdaptorInventoryAddStock(getActivity(),modelArry,fm);
                    recycle.setAdapter(stockadapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the progress dialog if one was set, then logs the error.
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // Skips the toast when the fragment is no longer attached to an activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> stringStringMap = new HashMap<>();
                // Only the Type is posted. Unlike the facility requests, no company or user id is
                // sent.
                stringStringMap.put("Type", "fetch_AddStock_List");
                Log.d("type=", "=");

                return stringStringMap;

            }

        };
        // Created on the first call from the application context; later calls reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // 50-second timeout. retry() rethrows, so each fetch is a single attempt and failures go
        // straight to the error listener.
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
