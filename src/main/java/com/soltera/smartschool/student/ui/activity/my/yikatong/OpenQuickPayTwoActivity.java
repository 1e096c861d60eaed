/*
 * Second step of opening quick pay: the user enters a virtual bank card number, which is sent
 * together with the card id received from the previous screen. onCreate binds the views, reads the
 * extras and then installs the click listener. The network layer answers through four callbacks,
 * which show a progress dialog before the request and remove it after success or either kind of
 * failure. A 200 reply forwards the card id, the entered number and the phone to the third step,
 * while 411 opens the bank card list and closes this screen.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class OpenQuickPayTwoActivity extends BaseActivity implements FinalNetCallBack {

    /**
     * OpenQuickPayTwoActivity_ViewBinding assigns this field directly, so it must not be private.
     */
    EditText mEtCardNum;

    TextView mTvNext;

    private Bundle mBundle;
    private String cardId;
    private String fictCarNo;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_open_quick_pay_two);
        // Binding must come before initListeners, which dereferences mTvNext.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        super.initParams();

        mBundle = this.getIntent().getExtras();
        if(mBundle != null){
            // cardId falls back to an empty string when the extra is missing, but phone may be
            // null; both stay null if the intent has no extras.
            cardId = mBundle.getString("cardId", "");
            phone = mBundle.getString("phone");
        }
        tv_center_title.setText(R.string.bind_other_open_quick_pay);

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is kept in a field so that finalOnSucess passes the same
                // value on to the next step.
                fictCarNo = mEtCardNum.getText().toString().trim();
                if(!TextUtils.isEmpty(fictCarNo)) {
                    RequestUtils.newBuilder(OpenQuickPayTwoActivity.this)
                            .requestApplyQuickPay(cardId, fictCarNo);
                }else {
                    CustomToast.show("请输入虚拟银行卡号", 0);
                }
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // The cast runs before the request code is checked, so every result delivered here must be
        // a BaseBean.
        BaseBean bean = (BaseBean) result;
        switch (requestCode) {
            case FlagUtils.APPLY_QUICK_PAY:
                if (bean.code == 200) {
                    Intent intent = new Intent(OpenQuickPayTwoActivity.this, OpenQuickPayThreeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", cardId);
                    bundle.putString("fictCarNo", fictCarNo);
                    bundle.putString("phone", phone);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (bean.code == 411) {
                    startActivity(new Intent(getBaseContext(), MyBankCardActivity.class));
                    finish();
                } else {
                    CustomToast.show(bean.desc, 1);
                }
                break;
        }
        // This runs for every request code, so the dialog from finalPreExecute closes even when
        // the code is not APPLY_QUICK_PAY.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 0);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), 0);
        removeProgressDialog();
    }
}
