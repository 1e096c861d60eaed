package com.soltera.smartschool.student.bean.courseselect;

/**
 * week is numeric while weekTip, date and time arrive as strings.
 */
public class ReCourseTimerDetailBean {
    public int week;//第几周 int 不为空
    public String weekTip;// string 不为空
    public String date;// String 不为空
    public String time;//string 不为空
}
