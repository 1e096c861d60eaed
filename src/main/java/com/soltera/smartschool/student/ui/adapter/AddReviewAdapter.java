/*
 * List adapter for one organisation level of the reviewer picker. Each row shows department_name
 * and shows an arrow only when department_path is non-empty.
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
import com.soltera.smartschool.student.bean.assistant.OrganizesBean;

import java.util.ArrayList;

/**
 * Entries of the current organisation level of the reviewer picker: departments (with a
 * department_path) show an arrow to go down, people show only their name.
 */
public class AddReviewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrganizesBean> listData;

    public AddReviewAdapter(Context context, ArrayList<OrganizesBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list view instead of an exception.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every bind must reset the views it changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_review, parent, false);
        }
        OrganizesBean organizesBean = listData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_add_review_name)).setText(organizesBean.department_name);
        View arrow = convertView.findViewById(R.id.tv_add_review_arrow);
        // Visibility is set both ways on each bind, because a recycled row may still hold the
        // arrow state of an earlier entry. For example, a path that is null or "" hides the arrow,
        // and any other text shows it.
        arrow.setVisibility(TextUtils.isEmpty(organizesBean.department_path) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
