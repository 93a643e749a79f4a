/*
 * Pairs a power-saving status string with a period string, both plain text with no parsing; each
 * is null until set.
 */
package com.dranovel.fxstationutility.ui.bean;

public class SavePowerItemBean {
    
    private String savePowerStatus;
    private String savePowerPeriod;
    
    public String getSavePowerStatus() {
        return savePowerStatus;
    }
    public void setSavePowerStatus(String savePowerStatus) {
        this.savePowerStatus = savePowerStatus;
    }
    public String getSavePowerPeriod() {
        return savePowerPeriod;
    }
    public void setSavePowerPeriod(String savePowerPeriod) {
        this.savePowerPeriod = savePowerPeriod;
    }

}
