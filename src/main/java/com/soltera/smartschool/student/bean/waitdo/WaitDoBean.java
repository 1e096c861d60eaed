/*
 * Plain item record with snake_case fields; processed starts false and create_time is a long.
 */
package com.soltera.smartschool.student.bean.waitdo;

public class WaitDoBean {

    public int object_type;
    public String title;
    public String object_id;
    public String content;
    public long create_time;
    public boolean processed;
}
