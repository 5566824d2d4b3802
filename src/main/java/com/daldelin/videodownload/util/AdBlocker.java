package com.daldelin.videodownload.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdBlocker {
    @SuppressLint("ConstantLocale")
    private static final Locale LOCALE = Locale.getDefault();

    /**
     * Shared by all instances and filled once per process, by the first constructor that finds it
     * empty. Synchronized, as the loader thread fills it while page loads read it.
     */
    private static final Set<String> blockedHosts = Collections.synchronizedSet(new HashSet<String>());

    private static void loadBlockList(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader blockList = new BufferedReader(new InputStreamReader(context.getAssets().open("all_video_donloader_text.txt")))) {
                    for (String line; (line = blockList.readLine()) != null; ) blockedHosts.add(line.toLowerCase(LOCALE));
                } catch (IOException ignored) { }
            }
        }).start();
    }

    private static String extractHost(String url) throws URISyntaxException {
        url = url.toLowerCase(LOCALE);
        final int pathStart = url.indexOf('/', 8);
        if (pathStart != -1) url = url.substring(0, pathStart);
        final URI uri = new URI(url);
        final String host = uri.getHost();
        // Without a parsable host, as for input lacking a scheme, the cut lowercased string itself
        // is the lookup key.
        if (host == null) return url;
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public AdBlocker(Context context) {
        if (blockedHosts.isEmpty()) loadBlockList(context);
    }

    public boolean isBlocked(String url) {
        try {
            Log.d("ADBLOCK",extractHost(url).toLowerCase(LOCALE));
            return blockedHosts.contains(extractHost(url).toLowerCase(LOCALE));
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
