/*
 * Loads every equipment category from the inventory master endpoint and shows them in a vertical
 * RecyclerView. onCreateView sets up the list and the MainActivity toolbar, then calls
 * getEquipment_Category_showList straight away. That method posts a list request and turns the
 * JSON array in the reply into GetSet_Inventory_Equipment_Category objects. It then passes those
 * objects and the fragment manager to a new Adaptor_Inventory_Equipment_Category. A static Volley
 * queue is created on first use and reused by later instances.
 */
package com.soltara.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.soltara.Adapter.Adaptor_Inventory_Equipment_Category;
import com.soltara.Classes.GetSet_Inventory_Equipment_Category;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_inventory_equipment_category_RC extends Fragment {
    View view;
    RecyclerView recycle;
    ProgressDialog pg;
    String url = "https://app.example/".concat("Android_app/").concat("getlist_inventorymaster.php");
    FragmentManager fm;
    /**
     * Replaced on each successful reply, and then handed to the adapter.
     */
    ArrayList<GetSet_Inventory_Equipment_Category> modelArry;
    private static RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inventory_equipment_category_rc, container, false);
        recycle = view.findViewById(R.id.recycle_group);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Equipment Category");
        ((MainActivity) getActivity()).ondashboard();
        // The list loads each time the view is created, including when the user returns to this
        // screen.
        getEquipment_Category_showList();
        return view;
    }

    public void getEquipment_Category_showList() {
        Log.d("equi_cate", "=>");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("fetchGroupList-response", response.toString());
                        JSONArray resultArray;
                        JSONObject jsonObject;

                        // A fresh list for each reply, so earlier results are never appended to.
                        modelArry = new ArrayList<>();
                        try {
                            resultArray = new JSONArray(response);

                            // Every element must carry all five keys, because getString throws
                            // JSONException on a missing one. That exception abandons the whole
                            // list: for example, with three elements and the second lacking
                            // company_id, no adapter is set and "Error" is shown.
                            for (int i = 0; i < resultArray.length(); i++) {
                                jsonObject = resultArray.getJSONObject(i);
                                String equ_category_id = jsonObject.getString("equ_category_id");
                                String equ_category_name = jsonObject.getString("equ_category_name");
                                String equ_category_status = jsonObject.getString("equ_category_status");
                                String company_id = jsonObject.getString("company_id");
                                String equ_category_addedby = jsonObject.getString("equ_category_addedby");

                                GetSet_Inventory_Equipment_Category modelData = new GetSet_Inventory_Equipment_Category();
                                modelData.setId(equ_category_id);
                                modelData.setEqu_category_name(equ_category_name);
                                modelData.setEqu_category_status(equ_category_status);
                                modelData.setCompany_id(company_id);
                                // The server's equ_category_addedby value is stored as the model's
                                // user id.
                                modelData.setUser_id(equ_category_addedby);

                                modelArry.add(modelData);

                            }
                            // The adapter also receives fm so its rows can open other fragments.
                            Adaptor_Inventory_Equipment_Category recyclerViewAdapter = new Adaptor_Inventory_Equipment_Category(getActivity(), modelArry, fm);
                            Log.d("tournament_rc", String.valueOf(recyclerViewAdapter));
                            recycle.setAdapter(recyclerViewAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The reply can arrive after the fragment has been detached, so the
                            // toast needs an activity.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                // Only the Type parameter is sent, with no user or company id.
                map.put("Type", "fetch_Inventory_Equipment_Category_List");
                return map;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // Sets a 50-second timeout. Because retry rethrows the error, the request gets a single
        // attempt.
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
