package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoWifiSettingBean;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;

/**
 * 功能：WiFi 参数查询及设置页面 数据访问类接口
 */
public interface IWifiSettingDao {

    /**
     * 功能：从路由器本地获取路由器当前所设置的属性值
     * @param mac 请求的目标设备 mac 地址
     * @param applicationContext 请求上下文
     * @return 返回设置页面输入框所需的详细信息
     */
    public JSONEntity<DaoWifiSettingBean> getSettingValue(String mac, Context applicationContext);

    /**
     * 功能：恢复出厂设置
     * @param mac 重置的目标设备 mac 地址
     * @param applicationContext 请求上下文
     * @return 重置操作的操作结果
     */
    public JSONEntity<OperateResult> resetRouter(String mac, Context applicationContext);

    /**
     * 功能：重启路由器
     * @param mac 重启的目标设备 mac 地址
     * @param applicationContext 请求上下文
     * @return 重启操作的操作结果
     */
    public JSONEntity<OperateResult> restartRouter(String mac, Context applicationContext);

    /**
     * 功能：设置新参数
     * @param mac 要设置参数的目标设备 mac 地址
     * @param bean 新参数的详细信息
     * @param applicationContext 请求上下文
     * @return 设置新参数的操作结果
     */
    public JSONEntity<OperateResult> setNewValue(String mac, WifiSettingBean bean, Context applicationContext);
}
