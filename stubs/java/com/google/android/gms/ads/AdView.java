/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {
    private final NoFillAd ad = new NoFillAd();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        ad.load();
    }

    /** Lets go of the listener: no report reaches it after this. */
    public void destroy() {
        ad.listener = null;
    }
}
