/*
 * Shows the student's one-card fee records as a paged list with pull-to-refresh and load-more.
 * Pages are fetched through RequestUtils, and the replies arrive in the FinalNetCallBack methods.
 * initData stores in animFlag which trigger started the request: resume or retry, pull, or
 * load-more. Every callback reads that flag to decide which indicator to close and whether to
 * replace or append rows. page and totalPage are updated from each successful reply and decide
 * whether load-more may continue.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.fee.PayFeeBean;
import com.soltera.smartschool.student.bean.fee.PayFeeListBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.PayFeeAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 缴费列表界面
 */
public class PayFeeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private ListView lv_fee_list;
    private BGARefreshLayout bga_refershlayout;
    /**
     * Handed to the adapter in initParams and afterwards only changed in place with clear and
     * addAll, each time followed by notifyDataSetChanged; it is never reassigned.
     */
    private ArrayList<PayFeeBean> listData = new ArrayList<>();
    private PayFeeAdapter adapter;
    /**
     * Next page for load-more: set to currentPage + 1 after each successful reply, so after page 1
     * it is 2; it starts at 1 before any reply.
     */
    private int page = 1;
    private int totalPage = 1;// 总页数
    // 1：自动刷新，2：下拉刷新，3：上拉加载更多
    private int animFlag = 1;
    /**
     * 无数据展示的组件
     */
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 先设置状态栏颜色再加载布局
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

        // The layout must be set before initViews looks up its views, and initViews must run
        // before initParams and initListeners, which use those fields.
        setContentView(R.layout.activity_pay_fee);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_fee_list = (ListView) findViewById(R.id.lv_fee_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();

        tv_center_title.setText(UIUtils.getString(R.string.pay_fee_title));

        adapter = new PayFeeAdapter(PayFeeActivity.this, listData);
        lv_fee_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // Registering this activity as delegate routes pull and load-more gestures to the two
        // onBGARefreshLayoutBegin methods below.
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one and each return from the detail screen, so
        // the list is reloaded from page 1 with the progress dialog each time.
        super.onResume();
        // 请求数据
        initData(1);
    }

    private void initData(int animFlag) {
        // Stored first because the callbacks, which arrive later, read animFlag rather than a
        // value carried with the request.
        this.animFlag = animFlag;
        // Flags 1 and 2 always restart at page 1, while flag 3 asks for the stored next page; for
        // example, after page 2 of 3 is shown, page is 3 and load-more requests page 3.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }
        RequestUtils.newBuilder(PayFeeActivity.this).requestYikatongPayFeePage(requestPage);
    }

    /**
     * 监听器初始化
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        lv_fee_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayFeeBean bean = listData.get(position);
                // A row opens the detail screen when pay_status is 2, or otherwise when status is
                // not 4; a row with another pay_status and status 4 ignores the tap.
                if (bean.pay_status == 2) {
                    // 跳转到缴费详情
                    Intent intent = new Intent(PayFeeActivity.this, PayFeeDetailActivity.class);
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                } else {
                    if (bean.status != 4) {
                        // 跳转到缴费详情
                        Intent intent = new Intent(PayFeeActivity.this, PayFeeDetailActivity.class);
                        intent.putExtra("id", bean.id);
                        startActivity(intent);
                    }
                }
            }
        });

        // The empty view works as a retry button; it is disabled on every list reply and enabled
        // again only by noData or the failure callbacks, so a tap reaches here only after such a
        // reply or before any reply.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 刷新数据
                initData(1);
            }
        });
    }

    @Override
    public void finalPreExecute(Request request, int taskId) {
        switch (taskId) {
            case FlagUtils.ONECARD_RECEIVE_STUDENT_APP_PAGE_FLAG:
                // Pull and load-more draw their own indicators in the refresh layout, so the
                // dialog is shown only for flag 1.
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;
            default:
                // 其他地方都显示加载的view
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object result, int taskId) {
        // Code 200 marks success; otherwise desc carries the server message that is shown to the
        // user.
        BaseBean baseBean = (BaseBean) result;
        switch (taskId) {
            case FlagUtils.ONECARD_RECEIVE_STUDENT_APP_PAGE_FLAG:
                // Any reply disables the retry tap on the empty view. noData (non-200 codes) and
                // the failure callbacks enable it again.
                rl_no_data.setEnabled(false);
                // Each branch first closes the indicator opened by the trigger that started the
                // request; flags 1 and 2 replace the whole list, flag 3 appends, and a failed
                // load-more only shows a toast.
                if (animFlag == 1) {
                    removeProgressDialog();
                    if (baseBean.code == 200) {
                        // 成功访问数据
                        initView(baseBean.data);
                    } else {
                        // 展示没有数据的view
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        // 成功访问数据
                        initView(baseBean.data);
                    } else {
                        // 展示没有数据的view
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        // 成功访问数据
                        PayFeeListBean payFeeListBean = JSON.parseObject(baseBean.data, PayFeeListBean.class);
                        // Same paging update as initView, but rows are added without clearing; for
                        // example, rows of page 2 follow those of page 1 and page becomes 3.
                        page = payFeeListBean.currentPage + 1;
                        totalPage = payFeeListBean.pageNum;
                        listData.addAll(payFeeListBean.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // 提示失败信息
                        CustomToast.show(baseBean.desc, 1);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        switch (requestCode) {
            case FlagUtils.ONECARD_RECEIVE_STUDENT_APP_PAGE_FLAG:
                rl_no_data.setEnabled(true);
                // With flag 1 no list is on screen, so showErrorView puts a retry message in the
                // empty view; other flags keep the rows and show a shorter toast.
                if (animFlag == 1) {
                    showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
                } else {
                    showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
                }
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int taskId) {
        switch (taskId) {
            case FlagUtils.ONECARD_RECEIVE_STUDENT_APP_PAGE_FLAG:
                rl_no_data.setEnabled(true);
                if (animFlag == 1) {
                    showErrorView(taskId, UIUtils.getString(R.string.net_error_and_please_retry));
                } else {
                    showErrorView(taskId, UIUtils.getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * 当开始刷新的时候调用此方法，在这里请求网络数据
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /**
     * 当开始加载更多的时候调用此方法，在这里请求网络数据
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Before any reply, page and totalPage are both 1, so load-more is refused.
        if (page == totalPage && page == 1) {
            // 第一次请求，页面直接就是1/1，则不需要加载更多
            return false;
        } else if (page > totalPage) {
            // 数据加载完全
            if (page > 2) {
                // page is above 2 only when at least two pages were loaded; for example, a total
                // of 3 ends with page 4 and this toast, while a single-page list ends with page 2
                // and no toast.
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        } else {
            // 继续请求新数据进行更新
            initData(3);
            // Returning true tells the layout that loading has started; endLoadingMore in the
            // callbacks closes it.
            return true;
        }
    }

    /**
     * 展示错误view
     */
    private void showErrorView(int errorTaskId, String msg) {
        // For flag 1 the empty view shows the message and becomes a retry target; flags 2 and 3
        // keep the current rows, close their indicator and show a toast.
        if (animFlag == 1) {
            // 展示没有数据的view
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(msg);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(msg, 1);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(msg, 1);
        }
    }

    /**
     * 展示数据
     */
    private void initView(String result) {

        // 清空缓存数据
        listData.clear();

        PayFeeListBean payFeeListBean = JSON.parseObject(result, PayFeeListBean.class);

        // A null bean, a null list or an empty list shows the empty view with a fixed no-data
        // text; otherwise the list is shown and the paging state is taken from the reply.
        if (payFeeListBean == null || payFeeListBean.list == null || payFeeListBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.pay_fee_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = payFeeListBean.currentPage + 1;
            totalPage = payFeeListBean.pageNum;
            listData.addAll(payFeeListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 没有数据
     */
    private void noData(String msg) {
        // Hides the whole refresh layout, so pull-to-refresh is unavailable until a tap on the
        // enabled empty view calls initData(1).
        rl_no_data.setEnabled(true);
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

}
