/*
 * Paged list of leave types, each with a campus id, a name and an id.
 */
package com.soltera.smartschool.student.bean.unionapply;

import java.util.List;

public class TeacherLeaveTypeListBean {
	public int num;
	public int currentPage;
	public int pageNum;
	public int totalCount;
	public int start;
	public List<LeaveTypeBean> list;

	/**
	 * This inner class is not static, so creating one directly needs an enclosing
	 * TeacherLeaveTypeListBean instance.
	 */
	public class LeaveTypeBean {
		public int campusId;
		public String typeName;
		public int id;
	}

}
