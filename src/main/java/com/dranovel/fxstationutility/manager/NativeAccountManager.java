/*
 * Runs the router account checks and login, and broadcasts each outcome to every registered
 * listener. Listeners are kept in a list, so several screens can observe the same lazily created
 * shared instance. Each public operation calls the account DAO synchronously and then notifies all
 * listeners through the notify helper for that callback kind. verify reports whether the router
 * model is supported, getLoginStatus reports whether a first login is still allowed, and login
 * submits the credentials.
 */
package com.dranovel.fxstationutility.manager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.bean.DaoLoginResult;
import com.dranovel.fxstationutility.bean.DaoLoginStatus;
import com.dranovel.fxstationutility.bean.RouterInfo;
import com.dranovel.fxstationutility.dao.interfaces.INativeAccountDao;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.manager.interfaces.INativeAccountManager;
import com.dranovel.fxstationutility.ui.activity.LoginActivity;
import com.dranovel.fxstationutility.ui.activity.listener.INativeAccountListener;
import com.dranovel.fxstationutility.ui.bean.LoginBean;
import com.dranovel.fxstationutility.utils.Constants;

import java.util.ArrayList;
import java.util.Iterator;

public class NativeAccountManager implements INativeAccountManager {

    private static final String TAG = "NativeLoginManager";

    /**
     * Created on the first getNativeAccountManager call rather than when the class loads.
     */
    private static NativeAccountManager sNativeAccountManager;

    private INativeAccountDao mNativeAccountDao;

    /**
     * ArrayList accepts the same listener twice, and it is then notified twice. removeListener
     * takes out only one occurrence.
     */
    private ArrayList<INativeAccountListener> mListener = new ArrayList<INativeAccountListener>();

    public NativeAccountManager() {
        mNativeAccountDao = SimpleFactory.simpleFactory.getNativeAccountDao();
    }

    public static INativeAccountManager getNativeAccountManager() {
        if (sNativeAccountManager == null) {
            sNativeAccountManager = new NativeAccountManager();
        }
        return sNativeAccountManager;
    }

    @Override
    public void addListener(INativeAccountListener listener) {
        mListener.add(listener);
    }

    @Override
    public void removeListener(INativeAccountListener listener) {
        // result is false when the listener was not registered, and that case is only logged.
        boolean result = mListener.remove(listener);
        Log.d(TAG, "removeListener result:" + result);
    }

    private void notifyLoginState(boolean success, String description) {
        // Callbacks must not add or remove listeners, because the list's own fail-fast iterator
        // would throw ConcurrentModificationException.
        for (Iterator<INativeAccountListener> iterators = mListener.iterator(); iterators
                .hasNext();) {
            INativeAccountListener listener = iterators.next();
            listener.onLoginCallback(success, description);
        }
    }

    @Override
    public void login(String ip, LoginBean loginBean, Context context) {
        // Any NullPointerException raised in this block is caught below. Instead of notifying
        // listeners, the parent LoginActivity of the context is switched to SERVICE_LOGIN_FLAG, so
        // the context must be an Activity whose parent is a LoginActivity.
        try{
            JSONEntity<DaoLoginResult> loginResultEntity = mNativeAccountDao.login(ip, loginBean.getUsername(), loginBean.getPassword(),context);
            Log.i(TAG, "mListener = " + mListener);
            if (loginResultEntity.getCode()) {
                DaoLoginResult loginResult = loginResultEntity.getResults();
                // Resources are fetched only after a successful entity. A failed request reports
                // the DAO's own description instead.
                Resources resources = context.getResources();
                Log.d(TAG, "login result:" + loginResult);
                // A null result or a false status gives can_not_login, which is kept apart from a
                // wrong-credential reply.
                if (null != loginResult && loginResult.getLoginStatus()) {// 请求获取路由器登录返回
                    Log.d(TAG, "login result:" + loginResult.getResult());
                    // Any result text containing "OK" counts as success.
                    if (loginResult.getResult() != null && loginResult.getResult().contains("OK")) {// 登录成功
                        // The "OK" match is case-sensitive, so a reply such as "ok", or a null
                        // result text, goes to login_failed.
                        notifyLoginState(true, resources.getString(R.string.login_success));
                    } else {// 用户名或密码不对
                        notifyLoginState(false, resources.getString(R.string.login_failed));
                    }
                } else {// 请求信息失败
                    notifyLoginState(false, resources.getString(R.string.can_not_login));
                }
            } else {// 登录失败
                Log.d(TAG, "login jsonEntity.getCode() is false");
                notifyLoginState(false, loginResultEntity.getDescription());
            }
        }catch(NullPointerException e){
            // Switch the login type of the parent activity.
            ((LoginActivity)((android.app.Activity)context).getParent()).switchLoginType(Constants.SERVICE_LOGIN_FLAG);
        }

    }

    private void notifyVerifyResult(boolean usable, String description, String model) {
        for (Iterator<INativeAccountListener> iterators = mListener.iterator(); iterators
                .hasNext();) {
            INativeAccountListener listener = iterators.next();
            listener.onVerifyCallback(usable, description, model);
        }
    }

    @Override
    public void verify(Context context) {

        Resources resources = context.getResources();
        JSONEntity<RouterInfo> verifyResultEntity = mNativeAccountDao.verify(context);
        // Only a supported router passes its real model. In every failure case, listeners get the
        // other_device text in place of the model.
        if (verifyResultEntity.getCode()) {
            RouterInfo routerInfo = verifyResultEntity.getResults();
            if (null != routerInfo && routerInfo.isSupported()) {
                notifyVerifyResult(true, resources.getString(R.string.can_login), routerInfo.getModel());
            } else {
                notifyVerifyResult(false, resources.getString(R.string.can_not_login),
                        resources.getString(R.string.other_device));
            }
        } else {
            Log.d(TAG, "verify jsonEntity.getCode() is false");
            notifyVerifyResult(false,
                    verifyResultEntity.getDescription(),
                    resources.getString(R.string.other_device));
        }
    }

    private void notifyGetLoginStatusCallback(boolean canLogin, String description, String routerMac,
            String routerModel) {
        Iterator<INativeAccountListener> iterators = null;
        for (iterators = mListener.iterator(); iterators.hasNext();) {
            INativeAccountListener listener = iterators.next();
            listener.onGetLoginStatusCallback(canLogin, description, routerMac, routerModel);
        }
    }

    @Override
    public void getLoginStatus(Context context) {
        JSONEntity<DaoLoginStatus> loginStatusEntity = mNativeAccountDao
                .getLoginStatus(context);
        Log.i(TAG, "getLoginStatus jsonEntity = " + loginStatusEntity);
        if (loginStatusEntity.getCode()) {
            Log.d(TAG, "getLoginStatus jsonEntity.getCode() is true");
            DaoLoginStatus loginStatus = loginStatusEntity.getResults();
            Resources resources = context.getResources();
            if (null != loginStatus) {// 请求获取路由器状态返回
                // Only status 0 together with hasLogined 0 reports canLogin true, and that
                // callback carries an empty description.
                if (loginStatus.getLoginStatus() == 0) {// 获取路由器状态成功
                    Log.d(TAG, "null != loginStatus && loginStatus.getLoginStatus() == 0");
                    if (loginStatus.getHasLogined() == 0) {// 没有登录过，可以登录无线安全项
                        Log.d(TAG, "loginStatus.getHasLogined() == 0");
                        notifyGetLoginStatusCallback(true, "", loginStatus.getMac(),
                                loginStatus.getModel());
                    } else {// 已经登录过
                        Log.d(TAG, "loginStatus.getHasLogined() != 0");
                        notifyGetLoginStatusCallback(false,
                                resources.getString(R.string.cannot_login_again),
                                loginStatus.getMac(), loginStatus.getModel());
                    }
                } else {// 请求信息失败
                    Log.d(TAG, "null == loginStatus || loginStatus.getLoginStatus() != 0");
                    // Even with a non-zero status, the reply's MAC and model are still forwarded.
                    // Only a failed or empty reply sends empty strings.
                    notifyGetLoginStatusCallback(false,
                            resources.getString(R.string.can_not_login),
                            loginStatus.getMac(), loginStatus.getModel());
                }
            } else {
                Log.d(TAG, "getLoginStatus loginStatus is null");
                notifyGetLoginStatusCallback(false, loginStatusEntity.getDescription(), "", "");
            }
        } else {// 获取路由器状态失败
            Log.d(TAG, "getLoginStatus jsonEntity.getCode() is false");
            notifyGetLoginStatusCallback(false, loginStatusEntity.getDescription(), "", "");
        }
    }
}
