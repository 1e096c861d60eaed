/*
 * Plain holder of a user's identity and contact fields, all Strings except auditState, an int that
 * reads 0 until assigned.
 */
package com.soltera.smartschool.student.bean.user;

public class SsoUserBean {
    //用户ID
    public String userId;
    //用户类型
    public String type;
    //用户姓名
    public String realName;
    //用户昵称
    public String nickName;
    //用户名
    public String username;
    //全局的校园ID
    public String campusId;
    //学校内部id
    public String campusUserId;
    //状态
    public int auditState;

    public String headImg;

    public String sex;

    public String idcardNo;

    public String phone;

    public String email;
}
