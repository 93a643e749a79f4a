package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.WifiSettingListener;
import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;

/**
 * Reads and writes the Wi-Fi settings of the router given by mac, and resets or restarts it.
 */
public interface IWifiSettingManager extends IObserver<WifiSettingListener> {

    void getWifiValue(String mac, Context context);

    void setWifiValue(String mac, WifiSettingBean wifiSettingBean, Context context);

    void resetRouter(String mac, Context context);

    void restartRouter(String mac, Context context);
}
