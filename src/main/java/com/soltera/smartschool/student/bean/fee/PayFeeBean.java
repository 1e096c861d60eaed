/*
 * Serializable record for one fee bill; money and ids are strings, the two status codes are ints
 * and end_time is a long.
 */
package com.soltera.smartschool.student.bean.fee;

import java.io.Serializable;

public class PayFeeBean implements Serializable{


    public long end_time;
    public String money;
    public int pay_status;
    public String receive_id;
    public String receive_name;
    public int status;
    public String id;
}
