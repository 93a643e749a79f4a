/*
 * Adds one int result code to the inherited mAlreadyLogin flag, and both read 0 until set.
 */
package com.dranovel.fxstationutility.bean;

public class OperateResult extends BaseBean {
    private int mResultCode;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }
}
