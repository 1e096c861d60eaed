/*
 * Screen for rebinding the signed-in user's email: the user types the current email, a new email
 * and a verification code. A tap on the send-code button checks both emails and asks the server
 * for a code. A tap on submit also checks the code and sends the change request. Checked inputs
 * are copied into the m* fields just before each request. The activity passes itself as the
 * network callback, so replies return to finalOnSucess, which picks a branch by loadWhat. On a
 * successful change the cached user's email is replaced and the screen closes; focus changes and
 * typing only restyle the fields and icons.
 */
package com.soltera.smartschool.student.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.edit.XEditText;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * One instance serves as click, focus and network-result listener, so every outcome of the two
 * requests is handled in the methods of this class.
 */
public class BindNewEmailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack {

    private TextView tv_repeat_bind_new_email_top_tip;  //顶部提示

    private XEditText et_repeat_bind_old_email;                         //旧邮箱
    private XEditText et_repeat_bind_new_email;                     //新邮箱
    private EditText et_repeat_bind_new_email_vcode;      //验证码

    private ImageView iv_repeat_bind_old_email;     //旧邮箱
    private ImageView iv_repeat_bind_new_email;           //新邮箱
    private ImageView iv_repeat_bind_new_email_vcode;          //验证码

    private Button btn_repeat_bind_new_email_submit;       //提交按钮
    private TimeButton btn_repeat_bind_new_email_send_vcode;       //获取验证码

    /**
     * Trimmed field values captured by dealSendCode or dealBindEmail right before a request;
     * requestSendVcode and requestSubmit read these fields, not the views.
     */
    private String mOldEmail;
    private String mNewEmail;
    private String mVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状体栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(BindNewEmailActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_new_email);
        // initViews must run first: initParams and initListeners dereference the view fields it
        // assigns and would throw a NullPointerException before they are set.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_repeat_bind_new_email_top_tip = (TextView) findViewById(R.id.tv_repeat_bind_new_email_top_tip);
        et_repeat_bind_old_email = (XEditText) findViewById(R.id.et_repeat_bind_old_email);
        et_repeat_bind_new_email = (XEditText) findViewById(R.id.et_repeat_bind_new_email);

        iv_repeat_bind_old_email = (ImageView) findViewById(R.id.iv_repeat_bind_old_email);
        iv_repeat_bind_new_email = (ImageView) findViewById(R.id.iv_repeat_bind_new_email);

        btn_repeat_bind_new_email_send_vcode = (TimeButton) findViewById(R.id.btn_repeat_bind_new_email_send_vcode);
        et_repeat_bind_new_email_vcode = (EditText) findViewById(R.id.et_repeat_bind_new_email_vcode);
        iv_repeat_bind_new_email_vcode = (ImageView) findViewById(R.id.iv_repeat_bind_new_email_vcode);

        btn_repeat_bind_new_email_submit = (Button) findViewById(R.id.btn_repeat_bind_new_email_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(getString(R.string.repeat_bind_email_title));
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // The tip is built from three parts: the before-string, the account's current email passed
        // through Utils.hideEmail, then the after-string.
        tv_repeat_bind_new_email_top_tip.setText(getString(R.string.repeat_bind_email_before_tip) + Utils.hideEmail(ssoUserBean.email) + getString(R.string.repeat_bind_email_after_tip));
        // The cursor starts in the old-email field; its focused icon and background are applied
        // later, at the end of initListeners.
        et_repeat_bind_old_email.requestFocus();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        btn_repeat_bind_new_email_send_vcode.setOnClickListener(this);
        btn_repeat_bind_new_email_submit.setOnClickListener(this);
        // All three fields get the same kind of watcher, and each watcher picks its handler by the
        // field's view id.
        setInputListener(et_repeat_bind_old_email);
        setInputListener(et_repeat_bind_new_email);
        setInputListener(et_repeat_bind_new_email_vcode);

        et_repeat_bind_old_email.setOnFocusChangeListener(this);
        et_repeat_bind_new_email.setOnFocusChangeListener(this);
        et_repeat_bind_new_email_vcode.setOnFocusChangeListener(this);
        // Focus was requested in initParams before this listener was attached, so no focus
        // callback fired then; calling it by hand gives the old-email field its focused style on
        // first display.
        onFocusChange(et_repeat_bind_old_email, et_repeat_bind_old_email.hasFocus());
    }


    /**
     * 　　输入框监听
     *
     * @param editText
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text puts the focus shape back on that field, which replaces a
                // red error shape left by a failed check. The typed text itself is not validated
                // here.
                String input = s.toString();
                switch (editText.getId()) {
                    case R.id.et_repeat_bind_old_email://邮箱
                        dealOldEmailInput(input);
                        break;
                    case R.id.et_repeat_bind_new_email://邮箱
                        dealEmailInput(input);
                        break;
                    case R.id.et_repeat_bind_new_email_vcode://验证码
                        dealCodeInput(input);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 　　处理旧邮箱输入
     *
     * @param input
     */
    private void dealOldEmailInput(String input) {
        EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 　　处理新邮箱输入
     *
     * @param input
     */
    private void dealEmailInput(String input) {
        EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理验证码的输入
     *
     * @param code
     */
    private void dealCodeInput(String code) {
        EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus a field's icon switches to its selected variant and its background to
        // the focus shape. On losing focus it goes back to the plain icon and the normal shape.
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.et_repeat_bind_new_email:
                if (hasFocus) {
                    iv_repeat_bind_new_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_normal_shape);//非输入状态
                }
                break;
            case R.id.et_repeat_bind_new_email_vcode:
                if (hasFocus) {
                    iv_repeat_bind_new_email_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_email_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_normal_shape);//非输入状态
                }
                break;
            case R.id.et_repeat_bind_old_email:
                if (hasFocus) {
                    iv_repeat_bind_old_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_old_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_normal_shape);//非输入状态
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click goes to BaseActivity first; only the send-code and submit ids are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_bind_new_email_send_vcode://发送验证码
                dealSendCode();
                break;
            case R.id.btn_repeat_bind_new_email_submit://提交
                dealBindEmail();
                break;
        }
    }

    /**
     * 　　处理绑定邮箱
     */
    private void dealBindEmail() {
        // Returns early when CommUtils.isFastDoubleClick reports a repeated tap.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        mOldEmail = et_repeat_bind_old_email.getText().toString().trim();
        mNewEmail = et_repeat_bind_new_email.getText().toString().trim();
        mVcode = et_repeat_bind_new_email_vcode.getText().toString().trim();
        // All three checks must pass before the request is sent. Otherwise only the first failing
        // field is flagged, in the order old email, new email, code. For example, with both emails
        // malformed, one format toast is shown and only the old-email field gets the error shape.
        if (Utils.isEmail(mOldEmail) && Utils.isEmail(mNewEmail) && Utils.isVcode(mVcode)) {//是邮箱
            requestSubmit();
        } else {
            if (!Utils.isEmail(mOldEmail)) {
                CustomToast.show(getString(R.string.email_style_error), 1);
                EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isEmail(mNewEmail)) {
                CustomToast.show(getString(R.string.email_style_error), 1);
                EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isVcode(mVcode)) {
                CustomToast.show(getString(R.string.vcode_style_error), 1);
                EditTextUtils.setBackground(et_repeat_bind_new_email_vcode, R.drawable.custom_editext_error_shape);
            }
        }
    }

    /**
     * 　　处理发送验证码
     */
    private void dealSendCode() {
        // Uses the same repeated-tap guard as dealBindEmail.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        mOldEmail = et_repeat_bind_old_email.getText().toString().trim();
        mNewEmail = et_repeat_bind_new_email.getText().toString().trim();
        // The code field is not needed yet. The two emails are checked in the same order as on
        // submit, and only the first bad one is flagged.
        if (Utils.isEmail(mOldEmail) && Utils.isEmail(mNewEmail)) {//是邮箱
            requestSendVcode();
        } else {
            if (!Utils.isEmail(mOldEmail)) {
                CustomToast.show(getString(R.string.email_style_error), 1);
                EditTextUtils.setBackground(et_repeat_bind_old_email, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isEmail(mNewEmail)) {
                CustomToast.show(getString(R.string.email_style_error), 1);
                EditTextUtils.setBackground(et_repeat_bind_new_email, R.drawable.custom_editext_error_shape);
            }
        }
    }

    /**
     * 　　请求发送验证码
     */
    private void requestSendVcode() {
        // finalOnSucess handles the send-code result under
        // FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG.
        RequestUtils.newBuilder(this)
                .requestResetEmailVcode(mOldEmail, mNewEmail);
    }

    /**
     * 　　请求提交修改邮箱
     */
    private void requestSubmit() {
        // Sends only the code and the new email; the old email checked in dealBindEmail is not
        // part of this request.
        RequestUtils.newBuilder(this)
                .requestResetEmail(mVcode, mNewEmail);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the send-code button's timer when the screen is destroyed.
        btn_repeat_bind_new_email_send_vcode.clearTimer();
    }

    /**
     * 　　处理网络可用的情况
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header's no-network tip once the base class reports a network is available.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * 　　处理没有网络的情况
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // Shows the header's no-network tip when the base class reports no network.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }


    @Override
    public void finalPreExecute(Request request, int loadWhat) {
        // Each request shows the progress dialog, and each result callback below removes it,
        // whatever the outcome.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int loadWhat) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + loadWhat);
        removeProgressDialog();

        // A code of 200 means the server accepted the request; only then does the send-code button
        // start its countdown of NetCons.TIME_COUNTDOWN. The server's desc text is shown as a
        // toast in both cases.
        if (loadWhat == FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG) {//发送验证码
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                btn_repeat_bind_new_email_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_repeat_bind_new_email_send_vcode.startTimer(btn_repeat_bind_new_email_send_vcode);
                CustomToast.show(baseBean.desc, 1);
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (loadWhat == FlagUtils.USER_BIND_EMAIL_FLAG) {//换绑
            // The send-code countdown is reset on any change result, success or not.
            btn_repeat_bind_new_email_send_vcode.resetTimer();
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.code == 200) {
                SsoUserBean user = SsoUserInfoContext.getSsoUserBean();
                // On success the server's data field becomes the cached user's email. It is
                // written back through SsoUserInfoContext before the screen finishes, so screens
                // that read the context later see the new address.
                user.email = baseBean.data;
                SsoUserInfoContext.setSsoUserBean(user);
                CustomToast.show(baseBean.desc, 1);
                finish();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        // A server error resets the send-code countdown, removes the dialog and shows a generic
        // server-exception toast.
        btn_repeat_bind_new_email_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
    }

    @Override
    public void finalOnNetworkException(int loadWhat) {
        LogUtil.d("main", "s获取配置:::" + loadWhat);
        // A network failure also resets the countdown and shows the network-error toast before
        // removing the dialog.
        btn_repeat_bind_new_email_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }
}
