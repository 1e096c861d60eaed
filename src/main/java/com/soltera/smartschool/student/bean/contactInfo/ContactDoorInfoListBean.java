/*
 * One page of door access records, each with time, building, gate location and int in and out
 * values.
 */
package com.soltera.smartschool.student.bean.contactInfo;

import java.util.List;

public class ContactDoorInfoListBean {
    public int currentPage;
    public List<typeBean> list;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;


    /**
     * A non-static inner class, so instances need an enclosing ContactDoorInfoListBean before they
     * can be created.
     */
    public class typeBean {
        //出门时间
        public long add_time;
        //楼宇名称
        public String build_name;
        //道口名称
        public String device_location_name;
        //红卡刷入
        public int in_door;
        //绿卡刷出
        public int out_door;


    }
}
