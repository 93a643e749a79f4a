/*
 * Hands out the app's data-access and manager objects through one enum constant, so callers name
 * only interfaces such as IWifiSettingDao and never the implementing classes. Each getter
 * delegates to a static accessor on the implementing class and returns what it gives. Dao getters
 * call getInstance, while manager getters call an accessor named after the manager. The enum holds
 * no fields, so its methods share no state and can be called in any order. Whether repeated calls
 * yield the same object depends on those static accessors, not on this enum.
 */
package com.dranovel.fxstationutility.factory;

import com.dranovel.fxstationutility.dao.AddBlackDao;
import com.dranovel.fxstationutility.dao.BlackListDao;
import com.dranovel.fxstationutility.dao.ClientListDao;
import com.dranovel.fxstationutility.dao.MainInfoDao;
import com.dranovel.fxstationutility.dao.NativeAccountDao;
import com.dranovel.fxstationutility.dao.SavePowerDao;
import com.dranovel.fxstationutility.dao.ServiceLoginDao;
import com.dranovel.fxstationutility.dao.ServiceRegisterDao;
import com.dranovel.fxstationutility.dao.ServiceSettingDao;
import com.dranovel.fxstationutility.dao.WifiSettingDao;
import com.dranovel.fxstationutility.dao.interfaces.IAddBlackDao;
import com.dranovel.fxstationutility.dao.interfaces.IBlackListDao;
import com.dranovel.fxstationutility.dao.interfaces.IClientListDao;
import com.dranovel.fxstationutility.dao.interfaces.IMainInfoDao;
import com.dranovel.fxstationutility.dao.interfaces.INativeAccountDao;
import com.dranovel.fxstationutility.dao.interfaces.ISavePowerDao;
import com.dranovel.fxstationutility.dao.interfaces.IServiceLoginDao;
import com.dranovel.fxstationutility.dao.interfaces.IServiceRegisterDao;
import com.dranovel.fxstationutility.dao.interfaces.IServiceSettingDao;
import com.dranovel.fxstationutility.dao.interfaces.IWifiSettingDao;
import com.dranovel.fxstationutility.manager.AddBlackManager;
import com.dranovel.fxstationutility.manager.BlackListManager;
import com.dranovel.fxstationutility.manager.ClientListManager;
import com.dranovel.fxstationutility.manager.LogoutRouterManager;
import com.dranovel.fxstationutility.manager.NativeAccountManager;
import com.dranovel.fxstationutility.manager.SavePowerAddManager;
import com.dranovel.fxstationutility.manager.SavePowerEditManager;
import com.dranovel.fxstationutility.manager.SavePowerListManager;
import com.dranovel.fxstationutility.manager.ServiceDeviceManager;
import com.dranovel.fxstationutility.manager.ServiceLoginManager;
import com.dranovel.fxstationutility.manager.ServiceMessageManager;
import com.dranovel.fxstationutility.manager.ServiceRegisterManager;
import com.dranovel.fxstationutility.manager.StationInfoManager;
import com.dranovel.fxstationutility.manager.WifiSettingManager;
import com.dranovel.fxstationutility.manager.interfaces.IAddBlackManager;
import com.dranovel.fxstationutility.manager.interfaces.IBlackListManager;
import com.dranovel.fxstationutility.manager.interfaces.IClientListManager;
import com.dranovel.fxstationutility.manager.interfaces.ILogoutRouterManager;
import com.dranovel.fxstationutility.manager.interfaces.INativeAccountManager;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerAddManager;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerEditManager;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerListManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceDeviceManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceLoginManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceMessageManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceRegisterManager;
import com.dranovel.fxstationutility.manager.interfaces.IStationInfoManager;
import com.dranovel.fxstationutility.manager.interfaces.IWifiSettingManager;

/**
 * 功能：简单工厂，用于获得 Manager 和 Dao
 */
public enum SimpleFactory {
    /**
     * The only constant, created once by the JVM when the enum is initialized; every caller goes
     * through SimpleFactory.simpleFactory, and a second constant would just be another handle on
     * the same stateless methods.
     */
    simpleFactory;

    /**
     * 获得管理类对象方法
     * @return 返回管理类对象
     */
    public INativeAccountManager getNativeAccountManager() {
        return NativeAccountManager.getNativeAccountManager();
    }

    /**
     * The returned INativeAccountDao covers verify, login, getLoginStatus and logout against the
     * local router, each taking the application Context.
     */
    public INativeAccountDao getNativeAccountDao() {
        return NativeAccountDao.getInstance();
    }

    public IServiceLoginDao getServiceLoginDao() {
        return ServiceLoginDao.getInstance();
    }

    public IServiceRegisterDao getServiceRegisterDao() {
        return ServiceRegisterDao.getInstance();
    }

    /**
     * Typed as IMainInfoDao, whose single method getMainInfo needs the router IP and the
     * application Context.
     */
    public IMainInfoDao getMainInfoDao() {
        return MainInfoDao.getInstance();
    }

    public IBlackListDao getBlackListDao() {
        return BlackListDao.getInstance();
    }

    /**
     * IAddBlackDao and IClientListDao both declare a blacklist-add call with ip, mac and Context,
     * so two different getters can lead to an add-to-blacklist request.
     */
    public IAddBlackDao getAddBlackDao() {
        return AddBlackDao.getInstance();
    }

    public IClientListDao getClientListDao() {
        return ClientListDao.getInstance();
    }

    /**
     * IWifiSettingDao groups reading settings, setting new values, reset and restart, each keyed
     * by the device mac rather than an IP.
     */
    public IWifiSettingDao getWifiSettingDao() {
        return WifiSettingDao.getInstance();
    }

    public IServiceLoginManager getServiceLoginManager() {
        return ServiceLoginManager.getServiceLoginManager();
    }

    public IServiceRegisterManager getServiceRegisterManager() {
        return ServiceRegisterManager.getServiceRegisterManager();
    }

    public IClientListManager getClientListManager() {
        return ClientListManager.getClientListManager();
    }

    public IAddBlackManager getAddBlackManager() {
        return AddBlackManager.getAddBlackManager();
    }

    /**
     * The method name says MainInfo, but the object comes from StationInfoManager and is typed
     * IStationInfoManager; renaming either side means updating every caller of this getter.
     */
    public IStationInfoManager getMainInfoManager() {
        return StationInfoManager.getStationInfoManager();
    }

    public IBlackListManager getBlackListManager() {
        return BlackListManager.getBlackListManager();
    }

    public IWifiSettingManager getWifiSettingManager() {
        return WifiSettingManager.getWifiSettingManager();
    }

    /**
     * The returned IServiceSettingDao yields ServiceOperateResult rather than OperateResult for
     * its add-device and logout calls, so callers must read a different result type here.
     */
    public IServiceSettingDao getServiceSettingDao() {
        return ServiceSettingDao.getInstance();
    }

    public IServiceDeviceManager getServiceDeviceManager() {
        return ServiceDeviceManager.getServiceDeviceManager();
    }

    public IServiceMessageManager getServiceMessageManager() {
        return ServiceMessageManager.getServiceMessageManager();
    }

    /**
     * ISavePowerDao takes a SavePowerBean for add and edit and a plain id string for removal, all
     * scoped by the device mac.
     */
    public ISavePowerDao getSavePowerDao() {
        return SavePowerDao.getInstance();
    }

    public ISavePowerListManager getSavePowerListManager() {
        return SavePowerListManager.getSavePowerListManager();
    }

    public ISavePowerEditManager getSavePowerEditManager() {
        return SavePowerEditManager.getSavePowerEditManager();
    }

    public ISavePowerAddManager getSavePowerAddManager() {
        return SavePowerAddManager.getSavePowerAddManager();
    }

    /**
     * Any new Dao or manager follows the same pattern: import the class and its interface, then
     * add a getter that returns the interface type from the class's static accessor.
     */
    public ILogoutRouterManager getLogoutRouterManager() {
        return LogoutRouterManager.getLogoutRouterManager();
    }
}
