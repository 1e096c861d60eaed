/*
 * Groups one week's label with that week's daily sign-in records, read directly as public fields.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean;

import java.io.Serializable;
import java.util.List;

public class SuperScheduleAttendanceBean implements Serializable {

    public String weeknum;
    public List<BedroomDetailStatBean.ListBean> list;
}
