/*
 * Drives a username-and-password sign-in screen: it checks the school, account and password
 * fields, then runs a chain of network requests whose results all arrive in finalOnSucess, told
 * apart by request code. A successful pre-login yields a login id, which leads to a login ticket,
 * sometimes a server ticket, and finally a login check. A passing check writes the account to
 * shared preferences and the user context holders, then opens MainActivity or the activation
 * screen. Other response codes open a relation-picking screen or the activation screen, or show a
 * toast. The progress dialog is shown before each request and removed only on branches that end
 * the chain, so it stays up between chained calls.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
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
 * Acts as the click listener for its own controls, so every tap goes through onClick and is
 * dispatched by view id.
 */
public class LoginActivity2 extends AbsLoginActivity {
    private RelativeLayout rl_login_school_number;
    private RelativeLayout rl_login_user;
    private RelativeLayout rl_login_password;
    private ImageView iv_login_school_number, iv_login_header, iv_login_user;
    private EditText et_login_user;
    private ImageView iv_login_password;
    private Button btn_login_commit;
    private EditText et_login_password;
    private ImageView iv_login_eye;
    private TextView tv_forget_password, tv_login_bottom_style_one;
    /**
     * When true the password is masked and the closed-eye icon shows. The value is saved under
     * Const.PWD_IS_VISIBLE, so the choice is restored the next time the screen is built.
     */
    private boolean mPwdIsVisible = false;
    /**
     * Filled from the pre-login response. It is later sent with the server-ticket request and
     * placed in the activation bean when the login check returns 201.
     */
    private String mLoginId;
    private UserIdInfoBean mUserIdInfoBean = null;
    private String mUsername;
    private String mPassword;
    /**
     * School id as text: the selected school's id, or "1" when no school is selected. It is sent
     * with the pre-login and saved after a successful check.
     */
    private String mSchoolNumber;
    private EditText et_login_school_number;
    private ImageView iv_login_remember_me;
    private LinearLayout ll_login_remember_me;
    private LoginStyleDialog loginStyleDialog;
    /**
     * Labels for the login-style dialog. The list is cleared and refilled on each open, so
     * repeated opens do not stack duplicate entries.
     */
    private ArrayList<String> mStyleDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(LoginActivity2.this, ContextCompat.getColor (LoginActivity2.this, R.color.gradient_green));
        setContentView(R.layout.activity_login2);
        // The views must be bound before initParams and initListeners use them, so this order has
        // to stay as it is.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_login_header = (ImageView) findViewById(R.id.iv_login_header);
        rl_login_school_number = (RelativeLayout) findViewById(R.id.rl_login_school_number);
        rl_login_user = (RelativeLayout) findViewById(R.id.rl_login_user);
        rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);
        iv_login_school_number = (ImageView) findViewById(R.id.iv_login_school_number);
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
        // setFlags replaces all of the paint's flags with the underline flag alone, which draws
        // the forgot-password link underlined.
        tv_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Each time the screen is built it records login type 1 and blanks the saved username and
        // password, so earlier stored credentials are dropped.
        SharedPreferenceUtil.getInstance().setInt(Const.LOGIN_TYPE, 1);
        SharedPreferenceUtil.getInstance().setString(Const.USERNAME, "");
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "");
        // With no saved choice this defaults to true, which shows the field masked.
        mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE, true);
        if(mPwdIsVisible) {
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
        setInputListener(et_login_user);
        setInputListener(et_login_password);
        // The header image follows focus. Moving from the user field to the password field sets
        // the closed-eye image on both callbacks. Moving back sets the open-eye image on both. The
        // order of the two callbacks therefore does not change the result.
        et_login_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                }
            }
        });
        et_login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    iv_login_header.setImageResource(R.mipmap.login_head_close_eye);
                } else {
                    iv_login_header.setImageResource(R.mipmap.login_head_open_eye);
                }
            }
        });
    }

    /**
     * One watcher type serves both fields. It reads the id of the EditText it was attached to and
     * sends the new text to that field's space-stripping handler. Any other id is ignored.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The handlers call setText, which fires this method again. The second pass finds
                // no spaces and stops, so the recursion ends after one extra call.
                String content = editable.toString();
                int viewId = editText.getId();
                switch (viewId) {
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

    private void dealRememberPwd() {

    }

    private void dealPwdInput(String content) {
        // Spaces are removed anywhere in the text, not only at the ends. For example "ab c"
        // becomes "abc" and the cursor is placed at index 3, the end of the cleaned text.
        if (content.contains(" ")) {
            et_login_password.setText(content.replace(" ", ""));
            et_login_password.setSelection(content.replace(" ", "").length());
        }
    }

    private void dealSchoolNumberInput(String content) {
        if (content.contains(" ")) {
            et_login_user.setText(content.replace(" ", ""));
            et_login_user.setSelection(content.replace(" ", "").length());
        }
    }

    private void dealLoginUserInput(String content) {
        if (content.contains(" ")) {
            et_login_user.setText(content.replace(" ", ""));
            et_login_user.setSelection(content.replace(" ", "").length());
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch hands off to one handler. Taps on views without a matching id do nothing.
        switch (v.getId()) {
            case R.id.ll_login_remember_me:
                dealRememberPwd();
                break;
            case R.id.tv_login_bottom_style_one:
                dealMoreLogin();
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
        }
    }

    /**
     * Builds the style dialog with two labels, normal first and ID card second, and wires its item
     * callback.
     */
    private void dealMoreLogin() {
        mStyleDatas.clear();
        mStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
        mStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
        loginStyleDialog = new LoginStyleDialog(LoginActivity2.this, mStyleDatas);
        loginStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
            @Override
            public void onClick(int position) {
                // Position 1 switches to LoginActivity1 and position 2 to LoginActivity3. Any
                // other position is ignored.
                switch (position) {
                    case 1:
                        dealNormalLogin();
                        break;
                    case 2:
                        dealIdcardLogin();
                        break;
                }
            }
        });
    }

    private void dealIdcardLogin() {
        // Opens the ID card login screen with no transition animation and closes this one, so Back
        // does not return here.
        Intent mLoginIntent = new Intent(LoginActivity2.this, LoginActivity3.class);
        startActivity(mLoginIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void dealNormalLogin() {
        Intent mLoginIntent = new Intent(LoginActivity2.this, LoginActivity1.class);
        startActivity(mLoginIntent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Sends a GET and, on any response, logs the body and opens MainActivity. On failure it only
     * logs the exception message.
     */
    private void tempLogin() {
        OkHttpUtils.get()
                .url("http://203.0.113.10/cjc?s=26")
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
                        Intent intent = new Intent(LoginActivity2.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void dealLogin() {
        // Stops rapid repeat taps from starting a second request chain.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Local shared data and cookies are cleared before any validation, so they are gone even
        // when the input is then rejected.
        Utils.clearLocalShare();
        Utils.clearCookies();
        // mLoginSchool is the selected school. Its id becomes the school number, for example id 12
        // gives "12".
        if (null != mLoginSchool) {
            mSchoolNumber = "" + mLoginSchool.getId();
        } else {
            mSchoolNumber = "1";
        }
        mUsername = et_login_user.getText().toString().trim();
        mPassword = et_login_password.getText().toString().trim();
        // When hasInputSchool returns true, a toast asks the user to pick a school and login
        // stops.
        if (hasInputSchool()) {
            CustomToast.show("请选择学校", 1);
            return;
        }
        // Only the first failing check is reported, in this order: school number format, empty
        // username, then password rules. The username is only checked for emptiness after
        // trimming.
        if (!Utils.isSchoolNumber(mSchoolNumber) || TextUtils.isEmpty(mUsername) || !Utils.isCheckPassword(mPassword)) {
            if (!Utils.isSchoolNumber(mSchoolNumber)) {
                CustomToast.show(getString(R.string.school_number_style_error), 1);
            } else if (TextUtils.isEmpty(mUsername)) {
                CustomToast.show(getString(R.string.student_id_style_error), 1);
            } else {
                CustomToast.show(getString(R.string.pwd_other_style_error), 1);
            }
        } else {
            // Even with valid input, the request is sent only when the agreement box is checked.
            if (mRbAgreement.isChecked()) {
                requestUserLoginBefore();
            } else {
                CustomToast.show(getString(R.string.login_agreement_is_not_check), 1);
            }
        }
    }

    /**
     * The reply comes back through finalOnSucess with USER_LOGINBEFORE_FLAG and starts the ticket
     * chain.
     */
    private void requestUserLoginBefore() {
        RequestUtils.newBuilder(LoginActivity2.this).requestUserLoginBefore(mSchoolNumber, mUsername, mPassword);
    }

    private void dealRegist() {
        Intent intent = new Intent(LoginActivity2.this, RegistActivity.class);
        startActivity(intent);
    }

    private void dealFoundPwd() {
        Intent intent = new Intent(LoginActivity2.this, FoundPwdActivity.class);
        startActivity(intent);
    }

    /**
     * Swaps the mask to the opposite of the current state, flips the flag and saves it. For
     * example, with the flag true (masked), a tap shows plain text, sets the open-eye icon and
     * stores false.
     */
    private void dealClickShowHidePwd() {
        if(!mPwdIsVisible) {
            iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
            et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
            et_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        mPwdIsVisible = !mPwdIsVisible;
        SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE, mPwdIsVisible);
    }

    private void requestGetLoginTicketZhihui() {
        RequestUtils.newBuilder(LoginActivity2.this).requestGetLoginTicketZhihui();
    }

    private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
        // Sends the ticket together with the login id from the pre-login and the trimmed password.
        RequestUtils.newBuilder(LoginActivity2.this).requestGetServericketZhihui(loginTicketBean, mLoginId, mPassword);
    }

    private void requestCheckLoginZhiHui(String resultData) {
        RequestUtils.newBuilder(LoginActivity2.this).requestCheckLoginZhiHui(resultData);
    }

    /**
     * Runs before every request in the chain, so the dialog is asked to show again at each step.
     */
    @Override
    public void finalPreExecute(Request request, int reqCode) {
        showProgressDialog (null);
    }

    @Override
    public void finalOnSucess(Object object, int reqCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。。" + reqCode);
        BaseBean baseBean = (BaseBean) object;
        LogUtil.d("main", "response。。。" + baseBean.code);
        // Every successful response goes to the shared onSuccessNetwork hook before the
        // request-specific handling below.
        onSuccessNetwork(reqCode, baseBean);
        if (reqCode == FlagUtils.USER_LOGINBEFORE_FLAG) {
            if (baseBean.code == 200) {
                try {
                    // The login id is read from the data JSON. A missing key or invalid JSON lands
                    // in the catch, which ends the chain with a server-error toast.
                    JSONObject response = new JSONObject(baseBean.data);
                    mLoginId = response.getString("loginId");
                    requestGetLoginTicketZhihui();
                } catch (Exception e) {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                }
            } else if (baseBean.code == 230) {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            } else if (baseBean.code == 2031) {
                // several related users: let the user pick one
                removeProgressDialog();
                Intent intent = new Intent(LoginActivity2.this, LoginRelationActivity.class);
                // The data is parsed as an array of RelationUserBean and sent as a Serializable
                // extra. The school number and username go with it so the next screen can continue
                // the login.
                List<RelationUserBean> list = com.alibaba.fastjson.JSONObject.parseArray(baseBean.data, RelationUserBean.class);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("school_number", mSchoolNumber);
                intent.putExtra("username", mUsername);
                startActivity(intent);
                finish();
            } else if (baseBean.code == 2032) {
                removeProgressDialog();
                LoginUserInfoBean loginUserInfoBean = JSON.parseObject(baseBean.data, LoginUserInfoBean.class);
                // On code 2032 the activation screen is opened only when the data parses into a
                // bean. Otherwise the desc is shown, and the dialog is already removed.
                if (null != loginUserInfoBean) {
                    Intent intent = new Intent(LoginActivity2.this, ActivateActivity1.class);
                    intent.putExtra("bean", loginUserInfoBean);
                    intent.putExtra("school_number", mSchoolNumber);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("pass", mPassword);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast.show(baseBean.desc, 1);
                }
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (reqCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
            // Code 301 means a server ticket is needed first. Code 200 goes straight to the login
            // check with the returned data. Code 302 asks for a login ticket again. Any other code
            // ends the chain.
            if (baseBean.code == 301) {
                requestGetServerTicketZhihui(JSON.parseObject(baseBean.data, LoginTicketBean.class));
            } else if (baseBean.code == 200) {
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 302) {
                requestGetLoginTicketZhihui();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (reqCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
            // Only code 200 continues to the login check. 501 and all other codes show desc and
            // end the chain.
            if (baseBean.code == 200) {
                requestCheckLoginZhiHui(baseBean.data);
            } else if (baseBean.code == 501) {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (reqCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
            // This is the last step, so the dialog is removed before any branch runs.
            removeProgressDialog();
            if (baseBean.code == 200 || baseBean.code == 201) {
                // Codes 200 and 201 both mean the login check passed. The profile is parsed and
                // saved before the code decides which screen opens next.
                mUserIdInfoBean = JSON.parseObject(baseBean.data, UserIdInfoBean.class);
                String oldUserName = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "");
                SharedPreferenceUtil.getInstance().setString(Const.USERNAME, mUsername);
                SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER, mSchoolNumber);
                // The password is stored only after Utils.encode, together with the username and
                // school number used for this login.
                SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPassword));
                mUsername.equals(oldUserName);
                // Const.init runs before the context holders are filled from the student, account
                // and user-info parts of the profile.
                Const.init();
                StudentInfoContext.setStudentInfoBean(JSON.toJSONString(mUserIdInfoBean.student));
                UserIdInfoContext.setUserBean(mUserIdInfoBean);
                UserAccountContext.setUserBean(mUserIdInfoBean.account);
                UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
                if (baseBean.code == 200) {
                    Intent intent = new Intent(LoginActivity2.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // 201: the account still has to be activated
                    Intent intent = new Intent(LoginActivity2.this, ActivateActivity1.class);
                    // ActivateActivity1 reads a LoginUserInfoBean (loginId + user) and the login extras
                    LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
                    // The activation bean is built here from the saved login id and the parsed
                    // profile, because this branch has no bean from the server.
                    loginUserInfoBean.loginId = mLoginId;
                    loginUserInfoBean.userInfo = mUserIdInfoBean;
                    intent.putExtra("bean", loginUserInfoBean);
                    intent.putExtra("school_number", mSchoolNumber);
                    intent.putExtra("username", mUsername);
                    intent.putExtra("pass", mPassword);
                    startActivity(intent);
                    finish();
                }
            } else if (baseBean.code == 501) {
                // Codes 501, 422 and any other code only show the server's desc. The dialog is
                // already gone.
                CustomToast.show(baseBean.desc, 1);
            } else if (baseBean.code == 422) {
                CustomToast.show(baseBean.desc, 1);
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Error code 10000 gets the app-not-found message. Every other error code gets the generic
        // server-error message.
        if(errorCode == 10000) {
            requestError(UIUtils.getString(R.string.app_is_not_exsit));
        } else {
            requestError(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int reqCode) {
        requestError(UIUtils.getString(R.string.net_error));
    }

    /**
     * Shows the message and removes the progress dialog, which ends any request chain still
     * waiting.
     */
    public void requestError(String errorMsg) {
        CustomToast.show(errorMsg, 1);
        removeProgressDialog();
    }
}
