/*
 * One page of WaitDoBean items with total, page and current-page counters.
 */
package com.soltera.smartschool.student.bean.waitdo;

import java.util.ArrayList;

public class WaitDoListBean {
    public int totalCount;
    public int pageNum;
    public long num;
    public int currentPage;

    public ArrayList<WaitDoBean> list;
}
