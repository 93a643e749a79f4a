package com.dranovel.fxstationutility.ui.activity;

import android.app.Activity;

/**
 * Common super class of the app's screens; they only use Activity members.
 */
public class BaseActivity extends Activity {

}
