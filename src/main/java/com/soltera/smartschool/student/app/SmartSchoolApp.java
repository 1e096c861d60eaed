/*
 * Application subclass that, at process start, saves the application context for static access,
 * registers the device with the push service and registers a connectivity receiver; it also holds
 * static fields shared across the process.
 */
package com.soltera.smartschool.student.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.soltera.smartschool.student.broadcast.NetworkChangeBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用入口：保存全局上下文和进程内共享的状态
 */
public class SmartSchoolApp extends Application {

    /**
     * Set in onCreate; getContext returns null if called before that.
     */
    private static Context mContext;

    /**
     * 上一次的网络状态：-1 无网络，1 wifi，2 移动网络（NetworkChangeBroadcastReceiver 比较并更新）；
     * 收到第一次广播前为 0，第一次广播总会发出当前状态
     */
    public static int mNetworkState;

    /**
     * "重新登录"对话框正在显示时为 true，避免同时弹出多个
     */
    public static boolean isShowLogin = false;

    /**
     * 活体检测得到的人脸图片（base64），按动作存放
     */
    public static HashMap<String, String> base64ImageMap = new HashMap<>();

    /**
     * 已处理过的推送消息 id，用于去重
     */
    private static List<String> tempMqttIdList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Application context, which lives as long as the process, unlike an activity context.
        mContext = getApplicationContext();
        initCloudChannel(this);
        // Android 7 起清单里声明的接收者收不到 CONNECTIVITY_ACTION，只能在运行时注册
        registerReceiver(new NetworkChangeBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 初始化推送通道，注册本设备
     */
    private void initCloudChannel(Context applicationContext) {
        // init comes before getCloudPushService and register, in that order.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The registration result is only logged; a failure does not stop onCreate.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("SmartSchoolApp", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("SmartSchoolApp", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns the list itself, not a copy, so ids added by callers are what later duplicate checks
     * see.
     */
    public static List<String> getTempMqttIdList() {
        return tempMqttIdList;
    }
}
