/*
 * Page of notices grouped by date: each NoticeOneBean holds a date and its own NoticeTwoBean list.
 */
package com.soltera.smartschool.student.bean.notice;

import java.util.ArrayList;

public class NoticeListBean {



    public int currentPage;
    public int totalCount;
    public int pageNum;
    public long num;
    public ArrayList<NoticeOneBean> list;
}
