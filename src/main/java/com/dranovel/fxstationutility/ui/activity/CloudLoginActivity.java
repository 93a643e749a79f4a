package com.dranovel.fxstationutility.ui.activity;

import android.os.Bundle;

import com.dranovel.fxstationutility.R;

/**
 * Cloud account tab inside LoginActivity: holds CloudLoginFragment in main_layout, where it and
 * CloudRegisterFragment replace each other.
 */
public class CloudLoginActivity extends BaseActivity {

    public static final String ACTIVITY_ID = CloudLoginActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_login_activity_main);

        // Only on a fresh start: after a restore the fragment manager already brings back the
        // shown fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.main_layout, new CloudLoginFragment()).commit();
        }
    }
}
