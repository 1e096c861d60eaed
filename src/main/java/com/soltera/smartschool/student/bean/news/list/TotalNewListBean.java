/*
 * One page of NewsBean items, the same element type that TotalNewsBean groups, with int paging
 * counters and a long num.
 */
package com.soltera.smartschool.student.bean.news.list;

import com.soltera.smartschool.student.bean.news.NewsBean;

import java.util.ArrayList;


public class TotalNewListBean {



    public int currentPage;
    public int pageNum;
    public int totalCount;
    public long num;
    public ArrayList<NewsBean> list;

}
