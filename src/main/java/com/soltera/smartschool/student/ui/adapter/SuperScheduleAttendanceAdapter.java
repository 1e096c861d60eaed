/*
 * Builds a three-level nested attendance view. Each SuperScheduleAttendanceBean becomes a week row
 * holding its own RecyclerView of GroupScheduleAttendanceBean day rows, and each of those holds a
 * RecyclerView of ScheduleAttendanceBean class-section rows. The OnclickCallBack given to the
 * outer adapter is passed down to each inner adapter created during binding. Each bind creates new
 * inner adapters and layout managers, so a nested list always mirrors the bean at that position.
 * The bean lists are held by reference and not copied.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.attendance.GroupScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.attendance.SuperScheduleAttendanceBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.utils.StringUtils;

import java.util.List;

public class SuperScheduleAttendanceAdapter extends RecyclerView.Adapter<SuperScheduleAttendanceAdapter.MySuperViewHolder> {

    /**
     * These are week-level beans; each one carries weeknum for the header and list for its day
     * rows.
     */
    List<SuperScheduleAttendanceBean> superBeans;
    OnclickCallBack callBack;

    /**
     * superBeans must be non-null, and so must every nested list, because each level's item count
     * calls size() with no null check.
     */
    public SuperScheduleAttendanceAdapter(List<SuperScheduleAttendanceBean> superBeans, OnclickCallBack callBack) {
        this.superBeans = superBeans;
        this.callBack = callBack;
    }

    @Override
    public MySuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details, parent, false);
        return new MySuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MySuperViewHolder holder, int position) {
        // The header wraps the week number in fixed text, so weeknum 3 shows as 第3学周.
        holder.tv.setText("第" + superBeans.get(position).weeknum + "学周");
        // A new LinearLayoutManager and adapter are set on every bind, replacing whatever a
        // recycled row showed, so the inner list matches this position's days.
        holder.rec.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.rec.setAdapter(new GroupScheduleAttendanceAdapter(superBeans.get(position).list, callBack));
    }

    @Override
    public int getItemCount() {
        return superBeans.size();
    }

    class MySuperViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        RecyclerView rec;

        public MySuperViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.details_week);
            rec = (RecyclerView) itemView.findViewById(R.id.details_rec);
        }
    }

    /**
     * This middle level has one row per day within a week, and each row holds a nested list of
     * that day's class sections.
     */
    class GroupScheduleAttendanceAdapter extends RecyclerView.Adapter<GroupScheduleAttendanceAdapter.MyGroupViewHolder> {

        List<GroupScheduleAttendanceBean> groupbeans;
        OnclickCallBack callBack;

        public GroupScheduleAttendanceAdapter(List<GroupScheduleAttendanceBean> groupbeans, OnclickCallBack callBack) {
            this.groupbeans = groupbeans;
            this.callBack = callBack;

        }

        @Override
        public MyGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details2, parent, false);
            return new MyGroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyGroupViewHolder holder, int position) {
            holder.tv.setText(groupbeans.get(position).weekno);
            // weekno must hold a decimal integer string, because Integer.parseInt throws
            // NumberFormatException for any other text, including null. The parsed number goes
            // through StringUtils.getWeek, and that result is shown after a fixed prefix.
            int currweek = Integer.parseInt(groupbeans.get(position).weekno);
            holder.tv.setText("周" + StringUtils.getWeek(currweek));
            holder.rec.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            // The innermost adapter is recreated on each bind with this day's section list and the
            // shared callback.
            holder.rec.setAdapter(new SignScheduleAttendanceAdapter(groupbeans.get(position).list, callBack));
        }

        @Override
        public int getItemCount() {
            return groupbeans.size();
        }

        class MyGroupViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            RecyclerView rec;

            public MyGroupViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.details_weekno);
                rec = (RecyclerView) itemView.findViewById(R.id.details_rec2);


            }
        }
    }

    /**
     * This innermost level has one row per class section, each with a label for its sign-in
     * status.
     */
    class SignScheduleAttendanceAdapter extends RecyclerView.Adapter<SignScheduleAttendanceAdapter.MyViewHolder> {

        List<ScheduleAttendanceBean> beans;
        OnclickCallBack callBack;

        public SignScheduleAttendanceAdapter(List<ScheduleAttendanceBean> beans, OnclickCallBack callBack) {
            this.beans = beans;
            this.callBack = callBack;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details3, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ScheduleAttendanceBean scheduleAttendanceBean = beans.get(position);
            // The section number gets a fixed suffix, so section 2 shows as 2节.
            holder.section.setText(scheduleAttendanceBean.getSection() + "节");
            //签到状态（0为未签到，1为已签到，2为请假，3为迟到,4为早退）
            switch (scheduleAttendanceBean.getSignStatus()) {
                // Statuses 2 and 3 share the leave color and background, and statuses 0 and 4
                // share the unsigned ones, so only the text tells each pair apart. A value outside
                // 0 to 4 matches no case, leaving the status text, color and background from
                // whatever this holder last showed, or the layout defaults on a fresh holder.
                case 0:
                    holder.status.setText("未签到");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_unsgin));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_unsign_bg));
                    break;
                case 1:
                    holder.status.setText("已签到");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_sign));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_sign_bg));
                    break;
                case 2:
                    holder.status.setText("请假");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_leave));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_leave_bg));
                    break;
                case 3:
                    holder.status.setText("迟到");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_leave));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_leave_bg));
                    break;
                case 4:
                    holder.status.setText("早退");
                    holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.status_unsgin));
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_attendance_status_unsign_bg));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView section;
            TextView status;

            public MyViewHolder(View itemView) {
                super(itemView);
                section = (TextView) itemView.findViewById(R.id.schedu_section);
                status = (TextView) itemView.findViewById(R.id.student_status);
            }
        }
    }
}
