package com.soltera.smartschool.student.event;

/**
 * 点名相关的 mqtt 消息（ClassAttendanceActivity 转发给 ClassCheckinFragment）
 */
public class AttendanceEvent {

    public String topic;
    public String msg;

    /**
     * ClassAttendanceActivity 先传内容再传主题
     */
    public AttendanceEvent(String msg, String topic) {
        this.msg = msg;
        this.topic = topic;
    }
}
