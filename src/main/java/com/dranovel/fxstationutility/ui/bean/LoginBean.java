/*
 * Plain holder for a router login's user name and password; neither setter checks or changes its
 * value.
 */
package com.dranovel.fxstationutility.ui.bean;

/**
 * Router login: user name and the Base64-encoded password.
 */
public class LoginBean {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
