package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoConnectDeviceList;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：连接设备列表 数据访问类接口
 */
public interface IClientListDao {

    /**
     * 功能：获取设备列表
     * @param mac 设备mac地址
     * @param applicationContext 上下文
     * @return 返回设备列表
     */
    public JSONEntity<DaoConnectDeviceList> getClientList(String mac, Context applicationContext);

    /**
     * 功能：加入黑名单
     * @param ip 加入黑名单的设备ip
     * @param mac 加入黑名单的设备mac
     * @param applicationContext 上下文
     * @return 返回黑名单操作结果
     */
    public JSONEntity<OperateResult> addBlack(String ip, String mac, Context applicationContext);

}
