package com.soltera.smartschool.student.bean.empty;

public class EmptyScheduleBean {
    public int course_id;
    public int classroom_id;
    public int term_id;
    public String course_name;
    /**
     * teacher_id is a string while the other ids here are ints.
     */
    public String teacher_id;//教师id
    public String teacher_name;//教师名字
    public String class_name;//班级名
    /**
     * week_num and week_no both carry a week number; check which one is filled.
     */
    public int week_num; // 第几周

    public int week_schedule_id;
    public int week_no;// int 不可空 周目
    public int section;// 小节 int 不可空
    public int id;
    public int college_id;
    public int sch_year_id;
    public int major_class_id;
    public int major_id;
    public String course_advice;// String 可空 课程描述
    public int campus_id;
    public boolean deleted;

}
