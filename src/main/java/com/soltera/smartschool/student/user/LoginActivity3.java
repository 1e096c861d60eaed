/*
 * Runs an ID-card login screen: it reads an ID number and password, checks them locally, then
 * drives a chain of requests through RequestUtils whose replies all return to finalOnSucess tagged
 * with a request flag. The chain goes pre-login, then login ticket, sometimes server ticket, then
 * ticket check; each reply either starts the next request or ends with a toast, an account-choice
 * or activation screen, or the main screen. The fields mUsername, mPassword and mLoginId carry
 * values between these steps, so each must be set before the request that reads it. A progress
 * dialog is shown before each request and removed when the chain stops.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.callback.StringCallback;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.student.bean.user.RelationUserBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.photo.LoginStyleDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Login screen whose click listeners all route through this activity's onClick and whose network
 * results arrive through the overridden final* callback hooks.
 */
public class LoginActivity3 extends AbsLoginActivity {

    private ImageView iv_login_header;

    private RelativeLayout rl_login_user;
    private RelativeLayout rl_login_password;

    private ImageView iv_login_user;
    private EditText et_login_user;

    private ImageView iv_login_password;
    private EditText et_login_password;

    private LinearLayout ll_login_remember_me;
    private ImageView iv_login_remember_me;

    private TextView tv_forget_password;

    private Button btn_login_commit;

    private ImageView iv_login_eye;

    private TextView tv_login_bottom_style_one;

    /**
     * Login id taken from a 200 pre-login reply; the server-ticket request and the activation bean
     * read it, so it holds nothing useful before that reply.
     */
    private String mLoginId;
    /**
     * Trimmed field text captured by dealLogin; later requests reuse it, and it is saved after a
     * successful ticket check.
     */
    private String mPassword;
    private String mUsername;

    // 是否显示密码
    private boolean mPwdIsVisible = false;

    /**
     * Filled from the ticket-check reply, then split into the student, account and user-info
     * contexts.
     */
    private UserIdInfoBean mUserIdInfoBean = null;
    // 登录方式选项
    private ArrayList<String> mStyleDatas = new ArrayList<>();
    /**
     * Rebuilt with a fresh listener on every tap of the alternative-login link.
     */
    private LoginStyleDialog loginStyleDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_login3);

        // Views are looked up first because initParams and initListeners both touch them; calling
        // those first would hit null fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        iv_login_header = (ImageView) findViewById(R.id.iv_login_header);

        rl_login_user = (RelativeLayout) findViewById(R.id.rl_login_user);
        rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);

        iv_login_user = (ImageView) findViewById(R.id.iv_login_user);
        et_login_user = (EditText) findViewById(R.id.et_login_user);

        iv_login_password = (ImageView) findViewById(R.id.iv_login_password);
        et_login_password = (EditText) findViewById(R.id.et_login_password);

        ll_login_remember_me = (LinearLayout) findViewById(R.id.ll_login_remember_me);
        iv_login_remember_me = (ImageView) findViewById(R.id.iv_login_remember_me);

        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);

        btn_login_commit = (Button) findViewById(R.id.btn_login_commit);

        iv_login_eye = (ImageView) findViewById(R.id.iv_login_eye);

        tv_login_bottom_style_one = (TextView) findViewById(R.id.tv_login_bottom_style_one);

        // Underlines the forgot-password link by setting the paint flag directly rather than
        // through styled text.
        tv_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();

        // Every time the screen is created it records login type 2 and blanks the saved username
        // and password, so only a later successful ticket check fills them again.
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 2);

        SharedPreferenceUtil.getInstance().setString(Const.USERNAME, "");
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "");

        // The stored flag defaults to true, and true here means the field is masked and shows the
        // closed-eye icon; false means plain text with the open-eye icon. dealClickShowHidePwd
        // keeps the same mapping.
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE, true);
        if (mPwdIsVisible) {
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void initListeners() {
        ll_login_remember_me.setOnClickListener(this);
        iv_login_eye.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        btn_login_commit.setOnClickListener(this);
        tv_login_bottom_style_one.setOnClickListener(this);

        // Both fields share one watcher factory, which picks the handler by the field's view id.
        setInputListener(et_login_user);
        setInputListener(et_login_password);

        // Id获取焦点输入时
        et_login_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }
            }
        });

        // 密码获取焦点输入时
        et_login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }
            }
        });

    }


    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Routes by view id so one anonymous watcher class serves both fields; any other
                // id is ignored.
                switch (editText.getId()) {
                    case R.id.et_login_user:
                        dealLoginUserInput(content);
                        break;
                    case R.id.et_login_password:
                        dealPwdInput(content);
                        break;
                }
            }
        });
    }

    private void dealPwdInput(String content) {
        // setText moves the cursor to the start, so it is put back after the last character of the
        // text with its spaces removed.
        if (content.contains(" ")) {
            // setText fires afterTextChanged again, but the second pass finds no space and stops,
            // so the re-entry is one level deep. Typing "ab c" gives "abc" with the cursor at 3.
            et_login_password.setText(content.replace(" ", ""));
            et_login_password.setSelection(content.replace(" ", "").length());
        }
    }

    private void dealLoginUserInput(String content) {
        if (content.contains(" ")) {
            // Same space-stripping as the password field, including the single re-entry through
            // the watcher; pasting "12 34" leaves "1234" with the cursor at 4.
            et_login_user.setText(content.replace(" ", ""));
            et_login_user.setSelection(content.replace(" ", "").length());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login_remember_me:
                dealRememberPwd();
                break;

            case R.id.iv_login_eye:
                dealClickShowHidePwd();
                break;

            case R.id.tv_forget_password:
                dealFoundPwd();
                break;

            case R.id.btn_login_commit:
                dealLogin();
                break;

            case R.id.tv_login_bottom_style_one:
                dealMoreLogin();
                break;
        }
    }

    private void dealMoreLogin() {
        // Cleared first so repeated taps do not pile up duplicate options.
        mStyleDatas.clear();
        mStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
        mStyleDatas.add(UIUtils.getString(R.string.login_student_id_style));

        loginStyleDialog = new LoginStyleDialog(LoginActivity3.this, mStyleDatas);
        loginStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int itemIndex) {
                // Index 1 opens the normal login screen and index 2 the student-ID screen; any
                // other index does nothing.
                switch (itemIndex) {
                    case 1: // 普通登录
                        dealNormalLogin();
                        break;
                    case 2: // 学生Id登录
                        dealStudentIdLogin();
                        break;
                }
            }
        });
    }

    private void dealStudentIdLogin() {
        Intent intent = new Intent(this, LoginActivity2.class);
        startActivity(intent);
        // Zero animations make the swap between login screens instant, and finish drops this
        // screen so back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    private void dealNormalLogin() {
        Intent intent = new Intent(this, LoginActivity1.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void tempLogin() {
        OkHttpUtils .get().url("http://192.168.11.169/cjc?s=26").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("main", "Exception::::::" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d("main", "temp::::::" + response);

                Intent intent = new Intent(LoginActivity3.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void dealLogin() {
        // Ignores a tap that follows the previous one too quickly, so one press cannot start two
        // login chains.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        // Each attempt starts with local shared data and cookies cleared.
        Utils.clearLocalShare();

        Utils.clearCookies();

        mUsername = et_login_user.getText().toString().trim();
        mPassword = et_login_password.getText().toString().trim();

        // When hasInputSchool returns true, the attempt stops here with a prompt to choose a
        // school.
        if (hasInputSchool()) {
            CustomToast.show("请选择学校", Toast.LENGTH_LONG);
            return;
        }

        // Both checks must pass. On failure the ID check is reported first, so a bad ID with a bad
        // password shows only the ID error.
        if ((Utils.isIdCard(mUsername) && Utils.isCheckPassword(mPassword))) {    // 帐号&&密码
            // mRbAgreement is not set up in this class; the login chain starts only when it is
            // checked.
            if (mRbAgreement.isChecked()) {
                // 登录请求 & 登录操作
                requestUserLoginBefore();
            } else {
                CustomToast.show(getString(R.string.login_agreement_is_not_check), Toast.LENGTH_LONG);
            }
        } else {
            if (!(Utils.isIdCard(mUsername))) {
                CustomToast.show(getString(R.string.id_style_error), Toast.LENGTH_LONG);
            } else {
                CustomToast.show(getString(R.string.pwd_other_style_error), Toast.LENGTH_LONG);
            }
        }

    }

    private void dealRegist() {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    private void dealFoundPwd() {
        Intent intent = new Intent(this, FoundPwdActivity.class);
        startActivity(intent);
    }

    private void dealClickShowHidePwd() {
        // When the field is currently plain text (false) it becomes masked, and the other way
        // round; the flag is then flipped and stored, so initParams restores the same state next
        // time.
        if (!mPwdIsVisible) {
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mPwdIsVisible = !mPwdIsVisible;
        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE, mPwdIsVisible);
    }

    private void dealRememberPwd() {
    }


    private void requestUserLoginBefore() {
        // First link of the chain; its reply comes back under USER_LOGINBEFORE_FLAG.
        RequestUtils.newBuilder(this).requestUserLoginBefore(null, mUsername, mPassword);
    }

    private void requestGetLoginTicketZhihui() {
        RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
    }

    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
        // Reads mLoginId and mPassword, so it is only reached after a 200 pre-login reply has set
        // mLoginId.
        RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mLoginId, mPassword);
    }

    private void requestCheckLoginZhiHui(String ticket) {
        RequestUtils.newBuilder(this).requestCheckLoginZhiHui(ticket);
    }



    // 网络请求经过处理完毕
    @Override
    public void finalOnSucess(Object response, int whichRequest) {
        LogUtil.d("main", "成功。。。。。。。。。。" + whichRequest);
        // Every reply handled here is cast to BaseBean; onSuccessNetwork then sees the shared
        // codes before the per-request branches below.
        BaseBean baseBean = (BaseBean) response;

        LogUtil.d("main", "response。。。" + baseBean.code);

        // 统一处理错误码
        onSuccessNetwork(whichRequest, baseBean);

        if (whichRequest == FlagUtils.USER_LOGINBEFORE_FLAG) { // 用户登录
            // On 200 the dialog stays open because the chain goes on to the ticket request.
            if (baseBean.code == 200) {
                try {
                    // data must be JSON text with a loginId key. A parse error or a missing key
                    // lands in the catch, which ends the chain with the dialog removed.
                    JSONObject json = new JSONObject(baseBean.data);
                    mLoginId = json.getString("loginId");
                    requestGetLoginTicketZhihui();
                } catch (Exception e) {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else if (baseBean.code == 230) {
                // 移除对话框
                removeProgressDialog();

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else if (baseBean.code == 2031) {    // 多个账号可以选择
                // 移除对话框
                removeProgressDialog();

                Intent intent = new Intent(this, LoginRelationActivity.class);
                // Code 2031 means data holds a list of related accounts; the list and the typed ID
                // go to the account-choice screen, and this screen closes.
                List<RelationUserBean> list = JSON.parseArray(baseBean.data, RelationUserBean.class);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("username", mUsername);
                startActivity(intent);
                finish();
            } else if (baseBean.code == 2032) {    // 账号未激活
                // 移除对话框
                removeProgressDialog();

                // Code 2032 means the account needs activation. A null parse result leaves the
                // user here with the server's description instead.
                LoginUserInfoBean loginUserInfoBean = JSON.parseObject(baseBean.data, LoginUserInfoBean.class);
                // 跳转到激活页面去
                if (loginUserInfoBean != null) {
                    Intent intent = new Intent(this, ActivateActivity1.class);
                    intent.putExtra("bean", loginUserInfoBean);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("pass", mPassword);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            } else {
                // 移除对话框
                removeProgressDialog();

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (whichRequest == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) { // 获取Ticket
            // 301 sends the parsed ticket bean to the server-ticket step, 200 treats data itself
            // as the ticket to check, and 302 asks for a login ticket again; the dialog stays up
            // in all three.
            if (baseBean.code == 301) {
                requestGetServerTicketZhihui(JSON.parseObject(baseBean.data, LoginTicketBean.class));

            } else if (baseBean.code == 200) {
                requestCheckLoginZhiHui(baseBean.data);

            } else if (baseBean.code == 302) {
                // Each 302 reply starts another ticket request, and this method sets no limit on
                // how many times that repeats.
                requestGetLoginTicketZhihui();

            } else {
                // 移除对话框
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (whichRequest == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {        // 获取SerTicket
            if (baseBean.code == 200) {
                // A 200 reply's data is the ticket for the final check; 501 and every other code
                // end the chain with the server's description.
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 501) {
                // 移除对话框
                removeProgressDialog();

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                // 移除对话框
                removeProgressDialog();

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (whichRequest == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            // 移除对话框
            removeProgressDialog();

            // Both 200 and 201 store the session; they differ only in where the user goes next.
            if (baseBean.code == 200 || baseBean.code == 201) {
                mUserIdInfoBean = JSON.parseObject(baseBean.data, UserIdInfoBean.class);

                // 保存用户名、密码到本地
                String oldUserName = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "");
                SharedPreferenceUtil.getInstance().setString(Const.USERNAME, mUsername);
                // The password is saved through Utils.encode, while the username is saved as
                // typed.
                SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPassword));

                mUsername.equals(oldUserName);
                // Const.init runs only after the new credentials are stored.
                Const.init();

                // The student part is stored as a JSON string, while the whole bean, its account
                // and its user info are stored as objects.
                StudentInfoContext.setStudentInfoBean(JSON.toJSONString(mUserIdInfoBean.student));
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                // 保存用户账户信息
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                // 设置用户信息
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);

                // 200 opens the main screen; 201 sends the user to activation.
                if (baseBean.code == 200) {

                    // 跳转到首页
                    Intent intent = new Intent(LoginActivity3.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // 进行激活
                    Intent intent = new Intent(LoginActivity3.this, ActivateActivity1.class);
                    // ActivateActivity1 reads a LoginUserInfoBean (loginId + user) and the login extras
                    LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
                    // The bean is built by hand because this reply carries a UserIdInfoBean, not
                    // the LoginUserInfoBean a 2032 reply parses into.
                    loginUserInfoBean.loginId = mLoginId;
                    loginUserInfoBean.userInfo = mUserIdInfoBean;
                    intent.putExtra("bean", loginUserInfoBean);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("pass", mPassword);
                    startActivity(intent);
                    finish();
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Error code 10000 gets its own message; every other code gets the generic
        // server-exception text.
        if (errorCode == 10000) {
            requestError(UIUtils.getString(R.string.app_is_not_exsit));
        } else {
            requestError(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int whichRequest) {
        requestError(UIUtils.getString(R.string.net_error));
    }

    @Override
    public void finalPreExecute(Request request, int whichRequest) {
        // Runs before each request in the chain, so one login can call this several times before
        // the dialog is removed.
        showProgressDialog(null);
    }

    /**
     * Shared by both exception hooks; it shows the message, then removes the dialog so a failed
     * request never leaves it showing.
     */
    public void requestError(String errorDesc) {
        CustomToast.show(errorDesc, Toast.LENGTH_LONG);

        removeProgressDialog();
    }

}
