/*
 * Callbacks for a service: adding a device to it, fetching its device list as StationBeans, and
 * logging out.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

import com.dranovel.fxstationutility.ui.bean.StationBean;

import java.util.List;

public interface ServiceDeviceManagerListener {

	public void onAddDeviceToServiceState(boolean state, String msg);
	public void onGetDeviceListState(boolean state, String msg, List<StationBean> deviceList);
	public void onLogoutState(boolean state, String msg);
	
}
