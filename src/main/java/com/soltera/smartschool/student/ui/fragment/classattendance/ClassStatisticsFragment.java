/*
 * Shows a student's attendance records for the current term as a list, filtered by a teaching week
 * and a day chosen in a two-level picker. The picker's rows come from the current week number and
 * today's day, computed once when the view is created. The selection itself starts at 0 and 0,
 * meaning all records. Each request sends the term id, week and day; animFlag, set first, tells
 * the shared network callbacks whether to close a progress dialog or end a pull-to-refresh.
 * Tapping a row opens a details screen.
 */
package com.soltera.smartschool.student.ui.fragment.classattendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.AttendanceDetailsAcvtivity;
import com.soltera.smartschool.student.ui.adapter.AttendanceListAdapter;
import com.soltera.smartschool.student.utils.ScheduleUtils;
import com.soltera.smartschool.student.utils.StringUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class ClassStatisticsFragment extends BaseFragment implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate, OnclickCallBack{
    /**
     * Returned by ButterKnife.bind. Unbinding in onDestroyView nulls the view fields below, so
     * they are usable only between onCreateView and onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Package-private so the binding class in this package can assign it directly; the same holds
     * for the view fields that follow.
     */
    LinearLayout llNoData;
    ImageView ivNoDataTip;
    TextView tvNoData;
    RelativeLayout rlNoData;
    RecyclerView statisticsRec;
    BGARefreshLayout bgaRefershlayout;
    TextView statisticsEduinfo;
    TextView statisticsPopFlag;
    LinearLayout statisticsEduinfoLl;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    List<ScheduleAttendanceBean> attendanceBeans = new ArrayList<>();
    /**
     * First picker level: index 0 means all, and index i means week i.
     */
    private ArrayList<String> weeksList = new ArrayList<>();
    /**
     * Second picker level, one list per week row. Index 0 means all, and index j means day j.
     */
    private ArrayList<ArrayList<String>> weekList = new ArrayList<>();
    AttendanceListAdapter adapter;
    /**
     * The current selection, sent with every request and to the details screen; 0 in either means
     * all. While the picker data is built, they briefly hold the current week and today's day.
     */
    private int weeks, week;
    /**
     * 1 means a progress dialog wraps the request, and 2 means a pull-to-refresh is running. The
     * callbacks read whatever value the latest initdata left.
     */
    private int animFlag = 1;
    private EduInfoBean eduInfoBean;
    private UserIdInfoBean userIdInfoBean;
    private int termId;
    private int currentWeeks,actWeeks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_statistics, container, false);
        // Binding must come before initViews, which uses the bound refresh layout and list.
        unbinder = ButterKnife.bind(this, view);
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(),R.color.gradient_green));
        this.initViews(view);
        this.initParams();
        this.initListeners();
        // Must run after initParams, because the row and item counts depend on the computed week
        // and day.
        initSeletedata();
        // Reset after the picker data is built. The first request and the picker's starting
        // position are then all and all, while the picker's range still reflects today.
        this.weeks=0;
        this.week=0;
        return view;
    }

    @Override
    protected void initViews(View view) {
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(),true));
        bgaRefershlayout.setDelegate(this);
        statisticsRec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is passed as the click callback, so row taps arrive in clickcall.
        adapter=new AttendanceListAdapter(attendanceBeans,this);
        statisticsRec.setAdapter(adapter);
    }

    @Override
    protected void initParams() {
        userIdInfoBean=UserIdInfoContext.getUserBean();
        eduInfoBean= EduInfoContext.getEduInfoBean();
        termId=eduInfoBean.id;
        weeks= ScheduleUtils.getOtherWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        actWeeks= ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime,eduInfoBean.weekNum);
        currentWeeks=weeks;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Sunday is remapped to 8, so Monday through
        // Sunday become 2 through 8; for example, a Sunday gives 8.
        week=day==Calendar.SUNDAY?8:day;
        // The label matches the default all/all selection.
        statisticsEduinfo.setText("全部");
    }

    @Override
    protected void initListeners() {
        statisticsEduinfoLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    @Override
    protected void onInits() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    private void initdata(int flag){
        // The flag must be set before the request, because the callbacks that close the indicator
        // read it.
        this.animFlag=flag;
        RequestUtils.newBuilder(this).requestStudentStatistics(String.valueOf(termId),weeks,week,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, using the current week and day selection and
        // showing a progress dialog.
        initdata(1);
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Only flag 1 shows a dialog; a pull-to-refresh already shows its own indicator.
        if (animFlag==1){
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int id) {
        BaseBean baseBean=(BaseBean) result;
        switch (id){
            case FlagUtils.REQUEST_STUDENT_STATISTICS_FLAG:
                // data holds a JSON array string. A null or empty parse result leads to the
                // no-data panel instead.
                List<ScheduleAttendanceBean> userlist= JSON.parseArray(baseBean.data,ScheduleAttendanceBean.class);
                if (userlist!=null&&userlist.size()>0){
                    llNoData.setVisibility(View.GONE);
                    // Cleared and refilled rather than replaced, because the adapter keeps this
                    // exact list instance.
                    attendanceBeans.clear();
                    attendanceBeans.addAll(userlist);
                    adapter.notifyDataSetChanged();
                }else{
                    nodata();
                }
                break;
        }
        // Closes whichever indicator matches the flag set in initdata.
        if (animFlag==1){
            removeProgressDialog();
        }else{
            bgaRefershlayout.endRefreshing();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // On a server error, closes the indicator, shows the no-data panel and shows a toast.
        if (animFlag==1){
            removeProgressDialog();
        }else{
            bgaRefershlayout.endRefreshing();
        }
        nodata();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);
    }

    @Override
    public void finalOnNetworkException(int id) {
        if (animFlag==1){
            removeProgressDialog();
        }else{
            bgaRefershlayout.endRefreshing();
        }
        nodata();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is declined; only a pull-down refresh triggers a fetch.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Flag 2 makes the callbacks end the refresh animation instead of closing a dialog.
        initdata(2);
    }
    public void nodata(){
        // Both no-data containers are made visible before the message is set.
        llNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        this.tvNoData.setText("最近没有考勤记录");
    }

    @Override
    public void clickcall(int position, Object object) {
        // object is the row's bean, supplied by the adapter. The current week and day go along
        // with it.
        ScheduleAttendanceBean bean=(ScheduleAttendanceBean)object;
        Intent intent=new Intent(getContext(), AttendanceDetailsAcvtivity.class);
        intent.putExtra("weeks",weeks);
        intent.putExtra("week",week);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }
    public void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = weeksList.get(options1)
                        + "-" + weekList.get(options1).get(option2);
                // Picker indexes map straight to numbers because index 0 means all. For example,
                // choosing row 3, item 2 gives week 3, day 2.
                weeks=options1;
                week=option2;
                // The label reads all when week is 0, shows the week alone when day is 0, and
                // otherwise shows the week plus the day.
                if (weeks==0){
                    statisticsEduinfo.setText("全部");
                }else{
                    if (week==0){
                        statisticsEduinfo.setText("第"+weeks+"学周");
                    }else{
                        statisticsEduinfo.setText("第"+weeks+"学周" + " 周"+StringUtils.getWeek(week));
                    }
                }
                // Refetches with a progress dialog for the new selection.
                initdata(1);
            }
        }).setTitleText("").setCancelText("取消").setSubmitText("选定").setTextColorCenter(Color.BLACK).
                setDividerColor(Color.GRAY).setOutSideCancelable(false).setContentTextSize(20)
                .build();
        pvOptions.setPicker(weeksList, weekList);// 二级选择器
        // Opens the picker at the current selection.
        pvOptions.setSelectOptions(weeks, week);
        pvOptions.show();
    }
    public void initSeletedata(){
        weeksList.clear();
        weekList.clear();
        // Rows run from 0 to weeks inclusive. With weeks at 5, that gives all plus weeks 1 to 5,
        // six rows in total.
        for (int i=0;i<=weeks;i++){
            if (i==0){
                weeksList.add("全部");
            }else{
                weeksList.add("第"+i+"周");
            }
            ArrayList<String> weekbeans=new ArrayList<>();
            // Every row before the current week gets 8 items: all plus days 1 to 7.
            if (i!=weeks){
                for (int j=0;j<=7;j++){
                    if (j==0){
                        weekbeans.add("全部");
                    }else{
                        weekbeans.add("星期"+ StringUtils.getWeek(j));
                    }

                }
            }else{
                // The last row, the current week, gets only indices 0 to week-1. For example, week
                // 4 gives all plus days 1 to 3, and Sunday's 8 gives all 8. When weeks is 0, the
                // all row itself is this last row.
                for (int j=0;j<week;j++){
                    if (j==0){
                        weekbeans.add("全部");
                    }else{
                        weekbeans.add("星期"+StringUtils.getWeek(j));
                    }
                }
            }
            weekList.add(weekbeans);
        }
    }
}
