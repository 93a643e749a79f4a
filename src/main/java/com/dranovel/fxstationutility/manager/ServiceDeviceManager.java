/*
 * Handles three account-bound calls to the remote service through the service-setting DAO: listing
 * the devices tied to the account, adding a device, and logging out. Each method uses the value
 * from WifiInfoUtils.getPhoneMacInfo as the account, calls the DAO synchronously, and then checks
 * the result in order. That order is the transport code, retState equal to "1", then ifSupport
 * equal to "1", before looking at the payload. Every outcome is reported to the one registered
 * ServiceDeviceManagerListener through a method specific to the call. The single shared instance
 * comes from getServiceDeviceManager.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoServiceDeviceListBean;
import com.dranovel.fxstationutility.bean.ServiceOperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IServiceSettingDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IServiceDeviceManager;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceDeviceManagerListener;
import com.dranovel.fxstationutility.ui.bean.StationBean;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

import java.util.List;

public class ServiceDeviceManager implements IServiceDeviceManager{

	private static final String TAG = "ServiceDeviceManager";
	/**
	 * Built at class load time, which also fetches the DAO from SimpleFactory at that point.
	 */
	private static ServiceDeviceManager mServiceDeviceManager = new ServiceDeviceManager();
	private IServiceSettingDao mServiceSettingDao;
	private ServiceDeviceManagerListener mListener;
	
	public ServiceDeviceManager() {
		mServiceSettingDao = SimpleFactory.simpleFactory.getServiceSettingDao();
	}
	
	public static ServiceDeviceManager getServiceDeviceManager() {
		
		return mServiceDeviceManager;
	}
	@Override
	public void addListener(ServiceDeviceManagerListener listener) {
		
		mListener = listener;
	}
	
	@Override
	public void getDeviceList(Context context) {
		
		// The account sent to the service is taken from the phone, not passed in by the caller, so
		// every call from this phone uses the same account.
		String sysAccount = WifiInfoUtils.getPhoneMacInfo(context);
		JSONEntity<DaoServiceDeviceListBean> jsonEntity = mServiceSettingDao.getDeviceList(sysAccount,context);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
			
			return;
		}
		// A failed transport code skips all payload checks and forwards the entity's description
		// with a null list.
		if(!jsonEntity.getCode()) {
			mListener.onGetDeviceListState(false, jsonEntity.getDescription(), null);
			return;
		}
		DaoServiceDeviceListBean mDaoServiceDeviceListBean = jsonEntity.getResults();
		// Both a missing result and any retState other than "1" are reported as can_not_login.
		if(mDaoServiceDeviceListBean == null || !mDaoServiceDeviceListBean.getmRetState().equals("1")) {
			mListener.onGetDeviceListState(false, context.getResources().getString(R.string.can_not_login), null);
		} else {
			// An ifSupport value other than "1" is reported as service_version_not_match_app, with
			// no list.
			if(mDaoServiceDeviceListBean.getmIfSupport().equals("1")) {
				// The bean's list may be null.
				List<StationBean> stationList = mDaoServiceDeviceListBean.getmWifiList();
				Log.d(TAG, "wifiList.size() is " + (stationList != null ? stationList.size() : 0));
				String msg = "";
				// A present list is success even when empty, and it is told apart only by the
				// message: size 0 gives no_info, size 3 gives get_info_success.
				if(stationList != null) {
					if (stationList.size() == 0) {
						
						msg = context.getResources().getString(R.string.no_info);
					} else {
						
						msg = context.getResources().getString(R.string.get_info_success);
					}
					mListener.onGetDeviceListState(true, msg, stationList);
				} else {
					// With a null list the message stays the empty string set above, so the
					// listener gets false, "" and null.
					mListener.onGetDeviceListState(false, msg, stationList);
				}
			} else {
				mListener.onGetDeviceListState(false, context.getResources().getString(R.string.service_version_not_match_app), null);
			}
		}
	}
	
	@Override
	public void addDevice(String model, String deviceMac, String deviceName, Context context) {
		
		String sysAccount = WifiInfoUtils.getPhoneMacInfo(context);
		// The model, MAC and name are passed to the DAO unchanged; the account is again the phone
		// value.
		JSONEntity<ServiceOperateResult> jsonEntity = mServiceSettingDao.addDeviceToService(sysAccount, model, deviceMac, deviceName, context);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
			
			return;
		}
		if(!jsonEntity.getCode()) {
			mListener.onAddDeviceToServiceState(false, jsonEntity.getDescription());
			return;
		}
		ServiceOperateResult mServiceOperateResult = jsonEntity.getResults();
		if(mServiceOperateResult == null || !mServiceOperateResult.getmRetState().equals("1")) {
			mListener.onAddDeviceToServiceState(false, context.getResources().getString(R.string.can_not_login));
		} else {
			if(mServiceOperateResult.getmIfSupport().equals("1")) {
				// Only a resultCode of exactly "0" is success; any other string, even one that is
				// not a number, is reported as device_add_already.
				if(mServiceOperateResult.getResultCode().equals("0")) {
					// 返回0表示设备已成功添加到service
					mListener.onAddDeviceToServiceState(true, context.getResources().getString(R.string.wifi_setting_success));
				} else {
					// 其他返回值表示设备已经添加过
					mListener.onAddDeviceToServiceState(false, context.getResources().getString(R.string.device_add_already));
				}
			} else {
				mListener.onAddDeviceToServiceState(false, context.getResources().getString(R.string.service_version_not_match_app));
			}
		}
	}
	
	@Override
	public void logoutService(Context context) {
		
		String sysAccount = WifiInfoUtils.getPhoneMacInfo(context);
		// Logout has no payload to read: once retState and ifSupport are both "1", it reports
		// success with the wifi_setting_success message.
		JSONEntity<ServiceOperateResult> jsonEntity = mServiceSettingDao.logoutService(sysAccount, context);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
			
			return;
		}
		if(!jsonEntity.getCode()) {
			mListener.onLogoutState(false, jsonEntity.getDescription());
			return;
		}
		ServiceOperateResult mServiceOperateResult = jsonEntity.getResults();
		if(mServiceOperateResult == null || !mServiceOperateResult.getmRetState().equals("1")) {
			mListener.onLogoutState(false, context.getResources().getString(R.string.can_not_login));
		} else {
			if(mServiceOperateResult.getmIfSupport().equals("1")) {
				mListener.onLogoutState(true, context.getResources().getString(R.string.wifi_setting_success));
			} else {
				mListener.onLogoutState(false, context.getResources().getString(R.string.service_version_not_match_app));
			}
		}
	}
	
	@Override
	public void removeListener(ServiceDeviceManagerListener listener) {
		
		// Clears the stored listener whatever the argument is.
		mListener = null;
	}
}
