/*
 * Holds the status, audit status, audit name and reason for one record.
 */
package com.soltera.smartschool.student.bean.studentattend;

public class StudentInfoBean {

	public int id;
	public int status;
	public int auditStatus;
	public String auditName;
	public String reason;
}
