/*
 * Hosts the class-attendance screen as two fragments, check-in and statistics, which share one
 * container and are switched by a radio group. initParams places the check-in fragment first.
 * After that, each radio change hides whichever fragments exist and then shows or creates the
 * selected one, so each fragment is built at most once and keeps its state while hidden. The
 * schedule passed in the intent is exposed through getFromSchedule, and messages delivered to
 * dealStartAttendanceMqtt are re-posted on EventBus as AttendanceEvent.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.event.AttendanceEvent;
import com.soltera.smartschool.student.ui.fragment.classattendance.ClassCheckinFragment;
import com.soltera.smartschool.student.ui.fragment.classattendance.ClassStatisticsFragment;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

/**
 * 班级考勤
 */

public class ClassAttendanceActivity extends BaseActivity {

    @BindView(R.id.class_attendance_container)
    FrameLayout classAttendanceContainer;
    @BindView(R.id.radio_check_in)
    RadioButton radioCheckIn;
    @BindView(R.id.radio_statistics)
    RadioButton radioStatistics;
    @BindView(R.id.class_attendance_rg)
    RadioGroup classAttendanceRg;

    private FragmentManager manager;
    private ClassCheckinFragment checkinFragment;
    private ClassStatisticsFragment statisticsFragment;
    /**
     * Schedule taken from the "schedule" intent extra; it is null when that extra is missing.
     */
    private ScheduleBean fromSchedule;

    public ScheduleBean getFromSchedule() {
        return fromSchedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_attendance);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {
        super.initParams();

        fromSchedule = (ScheduleBean) getIntent().getSerializableExtra("schedule");

        manager = getSupportFragmentManager();
        checkinFragment = new ClassCheckinFragment();
        // Puts the first fragment into the container directly, without the listener, because the
        // radio button below is checked before any listener exists.
        manager.beginTransaction().replace(R.id.class_attendance_container, checkinFragment).commit();

        // Checked before initListeners runs, so no listener fires here and the check-in fragment
        // created above is not added a second time.
        radioCheckIn.setChecked(true);
    }

    @Override
    protected void initListeners() {
        //RadioGroup选择改变监听
        classAttendanceRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = manager.beginTransaction();
                //隐藏所有fragment
                hideAllFragment(transaction);

                switch (checkedId) {
                    case R.id.radio_check_in:
                        // Null only if the fragment was never created; in the normal flow
                        // initParams has already made it, so this case shows it.
                        if (checkinFragment == null) {
                            checkinFragment = new ClassCheckinFragment();
                            transaction.add(R.id.class_attendance_container, checkinFragment);
                        } else {
                            transaction.show(checkinFragment);
                        }
                        break;
                    case R.id.radio_statistics:
                        if (statisticsFragment == null) {
                            statisticsFragment = new ClassStatisticsFragment();
                            transaction.add(R.id.class_attendance_container, statisticsFragment);
                        } else {
                            transaction.show(statisticsFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });
    }

    /**
     * 将全部的fragment都隐藏起来
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (checkinFragment != null) {//如果不为空，就先隐藏起来
            transaction.hide(checkinFragment);
        }
        if (statisticsFragment != null) {
            transaction.hide(statisticsFragment);
        }
    }


    @Override
    protected void dealStartAttendanceMqtt(String mqtt_msg,String attendUid) {
        Log.e("main", "dealStartAttendanceMqtt: "+mqtt_msg );
        // Wraps the uid and message in an AttendanceEvent for whatever EventBus subscribers are
        // registered.
        EventBus.getDefault().post(new AttendanceEvent(attendUid,mqtt_msg));
    }

}
