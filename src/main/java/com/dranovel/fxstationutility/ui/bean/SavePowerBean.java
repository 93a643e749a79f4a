/*
 * Carries one power-saving schedule as strings: number, status, start and end times, repeat days
 * and a tag. SavePowerListAdpater reads it to build a row. It treats status "0" as off and any
 * other value as a percentage, and passes the repeat-day value to WifiInfoUtils.getWeekFromValue.
 */
package com.dranovel.fxstationutility.ui.bean;

public class SavePowerBean {
    
    private String mNum;
    private String mSavePowerStatus;
    private String mStartTime;
    private String mEndTime;
    private String mRepeatDay;
    /**
     * SavePowerListAdpater does not read this field.
     */
    private String mTag;
    
    public String getmNum() {
        return mNum;
    }
    public void setmNum(String mNum) {
        this.mNum = mNum;
    }
    public String getmSavePowerStatus() {
        return mSavePowerStatus;
    }
    public void setmSavePowerStatus(String mSavePowerStatus) {
        this.mSavePowerStatus = mSavePowerStatus;
    }
    public String getmStartTime() {
        return mStartTime;
    }
    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }
    public String getmEndTime() {
        return mEndTime;
    }
    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }
    public String getmRepeatDay() {
        return mRepeatDay;
    }
    public void setmRepeatDay(String mRepeatDay) {
        this.mRepeatDay = mRepeatDay;
    }
    public String getmTag() {
        return mTag;
    }
    public void setmTag(String mTag) {
        this.mTag = mTag;
    }
    
}
