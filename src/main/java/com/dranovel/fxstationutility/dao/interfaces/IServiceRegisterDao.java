package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoRegisterStatus;
import com.dranovel.fxstationutility.bean.DaoServiceRegisterBean;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：云服务注册 数据访问类接口
 */
public interface IServiceRegisterDao {

    /**
     * 功能：发送注册邮箱验证
     * @param email 邮箱账号
     * @param applicationContext 请求上下文
     * @return 返回邮箱验证结果的 JSON 解析对象
     */
    public JSONEntity<DaoServiceRegisterBean> getCheckEmailInfo(String email, Context applicationContext);

    /**
     * 功能：注册云服务账号
     * @param email 注册邮箱账号
     * @param password 注册密码
     * @param applicationContext 请求上下文
     * @return 返回注册结果的 JSON 解析对象
     */
    public JSONEntity<DaoServiceRegisterBean> getRegisterInfo(String email, String password, Context applicationContext);

    /**
     * 功能：获取云服务注册状态
     * @param applicationContext 请求上下文
     * @return 返回云服务注册状态的 JSON 解析对象
     */
    public JSONEntity<DaoRegisterStatus> getRegisterStatus(Context applicationContext);
}
