package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoBlackListBean;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：获取黑名单 数据访问类接口
 */
public interface IBlackListDao {

    /**
     * Fetches the blacklist of the router at the given IP, wrapped in a JSON entity for parsing.
     */
    public JSONEntity<DaoBlackListBean> getBlackList(String ip, Context applicationContext);

    /**
     * Asks the router at the given IP to remove the blacklisted device with the given MAC, and
     * returns the operation result.
     */
    public JSONEntity<OperateResult> removeBlack(String ip, String mac, Context applicationContext);
}
