/*
 * Shows one class from the timetable and opens the class attendance screen on request. initParams
 * takes the ScheduleBean from the "schedule_detail" extra and uses isonday to stamp it with where
 * the class stands relative to today. It then fills the course fields. The status view passes that
 * same bean on to ClassAttendanceActivity. The screen sends no network request of its own.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.ClassAttendanceActivity;
import com.soltera.smartschool.student.utils.ScheduleUtils;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.Calendar;

import qiu.niorgai.StatusBarCompat;

/**
 * 课表详情
 */

public class ScheduleDetailNewActivity extends BaseActivity {

    private UserIdInfoBean userIdInfoBean;
    private ScheduleBean scheduleBean;

    @BindView(R.id.tv_header_status)
    TextView tvHeaderStatus;
    @BindView(R.id.tv_header_net_state_tip)
    TextView tvHeaderNetStateTip;
    @BindView(R.id.ll_header_net_state_tip)
    LinearLayout llHeaderNetStateTip;
    @BindView(R.id.ll_header_status_tip)
    LinearLayout llHeaderStatusTip;
    @BindView(R.id.tv_enjoy_study_today_schedule_tip)
    TextView tvEnjoyStudyTodayScheduleTip;
    @BindView(R.id.view_stroke)
    View viewStroke;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    //课表数据
    @BindView(R.id.schedule_name)
    TextView scheduleName;
    @BindView(R.id.schedu_teacher)
    TextView scheduTeacher;
    @BindView(R.id.schedu_week)
    TextView scheduWeek;
    @BindView(R.id.schedu_number)
    TextView scheduNumber;
    @BindView(R.id.tv_schedule_status)
    TextView tvScheduleStatus;
    @BindView(R.id.schedu_location)
    TextView scheduLocation;
    @BindView(R.id.tv_schedule_detail_info)
    TextView tvScheduleDetailInfo;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is tinted before the layout is set.
        StatusBarCompat.setStatusBarColor(ScheduleDetailNewActivity.this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_schedule_detail_new);
        // ButterKnife must bind after setContentView and before initViews and initParams, because
        // the @BindView fields are null until then.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title bar is made transparent, with white title text and a white back icon.
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        tv_center_title.setText("课程详情");
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_left_title.setBackgroundResource(R.mipmap.back_white);
    }

    @Override
    protected void initParams() {
        super.initParams();
        viewStroke.setVisibility(View.GONE);
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("schedule_detail");
        // onday is set before the bean is handed on, because ClassAttendanceActivity receives this
        // same object through the "schedule" extra.
        scheduleBean.onday = isonday();
        userIdInfoBean = UserIdInfoContext.getUserBean();

        scheduleName.setText(scheduleBean.course_name);
        scheduTeacher.setText(scheduleBean.teacher_name);
        scheduWeek.setText(scheduleBean.week_num + "");
        scheduNumber.setText("第" + scheduleBean.section + "节");
        StringBuilder address = new StringBuilder();
        address.append(scheduleBean.building_name).append("-").append(scheduleBean.floor_num).append("-").append(scheduleBean.classroom_no);
        scheduLocation.setText(address.toString());

        // Advice and placeholder get opposite visibility: empty advice shows the placeholder tip
        // instead of the text.
        if (TextUtils.isEmpty(scheduleBean.course_advice)) {
            tvScheduleDetailInfo.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(UIUtils.getString(R.string.schedule_detail_no_info_tip));
        } else {
            rlNoData.setVisibility(View.GONE);
            tvScheduleDetailInfo.setVisibility(View.VISIBLE);
            tvScheduleDetailInfo.setText(scheduleBean.course_advice);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvScheduleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ClassAttendanceActivity.class);
                // The bean travels under the "schedule" key, including the onday value computed in
                // initParams.
                intent.putExtra("schedule", scheduleBean);
                startActivity(intent);
            }
        });
    }

    /**
     * 判断这节课相对当前日期的状态
     *
     * @return 2 还没上，1 就是今天，0 已经上完
     */
    public int isonday() {
        EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
        // ScheduleUtils derives the current teaching week from the term start time and week count.
        // If the class is in a different week, that alone decides the result without looking at
        // the day.
        int weekNum = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        if (weekNum < scheduleBean.week_num) {
            return 2;
        } else if (weekNum > scheduleBean.week_num) {
            return 0;
        } else {
            Calendar c = Calendar.getInstance();
            // Calendar numbers Sunday as 1 and Saturday as 7. The next two steps turn that into
            // Monday 1 to Sunday 7 to match week_no: Sunday 1 becomes 8 and then 7, and Wednesday
            // 4 becomes 3.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            // 周日算作第7天
            dayOfWeek = dayOfWeek == 1 ? 8 : dayOfWeek;
            dayOfWeek = dayOfWeek - 1;
            // Within the same week, on a Wednesday (3) a class with week_no 5 returns 2, one with
            // week_no 3 returns 1, and one with week_no 1 returns 0.
            if (dayOfWeek < scheduleBean.week_no) {
                return 2;
            } else if (dayOfWeek == scheduleBean.week_no) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
