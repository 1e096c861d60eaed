/*
 * Fills the rows of a ListView from a list of ContactClassInfoListBean.typeBean records, showing
 * each record's time, course name and section count. The list is held by reference, so the owning
 * screen changes it and calls notifyDataSetChanged, and rows reuse a ViewHolder kept in the view
 * tag. Clicks on the course and section text are passed, with the row position and holder, to an
 * optional OnEventListener.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.contactInfo.ContactClassInfoListBean;

import java.util.ArrayList;

/**
 * 类描述：考勤记录 适配器
 */

public class ContactClassInfoItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactClassInfoListBean.typeBean> listData;


    public ContactClassInfoItemAdapter(Context context, ArrayList<ContactClassInfoListBean.typeBean> listData) {
        this.context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null instead of reading it.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listData != null ? listData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return listData != null ? i : 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag; a new row is inflated without a
        // parent and tagged with a fresh holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recycler_contactinfo_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ContactClassInfoListBean.typeBean data = listData.get(pos);
        holder.time.setText(data.busiTime);
        holder.type.setText(data.courseName);
        // The section value is shown with a unit suffix appended.
        holder.scope.setText(data.section+"节");

        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        setListener(holder, pos);
        return view;
    }

    private void setListener(final ViewHolder holder, final int pos) {
        ContactClassInfoListBean.typeBean data = listData.get(pos);
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks on a row do nothing.
                if (listener != null) {
                    listener.onSeeShow(pos, holder);
                }
            }
        });
        holder.scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeShow2(pos, holder);
                }
            }
        });
    }
    public static class ViewHolder {
        public View rootView;
        private TextView time;
        private TextView type;
        private TextView scope;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.scope = (TextView) rootView.findViewById(R.id.scope);
        }

    }

    private OnEventListener listener;

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * onSeeShow fires from the course-name text and onSeeShow2 from the section text of a row.
     */
    public interface OnEventListener {
        void onSeeShow(final int pos, final ContactClassInfoItemAdapter.ViewHolder holder);
        void onSeeShow2(final int pos, final ContactClassInfoItemAdapter.ViewHolder holder);
    }
}
