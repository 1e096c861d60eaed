/*
 * Lists fee line items, each with a type name, a formatted amount and an optional expandable
 * remark. The expanded state lives on each FeeDescBean as isExpand and is applied on every bind.
 * The adapter never changes that flag itself; it only reports toggles by position through
 * OnClickExpandListener. A null list yields no rows.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.fee.FeeDescBean;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.topic.wedgets.ExpandTextView;

import java.util.ArrayList;

/**
 * Description：缴费详情适配器
 */


public class PayFeeDetailMoneyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FeeDescBean> listData;

    public PayFeeDetailMoneyAdapter(Context context, ArrayList<FeeDescBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return listData != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_fee_detail_money, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        FeeDescBean bean = listData.get(position);
        mHolder.tv_name.setText(bean.type);//钱的类型（备注上方）
        mHolder.tv_money.setText(Utils.setStyleMoney(bean.money));

        // The expansion state, the toggle listener and the text are applied only when a remark
        // exists; a null or empty remark skips all three and the view is hidden below.
        if (!TextUtils.isEmpty(bean.remarks)) {
            //设置是否展开
            mHolder.expandtext_desc.setExpand(bean.isExpand);

            //展开或收起状态的监听
            mHolder.expandtext_desc.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpanded) {
                    // Reports the position captured when this row was bound, not the new expanded
                    // flag, so the owner must update isExpand on that bean itself or the next bind
                    // restores the old state.
                    if (listener != null) {
                        listener.onClickExpand(position);
                    }
                }
            });

            //设置备注信息
            mHolder.expandtext_desc.setText(bean.remarks);
        }

        // Visibility is set on every bind, so a recycled row that showed a remark is hidden when
        // the new bean has none.
        mHolder.expandtext_desc.setVisibility(TextUtils.isEmpty(bean.remarks) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public static class ViewHolder {

        public View rootView;
        public TextView tv_name;
        public TextView tv_money;

        public ExpandTextView expandtext_desc;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_money = (TextView) rootView.findViewById(R.id.tv_money);

            this.expandtext_desc = (ExpandTextView) rootView.findViewById(R.id.expandtext_desc);
        }

    }

    /**
     * 点击展开备注监听事件
     */
    private OnClickExpandListener listener;

    /**
     * Replaces any earlier listener; expand callbacks read the field when they fire.
     */
    public void setOnClickExpandListener(OnClickExpandListener listener) {
        this.listener = listener;
    }

    public interface OnClickExpandListener {
        void onClickExpand(int pos);
    }

}
