/*
 * Fetches the devices connected to the router and can block one of them by MAC. getClientList
 * sends getClientlist and parses retClientInfo into a DaoConnectDeviceList of DaoConnectDeviceInfo
 * entries (IP, MAC, host name and ONLINE value). Blank host names are replaced with a localized
 * placeholder, which is why the parser needs the Context. addBlack sends the same getMacfilter ADD
 * request as AddBlackDao and reads retBlockaddresult. Both methods pass an anonymous IJSONAnalytic
 * parser to ServiceHttpConnect.callJSONEntity.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoConnectDeviceInfo;
import com.dranovel.fxstationutility.bean.DaoConnectDeviceList;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IClientListDao;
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
 * 连接设备列表获取
 */

public class ClientListDao implements IClientListDao {
    private static final String TAG = "ClientListDao";
    /**
     * Created eagerly at class load and shared by every caller of getInstance.
     */
    private static ClientListDao sClientListDao = new ClientListDao();

    public static ClientListDao getInstance() {
        return sClientListDao;
    }

    /**
     * context is declared final because the anonymous parser below reads a string resource from it
     * when a device has no host name.
     */
    @Override
    public JSONEntity<DaoConnectDeviceList> getClientList(String ip, final Context context) {
        return ServiceHttpConnect.callJSONEntity(ip, "getClientlist",
                new IJSONAnalytic<DaoConnectDeviceList>() {
                    @Override
                    public DaoConnectDeviceList analytic(String results) {
                        final String KEY_ROOT_OBJECT = "retClientInfo";
                        final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                        final String KEY_DEVICE_LIST = "Clientlist";
                        final String KEY_DEVICE_MAC = "MAC";
                        final String KEY_DEVICE_NAME = "HOSTNAME";
                        final String KEY_DEVICE_TIME = "ONLINE";
                        final String KEY_DEVICE_IP = "IP";
                        DaoConnectDeviceList list = new DaoConnectDeviceList();
                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(results);
                            JSONObject rootMap = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                            // The login flag is read first. If any device entry later fails to
                            // parse, the whole list object is dropped and null is returned.
                            list.setAlreadyLogin(rootMap.getInt(KEY_POP_LOGIN_STATUS));
                            List<DaoConnectDeviceInfo> deviceList = new ArrayList<DaoConnectDeviceInfo>();
                            // Clientlist must be present in retClientInfo. Its entries are read as
                            // objects whose IP, MAC and HOSTNAME are strings and whose ONLINE is
                            // an int.
                            JSONArray deviceListData = (JSONArray) rootMap.get(KEY_DEVICE_LIST);
                            if (deviceListData.length() > 0) {
                                for (int i = 0; i < deviceListData.length() - 1; i++) {
                                    JSONObject object = deviceListData.getJSONObject(i);
                                    if (object == null || object.equals("null")) {
                                        continue;
                                    }
                                    DaoConnectDeviceInfo info = new DaoConnectDeviceInfo();
                                    info.setDeviceIP(object.getString(KEY_DEVICE_IP));
                                    info.setDeviceMac(object.getString(KEY_DEVICE_MAC));
                                    String deviceName = object.getString(KEY_DEVICE_NAME);
                                    // Example: HOSTNAME "" becomes the device_unknown string from
                                    // resources. Any non-empty name, even one made only of spaces,
                                    // is kept as it is.
                                    if (deviceName.equals("")) {
                                        deviceName = context.getResources().getString(R.string.device_unknown);
                                    }
                                    info.setDeviceName(deviceName);
                                    // ONLINE is read with getInt, so a missing key or non-numeric
                                    // value throws and the whole list becomes null.
                                    info.setDeviceTime(object.getInt(KEY_DEVICE_TIME));
                                    deviceList.add(info);
                                }
                            }
                            // An empty Clientlist array still gives a non-null list object with an
                            // empty device list.
                            list.setDeviceList(deviceList);
                        } catch (JSONException e) {
                            Log.i(TAG, "JSONException = " + e.getMessage());
                            list = null;
                        }
                        Log.i(TAG, "daoConnectDeviceList = " + list);
                        return list;
                    }
                }, context);
    }

    @Override
    public JSONEntity<OperateResult> addBlack(String ip, String mac, Context context) {
        // Insertion order keeps ACTION before MACADDR, the same pair AddBlackDao sends for an ADD.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("ACTION", "ADD");
        map.put("MACADDR", mac);
        Log.i(TAG, "map = " + map);
        return ServiceHttpConnect.callJSONEntity(ip, "getMacfilter", map,
                new IJSONAnalytic<OperateResult>() {
                    @Override
                    public OperateResult analytic(String results) {
                        final String KEY_ROOT_OBJECT = "retBlockaddresult";
                        final String KEY_POP_LOGIN_STATUS = "ALREADYLOGIN";
                        final String KEY_RESULT_CODE = "Blockaddresult";
                        OperateResult operateResult = new OperateResult();
                        JSONObject resultJson = null;
                        try {
                            resultJson = new JSONObject(results);
                            JSONObject object = resultJson.getJSONObject(KEY_ROOT_OBJECT);
                            operateResult.setAlreadyLogin(object.getInt(KEY_POP_LOGIN_STATUS));
                            // Example: {"retBlockaddresult":{"ALREADYLOGIN":1,"Blockaddresult":0}}
                            // gives alreadyLogin 1 and resultCode 0.
                            operateResult.setResultCode(object.getInt(KEY_RESULT_CODE));
                        } catch (JSONException e) {
                            // On a JSONException the result object created above is still
                            // returned, holding only the fields set before the failure, so this
                            // method never hands back a null result.
                            Log.i(TAG, "removeBlack JSONException = " + e.getMessage());
                        }
                        Log.i(TAG, "operateResult = " + operateResult);
                        return operateResult;
                    }
                }, context);
    }
}
