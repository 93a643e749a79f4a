package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoServiceDeviceListBean;
import com.dranovel.fxstationutility.bean.DaoServiceMessageBean;
import com.dranovel.fxstationutility.bean.ServiceOperateResult;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.ui.bean.ServiceSetMessageBean;

/**
 * 功能：云服务用户账号设置 数据访问类接口
 */
public interface IServiceSettingDao {

    /**
     * 功能：向云设备列表中添加设备
     * @param accountID 绑定的服务端账号ID
     * @param mac 绑定设备的 mac 地址
     * @param ip 绑定设备的 ip 地址
     * @param routerName 设置的路由别名
     * @param applicationContext 上下文
     * @return 绑定设备操作结果
     */
    public JSONEntity<ServiceOperateResult> addDeviceToService(String accountID, String mac, String ip, String routerName, Context applicationContext);

    /**
     * 功能：从路由器本地获取信息
     * @param bean 消息设置操作 Bean 类
     * @param applicationContext 请求上下文
     * @return 返回日志详情实体类
     */
    public JSONEntity<DaoServiceMessageBean> getMessageInfo(ServiceSetMessageBean bean, Context applicationContext);

    /**
     * 功能：获取云设备列表
     * @param mac 设备 mac 地址
     * @param applicationContext 上下文
     * @return 返回设备列表
     */
    public JSONEntity<DaoServiceDeviceListBean> getDeviceList(String mac, Context applicationContext);

    /**
     * 功能：退出云服务登录
     * @param mac 设备 mac 地址
     * @param applicationContext 上下文
     * @return 返回操作结果
     */
    public JSONEntity<ServiceOperateResult> logoutService(String mac, Context applicationContext);
}
