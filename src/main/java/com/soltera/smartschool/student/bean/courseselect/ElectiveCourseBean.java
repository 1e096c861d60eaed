/*
 * Groups a student's elective state: the selection window, one page of selectable courses, and the
 * ids of chosen and pending courses.
 */
package com.soltera.smartschool.student.bean.courseselect;

import java.util.ArrayList;

public class ElectiveCourseBean {
    public String status;// 负责是否能选课，string 不为空 0表示可以，1表示已经过了选课时间，2表示时间未到，4表示学生随机
    public ElectiveDetailBean detail;//选课时间
    public CourseListBean coursePage;//可选课程
    public ArrayList<String> stuCourseIds;//已选课程Id
    public ArrayList<String> collCourseIds;//待选课程Id
}
