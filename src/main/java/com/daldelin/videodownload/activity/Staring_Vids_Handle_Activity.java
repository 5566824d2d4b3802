/*
 * Menu screen with an ad banner, an optional native ad and five image buttons. On first creation
 * it may send the user once to the first hint screen, using a boolean in its own preferences file
 * as a one-time marker. The banner placement ID comes from the ad config stored by the splash
 * screen. The native ad is the one held statically by Main_Screen_Activity. The buttons open the
 * social apps screen, the hint screen, the store page, a share chooser and the site at
 * ApiClient.siteUrl.
 */
package com.daldelin.videodownload.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldelin.videodownload.R;
import com.daldelin.videodownload.common.ApiClient;
import com.daldelin.videodownload.common.PreferenceHelper;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdView;

public class Staring_Vids_Handle_Activity extends AppCompatActivity {
    /**
     * Null means the marker has not been read yet for this instance; after the first call it holds
     * the value that was read.
     */
    private Boolean launchScreenShown = null;
    private void showLaunchScreenOnce() {
        if (launchScreenShown == null) {
            SharedPreferences sharedPref = getSharedPreferences("Lunch_Screen_one",Context.MODE_PRIVATE);
            // A missing key counts as true, so on a fresh install the hint screen is shown; after
            // that false is stored and the hint is skipped.
            launchScreenShown = sharedPref.getBoolean("Lunch_Screen_one",true);
            if(launchScreenShown) {
                //show activity
                Intent myIntent = new Intent(this,User_Hint_One_Activity.class);
                // CLEAR_TOP: if the hint screen is already in the task, the activities above it
                // are finished and it is brought forward rather than stacked again.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                // The marker is cleared right after the hint screen starts, so it appears only on
                // the first launch even if the user leaves it at once.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("Lunch_Screen_one",false);
                editor.apply();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staring_vids_handls);
        showLaunchScreenOnce();
        // Falls back to an empty ID when the splash never stored one, e.g. when the app started
        // offline.
        String bannerPlacementId = PreferenceHelper.getPreference(Staring_Vids_Handle_Activity.this, "FBADSBANNER", "");
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        /*facebook native ads*/
        if (Main_Screen_Activity.nativeAd.isAdLoaded()) {
            // Reached only once the native ad held by Main_Screen_Activity has loaded; the hint
            // screens render that same ad object.
            RelativeLayout nativeAdContainer = findViewById(R.id.native_ad_container);
            View nativeAdView = NativeAdView.render(this, Main_Screen_Activity.nativeAd, NativeAdView.Type.HEIGHT_300);
            nativeAdContainer.addView(nativeAdView);
        }
        ImageView oneImageView=this.findViewById(R.id.one_Pictures);
        oneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent=new Intent(Staring_Vids_Handle_Activity.this,Manage_All_Social_Apps_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ImageView twoImageView=this.findViewById(R.id.two_Pictures);
        twoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent=new Intent(Staring_Vids_Handle_Activity.this,User_Hint_One_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ImageView threeImageView=this.findViewById(R.id.three_Pictures);
        threeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The market: URI opens the store app directly; the catch below falls back to the
                // web page when no app handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
        ImageView fourImageView=this.findViewById(R.id.four_Pictures);
        fourImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Any exception while building or starting the chooser is caught and ignored, so
                // the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "All Video Downloader");
                    String shareMessage = "\nAll Video Downloader\n\nThis App is 100+ soical app Support to Direct Video Download.\n if you direct download Video To Use this App. and Also Recommend Your Friend And Family to share App.\n\n";
                    // The store link follows the message text and is itself followed by a blank
                    // line.
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.daldelin.videodownload" + "\n\n";
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        ImageView fiveImageView=this.findViewById(R.id.five_Pictures);
        fiveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens ApiClient.siteUrl in whatever app handles web links.
                i.setData(Uri.parse(ApiClient.siteUrl));
                startActivity(i);
            }
        });
    }
}
