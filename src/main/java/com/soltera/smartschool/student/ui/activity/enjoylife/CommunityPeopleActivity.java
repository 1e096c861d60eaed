/*
 * Shows the paged member list of the community passed under the "bean" extra and fetches user
 * details for the members on each page. A member-list response, handled in initView or in the
 * load-more branch, leads to requestMultStudentInfo. The response to that request is merged into
 * userMap, which is shared with the adapter. animFlag records whether the latest member request
 * was a first load, a refresh or a load-more, and the callbacks use it to choose which indicator
 * to end. User-info responses and errors are told apart by request code instead. page and
 * totalPage, set from each member response, decide whether load-more may run.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.community.CommunityBean;
import com.soltera.smartschool.student.bean.community.CommunityPeopleBean;
import com.soltera.smartschool.student.bean.community.CommunityPeopleListBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.CommunityPeopleAdapter;
import com.soltera.smartschool.student.utils.CommunityUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class CommunityPeopleActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView lvCommunityPeopleList;
    /**
     * Set from the intent in initParams before the first request, which reads its id.
     */
    private CommunityBean communityBean;
    private ArrayList<CommunityPeopleBean> listDatas = new ArrayList<>();
    private CommunityPeopleAdapter adapter;

    private int page = 1;
    private int totalPage = 1;

    private RelativeLayout rl_no_data;
    private TextView tv_no_data;

    private BGARefreshLayout bga_refershlayout;

    // 1是第一进入数据，2是下拉刷新，3是加载更多
    private int animFlag = 1;
    //用户信息
    private Map<String, Object> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(CommunityPeopleActivity.this, ContextCompat.getColor(CommunityPeopleActivity.this, R.color.gradient_green));

        setContentView(R.layout.activity_community_people);

        initViews();
        // initParams must follow initViews, because it binds the adapter to the looked-up list and
        // also starts the first member request.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);

        lvCommunityPeopleList = (ListView) findViewById(R.id.lv_community_people_list);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();

        communityBean = (CommunityBean) getIntent().getSerializableExtra("bean");

        //设置标题
        tv_center_title.setText(UIUtils.getString(R.string.community_people_title));

        // The adapter receives both the member list and userMap; the same map is later filled in
        // place and handed over again through setMap.
        adapter = new CommunityPeopleAdapter(CommunityPeopleActivity.this, listDatas, userMap);

        lvCommunityPeopleList.setAdapter(adapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);

        // The first member request is made here, during creation, as a first load with the
        // progress dialog.
        initData(1);
    }

    public void initData(int animFlag) {
        this.animFlag = animFlag;

        // page itself moves only when a response arrives, so a failed refresh keeps it in step
        // with the list still shown.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2){
            requestPage = 1;
        }

        RequestUtils.newBuilder(CommunityPeopleActivity.this).requestCommunityPeoplePage(requestPage, "50", communityBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty or error view retries as a first load whenever the view is
                // enabled.
                initData(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void finalPreExecute(Request request, int whichRequest) {
        // 111 为成员列表请求
        if (whichRequest == FlagUtils.COMMUNITY_PEOPLE_PAGE_FLAG){
            // A member request shows the dialog only on a first load; any other request, here the
            // user-info one, always shows it, and the user-info callbacks remove it.
            if (animFlag == 1){
                showProgressDialog(null);
            }
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int whichRequest) {
        BaseBean baseBean = (BaseBean) data;
        String listMessage = baseBean.data;

        switch (whichRequest) {
            // 成员列表
            case FlagUtils.COMMUNITY_PEOPLE_PAGE_FLAG:

                // Retry is disabled on a successful member-list response and enabled on a non-200
                // code. showErrorView also enables it.
                rl_no_data.setEnabled(baseBean.code != 200);

                if (animFlag == 1){
                    // The dialog is removed here, but initView may start the user-info request,
                    // which shows it again until that response arrives.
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
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        CommunityPeopleListBean peopleListBean = JSON.parseObject(listMessage, CommunityPeopleListBean.class);
                        // page advances to currentPage + 1 and the new members are appended, then
                        // user details are requested for the ids that
                        // CommunityUtils.getOtherUserIds picks from this page.
                        page = peopleListBean.currentPage + 1;
                        totalPage = peopleListBean.pageNum;
                        listDatas.addAll(peopleListBean.list);

                        adapter.notifyDataSetChanged();

                        // 请求用户信息
                        String userids = CommunityUtils.getOtherUserIds(peopleListBean.list);

                        requestMultStudentInfo(userids);

                    } else {
                        CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                    }
                }
                break;
            // 批量用户信息
            case FlagUtils.MULT_STUDENTINFO_FLAG:
                removeProgressDialog();
                if (baseBean.code == 200) {
                    // First load and refresh start userMap afresh, while a load-more merges into
                    // it so earlier pages keep their user details; putAll overwrites keys that are
                    // already present.
                    if (animFlag == 1 || animFlag == 2){
                        userMap.clear();
                    }

                    Map<String, Object> stringObjectMap = JSON.parseObject(baseBean.data, new TypeReference<Map<String, Object>>() {});
                    userMap.putAll(stringObjectMap);

                    adapter.setMap(userMap);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }

                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Member-list failures are routed by animFlag. A failed user-info lookup keeps the list
        // and only shows a toast.
        if (requestCode == FlagUtils.MULT_STUDENTINFO_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (animFlag == 1){
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int whichRequest) {
        // As in finalOnException, a user-info network failure keeps the list and only shows a
        // toast.
        if (whichRequest == FlagUtils.MULT_STUDENTINFO_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (animFlag == 1){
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
        // A failed first load replaces the screen with the error text through noData; a failed
        // refresh or load-more ends its animation and toasts, leaving the list and page as they
        // were.
        if (animFlag == 1){
            rl_no_data.setEnabled(true);

            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2){
            bga_refershlayout.endRefreshing();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        } else {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }
    }

    /**
     * 展示成员列表界面
     *
     * @param listMessage
     */
    private void initView(String listMessage) {
        listDatas.clear();
        CommunityPeopleListBean peopleListBean = JSON.parseObject(listMessage, CommunityPeopleListBean.class);
        if (peopleListBean != null && peopleListBean.list != null && peopleListBean.list.size() > 0){
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = peopleListBean.currentPage + 1;
            totalPage = peopleListBean.pageNum;
            listDatas.addAll(peopleListBean.list);

            adapter.notifyDataSetChanged();

            // 请求用户信息
            String userids = CommunityUtils.getOtherUserIds(peopleListBean.list);

            requestMultStudentInfo(userids);
        } else {
            // An empty or missing list also resets page to 1, sends no user-info request and
            // leaves userMap as it was.
            page = 1;
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.community_people_no_data));
        }
    }

    /**
     * 展示错误界面
     * @param baseBean
     */
    private void noData(String baseBean) {
        // Unlike initView, this does not clear listDatas; it hides the list container instead and
        // sets page back to 1.
        page = 1;
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(baseBean);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with totalPage 4, page is 3 after page 2 arrives, so initData(3) requests page
        // 3; after page 4 arrives page is 5, over totalPage, and the no-more toast appears.
        if (page == totalPage && page == 1){
            // 只有一页数据，不再加载更多
            return false;
        }

        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }

            return false;
        } else {
            initData(3);
            return true;
        }
    }

    /**
     * 请求批量用户信息
     * @param studentIds
     */
    public void requestMultStudentInfo(String studentIds){
        // The ids string goes out as one batch request; its response arrives in finalOnSucess
        // under MULT_STUDENTINFO_FLAG and its failures in the two error callbacks.
        RequestUtils.newBuilder(CommunityPeopleActivity.this).requestMultStudentInfo(studentIds);
    }
}
