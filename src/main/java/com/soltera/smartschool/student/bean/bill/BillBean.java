/*
 * One bill record as public fields: terminal, account, serial number, time, amount as a double,
 * type, status and remarks.
 */
package com.soltera.smartschool.student.bean.bill;

public class BillBean {
    // 终端机编号
    public String terminalId;
    // 账号
    public String ac;
    // 流水号
    public String sn;
    public long time;
    public double money;
    public String type;
    // 状态(SUCCESS-成功 FAIL-没传数据过来)
    public String status;
    public String remarks;
    public String username;
}
