/*
 * Groups three display strings for a network entry: the network name, device information and
 * connection status. There is no parsing or checking, and each field is null until its setter is
 * called.
 */
package com.dranovel.fxstationutility.ui.bean;

public class NetWorkListItemBean {
    
    private String netWorkName;
    private String deviceInfo;
    private String connectStatus;
    
    public String getNetWorkName() {
        return netWorkName;
    }
    public void setNetWorkName(String netWorkName) {
        this.netWorkName = netWorkName;
    }
    public String getDeviceInfo() {
        return deviceInfo;
    }
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    public String getConnectStatus() {
        return connectStatus;
    }
    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

}
