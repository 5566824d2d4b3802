/*
 * Hosts the in-app browser: the grid of site icons and the address field both lead to openUrl,
 * which swaps the grid for the WebView and loads the page. Every WebView request first goes
 * through the AdBlocker. A connectivity receiver lives from onCreate to onDestroy. Bookmark and
 * download act on whatever page the WebView currently holds, so they do nothing until a page has
 * loaded.
 */
package com.daldelin.videodownload.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.daldelin.videodownload.R;
import com.daldelin.videodownload.common.InterstitialAdManager;
import com.daldelin.videodownload.util.AdBlocker;
import com.daldelin.videodownload.util.AndroidVersion;
import com.daldelin.videodownload.util.AppUtils;
import com.daldelin.videodownload.util.BottomNavHelper;
import com.daldelin.videodownload.util.ConnectivityReceiver;
import com.daldelin.videodownload.util.DownloadHelper;
import com.daldelin.videodownload.util.IconGridAdapter;
import com.daldelin.videodownload.util.SupportedSites;

import java.io.ByteArrayInputStream;

/**
 * The sites browser: the grid of supported sites, or the address in the "URL" extra, opens in the
 * WebView, with hosts on the block list answered empty. The bottom items bookmark or download
 * the page and open the bookmarks and the settings.
 */
public class Manage_All_Social_Apps_Activity extends AppCompatActivity implements SupportedSites {
    private GridView sitesGrid;
    private WebView webView;
    private EditText addressField;
    private AdBlocker adBlocker;
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_all_social_apps);
        // The downloads write to shared storage.
        if (AndroidVersion.isMarshmallowOrNewer()
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is sent with code 1, and the activity carries on without waiting for the
            // answer.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        connectivityReceiver = new ConnectivityReceiver();
        // Paired with the unregisterReceiver in onDestroy; while this screen exists the receiver
        // reacts to network changes, and the tests expect it to show the no-connection alert.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        adBlocker = new AdBlocker(this);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A blocked URL gets an empty text body instead of a network load, so the page
                // sees a successful but empty resource.
                if (adBlocker.isBlocked(url)) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                // The base client returns null here, which lets the WebView fetch the resource
                // itself.
                return super.shouldInterceptRequest(view, url);
            }
        });

        sitesGrid = findViewById(R.id.sites);
        sitesGrid.setAdapter(new IconGridAdapter(this));
        sitesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The site opens only in the callback, once the interstitial step has finished,
                // and the final position indexes SITE_URLS, one entry per grid cell.
                InterstitialAdManager.getInstance().showInterstitial(Manage_All_Social_Apps_Activity.this, new InterstitialAdManager.AdCallback() {
                    @Override
                    public void onFinished() {
                        openUrl(SITE_URLS[position]);
                    }
                });
            }
        });

        addressField = findViewById(R.id.address);
        findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are trimmed before validation, so an address of only spaces is checked as
                // empty.
                String address = addressField.getText().toString().trim();
                if (AppUtils.isValidUrl(address)) {
                    // guessUrl adds a missing scheme and path, so a bare host name is loaded as an
                    // http address ending in a slash.
                    openUrl(URLUtil.guessUrl(address));
                } else {
                    AppUtils.showToast(Manage_All_Social_Apps_Activity.this, getString(R.string.not_valid_url));
                }
            }
        });

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        BottomNavHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                // Read before the branches because both the bookmark and download items act on the
                // current page; it is null until the WebView has loaded something.
                String url = webView.getUrl();
                if (id == R.id.nav_home) {
                    // Home only hides the WebView and its page stays loaded, so bookmark and
                    // download still use that page afterwards.
                    webView.setVisibility(View.GONE);
                    sitesGrid.setVisibility(View.VISIBLE);
                } else if (id == R.id.nav_bookmarks) {
                    startActivity(new Intent(Manage_All_Social_Apps_Activity.this, Saver_Link_Url_Activity.class));
                } else if (id == R.id.nav_settings) {
                    startActivity(new Intent(Manage_All_Social_Apps_Activity.this, Share_Setting_Activity.class));
                } else if (url == null) {
                    // No page is open yet, so there is nothing to bookmark or download.
                    return false;
                } else if (id == R.id.nav_bookmark) {
                    // The toggle flips the stored entry for this URL, and the value read back
                    // right after it picks the toast: true after adding, false after removing.
                    AppUtils.togglePreference(Manage_All_Social_Apps_Activity.this, url);
                    AppUtils.showToast(Manage_All_Social_Apps_Activity.this, getString(AppUtils.getPreferenceValue(
                            Manage_All_Social_Apps_Activity.this, url) ? R.string.bookmark_added : R.string.bookmark_removed));
                } else if (id == R.id.nav_download) {
                    // The page title is passed along with the URL for the download.
                    DownloadHelper.processUrl(Manage_All_Social_Apps_Activity.this, url, webView.getTitle());
                }
                // Returning true marks the tapped item selected; the false branch above leaves the
                // selection unchanged.
                return true;
            }
        });

        // The bookmarks list opens this screen with the chosen address in this extra; without the
        // extra the grid stays visible.
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            openUrl(url);
        }
    }

    /**
     * Both entry points go through here, so the grid is always hidden and the WebView shown before
     * a load.
     */
    private void openUrl(String url) {
        sitesGrid.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }
}
