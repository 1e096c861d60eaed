package com.soltera.smartschool.student.bean.courseselect;

public class CourseTimerDetailBean {
    /**
     * Section bounds come as strings; parse to int before ranging begin to end.
     */
    public String begin;//开始小节 String 不可空
    public String end;//结束小节 String 不可空
}
