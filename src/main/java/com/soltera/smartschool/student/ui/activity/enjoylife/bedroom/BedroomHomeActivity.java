/*
 * Drives the dormitory check-in home screen. After binding its views, it sends three requests with
 * itself as the callback: whether a face photo exists, the current room status with its check-in
 * window, and the check-in statistics. finalOnSucess routes each reply by request code, parses its
 * data with fastjson into one of three bean fields and refreshes the matching views. For the
 * status reply it also compares the window with server time to decide whether the check-in panel
 * shows. The stored beans later feed the popup menu, which opens the statistics screen or a face
 * screen.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.StudentFaceNegativeBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.BedroomStatBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.BedroomStatusBean;
import com.soltera.smartschool.student.user.FirstBindFaceActivity;
import com.soltera.smartschool.student.user.face.FaceShowChangeActivity;
import com.soltera.smartschool.student.utils.TimeManager;
import com.soltera.smartschool.student.view.dialog.RegisterFaceDialog;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class BedroomHomeActivity extends BaseActivity implements
        FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * These view fields stay non-private because BedroomHomeActivity_ViewBinding assigns them
     * directly during ButterKnife.bind; they are null before that call.
     */
    TextView titleBedroomAddress;
    TextView titleTime;
    TextView signStatus;  //是否签到
    LinearLayout mMore;
    TextView activityBedroomHomeTime;
    TextView activityBedroomHomeSuccessCount;
    ProgressBar checkInSuccessProgress;
    TextView activityBedroomHomeFailCount;
    ProgressBar checkInFailProgress;
    TextView activityBedroomHomeLeaveCount;
    ProgressBar checkInLeaveProgress;
    TextView activityBedroomHomeQingjiaCount;
    ProgressBar checkInLateProgress;
    TextView activityBedroomHomeLongBackCount;
    ProgressBar checkInLeaveearlyProgress;
    TextView checkInSuccessPercentage;
    TextView checkInFailPercentage;
    TextView checkInLeavePercentage;
    TextView checkInLatePercentage;
    TextView checkInLeaveearlyPercentage;
    ImageView mBack;
    LinearLayout linearLayout;

    /**
     * Latest parsed replies, each null until its request succeeds; statBean and negativeBean are
     * read again when a popup menu item is tapped.
     */
    BedroomStatusBean statusBean;
    BedroomStatBean statBean;
    StudentFaceNegativeBean negativeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bedroom_home);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        // Must follow setContentView, because the binding searches the window's decor view, and
        // must precede initListeners, which touches mMore and mBack.
        ButterKnife.bind(this);
        initParams();
        initListeners();
    }

    @Override
    protected void initParams() {
        requestData();
    }

    @Override
    protected void initListeners() {
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindow();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Runs once per request, so each of the three startup requests shows the progress dialog;
        // the success and both failure callbacks remove it again.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean bean = (BaseBean) data;
        // The dialog is removed before the code check, so a non-200 reply also clears it. Replies
        // that arrive once the activity is finishing, or that carry an unlisted request code,
        // change nothing.
        removeProgressDialog();
        if (bean.code == 200 && !isFinishing()) {
            switch (requestCode) {
                case FlagUtils.BEDROOM_HOME_STATUS: { //宿舍签到状态
                    statusBean = JSON.parseObject(bean.data, BedroomStatusBean.class);
                    refreshStatus(statusBean);
                    break;
                }
                case FlagUtils.BEDROOM_HOME_STATUS_STAT: { //宿舍签到统计
                    statBean = JSON.parseObject(bean.data, BedroomStatBean.class);
                    refreshStat(statBean);
                    break;
                }
                case FlagUtils.STUDENTFACENEGATIVE: { //面部照片
                    negativeBean = JSON.parseObject(bean.data, StudentFaceNegativeBean.class);
                    // Only an explicit "no photo" answer opens the reminder; a null parse result
                    // shows nothing.
                    if (negativeBean != null && !negativeBean.isPhotoExist()) {
                        showNoRegisterFaceDialog();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    /**
     * 首次加载数据
     */
    private void requestData() {
        // Without a user bean no request is sent, so all three beans stay null and the views keep
        // their layout content; the face request, which takes no user id, is skipped as well.
        UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
        if (userIdInfoBean != null) {
            //照片
            RequestUtils.newBuilder(this).requestStudentFaceNegativ();
            RequestUtils.newBuilder(this).requestBedRoomStatus(userIdInfoBean.userId);
            RequestUtils.newBuilder(this).requestBedRoomStatNum(userIdInfoBean.userId);
        }
    }


    /**
     * Example: buildName "A", floor 3 and room "101" give "A3楼101", and a rule from 21:30 to 22:30
     * gives "21:30-22:30". getCheckbedRull() is used unchecked, so any non-null bean must carry a
     * rule. The label reads 签到中 and the panel shows only while intimes is true; otherwise, and for
     * a null bean, the label reads 未到时间 and the panel is hidden.
     */
    private void refreshStatus(BedroomStatusBean bean) {
        String signStarus = "未到时间";
        if (bean != null) {
            //宿舍++++++++
            String room = bean.getBuildName() + bean.getFloorNum() + "楼" + bean.getRoomNo();
            titleBedroomAddress.setText(room);
            //签到时段++++++++
            String time = bean.getCheckbedRull().getStartTime() + "-" + bean.getCheckbedRull().getEndTime();
            activityBedroomHomeTime.setText(time);
            //日期+++++++++
            String busiTime = bean.getBusiTime() + getWeek(bean.getWeekNo());
            titleTime.setText(busiTime);
            boolean inTimes = intimes(bean.getCheckbedRull().getStartTime(), bean.getCheckbedRull().getEndTime());
            if (inTimes) {
                signStarus = "签到中";
            }
            if (inTimes) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        } else {
            signStarus = "未到时间";
            linearLayout.setVisibility(View.GONE);
        }
        signStatus.setText(signStarus);
    }


    /**
     * Each of the five categories fills a percentage label, a count label with 次 and a bar. Widget
     * names and data differ: late figures go to activityBedroomHomeLeaveCount and
     * checkInLateProgress, leave figures to activityBedroomHomeQingjiaCount and
     * checkInLeaveProgress, and long-absence figures to activityBedroomHomeLongBackCount and
     * checkInLeaveearlyProgress. A null bean changes nothing.
     */
    private void refreshStat(BedroomStatBean bean) {
        if (bean != null) {
            checkInSuccessPercentage.setText("已签到 " + bean.getActualRate() + "%");
            activityBedroomHomeSuccessCount.setText(bean.getActualNum() + "次");
            // The label shows the rate as given, while the (int) cast drops any fraction for the
            // bar: a rate of 66.7 reads 66.7% but sets progress 66.
            checkInSuccessProgress.setProgress((int) bean.getActualRate());
            checkInFailPercentage.setText("未签到 " + bean.getUnSignRate() + "%");
            activityBedroomHomeFailCount.setText(bean.getUnSignNum() + "次");
            checkInFailProgress.setProgress((int) bean.getUnSignRate());
            checkInLatePercentage.setText("晚签到 " + bean.getLateRate() + "%");
            activityBedroomHomeLeaveCount.setText(bean.getLateNum() + "次");
            checkInLateProgress.setProgress((int) bean.getLateRate());
            checkInLeavePercentage.setText("已请假 " + bean.getLeaveRate() + "%");
            activityBedroomHomeQingjiaCount.setText(bean.getLeaveNum() + "次");
            checkInLeaveProgress.setProgress((int) bean.getLeaveRate());
            checkInLeaveearlyPercentage.setText("超长未归 " + bean.getLateLongRate() + "%");
            activityBedroomHomeLongBackCount.setText(bean.getLateLongNum() + "次");
            checkInLeaveearlyProgress.setProgress((int) bean.getLateLongRate());
        }
    }


    /**
     * 判断当前服务器时间是否在该时间段内（格式 HH:mm）
     */
    public boolean intimes(String startTime, String endTime) {
        //开始时间***********
        String[] start = startTime.split(":");
        String[] end = endTime.split(":");
        // Each time needs at least two colon-separated numeric parts; fewer parts or non-digits
        // make the index or parseInt throw, and a third part such as seconds is ignored. Each time
        // becomes minutes since midnight, e.g. 21:30 becomes 21*60+30 = 1290.
        int startHour = Integer.parseInt(start[0]);
        int startMinutes = Integer.parseInt(start[1]);
        int startTotal = startHour * 60 + startMinutes;
        //结束时间***********
        int endHour = Integer.parseInt(end[0]);
        int endMinutes = Integer.parseInt(end[1]);
        int endTotal = endHour * 60 + endMinutes;
        //当前时间***********
        Calendar calendar = Calendar.getInstance();
        // The instant comes from the server time kept by TimeManager rather than the device clock,
        // and Calendar.getInstance reads it in the device's default time zone.
        calendar.setTime(new Date(TimeManager.getInstance().getServiceTime()));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int nowTotal = hour * 60 + minute;
        // Both ends are inclusive. For 21:30-22:30 (1290 to 1350), a server time of 22:05 (1325)
        // or exactly 22:30 returns true, and 22:31 returns false. A window whose end is earlier
        // than its start, such as 23:00-01:00, matches no minute.
        if (nowTotal >= startTotal && nowTotal <= endTotal) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 提醒注册面部识别dialog
     */
    private void showNoRegisterFaceDialog() {
        RegisterFaceDialog registerFaceDialog = new RegisterFaceDialog(this).builder();
        // The dialog is made non-cancelable. Its button opens the same first-time binding screen,
        // with index 0 and isfrist true, as the menu's face item does when no photo exists.
        registerFaceDialog.setCancelable(false);
        registerFaceDialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BedroomHomeActivity.this, FirstBindFaceActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("isfrist", true);
                startActivity(intent);
            }
        });
        registerFaceDialog.show();
    }

    /**
     * Holds the menu most recently shown so the item listener can dismiss it; each showPopwindow
     * call replaces it.
     */
    private CustomPopWindow popWindow;

    public void showPopwindow() {
        // A new menu view is inflated on every tap, and its item listeners are attached before the
        // window is built; the window opens below mMore with offsets -40 and 30.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_bedroom_menu, null);
        handleLogic(contentView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .create()
                .showAsDropDown(mMore, -40, 30);
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.popup_bedroom_menu_stat:
                        Intent intentStat = new Intent(BedroomHomeActivity.this, BedroomStatActivity.class);
                        // statBean is null if the statistics reply has not yet arrived, and the
                        // room text is passed as titleBedroomAddress currently shows it.
                        intentStat.putExtra("data", statBean);
                        intentStat.putExtra("roomAddress", titleBedroomAddress.getText().toString());
                        startActivity(intentStat);
                        break;
                    case R.id.popup_bedroom_menu_face:
                        // Until the face reply is parsed this item does nothing. After that, a
                        // missing photo leads to first-time binding and an existing one leads to
                        // FaceShowChangeActivity.
                        if (negativeBean != null) {
                            if (!negativeBean.isPhotoExist()) { //是否绑定面部识别
                                Intent intent = new Intent(BedroomHomeActivity.this, FirstBindFaceActivity.class);
                                intent.putExtra("index", 0);
                                intent.putExtra("isfrist", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(BedroomHomeActivity.this, FaceShowChangeActivity.class);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.popup_bedroom_menu_stat).setOnClickListener(listener);
        contentView.findViewById(R.id.popup_bedroom_menu_face).setOnClickListener(listener);
    }

    /**
     * Maps 1 to 6 to Monday through Saturday; every other value, including 7, 0 or a negative
     * number, yields 星期日.
     */
    private String getWeek(int weekNo) {
        String week;
        switch (weekNo) {
            case 1: {
                week = "星期一";
                break;
            }
            case 2: {
                week = "星期二";
                break;
            }
            case 3: {
                week = "星期三";
                break;
            }
            case 4: {
                week = "星期四";
                break;
            }
            case 5: {
                week = "星期五";
                break;
            }
            case 6: {
                week = "星期六";
                break;
            }
            default: {
                week = "星期日";
                break;
            }
        }
        return week;
    }

}
