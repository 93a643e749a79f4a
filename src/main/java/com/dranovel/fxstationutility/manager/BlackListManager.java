/*
 * Fetches the blacklist for a router IP, mirrors it into the private "BlackDevice" shared
 * preferences and hands UI row beans to one listener. It also removes a single MAC from the
 * blacklist. The preferences hold a "black_device_count" int and one true boolean per blacklisted
 * MAC, and ClientListManager reads these to hide those devices. Both operations call the DAO
 * synchronously and turn the entity's code, login flag and result code into a success flag and a
 * localized message.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoBlackInfo;
import com.dranovel.fxstationutility.bean.DaoBlackListBean;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IBlackListDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IBlackListManager;
import com.dranovel.fxstationutility.ui.activity.listener.BlackListListener;
import com.dranovel.fxstationutility.ui.bean.BlackListItemBean;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager implements IBlackListManager {

	private static final String TAG = "BlackListManager";
	
	private static BlackListManager mBlackListManager = new BlackListManager();
	private IBlackListDao mBlackListDao;
	private BlackListListener mListener;
	
	public BlackListManager(){
		mBlackListDao = SimpleFactory.simpleFactory.getBlackListDao();
	}
	
	public static IBlackListManager getBlackListManager(){
		return mBlackListManager;
	}
	
	@Override
	public void addListener(BlackListListener listener) {
		this.mListener = listener;
	}
	
	@Override
	public void getBlackList(String ip,Context context) {
		SharedPreferences mBlackSharedPre = context.getSharedPreferences("BlackDevice",Context.MODE_PRIVATE);
		SharedPreferences.Editor mBlackEditor = mBlackSharedPre.edit();
		// clear() is only staged in the editor. The first commit below applies it, and that commit
		// runs only after a successful, logged-in fetch, so on failure the old entries stay.
		mBlackEditor.clear();
		JSONEntity<DaoBlackListBean> daoBlackListEntity = mBlackListDao.getBlackList(ip,context);
		
		Log.i(TAG,"mListener = "+mListener);
		// With no listener the DAO is still called, but nothing is committed or reported.
		if(null!=mListener){
			if(daoBlackListEntity.getCode()){
				DaoBlackListBean daoBlackList = daoBlackListEntity.getResults();
				if ((null != daoBlackList) && (daoBlackList.getAlreadyLogin() == 1)) {//页面是否登陆，防止没登录导致空指针异常
					List<BlackListItemBean> blackListItem = new ArrayList<BlackListItemBean>();
					
					List<DaoBlackInfo> daoDeviceList = daoBlackList.getBlackList();
					// Example: a list of two MACs stores a count of 2 and both MACs as true keys,
					// while a null list stores 0.
					mBlackEditor.putInt("black_device_count", daoDeviceList == null ? 0 : daoDeviceList.size());
					mBlackEditor.commit();
					if(daoDeviceList!=null&&daoDeviceList.size()>0){
						for (DaoBlackInfo daoBlackInfo : daoDeviceList) {
							BlackListItemBean blackListItemBean = new BlackListItemBean();
							blackListItemBean.setBlackListItemMac(daoBlackInfo.getBlackMac());
							blackListItem.add(blackListItemBean);
							
							// Each MAC becomes its own key with the value true. Committing inside
							// the loop writes the preferences once per MAC.
							mBlackEditor.putBoolean(daoBlackInfo.getBlackMac(), true);
							mBlackEditor.commit();
						}
						mListener.onBlackList(true,context.getResources().getString(R.string.get_info_success),blackListItem);
					}else{
						// An empty or null list still counts as success, with the no_info message
						// and an empty list rather than null.
						mListener.onBlackList(true,context.getResources().getString(R.string.no_info),blackListItem);
					}
				}else{
					// Failure callbacks pass null instead of a list, so listeners must check the
					// flag before using the list.
					mListener.onBlackList(false,context.getResources().getString(R.string.exit_login),null);
				}
			}else{//获取失败
				mListener.onBlackList(false, daoBlackListEntity.getDescription(),null);
			}
		}
	}

	@Override
	public void removeBlackInfo(String ip, String mac,Context context) {
		JSONEntity<OperateResult> operaResultEntity = mBlackListDao.removeBlack(ip, mac,context);
		
		Log.i(TAG,"mListener = "+mListener);
		if(null!=mListener){
			if(operaResultEntity.getCode()){//处理回调成功
				OperateResult operateRes = operaResultEntity.getResults();
				if(null!=operateRes && operateRes.getAlreadyLogin()==1){//页面登录
					// Only result code 1 counts as removed. Unlike adding, there is no separate
					// duplicate case.
					if(operateRes.getResultCode()==1){//处理成功
						mListener.onRemoveBlack(true, context.getResources().getString(R.string.wifi_setting_success));
					}else {
						mListener.onRemoveBlack(false, context.getResources().getString(R.string.wifi_setting_failed));
					}
				}else{//处于未页面登录
					mListener.onRemoveBlack(false, context.getResources().getString(R.string.exit_login));
				}
			}else{//处理回调失败
				mListener.onRemoveBlack(false, operaResultEntity.getDescription());
			}
		}
	}

	@Override
	public void removeListener(BlackListListener listener) {
		// Clears the listener slot regardless of the argument.
		this.mListener = null;
	}
}
