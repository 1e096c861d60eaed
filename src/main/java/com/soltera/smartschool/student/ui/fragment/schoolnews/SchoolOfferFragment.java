/*
 * Shows a paged news list fetched with RequestUtils.requestZixunPage, with pull-to-refresh,
 * load-more and a tappable empty panel. Every request goes through requestNews, which records in
 * animFlag which gesture started it. The network callbacks branch on that field to close the right
 * indicator and to choose between replacing listData and appending to it. Page-1 responses are
 * written to a file cache, and noData reads them back after an error code or a failed first load,
 * so the last good list stays on screen. The page and totalPage fields, set from each parsed
 * response, decide whether load-more may start.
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

public class SchoolOfferFragment extends BaseFragment
        implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;

    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private NewsAdapter adapter;

    /**
     * Backing list handed to the adapter in initParams; it is only cleared and refilled in place,
     * so notifyDataSetChanged keeps the ListView in step with it.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();

    //页码
    private int page = 1;
    /**
     * Page count (pageNum) from the last parsed response; starting at 1 together with page makes
     * load-more refuse before any data has arrived.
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
        LogUtil.d("main", "SchoolOfferFragment:::::::::::::initParams");

        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // Routes the layout's pull-to-refresh and load-more gestures to the two delegate methods
        // below.
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible it starts a fresh first load from page 1, with
        // the progress dialog.
        requestNews( 1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes listData directly, because the adapter was built on
                // that same list.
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
                // Retry tap; it only fires while the panel is enabled, which showErrorView turns
                // on after a failed first load and finalOnSucess turns off again.
                requestNews( 1);
            }
        });
    }

    private void requestNews(int tag) {
        // Visitor accounts get the empty panel and no request at all; animFlag keeps its previous
        // value.
        if (UserPremissionUtils.isVisitUser()) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        } else {
            animFlag = tag;
            // Load restarts at page 1. Refresh requests page 1 and resets page only when its
            // response arrives. Load more keeps page, which the last success already moved to the
            // next page.
            if (animFlag == 1) {
                page = 1;
            }
            // If a refresh ends in a network or server exception, page is never touched, so
            // load-more carries on from where it was.
            RequestUtils.newBuilder(this).requestZixunPage(animFlag == 2 ? 1 : page, 2);
        }

    }

    @Override
    public void finalPreExecute(Request request, int requstCode) {
        // Only the first load blocks with a dialog; refresh and load-more use the layout's own
        // header and footer animation.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object o, int requstCode) {
        BaseBean bean = (BaseBean) o;
        String result = bean.data;
        if (requstCode == FlagUtils.ZIXUN_FLAG) {
            // Any handled response disables the retry panel, so taps on it do nothing until an
            // error re-enables it.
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
                // Reset before initView so that a refresh returning an empty list leaves page at
                // 1; initView overwrites it when items arrive.
                page = 1;
                if (bean.code == 200) {
                    initView(result);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (bean.code == 200) {
                    // Load-more parses and appends here instead of calling initView, so the cache
                    // keeps only the page-1 response and earlier rows stay in the list.
                    TotalNewListBean newsBean = JSON.parseObject(result, TotalNewListBean.class);
                    if (newsBean != null && newsBean.list != null) {
                        // Example: currentPage 2 with pageNum 3 gives page 3, so one more
                        // load-more is allowed; once page 3 arrives page becomes 4 and the next
                        // attempt is refused.
                        page = newsBean.currentPage + 1;
                        totalPage = newsBean.pageNum;
                        listData.addAll(newsBean.list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An error code during load-more only shows the server's message; the list and
                    // the paging fields are kept.
                    CustomToast.show(bean.desc, 1);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // First-load failures get the retry wording because showErrorView re-enables the tappable
        // panel in that case.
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
        requestNews(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page and totalPage both at 1 happens before any list has arrived or after a refresh
        // found nothing; returning false declines the load-more.
        if (page == totalPage && page == 1) {
            return false;
        }

        // page beyond totalPage means the last page is already shown. Example: pageNum 1 and
        // currentPage 1 give page 2, refused silently since 2 is not above 2; pageNum 3 after page
        // 3 gives page 4, refused with the no-more toast.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        }
        requestNews(3);
        return true;
    }

    /**
     * Closes the indicator that the failed request started: a first load falls back to noData
     * (cached list or msg), while refresh and load-more keep the current list and only show a
     * toast.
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
     * Replaces the list with a page-1 response and caches the parsed object under EMPLOYS_PATH for
     * noData; a null object or empty list shows the empty panel with the fixed no-data text and
     * leaves the paging fields as they were.
     */
    private void initView(String strResult) {
        listData.clear();
        TotalNewListBean totalNewListBean = JSON.parseObject(strResult, TotalNewListBean.class);
        FileCache.setCache(PathStorage.EMPLOYS_PATH, totalNewListBean);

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
     * Fallback for an error code on first load or refresh, and for a failed first load: shows the
     * last cached page-1 list and restores paging from it, or the empty panel with msg when the
     * cache holds no items.
     */
    private void noData(String msg) {
        listData.clear();
        TotalNewListBean totalNewListBean = FileCache.getCacheObjcet(PathStorage.EMPLOYS_PATH, TotalNewListBean.class);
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
