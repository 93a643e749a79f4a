/*
 * Callbacks for removing a blacklist entry and for receiving the blacklist items; state flags
 * success.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

import com.dranovel.fxstationutility.ui.bean.BlackListItemBean;

import java.util.List;

public interface BlackListListener {
	public void onRemoveBlack(boolean state, String msg);
	public void onBlackList(boolean state, String msg, List<BlackListItemBean> blackList);
}
