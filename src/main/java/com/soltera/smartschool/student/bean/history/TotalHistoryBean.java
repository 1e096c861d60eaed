/*
 * Page of HistoryBean records; unlike the other page beans, totalCount here is a String rather
 * than an int.
 */
package com.soltera.smartschool.student.bean.history;

import java.util.ArrayList;

public class TotalHistoryBean {


    public int currentPage;
    public int pageNum;
    public String totalCount;
    public long num;
    public ArrayList<HistoryBean> list;


}
