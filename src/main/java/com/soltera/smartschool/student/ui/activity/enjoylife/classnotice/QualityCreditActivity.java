/*
 * Shows the student's quality-credit summary and a paged list of recent credit records, and opens
 * the application screen from its apply button. The score comes from the launching intent's
 * "score" extra. Each onResume reloads page 1, pull-to-refresh asks for page 1 again, and
 * scrolling to the end fetches the next page. The mode of the current request is held in animFlag
 * (1 load with dialog, 2 refresh, 3 load more), and the callbacks use it to close the right
 * indicator and to choose between replacing and appending rows. page and totalPage are recomputed
 * from each response and decide whether another page may be requested.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.qualitycredit.RecentRecordBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.QualityCreditAdapter;
import com.soltera.smartschool.student.utils.SpannableStringUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * @描述: 质量信誉星级号
 */
public class QualityCreditActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        FinalNetCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Next page to request; after each successful non-empty response it becomes the server's
     * current page plus one.
     */
    private int page = 1;
    /**
     * Page count derived from the server's total at 15 rows per page; stays 1 until a non-empty
     * response arrives.
     */
    private int totalPage = 1;
    private int animFlag = 1;
    private int resumeFlag = 0;//resume标识

    Button mQualityCreditBtApply;
    RecyclerView mQualityCreditRecycle;
    BGARefreshLayout bgaRefershlayout;

    private LinearLayoutManager mLayoutManager;
    private QualityCreditAdapter mAdapter;
    private Bundle mBundle;

    private double mScore;
    private RecentRecordBean.DataBean mRecentRecordBean;

    TextView mRecentCredit;
    RelativeLayout rl_no_data;
    TextView tv_no_data;
    /**
     * Page size sent with every request and used to compute totalPage.
     */
    private int mCount = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_quality_credit);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        rl_title.setBackgroundColor(ContextCompat.getColor(this, R.color.gradient_green));
        view_stroke.setBackgroundColor(ContextCompat.getColor(this, R.color.gradient_green));
        tv_center_title.setTextColor(getResources().getColor(R.color.white));
        Drawable mDrawable = ContextCompat.getDrawable(this, R.mipmap.back_white);

        iv_left_title.setImageDrawable(mDrawable);

        tv_center_title.setText(getString(R.string.quality_credit));

    }

    @Override
    protected void initParams() {
        super.initParams();

        mBundle = getIntent().getExtras();
        if (null != mBundle) {
            // Without extras, mScore stays 0.0 and the header shows that value.
            mScore = mBundle.getDouble("score");
        }


        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new QualityCreditAdapter(0, null);

        mQualityCreditRecycle.setLayoutManager(mLayoutManager);
        mQualityCreditRecycle.setAdapter(mAdapter);

        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The no-data panel retries a full load, but only while enabled: noData enables it and
        // initView disables it.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first load happens here rather than in onCreate, so every return to this screen,
        // including back from the apply screen, fetches page 1 again with the dialog.
        initData(1);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean base = (BaseBean) object;
        String data = base.data;
        switch (requestCode) {
            case FlagUtils.QUALITY_CREDIT_APPLY_PAGE:
                if (animFlag == 1) {
                    removeProgressDialog();
                    if (base.code == 200) {
                        initView(data);
                    } else {
                        noData(base.desc);
                    }
                } else if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                    if (base.code == 200) {
                        initView(data);
                    } else {
                        noData(base.desc);
                    }
                } else if (animFlag == 3) {//上拉加载

                    // Load-more appends the next page to the existing rows and updates page and
                    // totalPage, but leaves the header summary unchanged. A failure here only
                    // shows a toast.
                    bgaRefershlayout.endLoadingMore();

                    if (base.code == 200) {
                        mRecentRecordBean = JSONObject.parseObject(data, RecentRecordBean.DataBean.class);
                        page = mRecentRecordBean.getCurrentPage() + 1;
                        // Ceiling division: a total of 32 gives (32 + 14) / 15 = 3 pages.
                        totalPage = (mRecentRecordBean.getTotalCount() + mCount - 1) / mCount;
                        mAdapter.addData(mRecentRecordBean.getList());

                    } else {
                        CustomToast.show(base.desc, 1);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors only close the indicator for the current mode; no message or panel is
        // shown.
        if (animFlag == 1) {
            removeProgressDialog();
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        } else {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Only request code 220 reaches the error view here.
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_PAGE) {
            // First-load failures show the retry text in the panel. Refresh and load-more failures
            // keep the list and toast the server-exception text.
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No request is made before any result has arrived, or when everything fits on one page
        // (page 1 with totalPage 1).
        if (page == totalPage && page == 1) {
            return false;
        }
        // With 32 records, page becomes 4 after page 3 arrives, which exceeds totalPage 3, so
        // loading stops and the no-more toast appears. With 10 records, page 2 exceeds one page,
        // but no toast appears because page is not above 2.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        }
        // Returning true tells the layout a load is under way; finalOnSucess or an error handler
        // ends it with endLoadingMore.
        initData(3);

        return true;
    }

    @Override
    public void onLoadMoreRequested() {

    }


    /**
     * @描述: 请求网络(质量星级最近纪录)
     */
    private void requestData() {
        // Page number and page size are both sent as strings, for example "3" and "15" for the
        // third page.
        RequestUtils.newBuilder(this)
                .requestQualityCreditApply((animFlag == 2 ? 1 : page) + "", mCount + "");

    }

    /**
     * @描述: 请求网络
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        // Load restarts at page 1 and refresh requests page 1; load-more keeps the page set by
        // the last result.
        if (animFlag == 1) {
            page = 1;
        }
        requestData();
    }

    private void showErrorView(int requestCode, String desc) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(desc, 1);
        } else {
            // Ending the footer indicator before the toast lets the layout start another load-more
            // later.
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(desc, 1);
        }
    }

    /**
     * @描述: 对界面上的数据进行填充
     */
    private void initView(String data) {
        rl_no_data.setEnabled(false);
        // The header is rebuilt whenever a parse result exists, even if its list is empty.
        mRecentRecordBean = JSONObject.parseObject(data, RecentRecordBean.DataBean.class);

        if (null != mRecentRecordBean) {
            // Combines the intent's score with the response's add and deduction counts. Score 85.5
            // with 3 additions and 1 deduction reads 目前：85.5分 | 加分3次 | 扣分1次; a whole score still
            // prints as e.g. 85.0.
            SpannableStringBuilder mBuilder = SpannableStringUtils.getBuilder("目前：" + mScore + "分 | 加分")
                    .append(mRecentRecordBean.getAddTimes() + "次")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.tv_52c96d))
                    .append(" | 扣分")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.tv_867f7f))
                    .append(mRecentRecordBean.getSubTimes() + "次")
                    .setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                    .create();

            mRecentCredit.setTextColor(ContextCompat.getColor(this, R.color.tv_867f7f));
            mRecentCredit.setText(mBuilder);
        }

        if (null != mRecentRecordBean && null != mRecentRecordBean.getList() && mRecentRecordBean.getList().size() > 0) {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            // Same page arithmetic as load-more, so a load or refresh that returns page 1 sets
            // page to 2 for the next load-more.
            page = mRecentRecordBean.getCurrentPage() + 1;
            totalPage = (mRecentRecordBean.getTotalCount() + mCount - 1) / mCount;

            mAdapter.setNewData(mRecentRecordBean.getList());

        } else {
            // An empty or unparsed result shows the no-data text and leaves page and totalPage
            // unchanged. The panel stays disabled here, so tapping it does not retry.
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        }

    }

    private void noData(String desc) {
        // Enables the panel, so every failure message shown here can be tapped to retry a full
        // load.
        rl_no_data.setEnabled(true);
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }


    /**
     * Bound to the apply button by the view binding. Opens the application screen with an empty
     * bundle, so no teacher details or type are passed from here.
     */
    public void onViewClicked() {
        Intent intent = new Intent(QualityCreditActivity.this, QualityCreditApplyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
