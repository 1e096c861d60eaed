/*
 * First step of linking user information. It shows the signed-in SSO user's bound phone number in
 * masked form and offers two routes: continue to the second linking step, or bind a new phone
 * number. The number is read in onResume rather than during setup, so it is read again each time
 * the screen comes back into view.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.user.BindNewPhoneActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import qiu.niorgai.StatusBarCompat;

/**
 * @desc 关联用户信息activity(1)
 */

public class RelateUserInfoOneActivity extends BaseActivity {
    private TextView tvRelateUserinfoOnePhone;
    private TextView tvRelateUserinfoOneBindPhone;
    private Button btnRelateUserinfoOneSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_relate_userinfo_one);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvRelateUserinfoOnePhone = findViewById(R.id.tv_relate_userinfo_one_phone);
        tvRelateUserinfoOneBindPhone = findViewById(R.id.tv_relate_userinfo_one_bind_phone);
        btnRelateUserinfoOneSubmit = findViewById(R.id.btn_relate_userinfo_one_submit);
        //绑定新手机号设置下划线
        tvRelateUserinfoOneBindPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Only the title is set here; the phone text is filled in onResume.
        tv_center_title.setText(UIUtils.getString(R.string.relate_info_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示Sso用户的绑定手机号
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        tvRelateUserinfoOnePhone.setText(Utils.hidePhone(ssoUserBean.phone));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Both views use the activity itself as listener, so onClick below dispatches on the view
        // id.
        btnRelateUserinfoOneSubmit.setOnClickListener(this);
        tvRelateUserinfoOneBindPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the two ids handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_relate_userinfo_one_submit:
                // 进入第二个关联步骤界面
                startActivity(new Intent(RelateUserInfoOneActivity.this, RelateUserInfoTwoActivity.class));
                break;
            case R.id.tv_relate_userinfo_one_bind_phone:
                // 进入绑定新手机号界面
                startActivity(new Intent(RelateUserInfoOneActivity.this, BindNewPhoneActivity.class));
                break;
        }
    }
}
