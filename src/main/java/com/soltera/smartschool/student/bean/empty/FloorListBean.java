/*
 * One page of FloorBean entries, with the usual paging counters.
 */
package com.soltera.smartschool.student.bean.empty;

import java.util.ArrayList;

public class FloorListBean {
    public int pageNum;
    public int totalCount;
    public int currentPage;
    public long num;
    public ArrayList<FloorBean> list;

}
