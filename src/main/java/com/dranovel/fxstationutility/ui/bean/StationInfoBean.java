/*
 * Holds one station status snapshot: version strings, uptime, WAN and LAN addresses, two SSIDs,
 * and integer rates and loads. It is Serializable, so the whole object can go through Java
 * serialization. Getters and setters pass fields straight through with no conversion or range
 * checks.
 */
package com.dranovel.fxstationutility.ui.bean;

import java.io.Serializable;

/**
 * 基站信息
 */
public class StationInfoBean implements Serializable{

    
    /**
     * Fixed at 1 so serialized instances stay readable after recompiling, as long as field changes
     * stay compatible; changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    
    private String mHardwareVersion;     // 硬件版本
    private String mSoftwareVersion;     // 软件版本
    private String mUpTime;              // 运行时间
    private String mWanIP;               // 外网IP
    private String mLanIP;               // 内网IP
    private String mSsidMain;            // 基站主用SSID
    private String mSsidOther;           // 基站其他SSID
    
    /**
     * Integer fields default to 0 when unset, while string fields default to null; no unit is
     * enforced here.
     */
    private int mUpRate;                 // 上传速率
    private int mDownRate;               // 下载速率
    private int mCpuLoad;                // CPU负载
    private int mRamLoad;                // 内存负载
    
    public String getHardwareVersion() {
        return mHardwareVersion;
    }
    public void setHardwareVersion(String mHardwareVersion) {
        this.mHardwareVersion = mHardwareVersion;
    }
    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }
    public void setSoftwareVersion(String mSoftwareVersion) {
        this.mSoftwareVersion = mSoftwareVersion;
    }
    public String getUpTime() {
        return mUpTime;
    }
    /**
     * Uptime is stored as text, so no arithmetic is done on it here.
     */
    public void setUpTime(String mUpTime) {
        this.mUpTime = mUpTime;
    }
    public String getWanIP() {
        return mWanIP;
    }
    public void setWanIP(String mWanIP) {
        this.mWanIP = mWanIP;
    }
    public String getLanIP() {
        return mLanIP;
    }
    public void setLanIP(String mLanIP) {
        this.mLanIP = mLanIP;
    }
    public String getSsidMain() {
        return mSsidMain;
    }
    public void setSsidMain(String mSsidMain) {
        this.mSsidMain = mSsidMain;
    }
    public String getSsidOther() {
        return mSsidOther;
    }
    public void setSsidOther(String mSsidOther) {
        this.mSsidOther = mSsidOther;
    }
    public int getUpRate() {
        return mUpRate;
    }
    public void setUpRate(int mUpRate) {
        this.mUpRate = mUpRate;
    }
    public int getDownRate() {
        return mDownRate;
    }
    public void setDownRate(int mDownRate) {
        this.mDownRate = mDownRate;
    }
    public int getCpuLoad() {
        return mCpuLoad;
    }
    public void setCpuLoad(int mCpuLoad) {
        this.mCpuLoad = mCpuLoad;
    }
    public int getRamLoad() {
        return mRamLoad;
    }
    public void setRamLoad(int mRamLoad) {
        this.mRamLoad = mRamLoad;
    }
    
}
