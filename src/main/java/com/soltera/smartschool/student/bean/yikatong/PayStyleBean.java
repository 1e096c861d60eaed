package com.soltera.smartschool.student.bean.yikatong;

/***
 * 支付方式的bean
 *
 */
public class PayStyleBean {
    public int icon;
    public int type;// 1.微信 2.信用卡 3.虚拟卡

    public boolean isUsed;// 是否选中

    /**
     * eleano is an int, matching the eleano field in CardMessage.
     */
    public int eleano;

    public String name;
}
