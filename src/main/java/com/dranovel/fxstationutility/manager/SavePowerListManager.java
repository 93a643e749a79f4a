/*
 * Fetches the list of power-saving entries for a device address through the save-power DAO. It
 * delivers the result to one registered SavePowerListListener as a flag, a message and the list.
 * The request runs on the caller's thread. The outcome is then chosen from the transport code, the
 * login state and whether the list has entries. One eagerly created instance is shared through
 * getSavePowerListManager.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoSavePowerBeanList;
import com.dranovel.fxstationutility.dao.interfaces.ISavePowerDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerListManager;
import com.dranovel.fxstationutility.ui.activity.listener.SavePowerListListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

import java.util.List;

public class SavePowerListManager implements ISavePowerListManager{

	private ISavePowerDao mSavePowerDao;
	private SavePowerListListener mListener;
	private static final String TAG = "SavePowerListManager";
	private static SavePowerListManager mSavePowerListManager = new SavePowerListManager();
	
	public SavePowerListManager() {
		mSavePowerDao = SimpleFactory.simpleFactory.getSavePowerDao();
	}
	
	public static ISavePowerListManager getSavePowerListManager() {
		
		return mSavePowerListManager;
	}
	
	@Override
	public void addListener(SavePowerListListener listener) {
		
		mListener = listener;
	}

	@Override
	public void getSavePowerList(String ip,Context context) {
		
		// The request is made before the listener check, so it still runs when no listener is
		// registered.
		JSONEntity<DaoSavePowerBeanList> jsonEntity = mSavePowerDao.getSavePowerList(ip, context);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
				
			return;
		}
		if(!jsonEntity.getCode()) {
			mListener.onSavePowerListState(false, jsonEntity.getDescription(), null);
			return;
		}
		List<SavePowerBean> mSavePowerBeanList;
		DaoSavePowerBeanList mDaoSavePowerBeanList = jsonEntity.getResults();
		// On a missing result or alreadyLogin other than 1, the listener gets exit_login and a
		// null list rather than an empty one.
		if(mDaoSavePowerBeanList == null || mDaoSavePowerBeanList.getAlreadyLogin() != 1) {
			mListener.onSavePowerListState(false, context.getResources().getString(R.string.exit_login), null);
		} else {
			mSavePowerBeanList = mDaoSavePowerBeanList.getmSavePowerList();
			// An empty list still counts as success (true) and is passed on; only the message
			// changes, from get_info_success to no_info.
			if (mSavePowerBeanList.size() > 0) {
					
				mListener.onSavePowerListState(true, context.getResources().getString(R.string.get_info_success),mSavePowerBeanList);
			} else {
					
				mListener.onSavePowerListState(true, context.getResources().getString(R.string.no_info),mSavePowerBeanList);
			}
		}
	}
	
	@Override
	public void removeListener(SavePowerListListener listener) {
		
		// Drops the current listener no matter which one is passed.
		mListener = null;
	}
}
