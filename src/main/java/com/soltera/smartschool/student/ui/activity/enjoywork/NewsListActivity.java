/*
 * Shows a paged list of news items of one category, with pull-down refresh and load-more from
 * BGARefreshLayout. requestNews records the kind of request in animFlag and picks the page. The
 * FinalNetCallBack methods read animFlag to decide whether to handle the progress dialog, end a
 * refresh or end loading more. Successful first loads and refreshes replace the list and store the
 * parsed page in FileCache under a per-type key; failures fall back to that cache before showing
 * the no-data panel. page and totalPage, set from each reply, gate further load-more requests.
 */
package com.soltera.smartschool.student.ui.activity.enjoywork;

import android.content.Intent;
import android.os.Bundle;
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
import com.soltera.smartschool.student.bean.news.NewsBean;
import com.soltera.smartschool.student.bean.news.list.TotalNewListBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.NewsAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 资讯列表
 */
public class NewsListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private ListView lv_news_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private BGARefreshLayout bga_refershlayout;
    /**
     * Category from the intent, default 0. It picks the title, the request (4 uses requestNews,
     * all others requestZixunPage) and the cache key (1, 2 and 3 have their own, the rest share
     * the school news key).
     */
    private int type;
    /**
     * Backing list handed to the adapter, cleared and refilled in place.
     */
    private ArrayList<NewsBean> listData = new ArrayList<NewsBean>();
    private NewsAdapter adapter;
    /**
     * Next page to request. Each reply sets it to currentPage + 1, so after page 1 of 3 it is 2.
     */
    private int page = 1;
    /**
     * Page count from the last reply's pageNum. It stays at 1 until a reply arrives.
     */
    private int totalPage = 1;
    // 1: 首次加载(显示进度框) 2: 下拉刷新 3: 加载更多
    private int animFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_news_list);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_news_list = (ListView) findViewById(R.id.lv_news_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (type == 1) {
            tv_center_title.setText(UIUtils.getString(R.string.enjoy_work_technology));
        } else if (type == 2) {
            tv_center_title.setText(UIUtils.getString(R.string.enjoy_work_school_offer));
        } else if (type == 3) {
            tv_center_title.setText(UIUtils.getString(R.string.enjoy_work_work_guide));
        } else {
            tv_center_title.setText(UIUtils.getString(R.string.enjoy_work_school_new));
        }
        adapter = new NewsAdapter(NewsListActivity.this, listData);
        lv_news_list.setAdapter(adapter);
        BGANormalRefreshViewHolder sebRefreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bga_refershlayout.setRefreshViewHolder(sebRefreshViewHolder);
        // With this activity as delegate, pull-down calls onBGARefreshLayoutBeginRefreshing and
        // load-more calls onBGARefreshLayoutBeginLoadingMore.
        bga_refershlayout.setDelegate(this);
        requestNews(1);
    }

    private void requestNews(int anim) {
        animFlag = anim;
        // First load restarts at page 1. Pull-down requests page 1 and resets page only when its
        // result arrives. Load more keeps the next page set by the last result.
        if (animFlag == 1) {
            page = 1;
        }
        // For example, with page at 3, mode 2 still asks for page 1 while mode 3 asks for page 3.
        // Apart from mode 1's reset, page changes only when a reply arrives.
        int requestPage = animFlag == 2 ? 1 : page;
        if(type == 4){
            RequestUtils.newBuilder(NewsListActivity.this).requestNews(requestPage);
        }else{
            RequestUtils.newBuilder(NewsListActivity.this).requestZixunPage(requestPage, type);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's bean and this list's type go to the detail screen, which uses type for
                // its title.
                NewsBean bean = listData.get(position);
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the no-data panel is a full first load, so it resets page to 1 and
                // shows the dialog.
                requestNews(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        requestNews(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Before any reply, page and totalPage are both 1, so loading more is refused.
        if (page == totalPage && page == 1) {
            return false;
        }
        // After the last page, page is totalPage + 1. For example, pageNum 3 and currentPage 3
        // give page 4, so loading stops with a toast. A single-page list gives page 2, which is
        // not above 2, so loading stops without a toast.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        requestNews(3);
        // Returning true reports that a load started. The callbacks finish it with endLoadingMore.
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the first load shows a dialog. Refresh and load-more are ended through
        // endRefreshing or endLoadingMore instead.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean baseBean = (BaseBean) result;
        String data = baseBean.data;
        switch (requestCode) {
            case FlagUtils.ZIXUN_FLAG:
            // Both request kinds return the same page format and are handled alike.
            case FlagUtils.NEWS_FLAG:
                //请求消息列表
                rl_no_data.setEnabled(false);
                if (animFlag == 1) {
                    removeProgressDialog();
                    LogUtil.d("main", "::" + data);
                    if (baseBean.code == 200) {
                        initView(data);
                    } else {
                        rl_no_data.setEnabled(true);
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    // page returns to 1 when the refresh reply arrives; initView, or a cached page
                    // in noData, may then set it again.
                    page = 1;
                    if (baseBean.code == 200) {
                        initView(data);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        // Load more appends: the new page's items go after the existing rows, and
                        // page and totalPage advance from the reply. A non-200 reply keeps the
                        // rows and only shows a toast.
                        TotalNewListBean total = JSON.parseObject(data, TotalNewListBean.class);
                        page = total.currentPage + 1;
                        totalPage = total.pageNum;
                        listData.addAll(total.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // First-load failures use the retry wording because they end in the no-data panel. Refresh
        // and load-more failures only toast.
        if (animFlag == 1) {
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

    private void showErrorView(int requestCode, String desc) {
        // Each mode ends its own pending state: the dialog for a first load, otherwise the refresh
        // or the load-more.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }
    }

    private void initView(String data) {
        listData.clear();
        // The parsed page is cached before it is checked, so a later failure can show it through
        // noData.
        TotalNewListBean bean = JSON.parseObject(data, TotalNewListBean.class);
        // This key choice must match the one in noData, so a cached page is found again under the
        // same type.
        String key = PathStorage.SCHOOL_NEWS_PATH;
        if (type == 1) {
            key = PathStorage.TECHNOLOGY_PATH;
        }else if(type == 2){
            key = PathStorage.EMPLOYS_PATH;
        }else if(type == 3){
            key = PathStorage.GUIDE_NEWS_PATH;
        }
        FileCache.setCache(key, bean);
        // A missing or empty list shows the no-data text instead of rows.
        if (null != bean && bean.list != null && bean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            // Paging restarts from this reply; for example, currentPage 1 with pageNum 5 gives
            // page 2 and totalPage 5.
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        }

    }

    private void noData(String desc) {
        // Clears the rows, then tries the cached page for this type. If that page has items, they
        // are shown and page and totalPage are restored from it, so load-more continues from
        // there. Otherwise the panel shows desc.
        listData.clear();
        String key = PathStorage.SCHOOL_NEWS_PATH;
        if (type == 1) {
            key = PathStorage.TECHNOLOGY_PATH;
        }else if(type == 2){
            key = PathStorage.EMPLOYS_PATH;
        }else if(type == 3){
            key = PathStorage.GUIDE_NEWS_PATH;
        }
        TotalNewListBean bean = FileCache.getCacheObjcet(key, TotalNewListBean.class);
        if (null != bean && bean.list != null && bean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);

            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
        }

    }
}
