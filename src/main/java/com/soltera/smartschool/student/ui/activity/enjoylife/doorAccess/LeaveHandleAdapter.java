/*
 * Binds each step of an application's handling record into one row. The left label joins who
 * handled the step with their name. The right label shows the status text, with a handling time
 * for most statuses. The status also picks the text colors and the marker background. Header
 * entries draw nothing of their own.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class LeaveHandleAdapter extends BaseSectionQuickAdapter<LeaveHandleSectionEntity, BaseViewHolder> {

    /**
     * The two layout arguments are not used; the same fixed row layout is passed for both item
     * rows and header rows.
     */
    public LeaveHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveHandleSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveHandleSectionEntity item) {
        // t is the bean wrapped by the single-argument LeaveHandleSectionEntity constructor.
        UnionApplyHandleBean unionApplyHandleBean = item.t;

        StringBuilder leftBuilder = new StringBuilder();
        // handleType must be non-null, since equals is called on it; "Self" shows the fixed
        // applicant label in place of handleTypeName.
        if (unionApplyHandleBean.handleType.equals("Self")) leftBuilder.append("申请人");
        else leftBuilder.append(unionApplyHandleBean.handleTypeName);
        // For example, a step with type name T and handler name N becomes "T | N".
        leftBuilder.append(" | " + unionApplyHandleBean.handleName);
        helper.setText(R.id.tv_name, leftBuilder.toString());

        StringBuilder rightBuilder = new StringBuilder();
        // Statuses -1, 1 and 2 append a formatted time after four spaces, while 0 shows only the
        // pending text. Any other value sets an empty status and leaves colors and background as
        // the reused view last had them.
        switch (unionApplyHandleBean.status) {
            case -1:
                // -1 and 1 share the same text colors and differ only in the marker drawable.
                rightBuilder.append("已申请    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_5);
                break;
            case 0:
                rightBuilder.append("待审批");
                helper.setTextColor(R.id.tv_name, Color.rgb(166, 166, 166));
                helper.setTextColor(R.id.tv_status, Color.rgb(166, 166, 166));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_6);
                break;
            case 1:
                rightBuilder.append("已通过    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_7);
                break;
            case 2:
                rightBuilder.append("已驳回    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
        }
        helper.setText(R.id.tv_status, rightBuilder.toString());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveHandleSectionEntity item) {
    }
}
