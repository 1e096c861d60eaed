/*
 * Code-entry step of opening quick pay. It starts a countdown for an SMS code on open, lets the
 * user resend the code, and submits the entered code to the server. The card id, fictCarNo and
 * phone come from the intent extras, and the phone is shown masked in the tip. Both requests
 * report to finalOnSucess, which returns to the card list after a successful submit and otherwise
 * shows the server's message. The countdown button's timer is reset when the activity is
 * destroyed.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 *绑定本行第三步
 */
public class OpenQuickPayThreeActivity extends BaseActivity implements FinalNetCallBack {

    private String cardId;
    private Bundle mBundle;
    private String phone;
    private String fictCarNo;
    /**
     * Package-private view fields, assigned when ButterKnife.bind runs in onCreate.
     */
    TextView mTvTips;
    EditText mEtCode;
    TextView mTvNoCode;
    TimeButton mBtGetCode;
    TextView mTvSure;
    TextView mTvWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_open_quick_pay_three);
        // Must follow setContentView, because initParams uses mTvTips and mBtGetCode right after.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    protected void initListeners() {
        super.initListeners();
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped so the code is not submitted twice.
                if (CommUtils.isFastDoubleClick()){
                    return;
                }
                // Whitespace-only input counts as empty.
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(OpenQuickPayThreeActivity.this, UIUtils.getString(R.string.bind_other_card_no_checkcode_remark), Toast.LENGTH_SHORT).show();
                } else {
                    verfiyCode(code);
                }
            }
        });

        mTvNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoGetCoadRemarkPop();
            }
        });
        mBtGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are ignored here too.
                if (CommUtils.isFastDoubleClick()){
                    return;
                }
                // Resending reuses the quick-pay apply request; its reply only shows the server's
                // message.
                requestSendVcode();
                // The timer is reset before restarting, so a countdown that is already running
                // starts over from NetCons.TIME_COUNTDOWN.
                mBtGetCode.resetTimer();
                mBtGetCode.setAllTime(NetCons.TIME_COUNTDOWN);
                mBtGetCode.startTimer(mBtGetCode);
            }
        });
        mTvWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the flow for the card list without submitting a code.
                Intent intent = new Intent(getBaseContext(), MyBankCardActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
    protected void initViews() {
        super.initViews();
    }


    protected void initParams() {
        super.initParams();
        mBundle = getIntent().getExtras();
        tv_center_title.setText(R.string.bind_other_open_quick_pay);
        if (mBundle != null) {
            cardId = mBundle.getString("cardId");
            fictCarNo = mBundle.getString("fictCarNo", "");
            phone = mBundle.getString("phone");
        }

        if (!TextUtils.isEmpty(phone)) {
            // Masks characters 4 to 7: "13812345678" becomes "138" + "****" + "5678". A null
            // phone, or one of seven characters or fewer, leaves the tip as the layout sets it.
            if (phone.length() > 7) {
                String newPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                String tip = String.format(getString(R.string.bind_other_open_quick_three_tip), newPhone);
                mTvTips.setText(tip);
            }
        }

        // The countdown starts as soon as the screen opens, without a send request from this
        // screen.
        mBtGetCode.setAllTime(NetCons.TIME_COUNTDOWN);
        mBtGetCode.startTimer(mBtGetCode);
    }


    @Override
    public void finalPreExecute(Request req, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // Here the dialog is removed only after the branches, at the end.
        BaseBean baseBean = (BaseBean) result;
        if (requestCode == FlagUtils.HANDLE_QUICK_PAY) {
            if (baseBean.code == 200) {
                // On success the user goes to the card list and this screen closes.
                Intent intent = new Intent(getBaseContext(), MyBankCardActivity.class);
                startActivity(intent);
                finish();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (requestCode == FlagUtils.APPLY_QUICK_PAY){//短信验证码
            // Replies to a resend show desc whatever their code.
            CustomToast.show(baseBean.desc, 1);
        }
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        //服务器出错，请稍后重试
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 0);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Network failures use a separate message from server errors.
        CustomToast.show(UIUtils.getString(R.string.net_error), 0);
        removeProgressDialog();
    }



    //发送验证码
    private void requestSendVcode() {
        RequestUtils.newBuilder(OpenQuickPayThreeActivity.this).requestApplyQuickPay(cardId, fictCarNo);
    }

    //校验验证码
    public void verfiyCode(String code) {
        // Only the code is sent; the reply arrives under HANDLE_QUICK_PAY.
        RequestUtils.newBuilder(OpenQuickPayThreeActivity.this).requestHandleQuickPay(code);
    }

    public void showNoGetCoadRemarkPop() {
        View popView = LayoutInflater.from(OpenQuickPayThreeActivity.this.getBaseContext()).inflate(R.layout.pop_un_get_code, null);
        TextView iKnow = (TextView) popView.findViewById(R.id.next);
        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//获取popupWindow实例
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams params = OpenQuickPayThreeActivity.this.getWindow().getAttributes();
        // The window is dimmed to 80% while the popup shows, and the dismiss listener sets it back
        // to 1.
        params.alpha = 0.8f;
        OpenQuickPayThreeActivity.this.getWindow().setAttributes(params);
        mPopWindow.setFocusable(true);

        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);


        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch to the popup's normal handling.
                return false;
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = OpenQuickPayThreeActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                OpenQuickPayThreeActivity.this.getWindow().setAttributes(params);
            }
        });
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen goes away.
        mBtGetCode.resetTimer();
    }
    
}
