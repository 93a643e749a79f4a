/*
 * Fetches station information for the router at ip, with an isNeedToInitAccount flag on each
 * request; addListener and removeListener are redeclared with the StationInfoManagerListener type
 * that IObserver already gives.
 */
package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.StationInfoManagerListener;

public interface IStationInfoManager extends IObserver<StationInfoManagerListener> {

    void addListener(StationInfoManagerListener stationListInfoManagerListener);

    void removeListener(StationInfoManagerListener stationListInfoManagerListener);

    void getStationInfo(String ip, Context context, boolean isNeedToInitAccount);
}
