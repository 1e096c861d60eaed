/*
 * Fills each row of the leave request list from one request item. A status label, icon and color
 * are chosen by the numeric status, and duration, time range, type and reason are formatted
 * through string resources. convert first sets the status-dependent parts and then writes the
 * fields shared by every row. The rejection note row is shown for rejected requests and hidden for
 * every other listed status.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.OnlineLeave.OnlineLeaveBean;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class OnlineLeaveAdapter extends BaseQuickAdapter<OnlineLeaveBean.ItemData, BaseViewHolder> {

    private Context mContext;
    private List<OnlineLeaveBean.ItemData> onlineLeaveBeanList;


    public OnlineLeaveAdapter(int layoutResId, @Nullable List<OnlineLeaveBean.ItemData> data, Context context) {
        super(R.layout.activity_online_leave_item, data);
        mContext = context;
        onlineLeaveBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineLeaveBean.ItemData item) {
        // The label color starts as the red resource and is replaced only for status 3, so every
        // other status shows red text, unlisted values included.
        int color = ContextCompat.getColor(mContext, R.color.tv_e80c16);
        // An unlisted status leaves the label empty and does not set the icon or the rejection
        // row, so a recycled view keeps what the previous item put there.
        String statuslabel = "";

        if (0 == item.getStatus()) {
            statuslabel = mContext.getString(R.string.quality_credit_status_wait_review);
            helper.setImageResource(R.id.leave_icon_status, R.mipmap.leave_more);
            helper.getView(R.id.leave_return_id).setVisibility(View.GONE);
        } else if (1 == item.getStatus()) {
            statuslabel = mContext.getString(R.string.quality_credit_status_wait);
            helper.setImageResource(R.id.leave_icon_status, R.mipmap.leave_more);
            helper.getView(R.id.leave_return_id).setVisibility(View.GONE);
        } else if (2 == item.getStatus() || 4 == item.getStatus()) {//驳回
            statuslabel = mContext.getString(R.string.quality_credit_status_reject);
            helper.setImageResource(R.id.leave_icon_status, R.mipmap.nanguo);
            helper.getView(R.id.leave_return_id).setVisibility(View.VISIBLE);
            // The rejection reason fills the template; when it is null or empty, "无" is used
            // instead, so the line always has a value.
            if (!TextUtils.isEmpty(item.getDes2())) {
                helper.setText(R.id.leave_return_content, String.format(mContext.getResources().getString(R.string.enjoy_life_online_leave_return_content), item.getDes2()));
            } else {
                helper.setText(R.id.leave_return_content, String.format(mContext.getResources().getString(R.string.enjoy_life_online_leave_return_content), "无"));
            }
            helper.setTextColor(R.id.leave_return_content, color);

        } else if (3 == item.getStatus()) {//已放行  通过

            statuslabel = mContext.getString(R.string.quality_credit_status_passed);
            color = ContextCompat.getColor(mContext, R.color.tv_52c96d);
            helper.setImageResource(R.id.leave_icon_status, R.mipmap.smail);
            helper.getView(R.id.leave_return_id).setVisibility(View.GONE);
        } else if (-1 == item.getStatus()) {
            helper.setImageResource(R.id.leave_icon_status, R.mipmap.leave_more);
            helper.getView(R.id.leave_return_id).setVisibility(View.GONE);
            statuslabel = "已撤销";
        }


        helper.setText(R.id.leave_status, statuslabel);
        helper.setTextColor(R.id.leave_status, color);
        helper.setText(R.id.leave_day, String.format(mContext.getResources().getString(R.string.enjoy_life_online_leave_day), item.getTime_length()));
        // begin_time and end_time are strings that must hold digits only, because parseLong throws
        // NumberFormatException on anything else, null included, and the row then fails to bind.
        helper.setText(R.id.leave_start, String.format(mContext.getResources().getString(R.string.enjoy_life_online_leave_starttime), Utils.getYearAndDateAndTime(Long.parseLong(item.getBegin_time())),Utils.getYearAndDateAndTime(Long.parseLong(item.getEnd_time( )))));
        helper.setText(R.id.leave_type, String.format(mContext.getResources().getString(R.string.enjoy_life_online_leave_type), item.getApply_type()));
        helper.setText(R.id.leave_content, String.format(mContext.getResources().getString(R.string.enjoy_life_online_leave_content), item.getDes()));

    }
}
