/*
 * Shows connected devices, one row per ConnectDeviceInfo, with name, MAC, IP and connection-time
 * text. getView inflates a row once and caches its four TextViews in a ViewHolder tag. It then
 * rebinds those views from the bean at each position. notifyDataSetChanged(List) replaces the
 * backing list before the redraw.
 */
package com.dranovel.fxstationutility.ui.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;

import java.util.List;

public class ClientListAdpater extends BaseAdapter{

    private Context context;
    private List<ConnectDeviceInfo> clientList;
    
    public ClientListAdpater(Context context, List<ConnectDeviceInfo> clientList){
        this.context = context;
        this.clientList = clientList;
    }
    
    @Override
    public int getCount() {
        // The row count comes straight from the current list; an empty list gives an empty view.
        return this.clientList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.clientList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id is not stable across list swaps.
        return arg0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {

        ViewHolder viewHolder = null;
        // Inflating only when no recycled row is offered keeps findViewById out of the scrolling
        // path.
        if( null == convertView){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.client_list_item, null);
            viewHolder.clientNameView = (TextView)convertView.findViewById(R.id.client_name);
            viewHolder.clientMacView = (TextView)convertView.findViewById(R.id.client_mac_address);
            viewHolder.clientIpView = (TextView)convertView.findViewById(R.id.client_ip_address);
            viewHolder.clientTimeView = (TextView)convertView.findViewById(R.id.client_connect_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // All four fields are set on every bind, so a recycled row never keeps an earlier device's
        // values.
        viewHolder.clientNameView.setText(clientList.get(pos).getmDeviceName());
        viewHolder.clientMacView.setText(clientList.get(pos).getmDeviceMac());
        viewHolder.clientIpView.setText(clientList.get(pos).getmDeviceIP());
        viewHolder.clientTimeView.setText(clientList.get(pos).getmDeviceTime());
        return convertView;
    }

    static class ViewHolder {
        TextView clientNameView;
        TextView clientMacView;
        TextView clientIpView;
        TextView clientTimeView;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and then requests the redraw.
     */
    public void notifyDataSetChanged(List<ConnectDeviceInfo> clientLists) {
        clientList = clientLists;
        super.notifyDataSetChanged();
    }


    
}
