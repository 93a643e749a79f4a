/*
 * Callback for the result of adding an entry to a blacklist.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface AddBlackListener {
	public void onAddBlackState(boolean state, String msg);
}
