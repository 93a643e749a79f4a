/*
 * Callback reporting whether a native router logout succeeded, with a message.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface LogoutRouterManagerListener {
	public void onNativeLogoutStateCallback(boolean state, String msg);
}
