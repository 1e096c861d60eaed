package com.soltera.smartschool.student.bean.examdetail;

import java.io.Serializable;

public class ExamDetailBean implements Serializable {
    public String classroom_no;// String 可空 教室名
    public String building_name;// String 可空 所在教学楼
    /**
     * floor_num is a string here but an int in ClassRoomBean; convert before comparing.
     */
    public String floor_num;// String 可空 所在层
    public String exam_room_name;// 所属考场名 String 可空
    public String teacher_name;// 考试老师名 String 可空
    public String course_name;// 课程名 String 可空
    public long start_time;// 开始时间 long 不可空
    public long end_time;// 结束时间 long 不可空

}
