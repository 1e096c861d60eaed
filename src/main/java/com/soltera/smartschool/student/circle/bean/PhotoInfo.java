package com.soltera.smartschool.student.circle.bean;

/**
 * One picture of a post's image grid.
 */
public class PhotoInfo {
    public String url;
}
