/*
 * Logs in to the remote service and asks it for an account activation code through the
 * service-login DAO. Results are reported to one registered ServiceLoginManagerListener as one of
 * the four status constants plus a message. Login sends the phone's address, type and version with
 * the email and password. It then narrows the result by retState, ifSupport, loginState and
 * retReason, in that order. Activation sends only the email and password. On success it hands back
 * the code from the server as the message.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoServiceLoginBean;
import com.dranovel.fxstationutility.dao.interfaces.IServiceLoginDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.IServiceLoginManager;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceLoginManagerListener;
import com.dranovel.fxstationutility.utils.PhoneUtils;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

public class ServiceLoginManager implements IServiceLoginManager{
	private static final String TAG = "ServiceLoginManager";
	/**
	 * The shared instance returned by getServiceLoginManager is created at class load time.
	 */
	private static ServiceLoginManager mServiceLoginManager = new ServiceLoginManager();
	private ServiceLoginManagerListener mListener;
	private IServiceLoginDao mLoginDao;
	// 登陆成功
	public static final int LOGIN_SUCCESS = 1;
	// 登陆失败
	public static final int LOGIN_FAILED = 2;
	// 激活成功
	public static final int ACTIVE_SUCCESS = 3;
	// 激活失败
	public static final int ACTIVE_FAILED = 4;
	
	public ServiceLoginManager() {
		
		mLoginDao = SimpleFactory.simpleFactory.getServiceLoginDao();
	}
	
	public static ServiceLoginManager getServiceLoginManager() {
		
		return mServiceLoginManager;
	}
	@Override
	public boolean isListenerExisted(ServiceLoginManagerListener listener) {
		
		// Checks only whether the given listener is non-null; it does not compare it with the
		// stored one.
		return listener != null;
	}

	@Override
	public void addListener(ServiceLoginManagerListener listener) {
		
		mListener = listener;
	}
	@Override
	public void getLoginInfo(String email, String password, Context context) {
		
		// The address, phone type and phone version are gathered from the device on every call and
		// sent with the credentials.
		String macAddress = WifiInfoUtils.getPhoneMacInfo(context);
		String phoneType = PhoneUtils.getPhoneType();
		String phoneVersion = PhoneUtils.getPhoneVersion(context);
		JSONEntity<DaoServiceLoginBean> jsonEntity = mLoginDao.getLoginInfo(macAddress, email, password, phoneType, phoneVersion, context);
		Log.i(TAG, "cb---mac: " + macAddress + ", phoneType: " + phoneType + ", phoneVersion: " + phoneVersion);
		Log.i(TAG, "mListener = " + mListener);
		if(mListener == null) {
			
			return;
		}
		// A failed transport code gives LOGIN_FAILED with the entity's own description.
		if(!jsonEntity.getCode()) {
			mListener.onServiceLoginState(LOGIN_FAILED, jsonEntity.getDescription());
			return;
		}
		DaoServiceLoginBean loginBean = jsonEntity.getResults();
		// A missing result or a retState other than "1" is reported as can_not_login before
		// ifSupport is checked.
		if(loginBean == null || !loginBean.getmRetState().equals("1")) {
			mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.can_not_login));
		} else {
			if(loginBean.getmIfSupport().equals("1")) {
				// A loginState of "1" always means LOGIN_SUCCESS; retReason only chooses the
				// message, so "3" gives already_login and anything else gives login_success.
				if(loginBean.getmLoginState().equals("1")) {
					String msg;
					if(loginBean.getmRetReason().equals("3")) {
						// 当接口返回“您已经登陆了”时，显示“您已经登陆”（语义逻辑）
						msg = context.getResources().getString(R.string.already_login);
					} else {
						// 登陆成功
						msg = context.getResources().getString(R.string.login_success);
					}
					mListener.onServiceLoginState(LOGIN_SUCCESS, msg);
				} else {
					// 根据返回的错误原因进行显示
					if(loginBean.getmRetReason().equals("1")) {
						// 没有注册
						mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.not_register));
					} else if(loginBean.getmRetReason().equals("2")) {
						// 用户名或密码错误
						mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.username_wrong));
					} else if(loginBean.getmRetReason().equals("4")) {
						// 邮箱重复注册
						mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.mail_repeat));
					} else if(loginBean.getmRetReason().equals("5")) {
						// 此邮箱需要激活
						mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.need_activation));
					} else {
						// Any retReason not handled above, including "3" when loginState is not
						// "1", falls back to can_not_login.
						mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.can_not_login));
					}
				}
			} else {
				mListener.onServiceLoginState(LOGIN_FAILED, context.getResources().getString(R.string.service_version_not_match_app));
			}
		}
	}
	
	@Override
	public void removeListener(ServiceLoginManagerListener listener) {
		
		mListener = null;
	}
	@Override
	public void getActiveInfo(String email, String password, Context context) {
		
		// Activation sends no device information, unlike login, and the email is written to the
		// log.
		JSONEntity<DaoServiceLoginBean> jsonEntity = mLoginDao.getActiveInfo(email, password, context);
		Log.i(TAG, "cb---email: " + email + ", mListener = " + mListener);
		if(mListener == null) {
			return;
		}
		if(!jsonEntity.getCode()) {
			mListener.onServiceLoginState(ACTIVE_FAILED, jsonEntity.getDescription());
			return;
		}
		DaoServiceLoginBean activeBean = jsonEntity.getResults();
		// All three checks are joined, so a missing result, a bad retState and a missing ifSupport
		// all end in the same fixed "active failed" text.
		if(activeBean != null && activeBean.getmRetState().equals("1") && activeBean.getmIfSupport().equals("1")) {
			if(activeBean.getActiveState().equals("1")) {
				// On success the message field carries the activation code from the server, not
				// display text.
				String msg = activeBean.getActiveCode();
				mListener.onServiceLoginState(ACTIVE_SUCCESS, msg);
			} else {
				mListener.onServiceLoginState(ACTIVE_FAILED, "active failed");
			}
		} else {
			mListener.onServiceLoginState(ACTIVE_FAILED, "active failed");
		}
	}
}
