/*
 * Drives the door-access screen. It shows the signed-in user's profile, a self-refreshing access
 * QR code, and a remote door-open control for a device picked from a popup list. Every server call
 * goes through RequestUtils with this activity as the FinalNetCallBack, and finalOnSucess
 * dispatches each reply by request code to update the views. Two CountDownTimers run on the UI
 * thread. timer shows a 60-second countdown after a successful remote open and then restores the
 * open button. timer1 polls the QR status once per second and restarts itself when it finishes.
 * The device list is fetched on the first picker tap, and typeBean, set only when the popup is
 * confirmed, gates remote open and the open-record screen.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.schedule.DensityUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.doorAccess.AreaDeviceListBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class DoorAccessActivity extends BaseActivity implements FinalNetCallBack {
    public static final String TAG = "doorAccessActivity";
    private int showType = 1;
    private CustomPopWindow leaveTypeListWindow;
    private DoorAccessAreaDeviceAdapter doorAccessAreaDeviceAdapter;
    private String tag;
    /**
     * Duration in milliseconds for both timers. It must stay declared above timer and timer1,
     * because field initializers run in order and those timers read 60000 when they are
     * constructed. Later assignments do not change a timer that is already built.
     */
    private Integer startTime = 60000;
    /**
     * Null until the device-list request succeeds. showAreaAndDeviceList checks for null to decide
     * whether to fetch the list instead of opening the popup.
     */
    private AreaDeviceListBean areaDeviceListBean = null;
    private TextView tv_door_refresh;
    private TextView tv_door_refresh_custom;
    private ImageView iv_door_access_opr_img_ecard_codeImg;
    private ImageView iv_door_access_user_header;
    /**
     * Device confirmed with OK in the picker popup. Remote open and the open-record screen both
     * refuse to proceed while this is null.
     */
    private AreaDeviceListBean.typeBean typeBean;
    private RelativeLayout rl_door_access_ecard, rl_door_access_open, rl_door_access_applition;
    private LinearLayout ll_door_access_opr_left, ll_door_access_opr_card, ll_door_access_opr_open, ll_door_access_opr_right;
    private LinearLayout ll_door_access_ecard_info, ll_door_access_open_info;
    private LinearLayout ll_door_access_sec, ll_door_access_opr_selectdevice;
    private TextView tv_door_access_username, tv_door_access_jobnum, tv_door_access_dept, tv_door_access_dept2;
    private CircleImageView iv_door_access_opr_img_open, iv_door_access_opr_img;
    private Chronometer chronometer;
    private TextView tv_down_sec, tv_door_access_build, tv_door_access_device, tv_door_access_open_list;
    private TextView tv_door_access_build_text, tv_door_access_device_text;
    private TextView tv_door_access_classname;
    private RelativeLayout rl_door_access_audit_list, rl_door_access_pass_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_door_access);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_door_access_opr_left = findViewById(R.id.ll_door_access_opr_left);
        ll_door_access_opr_card = findViewById(R.id.ll_door_access_opr_card);
        ll_door_access_opr_open = findViewById(R.id.ll_door_access_opr_open);
        ll_door_access_ecard_info = findViewById(R.id.ll_door_access_ecard_info);
        ll_door_access_open_info = findViewById(R.id.ll_door_access_open_info);
        ll_door_access_sec = findViewById(R.id.ll_door_access_sec);
        rl_door_access_ecard = findViewById(R.id.rl_door_access_ecard);
        rl_door_access_open = findViewById(R.id.rl_door_access_open);
        ll_door_access_opr_selectdevice = findViewById(R.id.ll_door_access_opr_selectdevice);
        tv_door_access_username = findViewById(R.id.tv_door_access_username);
        tv_door_access_jobnum = findViewById(R.id.tv_door_access_jobnum);
        tv_door_access_dept = findViewById(R.id.tv_door_access_dept);
        tv_door_access_dept2 = findViewById(R.id.tv_door_access_dept2);
        iv_door_access_opr_img_open = findViewById(R.id.iv_door_access_opr_img_open);
        iv_door_access_opr_img = findViewById(R.id.iv_door_access_opr_img);
        chronometer = findViewById(R.id.chronometer);
        tv_down_sec = findViewById(R.id.tv_down_sec);
        rl_door_access_applition = findViewById(R.id.rl_door_access_applition);//申请单
        iv_door_access_user_header = findViewById(R.id.iv_door_access_user_header);//头像
        tv_door_access_device = findViewById(R.id.tv_door_access_device);//设备位置
        tv_door_access_build = findViewById(R.id.tv_door_access_build);//楼栋位置
        tv_door_access_build_text = findViewById(R.id.tv_door_access_build_text);//楼栋位置
        tv_door_access_device_text = findViewById(R.id.tv_door_access_device_text);//门禁sn
        rl_door_access_audit_list = findViewById(R.id.rl_door_access_audit_list);//审批单
        rl_door_access_pass_record = findViewById(R.id.rl_door_access_pass_record);//通行记录
        tv_door_access_open_list = findViewById(R.id.tv_door_access_open_list);//开门记录
        iv_door_access_opr_img_ecard_codeImg = findViewById(R.id.iv_door_access_opr_img_ecard_codeImg);//二维码
        tv_door_access_classname = findViewById(R.id.tv_door_access_classname);//班级名称
        tv_door_refresh = findViewById(R.id.tv_door_refresh);//刷新
        tv_door_refresh_custom = findViewById(R.id.tv_door_refresh_custom);//刷新提示
        // Window.setStatusBarColor exists only from API 21, hence the guard. This runs after
        // onCreate's StatusBarCompat call, so on newer devices this fixed green is the color that
        // stays.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarColor = Color.rgb(0x6b, 0xd5, 0x75);
            setStatusBarColor(this, statusBarColor);
        }
    }


    @Override
    protected void initParams() {
        super.initParams();
        UserAccountContext.getUserBean();
        SsoUserBean userBean1 = SsoUserInfoContext.getSsoUserBean();
        // User types "4" and "5" get their full profile from the employee-info request. Any other
        // type shows only the SSO real name, with dashes for the ID, class and college fields. It
        // never sets headerStr, so tapping the header does nothing for those users.
        if (!userBean1.type.equals("4") && !userBean1.type.equals("5")) {
            tv_door_access_username.setText(userBean1.realName);
            tv_door_access_jobnum.setText("-");
            tv_door_access_dept.setText("-");
            tv_door_access_dept2.setText("-");
        } else {
            initUserInfo(userBean1.campusUserId);//获取登录用户的基本信息
        }
        initCodeImg();//获取二维码
        setupAreaDeviceType();//设备选择列表的适配器
        // Polling starts before the first QR image arrives. The base64 success handler calls
        // startTime2 again once the image is shown.
        startTime2();
    }

    private void initDoorDeviceData() {
        RequestUtils.newBuilder(this).requestDoorDeviceListInfo();
    }

    private void initCodeImg() {
        // This image request and timer1's status poll pass the same pair of arguments, 1 and 60.
        RequestUtils.newBuilder(this).requestDoorQtCode64Info(1, 60);
    }

    private void initUserInfo(String campusUserId) {
        RequestUtils.newBuilder(this).requestEmployeeInfo(campusUserId);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_door_access_opr_left.setOnClickListener(this);//返回
        ll_door_access_opr_selectdevice.setOnClickListener(this);//选择设备
        iv_door_access_opr_img_open.setOnClickListener(this);//关闭远程
        iv_door_access_opr_img.setOnClickListener(this);//开启远程
        rl_door_access_applition.setOnClickListener(this);//申请单
        ll_door_access_opr_open.setOnClickListener(this);//远程开门
        rl_door_access_audit_list.setOnClickListener(this);//跳转审批单列表
        rl_door_access_pass_record.setOnClickListener(this);//跳转通行记录
        tv_door_access_open_list.setOnClickListener(this);//跳转远程记录
        iv_door_access_user_header.setOnClickListener(this);
        tv_door_refresh.setOnClickListener(this);
    }


    private void dealAll() {

    }

    private void initUserDetailInfo() {

    }

    private void setupAreaDeviceType() {
        // Created empty. The popup fills it with setNewData each time it opens.
        doorAccessAreaDeviceAdapter = new DoorAccessAreaDeviceAdapter(0, 0, null);
        doorAccessAreaDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tap only marks a tentative choice in the adapter. typeBean changes only when the
            // popup's OK button is pressed.
            doorAccessAreaDeviceAdapter.selectedItem = doorAccessAreaDeviceAdapter.getItem(position).t;
            doorAccessAreaDeviceAdapter.notifyDataSetChanged();
        });
    }

    private void startTime() {
        timer.start();
    }

    /**
     * Called from initParams, from timer1's own onFinish and after every successful QR image load,
     * so polling resumes after each new code.
     */
    private void startTime2() {
        timer1.start();
    }

    /**
     * 开启或关闭
     */
    private void initOpen(Boolean bl) {
        // Opening only sends the request. The icon swap and countdown happen in finalOnSucess once
        // the server answers 200, so a failed open leaves the UI unchanged. A null typeBean is
        // ignored here, and onClick already prompts for that case.
        if (bl) {
            if (typeBean != null) {
                openDoor(typeBean.sn);
            }
        } else {
            // Closing is purely local. It restores the open icon, hides the countdown and stops
            // timer without any server call.
            iv_door_access_opr_img.setVisibility(View.VISIBLE);
            iv_door_access_opr_img_open.setVisibility(View.GONE);
            ll_door_access_sec.setVisibility(View.GONE);
            timer.cancel();
        }
    }

    private void openDoor(String sn) {
        RequestUtils.newBuilder(this).requestOpenDoor(sn);//远程开门
    }

    /**
     * 关闭远程图标
     */
    private CountDownTimer timer = new CountDownTimer(startTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_down_sec.setText((millisUntilFinished / 1000) + "s后自动关闭");
        }

        @Override
        public void onFinish() {
            iv_door_access_opr_img.setVisibility(View.VISIBLE);
            iv_door_access_opr_img_open.setVisibility(View.GONE);
            ll_door_access_sec.setVisibility(View.GONE);
            startTime = 60000;
        }
    };

    /**
     * 定时检查二维码是否有效
     */
    private CountDownTimer timer1 = new CountDownTimer(startTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("------");
            RequestUtils.newBuilder(DoorAccessActivity.this).requestDoorQtCodeInfo(1, 60);
        }

        @Override
        public void onFinish() {
            startTime = 60000;
            startTime2();
        }
    };

    private void showAreaAndDeviceList() {
        // With no list loaded, the first tap only starts the fetch. The success handler updates
        // the location label but does not open the popup, so the user must tap again.
        if (areaDeviceListBean == null) {
            showProgressDialog(null);
            initDoorDeviceData();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_teacher_leave_type_list, null);
        // Attached only to cancel_action, so a click here leaves typeBean unchanged and just
        // dismisses the popup.
        view.findViewById(R.id.cancel_action).setOnClickListener(view13 -> {
            switch (view13.getId()) {
                case R.id.cancel_action:
                    break;
                case R.id.ok_action:
                    typeBean = doorAccessAreaDeviceAdapter.selectedItem;
                    if (areaDeviceListBean != null && typeBean != null) {
                        tv_door_access_device.setText(typeBean.sn);
                        if (!typeBean.deviceLocationName.isEmpty()) {
                            tv_door_access_build.setText(typeBean.deviceLocationName);
                            tv_door_access_build_text.setText(typeBean.deviceLocationName);
                        } else {
                            tv_door_access_build.setText("未绑定位置");
                            tv_door_access_build_text.setText("未绑定位置");
                        }
                        tv_door_access_device_text.setText(typeBean.sn);
                    }
                    break;
            }
            leaveTypeListWindow.dissmiss();
        });
        // Confirm copies the adapter's tentative choice into typeBean and shows its serial number
        // and location. It falls back to "未绑定位置" when the location name is null or empty. If
        // nothing is selected, the labels stay as they were and the popup still closes.
        view.findViewById(R.id.ok_action).setOnClickListener(view12 -> {
            switch (view12.getId()) {
                case R.id.cancel_action:
                    break;
                case R.id.ok_action:
                    typeBean = doorAccessAreaDeviceAdapter.selectedItem;
                    if (areaDeviceListBean != null && typeBean != null) {
                        tv_door_access_device.setText(typeBean.sn);
                        if (typeBean.deviceLocationName != null && !typeBean.deviceLocationName.isEmpty()) {
                            tv_door_access_build.setText(typeBean.deviceLocationName);
                            tv_door_access_build_text.setText(typeBean.deviceLocationName);
                        } else {
                            tv_door_access_build.setText("未绑定位置");
                            tv_door_access_build_text.setText("未绑定位置");
                        }
                        tv_door_access_device_text.setText(typeBean.sn);
                    }
                    break;
            }
            leaveTypeListWindow.dissmiss();
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(doorAccessAreaDeviceAdapter);
        // Reset the highlight to the confirmed device, so a choice abandoned with cancel does not
        // reappear.
        doorAccessAreaDeviceAdapter.selectedItem = typeBean;
        // Each device bean is wrapped in a section entity. The list is rebuilt from the cached
        // areaDeviceListBean every time the popup opens.
        List<DoorAccessAreaDeviceSectionEntity> list = new ArrayList<>();
        for (AreaDeviceListBean.typeBean bean1 : areaDeviceListBean.list) {
            list.add(new DoorAccessAreaDeviceSectionEntity(bean1));
        }
        doorAccessAreaDeviceAdapter.setNewData(list);
        view.measure(0, 0);
        int measuredHeight = view.getMeasuredHeight();
        int screenHeight = DensityUtil.getScreenHeight(UIUtils.getContext()) * 1 / 2;
        // The popup has a fixed height of 650 whatever its content. It is anchored to the bottom
        // over a dimmed background, and a new window is built each time it opens.
        leaveTypeListWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.bottom_popwindow_anim)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, 650)
                .create().showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_door_access_opr_left:  //返回
                finish();
                break;
            case R.id.iv_door_access_opr_img:  //开启远程
                // Remote open needs a confirmed device. Without one, the user is prompted and no
                // request is sent.
                if (typeBean == null) {
                    CustomToast.show("请选择需要开门的位置",1);
                    return;
                }
                initOpen(true);
                break;
            case R.id.iv_door_access_opr_img_open:  //关闭远程
                initOpen(false);
                break;
            case R.id.ll_door_access_opr_selectdevice:
                showAreaAndDeviceList();
                break;
            case R.id.rl_door_access_applition://申请单
                dealApplition();
                break;
            case R.id.rl_door_access_audit_list:
                dealAuditList();
                break;
            case R.id.rl_door_access_pass_record://通行记录
                dealPassList();
                break;
            case R.id.tv_door_access_open_list://开门记录
                dealOpenList();
                break;
            case R.id.tv_door_refresh://刷新二维码
                // Stop polling before requesting a new image. The image success handler restarts
                // timer1, so polling resumes only if the refresh succeeds.
                timer1.cancel();
                initCodeImg();
                break;
            case R.id.iv_door_access_user_header://大头像
                // headerStr holds the raw photoSimple value, not the replaceImageUrl form that
                // Glide loads. It is empty until initView runs.
                if (headerStr != null && !headerStr.isEmpty()) {
                    List<String> urlList = new ArrayList<>();
                    urlList.add(headerStr);
                    CirclePreImageActivity.startImagePagerActivity(DoorAccessActivity.this, urlList, 0, null, false, false, false);
                }
                break;
        }
    }

    private void dealApplition() {
        Intent intent = new Intent(this, DoorAccessAddActivity.class);
        startActivity(intent);
    }

    private void dealAuditList() {
        Intent intent = new Intent(this, DoorAccessAuditListActivity.class);
        startActivity(intent);
    }

    private void dealPassList() {
        Intent intent = new Intent(this, DoorAccessPassListActivity.class);
        startActivity(intent);
    }

    private void dealOpenList() {
        Intent intent = new Intent(this, DoorAccessOpenListActivity.class);
        // The record screen is keyed by the device serial in the "sn" extra, so it is launched
        // only after a device is confirmed.
        if (typeBean == null) {
            CustomToast.show("请选择位置后查看记录",1);
        } else {
            intent.putExtra("sn", typeBean.sn);
            startActivity(intent);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the profile request shows a progress dialog here. The device-list fetch shows its
        // own dialog in showAreaAndDeviceList.
        switch (requestCode) {
            case FlagUtils.EMPLOYEE_STUDENT_FLAG:
                showProgressDialog(null);
                break;
        }
    }

    /**
     * 对访问数据请求成功的监听
     *
     * @param object      返回服务器的数据 要进行数据解析需要强转为相应的bean
     * @param requestCode 对应访问数据请求时传入的唯一标识码
     */
    @Override
    public void finalOnSucess(Object object, int requestCode) {
        // Every reply is cast to BaseBean. The dialog is removed for every request code, including
        // the one-second status polls.
        BaseBean baseBean = (BaseBean) object;
        String data = baseBean.data;
        removeProgressDialog();
        // onDestroy nulls both timers, so any reply that arrives after the activity is destroyed
        // is dropped before it touches the views.
        if (timer == null || timer1 == null) {
            return;
        }
        switch (requestCode) {
            case FlagUtils.EMPLOYEE_STUDENT_FLAG://出入管理用户的详细信息
                if (baseBean.code == 200) {
                    initView(data);
                }
                break;
            case FlagUtils.DOOR_DEVICE_LIST_FLAG://获取地理位置和设备列表
                if (baseBean.code == 200) {
                    // The server returns a bare JSON array in data. Wrapping it as {"list": [...]}
                    // and parsing that again lets fastjson fill AreaDeviceListBean.list.
                    Map<String, Object> map = new HashMap<>();
                    Map<String, Object> map2 = new HashMap<>();
                    map.put("list", JSON.parseArray(baseBean.data));
                    map2.put("data", map);
                    System.out.println(JSON.toJSONString(map));
                    AreaDeviceListBean listBean = JSON.parseObject(JSON.toJSONString(map), AreaDeviceListBean.class);
                    areaDeviceListBean = listBean;
                    // The label only invites the user to pick a device; no device is selected
                    // automatically, even when the list has a single entry.
                    if (areaDeviceListBean != null && areaDeviceListBean.list.size() > 0) {
                        tv_door_access_build.setText("请选择设备位置");
                    } else {
                        tv_door_access_build.setText("暂无位置信息");
                    }
                }
                break;
            case FlagUtils.DOOR_DEVICE_OPEN_FLAG://远程开门
                // Only a 200 reply swaps in the close icon, shows the countdown and starts the
                // 60-second timer. Any other code just shows the server's desc as a toast.
                if (baseBean.code == 200) {
                    iv_door_access_opr_img.setVisibility(View.GONE);
                    iv_door_access_opr_img_open.setVisibility(View.VISIBLE);
                    ll_door_access_sec.setVisibility(View.VISIBLE);
                    startTime();
                } else {
                    CustomToast.show(baseBean.desc,1);
                }
                break;
            case FlagUtils.REQUEST_DOOR_QT_CODE_BASE64_INFO://二维码图片
                if (baseBean.code == 200) {
                    // imageBase64 is split on commas and element 1 is decoded, so the value must
                    // have a prefix before the first comma, as a data URI header does.
                    JSONObject jsonObject1 = JSON.parseObject(data);
                    String imageBase64 = jsonObject1.getString("imageBase64");
                    byte[] decode = Base64.decode(imageBase64.split(",")[1], Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    iv_door_access_opr_img_ecard_codeImg.setImageBitmap(bmp);
                    // A fresh code restarts polling and resets the hint to white text.
                    startTime2();
                    tv_door_refresh_custom.setText("二维码时效为1分钟,如失效请手动刷新");
                    tv_door_refresh_custom.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // Code 203 and every other failure code both just show the server's desc as a
                    // toast.
                    if (baseBean.code == 203) {
                        CustomToast.show(baseBean.desc,1);
                    } else {
                        CustomToast.show(baseBean.desc,1);
                    }
                }
                break;
            case FlagUtils.REQUEST_DOOR_QT_CODE_INFO://二维码状态
                // A 200 status leaves polling running. Code 202 stops polling and shows the
                // server's message in red. Any other code stops polling, shows the refresh button
                // and marks the code as expired.
                if (baseBean.code != 200) {
                    if (baseBean.code == 202) {
                        timer1.cancel();
                        tv_door_refresh_custom.setTextColor(Color.parseColor("#FF0000"));
                        tv_door_refresh_custom.setText(baseBean.desc);
                    } else {
                        timer1.cancel();
                        tv_door_refresh.setVisibility(View.VISIBLE);
                        tv_door_refresh_custom.setTextColor(Color.parseColor("#FF0000"));
                        tv_door_refresh_custom.setText("二维码已过期，可点击立即刷新");
                    }
                }
                break;
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Only the user-info and device-list requests report failures. Failures of the other
        // requests are silent here.
        switch (requestCode) {
            case FlagUtils.EMPLOYEE_STUDENT_FLAG:
            case FlagUtils.DOOR_DEVICE_LIST_FLAG:
                // Dismisses the dialog opened by finalPreExecute or showAreaAndDeviceList before
                // the failure is shown as a toast.
                removeProgressDialog();
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
                break;
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Network failures of the QR image, status and open-door requests are ignored, so timer1
        // keeps polling through a dropped connection.
        switch (requestCode) {
            case FlagUtils.EMPLOYEE_STUDENT_FLAG:
            case FlagUtils.DOOR_DEVICE_LIST_FLAG:
                removeProgressDialog();
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
                break;
        }
    }

    private void noData(String msg) {

    }

    /**
     * requestCode is not used; every error becomes a toast.
     */
    private void showErrorView(int requestCode, String errorMsg) {
        CustomToast.show(errorMsg, 1);
    }

    /**
     * The student object is required. campusInfo and college are optional, and when either is
     * absent its view keeps its previous text.
     */
    private void initView(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("student"));
        tv_door_access_username.setText(jsonObject1.getString("realName"));
        tv_door_access_jobnum.setText(jsonObject1.getString("studentId"));
        tv_door_access_dept.setText(jsonObject1.getString("className"));

        JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("campusInfo"));
        if (jsonObject2 != null) {
            tv_door_access_classname.setText(jsonObject2.getString("name"));
        }
        JSONObject jsonObject3 = JSON.parseObject(jsonObject.getString("college"));
        if (jsonObject3 != null) {
            tv_door_access_dept2.setText(jsonObject3.getString("college_name"));
        }

        // headerStr keeps the raw value for the full-screen preview. Glide loads the
        // replaceImageUrl form as a bitmap and falls back to default_header if loading fails.
        headerStr = jsonObject1.getString("photoSimple");
        Glide.with(this).load(Utils.replaceImageUrl(jsonObject1.getString("photoSimple")))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_door_access_user_header.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                iv_door_access_user_header.setImageResource(R.mipmap.default_header);
            }
        });
    }

    /**
     * Empty by default, so tapping the header does nothing until a profile with photoSimple has
     * loaded. getString may still leave it null, which onClick also checks.
     */
    private String headerStr = "";

    /** 修改状态栏颜色 */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the timers after cancelling them is what makes finalOnSucess ignore late
        // replies.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
    }
}
