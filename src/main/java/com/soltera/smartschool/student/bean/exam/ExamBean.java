package com.soltera.smartschool.student.bean.exam;

import java.io.Serializable;

public class ExamBean implements Serializable {
    public int id;
    public long start_time;// 考试开始时间 Long 不可空
    public int sch_year_id;// 教学年ID int 不可空
    public String sch_year_name;// 教学年名 String 可空
    public int sch_id;// 班级Id int 不可空
    public int term_id;// 教学学期ID int 不可空
    /**
     * have_started is a string, not a boolean; compare its text instead.
     */
    public String have_started;// 是否考试 String
    public long end_time;// 考试结束时间 Long 不可空
    public String exam_name;// String 可空 考试名
    public String sch_name;// String 可空 班级名
    public String term_name;// String 可空 学期名
    /**
     * start_time and end_time are longs, but release_time is a string.
     */
    public String release_time;// String 可空 发布时间

}
