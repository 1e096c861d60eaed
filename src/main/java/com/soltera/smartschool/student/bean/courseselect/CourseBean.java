package com.soltera.smartschool.student.bean.courseselect;

import java.io.Serializable;

/**
 * Credit, score and sizes arrive as strings; parse them before comparing, since "10" sorts before
 * "9" as text.
 */
public class CourseBean implements Serializable {
    public String id;
    public String course_name;// 课程名 String 不可空
    public String classroom_no; // 教室名 String 可空
    public String score;// 分数 String 可空
    public String student_limit_size;// 最大容量 String 不可空
    public String student_choosed_size;// 已经选择人数 String 不可空
    public String credit;// 学分 String 不可空
    public String building_name;// 教学楼名 String 可空
    public String elective_course_des;// 选课信息 String 不可空
    public String teacher_name;// 老师姓名 String 可空
    public String teacher_des;// 老师信息 String 可空
}
