/*
 * Service registration manager: getCheckEmailInfo takes only the user, while getRegisterInfo takes
 * the user and password; listeners register through IObserver.
 */
package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ServiceRegisterManagerListener;

public interface IServiceRegisterManager extends IObserver<ServiceRegisterManagerListener> {

    void getCheckEmailInfo(String user, Context context);

    void getRegisterInfo(String user, String pwd, Context context);
}
