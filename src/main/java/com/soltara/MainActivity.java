/*
 * Hosts the main screen, a drawer-based shell whose content frame is switched by the utils
 * navigation helpers and whose drawer menu is cut down to the role access fetched from the server.
 * onCreate wires the views, builds the progress dialog, asks for camera and media permissions when
 * any are missing, starts the role-access request and opens the dashboard. The response handler
 * stores the comma-separated access list through Session and shows or hides menu items from it,
 * together with the stored role id and approval statuses. Back presses and drawer selections both
 * go through the same utils helpers, keyed by fragment tag or menu id. At the dashboard, a second
 * back press within two seconds is needed to exit.
 */
package com.soltara;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.soltara.Utils.Session;
import com.soltara.Utils.utils;
import com.soltara.fragment.Dashboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Scale the content container reaches when the drawer is fully open; at slideOffset 1 it
     * shrinks by 15%.
     */
    private final static float END_SCALE = 0.85f;
    ImageView drawer,logoutbtn;
    FragmentManager fm ;
    CoordinatorLayout maintoolbar;
    DrawerLayout drawer_layout;
    TextView toolbar_title;
    Toolbar toolbar;
    NavigationView navigationView;
    /**
     * Set together with doubleBackToExitPressedOnce on the first back press at the dashboard, and
     * cleared by the same delayed task two seconds later.
     */
    private Boolean exit = false;
    ProgressDialog pg;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Request code 45, used by both permission request variants.
     */
    int RequestPermissionCamera = 45;
    /**
     * Replaced on each successful role-access response with the comma-split role_info entries;
     * contains() checks on it decide which drawer items are visible.
     */
    ArrayList<String>roleaccesslist = new ArrayList<>();
    /**
     * Assigned only inside getUserData and stopped in onDestroy, so its dispatching ends with the
     * activity.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onDestroy() {
        // The queue is null when getUserData has not reached its creation.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = findViewById(R.id.toolbar);
        maintoolbar = findViewById(R.id.maintoolbar);
        drawer_layout = findViewById(R.id.drawer_layout);
        drawer = findViewById(R.id.drawer);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Dashboard");
        navigationView = findViewById(R.id.nav_view);
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        this.fm = getSupportFragmentManager();
        // From API 21 the dialog uses the app's ProgressDialog style. pg must exist before
        // getUserData below, which calls pg.show() right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pg = new ProgressDialog(MainActivity.this, R.style.ProgressDialog);
        } else {
            pg = new ProgressDialog(MainActivity.this);
        }
        // Asks only when at least one required permission is missing; the request is asynchronous,
        // so setup continues while the system dialog is shown.
        if (!checkPermission()) {
            requestPermission();
        }
        // fm is assigned above, before gotodashboard uses it to place the first fragment.
        getUserData();
        utils.gotodashboard(fm);
        DrawerAnimation();
        Session.GetPreference(MainActivity.this,"role_id","0");
    }
    private boolean checkPermission() {

            // On API 33 and up, the result is true only when camera and all three READ_MEDIA
            // permissions are granted.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
                int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_IMAGES);
                int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_VIDEO);
                int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_AUDIO);
                int result5 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                return result == PackageManager.PERMISSION_GRANTED &&
                        result1 == PackageManager.PERMISSION_GRANTED &&
                        result2 == PackageManager.PERMISSION_GRANTED &&
                        result3 == PackageManager.PERMISSION_GRANTED;
            } else {
                // Below API 33, camera, write storage and read storage must all be granted.
                int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
                int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

                return result3 == PackageManager.PERMISSION_GRANTED &&
                        result4 == PackageManager.PERMISSION_GRANTED &&
                        result == PackageManager.PERMISSION_GRANTED ;
            }

    }
    //callrequest permission here
    private void requestPermission() {
        // On API 33 and up, all five permissions are requested in one call under code 45.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
            int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_IMAGES);
            int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_VIDEO);
            int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_AUDIO);
            int result5 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,android.Manifest.permission.READ_MEDIA_IMAGES,android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCamera);
        }else {

            int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
            int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, RequestPermissionCamera);
            // These states were read before the request, so they reflect earlier grants; the
            // user's answer to this request arrives later through the permission result callback.
            if (result == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED) {
                Log.d("permissiongranted", "yesss");

            }
        }
    }

    private void DrawerAnimation() {
        drawer_layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Example: slideOffset 0.5 gives diffScaledOffset 0.5 × 0.15 = 0.075 and scale
                // 0.925; at 1.0 the scale reaches END_SCALE 0.85.
                final float diffScaledOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaledOffset;
                maintoolbar.setScaleX(offsetScale);
                maintoolbar.setScaleY(offsetScale);

                // Scaling about the view's centre pulls its left edge inward by width × diff / 2,
                // so that amount is subtracted. With a 300 px drawer and 1000 px content at offset
                // 0.5: 150 − 37.5 = 112.5 px, which keeps the content's left edge on the drawer's
                // right edge.
                final float xOffset = drawerView.getWidth()*slideOffset;
                final float xOffsetDiff = maintoolbar.getWidth() * diffScaledOffset/2;
                final float xTranslation = xOffset - xOffsetDiff;
                maintoolbar.setTranslationX(xTranslation);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Stays "" when there is no current fragment, because getTag() then throws and the
        // exception is swallowed. "" matches no case below, so that back press does nothing.
        String tag = "";
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first and closes without changing screens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.MainFrameContainer);
        try {
            String fragmentTag = currentFragment.getTag();
            Log.d("dhfgjh",""+fragmentTag);
            tag = fragmentTag;
        } catch (Exception e) {

        }
        // A tag matching one of these cases re-navigates through the corresponding utils helper
        // instead of popping the back stack. A tag not listed here leaves the press without
        // effect.
        if(tag !=null){
            switch (tag) {
                case "dashboard":
                    utils.gotodashboard(fm);
                    break;
                case "matchList":
                    utils.gotomatchlist(fm);
                    break;
                case "livematch":
                    utils.gotolivematches(fm);
                    break;
                case "matchresult":
                    utils.gotomatchresultlist(fm);
                    break;
                case "pointtournament":
                    utils.gopointabletournament(fm);
                    break;
                case "gotopointtable":
                    utils.gotopointtable(fm);
                    break;
                case "tournament":
                    utils.gotoournaments(fm);
                    break;
                case "inventory_master":
                    utils.gotoinventoryMaster(fm);
                    break;
                case "tournamentmaster":
                    utils.gototourMaster(fm);
                    break;
                case "tournamentmatchlist":
                    utils.gototournmentlist(fm);
                    break;
                case "acadmey":
                    utils.gotoacademymaster(fm);
                    break;
            }
        }
        else {

            // Only a tagless fragment reaches here; if it is the Dashboard, the double-press exit
            // rule applies.
            if (currentFragment instanceof Dashboard){
                // Second press within two seconds: exit is still true, so the activity and every
                // activity below it in the task are finished.
                if (exit) {
                    finish();
                    this.finishAffinity();
                }else { if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    Log.d("exitfromapp","eexited");
                    return;
                }

                    // First press: both flags go up, a hint toast is shown, and a reset is
                    // scheduled 2 × 1000 = 2000 ms later.
                    this.doubleBackToExitPressedOnce = true;
                    Log.d("exitfromapp","notexited");
                    Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
                    exit = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce=false;
                            exit = false;
                        }
                    }, 2 * 1000);
                }

            }
            else {
                // Other tagless fragments get the default back behaviour.
                super.onBackPressed();
            }


        }

    }
    /**
     * Opens the drawer from the left edge; public so other screens can trigger it.
     */
    public void showDrawerIcon() {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.openDrawer(Gravity.LEFT);
    }
    public void settoolbarname(String toolbarname){
        toolbar_title.setText(toolbarname);
    }
    /**
     * Turns the toolbar's drawer icon into the menu icon, which opens the drawer when tapped.
     */
    public void ondashboard(){

                drawer.setImageResource(R.drawable.ic_menulines);
                drawer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        drawer.openDrawer(Gravity.LEFT);
                    }
                });

    }

    /**
     * Turns the toolbar's drawer icon into a back arrow that behaves like the system back key.
     */
    public void onbackpress(){
        drawer.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard using the tapped view's window token before navigating,
                // so it does not stay open over the next screen.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                onBackPressed();
            }
        });
    }
    /**
     * Each menu id maps to one utils navigation helper; unknown ids navigate nowhere but still
     * close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Log.d("onNavigationItem","="+id);
        if (id == R.id.dashboard) {
            utils.gotodashboard(fm);
        }
        else if (id == R.id.tournament) {
            utils.gotoournaments(fm);
        }
        else if (id == R.id.liveMatches) {
            utils.gotolivematches(fm);
        } else if (id == R.id.matchResult) {
            utils.gotomatchresultlist(fm);
        }
        else if(id == R.id.pointTable) {
            utils.gopointabletournament(fm);
        }  else if(id == R.id.IdCard) {
            utils.gotoScorerIDcardFront(fm);
        }
        else if(id == R.id.Inventrymaster) {
            utils.gotoinventoryMaster(fm);
        }
        else if (id == R.id.TourMaster) {
            utils.gototourMaster(fm);
        }else if (id == R.id.Master) {
            utils.gotoMaster(fm);
        }else if (id == R.id.Acadmey) {
            utils.gotoacademymaster(fm);
        }

        else if(id == R.id.logout)
        {
            Log.d("logout","clicked");
            AlertDialog.Builder alertDialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
            } else   {
                alertDialog = new AlertDialog.Builder(MainActivity.this);
            }
            // Logout needs confirmation: Yes clears the stored session, opens Login and finishes
            // this activity, so back from Login does not return here; No only dismisses.
            alertDialog.setMessage("Are you sure to Logout?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Session.clearPreferences(MainActivity.this);
                            Intent i = new Intent(MainActivity.this,Login.class);
                            startActivity(i);
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);
            AlertDialog alert = alertDialog.create();
            alert.show();
            // The dialog's buttons exist only after show(), so the colour change must come after
            // it.
            Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            Button c = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            b.setTextColor(Color.parseColor("#004d99"));
            c.setTextColor(Color.parseColor("#004d99"));

        }
        // Runs for every selection, including logout, whose dialog stays up while the drawer
        // closes. Returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Fetches the role's access list and applies it to the drawer menu. The progress dialog stays
     * up until either callback dismisses it.
     */
    private void getUserData() {
        pg.setMessage(getString(R.string.Loading));
        pg.show();
        String url = "https://portal.example/".concat("Android_app/").concat("getlist.php");
        StringRequest reg = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        Menu nav_Menu = navigationView.getMenu();
                        Log.d("getUserRoleAcccess","="+response);
                        try {
                            // A response that is not JSON, or lacks role_info, throws
                            // JSONException. It is only logged, so every item keeps the visibility
                            // it already had.
                            JSONObject object = new JSONObject(response.toString());
                            String roles = object.getString("role_info");
                            // Example: "master,inventory" becomes ["master", "inventory"]. Entries
                            // are compared exactly, so a space after a comma would stop an entry
                            // from matching.
                            roleaccesslist = new ArrayList<>(Arrays.asList(roles.split(",")));
                            Session.SavePreference(MainActivity.this,"cric_role_access",String.valueOf(roles));
                            Log.d("cric_role_access","=="+Session.GetPreference(MainActivity.this,"cric_role_access","0"));

                            String roleid = Session.GetPreference(MainActivity.this, "role_id", "0");
                            String statestatus = Session.GetPreference(MainActivity.this, "stateapproval", "0");
                            String districtstatus = Session.GetPreference(MainActivity.this, "districtapproval", "0");
                            Log.d("stateapp",""+ Session.GetPreference(MainActivity.this, "stateapproval","0"));
                            Log.d("districtapproval",""+ Session.GetPreference(MainActivity.this, "districtapproval","0"));

                            // Role 2 may see the ID card item only when both state and district
                            // statuses are "1" or "3"; if either fails, the item's visibility is
                            // left unchanged.
                            if(roleid.equals("2")){
                                if ((statestatus.equals("1") || statestatus.equals("3"))  &&
                                        (districtstatus.equals("1") || districtstatus.equals("3"))) {
                                    if (roleaccesslist.contains("player_id_card")) {
                                        nav_Menu.findItem(R.id.IdCard).setVisible(true);
                                    } else
                                    {
                                        nav_Menu.findItem(R.id.IdCard).setVisible(false);

                                    }
                                }
                            }
                            else {
                                // Every other role needs state status "1" and the offic_id_card
                                // entry; otherwise the item is left as it was.
                                if(statestatus.equals("1")){
                                    if (roleaccesslist.contains("offic_id_card")) {
                                        nav_Menu.findItem(R.id.IdCard).setVisible(true);
                                    } else
                                    {
                                        nav_Menu.findItem(R.id.IdCard).setVisible(false);

                                    }
                                }

                            }
                            // Role 1 sees all four master items regardless of the list. Example:
                            // role "3" with ["master","inventory"] shows Master and Inventory and
                            // hides Tournament and Academy.
                            if(roleid.equals("1") || roleaccesslist.contains("master"))
                            {
                                nav_Menu.findItem(R.id.Master).setVisible(true);
                            }
                            else {
                                nav_Menu.findItem(R.id.Master).setVisible(false);
                            }
                            if(roleid.equals("1") || roleaccesslist.contains("tournament"))
                            {
                                nav_Menu.findItem(R.id.TourMaster).setVisible(true);
                            }
                            else {
                                nav_Menu.findItem(R.id.TourMaster).setVisible(false);
                            }
                            if(roleid.equals("1") || roleaccesslist.contains("inventory"))
                            {
                                nav_Menu.findItem(R.id.Inventrymaster).setVisible(true);
                            }
                            else {
                                nav_Menu.findItem(R.id.Inventrymaster).setVisible(false);
                            }
                            if(roleid.equals("1") || roleaccesslist.contains("academy"))
                            {
                                nav_Menu.findItem(R.id.Acadmey).setVisible(true);
                            }
                            else {
                                nav_Menu.findItem(R.id.Acadmey).setVisible(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed before any message, so no failure leaves it on
                        // screen.
                        pg.dismiss();
                        error.printStackTrace();
                        // Each Volley error type maps to its own toast; types not listed get the
                        // generic message.
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(MainActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(MainActivity.this, "Authentication Error Please Logout & Login again", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(MainActivity.this, "Server Error Please Try Again", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainActivity.this, "Somethimg Wents Wromg Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Type", "get_role_access");
                params.put("role_id",Session.GetPreference(MainActivity.this, "role_id", "0"));
                Log.d("role_id",Session.GetPreference(MainActivity.this, "role_id", "0"));
                return params;
            }
        };
        requestQueue = Volley.newRequestQueue(this);
        // Each attempt may take 50000 ms. retry() rethrows at once, so the first timeout or
        // failure ends the request and goes to onErrorResponse.
        reg.setRetryPolicy(new RetryPolicy() {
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
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, where they update pg and the menu.
        requestQueue.add(reg);
    }
}
