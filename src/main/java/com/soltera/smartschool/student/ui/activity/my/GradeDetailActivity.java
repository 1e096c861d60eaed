/*
 * Shows the score breakdown for one exam, passed in the intent extra "bean", as a single list
 * without paging. requestGradeDetail asks for it with the user id, the exam id and the student's
 * class, but only when both the student and the user contexts are filled. Otherwise no request is
 * sent and the screen stays as laid out. Every reply and every failure dismisses the progress
 * dialog shown in finalPreExecute, then either fills the list or shows a message panel. That panel
 * re-sends the request when tapped only after an error or a non-200 code.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.grade.GradeBean;
import com.soltera.smartschool.student.bean.gradedetail.ScoreDetailBean;
import com.soltera.smartschool.student.bean.gradedetail.ScoreDetailListBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.GradeDetailAdapter;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 *
 * 考试成绩详情
 */

public class GradeDetailActivity extends BaseActivity implements FinalNetCallBack {
    private ListView listview_grade_detail;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private GradeDetailAdapter adapter;
    /**
     * The adapter is built over this list; each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<ScoreDetailBean> listData = new ArrayList<>();
    /**
     * Set from the intent before initParams, which reads term_name, exam_name and exam_id from it.
     */
    private GradeBean gradeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_grade_detail);
        gradeBean = (GradeBean) getIntent().getSerializableExtra("bean");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listview_grade_detail = (ListView) findViewById(R.id.listview_grade_detail);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(gradeBean.term_name + gradeBean.exam_name);
        adapter = new GradeDetailAdapter(this, listData);
        listview_grade_detail.setAdapter(adapter);
        requestGradeDetail();
    }

    /**
     * 获取考试成绩
     */
    public void requestGradeDetail() {
        StudentInfoBean bean = StudentInfoContext.getStudentInfoBean();
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // If either context is null the method does nothing, so a tap on the retry panel has no
        // visible effect either.
        if (bean != null && userIdInfoBean != null) {
            // All arguments are passed as given; one call asks for the whole result at once, with
            // no paging.
            RequestUtils.newBuilder(this).requestGradeDetailList(userIdInfoBean.userId, gradeBean.exam_id, bean.clasz, -1, 1, "100");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGradeDetail();
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Shown for every request, including retries from the panel.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object in, int requestCode) {
        // There is no requestCode check: every reply reaching this callback is treated as the
        // grade detail.
        removeProgressDialog();
        BaseBean bean = (BaseBean) in;
        // Any reply disables the tap retry. A non-200 code and the two exception callbacks enable
        // it again.
        rl_no_data.setEnabled(false);
        if (bean.code == 200) {
            initView(bean.data);
        } else {
            rl_no_data.setEnabled(true);
            noData(bean.desc);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Both exception paths end on the tappable panel with a retry message.
        rl_no_data.setEnabled(true);
        noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        rl_no_data.setEnabled(true);
        noData(UIUtils.getString(R.string.net_error_and_please_retry));
    }

    /**
     * 没有数据
     */
    private void noData(String message) {
        // Hides the list and shows the message; listData is left as it is.
        listview_grade_detail.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }

    /**
     * 初始化view
     *
     * @param data
     */
    private void initView(String data) {
        // Cleared before parsing so that a retry never appends to old rows.
        listData.clear();
        ScoreDetailListBean bean = JSON.parseObject(data, ScoreDetailListBean.class);
        if (bean == null || bean.list == null || bean.list.size() <= 0) {
            // An empty result reuses the panel with a no-grades text. finalOnSucess has disabled
            // the panel, so tapping it does not retry.
            noData(UIUtils.getString(R.string.query_grade_no_data));
        } else {
            rl_no_data.setVisibility(View.GONE);
            listview_grade_detail.setVisibility(View.VISIBLE);
            listData.addAll(bean.list);
            // The list is made visible again in case an earlier error had hidden it.
            adapter.notifyDataSetChanged();
        }
    }
}
