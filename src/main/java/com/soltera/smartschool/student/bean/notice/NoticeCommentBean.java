/*
 * One comment with commenter fields, reply-target fields, a reply_deleted flag and a long
 * comment_time.
 */
package com.soltera.smartschool.student.bean.notice;

public class NoticeCommentBean {

    /**
     * A String, whereas the type field is an int, so a comparison needs a conversion such as
     * String.valueOf(type).
     */
    public static final String TYPE_IMG = "2";

    public String id;
    public String com_user_id;
    public String com_real_name;
    public String com_head_image;
    public String reply_user_id;
    public String reply_real_name;
    public String reply_comment;
    public String comment;
    public long comment_time;
    public boolean reply_deleted;
    public int type;
}
