/*
 * Feeds a list of week numbers, one row per Integer in listDatas, each drawn in the
 * item_select_week layout as a week label built from string resources. getView reuses recycled
 * rows through the ViewHolder stored in the view's tag. It compares each value with the week
 * passed at construction: the matching row gets an extra current-week suffix in green, and every
 * other row is black.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;

public class SelectWeekAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> listDatas;
    /**
     * The week treated as current is fixed for the adapter's life, so moving the highlight needs a
     * new adapter.
     */
    private final int week;

    public SelectWeekAdapter(Context context, ArrayList<Integer> listDatas, int weeks) {
        this.context = context;
        this.listDatas = listDatas;
        this.week = weeks;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView, which reads listDatas directly, is never
        // asked for a position.
        return listDatas != null ? listDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listDatas != null ? listDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return listDatas != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_week, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取数据
        int weeks = listDatas.get(position);
        // Both branches set text and color so that a recycled row does not keep the green of an
        // earlier current-week row. For example, with week 5 the value 5 gets the suffix in green
        // and the value 4 gets plain black text.
        if (weeks != week) {
            StringBuilder sb = new StringBuilder();
            sb.append(UIUtils.getString(R.string.the)).append(weeks).append(UIUtils.getString(R.string.week));
            holder.tv_class.setText(sb.toString());
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(UIUtils.getString(R.string.the)).append(weeks).append(UIUtils.getString(R.string.week))
                    .append("(").append(UIUtils.getString(R.string.class_schedul_current_week)).append(")");
            holder.tv_class.setText(sb.toString());
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_green));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tv_class;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_class = (TextView) rootView.findViewById(R.id.tv_week);

        }
    }
}
