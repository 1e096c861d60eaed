/*
 * Shows the first level of quality-credit application categories as a list fetched from the
 * server, and opens QCApplyStepTwoActivity with the tapped row's score name. onCreate binds views,
 * then initParams starts the first request and sets up the list and pull-to-refresh, and
 * initListeners wires item taps. The shared field animFlag records which kind of load is running.
 * Every network callback reads it to choose between dialog handling with the no-data panel and
 * refresh-spinner handling with a toast. The no-data panel also works as a retry button.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * @描述：选择申请的类别 第一类
 */
public class QCApplyStepOneActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        FinalNetCallBack {
    @BindView(R.id.activity_qc_apply_step_one_recycle)
    RecyclerView mStepOneRecycle;
    @BindView(R.id.activity_qc_apply_step_one_rl_bga)
    BGARefreshLayout mStepOneRlBga;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    private QCApplyStepAdapter mAdapter;
    private Bundle mBundle;
    private LinearLayoutManager mLayoutManager;
    /**
     * Load mode: 1 for the first load or tap-to-retry (progress dialog, errors shown in the
     * panel), 2 for pull-to-refresh (spinner, errors as a toast); only initData sets it.
     */
    private int animFlag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_apply_step_one);
        ButterKnife.bind(this);
        // Order matters: initParams creates mAdapter, and initListeners then attaches its click
        // listener, so swapping them would use a null adapter.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText(getString(R.string.quality_credity_choice));
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white),70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        //接收参数
        mBundle = getIntent().getExtras();

        // Starts the category request in dialog mode (animFlag 1).
        initData(1);

        //初始化recycleview
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new QCApplyStepAdapter(0,null);
        mStepOneRecycle.setLayoutManager(mLayoutManager);
        mStepOneRecycle.setAdapter(mAdapter);

        //刷新加载更多的回调
        mStepOneRlBga.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        mStepOneRlBga.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //设置点击的监听事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(QCApplyStepOneActivity.this,QCApplyStepTwoActivity.class);
                Bundle bundle = new Bundle();
                // QCApplyStepTwoActivity reads this under the same "scoreName" key to request the
                // subcategories.
                bundle.putString("scoreName",mAdapter.getData().get(position).getSocre_name());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only dialog-mode loads show the progress dialog; refreshes rely on the layout's spinner.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        // Only QUALITY_CREDIT_APPLY_TYPE_NAME is handled. Code 200 means data holds the JSON list;
        // any other code shows the server's desc in the panel.
        BaseBean baseBean = ((BaseBean)response);
        String data = baseBean.data;
        switch (requestCode){
            case FlagUtils.QUALITY_CREDIT_APPLY_TYPE_NAME:
                if (animFlag == 1){
                    removeProgressDialog();
                    if (baseBean.code == 200){
                        initView(data);
                    }else {
                        noData(baseBean.desc);
                    }
                }else if (animFlag == 2){
                    mStepOneRlBga.endRefreshing();
                    if (baseBean.code == 200){
                        initView(data);
                    }else {
                        // After a failed refresh the panel becomes tappable, so tapping it retries
                        // in dialog mode.
                        rl_no_data.setEnabled(true);
                        noData(baseBean.desc);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // In dialog mode this only dismisses the dialog; in refresh mode showErrorView ends the
        // spinner and shows a toast.
        if (animFlag == 1) {
            removeProgressDialog();
        } else {
            showErrorView(errorCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1) {
            // Dialog mode gets the busy-retry text and refresh mode the server-exception text;
            // requestCode arrives as errorFlag, which showErrorView does not read.
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Answers false to every load-more, so the list is only ever fetched whole.
        return false;
    }

    /**
     * Pull-down reruns the same request in refresh mode (animFlag 2).
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //下拉刷新
        initData(2);
    }

    /**
     * The panel is enabled only after errors (initView disables it), so a tap here is a retry.
     */
    @OnClick(R.id.rl_no_data)
    public void onViewClicked() {
        initData(1);
    }

    //请求名的数据
    public void requsetNameData(){
        RequestUtils.newBuilder(this).requestQualityCreditTypeName();
    }

    private void initData(int flag) {
        // Set before the request so finalPreExecute and the later callbacks see the new mode.
        animFlag = flag;
        //请求类别名数据
        requsetNameData();
    }

    /**
     * Refresh mode keeps the current list visible and only stops the spinner and toasts errorText.
     */
    private void showErrorView(int errorFlag, String errorText) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errorText);
        } else if (animFlag == 2) {
            mStepOneRlBga.endRefreshing();
            CustomToast.show(errorText, 1);
        }
    }

    private void initView(String data) {
        rl_no_data.setEnabled(false);
        //判断集合是否为空
        List<QCApplyStepBean.DataBean> dataBeanList = JSONArray.parseArray(data, QCApplyStepBean.DataBean.class);
        // A null or empty parse shows the no_data text; e.g. data "[]" gives size 0, which shows
        // the panel rather than an empty list.
        if (dataBeanList != null && dataBeanList.size()>0) {
            mStepOneRlBga.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // setNewData replaces the whole list, so a refresh never appends duplicates.
            mAdapter.setNewData(dataBeanList);
        } else {
            mStepOneRlBga.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }
    }

    private void noData(String errorText) {
        mStepOneRlBga.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(errorText);
    }
}
