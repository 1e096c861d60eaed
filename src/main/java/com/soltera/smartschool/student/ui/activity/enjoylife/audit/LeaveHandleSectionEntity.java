/*
 * Section entity used by LeaveAuditCenterHandleAdapter: either a row wrapping one
 * UnionApplyHandleBean in t, or a header with a title.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;

class LeaveHandleSectionEntity extends SectionEntity<UnionApplyHandleBean> {
    public LeaveHandleSectionEntity(UnionApplyHandleBean t) {
        super(t);
    }

    public LeaveHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
