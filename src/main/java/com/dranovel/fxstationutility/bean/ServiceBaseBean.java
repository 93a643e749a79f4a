/*
 * Serves as the base for the Service beans here, holding two String fields, mRetState and
 * mIfSupport, that those subclasses inherit.
 */
package com.dranovel.fxstationutility.bean;

public class ServiceBaseBean {
    private String mRetState;
    /**
     * Kept as text rather than a boolean, so it is null until set and is not parsed here.
     */
    private String mIfSupport;

    public String getmRetState() {
        return mRetState;
    }

    public void setmRetState(String mRetState) {
        this.mRetState = mRetState;
    }

    public String getmIfSupport() {
        return mIfSupport;
    }

    public void setmIfSupport(String mIfSupport) {
        this.mIfSupport = mIfSupport;
    }
}
