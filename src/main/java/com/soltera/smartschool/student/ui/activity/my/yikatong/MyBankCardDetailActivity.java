/*
 * Shows one bound bank card and drives three server actions from it: loading the card's account
 * info, applying for quick pay, and unbinding the card. The card arrives as a CardMessage extra
 * and is read by every handler. Requests go out through RequestUtils, and all replies come back to
 * finalOnSucess, which branches on the request code. The phone number from the account-info reply
 * is kept in a field and passed on when a quick-pay reply leads to the next step. Unbinding is
 * gated by a six-digit password keypad whose callbacks land in this activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.bean.yikatong.ElectronicBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.Callback;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 我的银行卡详情
 */
public class MyBankCardDetailActivity extends BaseActivity implements Callback, FinalNetCallBack {

    private ImageView ivMyBankBg;
    private ImageView ivMyBankIcon;
    private TextView tvMyBankName;
    private TextView tvMyBankStyle;
    private TextView tvMyBankNumber;
    private TextView tvMyBankDelete;

    /**
     * Password entry sheet created once in initViews; shown for unbinding and dismissed by every
     * keypad callback.
     */
    private PasswordKeypad mKeypad;
    /**
     * Read from the launch intent; when true, the electronic-account entry and the bank-specific
     * background are shown.
     */
    private boolean isotherbank;
    private LinearLayout queryMyAcount;
    /**
     * Card being displayed, taken from the "cardmessage" extra; onResume and every click and reply
     * handler read it, so the launching intent must supply it.
     */
    CardMessage cardMessage;
    private LinearLayout mLlQuickPay;
    /**
     * Phone number from the latest account-info reply; it stays null until that reply succeeds and
     * is then forwarded to the quick-pay steps.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(MyBankCardDetailActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_my_bank_card_detail);
        // Views must be found before initParams fills them and initListeners attaches to them, so
        // this order is required.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the front, so the phone
        // number is refetched after the user comes back from another step; the reply arrives under
        // REQUEST_BANK_CARD_INFO_FLAG.
        RequestUtils.newBuilder(this).requestBankCardInfo(cardMessage.id + "");
    }

    protected void initViews() {
        super.initViews();
        ivMyBankBg =  findViewById(R.id.iv_my_bank_bg);
        ivMyBankIcon =  findViewById(R.id.iv_my_bank_icon);
        tvMyBankName =  findViewById(R.id.tv_my_bank_name);
        tvMyBankStyle =  findViewById(R.id.tv_my_bank_style);
        tvMyBankNumber =  findViewById(R.id.tv_my_bank_number);
        tvMyBankDelete =  findViewById(R.id.tv_my_bank_delete);
        queryMyAcount = (LinearLayout) findViewById(R.id.query_my_count);
        mLlQuickPay = (LinearLayout)findViewById(R.id.query_quick_pay);
        int screenWidth = Utils.getScreenWidth();
        //调整背景高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivMyBankBg.getLayoutParams();
        // Makes the background one third of the screen width, rounded half up by adding 0.5 before
        // truncating: a 1080 px wide screen gives 360.5, so 360 px; a 1000 px screen gives 333.83,
        // so 333 px.
        params.height = Double.valueOf((double) screenWidth * 1.0D / 3.0D + 0.5D).intValue();
        ivMyBankBg.setLayoutParams(params);
        mKeypad = new PasswordKeypad();
        // The keypad is told to collect six characters, and what it collects is handed to
        // onInputCompleted.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);

    }

    protected void initParams() {
        super.initParams();
        // Defaults to false when the extra is absent.
        isotherbank = getIntent().getBooleanExtra("isotherbank", false);
        cardMessage = (CardMessage) getIntent().getSerializableExtra("cardmessage");
        tv_center_title.setText(UIUtils.getString(R.string.my_bank_title));
        YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        // Three masked groups are put in front of acctNo exactly as the card stores it; acctNo
        // itself is not masked here.
        tvMyBankNumber.setText("**** **** **** " + cardMessage.acctNo);
        // Icon, name and background all come from the BankBean looked up by the card's
        // eleAcctType.
        BankBean bank = BankBean.getBankBean(cardMessage.eleAcctType);
        ivMyBankIcon.setImageResource(bank.getAccticon());
        tvMyBankName.setText(bank.getAcctname());
        if (isotherbank) {
            queryMyAcount.setVisibility(View.VISIBLE);
            ivMyBankBg.setImageResource(bank.getBgId());
        } else {
            // In this branch the background keeps whatever image the layout sets.
            queryMyAcount.setVisibility(View.GONE);

        }

        //未签约快捷支付时显示开通入口
        if (TextUtils.isEmpty(cardMessage.signNo)) {
            mLlQuickPay.setVisibility(View.VISIBLE);
        } else {
            mLlQuickPay.setVisibility(View.GONE);
        }
    }

    protected void initListeners() {
        super.initListeners();
        // All three clicks go to this activity's onClick, which dispatches on the view id.
        tvMyBankDelete.setOnClickListener(this);
        queryMyAcount.setOnClickListener(this);
        mLlQuickPay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; ids that match no case fall through the switch
        // with no effect here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.query_my_count:
                Intent intent = new Intent(getBaseContext(), ElectronicAccountActivity.class);
                // The card id is passed without string conversion, unlike the quick-pay extras,
                // which carry it as a string.
                intent.putExtra("id", cardMessage.id);
                startActivity(intent);
                break;
            case R.id.query_quick_pay:
                // Applies for quick pay with the card id as a string and the card's fictCarNo; the
                // outcome is handled in the APPLY_QUICK_PAY branch of finalOnSucess.
                RequestUtils.newBuilder(this).requestApplyQuickPay(cardMessage.id + "", cardMessage.fictCarNo);
                break;
            case R.id.tv_my_bank_delete:
                dealDeleteBank();
                break;
        }
    }

    private void dealDeleteBank() {
        // Only opens the keypad; the unbind request is sent from onInputCompleted once a password
        // has been entered.
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    @Override
    public void onForgetPassword() {
        // Closing the keypad first means the sheet is gone when this screen is shown again.
        mKeypad.dismiss();
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
    }

    private void requestUnbindBank(String pwd, String cardId) {
        // The reply comes back under ONECARD_VCARD_UNBIND_BANK_FLAG.
        RequestUtils.newBuilder(this).requestYikatongUnbindBank(pwd, cardId);
    }


    @Override
    public void onInputCompleted(CharSequence text) {
        // The keypad is closed before the request starts, so any failure is reported through the
        // popup or a toast rather than inside the keypad.
        mKeypad.dismiss();
        // 加载网络
        requestUnbindBank(text.toString(), cardMessage.id + "");
    }

    @Override
    public void onPasswordCorrectly() {
        mKeypad.dismiss();
    }

    @Override
    public void onCancel() {
        mKeypad.dismiss();
    }


    @Override
    public void finalPreExecute(Request req, int requestCode) {
        // Every request shows the progress dialog, and each success or failure path below removes
        // it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // The dialog is removed before branching, so it closes whatever the request code is.
        removeProgressDialog();
        // Every reply is treated as a BaseBean, and code 200 means success in each branch.
        BaseBean baseBean = (BaseBean) result;
        if (requestCode == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG) {
            if (baseBean.code == 200) {
                // 成功
                YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
                // The cached card detail drops its whole card number list, not only this card, and
                // is stored back in YikatongInfoContext so other screens read the change.
                yikatongDetailBean.cardNoList.clear();
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);
                // Tells the keypad the password was accepted before the screen closes.
                mKeypad.setPasswordState(true);

                finish();
            } else {
                // Any non-200 unbind reply shows the server's desc text in a popup instead of a
                // toast.
                showUnbindRemarkPop(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.REQUEST_BANK_CARD_INFO_FLAG) {
            if (baseBean.code == 200) {
                // data is parsed as an ElectronicBean JSON object and only its phone number is
                // kept; a non-200 reply leaves phone unchanged.
                phone = JSON.parseObject(baseBean.data, ElectronicBean.class).getPhoneNo();
            }
        } else if (requestCode == FlagUtils.APPLY_QUICK_PAY) {//绑定快捷支付
            if (baseBean.code == 200) {
                // A 200 reply goes straight to the code-entry step with the card id, phone and
                // fictCarNo.
                Intent intent1 = new Intent(getBaseContext(), OpenQuickPayThreeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardId", cardMessage.id + "");
                bundle.putString("phone", phone);
                bundle.putString("fictCarNo", cardMessage.fictCarNo);
                intent1.putExtras(bundle);
                startActivity(intent1);
            } else if (baseBean.code == 411) {
                // A 411 reply sends the user back to the card list and closes this screen.
                Intent intent = new Intent(getBaseContext(), MyBankCardActivity.class);
                startActivity(intent);
                finish();
            } else if (baseBean.code == 501) {//绑定其他银行卡
                // A 501 reply opens the second step only for cards whose carType is non-zero; with
                // carType 0 nothing happens and no message is shown.
                if (cardMessage.carType != 0) {
                    Intent intent = new Intent(getBaseContext(), OpenQuickPayTwoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", cardMessage.id + "");
                    bundle.putString("phone", phone);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                // Any other code shows the server's desc as a toast.
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Every failure shows a toast after the dialog is closed.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        // Network failures show the same server-exception message as other failures.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);

    }

    public void showUnbindRemarkPop(String content) {
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values below.
        View popView = LayoutInflater.from(MyBankCardDetailActivity.this.getBaseContext()).inflate(R.layout.pop_unbuild_other_bank_card, null);
        TextView iKnow = (TextView) popView.findViewById(R.id.next);
        TextView tips = (TextView) popView.findViewById(R.id.content);
        tips.setText(content);
        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//获取popupWindow实例
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams params = MyBankCardDetailActivity.this.getWindow().getAttributes();
        // Dims the activity window to 80% opacity while the popup is up; the dismiss listener
        // restores full opacity.
        params.alpha = 0.8f;
        MyBankCardDetailActivity.this.getWindow().setAttributes(params);
        // Being focusable lets the popup take key events such as back.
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
                // The attributes are read again here, so the restore works however the popup was
                // closed.
                WindowManager.LayoutParams params = MyBankCardDetailActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                MyBankCardDetailActivity.this.getWindow().setAttributes(params);
            }
        });
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the button also runs the dismiss listener, which restores the
                // window's opacity.
                mPopWindow.dismiss();
            }
        });
    }
}
