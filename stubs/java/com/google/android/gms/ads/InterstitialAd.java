/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdListener.AdHolder {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.reportNoFill(this);
    }

    /** Whether the ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show: there is nothing to show. */
    public void b() {
    }
}
