/*
 * Records a supported flag together with a model string, filled by the two-argument constructor or
 * the setters.
 */
package com.dranovel.fxstationutility.bean;

public class RouterInfo {
    private boolean mIsSupported;
    private String mModel;

    public RouterInfo(boolean isSupported, String model) {
        this.mIsSupported = isSupported;
        this.mModel = model;
    }

    /**
     * Leaves mIsSupported false and mModel null, so an unfilled instance reports that it is not
     * supported.
     */
    public RouterInfo() {
    }

    public boolean isSupported() {
        return mIsSupported;
    }

    public void setSupported(boolean isSupported) {
        this.mIsSupported = isSupported;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }
}
