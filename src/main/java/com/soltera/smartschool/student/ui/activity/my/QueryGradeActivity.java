/*
 * Shows a paged list of grade records from the server. The first load shows a centred progress
 * dialog. Pulling down reloads the first page, and pulling up loads the next page. initData stores
 * the refresh mode in animFlag and sends the request. The network callbacks read animFlag to
 * decide which indicator to stop and whether to replace or append the list. Every successful
 * page-1 response goes to a file cache, and noData rebuilds the list from that cache when a server
 * answer is not usable, so the last loaded page stays on screen. Tapping a row opens a detail
 * screen for that record.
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
import com.soltera.smartschool.student.bean.grade.GradeArrangeListBean;
import com.soltera.smartschool.student.bean.grade.GradeBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.GradeAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class QueryGradeActivity extends BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack{

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_grade_list;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private GradeAdapter adapter;
    /**
     * 集合源
     */
    private ArrayList<GradeBean> listData = new ArrayList<GradeBean>();
    /**
     * page is the next page to request, set from the response as currentPage + 1. totalPage is the
     * response's pageNum. For example, a response with currentPage 1 and pageNum 3 leaves page 2
     * and totalPage 3.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * 用来标识刷新的方式<br>
     * 1：表示首次进入界面时刷新<br>
     * 2：表示手动下拉刷新界面<br>
     * 3：表示加载下一页数据刷新界面
     */
    private int animFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_query_grade);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = findViewById(R.id.bga_refershlayout);
        lv_grade_list = findViewById(R.id.lv_grade_list);
        tv_no_data = findViewById(R.id.tv_no_data);
        rl_no_data = findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.query_grade_title));
        // The adapter is given listData itself. Every later change clears or appends to that same
        // list and then calls notifyDataSetChanged.
        adapter = new GradeAdapter(this, listData);
        lv_grade_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        // Loads page 1 in first-entry mode, which is the only mode that shows the progress dialog
        // in finalPreExecute.
        initData(1);
    }

    /**
     * 第一次进入界面，中心转动加载。下拉刷新当前界面。上拉加载更多数据
     *
     * @param animFlag
     */
    private void initData(int animFlag) {
        // The mode is stored before the request so the callbacks can route the response. First
        // entry and pull-down request page 1; page itself moves only when a response arrives.
        // Load-more keeps page as the last response set it.
        this.animFlag = animFlag;
        // Example: after page 2 of 3 has loaded, page is 3. Load-more then requests 3, while first
        // entry and pull-down still request 1.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }
        RequestUtils.newBuilder(this).requestGradeArrangeList(requestPage);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped record is passed whole as the "bean" extra for the detail screen to
                // read.
                GradeBean bean = listData.get(position);
                Intent intent = new Intent(QueryGradeActivity.this, GradeDetailActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty view restarts in first-entry mode. finalOnSucess
                // disables this view on every list response and enables it again only after a
                // first-entry failure.
                initData(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always re-requests page 1, and initView then replaces the whole list.
        initData(2);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false sends no request, and returning true starts a load-more request for
        // page. When both counters are still 1, there is no second page. A response with
        // currentPage 3 and pageNum 3 gives page 4, which is above totalPage, so the no-more toast
        // shows. A single-page response gives page 2 and totalPage 1, so this returns false
        // silently, because page is not above 2.
        if (page == totalPage && page == 1) {
            return false;
        } else {
            if (page > totalPage) {
                if(page>2){
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
                return false;
            } else {
                initData(3);
                return true;
            }
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Pull-down and load-more use the refresh layout's own indicators instead, and the
        // callbacks end them.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        BaseBean bean = (BaseBean) response;
        String data = bean.data;
        switch (requestCode) {
            case FlagUtils.GRADE_ARRANGE_LIST_FLAG:
                // Any response disables tapping the empty view. A first-entry error in
                // showErrorView or a non-200 first-entry code enables it again.
                rl_no_data.setEnabled(false);
                if (animFlag == 1) {
                    removeProgressDialog();
                    LogUtil.d("main","::"+data);
                    if (bean.code == 200) {
                        initView(data);
                    } else {
                        rl_no_data.setEnabled(true);
                        noData(bean.desc);
                    }
                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    if (bean.code == 200) {
                        initView(data);
                    } else {
                        noData(bean.desc);
                    }
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    if(bean.code==200){
                        // Load-more appends without clearing and without caching. The file cache
                        // therefore only holds page-1 responses written by initView.
                        GradeArrangeListBean bean1 = JSON.parseObject(data, GradeArrangeListBean.class);
                        page = bean1.currentPage + 1;
                        totalPage = bean1.pageNum;
                        listData.addAll(bean1.list);
                        adapter.notifyDataSetChanged();
                    }else{
                        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (animFlag == 1) {
            // A first-entry failure shows its message on the empty view, or cached data if noData
            // finds any. Other modes only toast the message and keep the current list.
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else{
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
        }else{
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }

    private void showErrorView(int errorCode, String msg) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(msg);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * Replaces the list with a page-1 response and caches it. If the list is absent or empty, the
     * no-data text shows and page resets to 1, leaving totalPage unchanged.
     */
    private void initView(String data) {
        listData.clear();
        GradeArrangeListBean bean1 = JSON.parseObject(data, GradeArrangeListBean.class);
        FileCache.setCache(PathStorage.GRADE_ARRANGE_LIST_PATH, bean1);
        if (bean1 == null || bean1.list == null|| bean1.list.size() <=0) {
            page = 1;
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.query_grade_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = bean1.currentPage + 1;
            totalPage = bean1.pageNum;
            listData.addAll(bean1.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on a non-200 answer in first-entry or pull-down mode, or on a first-entry error. It
     * clears the list and rebuilds it from the cached page-1 response, restoring page and
     * totalPage from it. msg appears on the empty view only when no usable cache exists.
     */
    private void noData(String msg) {
        listData.clear();
        GradeArrangeListBean bean = FileCache.getCacheObjcet(PathStorage.GRADE_ARRANGE_LIST_PATH, GradeArrangeListBean.class);
        if (bean == null|| bean.list == null|| bean.list.size() <=0) {
            page = 1;
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(msg);
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
    }
}
