/*
 * A popup that builds three radio groups at construction from string-array labels paired with
 * integer code tables, plus two amount fields, and turns the current inputs into a
 * YikatongFilterBean. Each radio button carries its code as a tag, so reading the filter only
 * needs the checked button's tag. The first button in each group holds code 0 and is checked both
 * at start and on reset. Confirm calls the listener on every tap and never dismisses the popup
 * itself.
 */
package com.soltera.smartschool.student.view.scrollselect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.YikatongFilterBean;

/**
 * 一卡通账单筛选：金额区间、交易类型、交易状态、支付方式。“确定”把所选条件交给 BillFilterLister，
 * “重置”恢复为不限。选项的值与账单接口一致（0 为不限）。
 */
public class BillFilterWindow extends PopupWindow {

    /** 交易类型 tradeType：不限、充值、消费、缴费 */
    private static final int[] TRADE_TYPES = {0, 1, 2, 3};
    /** 交易状态 payStatus：不限、待支付、成功、失败、订单关闭 */
    private static final int[] PAY_STATUSES = {0, 1, 2, 3, 7};
    /** 支付方式 type：不限、支付宝、微信、银行卡、学校、钱包 */
    private static final int[] PAY_WAYS = {0, 1, 4, 5, 7, 8};

    private final BillFilterLister lister;
    private final EditText et_min_money, et_max_money;
    private final RadioGroup rg_trade_type, rg_pay_status, rg_pay_way;

    /**
     * Inflates with a null root so the popup's own MATCH_PARENT by WRAP_CONTENT size applies. The
     * listener must be non-null, because confirm calls it without a check.
     */
    public BillFilterWindow(Context context, BillFilterLister lister) {
        super(LayoutInflater.from(context).inflate(R.layout.view_bill_filter_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.lister = lister;
        setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background lets a tap outside the popup
        // dismiss it. A ColorDrawable with no color set is transparent.
        setBackgroundDrawable(new ColorDrawable());
        View view = getContentView();
        et_min_money = (EditText) view.findViewById(R.id.et_bill_filter_min_money);
        et_max_money = (EditText) view.findViewById(R.id.et_bill_filter_max_money);
        rg_trade_type = addOptions(context, view, R.id.rg_bill_filter_trade_type, R.array.bill_filter_trade_types, TRADE_TYPES);
        rg_pay_status = addOptions(context, view, R.id.rg_bill_filter_pay_status, R.array.bill_filter_pay_statuses, PAY_STATUSES);
        rg_pay_way = addOptions(context, view, R.id.rg_bill_filter_pay_way, R.array.bill_filter_pay_ways, PAY_WAYS);
        view.findViewById(R.id.tv_bill_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        view.findViewById(R.id.tv_bill_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillFilterWindow.this.lister.OnFilter(getFilter());
            }
        });
    }

    /**
     * Adds one RadioButton per entry in values, labelled by the string at the same index, so the
     * string array needs at least values.length entries or labels[i] throws. Child 0 is checked,
     * which is the first added button only if the group in the layout has no children of its own.
     */
    private RadioGroup addOptions(Context context, View view, int groupId, int labelsId, int[] values) {
        RadioGroup group = (RadioGroup) view.findViewById(groupId);
        String[] labels = context.getResources().getStringArray(labelsId);
        for (int i = 0; i < values.length; i++) {
            RadioButton button = new RadioButton(context);
            // RadioGroup tracks the checked button by id, so each runtime button needs its own id
            // that does not clash with layout ids.
            button.setId(View.generateViewId());
            button.setText(labels[i]);
            // The code is stored as a boxed Integer tag, which checkedValue reads back. For
            // example, the third pay-way button gets tag 4 from PAY_WAYS.
            button.setTag(values[i]);
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
        return group;
    }

    /**
     * Empty text makes money() return -1, and child 0 carries tag 0, so after reset getFilter
     * yields -1, -1, 0, 0, 0.
     */
    private void reset() {
        et_min_money.setText("");
        et_max_money.setText("");
        rg_trade_type.check(rg_trade_type.getChildAt(0).getId());
        rg_pay_status.check(rg_pay_status.getChildAt(0).getId());
        rg_pay_way.check(rg_pay_way.getChildAt(0).getId());
    }

    /**
     * Returns the tag of the checked button. Returns 0 when no button is checked, because the
     * lookup then finds no view.
     */
    private static int checkedValue(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? 0 : (Integer) checked.getTag();
    }

    /** 空或不是数字为 -1（不限） */
    private static double money(EditText editText) {
        try {
            // Empty or non-numeric text makes parseDouble throw, which is how a blank field
            // becomes -1. Text such as " 12.5 " is trimmed first and gives 12.5.
            return Double.parseDouble(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds a fresh bean on each call. The trade-type group feeds pay_type and the pay-way group
     * feeds pay_way, so the bean's field names differ from the group names.
     */
    private YikatongFilterBean getFilter() {
        YikatongFilterBean bean = new YikatongFilterBean();
        bean.minMoney = money(et_min_money);
        bean.maxMoney = money(et_max_money);
        bean.pay_type = checkedValue(rg_trade_type);
        bean.pay_status = checkedValue(rg_pay_status);
        bean.pay_way = checkedValue(rg_pay_way);
        return bean;
    }
}
