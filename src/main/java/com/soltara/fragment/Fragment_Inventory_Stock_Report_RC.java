/*
 * Shows inventory stock rows by category and make, loaded from a remote endpoint, with two
 * spinners to filter them and a link to export them. onCreateView wires the views and starts three
 * requests on one lazily created Volley queue: the first report fetch, the category options and
 * the make options. Volley delivers the responses on the main thread after onCreateView has
 * returned. The spinner listeners copy the chosen ids into equ_category_id and equ_make_id. The
 * filter button, the report's POST parameters and the export link each read those ids at the
 * moment they run, and onDestroy stops the shared queue.
 */
package com.soltara.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.soltara.Adapter.Adaptor_Inventory_Stock_Reports;
import com.soltara.Classes.GetSet_Inventory_Stock_Report;
import com.soltara.MainActivity;
import com.soltara.R;
import com.soltara.Utils.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request state lives in fields rather than in arguments, so each fetch reads whatever ids the
 * spinners last stored.
 */
public class Fragment_Inventory_Stock_Report_RC extends Fragment {
    View view;
    RecyclerView recycle;
    /**
     * Replaced with a fresh list on every report response, so rows from an earlier response never
     * mix with the new ones.
     */
    ArrayList<GetSet_Inventory_Stock_Report> modelArry;
    FragmentManager fm;
    ProgressDialog pg;
    Button filter;
    Spinner Category, Make;
    ArrayAdapter categoryadapter;
    ArrayAdapter makeadapter;
    LinearLayout importtoexcel, filtersearch, maincardview_layout;

    /**
     * These start empty, so the first report request posts empty category and make values. Once
     * the user picks the placeholder row, they hold the placeholder text instead of an id.
     */
    String equ_category_name = "", equ_category_id = "";
    /**
     * Maps each category display name to its id. It is built together with categoryList, so every
     * spinner row has a key, and the placeholder maps to itself.
     */
    HashMap<String, String> C_Hash = new HashMap<>();
    ArrayList<String> categoryList = new ArrayList<>();
    /**
     * When non-empty, the category response preselects the row whose id equals this value. It
     * starts empty here, so no preselection happens unless it is set first.
     */
    String categoryid = "";

    String equ_make_name = "", equ_make_id = "";
    HashMap<String, String> M_Hash = new HashMap<>();
    ArrayList<String> makeList = new ArrayList<>();
    String makeid = "";
    /**
     * One endpoint shared by the report, category and make requests; they differ only in the Type
     * POST parameter and the other parameters they send.
     */
    String url = "https://portal.example/".concat("Android_app/").concat("getlist_inventorymaster.php");
    /**
     * The export link, rebuilt from the current session and spinner ids on each export click.
     */
    String urldata = "";
    /**
     * Created on first use by getRequestQueue and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inventory_stock_report_rc, container, false);
        recycle = view.findViewById(R.id.recycle_group);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        fm = getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).settoolbarname("Inventory Stock");
        ((MainActivity) getActivity()).ondashboard();

        // This is sent before the views below are looked up. It works because Volley posts the
        // response to the main thread, which cannot run it until onCreateView has returned and the
        // fields are assigned.
        getInventoryStockReports();

        filter = view.findViewById(R.id.filter);
        Category = view.findViewById(R.id.Category);
        Make = view.findViewById(R.id.Make);
        importtoexcel = view.findViewById(R.id.importtoexcel);
        filtersearch = view.findViewById(R.id.filtersearch);
        maincardview_layout = view.findViewById(R.id.maincardview_layout);

        filtersearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the filter panel hides the toggle and the export link. The report
                // response shows both again and closes the panel.
                if (maincardview_layout.getVisibility() == View.VISIBLE) {
                    maincardview_layout.setVisibility(View.GONE);
                } else {
                    maincardview_layout.setVisibility(View.VISIBLE);
                    filtersearch.setVisibility(View.GONE);
                    importtoexcel.setVisibility(View.GONE);
                }
            }
        });

        // Both requests run concurrently on the same queue. Each spinner gets its adapter only
        // when its own response arrives, so until then it has no rows to pick.
        Getcategorydetails();
        Getmakedetails();

        Category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("LongLogTag")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String categoryspinnerresult = Category.getSelectedItem().toString();
                int categoryindex = Category.getSelectedItemPosition();
                String categoryname = (String) Category.getItemAtPosition(position);
                Log.d("Category-userselect", "- " + categoryname + "=" + position);
                // The placeholder stores its own text as the id. The filter button checks for that
                // text to refuse an incomplete choice.
                if (categoryname.equals("Select Category")) {
                    equ_category_name = "Select Category";
                    equ_category_id = "Select Category";

                } else {
                    equ_category_name = categoryname;
                    // Names come from the same response that filled C_Hash, so the lookup finds an
                    // id. If the response repeats a name, every row with that name resolves to the
                    // id of the last one, because later puts overwrite earlier ones.
                    equ_category_id = C_Hash.get(categoryname);
                    Log.d("C_Hash=", "= " + C_Hash + "=" + categoryname);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Make.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("LongLogTag")
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String makespinnerresult = Make.getSelectedItem().toString();
                int makeindex = Make.getSelectedItemPosition();
                String makename = (String) Make.getItemAtPosition(position);
                Log.d("Make-userselect", "- " + makename + "=" + position);
                // Same rule as the category spinner: the placeholder text doubles as its id, and
                // any other name is resolved through M_Hash.
                if (makename.equals("Select Make")) {
                    equ_make_name = "Select Make";
                    equ_make_id = "Select Make";
                } else {
                    equ_make_name = makename;
                    equ_make_id = M_Hash.get(makename);
                    Log.d("M_Hash=", "= " + M_Hash + "=" + makename);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the placeholder values are rejected. An id that is still empty because no
                // selection has fired would pass and be posted as an empty value.
                String category = equ_category_id;
                String make = equ_make_id;
                if (category.equals("Select Category") || make.equals("Select Make")) {
                    Toast.makeText(getActivity(), "Please Select Both Category AND Make", Toast.LENGTH_SHORT).show();
                } else {
                    getInventoryStockReports();
                }
            }
        });

        return view;
    }

    /**
     * Posts the current filter to the endpoint and replaces the list with the parsed rows.
     */
    @SuppressLint("LongLogTag")
    public void getInventoryStockReports() {
        Log.d("getAddStockList", "=");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The reset runs before parsing, so the panel closes and the toggle and export
                // link reappear even when the body is not valid JSON.
                maincardview_layout.setVisibility(View.GONE);
                filtersearch.setVisibility(View.VISIBLE);
                importtoexcel.setVisibility(View.VISIBLE);
                String ss = s.toString();
                Log.d("Inventory_StockReports", s.toString());
                modelArry = new ArrayList<>();
                try {
                    // Expects a top-level JSON array. Each element needs all five keys, since
                    // getString throws JSONException on a missing one. That abandons the whole
                    // parse and leaves the previous adapter showing.
                    JSONArray jsonArray = new JSONArray(ss);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String categorys = jsonObject.getString("category");
                        String makes = jsonObject.getString("make");
                        String new_stock = jsonObject.getString("new_stock");
                        String old_stock = jsonObject.getString("old_stock");
                        String total_stock = jsonObject.getString("total_stock");

                        GetSet_Inventory_Stock_Report model = new GetSet_Inventory_Stock_Report();

                        model.setCategory(categorys);
                        model.setMake(makes);
                        model.setNew_stock(new_stock);
                        model.setOld_stock(old_stock);
                        model.setTotal_stock(total_stock);

                        modelArry.add(model);
                    }
                    // A new adapter is built for every response; the list is handed over whole,
                    // not appended to the old one.
                    Adaptor_Inventory_Stock_Reports adapter = new Adaptor_Inventory_Stock_Reports(getActivity(), modelArry, fm);
                    recycle.setAdapter(adapter);

                    // The export listener exists only after a first successful parse, so tapping
                    // the export link does nothing before then. It reads the ids at click time, so
                    // if the spinners changed since the last fetch, the export uses the new choice
                    // rather than the rows on screen.
                    importtoexcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String company_id = Session.GetPreference(getActivity(), "company_id", "");
                            urldata = "https://portal.example/Android_app/exporttoexcel_stockreport.php?company_id=" + company_id + "&category=" + equ_category_id + "&make=" + equ_make_id;

                            // ACTION_VIEW on an http link passes it to whichever app handles web
                            // links. startActivity throws ActivityNotFoundException if no such app
                            // exists.
                            Intent viewIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(urldata));
                            startActivity(viewIntent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is dismissed only if one was assigned. getActivity is
                // checked because the fragment may be detached by the time the error arrives.
                if (pg != null) {
                    pg.dismiss();
                }
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // Volley calls this when it builds the request body, so it reads the ids at send time.
            // Missing session values fall back to "0" here, while the spinner requests fall back
            // to an empty string.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Session.GetPreference(getActivity(), "userid", "0"));
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", "0"));
                params.put("category", equ_category_id);
                params.put("make", equ_make_id);
                params.put("Type", "fetch_InventoryStock_Reports");
                Log.d("type=", "=");
                return params;
            }
        };

        // One request queue per fragment, stopped when the fragment is destroyed.
        RequestQueue rQueue = getRequestQueue();
        // Each attempt times out after 50000 ms. Because retry rethrows at once, a failed or
        // timed-out attempt goes straight to the error listener with no second try, whatever
        // getCurrentRetryCount reports.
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

        rQueue.add(stringRequest);
    }

    /**
     * Fetches category names and ids and fills the Category spinner with a placeholder row
     * followed by one row per server entry.
     */
    @SuppressLint("LongLogTag")
    private void Getcategorydetails() {
        // Fresh collections on each call, so a repeat call does not add a second placeholder and
        // duplicate rows to the old lists.
        categoryList = new ArrayList<>();
        C_Hash = new HashMap<>();
        Log.d("url=", "u" + url);
        StringRequest categoryPrefereneces = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String s) {
                String teamGroup = s.toString();
                Log.d("cate==", "yessss" + s.toString());
                // Drops the response when the fragment is detached, because the adapter and the
                // toast both need an activity context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    Log.d("length", "u" + jsonArray.length());

                    // The placeholder is always row 0, which shifts every server row down by one
                    // relative to its JSON index.
                    categoryList.add("Select Category");
                    C_Hash.put("Select Category", "Select Category");
                    int categorylstPos = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String n_ame = jsonObject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name=", "=" + n_ame);
                        categoryList.add(n_ame);
                        C_Hash.put(n_ame, id);
                        // Keeps the JSON index of the last matching id. If no element matches, it
                        // stays -1.
                        if (categoryid.equals(id)) {
                            Log.d("categoryid=", "=" + categoryid);
                            categorylstPos = i;
                            Log.d("namelst=", "=" + categorylstPos);
                        }
                    }
                    Log.d("categoryList", "=" + categoryList);
                    categoryadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, categoryList);
                    Category.setAdapter(categoryadapter);
                    // For example, a categoryid equal to the id of JSON element 2 selects row 3.
                    // If no element matched, -1 becomes 0 and the placeholder is selected.
                    if (!categoryid.equals("")) {
                        // +1 skips the "Select Category" entry at the top of the list
                        categorylstPos = categorylstPos + 1;
                        Log.d("categoryid", "=" + categorylstPos + "=" + categoryid);
                        Category.setSelection(categorylstPos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity cont = getActivity();
                error.printStackTrace();
                // With a NoConnectionError while attached, both checks pass and a short toast and
                // then a long toast appear.
                if (cont != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                if (cont != null && error instanceof NoConnectionError) {
                    Toast.makeText(cont, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "get_categoryspinner");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(categoryPrefereneces);
    }

    /**
     * Mirrors Getcategorydetails for the Make spinner, with the same placeholder row, the same
     * index shift and the same preselection rule, driven by makeid.
     */
    @SuppressLint("LongLogTag")
    private void Getmakedetails() {
        makeList = new ArrayList<>();
        M_Hash = new HashMap<>();
        Log.d("url=", "u" + url);
        StringRequest makePrefereneces = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String s) {
                String teamGroup = s.toString();
                Log.d("teamGroup", "yessss" + s.toString());
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    Log.d("length", "u" + jsonArray.length());
                    // Row 0 is the placeholder, mapped to itself, so the Make listener's
                    // placeholder check and the M_Hash lookup both work for it.
                    makeList.add("Select Make");
                    M_Hash.put("Select Make", "Select Make");
                    int makelstpos = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String n_ame = jsonObject.getString("name");
                        Log.d("id=", "=" + id);
                        Log.d("name=", "=" + n_ame);
                        makeList.add(n_ame);
                        M_Hash.put(n_ame, id);
                        if (makeid.equals(id)) {
                            Log.d("makeid=", "=" + makeid);
                            makelstpos = i;
                            Log.d("namelst=", "=" + makelstpos);
                        }
                    }
                    Log.d("makeListshow", "hiii" + makeList);
                    makeadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, makeList);
                    Make.setAdapter(makeadapter);
                    // Example: a makeid matching JSON element 0 selects row 1. With no match, the
                    // -1 default becomes row 0, the placeholder.
                    if (!makeid.equals("")) {
                        // +1 skips the "Select Make" entry at the top of the list
                        makelstpos = makelstpos + 1;
                        Log.d("makeid", "=" + makelstpos + "=" + makeid);
                        Make.setSelection(makelstpos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                FragmentActivity cont = getActivity();
                error.printStackTrace();
                if (cont != null && isAdded()) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
                // As with categories, a NoConnectionError while attached produces two toasts.
                if (cont != null && error instanceof NoConnectionError) {
                    Toast.makeText(cont, "Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "get_makespinner");
                params.put("company_id", Session.GetPreference(getActivity(), "company_id", ""));
                Log.d("company_id", "==" + Session.GetPreference(getActivity(), "company_id", ""));
                return params;
            }
        };
        RequestQueue requestQueue2 = getRequestQueue();
        requestQueue2.add(makePrefereneces);
    }

    /**
     * Lazily creates one queue per fragment instance, so all three requests share it. The first
     * call needs an attached activity, because the queue is built from getActivity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatch threads. Nulling the field lets getRequestQueue
        // build a new queue if a request is started again later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
