/*
 * Shows one student's records of a single kind for a term as a paged list in a full-width window,
 * with a date filter and a small status popup per row. initParams reads the intent extras, picks
 * the record kind from extraType and type, and sends the first request; pull-to-refresh, load-more
 * and the date picker each route to one of six request methods. Each request method stores
 * animFlag before calling RequestUtils. The FinalNetCallBack methods read that field to close the
 * matching loading indicator and then either replace the rows through initView or append a page.
 * page and totalPage, updated from every successful response, decide whether load-more sends
 * another request.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.contactInfo.ContactDormInfoListBean;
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

public class ContactDetailDormInfoActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView cancel_action;
    private TextView clear_action;
    private TextView ok_action;
    /**
     * Kept in a field so the click listeners on the picker's own finish and cancel buttons can
     * call returnData and dismiss on this same instance.
     */
    private TimePickerView leaveTimeBeginTimePicker;
    private RecyclerView recyclerView;
    private BGARefreshLayout bgaRefershlayout;
    private ListView listMsgCenter;
    /**
     * Built over listData itself, so clearing or adding to listData and then calling
     * notifyDataSetChanged is how every response reaches the ListView.
     */
    private ContactInfoDormItemAdapter adapter;
    private TextView info_static_type;
    private TextView info_static_current;
    private TextView info_static_sum;
    private TextView title_action;
    private TextView info_des;
    private TextView info_object;
    private TextView info_course;
    private TextView info_type;
    private LinearLayout info_credit_info;
    private TextView info_static_selType;
    private TextView info_score;
    private TextView info_section;
    private TextView info_long;
    private TextView info_level;
    /**
     * Intent extras read once in initParams; the sum fields other than currentSum are stored but
     * not read anywhere in this class.
     */
    private String studentId;
    /**
     * Falls back to the id of the term held by EduInfoContext when the intent carries no
     * putTermId.
     */
    private int termId;
    /**
     * Together with extraType, picks which request family every load uses; it is compared with
     * equals without a null check in setTimeDate and both refresh callbacks.
     */
    private String type = "";
    private String addSum = "";
    private String minsSum = "";
    private String scopeSum = "";
    private String currentSum = "";
    private String totalSum = "";
    /**
     * Null for the credit, leave and reward/punishment lists; otherwise one of the dorm values or
     * a value starting with qu, as the branches below test.
     */
    private String extraType = "";
    // 1 初始加载，2 下拉刷新，3 加载更多
    private int animFlag = 1;
    /**
     * Next page to ask for on load-more, not the page last shown: a response with currentPage 2
     * leaves it at 3.
     */
    private int page = 1;
    /**
     * Page count reported by the last successful response; reset to 1 whenever initView runs.
     */
    private int totalPage = 1;
    /**
     * Row data owned by this activity and shared by reference with the adapter; onSeeShow indexes
     * into it with the adapter position.
     */
    private ArrayList<ContactDormInfoListBean.typeBean> listData = new ArrayList<>();
    /**
     * Minus one means no date has been picked yet, so the picker opens on the current time.
     */
    private long leaveTimeBegin = -1;
    /**
     * Formatted date passed as the time argument of every request; set by the picker and reset by
     * clear_action.
     */
    private String searchTime = "";
    /**
     * Replaced by a new popup each time a row's status is tapped.
     */
    private PopupWindow popWindow;
    private EduInfoBean eduInfoBean;//当前学期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_contactinfo_detail_type);
        //控制Popupwindow大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        ScreenUtils.getScreenSize(this);
        // Only the width is forced to fill the screen; the height keeps whatever the window
        // attributes already hold.
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为屏幕宽度
        this.getWindow().setAttributes(params);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        cancel_action = this.findViewById(R.id.cancel_action);
        ok_action = this.findViewById(R.id.ok_action);
        clear_action = this.findViewById(R.id.clear_action);
        recyclerView = this.findViewById(R.id.recycler_view);
        bgaRefershlayout = this.findViewById(R.id.bga_refershlayout);
        listMsgCenter = this.findViewById(R.id.list_msg_center);
        info_static_type = this.findViewById(R.id.info_static_type);
        info_static_current = this.findViewById(R.id.info_static_current);
        info_static_sum = this.findViewById(R.id.info_static_sum);
        info_credit_info = this.findViewById(R.id.info_credit_info);
        info_static_selType = this.findViewById(R.id.info_static_selType);
        info_score = this.findViewById(R.id.info_score);
        info_section = this.findViewById(R.id.info_section);
        info_long = this.findViewById(R.id.info_long);
        info_level = this.findViewById(R.id.info_level);
        title_action = this.findViewById(R.id.title_action);
        info_des = this.findViewById(R.id.info_des);
        info_object = this.findViewById(R.id.info_object);
        info_course = this.findViewById(R.id.info_course);
        info_type = this.findViewById(R.id.info_type);
    }

    public void initData() {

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
        // getIntExtra only returns the default when the extra is absent, so eduInfoBean must be
        // non-null even when the caller does pass putTermId.
        termId = getIntent().getIntExtra("putTermId",eduInfoBean.id);
        adapter = new ContactInfoDormItemAdapter(this, listData);
        listMsgCenter.setAdapter(adapter);
        // The refresh layout calls back into this activity for both pull-to-refresh and load-more
        // once the delegate is set.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bgaRefershlayout.setDelegate(this);
        // The four dorm variants differ only in the header label and whether info_long is shown;
        // each starts with page reset, no date and animFlag 1.
        if (extraType != null && extraType.equals("dormActual")) {
            info_static_type.setText("\u5f52\u5bdd");
            info_static_current.setText(currentSum + "\u6b21");
            info_static_selType.setText("\u5f52\u5bdd\u7b7e\u5230");
            info_long.setVisibility(View.GONE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDormInfo(page, studentId, termId, type, "", 1);
        }
        if (extraType != null && extraType.equals("dormLate")) {
            info_static_type.setText("\u665a\u5f52");
            info_static_current.setText(currentSum + "\u6b21");
            info_static_selType.setText("\u5f52\u5bdd\u7b7e\u5230");
            // info_long is made visible only for the late and over-long variants; the other two
            // hide it.
            info_long.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDormInfo(page, studentId, termId, type, "", 1);
        }
        if (extraType != null && extraType.equals("dormUnsign")) {
            info_static_type.setText("\u65f7\u5bdd");
            info_static_current.setText(currentSum + "\u6b21");
            info_static_selType.setText("\u5f52\u5bdd\u7b7e\u5230");
            info_long.setVisibility(View.GONE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDormInfo(page, studentId, termId, type, "", 1);
        }
        if (extraType != null && extraType.equals("dormLong")) {
            info_static_type.setText("\u8d85\u957f");
            info_static_current.setText(currentSum + "\u6b21");
            info_static_selType.setText("\u5f52\u5bdd\u7b7e\u5230");
            info_long.setVisibility(View.VISIBLE);
            info_type.setVisibility(View.VISIBLE);
            requestStaticDormInfo(page, studentId, termId, type, "", 1);
        }
        // ContactInfo also opens this screen for credit, leave, reward/punishment and quantization
        // records: their first load goes the same way as a pull-to-refresh.
        if (extraType == null || extraType.startsWith("qu")) onBGARefreshLayoutBeginRefreshing(bgaRefershlayout);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cancel_action.setOnClickListener(this);
        ok_action.setOnClickListener(this);
        clear_action.setOnClickListener(this);
        adapter.setOnEventListener(new ContactInfoDormItemAdapter.OnEventListener() {
            @Override
            public void onSeeShow(final int position, ContactInfoDormItemAdapter.ViewHolder holder) {
                ContactDormInfoListBean.typeBean typeBean = listData.get(position);
                TextView tv = new TextView(ContactDetailDormInfoActivity.this);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(10, 5, 10, 5);
                tv.setTextColor(UIUtils.getColor(R.color.white));
                if (typeBean.signStatus == 4) {//超长
                    tv.setText("\u8d85\u957f");
                } else if (typeBean.signStatus == 0) {//旷寝
                    tv.setText("\u65f7\u5bdd");
                } else if (typeBean.signStatus == 3) {//晚归
                    tv.setText("\u665a\u5f52");
                } else if (typeBean.signStatus == 1) {//归寝
                    tv.setText("\u5f52\u5bdd");
                }
                // 准备弹出窗口（窗口对象和要显示的布局）
                popWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置点击弹出窗口外边窗口消失
                popWindow.setOutsideTouchable(true);
                // 显示弹出窗口
                int w = holder.rootView.findViewById(R.id.type).getWidth();
                // Measuring with UNSPECIFIED gives the content its natural width before the popup
                // is shown, which the offset below needs.
                popWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int measuredWidth = popWindow.getContentView().getMeasuredWidth();
                popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gary));
                // The x offset centres the popup over the row's type view: with a measured width
                // of 80 and a view width of 40, x is -(40 - 20) = -20. The y offset lifts it from
                // below the anchor to its top, then 30 pixels higher.
                popWindow.showAsDropDown(holder.rootView.findViewById(R.id.type), -(measuredWidth / 2 - (w / 2)), -holder.rootView.findViewById(R.id.type).getHeight() - 30);
            }


        });
    }

    /**
     * 加减分
     */
    public void requestStaticDetailInfo(int page, String studentId, int term, String type, String time, int animFlag) {
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentStaticCreditInfo(page, studentId, term, type, time);
    }

    /**
     * 请假
     */
    public void requestStaticLeaveInfo(int page, String studentId, int term, String type, String time, int animFlag) {
        // Same mode handling as the credit request; used when extraType is null and type is 3 or
        // 0.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentStaticLeaveInfo(page, studentId, term, type, time);
    }

    /**
     * 旷课
     */
    public void requestStaticNormalLeaveInfo(int page, String studentId, int term, String type, String time, int animFlag) {
        // Same mode handling; used when extraType is null and type is 2.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentNormalLeaveInfo(page, studentId, term, type, time);
    }

    /**
     * 归寝
     */
    public void requestStaticDormInfo(int page, String studentId, int term, String type, String time, int animFlag) {
        // Used by all four dorm variants; the variant itself travels to the server only through
        // type.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentDormInfo(page, studentId, term, type, time);
    }

    /**
     * 奖励，处分
     */
    public void requestStaticReInfo(int page, String studentId, int term, String type, String time, int animFlag) {
        // One method serves both the reward and the punishment lists; type tells them apart.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentReInfo(page, studentId, term, type, time);
    }

    /**
     * flag 区分是/否两类记录
     */
    public void requestStaticQuInfo(int page, String studentId, int term, boolean flag, String time, int animFlag) {
        // Callers pass true for quYes and false for quNo; page is reset for modes 1 and 2 as in
        // the other request methods.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        RequestUtils.newBuilder(ContactDetailDormInfoActivity.this).requestStudentQuInfo(page, studentId, term, flag, time);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.ok_action:
                showLeaveTimeBegin();
                break;
            case R.id.clear_action:
                // Clearing searchTime before setTimeDate makes the reload go out with an empty
                // time argument; leaveTimeBegin is kept, so the picker still reopens on the last
                // chosen day.
                searchTime = "";
                title_action.setText("");
                setTimeDate();
                break;
            default:
                break;
        }
    }

    /**
     * 时间查询
     */
    public void setTimeDate() {
        if (extraType != null && extraType.equals("dormActual")) {
            requestStaticDormInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("dormLate")) {
            requestStaticDormInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("dormUnsign")) {
            requestStaticDormInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("dormLong")) {
            requestStaticDormInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (type.equals("\u52a0\u5206") || type.equals("\u51cf\u5206")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 1);
        }
        // The leave codes are tested only when extraType is null; a value 3 or 0 sent with an
        // extraType does not reach the leave request.
        if (extraType == null && (type.equals("3") || type.equals("0"))) {
            requestStaticLeaveInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (extraType == null && type.equals("2")) {
            requestStaticNormalLeaveInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (type.equals("\u5956\u52b1")) {
            requestStaticReInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (type.equals("\u5904\u5206")) {
            requestStaticReInfo(page, studentId, termId, type, searchTime, 1);
        }
        if (extraType != null && extraType.equals("quYes")) {
            requestStaticQuInfo(page, studentId, termId, true, searchTime, 1);
        }
        if (extraType != null && extraType.equals("quNo")) {
            requestStaticQuInfo(page, studentId, termId, false, searchTime, 1);
        }
    }

    /**
     * 显示查询日期选择器
     */
    private void showLeaveTimeBegin() {
        Calendar selectedDate = Calendar.getInstance();//上次选中的时间，未选过则为当前时间
        // Reopens on the last picked day so repeated searches start where the user left off.
        selectedDate.setTimeInMillis(leaveTimeBegin == -1 ? System.currentTimeMillis() : leaveTimeBegin);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Month is zero-based in Calendar, so 11 with day 31 is the last day of the current year.
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);
        // 时间选择器 ，自定义布局
        leaveTimeBeginTimePicker = new TimePickerView.Builder(ContactDetailDormInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same formatted string is shown in the title and sent as the filter, then the
                // list reloads from page 1.
                leaveTimeBegin = date.getTime();
                title_action.setText(Utils.getYearAndDate(date.getTime()));
                searchTime = Utils.getYearAndDate(date.getTime());
                setTimeDate();
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);// 点击确定
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);// 点击取消
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the wheels'
                                // current value; the picker is dismissed only after that.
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
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month), getString(R.string.pickerview_day),
                        getString(R.string.pickerview_hours), getString(R.string.pickerview_minutes), getString(R.string.pickerview_seconds))// 默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(-15495965)//分割线颜色值
                .build();
        leaveTimeBeginTimePicker.show();
    }

    @Override
    public void finalPreExecute(Request request, int queueType) {
        if (queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG) {
            //初始化显示加载进度框，刷新的时候不显示
            if (animFlag == 1) {
                this.showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object result, int queueType) {
        BaseBean jsonBean = (BaseBean) result;
        String data = jsonBean.data;
        if (queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG) {
            // On a non-200 code in modes 1 and 2 the old rows stay on screen and no message is
            // shown.
            if (animFlag == 1) {
                this.removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (jsonBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (jsonBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (jsonBean.code == 200) {
                    ContactDormInfoListBean dynamicBean = JSON.parseObject(data, ContactDormInfoListBean.class);
                    // Stores one past the page just received, so a response with currentPage 2 and
                    // pageNum 3 sets page 3 and totalPage 3 for the next load-more.
                    page = dynamicBean.currentPage + 1;
                    totalPage = dynamicBean.pageNum;
                    listData.addAll(dynamicBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(jsonBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG) {
            if (animFlag == 1) {
                this.removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (jsonBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (jsonBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (jsonBean.code == 200) {
                    ContactDormInfoListBean dynamicBean = JSON.parseObject(data, ContactDormInfoListBean.class);
                    page = dynamicBean.currentPage + 1;
                    totalPage = dynamicBean.pageNum;
                    listData.addAll(dynamicBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(jsonBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG) {
            if (animFlag == 1) {
                this.removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (jsonBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (jsonBean.code == 200) {
                    initView(data);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (jsonBean.code == 200) {
                    ContactDormInfoListBean dynamicBean = JSON.parseObject(data, ContactDormInfoListBean.class);
                    page = dynamicBean.currentPage + 1;
                    totalPage = dynamicBean.pageNum;
                    listData.addAll(dynamicBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(jsonBean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Resets paging before parsing, so a null bean or empty list leaves page and totalPage at 1,
     * which load-more treats as nothing more to fetch.
     */
    private void initView(String data) {
        // The list is cleared first, so initial load and refresh replace the rows instead of
        // appending them. An empty or missing list resets page and totalPage to 1.
        listData.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        totalPage = 1;
        ContactDormInfoListBean dynamicBean = JSON.parseObject(data, ContactDormInfoListBean.class);
        if (dynamicBean != null) {
            if (dynamicBean.list != null && dynamicBean.list.size() > 0) {
                // For a first response with currentPage 1 and pageNum 4, page becomes 2 and
                // totalPage 4, so load-more asks for page 2 next.
                page = dynamicBean.currentPage + 1;
                totalPage = dynamicBean.pageNum;
                listData.addAll(dynamicBean.list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes whichever indicator the latest request started, as recorded in animFlag.
     */
    private void closeLoading() {
        if (animFlag == 1) {
            this.removeProgressDialog();
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animFlag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG) {
            closeLoading();
            if (animFlag == 1) {
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            } else {
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry), Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnNetworkException(int queueType) {
        // The initial load gets the message that asks to retry, while refresh and load-more get
        // the shorter network error text.
        if (queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_CREDIT_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_LEAVE_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_NORLEAVE_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_DORM_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_RE_FLAG || queueType == FlagUtils.REQUEST_QUANTIZATION_STATIC_QU_FLAG) {
            closeLoading();
            if (animFlag == 1) {
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry), Toast.LENGTH_LONG);
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (type.equals("\u52a0\u5206") || type.equals("\u51cf\u5206")) {
            requestStaticDetailInfo(page, studentId, termId, type, searchTime, 2);
        } else {
            if (extraType == null && (type.equals("3") || type.equals("0"))) {
                requestStaticLeaveInfo(page, studentId, termId, type, searchTime, 2);
            } else if (extraType == null && (type.equals("2"))) {
                requestStaticNormalLeaveInfo(page, studentId, termId, type, searchTime, 2);
            } else if (extraType != null && (extraType.equals("dormLate") || extraType.equals("dormLong") || extraType.equals("dormUnsign")|| extraType.equals("dormActual"))) {
                requestStaticDormInfo(page, studentId, termId, type, searchTime, 2);
            } else if (type.equals("\u5956\u52b1") || type.equals("\u5904\u5206")) {
                requestStaticReInfo(page, studentId, termId, type, searchTime, 2);
            } else if (extraType != null && (type.equals("quYes"))) {
                requestStaticQuInfo(page, studentId, termId, true, searchTime, 2);
            } else if (extraType != null && (type.equals("quNo"))) {
                requestStaticQuInfo(page, studentId, termId, false, searchTime, 2);
            }
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean flag = false;
        // Both equal to 1 happens after initView saw an empty or missing list, so there is nothing
        // to page through and no toast.
        if (page == totalPage && page == 1) {
            flag = false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            flag = false;
        } else {
            if (type.equals("\u52a0\u5206") || type.equals("\u51cf\u5206")) {
                requestStaticDetailInfo(page, studentId, termId, type, searchTime, 3);
            } else {
                if (extraType == null && (type.equals("3") || type.equals("0"))) {
                    requestStaticLeaveInfo(page, studentId, termId, type, searchTime, 3);
                } else if (extraType == null && type.equals("2")) {
                    requestStaticNormalLeaveInfo(page, studentId, termId, type, searchTime, 3);
                } else if (extraType != null && (extraType.equals("dormLate") || extraType.equals("dormLong") || extraType.equals("dormUnsign")|| extraType.equals("dormActual"))) {
                    requestStaticDormInfo(page, studentId, termId, type, searchTime, 3);
                } else if (type.equals("\u5956\u52b1") || type.equals("\u5904\u5206")) {
                    requestStaticReInfo(page, studentId, termId, type, searchTime, 3);
                } else if (extraType != null && (type.equals("quYes"))) {
                    requestStaticQuInfo(page, studentId, termId, true, searchTime, 3);
                } else if (extraType != null && (type.equals("quNo"))) {
                    requestStaticQuInfo(page, studentId, termId, false, searchTime, 3);
                }
            }
            // True is returned even when no branch above matched, so the layout waits for a
            // callback that only a sent request produces.
            flag = true;
        }
        return flag;
    }
}
