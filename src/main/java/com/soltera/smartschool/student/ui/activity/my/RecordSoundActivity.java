/*
 * Records audio in repeating three-minute segments while tracking location, and uploads each
 * finished segment with the current address and coordinates. Once the audio and storage
 * permissions are held, a one-shot high-accuracy location request starts, along with a spinning
 * image and a chronometer. The first location callback starts RecordSoundHandler, which loops:
 * close the segment, re-locate, open a new one, schedule itself, upload the closed one. The first
 * accepted upload creates an alarm, stored in alarmBean, and later uploads add to it by id. Ending
 * asks for confirmation, stops the loop and sends a stop request before the screen closes.
 */
package com.soltera.smartschool.student.ui.activity.my;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.alarm.AlarmBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.RecordUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * 录音
 */

public class RecordSoundActivity extends BaseActivity implements AMapLocationListener,FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    private TextView tv_record_sound_update_time, tv_record_sound_address,tv_record_sound_end;
    private LinearLayout ll_record_sound_refresh;
    private ImageView iv_record_sound;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Chronometer chronometer_record_sound_time;
    /**
     * These hold the coordinates of the last successful fix and stay empty until one arrives. Each
     * upload sends whatever they hold at that moment.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * 用以记录是否第一次进入界面，默认是1
     */
    private int isFirst = 1;
    private Animation startAnim;
    private RecordUtils recordUtils;
    private RecordSoundHandler recordSoundHandler;
    /**
     * Segment length in milliseconds: 1000 * 60 * 3 = 180000, or three minutes between one handler
     * run and the next.
     */
    public long time = 1000 * 60 * 3;
    /**
     * Null until the server accepts a create upload. Its presence decides between creating the
     * alarm and adding to it, and whether leaving sends a stop request.
     */
    private AlarmBean alarmBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_record_sound);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_record_sound_update_time = findViewById(R.id.tv_record_sound_update_time);
        tv_record_sound_address = findViewById(R.id.tv_record_sound_address);
        ll_record_sound_refresh = findViewById(R.id.ll_record_sound_refresh);
        iv_record_sound = findViewById(R.id.iv_record_sound);
        chronometer_record_sound_time = findViewById(R.id.chronometer_record_sound_time);
        tv_record_sound_end = findViewById(R.id.tv_record_sound_end);
        // With "%s" the chronometer shows only its elapsed-time text.
        chronometer_record_sound_time.setFormat("%s");
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.record_title));
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_red));
        recordUtils = new RecordUtils();
        tv_record_sound_update_time.setText(UIUtils.getString(R.string.record_location_refresh_time) + Utils.getSystemTime());
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Setup runs here only when all three permissions are already held. Otherwise
        // onPermissionsGranted repeats the same steps, and recordSoundHandler stays null if they
        // are denied.
        if(EasyPermissions.hasPermissions(this,perms)) {
            init();
            initAnim();
            startAnim();
            chronometer_record_sound_time.start();
            recordSoundHandler = new RecordSoundHandler();
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.record_permission_tip),1000, perms);
        }
    }

    private void init() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Each startLocation call gives a single fix. The handler and the refresh button call
            // startLocation again for every new fix.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null
                && amapLocation.getErrorCode() == 0) {
            LogUtil.d("main", "定位。。。。。。。。。。。。" + amapLocation.getAddress());
            tv_record_sound_address.setText(amapLocation.getAddress());
            longitude = String.valueOf(amapLocation.getLongitude());
            latitude = String.valueOf(amapLocation.getLatitude());
        }
        //判断是否是第一次进入
        if (isFirst == 1) {
            // isFirst becomes 2 on the first callback whether or not the fix succeeded. Recording
            // therefore starts even without an address, and later callbacks never restart the
            // handler.
            isFirst++;
            recordSoundHandler.start();
        }
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        tv_record_sound_end.setOnClickListener(this);
        ll_record_sound_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_record_sound_refresh:
                // 刷新
                if (isFirst > 1) {
                    // Refresh is accepted only after the first location callback, once the
                    // recording loop is running.
                    dealClickRefresh();
                }
                break;
            case R.id.tv_record_sound_end:
                dealClickEnd();
                break;

            // The left title area goes through the same confirmation as the end button.
            case R.id.tv_left_title_layout:
                dealReturn();
                break;
        }
    }

    private void dealClickRefresh() {
        tv_record_sound_update_time.setText(UIUtils.getString(R.string.record_location_refresh_time) + Utils.getSystemTime());
        mlocationClient.startLocation();
    }

    private void dealClickEnd() {
        dealReturn();
    }

    public void dealReturn() {
        // Cancelling the dialog leaves recording and uploads running.
        AlertCustomDialog dialog = new AlertCustomDialog(RecordSoundActivity.this).builder();
        dialog.setCancelable(true);
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.record_confirm_end_tip));
        dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endAnim();
                StopTime();
                if(recordSoundHandler != null) {
                    // stop returns the path of the segment in progress, which is sent with the
                    // stop request.
                    String stopPath = recordSoundHandler.stop();
                    LogUtil.d("main", "stopPath___" + stopPath);
                    dealExitAlarm(stopPath);
                }else{
                    // With no handler, permissions were never granted, so there is nothing to
                    // upload.
                    finish();
                }
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the chronometer, animation, recording loop and location client when the screen is
        // destroyed. No stop request is sent on this path.
        chronometer_record_sound_time.stop();
        endAnim();
        if(recordSoundHandler != null) {
            recordSoundHandler.stop();
        }
        if(mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    public void initAnim() {
        startAnim = AnimationUtils.loadAnimation(this, R.anim.record_sound_anim);
        LinearInterpolator lir = new LinearInterpolator();
        startAnim.setInterpolator(lir);
    }

    public void startAnim() {
        iv_record_sound.startAnimation(startAnim);
    }

    public void endAnim() {
        iv_record_sound.clearAnimation();
    }

    public void StopTime() {
        // Setting the base to now before stopping makes the chronometer read zero.
        chronometer_record_sound_time.setBase(SystemClock.elapsedRealtime());//计时器清零
        chronometer_record_sound_time.stop();
    }

    private void dealSendInfo(String recordPath){
        String refresh = tv_record_sound_update_time.getText().toString().trim();
        String address = tv_record_sound_address.getText().toString().trim();
        LogUtil.d("main","address=="+address);
        if(alarmBean==null){
            LogUtil.d("main","alarmBean==null.....");
            // Until an alarm exists, each upload asks to create one. A successful response fills
            // alarmBean in finalOnSucess.
            RequestUtils.newBuilder(this).requestAlarmAdd(address,longitude,latitude,recordPath);
        }else{
            LogUtil.d("main","alarmBean!=null.....");
            RequestUtils.newBuilder(this).requestAlarmLocationAdd(alarmBean.id,address,longitude,latitude,recordPath);
        }
    }

    private void dealExitAlarm(String recordPath){
        String refresh = tv_record_sound_update_time.getText().toString().trim();
        String address = tv_record_sound_address.getText().toString().trim();
        if(alarmBean==null){
            // No upload was ever accepted, so there is no alarm to stop.
            finish();
        }else{
            LogUtil.d("main","alarmBean!=null.....");
            // The screen closes on the response: finalOnSucess, finalOnException and
            // finalOnNetworkException each finish on ALARM_STOP_FLAG.
            RequestUtils.newBuilder(this).requestAlarmStop(alarmBean.id,address,longitude,latitude,recordPath);
        }
    }

    /**
     * Built in initParams or onPermissionsGranted, so its runs are posted on the UI thread and
     * touch views directly. It reposts itself every time milliseconds, and each run closes one
     * segment and opens the next.
     */
    public class RecordSoundHandler extends Handler implements Runnable {
        public void run() {
            // Order of a run: close the current segment, reset the chronometer, re-locate, open a
            // new segment, post the next run, then upload the closed segment.
            String stopPath = recordUtils.stopRecord();
            chronometer_record_sound_time.setBase(SystemClock.elapsedRealtime());
            dealClickRefresh();
            try {
                recordUtils.startRecord();
                postDelayed(this, time);
                dealSendInfo(stopPath);
            } catch (Exception e) {
                CustomToast.show(UIUtils.getString(R.string.record_permission_tip),Toast.LENGTH_SHORT);
                chronometer_record_sound_time.stop();
                endAnim();
                if(recordSoundHandler != null) {
                    recordSoundHandler.stop();
                }
            }

        }

        public void start() {
            // Stopping first removes any pending run, so calling start twice still leaves only one
            // loop.
            stop();
            postDelayed(this, 0);
        }

        /**
         * Ends the segment in progress and cancels the next run. The exit dialog, the error path
         * and onDestroy all use it.
         */
        public String stop() {
            String stopPath = recordUtils.stopRecord();
            removeCallbacks(this);
            return stopPath;
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        BaseBean bean = (BaseBean) response;
        // Only a successful create response sets alarmBean. A failed one leaves it null, so the
        // next segment tries to create the alarm again.
        if(requestCode==FlagUtils.ALARM_ADD_FLAG){
            if(bean.code==200){
                CustomToast.show(UIUtils.getString(R.string.upload_success),Toast.LENGTH_SHORT);
                alarmBean = JSON.parseObject(bean.data,AlarmBean.class);
            }else{
                CustomToast.show(UIUtils.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
            }
        }else if(requestCode==FlagUtils.ALARM_ADD_LOCATION_FLAG){
            if(bean.code==200){
                CustomToast.show(UIUtils.getString(R.string.upload_success),Toast.LENGTH_SHORT);
            }else{
                CustomToast.show(UIUtils.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
            }
        }else if(requestCode==FlagUtils.ALARM_STOP_FLAG){
            if(bean.code==200){
                CustomToast.show(UIUtils.getString(R.string.upload_success),Toast.LENGTH_SHORT);
            }else{
                CustomToast.show(UIUtils.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
            }
            // The screen closes after a stop response, whatever its code.
            finish();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
        // A failed stop request still closes the screen. A failed segment upload does not, and the
        // loop goes on.
        if(requestCode==FlagUtils.ALARM_STOP_FLAG){
            finish();
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        CustomToast.show(UIUtils.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
        if(requestCode==FlagUtils.ALARM_STOP_FLAG){
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same setup as in initParams, for when permissions are granted after the prompt.
        init();
        initAnim();
        startAnim();
        chronometer_record_sound_time.start();
        recordSoundHandler = new RecordSoundHandler();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a message. Nothing records, and ending the screen just finishes it.
        CustomToast.show(UIUtils.getString(R.string.record_permission_tip),Toast.LENGTH_SHORT);
    }
}
