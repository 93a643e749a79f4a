/*
 * Submits a power-saving setting for the router at an IP and reports the outcome to one listener.
 * addSavePower passes the bean to the DAO synchronously and maps the returned entity to a success
 * flag and localized message for onAddSavePowerState. Without a listener the request is still sent
 * and the result is dropped.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.ISavePowerDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerAddManager;
import com.dranovel.fxstationutility.ui.activity.listener.SavePowerAddListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

public class SavePowerAddManager implements ISavePowerAddManager {
	
	private static final String TAG = "SavePowerAddManager";
	
	/**
	 * Eager shared instance built during class initialisation, so the constructor and its factory
	 * lookup run before getSavePowerAddManager can return.
	 */
	private static SavePowerAddManager mSavePowerAddManager = new SavePowerAddManager();
	private ISavePowerDao mSavePowerDao;
	private SavePowerAddListener mListener;
	public static ISavePowerAddManager getSavePowerAddManager(){
		return mSavePowerAddManager;
	}
	public SavePowerAddManager(){
		mSavePowerDao = SimpleFactory.simpleFactory.getSavePowerDao(); 
	}
	@Override
	public void addListener(SavePowerAddListener listener) {
		this.mListener = listener;
	}

	@Override
	public void addSavePower(String ip, SavePowerBean savePowerBean,Context context) {
		JSONEntity<OperateResult> operaResultEntity = mSavePowerDao.addSavePower(ip, savePowerBean,context);
		
		Log.i(TAG,"mListener = "+mListener);
		if(null!=mListener){
			if(operaResultEntity.getCode()){
				OperateResult operaResult = operaResultEntity.getResults();
				if(null!=operaResult && operaResult.getAlreadyLogin()==1){//页面登录
					// Result code 1 is the only success. Every other code reports
					// save_power_set_failed, with no separate duplicate case as in adding to the
					// blacklist.
					if(operaResult.getResultCode()==1){//处理成功
						mListener.onAddSavePowerState(true,context.getResources().getString(R.string.wifi_setting_success));
					}else {
						mListener.onAddSavePowerState(false, context.getResources().getString(R.string.save_power_set_failed));
					}
				}else{//未页面登录
					mListener.onAddSavePowerState(false,context.getResources().getString(R.string.exit_login));//Dao层返回未登录
				}
			}else{
				mListener.onAddSavePowerState(false,operaResultEntity.getDescription());//Dao层调用失败
			}
		}
	}

	@Override
	public void removeListener(SavePowerAddListener listener) {
		// Clears the listener, whatever argument is given.
		this.mListener = null;
	}

}
