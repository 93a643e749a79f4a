package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ServiceMessageManagerListener;

/**
 * Loads service messages for one router; isPullUpRefresh tells a pull-up load from a fresh one.
 */
public interface IServiceMessageManager extends IObserver<ServiceMessageManagerListener> {

    void getMessageList(String token, String mac, boolean isPullUpRefresh, Context context);
}
