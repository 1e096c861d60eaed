/*
 * Shows a paged list of school news with pull-to-refresh and load more, fetched page by page
 * through RequestUtils and handled in the FinalNetCallBack methods. requestNews stores the mode in
 * animFlag (1 first load or retry, 2 refresh, 3 load more) and picks the page to ask for; each
 * callback branches on that mode. Full-list replies go through initView, which replaces listData,
 * caches the reply and sets page and totalPage. Load-more replies are appended instead. Failed
 * loads fall back through noData to the cached reply, which also restores the paging state.
 */
package com.soltera.smartschool.student.ui.fragment.schoolnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.news.NewsBean;
import com.soltera.smartschool.student.bean.news.list.TotalNewListBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.enjoywork.NewsDetailActivity;
import com.soltera.smartschool.student.ui.adapter.NewsAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 描述：校内新闻
 */
public class SchoolNewsFragment extends BaseFragment implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Shared with the adapter by reference, so changes only show after notifyDataSetChanged. Item
     * clicks index into it by row position.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * page is the next page to request, computed as currentPage + 1 of the last list applied;
     * totalPage is the server's pageNum. For example, a reply with currentPage 1 and pageNum 3
     * sets page to 2 and totalPage to 3.
     */
    private int page = 1;
    private int totalPage = 1;
    private NewsAdapter adapter;
    /**
     * Mode of the request in flight (1 first load or retry, 2 refresh, 3 load more). It is read by
     * every callback and by the page choice in requestNews.
     */
    private int animFlag = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This method only inflates; the views are wired later in onInits.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_school_news, container, false);
    }

    @Override
    protected void onInits() {
        // getView() returns null until onCreateView has returned, so this wiring depends on
        // onInits running after that point.
        initViews(getView());
        initParams();
        initListeners();
    }

    protected void initViews(View v) {
        super.initViews(v);
        bga_refershlayout = v.findViewById(R.id.bga_refershlayout);
        lv_news_list = v.findViewById(R.id.lv_news_list);
        tv_no_data = v.findViewById(R.id.tv_no_data);
        rl_no_data = v.findViewById(R.id.rl_no_data);
    }

    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "SchoolNewsFragment:::::::::::::initParams");
        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean newsBean = listData.get(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("bean", newsBean);
                intent.putExtra("type", newsBean.type);
                startActivity(intent);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNews(1);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible it reloads from page 1 in mode 1, replacing the
        // list shown.
        requestNews(1);
    }

    private void requestNews(int type) {
        // Visitor users get the no-data message and no request, so animFlag and page stay
        // unchanged.
        if (UserPremissionUtils.isVisitUser()) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        } else {
            animFlag = type;
            // First load restarts from page 1. Refresh requests page 1 and resets page only when
            // its reply arrives. Load more keeps page, which is the next page set by the last
            // successful reply.
            if (animFlag == 1) {
                page = 1;
            }
            RequestUtils.newBuilder(this)
                    .requestNews(animFlag == 2 ? 1 : page);
        }
    }


    /*
     * 网络请求
     * ***********************************************************************************************/

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The dialog is opened only for mode 1. It is closed in finalOnSucess or in showErrorView.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean baseBean = (BaseBean) object;
        final String response = baseBean.data;

        switch (requestCode) {
            case FlagUtils.NEWS_FLAG:
                // Any reply disables the retry area. Only showErrorView in mode 1 enables it
                // again.
                rl_no_data.setEnabled(false);
                if (animFlag == 1) {
                    removeProgressDialog();
                    LogUtil.d("main", "::" + response);
                    if (baseBean.code == 200) {
                        initView(response);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2) { // 下拉刷新
                    bga_refershlayout.endRefreshing();
                    // Reset before initView so that an empty or failed refresh leaves page at 1.
                    // initView and noData overwrite it whenever they show a non-empty list.
                    page = 1;
                    if (baseBean.code == 200) {
                        initView(response);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        TotalNewListBean totalNewListBean = JSON.parseObject(response, TotalNewListBean.class);
                        // A reply without a list is ignored: page and totalPage keep their values,
                        // so the next load more asks for the same page again.
                        if (totalNewListBean != null && totalNewListBean.list != null) {
                            // Appended pages are not cached; the cache holds only the reply last
                            // applied by initView.
                            page = totalNewListBean.currentPage + 1;
                            totalPage = totalNewListBean.pageNum;
                            listData.addAll(totalNewListBean.list);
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
        if (animFlag == 1) {
            // Mode 1 messages ask the user to retry because showErrorView makes the retry area
            // tappable in that mode.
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

    /* *********************************** *********************************** *****************
     * 刷新  加载更多
     * ***********************************************************************************************/

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestNews(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: a reply with currentPage 1 and pageNum 1 sets page to 2 and totalPage to 1. The
        // next check then finds page > totalPage and stops silently, because page is not above 2.
        // With pageNum 3, once page 3 has loaded, page is 4 and the "no more" toast shows. page 1
        // with totalPage 1 holds before any non-empty list has set them.
        if (page == totalPage && page == 1)
            return false;
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        requestNews(3);
        return true;
    }


    /**
     * 显示页面
     *
     * @param errCode
     * @param errMsg
     */
    private void showErrorView(int errCode, String errMsg) {
        // Only a mode 1 failure replaces the screen, with cached data or the message. Refresh and
        // load-more failures keep the list and show a toast.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(errMsg);
        } else if (animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(errMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 初始化新闻
     *
     * @param response
     */
    private void initView(String response) {
        // Cleared first so the reply replaces the list instead of extending it.
        listData.clear();
        TotalNewListBean totalNewListBean = JSON.parseObject(response, TotalNewListBean.class);
        // The reply is cached before the emptiness check, so noData may later read back an empty
        // list and then show the hint.
        FileCache.setCache(PathStorage.SCHOOL_NEWS_PATH, totalNewListBean);

        // Paging state changes only for a non-empty list. Otherwise page and totalPage keep their
        // earlier values while the no-data text shows.
        if (totalNewListBean != null && totalNewListBean.list != null && totalNewListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalNewListBean.currentPage + 1;
            totalPage = totalNewListBean.pageNum;
            listData.addAll(totalNewListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        }
    }

    /**
     * 无数据时，如果有缓存。就显示缓存
     */
    private void noData(String hint) {
        listData.clear();
        // Restoring page and totalPage from the cache lets load more continue after the cached
        // page; a cached currentPage of 1 gives page 2.
        TotalNewListBean totalNewListBean = FileCache.getCacheObjcet(PathStorage.SCHOOL_NEWS_PATH, TotalNewListBean.class);
        if (totalNewListBean != null && totalNewListBean.list != null && totalNewListBean.list.size() > 0) {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalNewListBean.currentPage + 1;
            totalPage = totalNewListBean.pageNum;
            listData.addAll(totalNewListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(hint);
        }
    }
}
