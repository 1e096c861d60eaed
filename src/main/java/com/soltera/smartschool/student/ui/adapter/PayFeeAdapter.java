/*
 * Shows fee items as ListView rows, each with a title, a formatted amount, an end date and a
 * status control on the right. getView recycles rows through a tagged ViewHolder and derives the
 * status control from two bean fields, pay_status and status. A null list simply yields no rows.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.fee.PayFeeBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

/**
 * Description：缴费进度适配器
 */


public class PayFeeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PayFeeBean> listData;

    public PayFeeAdapter(Context context, ArrayList<PayFeeBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // Zero rows for a null list, so getView is never asked to read from a missing list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_fee, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            // Every row this adapter inflates is tagged with its holder right away, so a recycled
            // view carries a ViewHolder for this layout.
            mHolder = (ViewHolder) convertView.getTag();
        }

        PayFeeBean bean = listData.get(position);
        mHolder.tvPayFeeTitle.setText(bean.receive_name);//标题
        mHolder.tvPayFeeMoney.setText(Utils.setStyleMoney(bean.money));
        // The status branches below are checked in order: pay_status 2 (paid) wins even when
        // status is 4; otherwise status 4 hides the button and shows the step image; any other
        // case shows a red "to pay" button. E.g. pay_status 1 with status 4 shows only the image.
        mHolder.tvPayFeeDate.setText(Utils.getYearAndDate(bean.end_time));

        //支付状态：2：已完成
        if (bean.pay_status == 2) {
            //灰色背景
            mHolder.tvPayFeeToPay.setBackgroundResource(R.drawable.gray_bg_shape);
            //灰色字体
            mHolder.tvPayFeeToPay.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            //标题
            mHolder.tvPayFeeToPay.setText(UIUtils.getString(R.string.pay_fee_had_paied));
            //显示
            mHolder.tvPayFeeToPay.setVisibility(View.VISIBLE);
            //隐藏步骤图片
            mHolder.ivPayFeeStatus.setVisibility(View.GONE);
        } else if (bean.status == 4) {
            //隐藏缴费按钮
            mHolder.tvPayFeeToPay.setVisibility(View.GONE);
            //显示步骤图片
            mHolder.ivPayFeeStatus.setVisibility(View.VISIBLE);

        } else {
            //显示去缴费
            //红色背景
            mHolder.tvPayFeeToPay.setBackgroundResource(R.drawable.red_stroke_shape);
            //红色字体
            mHolder.tvPayFeeToPay.setTextColor(UIUtils.getColor(R.color.comm_red));
            //标题
            mHolder.tvPayFeeToPay.setText(UIUtils.getString(R.string.pay_fee_to_pay));
            //显示
            mHolder.tvPayFeeToPay.setVisibility(View.VISIBLE);
            //隐藏步骤图片
            mHolder.ivPayFeeStatus.setVisibility(View.GONE);
        }

        // Padding is reapplied after the background is set, because setBackgroundResource can
        // replace a view's padding with that of the new drawable; it is 20dp left and right and
        // 8dp top and bottom, converted to pixels.
        mHolder.tvPayFeeToPay.setPadding(UIUtils.dip2Px(20), UIUtils.dip2Px(8), UIUtils.dip2Px(20), UIUtils.dip2Px(8));
        return convertView;
    }

    /**
     * Holds the item_pay_fee views, looked up once per inflated row.
     */
    public static class ViewHolder {

        public View rootView;
        public TextView tvPayFeeTitle;
        public TextView tvPayFeeMoney;
        public TextView tvPayFeeDate;
        public RelativeLayout rlPayFeeRight;
        public ImageView ivPayFeeStatus;
        public TextView tvPayFeeToPay;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvPayFeeTitle = (TextView) rootView.findViewById(R.id.tv_pay_fee_title);
            this.tvPayFeeMoney = (TextView) rootView.findViewById(R.id.tv_pay_fee_money);
            this.tvPayFeeDate = (TextView) rootView.findViewById(R.id.tv_pay_fee_date);
            this.rlPayFeeRight = (RelativeLayout) rootView.findViewById(R.id.rl_pay_fee_right);
            this.ivPayFeeStatus = (ImageView) rootView.findViewById(R.id.iv_pay_fee_status);
            this.tvPayFeeToPay = (TextView) rootView.findViewById(R.id.tv_pay_fee_to_pay);

        }

    }
}
