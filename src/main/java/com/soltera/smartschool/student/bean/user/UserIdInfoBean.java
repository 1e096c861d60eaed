/*
 * Serializable aggregate that nests the profile, account and two StudentInfoBean records beside
 * campus fields; classes and student share one type, so both carry the same field set.
 */
package com.soltera.smartschool.student.bean.user;

import java.io.Serializable;

public class UserIdInfoBean implements Serializable {
    public String userId;
    public UserInfoBean userInfo;
    //账号信息
    public UserAccountBean account;
    //班级信息
    public StudentInfoBean classes;
    //学生信息
    public StudentInfoBean student;
    //学生头像
    public String studentPhoto;
    public String campusType;
    public String campusName;
    public int campusId;
    public String schoolNumber;
    //用户类型：1学生2老师3普通用户
    public int userType;

    /**
     * 商户ID（企业展示id）
     */
    public int merchantId;
    //用户名
    public String username;

}
