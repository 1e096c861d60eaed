/*
 * One page of class attendance rows, each with course, section, class time and sign-in time.
 */
package com.soltera.smartschool.student.bean.contactInfo;

import java.util.List;

public class ContactClassInfoListBean {
    public int currentPage;
    public List<typeBean> list;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;


    /**
     * A non-static inner class, so instances need an enclosing list bean before they can be
     * created.
     */
    public class typeBean{
        //课程名称
        public String courseName;
        //节次
        public String section;
        //上课时间
        public Long rollCallTime;
        //签到时间
        public String busiTime;

    }
}
