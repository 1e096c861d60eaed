/*
 * Sets up the protocol layout and shows the caller's "title" extra as the page title; initParams
 * and initListeners add nothing beyond BaseActivity.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;

import qiu.niorgai.StatusBarCompat;

public class BindBankCardProtocolActivity extends BaseActivity {
    /**
     * Kept only for the title shown in initViews.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_bank_card_protocol);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title is read in initViews rather than in initParams; a missing extra gives null,
        // which setText shows as empty text.
        title = getIntent().getStringExtra("title");
        tv_center_title.setText(title);
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
}
