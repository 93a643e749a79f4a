/*
 * Registration activity whose onCreate only inflates the cloud_register_fragment layout and logs
 * the call; ACTIVITY_ID exposes the class's fully qualified name as a string.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.dranovel.fxstationutility.R;

public class CloudRegisterActivity extends BaseActivity {

    private final static String TAG = "CloudRegisterActivity";
    public final static String ACTIVITY_ID=CloudRegisterActivity.class.getName();
    EditText mEmailEdit;
    EditText mFirstPwdEdit;
    EditText mSecondPwdEdit;
    Button mRegisterBtn;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_register_fragment);
        Log.i(TAG, "onCreate");
    }
}
