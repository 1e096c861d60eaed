/*
 * Drives the student "enjoy study" home tab: it builds the view tree, fills it from cached user,
 * school and schedule data, and then refreshes that data over the network. Loading is a chain in
 * which each response, on success or failure, starts the next request: SSO user info, then login
 * info, then request code 38, then education info, then today's schedule, which is filtered and
 * shown through showView and showCourse. The one-card flow is separate: a click or a pay-fee to-do
 * sets mYikatongType, checks whether a card exists, and then opens the card screen, asks for
 * details, or offers to link a card. All responses arrive in finalOnSucess and requestError and
 * are told apart by request code.
 */
package com.soltera.smartschool.student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.courseselect.CourseBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.student.bean.waitdo.WaitDoListBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.ScheduleInfoContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.ClassAttendanceActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.waitdeal.WaitDealActivity;
import com.soltera.smartschool.student.ui.activity.enjoystudy.ClassScheduleActivity;
import com.soltera.smartschool.student.ui.activity.enjoystudy.ScheduleDetailNewActivity;
import com.soltera.smartschool.student.ui.activity.enjoystudy.WelcomeNewActivity;
import com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass.SelectClassActivity;
import com.soltera.smartschool.student.ui.activity.my.ExamArrangeActivity;
import com.soltera.smartschool.student.ui.activity.my.QueryGradeActivity;
import com.soltera.smartschool.student.ui.activity.my.yikatong.PayFeeDetailActivity;
import com.soltera.smartschool.student.ui.activity.my.yikatong.YikatongActivity;
import com.soltera.smartschool.student.ui.activity.my.yikatong.YikatongResetPwdActivity;
import com.soltera.smartschool.student.ui.adapter.MyWaitDealAdapter;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.ScheduleUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.YikatongDialog;
import com.soltera.smartschool.student.view.horizontalrecycleview.PullRefreshRecyclerView;
import com.soltera.smartschool.student.view.horizontalrecycleview.lib.PullToRefreshBase;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;
import com.soltera.smartschool.student.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.student.view.viewconfict.NestFullViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Request;

/**
 * 描    述：享受学习界面
 */

public class EnjoyStudyFragment extends BaseFragment implements View.OnClickListener, FinalNetCallBack {
	public static final String TAG = "EnjoyStudyFragment";
    private TextView tv_school_name;
	private ImageView iv_enjoy_study_welcome_new,iv_no_data_tip;

	private LinearLayout ll_enjoy_study_top_container;
	private RelativeLayout rl_no_data , rl_enjoy_study_marquee;
    private ViewFlipper vf_enjoy_study_marquee;
	private TextView tv_enjoy_study_top_date,tv_enjoy_study_top_week;

	private LinearLayout ll_enjoy_study_function;

	private RelativeLayout rl_enjoy_study_class_schedul, rl_enjoy_study_select_class, rl_enjoy_study_yikatong,
			rl_enjoy_study_exam_arrange, rl_enjoy_study_query_grade;

	private LinearLayout ll_wait_deal_container,ll_wait_deal_all;
	private TextView tv_wait_deal_all_num;
	private MyWaitDealAdapter myWaitDealAdapter;
	private PullRefreshRecyclerView recycleview_wait_deal;

	private LinearLayout ll_today_course;
	private TextView tv_today_course;
	private Button btn_class_attendnce;
	/**
	 * 当日课表
	 */
	private NestFullListView list_today_schedule;
	/**
	 * 当日 选修课程
	 */
	private NestFullListView list_today_elective_course;

	/**
	 * Height in pixels of the welcome banner, one third of the screen width, set by
	 * initWelcomeView.
	 */
	private int tempHight;

	private UserIdInfoBean userIdInfoBean;
	private EduInfoBean eduInfoBean;
	private StudentInfoBean studentInfoBean;
	private SsoUserBean ssoUserBean;
	private UserInfoBean userInfoBean;
	/**
	 * Full schedule, first read from ScheduleInfoContext and replaced when a schedule response
	 * with code 200 is parsed; showView filters it down to today's lessons.
	 */
	private List<ScheduleBean> scheduleList;


	/**
	 * 当日课表
	 */
	private List<ScheduleBean> currentScheduleList = new ArrayList<>();
	/**
	 * Filled from the elective-course response: cleared and refilled each time, or left empty when
	 * the reply has no courses.
	 */
	private ArrayList<CourseBean> electiveCourseList = new ArrayList<>();

	/**
	 * Backing list handed to MyWaitDealAdapter; it is cleared and refilled in place, never
	 * reassigned, so the adapter keeps seeing the same instance.
	 */
	private ArrayList<WaitDoBean> waitDealList = new ArrayList<>();

	@Override
	protected void onInits() {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_enjoy_study, container, false);
		LogUtil.d("result", "onCreateView........EnjoyStudyFragment");
		// Views must be looked up before initParams fills them, and the adapter created in
		// initParams must exist before initListeners attaches its item listener.
		initViews(view);
		initParams();
		initListeners();
		return view;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
        tv_school_name = view.findViewById(R.id.tv_school_name);
		ll_enjoy_study_top_container = view.findViewById(R.id.ll_enjoy_study_top_container);
		rl_enjoy_study_marquee = view.findViewById(R.id.rl_enjoy_study_marquee);
        vf_enjoy_study_marquee = view.findViewById(R.id.vf_enjoy_study_marquee);
		tv_enjoy_study_top_date = view.findViewById(R.id.tv_enjoy_study_top_date);
		tv_enjoy_study_top_week = view.findViewById(R.id.tv_enjoy_study_top_week);
		iv_enjoy_study_welcome_new = view.findViewById(R.id.iv_enjoy_study_welcome_new);

		ll_enjoy_study_function = view.findViewById(R.id.ll_enjoy_study_function);

		rl_enjoy_study_class_schedul = view.findViewById(R.id.rl_enjoy_study_class_schedul);
		rl_enjoy_study_select_class = view.findViewById(R.id.rl_enjoy_study_select_class);
		rl_enjoy_study_yikatong = view.findViewById(R.id.rl_enjoy_study_yikatong);
		rl_enjoy_study_exam_arrange = view.findViewById(R.id.rl_enjoy_study_exam_arrange);
		rl_enjoy_study_query_grade = view.findViewById(R.id.rl_enjoy_study_query_grade);

		ll_wait_deal_container = view.findViewById(R.id.ll_wait_deal_container);
		ll_wait_deal_all = view.findViewById(R.id.ll_wait_deal_all);
		tv_wait_deal_all_num = view.findViewById(R.id.tv_wait_deal_all_num);

        recycleview_wait_deal = view.findViewById(R.id.recycleview_wait_deal);

		ll_today_course = view.findViewById(R.id.ll_today_course);
        tv_today_course = view.findViewById(R.id.tv_today_course);
		btn_class_attendnce = view.findViewById(R.id.btn_class_attendnce);
		list_today_schedule = view.findViewById(R.id.list_today_schedule);
		list_today_elective_course = view.findViewById(R.id.list_today_elective_course);
	

		rl_no_data = view.findViewById(R.id.rl_no_data);
		iv_no_data_tip = view.findViewById(R.id.iv_no_data_tip);
		// The empty-state image is always the no-schedule icon, since this placeholder is shown
		// only when today has no lessons or the user is a visitor.
		iv_no_data_tip.setImageResource(R.mipmap.no_schedule_icon);

		// Window.setStatusBarColor only exists from API 21, so older devices keep their default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0及以上
			setStatusBarColor(getActivity(),  Color.rgb(107, 213, 117));

		}
	}

	@Override
	protected void initParams() {
		super.initParams();


		// Snapshots of the cached beans; eduInfoBean is dereferenced right below, so
		// EduInfoContext must already hold a bean when the view is created.
		userIdInfoBean = UserIdInfoContext.getUserBean();
		eduInfoBean = EduInfoContext.getEduInfoBean();
		studentInfoBean = StudentInfoContext.getStudentInfoBean();
		ssoUserBean = SsoUserInfoContext.getSsoUserBean();
		userInfoBean = UserInfoContext.getUserBean();
		scheduleList = ScheduleInfoContext.getScheduleInfo();


		// initWelcomeView sizes the banner and gives it a placeholder, which the next line
		// replaces with the student background.
		initWelcomeView();


		iv_enjoy_study_welcome_new.setImageResource(R.mipmap.enjoy_study_welcome_new_student_bg);
		LogUtil.d("main", "eduInfoBean.id====" + eduInfoBean.id);
		// Only when the cached education info has no positive id does Utils.comTime decide here; a
		// false result shows the banner and a true one hides it. The same test runs again once
		// fresh education info arrives.
		if (eduInfoBean.id <= 0) {
			if (!Utils.comTime(eduInfoBean.createClassTime, eduInfoBean.stime)) {
				iv_enjoy_study_welcome_new.setVisibility(View.VISIBLE);
			} else {
				iv_enjoy_study_welcome_new.setVisibility(View.GONE);
			}
		}


        tv_enjoy_study_top_date.setText(Utils.getSystemMothAndDayAndWeek());
        // A week count of zero or less shows the "no study" text; otherwise the label joins the
        // "the" string, the number and the "week" string, e.g. weeks 5 gives those three pieces
        // around 5.
        int weeks = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime , eduInfoBean.weekNum );
        if (weeks <= 0){
	        tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.no_study));
        }else {
	        tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.the) + weeks + UIUtils.getString(R.string.week));
        }


		//当日课程适配器
		list_today_schedule.setAdapter(new NestFullListViewAdapter<ScheduleBean>(R.layout.item_today_schedule, currentScheduleList) {
			@Override
			public void onBind(int pos, ScheduleBean schedulesFromList, NestFullViewHolder holder) {
				// The address joins building, floor and room with dashes, so building "A", floor 3
				// and room "301" show as "A-3-301".
				holder.setText(R.id.tv_schedule_number, String.valueOf(schedulesFromList.section));
				holder.setText(R.id.tv_schedule_object, schedulesFromList.course_name);
				StringBuilder sb = new StringBuilder();
				sb.append(schedulesFromList.building_name).append("-").append(schedulesFromList.floor_num).append(
						"-").append(schedulesFromList.classroom_no);
				holder.setText(R.id.tv_schedule_address, sb.toString());
			}
		});
		// Runs while currentScheduleList is still empty, so the attendance button starts hidden
		// and the tip text starts visible until showView refills the list.
		showCourse();



		// Visitor mode hides the week label and banner and forces the empty state; requestSchedule
		// keeps it that way later.
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			tv_enjoy_study_top_week.setVisibility(View.GONE);

			iv_enjoy_study_welcome_new.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			list_today_schedule.setVisibility(View.GONE);
		} else {
			tv_enjoy_study_top_week.setVisibility(View.VISIBLE);
		}



		myWaitDealAdapter = new MyWaitDealAdapter(getActivity(), waitDealList);
		recycleview_wait_deal.setAdapter(myWaitDealAdapter);
		// Pull-to-refresh is turned off, so the to-do list changes only when a WAIDO_PAGE_FLAG
		// response refills it.
		recycleview_wait_deal.setMode(PullToRefreshBase.Mode.DISABLED);

		// Starts the loading chain; every later step is started from the response handlers rather
		// than from here.
		requestSsoUserInfo();

		// Reads UserIdInfoContext directly, so a user bean must already be cached or this throws.
		getSchoolName();

	}


	/**
	 * 易卡通的弹窗
	 */
	private YikatongDialog mYikatongDialog;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismisses the lazily built dialog so it does not outlive the fragment, then drops the
		// reference so a later showYikatongDialog would build a new one.
		if (mYikatongDialog != null) {
			mYikatongDialog.disMiss();
            mYikatongDialog = null;
		}
	}

	/**
	 * 获取组织信息
	 */
	private void requestEduInfo() {
		UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
		StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();

		// With no cached ids the request cannot be built; the progress dialog opened for the
		// previous step is closed here, and the chain stops without reaching the schedule request.
		if (userIdInfoBean == null) {
			removeProgressDialog();
			return;
		}
		if (studentInfoBean == null) {
			removeProgressDialog();
			return;
		}

		// Uses the freshly read context beans instead of the fields, so it sees any login info
		// stored after initParams ran.
		RequestUtils.newBuilder(this).requestEduInfo(String.valueOf
				(userIdInfoBean.campusId), String.valueOf(studentInfoBean.clasz));
	}

	/**
	 * 获取个人信息
	 */
	private void requestSsoUserInfo() {
		// Result comes back under SSO_USERINFO_FLAG, whose success and error paths both go on to
		// requestStudentInfo.
		RequestUtils.newBuilder(this).requestSsoUserInfo();
	}

	/**
	 * 获取教务信息
	 */
	private void requestStudentInfo() {
		UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
		// Same early exit as requestEduInfo: with no user bean the progress dialog is closed and
		// the chain ends.
		if (userIdInfoBean == null) {
			removeProgressDialog();
			return;
		}
		RequestUtils.newBuilder(this).requestLoginAllInfo();
	}

	/**
	 * 课程表查询
	 */
	private void requestSchedule() {
		// Visitors get no schedule request; only the empty state is shown.
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			removeProgressDialog();
			rl_no_data.setVisibility(View.VISIBLE);
			list_today_schedule.setVisibility(View.GONE);
		} else {
			int weeks = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime , eduInfoBean.weekNum );
			// Outside the teaching period there is nothing to fetch, so the dialog is closed and
			// the schedule view keeps its earlier state.
			if (weeks <= 0){
				LogUtil.e(TAG , "weeks=" + weeks);
				removeProgressDialog();
			}else {
				Calendar calendar = Calendar.getInstance(); //Calendar类的对象
				// Pins the day-of-week calculation to UTC+8 no matter what zone the device is set
				// to.
				calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

				// Calendar counts Sunday as 1 through Saturday as 7; the chain below renumbers to
				// Monday 1 through Sunday 7, e.g. Wednesday's 4 becomes "3" and Sunday's 1 becomes
				// "7".
				String weekDate = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
				if ("1".equals(weekDate)) {
					weekDate = "7";
				} else if ("2".equals(weekDate)) {
					weekDate = "1";
				} else if ("3".equals(weekDate)) {
					weekDate = "2";
				} else if ("4".equals(weekDate)) {
					weekDate = "3";
				} else if ("5".equals(weekDate)) {
					weekDate = "4";
				} else if ("6".equals(weekDate)) {
					weekDate = "5";
				} else if ("7".equals(weekDate)) {
					weekDate = "6";
				}

				// Uses both the eduInfoBean and studentInfoBean fields, so both must be non-null;
				// the reply is handled under SCHEDULE_FLAG.
				RequestUtils.newBuilder(this).requestScheduleHome(eduInfoBean.schYearId,
						String.valueOf(eduInfoBean.id), String.valueOf(studentInfoBean.collegeId), String.valueOf(studentInfoBean
								.majorId), String.valueOf(studentInfoBean.clasz), String.valueOf(weeks), String.valueOf(weekDate));
			}
		}
	}

	/**
	 * 选课课表查询
	 */
	private void requestTodayElectiveCourse(int pageIndex, int pageSize) {
		// Visitor handling matches requestSchedule; other users get the given page of elective
		// courses, handled under SLECTIVE_COURSE_STUDENT_TODAY_LIST_FLAG.
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			removeProgressDialog();
			rl_no_data.setVisibility(View.VISIBLE);
			list_today_schedule.setVisibility(View.GONE);
		} else {
			// 选课课表
			RequestUtils.newBuilder(this).requestSlectiveCourseStudentTodayList(eduInfoBean.schYearId,
					eduInfoBean.id, pageIndex, pageSize);
		}
	}

	/**
	 * 上课课程表中的教室及教学楼信息
	 */
	private void requestClassRoom() {
		StringBuilder schedulId = new StringBuilder();
		// Joins every classroom_id with commas and no trailing comma, e.g. ids 3, 5 and 9 give
		// "3,5,9"; scheduleList must be non-null, and an empty list sends an empty string.
		for (int i = 0; i < scheduleList.size(); i++) {
			if (i == (scheduleList.size() - 1)) {
				schedulId.append(scheduleList.get(i).classroom_id);
			} else {
				schedulId.append(scheduleList.get(i).classroom_id).append(",");
			}
		}
		RequestUtils.newBuilder(this).requestClassRoom(schedulId.toString());
	}

	/**
	 * 轮播消息请求
	 */
	private void requestMessageHomeList() {
		RequestUtils.newBuilder(this).requestMessageHomeList();
	}

	private void initWelcomeView() {
		// Adding 0.5 before the int cast rounds to the nearest pixel: a 1080-pixel-wide screen
		// gives 360.5, which becomes 360.
		tempHight = (int) (Utils.getScreenWidth() * 1f / 3 + 0.5f);
		//创建布局参数
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//高度
		param.height = tempHight;
		//设置参数
		iv_enjoy_study_welcome_new.setLayoutParams(param);
		// FIT_XY stretches any image into the fixed one-third-width box, ignoring its aspect
		// ratio.
		iv_enjoy_study_welcome_new.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_enjoy_study_welcome_new.setImageResource(R.mipmap.icon_stub);
	}

	/**
	 * 获取学校名称
	 */
	public void getSchoolName() {
		UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        // Shows the campus name followed by a full-width comma and a fixed welcome suffix.
        tv_school_name.setText(userIdInfoBean.campusName + "，" + "欢迎您");
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		iv_enjoy_study_welcome_new.setOnClickListener(this);

		rl_enjoy_study_class_schedul.setOnClickListener(this);
		rl_enjoy_study_select_class.setOnClickListener(this);
		rl_enjoy_study_yikatong.setOnClickListener(this);
		rl_enjoy_study_exam_arrange.setOnClickListener(this);
		rl_enjoy_study_query_grade.setOnClickListener(this);

        rl_enjoy_study_marquee.setOnClickListener(this);

		ll_wait_deal_all.setOnClickListener(this);

		ll_today_course.setOnClickListener(this);
		btn_class_attendnce.setOnClickListener(this);

		// Positions index currentScheduleList, the same list the adapter was built from, so a
		// tapped row maps to the lesson it shows.
		list_today_schedule.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
			@Override
			public void onItemClick(NestFullListView parent, View view, int position) {
				if (UserPremissionUtils.isVisitUser()) { //游客模式
					CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
				} else {
					Intent intent = new Intent(getActivity(), ScheduleDetailNewActivity.class);
					// The lesson is passed to the detail screen as a Serializable extra under
					// "schedule_detail", so ScheduleBean must be serializable.
					intent.putExtra("schedule_detail", (Serializable) currentScheduleList.get(position));
					startActivity(intent);
				}

			}
		});

		myWaitDealAdapter.setOnItemClickListener(new MyWaitDealAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(int position) {
				// Stored in a field because the detail response handled later in finalOnSucess
				// reads its object_id when opening the payment screen.
				mBean = waitDealList.get(position);
				if (mBean.object_type == 7){ //缴费类待办
					dealPayFee();
				}
			}
		});
	}

	/**
	 * 缴费处理
	 */
	private void dealPayFee() {
		// Type 1 makes a successful card check fetch card details and then open the payment
		// screen, instead of the plain card screen.
		mYikatongType = 1;
		requestYikatongCheckIsYikatong();
	}


	@Override
	protected void onInvisible() {
		super.onInvisible();

	}

	@Override
	protected void onVisible() {
		super.onVisible();
		LogUtil.d("result", "onVisible........EnjoyStudyFragment");
		((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_study));
		// Re-reads the SSO user each time the tab becomes visible, since the cached value may have
		// been refreshed elsewhere.
		ssoUserBean = SsoUserInfoContext.getSsoUserBean();
	}


	private WaitDoBean mBean;

	/**
	 * 待办
	 */
	private void requestWaitDo() {
		// Fetches the first page with fixed arguments; finalPreExecute shows no progress dialog
		// for this code, so the refresh is silent.
		RequestUtils.newBuilder(this).requestWaiDoPage(1, "false","5");
	}


	@Override
	public void onClick(View v) {
		// The schedule tile and the today-course row share one case, so both open the full
		// timetable.
		int id = v.getId();
		switch (id) {
			case R.id.rl_enjoy_study_class_schedul: //课程表
			case R.id.ll_today_course: // 当日课程
				dealClickSchedul();
				break;

			case R.id.rl_enjoy_study_select_class: //选课
				dealClickSelectClass();
				break;

			case R.id.rl_enjoy_study_yikatong: //易卡通
				dealClickYikatong();
				break;

			case R.id.btn_class_attendnce: //课堂考勤
				dealClickClassAttendance();
				break;

			case R.id.rl_enjoy_study_exam_arrange: //考试安排
				dealClickExamArrange();
				break;

			case R.id.rl_enjoy_study_query_grade: //成绩查询
				dealClickQueryGrade();
				break;

			case R.id.ll_wait_deal_all: // 待办
				dealClickWaitDeal();
				break;

			case R.id.rl_enjoy_study_marquee: // 轮播图
				dealClickWelcomeNew();
				break;
		}
	}

	/**
	 * 待办
	 */
	private void dealClickWaitDeal() {
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
		} else {
			startActivity(new Intent(getActivity(), WaitDealActivity.class));
		}
	}

	/**
	 * 欢迎页
	 */
	private void dealClickWelcomeNew() {
		// Unlike most click handlers here, this one and dealClickClassAttendance do no visitor
		// check.
		startActivity(new Intent(getActivity(), WelcomeNewActivity.class));
	}

	/**
	 * 课程表
	 */
	private void dealClickSchedul() {
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);

		} else {
			startActivity(new Intent(getActivity(), ClassScheduleActivity.class));
		}
	}

	/**
	 * 选课
	 */
	private void dealClickSelectClass() {
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);

		} else {
			startActivity(new Intent(getActivity(), SelectClassActivity.class));
		}
	}


	/**
	 * Records which action started the card check: 1 for a pay-fee to-do, 2 for the card tile; the
	 * ONECARD_VCARD_EXISTS_FLAG branch reads it to choose what to open.
	 */
	private int mYikatongType;

	/**
	 * 易卡通
	 */
	private void dealClickYikatong() {
		// Set before the visitor check, so a visitor's tap still switches the mode even though no
		// request is sent.
		mYikatongType = 2;
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);

		} else {
			requestYikatongCheckIsYikatong();
		}
	}


	/**
	 * 请求失败
	 */
	public void requestIsYikatongError(String msg) {
		// When the check fails but card details were already cached, the card screen opens anyway;
		// only with no cached details is the error message shown.
		if (YikatongInfoContext.getYikatongDetailBean() != null) {
			Intent intent = new Intent(getActivity(), YikatongActivity.class);
			startActivity(intent);
		} else {
			CustomToast.show(msg, Toast.LENGTH_LONG);
		}
	}

	/**
	 * 提示关联易卡通的弹窗
	 */
	public void showYikatongDialog() {
		// Built once and reused; later calls only show it again, and the confirm button starts the
		// request that links a card.
		if (mYikatongDialog == null) {
			mYikatongDialog = new YikatongDialog(getActivity()).builder();
			mYikatongDialog.setMsg(getString(R.string.yikatong_dialog_msg));

			mYikatongDialog.setCancelable(true);
			mYikatongDialog.setPositiveButton(getString(R.string.yikatong_dialog_confirm), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestGETYikatong();
				}
			}).setNegativeButton(getString(R.string.yikatong_dialog_cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		mYikatongDialog.show();
	}


	public void requestYikatongCheckIsYikatong() {
		// The reply is handled under ONECARD_VCARD_EXISTS_FLAG and decides among the dialog, the
		// card screen and the detail request.
		RequestUtils.newBuilder(this).requestYikatongCheckIsYikatong();
	}

	/**
	 * 关联易卡通用户
	 */
	public void requestGETYikatong() {
		RequestUtils.newBuilder(this).requestGETYikatong();
	}

	/**
	 * 易卡通详情
	 */
	private void requestYikatongDetail() {
		RequestUtils.newBuilder(this).requestYikatongDetail();
	}

	/**
	 * 考试安排
	 */
	private void dealClickExamArrange() {
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
		} else {
			startActivity(new Intent(getActivity(), ExamArrangeActivity.class));
		}
	}

	/**
	 * 查询成绩
	 */
	private void dealClickQueryGrade() {
		if (UserPremissionUtils.isVisitUser()) { //游客模式
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);

		} else {
			startActivity(new Intent(getActivity(), QueryGradeActivity.class));
		}
	}

	/**
	 * 课堂考勤
	 */
	private void dealClickClassAttendance() {
		startActivity(new Intent(getActivity(), ClassAttendanceActivity.class));
	}

	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// Every request except the message list and the to-do page shows a blocking progress
		// dialog; each handled branch that follows must close it.
		if (requestCode != FlagUtils.MESSAGE_APP_NOTREAD_HOMELIST_FLAG && requestCode != FlagUtils.WAIDO_PAGE_FLAG) {
			showProgressDialog(null);
		}
	}

	@Override
	public void finalOnSucess(Object result, int requestCode) {
		if (requestCode == FlagUtils.SSO_USERINFO_FLAG) {
			BaseBean baseBean = (BaseBean) result;
			if (baseBean.code == 200) {
				SsoUserInfoContext.setSsoUserBean(baseBean.data);
				ssoUserBean = SsoUserInfoContext.getSsoUserBean();
			}
			// Runs whatever the response code, so a rejected SSO reply does not stop the loading
			// chain.
			requestStudentInfo();

		} else if (requestCode == FlagUtils.EDU_INFO_FLAG) { // 请求组织机构信息
			BaseBean baseBean = (BaseBean) result;
			if (baseBean.code == 200) {
				EduInfoContext.setEduInfoBean(baseBean.data);
				eduInfoBean = EduInfoContext.getEduInfoBean();

				// Repeats the banner visibility rule from initParams on the fresh data, but here
				// without the id check.
				if (!Utils.comTime(eduInfoBean.createClassTime, eduInfoBean.stime)) {
					iv_enjoy_study_welcome_new.setVisibility(View.VISIBLE);
				} else {
					iv_enjoy_study_welcome_new.setVisibility(View.GONE);
				}
			}

			// Runs after any reply, even a failed one, so the schedule request uses whatever
			// education info is held.
			requestSchedule();
		} else if (requestCode == 38) {
			BaseBean baseBean = (BaseBean) result;
			// This response's body is not read; it only moves the chain on to the education info
			// request.
			requestEduInfo();

		} else if (requestCode == FlagUtils.SCHEDULE_FLAG) { //查询课表
			// The dialog closes here because this reply ends the loading chain.
			removeProgressDialog();
			BaseBean baseBean = (BaseBean) result;
			if (baseBean.code == 200) {
				// The raw JSON text is cached for later use, and the parsed list replaces the
				// field that showView filters.
				ScheduleInfoContext.setScheduleInfo(baseBean.data);
				scheduleList = JSON.parseArray(baseBean.data, ScheduleBean.class);
				LogUtil.d("main", "scheduleBeen::" + scheduleList.size());
			}
			// Rebuilds today's lessons even when the code is not 200, using the schedule list held
			// from before.
			showView();

		} else if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {  //判断是否开通易卡通，已开通则进入易卡通或请求详情，否则提示开通易卡通
			removeProgressDialog();
			BaseBean baseBean = (BaseBean) result;
			String open_yikatong = baseBean.data;
			if (baseBean.code == 200) {
				// Only the end of the data text is checked, so a reply ending in "false" offers
				// linking, one ending in "true" continues, and anything else counts as a server
				// error.
				if (open_yikatong.endsWith("false")) {
					showYikatongDialog();
				} else if (open_yikatong.endsWith("true")) {
					if (mYikatongType == 1) {
						requestYikatongDetail();
					} else {
						Intent intent = new Intent(getActivity(), YikatongActivity.class);
						startActivity(intent);
					}
				} else {
					CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
				}

			} else if (baseBean.code == 508) {
				// Code 508 is handled the same way as an existing card, choosing by mYikatongType.
				if (mYikatongType == 1) {
					requestYikatongDetail();
				} else {
					Intent intent = new Intent(getActivity(), YikatongActivity.class);
					startActivity(intent);
				}
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		} else if (requestCode == FlagUtils.ONECARD_VCARD_CREATE_FLAG) { //关联易卡通
			removeProgressDialog();
			BaseBean baseBean = (BaseBean) result;
			String open_yikatong = baseBean.data;
			if (baseBean.code == 200) {

				// The raw data string is cached before the reset-password screen opens with type
				// 1.
				YikatongInfoContext.setYikatongDetailBean(baseBean.data);
				Intent intent = new Intent(getActivity(), YikatongResetPwdActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
			}
		} else if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) { //易卡通详情
			removeProgressDialog();
			BaseBean baseBean = (BaseBean) result;
			if (baseBean.code == 200) {

				// Parsed details are cached in YikatongInfoContext, where requestIsYikatongError
				// later finds them.
				YikatongInfoContext.setYikatongDetailBean(JSON.parseObject(baseBean.data, YikatongDetailBean.class));

				Intent intent = new Intent(getActivity(), PayFeeDetailActivity.class);
				// Uses the to-do saved at click time; the pay-fee path is the only one that
				// requests details here, so mBean is set by then.
				intent.putExtra("object_id", mBean.object_id);
				startActivity(intent);

			} else {
				CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
			}
		} else if (requestCode == FlagUtils.SLECTIVE_COURSE_STUDENT_TODAY_LIST_FLAG) { // 当日选修课程 请求成功
			removeProgressDialog();
			BaseBean baseBean = (BaseBean) result;
			if (baseBean.code == 200) {
				// Cleared before parsing so a reply with no courses leaves nothing from an earlier
				// reply on screen.
				electiveCourseList.clear();
				List<CourseBean> electiveCouresList = JSON.parseArray(baseBean.data, CourseBean.class);

				if (electiveCouresList != null && electiveCouresList.size() > 0) {
					// If regular lessons are visible the elective list is simply added; otherwise
					// the empty state is hidden first so electives replace it.
					if (list_today_schedule.getVisibility() == View.VISIBLE) {
						list_today_elective_course.setVisibility(View.VISIBLE);
						electiveCourseList.addAll(electiveCouresList);
						list_today_elective_course.updateUI();
					} else {
						rl_no_data.setVisibility(View.GONE);
						list_today_elective_course.setVisibility(View.VISIBLE);

						electiveCourseList.addAll(electiveCouresList);
						list_today_elective_course.updateUI();
					}

				} else {
					list_today_elective_course.setVisibility(View.GONE);
				}
			}
			showCourse();

		} else if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) { //待办
			BaseBean baseBean = (BaseBean) result;
			if (baseBean.code == 200) {
				// Cleared only on code 200, so a failed reply keeps the previous rows in the
				// adapter.
				waitDealList.clear();
				WaitDoListBean obj =JSON.parseObject(baseBean.data, WaitDoListBean.class);
				if (obj != null && obj.list != null &&  obj.list.size() >0 ){
					// The heading shows totalCount from the server, which can be larger than the
					// rows in this page.
					tv_wait_deal_all_num.setText(String.format(UIUtils.getString(R.string.wait_deal_all_num), String.valueOf(obj.totalCount)));
					ll_wait_deal_container.setVisibility(View.VISIBLE);
					waitDealList.addAll(obj.list);
					myWaitDealAdapter.notifyDataSetChanged();
				}else {
					ll_wait_deal_container.setVisibility(View.GONE);
				}
			}

		}
	}


	@Override
	public void finalOnException(int errorCode, int requestCode) {
		// Both failure kinds go through requestError and differ only in the message shown.
		requestError(requestCode, UIUtils.getString(R.string.request_server_exception));
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		requestError(requestCode, UIUtils.getString(R.string.net_error));
	}

	public void requestError(int requestCode, String msg) {
		// The first chain keeps the loading sequence going after a failed step, just as the
		// success handlers do.
		if (requestCode == FlagUtils.SSO_USERINFO_FLAG) {
			requestStudentInfo();
		} else if (requestCode == FlagUtils.EDU_INFO_FLAG) {
			requestSchedule();
		}

		// A separate chain, so these codes are checked even after the SSO and education branches
		// above have run.
		if (requestCode == 38) {
			requestEduInfo();
		} else if (requestCode == FlagUtils.SCHEDULE_FLAG) { //查询课表
			removeProgressDialog();
			// The empty state replaces the list only when no earlier schedule is held; otherwise
			// the previous lessons stay.
			if (scheduleList == null || scheduleList.size() <= 0) {
				rl_no_data.setVisibility(View.VISIBLE);
				list_today_schedule.setVisibility(View.GONE);
			}

		} else if (requestCode == FlagUtils.CLASSROOM_FLAG) {
			// A failed classroom lookup still redraws today's lessons from the held schedule.
			showView();

		} else if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {  //判断是否开通易卡通
			removeProgressDialog();
			requestIsYikatongError(msg);
		} else if (requestCode == FlagUtils.ONECARD_VCARD_CREATE_FLAG) { //关联易卡通
			removeProgressDialog();
			CustomToast.show(msg, Toast.LENGTH_LONG);
		} else if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) { //易卡通详情
			removeProgressDialog();
			CustomToast.show(msg, Toast.LENGTH_LONG);
		} else if (requestCode == FlagUtils.WAIDO_PAGE_FLAG) { // 待办查询
			// A failed to-do request hides the whole section instead of showing an error.
			ll_wait_deal_container.setVisibility(View.GONE);
		}
	}

	private void showCourse() {
		// The attendance button appears only when today has at least one lesson; otherwise the tip
		// string is filled with the count, which is 0 in that branch.
		int currentDayCorrectScheduleSize = currentScheduleList.size();
		if (currentDayCorrectScheduleSize > 0) {
			btn_class_attendnce.setVisibility(View.VISIBLE);
			tv_today_course.setVisibility(View.GONE);
		} else {
			String content = String.format(getResources().getString(R.string.enjoy_study_today_schedule_tip),
					currentDayCorrectScheduleSize);
			tv_today_course.setText(content);
			btn_class_attendnce.setVisibility(View.GONE);
			tv_today_course.setVisibility(View.VISIBLE);
		}
	}

	private void showView() {
		// Resets the banner size and image before the week label and lessons are rebuilt.
		initWelcomeView();
		iv_enjoy_study_welcome_new.setImageResource(R.mipmap.enjoy_study_welcome_new_student_bg);

		int currentDay = ScheduleUtils.getCurrentDay();
		int currentWeek = ScheduleUtils.getSpecialWeeks(eduInfoBean.teachStartTime , eduInfoBean.weekNum );
		LogUtil.d("main", "currentWeek::" + currentWeek + "     currentDay::" + currentDay);
		if (currentWeek <= 0 ) {
            tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.no_study));
		}else {
            tv_enjoy_study_top_week.setText(UIUtils.getString(R.string.the) +currentWeek +UIUtils.getString(R.string.week));

		}

		// Filtering happens in three steps: lessons in the current week, then those on today's
		// day, then those that fit the sections given by eduInfoBean.section.
		ArrayList<ScheduleBean> todayScheduleBeenList = ScheduleUtils.getCurrentWeekSchedule(scheduleList , currentWeek) ;

		ArrayList<ScheduleBean> currentDaySchedule=
				ScheduleUtils.getCurrentDaySchedule(todayScheduleBeenList,currentDay);

		ArrayList<ScheduleBean> currentDayCorrectSchedule = ScheduleUtils.getCurrentDayCorrectSchedule(eduInfoBean.section,currentDaySchedule);
		// Updated in place instead of reassigned because the adapter was built with this list
		// instance; updateUI then redraws the rows.
		currentScheduleList.clear();
		currentScheduleList.addAll(currentDayCorrectSchedule);
		list_today_schedule.updateUI();

		// The empty state depends on today's lessons before the section filter, so the list can
		// stay visible even when that last step leaves it empty.
		if (currentDaySchedule.size() <= 0) {
			rl_no_data.setVisibility(View.VISIBLE);
			list_today_schedule.setVisibility(View.GONE);
		}else {
			rl_no_data.setVisibility(View.GONE);
			list_today_schedule.setVisibility(View.VISIBLE);
		}
		showCourse();
	}

	/**
	 * 设置状态栏颜色
	 */
	static void setStatusBarColor(Activity activity, int statusBarColor) {
		// Must be called on API 21 or later, since setStatusBarColor does not exist before that.
		Window window = activity.getWindow();
// 取消设置Window半透明的Flag
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Without this flag the window does not draw the status bar background, and the color set
		// next would not show.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(statusBarColor);
// DecorView的SystemUiVisibility属性设置为0
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// Only the first child of the content frame is changed, so the layout below starts beneath
		// the status bar rather than behind it.
		ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
		View mChildView = mContentView.getChildAt(0);
		// With no child in the content frame yet, only the bar color changes.
		if (mChildView != null) {
// 注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View
//使其不为系统 View 预留空间.
			ViewCompat.setFitsSystemWindows(mChildView, false);
			ViewCompat.requestApplyInsets(mChildView);
		}
	}


}
