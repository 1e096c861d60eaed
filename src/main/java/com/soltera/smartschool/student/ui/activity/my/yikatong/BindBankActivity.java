/*
 * Binds a bank card to the signed-in user after a verification code is sent to that user's phone.
 * initParams reads the user from SsoUserInfoContext and shows the name, ID number and phone, and
 * the same user's phone is later used for both requests. The send-code and submit buttons both go
 * through onClick, and RequestUtils reports each request back through the FinalNetCallBack
 * methods, which tell the requests apart by requestCode. The TimeButton countdown starts only
 * after a successful send-code reply, is reset after a failed bind or any exception, and is
 * cleared in onDestroy. The text and focus listeners only change the look of the two input fields.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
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

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class BindBankActivity extends BaseActivity implements View.OnFocusChangeListener, FinalNetCallBack {
    private TextView tvBindBankCardName;
    private TextView tvBindBankCardIdcard;
    private TextView tvBindBankCardPhone;
    private TimeButton btnBindBankCardSendVcode;
    private EditText etBindBankCardVcode;
    private ImageView ivBindBankCardVcode;
    private EditText etBindBankCard;
    private ImageView ivBindBankCard;
    private Button btnBindBankCardSubmit;
    /**
     * Set once in initParams from SsoUserInfoContext; when it is null the three labels are not
     * filled.
     */
    private SsoUserBean mSsoUserBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_bank_card);
        // initViews must come first because initParams and initListeners use the views it looks
        // up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvBindBankCardName = (TextView) findViewById(R.id.tv_bind_bank_card_name);
        tvBindBankCardIdcard = (TextView) findViewById(R.id.tv_bind_bank_card_idcard);
        tvBindBankCardPhone = (TextView) findViewById(R.id.tv_bind_bank_card_phone);

        btnBindBankCardSendVcode = (TimeButton) findViewById(R.id.btn_bind_bank_card_send_vcode);
        etBindBankCardVcode = (EditText) findViewById(R.id.et_bind_bank_card_vcode);
        ivBindBankCardVcode = (ImageView) findViewById(R.id.iv_bind_bank_card_vcode);

        etBindBankCard = (EditText) findViewById(R.id.et_bind_bank_card);
        ivBindBankCard = (ImageView) findViewById(R.id.iv_bind_bank_card);
        btnBindBankCardSubmit = (Button) findViewById(R.id.btn_bind_bank_card_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_bank_title));

        mSsoUserBean = SsoUserInfoContext.getSsoUserBean();
        if(mSsoUserBean!=null){
            tvBindBankCardName.setText(mSsoUserBean.realName);
            tvBindBankCardIdcard.setText(mSsoUserBean.idcardNo);
            tvBindBankCardPhone.setText(mSsoUserBean.phone);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both buttons use this activity as their click listener, so their clicks arrive in
        // onClick below.
        btnBindBankCardSendVcode.setOnClickListener(this);
        btnBindBankCardSubmit.setOnClickListener(this);

        setInputListener(etBindBankCardVcode);
        setInputListener(etBindBankCard);

        etBindBankCardVcode.setOnFocusChangeListener(this);
        etBindBankCard.setOnFocusChangeListener(this);
    }

    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each field gets its own watcher, and the field's id picks the handler.
                String content = s.toString();
                int id = editText.getId();
                switch (id) {
                    case R.id.et_bind_bank_card_vcode:
                        dealVcodeInput(content);
                        break;
                    case R.id.et_bind_bank_card:
                        dealBankInput(content);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Typing puts back the focus background, which also replaces the error background that
     * dealBindBank sets once the user edits the field; content is not read.
     */
    private void dealVcodeInput(String content) {
        EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_focus_shape);
    }

    private void dealBankInput(String content) {
        EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        switch (id) {
            case R.id.et_bind_bank_card_vcode:
                if (hasFocus) {
                    ivBindBankCardVcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_focus_shape);
                } else {
                    ivBindBankCardVcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_bind_bank_card:
                if (hasFocus) {
                    ivBindBankCard.setImageResource(R.mipmap.input_bank_icon_select);
                    EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_focus_shape);
                } else {
                    ivBindBankCard.setImageResource(R.mipmap.input_bank_icon);
                    EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick keeps whatever BaseActivity does with clicks before this screen's ids are
        // checked.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_bind_bank_card_send_vcode:
                dealSendCode();
                break;
            case R.id.btn_bind_bank_card_submit:
                dealBindBank();
                break;
        }
    }

    private void dealBindBank() {
        // isFastDoubleClick drops a tap that comes too soon after the previous one, so one quick
        // double press does not send two bind requests.
        if(CommUtils.isFastDoubleClick()){
            return;
        }
        String content_vcode = etBindBankCardVcode.getText().toString().trim();
        String content_bank = etBindBankCard.getText().toString().trim();
        // The request goes out only if both checks pass; otherwise just one error is shown, and
        // the code error takes priority. For example, a bad code and a bad card number show only
        // vcode_style_error and mark only the code field.
        boolean isVcodeRight = Utils.isVcode(content_vcode);
        boolean isBankRight = Utils.isBankCard(content_bank);

        if (isVcodeRight && isBankRight) {
            requestSubmit(content_vcode, content_bank);
        } else if (!isVcodeRight) {
            CustomToast.show(getString(R.string.vcode_style_error), 1);
            EditTextUtils.setBackground(etBindBankCardVcode, R.drawable.custom_editext_error_shape);
        } else if (!isBankRight) {
            CustomToast.show(getString(R.string.bank_style_error), 1);
            EditTextUtils.setBackground(etBindBankCard, R.drawable.custom_editext_error_shape);
        }

    }

    private void dealSendCode() {
        if(CommUtils.isFastDoubleClick()){
            return;
        }
        requestSendVcode();
    }

    private void requestSendVcode() {
        // The code goes to the phone of the user bean loaded in initParams, not to a number typed
        // on this screen.
        RequestUtils.newBuilder(this).requestYikatongBindBankSendVcode(mSsoUserBean.phone);
    }

    private void requestSubmit(String vcode, String bank) {
        // Sends the card number, the fixed "0", the code and the user's phone; the reply arrives
        // in finalOnSucess with the bind flag as requestCode.
        RequestUtils.newBuilder(this).requestYikatongBindBank(bank,"0",vcode,mSsoUserBean.phone);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown for each request and removed in finalOnSucess,
        // finalOnException or finalOnNetworkException.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        // The reply is cast to BaseBean for both request codes, and code 200 is treated as
        // success.
        BaseBean baseBean = (BaseBean) data;
        removeProgressDialog();
        // 160: send verification code, 158: bind bank card
        if (requestCode == FlagUtils.BIND_BANK_SEND_VCODE_FLAG) {
            if (baseBean.code == 200) {
                // The countdown starts only after the server accepts the send request, so after a
                // failed send the button can be used again at once.
                btnBindBankCardSendVcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btnBindBankCardSendVcode.startTimer(btnBindBankCardSendVcode);
                CustomToast.show(baseBean.desc, 1);
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_BIND_BANK_FLAG) {
            CustomToast.show(baseBean.desc, 1);
            if (baseBean.code == 200) {
                // On success the cached card detail bean gains one in cardNoSize, with an empty
                // cardNoList created first if it had none, and is stored back before the screen
                // closes; for example, a cardNoSize of 2 becomes 3.
                YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
                if (yikatongDetailBean != null) {
                    if (yikatongDetailBean.cardNoList == null) {
                        yikatongDetailBean.cardNoList = new ArrayList<>();
                    }
                    yikatongDetailBean.cardNoSize ++;
                }
                YikatongInfoContext.setYikatongDetailBean(yikatongDetailBean);
                finish();
            } else {
                // A failed bind resets the countdown so a new code can be requested right away.
                btnBindBankCardSendVcode.resetTimer();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Either request can end here, so the timer is reset without looking at requestCode.
        btnBindBankCardSendVcode.resetTimer();

        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        btnBindBankCardSendVcode.resetTimer();

        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so it does not keep running after the activity is gone.
        btnBindBankCardSendVcode.clearTimer();
    }
}
