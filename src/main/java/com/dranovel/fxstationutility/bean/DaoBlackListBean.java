/*
 * Pairs the inherited mAlreadyLogin int with a list of DaoBlackInfo entries.
 */
package com.dranovel.fxstationutility.bean;

import java.util.List;

public class DaoBlackListBean extends BaseBean{

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through the getter; the list is null until set.
     */
    private List<DaoBlackInfo> mBlackList;

    public List<DaoBlackInfo> getBlackList() {
        return mBlackList;
    }

    public void setBlackList(List<DaoBlackInfo> blackList) {
        this.mBlackList = blackList;
    }
}
