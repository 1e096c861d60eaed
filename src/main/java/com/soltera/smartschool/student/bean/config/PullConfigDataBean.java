/*
 * Server addresses and settings: start image, download page, service and interface URLs, payment
 * and login endpoints, the session id and MQTT connection details.
 */
package com.soltera.smartschool.student.bean.config;

public class PullConfigDataBean {
    //启动页图片地址
    public String startImageUrl;
    //官网地址
    public String downloadUrl;
    //图片的时间间隔
    public String interval;
    //四科接口连接
    public String service;
    //九育接口连接
    public String app_interface;
    // 黑名单
    public String black_url;


    // 强制更新
    public boolean forceUpdate;
    // 云缴费
    public String yjf_api;
    // 云缴费前端
    public String yjf_front_api;
    // 单点登录
    public String sso_api;
    // 学校回话（服务器）
    public String sessionId;

    // MQTT
    public String mqtt_url;
    public String mqtt_username;
    public String mqtt_password;

    /**
     * Primitive boolean, so it reads false whenever no value was assigned.
     */
    public boolean is_new;

}
