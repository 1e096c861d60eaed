/*
 * Wraps a TypeListBean as an item row, or builds a header row from a title, for
 * DoorAccessTypeAdapter's sectioned list.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.doorAccess.TypeListBean;

class DoorAccessTypeSectionEntity extends SectionEntity<TypeListBean> {
    public DoorAccessTypeSectionEntity(TypeListBean typeListBean) {
        super(typeListBean);
    }

    public DoorAccessTypeSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }


}
