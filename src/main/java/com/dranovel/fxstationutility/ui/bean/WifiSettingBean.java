/*
 * Plain mutable holder for an open-setting flag, a password, an SSID and a Txpower string, with
 * getters and setters and no validation; unset fields stay false or null.
 */
package com.dranovel.fxstationutility.ui.bean;

public class WifiSettingBean {

    private boolean isOpenSetting;
    private String mPassword;
    private String mSsid; 
    private String mTxpower;


    public boolean isOpenSetting() {
        return isOpenSetting;
    }

    public void setOpenSetting(boolean openSetting) {
        isOpenSetting = openSetting;
    }

    public String getmTxpower() {
        return mTxpower;
    }

    public void setmTxpower(String mTxpower) {
        this.mTxpower = mTxpower;
    }

    /**
     * The SSID accessors carry a 1 suffix, so callers must use getmSsid1 and setmSsid1.
     */
    public String getmSsid1() {
        return mSsid;
    }

    public void setmSsid1(String mSsid) {
        this.mSsid = mSsid;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

}
