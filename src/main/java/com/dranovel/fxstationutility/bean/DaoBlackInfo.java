/*
 * Wraps a single String, mBlackMac, read and written through one getter and setter; it is null
 * until set.
 */
package com.dranovel.fxstationutility.bean;

public class DaoBlackInfo {
    private String mBlackMac;

    public String getBlackMac() {
        return mBlackMac;
    }

    public void setBlackMac(String blackMac) {
        this.mBlackMac = blackMac;
    }
}
