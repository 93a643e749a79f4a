/*
 * Fetches the status of a router at a given IP through the main-info DAO and broadcasts the
 * outcome to every registered listener. A successful, logged-in response is copied into two UI
 * beans, a one-item device list and a detail bean. A logged-out response or a failed request is
 * broadcast with a failure flag, a message and null beans. The shared instance keeps its listeners
 * in a list, so several screens can observe the same fetch; the request and the callbacks run
 * synchronously on the caller's thread.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoMainInfoBean;
import com.dranovel.fxstationutility.dao.interfaces.IMainInfoDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IStationInfoManager;
import com.dranovel.fxstationutility.ui.activity.listener.StationInfoManagerListener;
import com.dranovel.fxstationutility.ui.bean.StationBean;
import com.dranovel.fxstationutility.ui.bean.StationInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StationInfoManager implements IStationInfoManager{
    private static final String TAG = StationInfoManager.class.getName();

    /**
     * Created eagerly; callers reach it only through the interface type returned below.
     */
    private static StationInfoManager mStationInfoManager = new StationInfoManager();

    public static IStationInfoManager getStationInfoManager(){
        return mStationInfoManager;
    }

    private IMainInfoDao mMainInfoDao;
    /**
     * Kept in registration order; duplicates are kept, so a listener added twice is called twice
     * per fetch.
     */
    private ArrayList<StationInfoManagerListener> mListeners;

    StationInfoManager() {
        mListeners = new ArrayList<>();
        mMainInfoDao = SimpleFactory.simpleFactory.getMainInfoDao();
    }

    /**
     * Delivers one result to each listener in list order; with no listeners the fetch still
     * happens and the result is dropped.
     */
    private void notifyGetStationInfoCallback(boolean flag, String msg, List<StationBean> beans,
                                              StationInfoBean bean) {

        Iterator<StationInfoManagerListener> it = mListeners.iterator();
        while (it.hasNext()) {
            StationInfoManagerListener obj = it.next();
            obj.onGetStationInfoCallback(flag, msg, beans, bean);
        }
    }


    /**
     * Every path ends in exactly one broadcast, so each listener gets one callback per call.
     */
    @Override
    public void getStationInfo(String ip, Context context, boolean isLeft) {
        JSONEntity<DaoMainInfoBean> jsonEntity = mMainInfoDao.getMainInfo(ip, context);

        if (jsonEntity.getCode()) {
            DaoMainInfoBean daoMainInfoBean = jsonEntity.getResults();
            Resources resources = context.getResources();
            //登录成功
            if (null != daoMainInfoBean && daoMainInfoBean.getAlreadyLogin() == 1) {
                // 转化成界面需要的数据对象并派发给监听者
                List<StationBean> stationBeans = new ArrayList<>();
                // Only one entry is built: the router at the requested IP, named with the
                // local-router string and marked online because the response came back logged in.
                StationBean stationBean = new StationBean();
                StationInfoBean stationInfoBean = new StationInfoBean();
                stationBean.setMac(daoMainInfoBean.getMac());
                stationBean.setModel(daoMainInfoBean.getModel());
                stationBean.setName(resources.getString(R.string.local_router));
                stationBean.setOnLine(true);
                stationBean.setIP(ip);
                stationBeans.add(stationBean);

                // Status fields are copied one by one, so a field added to the DAO bean reaches
                // the UI only if it is copied here too.
                stationInfoBean.setCpuLoad(daoMainInfoBean.getCpuLoad());
                stationInfoBean.setDownRate(daoMainInfoBean.getDownRate());
                stationInfoBean.setHardwareVersion(daoMainInfoBean.getHardwareVersion());
                stationInfoBean.setLanIP(daoMainInfoBean.getLanIP());
                stationInfoBean.setRamLoad(daoMainInfoBean.getRamLoad());
                stationInfoBean.setSoftwareVersion(daoMainInfoBean.getSoftwareVersion());
                stationInfoBean.setSsidMain(daoMainInfoBean.getSsidMain());
                stationInfoBean.setSsidOther(daoMainInfoBean.getSsidOther());
                stationInfoBean.setUpRate(daoMainInfoBean.getUpRate());
                stationInfoBean.setUpTime(daoMainInfoBean.getUpTime());
                stationInfoBean.setWanIP(daoMainInfoBean.getWanIP());
                notifyGetStationInfoCallback(true, resources.getString(R.string.get_info_success), stationBeans, stationInfoBean);
            } else {
                //未登录，通知监听者
                notifyGetStationInfoCallback(false, resources.getString(R.string.exit_login),null, null);
            }
        } else {

            // On a failed request the entity's own description is passed through as the message
            // instead of a string resource.
            notifyGetStationInfoCallback(false, jsonEntity.getDescription(), null, null);
            Log.e(TAG, "getStationInfo jsonEntity.getCode is error");
        }
    }

    @Override
    public void addListener(StationInfoManagerListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(StationInfoManagerListener listener) {
        // Removes only the first matching entry, by equals; a listener that was never added is
        // ignored.
        mListeners.remove(listener);
    }

}
