/*
 * Service account login manager: getLoginInfo and getActiveInfo each take a user and password, and
 * isListenerExisted takes a listener and returns a boolean about it.
 */
package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ServiceLoginManagerListener;

public interface IServiceLoginManager extends IObserver<ServiceLoginManagerListener> {

    void getLoginInfo(String user, String password, Context context);

    void getActiveInfo(String user, String password, Context context);

    boolean isListenerExisted(ServiceLoginManagerListener listener);
}
