package com.soltera.smartschool.student.bean.yikatong;

/**
 * -1 for amounts and 0 for codes mean no limit; the String fields start as null.
 */
public class YikatongFilterBean {
    /**
     * 交易金额 min _money, max_money. -1 表示不限制
     */
    public double minMoney = -1, maxMoney = -1;
    /**交易类型 in=入金  out=出金 0不限制**/
    public int pay_way = 0;
    /**交易状态 0:未支付 1:支付成功 2:支付失败 3：退款中  0表示不限制**/
    public int pay_type = 0;
    /**付款方式 weictn=微信 virtual=虚拟卡 prepaid=代金卡 0表示不限制**/
    public int pay_status = 0;
    /**业务单号**/
    public String sn = null;
    /**创建时间**/
    public String moon = null, startday = null, endday = null;
}
