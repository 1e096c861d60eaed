package com.soltera.smartschool.student.ui.activity.enjoylife.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.bean.notice.read.NoticeReadBean;
import com.soltera.smartschool.student.bean.notice.read.NoticeReadListBean;
import com.soltera.smartschool.student.bean.notice.read.ReadCountBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.NoticeReadListAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * Shows who has read a notice, with All / Read / Unread tabs, pull-to-refresh and load-more
 * paging. Every request reports to the same callbacks, so animFlag records which kind of load is
 * in flight. A newer request overwrites it.
 */
public class NoticeReadListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, RadioGroup.OnCheckedChangeListener, FinalNetCallBack {

    private BGARefreshLayout bgaRefershlayout;
    private ListView lvNoticeReadList;
    private ArrayList<NoticeReadBean> listData = new ArrayList<>();
    private int page = 1;
    private int totalPage = 1;
    private NoticeReadListAdapter adapter;
    //加载动画标志
    private int animFlag = 1;
    /**
     * loading: a list request has not returned yet; reloadPending: the tab changed meanwhile, so
     * that result is dropped and the current tab is requested again.
     */
    private boolean loading, reloadPending;
    private TextView tv_no_data;
    private ImageView iv_no_data_tip;
    private RelativeLayout rl_no_data;
    private RadioGroup radioGroupNoticeRead;
    private RadioButton rbNoticeReadOne;
    private RadioButton rbNoticeReadTwo;
    private RadioButton rbNoticeReadThree;
    /**
     * Read filter sent with each page request: null for all, "true" for read, "false" for unread.
     */
    private String readed;
    private int mType;
    private NoticeTwoBean mNoticeTwoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_read_status);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        radioGroupNoticeRead = (RadioGroup) findViewById(R.id.radioGroup_notice_read);
        rbNoticeReadOne = (RadioButton) findViewById(R.id.rb_notice_read_one);
        rbNoticeReadTwo = (RadioButton) findViewById(R.id.rb_notice_read_two);
        rbNoticeReadThree = (RadioButton) findViewById(R.id.rb_notice_read_three);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lvNoticeReadList = (ListView) findViewById(R.id.lv_notice_read_list);
        //暂无数据
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Defaults to -1 when the extra is absent. Only type 0 hides the tabs and turns off the
        // adapter's status display.
        mType = getIntent().getIntExtra("type", -1);
        // Every request reads mNoticeTwoBean.id, so the caller must pass this extra.
        mNoticeTwoBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.notice_read_title));
        // Shows zero counts on all tabs until the first response arrives.
        showSelectTitle(null);
        adapter = new NoticeReadListAdapter(NoticeReadListActivity.this, listData);
        lvNoticeReadList.setAdapter(adapter);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefershlayout.setDelegate(this);
        if (mType == 0) {
            radioGroupNoticeRead.setVisibility(View.GONE);
            adapter.setStatus(false);
        }
        initData(1);
    }

    /**
     * A null readCount shows 0 on all three tabs.
     */
    private void showSelectTitle(ReadCountBean readCount) {
        setTitle(rbNoticeReadOne, readCount == null ? 0 : readCount.all);
        setTitle(rbNoticeReadTwo, readCount == null ? 0 : readCount.readed);
        setTitle(rbNoticeReadThree, readCount != null ? readCount.notReaded : 0);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        radioGroupNoticeRead.setOnCheckedChangeListener(this);
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }

    /**
     * Only the three tab buttons may be passed here. Any other id leaves title null, and
     * String.format then throws. The resource strings take the count as a string argument.
     */
    public void setTitle(RadioButton key, int values) {
        String title = null;
        switch (key.getId()) {
            case R.id.rb_notice_read_one:
                title = getResources().getString(R.string.notice_read_all);
                break;
            case R.id.rb_notice_read_two:
                title = getResources().getString(R.string.notice_read_had_readed);
                break;
            case R.id.rb_notice_read_three:
                title = getResources().getString(R.string.notice_read_no_read);
                break;
        }
        String format = String.format(title, String.valueOf(values));
        key.setText(format);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changing tabs swaps the filter and reloads from page 1 with the full-screen progress
        // dialog.
        switch (checkedId) {
            case R.id.rb_notice_read_one:
                readed = null;
                reloadTab();
                break;
            case R.id.rb_notice_read_two:
                readed = "true";
                reloadTab();
                break;
            case R.id.rb_notice_read_three:
                readed = "false";
                reloadTab();
                break;
            default:
                break;
        }
    }

    /**
     * Flag 1 is the first load, a tab switch or a retry tap, and shows the dialog. Flag 2 is
     * pull-to-refresh. Both request page 1; flag 2 resets page only when its response arrives.
     * Flag 3 is load-more and requests the current value of page, which after a success already
     * points at the next page.
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        if (animFlag == 1) {
            //第一次加载页面
            page = 1;
        }
        //发起网络异步加载
        loading = true;
        RequestUtils.newBuilder(this).requestMessageReadPage(animFlag == 2 ? 1 : page, mNoticeTwoBean.id, readed);
    }

    private void reloadTab() {
        if (loading) {
            reloadPending = true;
        } else {
            initData(1);
        }
    }

    /**
     * Called when the list request returns. If the tab changed meanwhile, ends that request's
     * indicator, requests the current tab again and returns true.
     */
    private boolean discardStale() {
        loading = false;
        if (!reloadPending) {
            return false;
        }
        reloadPending = false;
        if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
        initData(1);
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both still at 1 means no page has been received yet, so there is nothing more to load.
        if (page == totalPage && page == 1) {
            return false;
        }
        // After the last page, page is one past totalPage. For example, currentPage 3 of pageNum 3
        // gives page 4. The toast appears only when at least two pages were fetched, so a
        // single-page list stops silently.
        if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        } else {
            // Returning true keeps the load-more indicator running until endLoadingMore in the
            // callback.
            initData(3);
        }
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int taskId) {
        // Refresh and load-more show their own indicators, so only the first kind of load uses the
        // dialog.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int taskId) {
        BaseBean baseBean = (BaseBean) obj;
        String data = baseBean.data;
        // Only task 190 is handled here.
        if (taskId == FlagUtils.MESSAGE_MSGRELATION_READPAGE_FLAG) {
            if (discardStale()) {
                return;
            }
            // Disables tap-to-retry on the no-data panel. noData re-enables it whenever the panel
            // is shown for a non-200 code or a flag 1 failure.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                page = 1;
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    NoticeReadListBean readListBean = JSON.parseObject(data, NoticeReadListBean.class);
                    // The next load-more asks for the following page. For example, currentPage 2
                    // gives page 3.
                    page = readListBean.currentPage + 1;
                    totalPage = readListBean.pageNum;
                    listData.addAll(readListBean.list);
                    adapter.notifyDataSetChanged();
                    // Tab counts are refreshed with every page, not only the first.
                    showSelectTitle(readListBean.readedCount);
                } else {
                    CustomToast.show(baseBean.desc, 1);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (discardStale()) {
            return;
        }
        // Only the initial load asks the user to retry, because only then is the no-data panel
        // shown and made clickable.
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int taskId) {
        if (discardStale()) {
            return;
        }
        if (animFlag == 1) {
            showErrorView(taskId, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(taskId, UIUtils.getString(R.string.net_error));
        }
    }

    /**
     * Flag 1 replaces the list with the no-data panel and enables tap-to-retry. Flags 2 and 3 stop
     * their indicator, keep the current list and only toast.
     */
    private void showErrorView(int taskId, String message) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(message);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(message, 1);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(message, 1);
        }
    }

    /**
     * Clears the list before parsing, so an empty or null list shows the no-data panel. In that
     * case page and totalPage keep their earlier values. Counts are updated either way, and a null
     * bean gives zeros.
     */
    private void initView(String data) {
        listData.clear();
        NoticeReadListBean readListBean = JSON.parseObject(data, NoticeReadListBean.class);
        if (readListBean != null && readListBean.list != null && readListBean.list.size() > 0) {
            bgaRefershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = readListBean.currentPage + 1;
            totalPage = readListBean.pageNum;
            listData.addAll(readListBean.list);
            adapter.notifyDataSetChanged();
        } else {
            bgaRefershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.exam_arrange_no_data));
        }
        showSelectTitle(readListBean != null ? readListBean.readedCount : null);
    }

    /**
     * Also enables tap-to-retry, since the refresh layout is hidden.
     */
    private void noData(String hint) {
        rl_no_data.setEnabled(true);
        bgaRefershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(hint);
    }
}
