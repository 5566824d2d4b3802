/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Load: reports no fill on the main looper to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    /** Whether the ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Show: there is nothing to show. */
    public boolean show() {
        return false;
    }

    /** Lets go of the listener: no report reaches it after this. */
    public void destroy() {
        listener = null;
    }
}
