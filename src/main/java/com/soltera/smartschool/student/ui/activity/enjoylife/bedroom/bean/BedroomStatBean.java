/*
 * Holds one student's sign-in statistics for a term as a serializable value object with a getter
 * and setter for every field. Identity fields (id, userId, name, number, head image) sit beside
 * grouping fields such as campus, school year, term and several unit ids. Six per-category counts
 * each have a matching rate. The object does no calculation itself: every value is stored and
 * returned exactly as set.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean;

import java.io.Serializable;

/**
 * Relies on the default serialVersionUID, which Java derives from the class structure, so adding,
 * removing or retyping a field changes it. Serialized copies made before such a change will then
 * fail to deserialize.
 */
public class BedroomStatBean implements Serializable{

    /**
     * The three ids are strings, while campus, year, term and the unit fields are ints; a field
     * that is never set stays null or 0.
     */
    private String id;
    private String userId;
    private String studentName;
    private String studentNo;
    private String headImg;
    private int sex;
    private int buildUnit;
    private int campusId;
    private int timeUnit;
    private int userUnit;
    private int schYearId;
    private int termId;
    /**
     * Stored as a long and returned untouched; the unit of the timestamp is whatever the sender
     * supplies.
     */
    private long addTime;
    /**
     * The expected total and the per-category counts that follow: not signed in, actually signed,
     * leave, late and long-late.
     */
    private int shouldNum;
    private int unSignNum;
    private int actualNum;
    private int leaveNum;
    private int lateNum;
    private int lateLongNum;
    /**
     * Each rate pairs with the count of the same prefix. Because the rates are longs, they carry
     * no fractional part, so any rounding happens before the value is set here.
     */
    private long unSignRate;
    private long actualRate;
    private long leaveRate;
    private long lateRate;
    private long lateLongRate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getUserUnit() {
        return userUnit;
    }

    public void setUserUnit(int userUnit) {
        this.userUnit = userUnit;
    }

    public int getBuildUnit() {
        return buildUnit;
    }

    public void setBuildUnit(int buildUnit) {
        this.buildUnit = buildUnit;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public int getSchYearId() {
        return schYearId;
    }

    public void setSchYearId(int schYearId) {
        this.schYearId = schYearId;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getShouldNum() {
        return shouldNum;
    }

    public void setShouldNum(int shouldNum) {
        this.shouldNum = shouldNum;
    }

    public int getUnSignNum() {
        return unSignNum;
    }

    public void setUnSignNum(int unSignNum) {
        this.unSignNum = unSignNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(int leaveNum) {
        this.leaveNum = leaveNum;
    }

    public int getLateNum() {
        return lateNum;
    }

    public void setLateNum(int lateNum) {
        this.lateNum = lateNum;
    }

    public int getLateLongNum() {
        return lateLongNum;
    }

    public void setLateLongNum(int lateLongNum) {
        this.lateLongNum = lateLongNum;
    }

    public long getUnSignRate() {
        return unSignRate;
    }

    public void setUnSignRate(long unSignRate) {
        this.unSignRate = unSignRate;
    }

    public long getActualRate() {
        return actualRate;
    }

    public void setActualRate(long actualRate) {
        this.actualRate = actualRate;
    }

    public long getLeaveRate() {
        return leaveRate;
    }

    public void setLeaveRate(long leaveRate) {
        this.leaveRate = leaveRate;
    }

    public long getLateRate() {
        return lateRate;
    }

    public void setLateRate(long lateRate) {
        this.lateRate = lateRate;
    }

    public long getLateLongRate() {
        return lateLongRate;
    }

    public void setLateLongRate(long lateLongRate) {
        this.lateLongRate = lateLongRate;
    }
}
