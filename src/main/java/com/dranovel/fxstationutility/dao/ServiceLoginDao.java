/*
 * Wraps three login requests made through ServiceHttpConnect. One reads the device's login status
 * from the current Wi-Fi address; the other two send login and activation requests to a fixed
 * remote host. Each method builds ordered parameters, passes an anonymous IJSONAnalytic that reads
 * one top-level object of the reply, and returns the JSONEntity from callJSONEntity. A single
 * missing key makes the parsed bean null.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoLoginStatus;
import com.dranovel.fxstationutility.bean.DaoServiceLoginBean;
import com.dranovel.fxstationutility.dao.interfaces.IServiceLoginDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息DAO
 * 
 * 
 */
public class ServiceLoginDao implements IServiceLoginDao {

	private static final String TAG = "ServiceLoginDao";
	private static ServiceLoginDao sServiceLoginDao = new ServiceLoginDao();

	public static ServiceLoginDao getInstance() {
		return sServiceLoginDao;
	}

	@Override
	public JSONEntity<DaoLoginStatus> getLoginStatus(Context context) {
		// A null ip makes callJSONEntity take the address from the Wi-Fi connection. No parameters
		// are sent, so the URL is just the interface path.
		return ServiceHttpConnect.callJSONEntity(null, "getLoginStatus",
				new IJSONAnalytic<DaoLoginStatus>() {

					@Override
					public DaoLoginStatus analytic(String results) {
						DaoLoginStatus loginStatus = new DaoLoginStatus();
						try {
							// All six keys are required: a reply without PASSWORD, for example,
							// gives a null status even though ALREADYLOGIN was read.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retLoginstatus");
							loginStatus.setHasLogined(jsonObject.getInt("ALREADYLOGIN"));
							loginStatus.setLoginStatus(jsonObject.getInt("LOGINSTATUS"));
							loginStatus.setMac(jsonObject.getString("MAC"));
							loginStatus.setModel(jsonObject.getString("MODEL"));
							loginStatus.setPassword(jsonObject.getString("PASSWORD"));
							loginStatus.setUsername(jsonObject.getString("USERNAME"));
						} catch (JSONException e) {
							Log.i(TAG, "getLoginStatus JSONException = " + e.getMessage());
							loginStatus = null;
						}
						Log.i(TAG, "loginStatus = " + loginStatus);
						return loginStatus;
					}

				}, context);
	}

	/**
	 * Sends the MAC, email, password and phone details as query parameters to the fixed host, not
	 * to the router. Reads the support flag, login state, reason and state from retLogin.
	 */
	@Override
	public JSONEntity<DaoServiceLoginBean> getLoginInfo(String macStr, String emailStr, String passwordStr,
			String phoneTypeStr, String phoneVerStr, final Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("ownMac", macStr);
		map.put("loginMail", emailStr);
		map.put("loginPsw", passwordStr);
		map.put("phoneType", phoneTypeStr);
		map.put("phoneVer", phoneVerStr);
		// Only the keys are logged, so the password stays out of the log.
		Log.i(TAG, "cb---map keys = " + map.keySet());
		return ServiceHttpConnect.callJSONEntity("api.vendor.example",
				"getServiceLogin", map, new IJSONAnalytic<DaoServiceLoginBean>() {
					@Override
					public DaoServiceLoginBean analytic(String results) {
						DaoServiceLoginBean loginInfo = new DaoServiceLoginBean();
						try {
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retLogin");
							loginInfo.setmIfSupport(jsonObject.getString("ifSuport"));
							loginInfo.setmLoginState(jsonObject.getString("loginSta"));
							loginInfo.setmRetReason(jsonObject.getString("retReason"));
							loginInfo.setmRetState(jsonObject.getString("retState"));
						} catch (JSONException e) {
							Log.i(TAG, "getLoginInfo JSONException = " + e.getMessage());
							loginInfo = null;
						}

						Log.i(TAG, "loginInfo = " + loginInfo);
						return loginInfo;
					}
				}, context);
	}

	/**
	 * Reads the same retLogin object as getLoginInfo but takes activeSta and activeCode in place
	 * of loginSta and retReason. This parser leaves the login state and reason fields unset.
	 */
	@Override
	public JSONEntity<DaoServiceLoginBean> getActiveInfo(String emailStr, String passwordStr, final Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("loginMail", emailStr);
		map.put("loginPsw", passwordStr);
		Log.i(TAG, "cb---map keys = " + map.keySet());
		return ServiceHttpConnect.callJSONEntity("api.vendor.example",
				"activation", map, new IJSONAnalytic<DaoServiceLoginBean>() {
					@Override
					public DaoServiceLoginBean analytic(String results) {
						DaoServiceLoginBean activeInfo = new DaoServiceLoginBean();
						try {
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retLogin");
							activeInfo.setmIfSupport(jsonObject.getString("ifSuport"));
							activeInfo.setActiveState(jsonObject.getString("activeSta"));
							activeInfo.setActiveCode(jsonObject.getString("activeCode"));
							activeInfo.setmRetState(jsonObject.getString("retState"));
						} catch (JSONException e) {
							Log.i(TAG, "getActiveInfo JSONException = " + e.getMessage());
							activeInfo = null;
						}
						Log.i(TAG, "ActiveInfo = " + activeInfo);
						return activeInfo;
					}
				}, context);
	}
}
