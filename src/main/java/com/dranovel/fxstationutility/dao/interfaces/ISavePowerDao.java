package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoSavePowerBeanList;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;

/**
 * 功能：省电模式 数据访问类接口
 */
public interface ISavePowerDao {

    /**
     * 功能：返回省电模式列表
     * @param macStr 设备 mac 地址
     * @param applicationContext 上下文
     * @return 省电模式列表信息
     */
    public JSONEntity<DaoSavePowerBeanList> getSavePowerList(String macStr, Context applicationContext);

    /**
     * 功能：移除省电模式列表中省电模式
     * @param mac 设备 mac 地址
     * @param idStr 省电模式ID
     * @param applicationContext 上下文
     * @return 返回操作结果
     */
    public JSONEntity<OperateResult> removeSavePower(String mac, String idStr, Context applicationContext);

    /**
     * 功能：向省电模式列表中添加省电模式
     * @param mac 设备 mac 地址
     * @param powerBean 新添加的省电模式具体信息
     * @param applicationContext 上下文
     * @return 返回添加省电模式的操作结果
     */
    public JSONEntity<OperateResult> addSavePower(String mac, SavePowerBean powerBean, Context applicationContext);

    /**
     * 功能：编辑省电模式
     * @param mac 设备 mac 地址
     * @param savePowerBean 编辑好的省电模式具体信息
     * @param applicationContext 上下文
     * @return 返回编辑省电模式的操作结果
     */
    public JSONEntity<OperateResult> editSavePower(String mac, SavePowerBean savePowerBean, Context applicationContext);
}
