/*
 * Binds each leave type to a one-line row that shows its type name.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.OnlineLeave.LeaveTypeBean;

import java.util.List;

public class OnlineLeaveTypeAdapter extends BaseQuickAdapter<LeaveTypeBean.TypeData, BaseViewHolder> {

    private Context mContext;
    private List<LeaveTypeBean.TypeData> onlineLeaveBeanList;


    public OnlineLeaveTypeAdapter(int layoutResId, @Nullable List<LeaveTypeBean.TypeData> data, Context context) {
        super(R.layout.activity_online_leave_pop_type_item, data);
        mContext = context;
        onlineLeaveBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveTypeBean.TypeData item) {
        // The name is the only per-item value in the row, so a recycled row needs nothing reset
        // beyond this text.
        helper.setText(R.id.leave_type,item.getTypeName());
    }
}
