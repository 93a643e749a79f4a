package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ServiceDeviceManagerListener;

/**
 * Service account devices: binding a device with token, uid and device number, listing devices,
 * and logging out.
 */
public interface IServiceDeviceManager extends IObserver<ServiceDeviceManagerListener> {

    void addDevice(String token, String uid, String deviceNum, Context context);

    void getDeviceList(Context context);

    void logoutService(Context context);
}
