/*
 * Settings screen with no layout of its own: it shows the action bar titled Settings and places a
 * SettingsFragment in the window's content view.
 */
package com.daldelin.videodownload.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daldelin.videodownload.common.SettingsFragment;

public class Share_Setting_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setTitle("Settings");
        }
        // Uses the platform fragment manager, not the support one, and replace puts the fragment
        // straight into android.R.id.content.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

}
