/*
 * Turns the results of two registration requests, an e-mail availability check and account
 * creation, into a yes/no callback with a message. Each call goes synchronously to the DAO taken
 * from SimpleFactory, inspects the returned JSONEntity and its bean, and reports to the one
 * listener held in a field. A single shared instance, created at class load, serves all callers,
 * so addListener on it replaces any earlier listener. When no listener is set or the request
 * fails, the DAO call still runs but nothing is reported.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoServiceRegisterBean;
import com.dranovel.fxstationutility.dao.interfaces.IServiceRegisterDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IServiceRegisterManager;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceRegisterManagerListener;

/**
 * <p>
 *    服务注册管理类(Manager)，去实现服务注册，对注册信息进行判断
 *  <ul>
 *        <li/>通过getServiceRegisterManager()获取共享的实例
 *
 *  </ul>
 * </p>
 *
 */
public class ServiceRegisterManager implements IServiceRegisterManager {
    private final static String TAG = "ServiceRegisterManager";
    /** 用于存储ServiceRegisterManager对象 */
    private static ServiceRegisterManager mServiceRegisterManager = new ServiceRegisterManager();
    /** 获取ServiceRegisterManager实例对象 */
    public static ServiceRegisterManager getServiceRegisterManager(){
        // The instance is built by the static initializer, so this never returns null and every
        // caller shares the same listener slot.
        return mServiceRegisterManager;
    }
    /** 实例化用于交互服务注册数据的Dao */
    private IServiceRegisterDao mRegisterDao;
    /** 服务注册管理类(manager)委托监听器 */
    private ServiceRegisterManagerListener mListener;
    /** 构造方法 */
    ServiceRegisterManager() {
        // The DAO is fetched once, when the shared instance is built, and every request goes
        // through it.
        mRegisterDao = SimpleFactory.simpleFactory.getServiceRegisterDao();
    }

    /**
     * 在ServiceRegister接口中，先声明了服务注册管理类的监听器接口，如下：
     * public interface ServiceRegisterManagerListener {
     *    void onServiceRegisterState(boolean flag, String msg)
     * }
     * 然后才在以下addListener()方法中添加上述接口的参数
     */
    @Override
    public void addListener(ServiceRegisterManagerListener listener) {
        // Only one listener is held, so a second call overwrites the first.
        mListener = listener;
    }
    /**
     * 在ServiceRegister接口中，先声明了服务注册管理类的监听器接口
     * 然后才在以下removeListener()方法中移除上述接口的参数
     */
    @Override
    public void removeListener(ServiceRegisterManagerListener listener) {
        // Clears the slot whatever listener is passed, so removing any listener also detaches one
        // added later by another caller.
        mListener = null;
    }
    /**
     * 实现该注册组件中检查email是否可用的接口
     */
    @Override
    public void getCheckEmailInfo(String email, Context context) {
        //实例化用于返回服务注册组件中检查email是否可用的Dao
        JSONEntity<DaoServiceRegisterBean> jsonEntity =
                mRegisterDao.getCheckEmailInfo(email, context);
        //如果实现该注册组件中检查email是否可用的接口请求执行成功
        if(mListener != null && jsonEntity.getCode()) {
            // Reached only when a listener is set and the request succeeded; if the bean is null,
            // no callback is made at all.
            DaoServiceRegisterBean checkEmailInfoBean = jsonEntity.getResults();
            if (checkEmailInfoBean != null) {
                // Check state "1" means the address is free; any other value, for example "0", is
                // reported as already registered. The messages are literal keys, not string
                // resources.
                if(checkEmailInfoBean.getCheckState().equals("1")) {
                    mListener.onServiceRegisterState(true, "isAvailable");
                } else {
                    mListener.onServiceRegisterState(false, "isRegistered");
                }
            }
        }
    }
    /**
     * 实现该注册组件创建一个帐号的接口
     */
    @Override
    public void getRegisterInfo(String email, String password, Context context) {
        //实例化用于返回服务注册组件创建一个帐号的Dao
        JSONEntity<DaoServiceRegisterBean> jsonEntity =
                mRegisterDao.getRegisterInfo(email, password, context);
        Log.i(TAG, "cb---getRegisterInfo---email: " + email);
        //如果实现该注册组件创建一个帐号的接口请求执行成功且注册成功
        if(mListener != null && jsonEntity.getCode()) {
            DaoServiceRegisterBean registerInfoBean = jsonEntity.getResults();
            Log.i(TAG, "registerInfoBean is " + registerInfoBean);

            // A successful request with no bean is reported as a plain failure, whereas the e-mail
            // check stays silent in that case.
            if(registerInfoBean != null) {
               // Outcomes: regState "1" with regReason "0" gives success; regState "1" with any
               // other reason, say "2", gives the generic failure text; any regState other than
               // "1" is reported as an account that already exists.
               if(registerInfoBean.getRegState().equals("1")) {
                   if(registerInfoBean.getRegReason().equals("0")) {
                       mListener.onServiceRegisterState(true, context.getResources()
                               .getString(R.string.register_success));
                   } else {
                       mListener.onServiceRegisterState(false, context.getResources()
                               .getString(R.string.register_failed));
                   }
               } else {
                   mListener.onServiceRegisterState(false, context.getResources()
                           .getString(R.string.already_register));
               }
            } else {
                mListener.onServiceRegisterState(false, context.getResources()
                        .getString(R.string.register_failed));
            }

        }
    }
}
