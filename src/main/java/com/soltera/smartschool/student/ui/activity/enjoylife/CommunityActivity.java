/*
 * Shows a paged list of communities and opens a detail screen for a tapped entry. Every request
 * goes through requestCommunityList, which records in animFlag whether it is a first load, a
 * refresh or a load-more. The FinalNetCallBack methods read animFlag to decide whether to close
 * the progress dialog, end the refresh animation or end the load-more animation. A successful
 * first load or refresh replaces the list and writes it to a file cache, and a failed one falls
 * back to that cache. The page and totalPage values from each response decide whether another page
 * may load.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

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
import com.soltera.smartschool.student.bean.community.CommunityBean;
import com.soltera.smartschool.student.bean.community.CommunityListBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.CommunityAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is its own network callback and refresh-layout delegate, so all responses and
 * gestures arrive in the methods below and share page, totalPage, animFlag and loadingMore.
 */
public class CommunityActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView lvCommunityList;

    /**
     * Passed to the adapter at creation and afterwards only cleared and refilled, never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CommunityBean> listDatas = new ArrayList<>();
    private CommunityAdapter adapter;
    /**
     * Next page to request, set to currentPage + 1 from each successful response, so after page 1
     * of 3 it holds 2.
     */
    private int page = 1;
    private int totalPage = 1;

    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    private BGARefreshLayout bga_refershlayout;

    // 1是第一进入数据，2是下拉刷新，3是加载更多
    private int animFlag = 1;

    /**
     * True only while a load-more request is pending; set in requestCommunityList and cleared when
     * the load-more response or error arrives.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(CommunityActivity.this, ContextCompat.getColor(CommunityActivity.this, R.color.gradient_green));

        setContentView(R.layout.activity_community);

        // initViews must run before initParams, which uses the views it looks up; no list request
        // is made here because onResume makes the first one.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);

        lvCommunityList = (ListView) findViewById(R.id.lv_community_list);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        //设置标题
        tv_center_title.setText(UIUtils.getString(R.string.community_title));

        adapter = new CommunityAdapter(CommunityActivity.this, listDatas);
        lvCommunityList.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        // 关闭下拉刷新
        bga_refershlayout.setPullDownRefreshEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume unless a load-more is in flight, so coming back from a detail
        // screen reloads from page 1 and shows the progress dialog.
        if (!loadingMore) {
            requestCommunityList(1);
        }
    }

    /**
     * 请求社团列表
     * @param flag 1是第一进入数据，2是下拉刷新，3是加载更多
     */
    public void requestCommunityList(int flag) {
        // animFlag is overwritten before the request is sent, so the callbacks always act on the
        // kind of the newest request.
        animFlag = flag;
        loadingMore = flag == 3;
        // A first load or refresh restarts at page 1; a load-more reuses page, which the last
        // response already moved to the next page.
        if (flag == 1 || flag == 2){
            page = 1;
        }
        RequestUtils.newBuilder(CommunityActivity.this).requestCommunityPage(page);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        lvCommunityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CommunityBean communityBean = listDatas.get(i);

                Intent intent = new Intent(CommunityActivity.this, CommunityDetailActivity.class);
                intent.putExtra("bean", communityBean);
                startActivity(intent);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty or error view retries as a first load; initView disables this
                // view after a response is accepted and showErrorView enables it again.
                requestCommunityList(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finalPreExecute(Request request, int whichRequest) {
        if (animFlag == 1){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int whichRequest) {
        BaseBean baseBean = (BaseBean) data;
        String listMessage = baseBean.data;

        switch (whichRequest) {
            // 社团列表
            case FlagUtils.COMMUNITY_PAGE_FLAG:
                if (animFlag == 1){
                    removeProgressDialog();

                    LogUtil.d("main", "::" + listMessage);
                    if (baseBean.code == 200) {
                        initView(listMessage);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2){
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        initView(listMessage);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 3){
                    // loadingMore is cleared before parsing, so onResume can reload again even if
                    // the body below yields nothing.
                    loadingMore = false;
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        // A load-more appends rather than replaces and is not written to the file
                        // cache, so the cache holds only the page 1 result of the last first load
                        // or refresh.
                        CommunityListBean communityListBean = JSON.parseObject(listMessage, CommunityListBean.class);
                        if (communityListBean != null && communityListBean.list != null) {
                            page = communityListBean.currentPage + 1;
                            totalPage = communityListBean.pageNum;
                            listDatas.addAll(communityListBean.list);

                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both error callbacks choose a "please retry" text for a first load and a shorter text
        // otherwise, then pass it to showErrorView.
        if (animFlag == 1){
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int whichRequest) {
        if (animFlag == 1){
            showErrorView(whichRequest, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(whichRequest, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * 展示错误页面
     *
     * @param errorType
     * @param desc
     */
    private void showErrorView(int errorType, String desc) {
        // A failed first load ends in noData, which may show cached entries; a failed refresh or
        // load-more keeps the list already shown and only stops the animation and toasts.
        if (animFlag == 1){
            rl_no_data.setEnabled(true);

            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2){
            bga_refershlayout.endRefreshing();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        } else {
            loadingMore = false;
            bga_refershlayout.endLoadingMore();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }
    }

    /**
     * 展示社团列表界面
     *
     * @param listMessage
     */
    private void initView(String listMessage) {
        // Disabling the no-data view stops taps from retrying once a response is accepted, even
        // one that turns out empty.
        rl_no_data.setEnabled(false);
        listDatas.clear();
        CommunityListBean communityListBean = JSON.parseObject(listMessage, CommunityListBean.class);
        // The parsed result goes to the cache before the empty check, so the cache also receives
        // empty results.
        FileCache.setCache(PathStorage.COMMUNITY_LIST_PATH, communityListBean);
        if (communityListBean != null && communityListBean.list != null && communityListBean.list.size() > 0){
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = communityListBean.currentPage + 1;
            totalPage = communityListBean.pageNum;
            listDatas.addAll(communityListBean.list);

            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.community_no_data));
        }
    }

    /**
     * 展示错误界面，有缓存时展示缓存数据
     * @param baseBean
     */
    private void noData(String baseBean) {
        listDatas.clear();

        // Falls back to the list saved by initView; page and totalPage then come from the cached
        // response, so load-more continues after the cached page.
        CommunityListBean communityListBean = FileCache.getCacheObjcet(PathStorage.COMMUNITY_LIST_PATH, CommunityListBean.class);

        if (communityListBean != null && communityListBean.list != null && communityListBean.list.size() > 0){
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = communityListBean.currentPage + 1;
            totalPage = communityListBean.pageNum;
            listDatas.addAll(communityListBean.list);

            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            // With no usable cache, the passed text is shown in the no-data view; it is either the
            // server's desc or an error message.
            tv_no_data.setText(baseBean);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestCommunityList(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Before any response both fields still hold 1, so load-more is declined.
        if (page == totalPage && page == 1){
            // 只有一页数据，不再加载更多
            return false;
        }

        // Example: with totalPage 3, page becomes 4 after page 3 arrives and the no-more toast
        // shows; with totalPage 1 the first response sets page to 2, which is also declined, but
        // without the toast.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }

            return false;
        } else {
            // Returning true reports that a load-more request has started; endLoadingMore in the
            // callbacks closes it.
            requestCommunityList(3);
            return true;
        }
    }

}
