/*
 * Serializable notice record with sender, title, content, receipt and count fields; push_time is a
 * long, while create_time is a String.
 */
package com.soltera.smartschool.student.bean.notice;

import java.io.Serializable;

public class NoticeTwoBean implements Serializable {


    public String id;
    public String editer_name;
    public String title_img;
    public String title_desc;
    public String title;
    public String sender_id;
    public long push_time;
    public String create_time;
    public String getter;
    public String readed_num;
    public boolean allowDelete;
    public int action_type;
    public String content_urls;
    public String content;
    public boolean receipt;
    public String total_received_num;
    public String object_id;
    /**
     * Boxed Integer, so readed and comment_total can be null when unset, and auto-unboxing a null
     * throws NullPointerException.
     */
    public Integer readed;
    public Integer comment_total;
}
