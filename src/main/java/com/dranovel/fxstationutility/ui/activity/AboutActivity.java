/*
 * Shows the app's version name and an update row. A red dot on that row is shown when the stored
 * "SERVER" number is above "VERSION". Tapping the row runs a manual update check on a worker
 * thread.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.update.UpdateManager;

public class AboutActivity extends BaseActivity implements MainTopBar.OnBackClickListener,
		View.OnClickListener {
	private static final String TAG = AboutActivity.class.getName();
	private MainTopBar topBar;
	private TextView mVersionTextView;
	private RelativeLayout mOTALayout;
	private ImageView mImageUpdate;
	SharedPreferences mSharePrefUpdate;
	private int server;
	private int version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

		initViews();
	}

	private void initViews() {
		// topbar
		topBar = (MainTopBar) findViewById(R.id.top_bar);
		topBar.disableRightImg();
		topBar.setHomeImgGone();
		topBar.setTitleName(R.string.about_title);
		topBar.setOnBackClickListener(this);

		mVersionTextView = (TextView) findViewById(R.id.version_view);
		mVersionTextView.setText(getVersion());

		mOTALayout = (RelativeLayout) findViewById(R.id.version_update_linear);
		mOTALayout.setOnClickListener(this);

		mImageUpdate = (ImageView) findViewById(R.id.show_redpot);
		// "SHOW_POT" holds the two numbers that control the red dot.
		mSharePrefUpdate = getSharedPreferences("SHOW_POT", MODE_PRIVATE);

		// Both values default to 0, so the dot stays hidden until SERVER is stored above VERSION;
		// for example, SERVER 3 and VERSION 2 show it.
		server = mSharePrefUpdate.getInt("SERVER", 0);
		version = mSharePrefUpdate.getInt("VERSION", 0);

		Log.e("cb", "server is " + server + ", version is " + version);

		if (server > version) {
			mImageUpdate.setVisibility(View.VISIBLE);
		} else {
			mImageUpdate.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	public String getVersion() {
		String strVersion = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// Takes versionName from the package's own PackageInfo, with flags 0.
			strVersion = pi.versionName;
		} catch (Exception e) {
			Log.e(TAG, "getPackageManager() exception");
			strVersion = getString(R.string.unknown_version);
		}
		return strVersion;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.version_update_linear:
			Log.d(TAG, "cb--onClick: R.id.version_update_linear");

			// Each tap starts a HandlerThread that quits after its check, so the update check runs
			// off the UI thread.
			final HandlerThread thread = new HandlerThread("thread");
			thread.start();
			// Bound to the worker thread's looper, so handleMessage and the update check run on
			// that thread.
			Handler handler = new Handler(thread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// UpdateManager receives this activity and is built fresh for each tap.
					UpdateManager updateManager = new UpdateManager(
							AboutActivity.this);
					updateManager.manualCheckUpdate();
					// Quitting ends the looper, so the thread finishes after this single message.
					thread.quit();

				}
			};
			// The message only wakes the handler; handleMessage never reads its what value.
			handler.sendEmptyMessage(1);
			break;
		}
	}
}
