/*
 * Lists the router's power-saving rules and opens the edit or add screen. Each onStart fetches the
 * list on an AsyncTask using the router IP from DataBaseUtils. The manager reports to
 * onSavePowerListState, which switches to the UI thread to cap the add button, fill or refresh the
 * adapter, close the spinner and toast. Tapping a row copies its displayed text into the extras
 * that SavePowerEditActivity reads.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerListManager;
import com.dranovel.fxstationutility.ui.activity.listener.SavePowerListListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;
import com.dranovel.fxstationutility.ui.bean.SavePowerListAdpater;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

import java.util.List;

/**
 * 省电设置列表界面 
 *
 */
public class SavePowerListActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,MainTopBar.OnBackClickListener,MainTopBar.OnSettingClickListener,SavePowerListListener{
	private  static final String TAG = "SavePowerListActivity";
    //最大的省电序号
    private static final int MAX_LIST_SIZE = 10;
    private MainTopBar topBar;
    /**
     * Created on the first successful result and refreshed on later ones, so the ListView keeps
     * the same adapter.
     */
    private SavePowerListAdpater adapter;
    
    private ISavePowerListManager mSavePowerListManager;
    private ProgressDialog    mProgressDialog;
    
    private ListView savePowerListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示布局文件
        setContentView(R.layout.save_control_activity);
        mSavePowerListManager = SimpleFactory.simpleFactory.getSavePowerListManager();
        mSavePowerListManager.addListener(this);
        initViews();
    }
    private void initViews() {
        topBar = (MainTopBar) findViewById(R.id.top_bar);
        topBar.setHomeImgGone();
        topBar.setRefreshImgGone();
        topBar.setTitleName(R.string.save_power_title);
        topBar.setSettingBg(R.drawable.add_btn_selector);
        topBar.setOnBackClickListener(this);
        topBar.setOnSettingClickListener(this);
        savePowerListView = (ListView) findViewById(R.id.save_power_list_view);
        savePowerListView.setOnItemClickListener(this);
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	//获取省电规则列表
    	getSavePowerList(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击列表项跳转到编辑界面
        TextView numView = (TextView) view.findViewById(R.id.num_view);
        TextView powerView = (TextView) view.findViewById(R.id.power_view);
        TextView startTimeView = (TextView) view.findViewById(R.id.start_time_view);
        TextView endTimeView = (TextView) view.findViewById(R.id.end_time_view);
        TextView periodView = (TextView) view.findViewById(R.id.period_view);
        
        Intent intent = new Intent();
        intent.putExtra("power_num", numView.getText());
        intent.putExtra("power_status", powerView.getText());
        intent.putExtra("power_start_time",startTimeView.getText());
        intent.putExtra("power_end_time", endTimeView.getText());
        intent.putExtra("power_period", periodView.getText());
        intent.setClass(this, SavePowerEditActivity.class);
        this.startActivity(intent);
    }
	@Override
	public void onClick(View view) {
		Toast.makeText(this, "waiting for relizing...", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onBackClick(View view) {
		this.finish();
	}
	@Override
	public void onSettingClick(View view) {
		Intent intent = new Intent();
		// The + button opens the screen for adding a new rule.
		intent.setClass(this, SavePowerOptActivity.class);
		this.startActivity(intent);
	}
	@Override
	public void onSavePowerListState(final boolean isSuccess, final String msg, final List<SavePowerBean> powerBeans) {
		
		// The manager may call this off the UI thread, so all view work is posted with
		// runOnUiThread.
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure, the list and the + button are left unchanged; the spinner is still
                // closed and msg is still shown in both cases.
                if (isSuccess) {
                	//条目数达到上限后，隐藏右上角 +
                	int listSize = 5;
                	SharedPreferences softwareVerSharePre =  
                			getSharedPreferences("SOFTWARE_VERSION", Context.MODE_PRIVATE);
                	Log.d(TAG,""+softwareVerSharePre.getString("SWVER", "0"));
                	if(softwareVerSharePre.getString("VERSION", "0").indexOf("V1") != -1){
                		listSize = 5;
                		
                	}else if(softwareVerSharePre.getString("VERSION", "0").indexOf("V2") != -1){
                		listSize = 10;
                		
                		
                	}
                	// Reaching the limit hides +. For example, 5 rules under the default limit
                	// hide it, and deleting one brings it back on the next fetch.
                	if(powerBeans.size() >= listSize){
                		topBar.setSettingImgGone();
                	}else{
                		topBar.setSettingImgVisible();
                	}
                	if (adapter == null) {
	                    adapter = new SavePowerListAdpater(SavePowerListActivity.this, powerBeans);
	                    savePowerListView.setAdapter(adapter);
                	} else {
                        adapter.notifyDataSetChanged(powerBeans);
                    }
                }
                // 关闭获取对话框
                dismissProgressDialog();
                // 给出提示信息
                Toast.makeText(SavePowerListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
	}
    /**
     * Shows the spinner, then asks the manager for the list from a background thread. The result
     * comes back through onSavePowerListState.
     */
    private void getSavePowerList(final Context context){
        showProgressDialog();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String homeIp = DataBaseUtils.getCurrentManagerRouterIP(SavePowerListActivity.this);
                mSavePowerListManager.getSavePowerList(homeIp,context);
                return null;
            }
        };
        asyncTask.execute();
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mSavePowerListManager.removeListener(this);
		// Closing the spinner here takes down a dialog still showing when the screen is destroyed.
		dismissProgressDialog();
    }
    private void dismissProgressDialog() {
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
		}
	}
	private void showProgressDialog() {
		// The dialog is created on first use and reused for later fetches. It cannot be cancelled,
		// so it stays up until the result callback or onDestroy closes it.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(SavePowerListActivity.this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
		}
		// 设置消息
		String msg = getResources().getString(R.string.get_data_str);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}
}
