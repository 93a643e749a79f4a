/*
 * Runs the add/edit and remove requests for a power-saving entry through the save-power DAO and
 * reports each outcome to one registered SavePowerEditListener. Each request is made synchronously
 * on the calling thread. The JSON result is then turned into a success flag and a message string.
 * Both request methods map results in the same way: a failed transport code, then the login state,
 * then the operation result code. A single shared instance is used through
 * getSavePowerEditManager, and callers register with addListener before issuing a request.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.ISavePowerDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerEditManager;
import com.dranovel.fxstationutility.ui.activity.listener.SavePowerEditListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

public class SavePowerEditManager implements ISavePowerEditManager{

	private ISavePowerDao mSavePowerDao;
	private SavePowerEditListener mListener;	
	private static final String TAG = "SavePowerEditManager";
	/**
	 * Created when the class loads, so the DAO is fetched from SimpleFactory at that moment; the
	 * constructor is still public, so other instances can exist.
	 */
	private static SavePowerEditManager mSavePowerEditManager = new SavePowerEditManager();
	
	public SavePowerEditManager() {
		mSavePowerDao = SimpleFactory.simpleFactory.getSavePowerDao();
	}
	
	public static ISavePowerEditManager getSavePowerEditManager() {
		
		return mSavePowerEditManager;
	}
	@Override
	public void addListener(SavePowerEditListener listener) {
		
		mListener = listener;
	}

	@Override
	public void removeSavePower(String ip, String num, Context context) {
		// The DAO request runs before the listener check, so the device is contacted even when
		// nobody is registered to hear the result.
		JSONEntity<OperateResult> jsonEntity = mSavePowerDao.removeSavePower(ip, num, context);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
				
			return;
		}
		// When the transport code is false, the entity's own description is shown as the message
		// and the result body is not looked at.
		if(!jsonEntity.getCode()) {
			mListener.onEditSavePowerState(false, jsonEntity.getDescription());
			return;
		}
		OperateResult resultTmp = jsonEntity.getResults();
		// A missing result body and a not-logged-in state are both reported as exit_login. For
		// example, alreadyLogin=1 with resultCode=0 skips this branch and ends in
		// save_power_set_failed.
		if(resultTmp == null || resultTmp.getAlreadyLogin() != 1) {
			mListener.onEditSavePowerState(false, context.getResources().getString(R.string.exit_login));
		} else {
			if(resultTmp.getResultCode() == 1) {
				
				mListener.onEditSavePowerState(true, context.getResources().getString(R.string.wifi_setting_success));
			} else {
				
				mListener.onEditSavePowerState(false, context.getResources().getString(R.string.save_power_set_failed));
			}
		}
		
	}
	
	@Override
	public void editSavePower(String ip, SavePowerBean savePowerBean,Context context) {
		
		// Uses the same result mapping as removeSavePower; only the DAO call and the bean argument
		// differ.
		JSONEntity<OperateResult> jsonEntity = mSavePowerDao.editSavePower(ip, savePowerBean, context);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
				
			return;
		}
		if(!jsonEntity.getCode()) {
			mListener.onEditSavePowerState(false, jsonEntity.getDescription());
			return;
		}
		OperateResult resultTmp = jsonEntity.getResults();
		if(resultTmp == null || resultTmp.getAlreadyLogin() != 1) {
			mListener.onEditSavePowerState(false, context.getResources().getString(R.string.exit_login));
		} else {
			if(resultTmp.getResultCode() == 1) {
				
				mListener.onEditSavePowerState(true, context.getResources().getString(R.string.wifi_setting_success));
			} else {
				
				mListener.onEditSavePowerState(false, context.getResources().getString(R.string.save_power_set_failed));
			}
		}
	}
	
	@Override
	public void removeListener(SavePowerEditListener listener) {
		
		// Clears whatever listener is held, whether or not it is the one passed in.
		mListener = null;
	}
}
