/*
 * Shows today's classes through a BaseAdapter, one item_today_schedule row per ScheduleBean with a
 * section label, course name and location. setDatas swaps the whole list by reference without
 * notifying, so the caller must call notifyDataSetChanged afterwards for the list to redraw.
 * getDatas returns that same list object.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.List;

public class TodayScheduleAdapter extends BaseAdapter {

    private List<ScheduleBean> listData;
    private Context context;

    public TodayScheduleAdapter(Context context, List<ScheduleBean> list) {
        this.context = context;
        this.listData = list;
    }

    public void setDatas(List<ScheduleBean> datas) {
        this.listData = datas;
    }

    public List<ScheduleBean> getDatas() {
        return listData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which keeps getView from being asked to read it.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_today_schedule, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScheduleBean scheduleBean = listData.get(position);
        // The section label puts scheduleBean.section between two string resources, with no
        // separator added.
        holder.tvScheduleNumber.setText(UIUtils.getString(R.string.the) + scheduleBean.section + UIUtils.getString(R.string.section));
        holder.tvScheduleObject.setText(scheduleBean.course_name);
        StringBuilder sb = new StringBuilder();
        // The location joins building, floor and classroom with hyphens, so building "A", floor 3
        // and room 301 give "A-3-301". Any null field is appended by StringBuilder as the text
        // null.
        sb.append(scheduleBean.building_name).append("-").append(scheduleBean.floor_num).append("-").append(scheduleBean.classroom_no);
        holder.tvScheduleAddress.setText(sb.toString());
        return convertView;
    }


    /**
     * The fields are private but getView can still reach them, because ViewHolder is nested inside
     * the adapter.
     */
    public static class ViewHolder {
        public View rootView;
        private TextView tvScheduleNumber;
        private TextView tvScheduleObject;
        private TextView tvScheduleAddress;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvScheduleNumber = (TextView) rootView.findViewById(R.id.tv_schedule_number);
            this.tvScheduleObject = (TextView) rootView.findViewById(R.id.tv_schedule_object);
            this.tvScheduleAddress = (TextView) rootView.findViewById(R.id.tv_schedule_address);
        }
    }
}
