/*
 * Pairs a week count with its per-week date and time entries.
 */
package com.soltera.smartschool.student.bean.courseselect;

import java.util.ArrayList;

public class ReCourseTimerBean {
    public int week_number;// int 不可空
    public ArrayList<ReCourseTimerDetailBean> list;
}
