/*
 * Shows the home layout. Each of its two click handlers is reached from a layout button and starts
 * a new screen: the daily routine or the more-apps list. This screen is not finished, so it stays
 * beneath the new one.
 */
package com.apps.boody.karatestrikes;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    /**
     * MoreappsActivity cancels this timer when it is set. Nothing sets it yet.
     */
    public static CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void openDaily(View view){
        startActivity(new Intent(this, DailyActivity.class));
    }

    public void openMoreapps(View view){
        startActivity(new Intent(this, MoreappsActivity.class));
    }
}
