/*
 * Confirms binding a bank card with an SMS code. It masks the phone from the "phone" extra,
 * requests a code for that phone, checks the typed code and the "cardno" extra, then submits the
 * bind. The activity passes itself to RequestUtils.newBuilder and implements FinalNetCallBack, and
 * finalOnSucess branches on requestCode. The resend countdown starts only after a send-code
 * response with code 200. A successful bind always goes on to a quick-pay application, and the
 * result of that application reads the stored CardMessage.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class IdentifyingCodeActivity2 extends BaseActivity implements FinalNetCallBack {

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
     * Kept so dealBindBank can read the "cardno" extra at the moment the user confirms.
     */
    Bundle bundle;
    private String phone;
    private String certNo;
    /**
     * Stored on a successful bind and read by the APPLY_QUICK_PAY branch for its id and fictCarNo.
     */
    private CardMessage cardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_identifying_code);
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
        tv_center_title.setText(UIUtils.getString(R.string.bind_bank_title));
        bundle = getIntent().getExtras();
        // Needs at least four characters, because the mask keeps the first three and the last
        // four: 12345678901 shows as 123****8901. A null or shorter value throws.
        phone = bundle.getString("phone");
        certNo = bundle.getString("idcard");
        StringBuffer stringBuffer = new StringBuffer();
        String s = phone.substring(0, 3);
        stringBuffer.append(s);
        stringBuffer.append("****");
        stringBuffer.append(phone.substring(phone.length() - 4, phone.length()));
        identifyingPhone.setText(stringBuffer.toString() + ",请按提示操作");

    }

    /**
     * Submits only when both Utils.isVcode and Utils.isBankCard pass.
     */
    private void dealBindBank() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        String trim = identifyingCheckcode.getText().toString().trim();
        String cardNumber = bundle.getString("cardno");
        // A bad code shows a toast and paints the field with the error shape. A valid code with a
        // card number that fails isBankCard falls through both branches and does nothing visible.
        if (Utils.isVcode(trim) && Utils.isBankCard(cardNumber)) {
            requestSubmit(trim, cardNumber);
        } else if (!Utils.isVcode(trim)) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(identifyingCheckcode, R.drawable.custom_editext_error_shape);
        }

    }

    /**
     * Guarded against fast double taps. The countdown is not started here; finalOnSucess starts it
     * once the server accepts the request.
     */
    private void dealSendCode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        requestSendVcode();
    }

    private void requestSendVcode() {
        RequestUtils.newBuilder(IdentifyingCodeActivity2.this).requestYikatongBindBankSendVcode(phone);
    }

    private void requestSubmit(String vcode, String cardNumber) {
        // The phone argument is the extra read in initParams, not anything typed on this screen.
        RequestUtils.newBuilder(IdentifyingCodeActivity2.this).requestYikatongBindBank(cardNumber, "0", vcode, phone);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        identifyingCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealBindBank();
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
                dealSendCode();
            }
        });
    }


    /**
     * Shows the same no-code help popup, centred on the screen. The window alpha is dimmed to 0.8
     * while it is open, the dismiss listener restores it to 1.0, and the next view dismisses it.
     */
    public void showNoGetCoadRemarkPop() {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(
                R.layout.pop_un_get_code, null);
        TextView mTv = (TextView) contentView.findViewById(R.id.next);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dim the background while the popup is shown
        WindowManager.LayoutParams wlBackground = getWindow().getAttributes();
        wlBackground.alpha = 0.8f;
        getWindow().setAttributes(wlBackground);
        // Focusable lets the back key reach the popup; dismissing it that way still restores the
        // alpha.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(identifyingCodeNoCode, Gravity.CENTER, 0, 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false consumes no touch, so touches are handled by the popup as usual.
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
        // Each of the three result callbacks removes this dialog at its end.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        BaseBean result = (BaseBean) obj;
        if (requestCode == FlagUtils.BIND_BANK_SEND_VCODE_FLAG) {
            // On 200 the button counts down NetCons.TIME_COUNTDOWN. Any other code only shows desc
            // and starts no countdown, so a failed send can be retried at once.
            if (result.code == 200) {
                CustomToast.show(result.desc, Toast.LENGTH_LONG);
                btnBindBankCardSendVcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btnBindBankCardSendVcode.startTimer(btnBindBankCardSendVcode);
            } else {
                CustomToast.show(result.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_BIND_BANK_FLAG) {
            if (result.code == 200) {
                // fictCarNo is not checked here: every successful bind issues the quick-pay
                // application, even when that value is empty.
                cardMessage = JSON.parseObject(result.data, CardMessage.class);
                RequestUtils.newBuilder(IdentifyingCodeActivity2.this).requestApplyQuickPay("" + cardMessage.id, cardMessage.fictCarNo);
            } else {
                // Bind failures use a short platform Toast, while the other branches use
                // CustomToast.
                Toast.makeText(this, result.desc, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == FlagUtils.APPLY_QUICK_PAY) {
            // cardMessage is set, because this request is issued only from the bind branch. 200
            // opens OpenQuickPayThreeActivity and 411 replaces this screen with
            // MyBankCardActivity. There is no 501 case, so that code ends in the desc toast.
            if (result.code == 200) {
                Intent mIntent = new Intent(getBaseContext(), OpenQuickPayThreeActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("cardId", "" + cardMessage.id);
                mBundle.putString("phone", phone);
                mBundle.putString("fictCarNo", cardMessage.fictCarNo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } else if (result.code == 411) {
                startActivity(new Intent(getBaseContext(), MyBankCardActivity.class));
                finish();
            } else {
                CustomToast.show(result.desc, Toast.LENGTH_LONG);
            }
        }
        // Runs for every requestCode, so even an unmatched code clears the dialog.
        removeProgressDialog();

    }

    public void requestYikatongDetail() {
        RequestUtils.newBuilder(IdentifyingCodeActivity2.this).requestYikatongDetail();
    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // The same message is shown whatever the errorCode or requestCode.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
        removeProgressDialog();
    }
}
