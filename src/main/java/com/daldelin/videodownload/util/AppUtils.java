/*
 * Small static helpers: boolean flags kept in one private preferences file, short toasts, and a
 * URL check. togglePreference and getPreferenceValue share that file, and both treat a missing key
 * as false.
 */
package com.daldelin.videodownload.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

public class AppUtils implements SupportedSites {

    public static void togglePreference(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // A set flag is removed rather than stored as false; reading it back still yields false
        // through the default.
        if (sharedPrefs.getBoolean(key, false)) {
            editor.remove(key).apply();
            } else {
            editor.putBoolean(key, true);
        }
        editor.commit();
    }

    public static boolean getPreferenceValue(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE);

        return sharedPrefs.getBoolean(key, false);
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidUrl(CharSequence url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isValidUrl = Patterns.WEB_URL.matcher(url).matches();

        // Text that the web-URL pattern rejects still passes if URLUtil sees it as an http or
        // https URL.
        if (!isValidUrl && URLUtil.isNetworkUrl(url + "")) {

            isValidUrl = true;
        }

        return isValidUrl;
    }
}
