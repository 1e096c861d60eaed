/*
 * One approval step of an application, holding its handler details and a list of handler users
 * whose fields repeat the step's own fields.
 */
package com.soltera.smartschool.student.bean.unionapply;

import java.util.List;

public class UnionApplyHandleBean {

	public int status;
	public int id;
	public String andor;
	public String handleId;//审批人id
	public String noticeName;
	public long time;// 审批结束时间
	public int handleSize;
	public String handleName;// 审批名
	public String handleTypeName;
	public String noticeId;
	public String handleType;
	public int applyId;
	public String des2;
	public int userSize;
	public int orderIndex;

	public List<UnionApplyUsers> handleUsers;
	
	/**
	 * This inner class is not static, so creating one directly needs an enclosing
	 * UnionApplyHandleBean instance; its fields match those of the outer class one for one.
	 */
	public class UnionApplyUsers{

		public int status;
		public int id;// 审批id
		public String andor;
		public String handleId;
		public String noticeName;
		public long time;// 审批结束时间
		public int handleSize;
		public String handleName;// 审批名
		public String handleTypeName;
		public String noticeId;
		public String handleType;
		public int applyId;//申请id
		public String des2;//handleDetail
		public int userSize;
		public int orderIndex;
	}
}
