/*
 * Holds one user's identity fields as public data, with no behavior.
 */
package com.soltera.smartschool.student.bean.alarm;

public class AlarmBean {

    public String username;
    public String name;
    public String userId;
    public int userType;
    public String id;
}
