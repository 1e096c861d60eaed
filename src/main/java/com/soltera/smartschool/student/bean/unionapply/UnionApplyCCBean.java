/*
 * Pairs a user id with a real name, both strings.
 */
package com.soltera.smartschool.student.bean.unionapply;

public class UnionApplyCCBean {

	// REAL_NAME抄送人名
	public String realName;
	public String userId;
}
