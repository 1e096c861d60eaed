/*
 * Full detail of one refund record; the times are long values, and money is kept as a string
 * rather than a number.
 */
package com.soltera.smartschool.student.bean.refounds;

public class RefoundRecordDetailBean {

	public String username;

	public int type;

	public String alipayNum;

	public String realName;

	public String dealGuy;

	public String sn;

	public long createTime;

	public String refunderName;

	public String dealType;

	public String money;

	public long dealTime;

	public int status;

	public String reason;

	public String result;
}
