/*
 * Watches connectivity broadcasts, posts EventBus messages about network availability, and on a
 * connection runs a two-step authentication. onReceive compares the state from
 * Utils.getNetworkState with SmartSchoolApp.mNetworkState, the value saved on the previous
 * broadcast, then saves the new one. The first reply lands in finalOnSucess, where a usable token
 * triggers requestTwoAuth; that reply updates AuthConfigContext and the merchant.
 * PollNetworkStateHandler polling is stopped when a connection starts this chain and started again
 * wherever the chain ends, whether by success, a bad reply or a failure.
 */
package com.soltera.smartschool.student.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.Poll.PollNetworkStateHandler;
import com.soltera.smartschool.student.app.SmartSchoolApp;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.MerchantUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.net.URLEncoder;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变换广播接收
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver implements FinalNetCallBack {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;

        int network = Utils.getNetworkState(UIUtils.getContext());

        // Wi-Fi (1) and no network (-1) act only when the state differs from the previous
        // broadcast, so repeats of the same state are ignored. Mobile data (2) reposts, stops
        // polling and reauthenticates on every broadcast, and any other value does nothing.
        switch (network) {
            case -1://无网络
                if (SmartSchoolApp.mNetworkState != network)
                    EventBus.getDefault().post(new MessageEvent(MessageType.NOT_NETWORK));
                break;
            case 1://wifi
                if (SmartSchoolApp.mNetworkState != network) {
                    EventBus.getDefault().post(new MessageEvent(MessageType.HAVE_NETWORK));//发送有网络可用的提示
                    PollNetworkStateHandler.getInstance().stop();//停止网络可用性的轮询检测

                    requestAuth();//认证
                }
                break;
            case 2://数据网络
                EventBus.getDefault().post(new MessageEvent(MessageType.HAVE_NETWORK));
                PollNetworkStateHandler.getInstance().stop();
                requestAuth();
                break;
        }

        // Saved after the switch so the checks above compare against the previous broadcast's
        // state; a value no case matched is saved too.
        SmartSchoolApp.mNetworkState = network;
    }

    private void requestAuth() {
        RequestUtils.newBuilder(this).requestFirstAuth();
    }

    private void requestTwoAuth(String auth) {
        RequestUtils.newBuilder(this).requestSecondAuth(auth);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        LogUtil.d("main", "broadcast:::" + requestCode);
        if (requestCode == FlagUtils.AUTH_FLAG) {
            String str = (String) response;
            // Takes the text between the parentheses minus one character on each side. For example
            // x("abc") gives abc. A body without that shape restarts polling instead.
            int start = str.indexOf("(");
            int end = str.indexOf(")");
            // Rejects bodies with no "(" or too little between the brackets, so substring never
            // gets an end before its start; a missing ")" makes end -1 and also fails. With start
            // 1 and end 4 the test passes and the token is empty.
            if (start < 0 || end - 1 < start + 2) {
                //开始检测网络可用性
                PollNetworkStateHandler.getInstance().start();
                return;
            }
            String auth = str.substring(start + 2, end - 1);
            LogUtil.d("main", "first auth response received");
            // The token noauth clears the saved AuthBean, posting MAIN_TO_PUBLIC first if one
            // existed, and polling resumes; the check comes before cleanAuthBean so the old bean
            // is still visible.
            if (auth.equals("noauth")) {
                if (AuthConfigContext.getAuthBean() != null) {
                    EventBus.getDefault().post(new MessageEvent(MessageType.MAIN_TO_PUBLIC));
                }
                AuthConfigContext.cleanAuthBean();
                //开始检测网络可用性
                PollNetworkStateHandler.getInstance().start();

            } else {
                requestTwoAuth(auth);
            }
        } else if (requestCode == FlagUtils.SECOND_AUTH_FLAG) {
            BaseBean baseBean = (BaseBean) response;
            String result = baseBean.mess;
            // Only code 200 replaces the stored AuthBean; any other code leaves it unchanged, and
            // polling restarts in both cases.
            if (baseBean.code == 200) {
                AuthBean authBean = JSON.parseObject(result, AuthBean.class);

                // Read before setAuthBean overwrites it: no old bean posts PUBLIC_TO_MAIN, a
                // different auth posts MAIN_TO_MAIN, and the same auth posts nothing.
                AuthBean oldAuthBean = AuthConfigContext.getAuthBean();
                if (oldAuthBean == null) {
                    EventBus.getDefault().post(new MessageEvent(MessageType.PUBLIC_TO_MAIN));
                } else {
                    if (!authBean.auth.equals(oldAuthBean.auth))
                        EventBus.getDefault().post(new MessageEvent(MessageType.MAIN_TO_MAIN));
                }
                LogUtil.d("main", "second auth succeeded");

                try {
                    // Stores a URL-encoded copy of auth, where for example a space becomes +; if
                    // encoding throws, encodeAuth keeps the value parsed from JSON.
                    authBean.encodeAuth = URLEncoder.encode(authBean.auth, "utf-8");

                } catch (Exception e) {
                }
                AuthConfigContext.setAuthBean(authBean);
                MerchantUtils.setMerchant(authBean.merchantId);


            }
            //开始检测网络可用性
            PollNetworkStateHandler.getInstance().start();
        }
    }

    /**
     * A failed first or second request ends the chain here, so polling resumes.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        //开始检测网络可用性
        PollNetworkStateHandler.getInstance().start();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        //开始检测网络可用性
        PollNetworkStateHandler.getInstance().start();
    }
}
