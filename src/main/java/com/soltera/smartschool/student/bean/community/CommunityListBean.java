/*
 * One page of CommunityBean entries with the paging counters that describe it.
 */
package com.soltera.smartschool.student.bean.community;

import java.util.ArrayList;

public class CommunityListBean {
    public int currentPage;
    public ArrayList<CommunityBean> list;
    public long num;
    public int pageNum;
    public int totalCount;

}
