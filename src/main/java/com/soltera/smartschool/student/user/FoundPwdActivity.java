/*
 * Drives a three-step password recovery screen: look up the account by username, check a
 * verification code sent to the account's phone, then set a new password. mType holds the current
 * step, and the one submit button dispatches on it. Each step sends its request through
 * RequestUtils with this activity as the FinalNetCallBack, and finalOnSucess routes the reply by
 * request tag. A successful username lookup stores userBean, whose userId the send-code,
 * check-code and reset requests all read, so step one must succeed before any of them runs. Text
 * watchers strip spaces and focus listeners swap icons and field backgrounds.
 */
package com.soltera.smartschool.student.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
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

/**
 * 找回密码界面
 *
 */
public class FoundPwdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack {

    //1.填写用户名
    private TextView tv_found_pwd_one_title;
    private View view_found_pwd_one_line;
    //2.验证手机验证码
    private TextView tv_found_pwd_two_title;
    private View view_found_pwd_two_line;
    //3.重置密码
    private TextView tv_found_pwd_three_title;
    private View view_found_pwd_three_line;
    //1.填写用户名界面
    private EditText et_found_pwd_username;
    private ImageView iv_found_pwd_username;
    private TimeButton btn_found_pwd_send_vcode;
    //2.验证手机验证码界面
    private TextView tv_found_pwd_two_tips;
    private EditText et_found_pwd_vcode;
    private ImageView iv_found_pwd_vcode;
    //3.重置密码
    private EditText et_found_pwd_pwd;
    private ImageView iv_found_pwd_pwd;
    private EditText et_found_pwd_again_pwd;
    private ImageView iv_found_pwd_again_pwd;
    private LinearLayout ll_found_pwd_container_two;
    private LinearLayout ll_found_pwd_container_three;
    private LinearLayout ll_found_pwd_container_one;
    private Button btn_found_pwd_submit;
    /**
     * Parsed from the step-one lookup reply in finalOnSucess; stays null until that reply arrives
     * with code 200, and every later request reads its userId.
     */
    private UserAccountBean userBean;
    /**
     * Trimmed username captured in dealClickSubmitOne; requestByUsernameGetPhone declares a local
     * of the same name and reads the field text again instead of this value.
     */
    private String mUsername;
    /**
     * Trimmed values captured at submit time for validation; the request methods read the
     * EditTexts again rather than these fields.
     */
    private String mVcode, mPwd, mConfirmPwd;
    /**
     * Current step, 1 to 3; only switchContainerToTwo and switchContainerToThree raise it, and
     * dealClickSubmit picks the step handler from it.
     */
    private int mType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_pwd);
        // Must run first: initParams and initListeners dereference the view fields that initViews
        // assigns.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_found_pwd_one_title = (TextView) findViewById(R.id.tv_found_pwd_one_title);
        view_found_pwd_one_line = (View) findViewById(R.id.view_found_pwd_one_line);

        tv_found_pwd_two_title = (TextView) findViewById(R.id.tv_found_pwd_two_title);
        view_found_pwd_two_line = (View) findViewById(R.id.view_found_pwd_two_line);

        tv_found_pwd_three_title = (TextView) findViewById(R.id.tv_found_pwd_three_title);
        view_found_pwd_three_line = (View) findViewById(R.id.view_found_pwd_three_line);


        et_found_pwd_username = (EditText) findViewById(R.id.et_found_pwd_username);
        iv_found_pwd_username = (ImageView) findViewById(R.id.iv_found_pwd_username);
        tv_found_pwd_two_tips = (TextView) findViewById(R.id.tv_found_pwd_two_tips);
        btn_found_pwd_send_vcode = (TimeButton) findViewById(R.id.btn_found_pwd_send_vcode);

        et_found_pwd_vcode = (EditText) findViewById(R.id.et_found_pwd_vcode);
        iv_found_pwd_vcode = (ImageView) findViewById(R.id.iv_found_pwd_vcode);
        ll_found_pwd_container_two = (LinearLayout) findViewById(R.id.ll_found_pwd_container_two);
        et_found_pwd_pwd = (EditText) findViewById(R.id.et_found_pwd_pwd);
        iv_found_pwd_pwd = (ImageView) findViewById(R.id.iv_found_pwd_pwd);

        et_found_pwd_again_pwd = (EditText) findViewById(R.id.et_found_pwd_again_pwd);
        iv_found_pwd_again_pwd = (ImageView) findViewById(R.id.iv_found_pwd_again_pwd);
        ll_found_pwd_container_three = (LinearLayout) findViewById(R.id.ll_found_pwd_container_three);


        btn_found_pwd_submit = (Button) findViewById(R.id.btn_found_pwd_submit);
        ll_found_pwd_container_one = (LinearLayout) findViewById(R.id.ll_found_pwd_container_one);

    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title and tv_right_title_layout are not declared here, so they come from
        // BaseActivity; this screen shows only a centred title.
        tv_center_title.setText(UIUtils.getString(R.string.found_pwd_title));
        tv_right_title_layout.setVisibility(View.GONE);
        // Focus is requested before any focus listener exists, so no callback fires for it;
        // initListeners makes up for this at its end.
        et_found_pwd_username.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_found_pwd_send_vcode.setOnClickListener(this);
        btn_found_pwd_submit.setOnClickListener(this);
        //监听输入框
        setInputListener(et_found_pwd_username);
        setInputListener(et_found_pwd_vcode);
        setInputListener(et_found_pwd_pwd);
        setInputListener(et_found_pwd_again_pwd);
        //监听焦点
        et_found_pwd_username.setOnFocusChangeListener(this);
        et_found_pwd_vcode.setOnFocusChangeListener(this);
        et_found_pwd_pwd.setOnFocusChangeListener(this);
        et_found_pwd_again_pwd.setOnFocusChangeListener(this);
        // Applies the focused icon and background to the username field by hand, because attaching
        // a focus listener does not replay focus the field already has.
        onFocusChange(et_found_pwd_username, et_found_pwd_username.hasFocus());
    }

    /**
     * 输入监听方法
     *
     * @param editText
     */
    public void setInputListener(final EditText editText) {

        // One watcher per field; because it captures editText, the id switch inside can send each
        // field's text to its own handler.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including changes made by the handlers' own setText calls,
                // so each handler is entered again with its cleaned text.
                String data = s.toString();
                //deal with every input
                switch (editText.getId()) {
                    case R.id.et_found_pwd_username:
                        dealUserNameInput(data);
                        break;
                    case R.id.et_found_pwd_vcode:
                        dealVcodeInput(data);
                        break;
                    case R.id.et_found_pwd_pwd:
                        dealPwdInput(data);
                        break;
                    case R.id.et_found_pwd_again_pwd:
                        dealConfirmPwdInput(data);
                        break;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 处理用户名输入
     *
     * @param input
     */
    private void dealUserNameInput(String input) {
        //限制空格
        if (input.contains(" ")) {
            // setText fires this watcher again with the new text, and setSelection keeps the
            // cursor at the end of the value without spaces.
            et_found_pwd_username.setText(input.replace(" ", ""));
            et_found_pwd_username.setSelection(input.replace(" ", "").length());
        }
        // Runs on every edit, so typing replaces the error background that a failed submit sets
        // with the focused background.
        EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理验证码输入
     *
     * @param input
     */
    private void dealVcodeInput(String input) {
        EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理密码输入
     *
     * @param input
     */
    private void dealPwdInput(String input) {
        //限制空格
        if (input.contains(" ")) {
            // Same space stripping as the username field; for example "ab c" becomes "abc" with
            // the cursor at 3, and the second watcher pass finds no space and only resets the
            // background.
            et_found_pwd_pwd.setText(input.replace(" ", ""));
            et_found_pwd_pwd.setSelection(input.replace(" ", "").length());
        }
        EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 处理确认密码输入
     *
     * @param input
     */
    private void dealConfirmPwdInput(String input) {
        //限制空格
        if (input.contains(" ")) {
            // Both password fields strip spaces in the same way, so the equality check in
            // dealClickSubmitThree compares values that contain no spaces.
            et_found_pwd_again_pwd.setText(input.replace(" ", ""));
            et_found_pwd_again_pwd.setSelection(input.replace(" ", "").length());
        }
        EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
    }

    /**
     * 监听焦点
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Handles all four input fields: a focused field gets the selected icon and the focus
        // background, and a field that loses focus goes back to the normal icon and background,
        // which also clears any error background.
        switch (v.getId()) {
            case R.id.et_found_pwd_username:
                if (hasFocus) {
                    iv_found_pwd_username.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_found_pwd_username.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_found_pwd_vcode:
                if (hasFocus) {
                    iv_found_pwd_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_found_pwd_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_found_pwd_pwd:
                if (hasFocus) {
                    iv_found_pwd_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_found_pwd_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_found_pwd_again_pwd:
                if (hasFocus) {
                    iv_found_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_found_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_normal_shape);

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the switch below handles only this screen's two
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_found_pwd_send_vcode:
                dealClickSendVcode();
                break;
            case R.id.btn_found_pwd_submit:
                dealClickSubmit();
                break;

        }
    }

    /**
     * 处理发送验证码
     */
    private void dealClickSendVcode() {
        // Sends userBean.userId, so it relies on a step-one lookup having already succeeded.
        requestSendVcode();
    }

    /**
     * 处理点击提交
     */
    private void dealClickSubmit() {
        // Any mType outside 1 to 3 makes the click do nothing.
        if (mType == 1) {
            dealClickSubmitOne();
        } else if (mType == 2) {
            dealClickSubmitTwo();
        } else if (mType == 3) {
            dealClickSubmitThree();
        }
    }

    /**
     * 处理第一步提交
     */
    private void dealClickSubmitOne() {
        // Trimming means input made only of spaces counts as empty, so it shows the error toast
        // instead of sending a request.
        mUsername = et_found_pwd_username.getText().toString().trim();
        if (!TextUtils.isEmpty(mUsername)) {
            requestByUsernameGetPhone();
        } else {
            CustomToast.show(getString(R.string.username_or_phone_not_null), 1);
            EditTextUtils.setBackground(et_found_pwd_username, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * 处理第二步提交
     */
    private void dealClickSubmitTwo() {
        mVcode = et_found_pwd_vcode.getText().toString().trim();
        // Utils.isVcode checks only the format; whether the code is correct is decided by the
        // server request that follows.
        if (Utils.isVcode(mVcode)) {
            requestCheckVcode();
        } else {
            CustomToast.show(getString(R.string.vcode_style_error), 1);
            EditTextUtils.setBackground(et_found_pwd_vcode, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * 处理第三步提交
     */
    private void dealClickSubmitThree() {
        mPwd = et_found_pwd_pwd.getText().toString().trim();
        mConfirmPwd = et_found_pwd_again_pwd.getText().toString().trim();
        // Both values must pass Utils.isPassword before they are compared; for example "abc123"
        // and "abc124" pass the format check but differ, so the confirm field is marked.
        if (Utils.isPassword(mPwd) && Utils.isPassword(mConfirmPwd)) {
            if(mPwd.equals(mConfirmPwd)) {
                requestFoundPwd();
            }else{
                CustomToast.show(getString(R.string.pwd_and_confirm_pwd_not_same), 1);
                EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_error_shape);
            }
        } else {
            // Only the first failing field is reported: if both are badly formed, only the
            // new-password field gets the toast and the error background.
            if(!Utils.isPassword(mPwd)){
                CustomToast.show(getString(R.string.pwd_style_error), 1);
                EditTextUtils.setBackground(et_found_pwd_pwd, R.drawable.custom_editext_error_shape);
            }else if(!Utils.isPassword(mConfirmPwd)){
                CustomToast.show(getString(R.string.pwd_again_style_error), 1);
                EditTextUtils.setBackground(et_found_pwd_again_pwd, R.drawable.custom_editext_error_shape);
            }
        }
    }

    /**
     * 通过用户名获取手机号请求
     */
    private void requestByUsernameGetPhone() {
        // This local shadows the field of the same name; the request sends the field's trimmed
        // text as it is now.
        String mUsername = et_found_pwd_username.getText().toString().trim();
        // The reply comes back to finalOnSucess under FlagUtils.OTHER_USERINFO_FLAG, which fills
        // userBean.
        RequestUtils.newBuilder(this).requestOtherInfo(mUsername);
    }

    /**
     * 发送验证码请求
     */
    private void requestSendVcode() {
        RequestUtils.newBuilder(this).requestFoundPwdSendVcode(userBean.userId);
    }

    /**
     * 验证验证码请求
     */
    private void requestCheckVcode() {
        String vcode = et_found_pwd_vcode.getText().toString().trim();
        // The server checks the trimmed code against the user found in step one; success moves the
        // screen to step three.
        RequestUtils.newBuilder(this).requestFoundPwdCheckVcode(userBean.userId,vcode);
    }

    /**
     * 找回密码
     */
    private void requestFoundPwd() {
        String pwd = et_found_pwd_pwd.getText().toString().trim();
        // Sends the trimmed password, which already passed the format and match checks in
        // dealClickSubmitThree.
        RequestUtils.newBuilder(this).requestFoundPwdResetPwd(userBean.userId,pwd);
    }

    /**
     * 跳转到第二个界面
     */
    private void switchContainerToTwo() {
        // Takes mType from 1 to 2, greys step one's title and line, highlights step two, and swaps
        // the visible container.
        mType++;
        tv_found_pwd_one_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        view_found_pwd_one_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        ll_found_pwd_container_one.setVisibility(View.GONE);
        tv_found_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_green));
        view_found_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.comm_green));
        ll_found_pwd_container_two.setVisibility(View.VISIBLE);
        et_found_pwd_vcode.requestFocus();
    }

    /**
     * 跳转第三个界面
     */
    private void switchContainerToThree() {
        // Takes mType from 2 to 3 and changes the shared submit button's label for the last step
        // before the step-three container is shown.
        mType++;
        btn_found_pwd_submit.setText(UIUtils.getString(R.string.found_pwd_submit));
        tv_found_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        view_found_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        ll_found_pwd_container_two.setVisibility(View.GONE);
        tv_found_pwd_three_title.setTextColor(UIUtils.getColor(R.color.comm_green));
        view_found_pwd_three_line.setBackgroundColor(UIUtils.getColor(R.color.comm_green));
        ll_found_pwd_container_three.setVisibility(View.VISIBLE);
        et_found_pwd_pwd.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除计时器
        btn_found_pwd_send_vcode.clearTimer();
    }


    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the inherited no-network banner when BaseActivity reports that the network is
        // back.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int tag) {
        // Shown for every request; each success, exception and network-failure callback removes it
        // first.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int tag) {
        removeProgressDialog();
        // Every reply is handled as a BaseBean: code 200 means success, desc holds the server
        // message, and data holds a JSON string that each tag parses into its own bean.
        BaseBean bean = (BaseBean) t;
        String data = bean.data;
        if (tag == FlagUtils.OTHER_USERINFO_FLAG) {//通过用户名获取信息
            LogUtil.d("main", "by_phone_or_username::" + data);
            if (bean.code == 200) {
                // Filling userBean here makes the later requests possible; the tip combines the
                // masked username and masked phone with two string resources before the screen
                // moves to step two.
                userBean = JSON.parseObject(data, UserAccountBean.class);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(Utils.hideUserName(userBean.username))
                        .append(UIUtils.getString(R.string.found_pwd_your_phone_before_tip))
                        .append(Utils.hidePhone(userBean.phone))
                        .append(UIUtils.getString(R.string.found_pwd_your_phone_after_tip));
                tv_found_pwd_two_tips.setText(stringBuilder.toString());
                switchContainerToTwo();
            } else {
                CustomToast.show(bean.desc, 1);
            }
        } else if (tag == FlagUtils.FOUND_PWD_SEND_VCODE_FLAG) {//发送验证码
            if (bean.code == 200) {
                VcodeBean vcode = JSON.parseObject(data, VcodeBean.class);
                //设置总时长
                btn_found_pwd_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_found_pwd_send_vcode.startTimer(btn_found_pwd_send_vcode);
                CustomToast.show(bean.desc, 1);
            } else {
                CustomToast.show(bean.desc, 1);
            }
        } else if (tag == FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG) {//验证验证码
            // Resets the send-code button before the result code is checked, so it is reset after
            // a passed check and after a rejected one.
            btn_found_pwd_send_vcode.resetTimer();//重置按钮文本状态
            if (bean.code == 200) {
                switchContainerToThree();
            } else {
                CustomToast.show(bean.desc, 1);
            }
        } else if (tag == FlagUtils.FOUND_PWD_RESET_PWD_FLAG) {//重置密码
            if (bean.code == 200) {
                CustomToast.show(bean.desc, 1);
                // Closing the activity after a successful reset ends the flow; a failed reset
                // keeps step three open for another try.
                finish();
            } else {
                CustomToast.show(bean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // errorCode 10000 gets its own message; every other error code gets the generic
        // server-error message.
        if (errorCode == 10000) {
            CustomToast.show(UIUtils.getString(R.string.app_is_not_exsit), 1);
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }
        // Matches the check-code branch of finalOnSucess, so the send-code button is reset however
        // the check request ends.
        if(requestCode==FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG){
            //重置按钮文本状态
            btn_found_pwd_send_vcode.resetTimer();
        }
    }

    @Override
    public void finalOnNetworkException(int tag) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        // Network failure on the code check resets the send-code button like the other two
        // outcomes; the other tags leave it as it is.
        if(tag==FlagUtils.FOUND_PWD_CHECKE_VCODE_FLAG){
            //重置按钮文本状态
            btn_found_pwd_send_vcode.resetTimer();
        }
    }
}
