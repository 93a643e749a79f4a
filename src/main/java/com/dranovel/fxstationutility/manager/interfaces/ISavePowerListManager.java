package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.SavePowerListListener;

/**
 * Fetches the power-saving entries of the router at ip.
 */
public interface ISavePowerListManager extends IObserver<SavePowerListListener> {

    void getSavePowerList(String ip, Context context);
}
