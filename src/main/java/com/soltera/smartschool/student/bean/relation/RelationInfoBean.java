/*
 * Holds a real name, a student id and a class name as strings.
 */
package com.soltera.smartschool.student.bean.relation;

public class RelationInfoBean {
	public String realName;// real_name:真实姓名
	public String studentId;// student_id:学生ID
	public String className;// class_name:班级
}
