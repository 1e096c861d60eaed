/*
 * Registers the app with the WeChat SDK each time the broadcast arrives, creating a fresh IWXAPI
 * and passing the app id to registerApp.
 */
package com.soltera.smartschool.student.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 将APP注册到微信
 */
public class WeiXinRegisterReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        //将APP注册到微信
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
