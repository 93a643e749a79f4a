/*
 * Callback delivering the connected-device list, with a success flag and a message text.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

import com.dranovel.fxstationutility.ui.bean.ConnectDeviceInfo;

import java.util.List;

public interface ClientListManagerListener {

	public void getClientList(boolean state, String msg, List<ConnectDeviceInfo> clientList);
}
