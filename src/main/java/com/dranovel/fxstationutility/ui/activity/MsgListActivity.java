/*
 * Shows the stored station messages for the router currently being managed, matched by its MAC
 * address, in a list with the highest _id first, and starts a background service through an
 * implicit intent when created. The list cursor is queried once in registerMsgCursor and replaced
 * by DataChangeObserver on every provider change, so the writes made here (mark read, delete all,
 * mark new) reach the list through the observer. Refresh runs an AsyncTask that adds this activity
 * as a listener of the service message manager and requests the list. onGetMessageListState then
 * closes the dialog, shows the returned text and flags unflagged messages as new. onDestroy
 * unregisters the observer and listener, closes the cursor and cancels the task.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.manager.ServiceMessageManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceMessageManager;
import com.dranovel.fxstationutility.provider.StationMessage;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceMessageManagerListener;
import com.dranovel.fxstationutility.ui.bean.MsgListAdpater;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.DataBaseUtils;
import com.dranovel.fxstationutility.utils.OptMenuUtils;

public class MsgListActivity extends BaseActivity implements 	
		OnItemClickListener, MainTopBar.OnBackClickListener, MainTopBar.OnRefreshClickListener, 
		MainTopBar.OnSettingClickListener, ServiceMessageManagerListener{
	
	public static String ACTIVITY_ID=MsgListActivity.class.getName();
	private static final String TAG  = MsgListActivity.class.getName();
	/**
	 * Action that onCreate puts, with the default category, on the implicit intent passed to
	 * startService.
	 */
	public static final String MSG_SERVICE="msg_received_service";
	
	private ListView mMsgListView;
	private MsgListAdpater mMsgListAdapter;
	
	private ContentResolver mContentResolver;
	private ContentObserver mMsgListContentObserver;
	
	private Cursor mMsgListCursor;
	
	private MainTopBar mTopBar;
	/**
	 * Sort clause shared by every query in this class; descending _id puts the highest ids at the
	 * top of the list.
	 */
	private static final String STATION_MSG_SORT_ORDER = "_id DESC";
	private ProgressDialog mProgressDialog;
	
	private OptMenuUtils mOptMenuUtils;
	
	private IServiceMessageManager mServiceMessageManager = ServiceMessageManager.getServiceMessageManager();
	/**
	 * Kept in a field only so that onDestroy can cancel a refresh still running.
	 */
	private AsyncTask<Void, Void, Void> mGetMsgListAsyncTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resolver must be set before initViews, because registerMsgCursor queries and
		// registers the observer through it.
		mContentResolver = getContentResolver();
		setContentView(R.layout.message_list_activity);
		initViews();
		Intent intent = new Intent();                
		intent.setAction(MSG_SERVICE);     
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startService(intent); 
	}
	
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}



	private void initViews() {
		mMsgListView = (ListView)findViewById(R.id.msglist_view);
		if(mMsgListView == null){
			Log.e("sss","mMsgListView == null");
		}
		mMsgListView.setOnItemClickListener(this);
		
		// Must run before the adapter is built, since the adapter is constructed around
		// mMsgListCursor.
		registerMsgCursor();
		
		mMsgListAdapter = new MsgListAdpater(this, mMsgListCursor);
		mMsgListView.setAdapter(mMsgListAdapter);
		
		mTopBar = (MainTopBar)findViewById(R.id.top_bar);
		mTopBar.setSettingBg(R.drawable.more_btn_selector);
        mTopBar.setHomeImgGone();
        mTopBar.setOnBackClickListener(this);
        mTopBar.setOnRefreshClickListener(this);
        mTopBar.setOnSettingClickListener(this);
        mTopBar.setTitleName(R.string.msg_title);
        
        // Popup menu built from the msg_delete_all strings; choosing an entry runs
        // mDeleteAllMsgListener, which is already assigned because field initializers run before
        // onCreate.
        mOptMenuUtils = new OptMenuUtils(this, this.getResources().getStringArray(R.array.msg_delete_all), mDeleteAllMsgListener);
		mOptMenuUtils.createPopWindow();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent();
		// Title and content are read from the row's text views rather than the cursor, so the
		// detail screen gets exactly what the row displays.
		String title = ((TextView) view.findViewById(R.id.message_title_view)).getText().toString();
        String content = ((TextView) view.findViewById(R.id.message_content_view)).getText().toString();
        intent.putExtra("msgTitle",title);
        intent.putExtra("msgContent",content);
        intent.setClass(MsgListActivity.this, MsgDetailActivity.class);
        
        startActivity(intent);
        
        if(mMsgListAdapter!=null){
        	// The cursor is moved to the clicked row to read its is_read column; "0" means unread,
        	// and the update to "1" is keyed by the id shown in the row. The update fires
        	// DataChangeObserver, which requeries and redraws the row.
        	mMsgListCursor.moveToPosition(position);
        	
        	if (mMsgListCursor.getString(StationMessage.COLUMN_ISREAD_INDEX).equals("0")) {
        		String msgId = ((TextView) view.findViewById(R.id.message_id_view)).getText().toString();
        		ContentValues cv = new ContentValues();
        		cv.put("is_read", "1");
        		mContentResolver.update(StationMessage.CONTENT_URI, cv, "_id = ? ", new String[] {msgId});
        		
        	}
        }

	}
	
	

	@Override
	public void onSettingClick(View view) {
		mOptMenuUtils.showPopWindow(mTopBar.findViewById(R.id.setting_btn_img));
	}

	@Override
	public void onRefreshClick(View view) {
		Log.d(TAG, "onRefreshClick----");
		getMsgList();
		
	}

	@Override
	public void onBackClick(View view) {
		Log.d(TAG, "onBackClick----");
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:{
				Log.d(TAG, "KeyEvent.KEYCODE_BACK----");
				finish();
				retVal = true;
				break;
			}
		}	
		// The back key is consumed after finishing; every other key falls through to the default
		// handling.
		return retVal?retVal:super.onKeyDown(keyCode, event);
	}


	@Override
	public void onGetMessageListState(boolean state, final String msg, boolean hasNewVersion) {
		Log.d(TAG, "onGetMessageListState stat:"+state+", msg:"+msg+", hasNewVersion:"+hasNewVersion);
		
		dismissProgressDialog();
		
		// The toast is posted to the UI thread because this callback may arrive on the worker
		// thread that called getMessageList.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(MsgListActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
		updateNewMsg();
		
		
	}
	
	private void getMsgList(){
		showProgressDialog();
		
		mGetMsgListAsyncTask = new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPostExecute(Void result) {
				
				// Runs on the UI thread once doInBackground returns, so the listener stays
				// registered only for the span of that call, or until onDestroy.
				mServiceMessageManager.removeListener(MsgListActivity.this);
				super.onPostExecute(result);
			}

			@Override
			protected Void doInBackground(Void... params) {
				mServiceMessageManager.addListener(MsgListActivity.this);
				
				// Index 0 is passed as the router type and index 1 as its version, as the log line
				// labels them.
				String [] routerInfo = DataBaseUtils.getCurrentManageRouterInfo(MsgListActivity.this);
				
				Log.d(TAG, "routerType = "+routerInfo[0]+"" +
						"----- routerVer = "+routerInfo[1]);
				
				// Whether the cloud login is active is read from the "login_pref" preferences;
				// absent means false.
				boolean isLogged = getSharedPreferences("login_pref", MODE_PRIVATE).getBoolean("service_login_pref", false);
				mServiceMessageManager.getMessageList(routerInfo[0], routerInfo[1], isLogged, MsgListActivity.this);
				
				return null;
			}
			
		};
		
		mGetMsgListAsyncTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		
		// Tears down in reverse of setup: observer and listener first, then the cursor, then any
		// running task is cancelled with interruption.
		mContentResolver.unregisterContentObserver(mMsgListContentObserver);
		mServiceMessageManager.removeListener(this);
		if(mMsgListCursor != null){
			mMsgListCursor.close();
		}
		if(mGetMsgListAsyncTask != null){
			mGetMsgListAsyncTask.cancel(true);
			mGetMsgListAsyncTask = null;
		}
		
			super.onDestroy();
	}
	

	/**
	 * Confirms before deleting every message whose mac matches the current router; the delete
	 * fires DataChangeObserver, which empties the list. The popup is dismissed as soon as the
	 * dialog opens, whichever button is later pressed.
	 */
	OnItemClickListener mDeleteAllMsgListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			new AlertDialog.Builder(MsgListActivity.this)
			.setTitle(MsgListActivity.this.getResources().getString(R.string.alert_title))
			.setMessage(MsgListActivity.this.getResources().getString(R.string.delete_info_alert))
			.setPositiveButton(MsgListActivity.this.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String whereStr = "mac = ?";
					String[] selectionArgs = new String[]{DataBaseUtils.getCurrentManageRouterMAC(MsgListActivity.this)};
					
					mContentResolver.delete(StationMessage.CONTENT_URI, whereStr, selectionArgs);
				}
			})
			.setNegativeButton(MsgListActivity.this.getResources().getString(R.string.cancel_str), null)
			.create().show();
			
			mOptMenuUtils.dismiss();
		}
	};
	
	/**
	 * The dialog is only hidden, not cleared, so showProgressDialog reuses the same instance.
	 */
	private void dismissProgressDialog() {
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Created once and not cancelable, so it stays up until onGetMessageListState dismisses it.
	 */
	private void showProgressDialog() {
    	if(mProgressDialog == null){
    		mProgressDialog = new ProgressDialog(this);
    		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		mProgressDialog.setIndeterminate(false);
    		mProgressDialog.setCancelable(false);
		}
		String msg = getResources().getString(R.string.get_data_str);
		mProgressDialog.setMessage(msg);
    	mProgressDialog.show();
    }
	
	/**
	 * Requeries the current router's messages on each provider change and swaps them into the
	 * adapter. The Handler is created on the UI thread in registerMsgCursor, so onChange runs
	 * there.
	 */
	private class DataChangeObserver extends ContentObserver{
		
		public DataChangeObserver(Handler handler) {
			 super(handler);
			 
		 }
		
		@Override
		public void onChange(boolean selfChange) {
			Log.d(TAG,"onChange selfChange:"+selfChange);
			String mac = DataBaseUtils.getCurrentManageRouterMAC(MsgListActivity.this);
			
			Cursor c = mContentResolver.query(StationMessage.CONTENT_URI, StationMessage.PROJECTION , "mac = ?", new String[] { mac }, STATION_MSG_SORT_ORDER);
			
			Log.w(TAG, "new cursor count:" + (c != null ? c.getCount() : 0));
			// If the query returns null the old cursor is kept; otherwise it is closed before
			// being replaced so no cursor is leaked.
			if (c != null) {
			
				mMsgListCursor.close();
				mMsgListCursor = c;
				mMsgListAdapter.notifyDataSetChanged(mMsgListCursor);
			}
			
		}
			
	}
	
	/**
	 * Queries the messages for the current MAC and registers the observer with
	 * notifyForDescendants true, so changes to child URIs of CONTENT_URI also trigger a requery.
	 */
	private void registerMsgCursor() {
    	String mac = DataBaseUtils.getCurrentManageRouterMAC(MsgListActivity.this);
    	
		Log.i(TAG, "mac address-----:" + mac);
		
		mMsgListCursor = mContentResolver.query(StationMessage.CONTENT_URI, StationMessage.PROJECTION,
				"mac = ?", new String[] { mac }, STATION_MSG_SORT_ORDER);
		
		Log.w(TAG, "cursor count:" + mMsgListCursor.getCount());
		
		mMsgListContentObserver = new DataChangeObserver(new Handler());
		mContentResolver .registerContentObserver(StationMessage.CONTENT_URI, true, mMsgListContentObserver);
	}

	/**
	 * Walks every stored message, with no MAC filter, and sets is_new to "1" on each row whose
	 * is_new is "0", one update per row; each update can trigger DataChangeObserver.
	 */
	private void updateNewMsg() {
    	String mac = DataBaseUtils.getCurrentManageRouterMAC(MsgListActivity.this);
    	
		Log.i(TAG, "mac address:" + mac);
		
		Cursor cursor = mContentResolver.query(StationMessage.CONTENT_URI, StationMessage.PROJECTION,
				null, null, STATION_MSG_SORT_ORDER);
		
		// On an empty cursor moveToFirst returns false, and the count check below skips the loop,
		// so no column is read from an invalid position.
		cursor.moveToFirst();
		
		Log.w(TAG, "cursor count:" + mMsgListCursor.getCount());
		
		if (cursor.getCount() > 0) {
			
			do{
				
				String isNew = cursor.getString(StationMessage.COLUMN_ISNEW_INDEX);
				
				Log.e(TAG, "isNew---"+isNew);
				
				if ("0".equals(cursor.getString(StationMessage.COLUMN_ISNEW_INDEX))) {
					String msgId = cursor.getString(StationMessage.COLUMN_ID_INDEX);
					ContentValues cv = new ContentValues();
					cv.put("is_new", "1");
					mContentResolver.update(StationMessage.CONTENT_URI, cv, "_id = ? ", new String[] {msgId});
				}
				
			} while(cursor.moveToNext());
			
			
		}
		cursor.close();
	}
	
}
