/*
 * Two independent helpers: isNetworkConnected asks the system connectivity service about the
 * active network, and showconnectiondialog builds the no-internet alert.
 */
package com.ixlemex.nameyfree.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

/**
 * Tells whether the device has a connected network, and builds the "no internet" dialog.
 */
public class ConnectionCheck {

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no service, no active network, or a network that is not yet
        // connected.
        return info != null && info.isConnected();
    }

    public AlertDialog showconnectiondialog(Context context) {
        // Only created, not shown: the caller must call show, and OK just dismisses it.
        return new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("There is no internet connection. Please check your connection and try again.")
                .setPositiveButton("OK", null)
                .create();
    }
}
