/*
 * Public-field data holder with ids, names and long time values; weekNum and section keep their
 * defaults of 18 and 6 unless something assigns them.
 */
package com.soltera.smartschool.student.bean.user;

public class EduInfoBean {
    public int id;
    public int schId;
    public int schYearId;
    public String name;
    public String schoolYearName;
    public String masterTeacher;
    public long stime;
    public long etime;
    public long teachStartTime;
    public long startTime;
    public long createClassTime;
    public long endTime;
    //周数默认18
    public int weekNum=18;
    //每天大节数
    public int section=6;
}
