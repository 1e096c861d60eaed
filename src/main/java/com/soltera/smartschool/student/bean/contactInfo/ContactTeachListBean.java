/*
 * Holds an int id and a name for one contact class.
 */
package com.soltera.smartschool.student.bean.contactInfo;

// 班主任的联系班级列表
public class ContactTeachListBean {
    public int id;
    public String name;
}
