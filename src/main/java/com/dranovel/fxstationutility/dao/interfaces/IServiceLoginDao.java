package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoLoginStatus;
import com.dranovel.fxstationutility.bean.DaoServiceLoginBean;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：云服务登陆 数据访问类接口
 */
public interface IServiceLoginDao {

    /**
     * 功能：云服务登录操作
     * @param mac 请求的目标 mac 地址
     * @param ip 请求的目标 ip 地址
     * @param etPassword 登录密码
     * @param etVerify 登录验证码
     * @param deviceToken 用于推送的设备 token
     * @param applicationContext 请求上下文
     * @return 返回用于JSON解析的对象
     */
    public JSONEntity<DaoServiceLoginBean> getLoginInfo(String mac, String ip, String etPassword, String etVerify, String deviceToken, Context applicationContext);

    /**
     * 功能：云服务激活操作
     * @param mac 请求的目标 mac 地址
     * @param etPassword 激活密码
     * @param applicationContext 请求上下文
     * @return 返回用于JSON解析的对象
     */
    public JSONEntity<DaoServiceLoginBean> getActiveInfo(String mac, String etPassword, Context applicationContext);

    /**
     * 功能：获取云服务登陆状态
     * @param applicationContext 请求上下文
     * @return 返回用于JSON解析的对象
     */
    public JSONEntity<DaoLoginStatus> getLoginStatus(Context applicationContext);

}
