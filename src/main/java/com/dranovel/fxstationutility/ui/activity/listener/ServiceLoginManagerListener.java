/*
 * Service login callback; its state is an int code, not a boolean.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

public interface ServiceLoginManagerListener {
	public void onServiceLoginState(int state, String msg); 
}
