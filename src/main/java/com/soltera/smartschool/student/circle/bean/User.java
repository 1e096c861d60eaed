package com.soltera.smartschool.student.circle.bean;

/**
 * The author a reply answers; commentId is the answered comment (notice comments).
 */
public class User {
    public String id;
    public String name;
    public String headUrl;
    public String commentId;
}
