/*
 * One page of TalkBean posts with the paging counters that describe it.
 */
package com.soltera.smartschool.student.bean.circle;

import java.util.ArrayList;

public class TotalTalkBean {
    public int currentPage;
    public ArrayList<TalkBean> list;
    public long num;
    public int pageNum;
    public int totalCount;




}
