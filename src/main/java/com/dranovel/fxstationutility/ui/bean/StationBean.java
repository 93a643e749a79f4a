/*
 * Describes a station by name, IP, online flag, model, MAC, device name and device password, but
 * its identity is the MAC alone. equals compares MACs ignoring case, and hashCode hashes the
 * lower-cased MAC. So beans that differ only in other fields, or only in MAC letter case, count as
 * one in a HashSet or HashMap.
 */
package com.dranovel.fxstationutility.ui.bean;

import java.util.Locale;

/**
 * 基站的抽象
 */
public class StationBean {
    private String mName;
    private String mIP;
    private boolean isOnLine;
    private String mModel;

    private String mMac;
    private String mDeviceName;
    private String mDvicePsd;
    
    public String getIP() {
        return mIP;
    }
    
    public void setIP(String mIP) {
        this.mIP = mIP;
    }
    
    public String getName() {
        return mName;
    }
    
    public void setName(String mName) {
        this.mName = mName;
    }
    
    public boolean isOnLine() {
        return isOnLine;
    }
    
    public void setOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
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
        mMac = mac;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public String getDevicePassword() {
        return mDvicePsd;
    }

    /**
     * Sets the value that getDevicePassword returns.
     */
    public void setDvicePsd(String dvicePsd) {
        mDvicePsd = dvicePsd;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Lower-casing with Locale.ROOT keeps the hash consistent with equalsIgnoreCase in any
        // device locale, so "AA:BB" and "aa:bb" hash alike. A null MAC hashes to 31.
        result = prime * result + ((mMac == null) ? 0 : mMac.toLowerCase(Locale.ROOT).hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a subclass instance never equals a StationBean.
        if (getClass() != obj.getClass()) {
            return false;
        }
        StationBean other = (StationBean) obj;
        // Two beans with null MACs are equal; a null MAC and a set one are not.
        if (mMac == null) {
            if (other.mMac != null) {
                return false;
            }
        } else if (! mMac.equalsIgnoreCase(other.mMac)) {
            return false;
        }
        return true;
    }
}
