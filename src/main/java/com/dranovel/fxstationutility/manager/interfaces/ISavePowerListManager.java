package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.SavePowerListListener;

/**
 * Fetches the power-saving entries of the router given by mac.
 */
public interface ISavePowerListManager extends IObserver<SavePowerListListener> {

    void getSavePowerList(String mac, Context context);
}
