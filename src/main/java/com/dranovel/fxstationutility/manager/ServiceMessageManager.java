/*
 * Fetches service messages for the phone and the router being managed, saves them into the
 * StationMessage content provider under the current router MAC, and broadcasts the outcome to
 * every registered ServiceMessageManagerListener. A request bean is built from phone info plus the
 * caller's router type, version and login flag, and is sent through the service-setting DAO.
 * Everything after the DAO call runs inside a block synchronized on the listener interface's
 * class. That block saves the rows, counts the stored rows for the MAC to pick the message, and
 * scans the fetched list for a router entry. Unlike the other managers, listeners are kept in a
 * list, so add and remove calls must be paired.
 */
package com.dranovel.fxstationutility.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoServiceMessageBean;
import com.dranovel.fxstationutility.dao.interfaces.IServiceSettingDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IServiceMessageManager;
import com.dranovel.fxstationutility.provider.StationMessage;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceMessageManagerListener;
import com.dranovel.fxstationutility.ui.bean.ServiceMessageBean;
import com.dranovel.fxstationutility.ui.bean.ServiceSetMessageBean;
import com.dranovel.fxstationutility.utils.DataBaseUtils;
import com.dranovel.fxstationutility.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceMessageManager implements IServiceMessageManager{
		
	/**
	 * Holds every added listener, duplicates included; all of them are notified in the order they
	 * were added.
	 */
	private ArrayList<ServiceMessageManagerListener> mListener = new ArrayList<ServiceMessageManagerListener>();
	private static final String TAG = "ServiceMessageManager";
	private static ServiceMessageManager mServiceMessageManager = new ServiceMessageManager();
	private IServiceSettingDao mServiceSettingDao;
	
	public ServiceMessageManager() {
		mServiceSettingDao = SimpleFactory.simpleFactory.getServiceSettingDao();
	}
	
	public static ServiceMessageManager getServiceMessageManager() {
		
		return mServiceMessageManager;
	}
	
	@Override
	public void addListener(ServiceMessageManagerListener listener) {
		
		mListener.add(listener);
	}
	@Override
	public void getMessageList(String routerType, String routerVer, boolean isLogged, Context context) {
		
		// The phone info bean is filled in with the caller's router details before being sent.
		ServiceSetMessageBean mServiceSetMessageBean = PhoneUtils.getPhoneInfo(context);
		mServiceSetMessageBean.setmRouterType(routerType);
		mServiceSetMessageBean.setmRouterVersion(routerVer);
		mServiceSetMessageBean.setIsLogged(isLogged);
		JSONEntity<DaoServiceMessageBean> jsonEntity = mServiceSettingDao.getMessageInfo(mServiceSetMessageBean, context);
		// Locks on a class object shared by the whole process, so concurrent fetches save rows and
		// notify listeners one at a time.
		synchronized (ServiceMessageManagerListener.class) {
			if(mListener == null) {
				return;
			}
			// A failed transport code reports the entity's description, with hasNewVersion false.
			if(!jsonEntity.getCode()) {
				
				notifyGetMessageListState(false, jsonEntity.getDescription(), false);
				return;
			}
			DaoServiceMessageBean mDaoServiceMessageBean = jsonEntity.getResults();
			if(mDaoServiceMessageBean == null || !mDaoServiceMessageBean.getmRetState().equals("1")) {
				
				notifyGetMessageListState(false, context.getResources().getString(R.string.can_not_login), false);
			} else {
				if (mDaoServiceMessageBean.getmIfSupport().equals("1")) {
					List<ServiceMessageBean> tempList = mDaoServiceMessageBean.getmServiceMessageList();
					
					boolean hasNewVersion = false;
					// New rows are tagged with this MAC, and the count below is filtered by the
					// same MAC.
					String currentMac = DataBaseUtils.getCurrentManageRouterMAC(context);
					Log.d(TAG, "---------insertIntoDatabse--------------");
					// Inserting before the query means the count includes the rows just fetched.
					insertIntoDatabase(context, tempList, currentMac);
					String msg = "";
					// The count covers all stored rows for this MAC, not just this fetch, so 0 new
					// rows with 3 older ones still gives get_info_success.
					Cursor cursor = context.getContentResolver().query(StationMessage.CONTENT_URI, null, "mac = ?", new String[]{currentMac}, null);
					if (cursor != null) {
						if (cursor.getCount() > 0) {

							msg = context.getResources().getString(
									R.string.get_info_success);
						}
						else {
							msg = context.getResources().getString(R.string.no_info);
						}
						cursor.close();
					} else {
						msg = context.getResources().getString(R.string.no_info);
					}
					if(tempList != null) {
						for(ServiceMessageBean temp : tempList) {
							// Any entry whose type is "router" sets hasNewVersion; the loop keeps
							// going but the flag never resets.
							if(temp.getType().equals("router")) {
								
								hasNewVersion = true;
							}
						}
					}
					notifyGetMessageListState(true, msg, hasNewVersion);
				} else {
					
					notifyGetMessageListState(false, context.getResources().getString(R.string.service_version_not_match_app), false);
				}
			}
		}
	}
	
	/**
	 * 功能描述:将获取到的信息列表插入到数据库
	 * 参数	   : @param context
	 */
	private void insertIntoDatabase (Context context, List<ServiceMessageBean> messageList, String mac) {
		// One ContentValues is reused for every row; all six keys are put again each time, so no
		// value from an earlier message carries over.
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues contentValues = new ContentValues();
		// 将从网络获取的信息放到数据库中
		if(messageList != null && messageList.size() > 0) {
			for(ServiceMessageBean temp : messageList) {
				
				Log.e(TAG, "title:" + temp.getTitle() + " type:" + temp.getType() + " content:" + temp.getContent());
				// Each inserted row starts with is_new and is_read set to "0".
				contentValues.put("is_new", "0");
				contentValues.put("is_read", "0");
				contentValues.put("content", temp.getContent());
				contentValues.put("title", temp.getTitle());
				contentValues.put("type", temp.getType());
				contentValues.put("mac", mac);
				contentResolver.insert(StationMessage.CONTENT_URI, contentValues);
			}
		}
	}
	
	@Override
	public void removeListener(ServiceMessageManagerListener listener) {
		
		// Removes one matching entry; the logged result is false if the listener was never added.
		boolean result = mListener.remove(listener);
		Log.d(TAG, "removeListener result:" + result);
	}
	
	private void notifyGetMessageListState(boolean success, String reason, boolean hasNewVersion) {
		
		// Calls each listener in turn on the calling thread; the result arguments are the same for
		// all of them.
		Iterator<ServiceMessageManagerListener> iterator = mListener.iterator();
		while (iterator.hasNext()) {
			ServiceMessageManagerListener listener = iterator.next();
			listener.onGetMessageListState(success, reason, hasNewVersion);
		}
	}
}
