/*
 * Lists the bank choices returned by BankBean.getBankBeans() in a RecyclerView, showing each
 * bank's name and icon from item_bank_select. A click on a row passes its position and BankBean to
 * the OnclickCallBack. The callback can be swapped or cleared later through setCallBack.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;

import java.util.List;

public class SeleteBankAdapter extends RecyclerView.Adapter<SeleteBankAdapter.MyViewHolder> {
    OnclickCallBack callBack;
    List<BankBean> bankBeens;

    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }

    public SeleteBankAdapter(OnclickCallBack callBack) {
        this.callBack = callBack;
        // The list is loaded once here and never replaced, so getItemCount and every bind read
        // this same list.
        bankBeens = BankBean.getBankBeans();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BankBean bankBean = bankBeens.get(position);
        holder.bank_name.setText(bankBean.getAcctname());
        holder.bank_icon.setImageResource(bankBean.getAccticon());
        // The listener is reattached on each bind so a recycled row reports the bank it now shows.
        // The null check lets the callback be cleared without a crash on click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.clickcall(position,bankBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bankBeens.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bank_name;
        ImageView bank_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            bank_name = (TextView) itemView.findViewById(R.id.tv_bank_name);
            bank_icon = (ImageView) itemView.findViewById(R.id.iv_bank_icon);
        }
    }
}
