/*
 * Wraps one leave application, or a header title, as a section item for LeaveListAdapter, which
 * reads the application from t.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyListBean;

class LeaveSectionEntity extends SectionEntity<UnionApplyListBean.UnionApplyBean> {
    public LeaveSectionEntity(UnionApplyListBean.UnionApplyBean unionApplyBean) {
        super(unionApplyBean);
    }

    public LeaveSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
