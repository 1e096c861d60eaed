/*
 * Asks for a six-character entry. When the trimmed text has exactly six characters, it opens
 * YikatongResetPwdActivity and closes itself; any other length shows a toast and gives the field
 * an error background. A text watcher resets the field to its focused background on every change,
 * so the error mark disappears as soon as the user types again.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import qiu.niorgai.StatusBarCompat;

public class RememberPwdActivity extends BaseActivity {
    private EditText etYikatongResetPwd;
    private Button btnYikatongResetPwdConfirm;
    private RelativeLayout rlYikatongResetPwd;
    private ImageView ivYikatongResetPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 先设置状态栏颜色再加载布局
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

        setContentView(R.layout.activity_remember_paypwd);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlYikatongResetPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_reset_pwd);
        etYikatongResetPwd = (EditText) findViewById(R.id.et_yikatong_reset_pwd);
        ivYikatongResetPwd = (ImageView) findViewById(R.id.iv_yikatong_reset_pwd);
        btnYikatongResetPwdConfirm = (Button) findViewById(R.id.btn_yikatong_reset_pwd_confirm);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));

        etYikatongResetPwd.requestFocus();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Passing this works because the activity, through BaseActivity, is a
        // View.OnClickListener; clicks arrive in onClick below.
        btnYikatongResetPwdConfirm.setOnClickListener(this);
        setInputListener(etYikatongResetPwd);
    }

    /**
     * 输入框的状态改变监听
     */
    public void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String msg = s.toString();
                // The id check lets the same watcher be attached to other fields without affecting
                // them; only the password field changes its background.
                if (editText.getId() == R.id.et_yikatong_reset_pwd) {//密码输入框
                    dealPwdInput(msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealPwdInput(String msg) {
        // Called on each keystroke, including deletions, so the background follows the latest
        // edit.
        EditTextUtils.setBackground(etYikatongResetPwd, R.drawable.custom_editext_focus_shape);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_yikatong_reset_pwd_confirm:
                dealClickConfirm();
                break;

        }
    }

    private void dealClickConfirm() {
        // Length is counted after trim: "12345 " becomes 5 characters and fails, while any six
        // characters without edge spaces pass, as no digit check is made.
        if (etYikatongResetPwd.getText().toString().trim().length() == 6) {
            startActivity(new Intent(this, YikatongResetPwdActivity.class));
            // finish removes this screen, so going back from the reset screen skips it.
            finish();
        }else {
            CustomToast.show(UIUtils.getString(R.string.yikatong_reset_pwd_input_pwd_error), 1);
            EditTextUtils.setBackground(etYikatongResetPwd, R.drawable.custom_editext_error_shape);
        }
    }

}
