/*
 * Shows a student's class-attendance records of one kind in a full-width, popup-style screen,
 * optionally narrowed to a single picked date. The intent supplies the student, term, record type
 * and a count, and initParams labels the header from the type and sends the first page request.
 * Each request stores its mode in animFlag, and the FinalNetCallBack methods read that same field
 * to choose between replacing listData (first load or pull-down) and appending to it (load more),
 * and to pick which loading indicator to stop. listData is the same list object
 * ContactClassInfoItemAdapter reads, so rows change on screen after notifyDataSetChanged. Picking
 * a date or pressing clear rewrites searchTime and reloads from page one.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.contactInfo.ContactClassInfoListBean;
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

/**
 * 类描述：课堂考勤明细
 */

public class ContactClassDetailInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    private TextView info_static_type,info_static_current,info_static_sum;
    private LinearLayout info_credit_info;
    private TextView cancel_action;
    private TextView title_action;
    private TextView ok_action;
    private TextView info_score,info_section,info_long,info_level,info_des,info_object,info_course,info_static_selType,info_type;
    private TextView clear_action;
    private PopupWindow popWindow;

    /**
     * studentId, termId and type are set once in initParams and passed unchanged to every request
     * this screen sends.
     */
    private String studentId;
    private int termId;
    private EduInfoBean eduInfoBean;

    /**
     * Record type code read from the intent; only the codes 1, 3, 0 and 4 set the header labels
     * and start requests, so any other value leaves the list empty and pull-down idle.
     */
    private String type = "";
    private String addSum = "";
    private String minsSum = "";
    private String scopeSum = "";
    /**
     * Of the counts read from the intent, only currentSum is displayed, as the header count with a
     * unit suffix.
     */
    private String currentSum = "";
    private String totalSum = "";
    private String extraType = "";
    private ContactClassInfoItemAdapter adapter;
    /**
     * Written by every request method and read by the callbacks when a reply arrives, so each
     * reply is handled in the mode of the most recent request.
     */
    private int animFlag = 1;//1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
    /**
     * After a successful load this holds the next page to fetch rather than the one shown;
     * load-more sends it, while modes 1 and 2 always ask for page 1.
     */
    private int page = 1;//当前页数
    /**
     * Copied from pageNum of the last reply and compared with page to decide whether load-more may
     * run.
     */
    private int totalPage = 1;//总页数
    /**
     * The adapter holds this same object, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<ContactClassInfoListBean.typeBean> listData = new ArrayList<>();//数据集合

    private TimePickerView leaveTimeBeginTimePicker;
    /**
     * Epoch milliseconds of the last picked date; -1 means none has been picked yet, so the picker
     * opens on the current time.
     */
    private long leaveTimeBegin = -1;
    /**
     * Formatted picked date, sent as the date argument of each request and set back to empty by
     * the clear button.
     */
    private String searchTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_contactinfo_detail_type);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        ScreenUtils.getScreenSize(this);
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;//弹框宽度铺满屏幕
        getWindow().setAttributes(attrs);

        // The order matters: initParams attaches the adapter and refresh delegate to views found
        // in initViews and sends the first request, and initListeners needs the three buttons
        // already bound.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        cancel_action = (TextView) findViewById(R.id.cancel_action);
        ok_action = (TextView) findViewById(R.id.ok_action);
        clear_action = (TextView) findViewById(R.id.clear_action);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        listMsgCenter= (ListView) findViewById(R.id.list_msg_center);

        info_static_type = (TextView) findViewById(R.id.info_static_type);
        info_static_current = (TextView) findViewById(R.id.info_static_current);
        info_static_sum = (TextView) findViewById(R.id.info_static_sum);
        info_credit_info = (LinearLayout) findViewById(R.id.info_credit_info);
        info_static_selType = (TextView) findViewById(R.id.info_static_selType);

        info_score = (TextView) findViewById(R.id.info_score);
        info_section = (TextView) findViewById(R.id.info_section);
        info_long = (TextView) findViewById(R.id.info_long);
        info_level = (TextView) findViewById(R.id.info_level);

        title_action = (TextView) findViewById(R.id.title_action);

        info_des = (TextView) findViewById(R.id.info_des);
        info_object = (TextView) findViewById(R.id.info_object);
        info_course = (TextView) findViewById(R.id.info_course);
        info_type = (TextView) findViewById(R.id.info_type);
    }

    @Override
    protected void initParams() {
        super.initParams();

        //出勤，迟到，旷课，早退
        studentId = getIntent().getStringExtra("studentId");
        type = getIntent().getStringExtra("type");
        addSum = getIntent().getStringExtra("addSum");
        minsSum = getIntent().getStringExtra("minsSum");
        scopeSum = getIntent().getStringExtra("scopeSum");
        currentSum = getIntent().getStringExtra("currentSum");
        totalSum = getIntent().getStringExtra("totalSum");
        extraType = getIntent().getStringExtra("extraType");


        eduInfoBean = EduInfoContext.getEduInfoBean();
        // Falls back to the term id of the shared EduInfoBean when the intent has no putTermId;
        // that bean must already exist, because its id is read as the default argument even when
        // the extra is present.
        termId = getIntent().getIntExtra("putTermId", eduInfoBean.id);

        // Adapter and list are wired before any request is sent, so the first reply has a view to
        // fill.
        adapter = new ContactClassInfoItemAdapter(ContactClassDetailInfoActivity.this, listData);
        listMsgCenter.setAdapter(adapter);

        // The delegate makes this activity receive the pull-down and load-more events handled at
        // the end of the class.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefershlayout.setDelegate(this);

        // All four attendance codes set the same labels and show the section and course columns;
        // each requests page 1 in mode 1 with an empty date, which brings up the progress dialog.
        if (type.equals("1")){
            info_static_type.setText("出勤");
            info_static_current.setText(currentSum+"节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId, termId,type,"",1);
        }
        if (type.equals("3")){
            info_static_type.setText("迟到");
            info_static_current.setText(currentSum+"节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId, termId,type,"",1);
        }
        if (type.equals("0")){
            info_static_type.setText("旷课");
            info_static_current.setText(currentSum+"节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId, termId,type,"",1);
        }
        if (type.equals("4")){
            info_static_type.setText("早退");
            info_static_current.setText(currentSum+"节");
            info_static_selType.setText("课堂考勤");
            info_section.setVisibility(View.VISIBLE);
            info_course.setVisibility(View.VISIBLE);
            requestStaticLeaveInfo(page, studentId, termId,type,"",1);
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);
    }


    public void initData() {

    }

    /**
     * 学分 详情
     *
     * @param animFlag 1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
     */
    public void requestStaticDetailInfo(int pageIndex, String studentId,  int termId,String type,String searchTime ,int animFlag) {
        // Modes 1 and 2 always fetch page 1 and only mode 3 uses pageIndex: animFlag 3 with
        // pageIndex 4 asks for page 4, while animFlag 2 with pageIndex 4 asks for page 1.
        this.animFlag = animFlag;
        int pager = animFlag == 1 || animFlag == 2 ? 1 : pageIndex;
        RequestUtils.newBuilder(this).requestStudentStaticCreditInfo(pager, studentId, termId, type, searchTime);
    }
    /**
     * 课堂考勤 详情
     *
     * @param animFlag 1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
     */
    public void requestStaticLeaveInfo(int pageIndex, String studentId,  int termId, String type, String searchTime,int animFlag) {
        // Same paging rule as the other request methods; this is the only request method this
        // class itself calls.
        this.animFlag = animFlag;
        int pager = animFlag == 1 || animFlag == 2 ? 1 : pageIndex;
        RequestUtils.newBuilder(this).requestStudentStaticLeaveInfo(pager, studentId, termId, type, searchTime);
    }
    /**
     * 请假 详情
     *
     * @param animFlag 1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
     */
    public void requestStaticNormalLeaveInfo(int pageIndex, String studentId,  int termId,String type,String searchTime ,int animFlag) {
        this.animFlag = animFlag;
        int pager = animFlag == 1 || animFlag == 2 ? 1 : pageIndex;
        RequestUtils.newBuilder(this).requestStudentNormalLeaveInfo(pager, studentId, termId, type, searchTime);
    }
    /**
     * 宿舍 详情
     *
     * @param animFlag 1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
     */
    public void requestStaticDormInfo(int pageIndex, String studentId,  int termId,String type,String searchTime ,int animFlag) {
        this.animFlag = animFlag;
        int pager = animFlag == 1 || animFlag == 2 ? 1 : pageIndex;
        RequestUtils.newBuilder(this).requestStudentDormInfo(pager, studentId, termId, type, searchTime);
    }
    /**
     * @param animFlag 1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
     */
    public void requestStaticReInfo(int pageIndex, String studentId,  int termId,String type,String searchTime ,int animFlag) {
        this.animFlag = animFlag;
        int pager = animFlag == 1 || animFlag == 2 ? 1 : pageIndex;
        RequestUtils.newBuilder(this).requestStudentReInfo(pager, studentId, termId, type, searchTime);
    }
    /**
     * @param animFlag 1.由无数据-》有数据(点击详情) 2 下拉 3 上拉
     */
    public void requestStaticQuInfo(int pageIndex, String studentId,  int termId,boolean isPlus,String checkType ,int animFlag) {
        // Takes isPlus and checkType instead of a type and date, but pages the same way.
        this.animFlag = animFlag;
        int pager = animFlag == 1 || animFlag == 2 ? 1 : pageIndex;
        RequestUtils.newBuilder(this).requestStudentQuInfo(pager, studentId, termId, isPlus, checkType);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cancel_action:
                // Cancel closes the screen without sending any request.
                finish();
                break;
            case R.id.ok_action:
                // Confirm only opens the date picker; the reload happens once a date comes back
                // from it.
                showLeaveTimeBegin();
                break;
            case R.id.clear_action://清除按钮，所有搜索条件全部清除
                // searchTime is emptied before setTimeDate runs, so the reload asks for page 1
                // with no date.
                searchTime = "";
                title_action.setText("");
                setTimeDate();
                break;
        }
    }
    /**
     * Reloads in mode 1 with the current searchTime for the four attendance codes; the page
     * argument has no effect here because mode 1 forces page 1.
     */
    public void setTimeDate(){
        //出勤，迟到，旷课，早退
        if (type.equals("1")){
            requestStaticLeaveInfo(page, studentId, termId,type,searchTime,1);
        }
        if (type.equals("3")){
            requestStaticLeaveInfo(page, studentId, termId,type,searchTime,1);
        }
        if (type.equals("0")){
            requestStaticLeaveInfo(page, studentId, termId,type,searchTime,1);
        }
        if (type.equals("4")){
            requestStaticLeaveInfo(page, studentId, termId,type,searchTime,1);
        }

    }
    private void showLeaveTimeBegin() {
        // The picker starts on the last picked date, or on the current time when nothing has been
        // picked.
        Calendar selectedDate = Calendar.getInstance();
        if (leaveTimeBegin == -1)
            selectedDate.setTimeInMillis(System.currentTimeMillis());
        else
            selectedDate.setTimeInMillis(leaveTimeBegin);

        // The selectable range ends on the last day of the current year; Calendar months count
        // from zero, so 11 is December.
        Calendar startDate = Calendar.getInstance();
        //设置可选择范围
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        // A new picker is built on every open; its listener saves the pick for the next open,
        // shows the formatted date in the title, copies the same text into searchTime and reloads.
        leaveTimeBeginTimePicker = new TimePickerView.Builder(ContactClassDetailInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));
                searchTime = Utils.getYearAndDate(date.getTime());

                setTimeDate();
            }
        }).setDate(selectedDate).setRangDate(
                startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the shown date to the OnTimeSelectListener above before
                        // the picker is dismissed; the cancel button dismisses without calling the
                        // listener.
                        leaveTimeBeginTimePicker.returnData();
                        leaveTimeBeginTimePicker.dismiss();

                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveTimeBeginTimePicker.dismiss();
                    }
                });
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day), getString(R.string.pickerview_hours),
                        getString(R.string.pickerview_minutes),
                        getString(R.string.pickerview_seconds))
                .isCenterLabel(false)
                .setDividerColor(0xff138ce3)//设置分割线颜色
                .build();
        leaveTimeBeginTimePicker.show();
    }
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the first-load mode shows a progress dialog; pull-down and load-more rely on the
        // refresh layout's own indicators.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            if (animFlag == 1)
                showProgressDialog(null);
        }
    }


    @Override
    public void finalOnSucess(Object object, int requestCode) {
        // The reply is cast to BaseBean before the request code is checked, so every object
        // delivered to this callback must be a BaseBean.
        BaseBean baseBean1  = (BaseBean) object;
        String data1 = baseBean1.data;
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            // Modes 1 and 2 replace the list through initView; a reply whose code is not 200 only
            // closes the dialog or refresh header and leaves the old rows in place.
            if (animFlag == 1) {
                removeProgressDialog();

                LogUtil.d("main", "::" + data1);
                if (baseBean1.code == 200) {
                    initView(data1);
                }
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                    if (baseBean1.code == 200) {
                        initView(data1);
                    }
                } else if (animFlag == 3) {
                    bgaRefershlayout.endLoadingMore();
                    if (baseBean1.code == 200) {
                        // Load-more appends the next page. Example: a reply with currentPage 2 and
                        // pageNum 3 sets page to 3 and totalPage to 3, so the next load-more asks
                        // for page 3; a code other than 200 shows the server's desc text instead.
                        ContactClassInfoListBean clientRequest = JSON.parseObject(data1, ContactClassInfoListBean.class);
                        page = clientRequest.currentPage + 1;
                        totalPage = clientRequest.pageNum;
                        listData.addAll(clientRequest.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(baseBean1.desc, 1);
                    }
                }
            }
        }else if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();

                LogUtil.d("main", "::" + data1);
                if (baseBean1.code == 200) {
                    initView(data1);
                }
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                    if (baseBean1.code == 200) {
                        initView(data1);
                    }
                } else if (animFlag == 3) {
                    bgaRefershlayout.endLoadingMore();
                    if (baseBean1.code == 200) {
                        ContactClassInfoListBean clientRequest = JSON.parseObject(data1, ContactClassInfoListBean.class);
                        page = clientRequest.currentPage + 1;
                        totalPage = clientRequest.pageNum;
                        listData.addAll(clientRequest.list);

                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(baseBean1.desc, 1);
                    }
                }
            }
        }
        else if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();

                LogUtil.d("main", "::" + data1);
                if (baseBean1.code == 200) {
                    initView(data1);
                }
            } else {
                if (animFlag == 2) {
                    bgaRefershlayout.endRefreshing();
                    if (baseBean1.code == 200) {
                        initView(data1);
                    }
                } else if (animFlag == 3) {
                    bgaRefershlayout.endLoadingMore();
                    if (baseBean1.code == 200) {
                        ContactClassInfoListBean clientRequest = JSON.parseObject(data1, ContactClassInfoListBean.class);
                        page = clientRequest.currentPage + 1;
                        totalPage = clientRequest.pageNum;
                        listData.addAll(clientRequest.list);

                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.show(baseBean1.desc, 1);
                    }
                }
            }
        }
    }

    private void initView(final String data1) {
        // The list is cleared before parsing, so a reply with a null or empty list shows an empty
        // screen rather than the previous rows.
        listData.clear();
        page = 1;
        totalPage = 1;
        ContactClassInfoListBean clientRequest = JSON.parseObject(data1, ContactClassInfoListBean.class);
        if (clientRequest != null && clientRequest.list != null && clientRequest.list.size() > 0) {
            // page becomes the next page to fetch, not the one just loaded: currentPage 1 gives
            // page 2. When the result is null or empty, page and totalPage are reset to 1.
            page = clientRequest.currentPage + 1;
            totalPage = clientRequest.pageNum;
            listData.addAll(clientRequest.list);
        }
        // Notified even when nothing was added, so the cleared list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the indicator that the current mode opened; both failure callbacks call it before
     * showing their toast.
     */
    private void endLoading() {
        if (animFlag == 1) {
            removeProgressDialog();
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Only the attendance request code is handled; the indicator is closed first and then the
        // same server-busy message is shown in every mode.
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            endLoading();
            if (animFlag == 1) {
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), 1);
            } else
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), 1);

        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            endLoading();
            // A network failure on first load shows a message asking to retry; during pull-down or
            // load-more a shorter network message is shown.
            if (animFlag == 1) {
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), 1);
            } else
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads page 1 in mode 2 and keeps the current date filter.
        if (type.equals("3")||type.equals("0")||type.equals("4")||type.equals("1")) {
            requestStaticLeaveInfo(page, studentId, termId, type,searchTime,2);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to load more. An empty first result leaves page and
        // totalPage at 1 and stops here; one loaded page with pageNum 1 gives page 2 and totalPage
        // 1, which falls to the next check.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            // The no-more toast appears only when more than one page was loaded, for example page
            // 4 after totalPage 3; page 2 after a single page returns quietly.
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        } else {
            // Here page is the next unread page, requested in mode 3 so the reply is appended to
            // the list.
            if (type.equals("3")||type.equals("0")||type.equals("4")||type.equals("1")) {
                requestStaticLeaveInfo(page, studentId, termId, type,searchTime,3);
            }
        }
        return true;
    }

}
