/*
 * Shows one network client's name, IP, hardware address and connection time, all taken from Intent
 * extras, and lets the user ask for that hardware address to be blacklisted. The add-blacklist
 * manager comes from SimpleFactory, and this activity registers itself as its listener in
 * onCreate. A tap on the add-blacklist view checks a stored count, shows a spinner and runs the
 * request on an AsyncTask, using the router IP read in onResume. The manager's answer comes back
 * through onAddBlackState, which three seconds later, on the UI thread, closes the spinner, shows
 * the message and finishes the activity.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.IAddBlackManager;
import com.dranovel.fxstationutility.ui.activity.listener.AddBlackListener;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.DataBaseUtils;

public class ClientDetailActivity extends BaseActivity implements MainTopBar.OnBackClickListener, View.OnClickListener, AddBlackListener{

    private MainTopBar topBar;
    private TextView ipDataView;
    private TextView macDataView;
    private TextView timeDataView;
    private TextView addBlackListView;
    private ProgressDialog mProgressDialog;
    private IAddBlackManager mAddBlackManager;
    /**
     * Refreshed from DataBaseUtils on every onResume and read by the background request, so it
     * holds the value from the most recent resume before the tap.
     */
    private String homeIp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_detail_activity);
        mAddBlackManager = SimpleFactory.simpleFactory.getAddBlackManager();
        // Registering before any request can be sent lets onAddBlackState reach this activity when
        // addBlack reports back.
        mAddBlackManager.addListener(this);
        
        initViews();
        initData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        homeIp = DataBaseUtils.getCurrentManagerRouterIP(this);
    }
    
    private void initViews() {
        topBar = (MainTopBar) findViewById(R.id.top_bar);
        topBar.disableRightImg();
        topBar.setHomeImgGone();
        topBar.setOnBackClickListener(this);
        
        ipDataView = (TextView) findViewById(R.id.client_ip_data);
        macDataView = (TextView) findViewById(R.id.hardware_address_data);
        timeDataView = (TextView) findViewById(R.id.connection_time_data);
        addBlackListView = (TextView) findViewById(R.id.add_blacklist);
        addBlackListView.setOnClickListener(this);
    }
    
    /**
     * Fills the title and the three text views from the launching Intent's extras client_name,
     * client_ip, client_mac and client_time.
     */
    private void initData() {
        Intent intent = this.getIntent();
        
        topBar.setTitleName(intent.getStringExtra("client_name"));
        ipDataView.setText(intent.getStringExtra("client_ip"));
        macDataView.setText(intent.getStringExtra("client_mac"));
        timeDataView.setText(intent.getStringExtra("client_time"));
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.add_blacklist:
                SharedPreferences mBlackCountSharedPre = getSharedPreferences("BlackDevice", MODE_PRIVATE);
                Log.i("cb", "black_device_count is " + mBlackCountSharedPre.getInt("black_device_count", -1));
                // A missing count reads as -1, which passes the check, so the request goes ahead
                // when nothing is stored; a value of 10 or more shows the limit toast instead. The
                // count is not written here.
                if(mBlackCountSharedPre.getInt("black_device_count", -1) < 10) {   
                    // The MAC sent is the text shown on screen, which came from the client_mac
                    // extra.
                    addBlackList(macDataView.getText().toString());
                }else {
                    Toast.makeText(ClientDetailActivity.this, getString(R.string.client_blacklist_count_above_ten),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onAddBlackState(boolean state, final String msg) {
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
                // Inside runOnUiThread, new Handler() binds to the main thread, so the delayed
                // Runnable also runs there about 3000 ms after the reply; dismiss, toast and
                // finish happen whether state is true or false.
                new Handler().postDelayed(new Runnable(){
                    
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(ClientDetailActivity.this, msg, Toast.LENGTH_LONG)
                        .show();
                        finish();
                    }
                }, 3000);
            }
        });
    }
    
    private void addBlackList(final String mac) {
        showProgressDialog();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and passes the activity as the third argument; the
                // outcome arrives through the listener callback, not through this task's result.
                mAddBlackManager.addBlack(homeIp, mac, ClientDetailActivity.this);
                return null;
            }
        };
        asyncTask.execute();
    }
    
    @Override 
    protected void onDestroy () {
        super.onDestroy();
        mAddBlackManager.removeListener(null);
    }
    
    private void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
    
    /**
     * Builds a non-cancelable spinner on the first call only and reuses it; each call resets the
     * message to get_data_str and shows it again.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }
        String msg = getResources().getString(R.string.get_data_str);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
}
