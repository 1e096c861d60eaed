/*
 * Serializable holder of one card entry; the int fields id, eleano and carType read 0 until
 * assigned, and the strings read null.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.io.Serializable;

public class CardMessage implements Serializable {

    public int id;

    public int eleano;

    public int carType;

    /**
     * 虚拟卡号
     */
    public String fictCarNo;
    /**
     * 卡账户类型
     */
    public String eleAcctType;

    /**
     * 证件号
     */
    public String acctNo;

    /**
     * 签约单号
     */
    public String signNo;

}
