/*
 * Lists ExamBean items as rows with a title built from term and exam names and a release date,
 * using the platform BaseAdapter with convertView reuse and a tagged ViewHolder. A null list
 * counts as empty, and every getView call rewrites both texts for the bean at that position.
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
import com.soltera.smartschool.student.bean.exam.ExamBean;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

public class ExamArrangeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ExamBean> listData;

    public ExamArrangeAdapter(Context context, ArrayList<ExamBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView, which indexes without a check, is never reached.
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
            // A view is inflated only when nothing is recycled. The holder stored in its tag is
            // read back on later reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_arrange, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamBean examBean = listData.get(position);
        // The two names are joined with no separator. For example, term_name "Term 1" and
        // exam_name "Final" show as "Term 1Final".
        holder.tv_exam_arrange_title.setText(examBean.term_name + examBean.exam_name);
        // The date is only written when release_time is non-empty; otherwise the date text is
        // cleared.
        if (!TextUtils.isEmpty(examBean.release_time)) {
            // release_time must parse as a long; any non-numeric text makes Long.valueOf throw
            // NumberFormatException before any formatting happens.
            String yearAndDate = Utils.getYearAndDate(Long.valueOf(examBean.release_time));
            holder.tv_exam_arrange_date.setText(yearAndDate);
        } else {
            // Clearing the date matters for reused rows, which would otherwise keep another exam's
            // date.
            holder.tv_exam_arrange_date.setText("");
        }
        return convertView;
    }

    /**
     * Holds the three child views found once per inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_exam_arrange_point;
        public TextView tv_exam_arrange_title;
        public TextView tv_exam_arrange_date;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_exam_arrange_point = (ImageView) rootView.findViewById(R.id.iv_exam_arrange_point);
            this.tv_exam_arrange_title = (TextView) rootView.findViewById(R.id.tv_exam_arrange_title);
            this.tv_exam_arrange_date = (TextView) rootView.findViewById(R.id.tv_exam_arrange_date);
        }


    }

}
