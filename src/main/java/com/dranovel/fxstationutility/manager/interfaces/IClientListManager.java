package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ClientListManagerListener;

/**
 * Fetches the clients attached to the router identified by mac.
 */
public interface IClientListManager extends IObserver<ClientListManagerListener> {

    void getClientList(String mac, Context context);
}
