/*
 * Binds the carbon-copy recipients of a leave request into the same row layout as the handle list.
 * It fills only the name label, with a fixed prefix and the recipient's noticeName, and leaves
 * header rows unbound.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyAuditCCBean;

import java.util.List;

public class LeaveAuditCenterShareAdapter extends BaseSectionQuickAdapter<LeaveShareSectionEntity, BaseViewHolder> {
    /**
     * The passed layout ids are ignored; the handle item layout is used for both heads and items.
     */
    public LeaveAuditCenterShareAdapter(int sectionHeadResId, int layoutResId, List<LeaveShareSectionEntity> data) {
        super(R.layout.item_recycler_teacher_leave_handle, R.layout.item_recycler_teacher_leave_handle, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LeaveShareSectionEntity item) {
        //section处理
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveShareSectionEntity item) {
        UnionApplyAuditCCBean data = item.t;
        StringBuilder text = new StringBuilder();
        // Example: noticeName "X" gives "抄送人 | X". The "" + text concatenation turns the builder
        // into the String that setText receives.
        text.append("抄送人").append(" | ").append(data.noticeName);
        helper.setText(R.id.tv_name,""+text);
    }
}
