/*
 * Plain holder for one cloud message. The setters keep the m prefix while the getters drop it, so
 * callers fill it with setmTitle, setmContent and setmType.
 */
package com.dranovel.fxstationutility.ui.bean;

/**
 * One message from the cloud news list: title, content and type.
 */
public class ServiceMessageBean {

    private String mTitle;
    private String mContent;
    private String mType;

    public String getTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

}
