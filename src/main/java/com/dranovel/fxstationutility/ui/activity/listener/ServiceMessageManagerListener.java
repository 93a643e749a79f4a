package com.dranovel.fxstationutility.ui.activity.listener;

public interface ServiceMessageManagerListener {

	/**
	 * hasNewVersion tells whether a fetched message announces a new router version.
	 */
	public void onGetMessageListState(boolean state, String msg, boolean hasNewVersion);
}
