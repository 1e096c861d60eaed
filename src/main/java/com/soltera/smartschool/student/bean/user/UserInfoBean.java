/*
 * Serializable profile record; birthday is a long and sex an int code, while certificateType is a
 * String, so its listed codes compare as text.
 */
package com.soltera.smartschool.student.bean.user;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    public int id;
    public String userId;
    public String realName;
    public long birthday;
    //性别：1男2女
    public int sex;
    public String phone;
    //证件类别：1身份证2护照3港澳通行证4台湾通行证5军官证6警官证
    public String certificateType;
    public String certificateNum;
    public String nation;
    public String nativePlace;
    public String email;
    public int userType;
    public int campusId;
}
