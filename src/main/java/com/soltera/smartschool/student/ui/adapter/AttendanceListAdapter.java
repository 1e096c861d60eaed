/*
 * RecyclerView adapter for attendance records. Each row shows the course, the time followed by the
 * section, and a sign status whose text and colour come from two parallel tables indexed by the
 * status code. A tap passes the position and record to the OnclickCallBack given at construction.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;

import java.util.List;

/**
 * Recent attendance records: course, time and section, and the sign status (codes as in
 * SuperScheduleAttendanceAdapter). A tap hands the record to the callback.
 */
public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.ViewHolder> {

    /** 签到状态 0未签到 1已签到 2请假 3迟到 4早退 */
    static final int[] STATUS_TEXT = {R.string.attendance_status_unsign, R.string.attendance_status_sign,
            R.string.attendance_status_leave, R.string.attendance_status_late, R.string.attendance_status_leave_early};
    /**
     * This table runs parallel to STATUS_TEXT and must keep the same length and order. Late (3)
     * uses the leave colour, and early leave (4) uses the unsigned colour.
     */
    static final int[] STATUS_COLOR = {R.color.status_unsgin, R.color.status_sign, R.color.status_leave,
            R.color.status_leave, R.color.status_unsgin};

    private List<ScheduleAttendanceBean> list;
    /**
     * The callback is called with no null check, so a null callback throws on the first tap.
     */
    private OnclickCallBack callBack;

    public AttendanceListAdapter(List<ScheduleAttendanceBean> list, OnclickCallBack callBack) {
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ScheduleAttendanceBean bean = list.get(position);
        holder.tvCourse.setText(bean.getCourseName());
        // A busiTime of T and section 2 display as "T 2节".
        holder.tvTime.setText(bean.getBusiTime() + " " + bean.getSection() + "节");
        int status = bean.getSignStatus();
        // Codes outside 0..4, such as -1 or 5, clear the text but leave the text colour the
        // recycled row already had.
        if (status >= 0 && status < STATUS_TEXT.length) {
            holder.tvStatus.setText(STATUS_TEXT[status]);
            holder.tvStatus.setTextColor(holder.itemView.getResources().getColor(STATUS_COLOR[status]));
        } else {
            holder.tvStatus.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and bean are the ones captured at bind time.
                callBack.clickcall(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourse;
        TextView tvTime;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvCourse = (TextView) itemView.findViewById(R.id.tv_attendance_list_course);
            tvTime = (TextView) itemView.findViewById(R.id.tv_attendance_list_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_attendance_list_status);
        }
    }
}
