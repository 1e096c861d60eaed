/*
 * Supplies list rows for a list of GradeBean entries. Each row is inflated from
 * R.layout.item_grade only when no recycled view is offered, and its child views are cached in a
 * ViewHolder stored as the row's tag. getCount reports zero for a null list, so the list then asks
 * for no rows and getView is never reached.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.grade.GradeBean;

import java.util.ArrayList;

public class GradeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to this list appear only after the owner calls
     * notifyDataSetChanged.
     */
    private ArrayList<GradeBean> listData;

    public GradeAdapter(Context context, ArrayList<GradeBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    //返回填入的item个数
    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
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
        // Item ids are just the row positions, so an id no longer matches its item once the list
        // is reordered.
        if (listData != null) {
            return position;
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating only when convertView is null lets the list reuse scrolled-off rows; the tag
        // set here is what the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_grade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GradeBean bean = listData.get(position);

        // The two names are joined with no separator; for example, term "Fall" and exam "Final"
        // give the title "FallFinal".
        holder.tv_query_grade_title.setText(bean.term_name + bean.exam_name);

        return convertView;
    }


    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_grade_point;
        public TextView tv_query_grade_title;
        public TextView tv_query_grade_date;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_grade_point = (ImageView) rootView.findViewById(R.id.iv_grade_point);
            this.tv_query_grade_title = (TextView) rootView.findViewById(R.id.tv_query_grade_title);
            this.tv_query_grade_date = (TextView) rootView.findViewById(R.id.tv_query_grade_date);

        }

    }

}
