/*
 * Wraps the remote device-portal service: each method puts its request fields into an
 * insertion-ordered map and hands it, with an action name and a parsing callback, to
 * ServiceHttpConnect.callJSONEntity, returning the JSONEntity that comes back. Each callback turns
 * the reply text into a result bean by reading one named top-level object, and returns null in
 * place of the bean if any expected key is missing or the text is not valid JSON. The class keeps
 * no state beyond the shared singleton, so calls need no particular order.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoServiceDeviceListBean;
import com.dranovel.fxstationutility.bean.DaoServiceMessageBean;
import com.dranovel.fxstationutility.bean.ServiceOperateResult;
import com.dranovel.fxstationutility.dao.interfaces.IServiceSettingDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;
import com.dranovel.fxstationutility.ui.bean.ServiceMessageBean;
import com.dranovel.fxstationutility.ui.bean.ServiceSetMessageBean;
import com.dranovel.fxstationutility.ui.bean.StationBean;
import com.dranovel.fxstationutility.utils.Base64Decoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子服务设置模块的数据实现类，负责生成连接，并解析返回的结果。
 *
 */
public class ServiceSettingDao implements IServiceSettingDao {

	private static final String TAG = "ServiceSettingDao";
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares this one stateless object.
	 */
	private static ServiceSettingDao sServiceSettingDao = new ServiceSettingDao();
	
	public static ServiceSettingDao getInstance(){
		return sServiceSettingDao;
	}
	
	@Override
	public JSONEntity<DaoServiceDeviceListBean> getDeviceList(String phoneMac, Context context) {
		// LinkedHashMap keeps the parameters in the order they were put, so the request and the
		// log line below list them in that order.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("ownMac", phoneMac);

		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect.callJSONEntity("device-portal.example", "getDeviceList", map,
				new IJSONAnalytic<DaoServiceDeviceListBean>() {

					@Override
					public DaoServiceDeviceListBean analytic(String results) {
						DaoServiceDeviceListBean wifiListBean = new DaoServiceDeviceListBean();
						try {
							
							// The device fields sit in a "deviceList" object inside the reply;
							// getJSONObject throws JSONException if it is missing, and the catch
							// below then yields null.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("deviceList");
							
							// The key is read exactly as "ifSuport"; a reply spelling it otherwise
							// fails the parse.
							wifiListBean.setmIfSupport(jsonObject.getString("ifSuport"));
							wifiListBean.setmRetState(jsonObject.getString("retState"));
							
							List<StationBean> wifiList = new ArrayList<StationBean>();
							// get throws JSONException when ModList is absent, so a reply without
							// the list gives a null bean rather than an empty list.
							JSONArray jsonArray = (JSONArray) jsonObject.get("ModList");
							// When ModList is empty the loop is skipped and the bean still gets an
							// empty, non-null list.
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length() - 1; i++) {
									JSONObject json = jsonArray.getJSONObject(i);
									StationBean wifi = new StationBean();
									String model = json.getString("devcTyp");
									String otherName = json.getString("otherNm");
									// An otherNm that is empty or the literal text "null" is
									// replaced by the model, so a device reported with otherNm ""
									// and devcTyp "X1" shows the name "X1".
									wifi.setName(otherName.equals("null") || otherName.equals("") ? model : json
											.getString("otherNm"));
									wifi.setIP(json.getString("devcCntro") + ":30005");
									wifi.setMac(json.getString("MacAdd"));
									wifi.setModel(model);
									// Only the exact string "1" counts as online; "0", "true" or
									// anything else marks the device offline.
									wifi.setOnLine(json.getString("online").equals("1"));
									
									wifi.setDeviceName(json.getString("deviceName"));
									// devicePsd arrives Base64-encoded and is stored decoded on
									// the bean.
									wifi.setDvicePsd(Base64Decoder.decode(json.getString("devicePsd")));
									
									wifiList.add(wifi);
								}
							}

							wifiListBean.setmWifiList(wifiList);

						} catch (JSONException e) {
							Log.i(TAG, "getLoginInfo JSONException = " + e.getMessage());
							// A null bean is how a malformed reply reaches the caller; the fields
							// already set before the failure are thrown away with it.
							wifiListBean = null;
						}

						Log.i(TAG, "wifiListBean = " + wifiListBean);
						return wifiListBean;
					}
				}, context);
	}

	@Override
	public JSONEntity<ServiceOperateResult> addDeviceToService(
			String phoneMac, String phoneModel, String deviceMac, String deviceName, 
			Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("ownMac", phoneMac);
		map.put("devcTyp", phoneModel);
		map.put("devcMac", deviceMac);
		map.put("devcName", deviceName);
		
		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect.callJSONEntity("device-portal.example", "addDevice", map,
				new IJSONAnalytic<ServiceOperateResult>() {

					@Override
					public ServiceOperateResult analytic(String results) {
						ServiceOperateResult operateResult = new ServiceOperateResult();
						try {
							// The reply nests a key with the same name inside the "retAdd" object,
							// which is read below as the result code.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retAdd");
							
							operateResult.setmIfSupport(jsonObject.getString("ifSuport"));
							operateResult.setmRetState(jsonObject.getString("retState"));
							operateResult.setResultCode(jsonObject.getString("retAdd"));
							operateResult.setmReason(jsonObject.getString("retReason"));

						} catch (JSONException e) {
							Log.i(TAG, "getLoginInfo JSONException = " + e.getMessage());
							operateResult = null;
						}
						
						Log.i(TAG, "operateResult = " + operateResult);
						return operateResult;
					}
				}, context);
	}

	@Override
	public JSONEntity<ServiceOperateResult> logoutService(
			String phoneMac, Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("ownMac", phoneMac);

		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect.callJSONEntity("device-portal.example", "logout", map,
				new IJSONAnalytic<ServiceOperateResult>() {

					@Override
					public ServiceOperateResult analytic(String results) {
						ServiceOperateResult operateResult = new ServiceOperateResult();
						try {
							// The logout reply wraps its fields in "retLogout", and that object
							// holds a key of the same name that is read as the result code.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retLogout");
							
							operateResult.setmIfSupport(jsonObject.getString("ifSuport"));
							operateResult.setmRetState(jsonObject.getString("retState"));
							// Unlike addDeviceToService, no retReason is read here, so the reason
							// on this result stays at its default.
							operateResult.setResultCode(jsonObject.getString("retLogout"));

						} catch (JSONException e) {
							Log.i(TAG, "getLoginInfo JSONException = " + e.getMessage());
							operateResult = null;
						}
						
						Log.i(TAG, "operateResult = " + operateResult);
						return operateResult;
					}
				}, context);
	}

	@Override
	public JSONEntity<DaoServiceMessageBean> getMessageInfo(
			ServiceSetMessageBean serviceSetMsgBean, Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Each optional field is sent only when non-null, so a missing value drops the key from
		// the request instead of sending an empty or "null" value.
		if(serviceSetMsgBean.getmPhoneMac() != null)
		map.put("ownMac", serviceSetMsgBean.getmPhoneMac());
		
		if(serviceSetMsgBean.getmPhoneType() != null)
		map.put("phoneTyp", serviceSetMsgBean.getmPhoneType());
		
		if(serviceSetMsgBean.getmUserLon() != null)
		map.put("userLong", serviceSetMsgBean.getmUserLon());
		
		if(serviceSetMsgBean.getmUserLat() != null)
		map.put("userLat", serviceSetMsgBean.getmUserLat());
		
		if(serviceSetMsgBean.getmAppVersion() != null)
		map.put("appVer", serviceSetMsgBean.getmAppVersion());
		
		if(serviceSetMsgBean.getmRouterType() != null)
		map.put("routerTyp", serviceSetMsgBean.getmRouterType());
		
		if(serviceSetMsgBean.getmRouterVersion() != null)
		map.put("routerVer", serviceSetMsgBean.getmRouterVersion());
		
		// The login state is always sent, as "1" when logged in and "0" otherwise.
		if(serviceSetMsgBean.getIsLogged()){
			map.put("loginSta", "1");
		}else{
			map.put("loginSta", "0");
		}

		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect.callJSONEntity("device-portal.example", "getMessageList", map,
				new IJSONAnalytic<DaoServiceMessageBean>() {

					@Override
					public DaoServiceMessageBean analytic(String results) {
						DaoServiceMessageBean messageBean = new DaoServiceMessageBean();
						try {
							// The message reply is read from a "deviceList" object, the same key
							// the device-list reply uses, and its list from "newsList".
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("deviceList");
							
							messageBean.setmIfSupport(jsonObject.getString("ifSuport"));
							messageBean.setmRetState(jsonObject.getString("retState"));
							
							List<ServiceMessageBean> serviceMessageList = new ArrayList<ServiceMessageBean>();
							JSONArray jsonArray = (JSONArray) jsonObject.get("newsList");
							// When newsList is empty setmServiceMessageList is never called, so
							// the bean keeps whatever list it had when it was created instead of
							// receiving an empty one.
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length() - 1; i++) {
									JSONObject json = jsonArray.getJSONObject(i);
									ServiceMessageBean serviceMsgBean = new ServiceMessageBean();
									
									// The two text fields cross over: newsDetail2 becomes the
									// content and newsDetail becomes the title.
									serviceMsgBean.setmContent(json.getString("newsDetail2"));
									serviceMsgBean.setmType(json.getString("newsTyp"));
									serviceMsgBean.setmTitle(json.getString("newsDetail"));
									
									serviceMessageList.add(serviceMsgBean);
								}
								
								messageBean.setmServiceMessageList(serviceMessageList);
							}

						} catch (JSONException e) {
							Log.i(TAG, "getLoginInfo JSONException = " + e.getMessage());
							messageBean = null;
						}
						
						Log.i(TAG, "messageBean = " + messageBean);
						return messageBean;
					}
				}, context);
	}

}
