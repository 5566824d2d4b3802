/*
 * Drives the browser activity under Robolectric and checks it by what it loads, shows and stores:
 * the WebView shadow's last loaded URL, toasts and dialogs, started intents and the shared
 * preferences file. Menu selections and clicks post work to the main looper, so the helpers idle
 * it before checking. The interstitial test reaches into InterstitialAdManager by reflection to
 * fake a served ad.
 */
package com.daldelin.videodownload;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.daldelin.videodownload.activity.Manage_All_Social_Apps_Activity;
import com.daldelin.videodownload.activity.Saver_Link_Url_Activity;
import com.daldelin.videodownload.activity.Share_Setting_Activity;
import com.daldelin.videodownload.common.InterstitialAdManager;
import com.daldelin.videodownload.util.SupportedSites;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: the sites browser and the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the browser through setup, which runs create, start and resume, optionally with the
     * URL extra that the bookmarks list uses.
     */
    private static Manage_All_Social_Apps_Activity browser(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Manage_All_Social_Apps_Activity.class);
        if (url != null) {
            intent.putExtra("URL", url);
        }
        return Robolectric.buildActivity(Manage_All_Social_Apps_Activity.class, intent).setup().get();
    }

    private static String loaded(Manage_All_Social_Apps_Activity browser) {
        // The value is null while nothing has been loaded, which is how the tests tell that no
        // page was opened.
        return shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static void select(Manage_All_Social_Apps_Activity browser, int item) {
        ((BottomNavigationView) browser.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSiteFromTheGridOpensAfterTheInterstitial() throws Exception {
        Manage_All_Social_Apps_Activity browser = browser(null);
        GridView grid = browser.findViewById(R.id.sites);
        // The test expects 14 cells, so positions 4 and 5 below are valid indexes into SITE_URLS.
        assertEquals(14, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 0);
        // The click shows a dialog first and loads nothing until the looper runs; after idling,
        // the dialog is gone and the site at index 4 is loaded.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(loaded(browser));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SupportedSites.SITE_URLS[4], loaded(browser));

        // An ad that loads while the app is in the background is not shown, and the site opens.
        grid.performItemClick(null, 5, 0);
        // The reflection chain reads the manager's private interstitialAd, then that object's ad,
        // then its listener, each by a field declared on the runtime class.
        Field ad = InterstitialAdManager.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        AdListener listener = (AdListener) field(field(ad.get(InterstitialAdManager.getInstance()), "ad"), "listener");
        // The ad service reports a served ad.
        ad.set(InterstitialAdManager.getInstance(), new InterstitialAd(browser) {
            @Override
            public boolean isLoaded() {
                return true;
            }
        });
        // A single running process for this package with cached importance makes the app look as
        // if it is in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Firing the captured listener simulates the ad arriving; the test expects the site to
        // open rather than the ad to show.
        listener.onAdLoaded();
        assertEquals(SupportedSites.SITE_URLS[5], loaded(browser));
    }

    /**
     * Only fields declared on the object's own class are found, so an inherited field would throw
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void anExtraOrATypedAddressOpensAndAnEmptyOneIsRefused() {
        // The URL extra is loaded unchanged.
        assertEquals("http://example.org/page", loaded(browser("http://example.org/page")));
        Manage_All_Social_Apps_Activity browser = browser(null);
        EditText address = browser.findViewById(R.id.address);
        address.setText("");
        // An empty address fails validation, shows the toast and loads nothing.
        browser.findViewById(R.id.go).performClick();
        assertEquals("Not a valid address", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(browser));
        address.setText("example.org");
        // A bare host name is accepted and loaded with a scheme and a trailing slash added.
        browser.findViewById(R.id.go).performClick();
        assertEquals("http://example.org/", loaded(browser));
    }

    @Test
    public void hostsOnTheBlockListAreAnsweredEmpty() throws Exception {
        final WebView webView = browser(null).findViewById(R.id.web_view);
        // The list is read on a thread of its own.
        assertTrue(Host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "https://www.doubleclick.net/ad.js") != null;
            }
        }));
        // Both the bare host and its www form are blocked, and read returning -1 shows that the
        // answer's body is empty.
        assertEquals(-1, shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "https://doubleclick.net/x").getData().read());
        // A host not on the list gets null, which means the WebView loads it normally.
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "https://example.org/video"));
    }

    @Test
    public void bookmarksAreToggledListedOpenedAndDeleted() throws Exception {
        String url = "http://example.org/watch";
        Manage_All_Social_Apps_Activity browser = browser(url);
        // Three toggles: the first adds the bookmark, the second removes it and leaves the file
        // empty, and the third adds it again so one bookmark remains for the list.
        select(browser, R.id.nav_bookmark);
        assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
        select(browser, R.id.nav_bookmark);
        assertEquals("Bookmark removed", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE).getAll().isEmpty());
        select(browser, R.id.nav_bookmark);
        // The download folder set in the settings shares the file; it is no bookmark and stays.
        app.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE).edit().putString("path", "/sdcard/Saved").commit();

        select(browser, R.id.nav_bookmarks);
        // The browser only starts the list, so the test opens it from the captured intent.
        Intent list = shadowOf(browser).getNextStartedActivity();
        assertEquals(Saver_Link_Url_Activity.class.getName(), list.getComponent().getClassName());
        Saver_Link_Url_Activity bookmarks = (Saver_Link_Url_Activity) Host.open(list);
        ListView listView = bookmarks.findViewById(R.id.ListView);
        // Only the bookmark is listed; the path entry in the same file is left out.
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(url, listView.getAdapter().getItem(0));
        listView.performItemClick(null, 0, 0);
        // Tapping the entry starts a new browser with the address in the URL extra, and that
        // browser loads it.
        Intent opened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(url, opened.getStringExtra("URL"));
        assertEquals(url, loaded((Manage_All_Social_Apps_Activity) Host.open(opened)));

        // A fresh list is opened from the same intent for the delete check.
        bookmarks = (Saver_Link_Url_Activity) Host.open(list);
        shadowOf(bookmarks).clickMenuItem(R.id.action_delete);
        // Delete asks for confirmation first, so until the positive button is clicked the file
        // still holds the bookmark.
        assertFalse(app.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE).getAll().isEmpty());
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, only the path entry is left and the list screen finishes.
        assertEquals(Collections.singletonMap("path", "/sdcard/Saved"), app.getSharedPreferences("xmatevidedownloader", Context.MODE_PRIVATE).getAll());
        assertTrue(bookmarks.isFinishing());
    }

    @Test
    public void theBottomItemsReachSettingsAndLosingTheNetworkShowsTheAlert() {
        Manage_All_Social_Apps_Activity browser = browser(null);
        select(browser, R.id.nav_settings);
        assertEquals(Share_Setting_Activity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and a broadcast flagged as no connectivity, the receiver
        // registered in onCreate shows its alert once the looper runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        ShadowLooper.idleMainLooper();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("No Internet Connection Please Try Again....!!", shadowOf(alert).getMessage());
    }
}
