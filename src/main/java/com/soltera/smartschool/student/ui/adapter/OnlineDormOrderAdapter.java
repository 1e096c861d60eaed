/*
 * Binds one dorm order per row into activity_online_dorm_order_item, showing the time, room name
 * with gender label, address, user, price and a status label. The status string also decides which
 * of three action views is visible. The cancel_order view is registered for child-click events
 * delivered through the adapter's child-click listener. Room count and duration are shown as the
 * fixed value 1.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormOrderBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.OnlineDormMyOrderActivity;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class OnlineDormOrderAdapter extends BaseQuickAdapter<OnlineDormOrderBean.OrderData, BaseViewHolder> {
    private OnlineDormMyOrderActivity mContext;
    private List<OnlineDormOrderBean.OrderData> onlineDormRoomBeanList;

    public OnlineDormOrderAdapter(int layoutResId, List<OnlineDormOrderBean.OrderData> data, OnlineDormMyOrderActivity context){
        super(R.layout.activity_online_dorm_order_item,data);
        this.mContext = context;
        this.onlineDormRoomBeanList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineDormOrderBean.OrderData item) {
        // add_time must hold a whole number; a non-numeric or null value makes Long.parseLong
        // throw.
        helper.setText(R.id.order_time, Utils.getYearAndDateAndTime(Long.parseLong(item.getAdd_time())));
        String type = "";
        // Type 0 gives the man label, 1 gives the woman label, and anything else gives an empty
        // string, so chose_name "A" with type 2 shows as "A-".
        if (item.getType() == 0) {
            type = mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_man);
        } else if (item.getType() == 1) {
            type = mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_woman);
        }

        // Only statuses "1", "2" and "7" set a label; any other leaves whatever text the reused
        // view already had, and a null status throws.
        if (item.getStatus().equals("1")){
            helper.setText(R.id.order_status,mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_wait_money));
        }else if (item.getStatus().equals("2")){
            helper.setText(R.id.order_status,mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_money));
        }else if (item.getStatus().equals("7")){
            helper.setText(R.id.order_status,mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_cancel_order_sure));
        }



        helper.setText(R.id.order_room_name,item.getChose_name() + "-" + type);

        helper.setText(R.id.order_address,item.getBuild_name() + mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_build_only) + item.getBed_no()+mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_bed_only));

        helper.setText(R.id.order_username,mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_username) + item.getReal_name());

        // Count and duration are formatted with the constant "1", not taken from the order.
        helper.setText(R.id.order_detail,String.format(mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_roomcount_only),"1") + " "+mContext.getResources().getString(R.string.pay_fee_money_tip)+item.getRoom_price());

        helper.setText(R.id.order_time_long,String.format(mContext.getResources().getString(R.string.enjoy_life_online_dorm_room_year_only),"1"));

        // The price string is shown as given, only prefixed with the yuan sign.
        helper.setText(R.id.order_price,"¥"+item.getRoom_price());

        // Each known status shows exactly one action view: cancel_order for "1", sure_order for
        // "2", sure_order_cancel for "7"; other statuses leave visibility as it was.
        if (item.getStatus().equals("1")){
            helper.getView(R.id.sure_order).setVisibility(View.GONE);
            helper.getView(R.id.cancel_order).setVisibility(View.VISIBLE);
            helper.getView(R.id.sure_order_cancel).setVisibility(View.GONE);
        }else if (item.getStatus().equals("2")){
            helper.getView(R.id.sure_order).setVisibility(View.VISIBLE);
            helper.getView(R.id.cancel_order).setVisibility(View.GONE);
            helper.getView(R.id.sure_order_cancel).setVisibility(View.GONE);
        }else if (item.getStatus().equals("7")){
            helper.getView(R.id.sure_order).setVisibility(View.GONE);
            helper.getView(R.id.cancel_order).setVisibility(View.GONE);
            helper.getView(R.id.sure_order_cancel).setVisibility(View.VISIBLE);
        }
        // Registered for every row, even when cancel_order is hidden.
        helper.addOnClickListener(R.id.cancel_order);
    }
}
