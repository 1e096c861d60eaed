/*
 * Groups ScheduleAttendanceBean entries under one weekno string; Serializable, like its elements.
 */
package com.soltera.smartschool.student.bean.attendance;

import java.io.Serializable;
import java.util.List;

public class GroupScheduleAttendanceBean implements Serializable {
    public String weekno;
    public List<ScheduleAttendanceBean> list;

}
