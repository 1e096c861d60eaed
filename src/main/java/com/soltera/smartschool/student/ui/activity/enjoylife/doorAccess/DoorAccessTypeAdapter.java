/*
 * Shows door access type options as a sectioned list whose header rows use the same layout but are
 * left unfilled. Each item row shows its typeName, drawn blue when its typeId matches selectedItem
 * and grey otherwise.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.doorAccess.TypeListBean;

import java.util.List;

public class DoorAccessTypeAdapter extends BaseSectionQuickAdapter<DoorAccessTypeSectionEntity, BaseViewHolder> {

    /**
     * Package-private, with no setter in this class; null means no row is highlighted.
     */
    TypeListBean selectedItem;

    /**
     * layoutResId and sectionHeadResId are ignored; item_door_access_opr_type is used for both
     * item and header rows.
     */
    public DoorAccessTypeAdapter(int layoutResId, int sectionHeadResId, List<DoorAccessTypeSectionEntity> data) {
        super(R.layout.item_door_access_opr_type, R.layout.item_door_access_opr_type, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DoorAccessTypeSectionEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, DoorAccessTypeSectionEntity item) {
        TypeListBean typeListBean = item.t;
        helper.setText(R.id.name, typeListBean.typeName);

        // Matching is by typeId, so a different TypeListBean with the same id still counts as
        // selected; only the unselected branch clears the background.
        if (null != selectedItem && typeListBean.typeId == selectedItem.typeId) {
            helper.setTextColor(R.id.name, Color.rgb(64, 164, 233));
        } else {
            helper.setTextColor(R.id.name, Color.rgb(166, 166, 166));
            helper.setBackgroundRes(R.id.name, 0);
        }
    }
}
