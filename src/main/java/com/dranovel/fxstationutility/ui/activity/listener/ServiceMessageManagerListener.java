package com.dranovel.fxstationutility.ui.activity.listener;

public interface ServiceMessageManagerListener {

	/**
	 * hasNextPage tells whether more messages can be fetched.
	 */
	public void onGetMessageListState(boolean state, String msg, boolean hasNextPage);
}
