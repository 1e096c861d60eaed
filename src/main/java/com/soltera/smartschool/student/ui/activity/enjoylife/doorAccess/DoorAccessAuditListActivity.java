/*
 * Shows a paged, pull-to-refresh list of the current user's door-open applications and lets the
 * user filter it by status. onCreate binds the views, wires the status popup and the list, then
 * asks for page one. Choosing a filter, pulling down or returning from the detail screen all
 * reload from page one, while load-more asks for the next page. requestLeaveRecord turns
 * signStatus and remainingStatus into a query string for RequestUtils, and the reply comes back
 * through the FinalNetCallBack methods tagged FlagUtils.UNIONAPPY_PAGE. loadMoreFlag links a
 * request to its callback: it decides whether rows are appended or replaced and which spinner to
 * stop.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyListBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class DoorAccessAuditListActivity extends BaseActivity implements FinalNetCallBack, View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Log tag, used when a child screen returns.
     */
    public static final String TAG = "TeacherLeaveList";
    ImageView tvAdd;
    RelativeLayout relative_layout_status;
    LinearLayout layoutData;
    LinearLayout layoutNoData;
    RecyclerView recyclerView;
    BGARefreshLayout bgaRefershlayout;
    TextView tvStatus;
    TextView tv_center_door_access_title;


    // 是否加载更多
    boolean loadMoreFlag = false;
    /**
     * -2 means no status filter, since requestLeaveRecord adds &status= only when the value
     * differs from -2; -1 here is a real value sent by one popup choice.
     */
    int signStatus = -2;
    /**
     * -1 means no remainingStatus parameter; only the sixth popup choice sets it, to 3.
     */
    int remainingStatus = -1;
    /**
     * Kept so the popup's item listener can dismiss the window it belongs to; replaced each time
     * the popup opens.
     */
    private CustomPopWindow popWindow;
    /**
     * Holds the paging state (currentPage, pageNum) merged from each non-empty reply; failure
     * handlers check its list to decide whether to show the empty view.
     */
    private UnionApplyListBean leaveList;
    private LeaveListAdapter leaveListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_door_access_audit_list);
        // Binding must come first because initParams and initViews use the bound fields.
        ButterKnife.bind(this);

        initParams();
        initViews();
        initListeners();

        // Page one with loadMoreFlag false, so the reply replaces the rows and stops the refresh
        // spinner.
        requestLeaveRecord(true);
    }


    @Override
    protected void initParams() {
        super.initParams();
        relative_layout_status.setOnClickListener(this);


        // Created before any reply arrives, because the callbacks read and update it.
        leaveList = new UnionApplyListBean();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_door_access_title.setText("授权记录");
        setupRecycler();
        // Makes this activity the delegate, so pull-down and load-more gestures reach the two
        // BGARefreshLayout methods at the end.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        // Only the status row does anything here; the leave_add case leaves its click without
        // effect.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.leave_add:
                break;
            case R.id.relative_layout_status:
                selectStatus();
                break;
        }
    }

    /**
     * Inflates a fresh popup on each call and gives all six items one listener. Picking an item
     * dismisses the popup, sets both filter fields, shows the label and reloads page one. For
     * example, the sixth item sets signStatus -2 and remainingStatus 3, so the query gets
     * &remainingStatus=3 and no &status=.
     */
    private void selectStatus() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_door_access_check_status, null);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                String selectText = "";
                switch (v.getId()) {
                    case R.id.popup_quantization_status1:
                        signStatus = -2;
                        remainingStatus = -1;
                        selectText = "全部";
                        break;
                    case R.id.popup_quantization_status2:
                        signStatus = 0;
                        remainingStatus = -1;
                        selectText = "未审核";
                        break;
                    case R.id.popup_quantization_status3:
                        signStatus = 3;
                        remainingStatus = -1;
                        selectText = "已通过";
                        break;
                    case R.id.popup_quantization_status4:
                        signStatus = 4;
                        remainingStatus = -1;
                        selectText = "未通过";
                        break;
                    case R.id.popup_quantization_status5:
                        signStatus = -1;
                        remainingStatus = -1;
                        selectText = "已撤销";
                        break;
                    case R.id.popup_quantization_status6:
                        signStatus = -2;
                        remainingStatus = 3;
                        selectText = "已过期";
                        break;
                }

                tvStatus.setText(selectText);
                requestLeaveRecord(true);
            }
        };
        contentView.findViewById(R.id.popup_quantization_status1).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.popup_quantization_status2).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.popup_quantization_status3).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.popup_quantization_status4).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.popup_quantization_status5).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.popup_quantization_status6).setOnClickListener(onClickListener);


        // Dims the background and anchors the popup below the status label; the built window is
        // stored so the listener can dismiss it.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView).enableBackgroundDark(true).create()
                .showAsDropDown(tvStatus);
    }

    /**
     * Lets the window paint the status bar in statusColor by clearing the translucent flag and
     * turning on system bar background drawing. setStatusBarColor needs API 21 or later.
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();

        //取消半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        // Clears all system UI visibility flags, such as fullscreen or light status bar.
        window.getDecorView().setSystemUiVisibility(0);

        // ID_ANDROID_CONTENT is the content frame, so child 0 is the layout set by setContentView;
        // it is null if none has been set.
        ViewGroup decorView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = decorView.getChildAt(0);
        if (mChildView != null) {
            // Stops the content root from taking system window insets as padding, then asks for
            // insets to be applied again.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Clicks go to onClick under the leave_add id.
        tvAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "子ACTIVITY已经返回了");
        // Reloads page one for every return, whatever the request or result code, so changes made
        // in the detail screen show up.
        requestLeaveRecord(true);
    }


    /**
     * flag true means there is data: the list is shown and the empty layout hidden; false does the
     * reverse.
     */
    private void noData(boolean flag) {
        if (flag) {
            layoutNoData.setVisibility(View.GONE);
            layoutData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
        }

    }

    private void setupRecycler() {
        // Starts with no data; rows arrive through setNewData or addData in finalOnSucess.
        leaveListAdapter = new LeaveListAdapter(0, 0, null);

        // One span, and every item takes one span, so the grid acts as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(leaveListAdapter);
        leaveListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });

        leaveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveSectionEntity leaveSectionEntity = leaveListAdapter.getItem(position);
                // Each row wraps one bean in its t field; the bean is sent to the detail screen as
                // JSON under "leaveInfo". When that screen returns, onActivityResult reloads the
                // list.
                UnionApplyListBean.UnionApplyBean leaveBean = leaveSectionEntity.t;
                Intent intent = new Intent(DoorAccessAuditListActivity.this, DoorAccessAuditDetail.class);
                intent.putExtra("leaveInfo", JSON.toJSONString(leaveBean));
                startActivityForResult(intent, 1);
            }
        });
    }


    /**
     * Wraps each bean in order; an empty page gives an empty list.
     */
    private List<LeaveSectionEntity> factoryLeaveList(UnionApplyListBean unionApplyListBean) {
        List<LeaveSectionEntity> list = new ArrayList<>();
        for (UnionApplyListBean.UnionApplyBean bean : unionApplyListBean.list) {
            list.add(new LeaveSectionEntity(bean));
        }
        return list;
    }

    /**
     * Builds the query. For example, with filter 0 and refresh true it sends
     * applyTypeCode=DoorOpenApply&applyUserId=<userId>&status=0&num=10&page=1.
     */
    private void requestLeaveRecord(boolean refresh) {
        UserInfoBean userInfoBean = UserInfoContext.getUserBean();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("applyTypeCode=DoorOpenApply");  //指定申请单类型 开门
        stringBuilder.append("&applyUserId=" + userInfoBean.userId);  //指定申请人
        if (signStatus != -2) {
            stringBuilder.append("&status=" + signStatus);  //指定状态
        }
        if (remainingStatus != -1) {
            stringBuilder.append("&remainingStatus=" + remainingStatus);  //指定状态
        }

        // Refresh always asks for page one. Load-more asks for currentPage+1 and sends nothing
        // once that is past pageNum. For example, currentPage 2 with pageNum 3 asks for page 3;
        // currentPage 3 returns early.
        int page = 1;
        if (!refresh) {
            if (leaveList.currentPage > 0) {
                page += leaveList.currentPage;
            }
            if (page > leaveList.pageNum) {
                return;
            }
        }
        // Page size is fixed at 10.
        stringBuilder.append("&num=10&page=" + page);  //分页
        // This activity is passed as the callback, so the reply arrives in the final* methods
        // below.
        RequestUtils.newBuilder(this).requestUnionapplyPage(stringBuilder.toString());
    }


    @Override
    public void finalPreExecute(Request request, int flag) {

    }

    @Override
    public void finalOnSucess(Object data, int flag) {
        // Cast before the flag check, so every reply given to this callback must be a BaseBean.
        BaseBean baseBean = (BaseBean) data;
        if (flag == FlagUtils.UNIONAPPY_PAGE) {
            UnionApplyListBean unionApplyListBean = null;
            if (baseBean.code == 200) {
                // Only a 200 reply is parsed; its data string holds the page JSON.
                unionApplyListBean = JSON.parseObject(baseBean.data, UnionApplyListBean.class);
                if (unionApplyListBean != null && unionApplyListBean.list.size() > 0) {
                    // Paging state moves forward only on a non-empty page. Load-more appends the
                    // rows and a refresh replaces them.
                    leaveList.update(unionApplyListBean);
                    if (loadMoreFlag) {
                        leaveListAdapter.addData(factoryLeaveList(unionApplyListBean));
                    } else {
                        leaveListAdapter.setNewData(factoryLeaveList(unionApplyListBean));
                    }
                }
            }

            // A non-200 reply, unparsable data or an empty page all clear the adapter and show the
            // empty view.
            if (unionApplyListBean == null || unionApplyListBean.list.size() <= 0) {
                leaveListAdapter.setNewData(null);
                noData(false);
            } else {
                noData(true);
            }

            // Stops the spinner that matches the request, then resets the flag so the next reply
            // counts as a refresh unless load-more sets it again.
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.UNIONAPPY_PAGE) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
            // The empty view appears only if nothing has loaded yet, so rows already shown stay
            // visible after a failure.
            if (leaveList.list.size() <= 0) {
                noData(false);
            }
        }
        // The toast is shown for every request code, not only the list request.
        CustomToast.show("网络异常，请稍候再试", 1);
    }

    @Override
    public void finalOnNetworkException(int flag) {
        // Same handling as finalOnException, for failures at the network level.
        if (flag == FlagUtils.UNIONAPPY_PAGE) {
            if (loadMoreFlag) {
                bgaRefershlayout.endLoadingMore();
            } else {
                bgaRefershlayout.endRefreshing();
            }
            loadMoreFlag = false;
            if (leaveList.list.size() <= 0) {
                noData(false);
            }
        }
        CustomToast.show("网络异常，请稍候再试", 1);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clears the flag so the reply replaces the list rather than appending to it.
        loadMoreFlag = false;
        requestLeaveRecord(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the layout a load is in progress; false once currentPage reaches
        // pageNum, so it stops offering more. For example, currentPage 1 with pageNum 3 loads page
        // 2.
        if (leaveList.currentPage < leaveList.pageNum) {
            loadMoreFlag = true;
            requestLeaveRecord(false);
            return true;
        }
        return false;
    }
}
