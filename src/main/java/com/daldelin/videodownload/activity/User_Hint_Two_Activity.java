/*
 * Hint screen that loads a Google banner if the device is online, a horizontal row of Facebook
 * native ads and a Facebook interstitial, each with an ad unit ID read from preferences under
 * BANNER, FBADSNATIVE or FBADSINTERSTITIAL. Tapping the picture shows the interstitial if it has
 * loaded and otherwise opens User_Hint_Three_Activity directly. After an ad, the dismissal
 * callback navigates to that screen and starts the next interstitial load. onDestroy releases the
 * banner and interstitial and detaches the native listener, in that order, before calling super.
 */
package com.daldelin.videodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldelin.videodownload.R;
import com.daldelin.videodownload.common.AdRequestProvider;
import com.daldelin.videodownload.common.InterstitialAdManager;
import com.daldelin.videodownload.common.PreferenceHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class User_Hint_Two_Activity extends AppCompatActivity {

    /**
     * Set in onCreate before any tap can happen; onDestroy calls destroy on it without a null
     * check.
     */
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAdsManager;
    /**
     * Filled only when onAdsLoaded fires; this class writes it but never reads it.
     */
    private NativeAdScrollView nativeAdView;
    /**
     * Remains null if the device was offline during onCreate, which is why onDestroy guards it.
     */
    private AdView adView;

    /**
     * Creates a BANNER-size AdView, starts its request and places it in adViewRel. The listener
     * then toggles the container's visibility by result.
     */
    private void loadBannerAd() {
        // An unset preference yields an empty ad unit ID.
        String PUB_ID = PreferenceHelper.getPreference(this, "BANNER", "");
        final RelativeLayout adContainer = findViewById(R.id.adViewRel);

        AdRequest adRequest = AdRequestProvider.getInstance().getAdRequest();

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(PUB_ID);
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // GONE removes the container from layout so a failed banner takes no space.
                adContainer.setVisibility(View.GONE);

                Log.e("error", errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Makes the container visible again when the banner loads, undoing an earlier GONE.
                adContainer.setVisibility(View.VISIBLE);

            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_hint_two);

        // Checked once at creation only; going online later does not trigger a banner.
        if (InterstitialAdManager.isNetworkConnected(this)) {
            loadBannerAd();
        }
        final String facebookId = PreferenceHelper.getPreference(this, "FBADSNATIVE", "");

        // Up to 5 native ads are requested to populate the scrolling row.
        nativeAdsManager = new NativeAdsManager(this, facebookId, 5);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Each onAdsLoaded call appends another scroll view to hscrollContainer.
                nativeAdView = new NativeAdScrollView(User_Hint_Two_Activity.this,
                        nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.hscrollContainer);
                nativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        // MediaCacheFlag.ALL requests that all ad media be cached before the ads are reported as
        // loaded.
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        final String interstitialId=PreferenceHelper.getPreference(this, "FBADSINTERSTITIAL", "");
        interstitialAd = new InterstitialAd(this,interstitialId);

        // Attached before the first loadAd() call below, so callbacks that follow it reach this
        // listener.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Continue to the next hint and load another interstitial
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(User_Hint_Two_Activity.this,
                        User_Hint_Three_Activity.class);
                // CLEAR_TOP closes any activities above an existing User_Hint_Three_Activity
                // instead of starting a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                // Starting a new load right after navigating prepares the interstitial for a later
                // tap if the user returns here.
                interstitialAd.loadAd();
            }
        });

        // Loading is asynchronous; taps before it completes use the direct-navigation branch.
        interstitialAd.loadAd();
        ImageView twoPicturesButton = findViewById(R.id.two_Pictures_img);
        twoPicturesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial path is taken only when isAdLoaded() is true. Otherwise the tap
                // navigates directly, so it never does nothing.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // No navigation here; it happens in onInterstitialDismissed once the user
                    // closes the ad.
                    interstitialAd.show();
                } else {
                    // Same target and flag as in onInterstitialDismissed. Change both together so
                    // both paths end on the same screen.
                    Intent intent = new Intent(User_Hint_Two_Activity.this,
                            User_Hint_Three_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The ads let go of this screen when it closes.
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd.destroy();
        // Removing the listener keeps a late onAdsLoaded from touching this closed screen's views.
        nativeAdsManager.setListener(null);
        super.onDestroy();
    }
}
