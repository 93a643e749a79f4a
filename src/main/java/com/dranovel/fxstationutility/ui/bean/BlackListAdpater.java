/*
 * Shows blacklisted MAC addresses, one row per BlackListItemBean, each row with a remove button.
 * getView binds the MAC text and attaches a new RemoveBlackListener that holds the home IP, that
 * row's MAC and the context. A click shows the activity's progress dialog when the context is a
 * BlackListActivity, then calls IBlackListManager.removeBlackInfo off the main thread through an
 * AsyncTask. notifyDataSetChanged(List) replaces the list that getCount, getItem and getView all
 * read.
 */
package com.dranovel.fxstationutility.ui.bean;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.manager.interfaces.IBlackListManager;
import com.dranovel.fxstationutility.ui.activity.BlackListActivity;

import java.util.List;

public class BlackListAdpater extends BaseAdapter {
    
    private Context context;
    private List<BlackListItemBean> blackList;
    private IBlackListManager mBlackListManager;
    /**
     * IP sent with every removal request; no setter replaces it, so it stays fixed for the
     * adapter's lifetime.
     */
    private String homeIp;
    
    
    public BlackListAdpater(Context context, List<BlackListItemBean> blackList, IBlackListManager blackListManager, String homeIp){
        this.context = context;
        this.blackList = blackList;
        this.mBlackListManager = blackListManager;
        this.homeIp = homeIp;
    }

    @Override
    public int getCount() {
        // Reads the current list, so the list must be non-null; an empty list gives no rows.
        return this.blackList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.blackList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if(null == convertView){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.blacklist_item, null);
            viewHolder.blackListMacView = (TextView)convertView.findViewById(R.id.blacklist_mac_view);
            viewHolder.removeBtn = (Button)convertView.findViewById(R.id.blacklist_remove_btn);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        viewHolder.blackListMacView.setText(blackList.get(pos).getBlackListItemMac());
        // A new listener is set on every bind; otherwise a recycled button would remove the MAC of
        // the row it was first bound to.
        viewHolder.removeBtn.setOnClickListener(new RemoveBlackListener(this.homeIp, blackList.get(pos).getBlackListItemMac(), context));
        return convertView;
    }

    static class ViewHolder {
        TextView blackListMacView;
        Button removeBtn;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and then requests the redraw.
     */
    public void notifyDataSetChanged(List<BlackListItemBean> blackLists) {
        blackList = blackLists;
        super.notifyDataSetChanged(); 
    }
    
    
    class RemoveBlackListener implements View.OnClickListener{

        String mIp;
        String mMac;
        Context mContext;
        
        public RemoveBlackListener(String ip, String mac, Context context){
            this.mIp = ip;
            this.mMac = mac;
            this.mContext = context;
        }
        @Override
        public void onClick(View view) {
            // The dialog appears only for a BlackListActivity context; any other context goes
            // straight to the removal.
            if(mContext instanceof BlackListActivity){
                BlackListActivity activity = (BlackListActivity)mContext;
                activity.showProgressDialog();
            }
            
            // removeBlackInfo runs on a worker thread. The task has no onPostExecute, so this
            // listener neither hides the dialog nor reloads the list afterwards.
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    mBlackListManager.removeBlackInfo(mIp, mMac, mContext);
                    return null;
                }
            };
            asyncTask.execute();
        }
        
    }


    

}
