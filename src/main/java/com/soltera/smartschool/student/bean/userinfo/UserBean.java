/*
 * Plain holder for a user record with login, contact, sharing and audit fields; money is a double
 * and createTime a long, and every numeric field stays 0 until set, which for auditStatus is the
 * first listed state.
 */
package com.soltera.smartschool.student.bean.userinfo;

public class UserBean {
    //用户ID
    public int id;
    public int userSource;
    public String openid;
    public String username;
    public String password;
    public String phone;
    public String email;
    public String cardid;
    public String realName;
    public String nickName;
    public String logo;
    public int enabled;
    public int version;
    public String name;
    public String photoUrl;
    //分享码
    public String sharePass;
    //分享的数量
    public int shareNum;
    //是否注销
    public int cancel;
    public double money;
    //创建时间
    public long createTime;
    //认证状态，0.未认证 1.认证通过 2.审核中 3.认证失败
    public int auditStatus;
    public int autoPackage;
    public int auditId;
}
