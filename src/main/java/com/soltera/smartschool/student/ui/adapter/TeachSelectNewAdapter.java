/*
 * Shows a selectable list of teacher contact entries by name in item_select_list_class rows. The
 * row at selectPos is drawn blue and the rest black, and the divider line is hidden on the final
 * row. Clicking a row hands its position and ContactTeachListBean to the callback. Changing the
 * highlight is left to the caller, through setSelectPos followed by a refresh.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.contactInfo.ContactTeachListBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.List;

public class TeachSelectNewAdapter extends RecyclerView.Adapter<TeachSelectNewAdapter.MyViewHolder> {


    private List<ContactTeachListBean> listDatas;
    /**
     * This starts at 0, so the first entry is highlighted before any selection is made.
     */
    private int selectPos = 0;
    OnclickCallBack callBack;


    public TeachSelectNewAdapter(List<ContactTeachListBean> listDatas, OnclickCallBack callBack) {
        this.listDatas = listDatas;
        this.callBack = callBack;
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * This stores the index only; rows redraw with the new color after the adapter is notified.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_list_class, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ContactTeachListBean teacherClassBean2 = listDatas.get(position);
        holder.tv_class.setText(teacherClassBean2.name);
        if (getSelectPos() == position) {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_blue));
        } else {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        }
        // The divider is hidden only under the last row: with 3 entries, position 2 hides it while
        // positions 0 and 1 show it. Both branches set visibility so a recycled view gets the
        // right state.
        if (position == (listDatas.size() - 1)) {
            holder.view_class_line.setVisibility(View.GONE);
        } else {
            holder.view_class_line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.clickcall(position, teacherClassBean2);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0 rows.
        return (listDatas != null && listDatas.size() > 0) ? listDatas.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_class;
        public View view_class_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_class = (TextView) rootView.findViewById(R.id.tv_class);
            view_class_line = rootView.findViewById(R.id.view_class_line);
        }
    }
}
