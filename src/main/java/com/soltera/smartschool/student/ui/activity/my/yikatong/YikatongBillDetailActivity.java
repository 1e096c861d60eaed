/*
 * Shows the details of one card bill that the list screen passes in its intent under the key
 * "bean". onCreate sets the status bar colour and layout, then calls initViews, initParams and
 * initListeners in that order. initViews binds the widgets, and initParams reads the bill and
 * writes into those widgets. Numeric codes for payment method, trade kind and payment status are
 * turned into display labels. An unknown code leaves that widget with its layout text.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongBill;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import qiu.niorgai.StatusBarCompat;

public class YikatongBillDetailActivity extends BaseActivity
{
    private ImageView ivYikatongBillStyle;
    private TextView ivYikatongBillUse;
    private TextView ivYikatongBillMoney;
    private TextView ivYikatongBillMerchantName;
    private TextView tvYikatongBillDetailStatus;
    private TextView tvYikatongBillDetailStyle;
    private TextView tvYikatongBillDetailTime;
    private TextView tvYikatongBillDetailBillNumber;
    /**
     * Null until initParams reads it from the intent, and only read after that.
     */
    public YikatongBill bean;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_bill_detail);

        // initViews must run before initParams, because initParams writes into the widgets that
        // initViews looks up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        ivYikatongBillStyle = (ImageView) findViewById(R.id.iv_yikatong_bill_style);
        ivYikatongBillUse = (TextView) findViewById(R.id.iv_yikatong_bill_use);
        ivYikatongBillMoney = (TextView) findViewById(R.id.tv_yikatong_bill_detail_money);
        ivYikatongBillMerchantName = (TextView) findViewById(R.id.tv_yikatong_bill_merchant_name);

        tvYikatongBillDetailStatus = (TextView) findViewById(R.id.tv_yikatong_bill_detail_status);
        tvYikatongBillDetailStyle = (TextView) findViewById(R.id.tv_yikatong_bill_detail_style);
        tvYikatongBillDetailTime = (TextView) findViewById(R.id.tv_yikatong_bill_detail_time);
        tvYikatongBillDetailBillNumber = (TextView) findViewById(R.id.tv_yikatong_bill_detail_bill_number);
    }

    @Override
    protected void initParams()
    {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_detail_title));

        // YikatongBillNewActivity.click puts the tapped YikatongBill under this key. The extra
        // must be present, since every line below dereferences bean.
        bean = (YikatongBill) getIntent().getSerializableExtra("bean");

        // Payment method codes 1, 4, 7 and 5 each map to a fixed label. Any other code leaves the
        // layout's default text.
        if (bean.type == 1)
        {
            tvYikatongBillDetailStyle.setText("支付宝");
        }
        else if (bean.type == 4)
        {
            tvYikatongBillDetailStyle.setText("微信");
        }
        else if (bean.type == 7)
        {
            tvYikatongBillDetailStyle.setText("一卡通余额");
        }
        else if(bean.type == 5)
        {
            // For code 5 with a non-empty ele_acct_type, the label is the account name from
            // BankBean followed by rela_car_no in parentheses. For example, name "X" and card
            // number "1234" give "X(1234)". Without ele_acct_type, a fixed bank label is shown
            // instead.
            if(bean.ele_acct_type!= null && bean.ele_acct_type.length()>0)
            {
                String bank = BankBean.getBankBean(bean.ele_acct_type).getAcctname();
                String str = bank+"("+bean.rela_car_no+")";
                tvYikatongBillDetailStyle.setText(str);
            }
            else
            {
                tvYikatongBillDetailStyle.setText("华夏银行");
            }
        }

        // Trade kinds 1, 2 and 3 get recharge, spending and fee-payment labels. Other values leave
        // the text unchanged.
        if (bean.trade_type == 1)
        {
            ivYikatongBillUse.setText("充值");
        }
        else if (bean.trade_type == 2)
        {
            ivYikatongBillUse.setText("消费");
        }
        else if (bean.trade_type == 3)
        {
            ivYikatongBillUse.setText("缴费");
        }

        // Statuses 2, 3, 1 and 7 (success, fail, processing, closed) each set their own string but
        // all use the same gray colour. Any other status keeps the layout text and colour.
        if (bean.pay_status == 2)
        {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_success));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }
        else if (bean.pay_status == 3)
        {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_fail));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }
        else if (bean.pay_status == 1)
        {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_dealing));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }
        else if (bean.pay_status == 7)
        {
            tvYikatongBillDetailStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_closed));
            tvYikatongBillDetailStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }

        // Only trade_type 1 (recharge) is shown with "+". Every other value, including unknown
        // ones, is shown with "-", so a spend of 12.5 is shown as "-" followed by the
        // setStyleMoney form of 12.5.
        if (bean.trade_type == 1)
        {
            ivYikatongBillMoney.setText("+" + Utils.setStyleMoney(bean.money));
        }
        else
        {
            ivYikatongBillMoney.setText("-" + Utils.setStyleMoney(bean.money));
        }

        // create_time is converted to a String first because setStyleTime takes its input as text.
        tvYikatongBillDetailTime.setText(Utils.setStyleTime(String.valueOf(bean.create_time)));
        tvYikatongBillDetailBillNumber.setText(bean.sn);
        // The merchant line falls back to remarks when business_name is null or empty.
        if (bean.business_name != null && bean.business_name.length() > 0)
        {
            ivYikatongBillMerchantName.setText(bean.business_name);
        }
        else
        {
            ivYikatongBillMerchantName.setText(bean.remarks);
        }
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        v.getId();
    }

}
