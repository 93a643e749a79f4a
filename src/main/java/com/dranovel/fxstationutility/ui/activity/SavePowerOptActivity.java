/*
 * Collects a power-saving schedule rule (a wifi power value, start and end times, and a
 * seven-character weekday period) through dialogs, then hands it to the save-power add manager.
 * onCreate registers the activity as that manager's listener. Tapping the title text or the home
 * control runs onHomeClick, which checks the four values, copies them into a SavePowerBean and
 * starts an AsyncTask that looks up the router IP and calls addSavePower off the UI thread while a
 * spinner shows. The manager answers through onAddSavePowerState, which waits five seconds,
 * removes the spinner, shows the returned message and closes the screen on success.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerAddManager;
import com.dranovel.fxstationutility.ui.activity.listener.SavePowerAddListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.DataBaseUtils;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

import java.util.Calendar;

/**
 * 节能定时添加界面
 *
 */
public class SavePowerOptActivity extends BaseActivity implements MainTopBar.OnHomeClickListener,
        MainTopBar.OnSettingClickListener, View.OnClickListener, SavePowerAddListener {

    private static final String TAG = SavePowerOptActivity.class.getName();

    private ISavePowerAddManager mSavePowerAddManager;

    private MainTopBar topBar;
    private TextView wifiPowerTextView;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    private TextView periodTextView;
    private TextView labelTextView;
    private View wifiPowerView;
    private View startTimeView;
    private View endTimeView;
    private View periodView;
    private View labelView;
    private TextView periodHideTextView;
    /**
     * Per-day buffer for the period dialog, rebuilt from the stored period each time the period
     * row is tapped; each entry is "1" (day checked) or "0".
     */
    private String[] weeks;
    /**
     * One flag per weekday, index matching the character position in the seven-character period
     * string.
     */
    private boolean[] weekSelect = new boolean[] { false, false, false, false,
            false, false, false };
    /**
     * Created once in initViews and refilled on every accepted submit, so repeated submits reuse
     * the same bean.
     */
    private SavePowerBean savePowerBean;
    /**
     * Power text with "%" removed, or "0" for the fourth list entry; while it is null, onHomeClick
     * refuses to submit.
     */
    private String mPowerValue;
    /**
     * Start time as four digits, hours then minutes; for example, 7:05 is stored as "0705".
     */
    private String mStartTimeValue;
    private String mEndTimeValue;
    /**
     * Seven '0'/'1' characters, one per day; null or "0000000" blocks submission.
     */
    private String mPeriodValue;
    private ProgressDialog mProgressDialog;
    /**
     * Initial picker time, read from the clock once in onCreate; later picks do not change it, so
     * both pickers always open at that time.
     */
    private int mHour;
    private int mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_control_opt_activity);
        // 初始化manager
        mSavePowerAddManager = SimpleFactory.simpleFactory.getSavePowerAddManager();
        // Registration lets the manager call onAddSavePowerState with the result; onDestroy undoes
        // it.
        mSavePowerAddManager.addListener(this);

        initViews();

        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    private void initViews() {
        topBar = (MainTopBar) findViewById(R.id.top_bar);
        topBar.setSettingBg(R.drawable.delete_btn_selector);
        topBar.setSettingImgGone();
        topBar.setBackImgGone();
        topBar.setLogoImg(R.drawable.complete_btn_selector);
        topBar.setRefreshImgGone();
        topBar.setTitleName(R.string.save_power_complete_label);
        topBar.setOnHomeClickListener(this);
        topBar.setOnSettingClickListener(this);

        // 完成在titlebar上；
        topBar.findViewById(R.id.title_txt).setOnClickListener(this);

        wifiPowerView = findViewById(R.id.wifi_power_layout);
        wifiPowerView.setOnClickListener(this);
        startTimeView = findViewById(R.id.save_power_start_time_layout);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.save_power_end_time_layout);
        endTimeView.setOnClickListener(this);
        periodView = findViewById(R.id.save_power_period_layout);
        periodView.setOnClickListener(this);
        labelView = findViewById(R.id.save_power_label_layout);
        labelView.setOnClickListener(this);

        wifiPowerTextView = (TextView) findViewById(R.id.wif_power_text);
        startTimeTextView = (TextView) findViewById(R.id.save_power_start_time_text);
        endTimeTextView = (TextView) findViewById(R.id.save_power_end_time_text);
        periodTextView = (TextView) findViewById(R.id.save_power_period_text);
        labelTextView = (TextView) findViewById(R.id.save_power_label_text);
        // This TextView is never attached to the layout; it only keeps the confirmed period string
        // between dialogs, starting at "0000000" (no day chosen).
        periodHideTextView = new TextView(this);
        periodHideTextView.setText("0000000");

        savePowerBean = new SavePowerBean();
    }

    @Override
    public void onSettingClick(View v) {
    }

    @Override
    public void onHomeClick(View v) {
        // All four values must be chosen and at least one day set; otherwise only a toast appears
        // and nothing is sent.
        if ((mPowerValue == null) || (mStartTimeValue == null) || (mEndTimeValue == null)
                || (mPeriodValue == null) || "0000000".equals(mPeriodValue)) {
            Toast.makeText(SavePowerOptActivity.this, R.string.power_config_null, Toast.LENGTH_SHORT).show();
        } else {
            savePowerBean.setmSavePowerStatus(mPowerValue);
            savePowerBean.setmStartTime(mStartTimeValue);
            savePowerBean.setmEndTime(mEndTimeValue);
            savePowerBean.setmRepeatDay(mPeriodValue);
            // Values are copied just before sending, so edits made while the dialog is open do not
            // reach the bean.
            addSavePowerState(savePowerBean, SavePowerOptActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_txt:

            // The title text acts as the complete button and reuses the same checks; the null view
            // is never read by onHomeClick.
            onHomeClick(null);

            break;

        case R.id.wifi_power_layout:
            // The single-choice list opens with index 2 preselected, but mPowerValue stays null
            // until the user actually taps an entry.
            new AlertDialog.Builder(SavePowerOptActivity.this)
                    .setTitle(R.string.save_power_wifi_title)
                    .setSingleChoiceItems(R.array.wifi_power_array, 2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            wifiPowerTextView.setText(getResources().getStringArray(R.array.wifi_power_array)[which]);
                            // Index 3 maps to "0"; for other entries the "%" is stripped and the
                            // result trimmed, so an entry like "50%" becomes "50".
                            if (which == 3) {
                                mPowerValue = "0";
                            } else {
                                mPowerValue = getResources().getStringArray(R.array.wifi_power_array)[which].replace("%", "")
                                        .trim();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
            break;

        case R.id.save_power_start_time_layout:
            // Opens in 24-hour mode at the time captured in onCreate.
            new TimePickerDialog(SavePowerOptActivity.this, onStartTimeSetListener, mHour, mMinute, true)
                    .show();
            break;

        case R.id.save_power_end_time_layout:
            new TimePickerDialog(SavePowerOptActivity.this, onEndTimeSetListener, mHour, mMinute, true)
                    .show();

            break;

        case R.id.save_power_period_layout:
            // Starts from the last confirmed string, so cancelling the dialog keeps the previous
            // selection. The loop assumes at most seven characters, the size of weeks.
            weeks = new String[7];
            mPeriodValue = periodHideTextView.getText().toString();
            for (int i = 0; i < mPeriodValue.length(); i++) {
                weeks[i] = mPeriodValue.charAt(i) + "";
            }
            // setWeekSelect runs before the dialog is built, so the boxes start checked according
            // to the stored string. Toggling a box only changes weeks, until the positive button
            // is pressed.
            new AlertDialog.Builder(SavePowerOptActivity.this)
                    .setTitle(R.string.save_power_period_title)
                    .setMultiChoiceItems(R.array.save_power_weeks, setWeekSelect(), new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                weeks[which] = "1";
                            } else {
                                weeks[which] = "0";
                            }
                        }
                    })
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Joins the flags in dialog order; for example, checking only the
                            // first and third days gives "1010000".
                            StringBuffer sb = new StringBuffer();
                            for (String week : weeks) {
                                sb.append(week);
                            }
                            mPeriodValue = sb.toString();
                            periodHideTextView.setText(mPeriodValue);
                            // The visible text changes only when the converted value is not
                            // "0000000"; otherwise the previous display stays. mPeriodValue is
                            // updated in either case.
                            String viewValue = WifiInfoUtils.getWeekFromValue(mPeriodValue, SavePowerOptActivity.this);
                            if (!"0000000".equals(viewValue)) {
                                periodTextView.setText(viewValue);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
            break;

        case R.id.save_power_label_layout:
            final EditText editText = new EditText(SavePowerOptActivity.this);
            new AlertDialog.Builder(SavePowerOptActivity.this)
                    .setTitle(R.string.save_power_label_title)
                    .setView(editText)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty entry leaves the existing label text.
                            if (!TextUtils.isEmpty(editText.getText())) {
                                labelTextView.setText(editText.getText());
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, null).show();
            break;

        default:
            break;
        }
    }

    /** 时间对话框监听 */
    TimePickerDialog.OnTimeSetListener onStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Pads each part to two digits; for example, 9:05 stores "0905" and shows "09:05".
            String shourOfD = "" + hourOfDay;
            String sminute = "" + minute;
            if (hourOfDay < 10) {
                shourOfD = "0" + shourOfD;
            }
            if (minute < 10) {
                sminute = "0" + sminute;
            }

            mStartTimeValue = shourOfD + sminute;
            startTimeTextView.setText(shourOfD + ":" + sminute);
        }
    };

    /** 时间对话框监听 */
    TimePickerDialog.OnTimeSetListener onEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Same formatting as the start listener; start and end times are not compared with
            // each other.
            String shourOfD = "" + hourOfDay;
            String sminute = "" + minute;
            if (hourOfDay < 10) {
                shourOfD = "0" + shourOfD;
            }
            if (minute < 10) {
                sminute = "0" + sminute;
            }

            mEndTimeValue = shourOfD + sminute;
            endTimeTextView.setText(shourOfD + ":" + sminute);
        }
    };

    /**
     * 节能定时添加回调；
     *
     * @param isSuccess
     *            是否成功
     * @param errorMsg
     *            回调消息
     */
    @Override
    public void onAddSavePowerState(final boolean isSuccess, final String errorMsg) {
        // Waits 5 seconds on the thread that delivers the callback before dismissing the progress
        // dialog; the toast and, on success, finish() are posted to the UI thread afterwards.
        try {
            // 时间等待；
            Thread.currentThread().sleep(5000);
            // 消除进度条；
            dismissProgressDialog();
        } catch (InterruptedException e) {
            // An interrupt skips dismissProgressDialog, but the toast and finish() still follow.
            Log.e(TAG, "onRemoveSavePowerState() ----InterruptedException ----");
        }
        // The toast and finish() have to run on the UI thread, whichever thread delivered the
        // callback.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(SavePowerOptActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                // a refused rule stays on screen to be sent again
                if (isSuccess) {
                    finish();
                }
            }
        });
    }

    /**
     * Shows the spinner first, then does the lookup and the send on a background thread; the
     * result comes back through onAddSavePowerState, not through this task.
     */
    private void addSavePowerState(final SavePowerBean savePowerBean, final Context context) {
        showProgressDialog();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Reads the current router IP at send time, so a router change between edits and
                // submit is picked up.
                String homeIp = DataBaseUtils.getCurrentManagerRouterIP(SavePowerOptActivity.this);
                Log.d(TAG, "homeIp = " + homeIp);
                mSavePowerAddManager.addSavePower(homeIp, savePowerBean, context);
                return null;
            }

        };
        asyncTask.execute();

    }

    @Override
    protected void onDestroy() {
        // Calls the superclass first, then drops the listener registered in onCreate.
        super.onDestroy();
        // 清空监听
        mSavePowerAddManager.removeListener(null);
    }

    /*
     * 消除进度Dialog
     */
    private void dismissProgressDialog() {
        // The dialog exists only after showProgressDialog has run once.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /*
     * 显示进度Dialog
     */
    private void showProgressDialog() {

        // Created lazily on the first submit and reused after that. It is non-cancelable, so only
        // dismissProgressDialog removes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }
        String message = getResources().getString(R.string.get_data_str);
        mProgressDialog.setMessage(message);

        mProgressDialog.show();
    }

    /**
     * Sets each weekSelect flag from its character of mPeriodValue ('1' is true); mPeriodValue
     * must be non-null and no longer than 7 characters, or the index goes past the array.
     */
    private boolean[] setWeekSelect() {
        for (int i = 0; i < mPeriodValue.length(); i++) {
            switch (mPeriodValue.charAt(i)) {
            case '1':
                weekSelect[i] = true;
                break;

            default:
                weekSelect[i] = false;
                break;
            }
        }
        return weekSelect;
    }

}
