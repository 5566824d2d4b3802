/*
 * Reads and writes string values in the private preferences file PREF_PROFILE, which holds the ad
 * IDs fetched at startup.
 */
package com.daldelin.videodownload.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static void setPreference(Context context, String key, String value) {

        // commit writes synchronously before returning, so the value is stored before the caller
        // moves on.
        getEditor(context).putString(key, value).commit();
    }

    public static String getPreference(Context context, String key, String defaultValue) {

        return getPrefs(context).getString(key, defaultValue);
    }

    private static SharedPreferences getPrefs(Context context) {

        return context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {

        return getPrefs(context).edit();
    }
}
