/*
 * Second activation screen: it shows the student's campus, major, class and real name received in
 * the intent, then lets the student bind an email by requesting a verification code and submitting
 * it, or skip binding. Both actions validate the trimmed inputs locally before calling
 * RequestUtils with this activity, which implements FinalNetCallBack. Replies come back through
 * the final* callbacks, which dispatch on the request id. The countdown on the send button starts
 * only after a code-send reply with code 200, and bind replies and failures reset it. A successful
 * bind and skipping both open the finish dialog, whose confirm button moves on to
 * ResetPwdActivity.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.dialog.ActivateFinishDialog;
import com.soltera.smartschool.student.view.edit.XEditText;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

/**
 * @desc  
 * 激活第二步
 */
public class ActivateActivity2 extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,FinalNetCallBack  {
    private TextView tv_activate_userinfo_tip;
    private XEditText et_activate_email;
    private EditText et_activate_email_vcode;
    private ImageView iv_activate_email;
    private ImageView iv_activate_email_vcode;
    private TimeButton btn_activate_email_send_vcode;

    private TextView tv_activate_no_bind;
    private Button btn_activate_email_submit;
    /**
     * Phone number from the intent extra "phone"; it is read only when the finish dialog forwards
     * it to ResetPwdActivity.
     */
    private String mPhone;
    /**
     * Trimmed email and code captured at click time by dealBindEmail and dealSendCode;
     * requestSendVcode reads mEmail, so dealSendCode must set it first.
     */
    private String mEmail;
    private String mVcode;
    /**
     * Serializable bean from the intent extra "bean"; its classes and userInfo parts feed the tip
     * text.
     */
    private UserIdInfoBean userIdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate2);
        // initViews must run before initParams, because initParams writes the tip into
        // tv_activate_userinfo_tip.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        tv_activate_userinfo_tip = (TextView) findViewById(R.id.tv_activate_userinfo_tip);
        et_activate_email = (XEditText) findViewById(R.id.et_activate_email);
        et_activate_email_vcode = (EditText) findViewById(R.id.et_activate_email_vcode);
        iv_activate_email = (ImageView) findViewById(R.id.iv_activate_email);
        iv_activate_email_vcode = (ImageView) findViewById(R.id.iv_activate_email_vcode);
        btn_activate_email_send_vcode = (TimeButton) findViewById(R.id.btn_activate_email_send_vcode);

        tv_activate_no_bind = (TextView) findViewById(R.id.tv_activate_no_bind);
        btn_activate_email_submit = (Button) findViewById(R.id.btn_activate_email_submit);

    }

    @Override
    protected void initParams() {
        // Resets the shared-preference flag "is_user_exsit" to false each time this screen is
        // created.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit",false);
        mPhone = getIntent().getStringExtra("phone");
        // Precondition: the caller must put a UserIdInfoBean under "bean", since it is
        // dereferenced on the next line without a null check.
        userIdInfoBean = (UserIdInfoBean) getIntent().getSerializableExtra("bean");
        StudentInfoBean classes = userIdInfoBean.classes;
        UserInfoBean userInfo = userIdInfoBean.userInfo;
        // When either part is missing, the tip keeps the text from the layout.
        if (classes != null && userInfo != null) {
            StringBuilder builder = new StringBuilder();
            // Resulting layout: prefix string and campus, a newline, major directly followed by
            // class name, a newline, then real name and suffix string.
            builder.append(UIUtils.getString(R.string.activate_userinfo_before))
                    .append(classes.campusName)
                    .append("\n")
                    .append(classes.majorName)
                    .append(classes.className)
                    .append("\n")
                    .append(userInfo.realName)
                    .append(UIUtils.getString(R.string.activate_userinfo_end));
            tv_activate_userinfo_tip.setText(builder.toString());
        }

    }

    @Override
    protected void initListeners() {
        btn_activate_email_send_vcode.setOnClickListener(this);
        btn_activate_email_submit.setOnClickListener(this);
        tv_activate_no_bind.setOnClickListener(this);



        // One watcher is attached to each field, and the field passed in decides which handler
        // runs.
        setInputListener(et_activate_email);
        setInputListener(et_activate_email_vcode);

        et_activate_email.setOnFocusChangeListener(this);
        et_activate_email_vcode.setOnFocusChangeListener(this);

    }


    /**
     * 监听输入框数据改变的回调
     * @param editText
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = s.toString();
                // Both watchers share this code, so the field's id picks the handler.
                switch (editText.getId()) {
                    case R.id.et_activate_email://邮箱

                        dealEmailInput(inputText);
                        break;
                    case R.id.et_activate_email_vcode://邮箱验证码
                        dealCodeInput(inputText);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * @desc
     * 处理邮箱输入
     * @param inputText
     */
    private void dealEmailInput(String inputText) {
        // Any keystroke puts the focus style back, so an error shape set by dealBindEmail or
        // dealSendCode disappears as soon as the user edits the field.
        EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_focus_shape);

    }


    /**
     * @desc
     * 处理验证码输入
     * @param inputText
     */
    private void dealCodeInput(String inputText) {
        EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_focus_shape);

    }

    /**
     * @desc
     * 设置输入框获取焦点监听
     * @param view
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A focused field gets the selected icon and focus background; losing focus restores the
        // plain icon and normal background.
        switch (view.getId()) {
            case R.id.et_activate_email:
                //邮箱
                if (hasFocus) {
                    iv_activate_email.setImageResource(R.mipmap.input_email_icon_select);
                    EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_email.setImageResource(R.mipmap.input_email_icon);
                    EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_activate_email_vcode:
                //邮箱验证码
                if (hasFocus) {
                    iv_activate_email_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_activate_email_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_activate_email_send_vcode://获取邮箱验证码
                dealSendCode();
                break;
            case R.id.btn_activate_email_submit:
                dealBindEmail();
                break;
            case R.id.tv_activate_no_bind://不绑定邮箱
                showFinishDialog();
                break;
        }
    }

    /**
     * @desc
     * 绑定邮箱
     */
    private void dealBindEmail() {
        // Rapid repeat taps are dropped before any reading or validation.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mEmail = et_activate_email.getText().toString().trim();
        mVcode = et_activate_email_vcode.getText().toString().trim();
        // Email is checked before the code, so when both are invalid only the email error is shown
        // and marked.
        if (Utils.isEmail(mEmail) && Utils.isVcode(mVcode)) {
            //提交资料
            requestSubmit();
        } else if (!Utils.isEmail(mEmail)) {
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isVcode(mVcode)) {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_email_vcode, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * @desc
     * 监听发送验证码
     */
    private void dealSendCode() {
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        // Requesting a code needs only the email; the code field is not read here.
        mEmail = et_activate_email.getText().toString().trim();
        if(Utils.isEmail(mEmail)){
            requestSendVcode();
        }else{
            CustomToast.show(getString(R.string.email_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_activate_email, R.drawable.custom_editext_error_shape);
        }

    }

    /**
     * 发送绑定邮箱验证码
     */
    private void requestSendVcode(){
        RequestUtils.newBuilder(this).requestResetEmailVcode(null,mEmail);
    }

    /**
     * 提交绑定邮箱信息
     */
    private void requestSubmit(){
        // Reads the fields again; right after dealBindEmail these match mEmail and mVcode.
        String email = et_activate_email.getText().toString().trim();
        String vcode = et_activate_email_vcode.getText().toString().trim();
        RequestUtils.newBuilder(this).requestResetEmail(vcode,email);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btn_activate_email_send_vcode.clearTimer();
    }

    /**
     * @desc
     * 处理有网络
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip is inherited from BaseActivity; it is hidden here and shown
        // again in dealNoNetWork.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * @desc
     * 处理没有网络
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }


    @Override
    public void finalPreExecute(Request request, int requestId) {
        // Every request shows the progress dialog, and each outcome callback below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestId) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestId);
        removeProgressDialog();
        // Dispatch by request id; any other id only closes the progress dialog.
        if (requestId == FlagUtils.USER_BIND_EMAIL_SEND_CODE_FLAG) {
            //发送邮箱验证码
            BaseBean bean = (BaseBean) data;
            if (bean.code == 200) {
                // The countdown length comes from NetCons.TIME_COUNTDOWN and starts only on code
                // 200; both branches show the server's desc.
                btn_activate_email_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_activate_email_send_vcode.startTimer(btn_activate_email_send_vcode);
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestId == FlagUtils.USER_BIND_EMAIL_FLAG) {
            // A bind reply resets the send button's timer before its code is checked, so the reset
            // happens on success and failure alike.
            btn_activate_email_send_vcode.resetTimer();
            BaseBean bean = (BaseBean) data;
            if (bean.code == 200) {
                //提交绑定邮箱请求成功
                showFinishDialog();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode,int requestCode) {
        // Failures also reset the timer, then swap the progress dialog for a generic server-error
        // toast.
        btn_activate_email_send_vcode.resetTimer();
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        btn_activate_email_send_vcode.resetTimer();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }


    public void showFinishDialog(){
        // Cancelling is turned off before the confirm button is set, so the button below is the
        // way onward. The dialog is reached after a successful bind or from the skip link.
        ActivateFinishDialog activateFinishDialog = new ActivateFinishDialog(ActivateActivity2.this).builder();
        activateFinishDialog.setCancelable(false);
                activateFinishDialog.setPositiveButton(UIUtils.getString(R.string.activate_finish_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到重置密码
                        Intent intent = new Intent(ActivateActivity2.this, ResetPwdActivity.class);
                        intent.putExtra("phone", mPhone);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        finish();
                    }
                });
                activateFinishDialog.show();

    }
}
