package com.soltera.smartschool.student.bean.courseselect;

public class ElectiveDetailBean {
    public String id;// string 不为空 选课id
    /**
     * Both bounds are milliseconds; compare against System.currentTimeMillis(), not seconds.
     */
    public long electBeginTime;//开始选课时间 long 不可空 毫秒
    public long electEndTime;// 结束选课时间 long 不可空 毫秒
    public int chooseSizeLeast;// 最少选课程size int 不可空
    public int chooseSizeMost;//最多选课程size int 不可空
}
