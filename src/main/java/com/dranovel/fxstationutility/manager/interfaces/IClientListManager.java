package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.ClientListManagerListener;

/**
 * Fetches the clients attached to the router at ip.
 */
public interface IClientListManager extends IObserver<ClientListManagerListener> {

    void getClientList(String ip, Context context);
}
