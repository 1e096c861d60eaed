package com.soltera.smartschool.student.bean.doorAccess;

public class OpenListBean {
    /**
     * id : 811656f98e27476c8f8ee47bca0500e3
     * sn : 883D24DB5B3B6A23213F0366FD58997A
     * time : 1509593517000
     * head_img :
     * class_name : 考勤
     */

    public String id;
    public String sn;
    public String real_name;
    /**
     * Boxed Long in milliseconds; unboxing a null value throws NullPointerException.
     */
    public Long time;
    public String content;
    public String head_img;
    public String class_name;
}
