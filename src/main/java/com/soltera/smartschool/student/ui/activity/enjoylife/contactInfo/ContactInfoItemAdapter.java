/*
 * Binds a mixed list of application records to list rows and chooses how each row reads from its
 * apply_type_code. Every row shows apply_time formatted through Utils.getYearAndDate. A discipline
 * record shows its description and str2. A leave record shows its description and a day count. Any
 * other code shows str2 with str3 in brackets and a score from double1. setListener makes both the
 * type text and the scope text clickable, routing to onSeeShow and onSeeShow2 on the listener
 * registered with setOnEventListener.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.contactInfo.ContactInfoListBean;
import com.soltera.smartschool.student.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ContactInfoItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ContactInfoListBean.typeBean> listData;

    public ContactInfoItemAdapter(Context context, ArrayList<ContactInfoListBean.typeBean> listData) {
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
        // The position is returned as the id, so ids shift whenever items are inserted or removed.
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
        ContactInfoListBean.typeBean data = listData.get(position);
        holder.time.setText(Utils.getYearAndDate(data.apply_time));
        // The code is compared with equals on the field itself, so a record with a null
        // apply_type_code throws NullPointerException here. Any code other than the two literals
        // falls to the last branch.
        if (data.apply_type_code.equals("PunishmentApply")){//违纪
            holder.type.setText(data.des);
            holder.scope.setText(data.str2);
        }else if (data.apply_type_code.equals("LeaveApply")){//请假
            holder.type.setText(data.des);
            // The double is concatenated directly, so 1 day shows as "1.0天", not "1天".
            holder.scope.setText(data.double2+"天");
        }else {
            holder.type.setText(data.str2+"("+data.str3+")");
            // NumberFormat with the default locale drops trailing zeros and groups thousands. For
            // example, 3.0 shows as "3分", 2.5 shows as "2.5分", and 1234.0 shows as "1,234分" in an
            // English locale.
            holder.scope.setText(NumberFormat.getInstance().format(data.double1) + "分");
        }
        // Handlers are re-bound on every getView call so that recycled rows report their current
        // position.
        setListener(holder, position);


        return convertView;
    }

    private void setListener(final ViewHolder holder, final int position) {
        ContactInfoListBean.typeBean data = listData.get(position);


        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSeeShow(position, holder);
            }
        });

        // Scope has its own callback, so the listener can tell a tap on the score or duration
        // apart from a tap on the description.
        holder.scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSeeShow2(position, holder);
            }
        });
    }

    private OnEventListener listener;

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position and the holder, and an implementation must provide both
     * even if it only uses one.
     */
    public interface OnEventListener {
        void onSeeShow(int position, ViewHolder holder);

        void onSeeShow2(int position, ViewHolder holder);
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
