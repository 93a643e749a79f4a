/*
 * Pairs a list of SavePowerBean items from the UI bean package with the inherited mAlreadyLogin
 * flag.
 */
package com.dranovel.fxstationutility.bean;

import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

import java.util.List;

public class DaoSavePowerBeanList extends BaseBean{
    private List<SavePowerBean> mSavePowerList;

    public List<SavePowerBean> getmSavePowerList() {
        return mSavePowerList;
    }

    /**
     * Stores the caller's list reference as is, so the getter hands back that same list object.
     */
    public void setmSavePowerList(List<SavePowerBean> mSavePowerList) {
        this.mSavePowerList = mSavePowerList;
    }
}
