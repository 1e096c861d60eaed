package com.soltera.smartschool.student.bean.config;

public class SchoolConfigBean {

    // 轮播广告
    public String start_img_url;
    //是否轮播
    public String start_img;
    //黑名单 校验地址
    public String black;


}
