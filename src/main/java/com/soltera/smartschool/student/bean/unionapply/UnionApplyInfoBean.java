/*
 * Full record of one application: applicant, department, type codes, times, handler, the generic
 * num, date, str and double slots, and the approval steps and copied users.
 */
package com.soltera.smartschool.student.bean.unionapply;

import java.util.List;

public class UnionApplyInfoBean {

	public int id;// id:申请id

	public int status;// status:状态
	public String user_id;
	public String major_id;// major_id:专业id
	public String class_id;
	// job_num:老师工号
	public String job_num;
	public int user_type;

	// campus_id:校区id
	public int campus_id;

	// real_name:真实姓名
	// apply_user_id:申请人id
	public String real_name;
	public String apply_user_id;
	public String apply_user_name;

	public int department_id;// 部门id
	public String department_name;// 部门名字

	public int order_index;// 申请序号
	// 申请种类编码
	public String apply_type_code;
	public String apply_type_sub_code;

	public long apply_time;
	public boolean handle;

	/**
	 * Stored as a String here, while apply_time above is a long.
	 */
	public String handle_time;
	public String inform_user_id;// 通知人
	public String des;// 描述
	public boolean cancel;

	// handler_name:审批人名
	// handler_id:审批人id
	// apply_file:file路径
	public String handler_name;
	public String handler_id;
	public String apply_file;
	public String num1;
	public String num2;

	public long date1;
	public long date2;

	public String str1;
	public String str2;
	public String str3;

	public double double1;
	/**
	 * Stored as a String, unlike double1.
	 */
	public String double2;
	public String department_path;
	public String college_id;
	/**
	 * Approval steps and copied users; both are null until assigned.
	 */
	public List<UnionApplyHandleBean> handleList;
	public List<UnionApplyCCBean> informUserList;
}
