/*
 * Serializable receiving details: strings for money, name, department, remarks and type, plus long
 * start and end times.
 */
package com.soltera.smartschool.student.bean.fee;

import java.io.Serializable;

public class ReceiveBean implements Serializable {


    public long endTime;
    public String money;
    public String name;
    public String receiverDept;
    public String remarks;
    public long startTime;
    public String type;
}
