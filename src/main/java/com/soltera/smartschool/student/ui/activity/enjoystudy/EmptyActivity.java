/*
 * Lists free classrooms for a chosen date and floor, with pull-to-refresh and paged loading.
 * Startup requests the floor list first. Both the floor callbacks and the floor error path build
 * the date/floor picker in initPop, and initPop requests page 1 of the classroom list. The
 * animFlag field is set when a list request starts and read again when its response arrives. That
 * decides whether the progress dialog, the refresh header or the load-more footer is closed, and
 * whether rows are replaced or appended. Tapping a row opens EmptyDetailActivity with that row and
 * the selected date.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.empty.ClassRoomBean;
import com.soltera.smartschool.student.bean.empty.FloorBean;
import com.soltera.smartschool.student.bean.empty.FloorListBean;
import com.soltera.smartschool.student.bean.empty.TotalClassRoomBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.EmptyAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.scrollselect.CharacterPickerWindow;
import com.soltera.smartschool.student.view.scrollselect.OptionsWindowHelperTwo;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 空教室列表
 */
public class EmptyActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private View view_empty_line;
    private TextView tv_emtpy_date;
    private TextView tv_emtpy_week;
    private TextView tv_emtpy_floor;
    private TextView tv_emtpy_all;
    private TextView tv_emtpy_select;
    private BGARefreshLayout bga_refershlayout;
    private ListView lv_empty_list;
    /**
     * Shared with the adapter. showCorrectView clears and refills it in place, and a successful
     * load-more appends to it, so the adapter always sees the same list object.
     */
    private ArrayList<ClassRoomBean> listData = new ArrayList<>();
    private EmptyAdapter adapter;
    /**
     * Built by initPop only after the floor request has answered, and set to null at the start of
     * each rebuild.
     */
    public CharacterPickerWindow window;
    /**
     * Selectable days as millisecond timestamps; tempLocation1 indexes into it.
     */
    public List<Long> tempDates = new ArrayList<Long>();//选择的日期
    /**
     * Holds one entry per date in tempDates, each the same floor list from floorListBean, and is
     * read as tempFloors[tempLocation1][tempLocation2 - 1]. It stays empty when no floors were
     * loaded, and the retry panel checks for that.
     */
    public List<List<FloorBean>> tempFloors = new ArrayList<List<FloorBean>>();
    private int tempLocation1 = 0;
    /**
     * This is the picker's second-column index. 0 means all floors, and n >= 1 means floor n - 1
     * of tempFloors.
     */
    private int tempLocation2 = 0;
    /**
     * Text of the picker's second column, sent with each list request; null until the first
     * selection.
     */
    private String tempNumber;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    /**
     * Next page to request, set to currentPage + 1 after each successful page; totalPage comes
     * from the response's pageNum.
     */
    private int page = 1;
    private int totalPage = 1;
    private FloorListBean floorListBean;
    /**
     * 1 = full load, 2 = pull refresh, 3 = load more; written by initData and read by every list
     * callback.
     */
    private int animFlag = 1;
    private List<String> options1Items = new ArrayList<>();
    /**
     * Second-column labels of the picker, one list per date in options1Items.
     */
    private List<List<String>> options2Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_empty);
        // Views must be bound before initParams, which writes to them and starts the floor
        // request.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        view_empty_line = (View) findViewById(R.id.view_empty_line);
        tv_emtpy_date = (TextView) findViewById(R.id.tv_emtpy_date);
        tv_emtpy_week = (TextView) findViewById(R.id.tv_emtpy_week);
        tv_emtpy_floor = (TextView) findViewById(R.id.tv_emtpy_floor);
        tv_emtpy_all = (TextView) findViewById(R.id.tv_emtpy_all);
        tv_emtpy_select = (TextView) findViewById(R.id.tv_emtpy_select);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        lv_empty_list = (ListView) findViewById(R.id.lv_empty_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();

        tv_center_title.setText(UIUtils.getString(R.string.empty_class_title));
        tv_emtpy_date.setText(Utils.getWeek(System.currentTimeMillis()));
        tv_emtpy_week.setText("(" + UIUtils.getString(R.string.today) + ")");
        // Picker column one is read by index into tempDates, so these two lists are expected to
        // line up entry for entry.
        tempDates.addAll(Utils.getTimeList());
        options1Items.addAll(Utils.getTimeListStr());
        adapter = new EmptyAdapter(this, listData);
        lv_empty_list.setAdapter(adapter);
        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        // Only floors are requested here; the classroom list follows once a floor callback runs
        // initPop.
        requestFloor();

    }

    //    请求楼层信息
    private void requestFloor() {
        RequestUtils.newBuilder(this).requestFloor();
    }

    /**
     * 请求数据
     *
     * @param animFlag 1 加载页面, 2 下拉刷新, 3 加载更多
     */
    private void initData(int animFlag) {
        // The mode is stored before the request so the callbacks can route the response.
        this.animFlag = animFlag;
        if (this.animFlag == 1) {  //如果是加载页面则重置page；下拉刷新请求第一页，返回后才重置page
            this.page = 1;
        }
        // Example: mode 3 with page = 3 requests page 3. Mode 2 always requests page 1 but leaves
        // page untouched until the response arrives.
        int requestPage = this.animFlag == 2 ? 1 : page;
        Long time = tempDates.get(tempLocation1);
        // With no specific floor chosen, -1 is sent in place of a floor id.
        if (tempLocation2 <= 0) {
            RequestUtils.newBuilder(this).requestClassRoomPage(requestPage, -1, tempNumber);
        } else {
            // The minus one skips the "all" entry at position 0; tempLocation2 = 2 picks the floor
            // at index 1.
            FloorBean floorBean = tempFloors.get(tempLocation1).get(tempLocation2 - 1);
            RequestUtils.newBuilder(this).requestClassRoomPage(requestPage, floorBean.id, tempNumber);
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        tv_emtpy_select.setOnClickListener(this);
        lv_empty_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row and the selected date travel under the keys "bean" and "long", which
                // EmptyDetailActivity reads back.
                Long aLong = tempDates.get(tempLocation1);
                Intent intent = new Intent(EmptyActivity.this, EmptyDetailActivity.class);
                intent.putExtra("bean", listData.get(position));
                intent.putExtra("long", aLong);
                startActivity(intent);
            }
        });
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no floors loaded, a tap retries the floor request, which then reloads the
                // list. Otherwise it reloads page 1. The panel only accepts taps after a failed
                // full load.
                if (tempFloors == null || tempFloors.size() <= 0) {
                    requestFloor();
                } else {
                    initData(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_emtpy_select) {
            dealClickSelect();
        }
    }

    //    选择日期和楼层
    private void dealClickSelect() {
        // Relies on window having been built by initPop.
        window.setFocusable(true);
        window.showAsDropDown(view_stroke);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the picker so its popup does not outlive the activity.
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Before any result page = totalPage = 1, so no load starts. After a single-page result
        // page becomes 2 and totalPage stays 1, so no load starts and no toast shows. After page 2
        // of 2, page becomes 3 and the "no more" toast appears. Returning true means initData(3)
        // is in flight.
        if (page == totalPage && page == 1) {
            //隐藏
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        }
        initData(3);
        return true;
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The floor request always shows the dialog. List requests show it only for a full load,
        // because refresh and load-more have their own indicators.
        if (requestCode == FlagUtils.FLOOR_FLAG) {
            showProgressDialog(null);
        } else {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        if (requestCode == FlagUtils.FLOOR_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) response;
            if (baseBean.code == 200) {
                // Once parsed, initPop builds the picker with these floors and requests page 1
                // itself.
                floorListBean = JSON.parseObject(baseBean.data, FloorListBean.class);
                initPop();
            } else {
                // The picker is built from whatever floorListBean already holds, which is null on
                // first load, so it has no floor entries.
                initPop();
                initData(1);
            }
        } else if (requestCode == FlagUtils.CLASSROOM_PAGE_FLAG) {
            // A list response arrived, so tapping the no-data panel stops triggering a retry.
            rl_no_data.setEnabled(false);
            BaseBean baseBean = (BaseBean) response;
            if (this.animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + baseBean.data);
                if (baseBean.code == 200) {
                    showCorrectView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (this.animFlag == 2) {
                bga_refershlayout.endRefreshing();
                // Reset here, and then overwritten with currentPage + 1 by showCorrectView on
                // success.
                this.page = 1;
                if (baseBean.code == 200) {
                    showCorrectView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (this.animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    TotalClassRoomBean totalBean = JSON.parseObject(baseBean.data, TotalClassRoomBean.class);
                    // Example: currentPage 2 of pageNum 4 gives page 3 and totalPage 4, and the
                    // new rows are appended after the existing ones.
                    page = totalBean.currentPage + 1;
                    totalPage = totalBean.pageNum;
                    listData.addAll(totalBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load-more keeps the rows already shown and only toasts.
                    CustomToast.show(baseBean.desc, 1);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.FLOOR_FLAG) {
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        } else {
            // A failed full load gets the "please retry" text because it is shown in the tappable
            // panel. The other modes only toast.
            if (this.animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else if (this.animFlag == 2) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.FLOOR_FLAG) {
            showErrorView(requestCode, UIUtils.getString(R.string.net_error));
        } else {
            if (this.animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            } else if (this.animFlag == 2) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            }
        }
    }

    private void showErrorView(int requestCode, String desc) {
        // Even when the floor request fails, the picker is built without floors and page 1 is
        // loaded, so the screen still fills.
        if (requestCode == FlagUtils.FLOOR_FLAG) {
            CustomToast.show(desc, 0);
            removeProgressDialog();
            initPop();
            initData(1);
        } else {
            // A failed full load replaces the list with the message panel and enables
            // tap-to-retry. Refresh and load-more failures only stop their indicator and toast,
            // keeping the current rows.
            if (this.animFlag == 1) {
                rl_no_data.setEnabled(true);
                removeProgressDialog();
                noData(desc);
            } else if (this.animFlag == 2) {
                bga_refershlayout.endRefreshing();
                CustomToast.show(desc, 0);
            } else {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(desc, 0);
            }
        }
    }

    private void showNodataView(int requestCode, String desc) {

    }

    /**
     * Rebuilds the picker from floorListBean and ends by requesting page 1 with the current
     * selection.
     */
    private void initPop() {
        window = null;
        tempFloors.clear();
        if (floorListBean != null && floorListBean.list != null && floorListBean.list.size() > 0) {
            // Every date gets the same floor list, so when floors exist tempFloors has as many
            // entries as tempDates.
            for (int i = 0; i < tempDates.size(); i++) {
                tempFloors.add(floorListBean.list);
            }
        }
        options2Items.clear();
        if (floorListBean != null && floorListBean.list != null && floorListBean.list.size() > 0) {
            // Produces the per-date second-column labels; null is passed when there are no floors.
            options2Items.addAll(Utils.getFloorList(floorListBean.list, options1Items));
        } else {
            options2Items.addAll(Utils.getFloorList(null, options1Items));
        }
        window = OptionsWindowHelperTwo.builder(this, options1Items, options2Items, new OptionsWindowHelperTwo.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, String option2str) {
                // A typed value must pass Utils.isClassRoomNumber. If it fails, the picker stays
                // open and the old selection is kept. An empty value is accepted without that
                // check.
                if (!TextUtils.isEmpty(option2str)) {
                    if (Utils.isClassRoomNumber(option2str)) {
                        window.dismiss();
                        // Selection is stored before initData(1) because initData reads these
                        // fields.
                        tempLocation1 = options1;
                        tempLocation2 = options2;
                        tempNumber = option2str;
                        Long time = tempDates.get(options1);
                        // Today shows as weekday plus a green "today"; other days show the date
                        // plus a black weekday.
                        if (Utils.isToday(time)) {
                            tv_emtpy_date.setText(Utils.getWeek(time));
                            tv_emtpy_week.setText("(" + UIUtils.getString(R.string.today) + ")");
                            tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_green));
                        } else {
                            tv_emtpy_date.setText(Utils.getDate(time));
                            tv_emtpy_week.setText("(" + Utils.getWeek(time) + ")");
                            tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_black));
                        }
                        // Position 0 shows the generic floor label and the "all" tag; any other
                        // position shows that floor's building_name.
                        if (options2 <= 0) {
                            tv_emtpy_floor.setText(UIUtils.getString(R.string.empty_class_floor));
                            tv_emtpy_all.setText(UIUtils.getString(R.string.empty_class_all));
                            tv_emtpy_all.setVisibility(View.VISIBLE);
                        } else {
                            FloorBean floorBean = tempFloors.get(options1).get(options2 - 1);
                            tv_emtpy_floor.setText(floorBean.building_name);
                            tv_emtpy_all.setVisibility(View.GONE);
                        }
                        initData(1);
                    } else {
                        CustomToast.show(UIUtils.getString(R.string.empty_class_input_correct_number), 0);
                    }
                } else {
                    window.dismiss();
                    tempLocation1 = options1;
                    tempLocation2 = options2;
                    tempNumber = option2str;
                    Long time = tempDates.get(options1);
                    if (Utils.isToday(time)) {
                        tv_emtpy_date.setText(Utils.getWeek(time));
                        tv_emtpy_week.setText("(" + UIUtils.getString(R.string.today) + ")");
                        tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_green));
                    } else {
                        tv_emtpy_date.setText(Utils.getDate(time));
                        tv_emtpy_week.setText("(" + Utils.getWeek(time) + ")");
                        tv_emtpy_week.setTextColor(UIUtils.getColor(R.color.comm_black));
                    }
                    if (options2 <= 0) {
                        tv_emtpy_floor.setText(UIUtils.getString(R.string.empty_class_floor));
                        tv_emtpy_all.setText(UIUtils.getString(R.string.empty_class_all));
                        tv_emtpy_all.setVisibility(View.VISIBLE);
                    } else {
                        FloorBean floorBean = tempFloors.get(options1).get(options2 - 1);
                        tv_emtpy_floor.setText(floorBean.building_name);
                        tv_emtpy_all.setVisibility(View.GONE);
                    }
                    initData(1);
                }
            }

            @Override
            public void onOptionsSearch(String option2str) {

            }
        });
        initData(1);
    }

    /**
     * Rows are cleared before parsing, so an empty or null result leaves the list empty. In that
     * case the refresh layout is hidden and the no-data text is shown, and page and totalPage are
     * left unchanged. Example: currentPage 1 with pageNum 3 gives page 2 and totalPage 3.
     */
    private void showCorrectView(String baseJson) {
        rl_no_data.setEnabled(false);
        listData.clear();
        TotalClassRoomBean totalBean = JSON.parseObject(baseJson, TotalClassRoomBean.class);
        if (totalBean == null || totalBean.list == null || totalBean.list.size() <= 0) {
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.no_data));
        } else {
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            this.page = totalBean.currentPage + 1;
            this.totalPage = totalBean.pageNum;
            listData.addAll(totalBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list for the message panel without touching whether the panel accepts retry taps.
     */
    private void noData(String content) {
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(content);
    }

}
