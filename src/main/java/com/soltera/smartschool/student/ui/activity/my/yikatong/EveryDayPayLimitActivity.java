/*
 * Lets the user pick one of four fixed daily spending limits for the one-card account and send it
 * to the server. The four rows behave like a radio group: each dealClick method stores its amount
 * in mMoney and shows only its own tick icon. initParams preselects the row that matches the
 * cached card detail's maxMoney. The submit button sends mMoney through RequestUtils, and the
 * FinalNetCallBack methods receive the result. On success the cached detail bean is updated and
 * the screen closes.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 一卡通每日消费限额
 */
public class EveryDayPayLimitActivity extends BaseActivity implements FinalNetCallBack {

    private LinearLayout llYikatongEverydayPayLimitContainer;

    /**
     * Each row is a click target, and the ImageView paired with it is the tick that is shown only
     * for the selected amount.
     */
    private RelativeLayout rlYikatongEverydayPayLimitOne;
    private ImageView ivYikatongEverydayPayLimitOne;

    private RelativeLayout rlYikatongEverydayPayLimitTwo;
    private ImageView ivYikatongEverydayPayLimitTwo;

    private RelativeLayout rlYikatongEverydayPayLimitThree;
    private ImageView ivYikatongEverydayPayLimitThree;

    private RelativeLayout rlYikatongEverydayPayLimitFour;
    private ImageView ivYikatongEverydayPayLimitFour;

    private Button btnYikatongEverydayPayLimitSubmit; //确认修改

    private YikatongDetailBean mYikatongDetailBean;
    /**
     * Amount in yuan that is sent on submit. Only the dealClick methods change it, so it is always
     * 200, 400, 600 or 1000.
     */
    private int mMoney = 200; //默认200元


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_every_day_limit);
        // initViews must run before initParams, because initParams calls the dealClick methods
        // that use the tick ImageViews looked up there.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        llYikatongEverydayPayLimitContainer = findViewById(R.id.ll_yikatong_everyday_pay_limit_container);

        rlYikatongEverydayPayLimitOne = findViewById(R.id.rl_yikatong_everyday_pay_limit_one);
        ivYikatongEverydayPayLimitOne = findViewById(R.id.iv_yikatong_everyday_pay_limit_one);

        rlYikatongEverydayPayLimitTwo = findViewById(R.id.rl_yikatong_everyday_pay_limit_two);
        ivYikatongEverydayPayLimitTwo = findViewById(R.id.iv_yikatong_everyday_pay_limit_two);

        rlYikatongEverydayPayLimitThree = findViewById(R.id.rl_yikatong_everyday_pay_limit_three);
        ivYikatongEverydayPayLimitThree = findViewById(R.id.iv_yikatong_everyday_pay_limit_three);

        rlYikatongEverydayPayLimitFour = findViewById(R.id.rl_yikatong_everyday_pay_limit_four);
        ivYikatongEverydayPayLimitFour = findViewById(R.id.iv_yikatong_everyday_pay_limit_four);

        btnYikatongEverydayPayLimitSubmit = findViewById(R.id.btn_yikatong_everyday_pay_limit_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_everyday_pay_limit_title));

        // Reads the cached card detail, whose maxMoney string decides which row starts out
        // selected.
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        // With a null or empty maxMoney no row is preselected: no tick shows and mMoney keeps its
        // default of 200.
        if (!TextUtils.isEmpty(mYikatongDetailBean.maxMoney)) {
            // The string is parsed as a double, so "400" and "400.00" both match 400. Any other
            // number, such as "500", falls back to the 200 row. A non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            if (Double.valueOf(mYikatongDetailBean.maxMoney) == 200) {
                dealClickOne();
            } else if (Double.valueOf(mYikatongDetailBean.maxMoney) == 400) {
                dealClickTwo();
            } else if (Double.valueOf(mYikatongDetailBean.maxMoney) == 600) {
                dealClickThree();
            } else if (Double.valueOf(mYikatongDetailBean.maxMoney) == 1000) {
                dealClickFour();
            } else {
                dealClickOne();
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        rlYikatongEverydayPayLimitOne.setOnClickListener(this);
        rlYikatongEverydayPayLimitTwo.setOnClickListener(this);
        rlYikatongEverydayPayLimitThree.setOnClickListener(this);
        rlYikatongEverydayPayLimitFour.setOnClickListener(this);
        btnYikatongEverydayPayLimitSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_yikatong_everyday_pay_limit_one: //200元
                dealClickOne();
                break;
            case R.id.rl_yikatong_everyday_pay_limit_two: //400元
                dealClickTwo();
                break;
            case R.id.rl_yikatong_everyday_pay_limit_three: //600元
                dealClickThree();
                break;
            case R.id.rl_yikatong_everyday_pay_limit_four: //1000元
                dealClickFour();
                break;
            case R.id.btn_yikatong_everyday_pay_limit_submit:
                dealClickSubmit();
                break;
        }
    }

    /**
     * Selects the 200 row. The four dealClick methods differ only in the amount and in which tick
     * is VISIBLE. The other ticks are set INVISIBLE, which keeps their space in the row layouts.
     */
    private void dealClickOne() {
        mMoney = 200;
        ivYikatongEverydayPayLimitOne.setVisibility(View.VISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.INVISIBLE);
    }

    private void dealClickTwo() {
        mMoney = 400;
        ivYikatongEverydayPayLimitOne.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.VISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.INVISIBLE);
    }

    private void dealClickThree() {
        mMoney = 600;
        ivYikatongEverydayPayLimitOne.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.VISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.INVISIBLE);
    }

    private void dealClickFour() {
        mMoney = 1000;
        ivYikatongEverydayPayLimitOne.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitTwo.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitThree.setVisibility(View.INVISIBLE);
        ivYikatongEverydayPayLimitFour.setVisibility(View.VISIBLE);
    }

    private void dealClickSubmit() {

        // A rapid repeat tap, as judged by CommUtils.isFastDoubleClick, is dropped so that the
        // limit is not sent twice.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        //设置一卡通每日消费限额请求
        requestYikatongLimitMoney();
    }

    // ================================== 一卡通每日消费限制额度设置网络请求 ================================

    public void requestYikatongLimitMoney() {
        // mMoney goes out as a whole-number string, so 600 becomes "600". This activity is passed
        // to the builder and implements FinalNetCallBack, which receives the outcome.
        RequestUtils.newBuilder(this).requestYikatongLimitMoney(String.valueOf(mMoney));
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown for every request code except 135.
        if (requestCode != 135) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        // Only the set-limit response is handled here, and the progress dialog is removed only
        // inside this branch.
        if (requestCode == FlagUtils.ONECARD_VCARD_SET_MAXMONEY_FLAG) { //一卡通设置每日消费额度
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) bean;
            // On code 200 the chosen amount is written into the cached bean, which is stored back
            // through YikatongInfoContext. The server's desc is then toasted and the screen
            // closes. Any other code only toasts desc and leaves the screen open.
            if (baseBean.code == 200) {
                // 设置成功
                mYikatongDetailBean.maxMoney = String.valueOf(mMoney);
                YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);

                CustomToast.show(baseBean.desc, 1);

                finish();
            } else {
                // 设置失败
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors and network failures both toast a message and remove the progress dialog,
        // whatever the request code.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }
}
