package com.dranovel.fxstationutility.ui.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.utils.Constants;

/**
 * Launcher: a tab bar (router login, cloud login, messages) over a container that shows the
 * chosen child activity, run by this group's LocalActivityManager. Children reach this screen
 * through getParent().
 */
public class LoginActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = LoginActivity.class.getName();

    private static final String EXTRA_LOGIN_TYPE = "login_type";

    /**
     * The login page now shown: 0 router, 1 cloud. The message tab leaves it as it was.
     */
    public static int sCurLoginType = Constants.NATIVE_LOGIN_FLAG;

    private RadioGroup mGroup;

    private ViewGroup mContainer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the login screen showing the page of the given type (0 router, 1 cloud).
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        mContainer = (ViewGroup) findViewById(R.id.container);
        mGroup = (RadioGroup) findViewById(R.id.group);
        mGroup.setOnCheckedChangeListener(this);

        // Router login when the extra is missing, as on a start from the launcher.
        checkLoginType(getIntent().getIntExtra(EXTRA_LOGIN_TYPE, Constants.NATIVE_LOGIN_FLAG));
    }

    /**
     * Shows the router (0) or cloud (1) login page. Callers may be on a background thread or in
     * the middle of a tab change (the router page switches while it is created), so the tab is
     * changed afterwards on the UI thread.
     */
    public void switchLoginType(final int type) {
        Log.d(TAG, "switchLoginType type:" + type);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                checkLoginType(type);
            }
        });
    }

    /**
     * Any type other than the cloud flag picks the router tab.
     */
    private void checkLoginType(int type) {
        mGroup.check(type == Constants.SERVICE_LOGIN_FLAG ? R.id.cloud_account_login_button
                : R.id.native_account_login_button);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.native_account_login_button:
                sCurLoginType = Constants.NATIVE_LOGIN_FLAG;
                showChild(NativeLoginActivity.ACTIVITY_ID, NativeLoginActivity.class);
                break;
            case R.id.cloud_account_login_button:
                sCurLoginType = Constants.SERVICE_LOGIN_FLAG;
                showChild(CloudLoginActivity.ACTIVITY_ID, CloudLoginActivity.class);
                break;
            // The message tab leaves sCurLoginType alone, so it still names the last login page
            // shown.
            case R.id.message_show_button:
                showChild(MsgListActivity.ACTIVITY_ID, MsgListActivity.class);
                break;
            default:
                break;
        }
    }

    private void showChild(String id, Class<?> cls) {
        // The same id brings back the running child, so a login page keeps what was typed when
        // tabs change.
        View decorView = getLocalActivityManager().startActivity(id, new Intent(this, cls))
                .getDecorView();
        // Only one child's window is attached at a time.
        mContainer.removeAllViews();
        mContainer.addView(decorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
