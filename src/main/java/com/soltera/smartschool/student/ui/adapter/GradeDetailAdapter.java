/*
 * Lists per-course scores from a ScoreDetailBean list, one row per course, reusing rows through a
 * tagged ViewHolder as the other list adapters here do. Each row shows the course name and the
 * score formatted to two decimals followed by a score suffix string. The score is drawn gray at 60
 * or above and red below.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.gradedetail.ScoreDetailBean;
import com.soltera.smartschool.student.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 类描述：成绩详情适配器
 */
public class GradeDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ScoreDetailBean> listDatas;
    /**
     * The pattern always prints at least one integer digit and exactly two decimals; for example,
     * 7.5 becomes "7.50" and 88 becomes "88.00".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    public GradeDetailAdapter(Context context, ArrayList<ScoreDetailBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    //返回填入的item个数
    @Override
    public int getCount() {
        if (listDatas != null) {
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listDatas != null) {
            return listDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listDatas != null) {
            return position;
        }

        return 0;
    }

    //这个方法在每个item加载的时候都会调用
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: it is inflated and its holder is attached as the
        // tag, which the else branch later reads back when the row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_grade_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScoreDetailBean bean = listDatas.get(position);

        holder.tv_item_comm_subject.setText(bean.course_name);
        // The formatted score and the suffix are joined directly; for example, a result of 92
        // shows "92.00" followed by the score string.
        holder.tv_item_comm_grade.setText(df.format(bean.result) + UIUtils.getString(R.string.score));
        // The threshold is inclusive, so 60.0 shows gray and 59.99 shows red. Both branches set a
        // color because a recycled row may still carry the other color from the item it showed
        // before.
        if (bean.result >= 60.0) {
            holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else {
            holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_red));
        }
        return convertView;
    }

    /**
     * Caches the subject and grade text views of one inflated row, so each rebind only sets their
     * text and color.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_comm_subject;
        public TextView tv_item_comm_grade;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_comm_subject = (TextView) rootView.findViewById(R.id.tv_item_comm_subject);
            this.tv_item_comm_grade = (TextView) rootView.findViewById(R.id.tv_item_comm_grade);
        }

    }

}
