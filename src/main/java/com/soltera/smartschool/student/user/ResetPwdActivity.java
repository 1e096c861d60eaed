/*
 * Runs a three-step password reset: step one shows the masked phone number passed in the intent,
 * step two takes a verification code, and step three takes the new password twice. mType records
 * the current step, and the single submit button acts on it. switchContainerToTwo and
 * switchContainerToThree advance mType and swap which container and step header are highlighted.
 * The send-code button and the final reset go to the server through RequestUtils, and
 * finalOnSucess tells the two replies apart by request code. A successful reset stores the encoded
 * password locally and leaves through dealBack.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.time.TimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Acts as its own click, focus and network callback, so each handler switches on the view id or
 * request code to find the field or reply it concerns.
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, FinalNetCallBack{
    //第一步标题等
    private TextView tv_reset_pwd_one_title;
    private View view_reset_pwd_one_line;
    private LinearLayout ll_reset_pwd_container_one;
    private EditText et_reset_pwd_phone;
    private ImageView iv_reset_pwd_phone;
    private RelativeLayout rl_reset_pwd_phone;

    //第二部标题等
    private TextView tv_reset_pwd_two_title;
    private View view_reset_pwd_two_line;
    private LinearLayout ll_reset_pwd_container_two;
    /**
     * Send-code button with a countdown: it starts only after the server accepts the code request,
     * is reset on entering step three, and is cleared in onDestroy.
     */
    private TimeButton btn_reset_pwd_send_vcode;
    private EditText et_reset_pwd_vcode;
    private ImageView iv_reset_pwd_vcode;

    //第三步标题等
    private TextView tv_reset_pwd_three_title;
    private View view_reset_pwd_three_line;
    private LinearLayout ll_reset_pwd_container_three;
    private EditText et_reset_pwd_pwd;
    private ImageView iv_reset_pwd_pwd;
    private EditText et_reset_pwd_again_pwd;
    private ImageView iv_reset_pwd_again_pwd;

    private Button btn_reset_pwd_submit;

    //当前步骤
    private int mType = 1;

    /**
     * Raw phone number from the "phone" intent extra; only the value returned by Utils.hidePhone
     * is shown in the field.
     */
    private String mPhone;
    /**
     * Trimmed inputs captured when submit is pressed at steps two and three; mPwd is read again
     * after a successful reset to store the new password.
     */
    private String mVcode;
    private String mPwd;
    private String mConfirmPwd;
    //来源，为 2 时返回时打开主页
    private int mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_reset_pwd);
        // Views must be looked up before initParams writes the title and phone field, and before
        // initListeners attaches handlers to them.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_reset_pwd_one_title = (TextView) findViewById(R.id.tv_reset_pwd_one_title);
        view_reset_pwd_one_line = findViewById(R.id.view_reset_pwd_one_line);
        tv_reset_pwd_two_title = (TextView) findViewById(R.id.tv_reset_pwd_two_title);
        view_reset_pwd_two_line = findViewById(R.id.view_reset_pwd_two_line);
        tv_reset_pwd_three_title = (TextView) findViewById(R.id.tv_reset_pwd_three_title);
        view_reset_pwd_three_line = findViewById(R.id.view_reset_pwd_three_line);
        et_reset_pwd_phone = (EditText) findViewById(R.id.et_reset_pwd_phone);
        iv_reset_pwd_phone = (ImageView) findViewById(R.id.iv_reset_pwd_phone);
        rl_reset_pwd_phone = (RelativeLayout) findViewById(R.id.rl_reset_pwd_phone);
        btn_reset_pwd_send_vcode = (TimeButton) findViewById(R.id.btn_reset_pwd_send_vcode);
        et_reset_pwd_vcode = (EditText) findViewById(R.id.et_reset_pwd_vcode);
        iv_reset_pwd_vcode = (ImageView) findViewById(R.id.iv_reset_pwd_vcode);
        ll_reset_pwd_container_two = (LinearLayout) findViewById(R.id.ll_reset_pwd_container_two);
        et_reset_pwd_pwd = (EditText) findViewById(R.id.et_reset_pwd_pwd);
        iv_reset_pwd_pwd = (ImageView) findViewById(R.id.iv_reset_pwd_pwd);
        et_reset_pwd_again_pwd = (EditText) findViewById(R.id.et_reset_pwd_again_pwd);
        iv_reset_pwd_again_pwd = (ImageView) findViewById(R.id.iv_reset_pwd_again_pwd);
        ll_reset_pwd_container_three = (LinearLayout) findViewById(R.id.ll_reset_pwd_container_three);

        btn_reset_pwd_submit = (Button) findViewById(R.id.btn_reset_pwd_submit);
        ll_reset_pwd_container_one = (LinearLayout) findViewById(R.id.ll_reset_pwd_container_one);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(getString(R.string.reset_pwd_title));

        mPhone = getIntent().getStringExtra("phone");
        // The "type" extra decides where back navigation goes; when it is absent the value is -1,
        // so only an explicit 2 opens the main screen in dealBack.
        mFrom = getIntent().getIntExtra("type", -1);
        //隐藏手机号
        et_reset_pwd_phone.setText(Utils.hidePhone(mPhone));

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btn_reset_pwd_send_vcode.setOnClickListener(this);
        btn_reset_pwd_submit.setOnClickListener(this);

        setInputListener(et_reset_pwd_phone);
        setInputListener(et_reset_pwd_vcode);
        setInputListener(et_reset_pwd_pwd);
        setInputListener(et_reset_pwd_again_pwd);

        et_reset_pwd_phone.setOnFocusChangeListener(this);
        et_reset_pwd_vcode.setOnFocusChangeListener(this);
        et_reset_pwd_pwd.setOnFocusChangeListener(this);
        et_reset_pwd_again_pwd.setOnFocusChangeListener(this);
    }
    /**
     * Attaches one TextWatcher whose onTextChanged routes the current text by the field's id;
     * editText is final so the anonymous watcher can read it.
     */
    public void setInputListener(final EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString();
                switch (editText.getId()) {
                    case R.id.et_reset_pwd_phone:
                        dealPhoneInput(str);
                        break;
                    case R.id.et_reset_pwd_vcode:
                        dealVcodeInput(str);
                        break;
                    case R.id.et_reset_pwd_pwd:
                        // 密码在输入的时候去空格
                        dealPwdInput(str);
                        break;
                    case R.id.et_reset_pwd_again_pwd:
                        dealConfirmPwdInput(str);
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
     * The text itself is ignored; typing only keeps the focus border on the phone field.
     */
    private void dealPhoneInput(String str){
        EditTextUtils.setBackground(et_reset_pwd_phone, R.drawable.custom_editext_focus_shape);
    }
    /**
     * Typing again replaces the error border set by dealClickSubmitTwo with the focus border.
     */
    private void dealVcodeInput(String str){
        EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_focus_shape);
    }
    /**
     * Strips only leading and trailing spaces: "ab c " becomes "ab c" with the cursor moved to its
     * end, while "a b" passes unchanged because it already equals its trim. setText fires this
     * watcher again, but the trimmed text fails the second condition, so it does not loop.
     */
    private void dealPwdInput(String str) {
        if (str.contains(" ") && !str.equals(str.trim())) {
            et_reset_pwd_pwd.setText(str.trim());
            et_reset_pwd_pwd.setSelection(str.trim().length());
        }
        EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_focus_shape);
    }
    /**
     * Same trimming rule as dealPwdInput, applied to the confirmation field, and likewise replaces
     * any error border with the focus border.
     */
    private void dealConfirmPwdInput(String str) {
        if (str.contains(" ") && !str.equals(str.trim())) {
            et_reset_pwd_again_pwd.setText(str.trim());
            et_reset_pwd_again_pwd.setSelection(str.trim().length());
        }
        EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_reset_pwd_phone:
                if (hasFocus) {
                    iv_reset_pwd_phone.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_reset_pwd_phone, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_reset_pwd_phone.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_reset_pwd_phone, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_reset_pwd_vcode:
                if (hasFocus) {
                    iv_reset_pwd_vcode.setImageResource(R.mipmap.input_code_select);
                    EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_reset_pwd_vcode.setImageResource(R.mipmap.input_code);
                    EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_reset_pwd_pwd:
                if (hasFocus) {
                    iv_reset_pwd_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_reset_pwd_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_reset_pwd_again_pwd:
                if (hasFocus) {
                    iv_reset_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_reset_pwd_again_pwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_normal_shape);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reset_pwd_send_vcode://发送验证码
                dealClickSendVcode();
                break;
            case R.id.btn_reset_pwd_submit://提交
                dealClickSubmit();
                break;
            // Clicks on tv_left_title_layout go through dealBack, so the same mFrom rule applies
            // as for the back key.
            case R.id.tv_left_title_layout:
                dealBack();
                break;
            default:
                break;
        }
    }
    /**
     * When opened with type 2, the main screen is started before this activity finishes; otherwise
     * it only finishes.
     */
    private void dealBack(){
        if(mFrom == 2){
            startActivity(new Intent(ResetPwdActivity.this, MainActivity.class));
        }
        finish();
    }
    /**
     * Sends the request at any step; the countdown starts only once the server replies with code
     * 200.
     */
    private void dealClickSendVcode() {//点击发送验证码
        requestSendVcode();
    }
    /**
     * mType only ever takes 1, 2 or 3, because step three sends a request instead of advancing, so
     * the default branch is not reached.
     */
    private void dealClickSubmit() {//根据步骤gogogo
        switch (mType){
            case 1:
                dealClickSubmitOne();
                break;
            case 2:
                dealClickSubmitTwo();
                break;
            case 3:
                dealClickSubmitThree();
                break;
            default:
                break;
        }
    }
    private void dealClickSubmitOne() {
        //目前不判断手机号
        switchContainerToTwo();
    }

    /**
     * Only the code's format is checked here, through Utils.isVcode; on failure the user stays on
     * step two with a toast and an error border.
     */
    private void dealClickSubmitTwo() {
        mVcode = et_reset_pwd_vcode.getText().toString().trim();
        if(Utils.isVcode(mVcode)){
            requestCheckVcode();
        }else {
            CustomToast.show(getString(R.string.vcode_style_error), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(et_reset_pwd_vcode, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * Both entries must pass Utils.isPassword and match. Only the first bad field is flagged: an
     * invalid new password is reported even if the confirmation is also invalid, and the
     * confirmation is checked only once the new password passes. A mismatch flags the confirmation
     * field.
     */
    private void dealClickSubmitThree() {
        mPwd = et_reset_pwd_pwd.getText().toString().trim();
        mConfirmPwd = et_reset_pwd_again_pwd.getText().toString().trim();
        if(Utils.isPassword(mPwd) && Utils.isPassword(mConfirmPwd)){
            if(mPwd.equals(mConfirmPwd)){
                requestResetPwd();
            }else {
                CustomToast.show(getString(R.string.pwd_and_confirm_pwd_not_same), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_error_shape);
            }
        }else {
            if(!Utils.isPassword(mPwd)){
                CustomToast.show(getString(R.string.pwd_style_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(et_reset_pwd_pwd, R.drawable.custom_editext_error_shape);
            }else {
                if(!Utils.isPassword(mConfirmPwd)){
                    CustomToast.show(getString(R.string.pwd_again_style_error), Toast.LENGTH_LONG);
                    EditTextUtils.setBackground(et_reset_pwd_again_pwd, R.drawable.custom_editext_error_shape);
                }
            }

        }
    }

    /**
     * This activity is handed to the builder as the callback, and the handlers below tell the
     * replies apart by request code.
     */
    private void requestSendVcode(){
        RequestUtils.newBuilder(this).requestResetPwdVcode();
    }
    /**
     * Makes no network call: it stops the send-code countdown and moves to step three. The code
     * reaches the server together with the new password in requestResetPwd.
     */
    private void requestCheckVcode(){
        btn_reset_pwd_send_vcode.resetTimer();
        switchContainerToThree();
    }
    /**
     * Reads the code field, hidden since step two but still holding its text, and the new password
     * trimmed the same way as mPwd.
     */
    private void requestResetPwd(){
        String vcode = et_reset_pwd_vcode.getText().toString().trim();
        String pwd = et_reset_pwd_pwd.getText().toString().trim();
        RequestUtils.newBuilder(this).requestResetPwd(vcode, pwd);
    }
    /**
     * mType goes from 1 to 2 here, and focus moves to the code field so the user can type at once.
     */
    private void switchContainerToTwo() {
        mType++;
        tv_reset_pwd_one_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        view_reset_pwd_one_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        ll_reset_pwd_container_one.setVisibility(View.GONE);

        tv_reset_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_green));
        view_reset_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.comm_green));
        ll_reset_pwd_container_two.setVisibility(View.VISIBLE);

        et_reset_pwd_vcode.requestFocus();
    }
    /**
     * mType goes from 2 to 3, and the submit button takes the reset-submit label for the final
     * step.
     */
    private void switchContainerToThree(){
        mType++;
        btn_reset_pwd_submit.setText(UIUtils.getString(R.string.reset_pwd_submit));
        tv_reset_pwd_two_title.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        view_reset_pwd_two_line.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        ll_reset_pwd_container_two.setVisibility(View.GONE);

        tv_reset_pwd_three_title.setTextColor(UIUtils.getColor(R.color.comm_green));
        view_reset_pwd_three_line.setBackgroundColor(UIUtils.getColor(R.color.comm_green));
        ll_reset_pwd_container_three.setVisibility(View.VISIBLE);

        et_reset_pwd_pwd.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止计时
        btn_reset_pwd_send_vcode.clearTimer();
    }

    /**
     * 网络请求状态
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown for each request; each of the three result callbacks removes
        // it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object entity, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        // Both replies are BaseBean, with code 200 meaning success; the server's desc is shown as
        // the toast either way.
        if (requestCode == FlagUtils.RESET_PWD_VCODE_FLAG) {//获取验证码
            BaseBean bean = (BaseBean) entity;
            if (bean.code == 200) {
                VcodeBean vcodeBean = JSON.parseObject(bean.data, VcodeBean.class);
                // Countdown length comes from NetCons.TIME_COUNTDOWN; because it starts only here,
                // a rejected or failed request leaves the button ready to resend.
                btn_reset_pwd_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_reset_pwd_send_vcode.startTimer(btn_reset_pwd_send_vcode);

                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.RESET_PWD_FLAG) {//重置密码
            BaseBean bean = (BaseBean) entity;
            if (bean.code == 200) {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                // mPwd was set by dealClickSubmitThree just before this request; it is stored
                // encoded under Const.PASSWORD, then dealBack applies the mFrom rule.
                SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPwd));
                dealBack();
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        }
    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Errors only log and dismiss the dialog; no message is shown and the user stays on the
        // current step.
        LogUtil.d("main", "s获取配置:::" + requestCode);

        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        removeProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, dealBack still runs so that type 2 opens the main
        // screen.
        super.onBackPressed();
        dealBack();

    }


}
