package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoLoginResult;
import com.dranovel.fxstationutility.bean.DaoLoginStatus;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.bean.RouterInfo;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：本地登陆及验证 数据访问类接口
 */
public interface INativeAccountDao {

    /**
     * 功能：发送验证功能，验证是否为分享WIFI
     * @param applicationContext 请求上下文
     * @return 验证结果的 JSON 解析对象
     */
    public JSONEntity<RouterInfo> verify(Context applicationContext);

    /**
     * 功能：向账号管理发送验证码和密码，进行绑定
     * @param mac 设备mac
     * @param etPassword 账号密码
     * @param etVerify 验证码
     * @param applicationContext 请求上下文
     * @return 绑定功能的结果 JSON 解析对象
     */
    public JSONEntity<DaoLoginResult> login(String mac, String etPassword, String etVerify, Context applicationContext);

    /**
     * 功能：获取本地登录账号状态
     * @param applicationContext 请求上下文
     * @return 账号登录状态 JSON 解析对象
     */
    public JSONEntity<DaoLoginStatus> getLoginStatus(Context applicationContext);

    /**
     * 功能：退出登录
     * @param applicationContext 请求上下文
     * @return 退出登录操作结果 JSON 解析对象
     */
    public JSONEntity<OperateResult> logout(Context applicationContext);

}
