/*
 * Runs periodic automatic update checks in the background. On creation it schedules a repeating
 * RTC alarm that broadcasts a private action every minute, registers a receiver for that action
 * and sends the broadcast once right away. Each broadcast, if no check is already running and
 * UpdateUtil reports a network, starts a new HandlerThread that runs UpdateManager.autoCheckUpdate
 * once. The worker then clears the shared busy flag and quits its thread. onDestroy unregisters
 * the receiver and cancels the alarm, and the service cannot be bound.
 */
package com.dranovel.fxstationutility.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class AutoUpdateService extends Service {
    public static final String CHECKED_UPDATE_AUTO = "tag_checked_update_auto";

    private static final String START_CHECK_UPDATE = "com.qualcomm.update.START_CHECK_UPDATE_SYSTEM";
    public static final String CHECK_UPDATE = "com.qualcomm.update.CHECK_UPDATE_AUTOMATIC";
    public static final String CHECK_UPDATE_DATE = "tag_check_update_date";
    private static final boolean DEBUG = true;
    private static final String TAG = "FXSTATION";
    /**
     * Alarm repeat period in milliseconds: 60000 ms is one minute.
     */
    private static final int CHECK_UPDATE_INTERVAL = 60000;
    /**
     * Static, so it is shared by all instances; it is set before a worker starts and cleared in
     * that worker's finally block, so broadcasts that arrive while a check runs are ignored.
     */
    private static boolean mIsChecking = false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("start to onCreate");

        Intent intent = new Intent(
                START_CHECK_UPDATE);
        // Request code 0 with no flags; onDestroy builds an equal PendingIntent with the same
        // action and code, which is how cancel finds this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first trigger time is now, and RTC alarms do not wake a sleeping device, so checks
        // only run while the device is awake.
        alarmManager.setRepeating(AlarmManager.RTC,
                System.currentTimeMillis(), CHECK_UPDATE_INTERVAL,
                pendingIntent);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(START_CHECK_UPDATE);
        // Registered on the base context; onDestroy unregisters it from the same context.
        getBaseContext().registerReceiver(mIntentReceiver, intentFilter);

        // Sends the action once immediately so the first check does not wait for the alarm.
        getBaseContext().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBaseContext().unregisterReceiver(mIntentReceiver);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(
                getApplicationContext(), 0, new Intent(START_CHECK_UPDATE), 0));
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log("start to check mIsChecking = " + mIsChecking);
            if(!mIsChecking) {
                log("start to check if need to check update");
                if (UpdateUtil.isNetworkConnected(context)) {
                    mIsChecking = true;

                    // Each check gets its own thread, which ends when its looper quits.
                    HandlerThread thread = new HandlerThread("thread");
                    thread.start();
                    Handler handler = new Handler(thread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            UpdateManager mUpManager = new UpdateManager(AutoUpdateService.this);
                            try {
                                mUpManager.autoCheckUpdate();
                            } finally {
                                // Runs even if autoCheckUpdate throws, so the flag is always
                                // cleared and the thread always quits.
                                mIsChecking = false;
                                getLooper().quit();
                            }
                        }
                    };
                    // the check runs on the background thread, which quits when it is done
                    handler.sendEmptyMessage(1);
                }
            }
       }
    };

    /**
     * Writes to logcat only when DEBUG is true.
     */
    private void log(String s) {
        if (DEBUG) {
            Log.d(TAG, "AutoUpdateService.java - " + s);
        }
    }
}
