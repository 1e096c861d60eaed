/*
 * Shows the result of a one-card payment. It reads the YikatongCompleteBean passed under the extra
 * "bean" and fills in the amount, pay time and serial number. The finish button closes the screen.
 * In onCreate, initViews must run before initParams, because initParams writes into the views that
 * initViews looks up. initListeners comes last, for the same reason.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.yikatong.YikatongCompleteBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import qiu.niorgai.StatusBarCompat;

/**
 * 付款码支付结果：PayCodeActivity 在收到扫码支付成功（MQTT）或输密码完成支付后启动，extra "bean" 为 YikatongCompleteBean。
 */
public class YikatongPayResultActivity extends BaseActivity {

    private TextView tvYikatongPayResultMoney;
    private TextView tvYikatongPayResultTime;
    private TextView tvYikatongPayResultSn;
    private Button btnYikatongPayResultFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted to the green of this screen before the layout is set.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_pay_result);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvYikatongPayResultMoney = (TextView) findViewById(R.id.tv_yikatong_pay_result_money);
        tvYikatongPayResultTime = (TextView) findViewById(R.id.tv_yikatong_pay_result_time);
        tvYikatongPayResultSn = (TextView) findViewById(R.id.tv_yikatong_pay_result_sn);
        btnYikatongPayResultFinish = (Button) findViewById(R.id.btn_yikatong_pay_result_finish);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title is the title view that BaseActivity provides, so super.initParams runs
        // first.
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_pay_result_title));
        // When no bean was passed, every field keeps its text from the layout and nothing here
        // fails.
        YikatongCompleteBean bean = (YikatongCompleteBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // The amount is always prefixed with a minus sign, so it shows as money spent.
            tvYikatongPayResultMoney.setText("-" + Utils.setStyleMoney(bean.money));
            // A missing pay time leaves the time view untouched, while sn is set even when it is
            // null.
            if (bean.payTime != null) {
                tvYikatongPayResultTime.setText(Utils.setStyleTime(bean.payTime));
            }
            tvYikatongPayResultSn.setText(bean.sn);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself is the listener, and clicks come back through onClick below.
        btnYikatongPayResultFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first, then the finish button closes this screen.
        super.onClick(v);
        if (v.getId() == R.id.btn_yikatong_pay_result_finish) {
            finish();
        }
    }
}
