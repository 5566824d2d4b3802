/*
 * Responds to broadcasts that carry extras by checking for an active network and, if there is
 * none, showing an alert that cannot be cancelled. Pressing OK checks again, so a new alert opens
 * each time while the device stays offline.
 */
package com.daldelin.videodownload.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldelin.videodownload.R;

public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts without extras are ignored.
        if (intent.getExtras() != null) {

            checkConnection(context);
        }
    }

    public void checkConnection(Context context) {
        if (!isNetworkAvailable(context)) {
            showAlert(context, "Error", "No Internet Connection Please Try Again....!!");
        }
    }

    public void showAlert(final Context context, String title, String message) {

        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The check runs before this dialog closes, so when still offline the next alert
                // is already open as this one goes.
                checkConnection(context);
                dialog.cancel();

            }
        }).show();

    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();

        // Only the presence of an active network is tested; its connection state is not read.
        return networkInfo != null;
    }
}
