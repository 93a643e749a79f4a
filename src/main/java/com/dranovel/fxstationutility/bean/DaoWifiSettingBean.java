/*
 * Holds Wi-Fi settings as Strings, namely mode, switch, Txpower, two SSIDs and a password, plus
 * the inherited mAlreadyLogin flag.
 */
package com.dranovel.fxstationutility.bean;

public class DaoWifiSettingBean extends BaseBean {
    private String mMode;
    private String mWifiSwitch;
    /**
     * The switch and Txpower values are text rather than booleans or numbers, so callers must
     * compare or parse them themselves.
     */
    private String mTxpower;
    private String mSsid1;
    /**
     * mSsid1 and mSsid2 are separate values, each with its own accessors.
     */
    private String mSsid2;
    /**
     * Returned exactly as stored, and nothing here masks it.
     */
    private String mPassword;

    public String getmWifiSwitch() {
        return mWifiSwitch;
    }

    public void setmWifiSwitch(String mWifiSwitch) {
        this.mWifiSwitch = mWifiSwitch;
    }

    public String getmMode() {
        return mMode;
    }

    public void setmMode(String mMode) {
        this.mMode = mMode;
    }

    public String getmTxpower() {
        return mTxpower;
    }

    public void setmTxpower(String mTxpower) {
        this.mTxpower = mTxpower;
    }

    public String getmSsid1() {
        return mSsid1;
    }

    public void setmSsid1(String mSsid1) {
        this.mSsid1 = mSsid1;
    }

    public String getmSsid2() {
        return mSsid2;
    }

    public void setmSsid2(String mSsid2) {
        this.mSsid2 = mSsid2;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }
}
