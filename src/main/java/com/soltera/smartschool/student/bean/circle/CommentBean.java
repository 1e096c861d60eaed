/*
 * One comment on a post, with commenter and reply-target details in snake_case fields.
 * OtherCommentBean carries the same data under camelCase names.
 */
package com.soltera.smartschool.student.bean.circle;

/**
 * 评论
 */

public class CommentBean {
    //类型 0图文 1图片
    public int comment_type;

    public String comment_id;
    public String com_user_id;
    public String com_user_name;
    public String com_user_image;

    public String reply_user_id;
    public String reply_user_name;

    public String comment;
    //所属的说说ID
    public String dynamics_id;
    public long comment_time;

    public int id;
    //所属班级ID
    public int class_id;
    public int campus_id;
}
