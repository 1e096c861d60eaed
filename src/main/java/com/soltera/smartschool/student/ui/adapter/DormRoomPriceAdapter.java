/*
 * Shows dorm room prices as options in the search-item layout, with BaseQuickAdapter calling
 * convert for each BigDecimal to set the row text.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;

import java.math.BigDecimal;
import java.util.List;

public class DormRoomPriceAdapter extends BaseQuickAdapter<BigDecimal, BaseViewHolder> {

    private Context context;

    private List listDatas;

    private int selectPos;

    public DormRoomPriceAdapter(int layoutResId, List<BigDecimal> data, Context context) {
        super(R.layout.activity_online_dorm_room_search_item, data);
        this.context = context;
        listDatas = data;


    }

    /**
     * Each price is shown as its BigDecimal toString followed by a per-year suffix, e.g. 1200
     * becomes "1200/年".
     */
    @Override
    protected void convert(BaseViewHolder helper, BigDecimal item) {
        helper.getAdapterPosition();
        // 配置对应的资源

        helper.setText(R.id.room_search_option, item.toString() + "/年");


    }


}
