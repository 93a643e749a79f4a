/*
 * Lists the clients connected to the managed router and lets the user open a client's details or
 * the black list. getData runs on every onResume and on every "ACTION_UPDATE_STATUS_UI" broadcast.
 * It may show a spinner, then uses an AsyncTask to wait 3 s and ask the client list manager for
 * the list. The manager answers through getClientList, which builds or refreshes the adapter on
 * the UI thread. The receiver registered in onCreate is unregistered in onDestroy, together with
 * the listener.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.IClientListManager;
import com.dranovel.fxstationutility.ui.activity.listener.ClientListManagerListener;
import com.dranovel.fxstationutility.ui.bean.ClientListAdpater;
import com.dranovel.fxstationutility.ui.bean.ConnectDeviceInfo;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

import java.util.List;

public class ClientActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ClientListManagerListener {
    protected static final String TAG = ClientActivity.class.getName();
    private ClientListAdpater adapter;
    private ListView clientListView;
    private TextView clientBlackList;
    private IClientListManager mClientListManager;
    private ProgressDialog mProgressDialog;
    /**
     * Both login flags are read once in initViews, so a later change in "login_pref" is not seen
     * until the activity is created again.
     */
    private boolean nativeLoginFlag;
    private boolean serviceLoginFlag;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.client_activity);
		mClientListManager = SimpleFactory.simpleFactory.getClientListManager();
		mClientListManager.addListener(this);
		initViews();
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI");
		this.registerReceiver(mReceiver, filter);
	}
	
	private void initViews() {
		clientListView = (ListView) findViewById(R.id.client_list);
		clientListView.setOnItemClickListener(this);
		
		clientBlackList = (TextView) findViewById(R.id.client_blacklist);
		clientBlackList.setOnClickListener(this);
		
		// Both flags default to false when missing.
		nativeLoginFlag = getSharedPreferences("login_pref", Context.MODE_PRIVATE).getBoolean("native_login_pref", false);
        serviceLoginFlag = getSharedPreferences("login_pref", Context.MODE_PRIVATE).getBoolean("service_login_pref", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		Intent intent = new Intent();
		// The extras are the CharSequence values from the row's text views, so the detail screen
		// gets exactly what the row shows.
		intent.putExtra("client_ip", ((TextView) view.findViewById(R.id.client_ip_address)).getText());
		intent.putExtra("client_mac", ((TextView) view.findViewById(R.id.client_mac_address)).getText());
		intent.putExtra("client_time", ((TextView) view.findViewById(R.id.client_connect_time)).getText());
		intent.putExtra("client_name", ((TextView) view.findViewById(R.id.client_name)).getText());
		intent.setClass(this, ClientDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(this, BlackListActivity.class);
		startActivity(intent);
	}

	@Override
	public void getClientList(final boolean isGet, final String msg,
			final List<ConnectDeviceInfo> deviceInfoList) {
		// The spinner is hidden before the list is applied, and msg is shown whether or not the
		// fetch succeeded.
		dismissProgressDialog();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isGet) {
					// The first successful result binds a new adapter; later results update it in
					// place.
					if (adapter == null) {
						adapter = new ClientListAdpater(ClientActivity.this, deviceInfoList);
						clientListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged(deviceInfoList);
					}
				} 
				Toast.makeText(ClientActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getData() {
	    // The spinner is shown only when HomeView.getCurActivityID() returns 1; otherwise the
	    // fetch runs without it.
	    if (HomeView.getCurActivityID() == 1) {
            showProgressDialog();
            
        } else {
            Log.d(TAG, "getData don't show progress bar");
        }
		
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
			    /* 
	             * 添加3s延时
	             */
	            try {
	                // The delay runs on the worker thread; if the thread is interrupted, only a
	                // log line is written and the fetch still goes ahead.
	                Thread.currentThread().sleep(3000);
                } catch (InterruptedException e) {
                	Log.e(TAG, "InterruptedException----");
                }
			    
				// Only the case serviceLoginFlag false and nativeLoginFlag true passes a null IP;
				// every other combination, for example both true, passes the current router IP.
				if (!serviceLoginFlag && nativeLoginFlag) {
				    mClientListManager.getClientList(null, ClientActivity.this);
                } else {
                    // The router IP is read when each task runs, so a router change is picked up
                    // on the next fetch.
                    String homeIp = DataBaseUtils.getCurrentManagerRouterIP(ClientActivity.this);
                    mClientListManager.getClientList(homeIp, ClientActivity.this);
                }
				return null;
			}
		};
		asyncTask.execute();
	}
	
	// 监听广播 用于更新UI
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "action:" + action);
			if ("com.dranovel.fxstationutility.ACTION_UPDATE_STATUS_UI".equals(action)) {
				// Each matching broadcast starts another delayed fetch, even if one is still
				// pending.
				getData();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The listener and receiver are released before super.onDestroy.
		mClientListManager.removeListener(null);
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			// This dialog is built on the parent activity, whereas BlackListActivity builds its
			// dialog on itself.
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
