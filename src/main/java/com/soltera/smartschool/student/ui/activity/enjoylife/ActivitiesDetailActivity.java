/*
 * Shows a fixed detail page with a green status bar and a title, reading nothing from its Intent.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 校园活动详情：静态页面，打开时不带参数（SchoolActivitiesActivity 的列表本身也是本地示例数据）。
 */
public class ActivitiesDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_activities_detail);
        // setContentView must come first, since initViews looks up views in the layout it sets.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.activities_detail_title));
    }
}
