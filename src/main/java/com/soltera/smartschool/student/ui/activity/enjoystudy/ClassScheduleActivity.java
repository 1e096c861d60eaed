/*
 * Shows the student's class timetable one week at a time, with a dropdown for picking another
 * week. onCreate loads the cached schedule list and the term info, and works out two week numbers
 * from the term start time and week count. It then builds the views, the week popup, the first
 * render and the listeners, in that order. The first render draws the cached data at once and then
 * asks the server for a fresh list. A good reply replaces the full list, stores the raw data back
 * into ScheduleInfoContext and redraws the table. Choosing a week filters the full list again and
 * shifts the table's dates.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.ScheduleInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass.SelectClassActivity;
import com.soltera.smartschool.student.ui.adapter.SelectWeekAdapter;
import com.soltera.smartschool.student.utils.ScheduleUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.course.CourseTableView;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 课程安排
 * @ClassName: ClassScheduleActivity
 */
public class ClassScheduleActivity extends BaseActivity implements FinalNetCallBack {

    private CourseTableView courseTableView;
    //可选的周列表
    private ArrayList<Integer> weekListDatas = new ArrayList<>();
    /**
     * weeks is the week put in the title and used to filter the first render; actWeeks is the base
     * week that date offsets are measured from.
     */
    private int weeks;//当前第几周
    private int actWeeks;
    private PopupWindow weekListPop;
    private ListView listview_week;
    private SelectWeekAdapter weekAdapter;
    private int currentWeeks;
    //当前的所有课表信息
    private List<ScheduleBean> scheduleList = new ArrayList<>();
    //选择某一周的课表
    private ArrayList<ScheduleBean> selectScheduleList = new ArrayList<>();

    private EduInfoBean eduInfoBean;
    private UserIdInfoBean userIdInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_schedule);
        // The cache may return null; scheduleList then stays empty until the request succeeds.
        List<ScheduleBean> schedules = ScheduleInfoContext.getScheduleInfo();
        if(schedules != null) {
            scheduleList.addAll(schedules);
        }
        userIdInfoBean = UserIdInfoContext.getUserBean();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        // eduInfoBean is used here without a null check, so EduInfoContext must already hold a
        // bean.
        weeks = ScheduleUtils.getOtherWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);//当前第几周
        actWeeks = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        currentWeeks = weeks;
        // The order matters: initPop and initParams read weeks, and initListeners attaches to
        // weekListPop and listview_week, which initPop creates.
        initViews();
        initPop();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {
        super.initViews();
        courseTableView = (CourseTableView) findViewById(R.id.cursetable_view);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.the) + weeks + UIUtils.getString(R.string.week));//当前第几周
        iv_center_title.setVisibility(View.VISIBLE);
        tv_right_title.setText(UIUtils.getString(R.string.select_class_submit));

        // Draws the cached week right away, so the table is not blank while the request runs.
        selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weeks));
        courseTableView.resetDatesOfMonth(Utils.getScheduleTime(eduInfoBean.weekNum,actWeeks));
        courseTableView.updateCourseViews(selectScheduleList);
        courseTableView.setTotalJC(eduInfoBean.section);

        // The reply comes back later through the FinalNetCallBack methods at the end of this
        // class.
        requestSchedule();
    }

    private void requestSchedule() {
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        // studentInfoBean is used without a null check; its numeric ids are sent as strings.
        RequestUtils.newBuilder(this).requestSchedule(eduInfoBean.schYearId, String.valueOf(eduInfoBean.id), String.valueOf(studentInfoBean.collegeId), String.valueOf(studentInfoBean.majorId), String.valueOf(studentInfoBean.clasz));
    }


    private void initPop() {
        View convertView = View.inflate(this, R.layout.pop_select_list,null);
        // 200dp wide and as tall as its content.
        weekListPop = new PopupWindow(convertView, UIUtils.dip2Px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        weekListPop.setFocusable(true);
        weekListPop.setOutsideTouchable(true);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        weekListPop.setBackgroundDrawable(new ColorDrawable());
        listview_week = (ListView) convertView.findViewById(R.id.listview_classes);
        listview_week.setDividerHeight(0);

        // The adapter gets the list while it is still empty; it is filled below and then refreshed
        // with notifyDataSetChanged.
        weekAdapter = new SelectWeekAdapter(this,weekListDatas,weeks);
        listview_week.setAdapter(weekAdapter);

        // Position i holds week i+1; if weekNum is 0 the list stays empty.
        for (int i = 1; i <= eduInfoBean.weekNum; i++) {
            weekListDatas.add(i);//添加数据
        }
        // Scrolls to the current week only when it is in range. For example, weekNum 18 and weeks
        // 5 give setSelection(4); weeks 0 or 20 skips the scroll.
        if (weekListDatas.size() > 0 && weeks > 0 && weeks <= weekListDatas.size()) {//选中第几周
            listview_week.setSelection(weeks - 1);
        }
        weekAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        tv_center_title_layout.setOnClickListener(this);
        tv_right_title_layout.setOnClickListener(this);
        courseTableView.setOnCourseItemClickListener(new CourseTableView.OnCourseItemClickListener() {
            @Override
            public void onCourseItemClick(TextView courseItemView, int day, int time, ScheduleBean courseInfo) {//点击进入课程详情
                Intent intent = new Intent(ClassScheduleActivity.this, ScheduleDetailNewActivity.class);
                intent.putExtra("schedule_detail", courseInfo);
                startActivity(intent);
            }
        });

        weekListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including a tap outside, and turns back the up arrow
                // that dealSelectWeek set.
                iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_down);
            }
        });

        listview_week.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekListPop.dismiss();
                Integer selectWeek = weekListDatas.get(position);
                tv_center_title.setText(UIUtils.getString(R.string.the) + selectWeek + UIUtils.getString(R.string.week));
                // period is a long, so the product on the next line is done in long arithmetic and
                // cannot overflow an int. For example, selectWeek 7 and actWeeks 5 give 2 ×
                // 604,800,000 = 1,209,600,000 ms.
                long period = selectWeek - actWeeks;//相差周数

                courseTableView.resetDatesOfMonth(period * 7L * 24L * 60L * 60L * 1000L);
                // The chosen week is filtered from the full scheduleList; the weeks field is left
                // unchanged.
                selectScheduleList.clear();
                selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, selectWeek));
                LogUtil.d("main",position+"select:::"+selectScheduleList.size());
                courseTableView.updateCourseViews(selectScheduleList);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_center_title_layout://下拉选择某一周
                dealSelectWeek();
                break;
            case R.id.tv_right_title_layout:
                dealClickSelectClass();//选择或更多课表
                break;
        }
    }

    private void dealClickSelectClass() {
        Intent intent = new Intent(this, SelectClassActivity.class);
        startActivity(intent);
    }

    //处理选择第几周
    private void dealSelectWeek() {
        iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_up);
        // The popup has not been laid out yet, so it is measured with unspecified specs (0) to get
        // the width its content wants.
        weekListPop.getContentView().measure(0, 0);
        int popupWidth = weekListPop.getContentView().getMeasuredWidth();
        LogUtil.d("main",popupWidth/2+":::"+tv_center_title_layout.getWidth()/2);
        // The negative x offset centres the popup under the title. For example, a 600 px popup and
        // a 300 px title give -(300 - 150) = -150.
        weekListPop.showAsDropDown(tv_center_title_layout, -(popupWidth/2 - tv_center_title_layout.getWidth()/2), 0);
    }


    @Override
    public void finalPreExecute(Request request, int id) {
        // Each result callback below removes this dialog.
        showProgressDialog(null);
    }

    //此接口是获取当前用户的所有课程列表
    @Override
    public void finalOnSucess(Object responseData, int id) {
        removeProgressDialog();
        // The reply is expected to be a BaseBean; code 200 means data holds a JSON array of
        // ScheduleBean.
        BaseBean bean = (BaseBean) responseData;
        if(bean.code == 200) {
            selectScheduleList.clear();
            scheduleList.clear();
            scheduleList.addAll(JSON.parseArray(bean.data,ScheduleBean.class));
            // The raw JSON is stored so the next onCreate can draw from the cache.
            ScheduleInfoContext.setScheduleInfo(bean.data);
            selectScheduleList.clear();
            // Redraws using weeks, not any week picked earlier from the popup.
            selectScheduleList.addAll(ScheduleUtils.getCurrentWeekSchedule(scheduleList, weeks));
            courseTableView.resetDatesOfMonth(Utils.getScheduleTime(eduInfoBean.weekNum,actWeeks));
            courseTableView.updateCourseViews(selectScheduleList);
        }else {
            // On a non-200 code the lists are kept and the server's desc is shown.
            CustomToast.show(bean.desc, 1);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // The cached data stays on screen; only a toast is shown and the dialog is closed.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int id) {
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }
}
