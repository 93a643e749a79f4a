package com.dranovel.fxstationutility.ui.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.utils.Constants;

/**
 * Screen after either login: the left menu and the main page in a SliderViewGroup. The main
 * page's tabs are children of this group, so their dialogs use it through getParent().
 */
public class MainActivity extends ActivityGroup {

    private static final String TAG = MainActivity.class.getName();

    private SliderViewGroup mSliderViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Router login when the extra is missing.
        int loginFlag = intent.getIntExtra(Constants.LOGIN_FLAG_KEY, Constants.NATIVE_LOGIN_FLAG);
        String loginEmail = intent.getStringExtra(Constants.LOGIN_EMAIL);
        Log.d(TAG, "onCreate loginFlag:" + loginFlag + ", loginEmail:" + loginEmail);

        // Written before the views are built: the left menu and the tabs read it.
        SharedPreferences.Editor editor = getSharedPreferences(Constants.LOGIN_PREF, MODE_PRIVATE).edit();
        // For flag 0 or 1 exactly one of the two is true; any other value makes both false.
        editor.putBoolean(Constants.NATIVE_LOGIN_PREF, loginFlag == Constants.NATIVE_LOGIN_FLAG);
        editor.putBoolean(Constants.SERVICE_LOGIN_PREF, loginFlag == Constants.SERVICE_LOGIN_FLAG);
        editor.commit();

        // The left menu's title: the account's email for a cloud login.
        String title = loginFlag == Constants.SERVICE_LOGIN_FLAG ? loginEmail
                : getString(R.string.native_device_title);

        // All four managers come from the shared SimpleFactory instance.
        mSliderViewGroup = new SliderViewGroup(this, getLocalActivityManager(),
                SimpleFactory.simpleFactory.getMainInfoManager(),
                SimpleFactory.simpleFactory.getNativeAccountManager(),
                SimpleFactory.simpleFactory.getServiceDeviceManager(),
                SimpleFactory.simpleFactory.getLogoutRouterManager(), title);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Taken from the display metrics, so the sizes are known before any layout pass.
        mSliderViewGroup.initScreenSize(dm.widthPixels, dm.heightPixels);
        setContentView(mSliderViewGroup);

        // Registered in onCreate and removed in onDestroy, so it also hears the action while the
        // activity is in the background.
        registerReceiver(mMoveToLeftReceiver, new IntentFilter(Constants.MOVE_TO_LEFT_RECEIVER_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMoveToLeftReceiver);
        super.onDestroy();
    }

    // ConfigActivity sends it after a cloud-managed router reboots or resets: pick a router again.
    private BroadcastReceiver mMoveToLeftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "action:" + intent.getAction());
            mSliderViewGroup.moveToLeft(true);
        }
    };
}
