/*
 * Pairs a username with a real name; both are null until set.
 */
package com.soltera.smartschool.student.bean.relation;

public class OtherRelationInfoBean {
		public String username;
		public String realName;// real_name:真实姓名
}
