/*
 * Shows one class from the timetable together with the student's attendance record for it.
 * initParams fills the fixed course details from the ScheduleBean in the "schedule_detail" extra.
 * onResume then requests the attendance info, and finalOnSucess hands the response data to
 * initStuInfo, which sets the status row and, when a leave reason exists, the expandable leave
 * details. Leave can be requested from a button or from the title bar's pop-up menu; both check
 * that the class has a teacher id and then open MyLeaveActivity with the same bean. A new pop-up
 * is created on each opening, and the latest one is closed in onDestroy.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.studentattend.StudentInfoBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.pop.ScheduleDetailPopWindow;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

/**
 * Description: 课表详情
 */
public class ScheduleDetailActivity extends BaseActivity implements FinalNetCallBack {
    private TextView tvScheduleDetailName;// 科目名称
    private TextView tvScheduleDetailClassroom;// 教室地址
    private TextView tvScheduleDetailTeacher;// 老师姓名
    private TextView tvScheduleDetailSectionNumber;// 节次
    private TextView tvScheduleDetailWeekNumber;// 周次
    private LinearLayout ll_enjoy_study_today_schedule_guide;// 今日课程
    private RelativeLayout rlScheduleDetailLine;// 分隔线
    /**
     * Tapping this row toggles the leave description panel. The row is enabled only when the
     * attendance record carries a reason.
     */
    private RelativeLayout rlScheduleDetailAttendanceStatus;// 出勤状态
    private TextView tvScheduleDetailAttendanceStatus;// 出勤状态
    private ImageView ivScheduleDetailAttendanceStatusArrow;// 打开箭头
    private LinearLayout llScheduleDetailAttendanceDesc;// 出勤描述
    private TextView tvScheduleDetailAttendanceDesc;// 出勤描述
    private TextView tvScheduleDetailAttendanceReviewStatus;// 审核状态
    private TextView tvScheduleDetailAttendanceReviewName;// 审核人姓名
    private TextView tvScheduleDetailStuAttendance;// 请假按钮
    private TextView tvScheduleDetailInfo;// 老师给的建议
    /**
     * Class shown on this screen. It is read in initParams and reused by the attendance request
     * and by both leave entry points.
     */
    private ScheduleBean scheduleBean;
    private RelativeLayout rl_no_data;// 无数据
    private TextView tv_no_data;// 无数据描述

    /**
     * Most recently opened pop-up. It is replaced on every press of the title button and closed in
     * onDestroy.
     */
    private ScheduleDetailPopWindow scheduleDetailPopWindow; // 更多popwindow
    /**
     * Played on the title icon when the pop-up is dismissed; startAnim is played when it opens.
     */
    private Animation stopAnim;// 动画
    private Animation startAnim;// 动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvScheduleDetailName = (TextView) findViewById(R.id.tv_schedule_detail_name);
        tvScheduleDetailClassroom = (TextView) findViewById(R.id.tv_schedule_detail_classroom);
        tvScheduleDetailTeacher = (TextView) findViewById(R.id.tv_schedule_detail_teacher);
        tvScheduleDetailSectionNumber = (TextView) findViewById(R.id.tv_schedule_detail_section_number);
        tvScheduleDetailWeekNumber = (TextView) findViewById(R.id.tv_schedule_detail_week_number);
        ll_enjoy_study_today_schedule_guide = (LinearLayout) findViewById(R.id.ll_enjoy_study_today_schedule_guide);
        rlScheduleDetailLine = (RelativeLayout) findViewById(R.id.rl_schedule_detail_line);
        rlScheduleDetailAttendanceStatus = (RelativeLayout) findViewById(R.id.rl_schedule_detail_attendance_status);
        tvScheduleDetailAttendanceStatus = (TextView) findViewById(R.id.tv_schedule_detail_attendance_status);
        ivScheduleDetailAttendanceStatusArrow = (ImageView) findViewById(R.id.iv_schedule_detail_attendance_status_arrow);
        llScheduleDetailAttendanceDesc = (LinearLayout) findViewById(R.id.ll_schedule_detail_attendance_desc);
        tvScheduleDetailAttendanceDesc = (TextView) findViewById(R.id.tv_schedule_detail_attendance_desc);
        tvScheduleDetailAttendanceReviewStatus = (TextView) findViewById(R.id.tv_schedule_detail_attendance_review_status);
        tvScheduleDetailAttendanceReviewName = (TextView) findViewById(R.id.tv_schedule_detail_attendance_review_name);
        tvScheduleDetailStuAttendance = (TextView) findViewById(R.id.tv_schedule_detail_stu_attendance);
        tvScheduleDetailInfo = (TextView) findViewById(R.id.tv_schedule_detail_info);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);// 无数据
    }

    @Override
    protected void initParams() {
        super.initParams();
        scheduleBean = (ScheduleBean) getIntent().getSerializableExtra("schedule_detail");
        tv_center_title.setText(UIUtils.getString(R.string.schedule_detail_title));

        // Both animations are loaded once here and reused on every pop-up opening. The linear
        // interpolators make them run at constant speed.
        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        startAnim.setInterpolator(interpolator);
        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator interpolator1 = new LinearInterpolator();
        stopAnim.setInterpolator(interpolator1);

        tvScheduleDetailName.setText(scheduleBean.course_name);
        StringBuilder address = new StringBuilder();
        // The classroom is shown as building, floor and room joined with hyphens. For example,
        // building A, floor 3 and room 301 give A-3-301.
        address.append(scheduleBean.building_name).append("-").append(scheduleBean.floor_num).append("-").append(scheduleBean.classroom_no);
        tvScheduleDetailClassroom.setText(address.toString());
        tvScheduleDetailTeacher.setText(scheduleBean.teacher_name);
        // The section label is the number placed between two string resources.
        tvScheduleDetailSectionNumber.setText(UIUtils.getString(R.string.the) + scheduleBean.section + UIUtils.getString(R.string.section));
        tvScheduleDetailWeekNumber.setText(String.valueOf(scheduleBean.week_num));
        // Empty teacher advice shows the no-data placeholder instead of the advice text. The two
        // views are always given opposite visibility.
        if (TextUtils.isEmpty(scheduleBean.course_advice)) {
            // 无数据
            tvScheduleDetailInfo.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.schedule_detail_no_info_tip));
        } else {
            rl_no_data.setVisibility(View.GONE);
            tvScheduleDetailInfo.setVisibility(View.VISIBLE);
            tvScheduleDetailInfo.setText(scheduleBean.course_advice);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not once in onCreate. This way, returning from
        // MyLeaveActivity reloads the attendance record and shows a newly filed leave.
        requestStudentAttendDetail();
    }

    public void requestStudentAttendDetail() {
        RequestUtils.newBuilder(this).requestStudentAttendInfo(scheduleBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All three views route to this activity's onClick.
        tv_right_title_layout.setOnClickListener(this);
        rlScheduleDetailAttendanceStatus.setOnClickListener(this);
        tvScheduleDetailStuAttendance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_schedule_detail_attendance_status:
                dealAttendanceStatus();
                break;
            case R.id.tv_schedule_detail_stu_attendance:
                dealStuAttendance();
                break;
            default:
                // The title layout is matched by reference rather than by a case on its id.
                if (v == tv_right_title_layout) {
                    dealMore(v);
                }
                break;
        }
    }

    private void dealStuAttendance() {
        // A leave request carries the class teacher's details, so without a teacher id only a tip
        // is shown. The pop-up's leave entry repeats this same check.
        if (TextUtils.isEmpty(scheduleBean.teacher_id)) {
            CustomToast.show(UIUtils.getString(R.string.schedule_detail_no_teacher_tip), Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent(this, MyLeaveActivity.class);
            intent.putExtra("bean", scheduleBean);
            startActivity(intent);
        }
    }

    private void dealAttendanceStatus() {
        // The panel's visibility is the toggle state. GONE means collapsed, so the arrow flips up
        // and the panel opens; otherwise both are reversed.
        if (llScheduleDetailAttendanceDesc.getVisibility() == View.GONE) {
            ivScheduleDetailAttendanceStatusArrow.setImageResource(R.mipmap.arrow_gray_up_icon);
            llScheduleDetailAttendanceDesc.setVisibility(View.VISIBLE);
        } else {
            ivScheduleDetailAttendanceStatusArrow.setImageResource(R.mipmap.arrow_gray_down_icon);
            llScheduleDetailAttendanceDesc.setVisibility(View.GONE);
        }
    }

    private void dealMore(View v) {
        // The icon animation starts before the pop-up shows, and its counterpart runs from the
        // dismiss listener. This keeps the two paired however the pop-up gets closed.
        iv_right_title.startAnimation(startAnim);
        scheduleDetailPopWindow = new ScheduleDetailPopWindow();
        scheduleDetailPopWindow.showPopuptWindow(this, v);
        scheduleDetailPopWindow.feedbackPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (stopAnim != null) {
                    iv_right_title.startAnimation(stopAnim);
                }
            }
        });
        scheduleDetailPopWindow.tv_more_my_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is closed before the teacher check, so it is gone whether the tip
                // shows or MyLeaveActivity opens.
                scheduleDetailPopWindow.closeReplyPopupWindow(ScheduleDetailActivity.this);
                if (TextUtils.isEmpty(scheduleBean.teacher_id)) {
                    CustomToast.show(UIUtils.getString(R.string.schedule_detail_no_teacher_tip), Toast.LENGTH_LONG);
                } else {
                    Intent intent = new Intent(ScheduleDetailActivity.this, MyLeaveActivity.class);
                    intent.putExtra("bean", scheduleBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null until the title button is first pressed. Otherwise the last pop-up
        // is closed together with the activity.
        if (scheduleDetailPopWindow != null) {
            scheduleDetailPopWindow.closeReplyPopupWindow(this);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request, including the one sent on each resume, shows the progress dialog, and
        // each callback below removes it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) t;
        // Only code 200 updates the attendance views. Other codes show the server's desc and leave
        // the previous state on screen.
        if (baseBean.code == 200) {
            initStuInfo(baseBean.data);
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
        }
    }

    private void initStuInfo(String data) {
        // An empty data string changes nothing, so the separator and status row keep whatever
        // visibility they already had.
        if (!TextUtils.isEmpty(data)) {
            rlScheduleDetailLine.setVisibility(View.VISIBLE);
            rlScheduleDetailAttendanceStatus.setVisibility(View.VISIBLE);

            StudentInfoBean studentInfoBean = JSON.parseObject(data, StudentInfoBean.class);
            // Status codes 0 to 5 each map to one label. Any other value leaves the previous text
            // in place.
            if (studentInfoBean.status == 0) {
                tvScheduleDetailAttendanceStatus.setText(UIUtils.getString(R.string.schedule_detail_no_punch));// 未打卡
            } else if (studentInfoBean.status == 1) {
                tvScheduleDetailAttendanceStatus.setText(UIUtils.getString(R.string.schedule_detail_kuangke));// 旷课
            } else if (studentInfoBean.status == 2) {
                tvScheduleDetailAttendanceStatus.setText(UIUtils.getString(R.string.schedule_detail_chidao));// 迟到
            } else if (studentInfoBean.status == 3) {
                tvScheduleDetailAttendanceStatus.setText(UIUtils.getString(R.string.schedule_detail_zaotui));// 早退
            } else if (studentInfoBean.status == 4) {
                tvScheduleDetailAttendanceStatus.setText(UIUtils.getString(R.string.schedule_detail_leave));// 请假
            } else if (studentInfoBean.status == 5) {
                tvScheduleDetailAttendanceStatus.setText(UIUtils.getString(R.string.schedule_detail_normal_attendance));// 正常
            }

            // A non-empty reason means a leave record exists. The status text is rebuilt as the
            // leave label plus the review result in brackets, replacing the label set above, and
            // the row becomes expandable.
            if (!TextUtils.isEmpty(studentInfoBean.reason)) {
                StringBuilder statusStr = new StringBuilder();
                statusStr.append(UIUtils.getString(R.string.schedule_detail_leave));
                ivScheduleDetailAttendanceStatusArrow.setVisibility(View.VISIBLE);
                rlScheduleDetailAttendanceStatus.setEnabled(true);
                tvScheduleDetailAttendanceDesc.setText(studentInfoBean.reason);

                Spannable spanText;
                // auditStatus 0, 1 and 2 select the wait_review, agreen and reject strings, each
                // with its own colour. That colour applies to the review label and to the
                // bracketed part of the status. Other values keep the status label chosen from
                // status.
                if (studentInfoBean.auditStatus == 0) {
                    tvScheduleDetailAttendanceReviewStatus.setText(UIUtils.getString(R.string.wait_review));
                    tvScheduleDetailAttendanceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

                    statusStr.append("(").append(UIUtils.getString(R.string.wait_review)).append(")");
                    spanText = new SpannableString(statusStr.toString());
                    // The offsets are fixed. Characters at indices 3 to 5 are coloured here, and 3
                    // to 4 in the other two branches (the end index is exclusive). They depend on
                    // the lengths of the leave label and review strings, so they must change
                    // together with those resources.
                    spanText.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_font_gray)), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvScheduleDetailAttendanceStatus.setText(spanText);
                } else if (studentInfoBean.auditStatus == 1) {
                    tvScheduleDetailAttendanceReviewStatus.setText(UIUtils.getString(R.string.agreen));
                    tvScheduleDetailAttendanceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_green));

                    statusStr.append("(").append(UIUtils.getString(R.string.agreen)).append(")");
                    spanText = new SpannableString(statusStr.toString());
                    spanText.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_green)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvScheduleDetailAttendanceStatus.setText(spanText);
                } else if (studentInfoBean.auditStatus == 2) {
                    tvScheduleDetailAttendanceReviewStatus.setText(UIUtils.getString(R.string.reject));
                    tvScheduleDetailAttendanceReviewStatus.setTextColor(UIUtils.getColor(R.color.comm_red));

                    statusStr.append("(").append(UIUtils.getString(R.string.reject)).append(")");
                    spanText = new SpannableString(statusStr.toString());
                    spanText.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvScheduleDetailAttendanceStatus.setText(spanText);
                }
                // The reviewer name is set for every leave record, whatever auditStatus holds.
                tvScheduleDetailAttendanceReviewName.setText("(" + studentInfoBean.auditName + ")");
            } else {
                // With no reason there is nothing to expand. The arrow is hidden and the row is
                // disabled, so taps on it no longer reach onClick.
                ivScheduleDetailAttendanceStatusArrow.setVisibility(View.GONE);
                rlScheduleDetailAttendanceStatus.setEnabled(false);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Failure paths dismiss the dialog and show a short toast; the attendance views keep their
        // previous content.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_SHORT);
    }
}
