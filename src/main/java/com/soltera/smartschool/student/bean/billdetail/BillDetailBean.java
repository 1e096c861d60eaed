/*
 * Detail of one bill, with BillBean's fields plus a terminal form number and the count held in
 * closeNum.
 */
package com.soltera.smartschool.student.bean.billdetail;

public class BillDetailBean {



    // 终端机编号
	public String terminalId;
    // 账号
	public String ac;
    // 流水号
	public String sn;
    // 终端机表单编号
	public String zfSn;
	public double money;
	public long time;
	public String type;
    // 状态(SUCCESS-成功 FAIL-没传数据过来)
	public String status;
    // 关闭的道口数量
    public int closeNum;
    // 备注
    public String remarks;

    public String username;
}
