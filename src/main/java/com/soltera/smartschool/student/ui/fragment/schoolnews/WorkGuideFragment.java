/*
 * Shows a paged, pull-to-refresh list of news items fetched through RequestUtils, with this
 * fragment acting as the network callback. Each load goes through requestNews with a mode stored
 * in animFlag: 1 is a first load with a progress dialog, 2 is a pull-down refresh and 3 is
 * load-more. Every callback reads animFlag to decide which indicator to end and whether to replace
 * or append the list. A replaced page is handed to FileCache, and noData reads that cache back
 * when the server returns a non-200 code or a first load fails. Visitor users never send a request
 * and see the empty view instead.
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
 * Description：工作指南
 */

public class WorkGuideFragment extends BaseFragment implements FinalNetCallBack , BGARefreshLayout.BGARefreshLayoutDelegate{

    private ListView lv_news_list;
    private BGARefreshLayout bga_refershlayout;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    /**
     * 动画标志位.
     * 1.Loading动画  2.下拉刷新动画  3.加载跟多动画
     */
    private int animFlag = 1 ;
    /**
     * Next page number to request, set to the response's currentPage + 1; after page 1 of 3
     * arrives it holds 2.
     */
    private int page = 1;
    /**
     * Page count from the response's pageNum; onBGARefreshLayoutBeginLoadingMore compares it with
     * page to decide whether more can be loaded.
     */
    private int totalPage = 1;

    /**
     * The adapter is built on this list, which is never reassigned; it is only cleared or appended
     * to, each time followed by notifyDataSetChanged.
     */
    private ArrayList<NewsBean> listData = new ArrayList<>();

    private NewsAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_school_news, container, false);
        return view;
    }

    @Override
    protected void onInits() {
        // getView() returns null until onCreateView has returned the inflated layout, so this only
        // works once the view exists.
        initViews(getView());
        initParams();
        initListeners();
    }

    @Override
    protected void initViews(View view){
        super.initViews(view);
        bga_refershlayout = (BGARefreshLayout) view.findViewById(R.id.bga_refershlayout);
        lv_news_list = (ListView) view.findViewById(R.id.lv_news_list);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams(){
        super.initParams();

        LogUtil.d("main" ,  "WorkGuideFragment:::::::::::::"+"initParams");
        adapter = new NewsAdapter(getActivity(), listData);
        lv_news_list.setAdapter(adapter);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(UIUtils.getContext(), true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        // With this fragment as delegate, pull-down and load-more gestures reach
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        bga_refershlayout.setDelegate(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, it reloads from page 1 in mode 1, which replaces
        // the list and shows the progress dialog.
        requestNews(1);

    }

    @Override
    protected void initListeners(){
        super.initListeners();

        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listData directly, which matches because no header views are
                // added to this ListView.
                NewsBean item = listData.get(position);
                Intent intent = new Intent(getActivity() , NewsDetailActivity.class) ;
                // The whole NewsBean is put in the extras, so it must be Serializable or
                // Parcelable for a putExtra overload to accept it.
                intent.putExtra("bean", item) ;
                // 把item传过去
                intent.putExtra("type" , item.type) ;
                startActivity(intent);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries a full first load; finalOnSucess disables this tap target and
                // showErrorView re-enables it after a failed first load.
                requestNews(1);
            }
        });
    }

    /**
     * 请求数据
     *
     * @param animFlag
     */
    private void requestNews(int animFlag){
        // A visitor returns before animFlag is set and no request is sent, so no callback fires
        // for this call.
        if (UserPremissionUtils.isVisitUser()) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
            return;
        }
        this.animFlag = animFlag ;
        // Mode 1 restarts from the first page; mode 2 asks for page 1 and resets page only when its
        // response arrives; mode 3 keeps the next page set by the last response.
        switch (animFlag){
            case 1:
                page = 1;
                break;
        }
        // While a refresh is in flight, page still holds the next page of the current list, so a
        // failed refresh leaves load-more continuing from where the list was.
        RequestUtils.newBuilder(this).requestZixunPage(
                animFlag == 2 ? 1 : page, 3) ;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only mode 1 shows a blocking dialog; refresh and load-more use the layout's own
        // indicators.
        if (animFlag == 1){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {

        BaseBean baseBean = (BaseBean) bean ;
        String data = baseBean.data ;

        // Responses with any other request code are ignored.
        if (requestCode == FlagUtils.ZIXUN_FLAG) {
            // A response arrived, so the empty-view retry tap is turned off until a failed first
            // load turns it back on.
            rl_no_data.setEnabled(false);
            switch (animFlag) {
                case 1:
                    removeProgressDialog();
                    LogUtil.d("main" , "::" + data);
                    if (baseBean.code == 200) {
                        initView(data);
                    } else noData(baseBean.desc);
                    break;
                case 2:
                    bga_refershlayout.endRefreshing();
                    // Reset before parsing, so an empty refresh leaves page at 1; a non-empty
                    // result or cache overwrites it with currentPage + 1.
                    page = 1;
                    if (baseBean.code == 200) {
                        initView(data);
                    } else noData(baseBean.desc);
                    break;
                case 3:
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        // Load-more parses and appends here instead of calling initView, so
                        // appended pages are never passed to FileCache.
                        TotalNewListBean totalNewListBean = JSON.parseObject(data, TotalNewListBean.class);
                        if (totalNewListBean != null && totalNewListBean.list != null) {
                            page = totalNewListBean.currentPage + 1;    //将下一个页码算出来
                            totalPage = totalNewListBean.pageNum;
                            listData.addAll(totalNewListBean.list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 load-more keeps the current list and only shows the server's
                        // desc text.
                        CustomToast.show(baseBean.desc, 1);
                    }
                    break;
            }
        }
    }

    @Override
    public void finalOnException(int errorCode,int requestCode) {
        // A failed first load asks the user to retry, since noData will make the empty view a
        // retry target; refresh and load-more get a shorter message in a toast.
        if (animFlag == 1){
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same split as finalOnException: the retry wording is used only for a first load.
        if (animFlag == 1){
            showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }


    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestNews(2);
    }

    /**
     * 加载
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both equal 1 only before any non-empty page has been parsed, for example after an empty
        // first load, so there is nothing to append to.
        if (page == totalPage && page == 1) {
            return false;
        }
        // page past totalPage means the last page is shown: after page 3 of 3, page is 4 and the
        // no-more toast appears; with one page, page is 2 and the stop is silent.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        // Returning true leaves the load-more indicator running until endLoadingMore in the
        // success or error path.
        requestNews(3);
        return true;
    }

    /**
     * 回调错误
     *
     * @param code
     * @param error
     */
    private void showErrorView(int code, String error) {
        // The mode chooses the failure UI: a first load falls back to noData and re-enables retry,
        // while refresh and load-more end their indicator and keep the current list.
        switch (animFlag) {
            case 1:
                rl_no_data.setEnabled(true);
                removeProgressDialog();
                noData(error);
                break;
            case 2:
                bga_refershlayout.endRefreshing();
                CustomToast.show(error, Toast.LENGTH_LONG);
                break;
            default:
                bga_refershlayout.endLoadingMore();
                CustomToast.show(error, Toast.LENGTH_LONG);
                break;
        }
    }

    /**
     * 成功
     *
     * @param data
     */
    private void initView(String data) {
        // Cleared before parsing, so a null or empty result leaves the list empty behind the
        // no-data view.
        listData.clear();
        TotalNewListBean totalNewListBean = JSON.parseObject(data, TotalNewListBean.class);
        // Stored before the emptiness check, so an empty result is also handed to the cache that
        // noData reads.
        FileCache.setCache(PathStorage.GUIDE_NEWS_PATH, totalNewListBean);

        if (totalNewListBean == null || totalNewListBean.list == null || totalNewListBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_work_no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // currentPage 1 with pageNum 3 gives page 2 and totalPage 3, which lets load-more run
            // twice more.
            page = totalNewListBean.currentPage + 1;    //将下一个页码算出来
            totalPage = totalNewListBean.pageNum;
            listData.addAll(totalNewListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 从缓存里面取
     *
     * @param error
     */
    private void noData(String error) {
        // Falls back to the last cached response: when it has items they are shown and the page
        // counters are taken from it; otherwise the given error text is shown.
        listData.clear();
        TotalNewListBean bean = FileCache.getCacheObjcet(PathStorage.GUIDE_NEWS_PATH, TotalNewListBean.class);
        if (bean == null || bean.list == null || bean.list.size() == 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(error);
        } else {

            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Restoring counters from the cache makes load-more continue after the cached page
            // instead of from page 1.
            page = bean.currentPage + 1;
            totalPage = bean.pageNum;
            listData.addAll(bean.list);
            adapter.notifyDataSetChanged();
        }
    }

}
