/*
 * Binds bill entries to a grouped RecyclerView. Each group is a date range shown as a header, and
 * each child is one bill row; groups have no footers. Counts come from mGroups and each group's
 * getList, the header and child layouts are fixed, and the bind methods fill their views from the
 * same mGroups entries. Clicks on the header's time filter and on bill rows go to one
 * OnEventClickListener. The group list is held by reference, not copied.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongBill;
import com.soltera.smartschool.student.bean.yikatong.YikatongBillListBeanNew;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class YikatongBillNewAdapter2 extends GroupedRecyclerViewAdapter {
    private List<YikatongBillListBeanNew.ListBeanX> mGroups;
    /**
     * 事件监听接口
     */
    private OnEventClickListener listener;

    public YikatongBillNewAdapter2(Context context, List<YikatongBillListBeanNew.ListBeanX> mGroups) {
        super(context);
        this.mGroups = mGroups;
    }


    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list and an empty list both give zero rows, so a group with only a header is
        // valid.
        List<YikatongBill> list = mGroups.get(groupPosition).getList();
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_yikatong_bill_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_yikatong_bill_child;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);
        TextView tvDate = holder.get(R.id.tv_yikatong_bill_date);
        TextView tvExpendses = holder.get(R.id.tv_yikatong_bill_expendses);
        TextView tvIncome = holder.get(R.id.tv_yikatong_bill_income);
        LinearLayout llFilter = holder.get(R.id.ll_yikatong_bill_filter_time);

        // When start and end are the same, one date is shown. Otherwise both are joined, so start
        // A and end B show "A 至 B".
        if (mGroups.get(groupPosition).getStartTime().equals(mGroups.get(groupPosition).getEndTime())) {
            tvDate.setText(mGroups.get(groupPosition).getStartTime());
        } else {
            tvDate.setText(mGroups.get(groupPosition).getStartTime() + " 至 " + mGroups.get(groupPosition).getEndTime());
        }
        // The pattern always shows two decimals and at least one integer digit: 12.5 becomes
        // "12.50" and 0 becomes "0.00".
        tvExpendses.setText("支出 ¥" + new DecimalFormat("######0.00").format(mGroups.get(groupPosition).getCost()));

        // The listener field is read at click time, so a listener set after binding still gets the
        // click. Header clicks pass a null payload, which sets them apart from row clicks.
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v.getId(), null);
                }
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }
    /**
     * 事件点击回调
     *
     */
    public  void setOnEventClickListener(OnEventClickListener listener) {
        // Only one listener is held. A later call replaces the earlier one, and null stops clicks
        // from being reported.
        this.listener = listener;
    }

    /**
     * 事件点击回调接口
     */
    public interface OnEventClickListener {
        /**
         * vid is the id of the clicked view. object is null for the header filter and is the
         * YikatongBill for a row.
         */
        public  void   click(int vid,Object object);
    }
    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        // getChildrenCount reports zero rows for a group without a list, so a group reaching this
        // bind has one.
        final YikatongBill bean = mGroups.get(groupPosition).getList().get(childPosition);

        // A new listener is set on every bind, so a recycled row reports the bill it shows now,
        // not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(holder.itemView.getId(), bean);
                }
            }
        });

        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        TextView tvTimeTop = holder.get(R.id.tv_yikatong_bill_time_top);
        TextView tvTimeBottom = holder.get(R.id.tv_yikatong_xiaofei_bill_bottom);
        ImageView ivStyle = holder.get(R.id.iv_yikatong_bill_style);
        TextView tvSNCode = holder.get(R.id.tv_yikatong_bill_sn);
        TextView tvStatus = holder.get(R.id.tv_yikatong_bill_status);
        TextView tvMoneyStyle = holder.get(R.id.tv_yikatong_bill_target);
        TextView tvMoney = holder.get(R.id.tv_yikatong_bill_money);
        // The result of compareData is split on "#". The first part goes to the top time line and
        // the second to the bottom line, so the result must contain a "#".
        String myntime = Utils.compareData(bean.create_time);
        String[] split = myntime.split("#");
        tvTimeTop.setText(split[0] + "");
        tvTimeBottom.setText(split[1] + "");

        // A recharge shows the amount as is. Spending and payment get a leading minus, so money 5
        // with type 2 shows "-5元". Type 99 blanks both fields.
        switch (bean.trade_type) {
            case 1:
                tvMoneyStyle.setText("充值");
                tvMoney.setText(bean.money + "元");
                break;
            case 2:
                tvMoneyStyle.setText("消费");
                tvMoney.setText("-" + bean.money + "元");
                break;
            case 3:
                tvMoneyStyle.setText("缴费");
                tvMoney.setText("-" + bean.money + "元");
                break;
            case 99:
                tvMoneyStyle.setText("");
                tvMoney.setText("");
                break;
        }

        // Type 5 takes its icon from the bank found by ele_acct_type. Types not listed show no
        // icon.
        switch (bean.type) {
            case 1:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_alipay).into(ivStyle);
                break;
            case 4:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_wechat).into(ivStyle);
                break;
            case 5:
                BankBean bankBean = BankBean.getBankBean(bean.ele_acct_type);
                Glide.with(holder.itemView.getContext()).load(bankBean.getAccticon()).into(ivStyle);
                break;
            case 7:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_school).into(ivStyle);
                break;
            case 8:
                Glide.with(holder.itemView.getContext()).load(R.mipmap.yikatong_pay_type_wallet).into(ivStyle);
                break;
            default:
                // Clearing cancels any Glide load still pending for this recycled view, so an icon
                // from an earlier row cannot land after the drawable is set to null.
                Glide.clear(ivStyle);
                ivStyle.setImageDrawable(null);
                break;
        }



        // Statuses 2 and 3 clear the label. Unlisted statuses clear it too.
        switch (bean.pay_status) {
            case 1:
                tvStatus.setText("待支付");
                break;
            case 2:
                tvStatus.setText("");
                break;
            case 3:
                tvStatus.setText("");
                break;
            case 7:
                tvStatus.setText("订单关闭");
                break;
            default:
                tvStatus.setText("");
                break;
        }
        // A non-empty business_name is shown. A null or empty one falls back to remarks.
        if (bean.business_name != null && bean.business_name.length()>0){
            tvSNCode.setText(bean.business_name);
        }else{
            tvSNCode.setText(bean.remarks);
        }

    }
}
