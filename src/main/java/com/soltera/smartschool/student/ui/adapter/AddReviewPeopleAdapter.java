/*
 * RecyclerView adapter for the breadcrumb of the reviewer picker. Each level shows its
 * department_name, and every level but the last gets a " > " separator and a blue colour. A tap
 * passes the level's position to the optional listener, so the caller can go back to that level.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.assistant.OrganizesBean;

import java.util.ArrayList;

/**
 * Breadcrumb of the reviewer picker ("全部 > 学院 > 系"): the last level is highlighted, a tap
 * reports the tapped level's index.
 */
public class AddReviewPeopleAdapter extends RecyclerView.Adapter<AddReviewPeopleAdapter.ViewHolder> {

    private Context context;
    private ArrayList<OrganizesBean> listData;
    /**
     * Optional, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * index is the adapter position of the tapped level, where 0 is the first crumb.
         */
        void onItemClick(View view, Integer index);
    }

    public AddReviewPeopleAdapter(Context context, ArrayList<OrganizesBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_review_people, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With 3 levels, positions 0 and 1 show "name > " in blue, and position 2 shows "name" in
        // gray with no separator.
        boolean last = position == listData.size() - 1;
        holder.tvName.setText(listData.get(position).department_name + (last ? "" : " > "));
        holder.tvName.setTextColor(context.getResources().getColor(last ? R.color.comm_font_gray : R.color.comm_blue));
        // The listener keeps the position from bind time, so after the list changes the adapter
        // must be notified, or taps report old indexes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no items.
        return listData != null ? listData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_add_review_people_name);
        }
    }
}
