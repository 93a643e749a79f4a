package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：加入黑名单 数据访问类接口
 */
public interface IAddBlackDao {

    /**
     * Asks the router at the given IP to add the device with the given MAC to the blacklist, and
     * returns the parsed result of that operation.
     */
    public JSONEntity<OperateResult> addToBlack(String ip, String mac, Context applicationContext);
}
