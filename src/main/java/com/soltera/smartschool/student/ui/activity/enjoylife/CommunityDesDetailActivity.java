/*
 * Shows a community description, read from the intent extra "des", in an AlignTextView under a
 * fixed title; it sends no requests and adds no listeners of its own.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.aligntextview.AlignTextView;

import qiu.niorgai.StatusBarCompat;

public class CommunityDesDetailActivity extends BaseActivity {

    private String desc;
    private AlignTextView tvCommunityDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(CommunityDesDetailActivity.this, ContextCompat.getColor(CommunityDesDetailActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_community_des_detail);

        // initViews must run first, because initParams writes the description into the view that
        // initViews looks up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvCommunityDesc = (AlignTextView) findViewById(R.id.tv_community_desc);
    }

    @Override
    protected void initParams() {
        super.initParams();
        desc = getIntent().getStringExtra("des");
        // 设置标题
        tv_center_title.setText(UIUtils.getString(R.string.community_desc_title));

        tvCommunityDesc.setText(desc);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }
}
