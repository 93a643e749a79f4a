/*
 * Callback implemented by StatusActivity; delivers a success flag, a message, a StationBean list
 * and the main StationInfoBean.
 */
package com.dranovel.fxstationutility.ui.activity.listener;

import com.dranovel.fxstationutility.ui.bean.StationBean;
import com.dranovel.fxstationutility.ui.bean.StationInfoBean;

import java.util.List;

public interface StationInfoManagerListener {

	public void onGetStationInfoCallback(boolean state, String msg, List<StationBean> wifiList, StationInfoBean mainInfoBean);
}
