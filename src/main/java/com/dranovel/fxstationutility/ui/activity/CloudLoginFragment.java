/*
 * Cloud account login screen: it validates the typed email and password, sends a login request
 * through the service login manager on a background AsyncTask and reacts to the manager's
 * callbacks. A checkbox can store the typed email and password in the savepassword preferences,
 * and a successful login records the email in the EmailAddress preferences so the field can be
 * pre-filled later. When a login failure message equals the need_activation string, the same
 * credentials are sent again as an activation request, and an activation reply is written as a
 * message row through the StationMessage content provider. The register button replaces this
 * fragment with CloudRegisterFragment in main_layout.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.ServiceLoginManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceLoginManager;
import com.dranovel.fxstationutility.provider.StationMessage;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceLoginManagerListener;
import com.dranovel.fxstationutility.utils.Base64Encoder;
import com.dranovel.fxstationutility.utils.Constants;
import com.dranovel.fxstationutility.utils.RegexUtils;

public class CloudLoginFragment extends Fragment implements ServiceLoginManagerListener, View.OnClickListener {

    private static final String TAG = "CloudLoginFragment";
    private IServiceLoginManager mServiceLoginManager;
    /**
     * Kept so the activation task started after a need_activation failure is held by the fragment.
     */
    private AsyncTask<Void, Void, Void> mActiveAsyncTask;
    private AsyncTask<Void, Void, Void> mLoginAsyncTask;
    /**
     * Holds lastCloudEmailAddress, written only after a successful login.
     */
    private SharedPreferences mEmailPref;
    private View mLayout;
    private EditText mEmailEdit;
    private EditText mPasswordEdit;
    private Button mLoginBtn;
    private Button mRegisterBtn;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the remember-password state: keys email, password and check, where check is "Y" or
     * "N".
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private CheckBox checkBox;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so mEmailEdit already exists; a stored last email replaces the
        // email that onCreateView may have restored from savepassword.
        super.onActivityCreated(savedInstanceState);
        mServiceLoginManager = SimpleFactory.simpleFactory.getServiceLoginManager();  
        mEmailPref = getActivity().getSharedPreferences("EmailAddress",
                Context.MODE_APPEND);
        String email = mEmailPref.getString("lastCloudEmailAddress", "none");
        if (email != "none") {
            mEmailEdit.setText(email);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.cloud_login_fragment, container, false);
        mEmailEdit = (EditText) mLayout.findViewById(R.id.cloud_login_email);
        mPasswordEdit = (EditText) mLayout.findViewById(R.id.cloud_login_password);
        mLoginBtn = (Button) mLayout.findViewById(R.id.cloud_login_button);
        mLoginBtn.setOnClickListener(this);
        mRegisterBtn = (Button) mLayout.findViewById(R.id.cloud_register_button);
        mRegisterBtn.setOnClickListener(this);
        Log.d(TAG, "checkbox---------star");
        checkBox=(CheckBox)mLayout.findViewById(R.id.cloud_save_password);
        Log.d(TAG, "sp---------star");
        sp = getActivity().getSharedPreferences("savepassword", Context.MODE_PRIVATE);
        Log.d(TAG, "sp---------end");
        // Only the exact value "Y" restores the saved email and password and ticks the box; any
        // other value leaves the fields as inflated.
        if ("Y".equals(sp.getString("check", ""))) {
            mEmailEdit.setText(sp.getString("email", ""));
            mPasswordEdit.setText(sp.getString("password", ""));
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = sp.edit();
                // Saving needs the box ticked and at least one field non-empty; e.g. ticking with
                // both fields empty takes the else branch, blanks both values and sets check to
                // "N". The values stored are those in the fields at the moment of the tap.
                if (checkBox.isChecked() && (!"".equals(mEmailEdit.getText().toString()) || !""
                        .equals(mPasswordEdit.getText().toString()))) {
                    editor.putString("email", mEmailEdit.getText().toString());
                    editor.putString("password", mPasswordEdit.getText().toString());
                    editor.putString("check", "Y");
                    Log.d(TAG, "checkbox---------checked");
                } else {
                    editor.putString("email", "");
                    editor.putString("password", "");
                    editor.putString("check", "N");
                    Log.d(TAG, "checkbox---------unchecked");
                }
                editor.commit();
            }
        });
        Log.d(TAG, "checkbox---------end");
        return mLayout;
    }
    
    
    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cloud_login_button:
                // Hides the soft keyboard before any alert or progress dialog appears.
                hideInputMethod(mLoginBtn);
                
                final String email = mEmailEdit.getText().toString();
                final String psd = mPasswordEdit.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                
                // Checks run in order and stop at the first failure: both fields non-empty,
                // RegexUtils.isNoBlankSpace on both plus no '%' in the email,
                // RegexUtils.checkEmail, then at most 32 characters each; e.g. a 33-character
                // password passes the first three checks and gets the length alert.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(psd)) {
                    if ((!RegexUtils.isNoBlankSpace(email)) || (!RegexUtils.isNoBlankSpace(psd)) || email.contains("%")) {
                        builder.setTitle(getResources().getString(R.string.alert_title))
                        .setMessage(getResources().getString(R.string.email_wrong))
                        .setNegativeButton(getResources().getString(R.string.cancel_str),
                                null).create().show();
                    }else if(!RegexUtils.checkEmail(email)) {
                        builder.setTitle(getResources().getString(R.string.alert_title))
                        .setMessage(getResources().getString(R.string.data_not_support))
                        .setNegativeButton(getResources().getString(R.string.cancel_str),
                                null).create().show();
                    } else{
                        // The limit applies to the raw password; only after it passes is the
                        // password Base64-encoded from its default-charset bytes and sent with the
                        // login request.
                        if (email.length() > 32 || psd.length() > 32) {
                            builder.setTitle(getResources().getString(R.string.alert_title))
                            .setMessage(getResources().getString(R.string.length_beyond_the_limit))
                            .setNegativeButton(getResources().getString(R.string.cancel_str),
                                    null).create().show();
                            return;
                        }
                        // 显示进度对话框
                        showProgressDialog(Constants.Login);
                        // 发送登陆请求
                        login(email, Base64Encoder.encode(psd.getBytes()));
                    }
                    
                } else {
                    builder.setTitle(getResources().getString(R.string.alert_title))
                            .setMessage(
                                    getResources().getString(R.string.service_content_not_null))
                            .setNegativeButton(getResources().getString(R.string.cancel_str),
                                    null).create().show();
                }
                
                break;
            case R.id.cloud_register_button:
                // A fresh registration fragment replaces whatever is in main_layout; no back-stack
                // entry is added, so this login fragment is not kept to return to.
                CloudRegisterFragment registerFragment = new CloudRegisterFragment();
                getFragmentManager()
                    .beginTransaction() 
                    .replace(R.id.main_layout, registerFragment)
                    .commit();
                break;
        }
    }
    
    // 请求登陆
    private void login(final String email, final String password) {
        // The listener is registered inside doInBackground, just before the request, so the reply
        // for this login reaches onServiceLoginState; onPostExecute only logs and does not
        // unregister.
        mLoginAsyncTask = new AsyncTask<Void, Void, Void>(){           

            @Override
            protected void onPostExecute(Void result) {
                Log.d(TAG, "login end");
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                mServiceLoginManager.addListener(CloudLoginFragment.this);
                mServiceLoginManager.getLoginInfo(email, password, getActivity());
                return null;
            }
        };
        mLoginAsyncTask.execute();
    }
    
    /**
     * Does nothing when the InputMethodManager or the view is null.
     */
    private void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    private void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
    
    /**
     * The dialog is built once and reused; type picks the text, Constants.Login giving login_alert
     * and any other value check_alert. Unlike the client detail spinner, this one can be cancelled
     * by the user.
     */
    private void showProgressDialog(int type) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity().getParent());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(true);
        }
        String msg;
        if (type == Constants.Login)
            msg = getResources().getString(R.string.login_alert);
        else
            msg = getResources().getString(R.string.check_alert);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void onServiceLoginState(final int state, final String msg) {
        // the reply may come after the page has been left
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The callback may arrive on a background thread, so all UI work is posted to the main
        // thread.
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // Dismissed for every state, including values that match none of the branches
                // below.
                dismissProgressDialog();
                // 登陆成功
                if(state == ServiceLoginManager.LOGIN_SUCCESS) { 
                    Log.d(TAG, "save the last loginer: " + mEmailEdit.getText().toString());
                    // The email saved and passed to MainActivity is read from the field when the
                    // reply arrives, not taken from the request that was sent.
                    SharedPreferences.Editor editor = mEmailPref.edit();
                    editor.putString("lastCloudEmailAddress", mEmailEdit.getText().toString());
                    editor.commit();
                    
                    Intent loginIntent = new Intent();
                    loginIntent.putExtra("login_flag", Constants.SERVICE_LOGIN_FLAG);
                    loginIntent.putExtra("loginEmail", mEmailEdit.getText().toString());
                    loginIntent.setClass(getActivity(), MainActivity.class);
                    startActivity(loginIntent);
                    getActivity().finish();                        
                }else if(state == ServiceLoginManager.LOGIN_FAILED) { // 登陆出错 
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    // Activation starts only when the failure text equals the need_activation
                    // resource exactly; the password is re-read from the field and Base64-encoded
                    // the same way as for login.
                    if(msg.equals(getString(R.string.need_activation))) {
                        Log.d(TAG, "call activeAccount");
                        activeAccount(mEmailEdit.getText().toString(), 
                                Base64Encoder.encode(mPasswordEdit.getText().toString().getBytes()));
                    }
                }else if(state == ServiceLoginManager.ACTIVE_SUCCESS) { // 激活信息
                    // msg becomes the format argument of active_content, and the result is stored
                    // in the message list instead of being shown on screen.
                    insertActiveCode(getActivity(), getString(R.string.account_active), 
                            getString(R.string.active_content, msg));
                }else if(state == ServiceLoginManager.ACTIVE_FAILED) { // 账号未激活
                    Toast.makeText(getActivity(), getString(R.string.not_active), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    // 将激活信息写入消息列表
    private void insertActiveCode(Context context, String title, String content) {
        // Inserts one row with is_new and is_read both "0", empty mac and type, and the given
        // title and content at StationMessage.CONTENT_URI.
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("is_new", "0");
        values.put("is_read", "0");
        values.put("content", content);
        values.put("title", title);
        values.put("mac", "");
        values.put("type", "");

        contentResolver.insert(StationMessage.CONTENT_URI,
                values);
    }
    
    
    // 激活账号
    private void activeAccount(final String email, final String password) {
        // The listener is added only if it is not already registered, since login() may have left
        // it in place; onPostExecute then removes it once getActiveInfo has returned, and a later
        // login tap registers it again.
        mActiveAsyncTask = new AsyncTask<Void, Void, Void>(){
 
            @Override
            protected void onPostExecute(Void result) {
                Log.d(TAG, "active end");
                mServiceLoginManager.removeListener(CloudLoginFragment.this);
                super.onPostExecute(result);
            }
            
            @Override
            protected Void doInBackground(Void... params) {
                if(!mServiceLoginManager.isListenerExisted(CloudLoginFragment.this)) {
                    Log.d(TAG, "activeAccount---addListener");
                    mServiceLoginManager.addListener(CloudLoginFragment.this);
                }
                mServiceLoginManager.getActiveInfo(email, password, getActivity());
                return null;
            }
        };
        mActiveAsyncTask.execute();
    }
    

}
