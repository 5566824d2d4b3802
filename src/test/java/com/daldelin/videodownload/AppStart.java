/*
 * Runs the app end to end under Robolectric against local stub servers. The launch intent is
 * opened and its screen's visible texts are printed, then the intent that screen starts is
 * followed in the same way. The walk stops when a screen starts nothing within Host.next's wait.
 * The preference dump at the end shows what the walk stored.
 */
package com.daldelin.videodownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelin.videodownload.common.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdConfigServer;
import stubs.LinkService;

/**
 * The start command (README), not a test: starts the stubs/ ad-config API and link service on
 * 127.0.0.1, points ApiClient at them, opens the manifest's launcher activity as a tap on the icon
 * does and follows each activity the app starts, printing each screen's texts, then the ids
 * stored in PREF_PROFILE.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AdConfigServer adConfig = new AdConfigServer("stubs/ad-config.json");
        LinkService linkService = new LinkService();
        // Both addresses are set before the launch intent is opened, so the first requests the
        // screens make reach the stubs.
        ApiClient.baseUrl = adConfig.baseUrl();
        ApiClient.linkServiceUrl = linkService.linkServiceUrl();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when Host.next finds no started activity within its 10 s of looper clock,
        // so a screen that waits for input ends the walk there.
        while (intent != null) {
            Activity screen = Host.open(intent);
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
            intent = Host.next(screen);
        }
        System.out.println("PREF_PROFILE: " + app.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getAll());
        adConfig.stop();
        linkService.stop();
    }

    /**
     * Walks the view tree depth first. A view that is GONE or INVISIBLE is skipped along with all
     * its children, and empty texts add nothing, so each visible text appears once, bracketed, in
     * layout order.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
