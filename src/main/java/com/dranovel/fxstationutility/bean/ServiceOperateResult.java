/*
 * Adds a String result code and a reason to the status strings from ServiceBaseBean.
 */
package com.dranovel.fxstationutility.bean;

public class ServiceOperateResult extends ServiceBaseBean{
    /**
     * Unlike the int code in OperateResult, this result code is a String, and it reads null until
     * set.
     */
    private String mResultCode;
    private String mReason;

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        this.mResultCode = resultCode;
    }

    public String getmReason() {
        return mReason;
    }

    public void setmReason(String mReason) {
        this.mReason = mReason;
    }
}
