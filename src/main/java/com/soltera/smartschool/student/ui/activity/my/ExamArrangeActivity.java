/*
 * Shows the student's exam arrangement as a paged list with pull-to-refresh and load-more, and
 * opens ExamDetailActivity for a tapped exam. Every fetch goes through initData, which records the
 * mode (1 first load, 2 refresh, 3 load more) in animFlag. The network callbacks read that field
 * to decide whether to dismiss the progress dialog, end the refresh or end loading more, and
 * whether to replace the list or append to it. page holds the next page to ask for and totalPage
 * the server's page count, and only replies set them. Each 200 first page is written to a file
 * cache, which noData reads back when a first load or refresh gets a non-200 code or a first load
 * fails.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.exam.ExamArrangeListBean;
import com.soltera.smartschool.student.bean.exam.ExamBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.ExamArrangeAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 *
 * 考试安排页面
 *
 */
public class ExamArrangeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_exam_arrange_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    /**
     * The adapter is built over this list, and every change made to it here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ExamBean> listData = new ArrayList<>();
    private ExamArrangeAdapter adapter;
    /**
     * Next page to request: replies set it to currentPage + 1, so a reply for page 2 makes it 3.
     * It drops back to 1 when nothing can be shown.
     */
    private int page = 1;
    /**
     * Page count (pageNum) from the last reply used; it is only compared against page in
     * onBGARefreshLayoutBeginLoadingMore.
     */
    private int totalPage = 1;
    /**
     * Mode of the latest initData call; the callbacks carry no mode of their own, so every reply
     * is handled under whatever mode was set last.
     */
    private int animFlag = 1;//界面加载页面标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_exam_arrange);
        // Views are looked up first because initParams binds the adapter to them and sends the
        // first request; the tap listeners are attached last.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_exam_arrange_list = (ListView) findViewById(R.id.lv_exam_arrange_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.exam_arrange_title));
        adapter = new ExamArrangeAdapter(this, listData);
        lv_exam_arrange_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        // First load: mode 1 makes finalPreExecute show the progress dialog.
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
        // page itself moves only when a reply arrives, so a failed refresh keeps it in step with
        // the list still shown. In mode 3 the value left by the last successful reply is
        // requested.
        RequestUtils.newBuilder(this).requestExamArrangeList(requestPage);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_exam_arrange_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData directly, since no header rows are added to the list
                // view here. The exam goes under the key "bean", which ExamDetailActivity reads
                // back with getSerializableExtra.
                ExamBean bean = listData.get(position);
                Intent intent = new Intent(ExamArrangeActivity.this, ExamDetailActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry from the empty panel counts as a first load, so it shows the dialog and
                // requests page 1. The panel reacts only while it is enabled (see showErrorView
                // and initView).
                initData(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to start loading more; the initial state page = 1,
        // totalPage = 1 stops here.
        if (page == totalPage && page == 1) {//即没有下一页也没有上一页
            return false;
        }
        // Past the last page. With pageNum 3, the reply for page 3 makes page 4, so the no-more
        // toast shows. With a single page, page is 2 and the toast is skipped.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // Otherwise the current page is requested, for example page 2 of 3.
        initData(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the first load uses the modal dialog; in refresh and load-more the callbacks end
        // the refresh layout's own state instead.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object in, int requestCode) {
        BaseBean baseBean = (BaseBean) in;
        String data = baseBean.data;
        // Replies for any other request code are ignored.
        if (requestCode == FlagUtils.EXAM_ARRANGE_LIST_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    // A non-200 code falls back to the cached first page if it has items;
                    // otherwise desc is shown in the empty panel.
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
                    // The next page is appended. page and totalPage move only here, so a failed
                    // load-more (the else branch or an exception) leaves page as it was, and the
                    // next pull asks for the same page again.
                    ExamArrangeListBean bean = JSON.parseObject(data, ExamArrangeListBean.class);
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
            // Mode 1 gets the retry wording because it can end on the tappable panel, while the
            // other modes only show a toast.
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
            // A first-load failure enables tap-to-retry and then falls back to the cache through
            // noData.
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        } else if (animFlag == 2) {
            // A failed refresh or load-more keeps the list on screen and only reports the message.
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
        // A 200 reply turns tap-to-retry off, even when the list comes back empty, so the no-data
        // panel shown below does not react to taps.
        rl_no_data.setEnabled(false);
        listData.clear();
        ExamArrangeListBean bean = JSON.parseObject(data, ExamArrangeListBean.class);
        /*缓存下拉刷新的首页数据*/
        FileCache.setCache(PathStorage.EXAM_ARRANGE_LIST_PATH, bean);
        if (bean == null || bean.list == null || bean.list.size() <= 0) {
            page = 1;
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.exam_arrange_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // For example, currentPage 1 and pageNum 3 give page 2 and totalPage 3.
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
        // Reads the page saved by initView. If it has items, the list is rebuilt from it and
        // paging resumes from its currentPage and pageNum, so the message is not shown.
        ExamArrangeListBean bean = FileCache.getCacheObjcet(PathStorage.EXAM_ARRANGE_LIST_PATH, ExamArrangeListBean.class);
        if (bean == null || bean.list == null || bean.list.size() <= 0) {
            page = 1;
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(message);
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.clear();
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
    }
}
