/*
 * Local login tab embedded in LoginActivity, which it reaches through getParent. On creation it
 * verifies the router when Wi-Fi is active, or otherwise asks the parent to switch to the cloud
 * login. Verify and login each run an AsyncTask whose doInBackground adds this activity as a
 * listener of the native account manager and calls it, and whose onPostExecute removes it again.
 * Replies come through onVerifyCallback and onLoginCallback, which move to the UI thread and check
 * LoginActivity.sCurLoginType. The last username that logged in is kept in the "EmailAddress"
 * preferences and fills the username field on the next visit.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.INativeAccountManager;
import com.dranovel.fxstationutility.ui.activity.listener.INativeAccountListener;
import com.dranovel.fxstationutility.ui.bean.LoginBean;
import com.dranovel.fxstationutility.utils.Base64Encoder;
import com.dranovel.fxstationutility.utils.Constants;
import com.dranovel.fxstationutility.utils.RegexUtils;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

public class NativeLoginActivity extends BaseActivity implements INativeAccountListener, OnClickListener {

	private static final String TAG = "NativeLoginActivity";
	
	public static String ACTIVITY_ID = NativeLoginActivity.class.getName();
	
	private EditText 	mUsernameEdit;
    private EditText 	mPasswordEdit;
    private Button 	mVerifyButton;
    private Button		mLoginButton;
    private TextView	mDeviceModelTextView;
	
    /**
     * Both tasks are kept only so that onDestroy can cancel whichever is still running.
     */
    private AsyncTask<Void, Void, Void> mLoginAsyncTask;
    private AsyncTask<Void, Void, Void> mVerifyAsyncTask;
    
    private ProgressDialog	mProgressDialog;
    
    private INativeAccountManager mNativeAccountManager;
    
    /**
     * Holds the last successful username under "lastNativeEmailAddress", written only by
     * onLoginCallback on success.
     */
    private SharedPreferences mEmailPref;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.native_login_activity);
		
		mUsernameEdit = (EditText)findViewById(R.id.native_account_username);
        mPasswordEdit = (EditText)findViewById(R.id.native_account_password);
        mVerifyButton = (Button)findViewById(R.id.router_verify_button);
        mVerifyButton.setOnClickListener(this);
        mLoginButton = (Button)findViewById(R.id.native_login_button);
        mLoginButton.setOnClickListener(this);
        mDeviceModelTextView = (TextView)findViewById(R.id.device_model_text_view);
        
        // Manager shared through the factory's static instance; it must be assigned before
        // verifyRouter below uses it.
        mNativeAccountManager = SimpleFactory.simpleFactory.getNativeAccountManager();
        
        // Verification runs automatically on Wi-Fi; otherwise the parent switches to the cloud login.
        if (WifiInfoUtils.isWifiActive(this)) {
			// wifi was actived
        	showProgressDialog(Constants.Check);
			verifyRouter();
		} else {
			// wifi not actived
			Log.d(TAG, "not wifi connect");
			Toast.makeText(this, getResources().getString(R.string.not_wifi_network), Toast.LENGTH_LONG).show();
			((LoginActivity)getParent()).switchLoginType(Constants.SERVICE_LOGIN_FLAG);
		}

        mEmailPref = getSharedPreferences("EmailAddress", Context.MODE_APPEND);
        // "none" is the default that marks no saved username; any stored value prefills the field.
        String email = mEmailPref.getString("lastNativeEmailAddress", "none");
        
        if (email != "none") {
			mUsernameEdit.setText(email);
		}
        
	}
	
	@Override
    protected void onPause() {
        super.onPause();
     
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
	@Override
	protected void onDestroy() {
		// Removes the listener and cancels both tasks with interruption, so a reply arriving after
		// teardown does not reach this activity through the manager.
		mNativeAccountManager.removeListener(this);
		if(mLoginAsyncTask != null){
			mLoginAsyncTask.cancel(true);
			mLoginAsyncTask = null;
		}
		if(mVerifyAsyncTask != null){
			mVerifyAsyncTask.cancel(true);
			mVerifyAsyncTask = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onLoginCallback(final boolean state, final String msg) {
		Log.d(TAG, "onLoginCallback state:"+state+", msg:"+msg);
		
		// Results are acted on only while the local login is selected in the parent, so a
		// late reply after switching tabs is ignored.
		if (LoginActivity.sCurLoginType == Constants.NATIVE_LOGIN_FLAG) {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					dismissProgressDialog();
					
					if(state){
						// The username is saved only on a successful login; commit writes
						// synchronously before this screen is finished.
						SharedPreferences.Editor editor = mEmailPref.edit();
						editor.putString("lastNativeEmailAddress", mUsernameEdit.getText().toString());
						editor.commit();
						
						Intent loginIntent = new Intent();
						// MainActivity receives NATIVE_LOGIN_FLAG under "login_flag", marking this
						// login as local.
						loginIntent.putExtra("login_flag", Constants.NATIVE_LOGIN_FLAG);
						loginIntent.setClass(NativeLoginActivity.this, MainActivity.class);
						
						startActivity(loginIntent);
						finish();
					}else{
						Toast.makeText(NativeLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else{
			Log.d(TAG, "onLoginCallback current login type is cloud login");
		}
		
	}
	
	private void dismissProgressDialog() {
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
			// Clearing the field makes the next showProgressDialog build a fresh dialog.
			mProgressDialog = null;
		}
	}
	
	// Login shows the login message, anything else the verify message
	private void showProgressDialog(int type){
    	if(mProgressDialog == null){
    		// The dialog is built on the parent activity because this one is hosted inside
    		// LoginActivity; it is cancelable, so the user can dismiss it while waiting.
    		mProgressDialog = new ProgressDialog(this.getParent());
    		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		mProgressDialog.setIndeterminate(false);
    		mProgressDialog.setCancelable(true);
		}
		// For example, Constants.Check selects check_alert and Constants.Login selects
		// login_alert.
		String msg = getResources().getString(type == Constants.Login ? R.string.login_alert : R.string.check_alert);
		mProgressDialog.setMessage(msg);
    	mProgressDialog.show();
    }

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder;
		switch(v.getId()) {
		case R.id.router_verify_button:
			showProgressDialog(Constants.Check);
			verifyRouter();
			break;
		case R.id.native_login_button:
			hideInputMethod(mLoginButton);
			String userName = mUsernameEdit.getText().toString();
			String psd = mPasswordEdit.getText().toString();
			
			builder = new AlertDialog.Builder(this);
			
			// Three checks run in order, each showing an alert with only a cancel button and
			// returning before any request: empty fields, then blank spaces, then length. A
			// 33-character username passes the first two and stops at the third.
			if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(psd)){
				builder.setTitle(getResources().getString(R.string.alert_title))
				.setMessage(getResources().getString(R.string.content_not_null))
				.setNegativeButton(getResources().getString(R.string.cancel_str), null)
				.create().show();
				return ;
			}
			if(!RegexUtils.isNoBlankSpace(userName) || !RegexUtils.isNoBlankSpace(psd)){
				builder.setTitle(getResources().getString(R.string.alert_title))
				.setMessage(getResources().getString(R.string.username_wrong))
				.setNegativeButton(getResources().getString(R.string.cancel_str), null)
				.create().show();
				return ;
			}
			if(userName.length()>32||psd.length()>32){
				builder.setTitle(getResources().getString(R.string.alert_title))
				.setMessage(getResources().getString(R.string.length_beyond_the_limit))
				.setNegativeButton(getResources().getString(R.string.cancel_str), null)
				.create().show();
				return ;
			}
			
			LoginBean login = new LoginBean();
			login.setUsername(userName);
			// The password is Base64-encoded from its bytes in the platform default charset before
			// it is put in the bean.
			login.setPassword(Base64Encoder.encode(psd.getBytes()));
			showProgressDialog(Constants.Login);
			login(login);
			break;
		}	
	}

	private void login(final LoginBean loginBean) {
		mLoginAsyncTask = new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPostExecute(Void result) {
				Log.d(TAG, "login remove listener");
				mNativeAccountManager.removeListener(NativeLoginActivity.this);
				// The dialog is also dismissed here, so it closes when the background call returns
				// even if onLoginCallback has not dismissed it.
				dismissProgressDialog();
				super.onPostExecute(result);
			}

			@Override
			protected Void doInBackground(Void... params) {
				mNativeAccountManager.addListener(NativeLoginActivity.this);
				// The first argument is passed as an empty string for the local login.
				mNativeAccountManager.login("", loginBean, NativeLoginActivity.this);
				return null;
			}
		};
		mLoginAsyncTask.execute();
	}

	private void verifyRouter() {
		// Disabled until onVerifyCallback re-enables it, so clicking cannot start a second verify
		// while one is running.
		mVerifyButton.setEnabled(false);
		mVerifyAsyncTask = new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPostExecute(Void result) {
				
				Log.d(TAG, "verifyRouter remove listener");
				mNativeAccountManager.removeListener(NativeLoginActivity.this);
				super.onPostExecute(result);
			}

			@Override
			protected Void doInBackground(Void... params) {
				Log.d(TAG, "verifyRouter verify");
				mNativeAccountManager.addListener(NativeLoginActivity.this);
				mNativeAccountManager.verify(NativeLoginActivity.this);
				return null;
			}
			
		};
		mVerifyAsyncTask.execute();
		
	}
	
	@Override
	public void onVerifyCallback(final boolean isValid, String message, final String model) {
		Log.d(TAG, "onVerifyCallback isValid:"+isValid+", message:"+message+", model:"+model);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mVerifyButton.setEnabled(true);
				Log.d(TAG, "onVerifyCallback ((LoginActivity) getParent()).mLoginType:"+LoginActivity.sCurLoginType);
				// The dialog is dismissed only while the local login is selected in the parent.
				if (LoginActivity.sCurLoginType == Constants.NATIVE_LOGIN_FLAG) {
					dismissProgressDialog();
				}
				// Login is enabled only on a valid reply; an invalid router leaves it disabled and
				// offers the switch to the cloud login.
				mLoginButton.setEnabled(isValid);
				// The model text from the reply is shown whether or not the router is valid.
				mDeviceModelTextView.setText(model);
				
				if (!isValid && LoginActivity.sCurLoginType == Constants.NATIVE_LOGIN_FLAG) {
					new AlertDialog.Builder(NativeLoginActivity.this).
						setTitle(getResources().getString(R.string.native_account_login)).
						setMessage(getResources().getString(R.string.notsupport_native_login)).
						setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((LoginActivity)NativeLoginActivity.this.getParent()).switchLoginType(Constants.SERVICE_LOGIN_FLAG);
							}
						}).show();
					
				}
				
			}
		});
		
	}
	/**
	 * Required by INativeAccountListener; this screen does not act on login status replies.
	 */
	@Override
	public void onGetLoginStatusCallback(boolean state, String msg, String mac, String model) {
	}
	
	private void hideInputMethod(View view){
		// Hides the soft keyboard so the validation alerts and the progress dialog are not covered
		// by it.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && view != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back only finishes this activity.
		finish();
	}
}
