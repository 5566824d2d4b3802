/*
 * Loads and shows AdMob interstitial ads through one shared instance, and offers static
 * connectivity and foreground checks. showInterstitial creates a fresh ad with the unit ID stored
 * by the splash screen and starts loading it. showOrWaitForAd then puts up a non-cancelable
 * loading dialog while the load runs. The ad listener closes that dialog and decides what follows:
 * the ad is shown if the app is in the foreground, and the caller's AdCallback runs when the ad
 * closes, fails to load, or loads while the app is in the background. The callback is cleared
 * after it runs, so each one fires at most once.
 */
package com.daldelin.videodownload.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.daldelin.videodownload.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class InterstitialAdManager {
    private InterstitialAd interstitialAd;
    private static InterstitialAdManager instance;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Static, so one dialog slot is shared across every call and context; each listener path that
     * dismisses it also sets it to null.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Only the latest caller's callback is kept; a new showInterstitial call replaces one that is
     * still waiting.
     */
    private AdCallback callback;

    /**
     * Called when the caller may continue: after the ad closes, fails to load, or loads while the
     * app is in the background.
     */
    public interface AdCallback {
        void onFinished();
    }

    public void showInterstitial(final Context context, AdCallback cb) {
        // Both the app ID and the unit ID come from PreferenceHelper and are empty strings if the
        // ad config was never stored.
        MobileAds.initialize(context, PreferenceHelper.getPreference(context, "ADMOB_APP_ID", ""));
        callback = cb;
        // A new ad object on each call, so nothing loaded by an earlier call is reused.
        interstitialAd = new InterstitialAd(context);

        String adUnitId = PreferenceHelper.getPreference(context, "INTERSTITIAL", "");
        Log.e("INTERSTITIAL", adUnitId);
        interstitialAd.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loading dialog is closed first, so it is not left over the ad.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        // The ad is shown only while one of the app's packages is in the
                        // foreground.
                        if (!isAppInBackground(context)) {
                            interstitialAd.show();
                        } else if (callback != null) {
                            // In the background the ad is not shown, so the caller goes on without
                            // it.
                            callback.onFinished();
                            callback = null;
                        }
                    }
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (callback != null) {

                    callback.onFinished();

                    callback = null;
                }

            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the normal point at which the caller continues.
                super.onAdClosed();

                if (callback != null) {

                    callback.onFinished();

                    callback = null;
                }

            }

            @Override
            public void onAdOpened() {
                // Closes the loading dialog if it is still up when the ad appears.
                super.onAdOpened();

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });

        showOrWaitForAd(context, cb);

    }

    /**
     * Stores the callback again. Since the ad was only just requested, it is normally not loaded
     * yet and the loading dialog is shown; an ad that is already loaded is shown at once.
     */
    private void showOrWaitForAd(Context context, AdCallback cb) {
        callback = cb;
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                loadingDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
                loadingDialog.setTitle("Loading Ad");
                loadingDialog.setMessage("Please wait...");
                // Not cancelable, so only the ad listener's dismiss calls close it.
                loadingDialog.setCancelable(false);
                // context must be an Activity because it is cast here; the dialog is skipped if
                // that activity is finishing.
                if (!((Activity) context).isFinishing()) {
                    try {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        loadingDialog.show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }
        }
    }


    /**
     * Only the mobile and Wi-Fi connections are checked. The result is true if either is
     * connected or connecting, and every other state gives false. A device without one of them
     * (Wi-Fi only, say) has no info for it, which counts as unknown.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();
        if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTING
                || wifi == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (mobile == NetworkInfo.State.DISCONNECTED
                || wifi == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }


    // Returns true when none of the app's packages is in the foreground.
    public boolean isAppInBackground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isAppInBackground = true;
        // From API 21, getRunningTasks no longer reports other apps' tasks, so the check instead
        // scans processes with foreground importance for this package.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            for (RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isAppInBackground = false;
                        }
                    }
                }
            }
        } else {
            // On older releases only the top activity of the most recent task is checked against
            // this package.
            List<RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isAppInBackground = false;
            }
        }

        return isAppInBackground;
    }


}
