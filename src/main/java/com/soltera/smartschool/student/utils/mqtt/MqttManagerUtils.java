/*
 * Keeps one shared MqttAndroidClient. creatConnect builds the options and the client with its
 * callback, then calls doConnect. After the first connect and after each automatic reconnect, the
 * client subscribes to the pay-bill topic built from the current user and card data. Each incoming
 * message is reposted on EventBus. publish and subscribe do nothing unless the client is
 * connected. release disconnects and drops the instance, so the next getInstance builds a fresh
 * one. The getter methods build topic strings for attendance and user messages.
 */
package com.soltera.smartschool.student.utils.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.greenrobot.eventbus.EventBus;

/**
 * MQTT工具类
 */

public class MqttManagerUtils {

    /**
     * Stays null until creatConnect runs, and disConnect sets it back to null.
     */
    private MqttAndroidClient client;
    private static MqttManagerUtils mInstance;
    private MqttConnectOptions conOpt;
    private boolean clean = true;
    private String deviceId;


    private MqttManagerUtils() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static MqttManagerUtils getInstance() {
        if (mInstance == null) {
            synchronized (MqttManagerUtils.class) {
                if (mInstance == null) {
                    mInstance = new MqttManagerUtils();
                }
            }
        }
        return mInstance;
    }


    /**
     * Exceptions from disConnect are swallowed; if it throws, mInstance keeps its value because
     * the null assignment comes after the call.
     */
    public static void release() {
        try {
            if (mInstance != null) {
                mInstance.disConnect();
                mInstance = null;
            }
        } catch (Exception e) {
        }
    }


    /**
     * 建立MQTT连接
     */
    public void creatConnect(String host, String deviceId, Context context) {
        String tmpDir = System.getProperty("java.io.tmpdir");
        // Paho stores in-flight message state as files under the JVM temp directory.
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
        //连接选项
        conOpt = new MqttConnectOptions();
        conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        //清空session，true：在重连时，先前保留的消息被清空。false：在重连时，客户机恢复所有的事务和先前的订阅可用。
        conOpt.setCleanSession(false);
        //重连
        conOpt.setAutomaticReconnect(true);
        conOpt.setServerURIs(new String[]{host});//服务器地址（协议+地址+端口号）
        conOpt.setKeepAliveInterval(10);//心跳包发送间隔
        //设备，消息持久设置
        client = new MqttAndroidClient(context, host, deviceId, dataStore);
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean b, String s) {
                // b is true only on an automatic reconnect; the first connect subscribes in
                // doConnect's onSuccess, so each connect subscribes once.
                if (b) {
                    //重连成功后重新订阅
                    String payBillTopic = getPayBillTopic();
                    // An empty topic means the user or card data is not loaded yet, so nothing is
                    // subscribed.
                    if (!TextUtils.isEmpty(payBillTopic)) {
                        subscribe(payBillTopic, ALiYunConstent.pos);
                    }
                }
            }

            @Override
            public void connectionLost(Throwable throwable) {
                LogUtil.d("main", "connection lost");
            }

            //收到订阅的消息，通过EventBus转发
            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                EventBus.getDefault().post(new MessageEvent(MessageType.MQTT_MSG, mqttMessage.toString(), s));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            }
        });
        // The connect is asynchronous; subscribing waits for the success listener.
        doConnect();
    }

    //用于客户端连接服务器端
    public void doConnect() {
        // If creatConnect has not run, client is null and this does nothing.
        if (client != null) {
            try {
                client.connect(conOpt, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        LogUtil.d("main", "MQTT connect success");
                        //连接成功,订阅topic
                        String payBillTopic = getPayBillTopic();
                        if (!TextUtils.isEmpty(payBillTopic)) {
                            subscribe(payBillTopic, ALiYunConstent.pos);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        LogUtil.d("main", "MQTT connect error");

                    }
                });
            } catch (Exception e) {
                LogUtil.d("main", "MQTT connect error:" + e);
            }
        }
    }

    //发布消息
    public void publish(String topic, int qos, byte[] msg) {
        // While disconnected, the message is dropped without any notice, and nothing here queues
        // it.
        if (client == null || !client.isConnected()) {
            return;
        }
        LogUtil.d("main", "Publishing to topic \"" + topic + "\" qos " + qos);
        //发布的消息是一个MqttMessage对象
        MqttMessage message = new MqttMessage(msg);
        //消息的发布质量
        message.setQos(qos);
        try {
            client.publish(topic, message);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    //订阅某个主题
    public void subscribe(String topic, int pos) {
        // Because of this guard, subscribing is done from the connect callbacks, where isConnected
        // is already true.
        if (client == null || !client.isConnected()) {
            return;
        }
        try {
            // pos is passed as the QoS; with ALiYunConstent.pos at 0 this is at-most-once
            // delivery.
            client.subscribe(topic, pos, null, new IMqttActionListener() {
                @Override
                //订阅成功
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtil.d("main", "mqtt subscribe is success");
                }

                @Override
                //订阅失败
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    LogUtil.d("main", "mqtt subscribe is error");
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    //取消客户端与服务器端的连接
    public void disConnect() throws MqttException {
        // A client that is not connected is kept, and a later doConnect reuses it.
        if (client != null && client.isConnected()) {
            client.disconnect();
            client = null;
            deviceId = null;
        }
    }

    public MqttAndroidClient getClient() {
        return client;
    }

    /**
     * The topic joins the campus id, card holder id, card number and device MAC code with dots,
     * for example campusId 12, userInfoId 345, cardNum 678 gives
     * sweepBillPaySucc.12.345.678.<mac>. The method returns "" until a user bean with a campusType
     * and card details with a positive userInfoId exist.
     */
    public String getPayBillTopic(){
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        YikatongDetailBean yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();

        if (userBean != null && yikatongDetailBean != null && !TextUtils.isEmpty(userBean.campusType) && yikatongDetailBean.userInfoId>0){
            String macCode = Utils.getMacCode(UIUtils.getContext());
            return "sweepBillPaySucc."+userBean.campusId+"."+yikatongDetailBean.userInfoId+"."+yikatongDetailBean.cardNum+"."+macCode;
        }
        return "";
    }

    /**
     * Requires a non-null user bean; recodeId 7 with campusId 3 gives campus/rollcall/started/7/3.
     */
    public String getstartAttendanceTopic(int recodeId){
       return "campus/rollcall/started/"+recodeId+"/"+UserIdInfoContext.getUserBean().campusId;
    }

    /**
     * Only the record id is in this topic, for example campus/rollcall/stoped/7.
     */
    public String getStopAttendanceTopic(String recodeId){
        return "campus/rollcall/stoped/"+recodeId;
    }

    /**
     * Uses the deviceId argument, not the field; device d1 with userId 9 gives
     * campus/rollcall/teaching/d1/9.
     */
    public String getAttendanceTopic(String deviceId){
        return "campus/rollcall/teaching/"+deviceId+"/"+UserIdInfoContext.getUserBean().userId;
    }

    /**
     * Requires a non-null user bean; userId 9 gives campus/user/9/all.
     */
    public String getFaceChangeTopic(){
        return "campus/user/"+UserIdInfoContext.getUserBean().userId+"/all";
    }

}
