/*
 * Roll-call start message reduced to one value, content.teachingId, a string reached through
 * getContent().getTeachingId(); content is null when unset, so check it first.
 */
package com.soltera.smartschool.student.bean.attendance;

/**
 * 开始点名的 mqtt 消息
 */
public class AttendanceMsgBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String teachingId;

        public String getTeachingId() {
            return teachingId;
        }

        public void setTeachingId(String teachingId) {
            this.teachingId = teachingId;
        }
    }
}
