package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：加入黑名单 数据访问类接口
 */
public interface IAddBlackDao {

    /**
     * Adds the device with the given MAC and IP to the blacklist, and returns the parsed result of
     * that operation.
     */
    public JSONEntity<OperateResult> addToBlack(String mac, String ip, Context applicationContext);
}
