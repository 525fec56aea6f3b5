/*
 * Plays the splash fade for four seconds, then opens MainActivity when the stored login flag is
 * exactly "true" and Login otherwise. Any other value, including the default "0", leads to Login.
 */
package com.soltara;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltara.Utils.Session;

public class Splash extends AppCompatActivity {

    Animation fade,fade2;
    String islogin;
    ImageView splashlogo;
    TextView splashName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashlogo = findViewById(R.id.splashlogo);
        splashName = findViewById(R.id.splashName);
        fade = AnimationUtils.loadAnimation(this,R.anim.fade);
        fade2 = AnimationUtils.loadAnimation(this,R.anim.fade2);
        splashlogo.setAnimation(fade2);
       splashName.setAnimation(fade2);
        islogin = Session.GetPreference(Splash.this,"islogin","0");
        Log.d("islogin",islogin);
        // 4000 ms delay. Both branches finish the splash, so back from the next screen does not
        // return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(islogin.equals("true")){
                    Intent i = new Intent(Splash.this,MainActivity.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Intent i = new Intent(Splash.this,Login.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 4000);

    }
}
