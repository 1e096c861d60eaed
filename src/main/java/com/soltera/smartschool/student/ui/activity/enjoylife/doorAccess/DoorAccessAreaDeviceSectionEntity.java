/*
 * Wraps an area device bean as a list row, or creates a header row that carries only a title
 * string, for DoorAccessAreaDeviceAdapter.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltera.smartschool.student.bean.doorAccess.AreaDeviceListBean;

class DoorAccessAreaDeviceSectionEntity extends SectionEntity<AreaDeviceListBean.typeBean> {
    public DoorAccessAreaDeviceSectionEntity(AreaDeviceListBean.typeBean typeBean) {
        super(typeBean);
    }

    public DoorAccessAreaDeviceSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
