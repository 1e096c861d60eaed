/*
 * Drives the elective-course selection screen: it loads the list of school years and terms, picks
 * the one matching the stored education info, then pages through that term's courses into a
 * pull-to-refresh list. Every server call is started through RequestUtils with this activity as
 * the callback, and the finalPreExecute/finalOnSucess/finalOnException/finalOnNetworkException
 * methods route each reply by its request flag. The shared fields animFlag, isNormal, page and
 * totalPage tell the course-page handler whether a reply is a first load, a pull-to-refresh, a
 * load-more or a silent reload. Courses the student ticks are held locally in mSelectList until
 * submitted as one comma-joined request. After any choose, cancel or collect success, the loaded
 * rows are reloaded in place.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseListBean;
import com.soltera.smartschool.student.bean.courseselect.EduYearTermBean;
import com.soltera.smartschool.student.bean.courseselect.ElectiveCourseBean;
import com.soltera.smartschool.student.bean.courseselect.ElectiveDetailBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.SelectClassAdapter;
import com.soltera.smartschool.student.ui.adapter.SelectXueqiAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.SeeContentDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 选课
 */
public class SelectClassActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,FinalNetCallBack {
    private TextView tv_select_class_time_limit,tv_select_class_schedule_limit;//选课时间限制，选课数量限制
    private RelativeLayout rl_select_class_had_data;//显示数据布局
    private BGARefreshLayout bga_refershlayout;//刷新
    private ListView listview_select_class;
    /**
     * Built in initParams over listData itself, so changes to listData show after
     * notifyDataSetChanged; initListeners attaches its event listener, so it must exist first.
     */
    private SelectClassAdapter adapter;
    private LinearLayout ll_select_class_bottom;//底部选课
    private TextView tv_select_class_had_number,tv_select_class_local_number;//已选，本地选择的数量
    private TextView tv_select_class_commit;//提交
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    /**
     * True for requests from initData, so the reply may update page and totalPage; false for
     * refreshData reloads, which must leave the paging counters alone.
     */
    private boolean isNormal;//是否是普通刷新
    //学期选择弹窗列表
    private ListView listview_title;
    /**
     * Wraps eduYearTermList itself; the term reply fills that list and calls notifyDataSetChanged
     * instead of replacing the adapter.
     */
    private SelectXueqiAdapter titleAdapter;
    private PopupWindow titleListPop;

    /**
     * Rows shown in the course list; a first load or refresh clears and refills it, a load-more
     * appends to it.
     */
    private ArrayList<CourseBean> listData =new ArrayList<>();
    /**
     * Filled only by the year/term reply; while it is empty, no course request can be made, since
     * each one reads the entry at selectPos.
     */
    private ArrayList<EduYearTermBean> eduYearTermList=new ArrayList<>();

    /**
     * Index into eduYearTermList; starts at 0 and keeps that value if no term matches the stored
     * education info.
     */
    private int selectPos=0;//选择的学期
    /**
     * page is the next page to ask for, set to currentPage + 1 from each normal reply; totalPage
     * is the server's pageNum.
     */
    private int page=1,totalPage=1;
    private int animFlag=1;//动画标记 1正常 2下拉刷新 3上拉加载

    private SeeContentDialog courseInfoDialog;//课程信息
    private SeeContentDialog teacherInfoDialog;//教师信息
    /**
     * Course ids ticked on this screen but not yet submitted; cleared on a term change, a
     * successful submit, or when the term's status is not "now".
     */
    private ArrayList<String> mSelectList=new ArrayList<>();//本地的选课集合
    /**
     * Last parsed course-page reply, null until the first one arrives; dealSelect, requestCollect
     * and dealClickSubmit read its id lists and detail.
     */
    private ElectiveCourseBean electiveCourseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_select_course);
        // The order matters: initPopListener needs the popup and its list from initPop, and
        // initListeners needs the adapter created in initParams.
        initViews();
        initPop();
        initPopListener();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_select_class_time_limit=(TextView)findViewById(R.id.tv_select_class_time_limit);
        tv_select_class_schedule_limit=(TextView)findViewById(R.id.tv_select_class_schedule_limit);
        rl_select_class_had_data=(RelativeLayout)findViewById(R.id.rl_select_class_had_data);
        bga_refershlayout=(BGARefreshLayout)findViewById(R.id.bga_refershlayout);
        listview_select_class=(ListView)findViewById(R.id.listview_select_class);
        ll_select_class_bottom=(LinearLayout)findViewById(R.id.ll_select_class_bottom);
        tv_select_class_had_number=(TextView)findViewById(R.id.tv_select_class_had_number);
        tv_select_class_local_number=(TextView)findViewById(R.id.tv_select_class_local_number);
        tv_select_class_commit=(TextView)findViewById(R.id.tv_select_class_commit);
        tv_no_data=(TextView)findViewById(R.id.tv_no_data);
        rl_no_data=(RelativeLayout)findViewById(R.id.rl_no_data);
    }
    private void initPop(){
        View view = View.inflate(this,R.layout.pop_select_list,null);
        // The popup is 200dp wide and as tall as its rows; being focusable and outside-touchable
        // with a background drawable lets a touch outside it close it.
        titleListPop = new PopupWindow(view, UIUtils.dip2Px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleListPop.setFocusable(true);
        titleListPop.setOutsideTouchable(true);
        titleListPop.setBackgroundDrawable(new ColorDrawable());
        listview_title=(ListView)view.findViewById(R.id.listview_classes);
        listview_title.setDividerHeight(0);
        titleAdapter=new SelectXueqiAdapter(this,eduYearTermList);
        listview_title.setAdapter(titleAdapter);
    }

    public void initPopListener(){
        titleListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every close, by choice or by an outside touch, turns the title arrow back down;
                // dealSelectTitle turns it up when opening.
                iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_down);
            }
        });

        listview_title.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                titleListPop.dismiss();
                // Picks belong to one term, so they are dropped only when a different term is
                // chosen; tapping the current term keeps them.
                if (selectPos!=position){
                    mSelectList.clear();
                }
                EduYearTermBean eduyearTermBean=eduYearTermList.get(position);
                StringBuilder sb=new StringBuilder();
                // Title reads year_name followed by term_name in brackets, the same format the
                // term reply uses.
                sb.append(eduyearTermBean.year_name+"(").append(eduyearTermBean.term_name+")");
                tv_center_title.setText(sb.toString());
                selectPos=position;
                titleAdapter.setSelectPos(selectPos);
                titleAdapter.notifyDataSetChanged();
                // A normal load with progress dialog, restarting at page 1 for the chosen term.
                initData(1);
            }
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
        iv_center_title.setVisibility(View.VISIBLE);
        tv_right_title.setText(UIUtils.getString(R.string.collect_title));
        tv_right_title.setTextColor(UIUtils.getColor(R.color.comm_green));
        // The collect entry stays hidden until a course reply with status "now" or "before" shows
        // it.
        tv_right_title_layout.setVisibility(View.GONE);
        adapter=new SelectClassAdapter(this,listData);
        listview_select_class.setAdapter(adapter);
        // Refresh header for the pull-to-refresh layout; the delegate set next receives its pull
        // and load-more callbacks.
        BGANormalRefreshViewHolder refreshViewHolder=new BGANormalRefreshViewHolder(this.getApplicationContext(),true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        bga_refershlayout.setDelegate(this);
        tv_select_class_had_number.setText("0");
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // First visit loads terms (which then loads courses); a return with no rows retries page
        // 1; a return with rows reloads them all in one request so changes made in other screens
        // appear.
        if (eduYearTermList.size()<=0){
            requestEduYearTermList();
        }else{
            if (listData.size()<=0){
                initData(1);
            }else{
                refreshData(listData.size());
            }
        }
    }

    private void initData(int animFlag){
        // Marks this as a paging request so the reply may update page and totalPage.
        isNormal=true;
        this.animFlag=animFlag;
        // Normal loads start over from page 1. Pull-to-refresh requests page 1 and resets page only
        // when its response arrives. Load-more (3) keeps the next page set by the previous response.
        if (animFlag==1) {
            page = 1;
        }
        EduYearTermBean eduyearTermBean=eduYearTermList.get(selectPos);
        // Page size is always "20"; pull-to-refresh asks for page 1 directly, leaving page
        // untouched until the reply arrives.
        RequestUtils.newBuilder(this).requestCourseSlectiveStudentCoursePage(eduyearTermBean.year_id,eduyearTermBean.term_id,animFlag==2?1:page,"20");
    }
    private void refreshData(int size){
        // animFlag is set to 1 so the reply goes through the normal-load branch and shows a
        // progress dialog, but isNormal false keeps the paging counters as they were.
        isNormal=false;
        animFlag=1;
        EduYearTermBean eduyearTermBean=eduYearTermList.get(selectPos);
        // Reloads every loaded row as one page: with 45 rows shown it asks for page 1 with size
        // "45", so the list keeps its length while its data is refreshed.
        RequestUtils.newBuilder(this).requestCourseSlectiveStudentCoursePage(eduyearTermBean.year_id,eduyearTermBean.term_id,1,size+"");
    }
    private void requestEduYearTermList(){
        RequestUtils.newBuilder(this).requestEduYearTermList();
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        tv_select_class_commit.setOnClickListener(this);
        tv_center_title_layout.setOnClickListener(this);
        listview_select_class.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Each callback gets the row position in listData and hands it to the matching handler in
        // this activity.
        adapter.setOnEventListener(new SelectClassAdapter.OnEventListener(){
            @Override
            public void onSelect(int pos) {
                dealSelect(pos);
            }

            @Override
            public void onCancel(int pos) {
                dealCancel(pos);
            }

            @Override
            public void onSchedule(int pos) {
                showSchedule(pos);
            }

            @Override
            public void onTeacher(int pos) {
                showTeacher(pos);
            }

            @Override
            public void onTime(int pos) {
                showTime(pos);
            }

            @Override
            public void onLove(int pos) {
                requestCollect(pos);
            }
        });

        rl_no_data.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Tapping the empty view retries whichever step failed: courses if terms are
                // already known, otherwise the term list.
                if (eduYearTermList.size()>0){
                    initData(1);
                }else{
                    requestEduYearTermList();
                }
            }
        });
    }

    /**
     * 取消当前课程
     * @param pos
     */
    private void dealCancel(int pos){
        // Asks for confirmation before sending the cancel request by course id; its success reply
        // triggers a reload of the loaded rows.
        CourseBean courseBean=listData.get(pos);
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
        alertCustomDialog.setMsg(UIUtils.getString(R.string.select_class_cancel_tip));
        alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestUtils.newBuilder(SelectClassActivity.this).requestCourseSlectiveCancel(courseBean.id);
            }
        }).setNegativeButton(UIUtils.getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        alertCustomDialog.show();
    }

    /**
     * 选择当前课程
     * @param pos
     */
    private void dealSelect(int pos){
        CourseBean bean=listData.get(pos);
        // Toggles the course in the local picks; ids are compared with equals, so a second tap on
        // the same course removes it.
        if (mSelectList.contains(bean.id)){
            mSelectList.remove(bean.id);
            // The adapter gets both the server's chosen ids and the local picks so it can mark
            // each row; this needs electiveCourseBean set by an earlier course reply.
            adapter.setStuCourseIds(electiveCourseBean.stuCourseIds,mSelectList);
            adapter.notifyDataSetChanged();
        }else{
            mSelectList.add(bean.id);
            adapter.setStuCourseIds(electiveCourseBean.stuCourseIds,mSelectList);
            adapter.notifyDataSetChanged();
        }
        // Shows the local pick count and then enables or greys the submit button to match.
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));
        checkIsSelectCourse();
    }
    public void checkIsSelectCourse(){
        // The submit button is enabled only while at least one course is picked locally; with none
        // it is disabled and drawn grey.
        if (mSelectList.size()<=0){
            tv_select_class_commit.setEnabled(false);
            tv_select_class_commit.setBackgroundColor(UIUtils.getColor(R.color.comm_font_gray));
        }else{
            tv_select_class_commit.setEnabled(true);
            tv_select_class_commit.setBackgroundColor(UIUtils.getColor(R.color.comm_gradient_green));
        }
    }
    /**
     * 收藏
     * @param pos
     */
    private void requestCollect(int pos){
       // Sends a collect request if the course is not in the server's collected ids, otherwise a
       // cancel-collect request; when that id list is null, nothing is sent.
       ArrayList<String> collCourseIds= electiveCourseBean.collCourseIds;
        if (collCourseIds!=null) {
            CourseBean bean=   listData.get(pos);
            if (collCourseIds.contains(bean.id)){
                RequestUtils.newBuilder(this).requestCourseSlectiveCancelCollection(bean.id);
            }else{
                RequestUtils.newBuilder(this).requestCourseSlectiveCollection(bean.id);
            }

        }
    }
    /**
     * 课程信息
     */
    private void showSchedule(int pos){
        CourseBean bean = listData.get(pos);
        // The dialog is built once and reused, with only title and content reset on each show.
        if (courseInfoDialog==null) {
            courseInfoDialog=new SeeContentDialog(this).builder();
        }
        courseInfoDialog.setCancelable(true);
        courseInfoDialog.setTitle(UIUtils.getString(R.string.select_class_course_info));
        courseInfoDialog.setContent(bean.elective_course_des);
        courseInfoDialog.show();

    }
    /**
     * 老师信息
     */
    private void showTeacher(int pos){
        CourseBean bean = listData.get(pos);
        // Same lazy reuse as the course dialog, filled with the teacher description.
        if (teacherInfoDialog==null){
            teacherInfoDialog=new SeeContentDialog(this).builder();
        }
        teacherInfoDialog.setCancelable(true);
        teacherInfoDialog.setTitle(UIUtils.getString(R.string.select_class_teacher_info));
        teacherInfoDialog.setContent(bean.teacher_des);
        teacherInfoDialog.show();

    }
    /**
     * 课程时间表
     */
    private void showTime(int pos){
       // Passes the course and the selected term's teach_start_time to the timetable screen.
       EduYearTermBean eduyearTerm= eduYearTermList.get(selectPos);
        CourseBean bean = listData.get(pos);
        Intent intent=new Intent(this, SelectCourseTimeActivity.class);
        intent.putExtra("bean",bean);
        intent.putExtra("time",eduyearTerm.teach_start_time);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks from the title bar and the bottom bar are routed here; other ids go only to the
        // base class.
        switch (v.getId()){
            case R.id.tv_center_title_layout://切换学期
                dealSelectTitle();
                break;
            case R.id.tv_select_class_commit:
                dealClickSubmit();
                break;
            case R.id.tv_right_title_layout://收藏课程
                dealClickLove();
                break;
        }
    }
    //处理切换学年
    private void dealSelectTitle(){
        iv_center_title.setBackgroundResource(R.mipmap.pop_arrow_up);
        // Measuring with unspecified specs gives the popup content's natural width before it is
        // shown.
        titleListPop.getContentView().measure(0,0);
        int width=titleListPop.getContentView().getMeasuredWidth();
        LogUtil.d("main",width/2+":::"+tv_center_title_layout.getWidth()/2);
        // Centres the popup under the title: with a 200px popup and a 120px title the x offset is
        // -(100 - 60) = -40.
        titleListPop.showAsDropDown(tv_center_title_layout, -(width / 2 - tv_center_title_layout.getWidth() / 2),0);
    }
      private void dealClickSubmit(){
          // Nothing happens when the last course reply had no detail; with no picks a toast is
          // shown instead of the dialog.
          final EduYearTermBean eduYearTermBean= eduYearTermList.get(selectPos);
          if (electiveCourseBean.detail!=null) {
              if (mSelectList.size() >0) {
                  AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
                  alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                  alertCustomDialog.setMsg(UIUtils.getString(R.string.select_class_submit_tip));
                  alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener(){
                      @Override
                      public void onClick(View v) {
                          StringBuilder sb=new StringBuilder();
                          // Joins picks with commas and no trailing comma, so ids a, b and c give
                          // "a,b,c".
                          for (int i=0;i<mSelectList.size();i++){
                              String id=mSelectList.get(i);
                              if (i==0){
                                  sb.append(id);
                              }else{
                                  sb.append(",").append(id);
                              }
                          }
                            //发起选课请求
                          RequestUtils.newBuilder(SelectClassActivity.this).requestCourseSlectiveChoose(eduYearTermBean.year_id,eduYearTermBean.term_id,sb.toString());
                      }
                  }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener(){

                      @Override
                      public void onClick(View v) {
                      }
                  });
                  alertCustomDialog.show();

              } else {
                  CustomToast.show(UIUtils.getString(R.string.select_class_course_error)+"", 1);
              }
          }

      }
    private void dealClickLove(){
        EduYearTermBean eduyearTermBean=eduYearTermList.get(selectPos);
        // Opens the collected-courses screen for the currently selected term.
        Intent intent=new Intent(this, CollectSelectClassActivity.class);
        intent.putExtra("bean",eduyearTermBean);
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh asks for page 1 without clearing page until the reply arrives.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // page equals totalPage equals 1 only before any page has loaded. After a one-page reply,
        // page is 2 and totalPage 1, so loading stops without a toast; with 3 pages, loading page
        // 3 makes page 4, and the next pull shows the no-more toast because page is above 2.
        if(page==totalPage&&page==1){
            return false;
        }else if(page>totalPage){
            if(page>2){
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        }
        initData(3);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both info dialogs and the term popup, if created, as the activity goes away.
        if (courseInfoDialog!=null){
            courseInfoDialog.disMiss();
        }
        if (teacherInfoDialog!=null){
            teacherInfoDialog.disMiss();
        }
        if (titleListPop!=null){
            titleListPop.dismiss();
        }
    }
    @Override
    public void finalPreExecute(Request request, int requestNo) {
        // Pull-to-refresh and load-more have their own animations, so the course-page request
        // shows the progress dialog only for normal loads and reloads; every other request shows
        // it.
        if (requestNo==FlagUtils.COURSE_SLECTIVE_STUDENT_COURSE_PAGE_FLAG){
            if (animFlag==1) {
                showProgressDialog(null);
            }
        }else{
            showProgressDialog(null);
        }

    }

    @Override
    public void finalOnSucess(Object response, int requestNo) {
        // Every reply is read as a BaseBean; code 200 means success, desc holds the message shown
        // on failure, and data holds JSON parsed per request.
        BaseBean baseBean=(BaseBean)response;

        if (requestNo==FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG){//得到学年度学期
            removeProgressDialog();
            if(baseBean.code==200){//请求成功
                // Cleared before parsing so a repeated term reply does not duplicate entries.
                eduYearTermList.clear();
                List<EduYearTermBean> eduyearTermList= JSON.parseArray(baseBean.data, EduYearTermBean.class);
                if (eduyearTermList!=null&&eduyearTermList.size()>0){
                    tv_center_title_layout.setVisibility(View.VISIBLE);
                    eduYearTermList.addAll(eduyearTermList);
                    EduInfoBean eduInfoBean= EduInfoContext.getEduInfoBean();
                    // Selects the term whose year id and term id equal those stored in
                    // EduInfoContext; if several match the last wins, and if none match selectPos
                    // keeps its previous value.
                    for (int i=0;i<eduYearTermList.size();i++){
                        EduYearTermBean eduyearTermBean=eduYearTermList.get(i);
                        if (String.valueOf(eduInfoBean.schYearId).equals(eduyearTermBean.year_id)&&String.valueOf(eduInfoBean.id).equals(eduyearTermBean.term_id)){
                            selectPos=i;
                        }
                    }
                    // Shows the chosen term in the title and marks it in the popup before loading
                    // its courses.
                    EduYearTermBean eduyearTermBean=eduYearTermList.get(selectPos);
                    StringBuilder sb=new StringBuilder();
                    sb.append(eduyearTermBean.year_name+"(").append(eduyearTermBean.term_name+")");
                    tv_center_title.setText(sb.toString());
                    titleAdapter.setSelectPos(selectPos);
                    titleAdapter.notifyDataSetChanged();

                    initData(1);
                }else{
                    // An empty or unparsable term list shows the empty view with a no-term message
                    // and hides the term switcher.
                    loadYearTermFailView(UIUtils.getString(R.string.select_class_no_term));
                }

            }else{
                loadYearTermFailView(baseBean.desc);
            }

        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_STUDENT_COURSE_PAGE_FLAG){//得到所有选修课程
            // Normal loads and refreshData reloads land here and replace the whole list.
            if (animFlag==1) {
                removeProgressDialog();
                if(baseBean.code==200){//请求成功

                    loadCoursePageSuccess(baseBean.data);
                }else{
                    loadCoursePageFail(baseBean.desc);
                }
            }else if(animFlag==2){
                // page is reset to 1 first; loadCoursePageSuccess then sets it to currentPage + 1
                // because initData set isNormal.
                bga_refershlayout.endRefreshing();
                page=1;
                if(baseBean.code==200){//请求成功
                    loadCoursePageSuccess(baseBean.data);
                }else{
                    loadCoursePageFail(baseBean.desc);
                }
            }else if(animFlag==3){
                // Load-more appends rows and replaces electiveCourseBean with this page's reply,
                // so later selection and collect checks use its id lists.
                bga_refershlayout.endLoadingMore();
                if(baseBean.code==200){//请求成功
                    electiveCourseBean=JSON.parseObject(baseBean.data,ElectiveCourseBean.class);
                    CourseListBean coursePage=electiveCourseBean.coursePage;
                    // After page 2 of 3 arrives, page becomes 3 and totalPage 3.
                    page=coursePage.currentPage+1;
                    totalPage=coursePage.pageNum;
                    listData.addAll(coursePage.list);
                    adapter.notifyDataSetChanged();
                }else{
                    CustomToast.show(baseBean.desc,1);
                }
            }

        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_COLLECTION_FLAG){
            // Collect and cancel-collect both reload the loaded rows so the collected marks follow
            // the server.
            removeProgressDialog();
            if(baseBean.code==200){//请求成功
                refreshData(listData.size());
            }else{
                CustomToast.show(baseBean.desc,1);
            }

        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG){
            removeProgressDialog();
            if(baseBean.code==200){//请求成功
                refreshData(listData.size());
            }else{
                CustomToast.show(baseBean.desc,1);
            }
        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG){
            removeProgressDialog();
            if(baseBean.code==200){//请求成功
                // Submitted picks are now on the server, so the local list is emptied before
                // reloading.
                mSelectList.clear();
                refreshData(listData.size());
            }else{
                CustomToast.show(baseBean.desc,1);
            }
        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG){
            removeProgressDialog();
            if(baseBean.code==200){//请求成功
                refreshData(listData.size());
            }else{
                CustomToast.show(baseBean.desc,1);
            }
        }

    }


    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors: for terms and first course loads the empty view shows the retry text; for
        // the other requests a toast is shown.
        if (requestCode==FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG){
            removeProgressDialog();
            loadYearTermFailView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }else if(requestCode==FlagUtils.COURSE_SLECTIVE_STUDENT_COURSE_PAGE_FLAG){
            removeProgressDialog();
            // A failed pull-to-refresh or load-more only stops its animation and toasts, keeping
            // the rows already shown; a failed normal load or reload replaces them with the empty
            // view.
            if (animFlag==2){
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry),1);
            }else if(animFlag==3){
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.request_server_busy_and_please_retry),1);
            }else{
                loadCoursePageFail(UIUtils.getString(R.string.request_server_busy_and_please_retry));
            }
        }else if(requestCode==FlagUtils.COURSE_SLECTIVE_COLLECTION_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);
        }
        else if(requestCode==FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);

        }else if(requestCode==FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);
        }else if(requestCode==FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception),1);
        }

    }

    @Override
    public void finalOnNetworkException(int requestNo) {
        // Network failures follow the same routing as server errors, with network error messages.
        if (requestNo==FlagUtils.EDU_EDU_YEAR_TERM_LIST_FLAG){
            removeProgressDialog();
            loadYearTermFailView(UIUtils.getString(R.string.net_error_and_please_retry));
        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_STUDENT_COURSE_PAGE_FLAG){
            removeProgressDialog();
            if (animFlag==2){
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry),1);
            }else if(animFlag==3){
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error_and_please_retry),1);
            }else{
                loadCoursePageFail(UIUtils.getString(R.string.net_error_and_please_retry));
            }
        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_COLLECTION_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error),1);
        }
        else if(requestNo==FlagUtils.COURSE_SLECTIVE_CANCEL_COLLECTION_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error),1);

        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_CHOOSE_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error),1);
        }else if(requestNo==FlagUtils.COURSE_SLECTIVE_CANCEL_FLAG){
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error),1);
        }

    }
    /**
     * Hides the term switcher as well as the list, since no term could be loaded to switch
     * between.
     */
    private void loadYearTermFailView(String reason){
        tv_center_title_layout.setVisibility(View.GONE);
        rl_select_class_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(reason);
    }
    /**
     * Hides the collect entry and the list and shows the reason in the empty view; the term
     * switcher stays usable.
     */
    private void loadCoursePageFail(String reason){
        tv_right_title_layout.setVisibility(View.GONE);
        rl_select_class_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(reason);
    }
    //得到了选课课程列表
    private void loadCoursePageSuccess(String data){
        // The pick count is shown before the status branches run, and listData is emptied before
        // anything is parsed.
        tv_select_class_local_number.setText(String.valueOf(mSelectList.size()));
        listData.clear();
        // Empty data, or a reply without detail, means selection has not started for this term.
        if (TextUtils.isEmpty(data)){
            loadCoursePageFail(UIUtils.getString(R.string.select_class_no_start));
        }else{
            electiveCourseBean=JSON.parseObject(data,ElectiveCourseBean.class);
            if (electiveCourseBean!=null) {
                ElectiveDetailBean detail = electiveCourseBean.detail;
                if (detail==null){
                    loadCoursePageFail(UIUtils.getString(R.string.select_class_no_start));
                    return;
                }
                // Selection is open: rows show select controls and collect marks, the bottom bar
                // shows the server's chosen count, and submit follows the local picks.
                if (electiveCourseBean.status.equals("now")) {//选课进行中
                    tv_right_title_layout.setVisibility(View.VISIBLE);
                    adapter.setShowSelect(true);//显示未选择和已选,这个状态下不显示成绩
                    adapter.setShowCollect(true);//显示收藏
                    adapter.setShowGrade(false);
                    if (electiveCourseBean.stuCourseIds != null && electiveCourseBean.stuCourseIds.size() > 0) {
                        tv_select_class_had_number.setText(String.valueOf(electiveCourseBean.stuCourseIds.size()));//设置已选数量
                    } else {
                        tv_select_class_had_number.setText("0");
                    }
                    ll_select_class_bottom.setVisibility(View.VISIBLE);
                    checkIsSelectCourse();

                    adapter.setStuCourseIds(electiveCourseBean.stuCourseIds,mSelectList);
                } else if (electiveCourseBean.status.equals("before")) {//选课未开始
                    ll_select_class_bottom.setVisibility(View.VISIBLE);
                    tv_select_class_commit.setEnabled(false);
                    tv_select_class_commit.setBackgroundColor(UIUtils.getColor(R.color.comm_font_gray));
                    tv_right_title_layout.setVisibility(View.VISIBLE);
                    adapter.setShowSelect(false);
                    adapter.setShowCollect(true);
                    adapter.setShowGrade(false);
                } else if (electiveCourseBean.status.equals("after")) {//选课已结束
                    mSelectList.clear();
                    ll_select_class_bottom.setVisibility(View.GONE);
                    adapter.setStuCourseIds(electiveCourseBean.stuCourseIds,mSelectList);
                    tv_right_title_layout.setVisibility(View.GONE);
                    adapter.setShowSelect(false);
                    adapter.setShowCollect(false);
                    adapter.setShowGrade(true);
                } else {//其他情况
                    mSelectList.clear();
                    ll_select_class_bottom.setVisibility(View.GONE);
                    adapter.setStuCourseIds(electiveCourseBean.stuCourseIds,mSelectList);
                    tv_right_title_layout.setVisibility(View.GONE);
                    adapter.setShowSelect(false);
                    adapter.setShowCollect(false);
                    adapter.setShowGrade(false);
                }
                // Collected ids are passed in every status; rows show them only where showCollect
                // was set above.
                adapter.setCollCourseIds(electiveCourseBean.collCourseIds);
                StringBuilder sb = new StringBuilder();

                // Shows the selection window as begin~end, each time formatted by
                // Utils.getYearAndDateAndTime.
                sb.append(Utils.getYearAndDateAndTime(detail.electBeginTime)).append("~").append(Utils.getYearAndDateAndTime(detail.electEndTime));
                tv_select_class_time_limit.setText(sb.toString());
                StringBuilder sb2 = new StringBuilder();
                // Shows the allowed course count, so least 1 and most 3 give "1~3" followed by the
                // unit string.
                sb2.append(detail.chooseSizeLeast).append("~").append(detail.chooseSizeMost).append(UIUtils.getString(R.string.select_class_number_unit));
                tv_select_class_schedule_limit.setText(sb2.toString());
                CourseListBean coursePage = electiveCourseBean.coursePage;
                // Rows are shown only when the reply's page has at least one course; otherwise the
                // empty view shows a no-course message.
                if (coursePage != null && coursePage.list != null && coursePage.list.size() > 0) {
                    rl_no_data.setVisibility(View.GONE);
                    rl_select_class_had_data.setVisibility(View.VISIBLE);
                    // Only paging loads move the counters; a refreshData reload of 45 rows as one
                    // page would otherwise set page to 2 and totalPage to 1 and break load-more.
                    if (isNormal) {
                        page = coursePage.currentPage + 1;
                        totalPage = coursePage.pageNum;
                    }
                    listData.addAll(coursePage.list);
                    adapter.notifyDataSetChanged();
                } else {
                    rl_select_class_had_data.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText(UIUtils.getString(R.string.select_class_no_data));
                }
            }else{
                // Data that parses to null is treated like a network failure and shows the retry
                // message.
                loadCoursePageFail(UIUtils.getString(R.string.net_error_and_please_retry));
            }
        }
    }

}
