/*
 * Shows a router's status screen (addresses, network names, uptime, transfer rates, CPU and RAM
 * load, versions) and refreshes it from two broadcasts. One carries a ready StationInfoBean that
 * is rendered at once. The other starts a background request to the station info manager for the
 * router IP stored in the database, behind a spinner. The manager answers through
 * onGetStationInfoCallback, which renders on the main thread, closes the spinner and toasts the
 * message.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.IStationInfoManager;
import com.dranovel.fxstationutility.ui.activity.listener.StationInfoManagerListener;
import com.dranovel.fxstationutility.ui.bean.StationBean;
import com.dranovel.fxstationutility.ui.bean.StationInfoBean;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

import java.util.List;

public class StatusActivity extends BaseActivity implements StationInfoManagerListener{
	
	protected static final String TAG = StatusActivity.class.getName();
	private TextView mFirmVersionTextView;
	private TextView mHardwareTextView;
	/**
	 * Device model from the last status broadcast; set to null after a successful refresh when the
	 * cloud login flag is false.
	 */
	protected String mDeviceModel;
	private TextView mStatusRemoteIPTextView;
	private TextView mStatusNativeIPTextView;
	private TextView mStatusNetNameTextView;
	private TextView mStatusGuestNameTextView;
	private TextView mStatusRuntimeTextView;
	private TextView mStatusUploadTextView;
	private TextView mStatusDownloadTextView;
	private TextView mStatusCpuTextView;
	private TextView mStatusRomTextView;
	private ImageView mConnectBgImgView;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Void> mGetStationInfoAsyncTask;
	private AsyncTask<Void, Void, Void> mGetMessageListAsyncTask;
	/**
	 * Manager obtained from SimpleFactory in onCreate; this activity attaches itself as listener
	 * only around a refresh.
	 */
	private IStationInfoManager mStationInfoManager;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.status_activity);
		// The receiver is registered here and unregistered in onDestroy, so it stays live for the
		// whole created lifetime, including while stopped.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI");
		filter.addAction("com.dranovel.fxstationutility.ACTION_UPDATE_DEVICE_STATUS");
		registerReceiver(mStatusReceiver, filter);
		mStationInfoManager = SimpleFactory.simpleFactory.getMainInfoManager();
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		mStatusRemoteIPTextView = (TextView) this.findViewById(R.id.status_remote_ip);
		mStatusNativeIPTextView = (TextView) this.findViewById(R.id.status_native_ip);
		mStatusNetNameTextView = (TextView) this.findViewById(R.id.status_netname);
		mStatusGuestNameTextView = (TextView) this.findViewById(R.id.status_guest_netname);
		mStatusRuntimeTextView = (TextView) this.findViewById(R.id.status_runtime_data);
		mStatusUploadTextView = (TextView) this.findViewById(R.id.status_upload_speed_data);
		mStatusDownloadTextView = (TextView) this.findViewById(R.id.status_download_speed_data);
		mStatusCpuTextView = (TextView) this.findViewById(R.id.status_cpu_data);
		mStatusRomTextView = (TextView) this.findViewById(R.id.status_rom_data);
		mFirmVersionTextView = (TextView) this.findViewById(R.id.status_firm_version);
		mHardwareTextView = (TextView) this.findViewById(R.id.status_hardware_data);
		mConnectBgImgView = (ImageView) this.findViewById(R.id.network_connect_status);
	
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering first stops broadcasts from starting a new refresh; removing the listener
		// keeps the manager from calling back into a destroyed activity.
		unregisterReceiver(mStatusReceiver);
		mStationInfoManager.removeListener(this);
		if (mGetMessageListAsyncTask != null) {
			mGetMessageListAsyncTask.cancel(true);
			mGetMessageListAsyncTask = null;
		}
		if (mGetStationInfoAsyncTask != null) {
			mGetStationInfoAsyncTask.cancel(true);
			mGetStationInfoAsyncTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onGetStationInfoCallback(final boolean state, final String msg,
			List<StationBean> wifiList, final StationInfoBean mainInfoBean) {
		// The manager may call from any thread, so all view and dialog work is posted to the main
		// thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (state) {
					updateViewData(mainInfoBean);
					// The cloud login flag lives in login_pref under service_login_pref and
					// defaults to false, so with no saved value mDeviceModel is cleared.
					SharedPreferences sp = getSharedPreferences(
							"login_pref",
							MODE_PRIVATE);
					boolean isCloudLogin = sp
							.getBoolean(
									"service_login_pref",
									false);

					if (isCloudLogin) {
						Log.d(TAG, "notify database changes");
					} else {
						mDeviceModel = null;
					}
				}
				// Reached on success and failure alike, so dismissal is attempted and the message
				// shown even when state is false.
				dismissProgressDialog();
				Log.d(TAG, "state is " + state + ", msg is " + msg);
				Toast.makeText(
						StatusActivity.this,
						msg,
						Toast.LENGTH_SHORT)
						.show();
				
			}
		});
	}
	
	BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "action:" + action);
			// UPDATE_STATUS_UI renders the bean carried in the intent with no network call;
			// UPDATE_DEVICE_STATUS fetches fresh data through updateStationInfo. Any other action
			// is ignored.
			if ("com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI".equals(action)) {
				StationInfoBean stationInfo = (StationInfoBean)intent.getSerializableExtra("com.dranovel.fxstationutility.extra.STAION_BEAN");
				mDeviceModel = intent.getStringExtra("com.dranovel.fxstationutility.extra.DEVICE_MODE");
				if (stationInfo != null) {
					updateViewData(stationInfo);
				} else {
	    			Log.e(TAG, "ACTION_UPDATE_STATUS_UI StationInfoBean is null");
				}
				
			} else if ("com.dranovel.fxstationutility.ACTION_UPDATE_DEVICE_STATUS"
					.equals(action)) {
				updateStationInfo();
			}
			
		}
	};
	
	private void updateViewData(StationInfoBean bean) {
		String remoteIp = bean.getWanIP();
		Log.d(TAG, "updateViewData remoteIp:"+remoteIp);
		// Only the exact empty string counts as disconnected: it swaps in the unconnect_remote
		// text and the off background; any other value, shown as is, selects the on background.
		if ("".equals(remoteIp)) {
			remoteIp = this.getResources().getString(R.string.unconnect_remote);
			 mConnectBgImgView.setBackgroundResource(R.drawable.bg_list_off);
		} else {
			 mConnectBgImgView.setBackgroundResource(R.drawable.bg_list_on);
		}
		mStatusRemoteIPTextView.setText(remoteIp);
		mStatusNativeIPTextView.setText(bean.getLanIP());
		mStatusNetNameTextView.setText(bean.getSsidMain());
		mStatusGuestNameTextView.setText(bean.getSsidOther());
		mStatusRuntimeTextView.setText(bean.getUpTime());
		// Units are appended to the raw values, e.g. an up rate of 120 shows as "120 KB/s" and a
		// CPU load of 35 as "35%".
		mStatusUploadTextView.setText(bean.getUpRate()+" KB/s");
		mStatusDownloadTextView.setText(bean.getDownRate()+" KB/s");
		mStatusCpuTextView.setText(bean.getCpuLoad()+"%");
		mStatusRomTextView.setText(bean.getRamLoad()+"%");
		mFirmVersionTextView.setText(""+bean.getSoftwareVersion());
		mHardwareTextView.setText(""+bean.getHardwareVersion());
	}
	
	
	private void updateStationInfo() {
		showProgressDialog();
		// The listener is attached in doInBackground and detached in onPostExecute on the main
		// thread, so it is registered only while this task runs.
		mGetStationInfoAsyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPostExecute(Void result) {
				mStationInfoManager.removeListener(StatusActivity.this);
				super.onPostExecute(result);
			}

			@Override
			protected Void doInBackground(Void... params) {
				mStationInfoManager.addListener(StatusActivity.this);
				String homeIP = DataBaseUtils.getCurrentManagerRouterIP(StatusActivity.this);
				mStationInfoManager.getStationInfo(
						homeIP, StatusActivity.this, false);
				return null;
			}
		};
		mGetStationInfoAsyncTask.execute();
	}
	
	private void dismissProgressDialog() {
		// The dialog was built on the parent activity, so it is dismissed only while that parent
		// exists and is not finishing; otherwise the field keeps its reference.
		if (getParent() != null && !getParent().isFinishing()) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			// Built on the parent activity as context; an existing dialog is reused and only its
			// message reset.
			mProgressDialog = new ProgressDialog(this.getParent());
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
		}

		String msg = this.getResources().getString(R.string.get_data_str);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}
}
