/*
 * Plain holder for token data; timeStep is an int while descKey and systemTime are Strings, so
 * those two need parsing before any arithmetic.
 */
package com.soltera.smartschool.student.bean.yikatong;

/***
 * 一卡通支付的bean
 *
 */
public class YikatongPayBean {
    /**
     * 用户随机密钥
     */
    public String token;

    /**
     * 加密因子,比如1000
     */
    public String descKey;

    /**
     * Token有效期,比如60 秒
     */
    public int timeStep;

    /**
     * 当前系统时间，单位秒
     */
    public String systemTime;
    public String jsessId;
}
