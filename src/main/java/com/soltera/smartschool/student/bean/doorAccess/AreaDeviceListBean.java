package com.soltera.smartschool.student.bean.doorAccess;

import java.util.List;

public class AreaDeviceListBean {

    /**
     * pageNum : 1
     * totalCount : 244
     * currentPage : 1
     * num : 0
     * start : 0
     * list : [{"name":"02库房","comment":"一楼右侧2号库房","sn":"C68DCDEF327976B1E5D18801D072FC1E","online":false}]
     */

    public int pageNum;
    public int totalCount;
    public int currentPage;
    public int num;
    public int start;
    /**
     * name : 02库房
     * comment : 一楼右侧2号库房
     * sn : C68DCDEF327976B1E5D18801D072FC1E
     * online : false
     */

    public List<typeBean> list;

    /**
     * Non-static inner class, so constructing one needs an enclosing AreaDeviceListBean; online is
     * a boxed Boolean and unboxing null throws NullPointerException.
     */
    public class typeBean {

        public String name;
        public String comment;
        public String deviceLocationName;
        public String sn;
        public Boolean online;
    }
}
