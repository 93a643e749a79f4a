/*
 * Loads the router's status page data and parses the retSysInfo object from the getParameter
 * action into a DaoMainInfoBean. The data covers the login flag, CPU and RAM load, up and down
 * rates, hardware and software versions, LAN and WAN addresses, MAC, model, both SSIDs and uptime.
 * As a side effect of parsing, the software version string is saved to the SOFTWARE_VERSION shared
 * preferences under the key VERSION. The Context is used both for those preferences and for
 * formatting the uptime through TimeUtils.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoMainInfoBean;
import com.dranovel.fxstationutility.dao.interfaces.IMainInfoDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;
import com.dranovel.fxstationutility.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由器主页信息获取
 */

public class MainInfoDao implements IMainInfoDao {
    private static final String TAG = "MainInfoDao";
    /**
     * Created eagerly at class load, so getInstance always returns this same instance.
     */
    private static MainInfoDao sMainInfoDao = new MainInfoDao();

    public static MainInfoDao getInstance() {
        return sMainInfoDao;
    }

    @Override
    public JSONEntity<DaoMainInfoBean> getMainInfo(String ip, final Context context) {
        // The preferences handle is obtained on the calling thread before the request is made, and
        // the parser captures it. MODE_PRIVATE limits the file to this app.
        final SharedPreferences softwareVerSharePre = context.getSharedPreferences("SOFTWARE_VERSION", Context.MODE_PRIVATE);
        return ServiceHttpConnect.callJSONEntity(ip, "getParameter",
                new IJSONAnalytic<DaoMainInfoBean>() {
                    @Override
                    public DaoMainInfoBean analytic(String results) {
                        final String KEY_ROOT_OBJECT = "retSysInfo";
                        /*登录状态*/
                        final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                        /*CPU占用百分比*/
                        final String KEY_CPU_LOAD = "CPULOAD";
                        /*网络下载速度*/
                        final String KEY_DOWN_RATE = "DOWNRATE";
                        /*硬件版本号*/
                        final String KEY_HARDWARE_VERSION = "HWVER";
                        /*局域网IP*/
                        final String KEY_LAN_IP = "LANIP";
                        /*MAC*/
                        final String KEY_MAC = "MAC";
                        /*模块型号*/
                        final String KEY_MODEL = "MODEL";
                        /*RAM占用百分比*/
                        final String KEY_RAM_LOAD = "RAMLOAD";
                        /*软件版本号*/
                        final String KEY_SOFTWARE_VERSION = "SWVER";
                        /*主SSID*/
                        final String KEY_SSID_MAIN = "SSID";
                        /*其他SSID*/
                        final String KEY_SSID_OTHER = "SSID2";
                        /*网络上载速度*/
                        final String KEY_UP_RATE = "UPRATE";
                        /*在线时长*/
                        final String KEY_UP_TIME = "UPTIME";
                        /*外网IP*/
                        final String KEY_WAN_IP = "WANIP";

                        DaoMainInfoBean mainInfoBean = new DaoMainInfoBean();
                        // Every key is required: a missing key or a wrong type for any read throws
                        // JSONException, and the whole bean becomes null.
                        try {
                            JSONObject resultJson = new JSONObject(results);
                            JSONObject rootMap = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                            mainInfoBean.setAlreadyLogin(rootMap.getInt(KEY_POP_LOGIN_STATUS));
                            // CPULOAD, DOWNRATE, RAMLOAD and UPRATE are read as ints; the version,
                            // address, model and SSID fields are read as strings.
                            mainInfoBean.setCpuLoad(rootMap.getInt(KEY_CPU_LOAD));
                            mainInfoBean.setDownRate(rootMap.getInt(KEY_DOWN_RATE));
                            mainInfoBean.setHardwareVersion(rootMap.getString(KEY_HARDWARE_VERSION));
                            mainInfoBean.setLanIP(rootMap.getString(KEY_LAN_IP));
                            mainInfoBean.setMac(rootMap.getString(KEY_MAC));
                            mainInfoBean.setModel(rootMap.getString(KEY_MODEL));
                            mainInfoBean.setRamLoad(rootMap.getInt(KEY_RAM_LOAD));
                            mainInfoBean.setSoftwareVersion(rootMap.getString(KEY_SOFTWARE_VERSION));

                            // commit writes before parsing continues. The version is therefore
                            // stored even when a later field such as SSID2 or WANIP is missing and
                            // the bean is then discarded.
                            SharedPreferences.Editor editor = softwareVerSharePre.edit();
                            editor.putString("VERSION", rootMap.getString(KEY_SOFTWARE_VERSION));
                            editor.commit();

                            mainInfoBean.setSsidMain(rootMap.getString(KEY_SSID_MAIN));
                            mainInfoBean.setSsidOther(rootMap.getString(KEY_SSID_OTHER));
                            mainInfoBean.setUpRate(rootMap.getInt(KEY_UP_RATE));
                            // UPTIME is read as a long and passed with the context to
                            // TimeUtils.timeConvert; the converted value is what the bean stores.
                            mainInfoBean.setUpTime(TimeUtils.timeConvert(rootMap.getLong(KEY_UP_TIME), context));
                            mainInfoBean.setWanIP(rootMap.getString(KEY_WAN_IP));
                        } catch (JSONException e) {
                            Log.i(TAG, "getMainInfo JSONException = " + e.getMessage());
                            // Null tells callers the reply could not be parsed, but the version
                            // written above may already have been saved.
                            mainInfoBean = null;
                        }
                        Log.i(TAG, "mainInfoBean = " + mainInfoBean);
                        return mainInfoBean;
                    }
                }, context);
    }
}
