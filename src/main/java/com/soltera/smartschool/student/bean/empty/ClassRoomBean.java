package com.soltera.smartschool.student.bean.empty;

import java.io.Serializable;

public class ClassRoomBean implements Serializable {
    public int id;
    public int people_num;//int
    public String classroom_no;//String //可空
    public int floor_num;// int
    public int build_id;// int
    public int campus_id;
    public String building_name;//教学楼名字 String 可空
    public String area;//所属校区 String 可空
    /**
     * Primitive boolean, so an absent value reads as false.
     */
    public boolean fixeded;//是否固定教室 boolean

}
