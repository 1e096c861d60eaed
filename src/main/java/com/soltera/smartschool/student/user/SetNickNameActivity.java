/*
 * Lets a user set a nickname, or skip it, before entering the main screen. Submit trims the entry,
 * refuses an empty one with a toast, and otherwise sends it through RequestUtils with this
 * activity as callback. Both a successful reply and the skip link start MainActivity and call
 * ActivityUtil.removeAll. A rejected reply or a request error removes the progress dialog and
 * keeps the user here to try again.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

public class SetNickNameActivity extends BaseActivity implements FinalNetCallBack {
    private EditText etSetNicknameNickname;
    private Button btnSetNicknameNicknameSubmit;
    private TextView tv_set_nickname_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        etSetNicknameNickname = (EditText) findViewById(R.id.et_set_nickname_nickname);
        btnSetNicknameNicknameSubmit = (Button) findViewById(R.id.btn_set_nickname_nickname_submit);
        tv_set_nickname_skip = (TextView)findViewById(R.id.tv_set_nickname_skip);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_left_title_layout.setVisibility(View.GONE);
        tv_center_title.setText(UIUtils.getString(R.string.set_nickname_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnSetNicknameNicknameSubmit.setOnClickListener(this);
        tv_set_nickname_skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first, then the two ids this screen registers are handled;
        // any other id falls through the switch.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_set_nickname_nickname_submit:
                dealClickSubmit();
                break;
            case R.id.tv_set_nickname_skip:
                dealClickSkip();
                break;
        }
    }

    private void dealClickSubmit() {
        String nickname = etSetNicknameNickname.getText().toString().trim();
        // Trimming first means an all-space nickname counts as empty and is never sent.
        if(TextUtils.isEmpty(nickname)){
            CustomToast.show(UIUtils.getString(R.string.set_nickname_not_null), Toast.LENGTH_LONG);
        }else {
            requestModifyNicknam(nickname);
        }
    }

    private void requestModifyNicknam(String nickname) {
        RequestUtils.newBuilder(this).requestModifyNickname(nickname);
    }


    /**
     * Skipping reaches the main screen the same way a successful submit does, without any request.
     */
    private void dealClickSkip() {
        startActivity(new Intent(SetNickNameActivity.this, MainActivity.class));
        ActivityUtil.removeAll();
    }

    /**
     * 网络请求状态
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object entity, int requestCode) {
        BaseBean bean = (BaseBean) entity;
        // On code 200 the server's desc is shown, MainActivity is started and
        // ActivityUtil.removeAll runs. Otherwise desc is shown and the dialog removed so the user
        // can retry.
        if (bean.code == 200) {
            CustomToast.show(bean.desc, Toast.LENGTH_LONG);

            startActivity(new Intent(SetNickNameActivity.this, MainActivity.class));
            ActivityUtil.removeAll();
        } else {
            CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            removeProgressDialog();
        }

    }
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }


}
