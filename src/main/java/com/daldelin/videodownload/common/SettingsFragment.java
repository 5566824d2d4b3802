/*
 * Shows the settings screen from the settings XML and stores its values in the named shared
 * preferences file rather than in the default one.
 */
package com.daldelin.videodownload.common;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.daldelin.videodownload.R;

/**
 * The download folder, key "path" in "xmatevidedownloader", the file FileDownloader reads.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before addPreferencesFromResource so that the preferences are read from
        // and written to this file; the bookmarks use the same file.
        getPreferenceManager().setSharedPreferencesName("xmatevidedownloader");
        addPreferencesFromResource(R.xml.settings);
    }
}
