/*
 * "More" menu for course details that only looks up its leave item, so the caller wires the click.
 */
package com.soltera.smartschool.student.ui.activity.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

/**
 * 课程详情的“更多”菜单：“我要请假”（点击由调用方设置）。
 */
public class ScheduleDetailPopWindow extends BasePopWindow {

    /**
     * This field stays null until showPopuptWindow has run initContent, so the caller must set its
     * listener after showing the menu.
     */
    public TextView tv_more_my_leave;

    @Override
    protected int getLayoutId() {
        return R.layout.pop_schedule_detail_more;
    }

    @Override
    protected void initContent(Context context, View contentView) {
        tv_more_my_leave = (TextView) contentView.findViewById(R.id.tv_more_my_leave);
    }
}
