package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ServiceMessageManagerListener;

/**
 * Loads service messages for the current router, given its type and version.
 */
public interface IServiceMessageManager extends IObserver<ServiceMessageManagerListener> {

    void getMessageList(String routerType, String routerVer, boolean isLogged, Context context);
}
