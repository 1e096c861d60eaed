/*
 * Holds the same comment data as CommentBean under camelCase names, so the two can only be
 * converted by copying field by field.
 */
package com.soltera.smartschool.student.bean.circle;

/**
 * 评论
 */

public class OtherCommentBean {
    //类型 0图文 1图片
    public int commentType;

    public String commentId;
    public String comUserId;
    public String comUserName;
    public String comUserImage;

    public String replyUserId;
    public String replyUserName;

    public String comment;
    //所属的说说ID
    public String dynamicsId;
    public long commentTime;

    public int id;
    //所属班级ID
    public int classId;
    public int campusId;
}
