/*
 * Builds the list of devices connected to the router at an IP, leaves out blacklisted devices, and
 * delivers the result to one listener. getClientList first refreshes the blacklist through
 * getBlackList, which rewrites the "BlackDevice" shared preferences. It then reads those
 * preferences and skips any connected MAC stored as true. Each remaining device becomes a UI bean
 * with a fallback name and a formatted connection time. Both DAO calls are synchronous, and the
 * blacklist refresh runs even when no listener is set.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoBlackInfo;
import com.dranovel.fxstationutility.bean.DaoBlackListBean;
import com.dranovel.fxstationutility.bean.DaoConnectDeviceInfo;
import com.dranovel.fxstationutility.bean.DaoConnectDeviceList;
import com.dranovel.fxstationutility.dao.interfaces.IBlackListDao;
import com.dranovel.fxstationutility.dao.interfaces.IClientListDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IClientListManager;
import com.dranovel.fxstationutility.ui.activity.listener.ClientListManagerListener;
import com.dranovel.fxstationutility.ui.bean.BlackListItemBean;
import com.dranovel.fxstationutility.ui.bean.ConnectDeviceInfo;
import com.dranovel.fxstationutility.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientListManager implements IClientListManager {

	private static final String TAG = "ClientListManager";

	private static ClientListManager mClientListManager = new ClientListManager();
	private IClientListDao mClientListDao;
	private ClientListManagerListener mListener;

	public ClientListManager() {
		mClientListDao = SimpleFactory.simpleFactory.getClientListDao();
	}

	public static IClientListManager getClientListManager() {
		return mClientListManager;
	}

	@Override
	public void addListener(ClientListManagerListener listener) {
		this.mListener = listener;
	}

	@Override
	public void getClientList(String ip, Context context) {
		// This must run before the preferences are read so that the filter uses the current
		// blacklist. A failed refresh leaves the previously stored MACs in place.
		getBlackList(ip, context);
		SharedPreferences mBlackSharedPre = context.getSharedPreferences(
				"BlackDevice", Context.MODE_PRIVATE);
		JSONEntity<DaoConnectDeviceList> daoConnectDeviceEntity = mClientListDao
				.getClientList(ip, context);// 请求获取当前连接设备列表信息
		Log.i(TAG, "mListener = " + mListener);
		if (null != mListener) {
			if (daoConnectDeviceEntity.getCode()) {
				DaoConnectDeviceList connectDeviceBean = daoConnectDeviceEntity
						.getResults();
				if (null != connectDeviceBean
						&& connectDeviceBean.getAlreadyLogin() == 1) {// 页面是否登陆
					List<ConnectDeviceInfo> connectList = new ArrayList<ConnectDeviceInfo>();

					List<DaoConnectDeviceInfo> daoDeviceList = connectDeviceBean
							.getDeviceList();// 解析数据

					// Example: connected MACs A and C, with A blacklisted, produce a one-item list
					// holding only C. If every device is blacklisted, the message is still
					// get_info_success and the list is empty.
					if (daoDeviceList.size() > 0) { // 有设备列表信息
						// A MAC missing from the preferences reads as false, so devices not on the
						// blacklist are kept.
						for (DaoConnectDeviceInfo daoDevieInfo : daoDeviceList) {
							// 设备列表解析，跳过黑名单中的设备
							if (mBlackSharedPre.getBoolean(
									daoDevieInfo.getDeviceMac(), false)) {
								Log.i(TAG,
										"device("
												+ daoDevieInfo.getDeviceMac()
												+ ") is in the blacklist");
							} else {
								ConnectDeviceInfo connectInfo = new ConnectDeviceInfo();
								connectInfo.setmDeviceIP(daoDevieInfo
										.getDeviceIP());
								connectInfo.setmDeviceMac(daoDevieInfo
										.getDeviceMac());

								String deviceName = daoDevieInfo
										.getDeviceName();
								// Only an empty name is replaced by the device_unknown text. A
								// null name is passed through unchanged.
								if ("".equals(deviceName)) {
									deviceName = context.getResources()
											.getString(R.string.device_unknown);
								}
								connectInfo.setmDeviceName(deviceName);

								// The raw device time is turned into display text by
								// TimeUtils.timeConvert, which also receives the context.
								String time = TimeUtils.timeConvert(
										daoDevieInfo.getDeviceTime(), context);// 时间处理
								connectInfo.setmDeviceTime(time);

								connectList.add(connectInfo);
							}
						}
						mListener.getClientList(true, context.getResources()
								.getString(R.string.get_info_success),
								connectList);
					} else {// 无设备列表信息
						mListener.getClientList(true, context.getResources()
								.getString(R.string.no_info), connectList);
					}

				} else { // 页面已经退出登录
					// Failure callbacks hand over null instead of a list.
					mListener.getClientList(false, context.getResources()
							.getString(R.string.exit_login), null);
				}

			} else { // 获取设备信息失败
				mListener.getClientList(false,
						daoConnectDeviceEntity.getDescription(), null);
			}
		}
	}

	@Override
	public void removeListener(ClientListManagerListener listener) {
		this.mListener = null;
	}
	
	/**
	 * Performs the same blacklist-to-preferences refresh as BlackListManager.getBlackList but
	 * notifies no listener. It fetches a DAO from the factory on each call and commits whether or
	 * not a listener is registered.
	 */
	public void getBlackList(String ip,Context context) {
		SharedPreferences mBlackSharedPre = context.getSharedPreferences("BlackDevice",Context.MODE_PRIVATE);
		SharedPreferences.Editor mBlackEditor = mBlackSharedPre.edit();
		// The staged clear takes effect only with the first commit below, which needs a
		// successful, logged-in response.
		mBlackEditor.clear();
		IBlackListDao mBlackListDao = SimpleFactory.simpleFactory.getBlackListDao();
		JSONEntity<DaoBlackListBean> daoBlackListEntity = mBlackListDao.getBlackList(ip,context);
		
		if(daoBlackListEntity.getCode()){
			DaoBlackListBean daoBlackList = daoBlackListEntity.getResults();
			if ((null != daoBlackList) && (daoBlackList.getAlreadyLogin() == 1)) {//页面是否登陆，防止没登录导致空指针异常
				List<BlackListItemBean> blackListItem = new ArrayList<BlackListItemBean>();
				
				List<DaoBlackInfo> daoDeviceList = daoBlackList.getBlackList();
				mBlackEditor.putInt("black_device_count", daoDeviceList == null ? 0 : daoDeviceList.size());
				mBlackEditor.commit();
				if(daoDeviceList!=null&&daoDeviceList.size()>0){
					for (DaoBlackInfo daoBlackInfo : daoDeviceList) {
						BlackListItemBean blackListItemBean = new BlackListItemBean();
						blackListItemBean.setBlackListItemMac(daoBlackInfo.getBlackMac());
						blackListItem.add(blackListItemBean);
						
						mBlackEditor.putBoolean(daoBlackInfo.getBlackMac(), true);
						mBlackEditor.commit();
					}
				}
			}
		}
	}
}
