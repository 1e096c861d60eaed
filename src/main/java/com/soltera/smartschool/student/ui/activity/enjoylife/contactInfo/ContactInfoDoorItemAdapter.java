/*
 * Binds a list of door-access records to rows of a ListView or similar AdapterView, one record per
 * row. getView inflates a shared row layout once per recycled view and caches its three TextViews
 * in a ViewHolder stored as the view's tag. It then fills the time, a direction label and the
 * device location. setListener attaches a click handler to the location text. That handler
 * forwards the row position and holder to whatever OnEventListener was set through
 * setOnEventListener, and it reads the listener only when the click happens.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.contactInfo.ContactDoorInfoListBean;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

/**
 * Count, item and id all treat a null list as empty, so the list may be null until data arrives.
 */
public class ContactInfoDoorItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactDoorInfoListBean.typeBean> listData;

    public ContactInfoDoorItemAdapter(Context context, ArrayList<ContactDoorInfoListBean.typeBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across changes to the list.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is nothing to recycle; otherwise the holder saved
        // in the tag is reused instead of repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycler_contactinfo_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactDoorInfoListBean.typeBean data = listData.get(position);
        holder.time.setText(Utils.getYearAndDate1(data.add_time));
        // The label starts empty and is always written back, so a recycled row never keeps the
        // previous record's direction. If in_door and out_door are both 1, in_door wins and shows
        // "进入"; if neither is 1, the text is cleared.
        String doorType = "";
        if (1 == data.in_door) {
            doorType = "进入";
        } else if (1 == data.out_door) {
            doorType = "外出";
        }
        holder.scope.setText(doorType);
        holder.type.setText(data.device_location_name);
        // The listener is re-attached on every bind so that a recycled row's handler captures the
        // current position rather than the one it was first built for.
        setListener(holder, position);
        return convertView;
    }

    private void setListener(final ViewHolder holder, final int position) {
        ContactDoorInfoListBean.typeBean data = listData.get(position);


        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setOnEventListener is called, or after it is set to null, is
                // ignored.
                if (listener != null)
                    listener.onSeeShow(position, holder);
            }
        });
    }

    private OnEventListener listener;

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public interface OnEventListener {
        void onSeeShow(int position, ViewHolder holder);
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

}
