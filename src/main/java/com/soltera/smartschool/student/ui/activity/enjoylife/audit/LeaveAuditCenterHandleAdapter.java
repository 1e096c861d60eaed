/*
 * Renders the approval steps of a leave request as rows of a sectioned list. Each row wraps one
 * handling record. convert builds the left label from who handled the step. It sets the right-hand
 * text, a shared color for both labels and a marker background from the step's numeric status, and
 * it adds a formatted time for each listed status except 0. Header rows get no binding, so they
 * show the item layout with nothing filled in.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class LeaveAuditCenterHandleAdapter extends BaseSectionQuickAdapter<LeaveHandleSectionEntity, BaseViewHolder> {
    /**
     * The passed layout ids are ignored; the handle item layout is used for both heads and items.
     */
    public LeaveAuditCenterHandleAdapter(int sectionHeadResId, int layoutResId, List<LeaveHandleSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveHandleSectionEntity item) {
        //section处理
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveHandleSectionEntity item) {
        // convert is reached for item rows, which carry their handling record in t; header
        // entities have no record there.
        UnionApplyHandleBean data = item.t;
        //左上角名字
        StringBuilder name = new StringBuilder();
        // Only the exact value "Self" shows the fixed applicant label, and any other handleType
        // shows handleTypeName. handleType must be non-null because equals is called on it.
        // Example: handleType "Self" with handleName "X" gives "申请人 | X".
        if (data.handleType.equals("Self")){
            name.append("申请人");
        }else {
            name.append(data.handleTypeName);
        }
        name.append(" | "+data.handleName);
        helper.setText(R.id.tv_name,name.toString());
        //右侧处理信息和扭转方式
        StringBuilder msg = new StringBuilder();
        // Each listed status sets the text, the same color on tv_name and tv_status, and a marker
        // drawable. Statuses 2 and 8 share color and drawable and differ only in the word. Any
        // other status leaves msg empty, so tv_status is cleared while colors and background keep
        // whatever they were before.
        switch (data.status){
            case -1 ://已申请
                msg.append("已申请    "+ Utils.getYearAndDateAndTime(data.time));
                helper.setTextColor(R.id.tv_name,Color.rgb(67,207,124));
                helper.setTextColor(R.id.tv_status,Color.rgb(67,207,124));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_5);
                break;
            case 0 ://待审批
                // A pending step carries no handling time yet, so only the word is shown.
                msg.append("待审批");
                helper.setTextColor(R.id.tv_name,Color.parseColor("#F3C56F"));
                helper.setTextColor(R.id.tv_status,Color.parseColor("#F3C56F"));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_6);
                break;
            case 1 ://已通过
                msg.append("已通过    "+ Utils.getYearAndDateAndTime(data.time));
                helper.setTextColor(R.id.tv_name, Color.parseColor("#52C76C"));
                helper.setTextColor(R.id.tv_status,Color.parseColor("#52C76C"));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_7);
                break;
            case 2 ://已驳回
                msg.append("已驳回    "+ Utils.getYearAndDateAndTime(data.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212,48,48));
                helper.setTextColor(R.id.tv_status,Color.rgb(212,48,48));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_16);
                break;
            case  8 ://已解除
                msg.append("已解除    "+ Utils.getYearAndDateAndTime(data.time));
                helper.setTextColor(R.id.tv_name, Color.rgb(212,48,48));
                helper.setTextColor(R.id.tv_status,Color.rgb(212,48,48));
                helper.setBackgroundRes(R.id.tv_shape,R.drawable.teacher_leave_shape_16);
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_status,msg.toString());
    }
}
