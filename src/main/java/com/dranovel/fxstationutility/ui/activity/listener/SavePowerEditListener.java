/*
 * Callbacks reporting outcomes of removing and editing save-power entries.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface SavePowerEditListener {

	public void onRemoveSavePowerState(boolean state, String msg);
	public void onEditSavePowerState(boolean state, String msg);
}
