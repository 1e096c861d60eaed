/*
 * Shows academic year and term entries from EduYearTermBean as text rows in the item_select_week
 * layout, reusing recycled views through a ViewHolder stored in the tag. The row at selectPos is
 * drawn green and the rest black. selectPos starts at 0, so the first row is highlighted until
 * setSelectPos is called.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.courseselect.EduYearTermBean;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;

public class SelectXueqiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EduYearTermBean> listDatas;
    private int selectPos;

    public SelectXueqiAdapter(Context context, ArrayList<EduYearTermBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    /**
     * This only stores the index, so the list shows the new highlight after the caller triggers a
     * redraw such as notifyDataSetChanged. An index outside the list leaves every row black.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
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
        EduYearTermBean eduYearTermBean = listDatas.get(position);
        StringBuilder sb = new StringBuilder();
        // The label is the year name followed by the term name in parentheses: year name Y and
        // term name T give "Y(T)".
        sb.append(eduYearTermBean.year_name).append("(").append(eduYearTermBean.term_name).append(")");
        holder.tv_class.setText(sb.toString());
        // The color is set in both branches so a recycled row never keeps a stale highlight.
        if (selectPos == position) {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_green));
        } else {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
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
