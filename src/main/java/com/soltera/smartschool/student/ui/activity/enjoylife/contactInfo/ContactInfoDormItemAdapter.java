/*
 * Binds dormitory sign records to list rows by reusing the shared row layout and a ViewHolder
 * cached in each view's tag. getView shows busiTime as given. It maps signStatus to a label in the
 * type text and, for two of the statuses, a duration in the scope text. The class also declares a
 * click-forwarding setListener and an OnEventListener that can be registered through
 * setOnEventListener.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.contactInfo.ContactDormInfoListBean;

import java.util.ArrayList;

/**
 * A null list is reported as zero rows, so getView is not asked for any row.
 */
public class ContactInfoDormItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactDormInfoListBean.typeBean> listData;

    public ContactInfoDormItemAdapter(Context context, ArrayList<ContactDormInfoListBean.typeBean> listData) {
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
        return listData != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recycler_contactinfo_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactDormInfoListBean.typeBean data = listData.get(position);
        holder.time.setText(data.busiTime);
        // Scope is hidden before the status branches so that a recycled row whose old record
        // showed a duration does not leave it visible. This covers statuses 0 and 1 and any status
        // not listed, such as 2.
        holder.scope.setVisibility(View.GONE);
        // Any status outside 0, 1, 3 and 4 leaves this empty, which clears the type text of a
        // recycled row.
        String typeData = "";
        // For status 4 the minutes are divided by 1440 to give days. For example, a signLength of
        // 2160 becomes 1.5 and shows as "1.50天", formatted to two decimals with the default
        // locale.
        if (data.signStatus == 4){
            // signLength is in minutes
            double time = data.signLength / (60.0*24);
            holder.scope.setText(String.format("%.2f", time)+"天");
            holder.scope.setVisibility(View.VISIBLE);
            typeData = "超长";
        }else if (data.signStatus == 0){
            holder.scope.setVisibility(View.GONE);
            typeData = "旷寝";
        }else if (data.signStatus == 1){
            holder.scope.setVisibility(View.GONE);
            typeData = "归寝";
        }else if (data.signStatus == 3){
            // For status 3 the minutes are divided by 60, so a signLength of 90 shows as "1.50小时".
            double time = data.signLength / 60.0;
            holder.scope.setText(String.format("%.2f", time)+"小时");
            holder.scope.setVisibility(View.VISIBLE);
            typeData = "晚归";
        }
        holder.type.setText(typeData);


        return convertView;
    }

    /**
     * Sets two handlers that both read the listener at click time. A click on type calls
     * onSeeShow, and the listener receives the row position and its holder.
     */
    private void setListener(final ViewHolder holder, final int position) {
        ContactDormInfoListBean.typeBean data = listData.get(position);


        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
