/*
 * Handles the login lifecycle with the router. login sends the user name and password to getLogin,
 * and verify queries getNetworkStatus for the model and whether it is supported. logout sends
 * logoutRouter with ALREADYLOGIN set to 0, and getLoginStatus reads back the current login state
 * and stored credentials. Only login takes an address; the other three methods pass null as the ip
 * to ServiceHttpConnect.callJSONEntity. Each call supplies an anonymous IJSONAnalytic parser that
 * reads one named root object and returns null on any JSONException.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoLoginResult;
import com.dranovel.fxstationutility.bean.DaoLoginStatus;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.bean.RouterInfo;
import com.dranovel.fxstationutility.dao.interfaces.INativeAccountDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取已登录路由器状态
 */

public class NativeAccountDao implements INativeAccountDao {
    private static final String TAG = "NativeAccountDao";

    /**
     * Starts null and is created on the first getInstance call rather than at class load.
     */
    private static NativeAccountDao sNativeAccountDao = null;

    public static NativeAccountDao getInstance() {
        if (null == sNativeAccountDao) {
            sNativeAccountDao = new NativeAccountDao();
        }
        return sNativeAccountDao;
    }

    @Override
    public JSONEntity<DaoLoginResult> login(String ip, String userName, String password,Context context) {
        // Insertion order keeps username ahead of password whenever the map is iterated.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("username", userName);
        map.put("password", password);
        // only the keys are logged so the password stays out of the log
        Log.i(TAG,"map keys = " + map.keySet());
        return ServiceHttpConnect.callJSONEntity(ip, "getLogin", map, new IJSONAnalytic<DaoLoginResult>() {
            @Override
            public DaoLoginResult analytic(String results) {
                final String KEY_ROOT_OBJECT = "retLoginresult";
                final String KEY_RESULT = "RESULT";
                final String KEY_LOGIN_STATUS = "LOGINSTATUS";
                DaoLoginResult loginResult = new DaoLoginResult();
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(results);
                    JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    // Example: LOGINSTATUS 0 gives canLogin true; 1 or any other value gives
                    // false. RESULT is stored as the raw string it arrives as.
                    loginResult.setCanLogin(object.getInt(KEY_LOGIN_STATUS) == 0);
                    loginResult.setResult(object.getString(KEY_RESULT));
                } catch (JSONException ex) {
                    Log.e(TAG,"login JSONException = " + ex.getMessage());
                    loginResult = null;
                }

                // Returned without being logged; null means the reply lacked retLoginresult,
                // RESULT or an integer LOGINSTATUS.
                return loginResult;
            }
        }, context);

    }


    @Override
    public JSONEntity<RouterInfo> verify(Context context) {
        // Passes null as the ip, so unlike login this request carries no address chosen by the
        // caller.
        return ServiceHttpConnect.callJSONEntity(null, "getNetworkStatus", new IJSONAnalytic<RouterInfo>() {
            @Override
            public RouterInfo analytic(String results) {
                final String KEY_ROOT_OBJECT = "retDevicestatus";
                final String KEY_LOGIN_STATUS = "LOGINSTATUS";
                final String KEY_MODEL = "MODEL";
                RouterInfo routerInfo = new RouterInfo();
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(results);
                    JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    routerInfo.setModel(object.getString(KEY_MODEL));
                    // Example: MODEL present with LOGINSTATUS 0 gives supported true; LOGINSTATUS
                    // 1 gives false. MODEL is read first, so a missing model throws before the
                    // status is checked.
                    routerInfo.setSupported(object.getInt(KEY_LOGIN_STATUS) == 0);
                } catch (JSONException ex) {
                    Log.i(TAG,"verify JSONException = " + ex.getMessage());
                    routerInfo = null;
                }
                return routerInfo;
            }
        }, context);
    }

    @Override
    public JSONEntity<OperateResult> logout(Context context) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Asks the router to set ALREADYLOGIN to 0. The reply's LOGINSTATUS is stored as the
        // result code and its ALREADYLOGIN as the login flag.
        map.put("action", "set");
        map.put("ALREADYLOGIN", "0");
        Log.i(TAG,"map = " + map.toString());
        return ServiceHttpConnect.callJSONEntity(null, "logoutRouter", map, new IJSONAnalytic<OperateResult>() {
            @Override
            public OperateResult analytic(String results) {
                final String KEY_ROOT_OBJECT = "retlogoutstatus";
                final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                final String KEY_RESULT_CODE = "LOGINSTATUS";
                OperateResult logoutResult = new OperateResult();
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(results);
                    JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    logoutResult.setAlreadyLogin(object.getInt(KEY_POP_LOGIN_STATUS));
                    logoutResult.setResultCode(object.getInt(KEY_RESULT_CODE));
                } catch (JSONException ex) {
                    Log.e(TAG,"logout JSONException = " + ex.getMessage());
                    // Null means retlogoutstatus or one of its two integer keys was missing or
                    // malformed.
                    logoutResult = null;
                }
                return logoutResult;
            }
        }, context);

    }


    @Override
    public JSONEntity<DaoLoginStatus> getLoginStatus(Context context) {
        // Parses retLoginstatus. ALREADYLOGIN goes to hasLogined and LOGINSTATUS to loginStatus,
        // both as raw ints with no conversion.
        return ServiceHttpConnect.callJSONEntity(null, "getLoginStatus", new IJSONAnalytic<DaoLoginStatus>() {
            @Override
            public DaoLoginStatus analytic(String results) {
                final String KEY_ROOT_OBJECT = "retLoginstatus";
                final String KEY_PASSWORD = "PASSWORD";
                final String KEY_LOGIN_STATUS = "LOGINSTATUS";
                final String KEY_MODEL = "MODEL";
                final String KEY_USERNAME = "USERNAME";
                final String KEY_MAC = "MAC";
                final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                DaoLoginStatus loginStatus = new DaoLoginStatus();
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(results);
                    JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    loginStatus.setHasLogined(object.getInt(KEY_POP_LOGIN_STATUS));
                    loginStatus.setLoginStatus(object.getInt(KEY_LOGIN_STATUS));
                    loginStatus.setMac(object.getString(KEY_MAC));
                    loginStatus.setModel(object.getString(KEY_MODEL));
                    // The PASSWORD string from the reply is placed in the bean, which is returned
                    // without being logged.
                    loginStatus.setPassword(object.getString(KEY_PASSWORD));
                    loginStatus.setUsername(object.getString(KEY_USERNAME));
                } catch (JSONException ex) {
                    Log.e(TAG,"getLoginStatus JSONException = " + ex.getMessage());
                    // Any missing key among the six reads makes the whole status null, not
                    // partially filled.
                    loginStatus = null;
                }
                return loginStatus;
            }
        }, context);
    }
}
