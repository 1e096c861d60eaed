/*
 * Wraps one handling record, or a header title, as a section item for LeaveHandleAdapter, which
 * reads the record from t.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;

class LeaveHandleSectionEntity extends SectionEntity<UnionApplyHandleBean> {
    public LeaveHandleSectionEntity(UnionApplyHandleBean unionApplyHandleBean) {
        super(unionApplyHandleBean);
    }

    public LeaveHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
