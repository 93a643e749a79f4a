/*
 * Lists power-saving schedules, one row per SavePowerBean. getView inflates a save_control_item
 * row once and caches its eight TextViews in a ViewHolder tag. It fills three of them with
 * formatted text: the status, a start-to-end time range, and weekday text from WifiInfoUtils. The
 * other five get the bean's raw values. notifyDataSetChanged(List) replaces the backing list
 * before the redraw.
 */
package com.dranovel.fxstationutility.ui.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.utils.WifiInfoUtils;

import java.util.List;

public class SavePowerListAdpater extends BaseAdapter {

    private Context context;
    private List<SavePowerBean> savePowerList;

    public SavePowerListAdpater(Context context, List<SavePowerBean> savePowerList) {
        this.context = context;
        this.savePowerList = savePowerList;
    }

    @Override
    public int getCount() {
        return savePowerList.size();
    }

    @Override
    public Object getItem(int position) {
        return savePowerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Lookups by id happen only on first inflation; recycled rows reuse the cached holder.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.save_control_item, null);
            viewHolder.savePowerStatusView = (TextView) convertView
                    .findViewById(R.id.save_power_status_view);
            viewHolder.savePowerPeriodView = (TextView) convertView
                    .findViewById(R.id.save_power_period);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.save_power_time);

            viewHolder.startTimeView = (TextView) convertView
                    .findViewById(R.id.start_time_view);
            viewHolder.endTimeView = (TextView) convertView
                    .findViewById(R.id.end_time_view);
            viewHolder.periodView = (TextView) convertView
                    .findViewById(R.id.period_view);
            viewHolder.numView = (TextView) convertView
                    .findViewById(R.id.num_view);
            viewHolder.powerView = (TextView) convertView
                    .findViewById(R.id.power_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Fetched once, so every view below is filled from the same bean.
        SavePowerBean bean = savePowerList.get(pos);
        // Status "0" shows the closed string. Any other value gets a percent sign, so "30" becomes
        // "30%".
        if("0".equals(bean.getmSavePowerStatus())) {
            viewHolder.savePowerStatusView.setText(context.getResources().getString(R.string.save_power_status_close));
        } else {
            viewHolder.savePowerStatusView.setText(bean.getmSavePowerStatus() + "%");
        }
        // With start "08:00" and end "18:00", the text reads "08:00 <to> 18:00", where <to> is the
        // save_power_time_to string resource.
        viewHolder.timeView.setText((bean.getmStartTime()) + " "
                + context.getResources().getString(R.string.save_power_time_to) + " " + (bean.getmEndTime()));
        viewHolder.savePowerPeriodView.setText(WifiInfoUtils.getWeekFromValue(
                bean.getmRepeatDay(), context));
        // The raw start, end, repeat-day, number and status values are also written, unformatted,
        // into their own views.
        viewHolder.startTimeView.setText(bean.getmStartTime());
        viewHolder.endTimeView.setText(bean.getmEndTime());
        viewHolder.periodView.setText(bean.getmRepeatDay());
        viewHolder.numView.setText(bean.getmNum());
        viewHolder.powerView.setText(bean.getmSavePowerStatus());
        return convertView;
    }

    static class ViewHolder {
        TextView savePowerStatusView;
        TextView savePowerPeriodView;
        TextView timeView;
        TextView startTimeView;
        TextView endTimeView;
        TextView periodView;
        TextView numView;
        TextView powerView;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and then requests the redraw.
     */
    public void notifyDataSetChanged(List<SavePowerBean> savePowerLists) {
        savePowerList = savePowerLists;
        super.notifyDataSetChanged();
    }
}
