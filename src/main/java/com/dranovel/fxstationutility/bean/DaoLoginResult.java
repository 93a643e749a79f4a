/*
 * Carries a boolean login outcome and a String result, set through the two-argument constructor or
 * the setters.
 */
package com.dranovel.fxstationutility.bean;

public class DaoLoginResult {
    private boolean mIsCanLogin;
    private String mResult;

    public DaoLoginResult(boolean isCanLogin, String result) {
        this.mIsCanLogin = isCanLogin;
        this.mResult = result;
    }

    /**
     * Leaves mIsCanLogin false and mResult null until the setters run.
     */
    public DaoLoginResult() {
    }

    /**
     * Returns mIsCanLogin, the same flag that setCanLogin writes.
     */
    public boolean getLoginStatus() {
        return mIsCanLogin;
    }

    public void setCanLogin(boolean isCanLogin) {
        this.mIsCanLogin = isCanLogin;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        this.mResult = result;
    }

}
