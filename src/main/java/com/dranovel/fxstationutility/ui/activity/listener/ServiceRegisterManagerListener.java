/*
 * Callback reporting whether a service registration succeeded, with a message.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface ServiceRegisterManagerListener {

	public void onServiceRegisterState(boolean state, String msg);
}
