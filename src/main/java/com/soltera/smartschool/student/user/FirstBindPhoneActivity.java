/*
 * Lets the user bind a phone number to the signed-in account by requesting an SMS code and then
 * submitting the number with that code. onCreate runs initViews, initParams and initListeners in
 * that order. Clicks go through onClick to dealSendCode or dealBindPhone, which read the inputs
 * into mPhone and mVcode and start requests keyed by the cached userId. Replies come back through
 * the FinalNetCallBack methods and are told apart by request id. A successful code request starts
 * the TimeButton countdown, and a successful bind writes the returned phone into the cached SSO
 * user and closes the screen.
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

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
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

/**
 * 首次绑定手机号
 */
public class FirstBindPhoneActivity extends BaseActivity implements View.OnClickListener , View.OnFocusChangeListener, FinalNetCallBack {
    private EditText et_bind_new_phone;//新手机号
    private ImageView iv_bind_new_phone;
    private TimeButton btn_bind_new_phone_send_vcode;
    private EditText et_bind_new_phone_vcode;//验证码
    private ImageView iv_bind_new_phone_vcode;
    private Button btn_bind_new_phone_submit;//提交
    private String mPhone;
    private String mVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_bind_first_phone);
        // initViews must come first because initParams and initListeners dereference the fields it
        // fills; reordering would throw NullPointerException.
        initViews();
        initParams();
        initListeners();
    }
    @Override
    protected void initViews() {
        super.initViews();
        et_bind_new_phone = findViewById(R.id.et_bind_new_phone);
        iv_bind_new_phone = findViewById(R.id.iv_bind_new_phone);
        btn_bind_new_phone_send_vcode = findViewById(R.id.btn_bind_new_phone_send_vcode);
        et_bind_new_phone_vcode = findViewById(R.id.et_bind_new_phone_vcode);
        iv_bind_new_phone_vcode = findViewById(R.id.iv_bind_new_phone_vcode);
        btn_bind_new_phone_submit = findViewById(R.id.btn_bind_new_phone_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(getString(R.string.bind_phone_title));
        // Focus is requested before the focus listener exists, so this change does not reach
        // onFocusChange by itself.
        et_bind_new_phone.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_bind_new_phone_send_vcode.setOnClickListener(this);
        btn_bind_new_phone_submit.setOnClickListener(this);

        setInputListener(et_bind_new_phone);
        setInputListener(et_bind_new_phone_vcode);

        et_bind_new_phone.setOnFocusChangeListener(this);
        et_bind_new_phone_vcode.setOnFocusChangeListener(this);
        // Replays the current focus state by hand so the phone icon and background match the focus
        // given in initParams.
        onFocusChange(et_bind_new_phone, et_bind_new_phone.hasFocus());
    }

    /**
     * 设置输入监听
     */
    public void setInputListener(final EditText editText) {
        // Any edit resets the field's background to the focused shape, which clears the red error
        // shape dealBindPhone sets after a failed check.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String currentValue = s.toString();
                switch (editText.getId()){
                    case R.id.et_bind_new_phone://手机
                        dealPhoneInput(currentValue);
                        break;
                    case R.id.et_bind_new_phone_vcode://验证码
                        dealCodeInput(currentValue);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 手机输入处理
     */
    private void dealPhoneInput(String str){
        // Restores the focused look on every keystroke whatever the content, so an error mark
        // lasts only until the user types.
        EditTextUtils.setBackground(et_bind_new_phone,R.drawable.custom_editext_focus_shape);
    }
    /**
     * 验证码输入处理
     */
    private void dealCodeInput(String str){
        EditTextUtils.setBackground(et_bind_new_phone_vcode,R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each field swaps between a selected and plain icon and between focused and normal
        // backgrounds; views with other ids are ignored.
        switch (view.getId()){
            case R.id.et_bind_new_phone://手机号码
                if(hasFocus){
                    iv_bind_new_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_bind_new_phone,R.drawable.custom_editext_focus_shape);
                }else{
                    iv_bind_new_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_bind_new_phone,R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_bind_new_phone_vcode://验证码
                if(hasFocus){
                    iv_bind_new_phone_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_bind_new_phone_vcode,R.drawable.custom_editext_focus_shape);
                }else{
                    iv_bind_new_phone_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_bind_new_phone_vcode,R.drawable.custom_editext_normal_shape);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then only the two buttons registered in
        // initListeners are dispatched here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_bind_new_phone_send_vcode://发送验证码
               dealSendCode();
                break;
            case R.id.btn_bind_new_phone_submit://提交
                dealBindPhone();
                break;
        }
    }

    /**
     * 提交绑定手机号
     */
    private void dealBindPhone() {
        // Rapid repeat taps are dropped so one tap cannot send the bind request twice.
        if(CommUtils.isFastDoubleClick())return;

        mPhone = et_bind_new_phone.getText().toString().trim();
        mVcode = et_bind_new_phone_vcode.getText().toString().trim();
        boolean mobileFlag = Utils.isMobile(mPhone);
        boolean vcodeFlag = Utils.isVcode(mVcode);

        // The request is sent only when both checks pass. If both fail, only the phone error is
        // shown because of the early return; for example, a valid number with a bad code reaches
        // the second check and marks just the code field red.
        if(mobileFlag && vcodeFlag){
            requestSubmit(mVcode,mPhone);
        }else{
            if(!mobileFlag){
                CustomToast.show(getString(R.string.phone_style_error),1);
                EditTextUtils.setBackground(et_bind_new_phone,R.drawable.custom_editext_error_shape);
                return;
            }
            if(!vcodeFlag){
                CustomToast.show(getString(R.string.vcode_style_error),1);
                EditTextUtils.setBackground(et_bind_new_phone_vcode,R.drawable.custom_editext_error_shape);
                return;
            }
        }
    }

    /**
     * 发送验证码
     */
    private void dealSendCode() {
        if(CommUtils.isFastDoubleClick())return;
        // Unlike submit, the number is not checked with isMobile here; it is stored in mPhone and
        // sent trimmed as typed.
        mPhone = et_bind_new_phone.getText().toString().trim();
        requestSendVcode();
    }
    /**
     * 发送验证码
     */
    private void requestSendVcode() {
        UserIdInfoBean mUserBean = UserIdInfoContext.getUserBean();
        // The builder is given this activity, which implements FinalNetCallBack, so the reply
        // lands in finalOnSucess or one of the exception callbacks.
        RequestUtils.newBuilder(this).requestResetPhoneVcode(null,mPhone,mUserBean.userId);
    }
    /**
     * 提交绑定手机号
     * @param code 验证码
     * @param phone 手机号
     */
    private void requestSubmit(String code, String phone) {
        UserIdInfoBean mUserBean = UserIdInfoContext.getUserBean();
        RequestUtils.newBuilder(this).requestResetPhone(code,phone,mUserBean.userId);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the TimeButton's timer does not keep running after the screen is
        // gone.
        btn_bind_new_phone_send_vcode.clearTimer();
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {
        // Every request shows the progress dialog; each callback path below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int requestId) {
        LogUtil.d("main","成功。。。。。。。。。。。"+requestId);
        removeProgressDialog();
        // Both replies are cast to BaseBean, and code 200 alone counts as success.
        if(requestId == FlagUtils.RESET_PHONE_VCODE_FLAG){//发送验证码返回
            BaseBean baseBean = (BaseBean) response;
            if(baseBean.code == 200){//成功
                // Starts the resend countdown only after the server accepts the code request, so a
                // rejected request leaves the button usable at once.
                btn_bind_new_phone_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_bind_new_phone_send_vcode.startTimer(btn_bind_new_phone_send_vcode);
                CustomToast.show(baseBean.desc,1);
            }else{
                // String concatenation turns a null desc into the text null instead of passing
                // null to the toast.
                CustomToast.show(""+baseBean.desc,1);
            }
        }else if(requestId == FlagUtils.RESET_PHONE_FLAG){//绑定新手机号
           // The countdown is reset on any bind reply, so the user can request a new code whether
           // the bind succeeded or failed.
           btn_bind_new_phone_send_vcode.resetTimer();
           BaseBean baseBean = (BaseBean) response;
            if(baseBean.code == 200){//成功
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                // The server's data field is taken as the bound number and written back into the
                // shared SSO user before the screen closes.
                ssoUserBean.phone = baseBean.data;
                SsoUserInfoContext.setSsoUserBean(ssoUserBean);
                CustomToast.show(baseBean.desc,1);
                finish();
            }else{
                CustomToast.show(baseBean.desc,1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Resetting the timer lets the user request a code again at once after a failed request.
        btn_bind_new_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        // A network failure takes the same path as a server exception, with only the toast text
        // different.
        btn_bind_new_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error),1);
    }

}
