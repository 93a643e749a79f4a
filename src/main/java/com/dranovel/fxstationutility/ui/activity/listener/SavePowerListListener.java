/*
 * Callback delivering the save-power entry list along with a success flag and message.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

import java.util.List;

public interface SavePowerListListener {

	public void onSavePowerListState(boolean state, String msg, List<SavePowerBean> savePowerList);
}
