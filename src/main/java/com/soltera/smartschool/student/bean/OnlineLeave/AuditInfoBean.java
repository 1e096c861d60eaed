/*
 * Carries one application and its review as public fields with no behavior: applicant and
 * organization details, generic numbered slots (num, date, str, double), review flags and status,
 * and handleList, the UnionApplyHandleBean steps of the review.
 */
package com.soltera.smartschool.student.bean.OnlineLeave;

import java.util.List;

//审核人信息
public class AuditInfoBean {
    public long apply_time;
    public String apply_user_id;
    public String apply_user_name;
    public String real_name;
    public String photo;
    public String job_num;
    public String college_id;
    public String college_name;
    public String major_id;
    public String major_name;
    public String class_id;
    public String class_name;
    public int department_id;
    public String department_name;
    public String department_path;
    public String num1;
    public String num2;

    public long date1;
    public long date2;
    public String str1;
    public String str2;
    public String str3;
    public double double1;
    /**
     * Declared as String, unlike double1, so it holds text rather than a number.
     */
    public String double2;

    public String user_id;
    public int order_index;
    public String handler_id;
    public String handler_name;
    public String inform_user_id;
    public String handle_time;
    public String des;
    public int user_type;
    public String apply_file;
    public int status;
    public boolean handle;
    public boolean cancel;

    /**
     * Stays null unless assigned; nothing here creates the list.
     */
    public List<UnionApplyHandleBean> handleList;
    public int id;
    public String apply_type_code;
    public String apply_type_sub_code;
    public int campus_id;
}
