/*
 * Edits or deletes one power-saving rule whose values the list screen passes in as intent extras:
 * saving level, start and end time, weekday mask and rule number. initData reads the extras into
 * the m* fields and the text views. Each tapped row opens a dialog that overwrites one of those
 * fields and its text. onHomeClick copies the fields into a SavePowerBean for editing, and
 * onSettingClick deletes by rule number; both run on an AsyncTask against the router IP from
 * DataBaseUtils. The manager answers through onEditSavePowerState or onRemoveSavePowerState, which
 * close the spinner, toast the message and finish. The activity registers as the manager's
 * listener in onCreate and unregisters in onDestroy.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.dranovel.fxstationutility.manager.interfaces.ISavePowerEditManager;
import com.dranovel.fxstationutility.ui.activity.listener.SavePowerEditListener;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.DataBaseUtils;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

import java.util.Calendar;

public class SavePowerEditActivity extends BaseActivity implements
		MainTopBar.OnHomeClickListener, MainTopBar.OnSettingClickListener,
		View.OnClickListener, SavePowerEditListener {
	private static final String TAG = SavePowerEditActivity.class.getName();
	// 各个View
	private MainTopBar topBar;
	private TextView powerNumView;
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
	private SavePowerBean savePowerBean;
	// 省电状态选中项
	private int powerSelect = 3;
	private String mPowerNum; // 省电序号
	private String mPowerValue;// % 值
	private String mStartTimeValue; // 开始时间 HHMM
	private String mEndTimeValue; // 结束时间
	private String mPeriodValue; // 星期
	/**
	 * Current clock time taken in onCreate, used as the starting value of both time pickers rather
	 * than the rule's stored times.
	 */
	private int mHour;
	private int mMinute;
	/**
	 * Checked state of the seven weekday entries, refilled from mPeriodValue by setWeekSelect; the
	 * same array is reused for every dialog.
	 */
	private boolean[] weekSelect = new boolean[] { false, false, false, false,
			false, false, false };
	private ISavePowerEditManager mSavePowerEditManager;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示布局文件
		setContentView(R.layout.save_control_opt_activity);
		mSavePowerEditManager = SimpleFactory.simpleFactory
				.getSavePowerEditManager();
		mSavePowerEditManager.addListener(this);
		initViews();
		initData();
		// The pickers start at the current time, so opening one never shows the rule's saved time.
		Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	private void initViews() {
		topBar = (MainTopBar) findViewById(R.id.top_bar);
		topBar.setSettingBg(R.drawable.delete_btn_selector);
		topBar.setBackImgGone();
		topBar.setLogoImg(R.drawable.complete_btn_selector);
		topBar.setRefreshImgGone();
		topBar.setTitleName(R.string.save_power_complete_label);
		topBar.setOnHomeClickListener(this);
		topBar.setOnSettingClickListener(this);
		topBar.findViewById(R.id.title_txt).setOnClickListener(this);

		// 省电状态
		wifiPowerView = findViewById(R.id.wifi_power_layout);
		wifiPowerView.setOnClickListener(this);

		// 开始时间
		startTimeView = findViewById(R.id.save_power_start_time_layout);
		startTimeView.setOnClickListener(this);

		// 结束时间
		endTimeView = findViewById(R.id.save_power_end_time_layout);
		endTimeView.setOnClickListener(this);

		// 星期时间
		periodView = findViewById(R.id.save_power_period_layout);
		periodView.setOnClickListener(this);

		// 标签
		labelView = findViewById(R.id.save_power_label_layout);
		labelView.setOnClickListener(this);
		powerNumView = (TextView) findViewById(R.id.save_power_num_text);
		wifiPowerTextView = (TextView) findViewById(R.id.wif_power_text);
		startTimeTextView = (TextView) findViewById(R.id.save_power_start_time_text);
		endTimeTextView = (TextView) findViewById(R.id.save_power_end_time_text);
		periodTextView = (TextView) findViewById(R.id.save_power_period_text);
		labelTextView = (TextView) findViewById(R.id.save_power_label_text);
		savePowerBean = new SavePowerBean();

	}

	private void initData() {
		Intent mIntent = this.getIntent();
		mPowerNum = mIntent.getStringExtra("power_num");
		mPowerValue = mIntent.getStringExtra("power_status");
		mStartTimeValue = mIntent.getStringExtra("power_start_time");
		// The list row sends times as "HH:MM", so characters 0-1 and 3-4 are kept, e.g. "07:30"
		// becomes "0730", the same HHMM form the time listeners store; the extra must be at least
		// five characters.
		mStartTimeValue = mStartTimeValue.substring(0, 2)
				+ mStartTimeValue.substring(3, 5);
		mEndTimeValue = mIntent.getStringExtra("power_end_time");
		mEndTimeValue = mEndTimeValue.substring(0, 2)
				+ mEndTimeValue.substring(3, 5);
		mPeriodValue = mIntent.getStringExtra("power_period");

		powerNumView.setText(mPowerNum);
		// "0" means saving is off and is shown with the close string instead of "0%"; any other
		// value gets a percent sign, e.g. "50" shows as "50%".
		if ("0".equals(mPowerValue)) {
			wifiPowerTextView.setText(getResources().getString(
					R.string.save_power_status_close));
		} else {
			wifiPowerTextView.setText(mPowerValue + "%");
		}
		startTimeTextView.setText(mStartTimeValue.substring(0, 2) + ":"
				+ mStartTimeValue.substring(2, 4));
		endTimeTextView.setText(mEndTimeValue.substring(0, 2) + ":"
				+ mEndTimeValue.substring(2, 4));
		periodTextView.setText(WifiInfoUtils.getWeekFromValue(mPeriodValue,
				this));

	}

	@Override
	public void onSettingClick(View view) {
		// 删除 省电项
		removeSavePowerState(this);

	}

	@Override
	public void onHomeClick(View view) {
		// 编辑 省电项
		if (mPowerValue == null || mStartTimeValue == null
				|| mEndTimeValue == null || mPeriodValue == null) {
			Toast.makeText(this, R.string.power_config_null, Toast.LENGTH_SHORT)
					.show();
			return;
		} else {

			savePowerBean.setmSavePowerStatus(mPowerValue);
			savePowerBean.setmStartTime(mStartTimeValue);
			savePowerBean.setmEndTime(mEndTimeValue);
			savePowerBean.setmRepeatDay(mPeriodValue);
			savePowerBean.setmNum(mPowerNum);
			// The bean is the one created in initViews, reused and overwritten on every tap.
			editSavePowerState(savePowerBean, this);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the title does the same as the complete button.
		case R.id.title_txt:
			this.onHomeClick(null);
			break;
		case R.id.wifi_power_layout:
			// Maps the current percentage to its index in wifi_power_array; any other value,
			// including "0", is the "close" entry (3).
			if ("25".equals(mPowerValue)) {
				powerSelect = 0;
			} else if ("50".equals(mPowerValue)) {
				powerSelect = 1;
			} else if ("75".equals(mPowerValue)) {
				powerSelect = 2;
			} else {
				powerSelect = 3;
			}
			new AlertDialog.Builder(SavePowerEditActivity.this)
					.setTitle(R.string.save_power_wifi_title)
					.setSingleChoiceItems(R.array.wifi_power_array,
							powerSelect,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									wifiPowerTextView
											.setText(getResources()
													.getStringArray(
															R.array.wifi_power_array)[which]);
									// Entry 3 is the close entry and is stored as "0", matching
									// how initData reads it; other entries have "%" removed and
									// are trimmed, leaving the bare number.
									if (which == 3) {
										mPowerValue = "0";
									} else {
										mPowerValue = getResources()
												.getStringArray(
														R.array.wifi_power_array)[which]
												.replace("%", "").trim();

									}
									dialog.dismiss();
								}
							}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.save_power_start_time_layout:
			new TimePickerDialog(this, onStartTimeSetListener, mHour, mMinute,
					true).show();
			break;
		case R.id.save_power_end_time_layout:
			new TimePickerDialog(this, onEndTimeSetListener, mHour, mMinute,
					true).show();
			break;
		case R.id.save_power_period_layout:
			// weeks is rebuilt from mPeriodValue on every open, one "0" or "1" per day, so toggles
			// from a cancelled dialog are lost. Its seven slots expect a seven-character mask.
			weeks = new String[7];
			for (int i = 0; i < mPeriodValue.length(); i++) {
				weeks[i] = "" + mPeriodValue.charAt(i);
			}
			new AlertDialog.Builder(SavePowerEditActivity.this)
					.setTitle(R.string.save_power_period_title)
					.setMultiChoiceItems(R.array.save_power_weeks,
							setWeekSelect(),
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									// Toggles change only the working copy; mPeriodValue is
									// replaced only when the user confirms.
									if (isChecked) {
										weeks[which] = "1";
									} else {
										weeks[which] = "0";
									}

								}

							})
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Joins the slots into a mask, e.g. Monday and Wednesday
									// checked gives "1010000", which getWeekFromValue turns into
									// display text.
									StringBuffer mBuffer = new StringBuffer();
									for (String mString : weeks) {
										mBuffer.append(mString);
									}
									String weekValue = mBuffer.toString();
									String mPeriod = WifiInfoUtils
											.getWeekFromValue(weekValue,
													SavePowerEditActivity.this);
									if ("0000000".equals(mPeriod)) {
										Toast.makeText(
												SavePowerEditActivity.this,
												R.string.save_power_unselect_week_tip,
												Toast.LENGTH_SHORT).show();
									} else {
										// On accept, the joined mask becomes the value sent by
										// onHomeClick, and the readable form is shown.
										mPeriodValue = weekValue;
										periodTextView.setText(mPeriod);
										dialog.dismiss();
									}

								}

							}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.save_power_label_layout:
			final EditText editText = new EditText(this);
			new AlertDialog.Builder(SavePowerEditActivity.this)
					.setTitle(R.string.save_power_label_title)
					.setView(editText)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Non-empty input replaces the label text; empty input leaves
									// the label as it was.
									if (!TextUtils.isEmpty(editText.getText()))
										labelTextView.setText(editText
												.getText());
								}
							}).setNegativeButton(R.string.cancel, null).show();
			break;

		default:
			break;
		}

	}

	/**
	 * Working copy of the weekday mask for the period dialog, created each time that dialog opens.
	 */
	private String[] weeks;

	/**
	 * Shows the spinner on the UI thread, then sends the bean from a background thread. The
	 * spinner is closed only in onEditSavePowerState.
	 */
	private void editSavePowerState(final SavePowerBean savePowerBean,
			final Context context) {
		showProgressDialog();
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				String homeIp = DataBaseUtils
						.getCurrentManagerRouterIP(SavePowerEditActivity.this);
				mSavePowerEditManager.editSavePower(homeIp, savePowerBean,
						context);
				return null;
			}
		};
		asyncTask.execute();
	}

	/**
	 * Deletes the rule identified by mPowerNum from a background thread. The result arrives in
	 * onRemoveSavePowerState.
	 */
	private void removeSavePowerState(final Context context) {
		showProgressDialog();
		AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				String homeIp = DataBaseUtils
						.getCurrentManagerRouterIP(SavePowerEditActivity.this);
				mSavePowerEditManager.removeSavePower(homeIp, mPowerNum,
						context);
				return null;
			}
		};
		asyncTask.execute();
	}

	/**
	 * Zero-pads both parts, so a pick of 7:05 stores "0705" and shows "07:05".
	 */
	TimePickerDialog.OnTimeSetListener onStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String hour = "" + hourOfDay;
			String min = "" + minute;
			if (hourOfDay < 10)
				hour = "0" + hour;
			if (minute < 10)
				min = "0" + min;
			mStartTimeValue = hour + min;
			startTimeTextView.setText(hour + ":" + min);
		}
	};

	/**
	 * Same padding as the start listener, e.g. 23:09 stores "2309" and shows "23:09".
	 */
	TimePickerDialog.OnTimeSetListener onEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String hour = "" + hourOfDay;
			String min = "" + minute;
			if (hourOfDay < 10)
				hour = "0" + hour;
			if (minute < 10)
				min = "0" + min;
			mEndTimeValue = hour + min;
			endTimeTextView.setText(hour + ":" + min);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the manager from calling back into a destroyed activity.
		mSavePowerEditManager.removeListener(this);
	}

	@Override
	public void onEditSavePowerState(boolean arg0, final String msg) {
		try {
			Thread.currentThread().sleep(5000);// 睡眠5000 milliseconds
			dismissProgressDialog();
		} catch (InterruptedException ie) {
			Log.e(TAG, "onEditSavePowerState() ----InterruptedException ----");
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(SavePowerEditActivity.this, msg,
						Toast.LENGTH_SHORT).show();
				SavePowerEditActivity.this.finish();
			}
		});

	}

	@Override
	public void onRemoveSavePowerState(boolean arg0, final String msg) {
		try {
			Thread.currentThread().sleep(5000);// 睡眠5000 milliseconds
			dismissProgressDialog();
		} catch (InterruptedException ie) {
			Log.e(TAG, "onRemoveSavePowerState() ----InterruptedException ----");
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(SavePowerEditActivity.this, msg,
						Toast.LENGTH_SHORT).show();
				SavePowerEditActivity.this.finish();
			}
		});
	}

	private void dismissProgressDialog() {
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The dialog is created once on first use and reused afterwards; it cannot be cancelled, so it
	 * stays up until a result callback closes it.
	 */
	private void showProgressDialog() {
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
		}
		String msg = this.getResources().getString(R.string.get_data_str);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	/**
	 * A '1' at position i checks day i, and any other character unchecks it, e.g. "1000001" checks
	 * the first and last entries. It returns the shared field rather than a new array.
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
