/*
 * Offers a forced update: one button hands off to UpdateManager to show its download dialog, and
 * the other closes the screen. Both buttons are bound in onCreate to the same onClick handler.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.update.UpdateManager;

/**
 * 强制更新界面
 */
public class ForceUpdateActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "ForceUpdateActivity";
    private Button mUpdateBtn;
    private Button mNotUpdateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.force_update_activity);
        mUpdateBtn = (Button) findViewById(R.id.update);
        mUpdateBtn.setOnClickListener(this);
        mNotUpdateBtn = (Button) findViewById(R.id.not_update);
        mNotUpdateBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                // A new UpdateManager is built on each tap, with this activity as its context.
                UpdateManager manager = new UpdateManager(this);
                // 显示下载对话框
                manager.showDownloadDialog();
                break;
            case R.id.not_update:
                // Declining only finishes this activity.
                finish();
                break;

            default:
                break;
        }
    }

}
