/*
 * Logs out of the router through logout, which takes only a Context; LogoutRouterManagerListener
 * instances register through IObserver.
 */
package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.LogoutRouterManagerListener;

public interface ILogoutRouterManager extends IObserver<LogoutRouterManagerListener> {

    void logout(Context context);
}
