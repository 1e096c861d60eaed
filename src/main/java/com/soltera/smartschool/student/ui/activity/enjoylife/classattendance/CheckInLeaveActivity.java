/*
 * Lets a student submit a leave request for one schedule entry. The schedule id comes from the
 * launching intent, and the reason comes from a text field. Tapping the right-hand title area
 * sends both through RequestUtils. The activity is its own network callback: it shows a progress
 * dialog when a request starts and removes it on success, server error or network failure. A code
 * 200 reply for the leave tag shows the server message, clears the field and closes the screen,
 * while any other code only shows the message.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 学生请假
 */

public class CheckInLeaveActivity extends BaseActivity implements FinalNetCallBack {
    @BindView(R.id.iv_left_title)
    ImageView ivLeftTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_title_layout)
    RelativeLayout tvLeftTitleLayout;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_center_title)
    ImageView ivCenterTitle;
    @BindView(R.id.tv_center_title_layout)
    LinearLayout tvCenterTitleLayout;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.iv_right_title)
    ImageView ivRightTitle;
    @BindView(R.id.tv_right_title_layout)
    LinearLayout tvRightTitleLayout;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_stroke)
    View viewStroke;
    @BindView(R.id.tv_header_net_state_tip)
    TextView tvHeaderNetStateTip;
    @BindView(R.id.ll_header_net_state_tip)
    LinearLayout llHeaderNetStateTip;
    @BindView(R.id.tv_header_status)
    TextView tvHeaderStatus;
    @BindView(R.id.ll_header_status_tip)
    LinearLayout llHeaderStatusTip;
    @BindView(R.id.leave_reason_edt)
    EditText leaveReasonEdt;

    /**
     * Schedule id read from the intent in initParams; it stays 0 when the "scheduleid" extra is
     * absent, and initdata sends it as text.
     */
    int schedule_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_check_in_leave);
        // Binding must come before the init calls, because initListeners attaches a click listener
        // to tvRightTitleLayout, a field that ButterKnife fills here.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(UIUtils.getString(R.string.leave_title));
        tv_right_title.setText(UIUtils.getString(R.string.leave_submit));
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_green));
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Falls back to 0 when the extra is missing, so a request can still go out with the id
        // "0".
        schedule_id = getIntent().getIntExtra("scheduleid",0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvRightTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a reason made only of spaces, e.g. "   ", has length 0 and
                // gets the no-input toast instead of a request.
                String leave_reason = leaveReasonEdt.getText().toString().trim();
                if(leave_reason != null && leave_reason.length() > 0){
                    initdata(leave_reason);
                }else{
                    CustomToast.show(UIUtils.getString(R.string.leave_edt_no_input),Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int iTag) {
        showProgressDialog(null);
    }


    @Override
    public void finalOnSucess(Object result, int iTag) {
        // Treats every result delivered here as a BaseBean. Only code 200 reaches the tag switch;
        // any other code just shows the server's desc text.
        BaseBean baseBean = (BaseBean) result;
        if(baseBean.code == 200){
            switch (iTag) {
                // 学生请假请求
                case FlagUtils.REQUEST_STUDENT_LEAVE_FLAG:
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    leaveReasonEdt.setText("");
                    // Only this branch closes the screen; a 200 reply carrying any other tag falls
                    // through with no toast.
                    finish();
                    break;
            }
        }else{
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
        // Runs after both branches, so the dialog opened in finalPreExecute is dismissed whatever
        // the code was.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks dismiss the dialog and show the same generic server-exception
        // message, whatever error or request code arrives.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int iTag) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    private void initdata(String leaveReason) {
        // The int id is turned into text by concatenation, e.g. 42 becomes "42"; the activity
        // itself is passed to the builder.
        RequestUtils.newBuilder(this).requestStudentLeave(schedule_id+"",leaveReason);
    }
}
