/*
 * Lists the student's leave applications. Each time the screen resumes, it fetches page 1 with a
 * page size of 999, so one request brings back the whole list. On a successful reply the list is
 * shown; if the list is empty, a no-data panel is shown instead. Tapping a row opens
 * AddLeaveActivity in "showDetail" mode with that application's fields as extras. The add button
 * opens AddLeaveActivity with an empty setType. Request failures only dismiss the progress dialog
 * and leave the last list on screen.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.OnlineLeave.OnlineLeaveBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.OnlineLeaveAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 请假
 */
public class LeaveActivity extends BaseActivity implements FinalNetCallBack {

    private RelativeLayout tv_left_title_layout;
    private TextView tv_center_title;
    private RecyclerView activityRecyclerview;
    private View mEnptyView;
    private ImageView add_leave;
    /**
     * Null until the first successful reply. The item click handler reads it by adapter position,
     * so initShow gives the adapter this same list.
     */
    private List<OnlineLeaveBean.ItemData> onlineLeaveBeanList;
    private OnlineLeaveAdapter onlineLeaveAdapter;

    private LinearLayout ll_no_data;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_leave);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        // The order matters: initParam uses the views found in initView, and initListener
        // registers on the adapter created in initParam.
        initView();
        initParam();
        initListener();
    }

    public void initView() {
        activityRecyclerview = findViewById(R.id.activity_recyclerview);
        tv_center_title = findViewById(R.id.tv_center_title);
        tv_left_title_layout = findViewById(R.id.tv_left_title_layout);
        ll_no_data = findViewById(R.id.ll_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        add_leave = findViewById(R.id.add_leave);
        mEnptyView = getLayoutInflater().inflate(R.layout.no_data_container, null, false);
    }

    public void initParam() {

        tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_online_leave));
        tv_center_title.setTextColor(getResources().getColor(R.color.white));

        onlineLeaveAdapter = new OnlineLeaveAdapter(0, null, this);

        activityRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        activityRecyclerview.setAdapter(onlineLeaveAdapter);
    }

    public void initListener() {
        tv_left_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        onlineLeaveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent;
                intent = new Intent(LeaveActivity.this, AddLeaveActivity.class);
                Bundle bundle = new Bundle();
                // "showDetail" makes AddLeaveActivity display an existing application, while the
                // add button below passes "".
                bundle.putString("setType", "showDetail");
                bundle.putString("leaveType", onlineLeaveBeanList.get(position).getApply_type());
                // Begin and end times arrive as numeric strings. Long.parseLong throws
                // NumberFormatException on a null or non-numeric value, and that happens before
                // the detail screen starts.
                bundle.putString("leaveStart", Utils.getYearAndDateAndTime(Long.parseLong(onlineLeaveBeanList.get(position).getBegin_time())));
                bundle.putString("leaveEnd", Utils.getYearAndDateAndTime(Long.parseLong(onlineLeaveBeanList.get(position).getEnd_time())));
                bundle.putString("leaveTimeLong", onlineLeaveBeanList.get(position).getTime_length());
                bundle.putString("leaveContent", onlineLeaveBeanList.get(position).getDes());
                bundle.putString("leaveFile", onlineLeaveBeanList.get(position).getImg_url());
                // The id and status travel as ints, unlike the other fields, which are passed as
                // strings.
                bundle.putInt("id", onlineLeaveBeanList.get(position).getId());
                bundle.putInt("status", onlineLeaveBeanList.get(position).getStatus());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        add_leave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(LeaveActivity.this, AddLeaveActivity.class);
                Bundle bundle = new Bundle();
                // An empty setType is what makes AddLeaveActivity open for a new application
                // rather than a detail.
                bundle.putString("setType", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddLeaveActivity, so a newly submitted
        // application appears without any extra call.
        requestData(1, 999);
    }

    @Override
    public void finalPreExecute(Request request, int requestId) {
        // Only the list request shows the progress dialog. Any other request id passes through
        // with no dialog.
        switch (requestId) {
            case FlagUtils.LEAVE_LIST:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object mDatas, int requestId) {
        BaseBean baseBean = (BaseBean) mDatas;
        switch (requestId) {
            case FlagUtils.LEAVE_LIST:
                removeProgressDialog();
                if (baseBean.code == 200) {
                    // Unlike the contacts data, this reply's data is one JSON object, whose
                    // getList() holds the rows.
                    OnlineLeaveBean onlineLeaveBean = JSON.parseObject(baseBean.data, OnlineLeaveBean.class);


                    initShow(onlineLeaveBean);

                } else {
                    removeProgressDialog();
                    // A duration of 0 is Toast.LENGTH_SHORT. The list is not touched, so the
                    // earlier rows stay on screen.
                    CustomToast.show(baseBean.desc, 0);
                }
                break;
        }
    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks only remove the dialog and show no message.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestId) {
        removeProgressDialog();
    }

    /**
     * 获取我的请假列表
     *
     * @param pageNo
     * @param pageSize
     */
    public void requestData(int pageNo, int pageSize) {
        RequestUtils.newBuilder(this).requestLeaveListPage(pageNo, pageSize);
    }

    private void initShow(OnlineLeaveBean onlineLeaveBean) {

        // Resets the field before the branch below. In the empty branch it stays empty while the
        // RecyclerView is hidden and the adapter keeps its old rows.
        onlineLeaveBeanList = new ArrayList<>();
        onlineLeaveBeanList = new ArrayList<>();

        if (onlineLeaveBean.getList() != null && onlineLeaveBean.getList().size() > 0) {
            activityRecyclerview.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            // The RecyclerView's background must be a GradientDrawable, or this cast throws
            // ClassCastException. It is recolored each time rows are shown.
            GradientDrawable background = (GradientDrawable) activityRecyclerview.getBackground();
            background.setColor(getResources().getColor(R.color.gradient_green));

            // The field and the adapter get the same list, so the click handler's position indexes
            // the row that was tapped.
            onlineLeaveBeanList = onlineLeaveBean.getList();
            onlineLeaveAdapter.setNewData(onlineLeaveBean.getList());
        } else {
            activityRecyclerview.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_online_nodata));
        }

    }
}
