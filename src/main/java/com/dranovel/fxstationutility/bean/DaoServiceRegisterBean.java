/*
 * Adds registration state, reason, reg state and email check state strings to the status strings
 * inherited from ServiceBaseBean.
 */
package com.dranovel.fxstationutility.bean;

public class DaoServiceRegisterBean extends ServiceBaseBean {
    private String mRegisterState;
    private String mRegReason;
    private String mRegState;
    /**
     * Exposed through getCheckState and setCheckState, whose names leave out the word Email.
     */
    private String mCheckEmailState;

    public String getRegisterState() {
        return mRegisterState;
    }

    public void setRegisterState(String mRegisterState) {
        this.mRegisterState = mRegisterState;
    }

    public String getRegReason() {
        return mRegReason;
    }

    public void setRegReason(String mRegReason) {
        this.mRegReason = mRegReason;
    }

    public String getRegState() {
        return mRegState;
    }

    public void setRegState(String mRegState) {
        this.mRegState = mRegState;
    }

    /**
     * Reads mCheckEmailState, the field that setCheckState writes.
     */
    public String getCheckState() {
        return mCheckEmailState;
    }

    public void setCheckState(String mCheckState) {
        this.mCheckEmailState = mCheckState;
    }
}
