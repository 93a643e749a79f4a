package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.SavePowerEditListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

/**
 * Edits a power-saving entry, or removes one by its id string, on the router at ip.
 */
public interface ISavePowerEditManager extends IObserver<SavePowerEditListener> {

    void editSavePower(String ip, SavePowerBean savePowerBean, Context context);

    void removeSavePower(String ip, String idStr, Context context);
}
