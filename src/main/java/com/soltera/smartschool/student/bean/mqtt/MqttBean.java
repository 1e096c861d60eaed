/*
 * Plain holder of six strings, including an alert title, an alert body and a message id.
 */
package com.soltera.smartschool.student.bean.mqtt;

public class MqttBean {

    public String project;
    public String content;
    public String action;
    public String alertTitle;
    public String alertBody;
    public String msgId;

}
