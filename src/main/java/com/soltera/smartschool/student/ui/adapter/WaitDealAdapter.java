/*
 * A ListView adapter for WaitDoBean items. Each row shows the item's title, its content in an
 * aligned text view, and its create_time formatted by Utils.getYearAndDate. Rows are recycled: a
 * view is inflated once, and a ViewHolder with its child views is stored in the view's tag and
 * reused on later calls.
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
import com.soltera.smartschool.student.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.aligntextview.CBAlignTextView;
import com.soltera.smartschool.student.view.point.BGABadgeTextView;

import java.util.ArrayList;

/**
 * 功能描述： 待办条目
 */
public class WaitDealAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WaitDoBean> listData;

    public WaitDealAdapter(Context context, ArrayList<WaitDoBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {

        // A null list shows as an empty list rather than failing.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Otherwise the holder saved
        // in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wait_deal, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No null check is needed here because getCount returns 0 for a null list, so no row is
        // requested.
        WaitDoBean data = listData.get(position);
        //布局子ITEM赋值
        holder.tvWaitDealOneTitle.setText(data.title);

        // The description view is reset before each new text is set, because a recycled row may
        // still hold another item's content.
        holder.tvWaitDealOneDesc.reset();
        holder.tvWaitDealOneDesc.setText(data.content);

        holder.tvWaitDealOneTime.setText(Utils.getYearAndDate(data.create_time));
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row and kept in the row's tag.
     */
    public static class ViewHolder {
        public View rootView;
        private View viewWaitDealLine;
        private LinearLayout llWaitDealOne;
        private BGABadgeTextView tvWaitDealOneTitle;
        private CBAlignTextView tvWaitDealOneDesc;
        private TextView tvWaitDealOneTime;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            viewWaitDealLine = (View) rootView.findViewById(R.id.view_wait_deal_line);
            llWaitDealOne = (LinearLayout) rootView.findViewById(R.id.ll_wait_deal_one);
            tvWaitDealOneTitle = (BGABadgeTextView) rootView.findViewById(R.id.tv_wait_deal_one_title);
            tvWaitDealOneDesc = (CBAlignTextView) rootView.findViewById(R.id.tv_wait_deal_one_desc);
            tvWaitDealOneTime = (TextView) rootView.findViewById(R.id.tv_wait_deal_one_time);
        }
    }
}
