/*
 * Lets a signed-in user move their account to a new phone number in two server round trips: first
 * request a verification code for the old and new numbers, then submit that code with the new
 * number. Both requests go through RequestUtils with this activity as the callback, so every
 * result comes back into the final* methods, which tell the two apart by actionId. Field
 * backgrounds and icons are driven by three sources that overwrite each other: focus changes, text
 * changes and failed validation on a button press. The countdown on the send-code button is
 * started by a successful code request, reset by a submit reply or any failure, and cleared on
 * destroy.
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

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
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

public class BindNewPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,FinalNetCallBack {
    /**
     * Filled once in initParams from the cached SSO user's phone, passed through Utils.hidePhone
     * and wrapped in the before and after tip strings.
     */
    private TextView tv_repeat_bind_new_phone_top_tip;//显示当前绑定的手机号（隐藏中间位）
    private EditText et_repeat_bind_old_phone;
    private EditText et_repeat_bind_new_phone;
    private ImageView iv_repeat_bind_old_phone;
    private ImageView iv_repeat_bind_new_phone;
    private TimeButton btn_repeat_bind_new_phone_send_vcode;
    private EditText et_repeat_bind_new_phone_vcode;
    private ImageView iv_repeat_bind_new_phone_vcode;
    private Button btn_repeat_bind_new_phone_submit;//提交
    /**
     * These three hold the trimmed field text as of the last button press; the request methods
     * reread the fields instead of using them.
     */
    private String mOldPhone;
    private String mNewPhone;
    private String mVcode;
    @Override
    protected void initViews() {
        // The base class is called first; tv_center_title and ll_header_net_state_tip, used below,
        // are inherited from it.
        super.initViews();
        tv_repeat_bind_new_phone_top_tip = (TextView) findViewById(R.id.tv_repeat_bind_new_phone_top_tip);
        et_repeat_bind_old_phone = (EditText) findViewById(R.id.et_repeat_bind_old_phone);
        et_repeat_bind_new_phone = (EditText) findViewById(R.id.et_repeat_bind_new_phone);
        iv_repeat_bind_old_phone = (ImageView) findViewById(R.id.iv_repeat_bind_old_phone);
        iv_repeat_bind_new_phone = (ImageView) findViewById(R.id.iv_repeat_bind_new_phone);
        btn_repeat_bind_new_phone_send_vcode = (TimeButton) findViewById(R.id.btn_repeat_bind_new_phone_send_vcode);
        et_repeat_bind_new_phone_vcode = (EditText) findViewById(R.id.et_repeat_bind_new_phone_vcode);
        iv_repeat_bind_new_phone_vcode = (ImageView) findViewById(R.id.iv_repeat_bind_new_phone_vcode);
        btn_repeat_bind_new_phone_submit = (Button) findViewById(R.id.btn_repeat_bind_new_phone_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(getString(R.string.repeat_bind_phone_title));
        // Needs a cached SSO user, since its phone is read straight away to build the tip.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        tv_repeat_bind_new_phone_top_tip.setText(getString(R.string.repeat_bind_phone_before_tip)+Utils.hidePhone(ssoUserBean.phone)+getString(R.string.repeat_bind_phone_after_tip));
        // Focus is requested here, before initListeners registers the focus listener, so that
        // listener never sees this change.
        et_repeat_bind_old_phone.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_repeat_bind_new_phone_send_vcode.setOnClickListener(this);
        btn_repeat_bind_new_phone_submit.setOnClickListener(this);
        setInputListener(et_repeat_bind_old_phone);
        setInputListener(et_repeat_bind_new_phone);
        setInputListener(et_repeat_bind_new_phone_vcode);
        et_repeat_bind_old_phone.setOnFocusChangeListener(this);
        et_repeat_bind_new_phone.setOnFocusChangeListener(this);
        et_repeat_bind_new_phone_vcode.setOnFocusChangeListener(this);
        // Runs the focus handler by hand so the old-phone icon and background match the focus
        // given in initParams, which happened before the listener existed.
        onFocusChange(et_repeat_bind_old_phone, et_repeat_bind_old_phone.hasFocus());
    }

    /**
     * One watcher per field, each switching on the field's id, so a field added later needs both a
     * call in initListeners and a case here.
     */
    public void setInputListener(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input=s.toString();

                // Any edit sends the field back to the focus shape, which clears a red error shape
                // left by a failed validation.
                switch (editText.getId()) {
                    case R.id.et_repeat_bind_old_phone:
                        dealOldPhoneInput(input);
                        break;
                    case R.id.et_repeat_bind_new_phone:
                        dealPhoneInput(input);
                        break;
                    case R.id.et_repeat_bind_new_phone_vcode:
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
     * The typed text is not used; only the background changes.
     */
    private void dealOldPhoneInput(String input) {
        EditTextUtils.setBackground(et_repeat_bind_old_phone,R.drawable.custom_editext_focus_shape);
    }

    private void dealPhoneInput(String input) {
        EditTextUtils.setBackground(et_repeat_bind_new_phone,R.drawable.custom_editext_focus_shape);
    }

    private void dealCodeInput(String input) {
        EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode,R.drawable.custom_editext_focus_shape);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field toggles its own icon and background: selected icon and focus shape on gaining
        // focus, plain icon and normal shape on losing it. Losing focus therefore also replaces an
        // error shape with the normal one.
        switch (v.getId()) {
            case R.id.et_repeat_bind_new_phone:
                if (hasFocus) {
                    iv_repeat_bind_new_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone,R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone,R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_repeat_bind_new_phone_vcode:
                if (hasFocus) {
                    iv_repeat_bind_new_phone_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode,R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_new_phone_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode,R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_repeat_bind_old_phone:
                if (hasFocus) {
                    iv_repeat_bind_old_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_repeat_bind_old_phone,R.drawable.custom_editext_focus_shape);
                } else {
                    iv_repeat_bind_old_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_repeat_bind_old_phone,R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, so clicks it handles, such as header views, still
        // work here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_bind_new_phone_send_vcode:
                dealSendCode();
                break;
            case R.id.btn_repeat_bind_new_phone_submit:
                dealBindPhone();
                break;
        }
    }

    private void dealBindPhone() {
        // A second tap that counts as a fast double click is dropped, so one tap sends at most one
        // submit.
        if(CommUtils.isFastDoubleClick()) return;

        mOldPhone = et_repeat_bind_old_phone.getText().toString().trim();
        mNewPhone = et_repeat_bind_new_phone.getText().toString().trim();
        mVcode = et_repeat_bind_new_phone_vcode.getText().toString().trim();
        // Checks run in order old phone, new phone, code, and only the first failure is flagged.
        // For example, with a valid old phone, an invalid new phone and an empty code, only the
        // new-phone field turns red with the phone format toast. The code is checked only once
        // both phones pass.
        if (Utils.isMobile(mOldPhone) && Utils.isMobile(mNewPhone) && Utils.isVcode(mVcode)) {
            requestSubmit();
        } else if (!Utils.isMobile(mOldPhone)){
            CustomToast.show(getString(R.string.phone_style_error), 1);
            EditTextUtils.setBackground(et_repeat_bind_old_phone,R.drawable.custom_editext_error_shape);
        }else if (!Utils.isMobile(mNewPhone)){
            CustomToast.show(getString(R.string.phone_style_error), 1);
            EditTextUtils.setBackground(et_repeat_bind_new_phone,R.drawable.custom_editext_error_shape);
        }else if (!Utils.isVcode(mVcode)){
            CustomToast.show(getString(R.string.vcode_style_error), 1);
            EditTextUtils.setBackground(et_repeat_bind_new_phone_vcode,R.drawable.custom_editext_error_shape);
        }
    }

    private void dealSendCode() {
        // Same double-click guard as submit, so one tap sends at most one code request.
        if(CommUtils.isFastDoubleClick()) return;
        mOldPhone = et_repeat_bind_old_phone.getText().toString().trim();
        mNewPhone = et_repeat_bind_new_phone.getText().toString().trim();
        // The code is not needed yet; only the two phone numbers are validated, old phone first.
        if (Utils.isMobile(mOldPhone) && Utils.isMobile(mNewPhone)) {
            requestSendVcode();
        } else if (!Utils.isMobile(mOldPhone)){
            CustomToast.show(getString(R.string.phone_style_error), 1);
            EditTextUtils.setBackground(et_repeat_bind_old_phone,R.drawable.custom_editext_error_shape);
        }else if (!Utils.isMobile(mNewPhone)){
            CustomToast.show(getString(R.string.phone_style_error), 1);
            EditTextUtils.setBackground(et_repeat_bind_new_phone,R.drawable.custom_editext_error_shape);
        }
    }

    private void requestSendVcode() {
        // The user id comes from the cached user-id context, not from the SSO user used for the
        // top tip.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String oldPhone=et_repeat_bind_old_phone.getText().toString().trim();
        String phone= et_repeat_bind_new_phone.getText().toString().trim();
        // Sends the old phone, the new phone and the user id; the reply arrives in finalOnSucess
        // under the reset-phone-vcode action id.
        RequestUtils.newBuilder(this).requestResetPhoneVcode(oldPhone,phone,userBean.userId);
    }

    private void requestSubmit() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        String phone= et_repeat_bind_new_phone.getText().toString().trim();
        String vcode=et_repeat_bind_new_phone_vcode.getText().toString().trim();
        // Argument order is code, new phone, user id; the old phone is not part of the submit
        // request.
        RequestUtils.newBuilder(this).requestResetPhone(vcode,phone,userBean.userId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the button's timer does not keep running after the activity is
        // gone.
        btn_repeat_bind_new_phone_send_vcode.clearTimer();
    }
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header no-network banner once the base class reports a connection again.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is colored before the layout is set.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_new_phone);
        // Order matters: views must be found before initParams writes to them and before
        // initListeners attaches to them.
        initViews();
        initParams();
        initListeners();
    }
    @Override
    public void finalPreExecute(Request request, int actionId) {
        // Shows the progress dialog for both request types; each result callback below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int actionId) {
        LogUtil.d("main","成功。。。。。。。。。。。"+actionId);
        removeProgressDialog();
        // 7: 获取换绑验证码, 9: 提交换绑
        if (actionId==FlagUtils.RESET_PHONE_VCODE_FLAG) {
            BaseBean baseBean=(BaseBean)result;
            // Only a 200 code starts the countdown, so a rejected request leaves the button usable
            // at once; the server's desc is shown either way.
            if (baseBean.code == 200) {
                VcodeBean vcodeBean = JSON.parseObject(baseBean.data,VcodeBean.class);
                btn_repeat_bind_new_phone_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                // The button is passed to its own startTimer, with NetCons.TIME_COUNTDOWN set as
                // the length just before.
                btn_repeat_bind_new_phone_send_vcode.startTimer(btn_repeat_bind_new_phone_send_vcode);
                CustomToast.show(baseBean.desc,1);
            } else {
                CustomToast.show(baseBean.desc,1);
            }
        } else if(actionId==FlagUtils.RESET_PHONE_FLAG){
            // Any submit reply, success or not, resets the countdown so a new code can be
            // requested.
            btn_repeat_bind_new_phone_send_vcode.resetTimer();
            BaseBean baseBean=(BaseBean)result;
            if (baseBean.code==200) {
                SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
                // The reply's data string is taken as the new phone and written back to the cached
                // SSO user, so later screens show the new number; the activity then closes.
                ssoUserBean.phone=baseBean.data;
                SsoUserInfoContext.setSsoUserBean(ssoUserBean);
                CustomToast.show(baseBean.desc,1);
                finish();
            } else {
                CustomToast.show(baseBean.desc,1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        // A server error also resets the countdown and always shows the generic server-exception
        // toast instead of any server message.
        btn_repeat_bind_new_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
    }

    @Override
    public void finalOnNetworkException(int actionId) {
        LogUtil.d("main", "s获取配置:::" + actionId);
        // A network failure resets the countdown and shows the net-error toast; the dialog is
        // removed last here, after the toast.
        btn_repeat_bind_new_phone_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }
}
