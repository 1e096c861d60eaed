/*
 * Shows dormitory sign-in records as a two-level list. The outer adapter makes one row per week,
 * labelled with that week's number, and each row holds its own RecyclerView. An inner adapter
 * fills that nested list with the week's daily records. For each record it builds a
 * date-and-weekday title, turns the numeric sign status into a label and a coloured background,
 * and reports taps on the label to the one callback both levels share. The weekday text comes from
 * the outer class's getWeek.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.adpter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.BedroomDetailStatBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.SuperScheduleAttendanceBean;

import java.util.List;

public class BedroomStatAdapter extends RecyclerView.Adapter<BedroomStatAdapter.MySuperViewHolder> {
    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
     * the adapter is notified.
     */
    List<SuperScheduleAttendanceBean> superBeans;
    /**
     * Passed unchanged to every inner adapter; if it is null, taps on a status label do nothing.
     */
    OnclickCallBack callBack;
    Drawable drawable;

    public BedroomStatAdapter(List<SuperScheduleAttendanceBean> superBeans, OnclickCallBack callBack) {
        this.superBeans = superBeans;
        this.callBack = callBack;
    }

    @Override
    public BedroomStatAdapter.MySuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BedroomStatAdapter.MySuperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_bedroom_one, parent, false));
    }

    @Override
    public void onBindViewHolder(BedroomStatAdapter.MySuperViewHolder holder, int position) {
        // For example, a weeknum of "5" gives "第5学周".
        holder.tv.setText("第" + superBeans.get(position).weeknum + "学周");
        // Each bind creates a new layout manager and a new inner adapter, so a recycled row never
        // keeps the previous week's records.
        holder.rec.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.rec.setAdapter(new BedroomStatAdapter.SignScheduleAttendanceAdapter(superBeans.get(position).list, callBack));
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
     * Non-static, so it can call the outer getWeek; each instance holds exactly one week's daily
     * records.
     */
    class SignScheduleAttendanceAdapter extends RecyclerView.Adapter<BedroomStatAdapter.SignScheduleAttendanceAdapter.MyViewHolder> {
        List<BedroomDetailStatBean.ListBean> beans;
        OnclickCallBack callBack;

        public SignScheduleAttendanceAdapter(List<BedroomDetailStatBean.ListBean> beans, OnclickCallBack callBack) {
            this.beans = beans;
            this.callBack = callBack;

        }

        @Override
        public BedroomStatAdapter.SignScheduleAttendanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BedroomStatAdapter.SignScheduleAttendanceAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_attendance_details3, parent, false));
        }

        @Override
        public void onBindViewHolder(BedroomStatAdapter.SignScheduleAttendanceAdapter.MyViewHolder holder, int position) {
            BedroomDetailStatBean.ListBean listBean = beans.get(position);
            // No separator goes between the day and the weekday: month 3, day 15 and weekNo 1 give
            // "3-15星期一".
            String title = listBean.getMonth() + "-" + listBean.getDay() + getWeek(listBean.getWeekNo());
            holder.section.setText(title);
            // Only codes 0 to 4 set the text and background: 0 not signed in, 1 signed in, 2 on
            // leave, 3 late, 4 away too long. For code 3 the minutes are appended, so a length of
            // 12 shows "晚签到｜12分钟".
            switch (listBean.getSignStatus()) {
                case 0:
                    holder.status.setText("未签到");
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_weigui));
                    break;
                case 1:
                    holder.status.setText("已签到");
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_yigui));
                    break;
                case 2:
                    holder.status.setText("请假");
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_qingjia));
                    break;
                case 3:
                    holder.status.setText("晚签到｜" + listBean.getSignLength() + "分钟");
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_wangui));
                    break;
                case 4:
                    holder.status.setText("超长未归");
                    holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_chaochang));
                    break;
            }

            // The listener captures this bind's position and record, so the callback gets the
            // values that were current when the row was bound.
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickcall(position, listBean);
                    }
                }
            });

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


    /**
     * Maps 1 to 6 to Monday through Saturday; any other value, including 0 and 7, keeps the Sunday
     * default.
     */
    private String getWeek(int position) {
        String week = "星期日";
        switch (position) {
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";

                break;
            case 4:
                week = "星期四";

                break;
            case 5:
                week = "星期五";

                break;
            case 6:
                week = "星期六";
                break;
        }
        return week;
    }
}
