/*
 * One page of YikatongBill entries with total, page and current-page counters.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.util.ArrayList;

public class YikatongBillListBean {
    public int totalCount;
    public int pageNum;
    public long num;
    public int currentPage;

    public ArrayList<YikatongBill> list;
}
