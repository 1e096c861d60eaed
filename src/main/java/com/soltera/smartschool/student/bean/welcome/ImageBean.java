/*
 * Plain image record with snake_case fields and a long upload_time.
 */
package com.soltera.smartschool.student.bean.welcome;

public class ImageBean {
    public int id;
    public int school_id;
    public String picture_name;
    public String picture_url;
    public String upload_name;
    public long upload_time;
}
