/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final NoFillAd ad = new NoFillAd();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load();
    }

    /** Whether the ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void show() {
    }
}
