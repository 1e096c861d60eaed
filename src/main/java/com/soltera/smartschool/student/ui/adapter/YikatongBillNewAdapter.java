/*
 * A grouped RecyclerView adapter built on GroupedRecyclerViewAdapter. Each NoticeOneBean is a
 * group, and the entries of its list are the group's children. Every group has a header row and
 * none has a footer. The header binding writes the group index into the date view, while the child
 * binding logs the position and looks up the row's views by id. The list of groups is held by
 * reference, so the caller's changes appear when the base adapter is refreshed.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.notice.NoticeOneBean;
import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class YikatongBillNewAdapter extends GroupedRecyclerViewAdapter {

    private OnEventClickListener listener;
    private ArrayList<NoticeOneBean> mGroups;

    public YikatongBillNewAdapter(Context context, ArrayList<NoticeOneBean> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null group list means no groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null group, or a group whose list is null, counts as zero children.
        NoticeOneBean data = mGroups.get(groupPosition);
        if (data != null && data.list != null) {
            return data.list.size();
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, whatever its position.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // All headers share one layout, whatever the viewType.
        return R.layout.item_yikatong_bill_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group, so no footer layout is used.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        // All children share one layout, whatever the viewType.
        return R.layout.item_yikatong_bill_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);

        TextView tvDate = (TextView)holder.get(R.id.tv_yikatong_bill_date);
        TextView tvExpendses = (TextView)holder.get(R.id.tv_yikatong_bill_expendses);
        TextView tvIncome = (TextView)holder.get(R.id.tv_yikatong_bill_income);
        LinearLayout llFilterTime = (LinearLayout)holder.get(R.id.ll_yikatong_bill_filter_time);

        NoticeOneBean noticeOneBean = mGroups.get(groupPosition);
        // Example: the header of group 2 shows "月份:::2".
        tvDate.setText("月份:::" + groupPosition);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {

        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        TextView tvTimeTop = (TextView)holder.get(R.id.tv_yikatong_bill_time_top);
        TextView tvBottom = (TextView)holder.get(R.id.tv_yikatong_xiaofei_bill_bottom);
        ImageView ivStyle = (ImageView)holder.get(R.id.iv_yikatong_bill_style);
        TextView tvSn = (TextView)holder.get(R.id.tv_yikatong_bill_sn);
        TextView tvTarget = (TextView)holder.get(R.id.tv_yikatong_bill_target);
        TextView tvMoney = (TextView)holder.get(R.id.tv_yikatong_bill_money);


    }

    /**
     * Stores the listener. OnEventClickListener declares no methods.
     */
    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener = listener;
    }

    public interface OnEventClickListener {
    }
}
