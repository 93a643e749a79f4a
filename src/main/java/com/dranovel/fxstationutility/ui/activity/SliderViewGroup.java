/*
 * A custom ViewGroup that holds a left menu and the main page, sliding the main page sideways to
 * show a menu 80% of the screen wide. initScreenSize must be called before any use: it stores the
 * screen size behind every layout calculation, creates both children through initView and snaps to
 * the main page. moveToLeft and moveToMain either snap at once or animate, using a runnable that
 * reposts itself every 20 ms. That runnable sends Handler messages that step the main page 50 px
 * at a time through move() until it is within 50 px of the target, then snap. now_state records
 * which page is showing, and move_state, the slide direction, decides what onLayout does.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.LocalActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dranovel.fxstationutility.manager.interfaces.ILogoutRouterManager;
import com.dranovel.fxstationutility.manager.interfaces.INativeAccountManager;
import com.dranovel.fxstationutility.manager.interfaces.IServiceDeviceManager;
import com.dranovel.fxstationutility.manager.interfaces.IStationInfoManager;

/**
 * 自定义容器；
 *
 */
public class SliderViewGroup extends ViewGroup {

    private static final String TAG = SliderViewGroup.class.getName();

    // 屏幕宽高
    private int mScreenWidth;
    /**
     * Both dimensions stay 0 until initScreenSize supplies them; every child position and the menu
     * width are computed from them.
     */
    private int mScreenHeight;

    // 手指滑动的状态
    private int move_state = MOVE_TO_RIGHT;

    // 手指滑动过程中，重绘的坐标距离
    private int move_x_v;

    // 缓存状态
    private int now_state = LEFT;

    // 手指滑动状态常量
    private static final int MOVE_TO_RIGHT = 0;
    /**
     * The slide constants also serve as Handler message codes; MOVE_TO_LEFT + 10 (11) and MAIN +
     * 10 (10) are the final-snap codes.
     */
    private static final int MOVE_TO_LEFT = 1;
    private static final int MOVE_IDLE = 2;

    // 显示页面常量
    public static final int MAIN = 0;
    /**
     * now_state starts as LEFT and only becomes MAIN when initScreenSize calls moveToMain(false).
     */
    public static final int LEFT = 1;

    private IStationInfoManager mMainInfoManager;

    // 左侧菜单的宽度常量
    private final float WIDTH_RATE = 0.8f;

    // 是否移动过
    private boolean isMoved;

    private LocalActivityManager mLocalActivityManager;

    private HomeView mHomeView;
    private HomeLeftSliderView mHomeLeftSliderView;

    private INativeAccountManager mNativeAccountManager;
    private IServiceDeviceManager mServiceDeviceManager;
    private ILogoutRouterManager mLogoutRouterManager;

    /**
     * Only this constructor stores a title, which initView passes to the left menu; with the other
     * two, mTitle stays null.
     */
    public SliderViewGroup(Context context, LocalActivityManager localActivityManager, IStationInfoManager mainInfoManager,
            INativeAccountManager nativeAccountManager, IServiceDeviceManager serviceDeviceManager, ILogoutRouterManager logoutRouterManager, String title) {
        super(context);

        this.mLocalActivityManager = localActivityManager;
        this.mMainInfoManager = mainInfoManager;
        this.mNativeAccountManager = nativeAccountManager;
        this.mServiceDeviceManager = serviceDeviceManager;
        this.mLogoutRouterManager = logoutRouterManager;
        this.mTitle = title;
    }

    public SliderViewGroup(Context context, AttributeSet attrs, int defStyle, LocalActivityManager localActivityManager,
            IStationInfoManager mainInfoManager, INativeAccountManager nativeAccountManager, IServiceDeviceManager serviceDeviceManager, ILogoutRouterManager logoutRouterManager) {
        super(context, attrs, defStyle);

        this.mLocalActivityManager = localActivityManager;
        this.mMainInfoManager = mainInfoManager;
        this.mNativeAccountManager = nativeAccountManager;
        this.mServiceDeviceManager = serviceDeviceManager;
        this.mLogoutRouterManager = logoutRouterManager;
    }

    public SliderViewGroup(Context context, AttributeSet attrs, LocalActivityManager localActivityManager,
            IStationInfoManager mainInfoManager, INativeAccountManager nativeAccountManager, IServiceDeviceManager serviceDeviceManager, ILogoutRouterManager logoutRouterManager) {
        super(context, attrs);

        this.mLocalActivityManager = localActivityManager;
        this.mMainInfoManager = mainInfoManager;
        this.mNativeAccountManager = nativeAccountManager;
        this.mServiceDeviceManager = serviceDeviceManager;
        this.mLogoutRouterManager = logoutRouterManager;
    }

    // 初始化布局
    public void initView() {
        // 添加左侧布局
        if (mHomeLeftSliderView == null) {
            // Each child is created only once, so repeated initView calls add no duplicates. The
            // menu is added first, so the main page is drawn over it.
            mHomeLeftSliderView = new HomeLeftSliderView(getContext(), mMainInfoManager, mNativeAccountManager,
                    mServiceDeviceManager, mLogoutRouterManager, mTitle);
            mHomeLeftSliderView.setViewHolder(this);
            addView(mHomeLeftSliderView);
        }

        if (mHomeView == null) {
            mHomeView = new HomeView(getContext(), mLocalActivityManager);
            mHomeView.setViewHolder(this);
            addView(mHomeView);
        }
    }

    // 处理移动监听的位置
    public void move(int offsetX) {

        // 通过mainLayout的left坐标位置来重绘
        int left = mHomeView.getLeft();

        // In MAIN the offset is an absolute left edge. The menu is shown once the page's previous
        // left edge is right of 0 and hidden when it is left of 0, so the visibility check lags
        // one call behind the new layout.
        if (now_state == MAIN) {
            if (left > 0) {
                if (move_state != MOVE_TO_LEFT)
                    move_state = MOVE_TO_LEFT;
                mHomeLeftSliderView.setVisibility(View.VISIBLE);
            } else if (left < 0) {
                mHomeLeftSliderView.setVisibility(View.GONE);
            }
            mHomeView.layout(offsetX, 0, mScreenWidth + offsetX, mScreenHeight);
        } else {
            // 当前为left时，以左侧菜单宽度为基准偏移
            left = (int) (mScreenWidth * WIDTH_RATE) + offsetX;
            mHomeView.layout(left, 0, mScreenWidth + left, mScreenHeight);
        }
    }

    /**
     * 根据滑动状态和当前页面布局子视图
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only MOVE_TO_RIGHT and MOVE_IDLE are handled. During MOVE_TO_LEFT a layout pass leaves
        // the children where move() put them, so it does not undo a slide in progress.
        if (move_state == MOVE_TO_RIGHT) {
            // 下面根据当前模式对View布局，刷新界面
            if (now_state == MAIN) {
                int user_left_width = (int) (mScreenWidth * WIDTH_RATE);
                mHomeView.layout(0, 0, mScreenWidth, mScreenHeight);
                mHomeLeftSliderView.layout(0, 0, user_left_width, mScreenHeight);
            } else {
                // The menu is open but the state says right, so the open position is laid out
                // again.
                moveToLeft(false);
            }
        } else if (move_state == MOVE_IDLE) {
            if (now_state == MAIN) {
                int user_left_width = (int) (mScreenWidth * WIDTH_RATE);
                mHomeView.layout(0, 0, mScreenWidth, mScreenHeight);
                mHomeLeftSliderView.layout(0, 0, user_left_width, mScreenHeight);
            } else {
                int width = (int) (mScreenWidth * WIDTH_RATE);
                mHomeView.layout(width, 0, mScreenWidth + width, mScreenHeight);
                mHomeLeftSliderView.layout(0, 1, width, mScreenHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHomeView.measure(widthMeasureSpec, heightMeasureSpec);
        // Measured UNSPECIFIED; its width is set afterwards to the menu width.
        mHomeLeftSliderView.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
        // The menu is measured without a width limit, and its width is then forced to the menu
        // width (for example, 864 px on a 1080 px screen).
        mHomeLeftSliderView.setWidth((int) (mScreenWidth * WIDTH_RATE));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean getIsMoved() {
        return isMoved;
    }

    public void moveToLeft(boolean animation) {
        if (!animation) {
            // On a 1080 px screen this puts the main page's left edge at 864, while the menu is
            // laid out across the full screen width.
            int move_x = (int) (mScreenWidth * WIDTH_RATE);
            mHomeLeftSliderView.layout(0, 0, mScreenWidth, mScreenHeight);
            mHomeView.layout(move_x, 0, mScreenWidth + move_x, mScreenHeight);
            now_state = LEFT;
        } else {
            // 动画
            move_state = MOVE_TO_LEFT;
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Remaining distance to the open position. With an 800 px menu, a page at 0
                    // moves right in 50 px steps until the gap is 50 px or less, then the snap
                    // message places it at 800 and sets now_state to LEFT.
                    int move_width = (int) ((mScreenWidth * WIDTH_RATE) - mHomeView.getLeft());
                    Message msg = new Message();
                    if (move_width > 50) {
                        move_state = MOVE_TO_LEFT;
                        msg.what = MOVE_TO_LEFT;
                        mHandler.sendMessage(msg);

                        mHandler.postDelayed(this, 20);
                    } else {
                        move_state = MOVE_IDLE;
                        msg.what = MOVE_TO_LEFT + 10;
                        mHandler.sendMessage(msg);
                    }
                }
            }, 0);
        }
    }

    public void moveToMain(boolean animation) {
        if (!animation) {
            mHomeLeftSliderView.setVisibility(View.GONE);
            int user_left_width = (int) (mScreenWidth * WIDTH_RATE);
            mHomeView.layout(0, 0, mScreenWidth, mScreenHeight);
            mHomeLeftSliderView.layout(0, 0, user_left_width, mScreenHeight);
            now_state = MAIN;
        } else {
            // 动画
            move_x_v = 0;
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Distance from the closed position, whichever side the page is on.
                    int move_width = Math.abs(mHomeView.getLeft());
                    Message msg = new Message();
                    if (move_width > 50) {
                        move_state = MOVE_TO_RIGHT;
                        msg.what = MOVE_TO_RIGHT;
                        // The offset grows by 50 per tick, so from an open 800 px menu the page
                        // goes to 750, then 700, and so on, until it is within 50 px of 0.
                        move_x_v = move_x_v + 50;
                        mHandler.sendMessage(msg);

                        mHandler.postDelayed(this, 20);
                    } else {
                        move_state = MOVE_IDLE;
                        msg.what = MAIN + 10;
                        mHandler.sendMessage(msg);
                    }
                }
            }, 0);
        }
    }

    /**
     * Must run before the first measure or layout, because it creates the children and supplies
     * the sizes. It also keeps the screen on while this view is shown.
     */
    public void initScreenSize(int screenWidth, int screenHeight) {
        Log.d(TAG, "initScreenSize width:" + screenWidth + ", height:" + screenHeight);
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;

        this.setKeepScreenOn(true);

        // 初始化左侧和主页视图
        initView();
        moveToMain(false);
    }

    public int getNowState() {
        return now_state;
    }

    private String mTitle;

    public HomeView getHomeView() {
        return mHomeView;
    }

    public HomeLeftSliderView getHomeLeftSliderView() {
        return mHomeLeftSliderView;
    }

    /**
     * Each message reads the main page's current left edge, then applies one step or one snap
     * according to msg.what.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int left = mHomeView.getLeft();

            if (msg.what == MOVE_TO_LEFT) {
                // Opening step: the page moves 50 px further right of where it is now.
                move(left + 50);
            }

            if (msg.what == MOVE_TO_LEFT + 10) {
                moveToLeft(false);
            }

            if (msg.what == MOVE_IDLE) {
                move(left - 50);
            }

            if (msg.what == MOVE_TO_RIGHT) {
                // now_state stays LEFT until the final snap, so the growing offset is subtracted
                // from the menu width instead of being used as an absolute edge.
                if (now_state == LEFT) {
                    move(move_x_v * (-1));
                } else {
                    move(move_x_v);
                }
            }

            // Final snap: the page is laid out at 0, the menu hidden, and now_state set to MAIN.
            if (msg.what == MAIN + 10) {
                moveToMain(false);
            }
        }
    };
}
