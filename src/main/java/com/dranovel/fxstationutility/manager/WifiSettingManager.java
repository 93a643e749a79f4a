/*
 * Reads and changes a router's wireless settings and triggers restart and reset, each through the
 * Wi-Fi setting DAO, reporting to a single listener. Every public operation makes its DAO call
 * first and then, only if a listener is set, maps the JSONEntity to a flag and message. A failed
 * request passes the entity description, a null or not-logged-in response gives the logout string,
 * and otherwise the bean or result code decides success. One shared instance is created at class
 * load, so screens replace each other's listener, and removeListener clears it only for the same
 * instance.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoWifiSettingBean;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IWifiSettingDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IWifiSettingManager;
import com.dranovel.fxstationutility.ui.activity.listener.WifiSettingListener;
import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;

/**
 * 无线设置Manager，用于从Dao获取数据和调用Dao的方法对数据加以修改
 * <p>
 *    无线设置管理类(Manager)，对无限设置的状态进行管理
 *  <ul>
 *        <li/>通过getWifiSettingManager()获取共享的实例
 *  </ul>
 * </p>
 *
 */
public class WifiSettingManager implements IWifiSettingManager {

    private static final String TAG = "WifiSettingManager";

    /**  要实例化的Manager对象 */
    private static WifiSettingManager mWifiSettingManager = new WifiSettingManager();
    /** 获取实例对象Manager */
    public static IWifiSettingManager getWifiSettingManager() {
        // Never null, since the static initializer creates the instance.
        return mWifiSettingManager;
    }
    /** 用于交互无限设置信息的Dao对象 */
    private IWifiSettingDao mWifiSettingDao;
    /** 无限设置组件的委托监听器 */
    private WifiSettingListener mListener;
    /** 构造方法 */
    WifiSettingManager() {
        // The DAO is fetched once and shared by all four operations.
        mWifiSettingDao = SimpleFactory.simpleFactory.getWifiSettingDao();
    }

    @Override
    public void addListener(WifiSettingListener listener) {
        // Replaces any earlier listener, so only one screen is notified at a time.
        mListener = listener;
    }

    @Override
    public void getWifiValue(String ip, Context context) {
        // The DAO call runs even when no listener is set; its result is then discarded.
        JSONEntity<DaoWifiSettingBean> entity = mWifiSettingDao.getSettingValue(ip, context);

        Log.i(TAG, "mListener = " + mListener);

        if (null != mListener) {
            if (entity.getCode()) {
                DaoWifiSettingBean daoWifiSettingBean = entity.getResults();
                // alreadyLogin must be exactly 1; a null bean or any other value, such as 0, is
                // reported with the logout string.
                if (null != daoWifiSettingBean && daoWifiSettingBean.getAlreadyLogin() == 1) {

                    WifiSettingBean wifiSettingBean = new WifiSettingBean();
                    // The switch counts as on only for exactly "ON", so "on" or "OFF" both give
                    // false. Only the switch, SSID1 and transmit power reach the UI bean.
                    wifiSettingBean.setOpenSetting(daoWifiSettingBean.getmWifiSwitch().equals("ON"));
                    wifiSettingBean.setmSsid1(daoWifiSettingBean.getmSsid1());
                    wifiSettingBean.setmTxpower(daoWifiSettingBean.getmTxpower());
                    mListener.onObtainWifiValue(true, context.getResources().getString(R.string.get_info_success),
                            wifiSettingBean);

                } else {
                    mListener.onObtainWifiValue(false, context.getResources().getString(R.string.exit_login),
                            null);
                }
            } else {

                // The entity description becomes the message when the request itself failed.
                mListener.onObtainWifiValue(false, entity.getDescription(),
                        null);
            }

        }

    }

    @Override
    public void setWifiValue(String ip, WifiSettingBean wifiSettingBean, Context context) {

        // The UI bean is handed straight to the DAO together with the IP.
        JSONEntity<OperateResult> entity = mWifiSettingDao.setNewValue(ip, wifiSettingBean, context);

        Log.i(TAG, "mListener = " + mListener);
        if (null != mListener) {
            if (entity.getCode()) {
                OperateResult result = entity.getResults();

                if (null != result && result.getAlreadyLogin() == 1) {
                    // Result code 1 means success; any other code, such as 0, gives the failure
                    // string.
                    if (result.getResultCode() == 1) {
                        mListener.onModifyWifiValue(true, context.getResources().getString(R.string.wifi_setting_success));
                    } else {
                        mListener.onModifyWifiValue(false, context.getResources().getString(R.string.wifi_setting_failed));
                    }

                } else {
                    mListener.onModifyWifiValue(false, context.getResources().getString(R.string.exit_login));
                }
            } else {
                mListener.onModifyWifiValue(false, entity.getDescription());
            }
        }
    }

    @Override
    public void restartRouter(String ip, Context context) {
        // Same decision tree as setWifiValue, reported through onRestartState and reusing the
        // Wi-Fi setting success and failure strings.
        JSONEntity<OperateResult> entity = mWifiSettingDao.restartRouter(ip, context);

        Log.i(TAG, "mListener = " + mListener);
        if (null != mListener) {
            if (entity.getCode()) {
                OperateResult result = entity.getResults();

                if (null != result && result.getAlreadyLogin() == 1) {
                    if (result.getResultCode() == 1) {
                        mListener.onRestartState(true, context.getResources().getString(R.string.wifi_setting_success));
                    } else {
                        mListener.onRestartState(false, context.getResources().getString(R.string.wifi_setting_failed));
                    }

                } else {
                    mListener.onRestartState(false, context.getResources().getString(R.string.exit_login));
                }
            } else {
                mListener.onRestartState(false, entity.getDescription());
            }
        }
    }

    @Override
    public void resetRouter(String ip, Context context) {
        // Same as restartRouter, but the outcome goes to onResetState.
        JSONEntity<OperateResult> entity = mWifiSettingDao.resetRouter(ip, context);

        Log.i(TAG, "mListener = " + mListener);
        if (null != mListener) {
            if (entity.getCode()) {
                OperateResult result = entity.getResults();

                if (null != result && result.getAlreadyLogin() == 1) {
                    if (result.getResultCode() == 1) {
                        mListener.onResetState(true, context.getResources().getString(R.string.wifi_setting_success));
                    } else {
                        mListener.onResetState(false, context.getResources().getString(R.string.wifi_setting_failed));
                    }

                } else {
                    mListener.onResetState(false, context.getResources().getString(R.string.exit_login));
                }
            } else {
                mListener.onResetState(false, entity.getDescription());
            }
        }
    }

    @Override
    public void removeListener(WifiSettingListener listener) {
        // Compares by identity, so a screen that detaches after another has attached leaves the
        // newer listener in place, unlike removeListener in ServiceRegisterManager.
        if (mListener == listener) {
            mListener = null;
        }
    }
}
