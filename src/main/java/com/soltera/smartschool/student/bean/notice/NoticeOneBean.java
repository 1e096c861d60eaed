/*
 * One date string with the NoticeTwoBean notices listed under it.
 */
package com.soltera.smartschool.student.bean.notice;

import java.util.ArrayList;

public class NoticeOneBean {


    public String date;
    public ArrayList<NoticeTwoBean> list;

}
