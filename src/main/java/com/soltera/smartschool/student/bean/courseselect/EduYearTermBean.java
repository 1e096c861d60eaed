package com.soltera.smartschool.student.bean.courseselect;

import java.io.Serializable;

public class EduYearTermBean implements Serializable {
    /**
     * Term start in milliseconds, kept as long since millisecond values exceed int.
     */
    public long teach_start_time;//开学时间 Long 不可空 毫秒
    public String term_id;//教学学期Id String 不可空
    public String term_name;//教学学期名 String 不可空
    public String year_id;//教学学年Id String 不可空
    public String year_name;//教学学年名 String 不可空
}
