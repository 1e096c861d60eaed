/*
 * Shows one student's report for a term. It has a header with photo, name, class, status and
 * campus, followed by counts and rates for scores, class roll call, leave, dorm checks, rewards
 * and sanctions, dorm inspections and door access. On start it reads the student id and the
 * current term from the config contexts and requests both the report and the term list. The
 * FinalNetCallBack methods then fill the views as each response arrives. A successful report is
 * kept in objData, and each tappable row opens a detail activity using counts read from it plus
 * the student id and term. Tapping the year label opens a popup of terms, and picking one through
 * clickcall stores that term and requests the report again.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.contactInfo.ContactInfoListBean;
import com.soltera.smartschool.student.bean.contactInfo.ContactTeachListBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.TeachSelectNewAdapter;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.timeSelector.DateChooseWheelViewDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 联系人信息页面
 */
public class ContactInfo extends BaseActivity implements FinalNetCallBack, OnclickCallBack {

    /**
     * Shows the chosen term name followed by " ▼". It anchors the term popup and is the only view
     * that reacts to taps before a report has arrived.
     */
    private TextView info_year;
    private TextView info_sum_rate;
    private ImageView info_header;
    private TextView info_username;
    private TextView info_collegename;
    private TextView info_classname;
    private TextView info_studentid;
    private TextView info_dorm;
    private TextView info_phone;
    private TextView info_credit_num;
    private TextView info_credit_add;
    private TextView info_credit_mins;
    private TextView info_class_num;
    private TextView info_class_actual;
    private TextView info_class_late;
    private TextView info_class_early;
    private TextView info_class_unsign;
    private TextView info_class_rate;
    private TextView info_leave_num;
    private TextView info_leave_rate;
    private TextView info_leave;
    private TextView info_dorm_rate;
    private TextView info_dorm_num;
    private TextView info_dorm_actual;
    private TextView info_dorm_late;
    private TextView info_dorm_long;
    private TextView info_dorm_unsign;
    private TextView info_re_rate;
    private TextView info_re_num;
    private TextView info_re_add;
    private TextView info_re_mins;
    private TextView info_quantization_num;
    private TextView info_quantization_yes;
    private TextView info_quantization_no;
    private TextView info_quantization_rate;
    private TextView info_dooraccess_rate;
    private TextView info_dooraccess_num;
    private TextView info_dooraccess_in;
    private TextView info_dooraccess_out;
    private LinearLayout info_credit_title;


    /**
     * Tappable row containers. Each one is registered in initListeners, and onClick maps its id to
     * a detail screen and the count it passes along.
     */
    private LinearLayout ll_info_credit_add, ll_info_credit_mins,
            ll_info_class_actual, ll_info_class_late, ll_info_class_unsign,
            ll_info_leave, ll_info_dorm_actual, ll_info_dorm_late,
            ll_info_dorm_unsign, ll_info_dorm_long, ll_info_re_add,
            ll_info_re_mins, ll_info_quantization_yes, ll_info_quantization_no,
            ll_info_dooraccess_in, ll_info_dooraccess_out,ll_info_class_early;
    private String type = "";
    private TextView tv_center_layout_title, tv_center_layout_sub_title;
    /**
     * Popup holding the term list. It is built in initPop and shown below info_year by
     * dealSelectTeachList.
     */
    private PopupWindow popWindow;
    private RecyclerView listview_classes;
    private BGARefreshLayout bgaRefershlayout;
    private TeachSelectNewAdapter classAdapter;
    private EduInfoBean eduInfoBean;
    /**
     * Position of the last term picked in the popup. dealSelectTeachList hands it to the adapter
     * so that entry is marked when the list reopens. It is 0 until the first pick.
     */
    private int mSelectClassPos = 0;
    private LinearLayout ll_info_class_num;
    private LinearLayout ll_info_dorm_num;
    private LinearLayout ll_info_re_num;

    private LinearLayout ll_info_leave_num;
    private LinearLayout ll_info_quantization_num;
    private LinearLayout ll_info_dooraccess_num;

    /**
     * Campus user id of the signed-in SSO user, set in initParams. It is sent with every report
     * request and put into every detail intent as "studentId".
     */
    private String studentId;
    /**
     * Term sent to detail screens as "putTermId". It starts as the current EduInfoBean id and is
     * replaced by the term picked in clickcall.
     */
    private int termId;
    private CustomPopWindow listWindow;
    private ScheduleAttendanceBean bean;
    /**
     * Parsed body of the last successful report response. It stays null until one arrives, and
     * while it is null onClick ignores every view except info_year. A later successful report, for
     * example after a term pick, replaces it. An error response leaves it as it was.
     */
    private JSONObject objData;
    private long leaveTimeBegin = -1L;

    private TimePickerView leaveTimeBeginTimePicker;

    private DateChooseWheelViewDialog dateChooseDialog;

    private ContactInfoListBean contactInfoListBean = null;
    /**
     * Backing list for the popup. It is given to TeachSelectNewAdapter in initPop and refilled in
     * place with clear and addAll by the term list response, so the list object handed to the
     * adapter is never swapped for another.
     */
    private ArrayList<ContactTeachListBean> teacherClassBeanList = new ArrayList<ContactTeachListBean>();

    /**
     * Last animFlag passed to requestStaticDetailInfo, starting at 1.
     */
    private int animFlag = 1;
    private ContactInfoItemAdapter contactInfoItemAdapter;

    private int page = 1;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        // initPop runs first because initParams uses popWindow and classAdapter. initViews must
        // also precede initParams and initListeners, which write text to the bound views and
        // attach listeners to them.
        initPop();
        initViews();
        initParams();
        initListeners();
    }


    /**
     * Binds each report label and row container by id from activity_contact_info. The views must
     * exist before initParams and finalOnSucess write to them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        info_year = (TextView) findViewById(R.id.info_year);
        info_sum_rate = (TextView) findViewById(R.id.info_sum_rate);
        info_header = (ImageView) findViewById(R.id.info_header);
        info_username = (TextView) findViewById(R.id.info_username);
        info_collegename = (TextView) findViewById(R.id.info_collegename);
        info_classname = (TextView) findViewById(R.id.info_classname);
        info_studentid = (TextView) findViewById(R.id.info_studentid);
        info_dorm = (TextView) findViewById(R.id.info_dorm);
        info_phone = (TextView) findViewById(R.id.info_phone);
        info_credit_num = (TextView) findViewById(R.id.info_credit_num);
        info_credit_add = (TextView) findViewById(R.id.info_credit_add);
        info_credit_mins = (TextView) findViewById(R.id.info_credit_mins);
        info_class_num = (TextView) findViewById(R.id.info_class_num);
        info_class_actual = (TextView) findViewById(R.id.info_class_actual);
        info_class_late = (TextView) findViewById(R.id.info_class_late);
        info_class_early = (TextView) findViewById(R.id.info_class_early);
        info_class_unsign = (TextView) findViewById(R.id.info_class_unsign);
        info_class_rate = (TextView) findViewById(R.id.info_class_rate);
        info_leave_num = (TextView) findViewById(R.id.info_leave_num);
        info_leave_rate = (TextView) findViewById(R.id.info_leave_rate);
        info_leave = (TextView) findViewById(R.id.info_leave);
        info_dorm_rate = (TextView) findViewById(R.id.info_dorm_rate);
        info_dorm_num = (TextView) findViewById(R.id.info_dorm_num);
        info_dorm_actual = (TextView) findViewById(R.id.info_dorm_actual);
        info_dorm_late = (TextView) findViewById(R.id.info_dorm_late);
        info_dorm_long = (TextView) findViewById(R.id.info_dorm_long);
        info_dorm_unsign = (TextView) findViewById(R.id.info_dorm_unsign);
        info_re_rate = (TextView) findViewById(R.id.info_re_rate);
        info_re_num = (TextView) findViewById(R.id.info_re_num);
        info_re_add = (TextView) findViewById(R.id.info_re_add);
        info_re_mins = (TextView) findViewById(R.id.info_re_mins);
        info_quantization_rate = (TextView) findViewById(R.id.info_quantization_rate);
        info_quantization_num = (TextView) findViewById(R.id.info_quantization_num);
        info_quantization_yes = (TextView) findViewById(R.id.info_quantization_yes);
        info_quantization_no = (TextView) findViewById(R.id.info_quantization_no);
        info_dooraccess_rate = (TextView) findViewById(R.id.info_dooraccess_rate);
        info_dooraccess_num = (TextView) findViewById(R.id.info_dooraccess_num);
        info_dooraccess_in = (TextView) findViewById(R.id.info_dooraccess_in);
        info_dooraccess_out = (TextView) findViewById(R.id.info_dooraccess_out);
        info_credit_title = (LinearLayout) findViewById(R.id.info_credit_title);

        tv_center_layout_title = (TextView) findViewById(R.id.tv_center_layout_title);
        tv_center_layout_sub_title = (TextView) findViewById(R.id.tv_center_layout_sub_title);

        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);

        // initPop has already run, so this assigns listview_classes again, this time from the
        // activity layout. The adapter set on the popup's own RecyclerView in initPop is not
        // touched here.
        listview_classes = (RecyclerView) findViewById(R.id.listview_classes);

        ll_info_credit_add = (LinearLayout) findViewById(R.id.ll_info_credit_add);
        ll_info_credit_mins = (LinearLayout) findViewById(R.id.ll_info_credit_mins);
        ll_info_class_actual = (LinearLayout) findViewById(R.id.ll_info_class_actual);
        ll_info_class_late = (LinearLayout) findViewById(R.id.ll_info_class_late);
        ll_info_class_early = (LinearLayout) findViewById(R.id.ll_info_class_early);

        ll_info_class_unsign = (LinearLayout) findViewById(R.id.ll_info_class_unsign);
        ll_info_leave = (LinearLayout) findViewById(R.id.ll_info_leave);
        ll_info_dorm_actual = (LinearLayout) findViewById(R.id.ll_info_dorm_actual);
        ll_info_dorm_late = (LinearLayout) findViewById(R.id.ll_info_dorm_late);
        ll_info_dorm_unsign = (LinearLayout) findViewById(R.id.ll_info_dorm_unsign);
        ll_info_dorm_long = (LinearLayout) findViewById(R.id.ll_info_dorm_long);
        ll_info_re_add = (LinearLayout) findViewById(R.id.ll_info_re_add);
        ll_info_re_mins = (LinearLayout) findViewById(R.id.ll_info_re_mins);
        ll_info_quantization_yes = (LinearLayout) findViewById(R.id.ll_info_quantization_yes);
        ll_info_quantization_no = (LinearLayout) findViewById(R.id.ll_info_quantization_no);
        ll_info_dooraccess_in = (LinearLayout) findViewById(R.id.ll_info_dooraccess_in);
        ll_info_dooraccess_out = (LinearLayout) findViewById(R.id.ll_info_dooraccess_out);
    }

    /**
     * Loads session values and starts both requests. It depends on initPop and initViews having
     * run, since it sets the title, uses popWindow and classAdapter, and ends in initData.
     */
    @Override
    protected void initParams() {
        super.initParams();
        tv_center_layout_title.setText("个人报告");
        // The report is always requested for the SSO user's campusUserId. Nothing in this screen
        // changes the student, only the term.
        studentId = SsoUserInfoContext.getSsoUserBean().campusUserId;
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // termId starts as the current term from EduInfoContext. Detail screens get this value
        // until a different term is picked in the popup.
        termId = eduInfoBean.id;
        // Returning false means the interceptor consumes no touch, so the popup handles every
        // touch in its normal way.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // No request has been sent yet at this point, so this redraws the still-empty term list.
        classAdapter.notifyDataSetChanged();
        // Called last so that studentId and eduInfoBean are already set when the requests read
        // them.
        initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        info_year.setOnClickListener(this);
        ll_info_credit_add.setOnClickListener(this);
        ll_info_credit_mins.setOnClickListener(this);
        ll_info_class_actual.setOnClickListener(this);
        ll_info_class_late.setOnClickListener(this);
        ll_info_class_unsign.setOnClickListener(this);
        ll_info_leave.setOnClickListener(this);
        ll_info_dorm_actual.setOnClickListener(this);
        ll_info_dorm_late.setOnClickListener(this);
        ll_info_dorm_unsign.setOnClickListener(this);
        ll_info_dorm_long.setOnClickListener(this);
        ll_info_re_add.setOnClickListener(this);
        ll_info_re_mins.setOnClickListener(this);
        ll_info_quantization_yes.setOnClickListener(this);
        ll_info_quantization_no.setOnClickListener(this);
        ll_info_dooraccess_in.setOnClickListener(this);
        ll_info_dooraccess_out.setOnClickListener(this);
        ll_info_class_early.setOnClickListener(this);
    }

    /**
     * The report request is sent, with a progress dialog, only when UserIdInfoContext has a user
     * bean. It uses eduInfoBean.id, the current term, rather than termId.
     */
    public void initData() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // This dialog is removed by the flag-255 success branch or by either exception callback.
        // The flag-262 response does not remove it.
        //判断用户登陆
        if (null != userBean) {
            showProgressDialog(null);    //第一次进入界面
            //个人信息
            requestStaticInfo(studentId, eduInfoBean.id);
        }
        // Sent whether or not a user bean exists. The term label and popup list can therefore fill
        // even when no report is requested.
        requestTeachListInfo();
    }

    public void requestStaticInfo(String studentId, int termId) {
        // Builds a RequestUtils request with this activity as callback. It is used on start and
        // again from clickcall after a term pick, and the report branch of finalOnSucess handles
        // the result.
        RequestUtils.newBuilder(this).requestStudentStaticInfo(studentId, termId);
    }

    public void requestTeachListInfo() {
        // Takes no arguments. finalOnSucess parses a term list in its REQUEST_TEACH_LIST_FLAG
        // branch, which fills the popup and sets the year label.
        RequestUtils.newBuilder(this).requestTeachListInfo();
    }

    /**
     * @param FirstLoading 第一次进入界面
     */
    public void requestStaticDetailInfo(int FirstLoading, String studentId, int termId, String startDate, String endDate, int animFlag) {
        // Stores animFlag, then forces FirstLoading to 1 when animFlag is 1 or 2. Any other
        // animFlag sends FirstLoading unchanged; for example, animFlag 3 with FirstLoading 0 sends
        // 0.
        this.animFlag = animFlag;
        if (animFlag == 1 || animFlag == 2) {
            FirstLoading = 1;
        }
        RequestUtils.newBuilder(this).requestStudentStaticCreditInfo(FirstLoading, studentId, termId, startDate, endDate);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until a report has been parsed there are no counts to copy, so only the year label
        // passes this gate.
        if (objData == null && v.getId() != R.id.info_year) {
            return;
        }
        switch (v.getId()) {
            // Works without a report, so the user can switch terms even when the first report
            // request failed.
            case R.id.info_year:
                dealSelectTeachList();
                break;
            case R.id.ll_info_credit_add:
                type = "add";
                // Score rows pass the same three totals to ContactDetailDormInfoActivity; only the
                // "type" label differs. The total score travels under the key "scopeSum" although
                // it is read from "scoreSum".
                Intent creAddIntent = new Intent(this, ContactDetailDormInfoActivity.class);
                creAddIntent.putExtra("studentId", studentId);
                creAddIntent.putExtra("type", "加分");
                creAddIntent.putExtra("scopeSum", objData.getString("scoreSum"));//总分
                creAddIntent.putExtra("addSum", objData.getString("scoreAddCount"));    //加分次数
                creAddIntent.putExtra("minsSum", objData.getString("scoreMinusCount"));   //减分次数
                creAddIntent.putExtra("putTermId", termId);
                startActivity(creAddIntent);
                break;
            case R.id.ll_info_credit_mins:
                type = "mins";
                Intent creMinsIntent = new Intent(this, ContactDetailDormInfoActivity.class);
                creMinsIntent.putExtra("studentId", studentId);
                creMinsIntent.putExtra("type", "减分");
                creMinsIntent.putExtra("scopeSum", objData.getString("scoreSum")); //总分
                creMinsIntent.putExtra("addSum", objData.getString("scoreAddCount")); //加分次数
                creMinsIntent.putExtra("minsSum", objData.getString("scoreMinusCount"));   //减分次数
                creMinsIntent.putExtra("putTermId", termId);
                startActivity(creMinsIntent);
                break;
            case R.id.ll_info_class_actual:
                type = "actual";
                // Class roll call rows go to ContactClassDetailInfoActivity with a numeric "type"
                // string: "1" for present, "3" late, "4" left early, "0" not signed. "currentSum"
                // carries the matching count.
                Intent classActualintent = new Intent(this, ContactClassDetailInfoActivity.class);
                classActualintent.putExtra("studentId", studentId);
                classActualintent.putExtra("type", "1");
                classActualintent.putExtra("currentSum", objData.getString("rollCallActualNum")); //总计
                classActualintent.putExtra("putTermId", termId);
                startActivity(classActualintent);
                break;
            case R.id.ll_info_class_early:    //早退
                type = "unsign";
                Intent classEarlyintent = new Intent(this, ContactClassDetailInfoActivity.class);
                classEarlyintent.putExtra("studentId", studentId);
                classEarlyintent.putExtra("type", "4");
                classEarlyintent.putExtra("currentSum", objData.getString("rollCallLeaveEarlyNum")); //总计
                classEarlyintent.putExtra("putTermId", termId);
                startActivity(classEarlyintent);
                break;
            case R.id.ll_info_class_late:   //迟到 3
                type = "late";
                Intent classLateintent = new Intent(this, ContactClassDetailInfoActivity.class);
                classLateintent.putExtra("studentId", studentId);
                classLateintent.putExtra("type", "3");
                classLateintent.putExtra("currentSum", objData.getString("rollCallLateNum")); //总计
                classLateintent.putExtra("putTermId", termId);
                startActivity(classLateintent);
                break;
            case R.id.ll_info_class_unsign:  //未签到
                type = "unsign";
                Intent classUnsignintent = new Intent(this, ContactClassDetailInfoActivity.class);
                classUnsignintent.putExtra("studentId", studentId);
                classUnsignintent.putExtra("type", "0");
                classUnsignintent.putExtra("currentSum", objData.getString("rollCallUnSignNum")); //总计
                classUnsignintent.putExtra("putTermId", termId);
                startActivity(classUnsignintent);
                break;
            case R.id.ll_info_leave:  //leaveDay
                type = "leaveDay";
                // The leave row uses ContactDetailDormInfoActivity with "type" "2". It passes both the
                // leave count ("currentSum") and the leave day total ("totalSum").
                Intent classLeaveintent = new Intent(this, ContactDetailDormInfoActivity.class);
                classLeaveintent.putExtra("studentId", studentId);
                classLeaveintent.putExtra("type", "2");
                classLeaveintent.putExtra("currentSum", objData.getString("leaveCount")); //总计
                classLeaveintent.putExtra("totalSum", objData.getString("leaveSum"));
                classLeaveintent.putExtra("putTermId", termId);
                startActivity(classLeaveintent);
                break;
            case R.id.ll_info_dorm_actual:
                type = "dormActual";
                // Dorm check rows reuse the same numeric codes as the class rows, but they target
                // ContactDetailDormInfoActivity and add an "extraType" naming the row, such as
                // "dormLate".
                Intent dormActualintent = new Intent(this, ContactDetailDormInfoActivity.class);
                dormActualintent.putExtra("studentId", studentId);
                dormActualintent.putExtra("type", "1");
                dormActualintent.putExtra("extraType", "dormActual");
                dormActualintent.putExtra("currentSum", objData.getString("rollCallBedActualNum")); //总计
                dormActualintent.putExtra("putTermId", termId);
                startActivity(dormActualintent);
                break;
            case R.id.ll_info_dorm_late:
                type = "dormLate";
                Intent dormLateintent = new Intent(this, ContactDetailDormInfoActivity.class);
                dormLateintent.putExtra("studentId", studentId);
                dormLateintent.putExtra("type", "3");
                dormLateintent.putExtra("extraType", "dormLate");
                dormLateintent.putExtra("currentSum", objData.getString("rollCallBedLateNum")); //总计
                dormLateintent.putExtra("putTermId", termId);
                startActivity(dormLateintent);
                break;
            case R.id.ll_info_dorm_unsign:
                type = "dormUnsign";
                Intent dormUnsignintent = new Intent(this, ContactDetailDormInfoActivity.class);
                dormUnsignintent.putExtra("studentId", studentId);
                dormUnsignintent.putExtra("type", "0");
                dormUnsignintent.putExtra("extraType", "dormUnsign");
                dormUnsignintent.putExtra("currentSum", objData.getString("rollCallBedUnSignNum")); //总计
                dormUnsignintent.putExtra("putTermId", termId);
                startActivity(dormUnsignintent);
                break;
            case R.id.ll_info_dorm_long:
                type = "dormLong";
                Intent dormLongintent = new Intent(this, ContactDetailDormInfoActivity.class);
                dormLongintent.putExtra("studentId", studentId);
                dormLongintent.putExtra("type", "4");
                dormLongintent.putExtra("extraType", "dormLong");
                dormLongintent.putExtra("currentSum", objData.getString("rollCallBedLateLongNum")); //总计
                dormLongintent.putExtra("putTermId", termId);
                startActivity(dormLongintent);
                break;
            case R.id.ll_info_re_add:
                type = "reAdd";
                // Reward and sanction rows pass a Chinese label as "type", not a numeric code, to
                // ContactDetailDormInfoActivity.
                Intent reAddintent = new Intent(this, ContactDetailDormInfoActivity.class);
                reAddintent.putExtra("studentId", studentId);
                reAddintent.putExtra("type", "奖励");
                reAddintent.putExtra("currentSum", objData.getString("punishRewardCount")); //总计
                reAddintent.putExtra("putTermId", termId);
                startActivity(reAddintent);
                break;
            case R.id.ll_info_re_mins:
                type = "reMins";
                Intent reMinsintent = new Intent(this, ContactDetailDormInfoActivity.class);
                reMinsintent.putExtra("studentId", studentId);
                reMinsintent.putExtra("type", "处分");
                reMinsintent.putExtra("currentSum", objData.getString("punishSanctionCount")); //总计
                reMinsintent.putExtra("putTermId", termId);
                startActivity(reMinsintent);
                break;
            case R.id.ll_info_quantization_yes:
                type = "out";
                // The quantization detail reads "type" as a String: "quYes" opens the pass list
                // with the pass total, and "quNo" opens the low list with the low total.
                Intent quYesIntent = new Intent(this, ContactDetailDormInfoActivity.class);
                quYesIntent.putExtra("studentId", studentId);
                quYesIntent.putExtra("type", "quYes");
                quYesIntent.putExtra("extraType", "quYes");
                quYesIntent.putExtra("currentSum", objData.getString("dormPassCountTotal")); //总计
                quYesIntent.putExtra("putTermId", termId);
                startActivity(quYesIntent);
                break;
            case R.id.ll_info_quantization_no:
                type = "out";
                Intent quNoIntent = new Intent(this, ContactDetailDormInfoActivity.class);
                quNoIntent.putExtra("studentId", studentId);
                quNoIntent.putExtra("type", "quNo");
                quNoIntent.putExtra("extraType", "quNo");
                quNoIntent.putExtra("currentSum", objData.getString("dormLowCountTotal")); //总计
                quNoIntent.putExtra("putTermId", termId);
                startActivity(quNoIntent);
                break;
            case R.id.ll_info_dooraccess_in:
                type = "in";
                // Door rows go to ContactDetailDoorInfoActivity with "type" "1" and extraType "in"
                // for entries, or "2" and "out" for exits. "currentSum" carries the matching door
                // total.
                Intent inDoorIntent = new Intent(this, ContactDetailDoorInfoActivity.class);
                inDoorIntent.putExtra("studentId", studentId);
                inDoorIntent.putExtra("type", "1");
                inDoorIntent.putExtra("extraType", "in");
                inDoorIntent.putExtra("currentSum", objData.getString("inDoorSum")); //总计
                inDoorIntent.putExtra("putTermId", termId);
                startActivity(inDoorIntent);
                break;
            case R.id.ll_info_dooraccess_out:
                type = "out";
                Intent outDoorIntent = new Intent(this, ContactDetailDoorInfoActivity.class);
                outDoorIntent.putExtra("studentId", studentId);
                outDoorIntent.putExtra("type", "2");
                outDoorIntent.putExtra("extraType", "out");
                outDoorIntent.putExtra("currentSum", objData.getString("outDoorSum")); //总计
                outDoorIntent.putExtra("putTermId", termId);
                startActivity(outDoorIntent);
                break;


        }
    }

    /**
     * 选择班级列表
     */
    private void dealSelectTeachList() {
        // Marks the last picked term and refreshes the adapter so the popup shows the newest term
        // list. It measures the content with unbounded specs so its width can be logged next to
        // the title layout's width, then shows the popup under info_year.
        classAdapter.setSelectPos(mSelectClassPos);
        classAdapter.notifyDataSetChanged();
        popWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        LogUtil.d("main", popWindow.getContentView().getMeasuredWidth() / 2 + ":::" + tv_center_title_layout.getWidth() / 2);
        // Drops the popup below the year label. The popup is focusable, so it takes key input
        // while open.
        popWindow.showAsDropDown(info_year);

    }


    @Override
    public void finalOnSucess(Object object, int requestFlag) {
        BaseBean baseBean = (BaseBean) object;
        String data = baseBean.data;
        if (requestFlag == FlagUtils.REQUEST_QUANTIZATION_STATIC_FLAG) {    //学生静态信息
            if (baseBean.code == 200) {
                // The dialog is removed before any parsing. This closes the one opened by
                // initData, and is harmless after a clickcall request that opened none.
                removeProgressDialog();
                JSONObject infoBean = JSON.parseObject(data);
                // Stored before the views are filled. From here on onClick reads its counts from
                // this object.
                objData = infoBean;
                // userInfo and campus arrive as nested JSON strings, and each is parsed again into
                // its own JSONObject.
                JSONObject userInfo = JSON.parseObject(infoBean.getString("userInfo"));
                // Loads the photo URL after Utils.replaceImageUrl as a Bitmap into a SimpleTarget,
                // then sets it on info_header directly.
                Glide.with(this)
                        .load(Utils.replaceImageUrl(userInfo.getString("photo_simple")))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                info_header.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // Shows the bundled default header whenever the photo cannot be
                                // loaded.
                                info_header.setImageResource(R.mipmap.default_header);
                            }
                        });
                JSONObject campus = JSON.parseObject(infoBean.getString("campus"));
                tv_center_layout_sub_title.setText(campus.getString("name"));
                info_username.setText(userInfo.getString("real_name"));
                info_classname.setText(userInfo.getString("class_name"));
                info_studentid.setText(userInfo.getString("student_id"));
                // The two-digit "status" code picks a Chinese label, which is written into
                // info_phone. Code "99" is shown as the text "99". A code not listed leaves
                // whatever text the view had before.
                if (userInfo.getString("status").equals("01")) {
                    info_phone.setText("在读");
                } else if (userInfo.getString("status").equals("11")) {
                    info_phone.setText("死亡");
                } else if (userInfo.getString("status").equals("99")) {
                    info_phone.setText("99");
                } else if (userInfo.getString("status").equals("12")) {
                    info_phone.setText("保留入学资格");
                } else if (userInfo.getString("status").equals("02")) {
                    info_phone.setText("休学");
                } else if (userInfo.getString("status").equals("13")) {
                    info_phone.setText("公派出国");
                } else if (userInfo.getString("status").equals("03")) {
                    info_phone.setText("退学");
                } else if (userInfo.getString("status").equals("14")) {
                    info_phone.setText("开除");
                } else if (userInfo.getString("status").equals("04")) {
                    info_phone.setText("停学");
                } else if (userInfo.getString("status").equals("15")) {
                    info_phone.setText("下落不明");
                } else if (userInfo.getString("status").equals("05")) {
                    info_phone.setText("复学");
                } else if (userInfo.getString("status").equals("06")) {
                    info_phone.setText("流失");
                } else if (userInfo.getString("status").equals("07")) {
                    info_phone.setText("毕业");
                } else if (userInfo.getString("status").equals("08")) {
                    info_phone.setText("结业");
                } else if (userInfo.getString("status").equals("09")) {
                    info_phone.setText("肄业");
                } else if (userInfo.getString("status").equals("10")) {
                    info_phone.setText("转学");
                }
                info_collegename.setText(userInfo.getString("college_name"));
                info_dorm.setText(userInfo.getString("dormitory_no"));
                // Rates are shown as sent with "%" appended, and the total score gets "分". None of
                // these are parsed or capped.
                info_sum_rate.setText(infoBean.getString("qtztRate") + "%");        //总分占比
                info_credit_num.setText(infoBean.getString("scoreSum") + "分");            //总分
                // Count rows are capped for display. The string is parsed with Integer.parseInt,
                // and values up to 99 show as sent while larger ones show "99+". For example, "7"
                // becomes "7次", "99" becomes "99次" and "120" becomes "99+次". Integer.parseInt
                // throws NumberFormatException for a null or non-numeric value.
                info_credit_add.setText(Integer.parseInt(infoBean.getString("scoreAddCount")) <= 99 ? infoBean.getString("scoreAddCount") + "次" : "99+" + "次");    //加分
                info_credit_mins.setText(Integer.parseInt(infoBean.getString("scoreMinusCount")) <= 99 ? infoBean.getString("scoreMinusCount") + "次" : "99+" + "次");   //减分
                // Headline totals are not capped. The class total repeats the present count in
                // "节", so 150 shows as "150节" while the present row shows "99+节".
                info_class_num.setText(infoBean.getString("rollCallActualNum") + "节");    //出勤次数，取实到次数
                info_class_actual.setText(Integer.parseInt(infoBean.getString("rollCallActualNum")) <= 99 ? infoBean.getString("rollCallActualNum") + "节" : "99+" + "节"); //实到
                info_class_late.setText(Integer.parseInt(infoBean.getString("rollCallLateNum")) <= 99 ? infoBean.getString("rollCallLateNum") + "节" : "99+" + "节");    //迟到
                info_class_unsign.setText(Integer.parseInt(infoBean.getString("rollCallUnSignNum")) <= 99 ? infoBean.getString("rollCallUnSignNum") + "节" : "99+" + "节");    //未签到
                info_class_early.setText(Integer.parseInt(infoBean.getString("rollCallLeaveEarlyNum")) <= 99 ? infoBean.getString("rollCallLeaveEarlyNum") + "节" : "99+" + "节");    //早退
                info_class_rate.setText(infoBean.getString("rollCallActualRate") + "%");    //课堂签到实到占比
                // The leave headline shows days from "leaveSum", while the row shows the capped
                // number of leave requests from "leaveCount".
                info_leave_num.setText(infoBean.getString("leaveSum") + "天");    //请假天数
                info_leave.setText(Integer.parseInt(infoBean.getString("leaveCount")) <= 99 ? infoBean.getString("leaveCount") + "次" : "99+" + "次");    //请假次数
                info_leave_rate.setText(infoBean.getString("leaveRate") + "%");    //请假占比
                // The dorm headline uses the not-signed count, not the present count.
                info_dorm_num.setText(infoBean.getString("rollCallBedUnSignNum") + "次");    ///未签到次数
                info_dorm_actual.setText(Integer.parseInt(infoBean.getString("rollCallBedActualNum")) <= 99 ? infoBean.getString("rollCallBedActualNum") + "次" : "99+" + "次");
                info_dorm_late.setText(Integer.parseInt(infoBean.getString("rollCallBedLateNum")) <= 99 ? infoBean.getString("rollCallBedLateNum") + "次" : "99+" + "次");    //迟到
                info_dorm_unsign.setText(Integer.parseInt(infoBean.getString("rollCallBedUnSignNum")) <= 99 ? infoBean.getString("rollCallBedUnSignNum") + "次" : "99+" + "次");    //未签到
                info_dorm_long.setText(Integer.parseInt(infoBean.getString("rollCallBedLateLongNum")) <= 99 ? infoBean.getString("rollCallBedLateLongNum") + "次" : "99+" + "次");
                info_dorm_rate.setText(infoBean.getString("rollCallBedActualRate") + "%");    //查寝实到占比
                // The reward and sanction headline shows the sanction count alone, uncapped.
                info_re_num.setText(infoBean.getString("punishSanctionCount") + "次");        //处罚次数
                info_re_add.setText(Integer.parseInt(infoBean.getString("punishRewardCount")) <= 99 ? infoBean.getString("punishRewardCount") + "次" : "99+" + "次");    //奖励
                info_re_mins.setText(Integer.parseInt(infoBean.getString("punishSanctionCount")) <= 99 ? infoBean.getString("punishSanctionCount") + "次" : "99+" + "次");    //处罚
                info_re_rate.setText(infoBean.getString("punishRate") + "%");  //处罚占比
                // The inspection headline shows the failed count alone, uncapped.
                info_quantization_num.setText(infoBean.getString("dormLowCountTotal") + "次");    ///不合格宿舍次数
                info_quantization_yes.setText(Integer.parseInt(infoBean.getString("dormPassCountTotal")) <= 99 ? infoBean.getString("dormPassCountTotal") + "次" : "99+" + "次");    //合格宿舍
                info_quantization_no.setText(Integer.parseInt(infoBean.getString("dormLowCountTotal")) <= 99 ? infoBean.getString("dormLowCountTotal") + "次" : "99+" + "次");    //不合格宿舍
                info_quantization_rate.setText(infoBean.getString("dormRate") + "%");    //宿舍量化占比
                // Sums the uncapped in and out counts and shows the result with no unit. For
                // example, 120 in and 80 out shows "200", while each row shows "99+次".
                int dooraccessNum = Integer.parseInt(infoBean.getString("inDoorSum")) + Integer.parseInt(infoBean.getString("outDoorSum"));
                info_dooraccess_num.setText(dooraccessNum + "");    //门禁次数
                info_dooraccess_in.setText(Integer.parseInt(infoBean.getString("inDoorSum")) <= 99 ? infoBean.getString("inDoorSum") + "次" : "99+" + "次");    //进门
                info_dooraccess_out.setText(Integer.parseInt(infoBean.getString("outDoorSum")) <= 99 ? infoBean.getString("outDoorSum") + "次" : "99+" + "次");    //出门
            } else {
                // On a non-200 report the dialog closes and the server's desc is shown as a toast.
                // objData keeps its earlier value, which is still null if no report has succeeded.
                removeProgressDialog();
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (requestFlag == FlagUtils.REQUEST_TEACH_LIST_FLAG) {
            if (baseBean.code == 200) {
                // The list is cleared before parsing, so a 200 response whose array is null or
                // empty leaves the popup empty.
                teacherClassBeanList.clear();
                if (baseBean.code == 200) {
                    List<ContactTeachListBean> teachclassBeanList = JSON.parseArray(baseBean.data, ContactTeachListBean.class);
                    if (null != teachclassBeanList && teachclassBeanList.size() > 0) {
                        for (int i = 0; i < teachclassBeanList.size(); i++) {
                            // The label is set from the entry whose id equals eduInfoBean.id, the
                            // term from EduInfoContext, not a term picked later. With several
                            // matches the last one wins; with none, the label keeps its text.
                            if (teachclassBeanList.get(i).id == eduInfoBean.id) {
                                info_year.setText(teachclassBeanList.get(i).name + " ▼");
                            }
                        }
                        teacherClassBeanList.clear();
                        teacherClassBeanList.addAll(teachclassBeanList);
                        // Logs how many terms the list now holds.
                        com.soltera.smartschool.student.utils.LogUtil.d("main", "teacherClassBeanList::" + teacherClassBeanList.size());

                    }
                }
            }
        }
    }

    /**
     * Builds the term popup from pop_transparent_select_list2 at wrap-content size, focusable,
     * over gray_bg. Its RecyclerView gets a vertical LinearLayoutManager and a
     * TeachSelectNewAdapter over teacherClassBeanList, with this activity passed in; clickcall is
     * the OnclickCallBack method that handles a picked term.
     */
    private void initPop() {
        View contentView = View.inflate(this, R.layout.pop_transparent_select_list2, null);
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_bg));

        listview_classes = (RecyclerView) contentView
                .findViewById(R.id.listview_classes);
        listview_classes.setLayoutManager(new LinearLayoutManager(this));
        classAdapter = new TeachSelectNewAdapter(teacherClassBeanList, this);
        listview_classes.setAdapter(classAdapter);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.REQUEST_QUANTIZATION_STATIC_FLAG) {    //学生静态信息
            CustomToast.show("操作异常", 1);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show("网络异常", 1);
    }

    @Override
    public void finalPreExecute(Request request, int requestFlag) {

    }

    @Override
    public void clickcall(int position, Object object) {
        ContactTeachListBean teachClassBean = (ContactTeachListBean) object;
        mSelectClassPos = position;
        termId = teachClassBean.id;
        info_year.setText(teachClassBean.name + " ▼");
        //静态方法请求
        requestStaticInfo(studentId, termId);
        // The popup closes right after the request is sent, without waiting for the response.
        popWindow.dismiss();
    }
}
