/*
 * Holds one attendance record for a scheduled class as private fields behind plain getters and
 * setters, with no logic between them. It combines headcounts (should, actual, leave, late, left
 * early), term and year ids, the schedule slot (week, time, section), course and teacher details,
 * one student's id, name and image, and a sign-in status code. GroupScheduleAttendanceBean lists
 * these. Both types are Serializable, and a group can only be serialized if its list elements are
 * too.
 */
package com.soltera.smartschool.student.bean.attendance;

import java.io.Serializable;

public class ScheduleAttendanceBean implements Serializable {

    private String id;//主键
    /**
     * The counts are stored independently; nothing checks that actualNum, leaveNum, lateNum or
     * leaveEarlyNum stay within shouldNum.
     */
    private int actualNum;//实到人数
    private int leaveNum;//请假人数
    private int shouldNum;//应到人数
    private long addTime;//数据添加时间
    private int termId;//学期id
    private int schYearId;//学年id
    private int leaveEarlyNum;//早退人数
    private int lateNum;//迟到人数
    private int weekNo;//日程周别
    /**
     * Kept as a String and never parsed here, so its format is whatever was set.
     */
    private String busiTime;//日程时间
    private int timeUnit;//日程节次长度
    private int campusId;//校区id
    private String teacherId;//教师id
    private String teacherName;//教师姓名
    private String courseName;//课程名称
    private int courseId;//课程id
    private int section;
    /**
     * Defaults to 0 when never set, which reads as the first code listed beside it.
     */
    private int  signStatus;// 签到状态  0未进入  1待签  2签到失败  3签到成功  4补签成功不加0  5缺勤  6旷课
    /**
     * A separate field from weekNo above; setting one never changes the other.
     */
    private int weekNum;
    /**
     * userId, studentName and headImg describe a single person, next to the class-wide counts
     * above; each is null until its setter runs.
     */
    private String userId;
    private String studentName;
    private String headImg;

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * Stores any int unchecked; values outside the codes listed on the field pass unchanged to
     * getSignStatus.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getShouldNum() {
        return shouldNum;
    }

    public void setShouldNum(int shouldNum) {
        this.shouldNum = shouldNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getBusiTime() {
        return busiTime;
    }

    public void setBusiTime(String busiTime) {
        this.busiTime = busiTime;
    }

    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public String getId() {
        return id;
    }

    /**
     * id is a String here, while termId, schYearId, campusId and courseId are ints.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(int leaveNum) {
        this.leaveNum = leaveNum;
    }

    public int getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public int getSchYearId() {
        return schYearId;
    }

    public void setSchYearId(int schYearId) {
        this.schYearId = schYearId;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public int getLeaveEarlyNum() {
        return leaveEarlyNum;
    }

    public void setLeaveEarlyNum(int leaveEarlyNum) {
        this.leaveEarlyNum = leaveEarlyNum;
    }

    public int getLateNum() {
        return lateNum;
    }

    public void setLateNum(int lateNum) {
        this.lateNum = lateNum;
    }

}
