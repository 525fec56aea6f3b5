/*
 * Sets up the login screen: it tints the status bar, asks for camera and media or storage access
 * when any of it is missing, then hands the support fragment manager to utils.gotoLogin. The
 * permission check and the request share one split on Android 13 (TIRAMISU), so both sides ask
 * about the same set of permissions. Back presses are routed by which fragment currently sits in
 * LoginFrameContainer.
 */
package com.soltara;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.soltara.Utils.utils;

public class Login extends AppCompatActivity {

    /**
     * Request code that tags the permission request, so the system's answer can be matched back to
     * this request.
     */
    int RequestPermissionCamera=45;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // setStatusBarColor exists from API 21. The color only shows once the window draws the
        // system bar backgrounds and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_color));
        }

        // requestPermissions is asynchronous, so gotoLogin below runs without waiting for the
        // user's answer.
        if(!checkPermission()){
            requestPermission();
        }

        utils.gotoLogin(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {

        // On the fragment.Login screen, back closes this activity and every activity below it in
        // the task. Any other fragment gets the default handling, which pops the fragment back
        // stack first if it has entries.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.LoginFrameContainer);
        fragment.getId();

        if(fragment instanceof com.soltara.fragment.Login)
        {
            finish();
            finishAffinity();
        }
        else {
            super.onBackPressed();
        }
    }

    private boolean checkPermission() {

        // From API 33, the four checked permissions are camera and the granular image, video and
        // audio permissions, and all four must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
            int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_MEDIA_IMAGES);
            int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_MEDIA_VIDEO);
            int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_MEDIA_AUDIO);

            return result == PackageManager.PERMISSION_GRANTED &&
                    result1 == PackageManager.PERMISSION_GRANTED &&
                    result2 == PackageManager.PERMISSION_GRANTED &&
                    result3 == PackageManager.PERMISSION_GRANTED;

        } else {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
            int writePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

            int readPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

            // Returns true only when all three are granted. For example, with camera and write
            // granted but read denied, the OR inside is true, its negation is false, and the
            // result is false.
            return !(writePermissionResult != PackageManager.PERMISSION_GRANTED || readPermissionResult != PackageManager.PERMISSION_GRANTED) && result == PackageManager.PERMISSION_GRANTED;
        }
    }

    //Requesting permission
    private void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
            int permissionResult1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_MEDIA_IMAGES);
            int permissionResult2 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_MEDIA_VIDEO);
            int permissionResult3 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_MEDIA_AUDIO);

            // All four permissions are requested together. The system shows no prompt for any that
            // are already granted.
            ActivityCompat.requestPermissions(Login.this, new String[]{CAMERA, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO}, RequestPermissionCamera);

        } else {
            int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
            int WriteresultMedia = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
            int ReadresultMedia = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(Login.this, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, RequestPermissionCamera);
            // These results were read before the request, so the log reflects the state before the
            // user answered.
            if (permissionResult == PackageManager.PERMISSION_GRANTED && WriteresultMedia == PackageManager.PERMISSION_GRANTED && ReadresultMedia == PackageManager.PERMISSION_GRANTED) {
                Log.d("permissiongranted", "yesss");
            }
        }
    }
}
