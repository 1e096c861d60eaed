/*
 * Shows the signed-in user's identity card screen: a QR code and a barcode image from the server,
 * the user's name, studentId, className and college, and a clock that ticks forward from a time
 * the server sends. onCreate binds the views, then initParams sends the network requests through
 * RequestUtils with this activity as the FinalNetCallBack. Replies come back in finalOnSucess and
 * are told apart by task id: one fills the profile views, the other decodes the two Base64 images
 * and starts the clock. The clock keeps its milliseconds in currentTimeLong and is advanced once a
 * second by a Timer that posts to the main-thread Handler; onDestroy cancels that Timer.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.doorAccess.AreaDeviceListBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class MyQrCodeActivity extends BaseActivity implements FinalNetCallBack {
    
    public static final String TAG = "myQrCodeActivity";
    
    /**
     * opr=operator
     */
    // 右侧选择返回图标
    private LinearLayout ll_door_access_opr_right;
    // 左侧返回图标
    private LinearLayout ll_door_access_opr_left;
    private String tag;
    // header
    private ImageView iv_door_access_user_header;
    
    private TextView tv_door_access_username;
    private TextView tv_door_access_jobnum;
    private TextView tv_door_access_dept;
    private TextView tv_door_access_dept2;
    // 刷新
    private TextView tv_door_refresh;
    
    private ImageView iv_door_access_opr_img_ecard_codeImg;
    private ImageView iv_door_access_opr_img_ecard_barcodeImg;
    
    private LinearLayout ll_noData;
    private EduInfoBean eduInfoBean;
    
    // 定时器
    private Timer timer;
    private TimerTask timerTask;
    private AreaDeviceListBean.typeBean typeBean;
    
    private CustomPopWindow leaveTypeListWindow;
    
    private TextView iv_door_access_opr_time;
    private int showType = 1;
    private Integer startTimeOpenDelay = 5000;
    private Integer startTime = 60000;
    private AreaDeviceListBean areaDeviceListBean = null;
    private String headerStr;
    
    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper. The timer thread posts each tick through it because views may only be
     * touched on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Clock value in epoch milliseconds. startTime2 seeds it from the server's currentTime, and
     * each tick adds 1000 before formatting it.
     */
    private long currentTimeLong;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        initViews();
        initParams();
        initListeners();
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        ll_door_access_opr_right = (LinearLayout) findViewById(R.id.ll_door_access_opr_right);
        ll_door_access_opr_left = (LinearLayout) findViewById(R.id.ll_door_access_opr_left);
        tv_door_access_username = (TextView) findViewById(R.id.tv_door_access_username);
        tv_door_access_jobnum = (TextView) findViewById(R.id.tv_door_access_jobnum);
        tv_door_access_dept = (TextView) findViewById(R.id.tv_door_access_dept);
        tv_door_access_dept2 = (TextView) findViewById(R.id.tv_door_access_dept2);
        iv_door_access_user_header = (ImageView) findViewById(R.id.iv_door_access_user_header);
        tv_door_refresh = (TextView) findViewById(R.id.tv_door_refresh);
        // qrCodeImg
        iv_door_access_opr_img_ecard_codeImg = (ImageView) findViewById(R.id.iv_door_access_opr_img_ecard_codeImg);
        iv_door_access_opr_img_ecard_barcodeImg = (ImageView) findViewById(R.id.iv_door_access_opr_img_ecard_barcodeImg);
        
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
        iv_door_access_opr_time = (TextView) findViewById(R.id.iv_door_access_opr_time);
        
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(MyQrCodeActivity.this, Color.rgb(107, 213, 117));
        }

    }

    @Override
    protected void initParams() {
        super.initParams();
        eduInfoBean = EduInfoContext.getEduInfoBean();
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        
        // Only user types "4" and "5" fetch a campus record, using campusUserId as the card
        // number; the reply arrives under EMPLOYEE_STUDENT_FLAG. Other types show realName, with
        // dashes in the three detail fields.
        if (ssoUserBean.type.equals("4") || ssoUserBean.type.equals("5")) {
            initUserInfo(ssoUserBean.campusUserId);
        } else {
            tv_door_access_username.setText(ssoUserBean.realName);
            tv_door_access_jobnum.setText("-");
            tv_door_access_dept.setText("-");
            tv_door_access_dept2.setText("-");
        }
        
        // The QR request runs for every user type, apart from the profile request; finalOnSucess
        // tells the two replies apart by task id.
        initCodeImg();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The right-side container gets this listener, but onClick has no case for its id, so its
        // taps reach only the BaseActivity handler.
        ll_door_access_opr_right.setOnClickListener(this);
        ll_door_access_opr_left.setOnClickListener(this);
        iv_door_access_user_header.setOnClickListener(this);
    }

    private void initCodeImg() {
        RequestUtils.newBuilder(this).requestMyQrCode64Info();
    }
    
    private void initUserInfo(String cardNumber) {
        RequestUtils.newBuilder(this).requestEmployeeInfo(cardNumber);
    }
    
    private void openDoor(String doorCardNumber) {
        RequestUtils.newBuilder(this).requestOpenDoor(doorCardNumber);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_door_access_opr_left:
                finish();
                break;
            case R.id.iv_door_access_user_header:
                // headerStr is set only once initView has shown the profile reply. Before that, or
                // when photoSimple is empty or missing, a tap on the avatar does nothing.
                if (headerStr!=null && !headerStr.isEmpty()){
                    List<String> previewDatas = new ArrayList<String>();
                    previewDatas.add(headerStr);
                    // Opens the preview at index 0 of a one-element list holding the raw photo
                    // URL, not the replaceImageUrl form used for the avatar.
                    CirclePreImageActivity.startImagePagerActivity(this, previewDatas, 0, null,false,false,false);
                }
                break;
        }
    }
    /**
     * Seeds the clock with the server time before starting the timer. If the server sent T, the
     * first tick a second later shows T + 1000 ms.
     */
    private void startTime2(long cuurentTime2) {
        currentTimeLong = cuurentTime2;
        startTimer();
    }
    private void startTimer() {
        timer = new Timer();
        // Timer runs its task on a background thread, so the task only posts the real work to
        // handler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentTimeLong = currentTimeLong + 1000;
                        // SimpleDateFormat uses the device's default time zone, so the server
                        // instant is shown in local time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateString  = format.format(new Date(currentTimeLong));
                        SpannableString spannableString = new SpannableString(dateString);
                        // In the pattern yyyy-MM-dd HH:mm:ss the seconds digits sit at indices 17
                        // and 18 (yyyy 0-3, MM 5-6, dd 8-9, HH 11-12, mm 14-15, ss 17-18), so the
                        // span 17 to 19, with the end excluded, colours just the seconds black.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 17, 19, 17);
                        iv_door_access_opr_time.setText(spannableString);
                    }
                });
            }
        };
        // First tick after one second, then one every second. The shown time adds a fixed 1000 per
        // tick and does not reread a clock, so delayed ticks make it lag.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void finalPreExecute(Request request, int taskId) {
        // Only the profile request shows a progress dialog; the QR request loads without one.
        if (taskId == FlagUtils.EMPLOYEE_STUDENT_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object t, int taskId) {
        BaseBean bean = (BaseBean)t;
        String data = bean.data;
        // The dialog is removed for every successful reply, including the QR reply, which never
        // opened one.
        removeProgressDialog();
        if (taskId == FlagUtils.EMPLOYEE_STUDENT_FLAG) {
            // A profile reply with any code other than 200 is dropped without a message, whereas
            // the QR branch shows desc in a toast.
            if (bean.code == 200){
                initView(data);
            }
        } else if (taskId == FlagUtils.REQUEST_MY_QR_CODE_BASE64_INFO) {
            if (bean.code == 200){
                JSONObject codeJson = JSON.parseObject(data);
                String qrcode64Str = codeJson.getString("qrcodeImageBase64");
                // Each Base64 field carries a header before a comma, as in a data URI, so only the
                // text after the first comma is decoded. A value with no comma throws here,
                // because index 1 does not exist.
                byte[] qrcodeByte = Base64.decode(qrcode64Str.split(",")[1], Base64.DEFAULT);
                Bitmap qrcodeBitmap = BitmapFactory.decodeByteArray(qrcodeByte, 0, qrcodeByte.length);
                String barcode64Str = codeJson.getString("barcodeImageBase64");
                byte[] barcodeByte = Base64.decode(barcode64Str.split(",")[1], Base64.DEFAULT);
                Bitmap barcodeBitmap = BitmapFactory.decodeByteArray(barcodeByte, 0, barcodeByte.length);
                String currentTimeString = codeJson.getString("currentTime");
                // Read as epoch milliseconds, since startTimer passes it to new Date. This local
                // shadows the field and reaches it through startTime2.
                long currentTimeLong = Long.valueOf(codeJson.getString("currentTime"));
                iv_door_access_opr_img_ecard_codeImg.setImageBitmap(qrcodeBitmap);
                iv_door_access_opr_img_ecard_barcodeImg.setImageBitmap(barcodeBitmap);
                startTime2(currentTimeLong);
            } else {
                CustomToast.show(bean.desc, 1);
            }
            
        }
    }
    
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server exceptions are reported only for the profile request. A failed QR request leaves
        // both code images empty and shows no message.
        if (requestCode == FlagUtils.EMPLOYEE_STUDENT_FLAG) {
            removeProgressDialog();
            showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
        }
    }
    
    @Override
    public void finalOnNetworkException(int taskId) {
        // Network failures also produce a toast only for the profile request.
        if (taskId == FlagUtils.EMPLOYEE_STUDENT_FLAG) {
            showErrorView(taskId, UIUtils.getString(R.string.net_error));
        }
    }
    /**
     * taskId is accepted but not read; every error becomes a CustomToast of the message.
     */
    private void showErrorView(int taskId, String message) {
        CustomToast.show(message, 1);

    }
    private void initUserDetailInfo() {

    }
    
    private void initView(String data) {
        // The reply nests student and college as JSON strings. student is read with no null check,
        // while college may be absent, in which case dept2 keeps its layout text.
        JSONObject dataJson = JSON.parseObject(data);
        JSONObject cardUserInfo = JSON.parseObject(dataJson.getString("student"));
        tv_door_access_username.setText(cardUserInfo.getString("realName"));
        tv_door_access_jobnum.setText(cardUserInfo.getString("studentId"));
        tv_door_access_dept.setText(cardUserInfo.getString("className"));
        JSONObject collegeInfo = JSON.parseObject(dataJson.getString("college"));
        if (collegeInfo != null){
            tv_door_access_dept2.setText(collegeInfo.getString("college_name"));
        }
        // Kept in raw form for the full-screen preview in onClick.
        headerStr = cardUserInfo.getString("photoSimple");
        // Glide loads into a SimpleTarget, so the bitmap is set on the avatar by hand. A failed
        // load falls back to the default_header mipmap.
        Glide.with(MyQrCodeActivity.this)
                .load(Utils.replaceImageUrl(cardUserInfo.getString("photoSimple"))).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        iv_door_access_user_header.setImageBitmap(bitmap);
                    }
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        iv_door_access_user_header.setImageResource(R.mipmap.default_header);
                    }
                });

    }
    
    /**
     * Static helper, called from initViews only on API 21 and up, with the green rgb(107, 213,
     * 117).
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消透明状态栏，使 ContentView 内容不再覆盖状态栏部分。
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //ContentView 占位作用下移状态栏
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame is adjusted; if the frame has no child yet,
        // the inset step is skipped.
        View mChildView = contentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 预留出系统 View 的空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            // requestApplyInsets makes the new fitsSystemWindows value take effect on the next
            // inset dispatch.
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks and purge drops the cancelled task from the timer's queue.
        // Setting the field to null leaves no reference to the dead timer, so a repeat check finds
        // none.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void noData(String hint) {

    }
}
