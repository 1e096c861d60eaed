/*
 * Lists the floors of one dormitory building as tappable labels and keeps one highlighted floor.
 * Each row's map supplies "name" for the label and "floor" for the room query. The building id
 * given to the constructor goes with every request to the owning activity. A tap stores the row
 * position in selectedItem and calls notifyDataSetChanged, so the next convert pass recolors every
 * row: green for the selected one and gray for the rest.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.OnlineDormRoomActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnlineDormRoomItemAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    private OnlineDormRoomActivity mContext;
    private List<Map<String, String>> onlineDormRoomBeanList;
    private List<Boolean> isClick = new ArrayList<>();
    private int id;
    private static final int UNSELECTED = -1;
    /**
     * Holds the adapter position of the highlighted floor; the value -1 matches no row, so nothing
     * is green until the first tap.
     */
    private int selectedItem = UNSELECTED;


    public OnlineDormRoomItemAdapter(int layoutResId, @Nullable List<Map<String, String>> data, OnlineDormRoomActivity context, int id) {
        super(R.layout.activity_online_dorm_room_item, data);
        mContext = context;
        onlineDormRoomBeanList = data;
        this.id = id;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Map<String, String> item) {


        // The position is captured when the row is bound, and the listener uses it later as the
        // index of the tapped floor.
        final int pos = helper.getAdapterPosition();
        helper.setText(R.id.room_item, item.get("name"));
        if (selectedItem == pos) {
            helper.setTextColor(R.id.room_item, helper.itemView.getContext().getResources().getColor(R.color.tv_52c96d));
        } else {
            helper.setTextColor(R.id.room_item, helper.itemView.getContext().getResources().getColor(R.color.color_999999));
        }
        isClick.add(false);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pads the flag list so that index pos exists before set is called. Without this,
                // set would throw IndexOutOfBoundsException whenever the list is shorter, for
                // example right after the previous tap cleared it.
                while (isClick.size() <= pos) {
                    isClick.add(false);
                }

                if (isClick != null && isClick.size() > 0) {
                    for (int i = 0; i < isClick.size(); i++) {
                        isClick.set(i, false);
                    }
                    // Only the tapped row's flag ends up true, so the block below records it as
                    // selected and turns its text green straight away, before the rebinding pass
                    // runs.
                    isClick.set(pos, true);
                    // 更新数据
                    notifyDataSetChanged();
                }

                TextView view1 = helper.itemView.findViewById(R.id.room_item);
                if (isClick != null && isClick.size() > 0) {
                    if (isClick.get(pos) == true) {
                        selectedItem = pos;
                        view1.setTextColor(mContext.getResources().getColor(R.color.tv_52c96d));
                    } else {
                        view1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                }

                //查询该楼层的房间
                isClick.clear();
                // Requests page 1 with a page size of 999 for this building and the row's floor,
                // with empty strings for the remaining filters. The user's sex value is passed
                // minus one, so a sex of 2 is sent as 1.
                mContext.requestRoomData(1, 999, UserIdInfoContext.getUserBean().userInfo.sex - 1, "" + id, item.get("floor"), "", "", "", "");
            }
        });

    }


}
