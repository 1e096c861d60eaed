/*
 * Binds each room on a dormitory floor to a row that shows its number and a status icon, and turns
 * a tap into either navigation or a notice. convert reads the room's choseStatus twice. It reads
 * it once to pick the green or gray icon, and again inside the click listener to decide between
 * opening the room's bed screen with the room id and showing a toast that the room is full.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormRoomChildBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.OnlineDormRoomChildActivity;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.List;

/**
 * 在线宿舍，房间列表适配器
 */
public class OnlineDormRoomChildAdapter extends BaseQuickAdapter<OnlineDormRoomChildBean.RoomData, BaseViewHolder> {

    private Context mContext;
    private List<OnlineDormRoomChildBean.RoomData> onlineDormRoomBeanList;


    /**
     * The given context is kept for the click listener, which starts the bed list activity from
     * it.
     */
    public OnlineDormRoomChildAdapter(int layoutResId, @Nullable List<OnlineDormRoomChildBean.RoomData> data, Context context) {
        super(R.layout.activity_online_dorm_room_item_child, data);
        mContext = context;
        onlineDormRoomBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineDormRoomChildBean.RoomData item) {
        final int pos = helper.getAdapterPosition();
        helper.setText(R.id.room_child, item.getDormitory_no());
        ImageView view = helper.getView(R.id.room_status);

        //房间状态，1：满、0：可选
        if (item.getChoseStatus().equals("0")) {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.dorm_icon_green).into(view);
        } else {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.dorm_icon_gray).into(view);
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "0" opens the room's bed list, "1" shows the full-room notice, and any
                // other value does nothing on tap.
                if (item.getChoseStatus().equals("0")) {
                    Intent intent = new Intent(mContext, OnlineDormRoomChildActivity.class);
                    //传值
                    System.out.println(item.getId());
                    Bundle bundle = new Bundle();
                    // Concatenating with an empty string passes the id in its string form under
                    // the "roomId" key, so an id of 12 arrives as "12".
                    bundle.putString("roomId", "" + item.getId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (item.getChoseStatus().equals("1")) {
                    CustomToast.show("该房间已住满，请选择其他房间", Toast.LENGTH_SHORT);
                }

            }
        });
    }
}
