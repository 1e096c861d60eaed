/*
 * One page of BillBean records with paging counters; totalCount is a long here.
 */
package com.soltera.smartschool.student.bean.bill;

import java.util.ArrayList;

public class TotalBillBean {


    public int currentPage;
    public ArrayList<BillBean> list;
    public int num;
    public int pageNum;
    public long totalCount;

}
