/*
 * Lists equipment makes in a RecyclerView. onCreateView binds recycle_group, sets a vertical
 * layout manager and calls getEquipment_showList, which POSTs a Type of
 * "fetch_Inventory_Equipment_Make_List" to the url field. Each object of the returned JSON array
 * becomes a GetSet_Inventory_Equipment_Make. The rows then go to a new
 * Adaptor_Inventory_equipment_make together with the activity's fragment manager. The request
 * queue is a static field shared by all instances, and errors show an "Error" toast only while the
 * fragment is attached.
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
import com.soltara.Adapter.Adaptor_Inventory_equipment_make;
import com.soltara.Classes.GetSet_Inventory_Equipment_Make;
import com.soltara.MainActivity;
import com.soltara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Inventory_equipment_make_RC extends Fragment {
    FragmentManager fm;

    ProgressDialog pg;
    RecyclerView recycle;
    ArrayList<GetSet_Inventory_Equipment_Make> modelArry;
    View view;
    /**
     * Posted to by getEquipment_showList; the Type parameter selects the list that comes back.
     */
    String url= "https://cms.example/".concat("Android_app/").concat("getlist_inventorymaster.php");
    /**
     * The field is static and created on first use in getEquipment_showList, so every instance
     * reuses one queue and none of them stops it.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inventory_equipment_make_rc, container, false);
        recycle = view.findViewById(R.id.recycle_group);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity)getActivity()).settoolbarname("Equipment Make");
        ((MainActivity) getActivity()).ondashboard();
        // Runs on every view creation, including a return from the back stack, so the list is
        // reloaded each time.
        getEquipment_showList();

        return view;
    }
    public void getEquipment_showList() {

        Log.d("getEquipment_showList","=>");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("fetchGroupList-response",response.toString());
                // A fresh list per response means a reload replaces the rows rather than adding to
                // them.
                modelArry=new ArrayList<>();
                try {
                    // Anything but a top-level array throws JSONException; it is printed below and
                    // no adapter is set.
                    JSONArray jsonArray=new JSONArray(response);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jObj=jsonArray.getJSONObject(i);

                        // A missing key in any entry throws and aborts the whole list, even the
                        // rows parsed before it.
                        String equ_make_id=jObj.getString("equ_make_id");
                        String equ_make_name=jObj.getString("equ_make_name");
                        String equ_make_status=jObj.getString("equ_make_status");
                        String company_id=jObj.getString("company_id");
                        String equ_make_addedby=jObj.getString("equ_make_addedby");


                        GetSet_Inventory_Equipment_Make list=new GetSet_Inventory_Equipment_Make();


                        list.setEqu_make_id(equ_make_id);
                        list.setEqu_make_name(equ_make_name);
                        list.setEqu_make_status(equ_make_status);
                        list.setCompany_id(company_id);
                        // The added-by value is stored in the model's user_id field.
                        list.setUser_id(equ_make_addedby);
                        modelArry.add(list);
                    }
                    // Built only after the loop finishes; an empty array yields an adapter with no
                    // rows.
                    Adaptor_Inventory_equipment_make adaptor=new Adaptor_Inventory_equipment_make(getActivity(),modelArry,fm);

                    Log.d("tournament_rc",String.valueOf(adaptor));
                    recycle.setAdapter(adaptor);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // no progress dialog is ever created here
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                // isAdded() is false once the fragment is removed, and getActivity() is null once
                // it is detached; either case returns before the Toast, which needs a context.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                // Type is the only parameter sent; no company or user filter goes to the server.
                params.put("Type","fetch_Inventory_Equipment_Make_List");

                return params;
            }

        };

        // The queue uses the application context, so the static field keeps no activity alive.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        // Each attempt waits up to 50000 ms (50 s). retry() rethrows, so a timeout ends the
        // request.
        strReq.setRetryPolicy(new RetryPolicy() {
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
        requestQueue.add(strReq);
    }
}
