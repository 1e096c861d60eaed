/*
 * Bottom popup, full width and half the screen tall, listing the banks from
 * BankBean.getBankBeans() with name and icon. A tap writes the bank name into the target, calls
 * the optional callback with position and bank, then dismisses, which also removes the dim layer.
 */
package com.soltera.smartschool.student.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;

import java.util.List;

/**
 * 选择银行：从底部弹出 BankBean.getBankBeans() 列表，选中后把银行名写入目标 TextView，
 * 并以 clickcall(位置, BankBean) 回调，然后关闭。
 */
public class SelectBankPopupWindow extends BackgroundDarkPopupWindow {

    private final TextView mTarget;
    private OnclickCallBack callBack;

    public SelectBankPopupWindow(Context context, TextView target) {
        super(LayoutInflater.from(context).inflate(R.layout.view_select_bank_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2);
        this.mTarget = target;
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable, outside-touchable and with a background, so back or an outside tap closes it.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.ActionSheetDialogAnimation);

        final List<BankBean> banks = BankBean.getBankBeans();
        ListView listView = (ListView) getContentView().findViewById(R.id.lv_select_bank);
        listView.setAdapter(new ArrayAdapter<BankBean>(context, R.layout.item_select_bank, R.id.tv_bank_name, banks) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView reuses convertView and sets toString text, which the next lines
                // replace with the bank name and icon.
                View view = super.getView(position, convertView, parent);
                BankBean bean = getItem(position);
                ((TextView) view.findViewById(R.id.tv_bank_name)).setText(bean.getAcctname());
                ((ImageView) view.findViewById(R.id.iv_bank_icon)).setImageResource(bean.getAccticon());
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same list as the adapter, so the position maps straight to the bank.
                BankBean bean = banks.get(position);
                mTarget.setText(bean.getAcctname());
                if (callBack != null) {
                    callBack.clickcall(position, bean);
                }
                // Dismissed only after the target text and callback are done.
                dismiss();
            }
        });
        getContentView().findViewById(R.id.tv_select_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }

    public void popopshow() {
        // The target's root view supplies the window; the popup docks at its bottom edge.
        showAtLocation(mTarget.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
