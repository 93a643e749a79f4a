/*
 * Holds one int, mAlreadyLogin, which subclasses inherit along with its getter and setter; it
 * reads 0 until set.
 */
package com.dranovel.fxstationutility.bean;

public class BaseBean {
    private int mAlreadyLogin;

    public int getAlreadyLogin() {
        return mAlreadyLogin;
    }

    public void setAlreadyLogin(int alreadyLogin) {
        this.mAlreadyLogin = alreadyLogin;
    }
}
