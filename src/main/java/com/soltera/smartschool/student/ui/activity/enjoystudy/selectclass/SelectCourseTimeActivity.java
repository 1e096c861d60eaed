/*
 * Lists the concrete class times of one elective course. initParams reads the course bean and a
 * start time from the intent, wires an adapter to the shared listData, and requests the course's
 * timers by its id. The reply comes back through the FinalNetCallBack methods under
 * SLECTIVE_COURSE_TIMERS_FLAG. A code-200 reply is parsed into CourseTimerBean items, converted
 * with the start time by SelectCourseUtils, and shown. Any other outcome swaps the list for a
 * no-data panel, and tapping that panel repeats the request.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseTimerBean;
import com.soltera.smartschool.student.bean.courseselect.ReCourseTimerBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.CourseTimeAdapter;
import com.soltera.smartschool.student.utils.SelectCourseUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 选课上课时间
 */
public class SelectCourseTimeActivity extends BaseActivity implements FinalNetCallBack {
    private RecyclerView lvSelectCourseTime;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private BGARefreshLayout bgaRefershlayout;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private ArrayList<ReCourseTimerBean> listData = new ArrayList<ReCourseTimerBean>();
    private CourseTimeAdapter adapter;
    private CourseBean bean;
    /**
     * Start time from the "time" extra, default 0. It is handed to SelectCourseUtils.getCourseTime
     * when the timers are converted.
     */
    private long mTeachStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course_time);
        initViews();
        // initParams needs the bound views and starts the first request, so it must follow
        // initViews.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lvSelectCourseTime = (RecyclerView) findViewById(R.id.lv_select_course_time);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initParams() {
        super.initParams();

        mTeachStartTime = getIntent().getLongExtra("time", 0);
        // The "bean" extra must be present, because requsetCourseTimers reads its id.
        bean = (CourseBean) getIntent().getSerializableExtra("bean");

        tv_center_title.setText(UIUtils.getString(R.string.select_course_time_title));
        adapter = new CourseTimeAdapter(SelectCourseTimeActivity.this, listData);
        lvSelectCourseTime.setAdapter(adapter);
        lvSelectCourseTime.setLayoutManager(new LinearLayoutManager(SelectCourseTimeActivity.this));
        requsetCourseTimers();
    }

    /**
     * 请求课程上课时间
     */
    private void requsetCourseTimers() {
        // Each call starts a new request, and its result is delivered to this activity's callbacks
        // with SLECTIVE_COURSE_TIMERS_FLAG.
        RequestUtils.newBuilder(this).requestSlectiveCourseTimers(bean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The no-data panel doubles as a retry button after an empty list or a failed request.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requsetCourseTimers();
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseBean = (BaseBean) result;
        switch (requestCode) {
            // Only the timer request code is handled here.
            case FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG:
                //请求上课时间列表
                removeProgressDialog();
                // Code 200 means success. Any other code shows the server's desc text in the
                // no-data panel.
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        switch (requestCode) {
            case FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG:
                removeProgressDialog();
                // Failures also end in the no-data panel, with a retry hint, so a tap on the panel
                // requests again.
                noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        switch (requestCode) {
            case FlagUtils.SLECTIVE_COURSE_TIMERS_FLAG:
                removeProgressDialog();
                noData(UIUtils.getString(R.string.net_error_and_please_retry));
                break;
        }
    }

    /**
     * Hides the refresh layout and shows the panel with the given message. listData is left as it
     * was.
     */
    private void noData(String desc) {
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    private void initView(String data) {
        // Clearing first keeps a retry from appending duplicate rows.
        listData.clear();
        List<CourseTimerBean> lists = JSON.parseArray(data, CourseTimerBean.class);
        // Timers are converted relative to mTeachStartTime. An empty result is shown as the
        // no-data message rather than as an empty list.
        ArrayList<ReCourseTimerBean> secs = SelectCourseUtils.getCourseTime(lists, mTeachStartTime);
        if (secs.size() <= 0) {
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.select_course_time_no_data));
        } else {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            // The panel is hidden again here, so a successful retry after a failure switches back
            // to the list.
            rl_no_data.setVisibility(View.GONE);

            listData.addAll(secs);
            adapter.notifyDataSetChanged();
        }

    }
}
