/*
 * Carries a list of StationBean items on top of the two status strings inherited from
 * ServiceBaseBean.
 */
package com.dranovel.fxstationutility.bean;

import com.dranovel.fxstationutility.ui.bean.StationBean;

import java.util.List;

public class DaoServiceDeviceListBean extends ServiceBaseBean{

    private List<StationBean> mWifiList;

    public List<StationBean> getmWifiList() {
        return mWifiList;
    }

    /**
     * Keeps the reference passed in, and passing null leaves the list unset.
     */
    public void setmWifiList(List<StationBean> mWifiList) {
        this.mWifiList = mWifiList;
    }
}
