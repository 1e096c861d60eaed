/*
 * Lists campus notices for one of two categories chosen by a radio group, grouped by date. A first
 * load, pull-to-refresh and load-more all go through initData and come back through the
 * FinalNetCallBack methods. animFlag records which of the three started the current request. It
 * decides whether a progress dialog appears, which indicator is ended, whether the list is
 * cleared, and whether an error replaces the list or only toasts. The loading and reloadPending
 * flags make a category switch during a request wait for that reply, discard it, and then reload
 * the new category from page 1.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.notice.NoticeListBean;
import com.soltera.smartschool.student.bean.notice.NoticeOneBean;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.NoticeAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;
import qiu.niorgai.StatusBarCompat;

/**
 * 校园通知：“通知”(actionType 1) 和 “公告”(actionType 2) 两栏，按日期分组，下拉刷新、上拉加载，
 * 点击进入 NoticeDetailActivity（extras "bean"、"action_type"）。结构同 ClassNoticeActivity。
 */
public class NoticeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private RadioGroup rg_notice;
    private BGARefreshLayout bgaRefershlayout;
    private RecyclerView recyclerview_notice_list;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private NoticeAdapter adapter;
    private ArrayList<NoticeOneBean> listData = new ArrayList<>();
    /**
     * page is the next page to request and totalPage is the server's pageNum. animFlag is the kind
     * of request in flight, and all three are read again when its reply arrives.
     */
    private int page = 1, totalPage = 1, animFlag = 1;
    /**
     * loading：有请求未返回；reloadPending：请求期间切换了栏目，返回后丢弃结果并重新请求
     */
    private boolean loading, reloadPending;
    /**
     * 1 通知，2 公告
     */
    private int actionType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_notice);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rg_notice = (RadioGroup) findViewById(R.id.rg_notice);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        recyclerview_notice_list = (RecyclerView) findViewById(R.id.recyclerview_notice_list);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.notice_title));
        adapter = new NoticeAdapter(this, listData);
        recyclerview_notice_list.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_notice_list.setAdapter(adapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
        // The first load starts here, after the adapter and refresh layout are ready. Because
        // animFlag is 1, it shows the progress dialog.
        initData(1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rg_notice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the announcement button maps to category 1.
                actionType = checkedId == R.id.rb_notice_announce ? 2 : 1;
                // 公告用公告的子项布局
                adapter.setType(actionType == 1 ? 0 : 1);
                // The old category's items are cleared at once, so they are not shown under the
                // new tab while the next request runs.
                listData.clear();
                adapter.notifyDataSetChanged();
                // Only one request is tracked at a time, so a switch while loading is recorded
                // instead of sending a second request. discardStale then drops the pending reply
                // and requests the new category.
                if (loading) {
                    // 上一个请求返回后再请求当前栏目
                    reloadPending = true;
                } else {
                    initData(1);
                }
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty panel takes the full first-load path, including
                // resetting page and showing the dialog.
                initData(1);
            }
        });
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder baseViewHolder, int groupPosition, int childPosition) {
                // groupPosition and childPosition index into listData, where each group holds its
                // own child list.
                NoticeTwoBean noticeTwoBean = listData.get(groupPosition).list.get(childPosition);
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                intent.putExtra("action_type", actionType);
                startActivity(intent);
            }
        });
        adapter.setOnEventClickListener(new NoticeAdapter.OnEventClickListener() {
            @Override
            public void onClickReadStatus(int groupIndex, int childIndex) {
                NoticeTwoBean noticeTwoBean = listData.get(groupIndex).list.get(childIndex);
                Intent intent = new Intent(NoticeActivity.this, NoticeReadListActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                // The "type" extra is added only for notices whose receipt flag is false.
                if (!noticeTwoBean.receipt) {
                    intent.putExtra("type", 0);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * animFlag：1 首次加载（进度框），2 下拉刷新，3 加载更多；1、2 从第一页开始（下拉刷新返回后才重置 page）
     */
    private void initData(int animFlag) {
        // Stored before the request is sent, so finalPreExecute and the reply handlers can see
        // which path is running.
        this.animFlag = animFlag;
        if (animFlag == 1) {
            page = 1;
        }
        loading = true;
        // Example: a pull-to-refresh while page is 4 requests page 1 but leaves page at 4. If that
        // refresh fails, load-more still continues from page 4.
        RequestUtils.newBuilder(this).requestMessagePage(animFlag == 2 ? 1 : page, -1, actionType, null, null);
    }

    /**
     * 请求返回时调用；若期间切换过栏目则结束上一个加载状态、重新请求当前栏目，并返回 true
     */
    private boolean discardStale() {
        // Every reply path calls this first, so the in-flight flag is cleared before anything else
        // happens.
        loading = false;
        if (!reloadPending) {
            return false;
        }
        reloadPending = false;
        // endLoading must run before initData, because initData overwrites animFlag and the wrong
        // indicator would be ended.
        endLoading();
        initData(1);
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With page 1 and totalPage 1, nothing has loaded yet or the list was empty, so no request
        // is made. Example: after one loaded page, page is 2 and totalPage is 1, so the request is
        // refused silently. After the last of three pages, page is 4, which is over 2, so a
        // no-more toast is shown.
        if (!(page == totalPage && page == 1)) {
            if (page > totalPage) {
                if (page > 2) {
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
            } else {
                initData(3);
                return true;
            }
        }
        return false;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the first load, including the reload started by discardStale, shows a blocking
        // dialog. Refresh and load-more rely on the layout's own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        if (discardStale()) {
            return;
        }
        BaseBean bean = (BaseBean) response;
        endLoading();
        if (animFlag == 2) {
            page = 1;
        }
        if (bean.code != 200) {
            // A failed load-more keeps the list already shown and only toasts. A failed first load
            // or refresh replaces the list with the empty panel.
            if (animFlag == 3) {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else {
                noData(bean.desc);
            }
            return;
        }
        NoticeListBean noticeListBean = JSON.parseObject(bean.data, NoticeListBean.class);
        // First load and refresh replace the list, while load-more appends to it.
        if (animFlag != 3) {
            listData.clear();
        }
        // An empty or missing page leaves page and totalPage unchanged, so a later load-more asks
        // for the same page again.
        if (noticeListBean != null && noticeListBean.list != null && noticeListBean.list.size() > 0) {
            page = noticeListBean.currentPage + 1;
            totalPage = noticeListBean.pageNum;
            ArrayList<NoticeOneBean> list = noticeListBean.list;
            // 新一页的第一组与已显示的最后一组同一天时并入该组
            if (listData.size() > 0 && list.get(0).date.equals(listData.get(listData.size() - 1).date)) {
                // Example: the shown list ends with a group for one date holding 3 items, and the
                // new page starts with that date holding 2. The last group grows to 5, and the
                // first group is removed from the parsed list before the rest is appended.
                listData.get(listData.size() - 1).list.addAll(list.remove(0).list);
            }
            listData.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Also reached when a first load or refresh returns no groups, since the list was cleared
        // above.
        if (listData.size() == 0) {
            noData(UIUtils.getString(R.string.no_data));
        } else {
            rl_no_data.setVisibility(View.GONE);
            recyclerview_notice_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (discardStale()) {
            return;
        }
        // The first load gets a retry-style message because showError turns it into the tappable
        // empty panel.
        showError(UIUtils.getString(animFlag == 1 ? R.string.request_server_busy_and_please_retry : R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (discardStale()) {
            return;
        }
        showError(UIUtils.getString(animFlag == 1 ? R.string.net_error_and_please_retry : R.string.net_error));
    }

    private void endLoading() {
        // animFlag 3, and any value other than 1 or 2, ends load-more.
        if (animFlag == 1) {
            removeProgressDialog();
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        } else {
            bgaRefershlayout.endLoadingMore();
        }
    }

    /**
     * 首次加载失败显示空页（点击重试），刷新和加载更多失败只提示
     */
    private void showError(String error) {
        endLoading();
        if (animFlag == 1) {
            noData(error);
        } else {
            CustomToast.show(error, Toast.LENGTH_LONG);
        }
    }

    /**
     * The panel shown here has the click listener that restarts a first load.
     */
    private void noData(String error) {
        recyclerview_notice_list.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(error);
    }
}
