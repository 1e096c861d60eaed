/*
 * Cancel-application record that also serves as its own approval step: one class holds the
 * applicant fields, the handler fields, and nested lists of itself for steps and handler users.
 */
package com.soltera.smartschool.student.bean.unionapply;

import java.util.List;

public class UnionCancelApplyInfoBean {

	public String des;
	public String class_id;
	public boolean cancel;
	public boolean handle;
	public String apply_user_name;
	public int status;
	public int id;//物理主键
	public String handler_name;
	public String major_id;
	public int campus_id;
	public int department_id;
	public long apply_time;
	public String apply_user_id;
	public int user_type;
	public String handler_id;

	public int order_index;//orderIndex:申请序号
	public String apply_type_code;//applyTypeCode:申请种类编码

	public String inform_user_id;//informUserId:通知人
	public String num1;
	/**
	 * Stored as a String, while apply_time is a long.
	 */
	public String handle_time;
	public long date1;
	public String apply_type_sub_code;
	public String num2;
	public String str1;
	public String des3;
	public String real_name;//realName:真实姓名
	public String college_id;
	public String str2;
	public String str3;
	public String department_name;//departmentName:部门名字
	public String department_path;
	public String job_num;//jobNum:老师工号
	public String user_id;//userId:老师id
	public String apply_file;//applyFile:file路径
	public double double1;
	public long date2;
	public String double2;

	public String des2;

	/**
	 * Both lists use this same type, so each entry can hold further nested lists; both are null
	 * until assigned.
	 */
	public List<UnionCancelApplyInfoBean> handleList ;
	public List<UnionApplyCCBean> informUserList;

	/**
	 * From here on the fields are camelCase approval-step fields matching those of
	 * UnionApplyHandleBean, alongside the underscore application fields above.
	 */
	public String andor;
	public String handleName;//审批类型名
	public int handleSize;//审批人数量
	public String handleTypeName;
	public String handleId;//审批id
	public String handleType;
	public long time;//审批结束时间
	public int applyId;
	public String noticeId;
	public String noticeName;
	public int orderIndex;
	public int userSize;
	public List<UnionCancelApplyInfoBean> handleUsers;

}
