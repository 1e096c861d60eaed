/*
 * Binds an email address to the signed-in account in two requests. dealSendCode checks the address
 * format and asks the server for a verification code; dealBindemail checks both the address and
 * the code before submitting them. Both requests report back through the FinalNetCallBack methods
 * and are told apart by requestCode. A successful send starts the TimeButton countdown, while a
 * successful bind stores the returned data as the SsoUserBean email and closes the screen. Focus
 * and text listeners keep each field's icon and background in step: a failed check sets the error
 * shape, and any typing restores the focus shape.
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
import android.widget.Toast;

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

public class FirstBindEmailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack {

    private XEditText et_bind_new_email;
    private ImageView iv_bind_new_email;
    private TimeButton btn_bind_new_email_send_vcode;
    private EditText et_bind_new_email_vcode;
    private ImageView iv_bind_new_email_vcode;
    private Button btn_bind_new_email_submit;
    /**
     * Holds the last trimmed address read by dealSendCode or dealBindemail. requestSendVcode sends
     * this member rather than a parameter, so it must be set before that call.
     */
    private String mNewemail;
    private String mVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_first_email);
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        et_bind_new_email = (XEditText) findViewById(R.id.et_bind_new_email);
        iv_bind_new_email = (ImageView) findViewById(R.id.iv_bind_new_email);
        btn_bind_new_email_send_vcode = (TimeButton) findViewById(R.id.btn_bind_new_email_send_vcode);
        et_bind_new_email_vcode = (EditText) findViewById(R.id.et_bind_new_email_vcode);
        iv_bind_new_email_vcode = (ImageView) findViewById(R.id.iv_bind_new_email_vcode);
        btn_bind_new_email_submit = (Button) findViewById(R.id.btn_bind_new_email_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(getString(R.string.bind_email_title));

        et_bind_new_email.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_bind_new_email_send_vcode.setOnClickListener(this);
        btn_bind_new_email_submit.setOnClickListener(this);

        // Typing in either field brings back the focus background, which clears any error shape
        // left by validation.
        setInputListener(et_bind_new_email);
        setInputListener(et_bind_new_email_vcode);

        et_bind_new_email.setOnFocusChangeListener(this);
        et_bind_new_email_vcode.setOnFocusChangeListener(this);
        // Applies the focus styling once at start-up. initParams requested focus on the email
        // field before this listener was attached, so the listener did not see that change.
        onFocusChange(et_bind_new_email, et_bind_new_email.hasFocus());
    }


    /**
     * One watcher class serves both fields and picks its handler by the id of the captured
     * editText.
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String changeString = s.toString();
                switch (editText.getId()) {
                    case R.id.et_bind_new_email://输入邮箱,监听其之间变化
                        dealemailInput(changeString);
                        break;
                    case R.id.et_bind_new_email_vcode://输入验证码,监听其之间变化
                        dealCodeInput(changeString);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 处理邮箱输入变化
     */
    private void dealemailInput(String changeString) {
        // Every edit restores the focus background, whatever the text now is.
        EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理验证码输入变化
     */
    private void dealCodeInput(String changeString) {
        EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
    }


    /**
     * 监听EditText是否获得焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon and background switch between their selected and normal forms. Losing focus
        // also replaces an error background with the normal one.
        switch (v.getId()) {
            case R.id.et_bind_new_email:
                if (hasFocus) {
                    iv_bind_new_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_new_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_bind_new_email_vcode:
                if (hasFocus) {
                    iv_bind_new_email_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_new_email_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_bind_new_email_send_vcode://发送验证码
                dealSendCode();
                break;
            case R.id.btn_bind_new_email_submit://提交
                dealBindemail();
                break;
        }
    }

    /**
     * 处理绑定邮箱
     */
    private void dealBindemail() {
        // Taps that CommUtils.isFastDoubleClick reports as too quick are dropped, so a double tap
        // sends one request.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        mNewemail = et_bind_new_email.getText().toString().trim();
        mVcode = et_bind_new_email_vcode.getText().toString().trim();

        //验证邮箱是否合法和验证码是否合法
        if (Utils.isEmail(mNewemail) && Utils.isVcode(mVcode)) {
            requestSubmit(mVcode, mNewemail);
        } else {
            if (!Utils.isEmail(mNewemail)) {
                CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_error_shape);
            } else if (!Utils.isVcode(mVcode)) {
                CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_bind_new_email_vcode, R.drawable.custom_editext_error_shape);
            }
        }

    }

    /**
     * 处理发送验证码
     */
    private void dealSendCode() {
        // Sending a code needs only a valid address; the code field is not read here.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mNewemail = et_bind_new_email.getText().toString().trim();
        if (Utils.isEmail(mNewemail)) {
            requestSendVcode();
        } else {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_bind_new_email, R.drawable.custom_editext_error_shape);
        }

    }

    /**
     * 请求发送验证码
     */
    private void requestSendVcode() {
        // Sends null as the first argument along with the checked address. finalOnSucess tells
        // this response apart from the bind response by requestCode.
        RequestUtils.newBuilder(this).requestResetEmailVcode(null, mNewemail);
    }

    /**
     * 请求提交
     */
    private void requestSubmit(String mVcode, String mNewemail) {
        // These parameters shadow the fields of the same names, but dealBindemail passes the field
        // values, so they match.
        RequestUtils.newBuilder(this).requestResetEmail(mVcode, mNewemail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定时
        btn_bind_new_email_send_vcode.clearTimer();
    }

    /**
     * 当网络连接了
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * 当网络没连接
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        //展示
        showProgressDialog(null);

    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {

        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();

        // A request code other than the two handled here only closes the progress dialog.
        if (requestCode == FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG) {
            //表示发送邮箱验证码
            BaseBean baseBean = (BaseBean) response;
            if (baseBean.code == 200) {
                // The countdown starts only after the server accepts the send, so a rejected send
                // leaves the button usable right away.
                btn_bind_new_email_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_bind_new_email_send_vcode.startTimer(btn_bind_new_email_send_vcode);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.USER_BIND_EMAIL_FLAG) {
            //表示重置邮箱
            btn_bind_new_email_send_vcode.resetTimer();
            // The countdown was reset just above for any bind response. On code 200, baseBean.data
            // becomes the stored email.
            BaseBean baseBean = (BaseBean) response;
            if (baseBean.code == 200) {
                // Needs a stored SSO user. Its email is replaced, the bean is saved back through
                // setSsoUserBean, and the screen finishes.
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                ssoUserBean.email = baseBean.data;
                SsoUserInfoContext.setSsoUserBean(ssoUserBean);
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                finish();
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {

        LogUtil.d("main", "s获取配置:::" + requestCode);
        // Both failure callbacks reset the countdown whichever request failed, so the send button
        // can be used again.
        btn_bind_new_email_send_vcode.resetTimer();

        //关闭
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {

        LogUtil.d("main", "s获取配置:::" + requestCode);
        btn_bind_new_email_send_vcode.resetTimer();
        //关闭
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }


}
