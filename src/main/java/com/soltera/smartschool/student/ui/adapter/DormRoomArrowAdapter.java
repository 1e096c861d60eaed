/*
 * Shows text options for the dorm room search with BaseQuickAdapter, which calls convert for each
 * string to bind one row of the search-item layout.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;

import java.util.List;

public class DormRoomArrowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    private List listDatas;

    private int selectPos;

    public DormRoomArrowAdapter(int layoutResId, List<String> data, Context context) {
        super(R.layout.activity_online_dorm_room_search_item, data);
        this.context = context;
        listDatas = data;


    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.getAdapterPosition();
        // 配置对应的资源
        if (!TextUtils.isEmpty(item)) {
            helper.setText(R.id.room_search_option, item);
        }


    }


}
