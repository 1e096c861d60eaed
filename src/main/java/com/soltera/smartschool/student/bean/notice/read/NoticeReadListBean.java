/*
 * Page of NoticeReadBean receivers, plus a ReadCountBean that carries totals alongside the paged
 * list.
 */
package com.soltera.smartschool.student.bean.notice.read;

import java.util.ArrayList;

public class NoticeReadListBean {

    public int currentPage;
    public int totalCount;
    public int pageNum;
    public long num;
    public ArrayList<NoticeReadBean> list;
    public ReadCountBean readedCount;
}
