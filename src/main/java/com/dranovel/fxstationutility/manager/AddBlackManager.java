/*
 * Adds a device, given by IP and MAC, to the blacklist and reports the outcome to one registered
 * listener. addBlack calls the client-list DAO synchronously and turns the returned entity into a
 * success flag plus a localized message for onAddBlackState. A listener must be registered with
 * addListener before addBlack for any callback to happen. The DAO request is sent even when no
 * listener is set, and its result is then dropped.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IClientListDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IAddBlackManager;
import com.dranovel.fxstationutility.ui.activity.listener.AddBlackListener;

public class AddBlackManager implements IAddBlackManager {
	
	private static final String TAG = "AddBlackManager";
	
	/**
	 * Eagerly created shared instance returned by getAddBlackManager. The constructor stays
	 * public, so separate instances with their own listener slot can still be made.
	 */
	private static AddBlackManager mAddBlackManager = new AddBlackManager();
	private IClientListDao mClientListDao;
	private AddBlackListener mListener;
	
	public AddBlackManager(){
		mClientListDao = SimpleFactory.simpleFactory.getClientListDao();
	}
	
	public static IAddBlackManager getAddBlackManager(){
		return mAddBlackManager;
	}
	
	@Override
	public void addListener(AddBlackListener listener) {
		this.mListener = listener;
	}

	@Override
	public void addBlack(String ip,String mac,Context context) {
		JSONEntity<OperateResult> operateResultEntity = mClientListDao.addBlack(ip, mac,context); //请求获取Dao层增加黑名单操作
		
		Log.i(TAG,"mListener = "+mListener);
		if(null != mListener){
			if(operateResultEntity.getCode()){
				OperateResult operateRes = operateResultEntity.getResults();
				// Result code 1 means the MAC was added and 2 means it is already listed, which is
				// reported as a failure with add_black_duplicate. Any other code reports
				// wifi_setting_failed.
				if(null!=operateRes && operateRes.getAlreadyLogin()==1){//页面登录 
					if(operateRes.getResultCode()==1){   //处理成功！
						mListener.onAddBlackState(true, context.getResources().getString(R.string.wifi_setting_success));
					}else if(operateRes.getResultCode()==2){ //处理重复
						mListener.onAddBlackState(false, context.getResources().getString(R.string.add_black_duplicate));
					}else {
						mListener.onAddBlackState(false, context.getResources().getString(R.string.wifi_setting_failed));
					}
				}else{ //未页面登录
					mListener.onAddBlackState(false, context.getResources().getString(R.string.exit_login));
				}
			}else{ //获取失败
				mListener.onAddBlackState(false, operateResultEntity.getDescription());
			}
		}
	}

	@Override
	public void removeListener(AddBlackListener listener) {
		// Clears the only listener slot, whichever listener is passed in.
		this.mListener = null;
		
	}

}
