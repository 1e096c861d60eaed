/*
 * Response envelope made of a numeric code, the full UserBean, the payload as raw text in data,
 * and several message strings.
 */
package com.soltera.smartschool.student.bean.base;

import com.soltera.smartschool.student.bean.userinfo.UserBean;

public class BaseBean {

    public int code;//返回码
    public UserBean userInfo;//返回的用户信息(完整)


    public String data;//返回的值
    public String desc;
    public String mess;
    public String error;
    public String appName;
}
