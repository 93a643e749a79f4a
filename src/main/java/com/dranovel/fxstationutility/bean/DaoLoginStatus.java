/*
 * Groups two int status fields with model, MAC, username and password strings; unlike many beans
 * here, it does not extend BaseBean.
 */
package com.dranovel.fxstationutility.bean;

public class DaoLoginStatus {
    /**
     * Both int fields read 0 until set, and the code gives no meaning to particular values.
     */
    private int mLoginStatus;
    private int mHasLogined;
    private String mModel;
    private String mMac;
    private String mUsername;
    /**
     * Stored and returned as the exact String passed in; nothing here changes or clears it.
     */
    private String mPassword;

    public int getLoginStatus() {
        return mLoginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.mLoginStatus = loginStatus;
    }

    public int getHasLogined() {
        return mHasLogined;
    }

    public void setHasLogined(int hasLogined) {
        this.mHasLogined = hasLogined;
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
