/*
 * Lists blocked clients for the router that is currently managed, using the black list manager
 * from SimpleFactory. onStart reads the router IP and then starts a fetch on an AsyncTask. The
 * manager answers through onBlackList, which builds or refreshes the adapter on the UI thread. The
 * adapter receives the manager and homeIp so it can remove entries. The manager reports the result
 * through onRemoveBlack, which refetches the list after a 3 second delay when the removal
 * succeeds. Tapping a row opens ClientDetailActivity with that row's MAC.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.IBlackListManager;
import com.dranovel.fxstationutility.ui.activity.listener.BlackListListener;
import com.dranovel.fxstationutility.ui.bean.BlackListAdpater;
import com.dranovel.fxstationutility.ui.bean.BlackListItemBean;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

import java.util.List;

public class BlackListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, MainTopBar.OnBackClickListener,
		BlackListListener {
	private ListView blackListView;
	private BlackListAdpater adapter;
	private MainTopBar topBar;
	private IBlackListManager mBlackListManager;
	private ProgressDialog mProgressDialog;
	/**
	 * The router IP used for fetching and given to the adapter; it is null until the first
	 * onStart.
	 */
	private String homeIp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.blacklist_activity);
		mBlackListManager = SimpleFactory.simpleFactory.getBlackListManager();
		// Registered once, so both onBlackList and onRemoveBlack reach this activity.
		mBlackListManager.addListener(this);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		String ip = DataBaseUtils.getCurrentManagerRouterIP(this);
		// another router gets an adapter of its own, so removals go to it
		if (!TextUtils.equals(ip, homeIp)) {
			adapter = null;
		}
		// Stored before initData so the fetch and any new adapter use the current router.
		homeIp = ip;
		initData();
	}

	private void initViews() {
		blackListView = (ListView) findViewById(R.id.blacklist_view);
		blackListView.setOnItemClickListener(this);
		topBar = (MainTopBar) findViewById(R.id.top_bar);
		topBar.disableRightImg();
		topBar.setHomeImgGone();
		topBar.setOnBackClickListener(this);
		topBar.setTitleName(R.string.blacklist_title);
	}

	private void initData() {
		showProgressDialog();
		getBlackList(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.putExtra("client_mac", ((TextView) view.findViewById(
R.id.blacklist_mac_view)).getText());
		intent.setClass(this, ClientDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		Toast.makeText(this, "waiting for relizing...", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onBlackList(final boolean state, final String msg,
			final List<BlackListItemBean> blackList) {
		// The spinner is hidden on the calling thread before the list is applied, and msg is shown
		// whether state is true or false.
		dismissProgressDialog();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (state) {
					// The adapter is null on the first result and after a router change, so a new
					// adapter is bound; otherwise the existing one gets the new list.
					if (adapter == null) {
						adapter = new BlackListAdpater(BlackListActivity.this,
								blackList,mBlackListManager,homeIp);
						blackListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged(blackList);
					}
				} 
				Toast.makeText(BlackListActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onRemoveBlack(final boolean state,final String msg) {
        runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// This Handler is created inside a UI-thread runnable, so the delayed step also
				// runs on the main thread, 3000 ms later.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(state){
							// On success the spinner stays visible; the refetch's onBlackList
							// dismisses it.
							getBlackList(BlackListActivity.this);
						}else{
							dismissProgressDialog();
						}
						Toast.makeText(BlackListActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				}, 3000);
			}});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBlackListManager.removeListener(null);
	}
	
	private void getBlackList(final Context context) {
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// homeIp is read when the task runs, so it takes the value set by the latest
				// onStart.
				mBlackListManager.getBlackList(homeIp, context);
				return null;
			}
		};
		asyncTask.execute();
	}
	
	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	public void showProgressDialog() {
		// Built once and then reused, and it cannot be cancelled, so it stays until
		// dismissProgressDialog runs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
		}
		String msg = this.getResources().getString(R.string.get_data_str);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}
}
