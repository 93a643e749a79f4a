/*
 * Callbacks for reading and modifying WiFi settings and for restart and reset results, each with a
 * success flag and message.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;

public interface WifiSettingListener {
	public void onObtainWifiValue(boolean state, String msg, WifiSettingBean wifiSetting);
	public void onModifyWifiValue(boolean state, String msg);
	public void onRestartState(boolean state, String msg);
	public void onResetState(boolean state, String msg);
}
