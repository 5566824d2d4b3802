/* Stand-in for the StartApp SDK (an ad service, not rebuilt): no ad is ever served. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /** Shows nothing: no ad is served. */
    public static void showAd(Context context) {
    }
}
