/*
 * Logs the app out of the router and reports the result to one listener. logout sends the request
 * synchronously through the account DAO and maps the response to a success flag and localized
 * message for onNativeLogoutStateCallback. Without a listener the request is still sent and its
 * result is dropped.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.INativeAccountDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.ILogoutRouterManager;
import com.dranovel.fxstationutility.ui.activity.listener.LogoutRouterManagerListener;

public class LogoutRouterManager implements ILogoutRouterManager {

	private static final String TAG = "LoginManager";
	
	private static LogoutRouterManager mLogoutRouterManager = new LogoutRouterManager();
	private INativeAccountDao mLoginDao;
	private LogoutRouterManagerListener mListener;
	
	public LogoutRouterManager(){
		mLoginDao = SimpleFactory.simpleFactory.getNativeAccountDao();
	}
	
	public static ILogoutRouterManager getLogoutRouterManager(){
		return mLogoutRouterManager;
	}
	
	@Override
	public void addListener(LogoutRouterManagerListener listener) {
		this.mListener = listener;
	}

	@Override
	public void logout(Context context) {
		JSONEntity<OperateResult> logoutResultEntity = mLoginDao.logout(context);//请求退出登录
		
		Log.i(TAG,"mListener = "+mListener);
		if(null!=mListener){
			if(logoutResultEntity.getCode()){
				OperateResult logoutResult = logoutResultEntity.getResults();
				// Here result code 0 marks a usable reply, unlike the add and remove managers,
				// where 1 means success. Any other code, or a null result, reports can_not_login.
				if(null!=logoutResult && logoutResult.getResultCode()==0){//请求退出登录返回
					// After logout the login flag must read 0. Example: result code 0 with
					// alreadyLogin 1 reports logout_failed.
					if(logoutResult.getAlreadyLogin()==0){//退出成功
						mListener.onNativeLogoutStateCallback(true, context.getResources().getString(R.string.logout_success));
					}else{//退出不成功
						mListener.onNativeLogoutStateCallback(false, context.getResources().getString(R.string.logout_failed));
					}
				}else{//请求信息失败
					mListener.onNativeLogoutStateCallback(false, context.getResources().getString(R.string.can_not_login));
				}
			}else{//请求失败
				mListener.onNativeLogoutStateCallback(false, logoutResultEntity.getDescription());
			}
		}
	}
	
	@Override
	public void removeListener(LogoutRouterManagerListener listener) {
		// Drops the listener, whichever one is passed.
		this.mListener = null;
	}

}
