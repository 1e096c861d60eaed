/*
 * Shows a list of WaitDoBean to-do items in a RecyclerView, one row each with a title, a
 * description and a type label, and passes row taps to an optional listener. onCreateViewHolder
 * inflates item_my_wait_deal, and ViewHolder looks up its four views once per row.
 * onBindViewHolder then fills those views from the bean at the given position and attaches the
 * click handler. The adapter keeps the caller's list reference rather than a copy. The listener
 * can be set at any time, because the click handler reads the field only when a tap happens.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.ellipsize.EllipsizeTextView;

import java.util.ArrayList;

public class MyWaitDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read at tap time, not at bind time, so a listener set after rows are shown still receives
     * their clicks; while it is null, taps are ignored.
     */
    private OnItemClickListener listener;
    /**
     * The caller's own list; the adapter never changes it, and a null list is shown as zero rows.
     */
    private ArrayList<WaitDoBean> listDatas;
    private Context context;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public MyWaitDealAdapter(Context context, ArrayList<WaitDoBean> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_wait_deal, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogUtil.d("main", "i::" + position);

        // Positions come from getItemCount, so they stay within the list as long as the caller
        // does not shrink it without notifying the adapter.
        WaitDoBean bean = listDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvMyWaitDealTitle.setText(bean.title);
        viewHolder.tvMyWaitDealTitleDesc.setText(bean.content);

        // Only object_type 1 gets the pay-fee label; any other value, for example 0 or 2, gets the
        // generic "other" label.
        if (bean.object_type != 1) {
            viewHolder.tvMyWaitDealType.setText(UIUtils.getString(R.string.wait_deal_other));
        } else {
            viewHolder.tvMyWaitDealType.setText(UIUtils.getString(R.string.wait_deal_payfee_pay));
        }

        // Each bind replaces the click listener left from the row's previous item, so a recycled
        // row reports the position it was last bound with.
        viewHolder.llMyWaitDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields 0, so RecyclerView never calls onBindViewHolder and the get call
        // there is not reached.
        return listDatas != null ? listDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout llMyWaitDeal;
        public TextView tvMyWaitDealTitle;
        public EllipsizeTextView tvMyWaitDealTitleDesc;
        public TextView tvMyWaitDealType;

        public ViewHolder(View view) {
            super(view);
            // These casts must match the view types in item_my_wait_deal, or building a holder
            // throws ClassCastException.
            llMyWaitDeal = (LinearLayout) view.findViewById(R.id.ll_my_wait_deal);
            tvMyWaitDealTitle = (TextView) view.findViewById(R.id.tv_my_wait_deal_title);
            tvMyWaitDealTitleDesc = (EllipsizeTextView) view.findViewById(R.id.tv_my_wait_deal_title_desc);
            tvMyWaitDealType = (TextView) view.findViewById(R.id.tv_my_wait_deal_type);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
