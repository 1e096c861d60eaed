/*
 * Serializable detail that combines a RestuBean bill, a ReceiveBean and a list of FeeDescBean
 * items, all of which are Serializable too.
 */
package com.soltera.smartschool.student.bean.fee;

import java.io.Serializable;
import java.util.ArrayList;

public class PayFeeDetailBean implements Serializable {

    public RestuBean bill;
    public ReceiveBean receive;
    public ArrayList<FeeDescBean> list;


}
