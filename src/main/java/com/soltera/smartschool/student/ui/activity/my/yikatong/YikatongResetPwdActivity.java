/*
 * Collects a new six-digit payment password twice, checks both entries on the device, then sends
 * them to the server through RequestUtils. The int extra "type", read in initParams, sets both the
 * screen title and where the user goes after success or on return. Text watchers and focus
 * listeners only restyle the two input boxes and their icons, so an error background set by the
 * confirm check lasts until the user types or focus changes. For type 2, a successful set starts a
 * second request whose success stores payment data and opens the pay code screen, so finalOnSucess
 * tells the two responses apart by requestType.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.config.YikatongPayContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class YikatongResetPwdActivity extends BaseActivity implements View.OnFocusChangeListener,FinalNetCallBack {

    private RelativeLayout rlYikatongResetPwdNewPwd;

    private EditText etYikatongResetPwdNewPwd;

    private ImageView ivYikatongResetPwdNewPwd;

    private RelativeLayout rlYikatongResetPwdConfirmPwd;

    private EditText etYikatongResetPwdConfirmPwd;

    private ImageView ivYikatongResetPwdConfirmPwd;

    private Button btnYikatongResetPwdConfirm;

    /**
     * Mode chosen by the caller, defaulting to 1 when the extra is absent. It is kept for the life
     * of the activity because finalOnSucess and dealReturn branch on it after the network round
     * trip.
     */
    private int type= 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_reset_paypwd);
        initViews();
        initParams();
        // Listeners are attached after initParams has already requested focus, so that first focus
        // reaches no focus listener.
        initListeners();
    }

    protected void initViews() {
        super.initViews();
        rlYikatongResetPwdNewPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_reset_pwd_new_pwd);
        etYikatongResetPwdNewPwd = (EditText) findViewById(R.id.et_yikatong_reset_pwd_new_pwd);
        ivYikatongResetPwdNewPwd = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd_new_pwd);
        rlYikatongResetPwdConfirmPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_reset_pwd_confirm_pwd);
        etYikatongResetPwdConfirmPwd = (EditText) findViewById(R.id.et_yikatong_reset_pwd_confirm_pwd);
        ivYikatongResetPwdConfirmPwd = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd_confirm_pwd);
        btnYikatongResetPwdConfirm = (Button) findViewById(R.id.btn_yikatong_reset_pwd_confirm);

    }
    protected void initParams(){
        super.initParams();
        type = getIntent().getIntExtra("type",1);
        // Types 1 to 6 show the set-password title. Any other value, such as 7 sent by
        // YikatongSettingActivity for modifying the password, shows the reset title.
        if(type==1||type==2||type==3||type==4||type==5||type==6){
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_set_pwd_title));
        }else{
            tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));
        }
        etYikatongResetPwdNewPwd.requestFocus();
    }

    protected void initListeners() {
        super.initListeners();
        btnYikatongResetPwdConfirm.setOnClickListener(this);
        setInputListener(etYikatongResetPwdNewPwd);
        setInputListener(etYikatongResetPwdConfirmPwd);
        etYikatongResetPwdNewPwd.setOnFocusChangeListener(this);
        etYikatongResetPwdConfirmPwd.setOnFocusChangeListener(this);
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The left title view goes through dealReturn, the same path as the back key, so type
            // 1 still lands on YikatongActivity.
            case R.id.tv_left_title_layout:
                dealReturn();
                break;
            case R.id.btn_yikatong_reset_pwd_confirm:
                dealClickConfirm();
                break;
        }
    }
    /**
     * 点击了确定
     */
    private void dealClickConfirm(){
        // Lengths are measured after trimming, so leading or trailing spaces do not count. Each
        // box needs exactly six characters; the characters themselves are not tested.
        String pwd =etYikatongResetPwdNewPwd.getText().toString().trim();
        String confirmPwd =etYikatongResetPwdConfirmPwd.getText().toString().trim();
        // When both boxes are wrong, only the new-password box is flagged and one toast is shown.
        // For example, "12345" and "12" flags the first box, while "123456" and "12" flags the
        // confirm box.
        if(pwd.length()!=6||confirmPwd.length()!=6){
            if(pwd.length()!=6){
                CustomToast.show(getString(R.string.yikatong_reset_pwd_input_pwd_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_error_shape);
            }else if(confirmPwd.length()!=6){
                CustomToast.show(getString(R.string.yikatong_reset_pwd_input_pwd_error), Toast.LENGTH_LONG);
                EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_error_shape);
            }
            return;
        }
        // A mismatch is marked on the confirm box, with the first entry taken as the reference.
        if(!pwd.equals(confirmPwd)){
            CustomToast.show(getString(R.string.pwd_and_confirm_pwd_not_same), Toast.LENGTH_LONG);
            EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_error_shape);
            return;
        }
        // Both strings are passed on, so the server receives the confirmation too; the outcome is
        // handled in the FinalNetCallBack methods below.
        requestYikatongPwd(pwd,confirmPwd);
    }
    /**
     * 请求设置一卡通密码
     * @param pwd 密码
     * @param confirmPwd 确认密码
     */
    private void requestYikatongPwd(String pwd,String confirmPwd){
        RequestUtils.newBuilder(this).requestSetYikatongPwd(pwd,confirmPwd);
    }
    /**
     * 监听输入框内容变化
     *
     * @param editText 输入框
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String temp = s.toString();
                switch (editText.getId()) {
                    case R.id.et_yikatong_reset_pwd_new_pwd:
                        dealPwdInput(temp);
                        break;
                    case R.id.et_yikatong_reset_pwd_confirm_pwd:
                        dealConfirmPwdInput(temp);
                        break;

                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Switches the icon and background of whichever box gains or loses focus. Losing focus also
     * replaces an error shape with the normal one.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_yikatong_reset_pwd_new_pwd:
                if (hasFocus) {
                    ivYikatongResetPwdNewPwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_focus_shape);
                } else {
                    ivYikatongResetPwdNewPwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_yikatong_reset_pwd_confirm_pwd:
                if (hasFocus) {
                    ivYikatongResetPwdConfirmPwd.setImageResource(R.mipmap.input_password_icon_select);
                    EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_focus_shape);

                } else {
                    ivYikatongResetPwdConfirmPwd.setImageResource(R.mipmap.input_password_icon);
                    EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_normal_shape);
                }
                break;

        }

    }
    /**
     * Typing returns the box to the focus style, replacing any error shape from the last confirm
     * attempt.
     */
    private void dealPwdInput(String temp){
        EditTextUtils.setBackground(etYikatongResetPwdNewPwd, R.drawable.custom_editext_focus_shape);
    }
    private void dealConfirmPwdInput(String temp){
        EditTextUtils.setBackground(etYikatongResetPwdConfirmPwd, R.drawable.custom_editext_focus_shape);
    }
    @Override
    public void finalPreExecute(Request request, int requestType) {
        // Shown before each request, including the follow-up sync for type 2, and removed in every
        // one of the three result callbacks.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object info, int requestType) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) info;
        // The sync branch is tested first because its response also carries code 200. Without the
        // requestType check, a sync reply for type 2 would fall into the next branch and start
        // another sync.
        if (baseBean.code == 200 && requestType == FlagUtils.ONECARD_USER_SESS_SYNC_FLAG) {
            YikatongPayContext.setYikatongPayBean(baseBean.data);
            startActivity(new Intent(this, PayCodeActivity.class));
            finish();
        } else if (baseBean.code == 200) {
            CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            // Routing after a successful set: type 1 opens YikatongActivity, 3 opens
            // SmallFreePwdActivity, 4 opens EveryDayPayLimitActivity and 6 opens
            // ModifyPayPwdActivity, each then closing this screen. Types 5, 7 and 8 just close.
            // Type 2 stays open and requests a session sync with the elapsed-realtime clock and
            // "android", whose reply returns to the first branch. Any other value leaves the
            // screen open.
            if(type==1){
                Intent intent = new Intent(this,YikatongActivity.class);
                startActivity(intent);
                finish();
            }else if(type==2){
                RequestUtils.newBuilder(this).requestOnecardUserSessSync(SystemClock.elapsedRealtime(), "android");
            }else if(type==3){
                Intent intent = new Intent(this,SmallFreePwdActivity.class);
                startActivity(intent);
                finish();
            }else if(type==4){
                Intent intent = new Intent(this,EveryDayPayLimitActivity.class);
                startActivity(intent);
                finish();
            }else if(type==5){
                finish();
            }else if(type==6){
                Intent intent = new Intent(this,ModifyPayPwdActivity.class);
                startActivity(intent);
                finish();
            }else if(type==7){
                finish();
            }else if(type==8){
                finish();
            }
        } else {
            // A non-200 reply keeps the screen and both inputs so the user can retry, and shows
            // the server's desc text.
            CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
        }

    }
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Failures only show a toast and close the dialog, leaving the screen for another attempt.
        // For type 2 this also happens when the sync fails after the password was already set.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
    @Override
    public void finalOnNetworkException(int requestType) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through dealReturn instead of the default finish, so type 1 can reopen
        // YikatongActivity.
        dealReturn();
    }
    public void dealReturn(){
        // Only type 1 opens YikatongActivity before closing; every other type just finishes and
        // returns to the screen that started this one.
        if(type==1){
            Intent intent = new Intent(YikatongResetPwdActivity.this,YikatongActivity.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
}
