/*
 * Describes one device by name, IP and MAC strings plus an int time value, and inherits
 * mAlreadyLogin from BaseBean.
 */
package com.dranovel.fxstationutility.bean;

public class DaoConnectDeviceInfo extends BaseBean {
    private String mDeviceName;
    private String mDeviceIP;
    private String mDeviceMac;
    /**
     * A plain int, so it reads 0 until set; the code attaches no unit or range to it.
     */
    private int mDeviceTime;

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.mDeviceIP = deviceIP;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.mDeviceMac = deviceMac;
    }

    public int getDeviceTime() {
        return mDeviceTime;
    }

    public void setDeviceTime(int deviceTime) {
        this.mDeviceTime = deviceTime;
    }


}
