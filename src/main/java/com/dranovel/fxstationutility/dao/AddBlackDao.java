/*
 * Sends a request asking the router at a given IP to add a MAC address to its block list, and
 * turns the reply into an OperateResult. addToBlack builds the request parameters and passes them
 * to ServiceHttpConnect.callJSONEntity along with the action name getMacfilter and an anonymous
 * parser. The parser reads the login flag and the result code from the reply's retBlockaddresult
 * object.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IAddBlackDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加黑名单
 */

public class AddBlackDao implements IAddBlackDao {
    private static final String TAG = "AddBlackDao";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one instance.
     */
    private static AddBlackDao sAddBlackDao = new AddBlackDao();

    public static AddBlackDao getInstance(){
        return sAddBlackDao;
    }

    @Override
    public JSONEntity<OperateResult> addToBlack(String ip, String mac,Context context) {
        // LinkedHashMap keeps ACTION ahead of MACADDR in iteration order. The same getMacfilter
        // action with DELETE instead of ADD is what BlackListDao.removeBlack sends.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ACTION", "ADD");
        map.put("MACADDR", mac);
        Log.i(TAG,"map = " + map);
        return ServiceHttpConnect.callJSONEntity(ip, "getMacfilter", map, new IJSONAnalytic<OperateResult>() {
            @Override
            public OperateResult analytic(String results) {
                final String KEY_ROOT_OBJECT = "retBlockaddresult";
                final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                final String KEY_RESULT_CODE = "Blockaddresult";
                OperateResult operateResult = new OperateResult();
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(results);
                    // Example: {"retBlockaddresult":{"ALREADYLOGIN":1,"Blockaddresult":0}} gives
                    // alreadyLogin 1 and resultCode 0. A missing object or key throws
                    // JSONException.
                    JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    operateResult.setAlreadyLogin(object.getInt(KEY_POP_LOGIN_STATUS));
                    operateResult.setResultCode(object.getInt(KEY_RESULT_CODE));
                } catch (JSONException e) {
                    Log.i(TAG,"addToBlack JSONException = "+e.getMessage());
                    // Any parse failure yields null instead of a half-filled result, so callers
                    // must check for null before reading the codes.
                    operateResult = null;
                }
                Log.i(TAG,"operateResult = " + operateResult);
                return operateResult;
            }
        }, context);

    }
}
