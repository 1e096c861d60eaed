/*
 * Pairs a notice id with a notice name, both strings.
 */
package com.soltera.smartschool.student.bean.unionapply;

public class UnionApplyAuditCCBean {

	public String noticeId;
	public String noticeName;
}
