/*
 * RecyclerView adapter for today's classes in the check-in course picker. It fills the
 * today-schedule row layout with the section, the course name and a building-floor-room address. A
 * tap passes the position and the row's ScheduleBean to the callback.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.List;

/**
 * Today's classes in the check-in's course picker, rows like TodayScheduleAdapter's; a tap hands
 * the row's ScheduleBean to the callback.
 */
public class AttendanceTodayScheduleAdapter extends RecyclerView.Adapter<AttendanceTodayScheduleAdapter.ViewHolder> {

    /**
     * The list is held by reference, so the caller changes it and notifies the adapter.
     */
    private List<ScheduleBean> list;
    private OnclickCallBack callBack;

    public AttendanceTodayScheduleAdapter(List<ScheduleBean> list, OnclickCallBack callBack) {
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This adapter shares its row layout and view ids with the today-schedule list.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ScheduleBean scheduleBean = list.get(position);
        // The section number sits between two string resources, so section 3 shows as the "the"
        // string, then 3, then the "section" string.
        holder.tvScheduleNumber.setText(UIUtils.getString(R.string.the) + scheduleBean.section + UIUtils.getString(R.string.section));
        holder.tvScheduleObject.setText(scheduleBean.course_name);
        // Building A, floor 2 and room 201 give "A-2-201", and a null part prints as "null".
        holder.tvScheduleAddress.setText(scheduleBean.building_name + "-" + scheduleBean.floor_num + "-" + scheduleBean.classroom_no);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must not be null, because it is called without a check.
                callBack.clickcall(position, scheduleBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvScheduleNumber;
        TextView tvScheduleObject;
        TextView tvScheduleAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvScheduleNumber = (TextView) itemView.findViewById(R.id.tv_schedule_number);
            tvScheduleObject = (TextView) itemView.findViewById(R.id.tv_schedule_object);
            tvScheduleAddress = (TextView) itemView.findViewById(R.id.tv_schedule_address);
        }
    }
}
