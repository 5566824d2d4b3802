/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): no ad is ever served. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Reports no fill on the main looper to whichever listener the ad holds when the post runs. */
    static void reportNoFill(final AdHolder ad) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.getAdListener() != null) {
                    ad.getAdListener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdHolder {
        AdListener getAdListener();
    }
}
