/*
 * One page of dorm sign-in rows per student. Each row holds identity, school year, major, class,
 * bed, sign-in time, day count, sign status and a cancel flag.
 */
package com.soltera.smartschool.student.bean.contactInfo;

import java.util.List;

public class ContactDormInfoListBean {
    public int currentPage;
    public List<typeBean> list;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;


    /**
     * A non-static inner class. busiTime is text here rather than a long timestamp, and cancel
     * defaults to false.
     */
    public class typeBean{
        //用户ID
        public String userId;
        //姓名
        public String realName;
        //学年名称
        public String schYearId;
        //专业名称
        public String majorName;
        //班级名称(行政班)
        public String className;
        //宿舍床号
        public String bedNo;
        //签到时间
        public String busiTime;
        //请假天数
        public int signLength;

        //签到状态（0:未签到 1：已签到）
        public int signStatus;
        //是否取消自己签到权限（true：可以取消自己的签到权限，false：不允许取消自己的签到权限）
        public boolean cancel;
    }
}
