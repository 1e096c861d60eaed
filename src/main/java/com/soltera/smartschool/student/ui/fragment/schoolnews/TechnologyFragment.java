/*
 * Shows a paged news list from RequestUtils.requestZixunPage with pull-to-refresh, load-more and a
 * retry panel, caching page-1 results under TECHNOLOGY_PATH. requestNews stores the triggering
 * gesture in animFlag, and every network callback reads it to pick the indicator to close and
 * whether to replace or extend listData. Parsed responses set page to currentPage + 1 and
 * totalPage to pageNum, and onBGARefreshLayoutBeginLoadingMore compares the two before asking for
 * more. When a page-1 response carries an error code, or a first load fails, noData restores the
 * cached list instead of clearing the screen.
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

public class TechnologyFragment extends BaseFragment
        implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private NewsAdapter adapter;

    /**
     * Shared with the adapter from initParams onward and only mutated in place (clear, addAll), so
     * notifyDataSetChanged is enough to refresh the ListView.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();

    //页码
    private int page = 1;
    /**
     * Last pageNum from the server; its initial 1 together with page 1 blocks load-more until a
     * response has set real values.
     */
    private int totalPage = 1;

    /**
     * 动画标志，1：加载，2：下拉刷新，3： 上拉加载
     */
    private int animFlag = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_school_news, container, false);
    }

    @Override
    protected void onInits() {
        initViews(getView());

        initParams();

        initListeners();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        bga_refershlayout = rootView.findViewById(R.id.bga_refershlayout);
        lv_news_list = rootView.findViewById(R.id.lv_news_list);

        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        rl_no_data = rootView.findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        LogUtil.d("main", "TechnologyFragment:::::::::::::initParams");

        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // Hands pull-to-refresh and load-more gestures to the delegate methods of this fragment.
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every call to onVisible restarts at page 1 with the blocking progress dialog.
        requestNews( 1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position is used as an index into listData, the same list the adapter displays.
                NewsBean bean = listData.get(i);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", bean.type);
                startActivity(intent);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reacts only while the panel is enabled: showErrorView enables it after a failed
                // first load, and any handled response disables it again.
                requestNews( 1);
            }
        });
    }

    private void requestNews(int tag) {
        // Visitor accounts see the empty panel and trigger no request; animFlag is not updated.
        if (UserPremissionUtils.isVisitUser()) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        } else {
            animFlag = tag;
            // Load more reuses page, which the previous success set to currentPage + 1. Refresh
            // asks for page 1 and resets page only when its result arrives.
            if (animFlag == 1) {
                page = 1;
            }
            // Refresh passes page 1 without changing page, so a refresh that ends in an exception
            // leaves load-more position intact.
            RequestUtils.newBuilder(this).requestZixunPage(animFlag == 2 ? 1 : page,1);
        }

    }

    @Override
    public void finalPreExecute(Request request, int requstCode) {
        if (animFlag == 1) {
            // Refresh and load-more show their progress in the layout's header and footer, so only
            // the first load needs the dialog.
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int requstCode) {
        BaseBean bean = (BaseBean) o;
        String result = bean.data;
        if (requstCode == FlagUtils.ZIXUN_FLAG) {
            // Disabling here stops stray retry taps once a response has been handled; only a
            // failed first load re-enables the panel.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main","::" + result);
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                // Set before initView so an empty refresh result leaves page at 1; a non-empty one
                // replaces it with currentPage + 1.
                page = 1;
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    // Appended without calling initView, so earlier rows are kept and the cache
                    // still holds only the page-1 response.
                    TotalNewListBean newsBean = JSON.parseObject(result, TotalNewListBean.class);
                    if (newsBean != null && newsBean.list != null) {
                        // Example: currentPage 1 with pageNum 2 gives page 2, totalPage 2; the
                        // next load-more fetches page 2, after which page becomes 3 and further
                        // attempts are refused.
                        page = newsBean.currentPage + 1;
                        totalPage = newsBean.pageNum;
                        listData.addAll(newsBean.list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Error codes during load-more only surface the message; nothing in the list
                    // or paging changes.
                    CustomToast.show(bean.desc, 1);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // First-load failures use the retry strings because that path makes the empty panel
        // tappable again.
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requstCode) {
        if (animFlag == 1) {
            showErrorView(requstCode, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requstCode, UIUtils.getString(R.string.net_error));
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestNews( 2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both still 1 means no page has arrived yet or a refresh came back empty; returning false
        // declines the load-more.
        if (page == totalPage && page == 1) {
            return false;
        }

        // Past the last page. Example: a single-page result (currentPage 1, pageNum 1) makes page
        // 2 and is refused silently; with pageNum 4 the fifth attempt sees page 5 and shows the
        // no-more toast.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        }
        requestNews( 3);
        return true;
    }

    /**
     * Ends the indicator started by the failed request: a first load goes to noData for the cached
     * list or msg, while refresh and load-more keep what is shown and toast msg.
     */
    private void showErrorView(int e, String msg) {
        if (animFlag == 1) {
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
     * Swaps in a page-1 response and stores the parsed object under TECHNOLOGY_PATH for noData; a
     * null object or empty list shows the fixed no-data text and leaves page and totalPage
     * untouched.
     */
    private void initView(String strResult) {
        listData.clear();
        TotalNewListBean totalNewListBean = JSON.parseObject(strResult, TotalNewListBean.class);
        FileCache.setCache(PathStorage.TECHNOLOGY_PATH, totalNewListBean);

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
     * Used for error-code responses on first load or refresh and for failed first loads: rebuilds
     * the list and paging from the cached page-1 object, or shows msg on the empty panel when the
     * cache has no items.
     */
    private void noData(String msg) {
        listData.clear();
        TotalNewListBean totalNewListBean = FileCache.getCacheObjcet(PathStorage.TECHNOLOGY_PATH, TotalNewListBean.class);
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
            tv_no_data.setText(msg);
        }
    }
}
