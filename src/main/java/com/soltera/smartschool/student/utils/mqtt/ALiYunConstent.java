/*
 * Holds static MQTT connection settings; the client id gets a hyphen-free random UUID suffix once
 * per class load, and pos is the subscription QoS.
 */
package com.soltera.smartschool.student.utils.mqtt;

import java.util.UUID;

public class ALiYunConstent {
    public static String URL = "tcp://mqtt-test.cn-qingdao.aliyuncs.com:1883";//地址
    public static String password = "YOUR_MQTT_PASSWORD";//设备秘钥
    public static String userName = "YOUR_MQTT_USERNAME";//设备用户名
    public static String clientId = "GID_TERMINAL@@@" + UUID.randomUUID().toString().replace("-", "");//客户端id
    public static String topic="test_cloudbill_trade";//topic
    public static int pos=0;
}
