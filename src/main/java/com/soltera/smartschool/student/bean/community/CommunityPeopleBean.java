/*
 * One community member with user id, member name, image, nick name and class name.
 */
package com.soltera.smartschool.student.bean.community;

import java.io.Serializable;

public class CommunityPeopleBean implements Serializable {

    //用户ID列表
    public String user_id;
    //用户名
    public String member_name;
    //用户头像
    public String member_image;

    //用户的真实姓名
    public String nick_name;

    public String class_name;
}
