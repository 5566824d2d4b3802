/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    /** Loads nothing; this ad has no listener to tell. */
    public void loadAd() {
    }

    /** Whether the ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }
}
