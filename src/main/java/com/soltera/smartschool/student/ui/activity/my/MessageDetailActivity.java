/*
 * Sets up a detail screen with no data of its own. onCreate sets the layout and runs the three
 * init steps in order, and only initData does any work: it sets the inherited title view to the
 * msg_title string.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.os.Bundle;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.ResUtil;

public class MessageDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setText(ResUtil.getString(R.string.msg_title));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }
}
