/*
 * One class with its major, campus, classroom, college, head teacher and score.
 */
package com.soltera.smartschool.student.bean.classes;

import java.io.Serializable;

public class ClassBean implements Serializable {
    public Integer id;
    public String className;
    public String classDes;

    /**
     * Zero is also the int default, so an absent major, campus, classroom or college reads as 0.
     */
    public int majorId = 0;
    public String majorName;
    public int campusId = 0;
    public String campusName;
    public int classroomId = 0;
    // 开班日期
    public long createTime;
    // 班主任
    public String masterTeacher;
    // 班集体量化分数
    public double qualityScore;

    public String classImg;
    public int collegeId = 0;
    public String collegeName;
}
