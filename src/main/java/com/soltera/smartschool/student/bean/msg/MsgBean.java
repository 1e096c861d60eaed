/*
 * Serializable message record; create_time is a long, action_type is an int, and readed defaults
 * to false.
 */
package com.soltera.smartschool.student.bean.msg;

import java.io.Serializable;

public class MsgBean implements Serializable {



    public String id;
    public String title;
    public String content;
    public int action_type;
    public String object_id;
    public boolean readed;
    public long create_time;
}
