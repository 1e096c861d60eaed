/*
 * Carries only signStatus; as an int it defaults to 0 when unset, the same value as not yet
 * scanned.
 */
package com.soltera.smartschool.student.bean.attendance;

/**
 * 学生打卡状态：1 已签到，0 未刷脸
 */
public class StudentClockResultBean {

    private int signStatus;

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
