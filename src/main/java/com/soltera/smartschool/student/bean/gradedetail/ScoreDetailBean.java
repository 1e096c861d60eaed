/*
 * Serializable score row holding course and student names with a double result.
 */
package com.soltera.smartschool.student.bean.gradedetail;

import java.io.Serializable;

public class ScoreDetailBean implements Serializable {

    public String course_name;
    public double result;
    public String student_name;


}
