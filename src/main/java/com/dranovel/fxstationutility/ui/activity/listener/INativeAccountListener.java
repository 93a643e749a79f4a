/*
 * Callbacks for account verification, login, and a login status that reports a nickname and uuid.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface INativeAccountListener {

	public void onVerifyCallback(boolean state, String msg, String result);
	public void onLoginCallback(boolean state, String msg);
	public void onGetLoginStatusCallback(boolean state, String msg, String nickName, String uuid);
}
