package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.WifiSettingListener;
import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;

/**
 * Reads and writes the Wi-Fi settings of the router at ip, and resets or restarts it.
 */
public interface IWifiSettingManager extends IObserver<WifiSettingListener> {

    void getWifiValue(String ip, Context context);

    void setWifiValue(String ip, WifiSettingBean wifiSettingBean, Context context);

    void resetRouter(String ip, Context context);

    void restartRouter(String ip, Context context);
}
