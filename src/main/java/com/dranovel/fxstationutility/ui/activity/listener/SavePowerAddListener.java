/*
 * Callback reporting the outcome of adding a save-power entry.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface SavePowerAddListener {

	public void onAddSavePowerState(boolean state, String msg);
}
