/*
 * One page of attendance records as a list of ScheduleAttendanceBean; PageAttendanceListBean pairs
 * it with the totals.
 */
package com.soltera.smartschool.student.bean.attendance;

import java.util.List;

/**
 * 考勤明细的一页
 */
public class AttendanceListBean {

    private List<ScheduleAttendanceBean> list;

    public List<ScheduleAttendanceBean> getList() {
        return list;
    }

    public void setList(List<ScheduleAttendanceBean> list) {
        this.list = list;
    }
}
