/*
 * Groups merchant id, apsn, auth value, group id, userip, identify, encodeAuth and ukey as public
 * fields.
 */
package com.soltera.smartschool.student.bean.config;

public class AuthBean {


    //商户id
    public int merchantId;
    //apsn --》 APK系列号
    public String apsn;
    //英文md5连接值
    public String auth;
    //组织密钥id
    public Integer groupId;

    public String userip;
    public String identify;

    public String encodeAuth;
    public String ukey;
}
