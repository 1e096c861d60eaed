/*
 * Serializable holder of a student id and name, int collegeId, majorId and clasz values, and
 * display names with an image value.
 */
package com.soltera.smartschool.student.bean.user;

import java.io.Serializable;

public class StudentInfoBean implements Serializable{
    public String studentId;
    public String realName;
    public int collegeId;
    public int majorId;
    public int clasz;
    public String majorName;
    public String className;
    public String classImg;
    public String campusName;
}
