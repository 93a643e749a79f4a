/*
 * Holds one blacklisted MAC string, which BlackListAdpater shows in a row and passes to removal.
 */
package com.dranovel.fxstationutility.ui.bean;

public class BlackListItemBean {
    
    private String blackListItemMac;

    public String getBlackListItemMac() {
        return blackListItemMac;
    }

    public void setBlackListItemMac(String blackListItemMac) {
        this.blackListItemMac = blackListItemMac;
    }

}
