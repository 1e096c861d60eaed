/*
 * Lists ClassRoomBean entries as rows showing building name and classroom number, using the
 * platform BaseAdapter with convertView reuse and a ViewHolder kept in the view tag. A null list
 * counts as zero rows, so the list view never asks getView for a position it cannot serve.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.empty.ClassRoomBean;

import java.util.ArrayList;

public class EmptyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ClassRoomBean> listData;

    public EmptyAdapter(Context context, ArrayList<ClassRoomBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows. This is what keeps getView, which indexes the list without a
        // check, from being called.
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
        // With no list there is no item at any position, so null is returned instead of indexing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and tagged with a new holder only when no recycled view is offered.
        // Otherwise the holder in the tag is reused, which saves the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_empty, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are rewritten on every call, so a reused row never shows the previous
        // classroom.
        ClassRoomBean classroom = listData.get(position);
        holder.tvEmptyFloor.setText(classroom.building_name);
        holder.tvEmptyClassroom.setText(classroom.classroom_no);
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;

        private TextView tvEmptyFloor;
        private TextView tvEmptyClassroom;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvEmptyFloor = (TextView) rootView.findViewById(R.id.tv_empty_floor);
            this.tvEmptyClassroom = (TextView) rootView.findViewById(R.id.tv_empty_classroom);
        }


    }
}
