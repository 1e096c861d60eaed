/*
 * Runs a class check-in screen: it loads one day's schedule from the server, picks a current
 * schedule, and shows its roll-call state and attendance statistics. Request results come back
 * through finalOnSucess, keyed by request code, and MQTT messages arrive as EventBus events that
 * switch roll call between started and stopped. While roll call is running and the student has not
 * signed, a BLE scan looks for an iBeacon whose proximity UUID equals teachingId; a match sets
 * inClassroom, which lets a tap start face check-in. Shared state (currentSchedule, teachingId,
 * signde, startSignIn, inClassroom, readOnly) ties these paths together, and three CountDownTimers
 * drive popup dismissal, MQTT upkeep and time-window refresh.
 */
package com.soltera.smartschool.student.ui.fragment.classattendance;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.attendance.AttendanceMsgBean;
import com.soltera.smartschool.student.bean.attendance.CheckinStatusBean;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.attendance.StudentClockResultBean;
import com.soltera.smartschool.student.bean.attendance.StudentOtherdayList;
import com.soltera.smartschool.student.bean.attendance.StudentTodayList;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.event.AttendanceEvent;
import com.soltera.smartschool.student.event.StudentClockEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.AttendanceDetailsAcvtivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.CheckInLeaveActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.ClassAttendanceActivity;
import com.soltera.smartschool.student.ui.adapter.AttendanceTodayScheduleAdapter;
import com.soltera.smartschool.student.user.FirstBindFaceActivity;
import com.soltera.smartschool.student.user.face.FaceLivenessExpActivity;
import com.soltera.smartschool.student.user.face.FaceShowChangeActivity;
import com.soltera.smartschool.student.utils.Installation;
import com.soltera.smartschool.student.utils.SharedPreUtil;
import com.soltera.smartschool.student.utils.StringUtils;
import com.soltera.smartschool.student.utils.TimeManager;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.iBeaconUtils;
import com.soltera.smartschool.student.utils.mqtt.ALiYunConstent;
import com.soltera.smartschool.student.utils.mqtt.MqttManagerUtils;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own network callback (FinalNetCallBack), as the click callback for the course-picker
 * adapter (OnclickCallBack), and as the pull-to-refresh delegate, so every request result, picker
 * choice and refresh lands in this class.
 */
public class ClassCheckinFragment extends BaseFragment implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Request code passed with ACTION_REQUEST_ENABLE in setupBLE when the adapter is missing or
     * switched off.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code passed when setupBLE opens the location settings screen because both GPS and
     * network location are off.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Set true when every permission in permissionArray is held and false after any denial;
     * checkPerission and onRequestPermissionsResult write it.
     */
    boolean haspremision = false;


    /**
     * Checked one by one at runtime on Android 6.0 and above; coarse location is part of the set
     * because BLE scans on those versions return nothing without it.
     */
    private String[] permissionArray = new String[]{
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Holds only the permissions still missing; checkPerission clears it before each pass, so
     * repeated calls don't pile up duplicates.
     */
    List<String> mPermissionList = new ArrayList<>();


    /**
     * Pull-to-refresh container; this fragment is its delegate, so a pull calls
     * onBGARefreshLayoutBeginRefreshing.
     */
    @BindView(R.id.gba_refresh)
    BGARefreshLayout gbaRefresh;

    /**
     * Tapping this header opens the course picker popup anchored below it.
     */
    @BindView(R.id.check_in_schedule_ll)
    LinearLayout checkInScheduleLl;
    @BindView(R.id.check_in_schedule_name)
    TextView checkInScheduleName;
    @BindView(R.id.check_in_schedule_time)
    TextView checkInScheduleTime;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.check_in_back)
    ImageView checkInBack;

    /**
     * From here down to the leave-early progress bar, each category has a count, a percentage and
     * a progress bar, all filled by the attendance-status response in finalOnSucess.
     */
    @BindView(R.id.check_in_schedule_name_bottom)
    TextView checkInScheduleNameBottom;
    @BindView(R.id.check_in_schedule_number)
    TextView checkInScheduleNumber;
    @BindView(R.id.check_in_success_count)
    TextView checkInSuccessCount;
    @BindView(R.id.check_in_success_percentage)
    TextView checkInSuccessPercentage;
    @BindView(R.id.check_in_success_progress)
    ProgressBar checkInSuccessProgress;
    @BindView(R.id.check_in_fail_count)
    TextView checkInFailCount;
    @BindView(R.id.check_in_fail_percentage)
    TextView checkInFailPercentage;
    @BindView(R.id.check_in_fail_progress)
    ProgressBar checkInFailProgress;
    @BindView(R.id.check_in_leave_count)
    TextView checkInLeaveCount;
    @BindView(R.id.check_in_leave_percentage)
    TextView checkInLeavePercentage;
    @BindView(R.id.check_in_leave_progress)
    ProgressBar checkInLeaveProgress;

    /**
     * Shown while roll call is running and the student has not signed; onsignde and the roll-call
     * stop event hide it.
     */
    @BindView(R.id.check_in_flag_ll)
    LinearLayout checkInFlagLl;
    /**
     * Opens the leave request screen for currentSchedule.
     */
    @BindView(R.id.check_in_leave)
    LinearLayout checkInLeave;
    /**
     * Main check-in label; its text and dim or bright colour follow the sign and roll-call state.
     */
    @BindView(R.id.check_in_status)
    TextView checkInStatus;
    @BindView(R.id.check_in_bluetooth)
    ImageView checkInBluetooth;
    /**
     * Shows the time since roll call began; its base is derived from server time minus
     * roll_call_time, or reset to zero when a start event arrives.
     */
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    /**
     * Shows either the in-classroom text after a beacon match or the no-permission text after a
     * denial.
     */
    @BindView(R.id.check_in_flag_status)
    TextView checkInFlagStatus;
    @BindView(R.id.check_in_location)
    ImageView checkInLocation;
    @BindView(R.id.schedule_status)
    TextView scheduleStatus;
    @BindView(R.id.check_in_late_count)
    TextView checkInLateCount;
    @BindView(R.id.check_in_late_percentage)
    TextView checkInLatePercentage;
    @BindView(R.id.check_in_late_progress)
    ProgressBar checkInLateProgress;
    @BindView(R.id.check_in_leaveearly_count)
    TextView checkInLeaveearlyCount;
    @BindView(R.id.check_in_leaveearly_percentage)
    TextView checkInLeaveearlyPercentage;
    @BindView(R.id.check_in_leaveearly_progress)
    ProgressBar checkInLeaveearlyProgress;

    /**
     * Tap target for face check-in; its listener enforces the signed, in-classroom and roll-call
     * conditions.
     */
    @BindView(R.id.check_in_message_ll)
    LinearLayout checkInMessageLl;

    // Scans start and stop before setupBLE has run (the permission prompt is still open when the
    // schedule arrives), so the default adapter is taken at once; setupBLE sets the same one.
    private BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();

    @BindView(R.id.leave_ll)
    LinearLayout leaveLl;
    @BindView(R.id.unsign_ll)
    LinearLayout unsignLl;
    @BindView(R.id.sign_ll)
    LinearLayout signLl;

    /**
     * 1 on the first load; onBGARefreshLayoutBeginRefreshing sets 2. It decides which schedule is
     * selected, whether every request shows the progress dialog, and whether responses end the
     * refresh animation.
     */
    int aimflag = 1;//刷新和进入时的标志

    /**
     * The schedule on screen; set by the schedule responses or by clickcall. Timers, events and
     * status handling all read it, so they depend on a schedule having loaded.
     */
    ScheduleBean currentSchedule;
    /**
     * Section of currentSchedule; after a refresh it is used to keep the same section selected
     * rather than picking again by time.
     */
    int currentSection;
    //true:已签到 false：未签到
    boolean signde = false;

    /**
     * Day mode used by showInPage: 1 runs full live handling, 0 shows the ended label, 2 shows the
     * not-yet-time label. It stays 1 for today's schedule and is copied from fromSchedule
     * otherwise.
     */
    int onday = 1;

    /**
     * Schedule list shown in the picker; starts empty so the adapter always gets a list, and is
     * replaced by each schedule response.
     */
    List<ScheduleBean> schedules;
    boolean hasFace;
    /**
     * Key for the clock requests and MQTT attendance topics, and the value each scanned beacon's
     * proximity UUID is compared with.
     */
    String teachingId;

    PopupWindow popupWindowforselete;
    /**
     * Kept in a field so the 3-second timer can dismiss the most recent message popup.
     */
    PopupWindow showMessageWindow;

    /**
     * Stored from the status response for jumpToDetails; late and leave-early counts are not
     * stored here.
     */
    int signcount = 0;
    int unsigncount = 0;
    int leavecount = 0;

    Unbinder unbinder;

    /**
     * Only onFinish does work: about 3 seconds after start() it dismisses the message popup if one
     * is still showing. The 10 ms ticks do nothing.
     */
    CountDownTimer timer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (showMessageWindow != null && showMessageWindow.isShowing()) {
                showMessageWindow.dismiss();
            }
        }
    };

    /**
     * Source of the class id sent with the today-schedule request.
     */
    private StudentInfoBean mStudentInfoBean;


    /**
     * 定时任务，每5秒去连接MQTT
     */
    CountDownTimer timer2 = new CountDownTimer(Long.MAX_VALUE, 5000) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Every 5 seconds it keeps the MQTT client connected and subscribed to the start
            // topic, then adds the teaching topics once teachingId is known. showInPage starts it
            // in day mode 1; onDestroyView and onDestroy cancel it.
            connectMQTT();
            if (teachingId != null && teachingId.length() > 0) {
                subdcribeTopic();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Every 30 seconds it re-checks the check-in window from server time; showInPage starts it in
     * day mode 1 and onDestroyView cancels it.
     */
    CountDownTimer timer3 = new CountDownTimer(Long.MAX_VALUE, 30000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Outside the window (0 before, 2 after), the status label is updated and onUnClick
            // stops scanning. Inside it (1), only a roll call that has not started gets its label
            // refreshed; a started or stopped roll call keeps the label set by events.
            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));
                onUnClick();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 1) {
                //进行中的课程可能是已结束,未开始，进行中

                if (currentSchedule.rollcall_status.equals("")) {
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));
                }
                if (currentSchedule.rollcall_status.equals("unstart")) {
                    scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));
                }

            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 2) {
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_end));
                //课程结束
                onUnClick();
            }
        }

        @Override
        public void onFinish() {

        }
    };


    /**
     * Set true by the scan callback when the classroom beacon is seen; tapping the message area
     * needs it.
     */
    boolean inClassroom;
    /**
     * True while roll call is running for this student. Start events and unsigned status set it;
     * stop events and a signed status clear it.
     */
    boolean startSignIn;

    /**
     * Sent with the clock-count request; a successful clock (event type 1) sets it true, and face
     * failures or event type 4 set it false.
     */
    boolean readOnly = true;

    /**
     * MQTT打卡,刷卡控制
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onclockEvent(StudentClockEvent event) {
        //刷脸打卡
        switch (event.getType()) {
            // Type 1 is a successful clock: re-querying status lets the status response set signde
            // and dim the screen.
            case 1:
                getStrudentClockStatus();

                readOnly = true;


                break;
            // Type 2 is a face-match failure: the timer closes the message after about 3 seconds,
            // and the label is reset so the student can retry.
            case 2:
                timer.start();
                removeProgressDialog();
                showMassage(UIUtils.getString(R.string.check_in_flag_face_faill));

                removeProgressDialog();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                readOnly = false;

                break;
            // Type 3 confirms a face binding; the timer closes the message after about 3 seconds.
            case 3:
                timer.start();
                showMassage(UIUtils.getString(R.string.bind_face_success));

                break;
            // Type 4 shows the event's own text; no timer is started, so the popup stays until
            // dismissed.
            case 4:
                readOnly = false;
                showMassage(event.getMsg());

                break;
            // Type 5 is a liveness failure; on API 26 and above it is shown as a Toast instead of
            // the popup, then the label is reset for a retry.
            case 5:

                timer.start();
                removeProgressDialog();
                if (26 <= Build.VERSION.SDK_INT) {
                    Toast.makeText(getActivity(), R.string.check_in_flag_face_liveness_fail, Toast.LENGTH_SHORT).show();
                } else {
                    showMassage(UIUtils.getString(R.string.check_in_flag_face_liveness_fail));
                }
                removeProgressDialog();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                readOnly = false;
                break;
        }
    }

    /**
     * MQTT课程操作，打卡开关
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendanceEvent(AttendanceEvent event) {

        // Topics are matched by prefix. On a start event the schedule's status becomes "started"
        // so timer3 and later status handling see it. An already-signed student is only dimmed;
        // otherwise the flag row, chronometer, animated icon and beacon scan all start.
        if (event.topic.startsWith("campus/rollcall/started/")) {

            currentSchedule.rollcall_status = "started";
            if (signde) {
                onsignde();
            } else {
                checkInFlagLl.setVisibility(View.VISIBLE);

                onUnsignde();

                // The teaching id from the message replaces the schedule's, so subdcribeTopic and
                // the beacon match below use the id the server just announced.
                AttendanceMsgBean bean = JSON.parseObject(event.msg, AttendanceMsgBean.class);
                teachingId = bean.getContent().getTeachingId();
                // The chronometer counts from zero here, because a start event means roll call has
                // just begun.
                chronometer.setBase(SystemClock.elapsedRealtime());

                Glide.with(getContext()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(checkInBluetooth);
                chronometer.start();
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_start));
                startSignIn = true;

                //开始考勤
                subdcribeTopic();

                mBTAdapter.startLeScan(mLeScanCallback);

            }
            // Set on both paths, so the started label shows whether or not the student has signed.
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_start));

        } else if (event.topic.startsWith("campus/rollcall/stoped")) {
            // On a stop event the chronometer is reset and stopped, scanning stops and startSignIn
            // is cleared, so taps on the message area no longer start a check-in.
            Log.e("main", "onMessageEvent: " + event.msg);
            chronometer.setBase(SystemClock.elapsedRealtime());

            Glide.with(getContext()).load(R.mipmap.check_in_bluetooth_white).into(checkInBluetooth);
            chronometer.stop();
            if (signde) {
                onsignde();
            } else {
                onUnsignde();
                checkInFlagLl.setVisibility(View.GONE);
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

            }
            onUnClick();

            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));
            Glide.with(getContext()).load(R.mipmap.check_in_bluetooth_white).into(checkInBluetooth);
            mBTAdapter.stopLeScan(mLeScanCallback);
            startSignIn = false;

            //结束考勤
        } else if (event.topic.startsWith("campus/rollcall/teaching")) {
            // A teaching-topic message triggers a fresh clock status and attendance-statistics
            // fetch instead of changing state from the message.
            Log.e("main", "onMessageEvent: " + event.msg);
            getStrudentClockStatus();
            initSchedustatus();

        } else {
            Log.e("main", "onMessageEvent: ");
        }
    }


    @Override
    public void onAttach(Activity activity) {
        // The host must be ClassAttendanceActivity or the cast throws. Its fromSchedule picks
        // which load path initdata uses; null means load today's class schedule.
        super.onAttach(activity);
        ClassAttendanceActivity classAttendanceActivity = (ClassAttendanceActivity) activity;
        if (activity != null) {
            this.fromSchedule = classAttendanceActivity.getFromSchedule();
        }
    }

    /**
     * Schedule handed over by the host activity; when set, initdata loads that schedule's day and
     * the first selection uses its section.
     */
    private ScheduleBean fromSchedule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound before initParams and initListeners touch them, and
        // checkPerission runs last because it may call setupBLE right away.
        View v = inflater.inflate(R.layout.fragment_class_check_in, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, v);
        initViews(v);
        initParams();
        initListeners();
        checkPerission();
        return v;
    }

    @Override
    protected void onInits() {

    }

    @Override
    protected void initViews(View v) {
    }

    @Override
    protected void initParams() {
        // Fills in the empty schedule list and reads the cached student info; the refresh header
        // is set up before this fragment becomes its delegate.
        schedules = new ArrayList<>();
        mStudentInfoBean = StudentInfoContext.getStudentInfoBean();
        gbaRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        gbaRefresh.setDelegate(this);
    }

    @Override
    protected void initListeners() {

        checkInLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a schedule has loaded; the leave screen gets that schedule's
                // id.
                if (currentSchedule != null) {

                    Intent leaveintent = new Intent(getContext(), CheckInLeaveActivity.class);
                    leaveintent.putExtra("scheduleid", currentSchedule.id);
                    startActivity(leaveintent);

                }

            }
        });
        checkInScheduleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopupwindow(checkInScheduleLl);

            }
        });

        checkInMessageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();

                // Check-in starts only when the student is unsigned, the classroom beacon has been
                // seen and roll call is running. A stored studentPhoto counts as a bound face, so
                // the clock-count request goes next; otherwise the bind-face prompt is shown.
                if (!signde && inClassroom && startSignIn) {
                    if (userIdInfoBean.studentPhoto != null && userIdInfoBean.studentPhoto.length() > 0) {
                        getStrudentClockNum();
                    } else {

                        bindFacePop();
                    }

                }

            }
        });

        signLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        unsignLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        leaveLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        checkInBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


    }

    /**
     * 课程数据，考勤数据,人脸数据
     */
    @Override
    public void onResume() {
        // Reloads the schedule every time the fragment resumes, so state is refreshed after
        // returning from the face, leave or details screens.
        super.onResume();
        initdata();


    }

    @Override
    public void onDestroyView() {
        // Unregisters events and unbinds views, and cancels all three timers, whose callbacks
        // write to those views.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        timer.cancel();
        timer2.cancel();
        timer3.cancel();


    }

    private void initdata() {
        // The two paths reach different branches of finalOnSucess: the fromSchedule path is
        // handled by the 208 branch, which reads fromSchedule.section, and today's path by the
        // today-schedule branch. onday is set before the response arrives.
        if (fromSchedule != null) {
            RequestUtils.newBuilder(this).requestfromSchedule(fromSchedule.id);
            onday = fromSchedule.onday;
        } else {
            RequestUtils.newBuilder(this).requestStudentTodaySchedule(mStudentInfoBean.clasz + "");
        }
    }

    private void initSchedustatus() {

        // Statistics are requested per course_id, so currentSchedule must already be set.
        RequestUtils.newBuilder(this).requestStudentScheduleAttendanceStatus(currentSchedule.course_id + "");
    }


    private void getStrudentClockNum() {
        // The reply, handled under REQUEST_STUDENT_CLOCK_NUM_FLAG, is a number that decides
        // between liveness check and face change.
        RequestUtils.newBuilder(this).requestStudentClockCount(teachingId, readOnly);
    }

    private void getStrudentClockStatus() {
        // The reply sets signde and startSignIn in the REQUEST_STUDENT_CLOCK_STATUS_FLAG branch.
        RequestUtils.newBuilder(this).requestStudentClockStatus(teachingId);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // On the first load every request shows the dialog; after a refresh only the user-started
        // clock-count request does, so background polling stays silent.
        if (aimflag == 1) {
            showProgressDialog(null);
        } else {
            if (requestCode == FlagUtils.REQUEST_STUDENT_CLOCK_NUM_FLAG) {
                showProgressDialog(null);
            }
        }


    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {

        // Handled only when the server code is 200 and the host is not finishing. The request-code
        // checks are independent ifs, and the cleanup at the end runs for every response, whatever
        // its code.
        BaseBean baseBean = (BaseBean) o;
        if (baseBean.code == 200 && !getActivity().isFinishing()) {

            if (requestCode == FlagUtils.REQUEST_STUDENT_TODAY_SCHEDULE_FLAG) {
                // Server time is stored before anything else, because intimes and the chronometer
                // base both read it.
                StudentTodayList studentTodayList = JSON.parseObject(baseBean.data, StudentTodayList.class);
//记录后台时间
                TimeManager.getInstance().initServerTime(studentTodayList.getServerCurrentTime());

                try {
                    // Narrows the day's list by onday; a ParseException is caught and leaves
                    // currentSchedule unchanged.
                    schedules = studentTodayList.todaylistUtil(studentTodayList, onday);

                    if (schedules != null && schedules.size() > 0) {
                        if (aimflag == 1) {
                            // First load: getCourrent chooses from the list alone. After a refresh
                            // the stored currentSection is passed so the same section stays
                            // selected.
                            currentSchedule = StudentTodayList.getCourrent(schedules);

                        } else {
                            currentSchedule = StudentTodayList.getCourrent(schedules, currentSection);
                        }

                        // Section and teaching id are taken from the chosen schedule before
                        // showInPage, which reads both.
                        currentSection = currentSchedule.section;
                        teachingId = currentSchedule.teaching_id;
                        showInPage();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
            if (requestCode == 208) {
                // Repacks the other-day response (schedule list plus periods) into a
                // StudentTodayList so the same filtering and selection helpers apply.
                StudentOtherdayList studentTodayList = JSON.parseObject(baseBean.data, StudentOtherdayList.class);
//记录后台时间
                TimeManager.getInstance().initServerTime(studentTodayList.getServerCurrentTime());

                try {
                    StudentTodayList studentTodayList1 = new StudentTodayList();
                    studentTodayList1.setScheduleList(studentTodayList.getScheduleList());
                    studentTodayList1.setTimerList(studentTodayList.getPeriods());

                    schedules = StudentTodayList.todaylistUtil(studentTodayList1, onday);


                    if (schedules != null && schedules.size() > 0) {
                        if (aimflag == 1) {
                            // This local shadows the field: on the first load the section comes
                            // from fromSchedule, and the field is then set from the chosen
                            // schedule.
                            int currentSection = fromSchedule.section;
                            currentSchedule = StudentTodayList.getCourrent(schedules, currentSection);

                        } else {
                            currentSchedule = StudentTodayList.getCourrent(schedules, currentSection);
                        }

                        currentSection = currentSchedule.section;
                        teachingId = currentSchedule.teaching_id;
                        showInPage();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                removeProgressDialog();
            }

            if (requestCode == FlagUtils.REQUEST_STUDENT_SCHEDULE_ATTENDANCE_STATUS_flag) {
                CheckinStatusBean statusBean = JSON.parseObject(baseBean.data, CheckinStatusBean.class);
                if (statusBean != null) {

                    signcount = statusBean.getSignIn();
                    leavecount = statusBean.getLeave();
                    unsigncount = statusBean.getUnSign();

                    // Total covers all five categories. Example: sign 6, unsigned 2, leave 1, late
                    // 1, leave-early 0 gives total 10, so leave 10%, unsigned 20%, late 10%,
                    // leave-early 0%, and signed is the remainder 100-10-20-10-0 = 60%.
                    int totalNumber = statusBean.getLeave() + statusBean.getSignIn() + statusBean.getUnSign() + statusBean.getLate() + statusBean.getLeave_early();
                    checkInScheduleNumber.setText(totalNumber + "");
                    if (totalNumber > 0) {
                        double fourPercent = statusBean.getLeave() * 100.0 / (double) totalNumber;
                        double sixPercent = statusBean.getLeave_early() * 100.0 / (double) totalNumber;
                        double sevenPercent = statusBean.getLate() * 100.0 / (double) totalNumber;

                        double twoPercent = statusBean.getUnSign() * 100.0 / (double) totalNumber;
                        // Signed share is derived as the remainder so the five unrounded shares
                        // always add up to 100.
                        double oneper = 100 - fourPercent - twoPercent - sevenPercent - sixPercent;

                        DecimalFormat df = new DecimalFormat("#0.00");
                        // With no sign-ins the remainder can be a tiny floating leftover instead
                        // of exact zero, so 0.00% is written directly.
                        if (statusBean.getSignIn() == 0) {
                            checkInSuccessPercentage.setText("已签到 0.00%");
                        } else {
                            checkInSuccessPercentage.setText("已签到 " + df.format(oneper) + "%");
                        }
                        checkInFailPercentage.setText("未签到 " + df.format(twoPercent) + "%");
                        checkInLeavePercentage.setText("请假 " + df.format(fourPercent) + "%");
                        checkInSuccessCount.setText(statusBean.getSignIn() + "次");
                        checkInFailCount.setText(statusBean.getUnSign() + "次");
                        checkInLeaveCount.setText(statusBean.getLeave() + "次");
                        // Progress bars take the truncated percentage: 66.67 becomes 66.
                        checkInSuccessProgress.setProgress((int) oneper);
                        checkInFailProgress.setProgress((int) twoPercent);
                        checkInLeaveProgress.setProgress((int) fourPercent);

                        checkInLatePercentage.setText("迟到 " + df.format(sevenPercent) + "%");
                        checkInLateCount.setText(statusBean.getLate() + "次");
                        checkInLateProgress.setProgress((int) sevenPercent);
                        checkInLeaveearlyPercentage.setText("早退 " + df.format(sixPercent) + "%");
                        checkInLeaveearlyCount.setText(statusBean.getLeave_early() + "次");
                        checkInLeaveearlyProgress.setProgress((int) sixPercent);


                    } else {
                        checkInSuccessPercentage.setText("已签到 0.00%");
                        checkInFailPercentage.setText("未签到 0.00%");
                        checkInLeavePercentage.setText("请假 0.00%");
                        checkInSuccessCount.setText("0次");
                        checkInFailCount.setText("0次");
                        checkInLeaveCount.setText("0次");
                        checkInSuccessProgress.setProgress(0);
                        checkInFailProgress.setProgress(0);
                        checkInLeaveProgress.setProgress(0);

                        checkInLatePercentage.setText("迟到 0.00%");
                        checkInLateCount.setText("0次");
                        checkInLateProgress.setProgress(0);
                        checkInLeaveearlyPercentage.setText("早退 0.00%");
                        checkInLeaveearlyCount.setText("0次");
                        checkInLeaveearlyProgress.setProgress(0);

                    }
                }

            }

            if (requestCode == FlagUtils.REQUEST_STUDENT_CLOCK_NUM_FLAG) {
                Log.e("main", "finalOnSucess: ");
                // The reply body is parsed as an int, so a non-numeric body throws here. Values up
                // to 99 go to the liveness check; 100 or more go to the face-change prompt if a
                // head teacher is set, else to a notice. Example: 99 goes to liveness, 100 to the
                // prompt.
                int enable = Integer.parseInt(baseBean.data);
                if (enable <= 99) {
                    jumpToliveCheck();
                } else {
                    EduInfoBean eduInfoBean = EduInfoContext.getEduInfoBean();
                    if (eduInfoBean.masterTeacher != null && eduInfoBean.masterTeacher.length() > 0) {
                        changeFacePop();
                    } else {
                        showMassage("学校还没有在系统设置班主任信息，暂不能使用此功能");
                    }
                }
            }

            if (requestCode == FlagUtils.REQUEST_STUDENT_CLOCK_STATUS_FLAG) {
                Log.e("main", "finalOnSucess: ");
                StudentClockResultBean bean = JSON.parseObject(baseBean.data, StudentClockResultBean.class);
                if (bean != null) {
                    // Status 1 marks the student signed and stops the scan through onsignde.
                    // Status 0 turns on check-in only while roll call is started, resuming the
                    // chronometer from roll_call_time. Other values change nothing.
                    if (bean.getSignStatus() == 1) {//1已签到 0 未刷脸
                        signde = true;
                        startSignIn = false;
                        onsignde();
                    } else if (bean.getSignStatus() == 0) {
                        signde = false;
                        startSignIn = currentSchedule.rollcall_status.equals("started");
                        if (currentSchedule.rollcall_status.equals("started")) {
                            onUnsignde();
                            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                            starttime();

                        } else {
                            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                            onUnClick();
                        }

                    }
                }


            }

        }

        // Runs after every response, including non-200 ones, so the dialog and refresh animation
        // never stay stuck.
        if (aimflag == 2) {
            gbaRefresh.endRefreshing();
        }
        removeProgressDialog();


    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Same cleanup as a success, so failed requests release the dialog and the refresh.
        if (aimflag == 2) {
            gbaRefresh.endRefreshing();
        }
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same cleanup for a request that never reached the server.
        if (aimflag == 2) {
            gbaRefresh.endRefreshing();
        }
        removeProgressDialog();

    }

    private void showInPage() {


        // The arrow marks the header as a dropdown; startPopupwindow flips it while the picker is
        // open.
        checkInScheduleName.setText(currentSchedule.course_name + "▼");
        checkInScheduleTime.setText("第" + currentSchedule.week_num + "学周 周" + StringUtils.getWeek(currentSchedule.week_no) + " 第" + currentSchedule.section + "节");
        checkInScheduleNameBottom.setText("当前应签到节数：");

        // In day mode 1 the roll-call status sets labels first, and the time-window check runs
        // after it, so its labels win. Empty and "unstart" both mean roll call has not begun.
        if (onday == 1) {
            if (currentSchedule.rollcall_status.equals("")) {
                //课程未开始
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));

                onUnClick();
            }
            if (currentSchedule.rollcall_status.equals("unstart")) {
                //课程未开始
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_unstart));

                onUnClick();

            }
            if (currentSchedule.rollcall_status.equals("started")) {
                teachingId = currentSchedule.teaching_id;
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_start));

                // Moves the base back by the server-measured time since roll call began. Example:
                // server time five minutes past roll_call_time moves the base back 300000 ms, so
                // the display starts at 05:00.
                chronometer.setBase(SystemClock.elapsedRealtime() - (TimeManager.getInstance().getServiceTime() - currentSchedule.roll_call_time));
                chronometer.start();
                Glide.with(getContext()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(checkInBluetooth);
                startSignIn = true;
                if (mBTAdapter != null)
                    mBTAdapter.startLeScan(mLeScanCallback);
            }

            if (currentSchedule.rollcall_status.equals("stoped")) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_stop));

                teachingId = currentSchedule.teaching_id;

                onUnClick();

            }

            if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 0) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));
                onUnClick();
            } else if (intimes(currentSchedule.starttime, currentSchedule.endtime) == 2) {
                checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

                scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_end));
                onUnClick();

            }


            // A signed state from an earlier status reply is shown at once; the status request
            // that follows confirms or corrects it.
            if (signde) {
                onsignde();
            }
            getStrudentClockStatus();

            //请求成功，开启定时器

            timer2.start();
            timer3.start();
        } else if (onday == 0) {
            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_end));

            onUnClick();
        } else if (onday == 2) {
            //课程未开始

            checkInStatus.setText(UIUtils.getString(R.string.attendance_start));
            scheduleStatus.setText(UIUtils.getString(R.string.attendance_flag_untime));


            onUnClick();
        }

        // Statistics are requested in every day mode.
        initSchedustatus();

    }

    public void startPopupwindow(final View view) {
        // The up arrow shows while the picker is open; the dismiss listener turns it back to the
        // down arrow.
        checkInScheduleName.setText(currentSchedule.course_name + "▲");
        View v = LayoutInflater.from(view.getContext()).inflate(R.layout.pop_select_rec, null);
        RecyclerView rec = (RecyclerView) v.findViewById(R.id.pop_rec_rec);
        TextView tv = (TextView) v.findViewById(R.id.pop_rec_title);

        tv.setText("选择课程");
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports a tapped schedule to clickcall through this fragment.
        rec.setAdapter(new AttendanceTodayScheduleAdapter(schedules, this));
        popupWindowforselete = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with focusable lets the popup close on an outside tap or
        // back press.
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindowforselete.setBackgroundDrawable(cd);

        WindowManager.LayoutParams params = getActivity().getWindow()
                .getAttributes();
        getActivity().getWindow().setAttributes(params);

        popupWindowforselete.setFocusable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindowforselete.showAsDropDown(view);


        // Returning false leaves touches to the popup's default handling.
        popupWindowforselete.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindowforselete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkInScheduleName.setText(currentSchedule.course_name + "▼");
            }
        });

    }


    @Override
    public void clickcall(int type, Object bean) {
        // The type argument is ignored. Section and teaching id follow the chosen schedule, so
        // later refreshes keep this choice and the beacon match uses its teaching id.
        currentSchedule = (ScheduleBean) bean;
        teachingId = currentSchedule.teaching_id;
        currentSection = currentSchedule.section;
        showInPage();

        // The picker is closed after showInPage has already redrawn the page.
        if (popupWindowforselete != null && popupWindowforselete.isShowing()) {
            popupWindowforselete.dismiss();
        }

    }


    public void jumpToliveCheck() {
        // The liveness screen gets the whole schedule and the teaching id under the keys
        // "schedule" and "teachingid".
        Intent toliveCheckItent = new Intent(getContext(), FaceLivenessExpActivity.class);
        toliveCheckItent.putExtra("schedule", currentSchedule);
        toliveCheckItent.putExtra("teachingid", teachingId);

        startActivity(toliveCheckItent);
    }

    public void jumpToBindFace() {
        // Opens face binding with index 0 and the first-time flag set.
        Intent toliveCheckItent = new Intent(getContext(), FirstBindFaceActivity.class);
        toliveCheckItent.putExtra("index", 0);
        toliveCheckItent.putExtra("isfrist", true);
        startActivity(toliveCheckItent);
    }

    /**
     * Opens the face-change screen with no extras.
     */
    public void jumpTochangeFace() {
        Intent toliveCheckItent = new Intent(getContext(), FaceShowChangeActivity.class);
        startActivity(toliveCheckItent);
    }

    public void connectMQTT() {

        // Does nothing without network, pulled config or an MQTT URL. A missing client is created;
        // a connected one subscribes to the start topic for the schedule id; a disconnected one is
        // reconnected. The install id is the client id.
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            PullConfigDataBean configDataBean = PullConfigContext.getPullConfigDataBean();
            if (configDataBean != null) {

                if (!TextUtils.isEmpty(configDataBean.mqtt_url)) {

                    if (MqttManagerUtils.getInstance().getClient() == null) {
                        //创建connect

                        MqttManagerUtils.getInstance().creatConnect(configDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());//传入服务器地址，和 服务器创建的groupid ,客户端建议 使用手机唯一id

                    } else {
                        //继续subscribe
                        if (MqttManagerUtils.getInstance().getClient().isConnected()) {

                            //取开启考勤的位置
                            String topic = MqttManagerUtils.getInstance().getstartAttendanceTopic(currentSchedule.id);


                            // An empty start topic is skipped instead of subscribed.
                            if (!TextUtils.isEmpty(topic)) {
                                MqttManagerUtils.getInstance().subscribe(topic, ALiYunConstent.pos);
                            }
                        } else {
                            //重连
                            MqttManagerUtils.getInstance().creatConnect(configDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());//传入服务器地址，和 服务器创建的groupid ,客户端建议 使用手机唯一id

                        }
                    }
                }

            }
        }

    }

    private void subdcribeTopic() {

        // Same connect and reconnect handling as connectMQTT, but once connected it subscribes to
        // the attendance and stop topics built from teachingId.
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            PullConfigDataBean configDataBean = PullConfigContext.getPullConfigDataBean();
            if (configDataBean != null) {

                if (!TextUtils.isEmpty(configDataBean.mqtt_url)) {

                    if (MqttManagerUtils.getInstance().getClient() == null) {
                        //创建connect

                        MqttManagerUtils.getInstance().creatConnect(configDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());//传入服务器地址，和 服务器创建的groupid ,客户端建议 使用手机唯一id

                    } else {
                        //继续subscribe
                        if (MqttManagerUtils.getInstance().getClient().isConnected()) {

                            //取开启考勤的位置
                            String topic = MqttManagerUtils.getInstance().getAttendanceTopic(teachingId);
                            MqttManagerUtils.getInstance().subscribe(topic, ALiYunConstent.pos);
                            //取停止考勤的位置
                            String topic2 = MqttManagerUtils.getInstance().getStopAttendanceTopic(teachingId);
                            MqttManagerUtils.getInstance().subscribe(topic2, ALiYunConstent.pos);
                        } else {
                            //重连
                            MqttManagerUtils.getInstance().creatConnect(configDataBean.mqtt_url, Installation.id(getActivity().getApplicationContext()), getActivity().getApplicationContext());//传入服务器地址，和 服务器创建的groupid ,客户端建议 使用手机唯一id

                        }
                    }
                }

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 21 is the code checkPerission passes to requestPermissions.
        if (requestCode == 21) {


            int denyCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Every denial is counted, including one with "don't ask again".
                    denyCount++;
                }
            }


            // Any denial, including one with "don't ask again", leaves BLE uninitialised and shows
            // the no-permission text; all granted continues to setupBLE.
            if (denyCount != 0) {
                haspremision = false;
                checkInFlagStatus.setText(UIUtils.getString(R.string.check_in_flag_nopermesion));
            } else {

                haspremision = true;
                setupBLE();
            }

        }
    }


    /**
     * Runs only after permissions are granted. Without BLE support it shows a Toast and returns;
     * otherwise it checks location services, picks up the adapter and asks to enable Bluetooth if
     * needed.
     */
    private void setupBLE() {
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (!isBLESupported(getContext())) {
            Toast.makeText(getContext(), "设备不支持蓝牙点名！", Toast.LENGTH_SHORT).show();
            return;
        }
        //在安卓6.0以上的手机，这个location permission如果不给的话，start scan方法是什么都不会返回，所以这里要加个if判断， 如果不加的话你就一直拿不到广播数据。。一直往下走就行了
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isOpenNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isOpenGPS && !isOpenNet) {
                Toast.makeText(getActivity(),"课堂考勤需要打开Gps开关",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_ENABLE_GPS);
            }
        }


        // The manager's adapter replaces the default one when a manager is available.
        BluetoothManager manager = getManager(getContext());
        if (manager != null) {
            mBTAdapter = manager.getAdapter();
        }

        if (mBTAdapter == null || !mBTAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }


    }

    /**
     * True when the device declares the Bluetooth LE feature.
     */
    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothManager getManager(Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Below Android 6.0 permissions are granted at install, so BLE setup runs at once. Above it
     * only missing permissions are requested, and setup waits for onRequestPermissionsResult.
     */
    public void checkPerission() {

        // Android 高版本需要危险权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // 创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
            mPermissionList.clear();//清空没有通过的权限

            for (int i = 0; i < permissionArray.length; i++) {

                if (ContextCompat.checkSelfPermission(getContext(), permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissionArray[i]);
                }
            }
            // 如果mPermissionList为空则权限都已授予，否则请求权限
            if (mPermissionList.isEmpty()) {
                haspremision = true;
                setupBLE();

            } else {//请求权限方法
                String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // Uses the fragment's requestPermissions, so the reply arrives in this fragment's
                // onRequestPermissionsResult with code 21.
                requestPermissions(permissions, 21);

            }
        } else {

            haspremision = true;
            setupBLE();
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Each scan result is parsed as an iBeacon; anything else gives null and is ignored.
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            //判断是否为iBeacon
            iBeaconUtils.iBeacon mIBeaconBean = iBeaconUtils.fromScanData(device, rssi, scanRecord);

            if (mIBeaconBean != null) {

                //教室打卡
                if (teachingId.equals(mIBeaconBean.proximityUuid)) {
                    Log.d("main", "我找到你了》》》》》");
                    inClassroom = true;
                    checkInFlagStatus.setText(UIUtils.getString(R.string.check_in_flag_inclass));
                    checkInLocation.setImageResource(R.mipmap.check_in_location_blue);
                    mBTAdapter.stopLeScan(mLeScanCallback);
                    SharedPreUtil.put(getActivity(),StringUtils.getinclasskey(currentSchedule),inClassroom);
                }

            }


        }
    };

    @Override
    public void onDestroy() {
        // Stops any scan still running and the MQTT timer.
        super.onDestroy();
        mBTAdapter.stopLeScan(mLeScanCallback);
        timer2.cancel();


    }

    /**
     * Centered prompt to bind a face: close just dismisses, next dismisses and opens the bind
     * screen.
     */
    public void bindFacePop() {

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_to_bind_face, null, false);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView close = (TextView) popView.findViewById(R.id.close);
        TextView next = (TextView) popView.findViewById(R.id.next);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                jumpToBindFace();
            }
        });


        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * Same layout pattern as bindFacePop, but next opens the face-change screen.
     */
    public void changeFacePop() {

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_to_change_face, null, false);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView close = (TextView) popView.findViewById(R.id.close);
        TextView next = (TextView) popView.findViewById(R.id.next);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                jumpTochangeFace();
            }
        });


        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * Each call builds a new popup and keeps only the latest in showMessageWindow. It stays until
     * dismissed unless the caller starts the 3-second timer, which closes only that latest popup.
     */
    public void showMassage(String msg) {
        //设置contentView

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_message_show, null, false);
        TextView textView = (TextView) v.findViewById(R.id.message_tv);
        textView.setText(msg);
        showMessageWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        showMessageWindow.setFocusable(true);
        showMessageWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        showMessageWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        showMessageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });


    }

    /**
     * Expected count is leave + signed + unsigned, leaving out late and leave-early, unlike the
     * total on screen. Example: 1 leave, 6 signed, 2 unsigned give 9 expected and 6 actual.
     */
    public void jumpToDetails(int signtype) {
        ScheduleAttendanceBean bean = new ScheduleAttendanceBean();
        bean.setCourseId(currentSchedule.course_id);
        bean.setCourseName(currentSchedule.course_name);
        bean.setWeekNum(currentSchedule.week_num);
        bean.setLeaveNum(leavecount);
        bean.setActualNum(signcount);
        bean.setShouldNum(leavecount + signcount + unsigncount);
        Intent detailsinent = new Intent(getContext(), AttendanceDetailsAcvtivity.class);
        detailsinent.putExtra("bean", bean);
        detailsinent.putExtra("signtype", signtype);
        startActivity(detailsinent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // aimflag becomes 2 as the refresh starts, so responses from here on end the refresh
        // animation and keep the current section selected.
        initdata();
        aimflag = 2;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more.
        return false;
    }


    /**
     * 0: 签到时间前（开始前5分钟以前），1: 签到时间内，2: 已结束（结束4分钟以后）
     */
    public static int intimes(String begintime, String endtime) {


        // Times are "HH:mm" strings; malformed input throws. The window opens 5 minutes before
        // start and closes 4 minutes after end, compared in whole minutes of server time. Example:
        // 08:00–08:45 gives 475–529, so 07:54 returns 0, 07:55 and 08:49 return 1, and 08:50
        // returns 2.
        String[] starts = begintime.split(":");
        String[] ends = endtime.split(":");
        int startmin = Integer.parseInt(starts[0]) * 60 + Integer.parseInt(starts[1]);
        int endmin = Integer.parseInt(ends[0]) * 60 + Integer.parseInt(ends[1]);
        startmin = startmin - 5;
        endmin = endmin + 4;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(TimeManager.getInstance().getServiceTime()));
        int nowtime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (nowtime < startmin) {
            return 0;
        } else if (nowtime > endmin) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 已打卡
     */
    public void onsignde() {
        // Signed state: the label changes, the chronometer resets and stops, scanning ends, the
        // flag row hides and the controls dim.
        checkInStatus.setText(UIUtils.getString(R.string.attendance_stop));
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
        Glide.with(getContext()).load(R.mipmap.check_in_bluetooth_white).into(checkInBluetooth);
        mBTAdapter.stopLeScan(mLeScanCallback);
        checkInFlagLl.setVisibility(View.GONE);
        checkInStatus.setTextColor(UIUtils.getColor(R.color.transparent_white_55));
        chronometer.setTextColor(UIUtils.getColor(R.color.transparent_white_55));

        checkInBluetooth.setAlpha(0.5f);
    }

    /**
     * 不可打卡
     */
    public void onUnClick() {
        // Dims the controls and stops both the chronometer and the scan, leaving label text, flags
        // and startSignIn unchanged.
        checkInStatus.setTextColor(UIUtils.getColor(R.color.transparent_white_55));
        chronometer.setTextColor(UIUtils.getColor(R.color.transparent_white_55));

        checkInBluetooth.setAlpha(0.5f);

        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
        Glide.with(getContext()).load(R.mipmap.check_in_bluetooth_white).into(checkInBluetooth);
        mBTAdapter.stopLeScan(mLeScanCallback);
    }

    public void onUnsignde() {


        // Only brightens the controls; callers start the chronometer and scan separately.
        checkInStatus.setTextColor(UIUtils.getColor(R.color.white));
        chronometer.setTextColor(UIUtils.getColor(R.color.white));

        checkInBluetooth.setAlpha(1f);

    }

    public void starttime() {
        // Resumes counting from roll_call_time by server time, shows the flag row and starts
        // scanning for the classroom beacon.
        chronometer.setBase(SystemClock.elapsedRealtime() - (TimeManager.getInstance().getServiceTime() - currentSchedule.roll_call_time));
        chronometer.start();
        Glide.with(getActivity()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(checkInBluetooth);
        checkInFlagLl.setVisibility(View.VISIBLE);
        mBTAdapter.startLeScan(mLeScanCallback);
    }

    public void stopttime() {
        // Sets the chronometer from roll_call_time and keeps it running, resets the label, and
        // stops the beacon scan.
        chronometer.setBase(SystemClock.elapsedRealtime() - (TimeManager.getInstance().getServiceTime() - currentSchedule.roll_call_time));
        chronometer.start();
        checkInStatus.setText(UIUtils.getString(R.string.attendance_start));

        Glide.with(getActivity()).load(R.mipmap.bluetooth_gif).asGif().placeholder(R.mipmap.bluetooth_gif).into(checkInBluetooth);
        mBTAdapter.stopLeScan(mLeScanCallback);
    }
}
