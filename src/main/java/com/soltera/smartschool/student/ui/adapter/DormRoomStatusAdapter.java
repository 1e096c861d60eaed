/*
 * Turns each room-status code in the list into a localized label on a search option row. The code
 * "0" shows the not-full string and "1" shows the full string.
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

public class DormRoomStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private List listDatas;
    private int selectPos;

    public DormRoomStatusAdapter(int layoutResId, List<String> data, Context context) {
        super(R.layout.activity_online_dorm_room_search_item, data);
        this.context = context;
        this.listDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String roomStatus) {
        helper.getAdapterPosition();
        // Calling equals on the item means a null entry throws NullPointerException. A code other
        // than "0" or "1" writes no text at all.
        if (roomStatus.equals("0"))
            helper.setText(R.id.room_search_option, mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_search_not_full));
        else if (roomStatus.equals("1"))
            helper.setText(R.id.room_search_option, mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_search_full));
    }

}
