package com.dranovel.fxstationutility.manager.interfaces;

import android.content.Context;

import com.dranovel.fxstationutility.ui.activity.listener.INativeAccountListener;
import com.dranovel.fxstationutility.ui.bean.LoginBean;

/**
 * Local router account: login status, verification and login for the router at ip.
 */
public interface INativeAccountManager extends IObserver<INativeAccountListener> {

    void getLoginStatus(Context context);

    void verify(Context context);

    void login(String ip, LoginBean loginBean, Context context);
}
