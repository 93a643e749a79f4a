/*
 * Holds a list of ServiceMessageBean items plus the two status strings inherited from
 * ServiceBaseBean.
 */
package com.dranovel.fxstationutility.bean;

import com.dranovel.fxstationutility.ui.bean.ServiceMessageBean;

import java.util.List;

public class DaoServiceMessageBean extends ServiceBaseBean {
    private List<ServiceMessageBean> mServiceMessageList;

    public List<ServiceMessageBean> getmServiceMessageList() {
        return mServiceMessageList;
    }

    /**
     * Assigns the given list directly, so the bean and the caller share one list object.
     */
    public void setmServiceMessageList(List<ServiceMessageBean> mServiceMessageList) {
        this.mServiceMessageList = mServiceMessageList;
    }
}
