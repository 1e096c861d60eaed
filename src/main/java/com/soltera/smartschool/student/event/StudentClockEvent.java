/*
 * Read-only result carrier: type is fixed by a constructor, and msg stays null when the
 * one-argument form is used.
 */
package com.soltera.smartschool.student.event;

/**
 * 刷脸打卡结果：1 成功，2 人脸比对失败，3 人脸注册成功，4 打卡失败（msg 为原因），5 活体检测失败
 */
public class StudentClockEvent {

    private int type;
    private String msg;

    public StudentClockEvent(int type) {
        this.type = type;
    }

    public StudentClockEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
