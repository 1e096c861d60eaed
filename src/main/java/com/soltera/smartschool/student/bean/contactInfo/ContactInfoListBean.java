/*
 * One page of application rows. Each typeBean repeats most of AuditDetailInfoBean's applicant,
 * handler, time, status and permission fields in flat form, without the nested user and handling
 * lists.
 */
package com.soltera.smartschool.student.bean.contactInfo;

import java.util.List;

public class ContactInfoListBean {
    public int currentPage;
    public List<typeBean> list;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;

    /**
     * A non-static inner class, so instances need an enclosing ContactInfoListBean before they can
     * be created.
     */
    public class typeBean {
        public int id;
        public String apply_user_id;
        public String str1;
        public String str2;
        public String str3;
        public String str4;
        public int status;
        public int user_type;
        public boolean cancel;
        /**
         * apply_time, date1, date2 and date are long, while time, counter, timeSecond and
         * timestamp are int. Values beyond the int range cannot be held in the int fields.
         */
        public long apply_time;
        public String college_name;
        public String major_name;
        public String class_name;
        public String handle_time;
        public int order_index;
        /**
         * handle and cancel are primitive booleans, so an absent flag reads false.
         */
        public boolean handle;
        public String handler_name;
        public long date1;
        public long date2;
        public String real_name;
        /**
         * The double remainingTime is paired with its text form in remainingParse.
         */
        public double remainingTime;
        public double double1;
        public String double2;
        public String college_id;
        public String major_id;
        public String class_id;
        public long date;
        public String job_num;
        public String apply_user_name;
        public String apply_type_sub_code;
        public int department_id;
        public String apply_type_code;
        public String remainingParse;
        public String department_name;
        public int campus_id;
        public String des;
        public String photo;

        public int time;
        public int counter;
        public int timeSecond;
        public int timestamp;
        //存放申请的文件路径（待定）
        public String apply_file;
        //途径节点ID，用逗号隔开
        public String inform_user_id;

        public String handler_id;

        public String user_id;
        public String num1;
        public String num2;

        //现所在部门  岗位头衔-部门  教师-科室或学院  学生-学院计算机科学0902   校领导-（空）
        public String department_path;

        public String processIdentifier;
        public int machineIdentifier;
    }
}
