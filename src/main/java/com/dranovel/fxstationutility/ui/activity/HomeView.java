/*
 * Builds the main page. A top bar's home button slides the menu in or out, refresh broadcasts a
 * status update, and the more button opens a popup whose item logs out. A radio tab group starts
 * the chosen tab activity through the LocalActivityManager it is given and shows that activity's
 * window in the container. Checking the status tab in the constructor shows it at once. Home and
 * log-out go through mViewHolder, so setViewHolder must be called first.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.ui.view.MainTopBar;
import com.dranovel.fxstationutility.utils.Constants;
import com.dranovel.fxstationutility.utils.OptMenuUtils;

/**
 * The main page: top bar, the status / client / config tabs and a container showing the chosen
 * tab's activity, run by MainActivity's LocalActivityManager.
 */
public class HomeView extends LinearLayout implements RadioGroup.OnCheckedChangeListener,
        MainTopBar.OnHomeClickListener, MainTopBar.OnRefreshClickListener,
        MainTopBar.OnSettingClickListener {

    private static final String TAG = HomeView.class.getName();

    private static final String STATUS_ACTIVITY_ID = StatusActivity.class.getName();
    private static final String CLIENT_ACTIVITY_ID = ClientActivity.class.getName();
    private static final String CONFIG_ACTIVITY_ID = ConfigActivity.class.getName();

    // 0 status, 1 client, 2 config
    private static int sCurActivityID = 0;

    /**
     * Each tab is started under its class name as id, so returning to a tab asks for the same id
     * again.
     */
    private LocalActivityManager mLocalActivityManager;

    private SliderViewGroup mViewHolder;

    private MainTopBar mTopBar;

    private RadioGroup mTabGroup;

    private ViewGroup mContainer;

    /**
     * Built and its popup created once in the constructor, then only shown and dismissed.
     */
    private OptMenuUtils mOptMenuUtils;

    public HomeView(Context context, LocalActivityManager localActivityManager) {
        super(context);
        mLocalActivityManager = localActivityManager;

        inflate(context, R.layout.home_activity, this);

        mTopBar = (MainTopBar) findViewById(R.id.top_bar);
        mTopBar.setBackImgGone();
        mTopBar.setSettingBg(R.drawable.more_btn_selector);
        mTopBar.setTitleName(R.string.app_name);
        mTopBar.setOnHomeClickListener(this);
        mTopBar.setOnRefreshClickListener(this);
        mTopBar.setOnSettingClickListener(this);

        // mLogoutListener is a field initializer, and those run before the constructor body, so it
        // is already set when passed here.
        mOptMenuUtils = new OptMenuUtils(context, context.getResources().getStringArray(R.array.home_left_opt),
                mLogoutListener);
        mOptMenuUtils.createPopWindow();

        mContainer = (ViewGroup) findViewById(R.id.container);
        mTabGroup = (RadioGroup) findViewById(R.id.tab_group);
        mTabGroup.setOnCheckedChangeListener(this);
        // Checking fires onCheckedChanged, so the status tab is started and shown before the
        // constructor returns.
        mTabGroup.check(R.id.status_btn);
    }

    /**
     * The tab now shown: 0 status, 1 client, 2 config.
     */
    public static int getCurActivityID() {
        // Static, so it keeps the last tab chosen by any HomeView in the process.
        return sCurActivityID;
    }

    public void setViewHolder(SliderViewGroup viewHolder) {
        mViewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab button to its number (0, 1 or 2) and activity; other ids are ignored.
        switch (checkedId) {
            case R.id.status_btn:
                showActivity(0, STATUS_ACTIVITY_ID, StatusActivity.class);
                break;
            case R.id.client_btn:
                showActivity(1, CLIENT_ACTIVITY_ID, ClientActivity.class);
                break;
            case R.id.config_btn:
                showActivity(2, CONFIG_ACTIVITY_ID, ConfigActivity.class);
                break;
            default:
                break;
        }
    }

    private void showActivity(int activityID, String id, Class<?> cls) {
        // Set first: the tab reads it in onResume to decide on its progress dialog.
        sCurActivityID = activityID;
        // The started tab's window is the only child of the container; the previous tab's view is
        // removed first.
        View decorView = mLocalActivityManager.startActivity(id, new Intent(getContext(), cls))
                .getDecorView();
        mContainer.removeAllViews();
        mContainer.addView(decorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHomeClick(View v) {
        // Toggles: from the main page it slides to the menu, otherwise back to the main page.
        if (mViewHolder.getNowState() == SliderViewGroup.MAIN) {
            mViewHolder.moveToLeft(true);
        } else {
            mViewHolder.moveToMain(true);
        }
    }

    @Override
    public void onRefreshClick(View v) {
        Log.d(TAG, "onRefreshClick");
        getContext().sendBroadcast(new Intent(Constants.ACTION_UPDATE_DEVICE_STATUS_INFO));
    }

    @Override
    public void onSettingClick(View v) {
        // Anchors the popup at the setting image inside the top bar.
        mOptMenuUtils.showPopWindow(mTopBar.findViewById(R.id.setting_btn_img));
    }

    // home_left_opt has one entry: log out
    private AdapterView.OnItemClickListener mLogoutListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is closed before the logout request is started on the left menu.
            mOptMenuUtils.dismiss();
            mViewHolder.getHomeLeftSliderView().logout();
        }
    };
}
