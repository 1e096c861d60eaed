/*
 * Shows each bed of a room as a labelled tile whose colors tell whether the bed is taken. convert
 * reads the bed's studentId. A non-empty id paints the tile red with white text, while a null or
 * empty id gives a white tile with dark text. Colors are resolved from the activity passed to the
 * constructor.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormRoomListBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.OnlineDormRoomChildActivity;

import java.util.List;

/**
 * 在线宿舍，床位列表适配器
 */
public class OnlineDormRoomListAdapter extends BaseQuickAdapter<OnlineDormRoomListBean.BedsData, BaseViewHolder> {

    private OnlineDormRoomChildActivity mContext;
    private List<OnlineDormRoomListBean.BedsData> onlineDormRoomBeanList;

    public OnlineDormRoomListAdapter(int layoutResId, @Nullable List<OnlineDormRoomListBean.BedsData> data, OnlineDormRoomChildActivity context) {
        super(R.layout.activity_online_dorm_room_no_item, data);
        mContext = context;
        onlineDormRoomBeanList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, OnlineDormRoomListBean.BedsData item) {
        helper.setText(R.id.room_no, item.getBedNo());
        TextView view = helper.getView(R.id.room_no);
        String studentId = item.getStudentId();
        // The cast requires the item layout's background to be a GradientDrawable, and setColor
        // changes its fill. Both branches set the fill, the text color and focusability, so a
        // recycled row never keeps the previous bed's look.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        if (!TextUtils.isEmpty(studentId)) {
            background.setColor(mContext.getResources().getColor(R.color.red));
            view.setTextColor(mContext.getResources().getColor(R.color.white));
            // Taken beds are made non-focusable and free beds focusable.
            view.setFocusable(false);


        } else {
            background.setColor(mContext.getResources().getColor(R.color.white));
            view.setTextColor(mContext.getResources().getColor(R.color.comm_black));
            view.setFocusable(true);


        }

    }
}
