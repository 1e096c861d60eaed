/*
 * Serializable news item with an int id and type, up to three label strings, a long create_time
 * and body content.
 */
package com.soltera.smartschool.student.bean.news;

import java.io.Serializable;


public class NewsBean implements Serializable{


    public int id;
    public int type;
    public String thumbnail;
    public String title;
    public String label_one;
    public String label_two;
    public String label_three;
    public long create_time;
    public String content;
}
