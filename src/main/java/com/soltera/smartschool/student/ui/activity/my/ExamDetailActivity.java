/*
 * Shows the entries of one exam as a paged list, for the exam passed in the intent extra "bean"
 * and the current user's id. It follows the same flow as ExamArrangeActivity: initData stores the
 * mode (1 first load, 2 refresh, 3 load more) in animFlag, the callbacks branch on it, and only
 * replies set page and totalPage. There is no cache here. A non-200 first load or refresh, and any
 * failed first load, hide the list behind a message panel that can be tapped to retry.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.exam.ExamBean;
import com.soltera.smartschool.student.bean.examdetail.ExamDetailBean;
import com.soltera.smartschool.student.bean.examdetail.ExamDetailListBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.ExamDetailAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 *
 * 考试安排详情
 *
 */
public class ExamDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_exam_detail_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private ArrayList<ExamDetailBean> listData = new ArrayList<>();
    private ExamDetailAdapter adapter;
    /**
     * Exam picked on the previous screen. Its term_name and exam_name form the title and its id
     * goes into every request.
     */
    private ExamBean examBean;
    /**
     * Next page to request, set to currentPage + 1 from replies and reset to 1 by noData and by
     * empty replies.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Mode of the latest initData call, read by every callback to choose its branch.
     */
    private int animFlag = 1;//界面加载页面标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_exam_detail);
        // Read before initParams, which uses it for the title and the first request.
        examBean = (ExamBean) getIntent().getSerializableExtra("bean");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_exam_detail_list = (ListView) findViewById(R.id.lv_exam_detail_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(examBean.term_name + examBean.exam_name);
        adapter = new ExamDetailAdapter(this, listData);
        lv_exam_detail_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        initData(1);
    }

    /**
     * 获取数据
     *
     * @param animFlag 1初次加载进度条 2下拉刷新 3上拉加载
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {//下拉刷新和初次加载的时候都是第一页
            requestPage = 1;
        }
        // The user id is read from the shared user context on each call, including refresh and
        // load-more.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // Each page is fetched per exam id and user id. Modes 1 and 2 request page 1; page itself
        // moves only when a reply arrives, so a failed refresh keeps it in step with the list.
        RequestUtils.newBuilder(this).requestExamDetail(examBean.id, userBean.userId, requestPage);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap-to-retry restarts from page 1 with the progress dialog.
                initData(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The initial page = 1, totalPage = 1 stops here, and false tells the layout not to load
        // more.
        if (page == totalPage && page == 1) {//即没有下一页也没有上一页
            return false;
        }
        // With pageNum 3, page becomes 4 after page 3 arrives and the no-more toast shows; with
        // one page, page is 2 and no toast is shown.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        initData(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the first load shows the modal dialog.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object in, int requestCode) {
        BaseBean baseBean = (BaseBean) in;
        String data = baseBean.data;
        if (requestCode == FlagUtils.EXAM_DETAIL_FLAG) {
            // Any reply disables the tap retry on the empty panel. noData enables it again for a
            // non-200 reply and for the first-load error path in showErrorView.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                // On 200 the list is replaced by the first page; otherwise noData hides it behind
                // desc.
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Appends the page. On a non-200 reply page is left as it was, so the next
                    // pull asks for the same page again.
                    ExamDetailListBean bean = JSON.parseObject(data, ExamDetailListBean.class);
                    page = bean.currentPage + 1;
                    totalPage = bean.pageNum;
                    listData.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (animFlag == 1) {
            // Mode 1 ends on the retry panel, so it gets the retry wording; the other modes only
            // toast.
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * 错误页面显示
     *
     * @param ExceptionCode
     */
    private void showErrorView(int ExceptionCode, String message) {
        if (animFlag == 1) {
            // A first-load failure ends on the tappable message panel.
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        } else if (animFlag == 2) {
            // A failed refresh or load-more keeps the current list and only toasts.
            bga_refershlayout.endRefreshing();
            CustomToast.show(message, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(message, Toast.LENGTH_LONG);
        }
    }

    /**
     * 初始化view
     *
     * @param data
     */
    private void initView(String data) {
        // Cleared first so that a refresh replaces the list instead of appending to it.
        listData.clear();
        ExamDetailListBean bean = JSON.parseObject(data, ExamDetailListBean.class);
        if (bean == null || bean.list == null || bean.list.size() <= 0) {
            page = 1;
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            // Empty reply: finalOnSucess has already disabled the panel and nothing here enables
            // it, so this text cannot be tapped to retry.
            tv_no_data.setText(UIUtils.getString(R.string.exam_arrange_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // For example, currentPage 1 and pageNum 2 give page 2 and totalPage 2.
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 没有数据
     */
    private void noData(String message) {
        // Resets paging and hides the refresh layout; listData is not cleared here, only hidden.
        page = 1;
        rl_no_data.setEnabled(true);
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }
}
