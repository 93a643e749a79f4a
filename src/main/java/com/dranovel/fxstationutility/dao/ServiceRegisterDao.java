/*
 * Wraps three registration requests made through ServiceHttpConnect. One reads the device's
 * register status from the Wi-Fi derived address; the other two check an email and register it
 * with a password on a fixed remote host. Each anonymous IJSONAnalytic reads one top-level object
 * of the reply and returns null for its bean when any expected key is missing. A single instance
 * is shared through getInstance.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoRegisterStatus;
import com.dranovel.fxstationutility.bean.DaoServiceRegisterBean;
import com.dranovel.fxstationutility.dao.interfaces.IServiceRegisterDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册信息DAO
 * 
 * 
 */
public class ServiceRegisterDao implements IServiceRegisterDao {

	private static final String TAG = "ServiceRegisterDao";
	private static ServiceRegisterDao sServiceRegisterDao = new ServiceRegisterDao();

	public static ServiceRegisterDao getInstance() {
		return sServiceRegisterDao;
	}

	@Override
	public JSONEntity<DaoRegisterStatus> getRegisterStatus(Context context) {
		// A null ip makes callJSONEntity take the address from the Wi-Fi connection, and no
		// parameters are sent.
		return ServiceHttpConnect.callJSONEntity(null,
				"getRegisterStatus", new IJSONAnalytic<DaoRegisterStatus>() {

					@Override
					public DaoRegisterStatus analytic(String results) {
						DaoRegisterStatus registerStatus = new DaoRegisterStatus();
						try {
							// JSON keys are case-sensitive, so the mixed-case names
							// ALREADYRegister and RegisterSTATUS must match the reply exactly.
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("retRegisterstatus");
							registerStatus.setHasRegistered(jsonObject.getInt("ALREADYRegister"));
							registerStatus.setRegisterStatus(jsonObject.getInt("RegisterSTATUS"));
							registerStatus.setMac(jsonObject.getString("MAC"));
							registerStatus.setModel(jsonObject.getString("MODEL"));
							registerStatus.setPassword(jsonObject.getString("PASSWORD"));
							registerStatus.setUsername(jsonObject.getString("USERNAME"));
						} catch (JSONException e) {
							Log.i(TAG, "getRegisterStatus JSONException = " + e.getMessage());
							registerStatus = null;
						}
						Log.i(TAG, "RegisterStatus = " + registerStatus);
						return registerStatus;
					}

				}, context);
	}

	/**
	 * Sends only mailAddress and reads checkState from the checkMail object. Unlike the other
	 * parsers here, a failure is printed as a stack trace and the result is not logged.
	 */
	@Override
	public JSONEntity<DaoServiceRegisterBean> getCheckEmailInfo(String emailStr, final Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();

		map.put("mailAddress", emailStr);

		return ServiceHttpConnect.callJSONEntity("api.vendor.example", "checkMail", map,
				new IJSONAnalytic<DaoServiceRegisterBean>() {
					@Override
					public DaoServiceRegisterBean analytic(String results) {
						DaoServiceRegisterBean checkEmailInfo = new DaoServiceRegisterBean();
						try {
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("checkMail");

							checkEmailInfo.setCheckState(jsonObject.getString("checkState"));

						} catch (JSONException e) {
							e.printStackTrace();
							checkEmailInfo = null;
						}

						return checkEmailInfo;
					}
				}, context);
	}

	/**
	 * Sends the mail address and password, then reads regReason and regState from the phoneReg
	 * object; if either is missing, the payload is null.
	 */
	@Override
	public JSONEntity<DaoServiceRegisterBean> getRegisterInfo(String emailStr, String passwordStr, final Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		
		map.put("mailAddress", emailStr);
		map.put("password", passwordStr);
		
		// Only the keys are logged, so the password stays out of the log.
		Log.i(TAG, "cb---map keys = " + map.keySet());
		return ServiceHttpConnect.callJSONEntity("api.vendor.example", "getServiceRegister", map,
				new IJSONAnalytic<DaoServiceRegisterBean>() {
					@Override
					public DaoServiceRegisterBean analytic(String results) {
						DaoServiceRegisterBean registerInfo = new DaoServiceRegisterBean();
						try {
							JSONObject jsonObject = (new JSONObject(results)).getJSONObject("phoneReg");
							
							registerInfo.setRegReason(jsonObject.getString("regReason"));
							registerInfo.setRegState(jsonObject.getString("regState"));
						} catch (JSONException e) {
							Log.i(TAG, "getRegisterInfo JSONException = " + e.getMessage());
							registerInfo = null;
						}

						Log.i(TAG, "RegisterInfo = " + registerInfo);
						return registerInfo;
					}
				}, context);
	}

}
