/*
 * Shows and edits a router's Wi-Fi settings: the on/off switch, the network name and the password,
 * plus entries for power-saving settings, reboot and factory reset. Each user action checks its
 * input on the main thread, shows a blocking progress dialog and starts an AsyncTask that reads
 * the current router IP and calls the shared IWifiSettingManager. The manager answers through the
 * WifiSettingListener callbacks, which update the views and dismiss the dialog. The field
 * currentClick records which change is pending so onModifyWifiValue can react to it, and isOpen
 * mirrors the switch. Settings are fetched again on every resume and whenever the status-update
 * broadcast arrives.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.IWifiSettingManager;
import com.dranovel.fxstationutility.ui.activity.listener.WifiSettingListener;
import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;
import com.dranovel.fxstationutility.utils.Constants;
import com.dranovel.fxstationutility.utils.DataBaseUtils;
import com.dranovel.fxstationutility.utils.RegexUtils;

/**
 * Acts as the click handler for every interactive view and as the manager's listener, so the
 * results of all requests started here come back through the four callbacks below.
 */
public class ConfigActivity extends BaseActivity implements View.OnClickListener,
        WifiSettingListener {
    private static final String TAG = ConfigActivity.class.getName();
    /**
     * Codes stored in currentClick just before a modify request; onModifyWifiValue switches on
     * them to decide whether to redraw the switch, show the new name or only confirm the password.
     */
    private static final int SWITCH_CLICK_MODIFY = 0;
    private static final int NETWORK_NAME_MODIFY = 1;
    private static final int PASSWORD_MODIFY = 2;
    private TextView netWorkNameText;
    private TextView saveControlStatusText;
    private TextView wifiPwdText;
    private View netWorkNameView;
    private View saveControlView;
    private TextView rebootDeviceView;
    private TextView restoreDefaultView;
    private TextView labelOpenView;
    private TextView labelCloseView;
    /**
     * Mirrors the switch. It is set from the router in onObtainWifiValue, set ahead of time before
     * a switch request, and inverted back in onModifyWifiValue if that request fails.
     */
    private boolean isOpen;
    private IWifiSettingManager mWifiSettingManager;
    private ProgressDialog mProgressDialog;
    /**
     * Kept so that on success the name label can show what was sent, without another fetch.
     */
    private String networkName;
    private String mPassword;
    /**
     * The starting value -1 matches none of the three codes, so a successful modify callback
     * before any user change only dismisses the dialog.
     */
    private int currentClick = -1;

    /**
     * Lets other parts of the app ask this screen to reload. It is registered in onCreate and
     * unregistered in onDestroy, and it triggers the same fetch as onResume.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "action:" + action);
            // Any other action is logged and ignored.
            if ("com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI".equals(action)) {
                getWifiValue(context);
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity);
        // The manager comes from the shared factory, so the listener added next has to be removed
        // again in onDestroy.
        mWifiSettingManager = SimpleFactory.simpleFactory
                .getWifiSettingManager();
        mWifiSettingManager.addListener(this);
        initViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Wires every clickable view to onClick. The close label starts fully transparent (alpha 0),
     * so until the first fetch only the open label keeps its layout styling.
     */
    private void initViews() {
        netWorkNameView = findViewById(R.id.network_name_view);
        netWorkNameText = (TextView) findViewById(R.id.network_name);
        wifiPwdText = (TextView) findViewById(R.id.wifi_pwd_view);
        saveControlView = findViewById(R.id.save_control_view);
        saveControlStatusText = (TextView) findViewById(R.id.save_control_status);
        rebootDeviceView = (TextView) findViewById(R.id.reboot_device_view);
        restoreDefaultView = (TextView) findViewById(R.id.restore_default_view);

        netWorkNameView.setOnClickListener(this);
        wifiPwdText.setOnClickListener(this);
        saveControlView.setOnClickListener(this);
        rebootDeviceView.setOnClickListener(this);
        restoreDefaultView.setOnClickListener(this);

        labelOpenView = (TextView) findViewById(R.id.label_open_view);
        labelOpenView.setOnClickListener(this);
        labelCloseView = (TextView) findViewById(R.id.label_close_view);
        labelCloseView.setOnClickListener(this);
        labelCloseView.setTextColor(Color.argb(0x00, 0x00, 0xFF, 0x00));
        labelCloseView.setBackgroundColor(Color.argb(0x00, 0x00, 0xFF, 0x00));
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart--");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onStart--");
        super.onResume();
        // Fetching on every resume refreshes the screen when the user comes back from
        // SavePowerListActivity or any other screen.
        getWifiValue(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both labels work as one toggle: whichever is tapped, the action depends on isOpen.
            // Opening is sent at once, while closing first asks for confirmation.
            case R.id.label_open_view:
            case R.id.label_close_view:
                if (isOpen) {
                    closeWifi();
                } else {
                    openWifi();
                }
                break;
            case R.id.network_name_view:
                // 设置网络名称
                final EditText editText = new EditText(this);
                // The EditText is created anew for each dialog, so every opening starts with an
                // empty field.
                new AlertDialog.Builder(this).setTitle(R.string.config_dialog_network_name)
                        .setView(editText)
                        .setPositiveButton(R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        String ssidName = editText.getText()
                                                .toString();
                                        // Checks run in order and stop at the first failure, each
                                        // with its own toast. For example, a 33-character name
                                        // passes the empty check and is rejected by the length
                                        // check before the regex runs.
                                        if (TextUtils.isEmpty(ssidName)) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.data_cannot_null),
                                                    Toast.LENGTH_LONG).show();
                                        } else if (ssidName.length() < 1
                                                || ssidName.length() > 32) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.ssid_is_too_short_or_too_long),
                                                    Toast.LENGTH_LONG).show();
                                        } else if (!RegexUtils
                                                .regexSSID(ssidName)) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.data_is_not_valid),
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // Marks the pending change before the request so that
                                            // the callback knows to show the accepted name.
                                            currentClick = NETWORK_NAME_MODIFY;
                                            networkName = editText.getText()
                                                    .toString();
                                            WifiSettingBean wifiBean = new WifiSettingBean();
                                            wifiBean.setmSsid1(networkName);
                                            // Each request carries the current switch state along
                                            // with the changed field.
                                            wifiBean.setOpenSetting(isOpen);
                                            setWifiValue(wifiBean,
                                                    ConfigActivity.this);
                                        }
                                        // The keyboard is hidden after every confirm, valid or
                                        // not, because the dialog closes either way.
                                        hideInputMethod(editText);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        hideInputMethod(editText);
                                    }
                                }).show();
                break;
            case R.id.wifi_pwd_view:
                // 设置密码
                final EditText pwdEditText = new EditText(this);
                new AlertDialog.Builder(this).setTitle(R.string.config_dialog_wifi_pwd)
                        .setView(pwdEditText)
                        .setPositiveButton(R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        String password = pwdEditText.getText()
                                                .toString();
                                        // The character-set check runs before the length check. A
                                        // 64-character value must be all hex digits and a shorter
                                        // one all ASCII. So "abc" passes the character check and
                                        // is rejected as too short, 64 characters containing 'g'
                                        // are rejected as invalid, and 65 characters skip both
                                        // character tests and are rejected as too long.
                                        if (TextUtils.isEmpty(password)) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.data_cannot_null),
                                                    Toast.LENGTH_LONG).show();
                                        } else if (!RegexUtils
                                                .isNoBlankSpace(password)) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.data_cannot_has_blank),
                                                    Toast.LENGTH_LONG).show();
                                        } else if ((password.length() < 64 && !isAscii(password))
                                                || (password.length() == 64 && !isHexString(password))) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.data_is_not_valid),
                                                    Toast.LENGTH_LONG).show();
                                        } else if (password.length() < 8
                                                || password.length() > 64) {
                                            Toast.makeText(
                                                    ConfigActivity.this,
                                                    getResources()
                                                            .getString(
                                                                    R.string.data_is_too_short_or_too_long),
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            currentClick = PASSWORD_MODIFY;
                                            mPassword = password;
                                            WifiSettingBean wifiBean = new WifiSettingBean();
                                            wifiBean.setmPassword(mPassword);
                                            wifiBean.setOpenSetting(isOpen);
                                            setWifiValue(wifiBean,
                                                    ConfigActivity.this);
                                        }
                                        hideInputMethod(pwdEditText);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        hideInputMethod(pwdEditText);
                                    }
                                }).show();
                break;
            // Opens the power-saving list; onResume fetches the settings again when the user
            // returns.
            case R.id.save_control_view:
                Intent intent = new Intent();
                intent.setClass(this, SavePowerListActivity.class);
                startActivity(intent);
                break;
            case R.id.reboot_device_view:
                // Reboot and reset both need confirmation. Cancel passes a null listener, so the
                // dialog simply closes.
                new AlertDialog.Builder(this).setMessage(R.string.dialog_reboot)
                        .setPositiveButton(R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        restartRouter(ConfigActivity.this);
                                    }
                                })
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.restore_default_view:
                new AlertDialog.Builder(this).setMessage(R.string.dialog_restore_default)
                        .setPositiveButton(R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        resetRouter(ConfigActivity.this);
                                    }
                                })
                        .setNegativeButton(R.string.cancel, null).show();
                break;
        }
    }

    /**
     * Sets isOpen before the request is sent; if the router rejects it, onModifyWifiValue inverts
     * it again.
     */
    private void openWifi() {
        currentClick = SWITCH_CLICK_MODIFY;
        isOpen = true;
        WifiSettingBean openWifiBean = new WifiSettingBean();
        openWifiBean.setOpenSetting(isOpen);
        setWifiValue(openWifiBean, this);
    }

    /**
     * Closing turns the network off, so the request is sent only after the user confirms;
     * cancelling leaves isOpen and the labels unchanged.
     */
    private void closeWifi() {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_alert_title)
                .setMessage(R.string.dialog_alert_content)
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                currentClick = SWITCH_CLICK_MODIFY;
                                isOpen = false;
                                WifiSettingBean closeWifiBean = new WifiSettingBean();
                                closeWifiBean.setOpenSetting(isOpen);
                                setWifiValue(closeWifiBean, ConfigActivity.this);
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Called by the manager after getWifiValue. The work is posted with runOnUiThread because the
     * call may come from the background thread that made the request. On success the SSID, the
     * label and isOpen follow the router's state.
     */
    @Override
    public void onObtainWifiValue(final boolean state, final String msg,
            final WifiSettingBean wifiValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    netWorkNameText.setText(wifiValue.getmSsid1());
                    if (wifiValue.isOpenSetting()) {
                        setViewsEnable();
                        setLabelOpen();
                        isOpen = true;
                    } else {
                        setLabelClose();
                        isOpen = false;
                        // When Wi-Fi is off and the cloud-login flag is set in login_pref, the
                        // name, password and power-saving entries are disabled. Otherwise they
                        // keep whatever enabled state they had.
                        boolean isCloudLogin = getSharedPreferences(
                                "login_pref",
                                Context.MODE_PRIVATE)
                                .getBoolean(
                                        "service_login_pref",
                                        false);
                        if (isCloudLogin) {
                        	setViewsDisable();
                        }
                    }
                } else {
                    // On failure the manager's message is shown as it is, and the displayed values
                    // stay unchanged.
                    Toast.makeText(ConfigActivity.this, msg, Toast.LENGTH_SHORT)
                            .show();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reacts to the result of setWifiValue according to currentClick, which the caller set just
     * before the request.
     */
    @Override
    public void onModifyWifiValue(final boolean state, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    switch (currentClick) {
                    case SWITCH_CLICK_MODIFY:
                    	// 修改成功之后把视图变灰或者恢复
                    	setViewsEnable();
                        // Views were re-enabled first and are disabled again only for a close
                        // under cloud login, the same rule onObtainWifiValue applies.
                        if (isOpen) {
                            setLabelOpen();
                        } else {
                            setLabelClose();
                            boolean isCloudLogin = getSharedPreferences(
                                    "login_pref",
                                    Context.MODE_PRIVATE).getBoolean(
                                    "service_login_pref", false);
                            if (isCloudLogin) {
                            	setViewsDisable();
                            }
                        }
                        break;
                    case NETWORK_NAME_MODIFY:
                        // Shows the locally stored name instead of fetching it again.
                        netWorkNameText.setText(networkName);
                        Toast.makeText(
                                ConfigActivity.this,
                                getResources().getString(
                                        R.string.modify_ssid_alert),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case PASSWORD_MODIFY:
                        Toast.makeText(
                                ConfigActivity.this,
                                getResources().getString(
                                        R.string.modify_password_alert),
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    if (currentClick == SWITCH_CLICK_MODIFY) {
                        // the switch keeps its state when the router refuses or is not reached
                        isOpen = !isOpen;
                    }
                    Toast.makeText(ConfigActivity.this, msg, Toast.LENGTH_SHORT)
                            .show();
                }
                // The dialog is dismissed whatever the outcome, since it was shown for this
                // request.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reboot result. On success with cloud login a broadcast is sent and the screen stays;
     * otherwise LoginActivity opens with the native-login flag and this activity finishes. The
     * toast appears on success and failure alike.
     */
    @Override
    public void onRestartState(final boolean state, final String msg) {
        dismissProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    boolean isCloudLogin = getSharedPreferences(
                            "login_pref",
                            Context.MODE_PRIVATE).getBoolean(
                            "service_login_pref", false);
                    if (isCloudLogin) {
                        ConfigActivity.this.sendBroadcast(new Intent(
                                "move_to_left_receiver_action"));
                    } else {
                        LoginActivity.startActivity(ConfigActivity.this, Constants.NATIVE_LOGIN_FLAG);
                        finish();
                    }
                }
                Toast.makeText(ConfigActivity.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Same flow as onRestartState, for a factory reset.
     */
    @Override
    public void onResetState(final boolean state, final String msg) {
        dismissProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    boolean isCloudLogin = getSharedPreferences(
                            "login_pref",
                            Context.MODE_PRIVATE).getBoolean(
                            "service_login_pref", false);
                    if (isCloudLogin) {
                        ConfigActivity.this.sendBroadcast(new Intent(
                                "move_to_left_receiver_action"));
                    } else {
                        LoginActivity.startActivity(ConfigActivity.this, Constants.NATIVE_LOGIN_FLAG);
                        finish();
                    }
                }
                Toast.makeText(ConfigActivity.this, msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener and the receiver before super.onDestroy stops callbacks and
        // broadcasts from reaching this activity after it is destroyed.
        mWifiSettingManager.removeListener(this);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * The router IP is read from the database inside doInBackground and passed to the manager with
     * the request. The task returns nothing; the result arrives only through onRestartState, which
     * also closes the progress dialog.
     */
    private void restartRouter(final Context context) {
        showProgressDialog();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String homeIp = DataBaseUtils
                        .getCurrentManagerRouterIP(ConfigActivity.this);
                mWifiSettingManager.restartRouter(homeIp, context);
                return null;
            }
        };
        asyncTask.execute();
    }

    /**
     * Same pattern as restartRouter; the result arrives in onResetState.
     */
    private void resetRouter(final Context context) {
        showProgressDialog();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String homeIp = DataBaseUtils
                        .getCurrentManagerRouterIP(ConfigActivity.this);
                mWifiSettingManager.resetRouter(homeIp, context);
                return null;
            }
        };
        asyncTask.execute();
    }

    /**
     * The bean holds only the changed field plus the switch state. The caller has already stored
     * the pending type in currentClick.
     */
    private void setWifiValue(final WifiSettingBean wifiBean,
            final Context context) {
        showProgressDialog();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String homeIp = DataBaseUtils
                        .getCurrentManagerRouterIP(ConfigActivity.this);
                mWifiSettingManager.setWifiValue(homeIp, wifiBean, context);
                return null;
            }
        };
        asyncTask.execute();
    }

    private void getWifiValue(final Context context) {
        // The progress dialog is shown only when HomeView reports current activity ID 2; otherwise
        // the fetch runs without it.
        if (HomeView.getCurActivityID() == 2) {
            showProgressDialog();
        } else {
            Log.d(TAG, "getWifiValue don't show progress bar");
        }
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String homeIp = DataBaseUtils
                        .getCurrentManagerRouterIP(ConfigActivity.this);
                mWifiSettingManager.getWifiValue(homeIp, context);
                return null;
            }
        };
        asyncTask.execute();
    }

    /**
     * Highlights the open label and makes the close label's text and background fully transparent
     * (alpha 0), so only the active state can be seen.
     */
    private void setLabelOpen() {
        labelCloseView.setTextColor(Color.argb(0x00, 0x00, 0xFF, 0x00));
        labelCloseView.setBackgroundColor(Color.argb(0x00, 0x00, 0xFF, 0x00));
        labelOpenView.setTextColor(getResources().getColor(R.color.white));
        labelOpenView.setBackgroundColor(getResources().getColor(R.color.holo_blue_light));
    }

    /**
     * Mirror of setLabelOpen, using gray as the background for the closed state.
     */
    private void setLabelClose() {        
        labelOpenView.setTextColor(Color.argb(0x00, 0x00, 0xFF, 0x00));
        labelOpenView.setBackgroundColor(Color.argb(0x00, 0x00, 0xFF, 0x00));        	
        labelCloseView.setTextColor(getResources().getColor(R.color.white));
        labelCloseView.setBackgroundColor(getResources().getColor(R.color.gray_color));
    }

    private void dismissProgressDialog() {
        // The null check covers a callback that arrives before any dialog has been created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // The dialog is created once on the embedding activity from getParent() and then reused.
        // It cannot be cancelled, so it stays until a listener callback dismisses it. The message
        // is always the data-loading text.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getParent());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }
        String msg = getResources().getString(R.string.get_data_str);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edited view's window token; if the service or the view is missing, hiding is
        // skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    /**
     * 设置视图为可用
     */
    private void setViewsEnable() {
    	// Reboot, reset and the two switch labels are never disabled here, so the user can still
    	// turn Wi-Fi back on while these three entries are grayed out.
    	netWorkNameView.setEnabled(true);
    	wifiPwdText.setEnabled(true);
    	saveControlView.setEnabled(true);
    }
    
    /**
     * 设置视图为灰色
     */
    private void setViewsDisable() {
    	netWorkNameView.setEnabled(false);
    	wifiPwdText.setEnabled(false);
    	saveControlView.setEnabled(false);
    }
    
    /**
     * 判断字符串是否全部为十六进制字符
     */
    public static boolean isHexString(String str) {
        boolean ret = true;
        for (int i = 0; i < str.length(); i++) {
            try {
                // Each character is parsed on its own with radix 16, and the first failure ends
                // the loop. For example, "0aF" gives true, "0g" stops at 'g' with false, and an
                // empty string gives true.
                Integer.parseInt("" + str.charAt(i), 16);
            } catch (NumberFormatException e) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * 判断字符串是否全部为ASCII字符
     */
    public static boolean isAscii(String str){
        int count = 0;
        for(int i = 0;i < str.length();i++){
            // char is unsigned, so only the bound below 128 can fail. count becomes 1 at the first
            // non-ASCII character and the loop stops; an empty string returns true.
            if((-1 < str.charAt(i)) && (str.charAt(i) < 128)){continue;}
            else{count++;break;}
        }
        if(count == 0){return true;}
        return false;
    }
}
