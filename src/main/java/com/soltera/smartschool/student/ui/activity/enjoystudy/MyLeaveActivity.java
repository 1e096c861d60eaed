/*
 * Collects a leave reason for one scheduled class and submits it. The ScheduleBean passed in the
 * "bean" extra supplies the class and teacher identifiers. The title bar's right-hand button
 * triggers validation and then a request built through RequestUtils. The FinalNetCallBack methods
 * show a progress dialog and toasts, and close the screen only when the server answers with code
 * 200.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

/**
 * Description: 请假申请
 */
public class MyLeaveActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Class the leave is requested for. It is set from the intent in initParams and supplies every
     * request field except the reason.
     */
    private ScheduleBean bean;
    private EditText et_my_leave_desc;// 请假原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leave);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_my_leave_desc = (EditText) findViewById(R.id.et_my_leave_desc);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // ScheduleDetailActivity stores the schedule under this key from both of its leave entry
        // points.
        bean = (ScheduleBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.my_leave_title));
        tv_right_title.setText(UIUtils.getString(R.string.submit));
        tv_right_title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                dealClickSend();
                break;
            default:
                break;
        }
    }

    private void dealClickSend() {
        // Ignores the tap when isFastDoubleClick returns true, before any validation runs.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // The text is trimmed first, so a reason made only of spaces is rejected as empty.
        String my_leave_desc = et_my_leave_desc.getText().toString().trim();
        if (TextUtils.isEmpty(my_leave_desc)) {
            CustomToast.show(UIUtils.getString(R.string.my_leave_reason_is_not_null), Toast.LENGTH_LONG);
            return;
        } else if (Utils.containsEmoji(my_leave_desc)) {
            CustomToast.show(UIUtils.getString(R.string.my_leave_reason_no_emoji), Toast.LENGTH_LONG);
            return;
        }
        requestStudentAttendLeave(my_leave_desc);
    }

    public void requestStudentAttendLeave(String reason) {
        // Only the reason comes from the screen. The activity implements FinalNetCallBack and is
        // handed to the builder, so the methods below handle the outcome.
        RequestUtils.newBuilder(this).requestStudentAttendLeave(bean.id, bean.teacher_id, bean.teacher_name, bean.week_num, bean.week_no, bean.section, reason);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object t, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) t;
        // Code 200 counts as accepted: the screen closes and the server's desc is shown. Any other
        // code shows desc and keeps the typed reason on screen for another try.
        if (baseBean.code == 200) {
            finish();
            CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure paths show a toast and dismiss the dialog opened in finalPreExecute.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        removeProgressDialog();
    }
}
