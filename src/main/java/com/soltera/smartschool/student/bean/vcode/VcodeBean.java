/*
 * Plain reply holder; response is a String, so its 0 and 1 codes arrive as text.
 */
package com.soltera.smartschool.student.bean.vcode;

public class VcodeBean {
    //应答结果，0失败，1成功
    public String response;
    //描述信息
    public String desc;
    //ssoId
    public String ssoUserId;
    //是否已经有账号注册过
    public int expired;
    //过期时间
    public int expire;

}
