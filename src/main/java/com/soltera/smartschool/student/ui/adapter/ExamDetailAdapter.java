/*
 * Lists ExamDetailBean items as rows with a course name, a time range and a building-floor-room
 * location, using the platform BaseAdapter with convertView reuse and a tagged ViewHolder. The
 * time text joins two Utils-formatted times with the localized "to" string. The location puts
 * "----" in place of any missing part.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.examdetail.ExamDetailBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

public class ExamDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ExamDetailBean> listData;

    public ExamDetailAdapter(Context context, ArrayList<ExamDetailBean> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView, which indexes without a check, is never called.
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id whenever a list is present.
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only when no recycled view is offered. The holder is kept in the tag for
            // later rebinds.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamDetailBean examDetailBean = listData.get(position);
        holder.tvExamDetailSubject.setText(examDetailBean.course_name);
        StringBuilder strBuffer = new StringBuilder();
        // start_time goes through getYearAndDateAndTime and end_time through getTimes. The results
        // are joined as start, the "to" string, then end.
        strBuffer.append(Utils.getYearAndDateAndTime(examDetailBean.start_time)).append(UIUtils.getString(R.string.to)).append(Utils.getTimes(examDetailBean.end_time));
        holder.tvExamDetailTime.setText(strBuffer.toString());

        StringBuilder address = new StringBuilder();
        // Each part falls back to "----" when it is null or empty, and the separators are always
        // kept. Building "A", an empty floor and room "101" give "A-----" plus the floor string
        // plus "-101".
        if(TextUtils.isEmpty(examDetailBean.building_name))address.append("----");
        else address.append(examDetailBean.building_name);
        address.append("-");
        if(TextUtils.isEmpty(examDetailBean.floor_num))address.append("----");
        else   address.append(examDetailBean.floor_num);
        // The floor string is appended even when floor_num is missing, so it follows the dashes in
        // that case.
        address.append(UIUtils.getString(R.string.floor)).append("-");
        if(TextUtils.isEmpty(examDetailBean.classroom_no))address.append("----");
        else   address.append(examDetailBean.classroom_no);
        // All three texts are set on every call, so a reused row never keeps another exam's
        // subject, time or place.
        holder.tvExamDetailAddress.setText(address.toString());
        return convertView;
    }


    /**
     * Holds the three text views found once per inflated row and reused on every rebind.
     */
    public static class ViewHolder {
        public View rootView;

        public TextView tvExamDetailSubject;
        public TextView tvExamDetailTime;
        public TextView tvExamDetailAddress;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvExamDetailSubject = (TextView) rootView.findViewById(R.id.tv_exam_detail_subject);
            this.tvExamDetailTime = (TextView) rootView.findViewById(R.id.tv_exam_detail_time);
            this.tvExamDetailAddress = (TextView) rootView.findViewById(R.id.tv_exam_detail_address);
        }

    }
}
