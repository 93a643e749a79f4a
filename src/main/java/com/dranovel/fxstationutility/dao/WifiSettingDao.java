/*
 * Talks to a router at a caller-given address to read and change its wireless settings and to
 * reboot or factory-reset it. Each method names a router action, builds an ordered parameter map
 * where the action takes one, and passes a callback to ServiceHttpConnect.callJSONEntity that
 * reads one wrapper object from the reply into a bean. Any JSON failure in a callback makes it
 * return null instead of the bean. The eager singleton holds no other state.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoWifiSettingBean;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IWifiSettingDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;
import com.dranovel.fxstationutility.ui.bean.WifiSettingBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi设置数据实现类，这里主要生成连接，并解析结果。
 *
 */
public class WifiSettingDao implements IWifiSettingDao {

	private static final String TAG = "WifiSettingDao";
	
	/**
	 * Created when the class loads, so getInstance always returns the same non-null object.
	 */
	private static WifiSettingDao sWifiSettingDao = new WifiSettingDao();
	
	public static WifiSettingDao getInstance(){
		return sWifiSettingDao;
	}
	
	@Override
	public JSONEntity<DaoWifiSettingBean> getSettingValue(String routerIp, Context context) {
		// Reading settings sends no parameters, so the overload without a map is used.
		return ServiceHttpConnect.callJSONEntity(routerIp, "getWirelesssetup",
				new IJSONAnalytic<DaoWifiSettingBean>() {

					@Override
					public DaoWifiSettingBean analytic(String results) {
						DaoWifiSettingBean daoWifiSettingBean = new DaoWifiSettingBean();
						try {
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retWlanInfo");
							
							// getInt accepts a number or a numeric string; any other ALREADYLOGIN
							// value throws JSONException and the bean becomes null.
							daoWifiSettingBean.setAlreadyLogin(jsonObject.getInt("ALREADYLOGIN"));
							daoWifiSettingBean.setmWifiSwitch(jsonObject.getString("STATUS"));
							daoWifiSettingBean.setmMode(jsonObject.getString("MODE"));
							daoWifiSettingBean.setmTxpower(jsonObject.getString("TXPOWER"));
							daoWifiSettingBean.setmSsid1(jsonObject.getString("SSID"));
							daoWifiSettingBean.setmSsid2(jsonObject.getString("SSID2"));
							
						} catch (JSONException e) {
							Log.i(TAG, "getDefaultSettingValue JSONException = " + e.getMessage());
							daoWifiSettingBean = null;
						}

						Log.i(TAG, "daoWifiSettingBean = " + daoWifiSettingBean);
						return daoWifiSettingBean;
					}
				}, context);
	}

	@Override
	public JSONEntity<OperateResult> setNewValue(String routerIp,
			WifiSettingBean wifiSettingBean, Context context) {
Map<String, String> map = new LinkedHashMap<String, String>();
		
		// STATUS is always sent, derived from isOpenSetting as "ON" or "OFF".
		if(wifiSettingBean.isOpenSetting()){
			map.put("STATUS", "ON");
		}else{
			map.put("STATUS", "OFF");
		}
		// Transmit power, SSID and password are each sent only when non-null, so leaving one null
		// omits that key from the request.
		if(wifiSettingBean.getmTxpower()!=null)
		map.put("TXPOWER", wifiSettingBean.getmTxpower());
		if(wifiSettingBean.getmSsid1()!=null)
		map.put("SSID", wifiSettingBean.getmSsid1());
		if(wifiSettingBean.getmPassword()!=null)
		map.put("PASSWORD", wifiSettingBean.getmPassword());

		// Only the keys are logged so the WiFi password stays out of the log.
		Log.i(TAG, "map = " + map.keySet());
		return ServiceHttpConnect.callJSONEntity(routerIp, "setWirelesssetup", map,
				new IJSONAnalytic<OperateResult>() {

					@Override
					public OperateResult analytic(String results) {
						OperateResult operateResult = new OperateResult();
						try {
							// The set reply wraps its fields in "retWlansetresult"; both the login
							// flag and the result code must be integers or the result is null.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retWlansetresult");
							operateResult.setAlreadyLogin(jsonObject.getInt("ALREADYLOGIN"));
							operateResult.setResultCode(jsonObject.getInt("Wlansetresult"));

						} catch (JSONException e) {
							Log.i(TAG, "removeBlack JSONException = " + e.getMessage());
							operateResult = null;
						}

						Log.i(TAG, "operateResult = " + operateResult);
						return operateResult;
					}
				}, context);
	}
	
	@Override
	public JSONEntity<OperateResult> restartRouter(String routerIp, Context context) {
Map<String, String> map = new LinkedHashMap<String, String>();
		
		// The reboot request carries a single fixed parameter, action=reboot.
		map.put("action", "reboot");
		
		return ServiceHttpConnect.callJSONEntity(routerIp, "restartRouter", map,
				new IJSONAnalytic<OperateResult>() {

					@Override
					public OperateResult analytic(String results) {
						OperateResult operateResult = new OperateResult();
						try {
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retRebootresult");
							operateResult.setAlreadyLogin(jsonObject.getInt("ALREADYLOGIN"));
							operateResult.setResultCode(jsonObject.getInt("Rebootresult"));

						} catch (JSONException e) {
							Log.i(TAG, "removeBlack JSONException = " + e.getMessage());
							operateResult = null;
						}

						Log.i(TAG, "operateResult = " + operateResult);
						return operateResult;
					}
				}, context);
	}
	
	@Override
	public JSONEntity<OperateResult> resetRouter(String routerIp, Context context) {
Map<String, String> map = new LinkedHashMap<String, String>();
		
		// A factory reset goes to the "setDefaultValue" action with action=loaddefault.
		map.put("action", "loaddefault");
		
		return ServiceHttpConnect.callJSONEntity(routerIp, "setDefaultValue", map,
				new IJSONAnalytic<OperateResult>() {

					@Override
					public OperateResult analytic(String results) {
						OperateResult operateResult = new OperateResult();
						try {
							// The reset reply is read from "retRestoreresult", whose Restoreresult
							// integer becomes the result code.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retRestoreresult");
							operateResult.setAlreadyLogin(jsonObject.getInt("ALREADYLOGIN"));
							operateResult.setResultCode(jsonObject.getInt("Restoreresult"));

						} catch (JSONException e) {
							Log.i(TAG, "removeBlack JSONException = " + e.getMessage());
							// A null result here is the caller's only sign that the reply could
							// not be parsed.
							operateResult = null;
						}

						Log.i(TAG, "operateResult = " + operateResult);
						return operateResult;
					}
				}, context);
	}
}
