/*
 * Shows the signed-in campus user's door pass records in a paged list, fetched for a date range
 * that starts as the past seven days and becomes a single day once a date is picked. initData
 * sends each request and stores in animFlag whether it is a full load (1), a pull-to-refresh (2)
 * or a load-more (3). The network callbacks read that flag to choose between the progress dialog,
 * the refresh header or the load-more footer, and to replace or extend listData. listData is
 * shared by reference with DoorAccessPassListAdapter, so each change is followed by
 * notifyDataSetChanged. page and totalPage come from each response and decide whether another
 * load-more may run.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.doorAccess.PassListBean;
import com.soltera.smartschool.student.bean.doorAccess.PassPageListBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class DoorAccessPassListActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "DoorAccessPassListActivity";

    /**
     * These four fields are filled by DoorAccessPassListActivity_ViewBinding when ButterKnife.bind
     * runs; the other views are looked up in initViews.
     */
    TextView tv_center_layout_title;
    RelativeLayout tv_left_title_layout;
    RelativeLayout relativeLayoutDate;
    TextView tvDate;
    private ListView listMsgCenter;
    private DoorAccessPassListAdapter doorAccessPassListAdapter;

    private TimePickerView pvCustomTime;
    private CustomPopWindow popWindow;
    private TextView tv_no_data;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private RelativeLayout rl_no_data_container;
    private RelativeLayout rl_no_data;
    /**
     * Next page to request: a full load resets it to 1, and each non-empty page sets it to the
     * response's currentPage + 1, so it stays one ahead of the last page shown.
     */
    private int page = 1;
    /**
     * Upper bound for page, taken from the response's pageNum; load-more stops once page passes
     * it.
     */
    private int totalPage = 1;
    /**
     * Kind of the request in flight: 1 is a full load with a progress dialog, 2 is
     * pull-to-refresh, 3 is load-more. Only one value is kept, so every callback is handled as the
     * kind of the latest initData call.
     */
    private int animFlag = 1;
    /**
     * Same list object the adapter reads; any change to it must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<PassListBean> listData = new ArrayList<>();
    private int allpage;
    /**
     * Date the picker opens on: the time the activity was created, until a date is picked.
     */
    long busiTimeMill = System.currentTimeMillis();
    /**
     * Both bounds are formatted by Utils.getYearAndDate and passed unchanged to requestPassDoor.
     */
    private String endTime = Utils.getYearAndDate(busiTimeMill);
    // 一周前
    private String startTime = Utils.getYearAndDate(busiTimeMill - 7 * 24 * 60 * 60 * 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_access_pass_list);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        // The order matters: bind must fill tvDate and the title views before initViews and
        // initParams write to them, and the adapter must exist before onResume starts a load.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Placeholder only; until a date is picked, loads still use the default seven-day range.
        tvDate.setText("请选择时间");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listMsgCenter = (ListView) findViewById(R.id.list_msg_center);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        doorAccessPassListAdapter = new DoorAccessPassListAdapter(this, listData);
        listMsgCenter.setAdapter(doorAccessPassListAdapter);
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // Sends pull-to-refresh and load-more gestures to the two BGA callbacks at the end of this
        // class.
        bgaRefershlayout.setDelegate(this);
        tv_center_layout_title.setText("通行记录");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_left_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, so it opens on the latest busiTimeMill.
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries a full load from page 1; the panel only reacts while it is enabled.
                initData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the current date range every time the screen comes to the
        // foreground, including right after onCreate.
        initData(1);
    }

    /**
     * 设置自定义时间
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(busiTimeMill);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. The selectable range ends a year after
        // now.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a day sets both startTime and endTime to it, so the list then covers
                // only that day; picking day D sends D as both bounds.
                String format = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                tvDate.setText(format);
                DoorAccessPassListActivity.this.startTime = format;
                DoorAccessPassListActivity.this.endTime = format;
                // A full load, so the list is replaced and paging restarts at page 1.
                initData(1);

            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel values to onTimeSelect above, which
                        // then reloads; cancel only closes the picker.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel(
                getString(R.string.pickerview_year),
                getString(R.string.pickerview_month),
                getString(R.string.pickerview_day),
                getString(R.string.pickerview_hours),
                getString(R.string.pickerview_minutes),
                getString(R.string.pickerview_seconds)).isCenterLabel(false).setDividerColor(0xff138ce3).build();
    }

    /**
     * Type 1 resets page and requests page 1. Type 2 also requests page 1 but leaves page alone
     * until the refresh answer arrives. Type 3 requests the current page, which is already one
     * past the last page loaded. The user id is read from SsoUserInfoContext on each call.
     */
    private void initData(int type) {
        this.animFlag = type;
        if (type == 1) {
            page = 1;
        }
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        RequestUtils.newBuilder(this).requestPassDoor(type == 2 ? 1 : page, "3,4", startTime, endTime, ssoUserBean.campusUserId);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only a full load shows the modal progress dialog; refresh and load-more use the layout's
        // own indicators.
        if (FlagUtils.DOOR_PASS_LIST_FLAG == requestCode)
            if (animFlag == 1)
                showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        // The cast and the data read happen before requestCode is checked, so every response
        // routed here must be a BaseBean.
        BaseBean oprTypeBean = (BaseBean) response;
        String data = oprTypeBean.data;
        if (FlagUtils.DOOR_PASS_LIST_FLAG == requestCode) {
            // Any answer to 248 disables tapping the empty panel. A failed initial load in
            // showErrorView or a non-200 code on a load or refresh enables it again.
            rl_no_data.setEnabled(false);
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (oprTypeBean.code == 200)
                    initView(data);
                else {
                    rl_no_data.setEnabled(true);
                    noData(oprTypeBean.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                // A refresh answer replaces the whole list; page goes back to 1 here, and initView
                // moves it on again if the page has records.
                page = 1;
                if (oprTypeBean.code == 200)
                    initView(data);
                else {
                    rl_no_data.setEnabled(true);
                    noData(oprTypeBean.desc);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                // Load-more appends instead of replacing: with currentPage 2 and pageNum 3, the
                // list grows and page becomes 3, which allows one more load.
                if (oprTypeBean.code == 200) {
                    PassPageListBean pageListBean = JSON.parseObject(data, PassPageListBean.class);
                    page = pageListBean.currentPage + 1;
                    totalPage = pageListBean.pageNum;
                    listData.addAll(pageListBean.list);
                    doorAccessPassListAdapter.notifyDataSetChanged();
                } else
                    CustomToast.show(oprTypeBean.desc, 1);
            }
        }
    }

    /**
     * Required by OnclickCallBack; it does nothing here.
     */
    @Override
    public void clickcall(int position, Object object) {

    }

    /**
     * 初始化列表
     *
     * @param data
     */
    private void initView(String data) {
        // The list is cleared first, so an empty or unparsable answer leaves no old rows; noData
        // then hides the list.
        listData.clear();
        PassPageListBean pageListBean = JSON.parseObject(data, PassPageListBean.class);
        if (pageListBean != null && pageListBean.list != null && pageListBean.list != null && pageListBean.list.size() > 0) {
            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            // With currentPage 1 and pageNum 3, page becomes 2 and totalPage becomes 3, so the
            // next load-more fetches page 2.
            page = pageListBean.currentPage + 1;
            totalPage = pageListBean.pageNum;
            listData.addAll(pageListBean.list);
            doorAccessPassListAdapter.notifyDataSetChanged();
        } else
            noData(UIUtils.getString(R.string.no_data));
    }

    /**
     * Handles network and exception failures. A full load falls back to the tappable error panel.
     * A refresh or load-more keeps the current list, stops its own indicator and shows a toast.
     * requestCode is not used.
     */
    private void showErrorView(int requestCode, String error) {
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(error);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(error, 1);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(error, 1);
        }
    }

    /**
     * Hides the list and shows msg in the no-data panel; whether the panel is enabled is left to
     * the caller.
     */
    private void noData(String msg) {
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(msg);
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A full load gets the longer retry message because its error panel can be tapped to
        // retry; the other kinds only get a toast.
        if (FlagUtils.DOOR_PASS_LIST_FLAG == requestCode)
            if (animFlag == 1)
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            else
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Connection failures get the same handling as finalOnException.
        if (FlagUtils.DOOR_PASS_LIST_FLAG == requestCode)
            if (animFlag == 1)
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            else
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh requests page 1 again.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loads only while page is within totalPage, and not in the starting state where both are
        // 1. With a first page of currentPage 1 and pageNum 1, page 2 > 1 stops it silently. With
        // pageNum 3, pages 2 and 3 load, then page 4 > 3 stops it with the no_more toast, since
        // page > 2.
        if (!(page == totalPage && page == 1) && page <= totalPage) {
            initData(3);
            // True tells the layout that a load-more is running, which finalOnSucess or
            // showErrorView ends with endLoadingMore; false starts nothing.
            return true;
        } else {
            if (page > 2)
                CustomToast.show(getString(R.string.no_more), 0);
            return false;
        }
    }

}
