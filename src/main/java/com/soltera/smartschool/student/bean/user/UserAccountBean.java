/*
 * Serializable account record; enabled and auditState carry the coded states noted beside them,
 * and every int field reads 0 until assigned, which matches none of those listed codes.
 */
package com.soltera.smartschool.student.bean.user;

import java.io.Serializable;

/**
 * 用户账户实体类
 */
public class UserAccountBean implements Serializable{
    public String id;
    public String userId;
    public String realName;
    public String username;
    public String headImg;
    public String nickName;
    public String password;
    public String phone;
    public int type;
    //1：启用，3：停用
    public int enabled;
    //1：未审核，2：通过3：不通过
    public int auditState;
    //wifi在线用户数量
    public int wifiOnlineNum;
    public int wifiUserId;
}
