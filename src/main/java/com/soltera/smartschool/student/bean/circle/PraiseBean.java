package com.soltera.smartschool.student.bean.circle;

/**
 * 点赞
 */

public class PraiseBean {
    //点赞人Id
    public String prasier_id;
    //点赞人名字
    public String prasier_name;
    //点赞人头像
    public String prasier_image;
    //点赞时间
    public long time;

}
