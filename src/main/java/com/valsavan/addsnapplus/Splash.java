/*
 * Shows the splash layout for 400 milliseconds, then starts MainActivity and finishes itself, so
 * the back button does not return to the splash.
 */
package com.valsavan.addsnapplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The tick interval equals the total time, so onTick has nothing to do and only onFinish
        // matters.
        new CountDownTimer(400,400) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                gotoMainActivity();
            }
        }.start();
    }
    public void gotoMainActivity(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}
