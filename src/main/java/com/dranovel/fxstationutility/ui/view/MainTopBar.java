/*
 * Builds the app's top bar as a FrameLayout: the constructor inflates top_bar into itself, and
 * onFinishInflate looks up the title, home logo, back, refresh and setting views and wires their
 * clicks. Clicks are forwarded to optional listener interfaces that callers register through the
 * setOn...Listener methods. The wrappers read each listener field at click time, so a listener may
 * be set, replaced or cleared at any point. The remaining public methods change the title text,
 * background images, visibility and clickability of those child views. All of them depend on the
 * view lookups in onFinishInflate having run.
 */
package com.dranovel.fxstationutility.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;

public class MainTopBar extends FrameLayout {
    
    /**
     * Listener fields stay null until set; each click wrapper checks for null, so an unset
     * listener makes that click do nothing.
     */
    protected OnBackClickListener mBackClickListener;
    
    protected OnHomeClickListener mHomeClickListener;
    
    private OnRefreshClickListener mRefreshClickListener;
    
    private OnSettingClickListener mSettingClickListener;
    
    private TextView mTitleTxt;
    
    private ImageView mHomeImageView;
    
    private ViewGroup mLogoLayout;
    
    private ImageView mBackImageView;
    
    private ViewGroup mRightImgLayout;
    
    private ImageView mRefreshImage;
    
    private ImageView mSettingImage;
    
    public MainTopBar(Context context) {
        
        // Chains to the two-argument constructor with no attributes, which in turn passes -1 as
        // defStyle to the full constructor.
        this(context, null);
    }
    
    public MainTopBar(Context context, AttributeSet attrs) {
        
        this(context, attrs, -1);
    }
    
    public MainTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Attaches the top_bar layout's views as children of this bar, so the lookups in
        // onFinishInflate can find them.
        inflate(context, R.layout.top_bar, this);
    }
    
    @Override
    protected void onFinishInflate() {

        // Looks up the children and installs the click wrappers; every setter below dereferences
        // these fields, so none may be called before this has run.
        super.onFinishInflate();
        
        mHomeImageView = (ImageView)findViewById(R.id.home_btn_img);
        // Setting an OnClickListener also makes the view clickable; setLogoLayoutClicked can turn
        // that off later.
        mHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeClickListener != null) {

                    mHomeClickListener.onHomeClick(v);
                }
            }
        });
        
        // The logo layout gets no click listener here; only its clickability is toggled.
        mLogoLayout = (ViewGroup)findViewById(R.id.logo_layout);

        mBackImageView = (ImageView)findViewById(R.id.back_img);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackClickListener != null) {

                    mBackClickListener.onBackClick(v);
                }
            }
        });

        // Parent of the refresh and setting buttons, so hiding it hides both at once.
        mRightImgLayout = (ViewGroup)findViewById(R.id.right_img_layout);

        mRefreshImage = (ImageView)findViewById(R.id.refresh_image_button);
        mRefreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshClickListener != null) {

                    mRefreshClickListener.onRefreshClick(v);
                }
            }
        });
        
        mSettingImage = (ImageView)findViewById(R.id.setting_btn_img);
        mSettingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettingClickListener != null) {

                    mSettingClickListener.onSettingClick(v);
                }
            }
        });
        
        mTitleTxt = (TextView)findViewById(R.id.title_txt);
        
    }
    
    public void setTitleName(String topTitle) {
        
        mTitleTxt.setText(topTitle);
        
    }
    
    public void setTitleName(int topTitleRes) {
        
        // Takes a string resource id rather than literal text.
        mTitleTxt.setText(topTitleRes);
    }
    
    public void setLogoImg(Drawable drawable) {
        
        // Applied as the view's background, not its image source, so any src image set in the
        // layout is drawn on top of it.
        mHomeImageView.setBackgroundDrawable(drawable);
    }
    
    public void setLogoImg(int resId) {
        mHomeImageView.setBackgroundResource(resId);
    }
    
    public void setRefreshBg(Drawable bg) {
        
        mRefreshImage.setBackgroundDrawable(bg);
    }
    
    public void setRefreshBg(int resId) {
        mRefreshImage.setBackgroundResource(resId);
    }
    
    public void setSettingBg(Drawable bg) {
        
        mSettingImage.setBackgroundDrawable(bg);
    }
    
    public void setSettingBg(int resId) {
        mSettingImage.setBackgroundResource(resId);
    }

    public void disableRightImg() {
        
        // GONE also removes the right-hand group from layout, so it no longer takes up space.
        mRightImgLayout.setVisibility(View.GONE);
    }

    public void setLogoLayoutClicked(boolean clicked) {
        
        // Both the layout and the home image are toggled, because the home click listener is
        // attached to the image.
        mLogoLayout.setClickable(clicked);
        mHomeImageView.setClickable(clicked);
    }
    
    public void setBackImgVisable() {
        
        // Back starts in whatever visibility top_bar gives it; this and setBackImgGone switch it
        // per screen.
        mBackImageView.setVisibility(View.VISIBLE);
    }
    
    public void setBackImgGone() {
 
        mBackImageView.setVisibility(View.GONE);
    }
 
    public void setSettingImgGone() {
 
        // Hides only the setting button; the refresh button and the right layout stay as they are.
        mSettingImage.setVisibility(View.GONE);
    }
    
    public void setSettingImgVisible() {

        mSettingImage.setVisibility(View.VISIBLE);
    }
 
    public void setHomeImgGone() {
 
        mHomeImageView.setVisibility(View.GONE);
    }
 
    public void setRefreshImgGone() {
 
        mRefreshImage.setVisibility(View.GONE);
    }
 
    public void setTitleGone() {
 
        mTitleTxt.setVisibility(View.GONE);
    }
 
    /**
     * 
     *the back button click listener;
     *
     */
    public interface OnBackClickListener {
        
        /**
         * Receives the clicked back image view.
         */
        void onBackClick(View v);
    }
    
    /**
     * 
     *the home button click listener;
     *
     */
    public interface OnHomeClickListener {
        
        void onHomeClick(View v);
    }
    
    /**
     * 
     *the refresh button click listener;
     *
     */
    public interface OnRefreshClickListener {
        
        void onRefreshClick(View v);
    }
    
    /**
     * 
     *the setting button click listener;
     *
     */
    public interface OnSettingClickListener {
        
        void onSettingClick(View v);
    }
    
    /**
     * 
     *set the back button click listener;
     * 
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        
        // Replaces any earlier listener; passing null turns the back click into a no-op.
        mBackClickListener = listener;
    }
    
    /**
     * 
     *set the home button click listener;
     * 
     */
    public void setOnHomeClickListener(OnHomeClickListener listener) {
        
        // Replaces any earlier listener; null disables home clicks without changing clickability.
        mHomeClickListener = listener;
    }
    
    /**
     * 
     *set the refresh button click listener;
     * 
     */
    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        
        // Replaces any earlier listener; null disables refresh clicks.
        mRefreshClickListener = listener;
    }
    
    /**
     * 
     *set the setting button click listener;
     * 
     */
    public void setOnSettingClickListener(OnSettingClickListener listener) {
        
        // Replaces any earlier listener; null disables setting clicks.
        mSettingClickListener = listener;
    }
    
}
