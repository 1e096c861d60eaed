/*
 * Binds one approval step of a leave application into a row, showing who handled it and a colored
 * status with a time. The constructor ignores its arguments and uses the same layout for section
 * headers and items. Because convertHead binds nothing, header rows show that layout with no data
 * filled in.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.OnlineLeave.UnionApplyHandleBean;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class LeaveAuditCenterHandleAdapter extends BaseSectionQuickAdapter<LeaveHandleSectionEntity, BaseViewHolder> {

    public LeaveAuditCenterHandleAdapter(int layoutResId, int sectionHeadResId, List<LeaveHandleSectionEntity> data) {
        // The arguments passed in are discarded; the layout and the data list come only from this
        // super call.
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveHandleSectionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveHandleSectionEntity item) {
        UnionApplyHandleBean unionApplyHandleBean = item.t;
        StringBuilder name_build = new StringBuilder();
        // The match on "Self" is exact and case-sensitive. A self step shows the applicant label,
        // and any other step shows handleTypeName, so a step of type "Dean" handled by "Li" reads
        // "Dean | Li".
        if(unionApplyHandleBean.handleType.equals("Self")){
            name_build.append("申请人");
        }else{
            name_build.append(unionApplyHandleBean.handleTypeName);
        }
        helper.setText(R.id.tv_name, name_build.append(" | " + unionApplyHandleBean.handleName).toString());

        StringBuilder status_build = new StringBuilder();
        // Each status sets the name and status colors and the marker drawable. Status -1, 1 and 2
        // add the handling time, and 0 shows pending with no time. Any other value leaves the
        // status text empty and keeps the colors and background the recycled row already had.
        switch (unionApplyHandleBean.status) {
            case -1://已申请
                status_build.append("已申请" + "    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_5);
                break;
            case 0:
                status_build.append("待审批");
                helper.setTextColor(R.id.tv_name, Color.rgb(166, 166, 166));
                helper.setTextColor(R.id.tv_status, Color.rgb(166, 166, 166));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_6);
                break;
            case 1://已同意
                status_build.append("已通过" + "    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(67, 207, 124));
                helper.setTextColor(R.id.tv_status, Color.rgb(67, 207, 124));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_7);
                break;
            case 2://已拒绝
                status_build.append("已驳回" + "    " + Utils.getYearAndDateAndTime(unionApplyHandleBean.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212, 48, 48));
                helper.setTextColor(R.id.tv_status, Color.rgb(212, 48, 48));
                helper.setBackgroundRes(R.id.tv_shape, R.drawable.teacher_leave_shape_16);
                break;
        }
        helper.setText(R.id.tv_status, status_build.toString());

    }
}
