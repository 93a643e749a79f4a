/*
 * getBlackList fetches entries for the router at ip, and removeBlackInfo removes one by its mac;
 * BlackListListener instances register through IObserver.
 */
package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.BlackListListener;

public interface IBlackListManager extends IObserver<BlackListListener> {

    void getBlackList(String ip, Context context);

    void removeBlackInfo(String ip, String mac, Context context);
}
