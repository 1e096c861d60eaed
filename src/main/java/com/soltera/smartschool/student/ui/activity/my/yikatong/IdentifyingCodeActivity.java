/*
 * Confirms a bank-card binding with an SMS code. It masks the phone number from the launching
 * intent's extras, requests a code for that phone and certificate number, then submits the typed
 * code with the other extras as a bind request. The activity passes itself to
 * RequestUtils.newBuilder and implements FinalNetCallBack, and finalOnSucess branches on
 * requestCode. A successful bind stores the parsed CardMessage, which the quick-pay branch later
 * reads, so that branch depends on a bind having succeeded first. Each result callback ends by
 * removing the progress dialog that finalPreExecute shows.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class IdentifyingCodeActivity extends BaseActivity implements FinalNetCallBack {

    @BindView(R.id.identifying_phone)
    TextView identifyingPhone;
    @BindView(R.id.identifying_checkcode)
    EditText identifyingCheckcode;
    @BindView(R.id.identifying_code_confirm)
    TextView identifyingCodeConfirm;
    @BindView(R.id.identifying_code_no_code)
    TextView identifyingCodeNoCode;
    @BindView(R.id.btn_bind_bank_card_send_vcode)
    TimeButton btnBindBankCardSendVcode;
    /**
     * Kept whole because bindCard reads eight keys from it when the user confirms, not only in
     * initParams. It is non-null only if the launching intent carried extras.
     */
    Bundle bundle;
    /**
     * Cached in initParams, together with phoneNo, so requestSendVcode can reuse them on every
     * tap.
     */
    private String certNo;
    private String phoneNo;
    /**
     * Set only when a bind response has code 200. Both quick-pay branches of finalOnSucess read
     * its id and fictCarNo.
     */
    private CardMessage cardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_identifying_code);
        // Views must be bound before initParams writes to identifyingPhone and initListeners
        // attaches handlers; otherwise those fields would still be null.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_other_card_title));
        bundle = getIntent().getExtras();
        // The mask below keeps the first three and last four characters, so this extra must hold
        // at least four characters; a null or shorter value throws.
        String phone = bundle.getString("phoneno");
        StringBuffer stringBuffer = new StringBuffer();
        // Example: 12345678901 becomes 123****8901, and the fixed prompt suffix is appended after
        // it.
        String s = phone.substring(0, 3);
        stringBuffer.append(s);
        stringBuffer.append("****");
        stringBuffer.append(phone.substring(phone.length() - 4, phone.length()));
        identifyingPhone.setText(stringBuffer.toString() + ",请按提示操作");
        certNo = bundle.getString("idcard");
        phoneNo = bundle.getString("phoneno");
    }

    /**
     * Sends the typed code together with the card, identity and image-path extras from the
     * launching screen. The keys are read fresh on each call, so an absent key is passed on as
     * null.
     */
    public void bindCard(String code) {
        String cardNo = bundle.getString("cardno");
        String cardType = bundle.getString("cardtype");
        String phone = bundle.getString("phoneno");
        String userName = bundle.getString("name");
        String idCardNo = bundle.getString("idcard");
        String isRealName = bundle.getString("isparent");
        String imgCardFrontUrl = bundle.getString("frontpath");
        String imgIdCardUrl = bundle.getString("afterpath");
        RequestUtils.newBuilder(IdentifyingCodeActivity.this).requestBindOtherBankCard(cardNo, cardType, phone, userName, idCardNo, code, isRealName, imgCardFrontUrl, imgIdCardUrl);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        identifyingCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so that one tap sends at most one bind request.
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                // An empty or whitespace-only code shows a reminder toast and returns before any
                // request is made.
                String trim = identifyingCheckcode.getText().toString().trim();
                if (trim == null || trim.length() == 0) {
                    Toast.makeText(IdentifyingCodeActivity.this, UIUtils.getString(R.string.bind_other_card_no_checkcode_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                bindCard(trim);
            }
        });
        identifyingCodeNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoGetCoadRemarkPop();
            }
        });
        btnBindBankCardSendVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtils.isFastDoubleClick()) {
                    return;
                }
                // The 60-second countdown starts as soon as the request is issued, without waiting
                // for the answer; finalOnSucess only shows that answer's desc as a toast.
                requestSendVcode();
                btnBindBankCardSendVcode.setAllTime(60);
                btnBindBankCardSendVcode.startTimer(btnBindBankCardSendVcode);
            }
        });
    }


    private void requestSendVcode() {
        RequestUtils.newBuilder(IdentifyingCodeActivity.this).requestBindOtherBankCardSMS(phoneNo, certNo);
    }

    /**
     * Opens the help popup for users who received no code, centred on the screen. The window alpha
     * drops to 0.8 while it is open, the dismiss listener restores it, and the popup's next view
     * closes it.
     */
    public void showNoGetCoadRemarkPop() {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.pop_un_get_code, null);
        TextView mTv = contentView.findViewById(R.id.next);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dim the background while the popup is shown
        WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        wlBackground.alpha = 0.8f;
        getWindow().setAttributes(wlBackground);
        // Focusable lets the popup take key events such as back; dismissing it that way also runs
        // the alpha restore.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(identifyingCodeNoCode, Gravity.CENTER, 0, 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false consumes no touch here, so every touch reaches the popup's
                // normal handling.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Restore the background on dismiss
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wlBackground = getWindow()
                        .getAttributes();
                wlBackground.alpha = 1.0f;
                getWindow().setAttributes(wlBackground);
            }
        });
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnBindBankCardSendVcode.resetTimer();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Matched by the removeProgressDialog call at the end of each of the three result
        // callbacks.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        // Every branch relies on code and desc from BaseBean; a result of any other type throws at
        // this cast.
        BaseBean result = (BaseBean) obj;
        if (requestCode == FlagUtils.REQUEST_BIND_OTHER_BANK_CARD_FLAG) {
            if (result.code == 200) {
                cardMessage = JSON.parseObject(result.data, CardMessage.class);
                // A non-empty fictCarNo goes straight to a quick-pay application. Otherwise the
                // user moves to OpenQuickPayTwoActivity with the card id and phone.
                if (!TextUtils.isEmpty(cardMessage.fictCarNo)) {
                    RequestUtils.newBuilder(IdentifyingCodeActivity.this).requestApplyQuickPay("" + cardMessage.id, cardMessage.fictCarNo);
                } else {
                    Intent mIntent = new Intent(getBaseContext(), OpenQuickPayTwoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("cardId", "" + cardMessage.id);
                    mBundle.putString("phone", phoneNo);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            } else {
                CustomToast.show(result.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.REQUEST_BIND_OTHER_BANK_CARD_SMS_FLAG) {
            // The SMS result only reports desc; its code is not checked, and the countdown is
            // already running.
            CustomToast.show(result.desc, Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.APPLY_QUICK_PAY) {
            // requestApplyQuickPay is issued only from the bind branch, so cardMessage is set
            // here. 200 opens OpenQuickPayThreeActivity, 411 replaces this screen with
            // MyBankCardActivity, 501 falls back to OpenQuickPayTwoActivity, and any other code
            // shows desc.
            if (result.code == 200) {
                Intent mIntent = new Intent(getBaseContext(), OpenQuickPayThreeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("cardId", "" + cardMessage.id);
                mBundle.putString("phone", phoneNo);
                mBundle.putString("fictCarNo", cardMessage.fictCarNo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } else if (result.code == 411) {
                startActivity(new Intent(getBaseContext(), MyBankCardActivity.class));
                finish();
            } else if (result.code == 501) {
                Intent mIntent = new Intent(getBaseContext(), OpenQuickPayTwoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("cardId", "" + cardMessage.id);
                mBundle.putString("phone", phoneNo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } else {
                CustomToast.show(result.desc, Toast.LENGTH_LONG);
            }
        }
        // Runs for every requestCode, including codes that match no branch, so the dialog is
        // always cleared.
        removeProgressDialog();

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // errorCode is ignored; every server failure shows the same generic message.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
        removeProgressDialog();

    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Network failures get their own message, but they clear the dialog the same way.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
        removeProgressDialog();

    }
}
