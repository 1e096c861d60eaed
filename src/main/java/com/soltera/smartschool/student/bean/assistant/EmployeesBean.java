/*
 * Public-field holder pairing one person's user id with a real name.
 */
package com.soltera.smartschool.student.bean.assistant;

public class EmployeesBean {

    public String user_id;
    public String real_name;
}
