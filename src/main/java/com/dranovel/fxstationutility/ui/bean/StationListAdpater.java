/*
 * Adapts a list of StationBean objects for a list view, copying the caller's list into its own
 * ArrayList so the adapter's contents change only through notifyDataSetChanged(List). On each
 * getView call it reuses or creates a StationListItem row, pushes the bean's name, IP, model,
 * online flag, the row position and a "mac,model" string into it, then calls updateViews to
 * render. Selection is one adapter-wide index that each row compares with its own position inside
 * updateViews, so a row's color changes only when it is next redrawn. The inner row class reads
 * the adapter's context and selected index directly.
 */
package com.dranovel.fxstationutility.ui.bean;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;

import java.util.ArrayList;
import java.util.List;

public class StationListAdpater extends BaseAdapter {
    
    private final static String TAG = StationListAdpater.class.getName();
    
    /**
     * Adapter-owned copy of the stations; the constructor always creates it, so it is non-null
     * after construction.
     */
    private List<StationBean> mStationList;// data
    
    private Context mContext;
    
    /**
     * Position of the highlighted row; it starts at 0, so the first row's name uses the selected
     * color until another index is set.
     */
    private int mCurSelectedItemID;
    
    /**
     * Passed to every row; when true it overrides the online/offline icon.
     */
    private boolean mIsNativeLogin;
    
    public StationListAdpater(Context context, List<StationBean> stationList,
            boolean isNativeLogin) {
        
        // A fresh list is used so later edits to the caller's list do not show until
        // notifyDataSetChanged(List) is called; a null stationList leaves the adapter empty.
        this.mStationList = new ArrayList<StationBean>();
        
        this.mContext = context;
        if (stationList != null) {
            mStationList.clear();
            mStationList.addAll(stationList);
        }
        this.mIsNativeLogin = isNativeLogin;
    }
    
    /**
     * Returns 0 when there is no list, otherwise the copied list's size.
     */
    public int getCount() {
        
        int count = 0;
        if (null == mStationList) {
            Log.d(TAG, "getCount mStationList is null");
        } else {
            count = mStationList.size();
        }
        return count;
    }
    
    public StationBean getItem(int position) {
        
        // Position must be in 0..getCount()-1, or ArrayList.get throws IndexOutOfBoundsException.
        return mStationList.get(position);
    }
    
    public long getItemId(int position) {
        
        // The id is just the position, so a station gets a different id if the list order changes.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        
        Log.d(TAG, "adapter getView");
        
        StationListItem stationItemView;
        if (convertView == null) {
            stationItemView = new StationListItem(this.mContext);
        } else {
            // The cast assumes recycled views always came from this adapter.
            stationItemView = (StationListItem)convertView;
        }
        StationBean info = mStationList.get(position);
        // Every field is set on each call so a recycled row never keeps the previous station's
        // values.
        stationItemView.setStationName(info.getName());
        stationItemView.setStationIP(info.getIP());
        stationItemView.setStationModel(info.getModel());
        stationItemView.setStatus(info.isOnLine());
        stationItemView.setIsNativeLogin(mIsNativeLogin);
        // Storing the position is what lets updateViews compare the row with mCurSelectedItemID.
        stationItemView.setItemID(position);
        // Joined with a comma, e.g. mac "00:11:22:33:44:55" and model "M1" give
        // "00:11:22:33:44:55,M1"; a null part appears as the text "null".
        stationItemView.setStationInfo(info.getMac() + "," + info.getModel());

        stationItemView.updateViews();
        return stationItemView;
    }
    
    public void setCurSelectedItemID(int itemID) {
        
        // Only stores the index; rows already on screen keep their colors until getView runs
        // again, for example after notifyDataSetChanged().
        mCurSelectedItemID = itemID;
    }
    
    public void notifyDataSetChanged(List<StationBean> list) {
        
        // The list must not be null here, because addAll would throw NullPointerException; the
        // contents are cleared and copied, not shared.
        if (mStationList == null) {
            mStationList = list;
        } else
        {
            mStationList.clear();
            mStationList.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    /**
     * A non-static inner class, so each row reads the adapter's mContext and mCurSelectedItemID
     * when it renders.
     */
    class StationListItem extends RelativeLayout {
        
        private String mStationName;
        
        private String mStationIP;
        
        private String mStationModel;

        private String mStationInfo;
        
        private boolean mIsOnline;
        
        TextView mStationNameTextView;
        
        TextView mStationIPTextView;
        
        TextView mStationModelTextView;

        TextView mStationInfoTextView;
        
        ImageView mStationStatusImageView;
        
        private boolean mIsNativeLogin;
        
        private int mItemID;
        
        public StationListItem(Context context) {
            
            super(context);
            // Inflates station_list_item into this layout so the findViewById lookups below search
            // the row's own children.
            LayoutInflater.from(context).inflate(R.layout.station_list_item,
                    this);
            mStationNameTextView = (TextView)this.findViewById(R.id.station_name);
            mStationInfoTextView = (TextView)this.findViewById(R.id.station_info);
            mStationStatusImageView = (ImageView)this.findViewById(R.id.station_status);

            mStationIPTextView = (TextView)this.findViewById(R.id.station_ip);
            mStationModelTextView = (TextView)this.findViewById(R.id.station_model);
        }
        
        public void setStationName(String name) {
            mStationName = name;
        }

        public void setStationInfo(String info) {
            this.mStationInfo = info;
        }

        public void setStationIP(String IP) {
            
            mStationIP = IP;
        }
        
        public void setStationModel(String model) {
            
            mStationModel = model;
        }
        
        public void setStatus(boolean isOnline) {
            
            mIsOnline = isOnline;
        }
        
        public void setIsNativeLogin(boolean isNativeLogin) {
            
            mIsNativeLogin = isNativeLogin;
        }
        
        public void setItemID(int ID) {
            
            mItemID = ID;
        }
        
        /**
         * Copies the stored values into the views; the setters alone change nothing on screen.
         */
        public void updateViews() {
            
            mStationNameTextView.setText(mStationName);
            mStationInfoTextView.setText(mStationInfo);
            mStationIPTextView.setText(mStationIP);
            mStationModelTextView.setText(mStationModel);
            // Only the row whose position equals the adapter's selected index gets
            // network_selected_text_color; every other row is reset to textview_color.
            if (mItemID == mCurSelectedItemID) {
                mStationNameTextView.setTextColor(mContext.getResources()
                        .getColor(R.color.network_selected_text_color));
            } else {
                mStationNameTextView.setTextColor(mContext.getResources()
                        .getColor(R.color.textview_color));
            }
            // Native login takes precedence: with mIsNativeLogin true the row shows
            // more_btn_selector even when the station is offline, and only otherwise do ic_list_on
            // and ic_list_off follow mIsOnline.
            if (mIsNativeLogin) {
                mStationStatusImageView
                        .setImageResource(R.drawable.more_btn_selector);
            } else if (mIsOnline) {
                mStationStatusImageView.setImageResource(R.drawable.ic_list_on);
            } else {
                mStationStatusImageView.setImageResource(R.drawable.ic_list_off);
            }
        }
    }
}
