package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ServiceDeviceManagerListener;

/**
 * Service account devices: binding a device with its model, MAC and name, listing devices, and
 * logging out.
 */
public interface IServiceDeviceManager extends IObserver<ServiceDeviceManagerListener> {

    void addDevice(String model, String deviceMac, String deviceName, Context context);

    void getDeviceList(Context context);

    void logoutService(Context context);
}
