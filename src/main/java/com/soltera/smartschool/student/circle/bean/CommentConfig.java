package com.soltera.smartschool.student.circle.bean;

/**
 * What the comment bar is about to send: the post (circlePosition), the comment answered
 * (commentPosition, -1 = on the post itself), the kind, and for a reply the user answered.
 */
public class CommentConfig {
    public static enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
}
