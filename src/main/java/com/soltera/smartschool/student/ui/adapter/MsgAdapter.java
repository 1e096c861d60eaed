/*
 * Shows MsgBean messages with a title, the content body and a date made by Utils.getYearAndDate
 * from create_time. Rows are reused through a tagged ViewHolder in the same way as the other list
 * adapters here. The title view is a BGABadgeTextView that shows a circle-point badge for unread
 * messages and hides it for read ones.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.aligntextview.CBAlignTextView;
import com.soltera.smartschool.student.view.point.BGABadgeTextView;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; a null list yields zero rows through getCount.
     */
    private ArrayList<MsgBean> listData;

    public MsgAdapter(Context context, ArrayList<MsgBean> listData) {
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
        if (listData != null) {
            return position;
        }

        return 0;
    }

    //这个方法在每个item加载的时候都会调用
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgBean bean = listData.get(position);

        holder.tvMsgCenterOneTitle.setText(bean.title);
        // The description view is reset on every bind, before the new content is set, because the
        // same view may already have shown another message.
        holder.tvMsgCenterOneDesc.reset();
        holder.tvMsgCenterOneDesc.setText(bean.content);
        // create_time is passed through Utils.getYearAndDate as it is; this adapter does no null
        // or format check on it.
        holder.tvMsgCenterOneTime.setText(Utils.getYearAndDate(bean.create_time));

        // The badge is set in both branches, so a recycled row never keeps the read or unread mark
        // of the message it showed before.
        if (bean.readed) {
            holder.tvMsgCenterOneTitle.hiddenBadge();
        } else {
            holder.tvMsgCenterOneTitle.showCirclePointBadge();
        }

        return convertView;
    }


    /**
     * The fields are private, but MsgAdapter can still read them because Java lets an outer class
     * access the private members of its nested classes.
     */
    public static class ViewHolder {
        public View rootView;
        private View viewMsgCenterLine;
        private LinearLayout llMsgCenterOne;
        private BGABadgeTextView tvMsgCenterOneTitle;
        private CBAlignTextView tvMsgCenterOneDesc;
        private TextView tvMsgCenterOneTime;
        private LinearLayout tvMsgCenterBottomContainer;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.viewMsgCenterLine = (View) rootView.findViewById(R.id.view_msg_center_line);
            this.llMsgCenterOne = (LinearLayout) rootView.findViewById(R.id.ll_msg_center_one);
            this.tvMsgCenterOneTitle = (BGABadgeTextView) rootView.findViewById(R.id.tv_msg_center_one_title);
            this.tvMsgCenterOneDesc = (CBAlignTextView) rootView.findViewById(R.id.tv_msg_center_one_desc);
            this.tvMsgCenterOneTime = (TextView) rootView.findViewById(R.id.tv_msg_center_one_time);
            this.tvMsgCenterBottomContainer = (LinearLayout) rootView.findViewById(R.id.ll_msg_center_bottom_container);

        }

    }

}
