package com.dranovel.fxstationutility.dao.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.bean.DaoMainInfoBean;
import com.dranovel.fxstationutility.json.JSONEntity;

/**
 * 功能：主界面信息 数据访问类接口
 */
public interface IMainInfoDao {

    /**
     * Fetches the main screen information from the router at the given IP.
     */
    public JSONEntity<DaoMainInfoBean> getMainInfo(String ip, Context applicationContext);
}
