/*
 * Holds the phone, location, router and app details listed in the block comment below, plus a
 * logged-in flag, as a plain holder with getters and setters. Longitude and latitude are stored as
 * strings, so no numeric range is checked here.
 */
package com.dranovel.fxstationutility.ui.bean;

/*
  phoneMac：手机mac地址
  phoneType : 手机型号
  userLon : 经纬度
  userLat :
  routerType：路由器类型
  routerVersion : 路由器版本
  appVersion : app 版本号
  isLogged : 是否已登录
 */
public class ServiceSetMessageBean {
    
    private String mPhoneMac;
    private String mPhoneType;
    /**
     * Kept as the exact text the caller set; neither coordinate has an enforced format.
     */
    private String mUserLon;
    private String mUserLat;
    private String mRouterType;
    private String mRouterVersion;
    private String mAppVersion;
    /**
     * A primitive, so it reads false until setIsLogged is called, unlike the string fields, which
     * start null.
     */
    private boolean isLogged;
    
    public String getmPhoneMac() {
        return mPhoneMac;
    }
    public void setmPhoneMac(String mPhoneMac) {
        this.mPhoneMac = mPhoneMac;
    }
    public String getmPhoneType() {
        return mPhoneType;
    }
    public void setmPhoneType(String mPhoneType) {
        this.mPhoneType = mPhoneType;
    }
    public String getmUserLon() {
        return mUserLon;
    }
    public void setmUserLon(String mUserLon) {
        this.mUserLon = mUserLon;
    }
    public String getmUserLat() {
        return mUserLat;
    }
    public void setmUserLat(String mUserLat) {
        this.mUserLat = mUserLat;
    }
    public String getmRouterType() {
        return mRouterType;
    }
    public void setmRouterType(String mRouterType) {
        this.mRouterType = mRouterType;
    }
    public String getmRouterVersion() {
        return mRouterVersion;
    }
    public void setmRouterVersion(String mRouterVersion) {
        this.mRouterVersion = mRouterVersion;
    }
    public String getmAppVersion() {
        return mAppVersion;
    }
    public void setmAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
    }
    public boolean getIsLogged() {
        return isLogged;
    }
    public void setIsLogged(boolean isLogged) {
        this.isLogged = isLogged;
    }

}
