/*
 * Creates the Facebook native ad and starts it loading, keeping it in a static field so it
 * outlives this activity, then forwards to the splash or the start screen by the splash's
 * launchState and finishes.
 */
package com.daldelin.videodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daldelin.videodownload.common.PreferenceHelper;
import com.facebook.ads.NativeAd;

/**
 * Launcher. It makes the native ad that the hint and start screens read, then opens the splash
 * while the splash has not run in this process, or the start screen once it has.
 */
public class Main_Screen_Activity extends AppCompatActivity {
    public static NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The placement id is the one stored under FBADSNATIVE; before any id has been stored, an
        // empty string is passed.
        nativeAd = new NativeAd(this, PreferenceHelper.getPreference(this, "FBADSNATIVE", ""));
        nativeAd.loadAd();
        if (Flash_Video_Downloader_Activity.launchState == 1) {
            startActivity(new Intent(this, Flash_Video_Downloader_Activity.class));
        } else {
            startActivity(new Intent(this, Staring_Vids_Handle_Activity.class));
        }
        // Finishing keeps this screen out of the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
