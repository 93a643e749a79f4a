/*
 * Holds the four strings a client row shows: device name, IP, MAC and connection time. Every field
 * starts null and there is no parsing or checking. The time is kept as text, not as a parsed
 * value.
 */
package com.dranovel.fxstationutility.ui.bean;

public class ConnectDeviceInfo {
    
    private String mDeviceName;
    private String mDeviceIP;
    private String mDeviceMac;
    private String mDeviceTime;
    
    
    public String getmDeviceName() {
        return mDeviceName;
    }
    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }
    public String getmDeviceIP() {
        return mDeviceIP;
    }
    public void setmDeviceIP(String mDeviceIP) {
        this.mDeviceIP = mDeviceIP;
    }
    public String getmDeviceMac() {
        return mDeviceMac;
    }
    public void setmDeviceMac(String mDeviceMac) {
        this.mDeviceMac = mDeviceMac;
    }
    /**
     * Returned as stored; ClientListAdpater puts it in the row unformatted.
     */
    public String getmDeviceTime() {
        return mDeviceTime;
    }
    public void setmDeviceTime(String mDeviceTime) {
        this.mDeviceTime = mDeviceTime;
    }


}
