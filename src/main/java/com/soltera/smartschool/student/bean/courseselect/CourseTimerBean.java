package com.soltera.smartschool.student.bean.courseselect;

public class CourseTimerBean {
    public int week_id;//Int 不可空 周目
    /**
     * Each day field is a comma-separated string and may be null; check for null before splitting.
     */
    public String course_time_mon;//周一课程表，逗号分隔; String 可空
    public String course_time_tues;//周二课程表; String 可空
    public String course_time_wednes;//周三课程表; String 可空
    public String course_time_thurs;//周四课程表; String 可空
    public String course_time_fri;//周五课程表; String 可空
    public String course_time_satur; //周六课程表; String 可空
    public String course_time_sun;//周日课程表; String 可空
}
