/*
 * Runs a background service that polls for router messages and raises a notification when a new
 * message row appears for the current router. After onStartCommand receives the action
 * "msg_received_service", getMsgHandler runs GET_MSG once every 60 seconds. Each run can start
 * getServerMessage, whose AsyncTask reads the router type, router version and login flag and asks
 * the message manager for the list. Separately, the ItemChangeObserver registered in onCreate
 * re-queries StationMessage on every change and notifies when the last row's is_new is "0".
 * onDestroy sets isStop so the handler stops rescheduling, cancels the running fetch, and
 * unregisters the observer and listener.
 */
package com.dranovel.fxstationutility.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.manager.ServiceMessageManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceMessageManager;
import com.dranovel.fxstationutility.provider.StationMessage;
import com.dranovel.fxstationutility.ui.activity.LoginActivity;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceMessageManagerListener;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

public class MsgService extends Service implements
		ServiceMessageManagerListener {

	private static final String TAG = "MsgService";
	private IServiceMessageManager mServiceMessageManager = ServiceMessageManager.getServiceMessageManager();
	/**
	 * Never reassigned here, so every showNotification call posts with ID 0 and replaces the
	 * notification already shown.
	 */
	private int mMsgNotificationID = 0;
	private ContentObserver mItemChandedObserver;
	/**
	 * Overwritten by each poll, so onDestroy can cancel only the most recent fetch.
	 */
	private AsyncTask<Void, Void, Void> mGetMsgListAsyncTask;
	/**
	 * Written only in onDestroy and read by the handler before it schedules the next poll.
	 */
	private boolean isStop = false;
	/**
	 * Ascending _id order puts the highest _id row last, which is the row onChange reads after
	 * moveToLast.
	 */
	private static final String STATION_MSG_SORT_ORDER = "_id";

	@Override
    public void onCreate() {
	    super.onCreate();
		// The Handler is created on the thread running onCreate, so onChange is delivered on that
		// thread's looper.
		mItemChandedObserver = new ItemChangeObserver(new Handler());
		// Passing true also reports changes on URIs below CONTENT_URI.
		getContentResolver().registerContentObserver(StationMessage.CONTENT_URI, true,
				mItemChandedObserver);
    }

	@Override
	public IBinder onBind(Intent arg0) {
		Log.e(TAG, "msgService onBind");
		// Returning null means clients cannot bind, so the service is driven only through start
		// commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG,"msgService start");
		// The system can pass a null intent when it restarts the service, and then no poll is
		// scheduled.
		if(intent!=null){
			String action=intent.getAction();
			if("msg_received_service".equals(action)){
				// Starts the polling loop; a poll already scheduled is replaced, so there is one loop.
				getMsgHandler.removeMessages(GET_MSG);
				getMsgHandler.sendEmptyMessage(GET_MSG);
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG,"msgService destory");
		isStop = true;
		if (mGetMsgListAsyncTask != null) {
			// Passing true lets the task's worker thread be interrupted if doInBackground is
			// running.
			mGetMsgListAsyncTask.cancel(true);
			mGetMsgListAsyncTask = null;
		}
		getContentResolver().unregisterContentObserver(mItemChandedObserver);
		// a cancelled fetch skips onPostExecute, which removes the listener
		mServiceMessageManager.removeListener(this);
	}

	public void getServerMessage() {
		mGetMsgListAsyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// The listener is added on the worker thread for each fetch and removed in
				// onPostExecute.
				mServiceMessageManager.addListener(MsgService.this);
				// Index 0 is the router type and index 1 is the router version, as passed to
				// getMessageList below.
				String routerInfo[] = DataBaseUtils
						.getCurrentManageRouterInfo(MsgService.this);
				Log.d(TAG, "routerType = " + routerInfo[0] + "----- routerVer = "
						+ routerInfo[1]);
				// Defaults to false when "service_login_pref" has never been stored in
				// "login_pref".
				boolean isLogged = MsgService.this.getSharedPreferences(
						"login_pref", MODE_PRIVATE).getBoolean(
						"service_login_pref", false);
				mServiceMessageManager.getMessageList(routerInfo[0],
						routerInfo[1], isLogged, MsgService.this);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				mServiceMessageManager.removeListener(MsgService.this);
			}
		};
		mGetMsgListAsyncTask.execute();
	}

	/**
	 * The result is ignored; users see new messages only through ItemChangeObserver when the
	 * StationMessage data changes.
	 */
	@Override
	public void onGetMessageListState(boolean isGet, String msg,
			boolean hasNewVersion) {
	}

	private class ItemChangeObserver extends ContentObserver {

		public ItemChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Log.w(TAG, "data changed-----------------------------------------!");
			ContentResolver mContentResolver = MsgService.this.getContentResolver();
			String mac = DataBaseUtils.getCurrentManageRouterMAC(MsgService.this);
			Log.i(TAG,"mac address:"+mac);
			      Cursor cursor = mContentResolver.query(StationMessage.CONTENT_URI,
			    	StationMessage.PROJECTION, "mac = ?",
			    	new String[] { mac },
			    		STATION_MSG_SORT_ORDER);
			      // moveToLast fails on an empty cursor, so the getCount check below keeps the
			      // column reads from running on no rows.
			      cursor.moveToLast();
			if (cursor.getCount() > 0) {
				// isNew and s are read only for the log line.
				String isNew = cursor.getString(StationMessage.COLUMN_ISNEW_INDEX);
				String s = cursor.getString(StationMessage.COLUMN_TITLE_INDEX);
				Log.i(TAG, "isNew---=========="+isNew+"title---"+s);
				// is_new equal to "0" marks a message the list has not shown yet.
				if ("0".equals(cursor.getString(StationMessage.COLUMN_ISNEW_INDEX))) {
					String title = cursor.getString(StationMessage.COLUMN_TITLE_INDEX);
					String content = cursor.getString(StationMessage.COLUMN_CONTENT_INDEX);
					showNotification(title, content);
				}
			}
			cursor.close();
		}
	}

	private void showNotification(String title, String content) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,getResources().getString(R.string.app_name),
				System.currentTimeMillis());
		// The notification is removed when tapped, and the only default it uses is sound.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(this, LoginActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so tapping any of
		// these notifications opens LoginActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, title, content, contentIntent);
		nm.notify(mMsgNotificationID, notification);
	}

	/**
	 * The only what value that handleMessage acts on; any other value falls to default.
	 */
	private final int GET_MSG =1;
	
	/**
	 * Created when the service object is constructed, so it uses the looper of the constructing
	 * thread.
	 */
	Handler getMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			switch (what) {
			case GET_MSG:
				// When "haredwr_switch" is false, the fetch is skipped but the loop keeps
				// rescheduling itself.
				boolean isNewMsgOn = MsgService.this
						.getSharedPreferences("hardware_switch_pref", MODE_PRIVATE)
						.getBoolean("haredwr_switch", true);
				if (isNewMsgOn) {
					getServerMessage();
				}
				if (!isStop) {
					// Example: a start at t=0 polls at 0 s, 60 s, 120 s, and so on until isStop
					// becomes true.
					getMsgHandler.sendEmptyMessageDelayed(GET_MSG, 60 * 1000);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
