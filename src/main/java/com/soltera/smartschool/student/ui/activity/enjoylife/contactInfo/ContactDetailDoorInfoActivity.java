/*
 * Shows a student's door-access records as a paged list, either entries or exits depending on the
 * "extraType" intent extra, with a day filter, pull-to-refresh and load-more. initParams reads the
 * intent extras and fires the first request. requestStaticDetailInfo records the load mode in
 * animFlag, and the FinalNetCallBack callbacks use that mode to either replace the list through
 * initView or append a page. The shared fields page, totalPage and listData come from each
 * response and decide whether load-more may run. Choosing or clearing a date in the picker sets
 * searchTime and reloads from page 1.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.contactInfo.ContactDoorInfoListBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;
import com.photo.lib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class ContactDetailDoorInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView cancel_action, ok_action, clear_action, title_action, info_static_type, info_static_current, info_static_sum, info_static_selType, info_score, info_section, info_long, info_level, info_des, info_object, info_course, info_type, info_area;
    private BGARefreshLayout bgaRefershlayout;
    private RecyclerView recyclerView;
    private ListView listMsgCenter;
    private LinearLayout info_credit_info;
    private PopupWindow popWindow;
    private ContactInfoDoorItemAdapter adapter;//信息列表适配器
    private TimePickerView leaveTimeBeginTimePicker;//请假开始时间选择器
    private EduInfoBean eduInfoBean;//学籍信息实体对象
    private int termId;
    private String studentId;
    private String type = "", addSum = "", minsSum = "", scopeSum = "", currentSum = "", totalSum = "", extraType = "";
    /**
     * Load mode of the latest request. 1 is a first or filtered load with a progress dialog, 2 is
     * pull-to-refresh and 3 is load-more. The callbacks read this field to choose how to handle
     * the response.
     */
    private int animFlag = 1;//是否带动画
    /**
     * Next page to request, not the page last shown. Each response sets it to currentPage + 1.
     */
    private int page = 1;//列表当前页
    /**
     * Taken from the response's pageNum field and compared with page in
     * onBGARefreshLayoutBeginLoadingMore.
     */
    private int totalPage = 1;//总页数
    /**
     * Shared with the adapter. It is changed only in place (clear/addAll) and followed by
     * notifyDataSetChanged, so the adapter keeps the same list object.
     */
    private ArrayList<ContactDoorInfoListBean.typeBean> listData = new ArrayList<>();
    /**
     * -1 means no date has been picked yet, so the picker opens on the current time. Otherwise it
     * reopens on the last picked day.
     */
    private long leaveTimeBegin = -1;//请假开始时间
    /**
     * Day filter sent with every request. An empty string means no filter.
     */
    private String searchTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.popup_contactinfo_detail_type);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ScreenUtils.getScreenSize(this);
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Order matters. initParams uses the views found by initViews, and initListeners uses the
        // adapter that initParams creates.
        initViews();
        initParams();
        initListeners();
    }

    public void initData() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        cancel_action = findViewById(R.id.cancel_action);
        ok_action = findViewById(R.id.ok_action);
        clear_action = findViewById(R.id.clear_action);
        recyclerView = findViewById(R.id.recycler_view);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listMsgCenter = findViewById(R.id.list_msg_center);
        info_static_type = findViewById(R.id.info_static_type);
        info_static_current = findViewById(R.id.info_static_current);
        info_static_sum = findViewById(R.id.info_static_sum);
        info_credit_info = findViewById(R.id.info_credit_info);
        info_static_selType = findViewById(R.id.info_static_selType);
        info_score = findViewById(R.id.info_score);
        info_section = findViewById(R.id.info_section);
        info_long = findViewById(R.id.info_long);
        info_level = findViewById(R.id.info_level);
        title_action = findViewById(R.id.title_action);
        info_des = findViewById(R.id.info_des);
        info_object = findViewById(R.id.info_object);
        info_course = findViewById(R.id.info_course);
        info_type = findViewById(R.id.info_type);
        info_area = findViewById(R.id.info_area);
    }

    @Override
    protected void initParams() {
        super.initParams();
        studentId = getIntent().getStringExtra("studentId");
        type = getIntent().getStringExtra("type");
        addSum = getIntent().getStringExtra("addSum");
        minsSum = getIntent().getStringExtra("minsSum");
        scopeSum = getIntent().getStringExtra("scopeSum");
        currentSum = getIntent().getStringExtra("currentSum");
        totalSum = getIntent().getStringExtra("totalSum");
        extraType = getIntent().getStringExtra("extraType");
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // If the intent has no "putTermId" extra, the term id of the student's current record from
        // EduInfoContext is used. eduInfoBean must therefore be non-null here.
        termId = getIntent().getIntExtra("putTermId", eduInfoBean.id);
        adapter = new ContactInfoDoorItemAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);
        // The activity is the refresh delegate, so pull and load-more gestures arrive in the two
        // onBGARefreshLayout callbacks below.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        // Only "in" and "out" trigger a load. For any other extraType, or a missing one, no
        // request is made and the list stays empty.
        if (extraType != null && extraType.equals("in")) {
            info_static_type.setText("进入");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("门禁通行");
            info_area.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            // First load: animFlag 1 shows the progress dialog, and the empty search time means no
            // date filter.
            requestStaticDetailInfo(page, studentId, termId, type, "", 1);
        }
        if (extraType != null && extraType.equals("out")) {
            info_static_type.setText("外出");
            info_static_current.setText(currentSum + "次");
            info_static_selType.setText("门禁通行");
            info_area.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDetailInfo(page, studentId, termId, type, "", 1);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);
        adapter.setOnEventListener(new ContactInfoDoorItemAdapter.OnEventListener() {
            @Override
            public void onSeeShow(int position, ContactInfoDoorItemAdapter.ViewHolder holder) {
                // Each tap builds a new PopupWindow with the row's device location name, shown
                // centred above the row's "type" view.
                ContactDoorInfoListBean.typeBean listBean = listData.get(position);
                TextView contentView = new TextView(ContactDetailDoorInfoActivity.this);
                contentView.setGravity(Gravity.CENTER);
                contentView.setPadding(10, 5, 10, 5);
                contentView.setTextColor(UIUtils.getColor(R.color.white));
                String mTypeName = listBean.device_location_name;
                contentView.setText(mTypeName);
                popWindow = new PopupWindow(contentView,
                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // Outside taps can dismiss the popup together with the background drawable set
                // below.
                popWindow.setOutsideTouchable(true);
                int xoffX = holder.rootView.findViewById(R.id.type).getWidth();
                // The popup is not laid out yet, so its content is measured with UNSPECIFIED to
                // get its natural width for centring.
                popWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int width = popWindow.getContentView().getMeasuredWidth();
                popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                // showAsDropDown places the popup below the anchor's left edge by default. The x
                // offset centres it: a 200 px popup over an 80 px view gives -(100 - 40) = -60.
                // The y offset moves it up by the anchor height plus 30 px, so it sits above the
                // view.
                popWindow.showAsDropDown(holder.rootView.findViewById(R.id.type), -(width / 2 - xoffX / 2), -holder.rootView.findViewById(R.id.type).getHeight() - 30);
            }
        });
    }

    /**
     * 获取学生门禁通行信息
     */
    public void requestStaticDetailInfo(int pageNum, String studentId, int termId, String type, String searchTime, int animFlag) {
        // Stored before the request so the asynchronous callbacks know which mode this response
        // belongs to.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            // Modes 1 and 2 always restart at page 1, whatever page number callers pass. Only
            // load-more (3) sends pageNum unchanged.
            pageNum = 1;
        }
        // The activity is passed to the builder. The callbacks below act only when the request
        // code is REQUEST_QUANTIZATION_STATIC_DOOR_FLAG.
        RequestUtils.newBuilder(this).requestStudentDoorInfo(pageNum, studentId, termId, type, searchTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                // The "ok" button only opens the date picker. The reload happens when a date is
                // confirmed there.
                showLeaveTimeBegin();
                break;
            case R.id.clear_action:
                // Clearing removes the day filter and its title text, then reloads from page 1.
                searchTime = "";
                title_action.setText("");
                setTimeDate();
                break;
        }
    }

    /**
     * Reloads page 1 with the current searchTime in mode 1, showing the progress dialog. The in
     * and out branches send identical requests.
     */
    public void setTimeDate() {
        if (extraType != null && extraType.equals("in")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("out")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 1);
        }
    }

    /**
     * 显示日期选择器
     */
    private void showLeaveTimeBegin() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The picker opens on the last chosen day, or on today if none has been chosen.
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this range runs from 1 January 2020 to 31 December
        // of the current year. set(y, m, d) keeps the current time of day.
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        //时间选择器
        leaveTimeBeginTimePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen time is kept so the next opening starts on it. The same formatted day
                // becomes both the title text and the request filter.
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));
                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time,
                new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker deliver the current wheel values to
                                // onTimeSelect above, which stores the date and reloads. After
                                // that the picker closes.
                                leaveTimeBeginTimePicker.returnData();
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling onTimeSelect, so the
                                // filter and list stay as they were.
                                leaveTimeBeginTimePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day), getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)
                .build();

        leaveTimeBeginTimePicker.show();
    }

    @Override
    public void finalPreExecute(Request request, int requstCode) {
        // The dialog appears only for mode 1. Refresh and load-more rely on the refresh layout's
        // own indicator.
        if (requstCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object result, int requstCode) {
        // The result is cast to BaseBean before the request code is checked.
        String data = ((BaseBean) result).data;
        if (requstCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            // Modes 1 and 2 replace the whole list through initView when the code is 200. For any
            // other code they leave the list unchanged and show no message.
            if (animFlag == 1) {//首次加载数据
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                BaseBean bb = (BaseBean) result;
                if (bb.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 2) {//下拉刷新
                // The refresh indicator is ended first, whatever the response code.
                bgaRefershlayout.endRefreshing();
                BaseBean bb = (BaseBean) result;
                if (bb.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 3) {//上拉加载更多信息
                bgaRefershlayout.endLoadingMore();
                BaseBean bb = (BaseBean) result;
                if (bb.code == 200) {
                    ContactDoorInfoListBean contactInfoListBean = JSON.parseObject(data, ContactDoorInfoListBean.class);
                    // Appends the next page. With currentPage 2 and pageNum 3, page becomes 3 and
                    // totalPage 3. The next load-more asks for page 3, and after that page 4
                    // exceeds totalPage, so loading stops.
                    page = contactInfoListBean.currentPage + 1;
                    totalPage = contactInfoListBean.pageNum;
                    listData.addAll(contactInfoListBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed load-more, page is not advanced, so the next attempt requests
                    // the same page again.
                    CustomToast.show(bb.desc, 1);
                }
            }
        }
    }

    /**
     * 初始化UI
     *
     * @param data
     */
    private void initView(String data) {
        // The list is cleared before parsing, so a refresh always drops the old rows. page and
        // totalPage are reset to 1 when the response is null or has no items.
        listData.clear();
        page = 1;
        totalPage = 1;
        ContactDoorInfoListBean contactInfoListBean = JSON.parseObject(data, ContactDoorInfoListBean.class);
        if (contactInfoListBean != null && contactInfoListBean.list != null && contactInfoListBean.list.size() > 0) {
            // With currentPage 1 and pageNum 1, page becomes 2 and totalPage 1, which load-more
            // treats as the end.
            page = contactInfoListBean.currentPage + 1;
            totalPage = contactInfoListBean.pageNum;
            listData.addAll(contactInfoListBean.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            // Mode 1 only needs its progress dialog removed. Other modes end both refresh and
            // load-more indicators, because either one may be running.
            if (animFlag == 1) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(com.soltera.smartschool.student.R.string.request_server_busy_and_please_retry), 1);
            } else {
                bgaRefershlayout.endRefreshing();
                bgaRefershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(com.soltera.smartschool.student.R.string.request_server_busy_and_please_retry), 1);
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requstCode) {
        if (requstCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DOOR_FLAG) {
            // Same split as finalOnException, but with network-error messages. Mode 1 and the
            // other modes show different strings.
            if (animFlag == 1) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), 1);
            } else {
                bgaRefershlayout.endRefreshing();
                bgaRefershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
            }
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 in mode 2 and keeps the current day filter. The page
        // argument is overridden to 1 inside requestStaticDetailInfo.
        if (extraType != null && (extraType.equals("out") || extraType.equals("in"))) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 2);
        }
    }

    /**
     * 上拉数据
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load starts. This first case happens
        // when initView reset both counters to 1 after an empty or null response.
        if (page == totalPage && page == 1) {
            return false;
        }
        // Past the last page: for example, page 4 with totalPage 3. The "no more" toast is only
        // shown when page is above 2, so a list that ended after its first page stays silent.
        if (page > totalPage) {
            if (page > 2) {
                //页码大于2时提示没有更多数据
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        } else {
            if (extraType != null && (extraType.equals("in") || extraType.equals("out"))) {
                // Requests page number page in mode 3, so finalOnSucess appends it and advances
                // page.
                requestStaticDetailInfo(page, studentId, termId, type, searchTime, 3);
            }
        }
        return true;
    }
}
