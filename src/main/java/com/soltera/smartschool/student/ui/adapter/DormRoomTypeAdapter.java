/*
 * Shows each room capacity in the list as its number followed by the literal "人间" on a search
 * option row, so 4 appears as "4人间".
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;

import java.util.List;

/**
 * 宿舍房间描述适配
 */

public class DormRoomTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private Context context;
    private List listDatas;
    private int selectPos;

    public DormRoomTypeAdapter(int layoutResId, List<Integer> data, Context context) {
        super(R.layout.activity_online_dorm_room_search_item, data);
        this.context = context;
        this.listDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer roomType) {
        helper.getAdapterPosition();
        // The label is the integer's decimal form plus the suffix. A null entry in the data list
        // makes toString throw.
        helper.setText(R.id.room_search_option, roomType.toString() + "人间");
    }

}
