/*
 * Reads and edits the router's MAC block list. getBlackList asks for getMacfilterlist and parses
 * the retBlockmac object into a DaoBlackListBean holding the login flag and DaoBlackInfo entries
 * built from BLOCKMAC strings. removeBlack sends getMacfilter with ACTION DELETE and parses
 * retBlockdelresult into an OperateResult. Both go through ServiceHttpConnect.callJSONEntity with
 * an anonymous IJSONAnalytic parser. Both parsers return null rather than a partial object when
 * the JSON does not match the expected keys.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoBlackInfo;
import com.dranovel.fxstationutility.bean.DaoBlackListBean;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IBlackListDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单列表获取
 */

public class BlackListDao implements IBlackListDao {
    private static final String TAG = "BlackListDao";
    /**
     * Created eagerly at class load, so getInstance needs no null check and all callers share it.
     */
    private static BlackListDao sBlackListDao = new BlackListDao();

    public static BlackListDao getInstance(){
        return sBlackListDao;
    }

    @Override
    public JSONEntity<DaoBlackListBean> getBlackList(String ip, Context context) {
        // No parameter map is sent here; this overload of callJSONEntity takes only the ip, the
        // action name, the parser and the context.
        return ServiceHttpConnect.callJSONEntity(ip, "getMacfilterlist", new IJSONAnalytic<DaoBlackListBean>() {
            @Override
            public DaoBlackListBean analytic(String results) {
                final String KEY_ROOT_OBJECT = "retBlockmac";
                final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                final String KEY_BLACK_LIST = "Blocklist";
                final String KEY_DEVICE_MAC = "BLOCKMAC";

                DaoBlackListBean daoBlackListBean = new DaoBlackListBean();
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(results);
                    JSONObject rootMap = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    // The login flag is set before the list is parsed, but it is thrown away along
                    // with the bean if any later read throws.
                    daoBlackListBean.setAlreadyLogin(rootMap.getInt(KEY_POP_LOGIN_STATUS));
                    List<DaoBlackInfo> blackList = new ArrayList<DaoBlackInfo>();
                    // Each element is read with getJSONObject and must carry a BLOCKMAC string;
                    // one element without it makes the whole result null.
                    JSONArray blackListJson = (JSONArray) rootMap.get(KEY_BLACK_LIST);
                    if(blackListJson.length()>0){
                        for(int i=0;i<blackListJson.length()-1;i++) {
                            JSONObject object = blackListJson.getJSONObject(i);
                            DaoBlackInfo blackInfo = new DaoBlackInfo();
                            blackInfo.setBlackMac(object.getString(KEY_DEVICE_MAC));
                            blackList.add(blackInfo);
                        }
                    }
                    // An empty Blocklist array still yields a non-null bean with an empty list, so
                    // callers can tell an empty block list apart from a parse failure, which
                    // returns null.
                    daoBlackListBean.setBlackList(blackList);
                } catch (JSONException e) {
                    Log.i(TAG,"getBlackList JSONException = "+e.getMessage());
                    daoBlackListBean = null;
                }
                Log.i(TAG,"daoBlackListBean = " + daoBlackListBean);
                return daoBlackListBean;
            }
        }, context);

    }

    @Override
    public JSONEntity<OperateResult> removeBlack(String ip, String mac,Context context) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // DELETE on the same getMacfilter action reverses the ADD request; the reply then comes
        // back under retBlockdelresult instead of retBlockaddresult.
        map.put("ACTION", "DELETE");
        map.put("MACADDR", mac);
        Log.i(TAG,"map = " + map);
        return ServiceHttpConnect.callJSONEntity(ip, "getMacfilter", map, new IJSONAnalytic<OperateResult>() {
            @Override
            public OperateResult analytic(String results) {
                // Example: {"retBlockdelresult":{"ALREADYLOGIN":1,"Blockdelresult":0}} gives
                // alreadyLogin 1 and resultCode 0.
                final String KEY_ROOT_OBJECT = "retBlockdelresult";
                final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                final String KEY_RESULT_CODE = "Blockdelresult";
                OperateResult operateResult = new OperateResult();
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(results);
                    JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                    operateResult.setAlreadyLogin(object.getInt(KEY_POP_LOGIN_STATUS));
                    operateResult.setResultCode(object.getInt(KEY_RESULT_CODE));
                } catch (JSONException e) {
                    Log.i(TAG,"removeBlack JSONException = "+e.getMessage());
                    // Null signals an unreadable reply; a reply that parses but reports an
                    // unsuccessful deletion shows up only through resultCode.
                    operateResult = null;
                }
                Log.i(TAG,"operateResult = " + operateResult);
                return operateResult;
            }
        }, context);
    }
}
