/*
 * Runs the first account-activation step: it shows the student's campus, class and name, then
 * checks a phone number and SMS code and binds that phone to the account. The input comes from the
 * launching Intent ("bean", "school_number", "username", "pass") and the saved login type. Every
 * request goes through RequestUtils with this activity as its FinalNetCallBack, and finalOnSucess
 * routes each reply by request code. The chain is: send code, reset phone, then either a
 * repeat-bind dialog or the ticket requests and login check. When the check succeeds, the account
 * data is saved and the flow moves on to ActivateActivity2.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

/**
 * 账号激活第一步：验证用户信息且绑定手机号
 */
public class ActivateActivity1 extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        FinalNetCallBack {
    private TextView tv_activate_userinfo_tip;
    private TextView tv_activate_tip_one_desc;
    private EditText et_activate_phone;
    private EditText et_activate_phone_vcode;
    private ImageView iv_activate_phone;
    private ImageView iv_activate_phone_vcode;
    private Button btn_activate_phone_submit;
    private TimeButton btn_activate_phone_send_vcode;
    private TextView tv_activate_phone_cancel;
    /**
     * Login screen selector read from preferences in initParams; skipLogin maps 0, 1 and 2 to
     * LoginActivity1, 2 and 3.
     */
    private int mType;
    private String mNewPhone;
    private String mVcode;
    private String mSchoolNumber;
    private String mUsername;
    private String mPassword;
    /**
     * Parsed from the send-code reply and left null until a code has been sent; the
     * RESET_PHONE_FLAG branch uses its ssoUserId to choose between the ticket chain and the
     * repeat-bind dialog.
     */
    private VcodeBean mVcodeBean;
    private LoginUserInfoBean loginUserInfoBean;
    private String mLoginId;
    /**
     * Account bean unwrapped from the Intent's LoginUserInfoBean; its userId goes into the
     * send-code and reset-phone requests, and the same object is forwarded to ActivateActivity2.
     */
    private UserIdInfoBean userIdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate1);
        initViews();
        // initParams must run after initViews because it writes into the text views found there.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        tv_activate_userinfo_tip = findViewById(R.id.tv_activate_userinfo_tip);
        tv_activate_tip_one_desc = findViewById(R.id.tv_activate_tip_one_desc);
        et_activate_phone = findViewById(R.id.et_activate_phone);
        et_activate_phone_vcode = findViewById(R.id.et_activate_phone_vcode);
        iv_activate_phone = findViewById(R.id.iv_activate_phone);
        iv_activate_phone_vcode = findViewById(R.id.iv_activate_phone_vcode);
        btn_activate_phone_send_vcode = findViewById(R.id.btn_activate_phone_send_vcode);
        btn_activate_phone_submit = findViewById(R.id.btn_activate_phone_submit);
        tv_activate_phone_cancel = findViewById(R.id.tv_activate_phone_cancel);
    }

    /**
     * Reads the Intent extras without null checks, so this screen expects a "bean" extra whose
     * userInfo is set; the user tip is filled only when both classes and userInfo are present.
     */
    @Override
    protected void initParams() {
        //设置用户已经存在
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);

        Intent intent = getIntent();
        // Defaults to 0 when nothing is stored, which sends Cancel back to LoginActivity1.
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
        mSchoolNumber = intent.getStringExtra("school_number");
        mUsername = intent.getStringExtra("username");
        mPassword = intent.getStringExtra("pass");
        loginUserInfoBean = (LoginUserInfoBean) getIntent().getSerializableExtra("bean");
        userIdInfoBean = loginUserInfoBean.userInfo;
        mLoginId = loginUserInfoBean.loginId;
        StudentInfoBean classes = userIdInfoBean.classes;
        UserInfoBean userInfo = userIdInfoBean.userInfo;
        // Builds a three-line tip, e.g. prefix + campusName, then majorName + className, then
        // realName + suffix; if either bean is null the layout's default text stays.
        if (classes != null && userInfo != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(UIUtils.getString(R.string.activate_userinfo_before))
                    .append(classes.campusName)
                    .append("\n").append(classes.majorName).append(classes.className)
                    .append("\n").append(userInfo.realName)
                    .append(UIUtils.getString(R.string.activate_userinfo_end));
            tv_activate_userinfo_tip.setText(stringBuilder.toString());
        }

        String tipDesc = UIUtils.getString(R.string.activate_tip_one_desc);
        SpannableString spannableString = new SpannableString(tipDesc);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.comm_green));
        // Colors the tip from character offset 18 to the end with comm_green; the string resource
        // must be at least 18 characters long for this range to be valid.
        spannableString.setSpan(colorSpan,18,tipDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_activate_tip_one_desc.setText(spannableString);
    }

    @Override
    protected void initListeners() {
        btn_activate_phone_send_vcode.setOnClickListener(this);
        btn_activate_phone_submit.setOnClickListener(this);
        tv_activate_phone_cancel.setOnClickListener(this);
        setInputListener(et_activate_phone);
        setInputListener(et_activate_phone_vcode);
        et_activate_phone.setOnFocusChangeListener(this);
        et_activate_phone_vcode.setOnFocusChangeListener(this);
    }

    /**
     * 为输入框安装监听器
     * @param editText
     */
    public void setInputListener(final EditText editText) {
        // One watcher per field; the switch on the view id sends each keystroke to the handler for
        // that field, so any error background set by a failed validation returns to the focus
        // style as soon as the user types again.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Only the two ids registered in initListeners reach here; any other id is
                // ignored.
                switch (editText.getId()) {
                    case R.id.et_activate_phone:
                        dealPhoneInput(input);
                        break;
                    case R.id.et_activate_phone_vcode:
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
     * 处理手机号输入框
     */
    private void dealPhoneInput(String input) {
        // The input text is unused; typing only restores the focus background after an error
        // shape.
        EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_focus_shape);
    }

    private void dealCodeInput(String input) {
        EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Swaps the icon and background so that only the focused field looks active; losing focus
        // always resets to the normal shape, including after an error.
        switch (v.getId()) {
            case R.id.et_activate_phone:
                if(hasFocus) {
                    iv_activate_phone.setImageResource(R.mipmap.input_phone_icon_select);
                    EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_phone.setImageResource(R.mipmap.input_phone_icon);
                    EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_normal_shape);

                }
                break;
            case R.id.et_activate_phone_vcode:
                if(hasFocus) {
                    iv_activate_phone_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_phone_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_normal_shape);

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The super call runs first so BaseActivity can handle its own views before the three
        // buttons here are dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_activate_phone_send_vcode:
                dealSendCode();
                break;
            case R.id.btn_activate_phone_submit:
                dealBindPhone();
                break;
            case R.id.tv_activate_phone_cancel:
                dealCancel();
                break;
        }
    }

    //处理退出按钮
    private void dealCancel() {
        // A rapid second tap is dropped, so two login screens cannot be started at once.
        boolean fastDoubleClick = CommUtils.isFastDoubleClick();
        if(fastDoubleClick) {
            return;
        }

        skipLogin();
    }

    private void skipLogin() {
        Intent intent = null;
        // Chooses the login screen by the stored type, then finishes this activity so back does
        // not return to activation.
        if(mType == 0) {
            intent = new Intent(ActivateActivity1.this, LoginActivity1.class);
        } else if(mType == 1) {
            intent = new Intent(ActivateActivity1.this, LoginActivity2.class);
        }
        else if(mType == 2) {
            intent = new Intent(this, LoginActivity3.class);
        }
        startActivity(intent);
        finish();
    }

    //处理绑定手机
    private void dealBindPhone() {
        boolean fastDoubleClick = CommUtils.isFastDoubleClick();
        if(fastDoubleClick) {
            return;
        }

        // Trimmed values are stored in fields; mNewPhone is later shown in the repeat-bind dialog
        // and passed to ActivateActivity2.
        mNewPhone = et_activate_phone.getText().toString().trim();
        mVcode = et_activate_phone_vcode.getText().toString().trim();
        //验证手机验证码合法性
        if(Utils.isMobile(mNewPhone) && Utils.isVcode(mVcode)) {
            //请求绑定手机
            requestSubmit();
        } else {
            // Only the first invalid field is reported: a bad phone hides any code error until the
            // phone is valid.
            if(!Utils.isMobile(mNewPhone)) {
                CustomToast.show(getString(R.string.phone_style_error), 1);
                EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_error_shape);
            } else if(!Utils.isVcode(mVcode)) {
                CustomToast.show(getString(R.string.vcode_style_error), 1);
                EditTextUtils.setBackground(et_activate_phone_vcode, R.drawable.custom_editext_error_shape);
            }
        }
    }

    //处理发送验证码
    private void dealSendCode() {
        boolean fastDoubleClick = CommUtils.isFastDoubleClick();
        if(fastDoubleClick) {
            return;
        }
        // Re-reads the phone on every send, so a changed number gets a fresh code request for the
        // new value.
        mNewPhone = et_activate_phone.getText().toString().trim();
        //验证手机号
        if(Utils.isMobile(mNewPhone)) {
            requestSendVcode();
        } else {
            CustomToast.show(getString(R.string.phone_style_error), 1);
            EditTextUtils.setBackground(et_activate_phone, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * The reply arrives in finalOnSucess under LOGIN_BIND_PHONE_SEND_CODE_FLAG, and the countdown
     * starts only there.
     */
    private void requestSendVcode() {
        //发送手机验证码
        RequestUtils.newBuilder(this).requestLoginBindPhoneVcode(null, mNewPhone, userIdInfoBean.userId);
    }

    /**
     * Reads the fields again instead of using mNewPhone and mVcode; they hold the same trimmed
     * text because dealBindPhone has just set them. The reply comes back as RESET_PHONE_FLAG.
     */
    private void requestSubmit() {
        //处理发送绑定请求-校园系统
        String phone = et_activate_phone.getText().toString().trim();
        String vcode = et_activate_phone_vcode.getText().toString().trim();
        RequestUtils.newBuilder(this).requestResetPhone(vcode, phone, userIdInfoBean.userId);
    }

    /**
     * First step of the ticket chain; it is also re-sent when the ticket reply has code 302.
     */
    private void requestGetLoginTicketZhihui() {
        //登录智慧校园
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }

    /**
     * Sends the login ticket together with mLoginId and the password from the Intent to obtain a
     * service ticket.
     */
    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
        //获取智慧校园服务票据
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mLoginId, mPassword);
    }

    /**
     * The ticket string is taken directly from the data field of the previous reply.
     */
    private void requestCheckLoginZhiHui(String ticket) {
        //请求登录智慧校园
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(ticket);
    }

    /**
     * Clears the countdown so it does not keep updating the button after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除定时器
        btn_activate_phone_send_vcode.clearTimer();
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


    /**
     * Shows the progress dialog before every request. finalOnSucess removes it when the flow stops
     * or the screen changes, and leaves it up while the next ticket request is sent.
     */
    @Override
    public void finalPreExecute(Request request, int nRequestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int nRequestCode) {
        LogUtil.d("main","成功。。。。。。。。。。。" + nRequestCode);
        BaseBean baseBean = (BaseBean) result;
        // Each branch matches a request code set by the RequestUtils method that sent it; codes
        // not listed here are ignored.
        if(nRequestCode == FlagUtils.LOGIN_BIND_PHONE_SEND_CODE_FLAG) {
            //发送验证码响应
            removeProgressDialog();
            // Both 200 and 2342 start the countdown and show the server message; any other code
            // only shows the message, so the button stays available.
            if(baseBean.code == 200
            || baseBean.code == 2342) {
                //发送成功::记录参数
                mVcodeBean = JSON.parseObject(baseBean.data, VcodeBean.class);
                // Sets the countdown length from NetCons.TIME_COUNTDOWN, then starts it on the
                // same button.
                btn_activate_phone_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_activate_phone_send_vcode.startTimer(btn_activate_phone_send_vcode);
                CustomToast.show(baseBean.desc, 1);
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if(nRequestCode == FlagUtils.RESET_PHONE_FLAG) {
            //绑定手机响应
            //重置按钮状态
            btn_activate_phone_send_vcode.resetTimer();
            // The countdown is reset whatever the result, so a new code can be requested right
            // away. On 200 with no ssoUserId from the send-code reply, the ticket chain begins;
            // with a non-empty ssoUserId the dialog sends the user back to login instead.
            if(baseBean.code == 200) {
                //重置手机成功逻辑
                if(mVcodeBean == null || TextUtils.isEmpty(mVcodeBean.ssoUserId)) {
                    requestGetLoginTicketZhihui();
                } else {
                    removeProgressDialog();
                    showRepeatBindFinishDialog();
                }
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if(nRequestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
            // 301 carries a login ticket (go to the service ticket), 200 carries the final ticket
            // (go straight to the check), and 302 sends the ticket request again. There is no
            // retry limit, so repeated 302 replies keep repeating the request.
            if(baseBean.code == 301) {
                //登录票据获取成功--》请求服务票据
                LoginTicketBean loginTicketBean = JSON.parseObject(baseBean.data, LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);
            } else if(baseBean.code == 200) {
                //请求ticket成功解析得到最终ticket
                requestCheckLoginZhiHui(baseBean.data);
            } else if(baseBean.code == 302) {
                //再次重新获取登录票据
                requestGetLoginTicketZhihui();
            } else {
                //登录票据获取失败：获取登录票据异常
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if(nRequestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
            // 501 and every other non-200 code both end the chain with the server message and
            // close the progress dialog.
            if(baseBean.code == 200) {
                //请求登录系统
                requestCheckLoginZhiHui(baseBean.data);
            } else if(baseBean.code == 501) {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            } else {
                //获取服务票据失败
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if(nRequestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            //绑定手机：校园系统验证
            removeProgressDialog();
            // On success the reply is parsed as a UserIdInfoBean, the login values are stored, and
            // its student, account and userInfo parts are passed to their context holders.
            if(baseBean.code == 200) {
                UserIdInfoBean userBean = JSON.parseObject(baseBean.data, UserIdInfoBean.class);

                // Read before the next line overwrites it, so it holds the previously saved
                // username.
                String lastUsername = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "");
                SharedPreferenceUtil.getInstance().setString(Const.USERNAME, mUsername);
                SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER,mSchoolNumber);
                // The password is stored only in the form returned by Utils.encode, never as raw
                // text.
                SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPassword));

                mUsername.equals(lastUsername);
                // Runs after the preferences are written so that Const picks up the new username,
                // school number and password.
                Const.init();//重新初始化常量参数

                //保存为登录用户的StudentInfoBean数据
                StudentInfoContext.setStudentInfoBean(JSON.toJSONString(userBean.student));
                //保存用户账号的UserIdInfoBean数据
                UserIdInfoContext.setUserBean(userBean);
                //保存用户Account的UserAccountBean数据
                UserAccountContext.setUserBean(userBean.account);
                //保存用户的UserInfoBean数据
                UserInfoContext.setUserBean(userBean.userInfo);

                //绑定手机成功：跳转用户激活界面
                Intent intent = new Intent(ActivateActivity1.this, ActivateActivity2.class);
                // Forwards the bean from the Intent, not the freshly parsed userBean, together
                // with the bound phone.
                intent.putExtra("bean",userIdInfoBean);
                intent.putExtra("phone", mNewPhone);
                startActivity(intent);
                //结束界面
                finish();
            } else  if(baseBean.code == 501
                    || baseBean.code == 422){
                CustomToast.show(baseBean.desc, 1);
            } else {
                //其他未知异常
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }



    /**
     * Closes the dialog and resets the countdown for every request code, so a failure in the
     * middle of the ticket chain also ends the flow with a generic message.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        btn_activate_phone_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
    }

    /**
     * Handled the same way as a server exception but shows the network error text.
     */
    @Override
    public void finalOnNetworkException(int nRequestCode) {
        btn_activate_phone_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }



    /**
     * Builds the message as before-tip + mNewPhone + after-tip, e.g. "…" + the new number + "…".
     */
    private void showRepeatBindFinishDialog() {
        StringBuilder stringBuilder = new StringBuilder();
        String dialogTip = stringBuilder.append(UIUtils.getString(R.string.activate_tip_one_phone_before_tip)).append(mNewPhone)
                .append(UIUtils.getString(R.string.activate_tip_one_phone_after_tip)).toString();

        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(dialogTip);
        // The dialog cannot be dismissed; its only button, repeat_login, leaves through skipLogin,
        // which finishes this screen.
        dialog.setCancelable(false);
        dialog.setPositiveButton(UIUtils.getString(R.string.repeat_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipLogin();
            }
        });
        dialog.show();
    }
}
