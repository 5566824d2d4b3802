/*
 * Lazily created singleton that builds one default AdMob AdRequest on the first call and hands
 * back that same request on every later call.
 */
package com.daldelin.videodownload.common;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class AdRequestProvider {
    private AdRequest adRequest;
    private static AdRequestProvider instance;

    public AdRequest getAdRequest (){
        if (adRequest == null ){
            Log.e("mybad", "load");

            adRequest = new AdRequest.Builder()
                    .build();
        }
        return adRequest;
    }

    public static AdRequestProvider getInstance() {
        if (instance == null) {
            instance = new AdRequestProvider();
        }
        return instance;
    }
}
