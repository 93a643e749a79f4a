/*
 * Collects device details, namely model, MAC, hardware and software versions, uptime, WAN and LAN
 * IPs and two SSIDs. It adds int up and down rates and CPU and RAM loads, plus the inherited
 * mAlreadyLogin flag. Each field has its own getter and setter, and none of them checks or
 * converts values.
 */
package com.dranovel.fxstationutility.bean;

public class DaoMainInfoBean extends BaseBean{

    private String mModel;
    private String mMac;
    private String mHardwareVersion;
    private String mSoftwareVersion;
    /**
     * Uptime is kept as a String, so any formatting is left to whoever sets it.
     */
    private String mUpTime;
    private String mWanIP;
    private String mLanIP;
    private String mSsidMain;
    /**
     * mSsidMain and mSsidOther are independent fields, and setting one does not touch the other.
     */
    private String mSsidOther;

    // rate
    private int mUpRate;
    /**
     * Rates are plain ints that read 0 until set; no unit or range is enforced here.
     */
    private int mDownRate;

    // cpu ram
    private int mCpuLoad;
    /**
     * Loads are ints as well, so a fractional load cannot be held, and nothing here clamps them to
     * a range.
     */
    private int mRamLoad;

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        this.mMac = mac;
    }

    public String getHardwareVersion() {
        return mHardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.mHardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.mSoftwareVersion = softwareVersion;
    }

    public String getUpTime() {
        return mUpTime;
    }

    public void setUpTime(String upTime) {
        this.mUpTime = upTime;
    }

    public String getWanIP() {
        return mWanIP;
    }

    public void setWanIP(String wanIP) {
        this.mWanIP = wanIP;
    }

    public String getLanIP() {
        return mLanIP;
    }

    public void setLanIP(String lanIP) {
        this.mLanIP = lanIP;
    }

    public String getSsidMain() {
        return mSsidMain;
    }

    public void setSsidMain(String ssidMain) {
        this.mSsidMain = ssidMain;
    }

    public String getSsidOther() {
        return mSsidOther;
    }

    public void setSsidOther(String ssidOther) {
        this.mSsidOther = ssidOther;
    }

    public int getUpRate() {
        return mUpRate;
    }

    public void setUpRate(int upRate) {
        this.mUpRate = upRate;
    }

    public int getDownRate() {
        return mDownRate;
    }

    public void setDownRate(int downRate) {
        this.mDownRate = downRate;
    }

    public int getCpuLoad() {
        return mCpuLoad;
    }

    public void setCpuLoad(int cpuLoad) {
        this.mCpuLoad = cpuLoad;
    }

    public int getRamLoad() {
        return mRamLoad;
    }

    public void setRamLoad(int ramLoad) {
        this.mRamLoad = ramLoad;
    }
}
