/*
 * Drives account registration: the user enters phone, username, verification code and password,
 * asks for a code, then submits. On success a chain of ticket requests logs the user in and opens
 * MainActivity. Every request goes through RequestUtils with this activity as the
 * FinalNetCallBack, so all results return to finalOnSucess, finalOnException or
 * finalOnNetworkException, which tell them apart by action flag. mUsername and mPassword are
 * captured at submit time and reused later by the ticket request and when saving credentials.
 * While the code countdown runs, loseFocus locks the phone and username inputs; getFocus unlocks
 * them when the timer ends or registration fails.
 */
package com.soltera.smartschool.student.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

/**
 * Serves as the click listener for its own buttons and as the callback for every request it
 * starts, so each handler branches on view id or action flag.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack {
    // 发送验证码的时间按钮
    private TimeButton btn_regist_send_vcode;
    // 注册按钮
    private Button btn_regist_submit;
    // 同意相关条约flag,默认选中
    private boolean isAgree = true;
    // 用户名input
    private EditText et_regist_username;
    // 密码input
    private EditText et_regist_pwd;
    // 验证码
    private EditText et_regist_vcode;
    // 电话号码
    private EditText et_regist_phone;
    // 用户名图标
    private ImageView iv_regist_username;
    // 密码图标
    private ImageView iv_regist_pwd;
    // 验证码图标
    private ImageView iv_regist_vcode;
    // 电话号码图标
    private ImageView iv_regist_phone;

    /**
     * Checkbox-like icon: tapping it flips isAgree and swaps its background between the selected
     * and normal images.
     */
    private ImageView iv_register_agree_agreement;

    /**
     * Tapping this text opens the agreement dialog instead of toggling the box.
     */
    private TextView tv_register_agree_agreement;

    /**
     * Holds the most recently built agreement dialog; the listeners inside it dismiss through this
     * field, and each opening replaces the reference.
     */
    private Dialog dialog;

    /**
     * Trimmed phone text, refreshed by both dealSendVcode and dealRegistSubmit.
     */
    private String mPhone;

    /**
     * Trimmed username captured at submit. It is reused by the server ticket request, saved to
     * preferences after the login check, and passed to the login screen when the ticket chain
     * fails.
     */
    private String mUsername;

    private String mVcode;

    /**
     * Trimmed password captured at submit; sent with the server ticket request and stored through
     * Utils.encode once the login check succeeds.
     */
    private String mPassword;


    /**
     * Set only when the login check returns 200; its account and userInfo parts fill the user
     * contexts.
     */
    private UserIdInfoBean mUserIdInfoBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before initParams and initListeners use the fields,
        // or those calls meet null references.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_regist_phone = (EditText) findViewById(R.id.et_regist_phone);
        iv_regist_phone = (ImageView) findViewById(R.id.iv_regist_phone);

        et_regist_username = (EditText) findViewById(R.id.et_regist_username);
        iv_regist_username = (ImageView) findViewById(R.id.iv_regist_username);

        btn_regist_send_vcode = (TimeButton) findViewById(R.id.btn_regist_send_vcode);

        et_regist_vcode = (EditText) findViewById(R.id.et_regist_vcode);
        iv_regist_vcode = (ImageView) findViewById(R.id.iv_regist_vcode);

        et_regist_pwd = (EditText) findViewById(R.id.et_regist_pwd);
        iv_regist_pwd = (ImageView) findViewById(R.id.iv_regist_pwd);

        btn_regist_submit = (Button) findViewById(R.id.btn_regist_submit);
        iv_register_agree_agreement = (ImageView) findViewById(R.id.iv_register_agree_agreement);
        tv_register_agree_agreement = (TextView) findViewById(R.id.tv_register_agree_agreement);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title and tv_right_title_layout are inherited from BaseActivity; this screen
        // shows a title and hides the right-hand area.
        tv_center_title.setText(getString(R.string.regist_title));
        tv_right_title_layout.setVisibility(View.GONE);
        // Focus is requested before initListeners attaches the focus listeners, so the highlighted
        // icon and background are not applied for this first focus.
        et_regist_phone.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All four clickables route to the single onClick below.
        btn_regist_send_vcode.setOnClickListener(this);
        btn_regist_submit.setOnClickListener(this);
        iv_register_agree_agreement.setOnClickListener(this);
        tv_register_agree_agreement.setOnClickListener(this);

        // Attaches watchers that strip spaces and refresh backgrounds as the user types.
        setInputListener(et_regist_phone);
        setInputListener(et_regist_username);
        setInputListener(et_regist_vcode);
        setInputListener(et_regist_pwd);

        // Each focus listener swaps its field's icon and background between the selected pair and
        // the normal pair.
        et_regist_phone.setOnFocusChangeListener((new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);
                }
            }
        }));
        et_regist_username.setOnFocusChangeListener((new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_username.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_username.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);
                }
            }
        }));


        et_regist_vcode.setOnFocusChangeListener((new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_normal_shape);
                }
            }
        }));

        et_regist_pwd.setOnFocusChangeListener((new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_regist_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_regist_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_normal_shape);
                }
            }
        }));


        // When the countdown ends, phone and username are unlocked so a code can be requested for
        // changed values.
        btn_regist_send_vcode.setOnFinishListener(new TimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                getFocus();
            }
        });
    }

    /**
     * One watcher is built per field, and onTextChanged dispatches on the EditText's id so each
     * field reaches its own handler.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                switch (editText.getId()) {
                    case R.id.et_regist_username:
                        dealUserNameInput(text);
                        break;
                    case R.id.et_regist_pwd:
                        dealPwdInput(text);
                        break;
                    case R.id.et_regist_vcode:
                        dealVcodeInput(text);
                        break;
                    case R.id.et_regist_phone:
                        dealPhoneInput(text);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Typing in the phone field highlights it and resets the username field to normal, clearing
     * any error shape left by validation.
     */
    private void dealPhoneInput(String text) {
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_focus_shape);
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);
    }

    /**
     * Spaces are removed as they are typed. For the text "a b", the field becomes "ab" with the
     * cursor at 2. That setText re-enters this watcher with "ab", which has no space, so the
     * recursion stops after one round.
     */
    private void dealUserNameInput(String text) {

        if (text.contains(" ")) {
            et_regist_username.setText(text.replace(" ", ""));
            et_regist_username.setSelection(text.replace(" ", "").length());
        }
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_focus_shape);

        // Resets the phone field too, since dealSendVcode can mark both fields red together.
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);


    }

    /**
     * Only re-highlights the field, which clears a red error shape as soon as the user edits the
     * code.
     */
    private void dealVcodeInput(String text) {
        EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_focus_shape);

    }


    /**
     * Same space stripping as the username, e.g. "p w" becomes "pw" with the cursor at 2; the
     * re-entry stops because no space remains.
     */
    private void dealPwdInput(String text) {

        if (text.contains(" ")) {
            et_regist_pwd.setText(text.replace(" ", ""));
            et_regist_pwd.setSelection(text.replace(" ", "").length());
        }
        EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_focus_shape);
    }


    @Override
    public void onClick(View v) {
        // BaseActivity handles its shared clicks first; the switch then handles only this screen's
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_regist_send_vcode:
                dealSendVcode();
                break;
            case R.id.btn_regist_submit:
                dealRegistSubmit();
                break;
            case R.id.iv_register_agree_agreement:
                dealInternetConvent();
                break;
            case R.id.tv_register_agree_agreement:
                dealPopWindown();
                break;
            default:
                break;

        }
    }


    // 处理相关条约
    private void dealInternetConvent() {
        // Flips the flag and the icon together so the two stay in step; dealRegistSubmit reads
        // only the flag.
        if (isAgree) {
            iv_register_agree_agreement.setBackgroundResource(R.mipmap.register_agree_agreement_nomarl);
            isAgree = false;
        } else {
            iv_register_agree_agreement.setBackgroundResource(R.mipmap.register_agree_agreement_select);
            isAgree = true;
        }
    }

    // 处理协议提示
    private void dealPopWindown() {
        showSuccessDialog();

    }

    /**
     * Builds a fresh dialog from dialog_agree on every call rather than reusing the previous one.
     */
    private void showSuccessDialog() {
        dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_agree);

        TextView onlineOfflineBt = (TextView) dialog.findViewById(R.id.online_offline_bt);

        ImageView dismissIv = (ImageView) dialog.findViewById(R.id.agree_dialog_dismiss_iv);

        onlineOfflineBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing always leaves the box ticked; it never unticks a box that is already
                // ticked.
                dialog.dismiss();

                // 点击同意后选中条约
                if (!isAgree) {
                    iv_register_agree_agreement.setBackgroundResource(R.mipmap.register_agree_agreement_select);
                    isAgree = true;
                }
            }
        });


        // Closing with the icon leaves isAgree as it was.
        dismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗消失
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    // 注册
    private void dealRegistSubmit() {
        // Ignores rapid repeat taps so one press sends at most one registration.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Local shared data and cookies are cleared before validation, so they are wiped even when
        // a field then fails its check.
        Utils.clearLocalShare();
        Utils.clearCookies();
        mPhone = et_regist_phone.getText().toString().trim();
        mUsername = et_regist_username.getText().toString().trim();
        mVcode = et_regist_vcode.getText().toString().trim();
        mPassword = et_regist_pwd.getText().toString().trim();

        // All four format checks and the agreement must pass. Otherwise only the first failure is
        // reported, in the order phone, username, code, password, agreement: a bad phone and a bad
        // password show only the phone error.
        if (Utils.isMobile(mPhone) && Utils.isUserName(mUsername) && Utils.isVcode(mVcode) && Utils.isPassword(mPassword) && isAgree) {
            requestRegist();
        } else {
            if (!Utils.isMobile(mPhone)) {
                CustomToast.show(getString(R.string.phone_style_error), 1);

                EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isUserName(mUsername)) {

                CustomToast.show(getString(R.string.username_style_error), 1);
                EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isVcode(mVcode)) {

                CustomToast.show(getString(R.string.vcode_style_error), 1);

                EditTextUtils.setBackground(et_regist_vcode, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isPassword(mPassword)) {

                CustomToast.show(getString(R.string.pwd_style_error), 1);
                EditTextUtils.setBackground(et_regist_pwd, R.drawable.custom_editext_error_shape);
            } else if (!isAgree) {
                // The agreement has no input to mark red, so only a toast is shown.
                CustomToast.show(getString(R.string.regist_please_agree_net_des), 1);
            }
        }
    }


    // 发送验证码时
    private void dealSendVcode() {
        // Same double-tap guard as the submit button.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mPhone = et_regist_phone.getText().toString().trim();
        mUsername = et_regist_username.getText().toString().trim();
        // Requesting a code needs only a valid phone and username; the code and password fields
        // are not checked here.
        if (Utils.isMobile(mPhone) && Utils.isUserName(mUsername)) {
            // A username that itself passes isMobile must be identical to the phone number. Any
            // other phone-like username is rejected, and both fields are marked red.
            if (Utils.isMobile(mUsername) && !mPhone.equals(mUsername)) {
                CustomToast.show(getString(R.string.regist_top_error_tip), 1);
                EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_error_shape);
                EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_error_shape);
            } else {
                requestSendVcode();
            }
        } else {
            // Emptiness is checked before format so a blank field gets the "not null" message;
            // when both are blank, only the phone is reported.
            if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mUsername)) {
                if (TextUtils.isEmpty(mPhone)) {
                    CustomToast.show(getString(R.string.phone_not_null), 1);
                    EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_error_shape);
                } else {
                    CustomToast.show(getString(R.string.username_not_null), 1);
                    EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_error_shape);
                }
            } else {
                // No final else is needed: reaching here means at least one of the two format
                // checks failed.
                if (!Utils.isMobile(mPhone)) {
                    CustomToast.show(getString(R.string.phone_style_error), 1);

                    EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_error_shape);
                } else if (!Utils.isUserName(mUsername)) {

                    CustomToast.show(getString(R.string.username_style_error), 1);
                    EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_error_shape);
                }
            }
        }


    }

    // 失去焦点
    public void loseFocus() {
        // Runs after a code is sent. It disables phone and username and greys their text, so the
        // pair the code was sent for cannot change during the countdown.
        et_regist_phone.setEnabled(false);
        et_regist_phone.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);
        et_regist_username.setEnabled(false);
        et_regist_username.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);
        iv_regist_phone.setImageResource(R.mipmap.input_phone_icon);
        iv_regist_username.setImageResource(R.mipmap.input_user_icon);
    }


    /**
     * Reverses loseFocus, restoring black text and normal icons and backgrounds. It runs when the
     * timer finishes, when registration is refused, and when the registration request fails.
     */
    public void getFocus() {
        et_regist_phone.setEnabled(true);
        et_regist_phone.setTextColor(UIUtils.getColor(R.color.comm_black));
        EditTextUtils.setBackground(et_regist_phone, R.drawable.custom_editext_normal_shape);
        et_regist_username.setEnabled(true);
        et_regist_username.setTextColor(UIUtils.getColor(R.color.comm_black));
        EditTextUtils.setBackground(et_regist_username, R.drawable.custom_editext_normal_shape);
        iv_regist_phone.setImageResource(R.mipmap.input_phone_icon);
        iv_regist_username.setImageResource(R.mipmap.input_user_icon);
    }

    // 发送验证码
    private void requestSendVcode() {
        // Re-reads the fields instead of using mPhone and mUsername; the values match because this
        // runs straight after the checks.
        String phone = et_regist_phone.getText().toString().trim();
        String username = et_regist_username.getText().toString().trim();
        RequestUtils.newBuilder(this).requestRegistSendVcode(phone, username);

    }

    // 注册请求
    private void requestRegist() {
        String phone = et_regist_phone.getText().toString().trim();
        String username = et_regist_username.getText().toString().trim();
        String vcode = et_regist_vcode.getText().toString().trim();
        String password = et_regist_pwd.getText().toString().trim();
        // The result comes back under REGIST_FLAG.
        RequestUtils.newBuilder(this).requestRegist(phone, username, vcode, password);
    }

    // 获取loginTicket
    private void requestGetLoginTicketZhihui() {

        // First step of the login chain after registration succeeds; the result arrives under
        // GET_ZHIHUI_LOGIN_TICKET_FLAG.
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }

    // 获取登录凭证
    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
        // Depends on mUsername and mPassword having been set by dealRegistSubmit earlier in the
        // same flow.
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mUsername, mPassword);
    }

    // 检查登录
    private void requestCheckLoginZhiHui(String data) {

        // Forwards the data string from the previous step unchanged.
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放定时器资源
        btn_regist_send_vcode.clearTimer();
    }


    @Override
    public void finalPreExecute(Request request, int whatAction) {
        // Every request shows the progress dialog. The code and register branches hide it at once,
        // while the login chain keeps it up until a final result.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int whatAction) {
        // Every success response is cast to BaseBean; data.data carries each step's payload as a
        // JSON string.
        BaseBean data = (BaseBean) response;
        String serverData = data.data;
        if (whatAction == FlagUtils.REGIST_VCODE_FLAG) {
            // 发送验证码通知
            removeProgressDialog();
            if (data.code == 200) {
                //发送验证码成功
                VcodeBean vcodeBean = JSON.parseObject(serverData, VcodeBean.class);
                // 倒计时结束后才能再次发送验证码
                btn_regist_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                // The countdown lasts NetCons.TIME_COUNTDOWN; its onFinish listener unlocks the
                // inputs again.
                btn_regist_send_vcode.startTimer(btn_regist_send_vcode);
                // Locks the phone and username only after the server confirms the code was sent.
                loseFocus();
                CustomToast.show(data.desc, 1);
            } else {
                CustomToast.show(data.desc, 1);
            }
        } else if (whatAction == FlagUtils.REGIST_FLAG) {
            // 发送注册请求
            removeProgressDialog();
            // Progress was hidden above; the next request's finalPreExecute shows it again for the
            // login chain.
            if (data.code == 200) {
                CustomToast.show(data.desc, 1);
                requestGetLoginTicketZhihui();
            } else {
                // 注册失败
                CustomToast.show(data.desc, 1);
                // 恢复输入框并重置计时
                getFocus();
                // A refused registration unlocks the fields and resets the timer so the user can
                // correct values and request a new code.
                btn_regist_send_vcode.resetTimer();

            }

        } else if (whatAction == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
            // 获取LoginTicket
            if (data.code == 301) {
                // Code 301 carries a login ticket, which is sent on with the stored credentials to
                // get a server ticket.
                LoginTicketBean loginTicketBean = JSON.parseObject(data.data, LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);
            } else if (data.code == 200) {
                // Code 200 skips the server ticket step and goes straight to the login check with
                // the returned data.
                requestCheckLoginZhiHui(data.data);
            } else if (data.code == 302) {
                // Code 302 asks for a login ticket again; this class sets no limit on such
                // repeats.
                requestGetLoginTicketZhihui();
            } else {
                CustomToast.show(data.desc, 1);
                // requestError only hides the progress dialog; the toast above supplies the
                // message.
                requestError();
            }
        } else if (whatAction == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
            // 获取ServerTicket
            if (data.code == 200) {
                requestCheckLoginZhiHui(data.data);
            } else if (data.code == 501) {
                // Code 501 shows the server's description and leaves the user on this screen.
                removeProgressDialog();
                CustomToast.show(data.desc, 1);
            } else {
                CustomToast.show(data.desc, 1);
                requestError();
            }

        } else if (whatAction == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            // 检查登录态
            if (data.code == 200) {

                // Parsed before the preferences are written; its account and userInfo fields are
                // dereferenced below.
                mUserIdInfoBean = JSON.parseObject(data.data, UserIdInfoBean.class);

                // 登录注册成功后
                String username = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "");
                // The stored username is read just before this overwrite, so it still holds the
                // previous value.
                SharedPreferenceUtil.getInstance().setString(Const.USERNAME, mUsername);
                // The password is stored after Utils.encode, not as typed.
                SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPassword));

                mUsername.equals(username);
                // Runs after the credentials are saved and before the user contexts are filled.
                Const.init();

                // 初始化用户ID信息
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                // 初始化用户账户信息
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                // 初始化用户信息
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);

                // Opens the main screen, then closes this one; the progress dialog is removed
                // last.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                removeProgressDialog();
            } else if (data.code == 501 || data.code == 422) {

                // Codes 501 and 422 show the server text; any other code only hides the dialog,
                // with no message.
                removeProgressDialog();
                CustomToast.show(data.desc, 1);
            } else {
                requestError();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // errorCode 10000 gets its own message; any other code gets the generic server-exception
        // message.
        if (errorCode == 10000) {
            CustomToast.show(UIUtils.getString(R.string.app_is_not_exsit), 1);
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }
        // A failed registration unlocks the inputs and resets the timer, as a refused one does in
        // finalOnSucess.
        if (requestCode == FlagUtils.REGIST_FLAG) {
            // 恢复输入框并重置计时
            getFocus();
            btn_regist_send_vcode.resetTimer();
        } else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            // 请求失败,跳转到登陆界面
            Intent intent = new Intent(this, LoginActivity1.class);
            // After a failure in the login chain, the new username is passed to the login screen
            // under "username" before ActivityUtil.removeAll runs.
            intent.putExtra("username", mUsername);
            startActivity(intent);
            ActivityUtil.removeAll();
        }
    }

    @Override
    public void finalOnNetworkException(int whatAction) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        // Routes the same way as finalOnException, but always shows the single network-error
        // message.
        if (whatAction == FlagUtils.REGIST_FLAG) {
            // 恢复输入框并重置计时
            getFocus();
            btn_regist_send_vcode.resetTimer();
        } else if ((whatAction == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) ||
                (whatAction == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) ||
                (whatAction == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG)) {
            // 请求失败,跳转到登陆界面
            Intent intent = new Intent(this, LoginActivity1.class);
            // Same hand-off to the login screen as in finalOnException, carrying the username
            // captured at submit.
            intent.putExtra("username", mUsername);
            startActivity(intent);
            ActivityUtil.removeAll();
        }
    }

    /**
     * Only hides the progress dialog and shows nothing itself, so callers that want a message show
     * their own toast first.
     */
    public void requestError() {
        removeProgressDialog();

    }
}
