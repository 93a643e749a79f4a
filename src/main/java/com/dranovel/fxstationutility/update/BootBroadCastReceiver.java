/*
 * Starts or stops the update check service in response to broadcasts. On a connectivity change it
 * starts the service bound to AutoUpdateService.CHECK_UPDATE when UpdateUtil reports a usable
 * network, and stops it otherwise. A "no_update" broadcast also stops it.
 */
package com.dranovel.fxstationutility.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadCastReceiver extends BroadcastReceiver {
    private static final boolean DEBUG = true;
    private static final String TAG = "FXSTATION";
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION)) {
            if (UpdateUtil.isNetworkConnected(context)) {
                // start checking update automatically;
                log("network is connected");
                // The intent carries only an action, so the target service is found through its
                // intent filter.
                Intent mIntent = new Intent();
                mIntent.setAction(AutoUpdateService.CHECK_UPDATE);
                context.startService(mIntent);
            } else {
                // stop the automatic update check service
                log("network is disconnected");
                Intent mIntent = new Intent();
                // Stopping uses the same action-only intent so it targets the same service that
                // was started.
                mIntent.setAction(AutoUpdateService.CHECK_UPDATE);
                context.stopService(mIntent);
            }
        }

        // A separate if rather than else; because the actions differ, at most one branch runs per
        // broadcast.
        if (intent.getAction().equals("no_update")) {
            // stop the automatic update check service
            Intent mIntent = new Intent();
            mIntent.setAction(AutoUpdateService.CHECK_UPDATE);
            context.stopService(mIntent);
        }
    }
    private void log(String s) {
        if (DEBUG) {
            Log.d(TAG, "BootBroadCastReceiver.java - " + s);
        }
    }
}
