package com.soltera.smartschool.student.bean.yikatong;

/***
 * 一卡通mqtt信息的bean
 *
 */
public class YikatongMqttBean {
    /**
     * 业务单号
     */
    public String sn;
    /**
     * 付款码
     */
    public String payCode;

}
