package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.SavePowerAddListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

/**
 * Adds one power-saving entry, described by a SavePowerBean, to the router at ip.
 */
public interface ISavePowerAddManager extends IObserver<SavePowerAddListener> {

    void addSavePower(String ip, SavePowerBean savePowerBean, Context context);

}
