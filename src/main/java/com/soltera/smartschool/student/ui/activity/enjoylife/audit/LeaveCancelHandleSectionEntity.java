/*
 * Section entity for a cancel-request list: either a row wrapping one UnionCancelApplyInfoBean in
 * t, or a header carrying only a title string.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.unionapply.UnionCancelApplyInfoBean;

class LeaveCancelHandleSectionEntity extends SectionEntity<UnionCancelApplyInfoBean> {
    public LeaveCancelHandleSectionEntity(UnionCancelApplyInfoBean t) {
        super(t);
    }

    public LeaveCancelHandleSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
