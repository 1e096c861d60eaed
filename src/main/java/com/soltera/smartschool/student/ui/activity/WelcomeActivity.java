/*
 * Shown on the first launch routed here by the splash screen. It hides the title bar's side items
 * and offers two buttons: one opens the first login screen and the other opens registration.
 */
package com.soltera.smartschool.student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.user.LoginActivity1;
import com.soltera.smartschool.student.user.RegistActivity;

import qiu.niorgai.StatusBarCompat;

/**
 * 欢迎页
 */

public class WelcomeActivity extends BaseActivity
{
    private TextView btn_welcome_login;
    private TextView btn_welcome_regist;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_welcome);
        // initViews runs after setContentView so findViewById finds the buttons in this layout,
        // and listeners are attached only once those views exist.
        initViews();
        initParams();
        initListeners();
        requestWelcomePic();
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        btn_welcome_login = (TextView) findViewById(R.id.btn_welcome_login);
        btn_welcome_regist = (TextView) findViewById(R.id.btn_welcome_regist);
    }

    @Override
    protected void initParams()
    {
        super.initParams();
        tv_center_title.setText(getString(R.string.welcome_title));
        tv_right_title_layout.setVisibility(View.GONE);
        tv_left_title_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();
        btn_welcome_login.setOnClickListener(this);
        btn_welcome_regist.setOnClickListener(this);
    }

    /**
     * Each button finishes this screen after starting the next one, so Back does not return here.
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_welcome_login:
                startActivity(new Intent(this, LoginActivity1.class));
                finish();
                break;
            case R.id.btn_welcome_regist:
                startActivity(new Intent(this, RegistActivity.class));
                finish();
                break;
        }
    }

    private void requestWelcomePic()
    {
    }
}
