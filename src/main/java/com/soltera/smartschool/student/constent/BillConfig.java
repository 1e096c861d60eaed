package com.soltera.smartschool.student.constent;

/**
 * 消费账单
 */
public class BillConfig {
    //消费记录
    /**
     * 消费
     */
    public static final String CHARGE = "1";
    /**
     * 1：支付宝
     */
    public static final String ZHIFUBAO = "1";


    /**
     * 成功，已完成
     */
    public static final String SUCCESS = "2";

    /**
     * 为他人缴费
     */
    public static final  String FOR_OTHER_CHARGE = "80";

    /**
     * 其他
     */
    public static final String OTHER_CHARGE = "90";

    /**
     * 续费
     */
    public static final String CONTINUEPAY = "1";

    /**
     * 购买套餐
     */
    public static final String BUY_PACKAGE = "2";
    /**
     * 失败
     */
    public static final String FAIL = "3";
    /**
     * 微信支付
     */
    public static final String WEIXIN = "4";
    /**
     * 账单已关闭
     */
    public static final String BILLCLOSED = "7";

    /**
     * 余额
     */
    public static final String BALANCE = "5";
    /**
     * 充值
     */
    public static final String MONEY = "2";
}
