/*
 * Shows a paged list of door-open records for the device whose "sn" arrives as an intent extra,
 * filtered by a date range. onResume, pull-down, pull-up, the retry area and the date picker all
 * go through initData, which stores a mode in animFlag (1 first load, 2 refresh, 3 load more) and
 * sends the request. The FinalNetCallBack methods read animFlag when the response arrives to pick
 * spinner, refresh or append handling. They either replace listData through initView or append to
 * it. The shared page and totalPage fields then decide whether another load-more may start.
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
import com.soltera.smartschool.student.bean.doorAccess.OpenListBean;
import com.soltera.smartschool.student.bean.doorAccess.OpenPageListBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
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

public class DoorAccessOpenListActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String TAG = DoorAccessOpenListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private ListView listMsgCenter;

    private BGARefreshLayout bgaRefershlayout;

    private DoorAccessOpenListAdapter doorAccessPassListAdapter;

    /**
     * page holds the next page to ask for. After a response it becomes currentPage + 1. totalPage
     * holds the page count from the last response.
     */
    private int page = 1, totalPage = 1; // 默认页码
    private int allpage;
    /**
     * Only one mode is kept. The callbacks read whatever value the latest initData call wrote, not
     * one per request.
     */
    private int animFlag = 1; // 动画展示的标记 默认是第一次加载

    private ArrayList<OpenListBean> listData = new ArrayList<>();
    private RelativeLayout rl_no_data_container, rl_no_data;
    private TextView tv_no_data;

    private CustomPopWindow popWindow;

    RelativeLayout relativeLayoutDate;
    TextView tvDate;

    /**
     * The day the picker opens on. It starts as now and changes on each selection.
     */
    long busiTimeMill = System.currentTimeMillis();
    private TimePickerView pvCustomTime;
    private String endTime = Utils.getYearAndDate(busiTimeMill);
    /**
     * The default range is the last seven days: 60 * 60 * 24 * 7 * 1000 = 604,800,000 ms, which
     * still fits in an int.
     */
    private String startTime = Utils.getYearAndDate(busiTimeMill - 60 * 60 * 24 * 7 * 1000);
    /**
     * Sent with every request. It stays empty until initParams reads the extra.
     */
    private String sn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_door_access_pass_list);
        // Binding must come before initViews, because initViews writes to tvDate, which only the
        // binding sets.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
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
        Bundle bundle = getIntent().getExtras();
        // Read once here and reused by every later request.
        sn = bundle.getString("sn");
        doorAccessPassListAdapter = new DoorAccessOpenListAdapter(this, listData);
        // The adapter holds this same listData instance. Changing the list and then calling
        // notifyDataSetChanged is how rows update.
        listMsgCenter.setAdapter(doorAccessPassListAdapter);

        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        // Routes pull-down to onBGARefreshLayoutBeginRefreshing and pull-up to
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefershlayout.setDelegate(this);

        tv_center_title.setText("开门记录");
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The picker is rebuilt on each tap, so it opens on busiTimeMill, the last chosen day.
        relativeLayoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });

        // A tap repeats a first load. The response handlers decide whether this area is enabled.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(1);
            }
        });
    }


    /**
     * Runs on every return to the foreground. Each time, it reloads page 1 with the spinner and
     * replaces the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 加载第一页
        initData(1);
    }


    /**
     * 时间选择器
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(busiTimeMill);

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. The range ends a year after now; the
        // picker cannot leave it.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The picker may go forward up to a year past the moment it is built.
        endDate.add(Calendar.YEAR, 1);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View view) {
                // One chosen day sets both startTime and endTime, so the seven-day default narrows
                // to that single day. The list then reloads from page 1.
                String s = Utils.getYearAndDate(date.getTime());
                busiTimeMill = date.getTime();
                tvDate.setText(s);

                startTime = s;
                endTime = s;

                initData(1);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to onTimeSelect above,
                                // and then the dialog closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without changing the range or
                                // reloading.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xFF138CE3)
                .build();
    }


    /**
     * 请求网络请求  展示加载进度动画
     */
    private void initData(int animflag) {
        // Stored before the request goes out, because finalPreExecute and the result callbacks
        // branch on this field.
        this.animFlag = animflag;
        // A first load and a refresh request page 1. A load-more keeps the page set by the
        // last response. The page field changes only when a response arrives.
        int requestPage = page;
        if (animflag == 1 || animflag == 2) {
            requestPage = 1;
        }
        // Results come back to this activity's FinalNetCallBack methods, which act only on
        // DOOR_OPEN_LIST_FLAG.
        RequestUtils.newBuilder(this).
                requestOpenDoor(requestPage, sn, startTime, endTime);
    }

    @Override
    public void clickcall(int code, Object obj) {

    }

    @Override
    public void finalPreExecute(Request request, int tag) {
        if (tag != FlagUtils.DOOR_OPEN_LIST_FLAG) {
            return;
        }
        // Only a first load shows the progress dialog. Refresh and load-more use the layout's own
        // indicators.
        if (animFlag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int tag) {
        BaseBean beans = (BaseBean) obj;
        String data = beans.data;

        if (tag != FlagUtils.DOOR_OPEN_LIST_FLAG) {
            return;
        }
        // Any handled response disables the tap-to-retry area. A failed first load in
        // showErrorView or a non-200 code on a first load or refresh enables it again.
        rl_no_data.setEnabled(false);
        // Modes 1 and 2 rebuild the list from page 1 through initView. Mode 3 appends the next
        // page to the rows already shown.
        if (animFlag == 1) {
            removeProgressDialog();
            LogUtil.d("main", "::" + data);

            if (beans.code == 200) {
                initView(data);
            } else {
                rl_no_data.setEnabled(true);
                noData(beans.desc);
            }
        } else if (animFlag == 2) {// 下拉刷新
            bgaRefershlayout.endRefreshing();
            if (beans.code == 200) {
                initView(data);
            } else {
                rl_no_data.setEnabled(true);
                noData(beans.desc);
            }
        } else if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
            if (beans.code == 200) {
                // Example: currentPage 2 with pageNum 3 makes page 3 and totalPage 3, so one more
                // load-more can start. After page 3, page becomes 4 and loading stops.
                OpenPageListBean openPageListBean = JSON.parseObject(data, OpenPageListBean.class);
                page = openPageListBean.currentPage + 1;//  去下一页数据
                totalPage = openPageListBean.pageNum;// 数据总页码
                listData.addAll(openPageListBean.list);
                doorAccessPassListAdapter.notifyDataSetChanged();
            } else {
                // A failed load-more keeps the rows already shown and only shows a toast.
                CustomToast.show(beans.desc, 1);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initView(String json) {
        // The list is cleared before parsing, so a response with no records leaves listData empty.
        listData.clear();
        OpenPageListBean openPageListBean = JSON.parseObject(json, OpenPageListBean.class);
        // With no records, page restarts at 1, totalPage keeps its old value and the no-data view
        // is shown.
        if (openPageListBean != null && openPageListBean.list != null && openPageListBean.list.size() > 0) {
            listMsgCenter.setVisibility(View.VISIBLE);
            rl_no_data_container.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);

            // Example: currentPage 1 with pageNum 5 gives page 2 and totalPage 5.
            page = openPageListBean.currentPage + 1;//  去下一页数据
            totalPage = openPageListBean.pageNum;// 数据总页码
            listData.addAll(openPageListBean.list);
            doorAccessPassListAdapter.notifyDataSetChanged();
        } else {
            page = 1;
            noData(UIUtils.getString(R.string.no_data));
        }
    }

    private void showErrorView(int tag, String msg) {
        // A failed first load puts the message in the no-data area and enables tap-to-retry. A
        // failed refresh or load-more ends its indicator and keeps the current list.
        if (animFlag == 1) {
            rl_no_data.setEnabled(true);
            removeProgressDialog();
            noData(msg);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(msg, 1);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(msg, 1);
        }
    }

    /**
     * Hides the list and shows the empty area with the given text. The same area is used for empty
     * results, error codes and failed first loads.
     */
    private void noData(String message) {
        listMsgCenter.setVisibility(View.GONE);
        rl_no_data_container.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(message);
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode != FlagUtils.DOOR_OPEN_LIST_FLAG) {
            return;
        }
        // Only the first-load failure uses the retry wording, since only that case enables the
        // retry area.
        if (animFlag == 1) {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        }
    }

    @Override
    public void finalOnNetworkException(int tag) {
        if (tag != FlagUtils.DOOR_OPEN_LIST_FLAG) {
            return;
        }
        // Network failures are handled the same way as finalOnException.
        if (animFlag == 1) {
            showErrorView(tag, UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            showErrorView(tag, UIUtils.getString(R.string.net_error));
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh asks for page 1, and initView then replaces the whole list.
        initData(2);
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true means a request is out, and the endLoadingMore call in the response or
        // error handlers will close the indicator; false means no load starts. Example: after the
        // last of 3 pages, page is 4, which is more than 3, so it returns false and shows "no
        // more". With a single page, page is 2, which is more than 1 but not more than 2, so it
        // returns false without a toast.
        if (page == totalPage && page == 1) {
            return false;
        } else {
            if (page > totalPage) {
                if (page > 2) {
                    CustomToast.show(getString(R.string.no_more), 0);
                }
                return false;
            } else {
                initData(3);
                return true;
            }
        }
    }
}
