/*
 * Logs lost connections and reposts each arrived MQTT message on the default EventBus as an
 * MQTT_MSG MessageEvent; delivery confirmations are ignored.
 */
package com.soltera.smartschool.student.utils.mqtt;

import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.utils.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

public class MqttCallbackBus implements MqttCallback {
    @Override
    public void connectionLost(Throwable throwable) {
        LogUtil.d("main", throwable.getMessage());
    }

    @Override
    public void messageArrived(String imsgName, MqttMessage mqttMessage) {
        com.djn.http.okhttp.LogUtil.d("main", imsgName + "====" + mqttMessage.toString());
        com.djn.http.okhttp.LogUtil.d("main", mqttMessage.toString());
        // The payload text comes from MqttMessage.toString, which gives the payload bytes as a
        // string; subscribers get the topic as the third argument.
        EventBus.getDefault().post(new MessageEvent(MessageType.MQTT_MSG, mqttMessage.toString(), imsgName));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }
}
