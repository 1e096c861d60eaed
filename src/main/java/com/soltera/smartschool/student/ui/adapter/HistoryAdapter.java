/*
 * Shows HistoryBean records, one row each. Every row has a fixed icon, a device line built from
 * oui, remarks and identify, and start and stop lines that put a label string in front of a time
 * formatted by Utils.setStyleTime. Unlike the other list adapters here, getCount and getItem read
 * the list with no null check, so the list passed in must be non-null before the adapter is
 * attached.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.history.HistoryBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

/**
 * 公共操作记录的显示的adapter
 */

public class HistoryAdapter extends BaseAdapter {
    /**
     * Held by reference; the adapter never copies or changes it.
     */
    private ArrayList<HistoryBean> listDatas;
    private Context context;

    public HistoryAdapter(ArrayList<HistoryBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HistoryBean bean = listDatas.get(position);

        // The same icon is set on every bind, so a row's image never depends on the record.
        holder.iv_history_item_image.setImageResource(R.mipmap.iphone_icon_select);
        // Remarks are left out both when they are empty and when they hold the literal text
        // "null". For example, oui "A", remarks "desk" and identify "X" give "A -- desk(X)"; with
        // no remarks the same record gives "A -- X".
        if (!TextUtils.isEmpty(bean.remarks) && !bean.remarks.equals("null")) {
            StringBuilder builder = new StringBuilder();
            builder.append(bean.oui).append(" -- ").append(bean.remarks).append("(").append(bean.identify).append(")");
            holder.iv_history_item_devices_name.setText(builder.toString());
        } else {
            holder.iv_history_item_devices_name.setText(bean.oui + " -- " + bean.identify);
        }

        // An empty or null start time leaves the label alone, and the text is set in both
        // branches, so a recycled row never keeps an older time.
        if (!TextUtils.isEmpty(bean.startTime)) {
            holder.tv_history_item_time_start.setText(UIUtils.getString(R.string.history_time_start) +
                    Utils.setStyleTime(bean.startTime));
        } else {
            holder.tv_history_item_time_start.setText(UIUtils.getString(R.string.history_time_start));
        }

        // The stop time follows the same rule as the start time: the label alone when the time is
        // empty, otherwise the label followed by the formatted time.
        if (!TextUtils.isEmpty(bean.stopTime)) {
            holder.tv_history_item_time_end.setText(UIUtils.getString(R.string.history_time_end) +
                    Utils.setStyleTime(bean.stopTime));
        } else {
            holder.tv_history_item_time_end.setText(UIUtils.getString(R.string.history_time_end));
        }
        return convertView;
    }

    /**
     * Caches the icon, device-name and two time views of one inflated row; the field named
     * iv_history_item_devices_name holds a TextView.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_history_item_image;
        public TextView iv_history_item_devices_name;
        public TextView tv_history_item_time_start;
        public TextView tv_history_item_time_end;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_history_item_image = (ImageView) rootView.findViewById(R.id.iv_history_item_image);
            this.iv_history_item_devices_name = (TextView) rootView.findViewById(R.id.iv_history_item_devices_name);
            this.tv_history_item_time_start = (TextView) rootView.findViewById(R.id.tv_history_item_time_start);
            this.tv_history_item_time_end = (TextView) rootView.findViewById(R.id.tv_history_item_time_end);

        }

    }

}
