/*
 * Shows the user's messages as a paged list filtered by read state: unread (mType 0), read (1) or
 * all (-1). Tapping a header sets mType, restyles the three headers and calls initData(1).
 * initData records the load mode in animFlag (first load, pull-to-refresh or load-more) and sends
 * the list request. The network callbacks branch on animFlag to close the matching indicator and
 * either replace the list (initView) or append to it. The fields page and totalPage carry paging
 * state between these calls. The overrides dealSetReaded and dealMsgAddMsg edit listData in place
 * when a message is marked read or a new one arrives.
 */
package com.soltera.smartschool.student.ui.activity.my.msg;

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
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.msg.MsgListBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.MsgAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.point.BGABadgeTextView;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {


    private BGARefreshLayout bgaRefershlayout;
    private LinearLayout llMsgCenterNoReaded;
    private ImageView ivMsgCenterNoReaded;
    private BGABadgeTextView tvMsgCenterNoReaded;
    private View lineMsgCenterNoReaded;
    private LinearLayout llMsgCenterHadReaded;
    private ImageView ivMsgCenterHadReaded;
    private BGABadgeTextView tvMsgCenterHadReaded;
    private View lineMsgCenterHadReaded;
    private LinearLayout llMsgCenterAll;
    private ImageView ivMsgCenterAll;
    private BGABadgeTextView tvMsgCenterAll;
    private View lineMsgCenterAll;
    private ListView listMsgCenter;
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private MsgAdapter adapter;
    /**
     * The same instance is given to MsgAdapter and indexed by position in the item click handler.
     * It is cleared and appended in place, then the adapter is notified.
     */
    private ArrayList<MsgBean> listData = new ArrayList<>();

    /**
     * Next page to request, not the page on screen. After a successful load it becomes the
     * server's currentPage + 1, so loading page 1 sets it to 2.
     */
    private int page = 1;
    /**
     * Taken from the response's pageNum. Load-more compares page against it to decide whether more
     * pages exist.
     */
    private int totalPage = 1;

    //1:首次加载 2：下拉刷新 3：加载更多
    private int animFlag = 1;

    //0:未读 1：已读 -1：所有
    private int mType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initParams uses views found in initViews and starts the first load
        // through dealNoRead, and initListeners attaches handlers to those same views.
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_msg);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        llMsgCenterNoReaded = (LinearLayout) findViewById(R.id.ll_msg_center_no_readed);
        ivMsgCenterNoReaded = (ImageView) findViewById(R.id.iv_msg_center_no_readed);
        tvMsgCenterNoReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_no_readed);
        lineMsgCenterNoReaded = findViewById(R.id.line_msg_center_no_readed);
        llMsgCenterHadReaded = (LinearLayout) findViewById(R.id.ll_msg_center_had_readed);
        ivMsgCenterHadReaded = (ImageView) findViewById(R.id.iv_msg_center_had_readed);
        tvMsgCenterHadReaded = (BGABadgeTextView) findViewById(R.id.tv_msg_center_had_readed);
        lineMsgCenterHadReaded = findViewById(R.id.line_msg_center_had_readed);
        llMsgCenterAll = (LinearLayout) findViewById(R.id.ll_msg_center_all);
        ivMsgCenterAll = (ImageView) findViewById(R.id.iv_msg_center_all);
        tvMsgCenterAll = (BGABadgeTextView) findViewById(R.id.tv_msg_center_all);
        lineMsgCenterAll = findViewById(R.id.line_msg_center_all);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }


    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title is not declared here, so it is inherited from BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.message_center_title));
        adapter = new MsgAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefershlayout.setDelegate(this);
        // Selects the unread header as the default and fires the first load, page 1, with mType 0.
        dealNoRead();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Passing this routes header clicks to onClick below, which switches on the view id.
        llMsgCenterNoReaded.setOnClickListener(this);
        llMsgCenterHadReaded.setOnClickListener(this);
        llMsgCenterAll.setOnClickListener(this);
        listMsgCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgBean bean = listData.get(position);
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries as a first load with the current mType.
                // finalOnSucess disables this tap and showErrorView re-enables it.
                initData(1);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param animFlag
     */
    private void initData(int animFlag) {
        // The response callbacks read animFlag to know which mode a reply belongs to. Only the
        // latest mode is remembered.
        this.animFlag = animFlag;
        // First load restarts from page 1; pull-to-refresh requests page 1 and resets page only
        // when its response arrives. Load-more (3) keeps page, which already holds the next page
        // to fetch.
        if (animFlag == 1) {
            page = 1;
        }
        // Pull-to-refresh always asks for page 1. Example: with page at 4, a refresh requests 1,
        // while a load-more requests 4.
        RequestUtils.newBuilder(this).requestMessageCenterList(animFlag == 2 ? 1 : page, 1, mType);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_msg_center_no_readed:
                dealNoRead();
                break;
            case R.id.ll_msg_center_had_readed:
                dealHadRead();
                break;
            case R.id.ll_msg_center_all:
                dealAll();
                break;
            default:
                break;
        }
    }

    /**
     * 切换所有样式
     */
    private void dealAll() {
        // mType must be set before initData, because the request reads it.
        mType = -1;
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_select_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_black));
        initData(1);
    }

    /**
     * 切换已读样式
     */
    private void dealHadRead() {
        mType = 1;
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_normal_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_select_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_normal_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        initData(1);
    }

    /**
     * 切换未读样式
     */
    private void dealNoRead() {
        mType = 0;
        ivMsgCenterNoReaded.setImageResource(R.mipmap.msg_no_read_select_icon);
        tvMsgCenterNoReaded.setTextColor(UIUtils.getColor(R.color.comm_black));
        ivMsgCenterHadReaded.setImageResource(R.mipmap.msg_had_read_normal_icon);
        tvMsgCenterHadReaded.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        ivMsgCenterAll.setImageResource(R.mipmap.msg_all_normal_icon);
        tvMsgCenterAll.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        initData(1);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    /**
     * Returning false tells the layout no load started. One page of data: page becomes 2 and
     * totalPage is 1, so the second branch refuses silently. Three pages: after page 3 loads, page
     * is 4, which is greater than 3 and greater than 2, so "no more" is shown. The first branch
     * covers page still at 1 when no load has succeeded yet.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        } else {
            initData(3);
            return true;
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a first load shows the progress dialog. Refresh and load-more use the layout's own
        // indicators.
        if (requestCode == FlagUtils.MESSAGE_CENTER_LIST_FLAG && animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        BaseBean baseBean = (BaseBean) response;
        String result = baseBean.data;
        if (requestCode == FlagUtils.MESSAGE_CENTER_LIST_FLAG) {
            // Turns off the empty-view retry tap once any reply arrives. showErrorView turns it
            // back on after a failed first load.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + result);
                if (baseBean.code == 200) {
                    initView(result);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                // Reset before initView. If the reply has items, initView overwrites it with
                // currentPage + 1; if it has none, page stays 1.
                page = 1;
                if (baseBean.code == 200) {
                    initView(result);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    // Load-more appends to the existing rows instead of clearing them, and moves
                    // page and totalPage forward from this reply.
                    MsgListBean msgListBean = JSON.parseObject(result, MsgListBean.class);
                    page = msgListBean.currentPage + 1;
                    totalPage = msgListBean.pageNum;
                    listData.addAll(msgListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed load-more the rows already shown are kept and only a toast is
                    // shown.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }

        }
    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.MESSAGE_CENTER_LIST_FLAG) {
            // First loads get the "please retry" wording, since the empty view they land on can be
            // tapped to retry.
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }

        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.MESSAGE_CENTER_LIST_FLAG) {
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            }

        }
    }

    /**
     * Dispatches on animFlag, not requestCode. A first load shows desc in the empty view and
     * allows retry. A refresh or load-more ends its indicator and toasts desc, leaving the list
     * untouched.
     */
    private void showErrorView(int requestCode, String desc) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(desc);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(desc, Toast.LENGTH_LONG);
        }
    }


    /**
     * 加载
     *
     * @param result
     */
    private void initView(String result) {
        // Cleared before parsing, so an empty reply leaves no stale rows behind the no-data view.
        listData.clear();
        MsgListBean msgListBean = JSON.parseObject(result, MsgListBean.class);
        // A null bean, a null list or zero items all fall through to the no-data view. page and
        // totalPage are then left as they were.
        if (msgListBean != null && msgListBean.list != null && msgListBean.list.size() > 0) {
            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            page = msgListBean.currentPage + 1;
            totalPage = msgListBean.pageNum;
            listData.addAll(msgListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            noData(UIUtils.getString(R.string.no_data));
        }
    }

    /**
     * 没有数据
     */
    private void noData(String desc) {
        // Only hides the list; listData itself is not cleared here.
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }


    /**
     * Finds the message by id. On the all tab it marks the message read and puts it back at the
     * same index. On the unread tab it drops the message and shows the empty view once none are
     * left. If the id is not in the list, nothing changes.
     */
    @Override
    public void dealSetReaded(String objectId) {
        super.dealSetReaded(objectId);
        int readPosition = -1;
        MsgBean bean = null;
        for (int i = 0; i < listData.size(); i++) {
            bean = listData.get(i);
            // objectId is dereferenced, so it must be non-null; bean.id may be null.
            if (objectId.equals(bean.id)) {
                readPosition = i;
                break;
            }
        }

        if (readPosition != -1) {
            listData.remove(readPosition);
            if (mType == -1) {
                // bean still refers to the matched element, because the loop breaks on the match.
                bean.readed = true;
                listData.add(readPosition, bean);
                adapter.notifyDataSetChanged();
            } else if (mType == 0) {
                if(listData.size()<=0){
                    noData(UIUtils.getString(R.string.no_data));
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void dealMsgAddMsg(MsgBean bean) {
        super.dealMsgAddMsg(bean);
        // New messages are shown only on the unread tab, inserted at the top.
        if (mType == 0) {
            listData.add(0, bean);
            adapter.notifyDataSetChanged();
        }
    }
}
