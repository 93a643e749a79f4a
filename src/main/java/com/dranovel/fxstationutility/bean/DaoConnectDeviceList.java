/*
 * Holds a list of DaoConnectDeviceInfo entries alongside the inherited mAlreadyLogin flag.
 */
package com.dranovel.fxstationutility.bean;

import java.util.List;

public class DaoConnectDeviceList extends BaseBean {
    private List<DaoConnectDeviceInfo> mDeviceList;

    public List<DaoConnectDeviceInfo> getDeviceList() {
        return mDeviceList;
    }

    public void setDeviceList(List<DaoConnectDeviceInfo> deviceList) {
        // Stores the given reference itself: no copy is made and null is accepted.
        mDeviceList = deviceList;
    }
}
