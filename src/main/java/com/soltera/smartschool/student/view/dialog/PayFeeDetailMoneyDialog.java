/*
 * Fills its list from fee beans through PayFeeDetailMoneyAdapter and lets each row toggle its
 * expanded state.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;
import android.widget.ListView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.fee.FeeDescBean;
import com.soltera.smartschool.student.ui.adapter.PayFeeDetailMoneyAdapter;

import java.util.ArrayList;

/**
 * 缴费明细：标题 + 费用列表（点击备注展开/收起）+ 右上角关闭图标。
 */
public class PayFeeDetailMoneyDialog extends AlertCustomDialog {

    private ListView listview_pay_fee_money;

    public PayFeeDetailMoneyDialog(Context context) {
        super(context, R.layout.view_pay_fee_detail_money_dialog);
    }

    @Override
    public PayFeeDetailMoneyDialog builder() {
        super.builder();
        listview_pay_fee_money = (ListView) view.findViewById(R.id.listview_pay_fee_money);
        return this;
    }

    /**
     * Requires builder() first. The adapter and the toggle share the same list, so flipping
     * isExpand on a bean and notifying the adapter redraws that row in its new state. For example,
     * tapping row 2 twice returns it to its first state.
     */
    public void setAdatper(final ArrayList<FeeDescBean> list) {
        final PayFeeDetailMoneyAdapter adapter = new PayFeeDetailMoneyAdapter(context, list);
        adapter.setOnClickExpandListener(new PayFeeDetailMoneyAdapter.OnClickExpandListener() {
            @Override
            public void onClickExpand(int pos) {
                // 展开状态记在 bean 里，复用的行按 bean 显示
                list.get(pos).isExpand = !list.get(pos).isExpand;
                adapter.notifyDataSetChanged();
            }
        });
        listview_pay_fee_money.setAdapter(adapter);
    }
}
