/*
 * Fills the rows of a sectioned device list, where each non-header entry wraps one area device.
 * The row shows the device's location name and device label, each with a fallback. It tints the
 * row blue when its serial number matches selectedItem and grey otherwise.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.doorAccess.AreaDeviceListBean;

import java.util.List;

public class DoorAccessAreaDeviceAdapter extends BaseSectionQuickAdapter<DoorAccessAreaDeviceSectionEntity, BaseViewHolder> {
    public DoorAccessAreaDeviceAdapter(int layoutResId, int sectionHeadResId, List<DoorAccessAreaDeviceSectionEntity> data) {
        // Both item rows and section heads are inflated from the same item_door_access_device_type
        // layout.
        super(R.layout.item_door_access_device_type, R.layout.item_door_access_device_type, data);
    }

    /**
     * The device to highlight; matched by sn only, so two beans with the same serial number both
     * appear selected. While it is null, every row is drawn grey.
     */
    AreaDeviceListBean.typeBean selectedItem;

    @Override
    protected void convert(BaseViewHolder helper, DoorAccessAreaDeviceSectionEntity item) {
        AreaDeviceListBean.typeBean deviceinfo = item.t;
        // A null or empty location name falls back to the fixed placeholder text.
        if (deviceinfo.deviceLocationName != null && !deviceinfo.deviceLocationName.isEmpty())
            helper.setText(R.id.name, deviceinfo.deviceLocationName);
        else
            helper.setText(R.id.name, "未绑定位置");
        // When the device has no name, its serial number sn is shown instead.
        if (deviceinfo.name != null && !deviceinfo.name.isEmpty())
            helper.setText(R.id.device, deviceinfo.name);
        else
            helper.setText(R.id.device, deviceinfo.sn);
        // TextUtils.equals treats two null serials as equal, so a selected item with null sn
        // highlights every device that also lacks an sn.
        if (selectedItem != null && TextUtils.equals(deviceinfo.sn, selectedItem.sn)) {
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
            helper.setTextColor(R.id.device,  Color.rgb(64, 164, 233));
        } else {
            // Row views are reused, so the unselected branch resets both text colours to grey and
            // removes any background resource a reused view may still carry.
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.name, 0);
            helper.setTextColor(R.id.device, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.device, 0);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DoorAccessAreaDeviceSectionEntity item) {

    }
}
