/*
 * Drives a username-and-password login screen. It wires the views, strips spaces from both inputs,
 * validates them, and then runs a three-step ticket exchange whose replies all arrive in
 * finalOnSucess, told apart by the request id. dealLogin starts the chain through
 * requestUserLoginBefore, and each reply code either fires the next request, repeats the first
 * one, or ends the chain with a toast. On a 200 or 201 check reply the user data is parsed and
 * stored in preferences and the context holders, and the user is sent to MainActivity or
 * ActivateActivity1. mUsername, mPassword and mLoginId carry the input across these asynchronous
 * callbacks, so they must not change while a chain is running.
 */
package com.soltera.smartschool.student.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Extends AbsLoginActivity, which supplies mRbAgreement, hasInputSchool, the progress dialog
 * helpers and the request callback hooks overridden below.
 */
public class LoginActivity1 extends AbsLoginActivity {

    private ImageView iv_login_header;
    private EditText et_login_user;
    private EditText et_login_password;
    private ImageView iv_login_remember_me;
    private TextView tv_forget_password;
    private Button btn_login_commit;
    /**
     * True means the password is masked. The value is read from and written back to the
     * PWD_IS_VISIBLE preference and defaults to true.
     */
    private boolean mPwdIsVisible = false;
    /**
     * Parsed from the check-login reply, then handed to the context holders and, on code 201, to
     * the activation screen.
     */
    private UserIdInfoBean mUserIdInfoBean = null;
    /**
     * Login name sent with the password in the server-ticket request; it is copied from mUsername
     * just before the chain starts.
     */
    private String mLoginId;
    private String mUsername;
    private String mPassword;
    private ImageView iv_login_eye;
    private TextView tv_login_bottom_style_one;
    private LinearLayout ll_login_remember_me;
    private RelativeLayout rl_login_user;

    private RelativeLayout rl_login_password;
    private ImageView iv_login_user;
    private ImageView iv_login_password;
    private LoginStyleDialog loginStyleDialog;
    /**
     * Labels for the login-style dialog. The list is cleared and refilled on each tap, so repeated
     * taps do not duplicate entries.
     */
    private ArrayList<String> mStyleDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_login1);
        // initViews must run before initParams and initListeners, because both use the view fields
        // it assigns.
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

        // Underlines the forgot-password link by setting the paint flag directly rather than by
        // styling the text.
        tv_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Each creation resets LOGIN_TYPE to 0 and blanks the saved username and password. They
        // are written again only after a successful check reply.
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 0);
        SharedPreferenceUtil.getInstance().setString(Const.USERNAME, "");
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "");
        // Defaults to true, so on first launch the password is masked and the closed-eye icon is
        // shown.
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE, true);
        //改变显示密码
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

        // One watcher helper serves both fields and tells them apart by view id in
        // afterTextChanged.
        setInputListener(et_login_user);
        setInputListener(et_login_password);

        //设置焦点监听
        et_login_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The header image follows focus: open eyes while the user field is focused,
                // closed eyes while the password field is focused.
                if (hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }
            }
        });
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
                String input = s.toString();
                switch (editText.getId()) {
                    case R.id.et_login_password:
                        dealPwdInput(input);
                        break;
                    case R.id.et_login_user:
                        dealLoginUserInput(input);
                        break;
                }
            }
        });
    }

    /**
     * 不能输入空格，处理输入密码时含有空格问题
     *
     * @param input
     */
    private void dealPwdInput(String input) {
        // setText fires afterTextChanged again. The second pass finds no space and stops, so there
        // is only one extra call. The cursor is moved to the end of the cleaned text; for example
        // "ab c" becomes "abc" with the cursor at 3.
        if (input.contains(" ")) {
            et_login_password.setText(input.replace(" ", ""));
            et_login_password.setSelection(input.replace(" ", "").length());
        }
    }

    /**
     * Same space stripping and cursor placement as dealPwdInput, applied to the user field.
     */
    private void dealLoginUserInput(String input) {
        if (input.contains(" ")) {
            et_login_user.setText(input.replace(" ", ""));
            et_login_user.setSelection(input.replace(" ", "").length());
        }
    }

    @Override
    public void onClick(View v) {
        // A single listener handles every clickable view registered in initListeners and
        // dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.ll_login_remember_me: //记住密码
                dealRememberPwd();
                break;
            case R.id.iv_login_eye: //显示/隐藏 密码
                dealClickShowHidePwd();
                break;
            case R.id.tv_forget_password: //忘记密码
                dealFoundPwd();
                break;
            case R.id.btn_login_commit: //登录
                dealLogin();
                break;

            case R.id.tv_login_bottom_style_one:
                dealMoreLogin();
                break;

        }
    }

    /**
     * 更多登录方式
     */
    private void dealMoreLogin() {
        // The two labels are added in a fixed order; the click handler below maps positions 1 and
        // 2 to the student-id and id-card screens.
        mStyleDatas.clear();
        mStyleDatas.add(UIUtils.getString(R.string.login_student_id_style));
        mStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
        loginStyleDialog = new LoginStyleDialog(this, mStyleDatas);
        loginStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int position) {
                // Only positions 1 and 2 start another screen; any other position does nothing.
                switch (position) {
                    case 1:
                        dealStudentIdLogin();
                        break;

                    case 2:
                        dealIdcardLogin();
                        break;
                }
            }
        });
    }

    private void dealStudentIdLogin() {
        // Passing zero to overridePendingTransition suppresses the transition animation. finish
        // then removes this screen, so Back does not return to it.
        startActivity(new Intent(this, LoginActivity2.class));
        overridePendingTransition(0, 0);
        finish();
    }

    private void dealIdcardLogin() {
        // Same no-animation switch as dealStudentIdLogin, but it opens the id-card login screen.
        startActivity(new Intent(this, LoginActivity3.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Sends one GET tagged with this activity. Any response opens MainActivity and closes this
     * screen; an error is only logged.
     */
    private void tempLogin() {
        OkHttpUtils
                .get()
                .url("http://192.168.11.169/cjc?s=26")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("main", "Exception::::::" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("main", "temp::::::" + response);
                        Intent intent = new Intent(LoginActivity1.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void getTestLoginData() {
        // Calls dealLogin 22 times and sleeps 5000 ms after each call, which blocks whichever
        // thread runs the loop.
        for (int i = 0; i < 22; i++) {
            mUsername = "130000000" + (i + 30);
            mPassword = "PASSWORD" + (i + 30);
            dealLogin();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记住密码
     */
    private void dealRememberPwd() {
    }

    /**
     * 登录
     */
    private void dealLogin() {
        // Debounce: a second tap within the interval used by isFastDoubleClick is ignored before
        // any state is touched.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Local shared data and cookies are cleared before any validation, so this happens even
        // when the checks below then reject the input.
        Utils.clearLocalShare();
        Utils.clearCookies();
        mUsername = et_login_user.getText().toString().trim();
        mPassword = et_login_password.getText().toString().trim();
        // A true result from hasInputSchool stops the login with a choose-school prompt, before
        // the empty-field checks run.
        if (hasInputSchool()) {
            CustomToast.show("请选择学校", Toast.LENGTH_LONG);
            return;
        }
        // The checks run in this order: both fields non-empty, password format, then the agreement
        // box. The request chain starts only if all of them pass. If both fields are empty, the
        // username message is the one shown.
        if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword)) {
            boolean isPwd = Utils.isCheckPassword(mPassword);
            if (isPwd) {
                if (mRbAgreement.isChecked()) {
                    requestUserLoginBefore();
                } else {
                    CustomToast.show(getString(R.string.login_agreement_is_not_check), Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.show(getString(R.string.pwd_other_style_error), Toast.LENGTH_LONG);
            }
        } else {
            if (TextUtils.isEmpty(mUsername)) {
                CustomToast.show(getString(R.string.username_not_null), Toast.LENGTH_LONG);
            } else {
                CustomToast.show(getString(R.string.pwd_not_null), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 注册
     */
    private void dealRegist() {
        startActivity(new Intent(LoginActivity1.this, RegistActivity.class));
    }


    /**
     * 找回密码
     */
    private void dealFoundPwd() {
        startActivity(new Intent(LoginActivity1.this, FoundPwdActivity.class));
    }

    /**
     * 显示/隐藏密码
     */
    private void dealClickShowHidePwd() {
        // The branch tests the old state: if the password is currently plain it becomes masked,
        // and the reverse. The flag is flipped afterwards to match.
        if (!mPwdIsVisible) {
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mPwdIsVisible = !mPwdIsVisible;
        // The new state is saved, so initParams restores it the next time the screen is created.
        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE, mPwdIsVisible);

    }

    /**
     * 用户登录前请求，以用户名作登录名获取登陆凭证
     */
    private void requestUserLoginBefore() {
        // The typed username is used directly as the login id for the ticket requests.
        mLoginId = mUsername;
        requestGetLoginTicketZhihui();
    }

    /**
     * 获取登陆凭证 -- 智慧校园
     */
    private void requestGetLoginTicketZhihui() {
        RequestUtils.newBuilder(LoginActivity1.this).requestGetLoginTicketZhihui();
    }

    /**
     * 根据登陆凭证获取服务器ticket -- 智慧校园
     */
    private void requestGetServerTicketZhihui(LoginTicketBean bean) {
        // Uses the ticket bean from the previous reply together with the stored mLoginId and
        // mPassword, so those fields must still hold this attempt's values.
        RequestUtils.newBuilder(LoginActivity1.this).requestGetServericketZhihui(bean, mLoginId, mPassword);
    }

    /**
     * 检查是否在智慧校园登陆成功
     */
    private void requestCheckLoginZhiHui(String ticket) {
        // Last step of the chain; its reply is handled in the CHECK_LOGIN_ZHIHUI_FLAG branch of
        // finalOnSucess.
        RequestUtils.newBuilder(LoginActivity1.this).requestCheckLoginZhiHui(ticket);
    }


    @Override
    public void finalPreExecute(Request request, int id) {
        // Runs before every request in the chain, so the progress dialog is shown at each step. It
        // is removed only on branches that end the chain.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int id) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + id);
        // Every reply on this path is cast to BaseBean, whose code picks the branch and whose data
        // holds the JSON payload or the ticket string.
        BaseBean baseBean = (BaseBean) response;
        LogUtil.d("main", "response。。。" + baseBean.code);
        // The base hook runs for every reply before the id-specific handling below.
        onSuccessNetwork(id, baseBean);
        if (id == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) { // 获取登陆凭证
            // 301 carries a credential that is parsed and exchanged for a server ticket. 200
            // already carries the ticket and goes straight to the check. Any other code except 302
            // ends the chain with the server's desc.
            if (baseBean.code == 301) { //有凭证
                LoginTicketBean loginTicketBean = JSON.parseObject(baseBean.data, LoginTicketBean.class);
                requestGetServerTicketZhihui(loginTicketBean);// 根据登陆凭证，获取登陆凭证ticket -- 智慧校园
            } else if (baseBean.code == 200) {
                //获取登录ticket
                String loginticket = baseBean.data;
                //根据ticket 检查是 校园登录成功与否
                requestCheckLoginZhiHui(loginticket);
            } else if (baseBean.code == 302) { // 无凭证
                // On 302 the first request is simply repeated, so the cycle continues as long as
                // the server keeps answering 302.
                requestGetLoginTicketZhihui();
            } else {
                // Unknown code: close the dialog and show the server's description, which ends
                // this attempt.
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) { //根据服务器ticket 获取登陆凭证 - 智慧校园
            // A 200 reply's data is the ticket passed to the check. 501 and every other code end
            // the chain the same way, with the server's desc.
            if (baseBean.code == 200) { // 获取登陆凭证成功
                //根据ticket 检查是 校园登录成功与否
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 501) { //错误
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else { //错误
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) { //检查是否 登录成功
            // A check reply always ends the chain, so the dialog is removed before any branch
            // runs.
            removeProgressDialog();
            if (baseBean.code == 200 || baseBean.code == 201) { // 登录成功
                mUserIdInfoBean = JSON.parseObject(baseBean.data, UserIdInfoBean.class);

                //将用户信息存储缓存中
                String spUsername = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "");
                // The previous username is read before this overwrite. Only the encoded form of
                // the password is stored.
                SharedPreferenceUtil.getInstance().setString(Const.USERNAME, mUsername);
                SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPassword));

                if (mUsername.equals(spUsername)) {
                } else {

                }
                // Const.init runs after the new username and password are saved and before the
                // context holders are filled.
                Const.init();

                // The student part is stored as a JSON string; account and user info are stored as
                // beans; the whole parsed bean goes to UserIdInfoContext.
                StudentInfoContext.setStudentInfoBean(JSON.toJSONString(mUserIdInfoBean.student));
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
                // Code 200 opens MainActivity. Code 201 opens the activation screen. This screen
                // stays open in both cases.
                if (baseBean.code == 200) {
                    startActivity(new Intent(LoginActivity1.this, MainActivity.class));
                } else { //没激活过，跳转到激活界面
                    Intent intent = new Intent(LoginActivity1.this, ActivateActivity1.class);
                    // ActivateActivity1 reads a LoginUserInfoBean (loginId + user) and the login extras
                    LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
                    // The activation screen gets the login id and parsed user data in one bean,
                    // plus the typed username and password as separate extras.
                    loginUserInfoBean.loginId = mLoginId;
                    loginUserInfoBean.userInfo = mUserIdInfoBean;
                    intent.putExtra("bean", loginUserInfoBean);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("pass", mPassword);
                    startActivity(intent);
                }
            } else if (baseBean.code == 501) { //请求失败

                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else if (baseBean.code == 422) { //登录失败
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Error code 10000 selects the app_is_not_exsit message; every other code shows the
        // generic network error. Both branches close the dialog first.
        if (errorCode == 10000) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.app_is_not_exsit), Toast.LENGTH_LONG);
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int id) {
        // A network failure on any request in the chain ends it with the same network-error toast
        // used in finalOnException.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    /**
     * Returns the SHA-256 digest of the app's first signing certificate as uppercase hex byte
     * pairs joined by colons. Returns null if the package or the digest algorithm cannot be found.
     */
    public String getSignatures(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first entry of the signature array is hashed; any further signatures are
            // ignored.
            byte[] cert = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA256");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF maps a negative byte to 0..255. For example, byte -1 gives
                // "FF" instead of "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads single-digit values so every byte takes two characters. For example, 0x0A
                // gives "A", which is written as "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            Log.d("main", "-------------" + "SHA256:" + result.substring(0, result.length() - 1));
            // Every pair is followed by a colon, so the last character is cut off; for example
            // "0A:FF:" becomes "0A:FF". A SHA-256 digest has 32 bytes, so the result holds 32
            // pairs and 31 colons.
            return result.substring(0, result.length() - 1);
        } catch (NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
