/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Loads nothing; this banner has no listener to tell. */
    public void loadAd() {
    }
}
