/*
 * Wraps one approval-step bean, or a header flag with its text, so that
 * LeaveAuditCenterHandleAdapter can place steps and section headers in one list.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.OnlineLeave.UnionApplyHandleBean;

class LeaveHandleSectionEntity extends SectionEntity<UnionApplyHandleBean> {


    public LeaveHandleSectionEntity(UnionApplyHandleBean unionApplyHandleBean) {
        super(unionApplyHandleBean);
    }

    public LeaveHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
