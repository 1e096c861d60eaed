/*
 * Serializable schedule entry for one class session, combining ids, course, room, teacher and
 * roll-call data with a few fields that are not read from the source data.
 */
package com.soltera.smartschool.student.bean.schedule;

import java.io.Serializable;

public class ScheduleBean implements Serializable {

	public int id;
	public int week_schedule_id;
	public int sch_year_id;
	public int week_no;
	public boolean deleted;
	public int term_id;
	public int campus_id;
	public int week_num;
	public int classroom_id;
	public int major_id;
	public int major_class_id;
	public int course_id;
	public String course_name;
	public String teacher_id;
	public String teacher_name;
	public int build_id;
	public int floor_num;
	public String class_name;
	public String classroom_no;
	public String course_advice;
	public String building_name;
	public int college_id;
	public int onday;// 星期几
	public int section;// 第几节课
	public String starttime;
	public String endtime;
	/**
	 * Starts as an empty string instead of null, so string comparisons on these two fields need no
	 * null check.
	 */
	public String rollcall_status ="";// 点名状态
	public String teaching_id ="";
	public long roll_call_time;
	public long roll_call_etime;
	/**
	 * Starts at 1, and the three flags below start false; no logic in this class changes any of
	 * them.
	 */
	public int spanNum = 1;
	public boolean isBefore = false;
	public boolean iscurrent = false;
	public boolean isafter = false;
}
