/*
 * Reports whether the device runs API level 23 (M) or higher.
 */
package com.daldelin.videodownload.util;

import android.os.Build;

public class AndroidVersion {
    public static boolean isMarshmallowOrNewer() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
}
