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
     * Fetches the blacklist for the device with the given MAC, wrapped in a JSON entity for
     * parsing.
     */
    public JSONEntity<DaoBlackListBean> getBlackList(String mac, Context applicationContext);

    /**
     * Removes a blacklisted device by MAC and IP, and returns the operation result.
     */
    public JSONEntity<OperateResult> removeBlack(String mac, String ip, Context applicationContext);
}
