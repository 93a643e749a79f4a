/*
 * Adds login state, return reason, active state and active code strings to the status fields
 * inherited from ServiceBaseBean.
 */
package com.dranovel.fxstationutility.bean;

public class DaoServiceLoginBean extends ServiceBaseBean {
    private String mLoginState;
    private String mRetReason;
    private String mActiveState;
    /**
     * All four fields are Strings, so states and codes stay as text and are not parsed here.
     */
    private String mActiveCode;

    public String getmLoginState() {
        return mLoginState;
    }

    public void setmLoginState(String mLoginState) {
        this.mLoginState = mLoginState;
    }

    public String getmRetReason() {
        return mRetReason;
    }

    public void setmRetReason(String mRetReason) {
        this.mRetReason = mRetReason;
    }

    /**
     * The accessors for the two active fields drop the m prefix, while the login state and reason
     * accessors keep it.
     */
    public String getActiveState() {
        return mActiveState;
    }

    public void setActiveState(String mActiveState) {
        this.mActiveState = mActiveState;
    }

    public String getActiveCode() {
        return mActiveCode;
    }

    public void setActiveCode(String mActiveCode) {
        this.mActiveCode = mActiveCode;
    }
}
