/*
 * Serializable result record; money and payTime are Strings, so they need parsing before
 * arithmetic or date comparison, and status reads 0 until set.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.io.Serializable;

public class YikatongCompleteBean implements Serializable {

    /**
     * 支付状态，0为未完成，1为完成
     */
    public int status;

    /**
     *业务单号
     */
    public String sn;

    /**
     *消息类型
     */
    public String messageType;

    /**
     * 金额
     */
    public String money;

    /**
     *支付时间
     */
    public String payTime;
}
