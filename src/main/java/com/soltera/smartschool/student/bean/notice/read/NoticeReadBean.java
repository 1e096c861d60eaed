/*
 * One receiver's name, head image and whether they have read.
 */
package com.soltera.smartschool.student.bean.notice.read;

public class NoticeReadBean {

    public String receiver_name;
    public String head_img;
    public boolean readed;
}
