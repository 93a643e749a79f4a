/*
 * Reports whether the device has a usable Wi-Fi or mobile connection, returning false instead of
 * throwing on any failure.
 */
package com.dranovel.fxstationutility.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UpdateUtil {

    private static final String TAG = "UpdateUtil";
    private static final boolean DEBUG = true;

    /**
     * Returns true for either a connected Wi-Fi network or a mobile network that is connected or
     * connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        // Stays false when the connectivity service is missing, when there is no available active
        // network, or when anything throws.
        boolean isConnected = false;
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectionManager != null) {
                NetworkInfo netWorkInfo = connectionManager
                        .getActiveNetworkInfo();
                // Per-type state is only consulted once an active, available network exists; for
                // example, with no active network the result is false even if Wi-Fi info says
                // otherwise.
                if (netWorkInfo != null && netWorkInfo.isAvailable()) {

                    NetworkInfo mWifiNetworkInfo = connectionManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // getNetworkInfo returns null on devices without that network type
                    boolean wifi = mWifiNetworkInfo != null && mWifiNetworkInfo.isConnected();

                    NetworkInfo mobNetworkState = connectionManager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Mobile counts while still connecting, but Wi-Fi only counts once fully
                    // connected.
                    boolean mobile = mobNetworkState != null && mobNetworkState.isConnectedOrConnecting();
                    if (wifi || mobile) {
                        isConnected = true;
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers just see false.
            log(e.toString());
        }

        return isConnected;
    }

    private static void log(String s) {
        if (DEBUG) {
            Log.d(TAG, "AutoUpdateService.java - " + s);
        }
    }

}
