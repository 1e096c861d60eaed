/*
 * Serializable exam entry that pairs int ids with name strings for the exam, school year and term;
 * release_time stays a string.
 */
package com.soltera.smartschool.student.bean.grade;

import java.io.Serializable;

public class GradeBean implements Serializable {


    public int exam_id;
    public String exam_name;
    public String release_time;
    public int sch_year_id;
    public String sch_year_name;
    public int term_id;
    public String term_name;
}
