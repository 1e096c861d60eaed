/*
 * Serializable bill state: the id, money, pay time and both serial values are strings, while pay
 * status and pay type are ints.
 */
package com.soltera.smartschool.student.bean.fee;

import java.io.Serializable;

public class RestuBean implements Serializable {


    public String id;
    public String money;
    public int payStatus;
    public String payTime;
    public int payType;
    public String sn;
    public String zfSn;
}
