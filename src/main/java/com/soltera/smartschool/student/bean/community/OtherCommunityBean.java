/*
 * Holds the same community data as CommunityBean under camelCase names. CommunityDetailBean holds
 * one of these rather than a CommunityBean.
 */
package com.soltera.smartschool.student.bean.community;

import java.io.Serializable;

public class OtherCommunityBean implements Serializable {

    public int id;

    //文件路径  存储到oss时候的路径
    public String logo;

    public String description;

    //quanzi的名字
    public String name;

    //创建时间
    public long createTime;

    // 创建者的名字
    public String createrName;

    //兴奋值
    public String activeValue;

    //圈子的成员数
    public int memberTotal;

    //圈长名字
    public String communityAdminName;
}
