/*
 * Section entity used by LeaveAuditCenterShareAdapter: either a row whose t is one
 * UnionApplyAuditCCBean carbon-copy record, or a header carrying a title string.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyAuditCCBean;

class LeaveShareSectionEntity extends SectionEntity<UnionApplyAuditCCBean> {
    public LeaveShareSectionEntity(UnionApplyAuditCCBean unionApplyAuditCCBean) {
        super(unionApplyAuditCCBean);
    }

    public LeaveShareSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
