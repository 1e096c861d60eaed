/*
 * One community with logo path, description, name, creation time, creator, active_value kept as a
 * String, member count and admin name.
 */
package com.soltera.smartschool.student.bean.community;

import java.io.Serializable;

public class CommunityBean implements Serializable {

    public int id;

    //文件路径  存储到oss时候的路径
    public String logo;

    public String description;

    //quanzi的名字
    public String name;

    //创建时间
    public long create_time;

    // 创建者的名字
    public String creater_name;

    //兴奋值
    public String active_value;

    //圈子的成员数
    public int member_total;

    //圈长名字
    public String community_admin_name;



}
