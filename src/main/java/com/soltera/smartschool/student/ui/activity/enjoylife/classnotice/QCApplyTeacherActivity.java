/*
 * Loads the list of teachers a quality-star application can be sent to, and opens the application
 * screen for the teacher tapped. onCreate binds the views and sets the title. initParams then
 * fires the first request and wires up the list and pull-to-refresh, and initListeners hooks up
 * item taps. Each request starts in initData, which records in animFlag whether it is a first load
 * (1, with a progress dialog) or a pull-to-refresh (2). The network callbacks read that flag to
 * decide whether to close the dialog or the refresh header. A successful response fills the
 * adapter, while a failure or an empty result swaps the list for the no-data panel, and tapping
 * that panel can retry the load.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.qualitycredit.QCApplyStepBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.QCApplyStepAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * @描述: 质量星级申请老师列表
 */
public class QCApplyTeacherActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {


    /**
     * These views are assigned by QCApplyTeacherActivity_ViewBinding during ButterKnife.bind, so
     * they are null until onCreate reaches that call.
     */
    RecyclerView mChoiceTeacherRecycle;
    BGARefreshLayout mChoiceTeahcerRlBga;

    private Bundle mBundle;
    private LinearLayoutManager mLayoutManager;
    private QCApplyStepAdapter mAdapter;

    /**
     * Shared between initData and every callback: 1 marks a first load with the progress dialog, 2
     * a pull-to-refresh. Callbacks read whatever the most recent initData call stored.
     */
    private int animFlag = 1;
    TextView tv_no_data;
    RelativeLayout rl_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_apply_teahcer);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();

        tv_center_title.setText(getString(R.string.quality_credit_choice_teacher));
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 70);

    }

    @Override
    protected void initParams() {
        super.initParams();

        mBundle = getIntent().getExtras();

        initData(1);


        mLayoutManager = new LinearLayoutManager(this);
        // The adapter starts empty; initView later replaces its whole list through setNewData.
        mAdapter = new QCApplyStepAdapter(0, null);

        mChoiceTeacherRecycle.setLayoutManager(mLayoutManager);
        mChoiceTeacherRecycle.setAdapter(mAdapter);

        // Pull-to-refresh calls back into this activity through the delegate, which starts
        // initData(2).
        mChoiceTeahcerRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        mChoiceTeahcerRlBga.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QCApplyTeacherActivity.this, QualityCreditApplyActivity.class);
                Bundle bundle = new Bundle();
                // Name, id and department are read from the tapped row of the adapter's current
                // data. They are passed, with type "1", as extras to QualityCreditApplyActivity.
                bundle.putString("teacherName", mAdapter.getData().get(position).getReal_name());
                bundle.putString("teacherId", mAdapter.getData().get(position).getUser_id());
                bundle.putString("departName", mAdapter.getData().get(position).getDepart_name());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a first load shows the dialog; a pull-to-refresh relies on the refresh header as
        // its indicator.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean base = (BaseBean) object;
        String data = base.data;
        // Only the teacher-list request code is handled; responses under any other code are
        // ignored.
        switch (requestCode) {
            case FlagUtils.QUALITY_CREDIT_APPLY_TEACHER:
                if (animFlag == 1) {
                    removeProgressDialog();
                    // Code 200 means the data string holds the teacher array; any other code shows
                    // the server's desc text in the no-data panel.
                    if (base.code == 200) {
                        initView(data);
                    } else {
                        noData(base.desc);
                    }
                } else if (animFlag == 2) {
                    mChoiceTeahcerRlBga.endRefreshing();
                    if (base.code == 200) {
                        initView(data);
                    } else {
                        // Enabling the panel lets a tap on it retry through onViewClicked.
                        rl_no_data.setEnabled(true);
                        noData(base.desc);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors use the generic server-exception text; showErrorView decides between the
        // panel and a toast from animFlag.
        showErrorView(errorCode, UIUtils.getString(R.string.request_server_exception));

    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // On a first load the panel shows the busy-and-retry text. During a refresh, the
        // server-exception text appears as a toast instead.
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        initData(2);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is no further page, so load-more never starts a
        // request here.
        return false;
    }

    //再次刷新
    public void onViewClicked() {
        initData(1);
    }

    //质量星级申请老师列表
    public void requsetTeacherData() {
        // The teacher-list response is handled in finalOnSucess under
        // QUALITY_CREDIT_APPLY_TEACHER.
        RequestUtils.newBuilder(this)
                .requesetQualityTeacher();
    }

    /**
     * @描述: 请求网络
     */
    private void initData(int animFlag) {
        // The flag must be stored before the request starts, because finalPreExecute reads it to
        // decide whether to show the dialog.
        this.animFlag = animFlag;
        requsetTeacherData();

    }

    private void showErrorView(int requestCode, String desc) {
        // For a first load, the error replaces the list with the panel and makes it tappable. For
        // a refresh, the list stays visible and the error appears only as a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2) {
            mChoiceTeahcerRlBga.endRefreshing();
            CustomToast.show(desc, 1);
        }
    }

    /**
     * @描述: 对界面上的数据进行填充
     */
    private void initView(String data) {
        // Disabled on success, so a panel shown for an empty list does not retry on tap.
        rl_no_data.setEnabled(false);
        List<QCApplyStepBean.DataBean> mList = JSONArray.parseArray(data, QCApplyStepBean.DataBean.class);
        // A null or empty parse result counts as no data and shows the standard no-data text
        // instead of the list.
        if (mList != null && mList.size() > 0) {

            mChoiceTeahcerRlBga.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            mAdapter.setNewData(mList);

        } else {
            mChoiceTeahcerRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));

        }
    }

    /**
     * Hides the list and shows the panel with the given message, without changing whether the
     * panel is clickable.
     */
    private void noData(String message) {
        mChoiceTeahcerRlBga.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
