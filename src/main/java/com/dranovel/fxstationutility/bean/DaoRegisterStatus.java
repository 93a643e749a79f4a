/*
 * Mirrors DaoLoginStatus field for field, with register status ints in place of the login ones,
 * alongside model, MAC, username and password strings. It does not extend BaseBean.
 */
package com.dranovel.fxstationutility.bean;

public class DaoRegisterStatus {
    private int mRegisterStatus;
    /**
     * Both ints read 0 until set and are not checked against any range.
     */
    private int mHasRegistered;
    private String mModel;
    private String mMac;
    private String mUsername;
    /**
     * Kept as the exact String given; nothing here alters or clears it.
     */
    private String mPassword;

    public int getRegisterStatus() {
        return mRegisterStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.mRegisterStatus = registerStatus;
    }

    public int getHasRegistered() {
        return mHasRegistered;
    }

    public void setHasRegistered(int hasRegistered) {
        this.mHasRegistered = hasRegistered;
    }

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

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

}
