/*
 * Builds the left slide-out menu and picks its mode once in the constructor, from the login
 * preference. A router login fetches the local router's info and a cloud login fetches the
 * account's device list. Each request runs in an AsyncTask that attaches this view as listener on
 * the matching manager around the call. The replies arrive in the callback methods below, which
 * store the chosen router in StationCommonInfo and post UI work, toasts and broadcasts through
 * mHandler. Adding the local router and logging out work the same way. setViewHolder must be
 * called before a device is tapped, because onItemClick slides the menu through mViewHolder.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.manager.interfaces.ILogoutRouterManager;
import com.dranovel.fxstationutility.manager.interfaces.INativeAccountManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceDeviceManager;
import com.dranovel.fxstationutility.manager.interfaces.IStationInfoManager;
import com.dranovel.fxstationutility.provider.StationCommonInfo;
import com.dranovel.fxstationutility.ui.activity.listener.INativeAccountListener;
import com.dranovel.fxstationutility.ui.activity.listener.LogoutRouterManagerListener;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceDeviceManagerListener;
import com.dranovel.fxstationutility.ui.activity.listener.StationInfoManagerListener;
import com.dranovel.fxstationutility.ui.bean.StationBean;
import com.dranovel.fxstationutility.ui.bean.StationInfoBean;
import com.dranovel.fxstationutility.ui.bean.StationListAdpater;
import com.dranovel.fxstationutility.utils.Constants;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

import java.util.List;

/**
 * The left menu. A router login shows the local router and makes it the current router; a cloud
 * login lists the account's devices, and the one tapped becomes the current router. The current
 * router is the one row of StationCommonInfo. Manager callbacks come on background threads and
 * are handed to the UI thread.
 */
public class HomeLeftSliderView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
        StationInfoManagerListener, INativeAccountListener, ServiceDeviceManagerListener,
        LogoutRouterManagerListener {

    private static final String TAG = HomeLeftSliderView.class.getName();

    /**
     * Handed in by the constructor and kept for the life of the view; each call on them is
     * bracketed by addListener and removeListener for this view.
     */
    private IStationInfoManager mStationInfoManager;
    private INativeAccountManager mNativeAccountManager;
    private IServiceDeviceManager mServiceDeviceManager;
    private ILogoutRouterManager mLogoutRouterManager;

    /**
     * Null until setViewHolder is called; onItemClick dereferences it to slide back to the main
     * page.
     */
    private SliderViewGroup mViewHolder;

    /**
     * Read once in the constructor; refresh and logout use it to choose between the cloud manager
     * and the router managers.
     */
    private boolean mIsCloudLogin;

    /**
     * Row for the local router, hidden on a cloud login; its info line first shows the Wi-Fi IP,
     * then MAC and model once the station info arrives.
     */
    private View mNativeStationItem;
    private TextView mStationNameText;
    private TextView mStationInfoText;
    private ListView mStationListView;
    /**
     * Null until the first successful device-list reply creates it; later replies reuse it with
     * the new list.
     */
    private StationListAdpater mStationListAdapter;
    private View mAddButton;
    /**
     * Mirrors the HAREDWR_SWITCH preference, which defaults to on when it was never written.
     */
    private CompoundButton mNewMsgSwitch;

    /**
     * Bound to the main looper so callbacks and worker threads can hand view and toast work to the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HomeLeftSliderView(Context context, IStationInfoManager stationInfoManager,
            INativeAccountManager nativeAccountManager, IServiceDeviceManager serviceDeviceManager,
            ILogoutRouterManager logoutRouterManager, String title) {
        super(context);
        mStationInfoManager = stationInfoManager;
        mNativeAccountManager = nativeAccountManager;
        mServiceDeviceManager = serviceDeviceManager;
        mLogoutRouterManager = logoutRouterManager;

        // MainActivity writes it before building this view
        mIsCloudLogin = context.getSharedPreferences(Constants.LOGIN_PREF, Context.MODE_PRIVATE)
                .getBoolean(Constants.SERVICE_LOGIN_PREF, false);

        // Inflates the layout into this LinearLayout itself, so the findViewById calls below
        // search this view's own children.
        inflate(context, R.layout.home_left_page, this);

        ((TextView) findViewById(R.id.title_txt)).setText(title);
        // The refresh button repeats whichever load the constructor chose (see onClick).
        findViewById(R.id.refresh_image_button).setOnClickListener(this);

        mNativeStationItem = findViewById(R.id.native_station_item);
        mStationNameText = (TextView) mNativeStationItem.findViewById(R.id.station_name);
        mStationInfoText = (TextView) mNativeStationItem.findViewById(R.id.station_info);

        mStationListView = (ListView) findViewById(R.id.station_list_view);
        mStationListView.setOnItemClickListener(this);

        mAddButton = findViewById(R.id.native_station_add_button);
        mAddButton.setOnClickListener(this);

        mNewMsgSwitch = (CompoundButton) findViewById(R.id.new_message_switch);
        mNewMsgSwitch.setChecked(context.getSharedPreferences(Constants.HARDWARE_SWITCH_PREF, Context.MODE_PRIVATE)
                .getBoolean(Constants.HAREDWR_SWITCH, true));
        // The listener is attached after setChecked, so setting the initial state does not write
        // it back to preferences.
        mNewMsgSwitch.setOnCheckedChangeListener(this);

        findViewById(R.id.about_text_view).setOnClickListener(this);

        // Cloud login hides the local row and loads devices; router login hides the list and add
        // button, shows the Wi-Fi IP at once and replaces it when onGetStationInfoCallback fires.
        if (mIsCloudLogin) {
            mNativeStationItem.setVisibility(View.GONE);
            getDeviceList();
        } else {
            mStationListView.setVisibility(View.GONE);
            mAddButton.setVisibility(View.GONE);
            mStationNameText.setText(R.string.local_router);
            mStationInfoText.setText(WifiInfoUtils.getWifiIPInfo(context));
            getLocalStationInfo();
        }
    }

    public void setViewHolder(SliderViewGroup viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * SliderViewGroup measures this view with an unspecified width and then gives it the menu
     * width; the children are measured again at that width.
     */
    public void setWidth(int width) {
        // The height spec reuses getMeasuredHeight from the earlier pass, so this must follow that
        // measure; only the width changes.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_image_button:
                if (mIsCloudLogin) {
                    getDeviceList();
                } else {
                    getLocalStationInfo();
                }
                break;
            // Only visible on a cloud login, so adding the local router to the account is
            // reachable only there.
            case R.id.native_station_add_button:
                addLocalStation();
                break;
            case R.id.about_text_view:
                getContext().startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // MsgService asks for messages only while it is on
        getContext().getSharedPreferences(Constants.HARDWARE_SWITCH_PREF, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.HAREDWR_SWITCH, isChecked).commit();
    }

    /**
     * A cloud device tapped: it becomes the current router and the main page reads its status.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter exists whenever a row can be tapped, since rows appear only after a
        // successful device-list reply created it.
        StationBean station = mStationListAdapter.getItem(position);
        Log.d(TAG, "onItemClick ip:" + station.getIP() + ", mac:" + station.getMac());
        // The software version is not known for a listed device, so null is stored in the version
        // column.
        saveCurrentRouter(station.getIP(), station.getMac(), station.getModel(), null);
        // Records the tapped position and redraws the list so the selection shows.
        mStationListAdapter.setCurSelectedItemID(position);
        mStationListAdapter.notifyDataSetChanged();

        mViewHolder.moveToMain(true);
        // The same broadcast the main page's refresh button sends.
        getContext().sendBroadcast(new Intent(Constants.ACTION_UPDATE_DEVICE_STATUS_INFO));
    }

    /**
     * Logs out of the router (router login) or of the cloud account (cloud login), then goes back
     * to that login page.
     */
    public void logout() {
        // The manager call runs off the UI thread, and the listener is attached only while it
        // runs. The reply goes to onLogoutState or onNativeLogoutStateCallback, and both lead to
        // backToLogin.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (mIsCloudLogin) {
                    mServiceDeviceManager.addListener(HomeLeftSliderView.this);
                    mServiceDeviceManager.logoutService(getContext());
                    mServiceDeviceManager.removeListener(HomeLeftSliderView.this);
                } else {
                    mLogoutRouterManager.addListener(HomeLeftSliderView.this);
                    mLogoutRouterManager.logout(getContext());
                    mLogoutRouterManager.removeListener(HomeLeftSliderView.this);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Unlike getDeviceList, the listener stays attached until onPostExecute, which removes it on
     * the UI thread after doInBackground returns.
     */
    private void getLocalStationInfo() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void result) {
                mStationInfoManager.removeListener(HomeLeftSliderView.this);
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                mStationInfoManager.addListener(HomeLeftSliderView.this);
                // Asks for the station at the phone's current Wi-Fi IP; the reply arrives in
                // onGetStationInfoCallback.
                mStationInfoManager.getStationInfo(WifiInfoUtils.getWifiIPInfo(getContext()), getContext(), true);
                return null;
            }
        }.execute();
    }

    /**
     * The listener is removed as soon as getDeviceList returns; the reply arrives in
     * onGetDeviceListState.
     */
    private void getDeviceList() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mServiceDeviceManager.addListener(HomeLeftSliderView.this);
                mServiceDeviceManager.getDeviceList(getContext());
                mServiceDeviceManager.removeListener(HomeLeftSliderView.this);
                return null;
            }
        }.execute();
    }

    // the router the phone is on gives its MAC and model (onGetLoginStatusCallback)
    private void addLocalStation() {
        // First of two steps: getLoginStatus replies through onGetLoginStatusCallback, which calls
        // addDevice, and onAddDeviceToServiceState then reloads the list.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void result) {
                mNativeAccountManager.removeListener(HomeLeftSliderView.this);
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                mNativeAccountManager.addListener(HomeLeftSliderView.this);
                mNativeAccountManager.getLoginStatus(getContext());
                return null;
            }
        }.execute();
    }

    /**
     * Makes the given router the current one: the single row of StationCommonInfo.
     */
    private void saveCurrentRouter(String ip, String mac, String model, String version) {
        ContentResolver resolver = getContext().getContentResolver();
        // Deleting every row before the insert keeps only the router written below as the current
        // one.
        resolver.delete(StationCommonInfo.CONTENT_URI, null, null);
        ContentValues values = new ContentValues();
        values.put(StationCommonInfo.COLUMN_ROUTER_IP, ip);
        values.put(StationCommonInfo.COLUMN_ROUTER_MAC, mac);
        values.put(StationCommonInfo.COLUMN_ROUTER_TYPE, model);
        values.put(StationCommonInfo.COLUMN_ROUTER_VERSION, version);
        resolver.insert(StationCommonInfo.CONTENT_URI, values);
    }

    /**
     * Callable from any thread, because the toast is built inside a runnable on the main looper.
     */
    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onGetStationInfoCallback(final boolean state, final String msg,
            final List<StationBean> wifiList, final StationInfoBean mainInfoBean) {
        Log.d(TAG, "onGetStationInfoCallback state:" + state + ", msg:" + msg);
        // On failure only a toast appears; the stored router and the info line keep their old
        // values.
        if (!state) {
            showToast(msg);
            return;
        }
        // The first list entry is taken as the local router.
        final StationBean station = wifiList.get(0);
        // Written on the callback's thread before the UI work is posted.
        saveCurrentRouter(station.getIP(), station.getMac(), station.getModel(),
                mainInfoBean.getSoftwareVersion());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStationInfoText.setText(station.getMac() + "," + station.getModel());

                // Carries the full station info and the model to receivers of
                // ACTION_UPDATE_STATUS_UI.
                Intent intent = new Intent(Constants.ACTION_UPDATE_STATUS_UI);
                intent.putExtra(Constants.EXTRA_DEVICE_STATION_BEAN, mainInfoBean);
                intent.putExtra(Constants.EXTRA_DEVICE_MODEL, station.getModel());
                getContext().sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onGetDeviceListState(final boolean state, final String msg, final List<StationBean> deviceList) {
        Log.d(TAG, "onGetDeviceListState state:" + state + ", msg:" + msg);
        // The toast shows msg on success and on failure; on failure the list keeps its previous
        // rows.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    // The first success builds and attaches the adapter; later ones hand the new
                    // list to it.
                    if (mStationListAdapter == null) {
                        mStationListAdapter = new StationListAdpater(getContext(), deviceList, false);
                        mStationListView.setAdapter(mStationListAdapter);
                    } else {
                        mStationListAdapter.notifyDataSetChanged(deviceList);
                    }
                }
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onGetLoginStatusCallback(boolean state, String msg, String mac, String model) {
        Log.d(TAG, "onGetLoginStatusCallback state:" + state + ", mac:" + mac + ", model:" + model);
        if (!state) {
            showToast(msg);
            return;
        }
        mServiceDeviceManager.addListener(this);
        // model is passed as both the first and the third argument, next to the MAC.
        mServiceDeviceManager.addDevice(model, mac, model, getContext());
        mServiceDeviceManager.removeListener(this);
    }

    @Override
    public void onAddDeviceToServiceState(final boolean state, String msg) {
        Log.d(TAG, "onAddDeviceToServiceState state:" + state + ", msg:" + msg);
        // A toast appears on both outcomes; only success reloads the device list.
        showToast(msg);
        if (state) {
            // getDeviceList is posted to the main thread because it starts an AsyncTask, which
            // must be executed from the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getDeviceList();
                }
            });
        }
    }

    @Override
    public void onLogoutState(boolean state, String msg) {
        backToLogin(Constants.SERVICE_LOGIN_FLAG, msg);
    }

    @Override
    public void onNativeLogoutStateCallback(boolean state, String msg) {
        backToLogin(Constants.NATIVE_LOGIN_FLAG, msg);
    }

    // whatever the reply, the session ends here
    private void backToLogin(final int loginType, final String msg) {
        // Shows the reply, opens the login page for the kind of login being left, and finishes the
        // activity that hosts this view.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                LoginActivity.startActivity(getContext(), loginType);
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * Left empty, along with onLoginCallback: no code in this view acts on these replies.
     */
    @Override
    public void onVerifyCallback(boolean state, String msg, String result) {
    }

    @Override
    public void onLoginCallback(boolean state, String msg) {
    }
}
