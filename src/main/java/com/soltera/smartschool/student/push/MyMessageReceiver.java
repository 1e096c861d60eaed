package com.soltera.smartschool.student.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.soltera.smartschool.student.app.SmartSchoolApp;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.mqtt.MqttBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.student.bean.msg.OtherMsgBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.my.msg.MessageDetailActivity;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.MsgUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息接收器。
 *
 */
public class MyMessageReceiver extends MessageReceiver implements
        FinalNetCallBack {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {
        Log.e("MyMessageReceiver", "id:::::::::" + Thread.currentThread().getId() + ":::Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        String extrasStr = null;
        try {
            // The extras map is turned into JSON so MqttBean can be read from its fields. If
            // conversion throws, extrasStr stays null.
            extrasStr = JSON.toJSONString(extraMap);
        } catch (Exception e) {

        }
        Log.e("MyMessageReceiver", "id:::::::::" + Thread.currentThread().getId() + ":::Receive notification, title: " + title + ", summary: " + summary + ", msg: " + extrasStr);
        MqttBean mqttBean = JSON.parseObject(extrasStr, MqttBean.class);
        // A null bean skips all handling, including the unread-count refresh.
        if (mqttBean != null) {
            Log.e("MyMessageReceiver", "id:::: if (mqttBean != null) {");
            // Dedup is keyed on msgId in an app-wide list. This receiver only adds ids, so a
            // repeated msgId is handled once.
            if (!SmartSchoolApp.getTempMqttIdList().contains(mqttBean.msgId)) {//去重复
                Log.e("MyMessageReceiver", "id:::: 去重复处理 {");
                // The id is recorded before parsing, so a message whose content fails to parse is
                // still treated as seen.
                SmartSchoolApp.getTempMqttIdList().add(mqttBean.msgId);
                //统计未读数量
                requestMessageNotreadNum();

                // The unread-count request above is sent first; its result arrives later through
                // finalOnSucess.
                MsgBean msgBean = new MsgBean();
                try {
                    Log.e("MyMessageReceiver", "id:::: 赋值：： {");
                    // content is a second JSON string nested in the extras. A parse error or null
                    // result ends in the catch, and no event is posted.
                    OtherMsgBean otherMsgBean = JSON.parseObject(mqttBean.content, OtherMsgBean.class);

                    msgBean.action_type = otherMsgBean.actionType;
                    msgBean.content = otherMsgBean.content;
                    msgBean.create_time = otherMsgBean.createTime;
                    msgBean.id = otherMsgBean.id;
                    msgBean.object_id = otherMsgBean.objectId;
                    msgBean.title = otherMsgBean.title;
                    // A newly received message always starts unread.
                    msgBean.readed = false;

                    //发送新消息事件
                    EventBus.getDefault().post(new MessageEvent(MessageType.MSG_ITEM, msgBean));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Custom messages are only logged; no event is posted.
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }


    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "id:::::::::" + Thread.currentThread().getId() + ":::onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // Here the extras arrive already as a JSON string, unlike the Map in onNotification.
        MqttBean mqttBean = JSON.parseObject(extraMap, MqttBean.class);
        if (mqttBean != null) {
            MsgBean msgBean = new MsgBean();
            try {
                OtherMsgBean otherMsgBean = JSON.parseObject(mqttBean.content, OtherMsgBean.class);

                msgBean.action_type = otherMsgBean.actionType;
                msgBean.content = otherMsgBean.content;
                msgBean.create_time = otherMsgBean.createTime;
                msgBean.id = otherMsgBean.id;
                msgBean.object_id = otherMsgBean.objectId;
                msgBean.title = otherMsgBean.title;
                msgBean.readed = false;
                // 主界面存在时打开消息详情
                if (ActivityUtil.isContainMain()) {
                    // Only these action types open the detail screen, and only while the main
                    // screen exists. Otherwise the tap does nothing.
                    switch (msgBean.action_type) {
                        case 508:
                        case 503:
                        case 7:
                            Intent intent7 = new Intent(context, MessageDetailActivity.class);
                            // The receiver context is not an Activity, so NEW_TASK is required to
                            // start one.
                            intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // MsgBean travels as an Intent extra, so it must stay Serializable or
                            // Parcelable.
                            intent7.putExtra("bean", msgBean);
                            context.startActivity(intent7);
                            break;
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 无动作通知点击回调。
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * 应用内收到通知时回调。
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 删除通知时回调。
     * @param messageId 通知唯一表示
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }

    /**
     * 获取未读消息数量
     */
    private void requestMessageNotreadNum() {
        // The reply comes back to this object's FinalNetCallBack methods.
        RequestUtils.newBuilder(this).requestMessageNotreadCount();
    }

    /**
     * Failures and pre-execute do nothing, so the last posted unread count stays as it was.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // Only callbacks tagged 195 are handled; other results are ignored.
        if (requestCode == FlagUtils.MESSAGE_NOTREAD_COUNT_FLAG) {
            BaseBean response = (BaseBean) result;
            if (response.code == 200) {
                // data must be a JSON object of string to string. LinkedHashMap keeps the server's
                // key order.
                LinkedHashMap<String, String> unReadNumMap = JSONArray.parseObject(response.data, new
                        TypeReference<LinkedHashMap<String, String>>() {
                        });
                MsgNoNumBean bean = MsgUtils.getNoReadNum(unReadNumMap);
                EventBus.getDefault().post(new MessageEvent(MessageType.MSG_UN_READ_NUM, bean));
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    @Override
    public void finalOnNetworkException(int requestCode) {

    }
}
