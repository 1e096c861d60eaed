/*
 * Verifies the user before a one-card password reset: the user types an ID card number and a
 * verification code, and a successful server check opens YikatongResetPwdActivity. The send button
 * asks the server for a code and starts its countdown once the server answers with code 200. The
 * confirm button validates both inputs locally before sending them for the user check. Text and
 * focus listeners keep each field's icon and background in step with its state. The TimeButton
 * countdown is reset on the check result and on errors, and cleared in onDestroy.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 重置一卡通密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnFocusChangeListener, FinalNetCallBack {

    private RelativeLayout rlYikatongResetPwdInputId;
    private EditText etYikatongResetPwdInputId;
    private ImageView ivYikatongResetPwdInputId;
    private TextView ivYikatongResetPwdCheckPhoneTip;
    /**
     * Send-code button whose countdown is started by a successful code request and reset or
     * cleared by the result, error and destroy callbacks.
     */
    private TimeButton btnYikatongResetPwdSendVcode;
    private EditText etYikatongResetPwdVcode;
    private ImageView ivYikatongResetPwdVcode;
    private Button btnYikatongResetPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_forget_paypwd);
        initViews();
        initParams();
        // initViews must come first, because initParams and initListeners use the views it looks
        // up.
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlYikatongResetPwdInputId = findViewById(R.id.rl_yikatong_reset_pwd_input_id);
        etYikatongResetPwdInputId = findViewById(R.id.et_yikatong_reset_pwd_input_id);
        ivYikatongResetPwdInputId = findViewById(R.id.iv_yikatong_reset_pwd_input_id);
        ivYikatongResetPwdCheckPhoneTip = findViewById(R.id.tv_yikatong_reset_pwd_check_phone_tip);
        btnYikatongResetPwdSendVcode = findViewById(R.id.btn_yikatong_reset_pwd_send_vcode);
        etYikatongResetPwdVcode = findViewById(R.id.et_yikatong_reset_pwd_vcode);
        ivYikatongResetPwdVcode = findViewById(R.id.iv_yikatong_reset_pwd_vcode);
        btnYikatongResetPwdConfirm = findViewById(R.id.btn_yikatong_reset_pwd_confirm);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));

        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // The phone hint is set only when a user bean exists. The number is masked by
        // Utils.hidePhone and placed between the two string resources.
        if (ssoUserBean != null) {
            ivYikatongResetPwdCheckPhoneTip.setText(getString(R.string.yikatong_reset_pwd_input_id_desc_before) + Utils.hidePhone(ssoUserBean.phone) + getString(R.string.yikatong_reset_pwd_input_id_desc_after));
        }

        // The focus listener is attached later, in initListeners, so this focus request does not
        // run onFocusChange.
        etYikatongResetPwdInputId.requestFocus();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnYikatongResetPwdSendVcode.setOnClickListener(this);
        btnYikatongResetPwdConfirm.setOnClickListener(this);

        setInputListener(etYikatongResetPwdInputId);
        setInputListener(etYikatongResetPwdVcode);

        etYikatongResetPwdInputId.setOnFocusChangeListener(this);
        etYikatongResetPwdVcode.setOnFocusChangeListener(this);
    }

    /**
     * Each field gets its own watcher, which routes by the field's id so the same method serves
     * both inputs. Only onTextChanged does any work.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                switch (editText.getId()) {
                    case R.id.et_yikatong_reset_pwd_input_id: //身份证号
                        dealIdInput(input);
                        break;
                    case R.id.et_yikatong_reset_pwd_vcode: //验证码
                        dealCodeInput(input);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealIdInput(String input) {
        // Spaces are removed as they are typed: for example, "1101 05" becomes "110105" and the
        // cursor moves to the end at 6. setText re-enters this watcher with the stripped text,
        // which has no space, so the nested call only resets the background.
        if (input.contains(" ")) {
            etYikatongResetPwdInputId.setText(input.replace(" ", "").trim());
            etYikatongResetPwdInputId.setSelection(input.replace(" ", "").trim().length());
        }
        // Any edit restores the focus background, replacing the error shape that dealClickSubmit
        // may have set.
        EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_focus_shape);
    }

    private void dealCodeInput(String input) {
        // The code text itself is not checked here; typing only swaps a possible error background
        // for the focus one.
        EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, each field switches to its selected icon and focus background. On
        // losing focus it switches back to the plain icon and normal background.
        switch (v.getId()) {
            case R.id.et_yikatong_reset_pwd_input_id: //身份证号
                if (hasFocus) { // 获得焦点
                    ivYikatongResetPwdInputId.setImageResource(R.mipmap.input_card_id_icon_select);
                    EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_focus_shape);
                } else { // 失去焦点
                    ivYikatongResetPwdInputId.setImageResource(R.mipmap.input_card_id_icon);
                    EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_yikatong_reset_pwd_vcode: //验证码
                if (hasFocus) { // 获得焦点
                    ivYikatongResetPwdVcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_focus_shape);
                } else { // 失去焦点
                    ivYikatongResetPwdVcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_yikatong_reset_pwd_send_vcode: //发送验证码
                dealClickSendCode();
                break;
            case R.id.btn_yikatong_reset_pwd_confirm: //确认提交
                dealClickSubmit();
                break;
        }
    }

    /**
     * No local check is made before asking for a code. The button's countdown starts only after
     * the server answers with code 200.
     */
    private void dealClickSendCode() {
        //请求发送验证码
        RequestUtils.newBuilder(this).requestYikatongResetPwdVcode();
    }

    private void dealClickSubmit() {
        String inputId = etYikatongResetPwdInputId.getText().toString().trim();
        String inputVcode = etYikatongResetPwdVcode.getText().toString().trim();
        // Both trimmed inputs must pass Utils.isVcode and Utils.isIdCard. When both fail, only the
        // code error is shown, because the code is checked first. The ID error appears only once
        // the code is valid.
        if (Utils.isVcode(inputVcode) && Utils.isIdCard(inputId)) {
            requestSubmit(inputId, inputVcode);
        } else {
            if (!Utils.isVcode(inputVcode)) {
                CustomToast.show(getString(R.string.vcode_style_error), 1);
                EditTextUtils.setBackground(etYikatongResetPwdVcode, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isIdCard(inputId)) {
                CustomToast.show(getString(R.string.id_style_error), 1);
                EditTextUtils.setBackground(etYikatongResetPwdInputId, R.drawable.custom_editext_error_shape);
            }
        }
    }

    /**
     * Sends the ID number and code for the user check. The answer comes back to finalOnSucess as
     * ONECARD_USERINFO_CHECK_FLAG.
     */
    private void requestSubmit(String inputId, String inputVcode) {
        // 请求提交
        RequestUtils.newBuilder(this).requestYikatongUserCheck(inputId, inputVcode);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request shows the progress dialog, and each result callback removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {

        // The dialog is removed before branching, so it closes whatever the request code.
        removeProgressDialog();

        BaseBean baseBean = (BaseBean) bean;

        if (requestCode == FlagUtils.ONECARD_VCARD_VCODE_FLAG) { //发送验证码
            if (baseBean.code == 200) {
                if (baseBean.code == 200) {
                    VcodeBean vcodeBean = JSON.parseObject(baseBean.data, VcodeBean.class);
                    // The countdown length NetCons.TIME_COUNTDOWN is set before startTimer, so the
                    // button counts down from that value.
                    btnYikatongResetPwdSendVcode.setAllTime(NetCons.TIME_COUNTDOWN);
                    btnYikatongResetPwdSendVcode.startTimer(btnYikatongResetPwdSendVcode);
                    CustomToast.show(baseBean.desc, 1);
                } else {
                    CustomToast.show(baseBean.desc, 1);
                }
            } else {
                CustomToast.show(baseBean.desc, 0);
            }
        } else if (requestCode == FlagUtils.ONECARD_USERINFO_CHECK_FLAG) { //用户身份验证
            // The send button's countdown is reset whatever the check result.
            btnYikatongResetPwdSendVcode.resetTimer();
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, 0);
                Intent intent = new Intent(ForgetPwdActivity.this, YikatongResetPwdActivity.class);
                // The next screen receives "type" = 8 as an int extra. This screen then finishes,
                // so Back does not return to it.
                intent.putExtra("type", 8);
                startActivity(intent);
                finish();
            } else {
                CustomToast.show(baseBean.desc, 0);
            }
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks reset the countdown, toast a message and remove the dialog,
        // whatever the request code.
        btnYikatongResetPwdSendVcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        btnYikatongResetPwdSendVcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the send button's timer once the base class has handled onDestroy.
        btnYikatongResetPwdSendVcode.clearTimer();
    }
}
