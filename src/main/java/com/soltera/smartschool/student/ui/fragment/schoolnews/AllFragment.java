/*
 * Shows a combined news list inside a pull-to-refresh layout, loading it with one request whose
 * reply arrives through the FinalNetCallBack methods. requestNews records in animFlag whether a
 * call is a first load or retry (1), a pull refresh (2) or a load more (3), and every callback
 * branches on that flag. A successful full reply is merged from four categories into listData,
 * which the adapter shares, and is stored in a file cache. When a load fails, noData falls back to
 * that cache. onVisible triggers the first load only once; later loads come from refresh, load
 * more or a tap on the retry area.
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
import com.soltera.smartschool.student.bean.news.TotalNewsBean;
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
 * 类描述：全部
 */
public class AllFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Backing list handed to the adapter by reference, so each change must be followed by
     * notifyDataSetChanged before the list view shows it. Item clicks index into it by row
     * position.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();

    private BGARefreshLayout bga_refershlayout;
    private ListView lv_news_list;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * page is the next page to ask for and totalPage is the page count. Both start at 1, and only
     * a successful load-more reply changes them. The load-more guard compares the two values.
     */
    private int page = 1;
    private int totalPage = 1;
    private NewsAdapter adapter;
    /**
     * Object currently on screen, taken either from the last reply or from the cache; initView and
     * noData both replace it.
     */
    private TotalNewsBean totalNewsBean;
    /**
     * Mode of the pending request: 1 is a first load or retry, 2 a pull refresh, 3 a load more.
     * Callbacks read it to choose which indicator to close and how to report errors, so it must
     * describe the request in flight.
     */
    private int animFlag = 1;
    /**
     * True until requestNews first runs, so onVisible loads only once. It is cleared even for
     * visitor users, who get no request.
     */
    private boolean initStatus = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are looked up and wired right after inflating, because onInits does nothing in
        // this class.
        View v = inflater.inflate(R.layout.fragment_school_news_all,container,false);
        initViews(v);
        initParams();
        initListeners();
        return v;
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
        LogUtil.d("main", "AllFragment:::::::::::::initParams");
        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);
        // Setting this fragment as delegate routes the layout's pull-refresh and load-more
        // gestures to the two BGARefreshLayout callbacks below.
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onInits() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Later visibility changes keep the list already shown; only refresh, load more and the
        // retry area fetch new data after that.
        if (initStatus){
            requestNews(1);
        }
    }

    protected void initListeners() {
        super.initListeners();
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listData directly, since no header view is added to
                // lv_news_list here.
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
                // A tap starts a mode 1 load, so the progress dialog shows, and a failure puts the
                // message back on this area.
                requestNews(1);
            }
        });
    }

    private void requestNews(int type){
        // Visitor users get the no-data message and no request, so none of the network callbacks
        // run for them.
        if (UserPremissionUtils.isVisitUser()) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        } else {
            // Stored before the request is built so that every callback of this request sees its
            // mode.
            animFlag = type;
            // This request carries no page number, so a first load and a refresh fetch the same
            // data.
            RequestUtils.newBuilder(this)
                    .requestZixunMain();
        }

        initStatus = false;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* *********************************** *********************************** *****************
 * 网络请求
 * ***********************************************************************************************/

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only first loads and retries block with a dialog; refresh and load more rely on the
        // layout's own indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean baseBean = (BaseBean) object;
        final String response = baseBean.data;

        switch (requestCode) {
            case FlagUtils.ZIXUN_MAIN_FLAG:
                // Any reply to this request disables the retry area; only a failed load in mode 1
                // enables it again.
                rl_no_data.setEnabled(false);
                // Modes 1 and 2 both replace the whole list. On a non-200 code they fall back to
                // the cache and use the server's desc as the hint.
                if (animFlag == 1) {
                    removeProgressDialog();
                    LogUtil.d("main", "::" + response);
                    if (baseBean.code == 200) {
                        initView(response);
                    } else {
                        rl_no_data.setEnabled(true);
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 2) { // 下拉刷新
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        initView(response);
                    } else {
                        noData(baseBean.desc);
                    }
                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        // Load more reads the reply as a paged list and appends its rows. page
                        // becomes currentPage + 1, so a reply for page 2 sets page to 3.
                        TotalNewListBean totalNewListBean = JSON.parseObject(response, TotalNewListBean.class);
                        page = totalNewListBean.currentPage + 1;
                        totalPage = totalNewListBean.pageNum;
                        listData.addAll(totalNewListBean.list);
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
        // Mode 1 messages ask the user to retry because showErrorView makes the retry area
        // tappable in that mode. Other modes only show a toast.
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

    /* *********************************** *********************************** *****************
     * 刷新  加载更多
     * ***********************************************************************************************/

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestNews(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Guard examples: page 1 with totalPage 1 means a single page, so no request and no toast.
        // page 3 with totalPage 2 means the last page is already loaded, so a "no more" toast and
        // no request. page 2 with totalPage 2 sends a mode 3 request. Only the true path starts a
        // request, whose callbacks then call endLoadingMore.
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
        // Only a failed first load or retry replaces the screen, with cached news or the message.
        // Refresh and load-more failures keep the current list and just close their indicator.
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
        // Cleared before parsing so the reply replaces, rather than extends, what was shown.
        listData.clear();
        totalNewsBean = JSON.parseObject(response, TotalNewsBean.class);
        // The stored object is what noData reads back when a later load fails.
        FileCache.setCache(PathStorage.ZIXUN_MAIN_PATH, totalNewsBean);
        if (totalNewsBean == null) {

            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        } else {
            // Categories are appended in a fixed order: newses, technologys, guides, employs. A
            // null category is skipped without ending the merge; for example 3 news, null
            // technologys and 2 guides give 5 rows.
            if (totalNewsBean.newses != null) {
                listData.addAll(totalNewsBean.newses);
            }
            if (totalNewsBean.technologys != null) {
                listData.addAll(totalNewsBean.technologys);
            }
            if (totalNewsBean.guides != null) {
                listData.addAll(totalNewsBean.guides);
            }
            if (totalNewsBean.employs != null) {
                listData.addAll(totalNewsBean.employs);
            }

            // A reply whose categories are all null or empty shows the no-data text, just as a
            // null reply does.
            if (listData != null && listData.size() > 0) {
                bga_refershlayout.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                bga_refershlayout.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
            }
        }
    }

    /**
     * 无数据时，如果有缓存。就显示缓存
     */
    private void noData(String hint) {
        listData.clear();
        // Falls back to the object initView last stored. With nothing cached, the hint is shown
        // instead: either the server's desc or a network message.
        totalNewsBean = FileCache.getCacheObjcet(PathStorage.ZIXUN_MAIN_PATH, TotalNewsBean.class);
        if (totalNewsBean == null) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(hint);
        } else {
            // Same merge as initView, so cached news appears in the same category order.
            if (totalNewsBean.newses != null) {
                listData.addAll(totalNewsBean.newses);
            }
            if (totalNewsBean.technologys != null) {
                listData.addAll(totalNewsBean.technologys);
            }
            if (totalNewsBean.guides != null) {
                listData.addAll(totalNewsBean.guides);
            }
            if (totalNewsBean.employs != null) {
                listData.addAll(totalNewsBean.employs);
            }

            if (listData != null && listData.size() > 0) {
                bga_refershlayout.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                bga_refershlayout.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(hint);
            }
        }
    }
}
