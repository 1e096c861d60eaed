/*
 * Shows the student's to-do list in three tabs (unprocessed, processed, all), with pull-to-refresh
 * and paged load-more, and opens a follow-up screen when an item is tapped. Each tab sets mType
 * and calls initData, which stores the request mode in animFlag and asks for a page of 20 items.
 * The FinalNetCallBack methods route each reply by request type and by animFlag into initView,
 * noData or showErrorView. listRequestPending and pendingTab hold back a tab tap until the current
 * list reply has been handled, then replay it. Tapping a fee item chains a card-binding check, a
 * card-detail request and then the fee screen, using the stored mBean.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.waitdeal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.student.bean.waitdo.WaitDoListBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.audit.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.student.ui.activity.my.yikatong.PayFeeDetailActivity;
import com.soltera.smartschool.student.ui.adapter.WaitDealAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.point.BGABadgeImageView;
import com.soltera.smartschool.student.view.point.BGABadgeTextView;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

/**
 * 待办
 */

public class WaitDealActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {
    private LinearLayout llWaitDealNoDealed;
    private BGABadgeImageView ivWaitDealNoDealed;
    private BGABadgeTextView tvWaitDealNoDealed;
    private View lineWaitDealNoDealed;

    private LinearLayout llWaitDealHadDealed;
    private ImageView ivWaitDealHadDealed;
    private BGABadgeTextView tvWaitDealHadDealed;
    private View lineWaitDealHadDealed;

    private LinearLayout llWaitDealAll;
    private ImageView ivWaitDealAll;
    private BGABadgeTextView tvWaitDealAll;
    private View lineWaitDealAll;

    private ListView listWaitDeal;

    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    private BGARefreshLayout bgaRefershlayout;

    /**
     * Shared with the adapter, so each change here is followed by notifyDataSetChanged.
     */
    private ArrayList<WaitDoBean> listData = new ArrayList<>();
    private WaitDealAdapter adapter;
    /**
     * Next page for load-more. Each successful reply sets it to the returned currentPage plus one,
     * so it is 2 after page 1 has loaded.
     */
    private int page = 1;
    /**
     * Page count (pageNum) from the last reply. It starts at 1, so load-more is refused before any
     * reply has arrived.
     */
    private int totalPage = 1;
    private int animFlag = 1; //1表示显示加载动画；2表示显示下拉刷新动画；3表示上拉加载更多
    /**
     * True from the start of a list request until its callback has run.
     */
    private boolean listRequestPending = false;
    /**
     * A tab tapped while a list request was pending. It is run once that request has ended.
     */
    private View pendingTab;
    /**
     * Filter sent with every list request: "false" for the unprocessed tab, "true" for processed
     * and null for all. initView also compares it with "false" to decide whether to hide the
     * unprocessed badge.
     */
    private String mType = "false";
    /**
     * Item last tapped. Its object_id is read only when the card-detail reply arrives, so it must
     * stay set across the two chained requests.
     */
    private WaitDoBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

        setContentView(R.layout.activity_wait_deal);

        // Views must be bound before initParams, which attaches the adapter and the refresh layout
        // and sends the first request.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        bgaRefershlayout = (BGARefreshLayout)findViewById(R.id.bga_refershlayout);

        //未处理
        llWaitDealNoDealed = (LinearLayout)findViewById(R.id.ll_wait_deal_no_dealed);
        ivWaitDealNoDealed = (BGABadgeImageView)findViewById(R.id.iv_wait_deal_no_dealed);
        tvWaitDealNoDealed = (BGABadgeTextView)findViewById(R.id.tv_wait_deal_no_dealed);
        lineWaitDealNoDealed = findViewById(R.id.line_wait_deal_no_dealed);

        //已处理
        llWaitDealHadDealed = (LinearLayout)findViewById(R.id.ll_wait_deal_had_dealed);
        ivWaitDealHadDealed = (ImageView)findViewById(R.id.iv_wait_deal_had_dealed);
        tvWaitDealHadDealed = (BGABadgeTextView)findViewById(R.id.tv_wait_deal_had_dealed);
        lineWaitDealHadDealed = findViewById(R.id.line_wait_deal_had_dealed);

        //全部待办
        llWaitDealAll = (LinearLayout)findViewById(R.id.ll_wait_deal_all);
        ivWaitDealAll = (ImageView)findViewById(R.id.iv_wait_deal_all);
        tvWaitDealAll = (BGABadgeTextView)findViewById(R.id.tv_wait_deal_all);
        lineWaitDealAll = findViewById(R.id.line_wait_deal_all);

        listWaitDeal = (ListView)findViewById(R.id.list_wait_deal);

        rl_no_data_container = (RelativeLayout)findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView)findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout)findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.wait_deal_title));

        adapter = new WaitDealAdapter(this, listData);
        listWaitDeal.setAdapter(adapter);

        //下拉刷新初始化
        //上拉加载更多初始化
        BGANormalRefreshViewHolder viewHolderr = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        // The activity is the refresh delegate, so a pull-down calls
        // onBGARefreshLayoutBeginRefreshing and a pull-up calls
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefershlayout.setRefreshViewHolder(viewHolderr);
        bgaRefershlayout.setDelegate(this);

        // Opens the screen on the unprocessed tab and starts the first full-screen load.
        dealNoDealed();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        llWaitDealNoDealed.setOnClickListener(this);
        llWaitDealHadDealed.setOnClickListener(this);
        llWaitDealAll.setOnClickListener(this);

        // Retry on the empty panel. showErrorView enables it only after a failed first load, and
        // any list reply disables it again.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });

        listWaitDeal.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is used directly as an index into listData, the same list the
                // adapter shows.
                mBean = listData.get(position);
                int object_type = mBean.object_type;
                // Only types 7 and 514 lead anywhere. Taps on any other type do nothing.
                switch(object_type){
                    case 7: //缴费
                        dealPayFee();
                        break;
                    case 514: //解除申请
                        dealCancelAudit(mBean.object_id);
                        break;
                }
            }
        });
    }

    private void dealPayFee() {
        //先判断是否绑定一卡通-->获取一卡通详情-->请求成功直接跳转
        dealRequestYikatongExsit();
    }

    private void dealCancelAudit(String object_id) {
        // Opens the audit detail screen with object_id passed as "id" and a fixed title.
        Intent intent = new Intent(this, AuditCenterDetailInfoActivity.class);
        intent.putExtra("id", object_id);
        intent.putExtra("appTitle", "解除申请");
        startActivity(intent);
    }

    private void dealRequestYikatongExsit() { //判断是否绑定一卡通，如果绑定直接加载一卡通数据
        RequestUtils.newBuilder(this).requestYikatongCheckIsYikatong();
    }

    private void dealRequestCancelAudit(String object_id){
        int applyId = Integer.parseInt(object_id);
        RequestUtils.newBuilder(this).requestUnionapplyInfo(applyId);
    }

    private void requestYikatongDetail() {
        RequestUtils.newBuilder(this).requestYikatongDetail();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A tab tap waits until the pending list request has ended, because its callback
        // depends on animFlag and mType.
        if(listRequestPending){
            // Only the latest queued tap is kept, so a second tap made while waiting replaces the
            // first.
            pendingTab = view;
            return;
        }
        switch(view.getId()){
            case R.id.ll_wait_deal_no_dealed: //未处理
                dealNoDealed();
                break;
            case R.id.ll_wait_deal_had_dealed: //已处理
                dealHadDealed();
                break;
            case R.id.ll_wait_deal_all: //全部
                dealAll();
                break;
        }
    }

    /**
     * Each tab method sets mType, shows its own icon and label as selected (comm_black) and greys
     * the other two, then reloads from page 1 with the progress dialog.
     */
    private void dealAll() {
        mType = null;
        ivWaitDealNoDealed.setImageResource(R.mipmap.wait_deal_nomal_icon);
        tvWaitDealNoDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivWaitDealHadDealed.setImageResource(R.mipmap.had_dealed_normal_icon);
        tvWaitDealHadDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivWaitDealAll.setImageResource(R.mipmap.wait_deal_all_select_icon);
        tvWaitDealAll.setTextColor(UIUtils.getColor(R.color.comm_black));

        initData(1);
    }


    private void dealHadDealed() {
        mType = "true";

        ivWaitDealNoDealed.setImageResource(R.mipmap.wait_deal_nomal_icon);
        tvWaitDealNoDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivWaitDealHadDealed.setImageResource(R.mipmap.had_dealed_select_icon);
        tvWaitDealHadDealed.setTextColor(UIUtils.getColor(R.color.comm_black));

        ivWaitDealAll.setImageResource(R.mipmap.wait_deal_all_normal_icon);
        tvWaitDealAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        initData(1);
    }

    private void dealNoDealed() {
        mType = "false";

        ivWaitDealNoDealed.setImageResource(R.mipmap.wait_deal_select_icon);
        tvWaitDealNoDealed.setTextColor(UIUtils.getColor(R.color.comm_black));

        ivWaitDealHadDealed.setImageResource(R.mipmap.had_dealed_normal_icon);
        tvWaitDealHadDealed.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        ivWaitDealAll.setImageResource(R.mipmap.wait_deal_all_normal_icon);
        tvWaitDealAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));

        initData(1);
    }

    /**
     * 请求待办列表页面
     */
    private void initData(int type) {
        // type is 1 for a first load, 2 for pull-to-refresh and 3 for load-more. It is kept in
        // animFlag because every callback branches on it.
        animFlag = type;

        // A first load restarts at page 1. A refresh requests page 1 and resets page only when its
        // response arrives. Load-more (3) keeps page, which already points to the next page.
        if(animFlag == 1){
            page = 1;
        }

        // Cleared only by the list branch of finalOnSucess and by showErrorView, the two places
        // where a list request ends.
        listRequestPending = true;
        // Example: after two pages have loaded, page is 3. A refresh asks for page 1 and leaves
        // page at 3 until the reply arrives, while a load-more asks for page 3.
        RequestUtils.newBuilder(this).requestWaiDoPage(animFlag == 2 ? 1 : page, mType, "20");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh keeps the current tab's mType.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // True only before any list reply has arrived, when both values still hold their starting
        // 1.
        if(page == totalPage && page == 1){
            return false;
        }
        // Example: with pageNum 3, page goes 2 → 3 → 4 as replies arrive. At 4 it exceeds
        // totalPage, so load-more stops with a toast. With a single page, page 2 > totalPage 1 is
        // refused silently because page is not above 2.
        if(page > totalPage){
            if(page > 2){
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        initData(3);
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        // Only a first load of the list gets the modal progress dialog, since refresh and
        // load-more show the layout's own animation. Card requests always get the dialog.
        if(requestType == FlagUtils.WAIDO_PAGE_FLAG){ //待办列表
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }else{
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object data, int requestType) {
        BaseBean baseBean = (BaseBean)data;
        String bean = baseBean.data;

        if(requestType == FlagUtils.WAIDO_PAGE_FLAG) { //待办列表
            // Any list reply, even one with an error code, disables the retry panel. Only
            // showErrorView enables it again.
            rl_no_data.setEnabled(false);
            // Cleared before the branches so that the tap replayed by runPendingTab is not queued
            // again.
            listRequestPending = false;
            if (animFlag == 1) { //第一页加载
                removeProgressDialog();
                LogUtil.d("main", "::" + bean);

                if (baseBean.code == 200) { //请求服务器成功
                    initView(bean);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) { //下拉刷新
                bgaRefershlayout.endRefreshing();
                // On success initView overwrites page again with currentPage plus one. With an
                // error code, page stays 1.
                page = 1;
                if (baseBean.code == 200) { //请求服务器成功
                    initView(bean);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {  //上拉加载更多
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) { //请求服务器成功
                    WaitDoListBean waitDoListBean = JSON.parseObject(bean, WaitDoListBean.class);
                    // Example: a reply with currentPage 2 and pageNum 3 gives page 3 and totalPage
                    // 3. Rows are appended, not replaced.
                    page = waitDoListBean.currentPage + 1;
                    totalPage = waitDoListBean.pageNum;

                    listData.addAll(waitDoListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
            // Replayed only after this reply has been applied, so the queued tab's initData
            // changes animFlag and mType only once the old request has been handled.
            runPendingTab();
        } else if(requestType == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) { //判断是否绑定一卡通
            if (baseBean.code == 200) { //请求服务器成功
                // The card check returns its answer as text in data, and only its ending "false"
                // or "true" is tested. Any other ending is shown as a server error.
                if(baseBean.data.endsWith("false")){ //没有绑定一卡通
                    // The dialog is removed only here. In the "true" branch it stays up until the
                    // detail reply.
                    removeProgressDialog();

                    final AlertCustomDialog alert = new AlertCustomDialog(this).builder();
                    alert.setTitle(UIUtils.getString(R.string.tip));
                    alert.setMsg(UIUtils.getString(R.string.yikatong_no_bind_card));
                    alert.setPositiveButton(UIUtils.getString(R.string.confirm_join), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts SWITCH_MODEL with 0 to EventBus subscribers. CLEAR_TOP then
                            // closes the activities above MainActivity if MainActivity is already
                            // in the task, this one included.
                            EventBus.getDefault().post(new MessageEvent(MessageType.SWITCH_MODEL, 0));
                            Intent intent = new Intent(WaitDealActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关键的一句，将新的activity置为栈顶
                            startActivity(intent);
                        }
                    });
                    alert.show();
                }else if(baseBean.data.endsWith("true")){//绑定一卡通
                    requestYikatongDetail();
                }else{
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else if(baseBean.code == 508){
                // Code 508 is handled like a bound card and goes on to the detail request.
                requestYikatongDetail();
            }else{
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }else if(requestType == FlagUtils.ONECARD_VCARD_DETAIL_FLAG){ //一卡通详情
            removeProgressDialog();
            if (baseBean.code == 200) { //请求服务器成功
                // The parsed detail is stored in YikatongInfoContext before PayFeeDetailActivity
                // starts, and that activity receives only the object_id of mBean.
                YikatongDetailBean bean1 = JSON.parseObject(baseBean.data, YikatongDetailBean.class);
                YikatongInfoContext.setYikatongDetailBean(bean1);

                Intent intent = new Intent(this, PayFeeDetailActivity.class);
                intent.putExtra("object_id", mBean.object_id);
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A failed first load gets a message asking the user to retry, because the retry panel is
        // shown. A failed refresh or load-more gets a plain toast.
        if(requestCode == FlagUtils.WAIDO_PAGE_FLAG) {
            if(animFlag == 1){
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }
        }else if(requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG){
            // Card requests only close the progress dialog and toast. They have no retry view.
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }else if(requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        if(requestType == FlagUtils.WAIDO_PAGE_FLAG) {
            // Same split as finalOnException: a retry hint only for a failed first load.
            if (animFlag == 1) { //第一页加载
                showErrorView(requestType, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestType, UIUtils.getString(R.string.net_error));
            }
        }else if(requestType == FlagUtils.ONECARD_VCARD_EXISTS_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }else if(requestType == FlagUtils.ONECARD_VCARD_DETAIL_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Ends a failed list request in the same mode-dependent way as finalOnSucess. A first load
     * shows msg in the empty panel and enables it as retry, while refresh and load-more stop their
     * animation, toast msg and keep the rows already shown.
     */
    private void showErrorView(int requestType, String msg) {
        listRequestPending = false;
        if (animFlag == 1) { //第一页加载
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(msg);
        } else if (animFlag == 2) { //下拉刷新
            bgaRefershlayout.endRefreshing();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        } else {  //上拉加载更多
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(msg, Toast.LENGTH_LONG);
        }
        runPendingTab();
    }

    /**
     * Reads and clears pendingTab before calling onClick, so a queued tap runs once, and onClick
     * then starts that tab's own request.
     */
    private void runPendingTab() {
        View tab = pendingTab;
        pendingTab = null;
        if(tab != null){
            onClick(tab);
        }
    }

    /**
     * Replaces the list with the reply to a page-1 request, from a first load or a refresh. A
     * missing or empty list shows the no-data text, and on the unprocessed tab it also hides the
     * badge on that tab's icon.
     */
    private void initView(String bean){
        // Cleared before parsing, so old rows are dropped even when the reply is empty. noData
        // then hides the list view.
        listData.clear();
        WaitDoListBean waitDoListBean = JSON.parseObject(bean, WaitDoListBean.class);
        if(waitDoListBean == null || waitDoListBean.list == null || waitDoListBean.list.size() <= 0){
            if("false".equals(mType)){
                ivWaitDealNoDealed.hiddenBadge();
            }
            noData(UIUtils.getString(R.string.wait_deal_no_data));
            return;
        }

        if("false".equals(mType)){
            // The badge is also hidden when totalCount is zero or less, even though rows came
            // back.
            if(waitDoListBean.totalCount <= 0){
                ivWaitDealNoDealed.hiddenBadge();
            }
        }

        // Undoes noData from an earlier empty or failed load.
        listWaitDeal.setVisibility(View.VISIBLE);
        rl_no_data_container.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.GONE);

        // Example: currentPage 1 with pageNum 1 gives page 2 and totalPage 1, so the next pull-up
        // is refused.
        page = waitDoListBean.currentPage + 1;
        totalPage = waitDoListBean.pageNum;

        listData.addAll(waitDoListBean.list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared by empty replies, error codes and failed first loads. It hides the list and shows
     * desc in the panel.
     */
    private void noData(String desc) {
        listWaitDeal.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);

        tv_no_data.setText(desc);
    }

}
