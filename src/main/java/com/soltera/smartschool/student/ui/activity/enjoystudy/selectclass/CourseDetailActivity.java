/*
 * Shows one elective course passed in through the intent. initParams reads the serialized course
 * bean and a start time, and showView copies the bean's fields into the detail text views. Tapping
 * the time row hands the same bean and time on to SelectCourseTimeActivity, which lists the
 * concrete class times. The network callbacks only manage the progress dialog and show error
 * toasts. onCreate must bind the views before initParams, because showView writes into them.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

/**
 * 课程详情界面
 */
public class CourseDetailActivity extends BaseActivity implements FinalNetCallBack {
    private TextView tvCourseDetailSubject;
    private TextView tvCourseDetailXuefen;
    private TextView tvCourseDetailTeacher;
    private RelativeLayout rlCourseDetailTime;
    private TextView tvCourseDetailTime;
    private TextView tvCourseDetailAddress;
    private TextView tvCourseDetailHadSelect;
    private TextView tvCourseDetailExpectNumber;
    private TextView tvCourseDetailInfo;
    private TextView tvCourseDetailTeacherInfo;

    /**
     * Course shown on this screen. It is null when the intent carries no "bean" extra, and in that
     * case every detail field keeps its layout text.
     */
    private CourseBean mBean;
    /**
     * Start time read from the "time" extra, 0 when absent. This screen does not use it; it only
     * passes it on to the time list screen.
     */
    private long mTeachStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Views are bound first because initParams fills them. Listeners are attached last, once
        // the bean is known.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvCourseDetailSubject = (TextView) findViewById(R.id.tv_course_detail_subject);
        tvCourseDetailXuefen = (TextView) findViewById(R.id.tv_course_detail_xuefen);
        tvCourseDetailTeacher = (TextView) findViewById(R.id.tv_course_detail_teacher);
        rlCourseDetailTime = (RelativeLayout) findViewById(R.id.rl_course_detail_time);
        tvCourseDetailTime = (TextView) findViewById(R.id.tv_course_detail_time);
        tvCourseDetailAddress = (TextView) findViewById(R.id.tv_course_detail_address);
        tvCourseDetailHadSelect = (TextView) findViewById(R.id.tv_course_detail_had_select);
        tvCourseDetailExpectNumber = (TextView) findViewById(R.id.tv_course_detail_expect_number);
        tvCourseDetailInfo = (TextView) findViewById(R.id.tv_course_detail_info);
        tvCourseDetailTeacherInfo = (TextView) findViewById(R.id.tv_course_detail_teacher_info);

        // Underlines the time label so it reads as a link to the time list. setFlags replaces the
        // paint's whole flag set with this single flag.
        tvCourseDetailTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mTeachStartTime = getIntent().getLongExtra("time", 0);
        mBean = (CourseBean) getIntent().getSerializableExtra("bean");

        tv_center_title.setText(UIUtils.getString(R.string.course_detail_title));
        showView();
    }

    /**
     * 显示详情
     */
    private void showView() {
        if (null != mBean) {
            tvCourseDetailSubject.setText(mBean.course_name);
            // Credit is concatenated with the score suffix string; for example, a credit of 2
            // becomes "2" followed by that suffix.
            tvCourseDetailXuefen.setText(mBean.credit + UIUtils.getString(R.string.score));
            tvCourseDetailTeacher.setText(mBean.teacher_name);
            // Location joins building and room with a dash; for example, building "B" and room
            // "301" give "B-301".
            tvCourseDetailAddress.setText(mBean.building_name + "-" + mBean.classroom_no);
            tvCourseDetailHadSelect.setText(mBean.student_choosed_size);
            tvCourseDetailExpectNumber.setText(mBean.student_limit_size);
            tvCourseDetailInfo.setText(mBean.elective_course_des);
            tvCourseDetailTeacherInfo.setText(mBean.teacher_des);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The activity itself is the listener, so clicks arrive in onClick below.
        rlCourseDetailTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own shared views first; only the time row is handled here.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.rl_course_detail_time) {
            showTime();
        }
    }

    /**
     * 显示具体上课时间列表
     */
    private void showTime() {
        // Both extras use the same keys this screen read, so the time screen reads them back the
        // same way. mBean is forwarded even when it is null.
        Intent intent = new Intent(this, SelectCourseTimeActivity.class);
        intent.putExtra("bean", mBean);
        intent.putExtra("time", mTeachStartTime);
        startActivity(intent);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Any request routed to this callback shows a progress dialog, which one of the three
        // result callbacks removes.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseBean = (BaseBean) result;
        // A reply only dismisses the dialog; nothing on screen changes.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors and network errors each show a long toast with their own message, then
        // dismiss the dialog.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
