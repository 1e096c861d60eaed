/*
 * Top of a three-level Serializable nesting: weeknum over GroupScheduleAttendanceBean groups of
 * ScheduleAttendanceBean entries.
 */
package com.soltera.smartschool.student.bean.attendance;

import java.io.Serializable;
import java.util.List;

public class SuperScheduleAttendanceBean implements Serializable {
    public String weeknum;
    public List<GroupScheduleAttendanceBean> list;
}
